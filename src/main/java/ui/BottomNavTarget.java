/*
 * Builds a plain TextView as the whole screen. PageListComposeFragment creates this screen when a
 * page is tapped, passing the page's list title under the POST_TITLE key.
 */
package ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.catthread.android.R;
import app.catthread.android.network.API;

/**
 * A post's screen: shows the POST_TITLE argument, else the word Post. HomeActivity hides its
 * bottom bar while this screen is on top.
 */
public class BottomNavTarget extends SplashScreenFragment<ViewBinding> {
    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        TextView title = new TextView(inflater.getContext());
        // Opaque, since HomeActivity adds it over the screen below.
        title.setBackgroundColor(Color.WHITE);
        Bundle arguments = getArguments();
        // The arguments or the key may be missing; either way the string resource is shown.
        String postTitle = arguments != null ? arguments.getString(API.INSTANCE.getPOST_TITLE()) : null;
        if (postTitle != null) {
            title.setText(postTitle);
        } else {
            title.setText(R.string.post);
        }
        // ViewBinding's only method is getRoot, so a lambda that returns the TextView works as the
        // binding.
        return () -> title;
    }
}
