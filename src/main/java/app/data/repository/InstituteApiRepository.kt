/*
 * Fetches the college list for a code through InstituteApiManager and converts the reply with
 * mapCollegeResponse, which also receives the held Context.
 */
package app.data.repository

import android.content.Context
import app.announcement.InstituteApiManager
import app.auth.mapCollegeResponse
import com.zalvario.module.auth.data.source.remote.model.CollegeResponse

class InstituteApiRepository(
    private val apiManager: InstituteApiManager,
    private val context: Context
) {

    suspend fun getCollegeList(code: String): CollegeResponse {
        return mapCollegeResponse(
            apiManager.getCollegeList(code), context
        )
    }

}
