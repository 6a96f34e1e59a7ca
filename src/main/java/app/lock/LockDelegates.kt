/*
 * Lets CategoryItem and Attachment2 be used with `by`, reading through invoke().
 */
package app.lock

import kotlin.reflect.KProperty

operator fun <T> CategoryItem<out T>.getValue(thisRef: Any?, property: KProperty<*>) = invoke()
operator fun <T> Attachment2<out T>.getValue(thisRef: Any?, property: KProperty<*>) = invoke()
