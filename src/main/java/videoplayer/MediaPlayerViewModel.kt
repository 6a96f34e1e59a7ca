/*
 * Holds the player screen's state. A private mutable flow starts in loading and is exposed as the
 * mapped, read-only uiState. Header and URL properties are filled from the launching intent.
 * handleIntent must run to populate them, and it ends by clearing the loading flag, which is what
 * moves the screen off its spinner.
 */
package videoplayer

import android.content.Intent
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.preferences.AppPreferences
import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class MediaPlayerViewModel(private val preferenceManager: AppPreferences) : BaseViewModel() {
    private val mutableState =
        MutableStateFlow(
            value = MediaPlayerViewModelState(
                isLoading = true,
            )
        )

    /**
     * Started eagerly, so the mapped value stays current from creation. initialValue converts the
     * starting state so collectors see isLoading = true at once.
     */
    val uiState = mutableState
        .map(MediaPlayerViewModelState::toUiModel)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = mutableState.value.toUiModel()
        )

    private var assignmentId: String = ""
    var assignmentTitle: String = ""
        private set
    var courseName: String = ""
        private set
    var category: String = ""
        private set
    var subjectName: String = ""
        private set
    var videoUrl: String = ""
        private set
    /**
     * handleIntent does not set this, so it keeps its default of true.
     */
    var isPlayable: Boolean = true
        private set

    private fun clearLoading() {
        // update applies the copy atomically, so a concurrent change to other fields is not lost.
        mutableState.update {
            it.copy(
                isLoading = false
            )
        }
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)

        // Missing extras become empty strings, so every field is non-null afterwards.
        assignmentId = intent.getStringExtra("key_assignment_id").orEmpty()
        assignmentTitle =
            intent.getStringExtra("key_assignment_title").orEmpty()
        courseName = intent.getStringExtra("key_assignment_course").orEmpty()
        subjectName =
            intent.getStringExtra("key_assignment_subjectName")
                .orEmpty()
        category =
            intent.getStringExtra("key_assignment_category")
                .orEmpty()
        videoUrl = intent.getStringExtra("extra.url").orEmpty()
        Log.e("videoUrl","msg: " +videoUrl)
        // Runs last, so uiState leaves loading only after every field above is assigned.
        clearLoading()
    }
}
