/*
 * Resolves a LearningSessionViewModel through Koin each time it is invoked. It takes the view
 * model store from ownerProducer, creation extras from extrasProducer or else the fragment's
 * defaults, and the fragment's Koin scope. It then hands these, with the qualifier and parameters,
 * to resolveViewModel, which creates or returns the instance held in that store.
 */
package app.lecture.session

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import lecture.overview.LearningSessionViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ViewModelFactory(
    private val fragmentProvider: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // ownerProducer is called on every invocation, not at construction, so the owner is looked
        // up only when the view model is requested.
        val viewModelStore = ownerProducer().viewModelStore
        // When extrasProducer is null, the fragment's own default creation extras are used
        // instead.
        val extras = extrasProducer?.invoke() ?: fragmentProvider.defaultViewModelCreationExtras
        val koinScope = fragmentProvider.getKoinScope()
        return resolveViewModel(
            vmClass = LearningSessionViewModel::class,
            viewModelStore = viewModelStore,
            key = null,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters
        )
    }
}
