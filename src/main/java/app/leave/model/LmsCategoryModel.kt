package app.leave.model

/**
 * Represents a category of leave requests or permissions.
 *
 * Each category contains the permission types that belong to it, allowing for hierarchical
 * organization of leave request types.
 *
 * @property id Unique identifier for the category in the system
 * @property categoryName Display name of the category
 * @property types List of permission types that belong to this category
 */
data class LmsCategoryModel(
    val id: String?,
    val categoryName: String?,
    val types: List<PermissionType>?
)
