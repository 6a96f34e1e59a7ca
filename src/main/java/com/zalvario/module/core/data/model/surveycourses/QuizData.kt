/*
 * Gson-mapped quiz summary for a course: overall performance and the assigned and attended counts.
 * Each is null when the JSON leaves it out.
 */
package com.zalvario.module.core.data.model.surveycourses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class QuizData {
    @SerializedName("overAllQuizPerformance")
    var overAllQuizPerformance: Double? = null

    @SerializedName("quizAssigned")
    var quizAssigned: Int? = null

    @SerializedName("quizAttended")
    var quizAttended: Int? = null
}
