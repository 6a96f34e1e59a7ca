/*
 * Single stateless instance that can be passed wherever a (String) -> CharSequence function is
 * expected.
 */
package app.lecture.mysessions

import app.ui.util.TextFormatter

/**
 * Maps a string through [TextFormatter.toCapitalized].
 */
object StringToCharSequence : (String) -> CharSequence {
    override fun invoke(text: String): CharSequence {
        return TextFormatter.toCapitalized(text)
    }
}
