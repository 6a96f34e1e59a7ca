/*
 * Three Context extensions that each inflate a layout into a BottomSheetDialog using the shared
 * BottomSheetDialogTheme, show it, and then wire its views. The dialog is shown before the views
 * are looked up and given listeners. That works because the views belong to the inflated layout
 * whether or not the dialog is visible. In each one, onAction runs only from the confirm button or
 * the close icon, and always before the dialog is dismissed.
 */
package app.ui.util

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

/**
 * remoteType only chooses between the remote and local message strings. Cancel closes the sheet
 * without calling onAction.
 */
fun Context.showActionSheet(remoteType: Boolean, onAction: () -> Unit) {
    val layout = LayoutInflater.from(this)
        .inflate(R.layout.bottom_sheet_action, null)
    val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogTheme)
    dialog.setContentView(layout)
    dialog.show()
    layout.findViewById<AppCompatTextView>(R.id.tvMessage)
        .text = getString(
        if (remoteType) R.string.remote_action_message else R.string.local_action_message
    )
    layout.findViewById<MaterialButton>(R.id.btnConfirm)
        .setOnClickListener {
            // The callback runs while the sheet is still showing, and only afterwards is the sheet
            // closed.
            onAction()
            dialog.dismiss()
        }
    layout.findViewById<MaterialButton>(R.id.btnCancel)
        .setOnClickListener { dialog.dismiss() }
}

fun Context.showAttendanceRuleInfoDialog(onAction: () -> Unit) {
    val layout = LayoutInflater.from(this)
        .inflate(R.layout.bottom_sheet_attendance_rule_info, null)
    val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogTheme)
    dialog.setContentView(layout)
    // A non-cancelable dialog ignores the back key and outside taps, so the close icon's listener
    // is the only dismissal wired here.
    dialog.setCancelable(false)
    dialog.show()
    val ruleText = layout.findViewById<AppCompatTextView>(R.id.tvDescription)
    val ruleItems = listOf(
        getString(R.string.attendance_rule_option_first),
        getString(R.string.attendance_rule_option_second)
    )
    val adapter = ArrayAdapter(
        this,
        R.layout.item_dropdown,
        ruleItems
    )
    val autoComplete =
        layout.findViewById<AutoCompleteTextView>(R.id.actvRuleType)
    autoComplete?.setAdapter(adapter)
    // This preselects the first option. Passing false stops the text change from filtering the
    // list, so the dropdown still offers both items. The description view is not updated by this
    // call.
    autoComplete.setText(autoComplete.adapter.getItem(0)
        .toString(), false)
    // The selected item's text is compared with the first option's string. A match shows the first
    // description and anything else shows the second, so position 0 gives description one and
    // position 1 gives description two.
    autoComplete.setOnItemClickListener { _, _, position, _ ->
        ruleText.text = getString(
            if (TextUtils.equals(
                    ruleItems[position],
                    getString(R.string.attendance_rule_option_first)
                )
            ) R.string.attendance_rule_description_first
            else R.string.attendance_rule_description_second
        )
    }
    layout.findViewById<AppCompatImageView>(R.id.ivClose)
        .setOnClickListener {
            onAction()
            dialog.dismiss()
        }
}

fun Context.showInfoDialog(onAction: () -> Unit) {
    val layout = LayoutInflater.from(this)
        .inflate(R.layout.bottom_sheet_info, null)
    val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogTheme)
    dialog.setContentView(layout)
    // This works like the rule dialog: the sheet cannot be cancelled, so it closes only through
    // the close icon, which calls onAction first.
    dialog.setCancelable(false)
    dialog.show()

    val ruleText = layout.findViewById<AppCompatTextView>(R.id.tvDescription)
    ruleText.text = getString(R.string.info_message)
    layout.findViewById<AppCompatImageView>(R.id.ivClose)
        .setOnClickListener {
            onAction()
            dialog.dismiss()
        }
}
