package app.lock

/**
 * A lock that can be taken and released, as BaseLock and its subclasses offer it.
 */
interface LockApi {
    fun lock()
    fun unlock()
}
