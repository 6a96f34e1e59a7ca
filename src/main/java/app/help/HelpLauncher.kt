/*
 * Opens HelpActivity on a help page built from stored preferences. The saved institute JSON is
 * parsed into a CollegeListModel for its client code, which is appended as query options to the
 * configured or default help URL. That URL and the title go in as extras for navigation.
 */
package app.help

import android.os.Bundle
import app.navigation.ActivityNavigation
import app.navigation.ActivityNavigationOptions
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import com.zalvario.module.auth.data.source.remote.model.CollegeListModel
import com.zalvario.module.core.ui.help.HelpActivity
import com.google.gson.Gson

class HelpLauncher(
    private val preferenceManager: AppPreferences,
) : BaseViewModel() {

    fun openHelpPage(title: String) {
        val args = Bundle().apply {
            val typeToken = CollegeListTypeToken()
            val gson = Gson()
            // Gson returns null for null or empty input, so the client option then reads "null".
            val collegeCode: CollegeListModel? =
                gson.fromJson(preferenceManager.applicationInstitute, typeToken.type)

            // Add the client options here
            val options =
                "?client=${collegeCode?.collegeCode}&clientType=staff&deviceType=mobile"
            putString(
                "extra.url",
                (if (preferenceManager.helpUrl.isNullOrBlank()) "https://helper.example/help?"
                else preferenceManager.helpUrl + "help?") + options
            )
            putString("extra.title", title)
        }
        val options = ActivityNavigationOptions().also {
            it.extras = args
        }
        navigate(ActivityNavigation(HelpActivity::class.java, false, options))
    }
}
