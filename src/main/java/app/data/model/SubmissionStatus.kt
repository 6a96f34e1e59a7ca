/*
 * Submission statuses whose values mix cases, such as "submitted" but "Draft" and "Resubmitted".
 */
package app.data.model

enum class SubmissionStatus(val value: String){
    SUBMITTED("submitted"),
    RELEASED("released"),
    DRAFT("Draft"),
    PENDING("pending"),
    RESUBMITTED("Resubmitted"),
}
