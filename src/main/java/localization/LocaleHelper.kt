package localization

import android.content.Context
import android.content.res.Configuration

/**
 * Applies the stored language to the application's contexts.
 */
class LocaleHelper {
    fun wrapContext(base: Context): Context = LocaleContextUtil.localizedContext(base)

    @Suppress("DEPRECATION")
    fun applyLocale(context: Context) {
        val locale = LocaleContextUtil.storedLocale(context) ?: return
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }
}
