package com.lanlador.mylibrary.ui.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanlador.mylibrary.ui.fragments.RechargeFragment;
import com.lanlador.mylibrary.ui.fragments.RechargeHistoryFragment2;

/**
 * Two fixed pages: recharge at position 0 and history at 1, with titles in the same order.
 */
public class RechargePagerAdapter extends FragmentStatePagerAdapter {


    private RechargeFragment rechargeFragment;
    private RechargeHistoryFragment2 historyFragment;
    private String[] titles={"Recharge","History"};

    public RechargePagerAdapter(FragmentManager fm) {
        super(fm);
        // Each fragment is created once and returned on every getItem call for its position.
        rechargeFragment=RechargeFragment.newInstance("","");
        historyFragment=RechargeHistoryFragment2.newInstance("","");
    }

    @Override
    public Fragment getItem(int position) {

        // Stays null for positions other than 0 and 1; getCount keeps the pager within those.
        Fragment fragment=null;

        if (position==0)
        {
            fragment=rechargeFragment;
        }
        else if (position==1)
        {
            fragment=historyFragment;

        }



        return fragment;
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged remove and re-add every page.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
