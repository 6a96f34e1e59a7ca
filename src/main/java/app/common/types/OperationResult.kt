/*
 * Two-valued outcome of an operation: Success or Failure.
 */
package app.common.types

enum class OperationResult {
    Success,
    Failure
}
