package com.zalvario.elmeno.student.data.source.remote.model.assignment.getassignment

import androidx.annotation.Keep

/**
 * dormeVia is nullable even though it has a default, so callers must still handle null.
 * Only the three fields with defaults may be omitted from a Kotlin constructor call.
 */
@Keep
data class Basic(
    val category: Category,
    val description: String,
    val evaluation: Evaluation,
    val gradeAs: String,
    val instructionAttachment: List<InstructionAttachment> = listOf(),
    val isGroupProject: Boolean,
    val prompts: ArrayList<String>,
    val scoreUnit: String,
    val scoringType: String,
    val sessionUnit: ArrayList<SessionUnit> = arrayListOf(),
    val taxonomy: ArrayList<Any>,
    val title: String,
    val totalAttempts: Int,
    val totalScore: Double,
    val type: String,
    val dormeVia: DormeVia? = DormeVia()
)
