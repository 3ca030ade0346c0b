/*
 * Puts up a ComposeView as the screen. Whenever the homeSections LiveData holds a success, the
 * view is recomposed with the library home screen built from that section list. The sections are
 * fetched anew each time the view is created.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.homeScreen.AMSHomeScreenComposeValue;
import com.obvomex.baselibrary.homeScreen.AMSHomeScreenComposeViewKt;
import com.obvomex.baselibrary.homeScreen.AMSHomeScreenSectionData;

import java.util.List;

import app.catthread.android.network.Resource;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The library's home screen with the home sections from the server.
 */
public class HomeFragment extends SplashScreenFragment<ViewBinding> {
    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        ComposeView composeView = new ComposeView(inflater.getContext());
        return () -> composeView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is added before the fetch starts. LiveData also delivers an earlier value
        // at once, so a recreated view shows the old sections until the new ones arrive.
        getViewModel().getHomeSections().observe(getViewLifecycleOwner(), resource -> {
            if (!(resource instanceof Resource.Success)) return;
            AMSHomeScreenComposeValue value = new AMSHomeScreenComposeValue(
                    (List<AMSHomeScreenSectionData>) ((Resource.Success) resource).getValue(), false);
            ((ComposeView) view).setContent(new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer composer, Integer changed) {
                    // Called from Java, the Composer and the changed flags are passed by hand; 0
                    // sets no flags.
                    AMSHomeScreenComposeViewKt.AMSHomeScreen(value, composer, 0);
                    return Unit.INSTANCE;
                }
            });
        });
        getViewModel().loadHomeSections();
    }
}
