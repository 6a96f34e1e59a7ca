/*
 * Declares what a credential provider offers: whether it can be used on the device, and
 * onGetCredential, to which CredentialManagerImpl forwards a request with its signal, executor and
 * callback once it has found a provider.
 */
package credentials

import android.content.Context
import android.os.CancellationSignal
import java.util.concurrent.Executor
import credentials.exceptions.GetCredentialException

internal interface CredentialProvider {

    fun isAvailableOnDevice(): Boolean

    fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<
                GetCredentialResponse,
                GetCredentialException>
    )

}
