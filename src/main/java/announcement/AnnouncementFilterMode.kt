/*
 * Defines three constants, TYPE, PRIORITY and SINGLE_ANNOUNCEMENT, naming announcement filter
 * modes.
 */
package announcement

enum class AnnouncementFilterMode {
    TYPE,
    PRIORITY,
    SINGLE_ANNOUNCEMENT
}
