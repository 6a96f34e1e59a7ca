/*
 * Serves credential requests by looking up a provider and handing the whole request to it. When
 * the lookup returns null, the callback gets a NoProviderException at once, on the calling thread
 * rather than through the executor, and nothing else runs.
 */
package credentials

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.CancellationSignal
import java.util.concurrent.Executor
import credentials.exceptions.GetCredentialException
import credentials.exceptions.NoProviderException

/**
 * The internal implementation of the Credential Manager.
 *
 * @param context the `Context` received in the constructor for [CredentialManager]
 */
@SuppressLint("ObsoleteSdkInt")
internal class CredentialManagerImpl(
    private val context: Context
) : CredentialManager {
    companion object

    @Throws(PackageManager.NameNotFoundException::class)
    override fun getCredentialAsync(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        // The lookup uses the context argument, not the one given to the constructor.
        val p = NoOpAction2(context).findProvider();
        if (p == null) {
            callback.onError(
                NoProviderException(
                    "getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"
                )
            )
            return
        }
        // All arguments pass through unchanged; completing the callback is left to the provider.
        p.onGetCredential(
            context,
            request,
            cancellationSignal,
            executor,
            callback
        );
    }


}
