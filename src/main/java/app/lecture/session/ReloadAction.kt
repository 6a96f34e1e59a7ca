/*
 * Does the same two steps as RefreshAction: turns on the refresh spinner, then calls the view
 * model's refresh.
 */
package app.lecture.session

internal class ReloadAction(private val fragment: SessionOutcomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.getBindingFor().refreshLayout.isRefreshing = true
        fragment.getViewModel().refresh()
    }
}
