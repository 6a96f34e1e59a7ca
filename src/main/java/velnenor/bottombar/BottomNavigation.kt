package velnenor.bottombar

import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

/**
 * Bottom bar of the assignments module. Selecting a tab navigates to its page, keeping one copy of
 * each page on the back stack and restoring its state.
 */
@Composable
fun BottomNavigation(navController: NavHostController) {
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route
    androidx.compose.material.BottomNavigation(backgroundColor = Color.White) {
        BottomNavItem.values().forEach { item ->
            BottomNavigationItem(
                selected = currentRoute == item.route,
                onClick = {
                    if (currentRoute != item.route) navController.selectTab(item.route)
                },
                icon = { Icon(imageVector = item.icon, contentDescription = item.label) },
                label = { Text(text = item.label, fontSize = 11.sp) },
                selectedContentColor = Color(0xFF147AFC),
                unselectedContentColor = Color.Gray
            )
        }
    }
}

/** Selects the tab of [route] as the bar does: one copy of each page on the back stack, its state restored. */
fun NavHostController.selectTab(route: String) = navigate(route) {
    popUpTo(graph.findStartDestination().id) { saveState = true }
    launchSingleTop = true
    restoreState = true
}
