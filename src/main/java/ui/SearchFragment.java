/*
 * Shows only the search string resource in a TextView, which serves as the binding's root through
 * a lambda.
 */
package ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.catthread.android.R;

public class SearchFragment extends SplashScreenFragment<ViewBinding> {
    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.search);
        return () -> title;
    }
}
