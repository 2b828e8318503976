package app.course.detail

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The study-material sheet of CourseDetailFragment3, by kind: 0 buy it with the course, 1 skip it. */
class StudyMaterialClickListener(val sheet: BottomSheetDialog, val fragment: CourseDetailFragment3, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        sheet.dismiss()
        if (kind == 0) fragment.studyMaterialSelected = 1
        fragment.showPaymentSheet()
    }
}
