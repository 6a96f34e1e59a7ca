package pelvito.compose

import androidx.compose.runtime.Composable

/**
 * The dialog's content once the answers were kept as a draft; OK closes it.
 */
@Composable
fun AssignmentDraftDialog(onDismiss: () -> Unit) {
    AssignmentMessageCard(message = "Your answers have been saved as a draft.", onDismiss = onDismiss)
}
