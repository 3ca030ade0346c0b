/*
 * Each of the first three view models keeps the matching repository from package o; the rest take
 * no constructor arguments and hold no state here.
 */
package t

import androidx.lifecycle.ViewModel
import o.LoginRepository
import o.MyOrdersRepository
import o.ProfileRepository

class LoginViewModel(val repository: LoginRepository) : ViewModel()

class ProfileViewModel(val repository: ProfileRepository) : ViewModel()

class MyOrdersViewModel(val repository: MyOrdersRepository) : ViewModel()

// Built from repositories RepositoryViewModelFactory does not take.
class ProductDetailsViewModel : ViewModel()

class ReviewsViewModel : ViewModel()

class CartViewModel : ViewModel()

class BookmarkViewModel : ViewModel()
