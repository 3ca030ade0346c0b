/*
 * A no-argument callback that passes one item's id, its bookmarked state as captured at
 * construction and a result callback to ContentFragment.onBookmarkClicked. It keeps the fragment's
 * bookmarkInProgress flag true while that call runs.
 */
package ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BookmarkClickLambda implements Function0 {
    public final Function1 callback;
    public final boolean isBookmarked;
    public final ContentFragment owner;
    public final String itemId;

    public BookmarkClickLambda(ContentFragment contentFragment, String itemId, boolean isBookmarked, Function1 callback) {
        this.owner = contentFragment;
        this.itemId = itemId;
        this.isBookmarked = isBookmarked;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ContentFragment contentFragment = this.owner;
        // The flag is cleared again even when the click handler throws
        contentFragment.bookmarkInProgress = true;
        try {
            contentFragment.onBookmarkClicked(this.itemId, this.isBookmarked, this.callback);
            contentFragment.bookmarkInProgress = false;
            return Unit.INSTANCE;
        } catch (Throwable th) {
            contentFragment.bookmarkInProgress = false;
            // The original Throwable is rethrown unchanged after the reset, so callers still see
            // the failure.
            throw th;
        }
    }
}
