/*
 * Selects which of two screens the recent-chat router shows.
 */
package recentchat

enum class ChatScreenType {
    INDIVIDUAL_CHAT_SCREEN,
    SEARCH_SCREEN
}
