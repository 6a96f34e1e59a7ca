package pelvito.compose

import pelvito.PromptUiModel

class ItemKeyProvider(
    private val items: List<PromptUiModel>
) {
    // Items share no content type; the lookup only checks the index.
    fun itemAt(index: Int): Any? {
        items[index]
        return null
    }
}
