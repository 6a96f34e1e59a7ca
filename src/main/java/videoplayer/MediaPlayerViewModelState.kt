/*
 * Holds the view model's internal state with defaults. lastUpdated defaults to the clock time at
 * construction, and toUiModel copies each field unchanged into MediaPlayerUiModel.
 */
package videoplayer

data class MediaPlayerViewModelState(
    val isLoading: Boolean? = false,
    val isSubmitLoading: Boolean? = false,
    val isShowLastItem: Boolean? = false,
    val lastUpdated: Long? = System.currentTimeMillis()
) {
    /**
     * A field-for-field copy. copy() in clearLoading keeps the earlier lastUpdated, because the
     * default applies only when an instance is constructed without that value.
     */
    fun toUiModel(): MediaPlayerUiModel {
        return MediaPlayerUiModel(
            isLoading = isLoading,
            isSubmitLoading = isSubmitLoading,
            isShowLastItem = isShowLastItem,
            lastUpdated = lastUpdated
        )
    }

}
