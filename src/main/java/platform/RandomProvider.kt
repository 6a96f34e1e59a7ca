package platform

import java.util.Random

/**
 * Hands out the java.util.Random that a provider draws its numbers from.
 */
abstract class RandomProvider {
    abstract fun random(): Random
}
