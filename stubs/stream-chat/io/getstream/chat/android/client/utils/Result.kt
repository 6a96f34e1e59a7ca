// Stand-in for the Stream chat SDK's call result (the SDK is not served): either data or an error.
package io.getstream.chat.android.client.utils

import io.getstream.chat.android.client.errors.ChatError

class Result<T : Any> private constructor(private val value: T?, private val chatError: ChatError?) {
    constructor(value: T) : this(value, null)
    constructor(error: ChatError) : this(null, error)

    val isSuccess: Boolean get() = chatError == null
    val isError: Boolean get() = chatError != null

    /** The data; throws when this is an error. */
    fun data(): T = value ?: throw IllegalStateException("Result is an error: $chatError")

    /** The error; throws when this is a success. */
    fun error(): ChatError = chatError ?: throw IllegalStateException("Result is a success: $value")

    override fun toString(): String = if (isSuccess) "Result(data=$value)" else "Result(error=$chatError)"
}
