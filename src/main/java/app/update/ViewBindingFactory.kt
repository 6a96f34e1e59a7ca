/*
 * Creates DialogAppUpdateBinding from a view that is already inflated, for use with
 * FragmentBindingProperty.
 */
package app.update

import android.view.View
import com.zalvario.module.core.databinding.DialogAppUpdateBinding

object ViewBindingFactory : (View) -> DialogAppUpdateBinding {
    override fun invoke(p1: View): DialogAppUpdateBinding {
        return DialogAppUpdateBinding.bind(p1)
    }
}
