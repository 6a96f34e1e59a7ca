package app.leave.model

/**
 * An active leave category with its permission types, built by lmsCategoriesCall.
 */
data class LeaveCategory(
    val categoryId: String?,
    val categoryName: String?,
    val permissionTypeList: ArrayList<PermissionType>?
)
