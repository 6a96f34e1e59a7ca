package app.channels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import chat.channels.ChannelsViewModel
import io.getstream.chat.android.client.models.Channel

/**
 * Binds ChannelsViewModel to UI content.
 * Observes State changes from ViewModel with activity lifecycle.
 * Updates UI content based on state changes accordingly.
 *
 * @receiver ChannelsViewModel for which State is observed.
 * @param lifecycle Activity lifecycle that is bound to ViewModel State.
 * @param setChannels Updates list in adapter.
 */
public fun ChannelsViewModel.bindChannels(
        lifecycle: LifecycleOwner,
        setChannels: (List<Channel>) -> Unit,
): ChannelsViewModel {
    // Loading and Empty both hand setChannels an empty list; any other state leaves the shown list
    // as is.
    state.observe(lifecycle, Observer { state ->
        when (state) {
            is ChannelListViewModel.ViewState.Result -> setChannels(state.channels)
            is ChannelListViewModel.ViewState.Loading,
            is ChannelListViewModel.ViewState.Empty,
            -> setChannels(mutableListOf())
            else -> Unit
        }
    })
    // Returns the receiver so binding calls can be chained.
    return this
}

/**
 * Binds ChannelListViewModel to UI content.
 * Observes State changes from ViewModel with activity lifecycle.
 * Updates UI content based on state changes accordingly.
 * Sets the list of channels to the adapter and handles loading state.
 * Additionally, it listens for pagination state changes and updates the view model accordingly.
 *
 * @receiver ChannelListViewModel for which State is observed.
 * @param lifecycle Activity lifecycle that is bound to ViewModel State.
 * @param setChannels Updates list in adapter.
 * @param toggleEmptyStateView Toggles empty state view visibility.
 * @param toggleLoadingView Toggles loading view visibility.
 * @param setOnEndReachedListener Sets listener for when the end of the list is reached.
 */
public fun ChannelListViewModel.bindChannelListState(
        lifecycle: LifecycleOwner,
        setChannels: (List<Channel>) -> Unit,
        toggleEmptyStateView: (Boolean) -> Unit,
        toggleLoadingView: (Boolean) -> Unit,
        setOnEndReachedListener: (() -> Unit) -> Unit,
): ChannelListViewModel {
    // Loading and Empty only toggle the two views and never call setChannels, so the previous list
    // stays set.
    viewState.observe(lifecycle, Observer { state ->
        when (state) {
            is ChannelListViewModel.ViewState.Result -> {
                setChannels(state.channels)
                toggleEmptyStateView(false)
                toggleLoadingView(false)
            }
            is ChannelListViewModel.ViewState.Loading -> {
                toggleEmptyStateView(false)
                toggleLoadingView(true)
            }
            is ChannelListViewModel.ViewState.Empty -> {
                toggleEmptyStateView(true)
                toggleLoadingView(false)
            }

            else -> Unit
        }
    })

    // Passes the pagination state's loadingMore flag as it is.
    paginationState.observe(lifecycle, Observer { state ->
        setLoadingMore(state.loadingMore)
    })

    // Registered once at bind time; each end-of-list callback sends EndRegionReached to the view
    // model.
    setOnEndReachedListener {
        onEvent(ChannelListViewModel.Event.EndRegionReached)
    }
    return this
}
