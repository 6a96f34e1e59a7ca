package app.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * Radio button for one point of an SLO rating scale; the adapters set its id, text and layout.
 */
class ScaleRadioButton(context: Context) : AppCompatRadioButton(context)
