/*
 * Sorts ChannelUiList entries so that larger time values come first.
 */
package recentchat

// Orders channels by time, descending.
class CourseGroupComparator<T> : Comparator<T> {
    /**
     * The arguments are swapped for descending order, so entries with null time sort after
     * non-null ones; a non-ChannelUiList element throws ClassCastException.
     */
    override fun compare(
        o1: T,
        o2: T,
    ): Int =
        compareValues(
            o2.let {
                val item = it as ChannelUiList?
                item?.time
            },
            o1.let {
                val item = it as ChannelUiList?
                item?.time
            },
        )
}
