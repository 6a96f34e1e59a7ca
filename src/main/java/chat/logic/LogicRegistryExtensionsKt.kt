/*
 * Extension functions on b_2: one returns the OfflinePlugin from OfflinePlugin.get() and throws
 * IllegalArgumentException with a setup message when none is configured; the other builds an a_2
 * from the receiver, a ChatStateProvider created from it and the given scope.
 */
package chat.logic

import chat.offline.OfflinePlugin
import chat.state.ChatStateProvider
import kotlinx.coroutines.CoroutineScope
import wf.a_2
import zd.b_2

public fun b_2.requireOfflinePlugin(): OfflinePlugin {
    val offlinePlugin = OfflinePlugin.get()

    require(offlinePlugin != null) {
        "Offline plugin must be configured in ChatClient. You must provide StreamOfflinePluginFactory as a PluginFactory to be able to use LogicRegistry and StateRegistry from the SDK"
    }

    return offlinePlugin
}

public fun b_2.createStateRegistry(scope: CoroutineScope): a_2 {
    val stateProvider = ChatStateProvider.create(this)
    return a_2(this, stateProvider, scope)
}
