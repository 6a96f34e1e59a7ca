// Stand-in for the Stream chat SDK's query filters (the SDK is not served): the filter kinds the app builds,
// each able to test an object's fields so the stand-in client can answer queries from its in-memory state.
package io.getstream.chat.android.client.api.models

sealed class FilterObject {
    /** True when the object whose field values [field] gives passes this filter. */
    internal abstract fun test(field: (String) -> Any?): Boolean
}

class AndFilterObject internal constructor(val filterObjects: Set<FilterObject>) : FilterObject() {
    override fun test(field: (String) -> Any?) = filterObjects.all { it.test(field) }
}

class EqualsFilterObject internal constructor(val fieldName: String, val value: Any) : FilterObject() {
    override fun test(field: (String) -> Any?) = field(fieldName).let { v ->
        if (v is Collection<*>) v.any { sameValue(it, value) } else sameValue(v, value)
    }
}

class InFilterObject internal constructor(val fieldName: String, val values: Set<Any>) : FilterObject() {
    override fun test(field: (String) -> Any?) = field(fieldName).let { v ->
        if (v is Collection<*>) v.any { e -> values.any { sameValue(e, it) } } else values.any { sameValue(v, it) }
    }
}

object NeutralFilterObject : FilterObject() {
    override fun test(field: (String) -> Any?) = true
}

// Numbers compare by value (JSON data keeps numbers as Double, callers pass Int), the rest by equality.
private fun sameValue(a: Any?, b: Any?): Boolean =
    if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b
