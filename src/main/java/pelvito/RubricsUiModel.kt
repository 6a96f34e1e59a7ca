/*
 * Holds a rubric's display name, total and scored points, and score unit.
 */
package pelvito

data class RubricsUiModel(
    val rubricsName: String? = "",
    val totalPoint: String? = "",
    val scoredPoint: String? = "",
    val scoreUnitType: ScoreUnitType = ScoreUnitType.MARK
)
