/*
 * Sorts items in descending order by othersRating.sloRating, the reverse of
 * ItemOthersRatingComparator.
 */
package app.lecture.session

import learning.outcome.SessionRating
import com.zalvario.module.lecture.ui.dormeVia.model.DormeViaSESOthersRating

class ItemOthersRatingReversedComparator<T> : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        // A non-null argument that is not a SessionRating throws ClassCastException, and any null
        // link in the chain gives null.
        val rhsSessionRating = rhs as SessionRating?
        val rhsSessionOthersRating: DormeViaSESOthersRating? = rhsSessionRating?.othersRating
        val rhsSLORating = rhsSessionOthersRating?.sloRating
        val lhsSessionRating = lhs as SessionRating?
        val lhsSessionOthersRating: DormeViaSESOthersRating? = lhsSessionRating?.othersRating
        val lhSLORating = lhsSessionOthersRating?.sloRating
        // The arguments are swapped, so higher ratings come first and null ratings sort after
        // every non-null one.
        return compareValues(rhsSLORating, lhSLORating)
    }
}
