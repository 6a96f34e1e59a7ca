/*
 * Builds a leave-management overview screen: a refreshable list of status cards under a top bar, a
 * modal bottom sheet holding the apply form, a cancel-request dialog and a blocking progress
 * dialog. Nearly all data comes in as parameters and every user action goes out through a
 * callback, so the screen itself keeps only the cancel-dialog flag, the status chosen for
 * cancelling and the sheet state. The sheet opens when isDataFetched becomes true and is hidden
 * from the sheet's footer, after a successful apply, or whenever showSheet changes. A card's
 * cancel action picks the status that the dialog and onConfirmRequestClicked then use.
 */
package app.lms.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.R
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.leave.model.AttachmentModel2
import app.leave.model.LeaveCategory
import app.leave.model.LmsStatusModel
import app.leave.model.PermissionType
import app.leave.model.SessionDetails
import app.leave.model.SessionItem2
import kotlinx.coroutines.launch
import app.ui.util.stripMarkup

/**
 * The opt-in is needed for Material's experimental modal bottom sheet APIs. isApplyEnabled works
 * as a busy flag here: while it is true the apply and back actions do nothing and an undismissable
 * spinner covers the list.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LmsOverviewScreen(
    isApplyEnabled: Boolean,
    isLoading: Boolean,
    selectedLeaveType: String,
    selectedCategory: LeaveCategory?,
    selectedType: PermissionType?,
    startDate: String?,
    endDate: String?,
    startTime: String?,
    endTime: String?,
    title: String?,
    subtitle: String?,
    uploadLabel: String?,
    description: String?,
    note: String?,
    showSheetTrigger: Boolean,
    showSheet: Boolean,
    isLmsEnabled: Boolean,
    restrictedDays: List<Int>,
    lmsTypes: List<String>,
    sessionItems: List<SessionItem2>?,
    categories: List<LeaveCategory>?,
    statuses: List<LmsStatusModel>?,
    attachmentList: List<AttachmentModel2>?,
    sessionDetails: ArrayList<SessionDetails>?,
    onLmsTypeSelected: (item: String) -> Unit,
    onApplyClicked: (item: String) -> Unit,
    onCategorySelected: (item: String) -> Unit,
    onCategoryTypeSelected: (item: String) -> Unit,
    onApplyReasonEntered: (item: String) -> Unit,
    onUploadClicked: (item: String) -> Unit,
    onViewAttachmentClicked: (item: String) -> Unit,
    onRefreshing: (Boolean) -> Unit,
    onDeleteAttachmentClicked: (item: AttachmentModel2) -> Unit,
    goToAttachments: (String) -> Unit,
    onSelectDateFromDatePicker: (item: String, item2: String) -> Unit,
    onTimeSelectedFromTimePicker: (item: String, item2: String) -> Unit,
    onSessionSelected: (item: SessionItem2, item2: String) -> Unit,
    onCancellingReasonEntered: (String, String) -> Unit,
    onConfirmRequestClicked: (String?, LmsStatusModel?) -> Unit,
    onLmsApplyClicked: () -> Unit,
    updateDataFetched: () -> Unit,
    onCancelRequestClicked: () -> Unit,
    isDataFetched: Boolean
) {

    // Despite its name, this flag controls only CancelRequestDialog, not the bottom sheet. A
    // card's cancel action sets it, and it is cleared by dismiss, by cancel, or by a change of
    // showSheetTrigger.
    var isSheetVisible by remember { mutableStateOf(false) }
    // The status whose cancel was tapped. It is not cleared when the dialog closes, so it keeps
    // the last choice until another card's cancel action replaces it.
    var selectedItem by remember { mutableStateOf<LmsStatusModel?>(null) }
    // This scope belongs to the composition, so coroutines launched on it outlive a restarted
    // LaunchedEffect and are cancelled only when the screen leaves composition.
    var scope = rememberCoroutineScope()

    // With skipHalfExpanded set, the sheet has only Hidden and Expanded to move between.
    var sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        confirmValueChange = { false } // Refuses every requested state change
    )

    // The sheet content is the apply form. The trailing lambda is the screen behind it.
    ModalBottomSheetLayout(
        sheetContent = // BOTTOM SHEET LAYOUT
        {
            LaunchedEffect(showSheet) {
                // The hide is launched on the first composition of this content and again on each
                // change of showSheet, whatever showSheet's new value is.
                scope.launch {
                    sheetState.hide()
                }
            }

            applySaamBottomSheet(
                isLoading = isLoading,
                selectedLeaveType = selectedLeaveType,
                selectedCategory = selectedCategory,
                selectedType = selectedType,
                startDate = startDate,
                startTime = startTime,
                endDate = endDate,
                endTime = endTime,
                title = title, subTitle = subtitle, attachmentsLabel = uploadLabel,
                description = description, notes = note, restrictedDays = restrictedDays,
                sessionItems = sessionItems, categories = categories,
                fileName = attachmentList, sessionDetails = sessionDetails,
                onCategorySelected = onCategorySelected,
                onCategoryTypeSelected = onCategoryTypeSelected,
                onApplyReasonEntered = onApplyReasonEntered,
                onUploadClicked = onUploadClicked,
                onViewAttachmentClicked = onViewAttachmentClicked,
                onDeleteAttachmentClicked = onDeleteAttachmentClicked,
                onSelectDateFromDatePicker = onSelectDateFromDatePicker,
                onTimeSelectedFromTimePicker = onTimeSelectedFromTimePicker,
                onSessionSelected = onSessionSelected,
                onFootBarActionClicked = {
                    scope.launch {
                        // The form's foot-bar action only hides the sheet and reports nothing to
                        // the caller.
                        sheetState.hide()
                    }
                },
                onLmsApplyClicked = {
                    if (!isLoading && !isApplyEnabled) {
                        // The callback runs only when isLoading and isApplyEnabled are both false. The
                        // sheet is hidden only when showSheet is true, and only after the callback
                        // has returned.
                        onLmsApplyClicked.invoke()
                        if (showSheet) {
                            scope.launch {
                                sheetState.hide()
                            }
                        }
                    }
                }
            )
        },
        sheetState = sheetState,
        // No drags: a drag or scroll would settle the open sheet back to its refused (hidden) state
        sheetGesturesEnabled = false,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetElevation = 4.dp
    ) {

        // Each change of showSheetTrigger, and the first composition, closes the cancel dialog.
        LaunchedEffect(showSheetTrigger) {
            scope.launch {
                isSheetVisible = false
            }
        }

        // Runs on first composition and again on every change of isDataFetched, but opens the
        // sheet only when isDataFetched is true. updateDataFetched() is called right after the
        // show is launched, without waiting for the animation to finish.
        LaunchedEffect(isDataFetched) {
            if (isDataFetched) {
                // The show runs on the screen scope, not the effect's own. If updateDataFetched
                // makes isDataFetched false, the effect restarts but the running show animation is
                // not cancelled.
                scope.launch {
                    sheetState.show()
                }
                updateDataFetched()
            }
        }


        // Padding is applied before background, so the white area sits inside an 8dp margin.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .background(Color.White)
        ) {

            // when (true) takes the first branch whose condition is true. With a single branch,
            // this composes the dialog only while isSheetVisible holds.
            when (true) {

                isSheetVisible -> {
                    // Confirm does not clear isSheetVisible, so after confirming, the dialog stays
                    // until it is dismissed or cancelled, or until showSheetTrigger changes.
                    CancelRequestDialog(
                        originalRequest = selectedLeaveType,
                        lmsStatusModel = selectedItem,
                        isCancelClickable = {
                            isSheetVisible = false
                            onCancelRequestClicked()
                        },
                        onCancellingReasonEntered = { reason, id ->
                            onCancellingReasonEntered(reason, id)
                        },
                        onConfirmClicked = {
                            onConfirmRequestClicked(selectedItem?.id, selectedItem)
                        },
                        onDismissRequest = {
                            isSheetVisible = false
                            onCancelRequestClicked()
                        }
                    )
                }

                else -> {}
            }

            // Choosing an item reports the raw string, while the back action sends the selected
            // type with markup stripped.
            topBar(
                selectedItem = selectedLeaveType,
                list = lmsTypes,
                onBackNavigationPressed = {
                                          if (!isApplyEnabled) {
                                              // This runs only when isApplyEnabled is false, so
                                              // back does nothing while the progress dialog is
                                              // showing.
                                              onApplyClicked.invoke(selectedLeaveType.stripMarkup())
                                          }

                },
                onItemSelected = onLmsTypeSelected
            )

            // The refresh indicator follows isLmsEnabled on every recomposition. A pull only calls
            // onRefreshing(true), and the caller must later set isLmsEnabled false to stop the
            // indicator.
            SwipeRefresh(
                state = rememberSwipeRefreshState(isLmsEnabled),
                onRefresh = {
                    onRefreshing.invoke(true)
                },
                indicator = { state, trigger ->
                    SwipeRefreshIndicator(state = state, refreshTriggerDistance = trigger)
                }
            ) {
                // The Box stacks the list and the busy dialog in the same space.
                Box(modifier = Modifier.fillMaxWidth()) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A null or empty statuses list shows the fallback text instead of the
                        // list. Past this check, statuses is smart-cast to non-null for items().
                        if (!statuses.isNullOrEmpty()) {

                            LazyColumn {
                                // Each card shares goToAttachments. Its cancel action stores that
                                // card's status in selectedItem and opens the cancel dialog.
                                items(statuses) { item ->

                                    LmsCard(
                                        originalRequest = selectedLeaveType,
                                        model = item,
                                        isSubmitClickable = goToAttachments,
                                        onCancelClicked = { isSheetVisible = true; selectedItem = item }
                                    )
                                }
                            }
                        } else {
                            // The fallback column centres its single text horizontally.
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The fallback message comes from a string resource, so its
                                // wording lives outside this code.
                                Text(text = stringResource(R.string.g7))
                            }
                        }
                    }

                    if (isApplyEnabled) {
                        // The empty onDismissRequest ignores back presses and outside taps, so the
                        // spinner stays until the caller sets isApplyEnabled false.
                        Dialog(onDismissRequest = {}) {
                            CircularProgressIndicator()
                        }
                    }
                }
            }
        }
    }


}
