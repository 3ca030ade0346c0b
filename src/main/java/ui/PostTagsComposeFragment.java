/*
 * Chooses a tag list from its arguments and fills the layout's ComposeView through
 * PostTagsComposeLambda. Tapping a tag opens a PageListComposeFragment with that tag's id, which
 * lists the tag's pages. Tapping a page there opens its BottomNavTarget.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvomex.baselibrary.listView.AMSListItemListener;

import app.catthread.android.databinding.FragmentPostTagsComposeBinding;
import app.catthread.android.network.API;
import app.catthread.android.network.response.TagItem;

/**
 * Paged tags: a home section's (SECTION_ID), else all tags.
 */
public class PostTagsComposeFragment extends SplashScreenFragment<FragmentPostTagsComposeBinding> {
    public final AMSListItemListener tagListener = item -> {
        PageListComposeFragment pageListComposeFragment = new PageListComposeFragment();
        Bundle bundle = new Bundle();
        // The item must be a TagItem. Its id travels as a string because PageListComposeFragment
        // reads TAG_ID with getString.
        bundle.putString(API.INSTANCE.getTAG_ID(), String.valueOf(((TagItem) item).getId()));
        pageListComposeFragment.setArguments(bundle);
        addFragment(pageListComposeFragment);
    };

    @Override
    public FragmentPostTagsComposeBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentPostTagsComposeBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        String sectionId = arguments != null ? arguments.getString(API.INSTANCE.getSECTION_ID()) : null;
        if (sectionId != null) {
            // The flow is set before setContent so that it is in place for the section-tags
            // content; missing arguments lead to all tags.
            getViewModel().showHomeSectionTags(sectionId);
            loadHomeScreenSectionTags();
        } else {
            createTagListView();
        }
    }

    public void createTagListView() {
        getBinding().composeView.setContent(new PostTagsComposeLambda(this, 0));
    }

    public void loadHomeScreenSectionTags() {
        getBinding().composeView.setContent(new PostTagsComposeLambda(this, 1));
    }
}
