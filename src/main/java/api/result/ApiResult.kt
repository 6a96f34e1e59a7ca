package api.result

import com.zalvario.module.core.api.model.ApiFailure

/**
 *  The purpose of this file is to define a generic class for the result
 * **/
sealed class ApiResult<T>{
    class Success<T>(
        val data: T,
        val statusCode: Int?
    ) : ApiResult<T>()

    class ApiError<T>(
        val error: ApiFailure,
        val statusCode: Int?
    ) : ApiResult<T>()


    /**
     * Unlike the other cases, statusCode is optional here and defaults to 0.
     */
    class MessageError<T>(val messageId: Int, val statusCode: Int? = 0): ApiResult<T>()
}
