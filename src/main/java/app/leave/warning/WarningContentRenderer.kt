/*
 * Picks one of two screens for a page index and feeds each from one set of captured values and
 * callbacks. At index 0 it renders LmsOverviewScreen. There it chooses the status list by matching
 * type against RequestType labels. It wraps two callbacks so they also carry type, and on an
 * attach click it packs the current form values into an ApplyDataModel for onSubmit. At index 1 it
 * passes a subset of the same fields to SwipeLeavePage, and any other index renders nothing.
 * Invoking it is a composable call, so it can only run inside composition.
 */
package app.leave.warning

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.leave.model.ApplyDataModel
import app.leave.model.AttachmentModel2
import app.leave.model.LeaveCategory
import app.leave.model.LmsStatusModel
import app.leave.model.PermissionType
import app.leave.model.RequestType
import app.leave.model.SessionDetails
import app.leave.model.SessionItem2
import app.leave.model.WarningLevelGroup
import app.lms.overview.LmsOverviewScreen
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList
import com.zalvario.module.core.data.model.leaveManagement.StudentWarningItem

/**
 * Renders the page for the given [index]: the overview at 0, the warning page at 1,
 * nothing otherwise.
 */
private class WarningContentRenderer(
    private val type: String,
    private val leaveItems: ArrayList<LmsStatusModel>,
    private val onDutyItems: ArrayList<LmsStatusModel>,
    private val otherItems: ArrayList<LmsStatusModel>,
    private val showActions: Boolean,
    private val showDetails: Boolean,
    private val categoryItem: LeaveCategory?,
    private val permissionType: PermissionType?,
    private val fromDate: String,
    private val toDate: String,
    private val startDate: String,
    private val endDate: String,
    private val startSession: String,
    private val endSession: String,
    private val startTime: String,
    private val endTime: String,
    private val reason: String,
    private val isSelectable: Boolean,
    private val isFiltered: Boolean,
    private val isLocked: Boolean,
    private val disabledDays: List<Int>,
    private val tags: List<String>,
    private val sessions: ArrayList<SessionItem2>,
    private val categories: ArrayList<LeaveCategory>,
    private val attachments: List<AttachmentModel2>,
    private val sessionDetails: ArrayList<SessionDetails>,
    private val onCategorySelected: (String) -> Unit,
    private val onTypeSelected: (String) -> Unit,
    private val onStartDateChanged: (String) -> Unit,
    private val onEndDateChanged: (String) -> Unit,
    private val onStartSessionChanged: (String) -> Unit,
    private val onEndSessionChanged: (String) -> Unit,
    private val onReasonChanged: (String) -> Unit,
    private val onProofChanged: (Boolean) -> Unit,
    private val onAttachmentRemoved: (AttachmentModel2) -> Unit,
    private val onCommentChanged: (String) -> Unit,
    private val onPrimaryAction: (String, String) -> Unit,
    private val onSecondaryAction: (String, String) -> Unit,
    private val onSessionAction: (SessionItem2, String) -> Unit,
    private val onTaggedAction: (String, String, String) -> Unit,
    private val onStatusAction: (String, String, LmsStatusModel) -> Unit,
    private val showHeader: Boolean,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
    private val onSubmit: (ApplyDataModel) -> Unit,
    private val canCancel: Boolean,
    private val canEdit: Boolean,
    private val calendar: InstitutionCalendarList,
    private val onDropDownToggle: (Boolean) -> Unit,
    private val onWarningClick: (StudentWarningItem) -> Unit,
    private val onRefresh: () -> Unit,
    private val onBack: () -> Unit,
    private val onRetry: () -> Unit,
    private val warningGroups: List<WarningLevelGroup>,
    private val showWarnings: Boolean,
) {
    // Fields are read on each composition, so a new instance with new values is what changes the
    // rendered page; the class holds no mutable state of its own.
    @Composable
    operator fun invoke(index: Int) {
        // The when has no else branch, so an index of 2, -1 or any other value outside 0 and 1
        // emits no UI at all.
        when (index) {
            // Several fields reach this screen under other parameter names: isFiltered goes in as
            // isRegisterSearchEnabled, isLocked as isLoading, disabledDays as excludeList and tags
            // as leaveList. The two remember blocks are keyed on their callback and type, so the
            // wrapper lambdas keep their identity across recompositions until one of those keys
            // changes. The onAttachClick lambda reads the fields when it is clicked. categoryKey,
            // categoryValue, typeKey, typeValue and both mandatory flags are null whenever
            // categoryItem or permissionType is null.
            0 -> LmsOverviewScreen(
                canApply = showActions,
                canShowStatus = showDetails,
                requestType = type,
                categoryItem = categoryItem,
                permissionType = permissionType,
                fromDate = fromDate,
                toDate = toDate,
                startDate = startDate,
                endDate = endDate,
                startSession = startSession,
                endSession = endSession,
                startTime = startTime,
                endTime = endTime,
                reason = reason,
                isSelectable = isSelectable,
                isRegisterSearchEnabled = isFiltered,
                isLoading = isLocked,
                excludeList = disabledDays,
                leaveList = tags,
                sessionList = sessions,
                types = categories,
                statusList = when (type) {
                    // type is a plain string compared with each enum label in order. For example,
                    // a type equal to RequestType.LEAVE.label selects leaveItems, and a string
                    // that matches neither label, the empty string included, falls through to
                    // otherItems.
                    RequestType.LEAVE.label -> leaveItems
                    // Branches are tried top to bottom, so if both labels were ever the same
                    // string, the LEAVE branch would always be taken and onDutyItems would never
                    // be shown.
                    RequestType.ON_DUTY.label -> onDutyItems
                    else -> otherItems
                },
                attachmentList = attachments,
                sessionDetails = sessionDetails,
                onCategorySelect = onCategorySelected,
                onTypeSelect = onTypeSelected,
                onStartDateSelect = onStartDateChanged,
                onEndDateSelect = onEndDateChanged,
                onStartSessionSelect = onStartSessionChanged,
                onEndSessionSelect = onEndSessionChanged,
                onReasonChange = onReasonChanged,
                onProofAttach = onProofChanged,
                onRemoveProof = onAttachmentRemoved,
                onCommentChange = onCommentChanged,
                onAction1 = onPrimaryAction,
                onAction2 = onSecondaryAction,
                onGroupAction = onSessionAction,
                onTaggedAction = remember(onTaggedAction, type) {
                    { first: String, second: String -> onTaggedAction(first, second, type) }
                },
                onItemAction = remember(onStatusAction, type) {
                    { id: String, item: LmsStatusModel -> onStatusAction(id, type, item) }
                },
                onAttachClick = {
                    val data = ApplyDataModel(
                        type = type,
                        categoryKey = categoryItem?.id,
                        categoryValue = categoryItem?.categoryName,
                        typeKey = permissionType?.id,
                        typeValue = permissionType?.typeName,
                        startDate = startDate,
                        endDate = endDate,
                        startSession = startSession,
                        endSession = endSession,
                        startTime = startTime,
                        endTime = endTime,
                        isDocMandatory = permissionType?.attachmentMandatory,
                        isReasonMandatory = permissionType?.reasonMandatory,
                        excludeList = disabledDays,
                        reason = reason,
                        attachments = attachments,
                    )
                    onSubmit(data)
                },
                onConfirmDate = onConfirm,
                onCancelDate = onCancel,
                showHeader = showHeader,
            )

            // Arguments are passed by position, so reordering these lines changes which parameter
            // each value reaches. Here isLocked is the same flag the overview page receives as
            // isLoading, and showActions is the same flag it receives as canApply.
            1 -> SwipeLeavePage(
                showActions,
                canCancel,
                canEdit,
                onRefresh,
                onBack,
                calendar,
                onDropDownToggle,
                isLocked,
                onWarningClick,
                onRetry,
                warningGroups,
                showWarnings,
            )
        }
    }
}
