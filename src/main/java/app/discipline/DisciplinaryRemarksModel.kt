/*
 * Wraps a list of student disciplinary remarks with an optional total count.
 */
package app.discipline

data class DisciplinaryRemarksModel(
   val studentDisciplinaryRemarks : List<StudentDisciplinaryRemark>? = emptyList(),
   val totalCount : Int? = null
)
