package com.zalvario.module.core.delegate

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Inflates the binding on first read and makes its root the activity's content.
 */
class ActivityBindingProperty<T : ViewBinding>(
    private val activity: Activity,
    private val inflate: (LayoutInflater) -> T,
) : ReadOnlyProperty<Any?, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        binding ?: inflate(activity.layoutInflater).also {
            activity.setContentView(it.root)
            binding = it
        }
}
