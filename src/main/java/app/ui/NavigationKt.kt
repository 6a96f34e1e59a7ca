/*
 * Runs a `NavigationCommand` from a Fragment. An activity command builds an Intent from its
 * options and starts it, with or without a result, and may finish the host. A back command presses
 * back on the host, and an up command finishes it.
 */
package app.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import app.navigation.ActivityNavigation
import app.navigation.BackNavigation
import app.navigation.NavigationCommand
import app.navigation.UpNavigation

fun Fragment.navigate(navigation: NavigationCommand) {
    when (navigation) {
        is ActivityNavigation -> navigation.apply {
            val intent = Intent(this@navigate.context, clazz)
            options?.apply {
                action?.let { intent.action = it }
                extras?.let { intent.putExtras(it) }
                // A flags value of -1 keeps the Intent's default flags.
                if (flags != -1) intent.flags = flags
            }
            // With no options or no request code, the default of -1 sends the Intent through plain
            // `startActivity`.
            startIntent(intent, options?.requestCode.orDefault(-1))
            // The host is finished only after the new activity has been started. A detached
            // fragment has no activity, and the block then simply returns.
            if (finish) activity?.finish() ?: return@apply
        }

        is BackNavigation -> activity?.onBackPressed()
        is UpNavigation -> activity?.finish()
    }
}

private fun Fragment.startIntent(intent: Intent, requestCode: Int) {
    when (requestCode) {
        -1 -> startActivity(intent)
        else -> startActivityForResult(intent, requestCode)
    }
}
