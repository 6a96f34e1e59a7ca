package app.assignment2

import app.preferences.AppPreferences
import app.preferences.AuthPreferences
import app.ui.base.BaseViewModel
import app.ui.util.TextFormatter
import com.zalvario.elmeno.student.ui.assignment.model.AssignmentInputModel

class AssignmentInputProvider(
    private val preferenceManager: AppPreferences,
    private val authPreferenceManager: AuthPreferences
) : BaseViewModel() {

    /**
     * Tokens and ids are read from preferences on every call, so a model built after a token
     * refresh carries the current values; from and user_type never vary.
     */
    fun createInputModel(): AssignmentInputModel {
        return AssignmentInputModel(
            from = "dataFromMobile",
            access_token = TextFormatter.orDefault(authPreferenceManager.accessToken),
            refresh_token = TextFormatter.orDefault(authPreferenceManager.refreshToken),
            user_id = TextFormatter.orDefault(preferenceManager.getStudentId()),
            institutionCalendar = TextFormatter.orDefault(preferenceManager.getInstitutionCalendar()),
            user_type = "student"
        )
    }

    fun getUserId(): String {
        return TextFormatter.orDefault(preferenceManager.getPdfUrl())
    }

}
