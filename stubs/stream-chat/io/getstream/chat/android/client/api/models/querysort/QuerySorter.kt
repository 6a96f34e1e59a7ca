// Stand-in for the Stream chat SDK's query sort (the SDK is not served): an ordering of query results.
package io.getstream.chat.android.client.api.models.querysort

interface QuerySorter<T : Any> {
    /** Orders objects whose field values [field] gives. */
    fun comparator(field: (T, String) -> Any?): Comparator<T>
}
