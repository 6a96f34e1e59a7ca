package localization

import android.content.Context
import android.content.res.Configuration
import app.common.types.Language
import app.preferences.AppPreferences
import java.util.Locale

object LocaleContextUtil {
    /**
     * The context with the stored language (English or Arabic) as its locale; with no language
     * stored, the context as it is.
     */
    fun localizedContext(context: Context): Context {
        val locale = storedLocale(context) ?: return context
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }

    fun storedLocale(context: Context): Locale? {
        val language = AppPreferences(context).getLanguage()
        return if (language == Language.UNDEFINED) null else Locale(language.code)
    }
}
