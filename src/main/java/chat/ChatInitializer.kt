package chat

import android.content.Context
import android.util.Log
import app.preferences.AppPreferences
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.User

/**
 * Sets up the chat client and connects the signed-in student as the chat user, with the chat key and
 * the chat token that login stored in the preferences.
 */
class ChatInitializer(
    private val context: Context,
    private val preferences: AppPreferences
) {

    fun isInitialized(): Boolean = ChatClient.isInitialized

    /** Builds the chat client with the stored chat key once. */
    fun initialize() {
        if (!ChatClient.isInitialized) {
            ChatClient.Builder(preferences.chatKey.orEmpty(), context.applicationContext ?: context).build()
        }
    }

    /** True when the client is set up and a chat user is connected. */
    fun isUserSet(): Boolean = ChatClient.isInitialized && ChatClient.instance().getCurrentUser() != null

    fun isReady(): Boolean = isUserSet()

    /** Connects the stored student with the stored chat token; nothing happens without both. */
    fun connect() {
        initialize()
        val userId = preferences.studentId
        val token = preferences.streamChatToken
        if (userId.isNullOrEmpty() || token.isNullOrEmpty()) {
            Log.e("ChatInitializer", "connect: no chat user or token stored")
            return
        }
        val user = User(id = userId, name = preferences.userName.orEmpty())
        ChatClient.instance().connectUser(user, token).enqueue { result ->
            if (result.isError) Log.e("ChatInitializer", "connect: ${result.error().message}")
        }
    }

    fun disconnect() {
        if (ChatClient.isInitialized) ChatClient.instance().disconnect(false).enqueue()
    }
}
