/*
 * Compose content lambdas chosen by index. Index 0 and index 1 each collect the section pages
 * paging flow of a PageListComposeFragment and hand the items and the fragment's pageListener to
 * its page list view; any other index renders order details from a captured value. The target is
 * typed Object and cast inside each branch, so it must match the index given at construction or a
 * ClassCastException follows. Every branch skips its body when Compose reports unchanged input and
 * the composer can skip, and it wraps the work in trace events only while tracing is on.
 */
package ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.paging.compose.LazyPagingItems;
import androidx.paging.compose.LazyPagingItemsKt;

import app.catthread.android.databinding.FragmentPageListComposeBinding;

import com.obvomex.baselibrary.order.AMSIapOrderDetailsComposeViewKt;
import com.obvomex.baselibrary.order.AMSIapOrderDetailsValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import viewmodel.SplashViewModel;

public final class PageListComposeLambda implements Function2 {
    public final int index;
    /**
     * Holds a PageListComposeFragment for index 0 or 1, or an AMSIapOrderDetailsValue for any
     * other index.
     */
    public final Object target;

    public PageListComposeLambda(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                // The second argument is the Compose changed bitmask; when its two low bits equal
                // 2, no input changed.
                int intValue = ((Number) obj2).intValue();
                // For example, changed 6 gives 6 & 3 = 2, so with skipping allowed the group is
                // skipped via skipToGroupEnd. Changed 1 gives 1, which forces the body to run.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1405305721, intValue, -1, "app.catthread.android.ui.fragments.PageListComposeFragment.loadHomeScreenSectionPages.<anonymous> (PageListComposeFragment.kt:522)");
                    }
                    PageListComposeFragment pageListComposeFragment = (PageListComposeFragment) this.target;
                    SplashViewModel splashViewModel = (SplashViewModel) pageListComposeFragment.getViewModel();
                    Flow flow2 = splashViewModel.sectionPagesFlow;
                    // sectionPagesFlow is used when set and pagesPagingFlow is the fallback. With
                    // both null, composition fails with IllegalStateException.
                    if (flow2 == null && (flow2 = splashViewModel.pagesPagingFlow) == null) {
                        throw new IllegalStateException("Section pages paging is not configured");
                    }
                    // Collecting during composition keeps the paging items remembered across
                    // recompositions of this group. Each run passes them, with the current
                    // pageListener, to the view.
                    LazyPagingItems collectAsLazyPagingItems = LazyPagingItemsKt.collectAsLazyPagingItems(flow2, null, composer, 0, 1);
                    FragmentPageListComposeBinding fragmentPageListComposeBinding = (FragmentPageListComposeBinding) pageListComposeFragment.getBinding();
                    fragmentPageListComposeBinding.custAllPagesView.createPagePagingList(collectAsLazyPagingItems, pageListComposeFragment.pageListener);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Same steps as index 0, including the flow preference; only the trace details differ.
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) != 2 || !composer2.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1559212690, intValue2, -1, "app.catthread.android.ui.fragments.PageListComposeFragment.loadPostPageDetailSectionPages.<anonymous> (PageListComposeFragment.kt:508)");
                    }
                    PageListComposeFragment pageListComposeFragment2 = (PageListComposeFragment) this.target;
                    SplashViewModel splashViewModel2 = (SplashViewModel) pageListComposeFragment2.getViewModel();
                    Flow flow3 = splashViewModel2.sectionPagesFlow;
                    if (flow3 == null && (flow3 = splashViewModel2.pagesPagingFlow) == null) {
                        throw new IllegalStateException("Section pages paging is not configured");
                    }
                    LazyPagingItems collectAsLazyPagingItems2 = LazyPagingItemsKt.collectAsLazyPagingItems(flow3, null, composer2, 0, 1);
                    FragmentPageListComposeBinding fragmentPageListComposeBinding2 = (FragmentPageListComposeBinding) pageListComposeFragment2.getBinding();
                    fragmentPageListComposeBinding2.custAllPagesView.createPagePagingList(collectAsLazyPagingItems2, pageListComposeFragment2.pageListener);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Any index other than 0 or 1 expects the target to be an AMSIapOrderDetailsValue.
            default:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                if ((intValue3 & 3) != 2 || !composer3.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-864863475, intValue3, -1, "app.catthread.android.ui.fragments.IapOrderDetailsFragment.onViewCreated.<anonymous>.<anonymous> (IapOrderDetailsFragment.kt:62)");
                    }
                    // The value type's $stable constant is passed in the changed-flags position of
                    // the order details composable.
                    AMSIapOrderDetailsComposeViewKt.AMSIapOrderDetails((AMSIapOrderDetailsValue) this.target, composer3, AMSIapOrderDetailsValue.$stable);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
