/*
 * Composes the stored string as one Text for a dropdown item row, given the row's scope.
 */
package imageverify

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class DropdownItemContent(
    private val text: String
) {
    @Composable
    fun dropdownItemContent(scope: RowScope) {
        Text(
            text = text
        )
    }
}
