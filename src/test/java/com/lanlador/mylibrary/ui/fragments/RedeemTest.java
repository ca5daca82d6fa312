package com.lanlador.mylibrary.ui.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.activity.RechargeHistoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RedeemTest extends HomeScreenTest {

    /**
     * Positions of the screens in home's menu, as passed to open().
     */
    private static final int WITHDRAW = 4, RECHARGE = 5, BANK = 6;

    /** Opens the redeem screen with ₹50 in the wallet. */
    private void openRedeem(int screen) {
        openHome();
        // 5000 coins is ₹50, at 100 coins to the rupee.
        server.credit(uid, 5000, 0);
        open(screen);
        assertEquals("₹ 50.0", field(R.id.txt_bal_amt).getText().toString());
    }

    private TextView field(int id) {
        return (TextView) home.findViewById(id);
    }

    /** Fills the form and taps the redeem button; returns the server's message, or null if nothing was sent. */
    private String redeem(String mobile, String amount, String... bank) {
        // Only as many bank fields are filled as values are given. The rest keep what an earlier
        // call left.
        field(R.id.userInputMobileBalance).setText(mobile);
        field(R.id.userInputRechargeAmount).setText(amount);
        int[] bankFields = {R.id.userInputholdername, R.id.userInputacno, R.id.userInputifsc};
        for (int i = 0; i < bank.length; i++) {
            field(bankFields[i]).setText(bank[i]);
        }
        home.findViewById(R.id.btn_recharge).performClick();
        awaitReplies();
        // Only the status dialog has txtSts. Dismissing it keeps the next call from reading the
        // same message again.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.txtSts) != null) {
                dialog.dismiss();
                return ((TextView) dialog.findViewById(R.id.txtSts)).getText().toString();
            }
        }
        return null;
    }

    private String error(int id) {
        return String.valueOf(((EditText) field(id)).getError());
    }

    @Test
    public void rechargeMobile() {
        openRedeem(RECHARGE);
        assertEquals(2, ((AppCompatSpinner) home.findViewById(R.id.spinner_carrers)).getAdapter().getCount());
        // ₹20 takes 2000 coins, which leaves ₹30.
        assertEquals("Your request of 20 is pending", redeem("9876543210", "20"));
        assertEquals("₹ 30.0", field(R.id.txt_bal_amt).getText().toString());
        // A successful request clears the mobile field.
        assertEquals("", field(R.id.userInputMobileBalance).getText().toString());

        // Spending elsewhere leaves 1000 coins on the server while the app still shows ₹30, so
        // only the server refuses. The balance shown and the form are then left as they were.
        server.spend(uid, 2000);
        assertEquals("Not enough balance", redeem("9876543210", "20"));
        assertEquals("₹ 30.0", field(R.id.txt_bal_amt).getText().toString());
        assertEquals("9876543210", field(R.id.userInputMobileBalance).getText().toString());
    }

    @Test
    public void withdraw() {
        openRedeem(WITHDRAW);
        // Spaces around the amount are ignored.
        assertEquals("Your request of 50 is pending", redeem("9876543210", " 50 "));
        assertEquals("₹ 0.0", field(R.id.txt_bal_amt).getText().toString());
    }

    @Test
    public void bankTransfer() {
        openRedeem(BANK);
        assertEquals("Your request of 10 is pending", redeem("9876543210", "10", "Asha", "1234567890", "SBIN0000001"));
        assertEquals("₹ 40.0", field(R.id.txt_bal_amt).getText().toString());
        // The account holder's name is kept after a successful transfer.
        assertEquals("Asha", field(R.id.userInputholdername).getText().toString());
    }

    @Test
    public void formChecksSendNothing() {
        openRedeem(BANK);
        // Each bad form returns null because no request was sent. The mobile number is checked
        // even when the rest is valid.
        assertNull(redeem("98765", "20", "Asha", "1234567890", "SBIN0000001"));
        assertEquals("Enter Valid Mobile Number", error(R.id.userInputMobileBalance));
        assertNull(redeem("9876543210", "20", " ", "1234567890", "SBIN0000001"));
        assertEquals("Enter Account Holder Name", error(R.id.userInputholdername));
        // The account number and IFSC still hold the values from the call before.
        assertNull(redeem("9876543210", "9", "Asha"));
        assertEquals("Enter Recharge Amount Between 10 to 500", error(R.id.userInputRechargeAmount));
        // 501 is one over the ₹500 maximum.
        assertNull(redeem("9876543210", "501"));
        assertEquals("Enter Recharge Amount Between 10 to 500", error(R.id.userInputRechargeAmount));
        // A number too large for an int gives the range error rather than a failure.
        assertNull(redeem("9876543210", "99999999999"));
        assertEquals("Enter Recharge Amount Between 10 to 500", error(R.id.userInputRechargeAmount));
        // ₹51 is within the range but over the ₹50 balance, and is refused before sending.
        assertNull(redeem("9876543210", "51"));
        assertEquals("You have not enough balance", error(R.id.userInputRechargeAmount));
    }

    @Test
    public void serverRefusesOverBalance() {
        openRedeem(WITHDRAW);
        // 1000 coins are left, and ₹20 needs 2000.
        server.spend(uid, 4000);
        assertEquals("Not enough balance", redeem("9876543210", "20"));
        assertEquals("₹ 50.0", field(R.id.txt_bal_amt).getText().toString());
    }

    @Test
    public void replyAfterLeavingIsDropped() {
        openRedeem(WITHDRAW);
        field(R.id.userInputMobileBalance).setText("9876543210");
        field(R.id.userInputRechargeAmount).setText("20");
        home.findViewById(R.id.btn_recharge).performClick();
        // Leaving before the reply: the server still takes 2000 coins (5000 − 2000 = 3000), but
        // the reply must not reach the screen that is gone.
        shadowOf(home).clickMenuItem(4);
        home.getSupportFragmentManager().executePendingTransactions();
        awaitReplies();
        assertEquals(3000, server.balanceOf(uid));
    }

    @Test
    public void historyListsPurchasesWithStatus() {
        openRedeem(RECHARGE);
        redeem("9876543210", "10");
        redeem("9876543210", "11");
        redeem("9876543210", "12");
        // The first purchase succeeds and the second is rejected. The third stays pending.
        server.settlePurchase(uid, 0, 1);
        server.settlePurchase(uid, 1, 2);
        home.findViewById(R.id.history_of_pay).performClick();
        Intent history = shadowOf(home).getNextStartedActivity();
        // The recharge screen opens the history with productsts 1.
        assertEquals(1, history.getIntExtra("productsts", 0));

        RechargeHistoryActivity activity = launch(RechargeHistoryActivity.class, history).get();
        RecyclerView list = laidOut((RecyclerView) activity.findViewById(R.id.recyclerview_history));
        String[] statuses = {"Success", "Reject", "Pending"};
        for (int i = 0; i < statuses.length; i++) {
            assertEquals(statuses[i], text(list.getChildAt(i), R.id.history_status));
        }
        // The second row is the ₹11 purchase.
        assertEquals("Amount:-11", text(list.getChildAt(1), R.id.history_amount));
    }
}
