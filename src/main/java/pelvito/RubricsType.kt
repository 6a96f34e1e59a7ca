/*
 * Three rubric scopes: assignment-wide, per prompt, or none at all.
 */
package pelvito

enum class RubricsType {
    ASSIGNMENT_LEVEL,
    PROMPT_LEVEL,
    NO_RUBRICS
}
