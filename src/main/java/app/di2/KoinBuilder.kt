/*
 * Builds a KoinApplication through the private constructor and create(). start loads modules
 * without creating eager instances, so call createInstances afterwards if you want them.
 */
package app.di2

import logging.Level
import module.Module
import time.Clock

class KoinBuilder private constructor() {

    companion object Factory {
        fun create() = KoinBuilder()
    }

    val koin = KoinApplication()

    private var allowOverride = true

    private fun loadModulesInternal(modules: List<Module>) {
        koin.loadModules(modules, allowOverride = allowOverride, createEagerInstances = false)
    }

    fun createInstances() {
        koin.createEagerInstances()
    }

    fun start(modules: List<Module>): KoinBuilder {
        val logger = koin.logger
        val level = Level.INFO
        // Timing and the definition count run only when logger.isAt(INFO) is true, and both
        // branches load the same modules.
        if (logger.isAt(level)) {
            val startTime = Clock.nanoTime()
            loadModulesInternal(modules)
            val (_, duration) = Pair(Unit, (Clock.nanoTime() - startTime) / 1E06)
            val size = koin.instanceRegistry.count()
            koin.logger.log(level, "Koin started with $size definitions in $duration ms")
        } else {
            loadModulesInternal(modules)
        }
        return this
    }
}
