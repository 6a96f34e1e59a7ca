/*
 * Wraps the back-press-start callback in a lambda that just invokes it.
 */
package pelvito.compose

fun callbackForwarder(onBackPressStart: () -> Unit): () -> Unit = {
    onBackPressStart()
}
