/*
 * Shows details of the chat channel held in LivenessSessionState.chatChannel, with its members
 * split into staff and student lists. onCreate fills the header text from that channel once, and
 * each non-null emission of the view model's members rebinds both lists and the member count. The
 * toolbar's back button calls the view model's navigateHome, and status-bar insets push the top
 * views down below the transparent status bar. A poor-network callback shows or hides a warning
 * banner.
 */
package com.zalvario.module.lecture.ui.chat.groupinfo

import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import app.chat.channels.buildHeaderTitle
import app.chat.channels.getCampus
import app.chat.channels.getChannelLabel
import app.chat.channels.getDescription
import app.chat.channels.getSection
import app.chat.channels.getSubjectName
import com.zalvario.module.core.delegate.ActivityBindingProperty
import com.zalvario.module.lecture.databinding.ActivityGroupChatInfoBinding
import app.ids.LayoutIds
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Member
import app.members.ChannelMembersViewModel
import app.members.MemberAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ids2.DrawableRes
import app.ids2.ResourceIds
import app.data.model.LivenessSessionState
import app.network.speed.SpeedTracker
import app.ui.isTrue
import app.ui.isVisibleView
import app.ui.makeStatusBarTransparent
import app.ui.setConstraintMargins
import app.ui.setGone
import app.ui.setMarginsPx
import app.ui.show
import app.ui.util.toCapitalized

class GroupChatInfoActivity : BaseActivity<ChannelMembersViewModel>(LayoutIds.groupChatInfo) {
    private val binding: ActivityGroupChatInfoBinding by ActivityBindingProperty(this, ActivityGroupChatInfoBinding::inflate)

    override val viewModel: ChannelMembersViewModel by viewModel()

    /**
     * The base class runs this initializer on the view model, so the members observer is tied to
     * this activity's lifecycle. Null emissions are dropped, and the lists keep their last
     * adapters.
     */
    override fun getViewModelInitializer(): (ChannelMembersViewModel.() -> Unit) = {
            members.observe(this@GroupChatInfoActivity) { members -> members?.let { bindMembers(it) } }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        bindChannelInfo(LivenessSessionState.chatChannel)
    }

    private fun bindMembers(members: List<Member>) {

        // The emptiness check reads viewModel.allMembers, not the emitted list. The count text
        // comes from the channel's memberCount and falls back to "0" when the channel or the count
        // is null.
        if (viewModel.allMembers.isEmpty()) {
            binding.uiTvNoChats.show()
            binding.uiTvStaff.setGone()
            binding.uiTvStudent.setGone()
        } else {
            binding.uiTvNoChats.setGone()
            binding.uiTvStaff.show()
            binding.uiTvStudent.show()
            binding.headerText.text = getString(
                ResourceIds.memberCount,
                LivenessSessionState.chatChannel?.memberCount?.toString() ?: "0"
            )
        }

        // Each emission builds new adapters from filterByUserType with the literal keys "staff"
        // and "student". Scroll position is not carried over.
        binding.primaryList.adapter = MemberAdapter(this, viewModel.filterByUserType("staff"))

        binding.secondaryList.adapter = MemberAdapter(this, viewModel.filterByUserType("student"))
    }

    private fun bindChannelInfo(channels: Channel?) {
        // The no-chats label starts out visible and stays so until bindMembers sees a non-empty
        // allMembers.
        binding.uiTvNoChats.show()
        binding.hintText.text = channels?.let { it.buildHeaderTitle() }
        binding.labelText.text = channels?.let { getChannelLabel(it) }
        // With a null channel, the subject and description become empty strings, but the section
        // and campus are passed to the format as null.
        binding.dateText.text = getString(
            ResourceIds.channelDetails,
            channels?.let { getSubjectName(it) }.orEmpty(),
            channels?.let { getSection(it) },
            channels?.let { getDescription(it) }.orEmpty(),
            channels?.let {getCampus(it)?.toCapitalized() }
        )
    }


    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationIcon(DrawableRes.backArrow)

        binding.toolbar.setNavigationOnClickListener {
            viewModel.navigateHome()
        }

        makeStatusBarTransparent()

        // Only the status-bar top inset is used. For a 24px status bar, both views get 24 as their
        // top margin. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.emptyLayout) { _, insets ->


            val state = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            binding.uiClInProgressSchedule.uiClInProgressSchedule.setConstraintMargins(state.top)
            binding.uiClTopTool.setMarginsPx(state.top)

            insets
        }
    }

    override fun setUpViews() {
        binding.primaryList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = (recyclerView.layoutManager as LinearLayoutManager?)
                layoutManager?.findFirstVisibleItemPosition()
                layoutManager?.findLastVisibleItemPosition()
            }
        })
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
        binding.uiTvNoNetworkConnection.text = getString(ResourceIds.noNetworkConnection)
        // Once the banner is visible and liveness has passed, it stays shown whatever the new
        // speed is.
        if (binding.uiTvNoNetworkConnection.isVisibleView() && LivenessSessionState.livenessPassed) return
        binding.uiTvNoNetworkConnection.apply {
            // Otherwise the banner shows only when verification is possible and the tracked speed
            // window is at most 10. In every other case it is hidden.
            if (LivenessSessionState.canVerify() && speed?.totalWindow?.isSpeedAtMost(10)
                    .isTrue()
            ) show()
            else setGone()
        }
    }
}
