/*
 * Keeps insertion order in a persistent set by storing each element as a key in a persistent hash
 * map. Each key's Links value points to the element before and after it, which forms a doubly
 * linked list. first and last hold the list's ends, or NoValue when the set is empty. add and
 * remove never change this instance; they return a new set built on the updated map. Iteration
 * starts at first and follows the next links.
 */
package app.persistent

import app.immutable.PersistentSet
import app.persistent.internal.NoValue
import app.persistent.map.PersistentHashMap

internal class PersistentOrderedSet<E>(
    private val first: Any?,
    private val last: Any?,
    private val hashMap: PersistentHashMap<E, Links>
) : AbstractSet<E>(), PersistentSet<E> {
    override val size: Int
        get() = hashMap.size

    override fun add(element: E): PersistentSet<E> {
        // Re-adding an element already present returns this set unchanged, so the element keeps
        // its original position.
        if (hashMap.containsKey(element)) {
            return this
        }
        if (isEmpty()) {
            val newHashMap: PersistentHashMap<E, Links> = hashMap.put(element, Links())
            return PersistentOrderedSet(element, element, newHashMap)
        }

        // last can have type E only, because set was not empty
        @Suppress("UNCHECKED_CAST")
        val lastElement: E = last as E
        var newHashMap: PersistentHashMap<E, Links> = hashMap

        // For example, adding c to [a, b] gives b the links (a, c) and c the links (b, NoValue),
        // and c becomes last.
        val oldLinks: Links = newHashMap[lastElement]!!
        newHashMap = newHashMap.put(lastElement, oldLinks.withNext(element))
        newHashMap = newHashMap.put(element, Links(lastElement))
        return PersistentOrderedSet(first, element, newHashMap)
    }

    override fun contains(element: E): Boolean {
        return hashMap.containsKey(element)
    }

    override fun iterator(): Iterator<E> {
        return SetIterator(first, hashMap)
    }

    override fun remove(element: E): PersistentSet<E> {
        // Removing an element that is absent returns this same instance.
        val links: Links = hashMap[element] ?: return this
        var newHashMap: PersistentHashMap<E, Links> = hashMap.remove(element)

        if (links.hasPrevious()) {
            val previousLinks: Links = newHashMap[links.previous as E]!!
            val updatedPreviousLinks: Links = previousLinks.withNext(links.next)
            newHashMap = newHashMap.put(links.previous, updatedPreviousLinks)
        }

        if (links.hasNext()) {
            val nextLinks: Links = newHashMap[links.next as E]!!
            val updatedNextLinks: Links = nextLinks.withPrevious(links.previous)
            newHashMap = newHashMap.put(links.next, updatedNextLinks)
        }

        // For example, removing a from [a, b, c] makes b first, and b's previous becomes NoValue.
        // Removing the only element sets both first and last to NoValue, which leaves the set
        // empty.
        val newFirst: Any? = if (links.hasPrevious()) first else links.next
        val newLast: Any? = if (links.hasNext()) last else links.previous
        return PersistentOrderedSet(newFirst, newLast, newHashMap)
    }

    companion object {
        /**
         * One shared empty instance serves every element type through the cast in empty().
         */
        private val EMPTY: PersistentOrderedSet<Any?> =
            PersistentOrderedSet(NoValue, NoValue, PersistentHashMap.empty())

        /**
         * Returns an empty immutable set.
         */
        fun <E> empty(): PersistentSet<E> {
            @Suppress("UNCHECKED_CAST")
            return EMPTY as PersistentSet<E>
        }
    }
}
