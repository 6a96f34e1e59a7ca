package app.chat2

import android.util.Log

import Be.b_2
import Jd.a_2

import io.getstream.chat.android.client.models.Message

/**
 * Every send result is logged at error level, whatever its outcome.
 */
internal object MessageSendCallback: a_2.a_3<Message> {
    override fun a(result: b_2<Message>) {
        Log.e("result"," msg:${result.d()}")
    }
}
