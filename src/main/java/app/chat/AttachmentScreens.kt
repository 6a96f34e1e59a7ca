/*
 * Shows one category of a profile's attachments as a scrolling list under a top bar that reads
 * "All" plus the capitalized type, with a back arrow. The caller owns the data and the loading and
 * error flags. Scrolling near the end asks for more through onLoadItems. Tapping a row hands its
 * URL or attachment value to onPreviewClicked. The back arrow and the system back gesture both
 * call onBackClicked. The only state kept here is the list's scroll position.
 */
package app.chat

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ids2.ColorRes
import app.ui.util.toCapitalized
import chat.ui.DocsBox
import chat.ui.LinksBox
import com.zalvario.module.lecture.data.model.GetProfileAttachment

/**
 * A null attachment is allowed: both lists become empty and the type falls to the default branch,
 * so nothing is listed.
 */
@Composable
fun AttachmentScreens(
    attachment: GetProfileAttachment?,
    onBackClicked: () -> Unit,
    onLoadItems: () -> Unit,
    onPreviewClicked: (String?) -> Unit,
    isLoading: Boolean,
    hasError: Boolean
) {
    // The Box and the TopAppBar are both fixed at 80dp, and the title and back icon get 40dp top
    // padding, so they sit in the lower half of the bar.
    Scaffold(
        topBar = {
           Box(
               modifier = Modifier
                   .height(80.dp)
                   .fillMaxWidth(),

               contentAlignment = Alignment.Center
           ) {
               TopAppBar(

                   title = {
                       Row(modifier = Modifier
                           .padding(top = 40.dp),

                           verticalAlignment = Alignment.CenterVertically) {
                           Text(text = "All ${attachment?.type.toCapitalized()}", color = colorResource(ColorRes.attachmentTitle), fontWeight = FontWeight.Bold)
                       }

                   },
                   modifier = Modifier.height(80.dp),
                   navigationIcon = {
                       IconButton(
                           onClick = {
                               onBackClicked()
                           }, modifier = Modifier
                               .padding(start = 10.dp, top = 40.dp),
                           content = {
                               Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                           }
                       )

                   },
                   backgroundColor = Color.White,
                   contentColor = colorResource(ColorRes.attachmentTitle),
                   elevation = 0.dp
               )
           }

        }, contentColor = Color.White
    ) {
        // Only the Scaffold's bottom inset is taken from its padding; the other sides use fixed
        // 10dp.
        Column(
            modifier = Modifier
                .padding(
                    start = 10.dp,
                    top = 10.dp,
                    end = 10.dp,
                    bottom = it.calculateBottomPadding()
                )
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Routes the system back action to the same callback as the arrow, so both ways out
            // behave alike.
            BackHandler {
                onBackClicked()
            }
            // This scroll state is shared by the LazyColumn and by the loadMore check below, which
            // reads its layout info.
            val listState = rememberLazyListState()
            // Null lists become empty so items() always gets a list, and the list simply renders
            // nothing.
            val attachments = attachment?.attachments ?: emptyList()
            val urls = attachment?.urls ?: emptyList()

            // True once the last visible item is the second-to-last one or later
            val loadMore = remember {
                // Reading layoutInfo inside derivedStateOf makes dependents update only when the
                // Boolean flips, not on every scroll frame. With 10 items it turns true when the
                // last visible index reaches 8; an empty list has no visible item, so it stays
                // false.
                derivedStateOf {
                    listState.layoutInfo.visibleItemsInfo.lastOrNull()?.let {
                        it.index >= listState.layoutInfo.totalItemsCount - 2
                    } ?: false
                }
            }

            // This check runs during composition, so it fires on every recomposition while all
            // three conditions hold. The caller must set isLoading (or hasError) before the next
            // recomposition to avoid repeated requests. Example: 10 items, last visible index 8,
            // not loading, no error, so onLoadItems is called.
            if (loadMore.value && !isLoading && !hasError) {
                onLoadItems()
            }
            LazyColumn(
                modifier = Modifier.padding(20.dp), state = listState
            ) {
                // "links" draws from urls, and every other type draws from attachments; a null or
                // unrecognized type uses the last branch.
                when (attachment?.type) {
                    "links" -> {
                        // url.toString() shows "null" for a null entry, but the click passes the
                        // raw url, which may be null.
                        items(urls) { url ->
                            LinksBox(url.toString()) {
                                onPreviewClicked(url)
                            }
                            // Each row is followed by a 20dp spacer that separates the rows.
                            Spacer(modifier = Modifier.height(20.dp).width(20.dp))
                        }
                    }

                    "media" -> {
                        // Same as the default branch except that DocsBox receives true as its
                        // third argument.
                        items(attachments) { item ->
                            DocsBox(
                                item?.fileName.toString(), {
                                    // Passes null when the item itself is null.
                                    onPreviewClicked(item?.attachment)
                                }, true
                            )
                            Spacer(modifier = Modifier.height(20.dp).width(20.dp))
                        }
                    }

                    else -> {
                        // Covers any type other than "links" and "media", including a null type.
                        items(attachments) { item ->
                            DocsBox(
                                item?.fileName.toString(), {
                                    // The preview gets the item's attachment value, not its file
                                    // name.
                                    onPreviewClicked(item?.attachment)
                                }
                            )
                            Spacer(modifier = Modifier.height(20.dp).width(20.dp))
                        }
                    }
                }
            }
        }
    }
}
