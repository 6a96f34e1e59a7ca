/*
 * Shows the floating button for every item type except TYPE_ASSIGNMENT, passing the index and a
 * back handler.
 */
package app.pelvito

import androidx.compose.runtime.Composable
import app.data.model.ItemType
import pelvito.compose.AssignmentFloatingButton

class TypeAssignmentContent(
    private val itemType: ItemType,
    private val index: Int,
    private val onBack: () -> Unit,
) {
    @Composable
    fun Content() {
        // TYPE_ASSIGNMENT items compose nothing here.
        if (itemType != ItemType.TYPE_ASSIGNMENT) {
            AssignmentFloatingButton(
                index = index,
                onBack = { onBack() }
            )
        }
    }
}
