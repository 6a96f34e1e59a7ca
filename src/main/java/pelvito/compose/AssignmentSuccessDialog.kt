package pelvito.compose

import androidx.compose.runtime.Composable

/**
 * The dialog's content once the assignment went in; OK closes it.
 */
@Composable
fun AssignmentSuccessDialog(onDismiss: () -> Unit) {
    AssignmentMessageCard(message = "Your assignment has been submitted.", onDismiss = onDismiss)
}
