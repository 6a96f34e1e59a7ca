/*
 * Turns a Retrofit call into an ApiResult. handleResponse runs the call and returns the body on
 * success. Otherwise it picks a message: either the server's error text via getErrorMessage, or a
 * fixed resource id chosen by the network flag and the exception type. runWhenNetworkAvailable
 * guards UI actions with a live network check instead of that flag.
 */
package app.ui.util

import android.accounts.NetworkErrorException
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.Fragment
import api.result.ApiResult
import app.data.model.LivenessSessionState
import app.ids2.ResourceIds
import app.ui.base.BaseFragment
import app.ui.isFalse
import com.zalvario.module.core.api.model.ApiFailure
import com.zalvario.module.core.data.model.ApiResponse
import com.zalvario.module.core.error.CommonApiError
import com.zalvario.module.core.models.TextDto
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Returns the server's error text, or null when neither known JSON shape yields one. A non-empty
 * message in the ApiResponse shape wins. Otherwise the first string of the first entry in
 * CommonApiError.data is used, e.g. {"data":[["Email taken"]]} gives "Email taken".
 */
fun <T> getErrorMessage(response: Response<T>): String? {
    var msg: String? = null
    // The error body can be consumed only once, so it is kept for both parse attempts
    var errorBody: String? = null
    try {
        val gson = Gson()
        errorBody = response.errorBody()?.string()
        val genericResponse: ApiResponse? =
            gson.fromJson(errorBody, object : TypeToken<ApiResponse?>() {}.type)
        if (genericResponse != null && TextUtils.isEmpty(genericResponse.message).isFalse()) {
            return genericResponse.message
        }
    } catch (t: Exception) {
        Log.e("TAG", "getErrorMessageFromGenericResponse: ", t)
    }

    try {
        val listType = object : TypeToken<CommonApiError>() {}.type
        val commonApiError : CommonApiError? = Gson().fromJson(errorBody, listType)
        // Each level checks for an empty list first, so the indexing below cannot go out of range.
        if (!commonApiError?.data.isNullOrEmpty()) {
            if (commonApiError?.data?.get(0)?.isNotEmpty() == true) {
                if (!TextUtils.isEmpty(commonApiError.data[0][0])) {
                    msg =  commonApiError.data[0][0]
                }
            }
        }
    } catch (t: IOException) {
        t.printStackTrace()
    } finally {
        // Returning from finally discards any exception of any type raised in the second parse.
        // Malformed JSON therefore also ends here with msg, which stays null unless it was set
        // above.
        return msg
    }
}

 /**
  * Maps the response, or any Exception thrown by api, to an ApiResult, so callers get a result
  * instead of that exception.
  */
 suspend fun <T> handleResponse(api: suspend () -> Response<T>): ApiResult<T> {
    return try {
        val response = api()
        when {
            //RESPONSE IS SUCCESSFUL
            response.isSuccessful -> ApiResult.Success(
                data = response.body() as T,
                statusCode = response.code()
            )

            // While the device has no network (cameraReady, kept by BaseApplication, is false), a
            // failed response reports noInternetConnection and its error body is never read.
            !LivenessSessionState.cameraReady -> ApiResult.MessageError(
                messageId = ResourceIds.noInternetConnection,
                statusCode = response.code()
            )

            else -> {
                // Only reached for unsuccessful responses while the network flag is set. A found
                // text becomes both fields of the TextDto.
                val msg = getErrorMessage(response)
                if (!TextUtils.isEmpty(msg)) {
                    ApiResult.ApiError(
                        error = ApiFailure.ofMessage(
                            TextDto(msg!!, msg)
                        ), statusCode = response.code()
                    )

                } else {
                    // An empty or unparseable error body falls back to the generic message.
                    ApiResult.MessageError(
                        messageId = ResourceIds.somethingWentWrong,
                        statusCode = response.code()
                    )
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Log.d("TAG", "handleResponse: $Unit", e)
        // Order matters: the network check (cameraReady) comes before the exception type, so a
        // timeout still reports noInternetConnection while the device has no network.
        when {
            !LivenessSessionState.cameraReady -> ApiResult.MessageError(ResourceIds.noInternetConnection)
            e is NetworkErrorException -> ApiResult.MessageError(ResourceIds.noInternetConnection)
            e is SocketTimeoutException -> ApiResult.MessageError(ResourceIds.requestTimedOut)
            else -> ApiResult.MessageError(ResourceIds.unexpectedError)
        }
    }
}

/**
 * Runs onNetworkAvailable only when NetworkUtils reports a network. Otherwise a BaseFragment shows
 * the no-connection snackbar and any other Fragment does nothing. requireContext throws if the
 * fragment is not attached.
 */
fun Fragment.runWhenNetworkAvailable(onNetworkAvailable: () -> Unit) {
    if (NetworkUtils.isNetworkAvailable(requireContext())) {
        onNetworkAvailable()
    } else if (this is BaseFragment<*>) {
        showSnackbar(getString(ResourceIds.noInternetConnection))
    }
}
