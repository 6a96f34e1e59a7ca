/*
 * Describes navigation to an activity by its class, a finish flag and optional options, with
 * equality, hashing and text all built from those three values.
 */
package app.navigation

class ActivityNavigation(
    val clazz: Class<*>,
    val finish: Boolean,
    val options: ActivityNavigationOptions?
) : NavigationCommand() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityNavigation) return false

        if (clazz != other.clazz) return false
        if (finish != other.finish) return false
        if (options != other.options) return false

        return true
    }

    /**
     * A null options value adds 0 here, because Kotlin's hashCode on a nullable receiver returns 0
     * for null.
     */
    override fun hashCode(): Int {
        var result = clazz.hashCode()
        result = 31 * result + (if (finish) 1 else 0)
        result = 31 * result + options.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActivityNavigation(clazz=$clazz, finish=$finish, options=$options)"
    }
}
