/*
 * Turns a filter tree into a nested map document with dollar-prefixed operator keys. Combinators
 * holding lists convert each child recursively, while field cases key the entry by a() and store
 * b() either as-is or inside a one-entry operator map.
 */
package app.data.filter

import Dd.a_2
import Dd.b_2
import Dd.d_2
import Dd.e_2
import Dd.f_2
import Dd.g_2
import Dd.h_2
import Dd.i_2
import Dd.j_2
import Dd.k_2
import Dd.l_2
import Dd.m_2
import Dd.n_2
import Dd.o_2
import Dd.p
import Dd.q_2
import Dd.r_2
import Dd.s_2

fun h_2.toFilterDocument(): Map<String, Any?> {
    // With no else branch, every subtype of h_2 must be listed here, and the last two branches
    // return whole maps early instead of one pair.
    val pair: Pair<String, Any?> = when (val fltr = this@toFilterDocument) {
        is a_2 -> "\$and" to fltr.a().map { it.toFilterDocument() }
        is s_2 -> "\$or" to fltr.a().map { it.toFilterDocument() }
        is o_2 -> "\$nor" to fltr.a().map { it.toFilterDocument() }
        is g_2 -> fltr.a() to mapOf("\$exists" to true)
        is q_2 -> fltr.a() to mapOf("\$exists" to false)
        is f_2 -> fltr.a() to fltr.b()
        is p -> fltr.a() to mapOf("\$ne" to fltr.b())
        is d_2 -> fltr.a() to mapOf("\$contains" to fltr.b())
        is i_2 -> fltr.a() to mapOf("\$gt" to fltr.b())
        is j_2 -> fltr.a() to mapOf("\$gte" to fltr.b())
        is l_2 -> fltr.a() to mapOf("\$lt" to fltr.b())
        is m_2 -> fltr.a() to mapOf("\$lte" to fltr.b())
        is k_2 -> fltr.a() to mapOf("\$in" to fltr.b())
        is r_2 -> fltr.a() to mapOf("\$nin" to fltr.b())
        is b_2 -> fltr.a() to mapOf("\$autocomplete" to fltr.b())
        is e_2 -> return mapOf("distinct" to true, "members" to fltr.a())
        is n_2 -> return mapOf()
    }
    // For example, an i_2 with a() "age" and b() 3 gives {"age": {"$gt": 3}}.
    return mapOf(pair)
}
