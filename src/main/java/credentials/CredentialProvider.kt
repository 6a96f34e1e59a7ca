/*
 * Holds two internal helpers that take a provider, a pending handle or a request, a cancellation
 * signal, an executor and a callback. Both bodies are empty, so calling either has no effect and
 * reports nothing to the callback.
 */
package credentials

import android.content.Context
import android.os.CancellationSignal
import java.util.concurrent.Executor
import credentials.exceptions.GetCredentialException

internal fun checkPendingHandle(
    provider: CredentialProvider?,
    context: Context,
    pendingGetCredentialHandle: PendingGetCredentialHandle,
    signal: CancellationSignal?,
    executor: Executor,
    callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>
) {
    // No-op.
}

internal fun checkRequest(
    provider: CredentialProvider?,
    request: GetCredentialRequest,
    signal: CancellationSignal?,
    executor: Executor,
    callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>
) {
    // No-op.
}
