package credentials

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.CancellationSignal
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import credentials.exceptions.GetCredentialException

/**
 * A manager with APIs that let client applications retrieve credentials through the available
 * credential provider.
 *
 * @see GetCredentialRequest for the request structure
 * @see GetCredentialResponse for the response structure
 */
@SuppressLint("ObsoleteSdkInt")
interface CredentialManager {
    companion object {
        /**
         * Creates the default [CredentialManager] implementation.
         */
        fun create(context: Context): CredentialManager = CredentialManagerImpl(context)
    }

    /**
     * Executes a [GetCredentialRequest] and reports the outcome to [callback] on [executor].
     */
    @Throws(
        PackageManager.NameNotFoundException::class,
    )
    fun getCredentialAsync(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    )

    /**
     * Executes a [GetCredentialRequest] to retrieve a credential.
     *
     * @param request the request for getting a credential
     * @param context the context used to intialize the credential manager with
     * @return a [GetCredentialResponse] containing a credential
     */
    @Throws(
        PackageManager.NameNotFoundException::class,
    )
    /**
     * Suspends until the provider reports back; a response resumes normally and a
     * GetCredentialException is rethrown to the caller.
     */
    suspend fun getCredential(
        context: Context,
        request: GetCredentialRequest,
    ): GetCredentialResponse = suspendCancellableCoroutine { continuation ->
        val canceller = CancellationSignal()
        // Cancelling the coroutine cancels the signal given to the provider, so an abandoned await
        // also stops the pending request.
        continuation.invokeOnCancellation { canceller.cancel() }

        val callback =
            object : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
                override fun onResult(result: GetCredentialResponse) {
                    continuation.resume(result)
                }

                override fun onError(e: GetCredentialException) {
                    continuation.resumeWithException(e)
                }
            }

        // Runnable::run delivers the callback on whatever thread the provider reports from;
        // resuming a continuation is allowed from any thread.
        getCredentialAsync(context, request, canceller, Runnable::run, callback)
    }
}
