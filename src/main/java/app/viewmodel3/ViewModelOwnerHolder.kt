/*
 * Wraps a private composition local holding an optional ViewModelStoreOwner; provideViewModelStore
 * builds the value for CompositionLocalProvider, and currentViewModelStoreOwner reads it back.
 */
package app.viewmodel3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

object ViewModelOwnerHolder {

    /**
     * The null default means no owner was provided, which triggers the view tree lookup.
     */
    private val localViewModelStoreOwner: ProvidableCompositionLocal<ViewModelStoreOwner?> =
        compositionLocalOf { null }

    // Falls back to the owner attached to the current view tree when none was provided.
    @Composable
    fun currentViewModelStoreOwner(): ViewModelStoreOwner? =
        localViewModelStoreOwner.current ?: LocalView.current.findViewTreeViewModelStoreOwner()

    /**
     * Only this object can set the local, because the composition local itself is private.
     */
    fun provideViewModelStore(viewModelStoreOwner: ViewModelStoreOwner): ProvidedValue<ViewModelStoreOwner?> {
        return localViewModelStoreOwner provides viewModelStoreOwner
    }
}
