/*
 * A one-method callback that receives an updated integer count.
 */
package app.leave.callback

fun interface CountListener {
    fun onCountChanged(count: Int)
}
