/*
 * Renders a chat channel list with two modes, all chats and course chats, switched from the bottom
 * bar, and supplies the search field used by both. The caller owns the data and loading: channels,
 * flags, calendar name and search text come in as parameters, and user actions leave through
 * callbacks. The screen keeps only UI state, chiefly tabSelected and visibleFlag, which the bottom
 * bar always flips as a pair and which decide both the body branch and the unread counts. In
 * all-chats mode the list's scroll position feeds fabVisible, and an effect asks the caller for
 * more channels when the end of the list is near and allChatFlag is false. Pull-to-refresh in
 * either mode calls getChannelList with page 1 and that mode's position.
 */
package recentchat

import academicyear.AcademicYearSelector
import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import chatcomponents.ChatTypeBottomBar
import chatcomponents.CustomTabsWithScreens
import com.zalvario.module.core.R as CoreR
import com.zalvario.module.core.data.model.institutionCalendar.InstitutionCalendarList
import com.zalvario.module.lecture.R
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

@Composable
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
fun RecentChatScreens (
    itemOnclick : (ChannelUiList) -> Unit,
    onNavigateBack : () -> Unit,
    allGetChannelList : () -> Unit,
    getChannelList : (Int,Int) -> Unit,
    courseChatSelectedPositionArg : Int?,
    academicYearPosition : Int?,
    onAllChatSelectedPosition: (Int) -> Unit,
    onCourseChatSelectedPosition: (Int) -> Unit,
    onSearchScreenClicked: () -> Unit,
    onCourseChatClicked: () -> Unit,
    onAllChatClicked: () -> Unit,
    onSearchValueChange : (String) -> Unit,
    searchValue:String,
    courseChatFlag : Boolean,
    allChatFlag : Boolean,
    isLoading: Boolean,
    channelMessageItem : List<ChannelUiList?>,
    calendarName :String,
    institutionCalendarList: List<InstitutionCalendarList>?,
    onAcademicYearSelected: (InstitutionCalendarList) -> Unit
) {
    // Ored with isLoading to drive both refresh indicators; this function only ever gives it its
    // initial false.
    var expandedFlag by remember { mutableStateOf(false)}
    // Only the all-chats LazyColumn is given this state, so scrolling the course-chats list never
    // changes fabVisible.
    val listState = rememberLazyListState()
    // True means all-chats mode and is the starting mode; this flag alone chooses which body
    // branch is composed, while visibleFlag is always set to its opposite.
    var tabSelected by remember { mutableStateOf(true)}
    var visibleFlag by  remember { mutableStateOf(false)}
    // The four tab labels for all-chats mode, against the two in studentTabs for course mode; both
    // lists are rebuilt on every recomposition because they are not remembered.
    val kalaTabs = listOf("All", "Unread", "Staffs", "Students")
    // State to control dropdown menu expansion
    var menuFlag by remember { mutableStateOf(false)}
    // Written through AcademicYearSelector's third callback; kept in remember so the value
    // survives recomposition.
    val yearListFlag = remember { mutableStateOf(false) }
    val studentTabs = listOf("All", "Unread")

    // True when the second to last item of the list has become the last visible one
    val fabVisible by remember {
        // derivedStateOf lets layoutInfo change on every scroll frame while readers recompose only
        // when the resulting boolean flips.
        derivedStateOf {
            val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
            // Example: with 20 channels, totalItemsCount is 20, so this is true once index 18 or
            // 19 is the last visible row. An empty list renders one placeholder row, which the
            // count check excludes.
            lastVisibleItem != null && listState.layoutInfo.totalItemsCount > 1 &&
                lastVisibleItem.index >= listState.layoutInfo.totalItemsCount - 2
        }
    }
    // This runs in an effect, so it fires once each time either condition changes while both hold.
    LaunchedEffect(fabVisible, allChatFlag) {
        if (fabVisible && !allChatFlag) {
            allGetChannelList()
        }
    }
    // The topBar, bottomBar and FAB slots are built in this one call, so all three update whenever
    // tabSelected changes.
    Scaffold (
        topBar={
            Box(modifier = Modifier
                .height(80.dp)
                .fillMaxSize()) {
                // Drawn first in the 80dp box; the TopAppBar declared next is drawn over it with a
                // 70% alpha accent background, so the image shows through.
                Image(
                    painter = painterResource(id = R.drawable.lecture_image),
                    contentDescription = "lecture image",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop
                )
                TopAppBar(
                    title = { Text(text = "Chats") },
                    modifier = Modifier.height(80.dp),
                    navigationIcon = {
                        IconButton(onClick = onNavigateBack) {
                            Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back")
                        }
                    },
                    backgroundColor = colorResource(id = CoreR.color.accent_color).copy(alpha = 0.7f),
                    contentColor = Color.White,
                    elevation = 0.dp
                )
            }
        },
        bottomBar = {
            Column(modifier = Modifier.padding(top = 15.dp, bottom = 15.dp)) {
                // The shadow modifier comes before fillMaxWidth and padding, so the shadow is
                // drawn around the divider's whole bounds.
                Divider(
                    modifier = Modifier
                        .shadow(elevation = 10.dp, ambientColor = Color(0x1F000000), spotColor = Color(0x1F000000))
                        .fillMaxWidth()
                        .padding(bottom = 10.dp)
                        .background(Color(0xFFFFFFFF)),
                    thickness = 2.dp
                )
                // A null entry gives a null count, which is not 0, so nulls are counted as
                // unread. Only the active tab gets a count; the other tab gets 0 because the list
                // holds only the active tab's channels.
                val allUnreadCount = if (tabSelected) channelMessageItem.count { it?.count != 0 } else 0
                val courseUnreadCount = if (visibleFlag) channelMessageItem.count { it?.count != 0 } else 0
                // The two lambdas below call the parent's callback first and then flip the local
                // flags, so the body switches branch on the next recomposition.
                ChatTypeBottomBar(
                    tabSelected,
                    visibleFlag,
                    {
                        onAllChatClicked()
                        tabSelected = true
                        visibleFlag = false
                    },
                    {
                        onCourseChatClicked()
                        visibleFlag = true
                        tabSelected = false
                    },
                    allUnreadCount,
                    courseUnreadCount
                )
            }
        },
        floatingActionButton = {
            if (courseChatSelectedPositionArg == 2 || (courseChatSelectedPositionArg == 3 && tabSelected)) {
                // Shown when the position is 2 in either mode, or 3 only in all-chats mode; for
                // example, position 3 after switching to course chats hides it, and a null
                // position always hides it.
                FloatingActionButton(
                    onClick = { onSearchScreenClicked() },
                    shape = RoundedCornerShape(100.dp),
                    backgroundColor = colorResource(id = CoreR.color.fab_background)
                ) {
                    Icon(imageVector = Icons.Default.Search, contentDescription = "Search", tint = Color.White)
                }
            }
        },
        backgroundColor = colorResource(id = CoreR.color.screen_background)
    ){ paddingValues ->
        if (tabSelected) {
            // Both branches build the same layout and differ only in tab labels, the position and
            // callback given to the tabs, the refresh argument and whether listState is attached.
            Column(modifier = Modifier
                .fillMaxSize()
                .padding(bottom = paddingValues.calculateBottomPadding())) {
                // The selector gets menuFlag with its setter, and the Row below sets the flag to
                // true on tap, so opening starts here while any closing goes through the setter.
                AcademicYearSelector(menuFlag, { menuFlag = it }, { yearListFlag.value = it }, onAcademicYearSelected, institutionCalendarList)
                Card(modifier = Modifier.background(colorResource(id = CoreR.color.screen_background))) {
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .clickable { menuFlag = true }
                        .padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 10.dp),
                        verticalAlignment = Alignment.CenterVertically) {
                        // Shows calendarName exactly as passed, so the label changes only when the
                        // caller supplies a new name after onAcademicYearSelected.
                        Text(text = calendarName, fontSize = 14.sp)
                        Icon(imageVector = Icons.Default.ArrowDropDown, contentDescription = null)
                    }
                }
                // Custom Tabs for Navigation
                Box {
                    // Gets courseChatSelectedPositionArg as the current position and reports
                    // changes through onAllChatSelectedPosition.
                    CustomTabsWithScreens(kalaTabs, onAllChatSelectedPosition, courseChatSelectedPositionArg)
                }
                // Search Bar Below Tab Row
                SearchBar(searchValue, onSearchValueChange, courseChatSelectedPositionArg)
                // A null position refreshes as (1, 0); the indicator stays visible while isLoading
                // is true, so the caller must clear it when loading ends.
                SwipeRefresh(
                    state = rememberSwipeRefreshState(isRefreshing = expandedFlag || isLoading),
                    onRefresh = { getChannelList(1, courseChatSelectedPositionArg ?: 0) },
                    indicator = { state, trigger ->
                        SwipeRefreshIndicator(state = state, refreshTriggerDistance = trigger)
                    }
                ) {
                    // The empty case emits one placeholder item, while the non-empty case emits
                    // one item for each list entry, nulls included.
                    LazyColumn(state = listState, modifier = Modifier
                        .fillMaxSize()
                        .background(color = colorResource(id = CoreR.color.screen_background))) {
                        if (channelMessageItem.isEmpty()) {
                            item {
                                Text(text = "Channel List not found",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 20.dp),
                                    fontSize = 15.sp,
                                    textAlign= TextAlign.Center)
                            }
                        } else {
                            // A null entry draws no channel row but still draws its Divider, so it
                            // keeps an item index and counts toward totalItemsCount in fabVisible.
                            items(channelMessageItem) { channelItem ->
                                if (channelItem != null) {
                                    CustomChannelItem(modifier = Modifier
                                        .fillMaxWidth()
                                        .heightIn(min = 50.dp, max = 150.dp),
                                        answer = channelItem,
                                        dropDownMenuFlag = false,
                                        courseChatFlag = courseChatFlag,
                                        onClick = itemOnclick)
                                }
                                // Drawn after every entry, including the last, so a thin line
                                // always closes the list.
                                Divider(modifier = Modifier.fillMaxWidth(), thickness = 0.2.dp)
                            }
                        }
                    }
                }
            }
        } else {
            Column(modifier = Modifier
                .fillMaxSize()
                .padding(bottom = paddingValues.calculateBottomPadding())) {
                // Shares menuFlag with the all-chats branch, so a menu left open stays open after
                // switching modes.
                AcademicYearSelector(menuFlag, { menuFlag = it }, { yearListFlag.value = it }, onAcademicYearSelected, institutionCalendarList)
                Card(modifier = Modifier.background(colorResource(id = CoreR.color.screen_background))) {
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .clickable { menuFlag = true }
                        .padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 10.dp),
                        verticalAlignment = Alignment.CenterVertically) {
                        Text(text = calendarName, fontSize = 14.sp)
                        Icon(imageVector = Icons.Default.ArrowDropDown, contentDescription = null)
                    }
                }
                // Custom Tabs for Navigation
                Box {
                    // Unlike the all-chats tabs, these take academicYearPosition as the current
                    // position and a fourth argument of true.
                    CustomTabsWithScreens(studentTabs, onCourseChatSelectedPosition, academicYearPosition, true)
                }
                // Search Bar Below Tab Row
                SearchBar(searchValue, onSearchValueChange, courseChatSelectedPositionArg)
                SwipeRefresh(
                    state = rememberSwipeRefreshState(isRefreshing = expandedFlag || isLoading),
                    onRefresh = { getChannelList(1, academicYearPosition ?: 0) },
                    indicator = { state, trigger ->
                        SwipeRefreshIndicator(state = state, refreshTriggerDistance = trigger)
                    }
                ) {
                    // No state is passed, so this list remembers its own scroll position, separate
                    // from listState.
                    LazyColumn(modifier = Modifier
                        .fillMaxSize()
                        .background(color = colorResource(id = CoreR.color.screen_background))) {
                        if (channelMessageItem.isEmpty()) {
                            item {
                                Text(text = "Channel List not found",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 20.dp),
                                    fontSize = 15.sp,
                                    textAlign= TextAlign.Center)
                            }
                        } else {
                            // As in the all-chats list, a null entry still leaves a Divider and
                            // takes up an item index.
                            items(channelMessageItem) { channelItem ->
                                if (channelItem != null) {
                                    CustomChannelItem(modifier = Modifier
                                        .fillMaxWidth()
                                        .heightIn(min = 50.dp, max = 150.dp),
                                        answer = channelItem,
                                        dropDownMenuFlag = false,
                                        courseChatFlag = courseChatFlag,
                                        onClick = itemOnclick)
                                }
                                Divider(modifier = Modifier.fillMaxWidth(), thickness = 0.2.dp)
                            }
                        }
                    }
                }
            }
        }
    }
}
/**
 * A controlled text field: it shows searchValue and sends each edit to onSearchValueChange, so the
 * caller must pass the new text back in or the field will not change. academicYearPosition only
 * selects the placeholder, and isCompact only shrinks height and padding.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchBar(
    searchValue: String,
    onSearchValueChange : (String) -> Unit,
    academicYearPosition:Int?,
    isCompact: Boolean = false
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Attached to the field through the modifier below; focus is requested nowhere in this
    // function.
    val focusRequester = remember { FocusRequester() }

    //  Dynamic placeholder
    val placeholderText = when (academicYearPosition) {
        0 -> "Search Name,Id...."
        1 -> "Search Name,Id...."
        2 -> "Search Name,Id...."
        3 -> "Search Name,Id...."
        else -> "Search Group Name,Course Id...."
    }
    // Compact gives a 48dp field with 1dp vertical padding; the default gives 65dp with 8dp.
    val heightValue = if (isCompact) 48.dp else 65.dp
    val verticalPadding = if (isCompact) 1.dp else 8.dp
    // The padding modifier comes before background and border, so both are drawn inside the 15dp
    // side inset and the vertical padding.
    TextField(
        value = searchValue,
        onValueChange = { onSearchValueChange(it) },
        modifier = Modifier
            .height(heightValue)
            .padding(start = 15.dp, top = verticalPadding, end = 15.dp, bottom = verticalPadding)
            .background(color = colorResource(id = CoreR.color.search_background), shape = RoundedCornerShape(40.dp))
            .border(width = 1.dp, color = Color(0xFFE5E7EB), shape = RoundedCornerShape(28.dp))
            .focusRequester(focusRequester)
            .fillMaxWidth(),
        textStyle = TextStyle(color = colorResource(id = CoreR.color.search_text), fontSize = 13.sp, fontWeight = FontWeight.Light),
        placeholder = {
            Text(text = placeholderText,
                color = colorResource(id = CoreR.color.search_text),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal)
        },
        leadingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(
            onDone = {
                keyboardController?.hide()
                focusManager.clearFocus()
            },
            onNext = { focusManager.moveFocus(FocusDirection.Down) }
        ),
        maxLines = 4,
        shape = RoundedCornerShape(50.dp),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = colorResource(id = CoreR.color.search_background),
            cursorColor = colorResource(id = CoreR.color.accent_color),
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        )
    )
}
