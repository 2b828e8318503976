package app.course.detail

import androidx.core.widget.NestedScrollView

/** Pauses the demo of CourseDetailFragment3 once its video card is scrolled out of sight. */
class ScrollListener(val fragment: CourseDetailFragment3) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollY > fragment.binding.videoCard.bottom) fragment.exoPlayer?.playWhenReady = false
    }
}
