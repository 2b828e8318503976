package app.ui;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetUtils {
    private BottomSheetUtils() {
    }

    /** Puts the binding's root in the sheet; cancelable also lets a tap outside close it. */
    public static void setContentView(ViewBinding binding, BottomSheetDialog sheet, boolean cancelable) {
        sheet.setContentView(binding.getRoot());
        sheet.setCancelable(cancelable);
        sheet.setCanceledOnTouchOutside(cancelable);
    }
}
