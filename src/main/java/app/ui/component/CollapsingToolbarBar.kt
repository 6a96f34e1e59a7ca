/*
 * Builds a 120 dp header from layered children: a cropped image sits at the back, and a column
 * over it is tinted with the shade color at 70% opacity and holds the top bar and the tab row.
 * Every value and callback is forwarded straight to those two children, and this composable keeps
 * no state of its own. The caller owns the search text and the selected tab and must feed any
 * changes back in.
 */
package app.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.palette.ChannelColors.getShade11
import com.zalvario.elmeno.student.R

/**
 * Toolbar with a background image, a search top bar and a row of tabs.
 */
@Composable
fun CollapsingToolbarBar(
    title: String,
    searchText: String,
    onSearchValueChanged: (String) -> Unit,
    onBackPressed: () -> Unit,
    tabTitles: List<String>,
    onTabSelected: (Int) -> Unit,
    selectedTab: Int,
    showSearch: Boolean,
    onDismissClearText: (Boolean) -> Unit,
) {
    // Only the height is set; the Box's width follows its children, and the image stretches to the
    // full available width.
    Box(
        modifier = Modifier
            .height(120.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(R.drawable.lecture_image),
            contentDescription = "lecture image",
            modifier = Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        // Later Box children draw over earlier ones, and fillMaxSize makes the tint cover the
        // whole image area.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(getShade11().copy(alpha = 0.7f)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // showSearch reaches TopBar under the parameter name showEmpty.
            TopBar(
                title = title,
                searchText = searchText,
                onSearchValueChanged = onSearchValueChanged,
                onBackPressed = onBackPressed,
                showEmpty = showSearch,
                onDismissClearText = onDismissClearText
            )
            // The top arrangement places the tabs directly below the top bar; the tab index is
            // forwarded unchanged.
            CustomTabRow(
                tabs = tabTitles,
                onTabSelected = onTabSelected,
                selectedTab = selectedTab
            )
        }
    }
}
