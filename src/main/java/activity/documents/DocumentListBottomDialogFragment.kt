/*
 * Shows a bottom sheet where the user searches, filters by session, pages through and ticks
 * documents, then hands the ticked ones back when the sheet closes. onViewCreated builds a course
 * item from the chat channel in LivenessSessionState, asks the view model for documents and
 * sessions, and wires the search box, the session picker and end-of-list scrolling to reloads or
 * further pages. The binder's observers send every document response to onDocumentsLoaded, which
 * re-marks documents already in selectDataList, creates or refreshes the adapter and updates the
 * selected-count bar. selectDataList is shared by the adapter's click callback, updateSelectedBar
 * and onDismiss, which passes it to onItemSelected.
 */
package activity.documents

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.channels.getCourseId
import app.chat.channels.getCourseTitle
import app.chat.channels.getLevel
import app.chat.channels.getProgramId
import app.chat.channels.getRotation
import app.chat.channels.getRotationCount
import app.chat.channels.getTerm
import app.data.model.LivenessSessionState
import app.ui.base.BaseBottomSheet
import app.ui.setGone
import app.ui.show
import app.ui.util.TextFormatter
import com.zalvario.module.core.R
import com.zalvario.module.core.data.model.activities.activitylist.ActivityListItem
import com.zalvario.module.core.data.model.courses.course.CourseItem
import com.zalvario.module.core.data.model.sessions.SessionsForUserResponse
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.zalvario.module.core.models.document.DocumentListResponse
import com.zalvario.module.lecture.R as LectureR
import app.ui.binding2.DocumentListBottomDialogBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class DocumentListBottomDialogFragment :
    BaseBottomSheet<DocumentListViewModel>(LectureR.layout.document_list_bottom_dialog) {

    private val binding: DocumentListBottomDialogBinding by FragmentBindingProperty(
        DocumentListBottomDialogBinding::bind
    )
    private var documentAdapter: DocumentListAdapter? = null
    override val viewModel: DocumentListViewModel by viewModel()
    /**
     * Holds the ticked documents as ActivityListItem entries typed "document". Because it is
     * public, it can be filled before the sheet opens, and onDocumentsLoaded then marks matching
     * loaded documents as selected.
     */
    var selectDataList = ArrayList<ActivityListItem?>()
    /**
     * Called from onDismiss with selectDataList itself, not a copy. The default does nothing.
     */
    var onItemSelected: (ArrayList<ActivityListItem?>) -> Unit = {}

    /**
     * The first load and later reloads arrive on two different LiveData but go through the same
     * handler. Null emissions are ignored.
     */
    override fun getBinder(): (DocumentListViewModel.() -> Unit) =
        {
            documentsLiveData.observe(this@DocumentListBottomDialogFragment) {
                it?.let {
                    onDocumentsLoaded(it)
                }
            }

            reloadedDocuments.observe(this@DocumentListBottomDialogFragment) {
                it?.let {
                    onDocumentsLoaded(it)
                }
            }

            sessionsLiveData.observe(this@DocumentListBottomDialogFragment) {
                it?.let {
                    handleSessionsResponse(it)
                }
            }
        }

    override fun initViews() {

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancel, confirm and any other dismissal all reach this line. The callback therefore gets
        // the current selection without knowing which button closed the sheet.
        onItemSelected.invoke(selectDataList)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.uiBtnCancel.setOnClickListener {
            onCancelClick(it)
        }
        binding.uiBtnConfirm.setOnClickListener {
            onConfirmClick(it)
        }
        binding.uiEtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int,
                count: Int, after: Int,
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?, start: Int,
                before: Int, count: Int,
            ) {

            }

            override fun afterTextChanged(s: Editable?) {

                // Every edit stores the whole text as sessionFilter and starts a reload, so typing
                // a word triggers one reload per keystroke.
                viewModel.sessionFilter = binding.uiEtSearch.text.toString()
                viewModel.reloadDocuments()
            }
        })

        binding.uiSpinnerSession.setOnClickListener {
            onSessionFilterClick(it)
        }
        // The spinner stays visible until onDocumentsLoaded or handleSessionsResponse hides it.
        binding.uiProgressbar.show()

        // Each of these values is null when no chat channel is set.
        val courseId = LivenessSessionState.chatChannel?.let { it.getCourseId() }
        val channelTitle = LivenessSessionState.chatChannel?.let { it.getCourseTitle() }
        val programId = LivenessSessionState.chatChannel?.let { it.getProgramId() }
        val channelName = LivenessSessionState.chatChannel?.let { it.name }
        val term = LivenessSessionState.chatChannel?.let { it.getTerm() }
        // A rotation count of 0 is passed on as no rotation count
        val rotationCount =
            if (LivenessSessionState.chatChannel?.let { it.getRotationCount() } != null) {
                if (LivenessSessionState.chatChannel?.let { it.getRotationCount() } == 0) null
                else LivenessSessionState.chatChannel?.let { it.getRotationCount() }
            } else {
                null
            }
        val rotation = LivenessSessionState.chatChannel?.let { it.getRotation() }
        val level = LivenessSessionState.chatChannel?.let { it.getLevel() }

        // CourseItem is filled by position. term and rotation go through toString, so a null
        // becomes the text "null", not a null value.
        viewModel.selectedCourse = (
            CourseItem(
                courseId, level, channelName, null, null, null, null, null, null,
                channelTitle, channelTitle, programId, null, null, null, null, programId,
                null, null, null, null, null, term.toString(), rotation.toString(), rotationCount,
                ArrayList(), null, null, null
            )
        )

        // Both requests are answered through the observers in getBinder, not by return values.
        viewModel.reloadDocuments()
        viewModel.requestSessions()

        // Loads the next page once the list is scrolled to its last item
        binding.uiRvDocumentList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                val layoutManager = binding.uiRvDocumentList.layoutManager as LinearLayoutManager?
                val totalItemCount = layoutManager?.itemCount ?: 0

                val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
                // For example, with 20 items and position 19 as the last visible one, 19 + 1 ==
                // 20, so this is the last item.
                val isLastItem = lastVisibleItemPosition + 1 == totalItemCount

                // Paging needs every condition at once: the list cannot scroll further down,
                // scrolling has stopped, it is not empty, its last item is visible, and the view
                // model reports another page. With no layout manager the total is 0, so nothing
                // loads.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && totalItemCount > 0 && isLastItem && viewModel.hasNextPage) {
                    binding.uiProgressbar.show()
                    viewModel.loadMoreDocuments()
                }
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The sheet opens fully expanded. The transparent window background leaves only the
        // layout's own background visible.
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun onCancelClick(view: View) = dismiss()

    private fun onConfirmClick(view: View) {
        dismiss()

    }

    private fun onSessionFilterClick(view: View) {
        val sessionView = binding.uiSpinnerSession
        val sessions = viewModel.sessionItems
        // With no sessions loaded, tapping the session field does nothing.
        if (sessions.isNotEmpty()) showSessionPicker(sessionView)
    }

    private fun onDocumentsLoaded(documentsResponse: DocumentListResponse?) {
        Log.d(TAG, "setAdapter: ${documentsResponse?.message}")
        try {
            // Re-applies earlier choices to freshly loaded items. Each loaded document whose
            // documentId matches a selected entry of type "document" gets isSelected set. The cost
            // is selections × documents.
            selectDataList.forEach { item ->
                viewModel.documentItems.onEach { documentItem ->
                    if (documentItem?.documentId == item?.documentId) {
                        if (item?.documentType == "document") {
                            documentItem?.isSelected = true
                        }
                    }

                }

            }
            updateSelectedBar()
            // The adapter is created once. Later responses, including extra pages, go through
            // updateDocuments with the current hasNextPage.
            if (documentAdapter != null) {
                documentAdapter?.updateDocuments(viewModel.documentItems, viewModel.hasNextPage)
            } else {
                documentAdapter = DocumentListAdapter(
                    requireContext(),
                    viewModel.documentItems
                ) {
                    // Turns the clicked document into an ActivityListItem typed "document". Only
                    // the name, id, update date, creator, url, session names and selected flag are
                    // copied.
                    val item = ActivityListItem(
                        null, null, it?.name, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, null,
                        it?.documentId, it?.name, it?.updatedDate, "document", it?.createdBy, it?.url,
                        it?.sessionsName, it?.isSelected, null
                    )
                    // The adapter's isSelected value decides whether the click added or removed
                    // the document.
                    if (it?.isSelected == true) {
                        selectDataList.add(item)
                    } else {
                        if (selectDataList.isNotEmpty()) {
                            // An explicit iterator lets entries be removed while looping without a
                            // ConcurrentModificationException. Every entry with the same
                            // documentId and type "document" is removed.
                            val iterator = selectDataList.iterator()
                            while (iterator.hasNext()) {
                                val item = iterator.next()
                                if (it?.documentId == item?.documentId) {
                                    if (item?.documentType == "document") {
                                        iterator.remove()
                                    }
                                }
                            }
                        }
                    }
                    updateSelectedBar()
                }
                binding.uiRvDocumentList.adapter = documentAdapter
            }

            // This hides the spinner that was shown by onViewCreated, the scroll listener or the
            // session picker.
            setGone(binding.uiProgressbar)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleSessionsResponse(sessionsResponse: SessionsForUserResponse?) {
        Log.d(TAG, "setAdapter: ${sessionsResponse?.message}")
        // The sessions response is only logged here. The picker later reads the list from
        // viewModel.sessionItems.
        setGone(binding.uiProgressbar)
    }

    private fun showSessionPicker(sessionView: TextView) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(getString(R.string.select_session))

        val viewGroup = layoutInflater.inflate(R.layout.session_list_dialog, null)
        builder.setView(viewGroup)
        val alert = builder.create()
        alert.show()

        val rv = viewGroup.findViewById<RecyclerView>(R.id.UiRvSessionList)
        rv.adapter = SessionListAdapter(viewModel.sessionItems) { session, positions ->
            viewModel.searchQuery = ""
            // Position 0 shows only the session title and leaves searchQuery empty. Any other
            // position shows the formatted session label and sets searchQuery to that session's id
            // before reloading.
            if (positions == 0) {
                sessionView.text = session?.title
            } else {
                sessionView.text = TextFormatter.sessionLabelWithTopic(session)
                viewModel.searchQuery = session?.id.toString()
            }
            binding.uiProgressbar.show()
            viewModel.reloadDocuments()
            // cancel closes the picker dialog only; the bottom sheet stays open.
            alert.cancel()
        }
        alert.show()
    }

    private fun updateSelectedBar() {
        // The bar shows only when at least one entry of type "document" exists. For example, with
        // 3 such entries the count string is formatted with "3".
        if (selectDataList.isNotEmpty()) {
            // The bar is hidden first and then shown again only when the filtered list is
            // non-empty.
            setGone(binding.uiCsSelectedItem)
            val selectedList = selectDataList.filter { it?.documentType == "document" }
            if (selectedList.isNotEmpty()) {
                binding.uiCsSelectedItem.show()
                binding.uiTvSelectedCount.text =
                    getString(R.string.selected_documents_count, selectedList.size.toString())
            } else {
                setGone(binding.uiCsSelectedItem)
            }
        } else {
            setGone(binding.uiCsSelectedItem)
        }
    }
}
