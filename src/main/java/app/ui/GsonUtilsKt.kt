/*
 * Serializes any receiver to JSON with a new default Gson instance.
 */
package app.ui

import com.google.gson.Gson

fun <T> T.toJson(): String{
    return Gson().toJson(this)
}
