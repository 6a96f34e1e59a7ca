package app.leave.model

/**
 * One type of the selected leave category, as the leave page lists it.
 */
data class TypeItem(
    val id: String? = null,
    val typeName: String? = null
)
