/*
 * Resolves a SchedulesViewModel through Koin each time it is invoked. It combines the parent
 * owner's store, creation extras, the fragment's Koin scope, and an optional qualifier and
 * parameters.
 */
package lecture.schedules

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ScheduleViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parent: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val params: Function0<ParametersHolder>?
) : Function0<SchedulesViewModel> {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): SchedulesViewModel {
        // The parent owner is fetched at invocation time, and its ViewModelStore holds the
        // instance, so the instance's lifetime follows that owner.
        val owner = parent()
        val store: ViewModelStore = owner.viewModelStore
        // Extras from the producer take priority; without a producer, the fragment's default
        // creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // Dependencies come from the fragment's Koin scope even when the store belongs to another
        // owner.
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            SchedulesViewModel::class,
            store,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = params
        )
    }
}
