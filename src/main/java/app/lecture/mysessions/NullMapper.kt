/*
 * Mapping function that ignores its argument and returns null for any input.
 */
package app.lecture.mysessions

object NullMapper : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
