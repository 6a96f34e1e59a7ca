/*
 * Binds a `TextContent` to a TextView. Resource text is looked up by id, and raw text picks its
 * English or Arabic form by the default locale. Any attached `TextOptions` then sets color and
 * visibility.
 */
package app.ui

import android.widget.TextView
import app.text2.RawText
import app.text2.ResourceText
import app.text2.TextContent
import app.text2.TextOptions
import java.util.Locale

fun TextView.applyTextOptions(options: TextOptions) {
    // A color of -1 leaves the current text color in place.
    if (options.color != -1) {
        setTextColor(context.getColorCompat(options.color))
    }
    visibility = options.visibility
}

fun TextView.bindText(textData: TextContent) {
    val options = when (textData) {
        is ResourceText -> {
            text = context.getString(textData.textId)
            textData.options
        }

        is RawText -> {
            // Only an "en" locale uses the English text. Every other language falls back to the
            // Arabic text.
            text = if (Locale.getDefault().language == "en") textData.text.en else textData.text.ar
            textData.options
        }

        else -> return
    }
    // Null options leave the view's color and visibility unchanged.
    applyTextOptions(options ?: return)
}
