/*
 * Sorts SloRating rows in descending order by userRating.sloRating, the reverse of
 * RowUserRatingComparator.
 */
package app.lecture.session

import learning.outcome.SloRating
import com.zalvario.module.lecture.ui.DormeViaSESUserRating

class RowUserRatingReversedComparator<T> : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        // A non-null argument that is not a SloRating throws ClassCastException, and any null
        // along the chain gives null.
        val rhsSessionRating = rhs as SloRating?
        val rhsSessionUserRating: DormeViaSESUserRating? = rhsSessionRating?.userRating
        val rhsSLORating = rhsSessionUserRating?.sloRating
        val lhsSessionRating = lhs as SloRating?
        val lhsSessionUserRating: DormeViaSESUserRating? = lhsSessionRating?.userRating
        val lhSLORating = lhsSessionUserRating?.sloRating
        // The rhs value goes first, so the order is reversed and null ratings end up last.
        return compareValues(rhsSLORating, lhSLORating)
    }
}
