package app.leave.model

/**
 * A leave/permission type inside a LeaveCategory, built by lmsCategoriesCall from the server's category types.
 */
data class PermissionType(
    val permissionTypeId: String?,
    val permissionTypeName: String?,
    val isProofToBeAttached: Boolean?,
    val isReasonFromApplicant: Boolean?,
    val categoryName: String?
)
