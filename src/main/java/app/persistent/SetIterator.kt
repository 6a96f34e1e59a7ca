package app.persistent

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

/**
 * A stateful iterator for a persistent ordered set.
 */
internal open class SetIterator<E>(nextElement: Any?, private val map: Map<E, Links>) :
    Iterator<E> {

    /**
     * Holds an element of type E or NoValue after the last element.
     */
    private var nextElement: Any?
    private var index: Int

    /**
     * Checks if the next element is set and throws [NoSuchElementException] otherwise.
     */
    private fun checkHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    /**
     * index counts the elements already returned and is compared with the map size. Because of
     * that, the NoValue after the tail is never looked up.
     */
    override fun hasNext(): Boolean {
        return index < map.size
    }

    override fun next(): E {
        checkHasNext()
        val temp = nextElement
        index++

        /*
            The iteration of the set relies on knowing the next element to iterate into.
            Obviously, the last element (and the special case with the empty set) does not have
            the next element.
            For such element, instead of the next element pointer it holds NoValue.
            nextElement field is typed as Any?, because it can be of type E or of type NoValue.
         */
        @Suppress("UNCHECKED_CAST")
        val links = map.get(temp as E) ?: throw ConcurrentModificationException(
            "Hash code of an element ($temp) has changed after it was added " +
                    "to the persistent set."
        )
        // Advances along the chain. After the last element this becomes NoValue.
        nextElement = links.next

        @Suppress("UNCHECKED_CAST")
        return temp as E
    }

    init {
        this.nextElement = nextElement
        index = 0
    }
}
