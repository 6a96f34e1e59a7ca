/*
 * Holds a read-only snapshot of the quiz activity screen, which
 * NewActivityViewModelState.toUiModel builds. Besides loading state and activity identity, it
 * carries quiz timing, answered and total counts, submission flags and the question shown in
 * one-by-one mode.
 */
package app.quiz.model

import com.zalvario.module.core.data.model.activities.quizlist.QuizQuestionItem

/**
 * No field has a default, so every value must be passed. Equality compares questionList by
 * contents, even though that ArrayList can still be changed after construction.
 */
data class
NewActivityUiModel(
    val isLoading: Boolean,
    val lastUpdated: Long,

    val programId: String?,
    val activityId: String?,
    val activityType : String?,
    val activityTitle : String?,
    val status: String?,
    val correctionType: String?,
    val questionList: ArrayList<QuestionsUi>,
    val questionItem: QuestionsUi?,

    val lastAnsweredQuestion: String?,
    val socketEventStudent: String?,


    //Quiz
    val quizType: String?,
    val startTime: String?,
    val totalQuestionsCount : Int?,
    val answeredCount : Int?,
    val isSubmitted: Boolean,
    val isSubmitBtnEnabled: Boolean?,
    val currentOneByOneQuestion : QuizQuestionItem?,
    val isWaitingForNextQuestionVisible : Boolean?,
    val isOneByOneQuestionAnswered : Boolean?,
    val quizRemainingTime : String?,
    val isQuizWithTime : Long?,
    val questionsCount : Int?,
    val isValidated : Boolean,
    val errorMessage: String,


    )
