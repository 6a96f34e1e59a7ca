/*
 * Sorts SloRating rows in ascending order by othersRating.sloRating.
 */
package app.lecture.session

import learning.outcome.SloRating
import com.zalvario.module.lecture.ui.dormeVia.model.DormeViaSESOthersRating

class RowOthersRatingComparator<T> : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        // A non-null argument that is not a SloRating throws ClassCastException. A null row,
        // othersRating or sloRating gives null.
        val lhsSessionRating = lhs as SloRating?
        val lhsSessionOthersRating: DormeViaSESOthersRating? = lhsSessionRating?.othersRating
        val lhSLORating = lhsSessionOthersRating?.sloRating
        val rhsSessionRating = rhs as SloRating?
        val rhsSessionOthersRating: DormeViaSESOthersRating? = rhsSessionRating?.othersRating
        val rhsSLORating = rhsSessionOthersRating?.sloRating
        // compareValues ranks null before any rating, so rows without one sort first, and two
        // nulls compare as 0.
        return compareValues(lhSLORating, rhsSLORating)
    }
}
