package app.data

import org.koin.core.module.Module as a_2

object ConversationListProvider {
    /**
     * Builds a new list on every call, with extraModule after baseModule and sharedModule.
     */
    fun loadItems(): List<a_2> {
        return baseModule + sharedModule + extraModule
    }
}
