package com.tornevo.core.activity

import android.content.Intent
import android.os.Bundle
import app.course.detail.CourseDetailFragment3
import app.ui.BaseActivity
import com.ajju.education.R

/** Hosts the explore page of the chosen course (CourseDetailFragment3), with the extra "appCategoryModel". */
class CourseExploreActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content)
        if (savedInstanceState == null) {
            val fragment = CourseDetailFragment3()
            fragment.arguments = Bundle().apply { putSerializable("appCategoryModel", intent.getSerializableExtra("appCategoryModel")) }
            supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
        }
    }

    /** Once the course is the user's (enrolled), it opens in MyCourseActivity ("courseid") in place of this page. */
    fun handleActionComplete() {
        val course = (supportFragmentManager.findFragmentById(R.id.content) as CourseDetailFragment3).courseModel
        startActivity(Intent(this, MyCourseActivity::class.java).putExtra("courseid", course?.getId()))
        finish()
    }
}
