package com.lanlador.mylibrary.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.Utill.APIcallUtill;
import com.lanlador.mylibrary.Utill.api.RequestBuilder;
import com.lanlador.mylibrary.model.ReferralStatsResponse;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link WalletFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WalletFragment extends Fragment {

    private TextView coinBalance, coinTec, coinUc, rsBalance, rsTec, rsUc, refRupees, refUc;
    private ReferralStatsResponse walletData;

    public WalletFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment. The parameters are ignored.
     *
     * @return A new instance of fragment WalletFragment.
     */
    public static WalletFragment newInstance(String param1, String param2) {
        return new WalletFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wallet, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        coinBalance = view.findViewById(R.id.coin_bal);
        coinTec = view.findViewById(R.id.coin_tec);
        coinUc = view.findViewById(R.id.coin_uc);
        rsBalance = view.findViewById(R.id.rs_bal);
        rsTec = view.findViewById(R.id.rs_tec);
        rsUc = view.findViewById(R.id.rs_uc);
        refRupees = view.findViewById(R.id.ref_ruppes);
        refUc = view.findViewById(R.id.ref_uc);

        // Runs after every TextView is bound because the response callback writes to all of them.
        loadWallet();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void loadWallet() {
        try {
            // Exceptions thrown while building or starting the request are swallowed, leaving the
            // layout's initial text in place.
            APIcallUtill.getInstance(getContext(), new APIcallUtill.APIResponse() {
                @Override
                public void getResponse(String result) {
                    try {
                        walletData = new Gson().fromJson(result, new TypeToken<ReferralStatsResponse>() {}.getType());
                        //load the data
                        coinTec.setText(""+walletData.data.tec);
                        coinBalance.setText(""+walletData.data.balance);
                        coinUc.setText(""+walletData.data.uc);
                        refUc.setText(""+walletData.data.referral);

                        rsTec.setText("₹"+(walletData.data.tec/100.0));
                        rsBalance.setText("₹"+(walletData.data.balance/100.0));
                        rsUc.setText("₹"+(walletData.data.uc/100.0));
                        refRupees.setText("₹"+(walletData.data.referral/100.0));
                    } catch (Exception ignored) {
                    }

                }
            }).execute(RequestBuilder.getInstance(getContext()).getWallet().toString());
        }catch (Exception ignored){

        }

    }

}
