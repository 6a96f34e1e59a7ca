// Stand-in for the Stream chat SDK's Call (the SDK is not served): a request of the stand-in client to the chat
// server. execute() runs it on the calling thread; enqueue() queues it behind the calls enqueued before it (one at
// a time, so that connecting comes before what follows) and hands the result to the callback on the main thread, as
// the SDK does; await() runs it from a coroutine.
package io.getstream.chat.android.client.call

import android.os.Handler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import android.os.Looper
import io.getstream.chat.android.client.errors.ChatError
import io.getstream.chat.android.client.utils.Result

interface Call<T : Any> {
    fun execute(): Result<T>
    fun enqueue(callback: Callback<T>)
    fun enqueue() = enqueue { }
    fun cancel()
    suspend fun await(): Result<T> = withContext(Dispatchers.IO) { execute() }

    fun interface Callback<T : Any> {
        fun onResult(result: Result<T>)
    }
}

/** A call whose work is [block]; a thrown exception becomes an error result. */
internal class ServerCall<T : Any>(private val block: () -> T) : Call<T> {
    @Volatile private var canceled = false

    override fun execute(): Result<T> = try {
        Result(block())
    } catch (e: Exception) {
        Result(ChatError(e.message, e))
    }

    override fun enqueue(callback: Call.Callback<T>) {
        queue.execute {
            val result = execute()
            Handler(Looper.getMainLooper()).post { if (!canceled) callback.onResult(result) }
        }
    }

    override fun cancel() {
        canceled = true
    }

    private companion object {
        val queue: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "chat-calls").apply { isDaemon = true } }
    }
}
