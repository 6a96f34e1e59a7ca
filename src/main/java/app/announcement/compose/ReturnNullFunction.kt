package app.announcement.compose

// Always yields null, whatever the item.
object ReturnNullFunction : (Any?) -> Nothing? {
    /**
     * The Nothing? return type makes null the only possible result.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
