package listener;

import com.tornevo.core.model.BharatXDataModel;

/** What a host screen hears of a payment; BaseActivity answers it for every screen. */
public interface PaymentListener {
    void onBharatXTransaction(BharatXDataModel model);

    void onPaymentError(String message);

    void onPaymentMessage(String message);

    void onTransactionSuccess();

    void onItemSelected(int itemId, String itemType, int itemTypeId, int orientation, int requestCode);
}
