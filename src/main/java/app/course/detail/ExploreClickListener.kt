/*
 * Carries out CourseDetailFragment3's clicks, one kind per instance. The video controls act on the
 * fragment's ExoPlayer and its play button. The payment kinds close the open sheets before
 * starting the order, the host checkout or the EMI screen.
 */
package app.course.detail

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.util.AppUtils
import com.ajju.education.R
import com.tornevo.core.activity.EmiActivity

/**
 * The clicks of CourseDetailFragment3, by kind: 0 play the demo, 1 mute or unmute, 2 pause, 3 play,
 * 4 coupon, 5 pay now (order first), 6 full payment (host checkout), 7 installments.
 */
class ExploreClickListener(val fragment: CourseDetailFragment3, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val f = fragment
        when (kind) {
            0, 3, 2 -> {
                // With no player yet, the click does nothing. Pause (2) stops playback and shows
                // the play button, while 0 and 3 play and hide it.
                val player = f.exoPlayer ?: return
                player.playWhenReady = kind != 2
                f.binding.videoPlayButton.visibility = if (kind == 2) View.VISIBLE else View.GONE
            }
            // Flips the stored VIDEO_MUTE flag, which reads false when unset, so the first tap
            // passes true to setMuted.
            1 -> f.setMuted(!f.prefs.getBoolean("VIDEO_MUTE", false))
            4 -> {
                val code = f.paymentsBinding.couponEdit.text.toString().trim()
                // The first tap only reveals the coupon input; later taps send the trimmed code
                // with the course id and 1.
                if (f.paymentsBinding.couponInputLayout.visibility != View.VISIBLE) {
                    f.paymentsBinding.couponInputLayout.visibility = View.VISIBLE
                } else if (AppUtils.isNullOrEmpty(code)) {
                    Toast.makeText(f.activity, R.string.coupon_alert, Toast.LENGTH_SHORT).show()
                } else {
                    f.paymentViewModel.applyCoupon(code, f.courseModel!!.getId(), 1) { f.applyDiscount(it) }
                }
            }
            5 -> {
                f.dismissSheets()
                f.startPayment()
            }
            6 -> {
                f.dismissSheets()
                f.startCoursePurchase()
            }
            7 -> {
                f.dismissSheets()
                f.startActivity(Intent(f.activity, EmiActivity::class.java).putExtra("courseid", f.courseModel!!.getId()))
            }
        }
    }
}
