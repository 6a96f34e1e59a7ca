/*
 * Turns on the fragment's refresh spinner, then asks its view model to refresh.
 */
package app.lecture.session

internal class RefreshAction(private val frag: SessionOutcomeFragment) : () -> Unit {
    override fun invoke() {
        frag.getBindingFor().refreshLayout.isRefreshing = true
        frag.getViewModel().refresh()
    }
}
