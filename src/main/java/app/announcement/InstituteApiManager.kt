/*
 * Wraps CollegeApi's lookup of institutions by code in handleResponse, giving callers an
 * ApiResult.
 */
package app.announcement

import app.ui.util.handleResponse
import com.zalvario.module.auth.data.source.remote.model.CollegeResponse

class InstituteApiManager (
    private val instituteService: CollegeApi
){

    suspend fun getCollegeList(institutionCode: String) = handleResponse {
        instituteService.getInstitutionList(institutionCode)
    }

}
