package com.zalvario.module.auth.ui.login

import android.app.Activity
import android.content.res.Configuration
import java.util.Locale

/** Applies [locale] to this activity's resources and recreates it so the screen shows it. */
@Suppress("DEPRECATION")
internal fun Activity.setLocale(locale: Locale) {
    Locale.setDefault(locale)
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    configuration.setLayoutDirection(locale)
    resources.updateConfiguration(configuration, resources.displayMetrics)
    recreate()
}
