package pelvito

/**
 * What the assignment screen's bottom sheet shows.
 */
enum class AssignmentSheet {
    DOCUMENT_UPLOAD, ASSIGNMENT_INSTRUCTIONS, PROMPT_INSTRUCTIONS
}
