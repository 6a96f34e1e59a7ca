/*
 * Holds one question's feedback text, optional id and type, and a correctness flag.
 */
package result.ui

import app.data.model.FeedbackType

data class FeedbackModel(
    val id: String?,
    val feedbackText: String,
    val feedbackType: FeedbackType?,
    val isCorrectlyAnswered: Boolean
)
