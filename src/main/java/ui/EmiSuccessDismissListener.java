package ui;

import android.app.Dialog;
import android.view.View;

import com.tornevo.core.activity.EmiActivity;

/** OK on the EMI-requested dialog: closes it and the EMI screen, the request being sent. */
public class EmiSuccessDismissListener implements View.OnClickListener {
    private final EmiActivity activity;
    private final Dialog dialog;

    public EmiSuccessDismissListener(EmiActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
