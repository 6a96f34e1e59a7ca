/*
 * Enumerates three submission dialog kinds: SUCCESS, DRAFT and CONFIRM.
 */
package pelvito

enum class SubmissionDialogType {
    SUCCESS, DRAFT, CONFIRM
}
