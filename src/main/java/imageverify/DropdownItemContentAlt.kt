/*
 * Composes the stored string as a single Text for an alternate dropdown item row.
 */
package imageverify

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class DropdownItemContentAlt(
    private val text: String
) {
    @Composable
    fun dropdownItemContentAlt(scope: RowScope) {
        Text(text = text)
    }
}
