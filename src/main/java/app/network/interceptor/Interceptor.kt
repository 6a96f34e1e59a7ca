/*
 * Suspending hook that reads a chain's request and response to produce an optional attachment.
 */
package app.network.interceptor

import app.network.data.CategoryItem
import app.network.model.Attachment2
import app.network.model.Response

interface Interceptor {
    interface Chain {
        fun request(): CategoryItem?
        fun response(): Response?
    }

    suspend fun intercept(chain: Chain): Attachment2?
}
