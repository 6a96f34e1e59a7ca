package com.zalvario.module.lecture.ui.coursesdetails

import android.content.Intent
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import com.google.gson.Gson
import com.zalvario.module.core.data.model.courses.course.CourseItem

/**
 * Holds the course opened from the course list; the tab fragments read it from here.
 */
class CourseDetailViewModel(private val preferences: AppPreferences) : BaseViewModel() {

    var selectedCourse: CourseItem? = null
        private set

    val courseItem: CourseItem?
        @JvmName("courseItemValue") get() = selectedCourse

    var isInstitutionCalendar: Boolean = false
        private set

    var isDiscussForum: Boolean = false
        private set

    var ongoingInstitutionId: String? = null
        private set

    fun getCourseItem(): CourseItem? = selectedCourse

    fun isNativeChat(): Boolean = preferences.isNativeChatFeature()

    override fun handleIntent(intent: Intent) {
        val extras = intent.extras ?: return
        selectedCourse = Gson().fromJson(extras.getString("key_course_item"), CourseItem::class.java)
        isInstitutionCalendar = extras.getBoolean("key_is_institution_calender_list")
        isDiscussForum = extras.getBoolean("key_is_discuss_forum")
        ongoingInstitutionId = extras.getString("key_is_ongoing_institution_id")
    }
}
