/*
 * Pairs each submission status with the lowercase string held in value.
 */
package pelvito

enum class SubmissionStatus(val value: String) {
    PENDING("pending"),
    SUBMIT("submitted")
}
