/*
 * Handles CourseDetailFragment3's course buttons. Buying shows a bottom sheet of pricing plans or,
 * when there are none, calls selectPricePlan with "-1". Free enrolment goes through a
 * CourseViewModel. Any kind other than 0 or 1 saves the chosen upsells and opens the payment
 * sheet.
 */
package app.course.detail

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PricingPlansAdapter
import app.callback.CourseViewModel
import app.util.AppUtils
import com.ajju.education.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.tornevo.core.model.CourseModel

/** The course buttons of CourseDetailFragment3, by kind: 0 buy (plan sheet), 1 enrol free, 2 upsell proceed. */
class ExploreCourseClickListener(val fragment: CourseDetailFragment3, val course: CourseModel, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val f = fragment
        when (kind) {
            0 -> {
                if (AppUtils.isNullOrEmpty(course.getPricingPlans())) {
                    f.selectPricePlan("-1")
                    return
                }
                val plans = RecyclerView(f.activity)
                plans.id = R.id.plan_recycler
                plans.layoutManager = LinearLayoutManager(f.activity)
                plans.adapter = PricingPlansAdapter(course, course.getPricingPlans(), f)
                f.pricingPlansDialog = BottomSheetDialog(f.activity, R.style.SheetDialog)
                f.pricingPlansDialog.setContentView(plans)
                f.pricingPlansDialog.show()
            }
            // A ViewModelProvider scoped to the fragment returns the fragment's existing
            // CourseViewModel or creates one, and onActionComplete runs as the callback.
            1 -> ViewModelProvider(f).get(CourseViewModel::class.java).enrollFree(f.activity, course.getId()) { f.onActionComplete() }
            else -> {
                // Stores the upsells as JSON under COURSE_UPSELL_ITEMS, the same key
                // CourseDetailClickListener writes, before the payment sheet opens.
                f.prefs.edit().putString("COURSE_UPSELL_ITEMS", Gson().toJson(f.upSellSelectedItems)).apply()
                f.upSellDialog.dismiss()
                f.showPaymentSheet()
            }
        }
    }
}
