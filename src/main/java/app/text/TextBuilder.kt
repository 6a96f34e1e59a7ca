/*
 * Builds a RawText by applying the options lambda to a new TextOptions and pairing it with the
 * text.
 */
package app.text

import app.text2.RawText
import app.text2.TextOptions
import com.zalvario.module.core.models.TextDto

fun build(text: TextDto, options: TextOptions.() -> Unit): RawText {
    val textOptions = TextOptions().apply(options)
    return RawText(text, textOptions)
}
