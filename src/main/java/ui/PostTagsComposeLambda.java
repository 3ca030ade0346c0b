/*
 * Compose content lambdas for a PostTagsComposeFragment that collect a tags paging flow from its
 * SplashViewModel and hand the items, with the fragment's tagListener, to its tag list view. Index
 * 0 reads tagsPagingFlow. Any other index reads homeSectionTagsFlow and throws
 * IllegalStateException when it is null. Both branches skip their body when Compose reports
 * unchanged input and the composer permits skipping.
 */
package ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.paging.compose.LazyPagingItems;
import androidx.paging.compose.LazyPagingItemsKt;

import app.catthread.android.databinding.FragmentPostTagsComposeBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import viewmodel.SplashViewModel;

public final class PostTagsComposeLambda implements Function2 {
    public final int index;
    public final PostTagsComposeFragment owner;

    public PostTagsComposeLambda(PostTagsComposeFragment postTagsComposeFragment, int index) {
        this.index = index;
        this.owner = postTagsComposeFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // When the low two bits of the changed mask equal 2, no input changed. For
                // example, 2 & 3 = 2 can skip, while 0 & 3 = 0 always runs the body.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // traceEventStart and traceEventEnd are called only while tracing is on, and
                    // they bracket the body.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-336016998, intValue, -1, "app.catthread.android.ui.fragments.PostTagsComposeFragment.createTagListView.<anonymous> (PostTagsComposeFragment.kt:348)");
                    }
                    PostTagsComposeFragment postTagsComposeFragment = this.owner;
                    // Index 0 reads tagsPagingFlow directly. Collecting it in composition keeps
                    // the paging items remembered across recompositions.
                    LazyPagingItems collectAsLazyPagingItems = LazyPagingItemsKt.collectAsLazyPagingItems(((SplashViewModel) postTagsComposeFragment.getViewModel()).tagsPagingFlow, null, composer, 0, 1);
                    FragmentPostTagsComposeBinding fragmentPostTagsComposeBinding = (FragmentPostTagsComposeBinding) postTagsComposeFragment.getBinding();
                    // The view receives the fragment's tagListener as it stands at each
                    // composition.
                    fragmentPostTagsComposeBinding.custAllTagsView.createTagPagingListView(collectAsLazyPagingItems, postTagsComposeFragment.tagListener);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                // Any index other than 0 runs this branch, with the same skip rule.
                if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-880587813, intValue2, -1, "app.catthread.android.ui.fragments.PostTagsComposeFragment.loadHomeScreenSectionTags.<anonymous> (PostTagsComposeFragment.kt:510)");
                    }
                    PostTagsComposeFragment postTagsComposeFragment2 = this.owner;
                    Flow flow = ((SplashViewModel) postTagsComposeFragment2.getViewModel()).homeSectionTagsFlow;
                    // Only a non-null homeSectionTagsFlow is collected; null fails composition
                    // with the error below.
                    if (flow != null) {
                        LazyPagingItems collectAsLazyPagingItems2 = LazyPagingItemsKt.collectAsLazyPagingItems(flow, null, composer2, 0, 1);
                        FragmentPostTagsComposeBinding fragmentPostTagsComposeBinding2 = (FragmentPostTagsComposeBinding) postTagsComposeFragment2.getBinding();
                        fragmentPostTagsComposeBinding2.custAllTagsView.createTagPagingListView(collectAsLazyPagingItems2, postTagsComposeFragment2.tagListener);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        throw new IllegalStateException("Home screen section tags paging is not configured");
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
