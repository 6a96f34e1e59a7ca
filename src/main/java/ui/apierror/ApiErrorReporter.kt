/*
 * Turns an API failure into display text in the chosen language and a debug log entry. The
 * language picks which translation of the failure message is shown, while the log always uses the
 * English text along with the error code, language code and display style.
 */
package ui.apierror

import android.util.Log
import app.common.types.FeedbackStyle
import app.common.types.Language
import app.ui.util.emptyText
import com.zalvario.module.core.api.model.ApiFailure

class ApiErrorReporter(
    private val apiFailure: ApiFailure,
    private val errorDisplayType: FeedbackStyle,
    private val language: Language
) : ErrorReporter {

    override fun getLocalizedMessage(): String {

        val text: String? = when (language) {
            Language.ENGLISH -> apiFailure.msg.en
            Language.ARABIC -> apiFailure.msg.ar
            // An undefined language falls back to the Arabic text.
            Language.UNDEFINED -> apiFailure.msg.ar
        }
        // A missing translation gives emptyText() instead of null.
        return text ?: emptyText()
    }

    override fun logError() {
        ("Error: ${apiFailure.msg.en}, " +
            "\n|code: ${apiFailure.errorCode}, " +
            "\n|lang: ${language.code}, " +
            "\n|errorDisplayType: ${errorDisplayType.name}")
            .trimMargin()
            .run {
                Log.d("ApiError", this)
            }
    }
}
