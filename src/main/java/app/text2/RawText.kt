/*
 * Text content that carries a TextDto together with its display options.
 */
package app.text2

import com.zalvario.module.core.models.TextDto

data class RawText(val text: TextDto, val options: TextOptions) : TextContent()
