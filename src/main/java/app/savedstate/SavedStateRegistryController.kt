/*
 * Connects a SavedStateRegistry to one owner's lifecycle. Attaching must happen while the
 * lifecycle is still INITIALIZED. It adds a Recreator observer and attaches the registry.
 * Restoring attaches first if that has not happened yet, and it must run before STARTED. Saving
 * writes the registry's contents into the given bundle.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

class SavedStateRegistryController private constructor(
    private val owner: SavedStateOwner
) {

    companion object {
        @JvmStatic
        fun create(owner: SavedStateOwner): SavedStateRegistryController {
            return SavedStateRegistryController(owner)
        }
    }

    private var restored = false

    val savedStateRegistry: SavedStateRegistry = SavedStateRegistry()

    fun performAttach() {
        val lifecycle = owner.lifecycle

        check(lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }

        lifecycle.addObserver(Recreator(owner))
        savedStateRegistry.performAttach(lifecycle)
        // restored records that attach already ran, so that performRestore does not attach a
        // second time.
        restored = true
    }

    fun performRestore(savedState: Bundle?) {
        if (!restored) {
            performAttach()
        }
        val lifecycle = owner.lifecycle
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }
        savedStateRegistry.performRestore(savedState)
    }

    fun performSave(outBundle: Bundle) {
        savedStateRegistry.performSave(outBundle)
    }
}
