/*
 * Builds a Compose attendance-verification screen: a full-height Google map with a marker and an
 * optional radius circle at the schedule's infrastructure coordinates, under a bottom card with
 * the student, the battery level, and either OTP entry with a photo attachment or a pulsing
 * warning with a refresh button. The caller owns the state. The OTP text, chosen attendance mode,
 * upload response and enable flags arrive as parameters, and user actions leave through callbacks.
 * Local state covers only the map camera, menu expansion, dialog visibility and the camera's
 * target Uri. A captured photo goes from the capture dialog to the camera launcher, is copied to a
 * file, size-checked, encoded and handed to onFileSelected. The attachment row appears only after
 * the caller passes back an uploadImageResponse.
 */
package imageverify

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Battery1Bar
import androidx.compose.material.icons.filled.Battery2Bar
import androidx.compose.material.icons.filled.Battery3Bar
import androidx.compose.material.icons.filled.Battery4Bar
import androidx.compose.material.icons.filled.Battery5Bar
import androidx.compose.material.icons.filled.Battery6Bar
import androidx.compose.material.icons.filled.BatteryFull
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.zalvario.module.core.R
import com.zalvario.module.core.data.model.courses.schedulelist.ScheduleItem
import com.zalvario.module.core.data.model.startAttendanceModel.UploadImageResponse
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import common.buttonCornerRadius
import common.buttonHeight
import common.buttonTextSize
import common.cardCornerRadius
import common.cardElevation
import app.ui.orDefault
import app.data.model.LivenessSessionState
import app.files.UriFileHelper
import app.ui.util.sizeInMb
import kotlinx.coroutines.launch
import theme.DxWhite
import utils.ImageEncoder
import utils.PhotoOptionDialog
import utils.getBatteryLevel
import utils.hasValue
import utils.orBlank

/**
 * Root screen composable. The map centres on the user's position, while the marker and circle sit
 * at the schedule's coordinates. isTimeOverImage and isTimeOverOTP are forwarded unchanged to
 * decide which controls the bottom card shows.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun ImageVerifyOtp(
    otp: String,
    otpInfo: String,
    onOtpEntered: (String) -> Unit,
    onVerifyOtpButtonClicked: () -> Unit,
    onRefreshButtonClicked: () -> Unit,
    onBackClick: () -> Unit,
    isTimeOverImage: Boolean = false,
    isTimeOverOTP: Boolean?,
    scheduleItem: ScheduleItem?,
    studentName: String,
    userId: String,
    compressedImage: Bitmap?,
    locationLatLng: LatLng?,
    selectSelfAttendance: (String) -> Unit,
    onFileSelected: (String) -> Unit,
    onDeleteImage: () -> Unit,
    onPreviewImage: () -> Unit,
    studentAttachmentRes: UploadImageResponse?,
    selectAttendanceMode: String,
) {
    val latitude: String? = scheduleItem?.infraItem?.latitude
    val longitude: String? = scheduleItem?.infraItem?.longitude
    val radius: Float? = scheduleItem?.infraItem?.radius
    val latLng = LatLng(latitude?.toDouble().orDefault(), longitude?.toDouble().orDefault())
    // Falls back to the last stored location, then to (0, 0)
    val initialLocation = locationLatLng ?: LivenessSessionState.lastLocation ?: LatLng(0.0, 0.0)

    // The initializer runs only when the camera state is first created, so later changes to
    // locationLatLng do not move the camera. It starts at zoom 16 on initialLocation.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(initialLocation, 16f)
    }
    // Starts at initialLocation and is replaced by the coordinates of each tap on the my-location
    // dot.
    var selectedLocation by remember { mutableStateOf(initialLocation) }
    // Remembered so the same MapProperties instance is reused on recomposition. Enabling the
    // my-location layer relies on location permission already being granted.
    val properties by remember {
        mutableStateOf(MapProperties(isMyLocationEnabled = true))
    }

    val scaffoldState = rememberScaffoldState()
    // A separate host state is used for snackbars, so messages must be shown through
    // snackbarHostState rather than through scaffoldState.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // Resolved here during composition because stringResource cannot be called from inside the
    // coroutine that shows the snackbar.
    val attendanceModeMessage = stringResource(R.string.select_attendance_mode_message)

    // The content lambda ignores the inner padding, so the map fills the whole area and extends
    // behind the bottom card.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = {
                    IconButton(onClick = { onBackClick() }) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "Back Arrow",
                            tint = colorResource(R.color.text_primary)
                        )
                    }
                },
                backgroundColor = Color.White,
            )
        },
        bottomBar = {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(cardCornerRadius),
                backgroundColor = Color.White,
                elevation = cardElevation
            ) {
                Column(
                    modifier = Modifier.padding(8.dp)
                ) {
                    // Header row with the avatar, name, id and battery indicator, above the
                    // verification controls.
                    AddressingTextOtp(studentName, userId, compressedImage)
                    // isTimeOverImage drives the OTP/warning switch (isVerificationEnabled), and
                    // isTimeOverOTP gates the photo section (isImageUploadEnabled).
                    VerificationCodeTextField(
                        otp = otp,
                        otpInfo = otpInfo,
                        onOtpEntered = onOtpEntered,
                        onVerifyOtpButtonClicked = onVerifyOtpButtonClicked,
                        onRefreshButtonClicked = onRefreshButtonClicked,
                        isVerificationEnabled = isTimeOverImage,
                        selectSelfAttendance = selectSelfAttendance,
                        onFileSelected = onFileSelected,
                        onDeleteImage = onDeleteImage,
                        onPreviewImage = onPreviewImage,
                        onShowingMessage = {
                            coroutineScope.launch {
                                // showSnackbar suspends until the message is dismissed, so it runs
                                // in a coroutine. Repeated prompts queue one after another.
                                snackbarHostState.showSnackbar(attendanceModeMessage)
                            }
                        },
                        uploadImageResponse = studentAttachmentRes,
                        selectAttendanceMode = selectAttendanceMode,
                        isImageUploadEnabled = isTimeOverOTP
                    )
                }
            }
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState)
        },
        backgroundColor = DxWhite,
    ) {
        GoogleMap(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            cameraPositionState = cameraPositionState,
            properties = properties,
            onMyLocationClick = {
                selectedLocation = LatLng(it.latitude, it.longitude)
            },
        ) {
            // The marker uses latLng from the schedule, not initialLocation, so the venue and the
            // camera centre can differ.
            Marker(state = MarkerState(position = latLng))
            // The circle is drawn only when the schedule carries a radius. The value is passed to
            // the map as a radius in metres around the same point as the marker.
            radius?.let {
                Circle(
                    center = latLng,
                    radius = it.toDouble()
                )
            }
        }
    }
}

/**
 * Shows the student's avatar, name and id on the left and the battery level on the right.
 */
@Composable
fun AddressingTextOtp(
    studentName: String,
    userId: String,
    compressedImage: Bitmap?
) {
    // Needed only to read the battery level below.
    val context = LocalContext.current

    // The inner weights 1f and 0.3f split the row about 77% to 23% (1 / 1.3 ≈ 0.77), so the
    // battery column stays narrow.
    Row(
        modifier = Modifier.padding(top = 8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The avatar is drawn only when a bitmap is supplied. Otherwise the name column starts
            // at the left edge.
            val userImage = compressedImage?.asImageBitmap()
            userImage?.let {
                Image(
                    bitmap = it,
                    contentDescription = "userImage",
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }

            Column(
                modifier = Modifier.padding(horizontal = 8.dp)
            ) {
                Text(
                    text = studentName,
                    color = colorResource(R.color.text_primary),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.app_font))
                )
                Text(
                    text = userId,
                    color = colorResource(R.color.text_secondary),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.app_font))
                )
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.3f),
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = stringResource(R.string.battery_level),
                color = colorResource(R.color.text_secondary),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.app_font))
            )
            // The level is read during composition, so the displayed percentage changes only when
            // this composable recomposes.
            CustomProgressBar(getBatteryLevel(context))
        }
    }
}

/**
 * Draws a sideways battery icon coloured by level, with the percentage text laid over it.
 */
@Composable
fun CustomProgressBar(batteryLevel: Int, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .width(50.dp)
            .height(36.dp),
        contentAlignment = Alignment.Center
    ) {
        // Branches are checked from the top with strict greater-than, and the first match wins. 91
        // gives BatteryFull in success colour, 90 gives Battery6Bar, 75 and 65 both give
        // Battery5Bar but in different colours, and 20 or anything lower, including 0 and
        // negatives, falls to Battery1Bar.
        val (icon, iconColor) = when {
            batteryLevel > 90 -> Icons.Default.BatteryFull to R.color.success
            batteryLevel > 80 -> Icons.Default.Battery6Bar to R.color.primary
            batteryLevel > 70 -> Icons.Default.Battery5Bar to R.color.primary
            batteryLevel > 60 -> Icons.Default.Battery5Bar to R.color.battery_medium
            batteryLevel > 50 -> Icons.Default.Battery4Bar to R.color.battery_low
            batteryLevel > 35 -> Icons.Default.Battery3Bar to R.color.battery_low
            batteryLevel > 20 -> Icons.Default.Battery2Bar to R.color.warning
            else -> Icons.Default.Battery1Bar to R.color.warning
        }
        // Rotating by 90 degrees turns the upright icon horizontal. It is pinned to the right end
        // of the box, while the percentage text sits to its left.
        Icon(
            imageVector = icon,
            contentDescription = "Battery",
            modifier = Modifier
                .rotate(90f)
                .size(36.dp)
                .align(Alignment.CenterEnd),
            tint = colorResource(iconColor)
        )
        Text(
            text = "$batteryLevel%",
            modifier = Modifier.padding(start = 8.dp),
            color = colorResource(R.color.text_primary),
            fontSize = 10.sp
        )
    }
}

/**
 * Read-only field that opens a two-item menu of attendance modes and reports the chosen mode
 * string to the caller.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DropDownMenu(
    selectSelfAttendance: (String) -> Unit,
    selectAttendanceMode: String
) {
    var expanded by remember { mutableStateOf(false) }
    // Seeded from selectAttendanceMode only on first composition. remember has no key, so later
    // changes to the parameter do not replace the text shown here.
    var selectedText by remember { mutableStateOf(selectAttendanceMode) }
    // The mode labels are resolved during composition so the click lambdas can use them. The
    // caller receives these resource strings as the mode value.
    val firstMode = stringResource(R.string.attendance_mode_first)
    val secondMode = stringResource(R.string.attendance_mode_second)

    Column {
        val colors = TextFieldDefaults.textFieldColors(
            textColor = Color.Black,
            disabledTextColor = Color.Transparent,
            backgroundColor = Color.White,
            cursorColor = colorResource(R.color.accent),
            focusedIndicatorColor = colorResource(R.color.primary),
            unfocusedIndicatorColor = Color.Black.copy(alpha = 0.5f),
            disabledIndicatorColor = Color.Transparent
        )
        // Uses the same 4 dp corner radius as the OTP field.
        val shape = RoundedCornerShape(4.dp)
        // The field is read-only, so presses on it open and close the menu
        val interactionSource = remember { MutableInteractionSource() }.also { interactionSource ->
            LaunchedEffect(interactionSource) {
                // The collection runs for as long as this composable stays composed. Only a
                // Release toggles, so a press that is cancelled by dragging away does not.
                interactionSource.interactions.collect {
                    if (it is PressInteraction.Release) {
                        expanded = !expanded
                    }
                }
            }
        }

        // onValueChange does nothing because the field is read-only; its value changes only
        // through selectedText.
        TextField(
            value = selectedText,
            onValueChange = {},
            modifier = Modifier
                .height(65.dp)
                .fillMaxWidth(),
            readOnly = true,
            label = { Text(text = "Attendance Mode") },
            placeholder = { Text(text = "Select") },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(
                    expanded = expanded,
                    onIconClick = { expanded = !expanded }
                )
            },
            singleLine = true,
            interactionSource = interactionSource,
            shape = shape,
            colors = colors
        )

        // The menu is composed only while expanded, so it is always passed true. Dismissing sets
        // expanded to false, which removes it.
        if (expanded) {
            DropdownMenu(
                expanded = true,
                onDismissRequest = { expanded = false },
                modifier = Modifier.fillMaxWidth()
            ) {
                // The order matters: the shown text updates and the menu closes before the caller
                // is notified with the same label.
                DropdownMenuItem(onClick = {
                    selectedText = firstMode
                    expanded = false
                    selectSelfAttendance(firstMode)
                }) {
                    Text(text = firstMode)
                }
                // A thin separator between the two mode entries.
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFFEEEEEE),
                    thickness = 1.dp
                )
                // Mirrors the first item for the second mode.
                DropdownMenuItem(onClick = {
                    selectedText = secondMode
                    expanded = false
                    selectSelfAttendance(secondMode)
                }) {
                    Text(text = secondMode)
                }
            }
        }
    }
}

/**
 * Shown in place of the verify button when verification is not enabled.
 */
@Composable
fun RefreshButton(
    onRefreshButtonClicked: () -> Unit,
    focusManager: FocusManager,
) {
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(R.color.button_background),
        contentColor = colorResource(R.color.accent),
    )
    // The callback runs first, then focus is cleared so any open keyboard closes.
    OutlinedButton(
        onClick = {
            onRefreshButtonClicked()
            focusManager.clearFocus()
        },
        modifier = Modifier
            .padding(vertical = 12.dp)
            .height(buttonHeight)
            .fillMaxWidth(),
        shape = RoundedCornerShape(buttonCornerRadius),
        border = BorderStroke(1.dp, colorResource(R.color.primary)),
        colors = colors,
    ) {
        // The label may wrap to a second line on narrow widths.
        Text(
            text = "Refresh",
            textAlign = TextAlign.Center,
            maxLines = 2,
            color = Color.White,
            fontFamily = FontFamily.SansSerif,
            fontSize = 14.sp,
        )
    }
}

/**
 * Row for the uploaded image: a tiny thumbnail, a label and a delete button. Tapping anywhere else
 * on the card opens the preview.
 */
@Composable
fun StudentAttachmentComponents(
    image: String,
    onDeleteImage: () -> Unit,
    onPreviewImage: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onPreviewImage() },
        shape = RoundedCornerShape(2.dp),
        backgroundColor = Color(0xFFEFF9FB)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An empty URL shows the bundled placeholder. Any other string is loaded
            // asynchronously by Coil.
            val painter = if (image.isNotEmpty()) {
                rememberAsyncImagePainter(image)
            } else {
                painterResource(R.drawable.image_placeholder)
            }
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            // Weight 1f lets the label take the leftover width and pushes the delete button to the
            // end. Long text is cut with an ellipsis.
            Text(
                text = stringResource(R.string.attached_image),
                modifier = Modifier
                    .padding(5.dp)
                    .weight(1f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The icon button handles its own click, so deleting does not also trigger the card's
            // preview click.
            IconButton(onClick = { onDeleteImage() }) {
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = "Delete"
                )
            }
        }
    }
}

/**
 * Capture area that opens a photo dialog, starts the camera, and turns the saved picture into an
 * encoded string for the caller.
 */
@Composable
fun StudentPhotoAttachments(
    onFileSelected: (String?) -> Unit,
    onImageUriChanged: (Uri) -> Unit,
    onDeleteImage: () -> Unit,
    onPreviewImage: () -> Unit,
    onShowingMessage: () -> Unit,
    uploadImageResponse: UploadImageResponse?,
    selectAttendanceMode: String,
) {
    val context = LocalContext.current
    // rememberSaveable keeps the target Uri if the activity is recreated while the camera app is
    // in front, so the result callback still knows which file to read.
    var imageUri by rememberSaveable { mutableStateOf<Uri>(Uri.EMPTY) }
    var showPhotoDialog by remember { mutableStateOf(false) }

    // TakePicture writes to the Uri given at launch and reports whether it saved. On false, for
    // example when the user cancels, nothing happens.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { isSaved ->
        if (isSaved) {
            try {
                // Any exception while reading or encoding the file is logged and shown to the
                // user, and onFileSelected is not called.
                val file = UriFileHelper.copyUriToFile(context, imageUri)
                // The size is checked before encoding, so a file over the limit is not encoded
                // and the user is told it is too large.
                // Only images up to 5 MB are handed on
                if (file.sizeInMb <= 5.0) {
                    val encodedImage = ImageEncoder().encode(file.absolutePath, context)
                    onFileSelected(encodedImage)
                } else {
                    Toast.makeText(context, "Photo is larger than 5 MB", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Logs the failure before telling the user. The onFileSelected callback is
                // skipped.
                Log.e("tag", "msg " + e.message)
                Toast.makeText(context, "Could not process the photo", Toast.LENGTH_SHORT).show()
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Dash pattern of 10 px drawn, then 10 px gap, starting at offset 0.
        val dashedStroke = Stroke(
            width = 2f,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
        )
        // drawBehind outlines the whole 80 dp box with the dashed border, behind its content.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .drawBehind {
                    drawRoundRect(color = Color(0xFF147AFC), style = dashedStroke)
                },
            contentAlignment = Alignment.Center
        ) {
            // Only the icon-and-label column is clickable, not the whole dashed box.
            Column(
                modifier = Modifier.clickable { showPhotoDialog = true }
            ) {
                Icon(
                    imageVector = Icons.Default.PhotoCamera,
                    contentDescription = "Delete",
                    modifier = Modifier.padding(start = 45.dp),
                    tint = Color(0xFF2F80ED)
                )
                Spacer(modifier = Modifier.padding(2.dp))
                Text(
                    text = "Capture Photo",
                    modifier = Modifier.padding(start = 30.dp),
                    color = Color(0xFF9CA3AF),
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center
                )
            }
        }

        // The attachment row appears only once the caller supplies an upload response. If
        // signedUrl is missing, orBlank decides the string, and an empty one shows the
        // placeholder.
        if (uploadImageResponse != null) {
            Spacer(modifier = Modifier.padding(4.dp))
            // Deleting resets the stored camera Uri before notifying the caller.
            StudentAttachmentComponents(
                image = uploadImageResponse.data?.signedUrl.orBlank(),
                onDeleteImage = {
                    imageUri = Uri.EMPTY
                    onDeleteImage()
                },
                onPreviewImage = onPreviewImage
            )
        }
        Spacer(modifier = Modifier.padding(5.dp))

        // The dialog is drawn inline as a dimmed box inside this column, not as a separate window,
        // so it is limited to the column's bounds.
        if (showPhotoDialog) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.onSurface.copy(alpha = 0.35f)),
                contentAlignment = Alignment.BottomCenter
            ) {
                PhotoOptionDialog(
                    {
                        // A photo can be taken only after a mode is chosen. With an empty mode,
                        // the caller's message is shown instead and the camera does not open.
                        if (selectAttendanceMode.isNotEmpty()) {
                            // A new file Uri is created for each capture and stored before launch,
                            // so the result callback copies from the file the camera wrote.
                            val uri = UriFileHelper.getFileProviderUri(context)
                            imageUri = uri
                            onImageUriChanged(uri)
                            cameraLauncher.launch(uri)
                        } else {
                            onShowingMessage()
                        }
                        // The dialog closes in both branches.
                        showPhotoDialog = false
                    },
                    { showPhotoDialog = false },
                    SnackbarHostState(),
                    ""
                )
            }
        }
    }
}

/**
 * Switches between the OTP/photo entry and a pulsing warning, then shows either the verify button
 * or the refresh button.
 */
@OptIn(ExperimentalComposeUiApi::class)
@SuppressLint("SuspiciousIndentation")
@Composable
fun VerificationCodeTextField(
    otp: String,
    otpInfo: String,
    onOtpEntered: (String) -> Unit,
    onVerifyOtpButtonClicked: () -> Unit,
    onRefreshButtonClicked: () -> Unit,
    isVerificationEnabled: Boolean?,
    selectSelfAttendance: (String) -> Unit,
    onFileSelected: (String) -> Unit,
    onDeleteImage: () -> Unit,
    onPreviewImage: () -> Unit,
    onShowingMessage: () -> Unit,
    uploadImageResponse: UploadImageResponse?,
    selectAttendanceMode: String,
    isImageUploadEnabled: Boolean?,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // The scale pulses from 1.0 to 1.2 over 1000 ms and back, forever. Only the warning row
    // applies it.
    val infiniteTransition = rememberInfiniteTransition()
    val scale by infiniteTransition.animateFloat(
        initialValue = 1.0f,
        targetValue = 1.2f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000),
            repeatMode = RepeatMode.Reverse
        ),
    )

    // Compared with true, so a null flag is treated as disabled and shows the warning branch.
    if (isVerificationEnabled == true) {
        Column {
            // The OTP field and its hint disappear once an uploaded image response exists.
            if (uploadImageResponse == null) {
                TextField(
                    value = otp,
                    onValueChange = { onOtpEntered(it.trim()) },
                    modifier = Modifier
                        .height(60.dp)
                        .fillMaxWidth()
                        .focusable(true),
                    label = { Text(text = "OTP") },
                    placeholder = { Text(text = "Enter OTP") },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                        }),
                    singleLine = true,
                    shape = RoundedCornerShape(4.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = Color.Black,
                        disabledTextColor = Color.Transparent,
                        backgroundColor = Color.White,
                        cursorColor = colorResource(R.color.accent),
                        focusedIndicatorColor = colorResource(R.color.primary),
                        unfocusedIndicatorColor = Color.Black.copy(alpha = 0.5f),
                        disabledIndicatorColor = Color.Transparent
                    )
                )
                // Formats the otp_info resource with otpInfo as its argument.
                Text(
                    text = stringResource(R.string.otp_info, otpInfo),
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = colorResource(R.color.text_hint),
                    fontSize = 10.sp,
                    fontFamily = FontFamily(Font(R.font.app_font))
                )
            }
            // The photo path shows only while no OTP has been typed and upload is enabled.
            // Entering any character hides it, so the student uses one path or the other.
            if (otp.isEmpty() && isImageUploadEnabled == true) {
                if (uploadImageResponse == null) {
                    // The mode hint is shown until an image has been uploaded.
                    Text(
                        text = stringResource(R.string.attendance_mode_hint),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.text_primary),
                        textAlign = TextAlign.Center
                    )
                }
                DropDownMenu(selectSelfAttendance, selectAttendanceMode)
                Spacer(modifier = Modifier.padding(4.dp))
                // Adapts the nullable encoded string to the caller's non-null callback through
                // orBlank. Uri changes are not forwarded.
                StudentPhotoAttachments(
                    onFileSelected = { onFileSelected(it.orBlank()) },
                    onImageUriChanged = {},
                    onDeleteImage = onDeleteImage,
                    onPreviewImage = onPreviewImage,
                    onShowingMessage = onShowingMessage,
                    uploadImageResponse = uploadImageResponse,
                    selectAttendanceMode = selectAttendanceMode
                )
            }
        }
    } else {
        // The warning row shown when verification is not enabled, scaled by the pulse.
        Row(
            modifier = Modifier
                .padding(top = 8.dp)
                .scale(scale),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.warning_title),
                color = colorResource(R.color.text_disabled),
                fontFamily = FontFamily(Font(R.font.app_font))
            )
            Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = "waring",
                modifier = Modifier.padding(horizontal = 4.dp),
                tint = colorResource(R.color.warning)
            )
            Text(
                text = stringResource(R.string.warning_message),
                color = colorResource(R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.app_font))
            )
        }
    }

    // Uses the same check as above, so the button always matches the branch shown.
    if (isVerificationEnabled == true) {
        // Verify is enabled by either an OTP (as judged by hasValue) or an uploaded image. For
        // example, an empty OTP with a response present still enables it.
        VerifyOtpButton(onVerifyOtpButtonClicked, focusManager, otp.hasValue() || uploadImageResponse != null)
    } else {
        RefreshButton(onRefreshButtonClicked, focusManager)
    }
}

/**
 * Primary action button. Its last parameter sets both whether it is enabled and its label colour.
 */
@Composable
fun VerifyOtpButton(
    onVerifyOtpButtonClicked: () -> Unit,
    focusManager: FocusManager,
    isTimeOverOTP: Boolean?
) {
    // The background and content colours are the same, so the label colour is set directly on the
    // Text below.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(R.color.accent),
        contentColor = colorResource(R.color.accent),
    )
    // Runs the verify callback, then clears focus to close the keyboard. A null flag disables the
    // button.
    Button(
        onClick = {
            onVerifyOtpButtonClicked()
            focusManager.clearFocus()
        },
        modifier = Modifier
            .padding(vertical = 12.dp)
            .height(buttonHeight)
            .fillMaxWidth(),
        enabled = isTimeOverOTP ?: false,
        shape = RoundedCornerShape(buttonCornerRadius),
        colors = colors,
    ) {
        // The label colour follows the same flag: button_background when true, text_disabled when
        // false or null.
        Text(
            text = stringResource(R.string.verify_otp),
            color = colorResource(
                if (isTimeOverOTP == true) R.color.button_background else R.color.text_disabled
            ),
            fontSize = buttonTextSize,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily(Font(R.font.app_font)),
        )
    }
}
