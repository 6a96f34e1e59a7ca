/*
 * Zero-argument callback that passes the captured status model unchanged to onSelect.
 */
package app.lms.overview

import app.leave.model.LmsStatusModel

internal class ItemSelectAction(
    private val onSelect: (LmsStatusModel) -> Unit,
    private val status: LmsStatusModel
) : () -> Unit {
    override fun invoke() {
        onSelect(status)
    }
}
