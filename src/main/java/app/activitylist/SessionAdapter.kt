/*
 * Shows one card per SessionItem, each holding a nested SloSurveyAdapter for the session's SLO
 * ratings and an optional written-feedback box. Ratings and feedback are written back onto the
 * SessionItem itself. On each rating callback the card rebuilds the item's sloPut list and
 * putSessionId and then calls itemClick, while the text box copies every edit into the item's
 * feedback fields.
 */
package app.activitylist

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ids2.IdRes
import app.ids2.LayoutIds
import app.ui.gone
import app.ui.show
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.ProgramSettingData
import com.zalvario.module.core.data.model.courses.feedbackSurvey.programSettings.SessionItem
import com.zalvario.module.core.data.model.courses.feedbackSurveyPut.SloPut

class SessionAdapter(
    private val context: Context,
    private var sessions: ArrayList<SessionItem>?,
    private var programSettings: ProgramSettingData?,
    private var itemClick: (sessionId: String, sloRating: Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_session, parent, false)
        return SessionViewHolder(view)
    }

    /**
     * RecyclerView pools holders by view type, so using the position as the type means a holder is
     * only reused for the row it was made for.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun getItemCount(): Int = sessions?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null list or entry leaves the holder unbound; the cast holds because
        // onCreateViewHolder only creates SessionViewHolder.
        sessions?.get(position)?.let {
            bindSession(holder as SessionViewHolder, it, programSettings)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindSession(
        viewHolder: SessionViewHolder,
        item: SessionItem?,
        programSettingData: ProgramSettingData?,
    ) {
        // Title
        viewHolder.titleView.text = "${item?.deliverySymbol}${item?.deliveryNo}"

        // Session Topic
        viewHolder.descriptionView.text =
            "${item?.deliveryType}: ${item?.deliveryTopic}"

        // SLO List Adapter
        val sloAdapter = SloSurveyAdapter(
            context = context,
            updatedSloList = item?.slo,
            programSettingData = programSettingData,
            sessionDeliverySymbol = ""
        ) { sloRatingInsideAdapter, i ->

            val sloPutList = ArrayList<SloPut>()

            // Each rating change rebuilds the whole list from the item's current SLOs and keeps
            // only entries with both an id and a rating: three SLOs rated 4, unrated and 2 give
            // two SloPut entries.
            item?.slo?.forEach { slo ->
                val sloId = slo?.SloId
                val sloRating = slo?.sloRating?.toInt()

                if (sloId != null && sloRating != null) {
                    val sloPut = SloPut(
                        _slo_id = sloId,
                        sloRating = sloRating
                    )
                    sloPutList.add(sloPut)
                }
            }

            // The session id and the new sloPut list are both set on the item before itemClick
            // runs.
            item?.putSessionId = item?.SessionId
            item?.sloPut = sloPutList

            // A null first value from SloSurveyAdapter is passed on as an empty string, and the
            // second value is passed unchanged.
            itemClick.invoke(sloRatingInsideAdapter.orEmpty(), i)
        }
        viewHolder.sloListView.adapter = sloAdapter

        val advanceSettings =
            programSettingData?.selfEvaluationSurvey?.advance

        // A missing settings object at any level counts as false and hides the feedback box.
        val getWrittenFeedbackFromStudent =
            advanceSettings?.getWrittenFeedbackFromStudent == true

        if (getWrittenFeedbackFromStudent) {
            viewHolder.feedbackContainer.show()
        } else {
            viewHolder.feedbackContainer.gone()
        }

        // Saved text is written into the box only when it is non-empty.
        if (!TextUtils.isEmpty(item?.feedBacks)) {
            viewHolder.feedbackInput.setText(item?.feedBacks.toString())
        }

        viewHolder.feedbackInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Each edit is stored in both feedBacks and feedBack, and feedBacks is the field the
            // next bind reads back into the box.
            override fun afterTextChanged(s: Editable?) {
                item?.feedBacks = s?.toString()
                item?.feedBack = s?.toString()
            }
        })
    }

    open class SessionViewHolder(parentView: View) : RecyclerView.ViewHolder(parentView) {
        private var rootView: View = parentView
        val titleView: AppCompatTextView = parentView.findViewById(IdRes.uiTvSLOTitle)
        val descriptionView: AppCompatTextView = rootView.findViewById(IdRes.uiTvSLODescription)
        val sloListView: RecyclerView = rootView.findViewById(IdRes.uiRvSLOList)
        val feedbackContainer: ConstraintLayout = rootView.findViewById(IdRes.uiCsFeedback)
        val feedbackInput: AppCompatEditText = rootView.findViewById(IdRes.uifeedbackMessage)
    }


}
