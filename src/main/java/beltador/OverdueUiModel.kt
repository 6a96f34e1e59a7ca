/*
 * Holds the values the UI reads for the overdue screen. lastUpdated defaults to the clock time
 * when the instance is built, and cardText is the only property that can be reassigned.
 */
package beltador

import app.assignment.OverdueItem
import app.assignment.RadioGroupModel

data class OverdueUiModel(
    val isLoading: Boolean? = false,
    val lastUpdated: Long? = System.currentTimeMillis(),
    val overdueList: List<OverdueItem> = emptyList(),
    val deliveryTypeList: List<RadioGroupModel> = emptyList(),
    var cardText : String? = "",
    val todayDate : String? = ""
)
