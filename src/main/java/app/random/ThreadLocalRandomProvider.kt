/*
 * Returns the calling thread's ThreadLocalRandom, so each thread has its own generator.
 */
package app.random

import platform.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : RandomProvider() {
    override fun random(): Random = ThreadLocalRandom.current()
}
