package app.permission

/**
 * Signal that the screen should check, and if needed request, the permissions its attendance
 * check uses (Bluetooth and location, or location only outside campus). The screen decides which
 * set from its own state, so the signal carries no data.
 */
object PermissionTrigger
