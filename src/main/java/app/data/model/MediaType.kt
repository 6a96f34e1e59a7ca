/*
 * Media type constants with lowercase values; DOCUMENT's value is "file".
 */
package app.data.model

enum class MediaType(val value: String){
    IMAGE("image"),
    VIDEO("video"),
    AUDIO("audio"),
    ANY("any"),
    DOCUMENT("file"),
    URL("url"),
}
