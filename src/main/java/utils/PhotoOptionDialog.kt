package utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Bottom card with the photo options: take a photo with the camera, or cancel. A non-empty
 * [message] is shown once in the snackbar under the options.
 */
@Composable
fun PhotoOptionDialog(
    onCameraClick: () -> Unit,
    onDismiss: () -> Unit,
    snackbarHostState: SnackbarHostState,
    message: String,
) {
    LaunchedEffect(message) {
        if (message.isNotEmpty()) snackbarHostState.showSnackbar(message)
    }
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
        elevation = 8.dp
    ) {
        Column(modifier = Modifier.padding(vertical = 8.dp)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onCameraClick() }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(imageVector = Icons.Default.PhotoCamera, contentDescription = "Camera")
                Spacer(modifier = Modifier.width(12.dp))
                Text(text = "Take Photo", fontSize = 16.sp)
            }
            Divider()
            Text(
                text = "Cancel",
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onDismiss() }
                    .padding(16.dp),
                fontSize = 16.sp
            )
            SnackbarHost(snackbarHostState)
        }
    }
}
