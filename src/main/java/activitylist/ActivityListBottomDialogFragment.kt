/*
 * A bottom sheet for picking activities from the course tied to the current chat channel, with
 * search text and an optional session filter. On creation it builds a CourseItem from the channel,
 * hands it to the view model and requests the first page and the session list. Page and list
 * results arrive through observed LiveData and go to one handler, which restores earlier
 * selections and creates or refreshes the list adapter. Scrolling to the bottom asks for more
 * pages. The chosen items reach the caller through onSelectionChanged, either from the select
 * button or when the sheet is dismissed.
 */
package activitylist

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseBottomSheet
import channel.getCourseCapacity
import channel.getCourseCode
import channel.getCourseDescription
import channel.getCourseName
import channel.getCourseNumber
import channel.getCourseSection
import channel.getCourseStatus
import com.zalvario.module.core.data.model.activities.activitylist.ActivitiesListResponse
import com.zalvario.module.core.data.model.activities.activitylist.ActivityListItem
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.sessions.SessionsForUserResponse
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.zalvario.module.lecture.R
import com.zalvario.module.lecture.databinding.ActivityListBottomDialogBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import extensions.hide
import extensions.show
import org.koin.androidx.viewmodel.ext.android.viewModel
import activity.documents.SessionListAdapter
import app.data.model.LivenessSessionState
import app.ui.util.TextFormatter
import com.zalvario.module.core.R as CoreR

class ActivityListBottomDialogFragment :
    BaseBottomSheet<ActivityListViewModel>(R.layout.activity_list_bottom_dialog) {

    private val binding by FragmentBindingProperty(ActivityListBottomDialogBinding::bind)
    private var adapter: ActivityListAdapter? = null
    /**
     * The callback receives selectDataList itself, not a copy. The default lambda does nothing, so
     * a caller that does not assign one gets no result.
     */
    var onSelectionChanged: (ArrayList<ActivityListItem?>) -> Unit = {}
    /**
     * Holds the selection across pages, searches and session changes. Entries are compared by id
     * and by documentType "activity". Because the list is public, a caller can fill it before the
     * sheet loads, and matching rows will then show as selected.
     */
    var selectDataList = ArrayList<ActivityListItem?>()
    /**
     * Set by the select button so that onDismiss, which follows dismiss(), does not deliver the
     * selection a second time.
     */
    private var selectionDelivered = false

    override val viewModel: ActivityListViewModel by viewModel()

    override fun initViews() {
    }

    /**
     * Both activity streams go to the same handler. That handler reads viewModel.activities and
     * not the emitted payload, so either stream refreshes the full list. Null emissions are
     * ignored.
     */
    override fun getBinder(): (ActivityListViewModel.() -> Unit) = {

        activitiesLiveData.observe(this@ActivityListBottomDialogFragment) {
            it?.let {
                onActivitiesLoaded(it)
            }
        }
        pagedActivitiesLiveData.observe(this@ActivityListBottomDialogFragment) {
            it?.let {
                onActivitiesLoaded(it)
            }
        }
        sessionsLiveData.observe(this@ActivityListBottomDialogFragment) {
            it?.let {
                onSessionsLoaded(it)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), CoreR.style.BaseBottomSheet)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The sheet opens fully expanded instead of at its peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.iconBack.setOnClickListener {
            dismiss()
        }

        binding.uiEtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
            // Each edit stores the whole field text as the filter and requests a load. Typing five
            // characters therefore triggers five loads.
            override fun afterTextChanged(s: Editable?) {
                viewModel.searchText = binding.uiEtSearch.text.toString()
                viewModel.loadNextPage()
            }
        })

        // The flag is set before dismiss() because dismiss() leads into onDismiss, which checks
        // the flag.
        binding.btnSelect.setOnClickListener {
            selectionDelivered = true
            onSelectionChanged(selectDataList)
            dismiss()
        }

        // Taps are ignored until the view model holds at least one session.
        binding.uiSpinnerSession.setOnClickListener {
            if (viewModel.sessions.isNotEmpty()) {
                showSessionPicker(binding.uiSpinnerSession)
            }
        }
        // The spinner stays visible until an activities or sessions result hides it.
        binding.uiProgressbar.show()
        val courseNumber = LivenessSessionState.chatChannel?.getCourseNumber()
        val courseName = LivenessSessionState.chatChannel?.getCourseName()
        val courseDescription = LivenessSessionState.chatChannel?.getCourseDescription()
        val courseCode = LivenessSessionState.chatChannel?.getCourseCode()
        val courseSection = LivenessSessionState.chatChannel?.getCourseSection()
        // A capacity of 0 is treated as not set
        val courseCapacity = if (LivenessSessionState.chatChannel?.getCourseCapacity() != null) {
            if (LivenessSessionState.chatChannel?.getCourseCapacity() == 0) null
            else LivenessSessionState.chatChannel?.getCourseCapacity()
        } else {
            null
        }
        val courseStatus = LivenessSessionState.chatChannel?.getCourseStatus()
        // On a nullable value, toString() gives the text "null". With no chat channel, every
        // string field here becomes "null" instead of staying null.
        val selectedCourse = CourseItem(
            courseNumber.toString(),
            null,
            courseCode.toString(),
            null, null, null, null, null, null,
            courseName.toString(),
            courseName.toString(),
            courseDescription.toString(),
            null, null, null, null,
            courseDescription.toString(),
            null, null, null, null, null,
            courseSection.toString(),
            courseStatus.toString(),
            courseCapacity,
            ArrayList(),
            null, null, null
        )
        // The course is assigned before the first page is requested, so that load runs with the
        // course already set.
        viewModel.selectedCourse = selectedCourse
        viewModel.loadNextPage()
        viewModel.triggerSessionsLoad()
        binding.rvAvailableContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = binding.rvAvailableContent.layoutManager as LinearLayoutManager?
                val visibleModelCount = layoutManager?.itemCount ?: 0
                val lastPosition =
                    (layoutManager?.findLastVisibleItemPosition() ?: 0) + 1 == visibleModelCount
                // More data is requested only when all of these hold: scrolling has stopped, the
                // list cannot move further down, it has items, and the last visible index plus one
                // equals the item count. For example, with 20 items and last visible index 19, 19
                // + 1 == 20 and a load starts.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE &&
                    visibleModelCount > 0 && lastPosition
                ) {
                    // A null isHasNextPage counts as having no further pages.
                    if (viewModel.isHasNextPage == true) {
                        binding.uiProgressbar.show()
                        viewModel.loadActivities()
                    }
                }
            }
        })
    }

    /**
     * Marks every loaded activity whose id matches a selected "activity" entry as selected, so
     * checkmarks survive reloads. It then updates the counter panel and either refreshes the
     * existing adapter or creates it on the first call. Any exception is printed and swallowed.
     */
    private fun onActivitiesLoaded(response: ActivitiesListResponse) {
        try {
            response.let {
                if (selectDataList.isNotEmpty())
                    for (selected in selectDataList) {
                        for (activity in viewModel.activities) {
                            if (activity?.id == selected?.id) {
                                if (selected?.documentType == "activity") {
                                    activity?.isSelected = true
                                }
                            }
                        }
                    }
                updateSelectedPanel()
                adapter?.let { adapter ->
                    adapter.updateActivities(viewModel.activities,viewModel.isHasNextPage ?: false)
                } ?: run {
                    adapter = ActivityListAdapter(
                        requireContext(),
                        viewModel.activities,
                        { allItems ->
                            allItems?.documentType = "activity"
                            if (allItems?.isSelected == true) {
                                selectDataList.add(allItems)
                            } else if (selectDataList.isNotEmpty()) {
                                // Removing through the iterator allows deletion while looping
                                // without raising ConcurrentModificationException.
                                val iterator = selectDataList.iterator()
                                while (iterator.hasNext()) {
                                    val next = iterator.next()
                                    if (allItems?.id == next?.id) {
                                        if (next?.documentType == "activity") {
                                            iterator.remove()
                                        }
                                    }
                                }
                            }
                            updateSelectedPanel()
                        }
                    )
                    binding.rvAvailableContent.adapter = adapter
                }
            }
            binding.uiProgressbar.hide()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The sessions themselves stay in viewModel.sessions, which the picker reads. Here the result
     * only stops the spinner.
     */
    private fun onSessionsLoaded(response: SessionsForUserResponse) {
        binding.uiProgressbar.hide()
    }

    /**
     * Row 0 clears the session filter and shows that row's title. Any other row shows the
     * formatted session label and filters by its id. Both choices then reload the list and close
     * the picker.
     */
    private fun showSessionPicker(e: TextView) {
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(activity)
        alertDialog.setTitle(getString(CoreR.string.select_session))
        val inflater = this.layoutInflater
        val dialogView: View = inflater.inflate(CoreR.layout.list_dialog, null)
        alertDialog.setView(dialogView)
        val dialog = alertDialog.create()
        dialog.show()
        val rvList = dialogView.findViewById<RecyclerView>(CoreR.id.UiRvSessionList)
        rvList.adapter = SessionListAdapter(viewModel.sessions, { user, pos ->
            viewModel.sessionId = ""
            if (pos == 0) {
                e.text = user?.title
            } else {
                e.text = TextFormatter.sessionLabelWithTopic(user)
                viewModel.sessionId = user?.id.toString()
            }
            binding.uiProgressbar.show()
            viewModel.loadNextPage()
            dialog.cancel()
        })
        dialog.show()
    }

    /**
     * The counter panel is shown only while at least one "activity" entry is selected. For
     * example, three such entries put "3" into selected_activity_count. In every other case the
     * panel is hidden.
     */
    private fun updateSelectedPanel() {
        if (selectDataList.isNotEmpty()) {
            binding.uiCsSelectedItem.hide()
            val selectedActivities = selectDataList.filter {
                it?.documentType == "activity"
            }.toList()

            if (selectedActivities.isNotEmpty()) {
                binding.uiCsSelectedItem.show()
                binding.tvSelectedActivityCount.text =
                    getString(CoreR.string.selected_activity_count, "${selectedActivities.size}")
            } else {
                binding.uiCsSelectedItem.hide()
            }
        } else {
            binding.uiCsSelectedItem.hide()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the back icon and swiping away. The caller therefore
        // gets the current selection once however the sheet closes, not only through btnSelect.
        if (!selectionDelivered) onSelectionChanged(selectDataList)
        // Clearing the flag lets a later dismissal of the same instance deliver the selection
        // again.
        selectionDelivered = false
    }
}
