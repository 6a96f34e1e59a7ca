/*
 * Lists the units a score can be shown in; rubrics default to MARK.
 */
package pelvito

enum class ScoreUnitType {
    MARK, POINTS, PERCENT
}
