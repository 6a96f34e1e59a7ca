package pelvito

/**
 * Assignment instructions card: course and assignment header, description, session units,
 * CLO/SLO labels, instruction attachments and the rubric name.
 */
data class AssignmentInstructionsUiModel(
    val courseId: String? = null,
    val courseVersion: String? = null,
    val courseName: String = "",
    val year: String? = null,
    val levelName: String? = null,
    val assignmentTitle: String? = null,
    val subjectName: String? = null,
    val attemptsRemaining: Int? = null,
    val description: CharSequence? = null,
    val instruction: CharSequence? = null,
    val sessionUnits: List<SessionUnitUiModel> = emptyList(),
    val instructionsLabel: String? = null,
    val attachments: List<InstructionAttachmentUiModel> = emptyList(),
    val rubrics: String? = null
)
