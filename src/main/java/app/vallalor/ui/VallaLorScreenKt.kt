/*
 * Renders a quiz screen with Jetpack Compose: a header, a scrolling list of numbered question
 * cards with an optional image and single-choice options, a bottom submit bar, and a modal bottom
 * sheet. VallaLorScreen assembles the other composables here and holds only sheet state and an
 * image-failure counter. Answers are written into each option's isSelected flag and reported
 * through onOptionSelected. Image load failures go to onUploadUrl and image taps to
 * onImagePreview. Loading, submit enablement and sheet display all come from parameters, and
 * VallaLorComposables supplies the button labels, back icon and loading content.
 */
package app.vallalor.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material.icons.filled.CheckBoxOutlineBlank
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import core.R
import extensions.orDefault
import kotlinx.coroutines.launch
import theme.HeaderBackground

/**
 * One answer row with no state of its own. The checkbox glyph and its tint follow selected, so the
 * look changes only when the caller recomposes with a new value, and a tap reports optionId rather
 * than the option text.
 */
@Composable
fun AnswerQuiz(
    optionId: String,
    option: String,
    onOptionClicked: (String) ->Unit,
selected:Boolean,) {
    Column {

            // Padding is applied before clickable, so the outer 10dp ring around the row does not
            // respond to taps.
            Row(modifier = Modifier.padding(10.dp).clickable {
              onOptionClicked(optionId)
            }
            ) {
                Icon(
                    imageVector = if (selected) Icons.Filled.CheckBox else Icons.Filled.CheckBoxOutlineBlank,
                    contentDescription = "toggle",
                    modifier = Modifier.padding(start = 18.dp, top = 4.dp),
                    tint = colorResource(
                        id = if (selected) R.color.option_selected else R.color.divider
                    )
                )
                Spacer(modifier = Modifier.padding(10.dp))
                Text(
                    text = option,
                    modifier = Modifier.padding(top = 4.dp),
                    color = Color.Black,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start
                )
            }


    }
}

/**
 * Full-width white bar of fixed 60dp height that holds the submit button.
 */
@Composable
fun BottomBarButton(
    enabled: Boolean,
    onSubmitClick: () -> Unit
) {
    Box(
        modifier = Modifier.background(Color.White).fillMaxWidth().height(60.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
// The Button's own enabled parameter is left at its default, so it keeps its normal look and the
// enabled flag only gates the call inside onClick. contentColor equals the background colour, so
// the label lambda has to set its own colour to be visible.
Button(onClick =  {if(enabled)onSubmitClick() }, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).fillMaxSize(), shape = RoundedCornerShape(20.dp), colors = ButtonDefaults.buttonColors(
    backgroundColor=  colorResource(id = R.color.primary), contentColor = colorResource(id = R.color.primary)), content = VallaLorComposables.submitButtonLambda)
    }
}

/**
 * Static sheet content: a centred title and message from string resources, a divider, and one
 * outlined button whose click is forwarded to onCloseClicked.
 */
@Composable
fun QuizBottomSheet(
    onCloseClicked: () -> Unit,

) {
    Card(shape = RoundedCornerShape(5.dp)) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(id = R.string.surprise_quiz_sheet_title),
            modifier = Modifier.padding(20.dp).fillMaxWidth(),
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.padding(5.dp))
        Text(
            text = stringResource(id = R.string.surprise_quiz_sheet_message),
            modifier = Modifier.fillMaxWidth(),
            color = Color.Gray,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.padding(10.dp))
        Divider(
            color = colorResource(id = R.color.divider),
            thickness = 0.5.dp
        )

        Spacer(modifier =Modifier.padding(10.dp))
        // The width is a fixed 362dp rather than fillMaxWidth, so with 16dp padding on each side
        // the button asks for 394dp. As in the submit button, contentColor matches the background.
        Button(onClick =  {onCloseClicked()}, modifier =Modifier.padding(horizontal = 16.dp, vertical = 8.dp).width(362.dp).height(39.dp), shape = RoundedCornerShape(20.dp), border = BorderStroke(
            width = 1.dp,
            colorResource(
                id = R.color.primary
            )
        ), colors = ButtonDefaults.buttonColors(
            backgroundColor=  colorResource(id = R.color.card_background), contentColor = colorResource(
                id = R.color.card_background
            )), content = VallaLorComposables.buttonLabelLambda)
       Spacer(modifier = Modifier.padding(5.dp))
    }
    }

}

/**
 * The opt-in is needed because ModalBottomSheetLayout and rememberModalBottomSheetState are
 * experimental Material APIs.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
    fun VallaLorScreen(
    isLoading: Boolean,
    quizTitle: String,
    questions: List<QuestionsUi>,
    formatTime: String,
    onOptionSelected: (questionId: String, optionId: String) -> Unit,
    onSubmitClick: () -> Unit,
    showSheetEffect: Boolean,
    submitEnabled: Boolean,
    onCloseClicked: () -> Unit,
    onImagePreview: (imageUrl: String) -> Unit,
    onUploadUrl: (questionId: String, urlPath: String) -> Unit) {
    // Needed because sheetState.show() is a suspend function and cannot be called directly from
    // the composition body.
    val scope = rememberCoroutineScope()
    // The sheet starts hidden, and the remembered state survives recompositions of this screen.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden)
    // Counts failed image loads, at most one per question
    var selectedIndex by remember { mutableStateOf(0) }
 // The whole screen is the sheet's background content; when the sheet shows, a black scrim at 50%
 // alpha dims it.
 ModalBottomSheetLayout(
     sheetState = sheetState,
     modifier = Modifier.fillMaxSize(),
     sheetContent = {
         QuizBottomSheet(
            onCloseClicked = onCloseClicked
         )
     },
     scrimColor = Color.Black.copy(0.5f)
 ){
// While showSheetEffect stays true, every recomposition launches show() again. This screen never
// hides the sheet itself. The sheet's Done button only calls onCloseClicked, so the caller
// must clear the flag or move away.
if(showSheetEffect){
    scope.launch {
        sheetState.show()
    }
}
         Column(modifier = Modifier.fillMaxWidth()){
             // The count is questions.size, so it reflects whatever list is passed in, including
             // an empty one while loading.
             VallaLorTopScreen(questionCount = questions.size, quizTitle = quizTitle, formatTime = formatTime)
             // The spinner appears above the list rather than replacing it. Because Box stacks its
             // children, the Spacer does not push the indicator down; it only sets the Box's
             // minimum height.
             if (isLoading) {
                 Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                     Spacer(modifier = Modifier.padding(top = 20.dp))
                     CircularProgressIndicator(color = colorResource(id = R.color.progress))
                 }
             }
             // weight(1F) gives the list all the height left after the header and optional
             // spinner, which keeps the submit bar pinned at the bottom.
             Column(modifier = Modifier.weight(1F)){

                 LazyColumn {
                     // The first lambda parameter is the zero-based index and the second is the
                     // item. No key is given, so per-item remembered state is tied to list
                     // position.
                     itemsIndexed(questions) { question, questionDetails ->
                         Card(
                             modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 4.dp),
                             shape = RoundedCornerShape(5.dp),
                             backgroundColor = colorResource(id = R.color.card_background),
                             elevation = 4.dp
                         ) {
                         Column(modifier = Modifier.padding(20.dp)) {
                             Row {
                             // Pads one-digit numbers with a leading zero: index 0 shows "01.",
                             // index 8 shows "09.", index 9 shows "10." and index 99 shows "100.".
                             Text(text = if (question + 1 < 10) "0${question + 1}." else "${question + 1}.",
                                 color = Color.Black,
                                 fontSize = 16.sp,
                                 fontWeight = FontWeight.Bold,
                                 textAlign = TextAlign.Start
                             )
                             Spacer(modifier = Modifier.padding(4.dp))
                             Text(text = questionDetails?.text ?: "",
                                 color = Color.Black,
                                 fontSize = 16.sp,
                                 fontWeight = FontWeight.Bold,
                                 textAlign = TextAlign.Start
                             )
                             }
                             Spacer(modifier = Modifier.padding(top = 20.dp))
                             Divider(
                                 color = colorResource(id = R.color.divider),
                                 thickness = 0.5.dp
                             )
                             // The image block is composed only when the question has a non-null,
                             // non-empty url.
                             if (!questionDetails?.url.isNullOrEmpty()) {
                                 // Coil loads the image asynchronously. Each state change
                                 // (Loading, then Success or Error) recomposes this item and
                                 // re-runs the failure check below.
                                 val singleImagePainter = rememberAsyncImagePainter(
                                     model = questionDetails?.url
                                 )

                                 val state = singleImagePainter.state
                                 // Keyed on the url, so the flag resets when the question's url
                                 // changes. While set, it stops one failed item from being counted
                                 // again on every recomposition in the Error state.
                                 var errorReported by remember(questionDetails?.url) { mutableStateOf(false) }
                                 // One counter is shared by every question. It goes up once for
                                 // each item whose image reaches the Error state. It stops growing at
                                 // questions.size, and after that no more failures are reported.
                                 if (!errorReported && selectedIndex < questions.size && state is AsyncImagePainter.State.Error) {
                                     // Both writes happen during composition and schedule another
                                     // recomposition, in which this guard is already false for
                                     // this item.
                                     errorReported = true
                                     selectedIndex += 1
                                     // A failure whose throwable has a null or empty message still
                                     // uses up a counter slot and sets errorReported, but triggers
                                     // no callback.
                                     if (!state.result.throwable.message.isNullOrEmpty()) {
                                         onUploadUrl(
                                             questionDetails?.id.orDefault(),
                                             questionDetails?.url.orDefault()
                                         )
                                     }
                                 }

                                 Box(
                                     modifier = Modifier.wrapContentSize(),
                                     contentAlignment = Alignment.Center
                                 ) {
                                     // The package-qualified call resolves to the top-level
                                     // AnimatedVisibility instead of the ColumnScope extension
                                     // reachable through the enclosing Column.
                                     androidx.compose.animation.AnimatedVisibility(
                                         visible = state is AsyncImagePainter.State.Loading,
                                         content = VallaLorComposables.visibilityContentLambda
                                     )

                                     // The image is stacked over the loading content and is always
                                     // 100dp high. A tap passes the url to onImagePreview whether
                                     // the load is still running, has succeeded or has failed.
                                     Image(
                                         painter = singleImagePainter,
                                         contentDescription = null,
                                         modifier = Modifier.clickable {
                                             onImagePreview(questionDetails?.url.orDefault())
                                         }.fillMaxWidth().height(100.dp)
                                     )


                                 }




                             }



                             Spacer(Modifier.padding(10.dp))
                             // Single choice is kept here: a click clears isSelected on every
                             // option of this question, then sets the clicked one. The flags
                             // change before onOptionSelected runs, so the caller sees the updated
                             // selection.
                             questionDetails?.options?.forEach { option ->
                                 AnswerQuiz(
                                     optionId = option.id,
                                     option = option.text,
                                     onOptionClicked =  { optionId ->
                                         questionDetails.options.forEach { it.isSelected = false }
                                        option.isSelected = true
                                         onOptionSelected(questionDetails.id, optionId)

                                     },
                                     selected = option.isSelected
                                 )

                             }

                         }
                         }
                     }
                 }

             }
              // Sits outside the weighted list and receives submitEnabled unchanged.
              BottomBarButton(enabled = submitEnabled, onSubmitClick = onSubmitClick)

         }


     }

    }



/**
 * Header over HeaderBackground at 70% alpha. The TopAppBar is transparent with zero elevation so
 * that background shows through, and its title stacks the quiz title above a row with the
 * formatted question count and the time string. The back icon comes from
 * VallaLorComposables.backButtonLambda.
 */
@Composable
fun VallaLorTopScreen(
    questionCount: Int,
    quizTitle: String,
    formatTime: String) {
    Box {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(HeaderBackground.copy(0.7f)),
            verticalArrangement = Arrangement.Top
        ) {
            TopAppBar(
                title = {
            Column {
                Text(
                    text = quizTitle,
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                )
                Row {
                // questions_count is a format string, and questionCount is passed as its argument.
                Text(
                   text = stringResource(
                       id = R.string.questions_count,
                       questionCount
                   ),
                    color = Color.White,
                    fontSize = 14.sp,
                )
                Spacer(modifier = Modifier.padding(2.dp))
                Text(
                    text = formatTime,
                    color = Color.White,
                    fontSize = 14.sp,
                )
                }



            }
                },
                modifier = Modifier.padding(10.dp),
                navigationIcon = VallaLorComposables.backButtonLambda,
                backgroundColor = Color.Transparent,
                elevation = 0.dp
            )
        }
    }
}
