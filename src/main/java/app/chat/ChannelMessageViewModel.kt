package app.chat

import android.util.Log
import app.ui.toJson2
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import recentchat.ChannelUiList

class ChannelMessageViewModel{

    /**
     * Subclassing TypeToken keeps the generic type ChannelUiList at runtime so Gson can
     * deserialize into it.
     */
    class StateTypeToken : TypeToken<ChannelUiList>()

    private suspend fun connectAndLog() {
        /**
         * Joining the room is done on the main dispatcher, whatever context the caller runs in.
         */
        withContext(Dispatchers.Main){
            emitJoinRoomProxy(this@ChannelMessageViewModel)
            Log.e("chatActivities", "connected")
        }
    }

    private suspend fun connectErrorAndLog(args: Array<Any>) {
        withContext(Dispatchers.Main){
            Log.e("ChatActivity", "msg: ${args.toJson2()}")
        }
    }

    private suspend fun disconnectAndLog() {
        withContext(Dispatchers.Main){
            Log.i("ChatActivity", "disconnected")
        }
    }

    private suspend fun CoroutineScope.tabItemSelected(it: Int?) {
        // Reset paging and clear the current messages before loading the selected tab
        async {
            setChannelPage(this@ChannelMessageViewModel, 1)
            setMessagePage(this@ChannelMessageViewModel, 1)
            getChannelListPager(this@ChannelMessageViewModel).reset()
            getMessagesFlow().value.getChannelMessageItems().clear()
        }.await()
        // Tab 0 requests "all"/"courseChat", 1 "staff"/"allChat", 2 "student"/"allChat". Null or
        // any other index only gets the reset above.
        when (it) {
            0 -> {
                getUiState().update { state ->
                    state.copy(
                        loading = true,
                    )
                }
                proxyUpdateNames(this@ChannelMessageViewModel, "all", "courseChat")
            }
            1 -> {
                getUiState().update { state ->
                    state.copy(
                        loading = true,
                    )
                }
                proxyUpdateNames(this@ChannelMessageViewModel, "staff", "allChat")
            }
            2 -> {
                getUiState().update { state ->
                    state.copy(
                        loading = true,
                    )
                }
                proxyUpdateNames(this@ChannelMessageViewModel, "student", "allChat")
            }
            else -> {}
        }
    }

    private suspend fun tabSelection(it: Int?) {
        val uiState = getUiState()
        when (it) {
            0 -> {
                uiState.update { state ->
                    state.copy(loading = true)
                }
                val profileList =
                    getRepository().getProfileList(getSelectedChannel()?.id, 1, 20, "participants", null)
                if (profileList?.status == true) {
                    val chatMemberList = profileList.data?.participants.toChatMembers()

                    // An empty result keeps the previous participant and admin lists. Roles other
                    // than "student" or "staff" go into neither list.
                    if (chatMemberList?.isNotEmpty() == true) {
                        val participantList = chatMemberList.filter { it?.role == "student" }.toList()
                        val adminList = chatMemberList.filter { it?.role == "staff" }.toList()
                        setParticipantList(participantList)
                        setAdminList(adminList)
                    }

                    uiState.update { state ->
                        state.copy(
                            loading = false,
                            refreshState = System.currentTimeMillis(),
                            groupItems=  getGroupItems(),
                            chatItems = getChatItems()
                        )
                    }
                } else {
                    uiState.update { state ->
                        state.copy(
                            loading = false,
                            refreshState = System.currentTimeMillis()
                        )
                    }
                }
            }
            else -> {
                // Every index other than 0, including null, loads attachments, without first
                // setting loading.
                val profileList =
                    getRepository().getProfileList(getSelectedChannel()?.id, 1, 20, "attachments", null)
                if (profileList?.status == true) {
                    val attachmentItems = profileList.data?.attachments.toAttachmentItems()
                    uiState.update { state ->
                        state.copy(
                            loading = false,
                            attachmentItems = attachmentItems,
                            refreshState = System.currentTimeMillis()
                        )
                    }
                } else {
                    uiState.update { state ->
                        state.copy(
                            loading = false,
                            refreshState = System.currentTimeMillis()
                        )
                    }
                }
            }
        }
        // This runs after either branch, so loading always ends false and tabIndex is set even
        // when the request failed.
        uiState.update { state ->
            state.copy(
                loading = false,
                tabIndex = it
            )
        }
    }

}
