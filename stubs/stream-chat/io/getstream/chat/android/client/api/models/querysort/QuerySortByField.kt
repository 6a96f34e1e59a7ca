// Stand-in for the Stream chat SDK's sort by named fields (the SDK is not served): only what the app uses.
package io.getstream.chat.android.client.api.models.querysort

class QuerySortByField<T : Any> private constructor(
    private val fields: List<Pair<String, Boolean>>, // field name, ascending
) : QuerySorter<T> {
    constructor() : this(emptyList())

    fun asc(fieldName: String): QuerySortByField<T> = QuerySortByField(fields + (fieldName to true))
    fun desc(fieldName: String): QuerySortByField<T> = QuerySortByField(fields + (fieldName to false))

    // Missing values sort last in either direction.
    override fun comparator(field: (T, String) -> Any?): Comparator<T> = Comparator { a, b ->
        for ((name, ascending) in fields) {
            val x = field(a, name)
            val y = field(b, name)
            val c = when {
                x == null && y == null -> 0
                x == null -> return@Comparator 1
                y == null -> return@Comparator -1
                else -> compareValues(x as? Comparable<Any>, y as? Comparable<Any>)
            }
            if (c != 0) return@Comparator if (ascending) c else -c
        }
        0
    }

    companion object {
        fun <T : Any> ascByName(fieldName: String): QuerySortByField<T> = QuerySortByField<T>().asc(fieldName)
        fun <T : Any> descByName(fieldName: String): QuerySortByField<T> = QuerySortByField<T>().desc(fieldName)
    }
}
