/*
 * Holds one rubric criterion's id, name and selection flag.
 */
package rubrics

data class CriteriaModel(
    val rubricId: String?,
    val name: String?,
    var isSelected: Boolean?
)
