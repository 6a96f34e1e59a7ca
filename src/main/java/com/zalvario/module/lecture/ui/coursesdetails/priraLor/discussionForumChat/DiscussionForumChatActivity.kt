package com.zalvario.module.lecture.ui.coursesdetails.priraLor.discussionForumChat

import androidx.compose.ui.platform.ComposeView
import app.discussion.DiscussionForumChatRoute
import app.discussion.DiscussionForumChatViewModel
import app.network.speed.SpeedTracker
import app.ui.base.BaseActivity
import com.zalvario.module.lecture.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the reply thread of one discussion. The view model reads the extras
 * (key_is_discussion_edit_list, key_is_institution_calender_list, key.notification.discussion,
 * key_is_discussion_discussion_id) and loads the replies.
 */
class DiscussionForumChatActivity :
    BaseActivity<DiscussionForumChatViewModel>(R.layout.activity_discussion_forum_chat) {

    override val viewModel: DiscussionForumChatViewModel by viewModel()

    override fun setUpViews() {
        viewModel.processIntent(intent)
        findViewById<ComposeView>(R.id.ui_compose_view).setContent {
            DiscussionForumChatRoute(viewModel)
        }
    }

    override fun onPoorNetworkSpeed(speed: SpeedTracker) {
    }
}
