/*
 * Binds a fixed string to an action, giving a no-argument callback.
 */
package chat.ui

internal class InvokeWithStringAction(private val action: (String)-> Unit, private val text: String) : ()->Unit {
    override fun invoke() {
        action(text)
    }
}
