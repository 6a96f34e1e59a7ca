package app.lecture.session

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.feedback.filter.FilterBottomSheet
import app.lecture.outcomes.DormeViaSheet
import app.ids2.ResourceIds
import app.rating.SesRatingViewModel
import app.ui.setGone
import app.ui.show
import app.tooltip.SloTooltipBottomDialogFragment
import app.tooltip.TooltipBottomDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.BenchMarks
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingResponse
import com.zalvario.module.core.data.model.courses.schedulelist.MergeSessionData
import com.zalvario.module.core.data.model.courses.schedulelist.MergeSessionDetails
import com.zalvario.module.core.data.model.surveycourses.Course
import com.zalvario.module.lecture.R
import com.zalvario.module.lecture.databinding.SesFragmentBinding
import com.zalvario.module.lecture.ui.dormeVia.model.DormeViaSesResponse
import dormeVia.adapter.DormeViaAdapter
import dormeVia.adapter.DormeViaAdapter2
import learning.outcome.SessionRating
import learning.outcome.SloRating
import lecture.overview.LearningSessionViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The session outcome tab of the learning-outcome report, for the course given to newInstance.
 * It shares the activity's LearningSessionViewModel: its course's sessions with the student's and
 * the class's ratings, then the SLOs of those sessions. The two filter views pick a benchmark and
 * list only the rows (sessions and SLOs, each on its own rating) above or below it, lowest or
 * highest first.
 */
class SessionOutcomeFragment : Fragment(R.layout.ses_fragment) {
    private val learningViewModel by activityViewModel<LearningSessionViewModel>()
    private val sesRatingViewModel by viewModel<SesRatingViewModel>()

    private var programSettingResponse: ProgramSettingResponse? = null
    private var sessions: ArrayList<SessionRating> = arrayListOf()
    private var ascendingBenchMark: BenchMarks? = null
    private var descendingBenchMark: BenchMarks? = null
    private var plainFilterColors: ColorStateList? = null
    private var sessionAdapter: DormeViaAdapter2? = null
    private var sloAdapter: DormeViaAdapter? = null

    /** The course passed to newInstance, or null when none was given. */
    val course: Course?
        get() = Gson().fromJson(arguments?.getString(KEY_COURSE_ITEM), Course::class.java)

    fun getViewModel(): LearningSessionViewModel = learningViewModel

    /** Binds the fragment's view; only valid between onCreateView and onDestroyView. */
    fun getBindingFor(): SesFragmentBinding = SesBinder(requireView())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = getBindingFor()
        plainFilterColors = binding.ascendingFilterView.textColors
        sessionAdapter = DormeViaAdapter2(
            programSettingResponse, arrayListOf(), requireContext(), course?.selfEvaluationSurveyStatus == true,
            { item, code -> showTooltip(item, code) },
            { item -> showOutcomes(item) },
        )
        sloAdapter = DormeViaAdapter(
            course, programSettingResponse, arrayListOf(), requireContext(), course?.selfEvaluationSurveyStatus == true,
            { item, code -> showSloTooltip(item, code) },
            { item -> showOutcomes(sessions.firstOrNull { item in it.slo.orEmpty() }) },
        )
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = sessionAdapter
        binding.sloList.layoutManager = LinearLayoutManager(requireContext())
        binding.sloList.adapter = sloAdapter
        binding.refreshLayout.setOnRefreshListener { RefreshAction(this)() }
        binding.ascendingFilterView.setOnClickListener { showFilter(true) }
        binding.descendingFilterView.setOnClickListener { showFilter(false) }
        learningViewModel.programSettingsLiveData.observe(viewLifecycleOwner) {
            programSettingResponse = it
            showFiltered()
        }
        learningViewModel.sesResponseLiveData.observe(viewLifecycleOwner, ResponseObserver(this))
        sesRatingViewModel.processIntent(requireActivity().intent)
        sesRatingViewModel.yetToRateResponse.observe(viewLifecycleOwner) { showYetToRate() }
        ReloadAction(this)()
    }

    /** Lists the response's sessions, with the filter picked last applied to them. */
    fun renderResponse(response: DormeViaSesResponse) {
        getBindingFor().refreshLayout.isRefreshing = false
        sessions = response.data?.takeIf { it.isJsonObject }?.asJsonObject?.get("sessions")?.let {
            Gson().fromJson<ArrayList<SessionRating>>(it, object : TypeToken<ArrayList<SessionRating>>() {}.type)
        } ?: arrayListOf()
        showFiltered()
        sesRatingViewModel.reloadYetToRate()
    }

    private fun showFiltered() {
        when {
            ascendingBenchMark != null -> applyFiltersFrom(true)
            descendingBenchMark != null -> applyFiltersFrom(false)
            else -> showRows(sessions)
        }
    }

    /** The sessions with SLOs still to rate, as "Yet to rate: L1, P1"; hidden when there are none. */
    private fun showYetToRate() {
        val pending = sesRatingViewModel.yetToRateList.orEmpty()
        val view = getBindingFor().yetToRateView
        view.text = getString(ResourceIds.yetToRateLabel) + pending.joinToString { "${it.deliverySymbol}${it.deliveryNo}" }
        if (pending.isEmpty()) view.setGone() else view.show()
    }

    fun setAscendingBenchMark(benchMarks: BenchMarks) {
        ascendingBenchMark = benchMarks
        descendingBenchMark = null
    }

    fun setDescendingBenchMark(benchMarks: BenchMarks) {
        descendingBenchMark = benchMarks
        ascendingBenchMark = null
    }

    /**
     * Keeps the rows whose rating (the student's, or the class's when that sort was picked) is
     * above or below the benchmark's value, lowest first from the ascending filter and highest
     * first from the descending one. The other filter view goes back to its plain look.
     */
    fun applyFiltersFrom(ascending: Boolean) {
        val benchMark = (if (ascending) ascendingBenchMark else descendingBenchMark) ?: return
        val other = if (ascending) getBindingFor().descendingFilterView else getBindingFor().ascendingFilterView
        other.setTextColor(plainFilterColors)
        other.background = null
        other.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        val byClass = benchMark.sort == getString(ResourceIds.weekOptionLabel)
        val maxValue = benchMark.maxValue ?: return
        val inRange: (Double?) -> Boolean = { rating ->
            rating != null && if (benchMark.mode == "Above") rating >= maxValue else rating < maxValue
        }
        val shown = ArrayList(sessions.filter { inRange(if (byClass) it.othersRating?.sloRating else it.userRating?.sloRating) })
        shown.sortWith(
            when {
                byClass && ascending -> ItemOthersRatingComparator()
                byClass -> ItemOthersRatingReversedComparator()
                ascending -> ItemUserRatingComparator()
                else -> ItemUserRatingReversedComparator()
            }
        )
        showRows(shown) { slos ->
            val kept = ArrayList(slos.filter { inRange(if (byClass) it.othersRating?.sloRating else it.userRating?.sloRating) })
            kept.sortWith(
                when {
                    byClass && ascending -> RowOthersRatingComparator()
                    byClass -> RowOthersRatingReversedComparator()
                    ascending -> RowUserRatingComparator()
                    else -> RowUserRatingReversedComparator()
                }
            )
            kept
        }
    }

    private fun showRows(rows: ArrayList<SessionRating>, sloRows: (List<SloRating>) -> ArrayList<SloRating> = { ArrayList(it) }) {
        sessionAdapter?.updateItems(rows, programSettingResponse)
        sloAdapter?.updateData(sloRows(sessions.flatMap { it.slo.orEmpty() }), programSettingResponse)
    }

    private fun showFilter(ascending: Boolean) {
        FilterBottomSheet().also {
            it.setProgramSettingResponse(programSettingResponse)
            it.setSelectedBenchMark(if (ascending) ascendingBenchMark else descendingBenchMark)
            it.setOnBenchMarkSelected { benchMarks -> benchMarks?.let(BenchMarksHandler(ascending, this)) }
            it.show(childFragmentManager, "FilterBottomSheet")
        }
    }

    /** 1: the class's rating is hidden until the student rates, 2: the class's rating, 3: the student's own. */
    private fun showTooltip(item: SessionRating?, code: Int) {
        TooltipBottomDialogFragment().also {
            it.setData(item)
            it.setMode(code)
            it.setSettingData(programSettingResponse)
            it.show(childFragmentManager, "TooltipBottomDialogFragment")
        }
    }

    /** The outcome sheet of a session not rated yet: its SLOs, their CLOs and the PLOs these map to. */
    private fun showOutcomes(item: SessionRating?) {
        DormeViaSheet().also {
            it.setClassId(course?.courseDetails?._courseId.orEmpty())
            it.setCourseId(item?.sessionId.orEmpty())
            it.setProgramId(course?.courseDetails?._programId.orEmpty())
            it.setTitlePrefix("${item?.deliverySymbol}${item?.deliveryNo}")
            it.setSessionList(arrayListOf(MergeSessionData().apply {
                session = MergeSessionDetails().apply { deliverySymbol = item?.deliverySymbol; deliveryNo = item?.deliveryNo?.toString() }
            }))
            it.show(childFragmentManager, "DormeViaSheet")
        }
    }

    private fun showSloTooltip(item: SloRating?, code: Int) {
        SloTooltipBottomDialogFragment().also {
            it.setSloData(item)
            it.setDisplayType(code)
            it.setProgramSettingResponse(programSettingResponse)
            it.show(childFragmentManager, "SloTooltipBottomDialogFragment")
        }
    }

    companion object {
        private const val KEY_COURSE_ITEM = "key_course_item"

        fun newInstance(course: Course?): SessionOutcomeFragment = SessionOutcomeFragment().apply {
            arguments = Bundle().apply { putString(KEY_COURSE_ITEM, Gson().toJson(course)) }
        }
    }
}
