package app.merge

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zalvario.module.core.data.model.courses.schedulelist.MergeSessionData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet listing a session and the sessions merged with it, one row each as delivery code
 * and topic. The setters must be called before the sheet is shown, because onCreateView reads
 * them.
 */
class MergeSessionDialog : BottomSheetDialogFragment() {
    private var title: String = ""
    private var courseId: String = ""
    private var programId: String = ""
    private var sessionId: String = ""
    private var sessionList: ArrayList<MergeSessionData>? = null
    private var merge: Boolean = false

    fun setTitle(title: String) {
        this.title = title
    }

    fun setCourseId(id: String) {
        courseId = id
    }

    fun setProgramId(id: String) {
        programId = id
    }

    fun setSessionId(id: String) {
        sessionId = id
    }

    fun setSessionList(list: ArrayList<MergeSessionData>?) {
        sessionList = list
    }

    fun setMerge(isMerge: Boolean) {
        merge = isMerge
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                text = title
                textSize = 18f
                setTypeface(typeface, Typeface.BOLD)
            })
            // Without merge mode only the title is shown.
            if (merge) {
                sessionList.orEmpty().forEach { item ->
                    val session = item.session
                    val code = "${session?.deliverySymbol.orEmpty()}${session?.deliveryNo.orEmpty()}"
                    val topic = session?.sessionTopic ?: session?.topic
                    addView(TextView(context).apply {
                        text = listOfNotNull(code.ifEmpty { null }, topic).joinToString(" - ")
                        textSize = 15f
                        setPadding(0, padding / 2, 0, 0)
                    })
                }
            }
        }
    }
}
