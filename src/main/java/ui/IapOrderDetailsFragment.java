/*
 * Carries the four fields of an AMSIapOrderDetailsValue in the fragment's arguments, so they
 * survive the fragment being recreated. When the view exists, it rebuilds the value and hands it
 * to PageListComposeLambda as the content.
 */
package ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.obvomex.baselibrary.order.AMSIapOrderDetailsValue;


/**
 * Shows one restored in-app order.
 */
public class IapOrderDetailsFragment extends SplashScreenFragment<ViewBinding> {
    /**
     * The order here must match the getter order in newInstance and the constructor order in
     * onViewCreated; for example, index 2 is the date in all three.
     */
    private static final String[] KEYS = {"orderId", "product", "date", "state"};

    public static IapOrderDetailsFragment newInstance(AMSIapOrderDetailsValue value) {
        Bundle bundle = new Bundle();
        String[] values = {value.getOrderId(), value.getProduct(), value.getDate(), value.getState()};
        for (int i = 0; i < KEYS.length; i++) {
            bundle.putString(KEYS[i], values[i]);
        }
        IapOrderDetailsFragment fragment = new IapOrderDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        ComposeView composeView = new ComposeView(inflater.getContext());
        return () -> composeView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This throws if the fragment was made without arguments; newInstance always writes all
        // four keys.
        Bundle arguments = requireArguments();
        AMSIapOrderDetailsValue value = new AMSIapOrderDetailsValue(arguments.getString(KEYS[0]),
                arguments.getString(KEYS[1]), arguments.getString(KEYS[2]), arguments.getString(KEYS[3]));
        ((ComposeView) view).setContent(new PageListComposeLambda(value, 2));
    }
}
