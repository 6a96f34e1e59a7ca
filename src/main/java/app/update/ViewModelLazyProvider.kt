/*
 * Resolves a DefaultViewModel through Koin each time it is invoked, so it can serve as the
 * initializer of a lazy delegate. The ViewModelStore comes from the owner supplier, the extras
 * come from e or the fragment's defaults, and the scope comes from the fragment.
 */
package app.update

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.base.DefaultViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import org.koin.core.qualifier.Qualifier

/**
 * f supplies the default creation extras and the Koin scope, and o is called on every invocation
 * to obtain the store.
 */
class ViewModelLazyProvider(
    val f: Fragment,
    val q: Qualifier?,
    val o: () -> ViewModelStoreOwner,
    val e: (() -> CreationExtras)?,
    val p: (() -> org.koin.core.parameter.ParametersHolder)?,
) : () -> DefaultViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): DefaultViewModel {
        return resolveViewModel(
            vmClass = DefaultViewModel::class,
            viewModelStore = o().viewModelStore,
            key = null,
            extras = e?.invoke() ?: f.defaultViewModelCreationExtras,
            qualifier = q,
            scope = f.getKoinScope(),
            parameters = p
        )
    }
}
