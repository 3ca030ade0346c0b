/*
 * Ties BaseFragment to SplashViewModel and SplashRepository. Each call to getFragmentRepository
 * builds a new repository around a freshly built API, and requireContext makes that call throw if
 * the fragment is not attached.
 */
package ui;

import androidx.viewbinding.ViewBinding;

import k.BaseFragment;
import o.SplashRepository;
import viewmodel.SplashViewModel;

/**
 * A screen whose view model is SplashViewModel, built on the content server's repository.
 */
public abstract class SplashScreenFragment<B extends ViewBinding> extends BaseFragment<SplashViewModel, B, SplashRepository> {
    @Override
    public Class<SplashViewModel> getViewModelClass() {
        return SplashViewModel.class;
    }

    @Override
    public SplashRepository getFragmentRepository() {
        return new SplashRepository(getRemoteDataSource().buildApi(requireContext()));
    }
}
