/*
 * Resolves a ViewModel inside a composable from a store owner, by default the one
 * ViewModelOwnerHolder finds, and throws IllegalStateException when none exists. The owner's
 * default creation extras, or empty extras, go to the provider, and a non-null key selects among
 * several instances of one class.
 */
package app.viewmodel3

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

@Composable
fun <VM : ViewModel> obtainViewModel(
    modelClass: Class<VM>,
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(ViewModelOwnerHolder.currentViewModelStoreOwner()) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    },
    key: String? = null,
    factory: ViewModelProvider.Factory? = null
): VM {
    val defaultExtras = (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
    return viewModelStoreOwner.resolveViewModel(modelClass, key, factory, defaultExtras)
}

private fun <VM : ViewModel> ViewModelStoreOwner.resolveViewModel(
    javaClass: Class<VM>,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras
): VM {
    // An explicit factory wins; otherwise the owner's default factory is used, and owners without
    // one fall back to a provider built from the owner alone, without the extras.
    val provider = if (factory != null) {
        ViewModelProvider(this.viewModelStore, factory, extras)
    } else if (this is HasDefaultViewModelProviderFactory) {
        ViewModelProvider(
            this.viewModelStore,
            this.defaultViewModelProviderFactory,
            extras
        )
    } else {
        ViewModelProvider(this)
    }

    return if (key != null) {
        provider.get(key, javaClass)
    } else {
        provider.get(javaClass)
    }
}
