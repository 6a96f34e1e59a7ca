/*
 * Sorts items in ascending order by othersRating.sloRating.
 */
package app.lecture.session

import learning.outcome.SessionRating
import com.zalvario.module.lecture.ui.dormeVia.model.DormeViaSESOthersRating

class ItemOthersRatingComparator<T> : Comparator<T> {
    override fun compare(lhs: T, rhs: T): Int {
        // A non-null argument that is not a SessionRating throws ClassCastException. A null item,
        // othersRating or sloRating gives null.
        val lhsSessionRating = lhs as SessionRating?
        val lhsSessionOthersRating: DormeViaSESOthersRating? = lhsSessionRating?.othersRating
        val lhSLORating = lhsSessionOthersRating?.sloRating
        val rhsSessionRating = rhs as SessionRating?
        val rhsSessionOthersRating: DormeViaSESOthersRating? = rhsSessionRating?.othersRating
        val rhsSLORating = rhsSessionOthersRating?.sloRating
        // compareValues ranks null before any non-null rating, so unrated items come first, and
        // two nulls compare as 0.
        return compareValues(lhSLORating, rhsSLORating)
    }
}
