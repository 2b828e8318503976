package ui;

import android.app.Dialog;
import android.view.View;

import com.tornevo.core.activity.EmiActivity;

/** OK on the EMI-refused dialog: closes it and leaves the EMI screen open. */
public class EmiFailureDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    public EmiFailureDismissListener(EmiActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
