package app.leave.response

import android.content.Context
import api.result.ApiResult
import com.zalvario.module.core.data.model.ApiResponse

/**
 * Top-level form of ResponseMapper.mapToApiResponse: a success passes the body through, failures become status 500.
 */
fun mapToApiResponse(data: ApiResult<ApiResponse>, context: Context): ApiResponse =
    ResponseMapper.mapToApiResponse(data, context)
