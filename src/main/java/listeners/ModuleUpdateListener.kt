package listeners

import app.events.EventListener

/**
 * Told when the signed-in user changes: the dependency modules are loaded again (their
 * definitions read the stored institute and user), then the user's socket is started.
 */
interface ModuleUpdateListener : EventListener {
    fun reloadModules()
    fun startSocket()

    override fun onEvent() {
        reloadModules()
        startSocket()
    }
}
