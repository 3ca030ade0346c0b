/*
 * Fetches all pages each time the screen starts, and draws one check box per page from the pages
 * LiveData, checked when the page is bookmarked. Bookmark flags are cached in the activity-wide
 * SharedViewModel map and filled from the saved ids read out of the database. A click hands the
 * row's id, its drawn state and a callback to BookmarkClickLambda. onBookmarkClicked writes the
 * database and passes the new list to ListUpdateLambda.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import java.util.List;
import java.util.Map;

import app.catthread.android.base.AppDatabase;
import app.catthread.android.network.Resource;
import app.catthread.android.network.response.GetAllPagesResponseList;
import app.catthread.android.network.response.PageItem;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import viewmodel.SharedViewModel;

/**
 * All pages from the server, each row a bookmark check box with the page's title.
 */
public class ContentFragment extends SplashScreenFragment<ViewBinding> {
    public boolean bookmarkInProgress;
    private LinearLayout rows;

    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        rows = new LinearLayout(inflater.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rows);
        return () -> scrollView;
    }

    public SharedViewModel getSharedViewModel() {
        return new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a success is acted on, and other results leave the list as it is. The coroutine
        // runs in this fragment's lifecycle scope.
        getViewModel().getAllPages().observe(getViewLifecycleOwner(), resource -> {
            if (resource instanceof Resource.Success) {
                GetAllPagesResponseList response = (GetAllPagesResponseList) ((Resource.Success) resource).getValue();
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new LoadAllPagesCoroutine(this, response, null));
            }
        });
        getViewModel().getPages().observe(getViewLifecycleOwner(), this::showPages);
        // Redraws from the last pages value without a new fetch, so flags changed in
        // bookmarkStates elsewhere show up.
        getSharedViewModel().refreshEvent.observe(getViewLifecycleOwner(), unit -> showPages(getViewModel().getPages().getValue()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The saved ids are refreshed on every start, before the fetch, so the rows drawn for the
        // fetched pages consult the current database.
        getViewModel().savedItems = getDatabase().getSavedItems();
        getViewModel().loadAllPages();
    }

    private void showPages(List<PageItem> pages) {
        // Old rows are cleared first so that a redraw does not append duplicates; a null list
        // leaves the screen empty.
        rows.removeAllViews();
        if (pages == null) return;
        Map<String, Boolean> bookmarkStates = getSharedViewModel().bookmarkStates;
        for (PageItem page : pages) {
            String itemId = String.valueOf(page.getId());
            // The map wins over the database, because savedItems is consulted only for ids not yet
            // in the map. With savedItems holding "42" and an empty map, page 42 stores and shows
            // true, and page 7 stores and shows false.
            boolean isBookmarked = bookmarkStates.computeIfAbsent(itemId, getViewModel().savedItems::contains);
            CheckBox row = new CheckBox(requireContext());
            row.setText(page.getTitle());
            row.setChecked(isBookmarked);
            // When done is true the box shows the opposite of its drawn state, and when done is
            // false it shows the drawn state again. For a row drawn unchecked, true checks it.
            Function1<Boolean, Unit> callback = done -> {
                row.setChecked(done != isBookmarked);
                return Unit.INSTANCE;
            };
            row.setOnClickListener(v -> new BookmarkClickLambda(this, itemId, isBookmarked, callback).invoke());
            rows.addView(row);
        }
    }

    /**
     * Saves or removes the bookmark, then hands the new saved list on.
     */
    public void onBookmarkClicked(String itemId, boolean isBookmarked, Function1 callback) {
        AppDatabase database = getDatabase();
        if (isBookmarked) {
            database.removeItem(itemId);
        } else {
            database.saveItem(itemId);
        }
        // The list is read after the write, so it includes this change; the flag passed is 1 after
        // a removal and 0 after a save.
        new ListUpdateLambda(callback, this, database.getSavedItems(), isBookmarked ? 1 : 0).invoke(true);
    }
}
