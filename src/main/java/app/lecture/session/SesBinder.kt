/*
 * Binds an already inflated view to SesFragmentBinding. The view must contain the layout's views,
 * and one stateless object serves every call.
 */
package app.lecture.session

import android.view.View
import com.zalvario.module.lecture.databinding.SesFragmentBinding

internal object SesBinder : (View) -> SesFragmentBinding {
    override fun invoke(v: View): SesFragmentBinding {
        return SesFragmentBinding.bind(v)
    }
}
