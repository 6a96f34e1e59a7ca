package app.assignment2

import app.preferences.AppPreferences
import app.preferences.AuthPreferences
import app.ui.base.BaseViewModel
import app.ui.util.TextFormatter
import com.zalvario.elmeno.student.ui.assignment.model.AssignmentInputModel

class AssignmentInputProvider(
    private val preferenceManager: AppPreferences,
    private val authPreferenceManager: AuthPreferences
) : BaseViewModel<AssignmentState, AssignmentEvent>() {

    /**
     * Tokens and ids are read from preferences on every call, so a model built after a token
     * refresh carries the current values; dataSource and userType never vary.
     */
    fun createInputModel(): AssignmentInputModel {
        return AssignmentInputModel(
            dataSource = "dataFromMobile",
            accessToken = TextFormatter.orDefault(authPreferenceManager.getAccessToken()),
            refreshToken = TextFormatter.orDefault(authPreferenceManager.getRefreshToken()),
            studentId = TextFormatter.orDefault(preferenceManager.getStudentId()),
            institutionId = TextFormatter.orDefault(preferenceManager.getInstitutionCalendar()),
            userType = "student"
        )
    }

    fun getUserId(): String {
        return preferenceManager.getPdfUrl()
    }

}
