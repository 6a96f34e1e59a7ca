/*
 * Holds a container's registries and drives module loading. loadModules turns modules into a
 * definition set through ModuleLoader, registers it first as instance definitions and then as
 * scopes, and can then create eager instances. unloadModules only changes the instance registry.
 */
package app.di2

import extension.ExtensionRegistry
import logging.EmptyLogger
import logging.Logger
import module.Module
import module.ModuleLoader
import registry.InstanceRegistry
import registry.PropertyRegistry
import registry.ScopeRegistry
import time.Clock

class KoinApplication {
    val rootScope = ScopeRegistry(this)
    val instanceRegistry = InstanceRegistry(this)
    private val propertyRegistry = PropertyRegistry(this)
    private val extensionRegistry = ExtensionRegistry(this)
    var logger: Logger = EmptyLogger()

    fun createEagerInstances() {
        logger.info("Create eager instances ...")
        val startTime = Clock.nanoTime()
        instanceRegistry.createEagerInstances()
        // The nanosecond difference divided by 1E06 gives milliseconds as a Double, so 2,500,000
        // ns becomes 2.5.
        val (_, duration) = Pair(Unit, (Clock.nanoTime() - startTime) / 1E06)
        logger.info("Koin created eager instances in $duration ms")
    }

    fun loadModules(modules: List<Module>, allowOverride: Boolean = true, createEagerInstances: Boolean = false) {
        val definitionSet = ModuleLoader.load(modules)
        instanceRegistry.registerDefinitions(definitionSet, allowOverride)
        rootScope.registerScopes(definitionSet)
        if (createEagerInstances) createEagerInstances()
    }

    fun unloadModules(modules: List<Module>) {
        val definitionSet = ModuleLoader.load(modules)
        instanceRegistry.removeDefinitions(definitionSet)
    }
}
