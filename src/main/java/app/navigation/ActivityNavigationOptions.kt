/*
 * Holds optional settings for starting an activity: an action, flags, a request code and extras,
 * compared, hashed and printed by all four values.
 */
package app.navigation

import android.os.Bundle

/**
 * Flags and request code default to -1 and, like extras, can be reassigned after construction.
 */
class ActivityNavigationOptions(
    val action: String? = null,
    var flags: Int = -1,
    var requestCode: Int = -1,
    var extras: Bundle? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityNavigationOptions) return false

        if (action != other.action) return false
        if (flags != other.flags) return false
        if (requestCode != other.requestCode) return false
        if (extras != other.extras) return false

        return true
    }

    /**
     * A null action or null extras each adds 0 to the hash.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + flags
        result = 31 * result + requestCode
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActivityNavigationOptions(action=$action, flags=$flags, requestCode=$requestCode, extras=$extras)"
    }
}
