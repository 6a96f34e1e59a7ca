/*
 * Sorts items in descending order by userRating.sloRating, the reverse of
 * ItemUserRatingComparator.
 */
package app.lecture.session

import learning.outcome.SessionRating
import com.zalvario.module.lecture.ui.DormeViaSESUserRating

class ItemUserRatingReversedComparator<T> : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        // A non-null argument that is not a SessionRating throws ClassCastException, and a null
        // item, userRating or sloRating gives null.
        val rhsSessionRating = rhs as SessionRating?
        val rhsSessionUserRating: DormeViaSESUserRating? = rhsSessionRating?.userRating
        val rhsSLORating = rhsSessionUserRating?.sloRating
        val lhsSessionRating = lhs as SessionRating?
        val lhsSessionUserRating: DormeViaSESUserRating? = lhsSessionRating?.userRating
        val lhSLORating = lhsSessionUserRating?.sloRating
        // The rhs value goes first, so the order is reversed and null ratings sort last.
        return compareValues(rhsSLORating, lhSLORating)
    }
}
