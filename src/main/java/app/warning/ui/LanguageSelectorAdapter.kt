/*
 * Drives an expandable list with one header row and one child row in which the user picks English
 * or another language. The header swaps its icon and background color according to its expanded
 * state. The child holds a radio group whose checked button and text styling follow the mutable
 * englishSelected flag. That flag starts from the constructor argument and is updated on each
 * click, just before onLangSelection receives true for English or false for the other option.
 */
package app.warning.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.warning.R
import app.core.R as CoreR

/**
 * A custom adapter for the ExpandableListView.
 */
@SuppressLint("InflateParams")
internal class LanguageSelectorAdapter(
    private val context: Context,
    private val isEnglishSelected: Boolean,
    private val onLangSelection: (Boolean) -> Unit
) : BaseExpandableListAdapter() {

    /**
     * Mutable copy of the constructor flag; clicks update it so that a child view rebuilt later,
     * for example after collapsing and expanding, shows the latest choice instead of the initial
     * one.
     */
    private var englishSelected = isEnglishSelected

    override fun getChild(groupPosition: Int, childPosititon: Int): Any {
        // Placeholder object; getChildView builds its content from englishSelected, not from this
        // value.
        return Any()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View? {
        // A recycled view is reused as is; otherwise the child layout is inflated with no parent,
        // which is why InflateParams is suppressed.
        var inflateView = convertView
        var radioSelectorGroup: RadioGroup? = null
        if (inflateView == null) {
            val gInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            inflateView = gInflater.inflate(R.layout.language_selector_child, null)
        }
        inflateView?.let {
            radioSelectorGroup = it.findViewById(R.id.uiRgLanguage)
        }

        // The checked button comes from the current selection, so a rebuilt view keeps what was
        // clicked before.
        radioSelectorGroup?.let {
            // The old listener must be removed before check(), or checking a recycled view would
            // fire it and report a selection the user did not make.
            it.setOnCheckedChangeListener(null)
            it.check(
                if (englishSelected) {
                    R.id.uiRbEnglish
                } else {
                    R.id.uiRbOtherLanguage
                }
            )
        }

        inflateView?.let { view ->
            styleRadioButtons(englishSelected, view)
            radioSelectorGroup?.let {
                it.setOnCheckedChangeListener { _, optionId ->
                    when (optionId) {
                        R.id.uiRbEnglish -> {
                            englishSelected = true
                            styleRadioButtons(true, view)
                            onLangSelection(true)
                        }
                        R.id.uiRbOtherLanguage -> {
                            englishSelected = false
                            styleRadioButtons(false, view)
                            onLangSelection(false)
                        }
                    }
                }
            }
        }
        return inflateView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Exactly one child, the radio group, sits under the single group.
        return 1
    }

    override fun getGroup(groupPosition: Int): Any {
        return Any()
    }

    override fun getGroupCount(): Int {
        return 1
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View? {
        var groupView = convertView
        if (groupView == null) {
            val gInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            groupView = gInflater.inflate(R.layout.language_selector_group, null)
        }

        var expandImageIcon: AppCompatImageView? = null

        groupView?.let {
            expandImageIcon = it.findViewById(R.id.uiImvExpand)
        }

        // Every call resets both the icon and the background, so a recycled header always matches
        // the isExpanded value passed in.
        expandImageIcon?.let {
            it.setImageResource(
                if (isExpanded) {
                    CoreR.drawable.ic_expanded
                } else {
                    CoreR.drawable.ic_collapsed
                }
            )
        }
        groupView?.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (isExpanded) {
                    CoreR.color.expanded_group_background
                } else {
                    CoreR.color.collapsed_group_background
                }
            )
        )
        return groupView
    }

    override fun hasStableIds(): Boolean {
        // Ids are plain positions, so they are not reported as stable.
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Gives the checked button the selected color and font and the other button the unselected
     * ones; for example, false styles uiRbOtherLanguage as selected and uiRbEnglish as unselected.
     */
    private fun styleRadioButtons(isEnglishSelected: Boolean, inflateView: View) {
        if (isEnglishSelected) {
            inflateView.findViewById<AppCompatRadioButton>(R.id.uiRbEnglish).styleRadioButton(
                CoreR.color.selected_text, CoreR.font.selected_font, inflateView.context
            )
            inflateView.findViewById<AppCompatRadioButton>(R.id.uiRbOtherLanguage).styleRadioButton(
                CoreR.color.unselected_text, CoreR.font.unselected_font, inflateView.context
            )
        } else {
            inflateView.findViewById<AppCompatRadioButton>(R.id.uiRbOtherLanguage).styleRadioButton(
                CoreR.color.selected_text, CoreR.font.selected_font, inflateView.context
            )
            inflateView.findViewById<AppCompatRadioButton>(R.id.uiRbEnglish).styleRadioButton(
                CoreR.color.unselected_text, CoreR.font.unselected_font, inflateView.context
            )
        }
    }

    /**
     * Declared on a nullable receiver, so a button missing from the layout is skipped by the safe
     * calls; the font is still loaded either way.
     */
    private fun AppCompatRadioButton?.styleRadioButton(
        tetColor: Int,
        fontRes: Int,
        context: Context
    ) {
        val tintArray =
            intArrayOf(Color.rgb(67, 1, 1), Color.rgb(20, 122, 252))
        // The first state set, negated state_enabled, matches disabled buttons and takes the first
        // color; enabled buttons take the second.
        val tintList = arrayOf(intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled)).let {
            ColorStateList(it, tintArray)
        }

        this?.setTextColor(ContextCompat.getColor(context, tetColor))
        val typeface = ResourcesCompat.getFont(context, fontRes)
        this?.setTypeface(typeface)
        this?.buttonTintList = tintList
        this?.invalidate()

    }
}
