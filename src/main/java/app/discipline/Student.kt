/*
 * Student id from "_id" and a status; both default to empty strings rather than null.
 */
package app.discipline

import com.google.gson.annotations.SerializedName

data class Student(
    @SerializedName("_id")
    val id : String?  = "",
    val status : String?  = ""
)
