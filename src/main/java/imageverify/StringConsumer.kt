/*
 * One shared string callback that ignores its argument and does nothing.
 */
package imageverify

object StringConsumer : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
