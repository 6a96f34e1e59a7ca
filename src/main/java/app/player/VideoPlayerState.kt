/*
 * Immutable player screen state: a loading flag that starts true, plus a title.
 */
package app.player

data class VideoPlayerState(
    val isLoading: Boolean = true,
    val title : String = ""
)
