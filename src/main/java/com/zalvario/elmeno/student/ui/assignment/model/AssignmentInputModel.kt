/*
 * Holds nullable session, user and calendar fields as a plain data class that @Keep protects from
 * code shrinking.
 */
package com.zalvario.elmeno.student.ui.assignment.model

import androidx.annotation.Keep

@Keep
data class AssignmentInputModel(

    val from: String?,
    val access_token: String?,
    val refresh_token: String?,
    val user_id: String?,
    val institutionCalendar: String?,
    val user_type: String?,


    )
