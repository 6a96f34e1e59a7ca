/*
 * Activity helpers that open screens and outside viewers, catching and logging failures instead of
 * letting them propagate. navigate dispatches on the command type. An ActivityNavigation builds an
 * explicit Intent from its options and hands it to startIntentForResult. BackNavigation delegates
 * to onBackPressed, and UpNavigation only finishes the caller. openUrl and openDocument report
 * failures with a toast of ResourceIds.openLinkError and a log line.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.data.model.MediaType
import app.ids2.ResourceIds
import app.navigation.ActivityNavigation
import app.navigation.BackNavigation
import app.navigation.NavigationCommand
import app.navigation.UpNavigation
import app.ui.util.openFileViewer

fun Activity.navigate(navigation: NavigationCommand) {
    try {
        when (navigation) {
            is ActivityNavigation -> {
                Intent(this, navigation.clazz).apply {
                    navigation.options?.action?.let(this::setAction)
                    navigation.options?.extras?.let(this::putExtras)
                    // A flags value of -1 leaves the intent's flags untouched. With no options the
                    // check passes, but the let below then does nothing.
                    if (navigation.options?.flags != -1) {
                        navigation.options?.flags?.let(this::setFlags)
                    }
                }.also { intent ->
                    navigation.options?.requestCode.orDefault(-1).let { requestCode ->
                        startIntentForResult(intent, requestCode)
                    }
                }
                // The caller is finished after launching only when finish is true.
                if (navigation.finish.not()) return
            }

            is BackNavigation -> {
                onBackPressed()
                return
            }

            is UpNavigation -> {

            }

            else -> return
        }

        // Reached only by UpNavigation and by ActivityNavigation with finish set.
        finish()
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

/**
 * A requestCode of -1, the default when none is given, starts without a result. Any other code,
 * such as 7, comes back later in onActivityResult with that code. Failures are caught here, so
 * navigate still finishes the caller when finish is set.
 */
private fun Activity.startIntentForResult(intent: Intent, requestCode: Int) {
    try {
        when (requestCode) {
            -1 -> startActivity(intent)

            else -> startActivityForResult(intent, requestCode)
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

fun Activity.openUrl(url: String?) {
    try {
        // Adds the https scheme only when the url starts with neither http:// nor https://
        val link = when {
            // A null url skips the prefix, because isFalse() of null is false, and is passed on
            // unchanged.
            url?.startsWith("http://").isFalse() &&
                    url?.startsWith("https://").isFalse() -> "https://$url"

            else -> url
        }
        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        startActivity(webIntent)
    } catch (ex: Exception) {
        showToast(ResourceIds.openLinkError)
        Log.e("TAG", "showUrlIntentChooser: ", ex)
    }
}

fun Activity.openDocument(url: String?, mime: String?) {
    // A null url returns silently, without the toast shown on failures.
    url ?: return
    try {
        openFileViewer(url, this, MediaType.DOCUMENT)
    } catch (ex: Exception) {
        showToast(ResourceIds.openLinkError)
        Log.e("TAG", "showUrlIntentChooser: ", ex)
    }
}
