/*
 * Chooses a paging flow from its arguments, then fills the layout's ComposeView through
 * PageListComposeLambda. A tapped item opens a BottomNavTarget titled with that item's list title.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvomex.baselibrary.listView.AMSListItemListener;

import app.catthread.android.databinding.FragmentPageListComposeBinding;
import app.catthread.android.network.API;

/**
 * Paged pages: a tag's (TAG_ID), a home section's (SECTION_ID), else all pages.
 */
public class PageListComposeFragment extends SplashScreenFragment<FragmentPageListComposeBinding> {
    public final AMSListItemListener pageListener = item -> {
        BottomNavTarget bottomNavTarget = new BottomNavTarget();
        Bundle bundle = new Bundle();
        bundle.putString(API.INSTANCE.getPOST_TITLE(), item.getListTitle());
        bottomNavTarget.setArguments(bundle);
        addFragment(bottomNavTarget);
    };

    @Override
    public FragmentPageListComposeBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentPageListComposeBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, both ids read as null and the all-pages branch runs.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        String tagId = arguments.getString(API.INSTANCE.getTAG_ID());
        String sectionId = arguments.getString(API.INSTANCE.getSECTION_ID());
        // A tag id wins over a section id. Both showTagPages and showSectionPages set
        // sectionPagesFlow, and each runs before setContent so that the new flow is in place for
        // the content.
        if (tagId != null) {
            getViewModel().showTagPages(tagId);
            loadPostPageDetailSectionPages();
        } else {
            // With only a section id, the section's flow is set and the content uses the same
            // variant as for all pages.
            if (sectionId != null) {
                getViewModel().showSectionPages(sectionId);
            }
            loadHomeScreenSectionPages();
        }
    }

    public void loadHomeScreenSectionPages() {
        getBinding().composeView.setContent(new PageListComposeLambda(this, 0));
    }

    public void loadPostPageDetailSectionPages() {
        getBinding().composeView.setContent(new PageListComposeLambda(this, 1));
    }
}
