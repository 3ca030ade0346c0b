/*
 * Builds the LazyColumn rows for the home screen. Only the first visibleSectionCountDelegate.value
 * sections become items, and each is dispatched on its type to a section composable. A spinner row
 * follows while isLoadingMoreDelegate is true. Video and embed sections receive the shared WebView
 * maps and their row key, so those composables can hold WebViews per key, along with
 * viewportHeightDp from the enclosing box.
 */
package com.obvomex.baselibrary.homeScreen

import android.webkit.WebView
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class AMSHomeSectionsContent(
    private val sections: List<AMSHomeScreenSectionData>,
    private val visibleSectionCountDelegate: MutableState<Int>,
    private val value: AMSHomeScreenComposeValue,
    private val videoWebViews: MutableMap<String, WebView>,
    private val codeWebViews: MutableMap<String, WebView>,
    private val embeddedWebViews: MutableMap<String, WebView>,
    private val viewportHeightDp: Float,
    private val isLoadingMoreDelegate: MutableState<Boolean>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        // take stops at the list size, so a count above sections.size yields every section and a
        // count of zero yields no section rows.
        sections.take(visibleSectionCountDelegate.value)
            .forEachIndexed { sectionIndex, section ->
                val key = "${section.identifier ?: "section"}-$sectionIndex"
                lazyColumn.item(
                    key = key,
                ) {
                    when (section.type) {
                        AMSHomeScreenSectionType.HEADING -> {
                            // Only the first row, when it is a heading, gets 12 dp of bottom
                            // padding; later headings get 8 dp.
                            AMSHomeScreenSectionCompose.SectionHeadingCompose(
                                section = section,
                                value = value,
                                modifier = Modifier.padding(
                                    start = 8.dp,
                                    top = 0.dp,
                                    end = 8.dp,
                                    bottom = if (sectionIndex == 0) 12.dp else 8.dp,
                                ),
                            )
                        }

                        AMSHomeScreenSectionType.TEXT -> {
                            AMSHomeScreenSectionCompose.SectionTextCompose(
                                section = section,
                                value = value,
                                modifier = Modifier.padding(8.dp),
                            )
                        }

                        AMSHomeScreenSectionType.IMAGE -> {
                            AMSHomeScreenSectionCompose.SectionImageCompose(
                                section = section,
                                value = value,
                            )
                        }

                        AMSHomeScreenSectionType.VIDEO -> {
                            // A video section with a null or empty videoUrl still keeps its keyed
                            // item but draws nothing inside it.
                            if (section.videoUrl.isNullOrEmpty()) return@item

                            AMSHomeScreenSectionCompose.SectionVideoCompose(
                                section = section,
                                videoWebViews = videoWebViews,
                                value = value,
                                viewportHeightDp = viewportHeightDp,
                                key = key,
                            )
                        }

                        AMSHomeScreenSectionType.EMBED_CODE -> {
                            // code wins over embeddedCode, and embeddedCode is used only when code
                            // is null. An empty code string therefore ends the item without
                            // rendering.
                            val contentToRender = section.code ?: section.embeddedCode
                            if (contentToRender.isNullOrEmpty()) return@item

                            AMSHomeScreenSectionCompose.EmbeddedCodeSectionComposeHtml(
                                htmlContent = contentToRender,
                                key = key,
                                codeWebViews = codeWebViews,
                                embeddedWebViews = embeddedWebViews,
                                value = value,
                                viewportHeightDp = viewportHeightDp,
                            )
                        }

                        AMSHomeScreenSectionType.ALERTS -> {
                            AMSHomeScreenSectionCompose.SectionAlertsCompose(
                                section = section,
                                value = value,
                                modifier = Modifier.padding(8.dp),
                            )
                        }

                        else -> Spacer(modifier = Modifier.padding(4.dp))
                    }
                }
            }

        // The spinner row is appended after all section rows under a fixed key, so it comes and
        // goes with the flag without touching the section keys.
        if (isLoadingMoreDelegate.value) {
            lazyColumn.item(key = "home-load-more-spinner") {
                // The spinner is invoked directly with the current composer and a changed value of
                // 0. Since 0 and 0x51 never equals 0x10, its skip branch never applies here.
                AMSHomeLoadMoreSpinnerItem(value).invoke(this, currentComposer, 0)
            }
        }
    }
}
