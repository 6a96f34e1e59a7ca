package com.zalvario.elmeno.student.ui.recentchat

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.list.ChannelListAdapter
import app.chatlist.ChatListViewModel
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import com.zalvario.elmeno.student.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Lists the Stream chat channels of the student; a tap opens the channel (ChatActivity). No extras.
 */
class RecentChatActivity : BaseActivity<ChatListViewModel>(R.layout.activity_recent_chat) {

    override val viewModel: ChatListViewModel by viewModel()

    private val adapter by lazy { ChannelListAdapter(emptyList(), this, viewModel::openChannel) }

    override fun setUpViews() {
        findViewById<View>(R.id.ui_ib_recent_chat_back).setOnClickListener { goBack() }
        findViewById<RecyclerView>(R.id.ui_rv_recent_chat).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        val progress = findViewById<ProgressBar>(R.id.ui_pb_recent_chat)
        val empty = findViewById<TextView>(R.id.ui_tv_recent_chat_empty)
        viewModel.state.observe(this) { state ->
            progress.visibility = if (state is ChatListViewModel.ChatListState.Loading) View.VISIBLE else View.GONE
            empty.visibility = if (state is ChatListViewModel.ChatListState.Empty) View.VISIBLE else View.GONE
            adapter.submitChannels((state as? ChatListViewModel.ChatListState.Result)?.channels ?: emptyList())
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
    }
}
