/*
 * Mirrors a full rubric record: ids from _id and _institution_id, course and program references,
 * scoring settings and a list of rubric items.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.rubrics

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * abbreviation and duplicateFromTheRubrics are typed Any?, so their shape depends on the parser.
 * programId and rubrics are declared non-null.
 */
@Keep
data class RubricData(
    @c_2("_id")
    val id: String?,
    @c_2("_institution_id")
    val institutionId: String?,
    val abbreviation: Any?,
    val code: String,
    val courseId: CourseData?,
    val description: Description?,
    val duplicateFromTheRubrics: Any?,
    val evaluateInSequence: Boolean,
    val isPublic: Boolean,
    val name: String,
    val programId: ProgramId,
    val rubricScope: String,
    val rubrics: List<RubricItem>,
    val scoreType: String
)
