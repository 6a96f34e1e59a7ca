package app.auth

import android.content.Context
import api.result.ApiResult
import com.zalvario.module.auth.data.source.remote.model.CollegeResponse

/** The institute lookup's mapping, shared with the sign-in repository (login.mapCollegeResponse). */
fun mapCollegeResponse(response: ApiResult<CollegeResponse>, context: Context): CollegeResponse =
    login.mapCollegeResponse(response, context) ?: CollegeResponse(-1, false, "", null)
