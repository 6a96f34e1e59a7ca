package app.ui.base

import android.util.Log
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * This class is `single` live event
 *
 * @param T any type
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * Whether a value has been set and not yet delivered
     */
    private val pending = AtomicBoolean(false)
    companion object

    /**
     * Observe `function`
     *
     * @param owner of live data
     * @param observer object for observe
     */
    @CallSuper
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // All wrappers share one pending flag. The first to run clears it, and the rest skip that
        // value.
        if (hasActiveObservers()) {
            Log.w(
                "SingleLiveEvent",
                "Multiple observers registered but only one will be notified of changes."
            )
        }
        super.observe(owner, Observer<T> {
            // A value reaches the observer only once after each setValue. A re-registered
            // observer, such as after recreation, does not get the old value again.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    /**
     * Set `value` of the parameter
     *
     * @param t parameter to be set
     */
    @MainThread
    override fun setValue(t: T?) {
        // The flag is set first because super.setValue dispatches to active observers
        // synchronously, and each of them checks the flag.
        pending.set(true)
        super.setValue(t)
    }
}
