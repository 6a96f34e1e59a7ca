/*
 * Receives the result of each queued send and only logs it at error level, whether it succeeded or
 * failed.
 */
package app.chat2

import android.util.Log

import io.getstream.chat.android.client.call.Call as a_2
import io.getstream.chat.android.client.utils.Result as b_2

import io.getstream.chat.android.client.models.Message

internal object MessageSendCallback: a_2.Callback<Message> {
    override fun onResult(result: b_2<Message>) {
        Log.e("result"," msg:${result}")
    }
}
