/*
 * Lets the user pick one benchmark threshold and one sort option in a bottom sheet, then passes
 * the choice to a callback. The caller supplies program settings, any earlier selection and the
 * callback through the setters, and buildBenchMarkOptions reads them once when initViews runs.
 * Each source benchmark becomes an "Above" and a "Below" entry shown as a radio button whose view
 * id is its list position, so a checked id maps straight back to an entry. Submit stays disabled
 * until both groups have a checked button, and onDismiss may deliver the selection when Submit was
 * not used.
 */
package app.feedback.filter

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import app.ids.LayoutIds
import app.ids2.ColorRes
import app.ids2.ResourceIds
import app.preferences.AppPreferences
import androidx.appcompat.widget.AppCompatRadioButton as AnswerStatus
import app.ui.base.BaseBottomSheet
import app.ui.disable
import app.ui.enable
import app.ui.getColorCompat
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.BenchMarks
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingResponse
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.zalvario.module.lecture.databinding.DormeViaFilterBottomSheetDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilterBottomSheet : BaseBottomSheet<FilterViewModel>(LayoutIds.dormeViaFilterBottomSheetDialog) {

    /**
     * Expanded Above/Below entries; the element at index i belongs to the radio button with view
     * id i.
     */
    private var benchMarks: ArrayList<BenchMarks>? = ArrayList()
    /**
     * Starts as the caller's object and is replaced by a list entry once a benchmark radio is
     * checked; Submit writes the sort label onto it.
     */
    private var selectedBenchMark: BenchMarks? = null
    private var programSettingResponse: ProgramSettingResponse? = null
    private var onBenchMarkSelected: (benchMarks: BenchMarks?) -> Unit = { }
    /**
     * Set on Submit before dismiss() so onDismiss does not deliver the same selection again.
     */
    private var isSubmitted = false

    private val bindingDelegate = FragmentBindingProperty(DormeViaFilterBottomSheetDialogBinding::bind)
    private val binding: DormeViaFilterBottomSheetDialogBinding by bindingDelegate

    override val viewModel: FilterViewModel by viewModel()

    private fun selectBenchMark(checkedData: BenchMarks?, id: Int) {
        this.selectedBenchMark = checkedData
    }

    private fun updateSubmitState() {
        // checkedRadioButtonId is -1 while nothing in a group is checked, so a checked benchmark
        // with no sort option leaves Submit disabled.
        if (binding.segmentGroup.checkedRadioButtonId != -1 && binding.uiRadioGroupSorting.checkedRadioButtonId != -1) {
            binding.uiBtnSubmit.enable()
        } else {
            binding.uiBtnSubmit.disable()
        }
    }

    private fun buildBenchMarkOptions() {
        try {
            // Cleared first so a rebuild does not append a second set of entries.
            benchMarks?.clear()
            val programSettingData = programSettingResponse?.programSettingData
            // Each benchmark is offered twice: once as "Above" and once as "Below".
            programSettingData?.benchMarks?.forEach {
                benchMarks?.add(BenchMarks().also { bench ->
                    bench.Id = it.Id
                    bench.name = it.name
                    bench.mode = "Above"
                    bench.maxValue = it.maxValue
                    bench.shortName = it.shortName
                    bench.colorCode = it.colorCode
                    bench.module = it.module
                })
                benchMarks?.add(BenchMarks().also { bench ->
                    bench.Id = it.Id
                    bench.name = it.name
                    bench.mode = "Below"
                    bench.maxValue = it.maxValue
                    bench.shortName = it.shortName
                    bench.colorCode = it.colorCode
                    bench.module = it.module
                })
            }
            benchMarks?.forEachIndexed { index, benchMark ->
                val radioButton = AnswerStatus(requireContext()).apply {
                    // the view id is the index into benchMarks
                    id = index
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Entries are fresh copies, so the caller's selection is matched by mode, Id
                    // and maxValue rather than by reference; mode is needed because both entries
                    // of a pair share Id and maxValue.
                    if (this@FilterBottomSheet.selectedBenchMark != null &&
                        benchMark.mode == this@FilterBottomSheet.selectedBenchMark?.mode &&
                        benchMark.Id == this@FilterBottomSheet.selectedBenchMark?.Id &&
                        benchMark.maxValue == this@FilterBottomSheet.selectedBenchMark?.maxValue) {
                        // Checked before addView and before the group listener is attached, so
                        // this does not run onBenchMarkRadioChecked and the caller's object, with
                        // its sort, stays selected.
                        isChecked = true
                    }
                    // A source benchmark with maxValue 70 yields two buttons, "Above <name> (70)"
                    // and "Below <name> (70)".
                    text = "${benchMark.mode} ${benchMark.name} (${benchMark.maxValue})"


                    // Checked for every button; with language code "ar" the whole benchmark group
                    // is laid out right-to-left.
                    if (AppPreferences(requireContext()).language.code == "ar") {
                        binding.segmentGroup.layoutDirection = View.LAYOUT_DIRECTION_RTL
                        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    } else {
                        binding.segmentGroup.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    }
                }

                binding.segmentGroup.addView(radioButton)
            }
            // Attached only after every button is added, so the initial pre-check fires no
            // callback.
            binding.segmentGroup.setOnCheckedChangeListener { group, checkedId ->
                onBenchMarkRadioChecked(group, checkedId)
            }

            binding.uiRadioGroupSorting.setOnCheckedChangeListener { group, checkedId ->
                onSortRadioChecked(group, checkedId)
            }

            // The saved sort text is compared with the localized day and week labels; text
            // matching neither leaves both sort options unchecked.
            if (selectedBenchMark != null) {
                if (selectedBenchMark?.sort ==
                    getString(ResourceIds.dayOptionLabel)
                ) {
                    binding.dayOption.isChecked = true
                } else {
                    if (selectedBenchMark?.sort ==
                        getString(ResourceIds.weekOptionLabel)
                    ) {
                        binding.weekOption.isChecked = true
                    }
                }
            }

            binding.uiBtnSubmit.setOnClickListener {
                onSubmitClicked(it)
            }
            // Computed after the pre-checks so a fully restored selection opens with Submit
            // enabled.
            updateSubmitState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun onBenchMarkRadioChecked(group: RadioGroup, checkedId: Int) {
        val selectedBenchMark = group.findViewById<RadioButton>(checkedId)

        // The view id is the list index, so this yields the entry that the button was built from.
        val checkedData = benchMarks?.get(selectedBenchMark.id)
        selectedBenchMark.buttonTintList =
            ColorStateList.valueOf(requireContext().getColorCompat(ColorRes.selectedRadioTint))
        selectBenchMark(checkedData, selectedBenchMark.id)
        updateSubmitState()
    }

    private fun onSortRadioChecked(group: RadioGroup, checkedId: Int) {
        // The chosen sort is only read at Submit; here it just affects whether Submit is enabled.
        updateSubmitState()
    }

    private fun onSubmitClicked(it: View) {

        try {
            // Submit is only enabled with a checked sort, but the check is repeated since the
            // button's text is read below.
            if (binding.uiRadioGroupSorting.checkedRadioButtonId != -1) {
                val id = binding.uiRadioGroupSorting.checkedRadioButtonId
                val radioButton = binding.uiRadioGroupSorting.findViewById<View>(id)
                val radioId = binding.uiRadioGroupSorting.indexOfChild(radioButton)
                val btn = binding.uiRadioGroupSorting.getChildAt(radioId) as RadioButton
                // The visible label, not an index, is stored as the sort, and the sheet matches it
                // against the localized labels when it is reopened.
                val selectedString = btn.text as String
                selectedBenchMark?.sort = selectedString
                // dismiss() then runs onDismiss, which skips the callback once Submit has delivered.
                onBenchMarkSelected(selectedBenchMark)
                isSubmitted = true
                dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * No view model state is observed by this sheet.
     */
    override fun getBinder(): (FilterViewModel) -> Unit = { }
    override fun initViews() {
        buildBenchMarkOptions()
    }

    /**
     * Must be set before the user submits; the default does nothing.
     */
    fun setOnBenchMarkSelected(block: (benchMarks: BenchMarks?) -> Unit) {
        this.onBenchMarkSelected = block
    }

    fun setProgramSettingResponse(programSettingResponse: ProgramSettingResponse?) {
        this.programSettingResponse = programSettingResponse
    }

    /**
     * Expected before the views are built, since only buildBenchMarkOptions reads it for
     * pre-checking.
     */
    fun setSelectedBenchMark(selectedBenchMark: BenchMarks?) {
        this.selectedBenchMark = selectedBenchMark
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Without Submit, the selection is delivered only if it has a non-null maxValue and a
        // non-empty sort, for example a restored selection whose saved sort came from the caller.
        if (!isSubmitted && selectedBenchMark != null && selectedBenchMark?.maxValue != null) {
            if (selectedBenchMark?.sort.orEmpty().isNotEmpty()) onBenchMarkSelected(
                selectedBenchMark)
        }


    }

}
