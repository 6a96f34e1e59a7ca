/*
 * Request body listing file URLs, defaulting to an empty list.
 */
package app.discipline

data class UnsignedUrlRequestModel(
    val fileUrls: ArrayList<String>? = arrayListOf()
)
