/*
 * Two modes: one single item, or a group.
 */
package imageverify

enum class GroupMode { Single, Group }
