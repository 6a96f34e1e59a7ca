/*
 * Renders a screen for choosing channels to forward to: a searchable, tabbed list of check rows, a
 * bottom bar with a selection count and a send button, and a modal bottom sheet that lists the
 * current picks. Almost all state is hoisted, so the caller supplies the lists, the search key,
 * the selection and the loading flag, and gets taps back through callbacks. The screen itself
 * holds only the sheet state, the list scroll state and the coroutine scopes. ForwardScreen puts
 * SelectedForwardBottomSheet in its sheet and draws every row with ForwardScreenCheckBox. Showing
 * or hiding the sheet suspends, so both happen inside launched coroutines.
 */
package app.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.launch
import recentchat.ChannelUiList
import chatui.ChatTabs
import chat.ui.SearchTopBar
import chatui.ShowPreviewLabel
import ids.ColorIds
import app.ids.IconIds
import images.ImageIds
import utils.orDefault

/**
 * Builds the whole forward screen from caller state. It decides which list to show from the search
 * key and the lists passed in. It also marks each row checked by matching its id against
 * selectedList, so a tick stays set when the tab or the search changes.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ForwardScreen(
    channelList: List<ChannelUiList>,
    forwardSearchList: List<ChannelUiList>,
    selectedList: List<ChannelUiList>,
    onTabItemSelected: (Int) -> Unit,
    selectedTab: Int?,
    onSelected: (ChannelUiList?) -> Unit,
    onForwardSelected: () -> Unit,
    onBackPressed: () -> Unit,
    onForwardSearch: (String) -> Unit,
    selectedCount: Int,
    forwardSearchKey: String,
    isLoading: Boolean,
    searchEnabled: Boolean,
    showDialog: Boolean,
    isVisible: Boolean
) {
    // These labels are fixed, and only the selected index and the callback come from outside.
    val tabItemGroup = listOf("Groups", "Staffs", "Students")
    // With skipHalfExpanded set, show() opens the sheet fully instead of stopping halfway.
    val bottomState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val listState = rememberLazyListState()
    val isAtTop = remember {
        derivedStateOf {
            val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
            lastVisibleItem != null && lastVisibleItem.index == listState.layoutInfo.totalItemsCount - 2
        }
    }.value
    // The sheet content is composed here but stays hidden until the "Selected" row in the bottom
    // bar calls show().
    ModalBottomSheetLayout(
        sheetContent = {
            SelectedForwardBottomSheet(
                bottomSheetState = bottomState, selectedList = selectedList
            )
        },
        sheetState = bottomState,
        sheetShape = RoundedCornerShape(topEnd = 15.dp, topStart = 15.dp),
        sheetBackgroundColor = colorResource(id = ColorIds.primary),
        sheetContentColor = colorResource(id = ColorIds.primary),
        sheetElevation = 4.dp
    ) {
        Scaffold(
            topBar = {
                SearchTopBar(
                    onSearch = onForwardSearch,
                    onBackPressed = onBackPressed,
                    searchKey = forwardSearchKey,
                    searchEnabled = searchEnabled
                )
            },
            bottomBar = {
                Column {
                    // This divider, with a soft shadow, separates the bottom bar from the list
                    // above it.
                    Divider(
                        modifier = Modifier
                            .shadow(
                                elevation = 10.dp,
                                spotColor = Color(0x1F000000),
                                ambientColor = Color(0x1F000000)
                            )
                            .fillMaxWidth()
                            .background(Color(0xFFFFFFFF)),
                        thickness = 2.dp
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(10.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This scope is remembered with the bar, and the click handler uses it to
                        // run the suspending show() call.
                        val scope = rememberCoroutineScope()
                        Row(
                            modifier = Modifier.clickable {
                                // show() is a suspend function and cannot run directly in a click
                                // lambda, so it is launched here.
                                scope.launch {
                                    bottomState.show()
                                }
                            },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                "Selected",
                                modifier = Modifier.padding(start = 15.dp, top = 2.dp),
                                color = Color.Black,
                                fontSize = 16.sp
                            )
                            Spacer(modifier = Modifier.padding(start = 12.dp))
                            // The badge depends on selectedCount, while the send button depends on
                            // selectedList.size. With a count of 0 the badge is left out entirely.
                            if (selectedCount > 0) {
                                Text(
                                    text = selectedCount.toString(),
                                    modifier = Modifier.drawBehind {
                                        // The radius is in pixels, not dp, and the circle is
                                        // centred on the text bounds. Its visible size therefore
                                        // changes with screen density, not with the number of
                                        // digits.
                                        drawCircle(color = Color(0xFF147AFC), radius = 32f)
                                    },
                                    color = colorResource(id = ColorIds.primary),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Medium,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                        // The tint and the enabled flag follow the same test, so the button looks
                        // greyed out exactly when it cannot be pressed.
                        val tint = if (selectedList.size > 0) colorResource(id = ColorIds.accent) else Color.Gray
                        // The button only tells the caller to forward; it passes no list, so the
                        // caller must already hold the selection.
                        IconButton(
                            onClick = { onForwardSelected() },
                            enabled = selectedList.size > 0
                        ) {
                            Icon(imageVector = Icons.Filled.Send, contentDescription = "Send", tint = tint)
                        }
                    }
                }
            },
            contentColor = colorResource(id = ColorIds.content)
        ) { paddingValues ->
            Column(
                Modifier
                    .padding(paddingValues)
            ) {

                // The tab index and the change callback go straight through to the caller, which
                // is expected to swap channelList in response.
                ChatTabs(
                    tabs = tabItemGroup,
                    selectedTab = selectedTab,
                    onTabItemSelected = onTabItemSelected
                )

                Box(modifier = Modifier.fillMaxSize()) {
                    Column(
                        Modifier
                            .padding(start = 15.dp, end = 15.dp)
                    ) {
                        // There are three cases. Search results show only when the key is
                        // non-empty and results exist. An empty key shows the full channel list. A
                        // non-empty key with no results shows "No Search Found". For example, key
                        // "ab" with an empty result list reaches the last branch.
                        if (forwardSearchList.isNotEmpty() && forwardSearchKey.isNotEmpty()) {
                            forwardSearchList.let { searchList ->
                                LazyColumn(state = listState) {
                                    // Each row is a copy with isSelected recomputed by id against
                                    // selectedList, so the caller's list items are never changed.
                                    // This costs one scan of selectedList per row.
                                    items(searchList.size) { index ->
                                        ForwardScreenCheckBox(
                                            item = searchList[index].copy(isSelected = selectedList.any { it.id == searchList[index].id }),
                                            checked = true,
                                            enabled = true,
                                            onSelected = onSelected
                                        )
                                    }
                                }
                            }
                        } else if (forwardSearchKey.isEmpty()) {
                            // An empty channel list with no search key means either no data yet or
                            // no matches for the tab; isLoading tells these apart.
                            if (channelList.isNotEmpty()) {
                                channelList.let { list ->
                                    LazyColumn(state = listState) {
                                        items(list.size) { index ->
                                            ForwardScreenCheckBox(
                                                item = channelList[index].copy(isSelected = selectedList.any { it.id == channelList[index].id }),
                                                checked = true,
                                                enabled = true,
                                                onSelected = onSelected
                                            )
                                        }
                                    }
                                }
                            } else {
                                // While a load is running, the empty message is held back so it
                                // does not appear before the data arrives.
                                if (!isLoading) {
                                    Text(
                                        text = "No User Found!",
                                        modifier = Modifier
                                            .padding(
                                                start = 26.dp,
                                                top = 250.dp,
                                                bottom = paddingValues.calculateBottomPadding()
                                            )
                                            .fillMaxSize(),
                                        color = Color.Black.copy(alpha = 0.54f),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold,
                                        textAlign = TextAlign.Center
                                    )
                                }
                            }
                        } else {
                            // This is the branch for a non-empty key with no results, and it is
                            // also held back while loading.
                            if (!isLoading)
                                Text(
                                    text = "No Search Found",
                                    modifier = Modifier
                                        .padding(
                                            start = 26.dp,
                                            top = 250.dp,
                                            bottom = paddingValues.calculateBottomPadding()
                                        )
                                        .fillMaxSize(),
                                    color = Color.Black.copy(alpha = 0.54f),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center
                                )
                        }
                    }

                    // This sits in the Box after the list column, so the spinner is stacked over
                    // the list content.
                    Column {
                        if (isLoading) {
                            // An empty dismiss lambda means back presses and outside taps do not
                            // close the spinner. It goes away only when isLoading becomes false.
                            Dialog(onDismissRequest = {}) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                }
            }
        }
    }

}

/**
 * Shows the caller's selectedList inside the modal sheet, with a header that closes it. Rows here
 * are display-only: their onSelected does nothing, so the selection can only be changed on the
 * main screen.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SelectedForwardBottomSheet(
    bottomSheetState: ModalBottomSheetState,
    selectedList: List<ChannelUiList>
) {
    // This is a separate scope from the one in ForwardScreen, needed because hide() suspends.
    val scope = rememberCoroutineScope()
    Column(
        Modifier
            .padding(15.dp)
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "Selected",
                modifier = Modifier.padding(start = 12.dp),
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                color = colorResource(id = ColorIds.title)
            )
            // The close icon only hides the sheet and leaves the selection as it is.
            IconButton(onClick = {
                scope.launch {
                    bottomSheetState.hide()
                }
            }) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null, tint = colorResource(id = ColorIds.title))
            }
        }
        Divider(modifier = Modifier.padding(vertical = 5.dp, horizontal = 12.dp))
        // The height is capped at 300dp, so a long selection scrolls inside the sheet instead of
        // growing it.
        Column(modifier = Modifier.fillMaxWidth().heightIn(max = 300.dp)) {
            LazyColumn {
                // Items are used as given, so their checkbox state comes from each item's own
                // isSelected, not from a recomputation as on the main list.
                items(selectedList.size) { index ->
                    ForwardScreenCheckBox(
                        item = selectedList[index],
                        checked = true,
                        enabled = true,
                        onSelected = {}
                    )
                }
            }
        }
    }
}

/**
 * Draws one selectable channel row: a checkbox driven by item.isSelected, a leading label or icon,
 * and a one-line title built from the item's type. Ticking the box hands the item back through
 * onSelected; the caller decides whether that adds or removes it. The enabled flag fades the row
 * and routes its pointer input away from the row click. checked only chooses between the two
 * icons.
 */
@Composable
fun ForwardScreenCheckBox(
    item: ChannelUiList?,
    checked: Boolean,
    onSelected: (ChannelUiList?) -> Unit,
    enabled: Boolean
) {
    Row(
        modifier = Modifier
            .background(Color.White)
            .fillMaxWidth()
            .pointerInput(enabled) {
                // While disabled, pointer events are awaited here without being consumed
                if (!enabled) {
                    // This loop runs for as long as the row stays disabled. Because enabled is the
                    // pointerInput key, switching it cancels the block and starts it again, and
                    // the loop is skipped once enabled is true.
                    awaitPointerEventScope {
                        while (true) {
                            awaitPointerEvent()
                        }
                    }
                }
            }
            .clickable(enabled = enabled) {}
            .alpha(if (enabled) 1f else 0.5f)
            .padding(vertical = 3.dp)
    ) {
        // The checkbox reads item?.isSelected through orDefault from utils, so a null item or a
        // missing flag is passed to that helper instead of straight to the Checkbox.
        Checkbox(
            checked = item?.isSelected.orDefault(),
            onCheckedChange = { onSelected(item) },
            modifier = Modifier.padding(end = 2.dp),
            colors = CheckboxDefaults.colors(
                checkedColor = colorResource(id = ColorIds.accent),
                uncheckedColor = colorResource(id = ColorIds.accent)
            )
        )
        Row {
            // Comparing item?.type with "private" also smart-casts item to non-null, which is why
            // item.academicId needs no safe call here. Rows of other types show the checked or
            // unchecked icon instead.
            if (item?.type == "private")
                ShowPreviewLabel(
                    label = item.academicId.toString(),
                    isAttachedFile = false
                )

            else Image(
                painter = painterResource(
                    id = if (checked) IconIds.checkedIcon else ImageIds.uncheckedIcon
                ), contentDescription = "top-bar background image",
                modifier = Modifier.size(44.dp),
                contentScale = ContentScale.Crop,
            )
        }
        // The title has three forms by type. For "private" it is just academicId. For
        // "course_group", with courseName "Math" and term "Fall", it reads "All Course Group -
        // Math / Fall". Any other type gives "academicId - courseName / term". It is cut to one
        // line with an ellipsis.
        Text(
            text = if (item?.type == "private") item.academicId.toString()
            else
                if (item?.type == "course_group")
                    "${"All Course Group"} - ${item.courseName} / ${item.term}"
                else
                    "${item?.academicId} - ${item?.courseName} / ${item?.term}",
            modifier = Modifier.padding(start = 6.dp, top = 10.dp),
            color = colorResource(id = ColorIds.text),
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
