package pelvito

/**
 * Where the student is with an assignment; the names are the strings parseAssignmentStatus reads.
 */
enum class AssignmentStatusType {
    START_ASSIGNMENT,
    SUBMITTED_ASSIGNMENT,
    COMPLETED_ASSIGNMENT
}
