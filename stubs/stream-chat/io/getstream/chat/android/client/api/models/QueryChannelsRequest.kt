// Stand-in for the Stream chat SDK's channel query (the SDK is not served): only what the app uses.
package io.getstream.chat.android.client.api.models

import io.getstream.chat.android.client.api.models.querysort.QuerySorter
import io.getstream.chat.android.client.models.Channel

data class QueryChannelsRequest(
    val filter: FilterObject,
    val offset: Int = 0,
    val limit: Int,
    val querySort: QuerySorter<Channel>,
    val messageLimit: Int = 0,
    val memberLimit: Int = 1,
)
