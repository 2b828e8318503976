/*
 * Handles a tap on CourseDetailFragment4's add-on sheet. It closes the sheet and records a
 * study-material choice for kind 0. For kind 2 it marks the book chosen and opens payment
 * directly; every other kind shows the payment sheet.
 */
package app.course.detail;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The add-on sheet of CourseDetailFragment4, by kind: 0/1 study material add/skip, 2/3 book add/skip. */
public final class SheetClickListener implements View.OnClickListener {
    public final CourseDetailFragment4 fragment;
    public final BottomSheetDialog sheet;
    public final int kind;

    public SheetClickListener(CourseDetailFragment4 fragment, BottomSheetDialog sheet, int kind) {
        this.fragment = fragment;
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        sheet.dismiss();
        if (kind == 0) fragment.studyMaterialSelected = 1;
        if (kind == 2) {
            fragment.bookSelected = 1;
            fragment.openPaymentFragment();
        } else {
            fragment.showPaymentSheet();
        }
    }
}
