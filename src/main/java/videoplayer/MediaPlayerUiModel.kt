/*
 * Carries the screen flags to the UI, copied one-to-one from MediaPlayerViewModelState.
 */
package videoplayer

data class MediaPlayerUiModel(
    val isLoading: Boolean?,
    val isSubmitLoading: Boolean?,
    val isShowLastItem: Boolean?,
    val lastUpdated: Long?,
)
