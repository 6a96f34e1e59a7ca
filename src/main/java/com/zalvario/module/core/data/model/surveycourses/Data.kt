/*
 * Gson wrapper for the data object; courses stays null when the key is absent.
 */
package com.zalvario.module.core.data.model.surveycourses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Data {
    @SerializedName("courses")
    var courses: ArrayList<Course>? = null

}
