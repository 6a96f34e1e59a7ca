package app.chat

import com.zalvario.module.lecture.data.model.ChatAttachmentResponse
import com.zalvario.module.lecture.data.model.GetProfileList
import com.zalvario.module.lecture.data.model.RecentChatChannelList
import com.zalvario.module.lecture.ui.newChatScreen.recentChat.GetJoinRoom
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import org.json.JSONTokener
import app.ui.base.BaseViewModel

class ChannelMessageViewModel : BaseViewModel() {

    private inner class ResetUploadStateAction(private val viewModel: ChannelMessageViewModel) : () -> Unit {
        override fun invoke() {
            viewModel._viewState.update { s ->
                s.copy(isLoading = true)
            }
        }
    }

    private inner class ClearLoadingAction(private val viewModel: ChannelMessageViewModel) : () -> Unit {
        override fun invoke() {
            viewModel._viewState.update { s ->
                s.copy(isLoading = true)
            }
        }
    }

    private inner class UpdateProgressAction(private val viewModel: ChannelMessageViewModel) : (Float) -> Unit {
        override fun invoke(updateProgress: Float) {
            viewModel._viewState.update { s ->
                s.copy(isLoading = true)
            }
        }
    }

    private inner class UploadFailedAction(private val viewModel: ChannelMessageViewModel) : (String) -> Unit {
        override fun invoke(onUploadError: String) {
            viewModel._viewState.update { s ->
                s.copy(isLoading = true)
            }
            viewModel.handleErrorFound("upload failed")
        }
    }

    // Maps each view state emitted by the source to its UI state.
    private inner class MappedFlow(
        private val source: Flow<ChannelMessageViewState>
    ) : Flow<ChannelMessageUiState> {
        /**
         * Each collection re-collects the source, so every collector gets its own mapped stream.
         */
        override suspend fun collect(collector: FlowCollector<ChannelMessageUiState>) {
            val mapping = MappedFlowCollector(collector)
            source.collect(mapping)
        }
    }

    private inner class MappedFlowCollector(
        private val collector: FlowCollector<ChannelMessageUiState>
    ) : FlowCollector<ChannelMessageViewState> {
        override suspend fun emit(value: ChannelMessageViewState) {
            collector.emit(value.toContent())
        }
    }

    private inner class UploadDocumentCallback(
        private val viewModel: ChannelMessageViewModel,
        private val fileName: String
    ) {
        suspend operator fun invoke(response: ChatAttachmentResponse?) {
            android.util.Log.e("checkUrlList", "123${response?.getData()}")
            // A null response and a false status both take the failure path; loading is cleared in
            // either case before any error is reported.
            if (response != null && response.getStatus()) {
                // Assumes the first data element is a String; any other value makes this cast
                // throw.
                viewModel.setInstituteId(response.getData().get(0) as String)
                viewModel.setSelectedTab(fileName)

                viewModel._viewState.update { s ->
                    s.copy(
                        isLoading = false,
                        lastUpdated = System.currentTimeMillis()
                    )
                }
            } else {
                viewModel._viewState.update { s ->
                    s.copy(
                        isLoading = false,
                        lastUpdated = System.currentTimeMillis()
                    )
                }
                viewModel.handleErrorFound(message = "upload failed")
            }
        }
    }

    /**
     * Requests pages of 25 channels.
     */
    private suspend fun getChannelRequestList(search: String, page: Int, key: String): Result<RecentChatChannelList> {
        var result: RecentChatChannelList? = getRepository().getRecentChannelList(
            search,
            page,
            25,
            key,
            forwardSearchKey,
            getFirstName().getUserId(),
            requestType.toString(),
            null
        )

        // Always a success: a null repository result yields a list whose fields are all null.
        return Result.success(
            RecentChatChannelList(
                statusCode = result?.getStatusCode(),
                status = result?.getStatus(),
                message = result?.getMessage(),
                data = result?.getData()
            )
        )
    }

    private suspend fun getChannelMedia(page: Int, search: String): Result<GetProfileList> {
        // Requests pages of 20 items, limited to "attachments".
        var result: GetProfileList? = getRepository().getProfileList(
            getSelectedChannel()?.getChannelId(),
            page,
            20,
            "attachments",
            search
        )
        return Result.success(
            GetProfileList(
                statusCode = result?.getStatusCode(),
                status = result?.getStatus(),
                message = result?.getMessage(),
                data = result?.getData()
            )
        )
    }

    private suspend fun eminJoinRoom(roomData: String) {
        // Socket emits are made on the main dispatcher, like the join-room handling below.
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
            getSocket()?.emit("join-room", roomData)
        }
    }

    private suspend fun getJoinRoom(args: Array<Any>) {
        withContext(Dispatchers.Main) {
            // An empty args array, unparsable JSON or a Gson mapping error is logged here and
            // swallowed, leaving joinRooms at its previous value.
            try {
                val data: String = args[0].toString()
                android.util.Log.d("TAG", "Base : $data")
                // The payload is parsed and re-serialised so Gson always receives JSON text,
                // whatever object type args[0] holds.
                val jsonObject = JSONTokener(data).nextValue()
                val jsonStr = jsonObject.toString()
                android.util.Log.d("TAG", "GetTotalMessageWithSocket1234: $jsonStr")
                var objectObj = Gson().fromJson(jsonStr, GetJoinRoom::class.java)
                joinRooms = objectObj

                // joinRooms is replaced before this check, so it holds the latest parsed payload
                // even when the event is not "join-room" and nothing else runs.
                if (joinRooms.getEvent() == "join-room") {
                    // Only an explicit false counts as a failure; a null status falls through to
                    // onReadMsgProxy().
                    if (joinRooms.getStatus() == false) {
                        onJoinRoomFailed()
                    } else {
                        onReadMsgProxy()
                    }
                }
            } catch (e: Exception) {
                android.util.Log.e("BaseActivity", "call: ", e)
            }
        }
    }
}
