/*
 * Opens a URL, preferring a non-browser app and falling back to a Custom Tab. Document URLs are
 * first rewritten to a viewer endpoint built from AppPreferences.pdfUrl. On API 30 and above,
 * tryStartViewer relies on FLAG_ACTIVITY_REQUIRE_NON_BROWSER. Below that, openViaBrowserChooser
 * compares the packages that handle the URI with the packages that handle a plain http browse
 * intent. When neither opens the URL, a Custom Tab is launched, and any exception shows a toast.
 */
package app.ui.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.browser.customtabs.CustomTabsIntent
import app.R
import app.data.model.MediaType
import app.preferences.AppPreferences
import app.ui.showToast
import app.ui.urlEncode

/**
 * Several activities in one package collapse into a single entry.
 */
fun toPackageNames(queryIntentActivities: List<ResolveInfo>): Set<String> {
    return HashSet<String>(0).apply {
        queryIntentActivities.forEach { add(it.activityInfo.packageName) }
    }
}

fun tryStartViewer(context: Context, uri: Uri?): Boolean {
    val viewIntent = Intent(Intent.ACTION_VIEW, uri)
        .addCategory(Intent.CATEGORY_BROWSABLE)
        .addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
        )
    // With REQUIRE_NON_BROWSER, the system throws ActivityNotFoundException when only browsers can
    // handle the URI, so false tells the caller to fall back.
    return try {
        context.startActivity(viewIntent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

private fun openViaBrowserChooser(context: Context, uri: Uri): Boolean {
    val packageManager: PackageManager = context.packageManager
    val browserIntent = Intent()
        .setAction(Intent.ACTION_VIEW)
        .addCategory(Intent.CATEGORY_BROWSABLE)
        .setData(Uri.fromParts("http", "", null))
    // These are the packages that handle a generic http browse intent, meaning browsers.
    val browsersResolve = packageManager.queryIntentActivities(browserIntent, 0)
    val packagesSupportingCustomTabs = toPackageNames(browsersResolve)
    val viewIntent = Intent(Intent.ACTION_VIEW, uri)
        .addCategory(Intent.CATEGORY_BROWSABLE)
    val resolvedActivityList = packageManager.queryIntentActivities(viewIntent, 0)
    val packagesSupportingViewIntent = toPackageNames(resolvedActivityList).toMutableSet()
    // Filter out packages that only resolve to browsers
    packagesSupportingViewIntent.removeAll(packagesSupportingCustomTabs)
    if (packagesSupportingViewIntent.isEmpty()) return false
    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(viewIntent)
    return true
}

fun openFileViewer(url: String?, activity: Activity?, type: MediaType) {
    // A null activity does nothing.
    activity?.let {
        try {
            var fileUrl = url
            if (type == MediaType.DOCUMENT
            ) run {
                // The trimmed original URL is passed through urlEncode and appended after pdfUrl
                // as the url parameter of the auth/viewer path.
                fileUrl = "${AppPreferences(it).pdfUrl}auth/viewer?url=${fileUrl?.trim()?.urlEncode()}"
            }
            val uri = Uri.parse(fileUrl)

            val isUrlOpen =
                if (Build.VERSION.SDK_INT >= 30) tryStartViewer(activity, uri) else openViaBrowserChooser(
                    activity,
                    uri
                )
            // A Custom Tab is used only when no non-browser handler accepted the URI.
            if (!isUrlOpen) {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.launchUrl(activity, uri)
            }
        } catch (e: Exception) {
            // Failures from building the URL, parsing it or launching an activity all end here.
            activity.showToast(activity.getString(R.string.error_opening_file))
            Log.e("TAG", "openFileViewer: ", e)
        }
    }
}
