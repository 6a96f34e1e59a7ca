package com.zalvario.elmeno.student.ui.assignmentmodule.gradefinalisedreports

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.documentfile.provider.DocumentFile
import app.fentetix.ui.FenteTixReportsScreen
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import com.zalvario.elmeno.student.R
import gradereport.FenteTixReportsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the grade reports screen. The view model reads key_grade_report, key_academic_calendar and
 * key_course_list from the intent.
 */
class FenteTixReportActivity : BaseActivity<FenteTixReportsViewModel>(R.layout.activity_fente_tix_report) {

    override val viewModel: FenteTixReportsViewModel by viewModel()

    override fun setUpViews() {
        viewModel.processIntent(intent)
        findViewById<ComposeView>(R.id.ui_compose_view).setContent {
            val state by viewModel.state.collectAsState()
            FenteTixReportsScreen(
                onIconClicked = ::goBack,
                academicYear = state.calendarCardText,
                courseTitle = state.courseTitle,
                // the reports' year of study (the first report's) comes as "year1"
                year = state.gradeReportsList.firstOrNull()?.year?.filter(Char::isDigit)?.toIntOrNull(),
                gradeReports = state.gradeReportsList,
                onViewAssignmentReportsClicked = viewModel::openGradeReport,
                radioItemList = state.calendarList,
                onApplyClicked = viewModel::onItemSelected,
                onRadioItemSelected = viewModel::selectItemByType,
                updateBottomSheetStatus = viewModel::refreshByType,
                courseList = state.courseList,
                isLoading = state.isLoading,
                onResetClicked = viewModel::resetCourseSelection,
                exportCurricularReport = ::exportReport,
                canExportWithoutPicker = state.isAccessDocumentFolder,
            )
        }
    }

    /**
     * A picked folder is kept (permission and preference); the workbook is then written into the
     * kept folder.
     */
    private fun exportReport(courseId: String?, pickedFolder: Uri?) {
        if (pickedFolder != null) {
            contentResolver.takePersistableUriPermission(
                pickedFolder,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            viewModel.setDownloadFolder(pickedFolder.toString())
        }
        val folder = viewModel.getBaseDocumentTreeUri()?.let { DocumentFile.fromTreeUri(this, Uri.parse(it)) } ?: return
        val file = folder.createFile(
            "application/vnd.ms-excel",
            "GradeReport_${courseId.orEmpty()}_${System.currentTimeMillis()}.xls"
        ) ?: return
        contentResolver.openFileDescriptor(file.uri, "w")?.use {
            viewModel.downloadCourseReport(courseId, file, it)
            Unit
        }
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
    }
}
