/*
 * Publishes three dynamic launcher shortcuts for courses, calendar and documents, and chooses
 * their targets by whether the stored refresh token is still valid. Without a live session, each
 * shortcut starts splash and then login. With a session, it opens the dashboard with an extra
 * naming the section. The session check reads preferences again for each shortcut, so it runs
 * three times per publish.
 */
package app.shortcuts

import icons.MenuIconRes
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import androidx.core.content.ContextCompat
import app.ids2.DrawableRes
import app.ids2.ResourceIds
import app.preferences.AppPreferences
import app.ui.util.DateUtils2
import com.zalvario.elmeno.student.ui.dashboard.DashboardActivity
import com.zalvario.elmeno.student.ui.splash.SplashActivity
import com.zalvario.module.auth.ui.login.LoginActivity
import java.util.Date

object AppShortcuts {

    fun publishShortcuts(context: Context) {

        // This is null where ShortcutManager is unavailable, and the ?. call at the end then
        // publishes nothing.
        val shortcutManager = ContextCompat.getSystemService(context, ShortcutManager::class.java)

        val coursesIntents = if (!isSessionActive(context)) {
            // setIntents launches the last intent and puts the earlier ones beneath it on the back
            // stack, so pressing back from login returns to splash.
            arrayOf(
                Intent(Intent.ACTION_VIEW, null, context, SplashActivity::class.java),
                Intent(Intent.ACTION_VIEW, null, context, LoginActivity::class.java)
            )
        } else {
            // The extra's key selects the section, and its value is the section's string resource.
            arrayOf(
                Intent(Intent.ACTION_VIEW, null, context, DashboardActivity::class.java).putExtra(
                    "key_is_navigate_courses",
                    context.getString(ResourceIds.courses)
                )
            )
        }
        // The short and long labels are fixed text rather than string resources.
        val coursesInfo = ShortcutInfo.Builder(context, "id_course")
            .setShortLabel("Courses")
            .setLongLabel("Courses")
            .setIcon(Icon.createWithResource(context, MenuIconRes.courses))
            .setIntents(coursesIntents)
            .build()

        val calendarIntents = if (!isSessionActive(context)) {
            arrayOf(
                Intent(Intent.ACTION_VIEW, null, context, SplashActivity::class.java),
                Intent(Intent.ACTION_VIEW, null, context, LoginActivity::class.java)
            )
        } else {
            arrayOf(
                Intent(Intent.ACTION_VIEW, null, context, DashboardActivity::class.java)
                    .putExtra(
                        "key_is_navigate_calendar",
                        context.getString(ResourceIds.calendar)
                    )
            )
        }
        val calendarInfo = ShortcutInfo.Builder(context, "id_calender")
            .setShortLabel("Calender")
            .setLongLabel("Calender")
            .setIcon(Icon.createWithResource(context, MenuIconRes.calendar))
            .setIntents(calendarIntents)
            .build()

        val documentsIntents = if (!isSessionActive(context)) {
            arrayOf(
                Intent(Intent.ACTION_VIEW, null, context, SplashActivity::class.java),
                Intent(Intent.ACTION_VIEW, null, context, LoginActivity::class.java)
            )
        } else {
            arrayOf(
                Intent(Intent.ACTION_VIEW, null, context, DashboardActivity::class.java)
                    .putExtra(
                        "key_is_navigate_documents",
                        context.getString(ResourceIds.documents)
                    )
            )
        }
        // The icon comes from DrawableRes, unlike the two MenuIconRes icons above.
        val documentsInfo = ShortcutInfo.Builder(context, "id_document")
            .setShortLabel("Documents")
            .setLongLabel("Documents")
            .setIcon(Icon.createWithResource(context, DrawableRes.documents))
            .setIntents(documentsIntents)
            .build()


        // Assigning dynamicShortcuts replaces the whole dynamic set, so the shortcuts match the
        // session state at this call only. A later login or logout needs another publish.
        shortcutManager?.dynamicShortcuts = listOf(coursesInfo, calendarInfo, documentsInfo)

    }

    // The session counts as active while the stored refresh token has not expired.
    private fun isSessionActive(context: Context): Boolean {
        val refreshTokenExpiryTimeString = AppPreferences(context).refreshTokenExpiryTime
        // A missing expiry string counts as no session.
        val refreshTokenExpiryTimeDate = if (refreshTokenExpiryTimeString != null) {
            DateUtils2.parseUtcDate(refreshTokenExpiryTimeString)
        } else null

        // The before check is strict, so an expiry equal to now counts as expired. A null from
        // parseUtcDate also counts as expired.
        return refreshTokenExpiryTimeDate != null && Date().before(refreshTokenExpiryTimeDate)
    }
}
