/*
 * Inflates fragment_post_tags_compose and keeps its root LinearLayout, its ComposeView and its tag
 * list view as typed fields. inflate never lets the inflater attach; it adds the root to parent
 * itself only when attachToParent is set, then bind resolves the children by id.
 */
package app.catthread.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.listView.AMSPagingListView;

import app.catthread.android.R;

/**
 * View binding of layout fragment_post_tags_compose.
 */
public final class FragmentPostTagsComposeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ComposeView composeView;
    public final AMSPagingListView custAllTagsView;

    private FragmentPostTagsComposeBinding(LinearLayout rootView, ComposeView composeView, AMSPagingListView custAllTagsView) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.custAllTagsView = custAllTagsView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPostTagsComposeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the view. With attachToParent true, a null
        // parent makes addView throw.
        View root = inflater.inflate(R.layout.fragment_post_tags_compose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPostTagsComposeBinding bind(View rootView) {
        // A root that is not a LinearLayout fails the cast. findViewById returns null for an id
        // that is absent, so such a field stays null without any error.
        return new FragmentPostTagsComposeBinding((LinearLayout) rootView, rootView.findViewById(R.id.compose_view),
                rootView.findViewById(R.id.cust_all_tags_view));
    }
}
