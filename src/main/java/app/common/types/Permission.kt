/*
 * Wraps Android manifest permission strings in named constants so callers can pass an enum value
 * and read its permission string.
 */
package app.common.types

enum class Permission(val permission: String) {
    CALL_PHONE("android.permission.CALL_PHONE"),
    GPS("android.permission.ACCESS_FINE_LOCATION"),
    WRITE_STORAGE("android.permission.WRITE_EXTERNAL_STORAGE"),
    READ_STORAGE("android.permission.READ_EXTERNAL_STORAGE"),
    RECORD_AUDIO("android.permission.RECORD_AUDIO"),
    CAMERA("android.permission.CAMERA"),
    BLUETOOTH("android.permission.BLUETOOTH"),
    BLUETOOTH_ADMIN("android.permission.BLUETOOTH_ADMIN"),
    BLUETOOTH_CONNECT("android.permission.BLUETOOTH_CONNECT"),
    BLUETOOTH_SCAN("android.permission.BLUETOOTH_SCAN"),
    /**
     * FINE_LOCATION carries the same permission string as GPS, so these are two enum values with
     * an identical permission.
     */
    FINE_LOCATION("android.permission.ACCESS_FINE_LOCATION"),
    COARSE_LOCATION("android.permission.ACCESS_COARSE_LOCATION")
}
