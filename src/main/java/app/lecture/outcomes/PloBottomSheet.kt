/*
 * Shows program learning outcome domains in a tabbed bottom sheet. onViewCreated hands keys and
 * the curriculum id to the view model, shows a progress bar and calls refreshPlo. The binder
 * observes ploResponse and sends each response to showResponse. On success, showResponse rebuilds
 * the tab titles, looks up the domains for the selected tab, and either creates the adapter or
 * refreshes it. Tab taps repeat that lookup, but only after the adapter exists.
 */
package app.lecture.outcomes

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import app.ids.LayoutIds
import app.ids2.ExtraResourceIds
import app.ui.base.BaseBottomSheet
import app.ui.binding2.TabbedListBinding
import app.lecture.outcomes.DormeViaPLOListViewModel as DormeViaPloListViewModel
import app.ui.setGone
import app.ui.setOnPloTabSelect
import app.ui.show
import app.ui.util.TextFormatter
import com.zalvario.module.core.data.model.activities.activitylist.ActivityListItem
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.CloDomainItem
import com.zalvario.module.core.data.model.courses.schedulelist.learningdatamodel.PloResponse
import com.zalvario.module.core.data.model.programList.ProgramListLabel
import com.zalvario.module.core.delegate.FragmentBindingProperty
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList

class PloBottomSheet : BaseBottomSheet<DormeViaPloListViewModel>(LayoutIds.tab_layout) {


    /**
     * Supplies the header text and, through its id, the view model's curriculumId. If it is null,
     * curriculumId becomes the string "null".
     */
    var cloDomain: CloDomainItem? = null
    /**
     * Read only when the adapter is first created, so later changes do not reach the list.
     */
    var programLabel: ProgramListLabel ?= null
    /**
     * Its position picks which domains selectDomains returns. It is reset to the first tab by each
     * successful response.
     */
    var selectedTab: TabLayout.Tab ?= null

    override val viewModel by viewModel<DormeViaPloListViewModel>()

    /**
     * Copied into viewModel.programId in onViewCreated, just as termKey goes into sectionId.
     */
    private var scheduleKey: String = TextFormatter.emptyText()
    private var termKey: String = TextFormatter.emptyText()
    private var domainKey: String = TextFormatter.emptyText()
    private var sourceKey: String = TextFormatter.emptyText()

    private var scheduleItems: ArrayList<ScheduleItem> = ArrayList()
    private var isExpanded: Boolean ?= false

    private var adapter: PloDomainAdapter? = null

    private var onActivitiesLoaded: (ArrayList<ActivityListItem>) -> Unit  = {}



    private val binding by FragmentBindingProperty(TabbedListBinding::bind)
    override fun initViews(){
    }

    /**
     * The observer is bound to this sheet's lifecycle, so responses stop arriving once it is
     * destroyed.
     */
    override fun getBinder(): (DormeViaPloListViewModel) -> Unit = {
        it.ploResponse.observe(this@PloBottomSheet) { response -> showResponse(response) }
    }

    /**
     * selectedTab is read after the titles are set so that getTabAt(0) can find a tab. Because
     * this runs on every successful response, the selection always returns to the first tab.
     */
    private fun setupToolbar() {
        viewModel.domainNames = viewModel.getCurriculumNames()
        binding.tabLayout.setTitle(viewModel.domainNames)
        selectedTab = binding.tabLayout.getTabAt(0)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    fun showResponse(ploList: PloResponse?) {
        try {
            with(binding) {
                progressBar.setGone()
                if (ploList?.status == true) {

                    setupToolbar()
                    // A null position is passed on when no tab exists, and the empty string
                    // applies no filter text.
                    var domains = viewModel.selectDomains(selectedTab?.position, "")
                    if (domains.size != 0) itemList.show() else {
                        itemList.setGone()
                    }
                    // Create the adapter on the first response, afterwards only refresh its items
                    if (adapter == null) {
                        // The trailing empty lambda means item clicks trigger nothing.
                        adapter =
                            PloDomainAdapter(
                                programLabel,
                                domains,
                                requireContext(),
                                viewModel.ploName
                            ) {}
                        itemList.adapter = adapter
                    } else {
                        adapter?.updateItems(domains, viewModel.ploName)
                    }

                } else {
                    // Covers both a null response and a false status. The message may itself be
                    // null.
                    itemList.setGone()
                    showSnackbar(ploList?.message)
                }
            }
        } catch (e: Exception) {
            // Any failure while rendering is only printed, so the sheet stays open with whatever
            // was drawn.
            e.printStackTrace()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog uses a custom style, has no title, opens fully expanded, and has a
        // transparent window so the layout's own background shows.
        val dialog = BottomSheetDialog(requireContext(), ExtraResourceIds.CustomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view , savedInstanceState)

        // These ids must be on the view model before refreshPlo starts the request a few lines
        // below.
        viewModel.programId = scheduleKey
        viewModel.sectionId = termKey
        with(binding) {
            imageView.setOnClickListener(::onCloseClicked)
            labelOne.text = cloDomain?.name

            progressBar.show()
            viewModel.curriculumId = cloDomain?.id.toString()
            viewModel.refreshPlo()
            // Reload the domain list for the newly selected tab once the adapter exists
            binding.tabLayout.setOnPloTabSelect {
                try {
                    if (adapter != null) {
                        selectedTab = it
                        var domains = viewModel.selectDomains(selectedTab?.position, "")
                        if (domains.size != 0) binding.itemList.show() else {
                            binding.itemList.setGone()
                        }
                        if (adapter != null) {
                            adapter?.updateItems(domains, viewModel.ploName)
                        }
                    }
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                    Log.e("BaseActivity", "onTabSelected: ", e)
                }
            }
        }
    }
}
