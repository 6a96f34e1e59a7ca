/*
 * Shows learning outcome lists in a bottom sheet, either for one session or for a list of merged
 * sessions, chosen by the loaded flag. Callers pass data in through the setters, which must run
 * before the view is created because onViewCreated reads those fields. A list tap either opens a
 * PloBottomSheet for a domain item, or sets viewModel.programId or sectionId and asks the view
 * model for a refresh. Each result returns through the sloResponse and cloResponse observers in
 * getBinder. Those observers hand it to onSloLoaded or onCloLoaded, which merge viewModel.sloItems
 * and cloItems into the shown data and refresh the adapter.
 */
package app.lecture.outcomes

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import app.ids.LayoutIds
import app.ids2.ExtraResourceIds
import app.ids2.ResourceIds
import app.ui.base.BaseBottomSheet
import app.ui.setGone
import app.ui.show
import app.ui.util.emptyString
import app.ui.util.findProgramListLabel
import com.zalvario.module.core.data.model.activities.activitylist.ActivityListItem
import com.zalvario.module.core.data.model.courses.schedulelist.MergeSessionData
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloDomainItem
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloResponse
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.SloResponse
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.zalvario.module.lecture.databinding.ViewlearningoutcomeBottonsheetDialogBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class DormeViaSheet :
    BaseBottomSheet<DormeViaListViewModel>(LayoutIds.viewlearningoutcomeBottonsheetDialog) {
    private var classId: String = emptyString()
    private var programId: String = emptyString()
    private var deliveryLabel: String = emptyString()
    private var titlePrefix: String? = emptyString()
    /**
     * Only true selects merge mode; false and null behave the same, because every check here is
     * either == true or the else branch of a when.
     */
    private var loaded: Boolean? = false

    /**
     * Caller-supplied sessions; merge mode reuses this same list, while single mode reads only its
     * first element for the delivery symbol.
     */
    private var sessionList: ArrayList<MergeSessionData>? = null
    private var mergeSessions: ArrayList<MergeSessionData>? = null

    private var sloAdapter: SloListAdapter? = null
    private var onClick: ((selectedItem: ArrayList<ActivityListItem>) -> Unit) = { _ -> }
    private var mergeAdapter: MergeSessionAdapter? = null
    private var courseId: String = emptyString()

    private val binding by FragmentBindingProperty(ViewlearningoutcomeBottonsheetDialogBinding::bind)

    fun setSessionList(mList: ArrayList<MergeSessionData>?) {
        sessionList = mList
    }

    fun setTitlePrefix(title: String?) {
        titlePrefix = title
    }

    fun setCourseId(id: String) {
        courseId = id
    }

    fun setClassId(id: String) {
        classId = id
    }

    fun setProgramId(id: String) {
        programId = id
    }

    fun setLoaded(_loaded: Boolean?) {
        loaded = _loaded
    }

    override fun initViews() {
    }

    /**
     * Null responses from either LiveData are ignored, so only non-null results reach the load
     * handlers.
     */
    override fun getBinder(): (DormeViaListViewModel.() -> Unit) = {
        sloResponse.observe(this@DormeViaSheet) { response ->
            response?.let { onSloLoaded(it) }
        }
        cloResponse.observe(this@DormeViaSheet) { response ->
            response?.let { onCloLoaded(it) }
        }
    }

    override val viewModel: DormeViaListViewModel by viewModel()

    fun onSloLoaded(sloResponse: SloResponse?) {
        try {
            binding.uiProgressbar.setGone()
            // In merge mode, the SLO items just fetched go into the session whose scheduleId, as a
            // string, equals viewModel.sectionId, which was set by the session tap in
            // setupMergeList.
            if (loaded == true) {
                mergeSessions?.forEach {
                    if (it?.scheduleId.toString() == viewModel.sectionId) {
                        it?.sloListItem = viewModel.sloItems
                    }
                }
                mergeAdapter?.updateSessions(mergeSessions)
                return
            }
            // The single-session adapter is built only once, so any SLO response after the first
            // non-empty one changes nothing here.
            if (sloAdapter == null) {
                // An empty or missing SLO list leaves sloAdapter null, so a later response can
                // still build it.
                if (sloResponse?.sloListItem.isNullOrEmpty()) {
                    return
                }
                // Falls back to the delivery number when the first session has no delivery symbol
                val deliverySymbol = sessionList?.get(0)?.session?.deliverySymbol
                    ?: ("" + sessionList?.get(0)?.session?.deliveryNo)
                sloAdapter =
                        SloListAdapter(
                                findProgramListLabel(requireContext(), programId),
                                sloResponse?.sloListItem,
                                requireContext(),
                                deliverySymbol
                        ) { sloData, cloData, cloDomain, cloDomainItem ->
                            when {
                                // A domain item opens the domain sheet; a tap with neither CLO
                                // data nor a CLO domain loads CLOs; any other combination does
                                // nothing.
                                cloDomainItem != null -> {
                                    showDomainDialog(cloDomainItem)
                                }

                                !(cloData != null || cloDomain != null) -> {
                                    // programId on the view model holds the tapped SLO's id, and
                                    // onCloLoaded uses it to find which SLO receives the CLO
                                    // items.
                                    viewModel.programId = sloData?.id.toString()
                                    fetchClo()
                                }
                            }
                        }

                binding.uiRvslolist.adapter = sloAdapter
            }
            return
        } catch (e: Exception) {
            // Any failure is only printed; the progress bar has already been hidden, so the sheet
            // stays usable.
            e.printStackTrace()
        }
    }

    private fun fetchClo() {
        binding.uiProgressbar.show()
        viewModel.refreshClo()
    }

    private fun fetchSlo() {
        binding.uiProgressbar.show()
        viewModel.refreshSlo()
    }

    fun onCloLoaded(cloResponse: CloResponse?) {
        try {
            binding.uiProgressbar.setGone()
            if (loaded == true) {
                // Same session update as in onSloLoaded, repeated because a CLO result can arrive
                // for a session whose SLOs were just assigned.
                mergeSessions?.forEach {
                    if (it?.scheduleId.toString() == viewModel.sectionId) {
                        it?.sloListItem = viewModel.sloItems
                    }
                }
                if (mergeAdapter != null) {
                    // For the session matching sectionId, the CLO items go to the SLO entry whose
                    // id equals viewModel.programId.
                    mergeSessions?.forEach {
                        if (it?.scheduleId == viewModel.sectionId) {
                            viewModel.sloItems.forEach {
                                if (it?.id == viewModel.programId) {
                                    it?.cloData = viewModel.cloItems
                                }
                            }
                        }
                    }
                    mergeAdapter?.updateSessions(mergeSessions)
                }
                return
            }
            if (sloAdapter != null) {
                // An empty CLO list leaves the items as they are; a null cloData or list is not
                // caught by this check and falls through to the assignment.
                if (cloResponse?.cloData?.cloListDataItem?.isEmpty() == true) {
                    return
                }
                viewModel.sloItems.forEach {
                    if (it?.id == viewModel.programId) {
                        it?.cloData = viewModel.cloItems
                    }
                }
                // The whole SLO list is pushed again so the adapter can show the newly attached
                // CLO data.
                sloAdapter?.setItems(viewModel.sloItems)
            }
            return
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setter values are copied into the view model here, so they must be set before the sheet
        // is shown.
        viewModel.courseId = classId
        viewModel.termId = courseId

        // A null prefix becomes an empty string, and the title is the prefix followed by the
        // suffix string resource.
        binding.titleText.text = (titlePrefix ?: emptyString()) + context?.getString(ResourceIds.sheetTitleSuffix)
        binding.uiProgressbar.show()
        // Merge mode builds its list at once from sessionList; otherwise the SLOs are fetched and
        // the single list waits for onSloLoaded.
        when (loaded) {
            true -> {
                binding.uiRvmergeList.show()
                binding.uiRvslolist.setGone()
                setupMergeList()
            }

            else -> {
                fetchSlo()
                binding.uiRvmergeList.setGone()
                binding.uiRvslolist.show()
            }
        }
        // Tapping the image view closes the sheet.
        binding.imageView.setOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
                BottomSheetDialog(
                        requireContext(),
                        ExtraResourceIds.bottomSheetDialogStyle
                )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The sheet opens fully expanded, and the transparent window background lets the layout
        // draw its own shape.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    private fun setupMergeList() {
        binding.uiProgressbar.setGone()
        // mergeSessions points at the caller's list, so later updates change the caller's session
        // objects too.
        mergeSessions = sessionList
        mergeAdapter =
                MergeSessionAdapter(
                        findProgramListLabel(requireContext(), programId),
                        mergeSessions,
                        requireContext()
                ) { scheduleData, sloData, cloData, cloDomain, cloDomainItem ->
                    when {
                        cloDomainItem != null -> {
                            showDomainDialog(cloDomainItem)
                            return@MergeSessionAdapter
                        }

                        // An SLO tap with no CLO data and no domain loads that SLO's CLOs, using
                        // the same path as single mode.
                        sloData != null && cloData == null && cloDomain == null -> {
                            viewModel.programId = sloData.id.toString()
                            fetchClo()
                            return@MergeSessionAdapter
                        }

                        // A session tap with nothing loaded records its scheduleId as sectionId,
                        // so onSloLoaded knows which session gets the SLO items; a null
                        // scheduleData stores "null".
                        sloData == null &&
                                cloData == null &&
                                cloDomain == null -> {
                            viewModel.sectionId = scheduleData?.scheduleId.toString()
                            fetchSlo()
                            return@MergeSessionAdapter
                        }
                    }
                }
        binding.uiRvmergeList.adapter = mergeAdapter
        binding.uiRvmergeList.show()
    }

    private fun showDomainDialog(cloDomainItem: CloDomainItem) {
        try {
            val programList =
                    findProgramListLabel(requireContext(), programId)
            // The domain details open in a nested sheet owned by this sheet's child fragment
            // manager; any exception is only printed.
            PloBottomSheet().also {
                it.cloDomain = cloDomainItem
                it.programLabel = programList
                it.show(childFragmentManager, "TAG")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
