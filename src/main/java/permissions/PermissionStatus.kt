/*
 * Models a permission as granted, or as denied with a rationale flag.
 */
package permissions

/**
 * Because it is sealed, when expressions over a status can cover both cases without an else
 * branch.
 */
public sealed interface PermissionStatus {
    public object Granted : PermissionStatus

    public data class Denied(
        val shouldShowRationale: Boolean,
    ) : PermissionStatus
}
