/*
 * Holds one permission type's id, name and category, and whether an attachment or reason is
 * required; the flags default to false.
 */
package app.leave.model

import app.ui.util.TextFormatter

data class PermissionTypeModel(
	val id: String? = TextFormatter.emptyText(),
	val typeName: String? = TextFormatter.emptyText(),
	val attachmentMandatory: Boolean? = false,
	val reasonMandatory: Boolean? = false,
	val category: String? = TextFormatter.emptyText()
)
