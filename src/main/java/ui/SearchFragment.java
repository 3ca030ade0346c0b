package ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.catthread.android.R;
import k.BaseFragment;
import o.SplashRepository;
import viewmodel.SplashViewModel;

public class SearchFragment extends BaseFragment<SplashViewModel, ViewBinding, SplashRepository> {
    @Override
    public Class<SplashViewModel> getViewModelClass() {
        return SplashViewModel.class;
    }

    @Override
    public ViewBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.search);
        return () -> title;
    }

    @Override
    public SplashRepository getFragmentRepository() {
        return new SplashRepository(getRemoteDataSource().buildApi(requireContext()));
    }
}
