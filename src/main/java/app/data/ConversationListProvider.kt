package app.data

import kl.a_2

object ConversationListProvider {
    /**
     * Builds a new list on every call, with extraModule after baseModule.g(sharedModule).
     */
    fun loadItems(): List<a_2> {
        return baseModule.g(sharedModule) + extraModule
    }
}
