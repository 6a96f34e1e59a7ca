package app.imageprocessing

import api.result.ApiResult

/** The body of a successful result; null for an API or message error. */
fun <T> toResponse(result: ApiResult<T>?): T? = (result as? ApiResult.Success<T>)?.data
