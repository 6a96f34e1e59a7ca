/*
 * Handles a BenchMarks choice for one of two sort chips on the session outcome screen. The
 * ascending flag picks the chip: the fragment stores the choice through the matching setter, that
 * chip is restyled as selected, and then the fragment applies its filters for that direction.
 */
package app.lecture.session

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.ids.IconIds
import app.ids2.ColorRes
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.BenchMarks

internal class BenchMarksHandler(
    private val ascending: Boolean,
    private val fragment: SessionOutcomeFragment,
) : (BenchMarks) -> Unit {
    override fun invoke(benchMarks: BenchMarks) {
        val textView: AppCompatTextView
        // Both branches use the same highlight colour and background and differ only in the setter
        // and the target view, so textView carries the chosen view to the shared steps below.
        if (ascending) {
            fragment.setAscendingBenchMark(benchMarks)
            val active = ContextCompat.getColor(fragment.requireActivity(), ColorRes.selectedFilterText)
            fragment.getBindingFor().ascendingFilterView.setTextColor(active)
            fragment.getBindingFor().ascendingFilterView.background = ContextCompat.getDrawable(fragment.requireActivity(), IconIds.selectedFilterBackground)
            textView = fragment.getBindingFor().ascendingFilterView
        } else {
            fragment.setDescendingBenchMark(benchMarks)
            val active = ContextCompat.getColor(fragment.requireActivity(), ColorRes.selectedFilterText)
            fragment.getBindingFor().descendingFilterView.setTextColor(active)
            fragment.getBindingFor().descendingFilterView.background = ContextCompat.getDrawable(fragment.requireActivity(), IconIds.selectedFilterBackground)
            textView = fragment.getBindingFor().descendingFilterView
        }
        // Resource id 0 means no drawable, so only the end icon is shown and any start, top or
        // bottom drawable is cleared.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, IconIds.selectedFilterIcon, 0)
        // Runs last, so the fragment already holds the new benchmark and styling when filtering
        // starts.
        fragment.applyFiltersFrom(ascending)
    }
}
