package recentchat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every view-model state emitted by [flow] to its UI state.
 */
class ChannelFlowWrapper(
    private val flow: Flow<RecentChatViewModel.ChannelListViewModelState>,
) : Flow<RecentChatViewModel.ChannelListUiState> {
    /**
     * Each collect starts a fresh collection of flow, mapping every state in order.
     */
    override suspend fun collect(collector: FlowCollector<RecentChatViewModel.ChannelListUiState>) {
        flow.collect { state ->
            collector.emit(state.toUiState())
        }
    }
}
