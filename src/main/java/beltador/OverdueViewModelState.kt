/*
 * Holds overdue-screen state with the same fields and defaults as OverdueUiModel. toOverdueUiModel
 * turns this state into the UI form that the screen reads.
 */
package beltador

import app.assignment.OverdueItem
import app.assignment.RadioGroupModel

data class OverdueViewModelState(
    val isLoading: Boolean? = false,
    val lastUpdated: Long? = System.currentTimeMillis(),
    val overdueList: List<OverdueItem> = emptyList(),
    val deliveryTypeList: List<RadioGroupModel> = emptyList(),
    var cardText : String? = "",
    val todayDate : String? = ""
) {
    /**
     * Copies each field across unchanged, so lastUpdated keeps the state's timestamp and is not
     * stamped again. The lists are passed by reference, and later reassigning cardText on the
     * state does not change a model that was already built.
     */
    fun toOverdueUiModel(): OverdueUiModel {
        return OverdueUiModel(
            isLoading = isLoading,
            lastUpdated = lastUpdated,
            overdueList = overdueList,
            deliveryTypeList = deliveryTypeList,
            cardText = cardText,
            todayDate = todayDate
        )
    }
}
