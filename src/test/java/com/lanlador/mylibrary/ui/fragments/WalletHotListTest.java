package com.lanlador.mylibrary.ui.fragments;

import android.support.v7.widget.RecyclerView;

import com.lanlador.mylibrary.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WalletHotListTest extends HomeScreenTest {

    @Test
    public void walletShowsCoinsAndRupees() {
        openHome();
        // 250 credited, 100 spent and a 50-coin referral bonus: balance 200, total 300 and used
        // 100. Rupees are coins / 100.
        server.credit(uid, 250, 0);
        server.spend(uid, 100);
        server.signUp("device-2", server.codeOf(uid));
        open(3);
        assertEquals("200", text(R.id.coin_bal));
        assertEquals("300", text(R.id.coin_tec));
        assertEquals("100", text(R.id.coin_uc));
        assertEquals("50", text(R.id.ref_uc));
        assertEquals("₹2.0", text(R.id.rs_bal));
        assertEquals("₹3.0", text(R.id.rs_tec));
        assertEquals("₹1.0", text(R.id.rs_uc));
        assertEquals("₹0.5", text(R.id.ref_ruppes));
    }

    @Test
    public void hotListShowsDayWeekAndMonth() throws ReflectiveOperationException {
        openHome();
        // An empty referral code registers without a referrer.
        int second = server.signUp("device-2", "");
        int third = server.signUp("device-3", "");
        server.credit(uid, 100, 0);
        server.credit(second, 300, 0);
        // Three days ago counts in the week but not the day. Ten days ago (user 3) counts only in
        // the month.
        server.credit(second, 500, 3);
        server.credit(third, 1000, 10);
        open(2);

        RecyclerView day = list(R.id.hot_lists);
        assertEquals(2, day.getAdapter().getItemCount());
        assertEquals("User 2", text(day.getChildAt(0), R.id.txt_app_name));
        assertEquals("300", text(day.getChildAt(0), R.id.txt_coins));
        assertEquals("User 3", text(R.id.txt_mon_un));
        assertEquals("1000", text(R.id.txt_mon_earn));
        assertEquals("User 2", text(R.id.txt_week_un_1));
        // User 2's week is 300 + 500 = 800. User 3 is outside the week, so the third slot stays
        // empty.
        assertEquals("800", text(R.id.txt_week_earn_1));
        assertEquals("User 1", text(R.id.txt_week_un_2));
        assertEquals("", text(R.id.txt_week_un_3));

        pullToRefresh();
        assertEquals(2, list(R.id.hot_lists).getAdapter().getItemCount());
    }
}
