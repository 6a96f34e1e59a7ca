/*
 * Composes the assignments home screen as a Scaffold whose top bar opens a side drawer, whose
 * drawer shows student details from AssignmentsViewModel.uiState, and whose body hosts
 * NavigationGraph with the same view model. Drawer menu taps and sign-out go to the view model.
 * Opening and closing the drawer are suspend calls, so both run in the remembered coroutine scope.
 */
package velnenor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DrawerValue
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.rememberDrawerState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import app.announcement.compose.NavigationDrawerContent
import app.ids2.ResourceIds
import app.ui.assignment.AssignmentsTopBar
import app.ui.util.TextFormatter
import velnenor.bottombar.NavigationGraph
import kotlinx.coroutines.launch

/**
 * Assignment Home Screen
 * 1. Toolbar - opens the drawer
 * 2. Drawer with the student details and menu
 * 3. Navigation graph of the assignment pages
 */
@Composable
fun AssignmentsScreen(viewModel: AssignmentsViewModel) {
    // The controller is remembered so the navigation graph keeps its back stack across
    // recompositions.
    val navHostController = rememberNavController()
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    // The same drawerState goes into the scaffold state, so the menu icon and the drawer callbacks
    // act on the drawer the scaffold draws.
    val scaffoldState = rememberScaffoldState(drawerState = drawerState)
    val scope = rememberCoroutineScope()
    // collectAsState recomposes when the view model emits a new state. studentDetails is null
    // until the view model's user load finishes, and each drawer field goes through
    // TextFormatter.valueOrDefault.
    val uiState by viewModel.uiState.collectAsState()
    // A drawer menu tap first runs the view model's navigation and then closes the drawer in a
    // coroutine. Sign-out is left entirely to the view model.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AssignmentsTopBar(
                stringResource(ResourceIds.assignmentsTitle),
                Icons.Default.Menu,
                onIconClicked = {
                    scope.launch { drawerState.open() }
                }
            )
        },
        drawerContent = {
            NavigationDrawerContent(
                TextFormatter.valueOrDefault(uiState.studentDetails?.studentName),
                TextFormatter.valueOrDefault(uiState.studentDetails?.studentId),
                TextFormatter.valueOrDefault(uiState.studentDetails?.studentEmailId),
                TextFormatter.valueOrDefault(uiState.studentDetails?.studentImage),
                TextFormatter.valueOrDefault(uiState.studentDetails?.enrolledProgram),
                TextFormatter.valueOrDefault(uiState.studentDetails?.enrolledTerm),
                TextFormatter.valueOrDefault(uiState.studentDetails?.enrolledDate),
                onDrawerMenuClicked = { position ->
                    viewModel.onMenuItemSelected(position)
                    scope.launch{ drawerState.close()}
                },
                signOut = {
                    viewModel.signOut()
                },
                isChatEnabled = viewModel.isChatEnabled
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the box all the height left in the column, and innerPadding keeps
            // the graph clear of the top bar.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(innerPadding)
            ) {
                NavigationGraph(
                    navHostController,
                    viewModel = viewModel
                )
            }
        }
    }
}
