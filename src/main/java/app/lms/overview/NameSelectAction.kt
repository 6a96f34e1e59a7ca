/*
 * Zero-argument callback that runs the status id through TextFormatter.toDisplayText and passes
 * the result to onSelect.
 */
package app.lms.overview

import app.leave.model.LmsStatusModel
import app.ui.util.TextFormatter

internal class NameSelectAction(
    private val onSelect: (String) -> Unit,
    private val status: LmsStatusModel
) : () -> Unit {
    override fun invoke() {
        onSelect(TextFormatter.toDisplayText(status.id))
    }
}
