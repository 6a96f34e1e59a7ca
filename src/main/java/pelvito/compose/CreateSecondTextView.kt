/*
 * Stateless factory that creates a fresh TextView from the supplied context on every call.
 */
package pelvito.compose

import android.content.Context
import android.widget.TextView

// Class: CreateSecondTextView
internal object CreateSecondTextView : (Context) -> TextView {
    override fun invoke(context: Context): TextView = TextView(context)
}
