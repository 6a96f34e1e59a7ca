package com.zalvario.module.core.data.model.leaveManagement

import androidx.annotation.Keep
import gc.c_2

@Keep
data class CourseId(
    @c_2("_id") val id: String,
    @c_2("course_name") val courseName: String
)
