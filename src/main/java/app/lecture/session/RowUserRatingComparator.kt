/*
 * Sorts SloRating rows in ascending order by userRating.sloRating.
 */
package app.lecture.session

import learning.outcome.SloRating
import com.zalvario.module.lecture.ui.DormeViaSESUserRating

class RowUserRatingComparator<T> : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        // A non-null argument that is not a SloRating throws ClassCastException. A null row,
        // userRating or sloRating gives null.
        val lhsSessionRating = lhs as SloRating?
        val userRating: DormeViaSESUserRating? = lhsSessionRating?.userRating
        val lhSLORating = userRating?.sloRating
        val rhsSessionRating = rhs as SloRating?
        val rhsSessionUserRating: DormeViaSESUserRating? = rhsSessionRating?.userRating
        val rhsSLORating = rhsSessionUserRating?.sloRating
        // compareValues puts null before any rating, so unrated rows sort first. Two nulls compare
        // as 0.
        return compareValues(lhSLORating, rhsSLORating)
    }
}
