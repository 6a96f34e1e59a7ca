// Stand-in for the Stream chat SDK's Call (the SDK is not served): a request against the stand-in client's
// in-memory state. execute() runs it on the calling thread; enqueue() runs it and hands the result to the
// callback on the main thread, as the SDK does; await() runs it from a coroutine.
package io.getstream.chat.android.client.call

import android.os.Handler
import android.os.Looper
import io.getstream.chat.android.client.errors.ChatError
import io.getstream.chat.android.client.utils.Result

interface Call<T : Any> {
    fun execute(): Result<T>
    fun enqueue(callback: Callback<T>)
    fun enqueue() = enqueue { }
    fun cancel()
    suspend fun await(): Result<T> = execute()

    fun interface Callback<T : Any> {
        fun onResult(result: Result<T>)
    }
}

/** A call whose work is [block]; a thrown exception becomes an error result. */
internal class LocalCall<T : Any>(private val block: () -> T) : Call<T> {
    @Volatile private var canceled = false

    override fun execute(): Result<T> = try {
        Result(block())
    } catch (e: Exception) {
        Result(ChatError(e.message, e))
    }

    override fun enqueue(callback: Call.Callback<T>) {
        val result = execute()
        Handler(Looper.getMainLooper()).post { if (!canceled) callback.onResult(result) }
    }

    override fun cancel() {
        canceled = true
    }
}
