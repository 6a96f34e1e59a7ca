package app.player

import android.content.Intent
import android.util.Log
import app.ui.base.BaseViewModel
import app.ui.util.orDefault
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import S1.F_2
import S1.w_2

class VideoPlayerViewModel(val player: F_2) : BaseViewModel() {

    private var mutableState = MutableStateFlow(VideoPlayerState())

    val state = mutableState.asStateFlow()

    init {
        player.j()
    }

    private fun loadVideo(url : String?, name: String?) {
        Log.e("videoUri","video Uri : $url")
        player.run {
            d0(w_2.b(url.orDefault()))
            u(true)
        }
        // isLoading turns false right after the player calls, even when the url extra was missing.
        mutableState.update { state ->
            state.copy(isLoading = false, title = name.orDefault())
        }
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        // Either extra may be absent, so loadVideo takes both as nullable.
        loadVideo(intent.getStringExtra("extra.url"), intent.getStringExtra("extra.title"))
    }


    override fun onCleared() {
        super.onCleared()
        // The player is passed in, so it is only handed player.a() here, after the base cleanup.
        player.a()
    }
}
