/*
 * Builds view models for BaseFragment by matching the requested class against a fixed list and
 * passing in the repository it was given, cast to the type that view model needs. Checks run in
 * order, and the first listed class that the requested class is assignable from wins.
 */
package k

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import e1.Repository
import o.LoginRepository
import o.MyOrdersRepository
import o.ProfileRepository
import o.SplashRepository
import t.BookmarkViewModel
import t.CartViewModel
import t.LoginViewModel
import t.MyOrdersViewModel
import t.ProductDetailsViewModel
import t.ProfileViewModel
import t.ReviewsViewModel
import viewmodel.SplashViewModel

class RepositoryViewModelFactory(
    private val repository: Repository,
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A repository of the wrong type makes the cast throw ClassCastException; for example,
        // LoginViewModel requested with a ProfileRepository throws. A class that is not listed
        // throws IllegalArgumentException. The final cast to T is unchecked, hence the
        // suppression.
        return when {
            modelClass.isAssignableFrom(SplashViewModel::class.java) -> SplashViewModel(repository as SplashRepository)
            modelClass.isAssignableFrom(LoginViewModel::class.java) -> LoginViewModel(repository as LoginRepository)
            // These view models cannot be built from this factory's repository
            modelClass.isAssignableFrom(ProductDetailsViewModel::class.java) -> throw ClassCastException()
            modelClass.isAssignableFrom(ReviewsViewModel::class.java) -> throw ClassCastException()
            modelClass.isAssignableFrom(ProfileViewModel::class.java) -> ProfileViewModel(repository as ProfileRepository)
            modelClass.isAssignableFrom(CartViewModel::class.java) -> throw ClassCastException()
            modelClass.isAssignableFrom(BookmarkViewModel::class.java) -> throw ClassCastException()
            modelClass.isAssignableFrom(MyOrdersViewModel::class.java) -> MyOrdersViewModel(repository as MyOrdersRepository)

            else -> throw IllegalArgumentException("------ViewModel Class not found!")
        } as T
    }
}
