/*
 * Wraps an action in a new lambda that simply invokes it when called.
 */
package pelvito.compose

fun actionForwarder(action: () -> Unit): () -> Unit = {
    action()
}
