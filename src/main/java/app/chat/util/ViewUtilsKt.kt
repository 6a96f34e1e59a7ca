/*
 * Finds the AppCompatActivity behind a view by unwrapping its context chain, and shows a short
 * toast from a string resource.
 */
package app.chat.util

import android.content.ContextWrapper
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

val View.activity: AppCompatActivity?
    get() {
        var context = context
        // Each ContextWrapper is unwrapped through baseContext; reaching a non-wrapper without
        // finding an activity gives null.
        while (context is ContextWrapper) {
            if (context is AppCompatActivity) return context
            context = context.baseContext
        }
        return null
    }

fun View.showToast(@StringRes resId: Int) {
    Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show()
}
