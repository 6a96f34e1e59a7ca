package chat.ui

private class SearchQueryChange(
    private val onQueryChange: (String)->Unit
) : Function1<String, Unit> {
    /**
     * Every new query string is forwarded unchanged, including an empty one.
     */
    override operator fun invoke(p1: String) {
        onQueryChange(p1)
    }
}
