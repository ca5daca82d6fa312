package com.lanlador.mylibrary.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.Utill.APIcallUtill;
import com.lanlador.mylibrary.Utill.api.RequestBuilder;
import com.lanlador.mylibrary.activity.RechargeHistoryActivity;
import com.lanlador.mylibrary.model.ProductsResponse;
import com.lanlador.mylibrary.model.SimpleMessageResponse;
import com.lanlador.mylibrary.ui.Adapters.CarrierSpinnerAdapter;
import com.lanlador.mylibrary.ui.dialogs.RechargeDialog;
import com.squareup.picasso.Picasso;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link WithdrawFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WithdrawFragment extends Fragment implements View.OnClickListener{
    /**
     * These keys must match the ones read back in onCreate. Nothing else in this class reads the
     * stored values.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private TextView balanceText;
    private AppCompatSpinner carrierSpinner;
    private EditText mobileInput,amountInput;
    private ImageView rechargeButton;
    private Button cancelButton, historyButton;
    private ProductsResponse withdrawData;
    /**
     * Holds rupees derived from the server's coin balance. After a recharge it is lowered locally
     * instead of being reloaded.
     */
    private float balance = 0;

    public WithdrawFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WithdrawFragment.
     */
    public static WithdrawFragment newInstance(String param1, String param2) {
        WithdrawFragment fragment = new WithdrawFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_withdraw, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        balanceText = view.findViewById(R.id.txt_bal_amt);
        carrierSpinner = view.findViewById(R.id.spinner_carrers);
        // Tints only the spinner's background drawable, using SRC_ATOP.
        carrierSpinner.getBackground().setColorFilter(getResources().getColor(R.color.aluminum), PorterDuff.Mode.SRC_ATOP);
        mobileInput = view.findViewById(R.id.userInputMobileBalance);
        amountInput = view.findViewById(R.id.userInputRechargeAmount);
        rechargeButton = view.findViewById(R.id.btn_recharge);
        rechargeButton.setOnClickListener(this);
        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        historyButton = view.findViewById(R.id.history_of_pay);
        historyButton.setOnClickListener(this);


        // Runs after every view and listener is set because setupForm and onClick use them.
        loadWithdrawData();
    }

    private void loadWithdrawData(){
        try {
            APIcallUtill.getInstance(getContext(), new APIcallUtill.APIResponse() {
                @Override
                public void getResponse(String result) {
                    try {
                        withdrawData = new Gson().fromJson(result, new TypeToken<ProductsResponse>() {}.getType());
                        setupForm();
                    } catch (Exception ignored) {
                        // onClick sends nothing until a readable reply has come.
                        withdrawData = null;
                    }
                }
            }).execute(RequestBuilder.getInstance(getContext()).getProducts(2).toString());
        }catch (Exception ignored){

        }

    }

    private void setupForm() {
        //set balance text
        balance = withdrawData.data.balance/100f;

        balanceText.setText("₹ "+balance);
        //set spinner data
        carrierSpinner.setAdapter(new CarrierSpinnerAdapter(getActivity(),R.layout.item_spinner_row,withdrawData.data.products));
        //show in image pic of spinner
        Picasso.with(rechargeButton.getContext()).load(Uri.parse(withdrawData.data.products.get(0).imageUrl)).fit().into(rechargeButton);
        carrierSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Picasso.with(view.getContext()).load(Uri.parse(withdrawData.data.products.get(position).imageUrl)).fit().into(rechargeButton);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        if (v==rechargeButton){
            // Taps before the products response arrives do nothing.
            if (withdrawData!=null) {
                //check mobile number
                if (!mobileInput.getText().toString().trim().isEmpty() && mobileInput.getText().toString().length() >= 10) {
                    if (amountInput.getText().toString().trim().isEmpty()){
                        amountInput.setError("Enter Recharge Amount");
                    }else if (amountInput.getText().toString().trim().matches("\\d{1,9}") &&
                            Integer.parseInt(amountInput.getText().toString().trim()) >= 10 &&
                            Integer.parseInt(amountInput.getText().toString().trim()) <= withdrawData.data.maxAmount){
                        // Compared against the rupee balance. For example, 15 is refused when the
                        // balance is 12.34.
                        if (Integer.parseInt(amountInput.getText().toString().trim()) > balance){
                            amountInput.setError("You have not enough balance");
                        }else {
                            // The spinner adapter is built from this same products list, so the
                            // selected position indexes it directly.
                            ProductsResponse.Product product = withdrawData.data.products.get(carrierSpinner.getSelectedItemPosition());
                            submitRecharge(product.productStatus, product.productId, Integer.parseInt(amountInput.getText().toString().trim()), mobileInput.getText().toString().trim());
                        }

                    }else {
                        amountInput.setError("Enter Recharge Amount Between 10 to "+withdrawData.data.maxAmount);
                    }
                } else {
                    mobileInput.setError("Enter Valid Mobile Number");
                }
            }
        }else if (v==cancelButton){
            // cancel has no action
        }else if (v==historyButton){
            Intent intent = new Intent(getContext(), RechargeHistoryActivity.class);
            // "productsts" must match the key RechargeHistoryActivity reads. The value 2 matches
            // the getProducts(2) request above.
            intent.putExtra("productsts",2);
            startActivity(intent);
        }
    }

    /**
     * Shows the server message in a dialog on the UI thread, then, when the server took the
     * withdrawal, clears both inputs and lowers the displayed balance by the amount. For example,
     * 15.0 minus 10 becomes 5.0.
     */
    private void submitRecharge(int productStatus, int productId, int amount, String mobile) {
        //rechatge and get response show response on dialog
        try{
            APIcallUtill.getInstance(getContext(), new APIcallUtill.APIResponse() {
                @Override
                public void getResponse(final String result) {
                    // A reply that comes after the screen is left, or that can't be read, changes
                    // nothing.
                    if (!isAdded()) return;
                    final SimpleMessageResponse messageResponse = SimpleMessageResponse.read(result);
                    if (messageResponse == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new RechargeDialog(getContext(),messageResponse.data.message){

                            }.show();
                            // A refused withdrawal keeps the inputs and the balance.
                            if (!Boolean.TRUE.equals(messageResponse.data.status)) return;

                            amountInput.setText("");
                            mobileInput.setText("");
                            balance = balance-amount;
                            balanceText.setText("₹ "+balance);
                        }
                    });
                }
            }).execute(RequestBuilder.getInstance(getContext()).purchase(productStatus,productId,amount,mobile,"","","").toString());
        }catch (Exception ignored){

        }
    }
}
