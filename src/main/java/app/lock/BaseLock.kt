/*
 * Wraps a Lock, a new ReentrantLock by default, and forwards lock and unlock to it; subclasses
 * reach it through getLock.
 */
package app.lock

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class BaseLock(private val lock: Lock = ReentrantLock()) : LockApi {
    protected fun getLock(): Lock {
        return lock
    }

    override fun lock() {
        lock.lock()
    }

    override fun unlock() {
        lock.unlock()
    }
}
