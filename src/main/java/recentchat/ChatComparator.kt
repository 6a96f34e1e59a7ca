package recentchat

/**
 * Orders chats by [ChannelUiList.time] in descending order; null entries count as a null time.
 */
internal class ChatComparator<T> : Comparator<T> {
    /**
     * compareValues ranks null lowest, so swapping the arguments sorts null times last.
     */
    override fun compare(a: T, b: T): Int =
        compareValues((b as ChannelUiList?)?.time, (a as ChannelUiList?)?.time)
}
