/*
 * Inflates fragment_page_list_compose and keeps its root LinearLayout and its two child views as
 * typed fields, so a fragment needs no findViewById calls. inflate always inflates without
 * attaching, then adds the root to parent itself when asked. bind looks both children up by id
 * under the given root.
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
 * View binding of layout fragment_page_list_compose.
 */
public final class FragmentPageListComposeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ComposeView composeView;
    public final AMSPagingListView custAllPagesView;

    private FragmentPageListComposeBinding(LinearLayout rootView, ComposeView composeView, AMSPagingListView custAllPagesView) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.custAllPagesView = custAllPagesView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPageListComposeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the view. When attachToParent is true,
        // parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.fragment_page_list_compose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPageListComposeBinding bind(View rootView) {
        // The root must be the layout's LinearLayout or the cast throws. An id missing from the
        // layout leaves its field null rather than raising an error.
        return new FragmentPageListComposeBinding((LinearLayout) rootView, rootView.findViewById(R.id.compose_view),
                rootView.findViewById(R.id.cust_all_pages_view));
    }
}
