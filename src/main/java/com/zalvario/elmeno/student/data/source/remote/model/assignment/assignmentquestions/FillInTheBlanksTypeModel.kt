/*
 * Gson reads a fill-in-the-blanks question here with case and option flags; answers and options
 * are nested lists, so JSON [["a","b"],["c"]] gives two inner lists.
 */
package com.zalvario.elmeno.student.data.source.remote.model.assignment.assignmentquestions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class FillInTheBlanksTypeModel(
    @c_2("isCaseSensitive")
    val isCaseSensitive: Boolean? = null,
    @c_2("showOptionsToSelect")
    val showOptionsToSelect: Boolean? = null,
    @c_2("answers")
    val answers: List<List<String>>? = null,
    @c_2("options")
    val options: List<List<String>>? = null,
    @c_2("_id")
    val id: String? = null,
    @c_2("attachments")
    val attachments: List<AttachmentModel>? = null
)
