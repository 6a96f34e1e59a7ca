package com.zalvario.module.lecture.ui.dormeVia

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.courses.adapter.CourseListAdapter
import app.network.speed.SpeedTracker
import app.tooltip.DormeViaViewModel
import app.ui.base.BaseActivity
import com.zalvario.module.lecture.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Learning outcomes entry (no extras): lists the survey courses; a course card opens its report.
 */
class DormeViaActivity : BaseActivity<DormeViaViewModel>(R.layout.activity_dorme_via) {

    override val viewModel: DormeViaViewModel by viewModel()

    override fun setUpViews() {
        findViewById<View>(R.id.ui_ib_dorme_via_back).setOnClickListener { goBack() }
        val adapter = CourseListAdapter(null, this, true, viewModel::openCourseReport, viewModel::openCourseReport)
        findViewById<RecyclerView>(R.id.ui_rv_dorme_via_courses).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        val progress = findViewById<ProgressBar>(R.id.ui_pb_dorme_via)
        viewModel.courses.observe(this) {
            progress.visibility = View.GONE
            adapter.updateList(it ?: arrayListOf(), true)
        }
        viewModel.loadCourses()
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
    }
}
