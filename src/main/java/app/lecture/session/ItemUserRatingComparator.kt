/*
 * Sorts items in ascending order by userRating.sloRating.
 */
package app.lecture.session

import learning.outcome.SessionRating
import com.zalvario.module.lecture.ui.DormeViaSESUserRating

class ItemUserRatingComparator<T> : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        // A non-null argument that is not a SessionRating throws ClassCastException. A null item,
        // userRating or sloRating gives null.
        val lhsSessionRating = lhs as SessionRating?
        val lhsSessionUserRating: DormeViaSESUserRating? = lhsSessionRating?.userRating
        val lhSLORating = lhsSessionUserRating?.sloRating
        val rhsSessionRating = rhs as SessionRating?
        val rhsSessionUserRating: DormeViaSESUserRating? = rhsSessionRating?.userRating
        val rhsSLORating = rhsSessionUserRating?.sloRating
        // compareValues puts null before any rating, so items without a user rating sort first.
        // Two nulls compare as 0.
        return compareValues(lhSLORating, rhsSLORating)
    }
}
