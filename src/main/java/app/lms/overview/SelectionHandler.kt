/*
 * One-argument callback that forwards the received string to onSelect, together with the status
 * id, or null when status is null.
 */
package app.lms.overview

import app.leave.model.LmsStatusModel

internal class SelectionHandler(
    private val onSelect: (String, String?) -> Unit,
    private val status: LmsStatusModel?
) : (String) -> Unit {
    override fun invoke(it: String) {
        onSelect(it, status?.id)
    }
}
