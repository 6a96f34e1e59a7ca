package app.chat

import android.util.Log

import com.zalvario.module.lecture.ui.newChatScreen.recentChat.GetBlockChat
import com.zalvario.module.lecture.ui.newChatScreen.recentChat.GetDeleteMsg
import com.zalvario.module.lecture.ui.newChatScreen.recentChat.GetSingleReceiveMsg
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

import org.json.JSONTokener

class ChannelMessageViewModel {


    /**
     * Everything below runs on the main thread. The outer IO context does no work of its own
     * before switching.
     */
    private suspend fun getMessageWithSocket(args: Array<Any?>) {
        withContext(Dispatchers.IO){
            withContext(Dispatchers.Main) {

                try {
                    val base = args[0].toString()
                    Log.d("TAG", "Base : $base")
                    val json = JSONTokener(base).nextValue().toString()
                    Log.d("TAG", "GetTotalMessageWithSocket1234: $json")
                    channelSingleMessageList =
                        Gson().fromJson(
                            json,
                            GetSingleReceiveMsg::class.java
                        )
                    // Events other than these three are parsed and then ignored.
                    when (channelSingleMessageList.event) {

                        "user_block/unblock" -> {
                            getBlock =
                                Gson().fromJson(
                                    json,
                                    GetBlockChat::class.java
                                )


                            // Set on every branch. It becomes the input-blocked flag shown for the
                            // open channel.
                            var updatedBlocked: Boolean


                            if (selectedChannel?.channelType == "private") {
                                val targetMember =
                                    selectedChannel?.members?.find { it?.userId == getBlock.data.memberId }
                                // This mutates the member in place, so the check below already
                                // sees the new value.
                                targetMember?.isBlocked = getBlock.data.block
                                // A private chat stays blocked while any of its members is blocked
                                if (!selectedChannel?.members.isNullOrEmpty()) {
                                    val anybody: Boolean =
                                        selectedChannel?.members?.any { anyB -> anyB?.isBlocked == true } == true
                                    updatedBlocked = anybody
                                } else {
                                    // With no member list, the event's own flag decides.
                                    updatedBlocked = getBlock.data.block
                                }
                            } else {
                                // In non-private channels, only an event about the current user
                                // can block input. An event about anyone else clears the flag.
                                updatedBlocked = if (userSession.getUserId() == getBlock.data.memberId) {
                                    getBlock.data.block
                                }else{
                                    false
                                }
                            }

                            if(selectedChannel?.channelType != "private"){
                                _messagesFlow.value.channelMembers.firstOrNull { it?.userId == getBlock.data.memberId }?.isBlocked = getBlock.data.block


                                _messagesFlow.value.channelMemberStudents.firstOrNull { it?.userId == getBlock.data.memberId }?.isBlocked = getBlock.data.block

                                // The member lists are the same instances, mutated in place. The
                                // fresh isUpdated timestamp is what makes the new state unequal to
                                // the old one, so it is emitted.
                                _uiState.update {
                                    it.copy(
                                        isSearchOpen = false,
                                        isUpdated = System.currentTimeMillis(),
                                        ChannelMembers = _messagesFlow.value.channelMembers,

                                        ChannelMemberStudents = _messagesFlow.value.channelMemberStudents,

                                        )
                                }
                            }

                            _uiState.update {
                                it.copy(
                                    isSearchOpen = false,
                                    isUpdated = System.currentTimeMillis(),
                                    isBlockCheck = updatedBlocked
                                )
                            }
                        }

                        "msg_deleted" -> {
                            deleteMsg =
                                Gson().fromJson(
                                    json,
                                    GetDeleteMsg::class.java
                                )

                            // An id not in the list gives -1, so removeAt throws and the catch
                            // below drops the event.
                            var pos: Int = _messagesFlow.value.channelMessageItems.indexOfFirst {
                                it?.id == deleteMsg.data.msgId
                            }
                            // A delete-for-me is applied only on the deleting user's side. Other
                            // deletes remove the message for everyone.
                            if (deleteMsg.data.deleteForMe) {
                                if (userSession.getUserId() == deleteMsg.data.userId) {
                                    _messagesFlow.value.channelMessageItems.removeAt(
                                        pos
                                    )
                                }
                            } else {
                                _messagesFlow.value.channelMessageItems.removeAt(pos)
                            }
                            _uiState.update {
                                it.copy(
                                    isSearchOpen = false,
                                    isUpdated = System.currentTimeMillis()
                                )
                            }

                        }

                        "msg_created" -> {
                            // The message may be null and is appended as is.
                            messageItems.add(channelSingleMessageList.data?.msg)
                            onReadMsgProxy()
                            _uiState.update {
                                it.copy(
                                    isUpdated = System.currentTimeMillis(),
                                    Messages = messageItems
                                )
                            }
                        }

                    }

                } catch (e: Exception) {
                    // Any parse failure or bad index drops the event, leaving the UI state
                    // untouched.
                    Log.e("BaseActivity", "call: ", e)
                }

            }
        }
    }
}
