/*
 * Renders the contents of a navigation drawer in Compose: a list of menu entries and a sign-out
 * button. DrawerBody takes a fresh eleven-entry list from getDrawerBodyList, drops the entries for
 * features that AppPreferences reports as off, then lays each remaining entry out as a clickable
 * row that reports the entry's id to the caller. Entries are dropped by value, so the items
 * rebuilt for removal must match those built in the list. SignOutButton only styles a button and
 * forwards its click.
 */
package announcement

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.filled.Warning
import announcement.MenuItem as MenuItem2
import icons.MenuIconRes
import app.preferences.AppPreferences
import app.ids2.ColorRes
import app.ids2.DrawableRes
import app.ids2.ResourceIds
import app.ui.util.TextFormatter
import kotlin.collections.ArrayList

@Composable
fun DrawerBody(
    textStyle: TextStyle = TextStyle(fontSize = 16.sp),
    onMenuItemClick: (Int) -> Unit
) {
    // A new list is built on every composition, so the removals below never accumulate across
    // recompositions or touch shared state.
    val drawerListItem: ArrayList<MenuItem2> = getDrawerBodyList()

    val context: Context = LocalContext.current
    // Preferences are read on every composition of this function rather than remembered.
    val appPreferences = AppPreferences(context)
    // Drop the entries of features that are not enabled
    if (!appPreferences.isDisciplinaryRemarkVisibility()) {
        // remove drops the first entry equal to the item built here and does nothing when none
        // matches, so id, title and icon must be built exactly as in getDrawerBodyList for the
        // entry to disappear.
        drawerListItem.remove(
            MenuItem2(
                id = 5,
                title = stringResource(ResourceIds.drawerTitle5),
                icon = Icons.Default.Warning
            )
        )
    }
    // A null LMS version becomes the empty string and so hides entry 7; the check is
    // case-sensitive, so a version such as "LMS-V2" keeps the entry while "lms-v2" does not.
    if (!appPreferences.getLmsVersion().orEmpty().contains("V2")) {
        drawerListItem.remove(
            MenuItem2(
                id = 7,
                title = stringResource(ResourceIds.drawerTitle7),
                icon = ImageVector.vectorResource(id = DrawableRes.drawerIcon7)
            )
        )
    }
    if (!appPreferences.isMobileAssignment()){
        drawerListItem.remove(
            MenuItem2(
                id = 8,
                title = stringResource(ResourceIds.drawerTitle8),
                icon = ImageVector.vectorResource(id = DrawableRes.drawerIcon8)
            )
        )
    }
    if (!appPreferences.isPriraLor()){
        // The title goes through the same capitalizing call as in the list, so the rebuilt item
        // carries the same title as the listed one.
        drawerListItem.remove(
            MenuItem2(
                id = 9,
                title = TextFormatter.toCapitalized(stringResource(ResourceIds.drawerTitle9)),
                icon = ImageVector.vectorResource(id = DrawableRes.drawerIcon9)
            )
        )
    }
    LazyColumn {
        // Rows are laid out by position, but the click reports item.id, so ids stay stable after
        // removals: with entry 5 dropped, the fifth row shows entry 6 and reports 6.
        items(drawerListItem.size) { index ->
            val item = drawerListItem[index]
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        onMenuItemClick(item.id)
                    }
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Draws the icon at 24dp, tinted with the entry's own color and labelled with its
                // content description.
                Icon(item.icon, item.contentDescription, Modifier.size(24.dp), item.color)
                Spacer(Modifier.width(16.dp))
                Text(
                    text = item.title,
                    modifier = Modifier.weight(1f),
                    fontSize = 14.sp,
                    style = textStyle
                )
            }
        }
    }
}

@Composable
fun SignOutButton(onSignOutClicked: () -> Unit) {
    // The button spans the width minus 50dp on each side, on a 70%-opaque white background with
    // text colored from a resource; the click goes straight to the caller.
    Button(
        onClick = onSignOutClicked,
        modifier = Modifier
            .padding(start = 50.dp, end = 50.dp, top = 10.dp, bottom = 10.dp)
            .fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.White.copy(alpha = 0.7f),
            contentColor = colorResource(id = ColorRes.signOutText)
        ),
        shape = RoundedCornerShape(24.dp),
        content = {
            Text(text = stringResource(ResourceIds.signOut))
        }
    )
}

/**
 * Ids 1 to 11 appear in display order; DrawerBody may drop 5, 7, 8 and 9, so any change to how
 * those four are built must be repeated there.
 */
@Composable
private fun getDrawerBodyList(): ArrayList<MenuItem2> = arrayListOf(
    MenuItem2(1, stringResource(ResourceIds.drawerTitle1), ImageVector.vectorResource(id = DrawableRes.drawerIcon1)),
    MenuItem2(2, stringResource(ResourceIds.drawerTitle2), ImageVector.vectorResource(id = DrawableRes.drawerIcon2)), MenuItem2(3, stringResource(ResourceIds.drawerTitle3), ImageVector.vectorResource(id = MenuIconRes.drawerIcon3)),
    MenuItem2(4, stringResource(ResourceIds.drawerTitle4), ImageVector.vectorResource(id = MenuIconRes.drawerIcon4)), MenuItem2(5, stringResource(ResourceIds.drawerTitle5), Icons.Default.Warning),
    MenuItem2(6, stringResource(ResourceIds.drawerTitle6), ImageVector.vectorResource(id = DrawableRes.drawerIcon6)), MenuItem2(7, stringResource(ResourceIds.drawerTitle7), ImageVector.vectorResource(id = DrawableRes.drawerIcon7)),
    MenuItem2(8, stringResource(ResourceIds.drawerTitle8), ImageVector.vectorResource(id = DrawableRes.drawerIcon8)), MenuItem2(9, TextFormatter.toCapitalized(stringResource(ResourceIds.drawerTitle9)), ImageVector.vectorResource(id = DrawableRes.drawerIcon9)),
    MenuItem2(10, stringResource(ResourceIds.drawerTitle10), ImageVector.vectorResource(id = DrawableRes.drawerIcon10)), MenuItem2(11, stringResource(ResourceIds.drawerTitle11), ImageVector.vectorResource(id = MenuIconRes.drawerIcon11)),
)
