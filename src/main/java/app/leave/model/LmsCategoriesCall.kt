package app.leave.model

import com.zalvario.module.core.data.model.leaveManagement.saam.Categories

/**
 * Only categories with isActive true are kept, and a null list gives an empty result. Each type
 * list is cast to ArrayList, null types give an empty list, and every PermissionType copies its
 * parent's categoryName.
 */
suspend fun LeaveManagementViewModel.lmsCategoriesCall(categoryList: ArrayList<Categories>?): ArrayList<LeaveCategory> {
    // Filter categories by checking if isActive is true
    return categoryList?.filter {
        (it?.isActive == true)  // Filter active categories
    }?.map { category ->
        // Create LeaveCategory after filtering
        LeaveCategory(
            categoryId = category?.id,
            categoryName = category?.categoryName,
            permissionTypeList = category?.types?.map { type ->
                PermissionType(
                    permissionTypeId = type?.id,
                    permissionTypeName = type?.typeName,
                    isProofToBeAttached = type?.isProofToBeAttached,
                    isReasonFromApplicant = type?.isReasonFromApplicant,
                    categoryName = category.categoryName
                )
            }?.let { it as ArrayList<PermissionType> } ?: arrayListOf() // Handle null types
        )
    }?.toCollection(ArrayList())  // Collect the result into an ArrayList
        ?: arrayListOf()  // Handle null result
}
