package com.lanlador.mylibrary.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * Bank transfer form. It loads products and balance for product type 4, checks the inputs, then
 * submits a purchase that includes holder name, account number and IFSC.
 */
public class BankTransferFragment extends Fragment implements View.OnClickListener {


    private ProductsResponse rechargeInfo;


    /**
     * Balance in rupees as shown on screen. It is derived from the server value in updateBalance
     * and lowered locally after each transfer.
     */
    private float balance=0;


    private AppCompatSpinner carrierSpinner;
    private Button rechargeButton;
    private Button cancelButton;
    private Button historyButton;



    private EditText mobileInput;
    private EditText amountInput;

    private EditText holderNameInput;
    private EditText accountNumberInput;
    private EditText ifscInput;

    private TextView balanceText;




    /**
     * These must match the literal keys used in newInstance.
     */
    private  final String ARG_PARAM1 = "param1";
    private  final String ARG_PARAM2 = "param2";


    private String firstArg;
    private String secondArg;


    public static BankTransferFragment newInstance(String param1, String param2) {
        BankTransferFragment fragment = new BankTransferFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sub_bank, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        balanceText=(TextView)view.findViewById(R.id.txt_bal_amt);


        carrierSpinner=(AppCompatSpinner)view.findViewById(R.id.spinner_carrers);
       carrierSpinner.getBackground().setColorFilter(getResources().getColor(R.color.aluminum), PorterDuff.Mode.SRC_ATOP);




        mobileInput=(EditText)view.findViewById(R.id.userInputMobileBalance);
        amountInput=(EditText)view.findViewById(R.id.userInputRechargeAmount);

        holderNameInput=(EditText)view.findViewById(R.id.userInputholdername);
        accountNumberInput=(EditText)view.findViewById(R.id.userInputacno);
        ifscInput=(EditText)view.findViewById(R.id.userInputifsc);



        rechargeButton=(Button)view.findViewById(R.id.btn_recharge);
        rechargeButton.setOnClickListener(this);

        cancelButton=(Button)view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        historyButton=(Button)view.findViewById(R.id.history_of_pay);
        historyButton.setOnClickListener(this);

        loadRechargeInfo();



    }


    /**
     * Fetches product type 4. The reply replaces rechargeInfo, and onClick ignores the recharge
     * button until it has arrived.
     */
    private void loadRechargeInfo() {

        try{
            APIcallUtill.getInstance(getContext(), new APIcallUtill.APIResponse() {
                @Override
                public void getResponse(String msg) {

                    try {
                        rechargeInfo= new Gson().fromJson(msg,new TypeToken<ProductsResponse>(){}.getType());
                        updateBalance();
                    } catch (Exception e) {
                        // onClick sends nothing until a readable reply has come.
                        rechargeInfo = null;
                    }

                }
            }).execute(RequestBuilder.getInstance(getContext()).getProducts(4).toString());
        }catch (Exception e){

        }
    }


    /**
     * The server balance is divided by 100. For example, 12345 becomes 123.45 and shows as "₹
     * 123.45".
     */
    private void updateBalance(){
        balance=rechargeInfo.data.balance /100;

        balanceText.setText("₹ "+balance);

        // Spinner positions follow the order of products, and onClick uses the selected position
        // as an index into that list.
        carrierSpinner.setAdapter(new CarrierSpinnerAdapter(getActivity(),R.layout.item_spinner_row,rechargeInfo.data.products));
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
    public void onClick(View view) {
        if(rechargeButton==view){


            if(rechargeInfo==null)return;

            // The length check counts the untrimmed text, so 10 or more characters pass, including
            // spaces.
            if(mobileInput.getText().toString().trim().isEmpty() || mobileInput.getText().toString().length()<10){
                mobileInput.setError("Enter Valid Mobile Number");
                return;
            }

            if(holderNameInput.getText().toString().trim().isEmpty() ){
                holderNameInput.setError("Enter Account Holder Name");
                return;
            }

            if(accountNumberInput.getText().toString().trim().isEmpty() ){
                accountNumberInput.setError("Enter Account Number");
                return;
            }

            if(ifscInput.getText().toString().trim().isEmpty() ){
                ifscInput.setError("Enter IFSC Code");
                return;
            }


            if(amountInput.getText().toString().trim().isEmpty()){
                amountInput.setError("Enter Recharge Amount");
                return;
            }


            // The amount must be a whole number from 10 to maxAmount, both ends included. Text that
            // is not a number of at most nine digits gets the same error.
            if(!amountInput.getText().toString().trim().matches("\\d{1,9}") || Integer.parseInt(amountInput.getText().toString().trim())<10 || Integer.parseInt(amountInput.getText().toString().trim())> rechargeInfo.data.maxAmount ){
                amountInput.setError("Enter Recharge Amount Between 10 to "+rechargeInfo.data.maxAmount);
                return;
            }


            // Checked against the local rupee balance. With 123.45 available, 123 passes and 124
            // is refused.
            if(Integer.parseInt(amountInput.getText().toString().trim())>balance){
                amountInput.setError("You have not enough balance");
                return;
            }

            // With no products there is nothing selected to send.
            if(carrierSpinner.getSelectedItemPosition()<0)return;
            // status and productId of the selected product are sent with the purchase.
            final ProductsResponse.Product selected=rechargeInfo.data.products.get(carrierSpinner.getSelectedItemPosition());

            submitBankTransfer(selected.productStatus ,selected.productId,Integer.parseInt(amountInput.getText().toString().trim()),mobileInput.getText().toString().trim(),holderNameInput.getText().toString().trim(),accountNumberInput.getText().toString().trim(),ifscInput.getText().toString().trim());


        }else if(cancelButton==view){

        }else if(historyButton==view){

            Intent intent=new Intent(getContext(), RechargeHistoryActivity.class);
            // Uses the same product type 4 that loadRechargeInfo requests.
            intent.putExtra("productsts",4);
            startActivity(intent);
        }

    }


    /**
     * Sends the purchase and shows the reply text in a RechargeDialog. When the server took it, the
     * on-screen balance is then lowered by amount without reloading it from the server. The UI
     * work is posted through runOnUiThread; a reply after the fragment is detached is dropped.
     */
    private void submitBankTransfer(final int status, final int productId, final int amount, String mobile, String holdername, String acno, String ifsc){

       try{
           APIcallUtill.getInstance(getContext(), new APIcallUtill.APIResponse() {
               @Override
               public void getResponse(String msg) {
                   // A reply that comes after the screen is left, or that can't be read, changes
                   // nothing.
                   if (!isAdded()) return;
                   final SimpleMessageResponse simpleMessageResponse = SimpleMessageResponse.read(msg);
                   if (simpleMessageResponse == null) return;

                   getActivity().runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           new RechargeDialog(getContext(), simpleMessageResponse.data.message) {
                           }.show();
                           // A refused transfer keeps the inputs and the balance.
                           if (!Boolean.TRUE.equals(simpleMessageResponse.data.status)) return;

                           // Only amount and mobile are cleared, so the bank details stay filled
                           // in for another transfer.
                           amountInput.setText("");
                           mobileInput.setText("");

                           // Local deduction only. For example, 500.0 minus 100 shows "₹ 400.0".
                           balance -= amount;
                           balanceText.setText("₹ " + balance);
                       }
                   });


               }
           }).execute(RequestBuilder.getInstance(getContext()).purchase(status,productId, amount, mobile,holdername,acno,ifsc).toString());
       }catch (Exception e){

       }
    }


}
