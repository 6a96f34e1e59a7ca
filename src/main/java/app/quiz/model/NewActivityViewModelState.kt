/*
 * Holds the quiz activity's screen state with a default for every field, so a no-argument
 * construction gives the starting state. toUiModel turns a state into the NewActivityUiModel used
 * for display. The lastUpdated default is evaluated at each construction, but copy() keeps the
 * current value unless lastUpdated is passed, so it must be set explicitly to change.
 */
package app.quiz.model

import com.zalvario.module.core.data.model.activities.quizlist.QuizQuestionItem

/**
 * Text fields default to "" rather than null, and counters default to 0 while questionsCount
 * starts at null. A fresh state therefore reports zero answered of zero total, an enabled submit
 * button and no current question.
 */
data class NewActivityViewModelState(

    val isLoading: Boolean = false,
    val lastUpdated: Long =  System.currentTimeMillis(),

    val programId: String? = "",
    val activityId: String? = "",
    val activityType: String? = "",
    val activityTitle: String? = "",
    val status: String? = "",
    val correctionType: String? = "",
    val questionList : ArrayList<QuestionsUi> = ArrayList(),
    val questionItem : QuestionsUi? = null,

    val lastAnsweredQuestion: String? = null,
    val socketEventStudentId: String? = "",
    //QUIZ
    val quizType: String? = "",
    val startTime: String? = "",
    val totalQuestionsCount : Int? = 0,
    val answeredCount : Int? = 0,
    val mark : Int? = 0,
    val isSubmitted: Boolean = false,
    val isSubmitBtnEnabled: Boolean? = true,
    val currentOneByOneQuestion : QuizQuestionItem? = null,
    val isWaitingForNextQuestionVisible : Boolean? = false,
    val isOneByOneQuestionAnswered : Boolean? = false,
    val acceptQuestionResponse : Boolean? = null,
    val correctnessLoading : Boolean? = null,
    val quizRemainingTime : String? = null,
    val isQuizWithTime : Long? = null,
    val questionsCount : Int? = null,

    val isValidated : Boolean = false,
    val errorMessage: String = "",


    )
{
    /**
     * Each call creates a new NewActivityUiModel, and socketEventStudentId fills the UI field
     * named socketEventStudent. Because both models share the list, later changes to this state's
     * questionList also appear in a UI model that was already built.
     */
    fun toUiModel() : NewActivityUiModel
    {
        // Arguments are positional, so their order must follow NewActivityUiModel's declaration.
        // mark, acceptQuestionResponse and correctnessLoading have no UI field and are dropped.
        // questionList is passed as the same ArrayList, not a copy.
        return NewActivityUiModel (
            isLoading,
            lastUpdated,

            programId,
            activityId,
            activityType,
            activityTitle,
            status,
            correctionType,
            questionList,
            questionItem,

            lastAnsweredQuestion,
            socketEventStudentId,

            //QUIZ
            quizType,
            startTime,
            totalQuestionsCount,
            answeredCount,
            isSubmitted,
            isSubmitBtnEnabled,
            currentOneByOneQuestion,
            isWaitingForNextQuestionVisible,
            isOneByOneQuestionAnswered,
            quizRemainingTime,
            isQuizWithTime,
            questionsCount,

            isValidated,
            errorMessage,


            )
    }

}
