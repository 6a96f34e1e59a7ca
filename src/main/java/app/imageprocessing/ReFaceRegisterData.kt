/*
 * Holds an image string together with its descriptor string, both required.
 */
package app.imageprocessing

data class ReFaceRegisterData(
    val image: String,
    val descriptor: String,
)
