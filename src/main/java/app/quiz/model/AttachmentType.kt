/*
 * Lists the three media kinds an attachment can be.
 */
package app.quiz.model

enum class AttachmentType {
    IMAGE,AUDIO,VIDEO
}
