/*
 * Sorts SloRating rows in descending order by othersRating.sloRating, the reverse of
 * RowOthersRatingComparator.
 */
package app.lecture.session

import learning.outcome.SloRating
import com.zalvario.module.lecture.ui.dormeVia.model.DormeViaSESOthersRating

class RowOthersRatingReversedComparator<T> : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        // A non-null argument that is not a SloRating throws ClassCastException, and a null link
        // in the chain gives null.
        val rhsSessionRating = rhs as SloRating?
        val rhsSessionOthersRating: DormeViaSESOthersRating? = rhsSessionRating?.othersRating
        val rhsSLORating = rhsSessionOthersRating?.sloRating
        val lhsSessionRating = lhs as SloRating?
        val lhsSessionOthersRating: DormeViaSESOthersRating? = lhsSessionRating?.othersRating
        val lhSLORating = lhsSessionOthersRating?.sloRating
        // The arguments are swapped, so higher ratings come first and null ratings sort last.
        return compareValues(rhsSLORating, lhSLORating)
    }
}
