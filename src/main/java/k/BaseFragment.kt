/*
 * Base class for screens that pairs a view binding, a view model built from a per-fragment
 * repository, and a back-press callback routed through the host activity. Subclasses supply the
 * view model class, the binding and the repository, and onCreateView uses them in a fixed order:
 * getBinding, then initView, then the view model through RepositoryViewModelFactory. Back presses
 * reach backFragment through BackPressCallback, which is registered while the fragment is resumed
 * and shown and removed when it is paused, hidden or destroyed. The navigation helpers branch on
 * the host type: HomeActivity gets its own add, remove and title-bar calls, while other hosts use
 * fragment transactions or the back stack directly.
 */
package k

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.catthread.android.MainActivity
import app.catthread.android.base.AppDatabase
import app.catthread.android.network.API
import app.catthread.android.network.NetworkManager
import app.catthread.android.network.RemoteDataSource
import app.catthread.android.network.APIData
import app.catthread.android.ui.activities.AuthActivity
import app.catthread.android.ui.activities.HomeActivity
import com.obvomex.baselibrary.language.AMSLanguageValue
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.utils.NetworkViewModel
import com.obvomex.baselibrary.viewFragment.OnSubFragmentVisibleListener
import e1.Repository
import io.sentry.android.core.SentryLogcatAdapter
import l.AppConfig
import logging.AppLogger
import ui.BottomNavTarget
import V.PostedAction
import androidx.fragment.app.Fragment

abstract class BaseFragment<VM : ViewModel, B : ViewBinding, R : Repository> :
    Fragment(),
    OnSubFragmentVisibleListener {
    protected val flagFromConfig = AppConfig.flagFromConfig
    lateinit var viewModel: VM
    lateinit var binding: B

    /**
     * Assigned in onCreate, like networkManager below; reading either one before onCreate runs
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var database: AppDatabase

    protected lateinit var networkManager: NetworkManager

    var backPressEnabled = false
    private var backCallback: BackPressCallback? = null
    protected val remoteDataSource = RemoteDataSource()

    // ViewModel
    abstract fun getViewModelClass(): Class<VM>

    // Binding
    abstract fun getBinding(inflater: LayoutInflater, container: ViewGroup?): B

    // Repository
    abstract fun getFragmentRepository(): R

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handle back press through the activity's onBackPressedDispatcher
        backCallback =
            BackPressCallback(this)
        // Registering with this fragment as lifecycle owner keeps the callback active only while
        // the fragment is at least STARTED, and the dispatcher drops it for good when the fragment
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback!!)

        database = AppDatabase.getInstance(requireContext())
        networkManager = NetworkManager(requireContext())
    }

    override fun onStart() {
        super.onStart()
        SentryLogcatAdapter.e(javaClass.name, "STARTED")
    }

    override fun onResume() {
        super.onResume()
        SentryLogcatAdapter.e(javaClass.name, "RESUMED")
        // Adding the callback again moves it to the end of the dispatcher's list. The dispatcher
        // asks the most recently added enabled callback first, so the resumed fragment handles
        // back before any fragment beneath it.
        backCallback?.let { requireActivity().onBackPressedDispatcher.addCallback(this, it) }
    }

    override fun onPause() {
        super.onPause()
        SentryLogcatAdapter.e(javaClass.name, "PAUSED")
        // Removed on pause so a paused fragment never consumes back presses; onResume adds it
        // back.
        backCallback?.remove()
    }

    override fun onStop() {
        super.onStop()
        SentryLogcatAdapter.e(javaClass.name, "STOPPED")
    }

    /**
     * Final, so subclasses cannot skip removing the back callback.
     */
    final override fun onDestroy() {
        super.onDestroy()
        SentryLogcatAdapter.e(javaClass.name, "DESTROYED")
        backCallback?.remove()
    }

    final override fun onDetach() {
        super.onDetach()
        SentryLogcatAdapter.e(javaClass.name, "DETACHED")
    }

    /**
     * Final, so subclasses customise the screen through getBinding and initView rather than by
     * overriding this method.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // 1. Bind UI
        binding = getBinding(inflater, container)
        // 2. Initialize Views
        initView()

        // 3. Initialize ViewModel
        val factory = RepositoryViewModelFactory(getFragmentRepository())
        // initView ran before this assignment, so an initView override that reads viewModel
        // throws. The factory is used only when this fragment's ViewModelStore has no instance of
        // the class yet, so a recreated view keeps the existing view model and its repository.
        viewModel =
            ViewModelProvider(this, factory)[getViewModelClass()]

        // Follow the activity's layout direction
        binding.root.layoutDirection = requireActivity().window.decorView.layoutDirection

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().layoutDirection = requireActivity().window.decorView.layoutDirection
        AppLogger.log("layout in Fragment - " + requireView().layoutDirection)
        SentryLogcatAdapter.e("Class", "${javaClass.getName()} VIEW CREATED")
        val activity = activity
        // The network observer and the posted action run only when the host is HomeActivity; other
        // hosts get only the layout direction update and the logs.
        if (isAdded && activity is HomeActivity) {
            activity.apply {
                // Scoped to the activity, so every fragment in HomeActivity observes one shared
                // NetworkViewModel. The observer is bound to viewLifecycleOwner and goes away when
                // this fragment's view is destroyed.
                val networkViewModel = ViewModelProvider(this)[NetworkViewModel::class.java]
                // The observer captures this fragment, so each fragment adds its own instance: one
                // shared empty lambda fails for the second fragment's view lifecycle.
                networkViewModel.networkConnection.observe(viewLifecycleOwner) {
                    SentryLogcatAdapter.e(this@BaseFragment.javaClass.name, "CONNECTED $it")
                }
            }
            // Posted to the view's message queue, so it runs later on the main thread, after
            // onViewCreated has returned.
            view.post(PostedAction(this, 24))
        }
    }

    /**
     * Fragments that implement BottomNavTarget hide the bottom navigation and all others show it,
     * and this happens only when the host is HomeActivity. Being final, this rule holds for every
     * subclass.
     */
    final override fun onVisibleAgain() {
        Log.d(javaClass.name, "Visible-------------------------------")
        if (this is BottomNavTarget) {
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).setBottomNavVisibility(View.GONE)
            }
        } else {
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).setBottomNavVisibility(View.VISIBLE)
            }
        }
    }

    // --------------------------------------------------------
    // Default implementations (child fragments override)
    // --------------------------------------------------------
    open fun initData() {
        // Override in child if needed
    }

    /**
     * Called from onCreateView after binding is set but before viewModel is, so overrides may use
     * only binding.
     */
    open fun initView() {
        // Override in child if needed
    }

    // --------------------------------------------------------
    // Helper functions
    // --------------------------------------------------------
    fun addFragment(fragment: Fragment) {
        // Exceptions are printed and swallowed, so a failed add leaves the screen unchanged and
        // the caller is not told. Hosts other than the three listed do nothing.
        try {
            if (isAdded) {
                AppLogger.log("Inside add Fragment")
                when (val activity = activity) {
                    is HomeActivity -> activity.addFragment(fragment)
                    is MainActivity -> {
                        val fm = activity.supportFragmentManager
                        val trans = fm.beginTransaction()
                        trans.add(app.catthread.android.R.id.main_activity_container, fragment)
                        trans.addToBackStack(null)
                        // Once the host's state is saved, committing would throw
                        // IllegalStateException. The transaction is therefore skipped, and the
                        // fragment is not added at all.
                        if (!fm.isStateSaved) trans.commit()
                    }
                    is AuthActivity -> activity.addFragment(fragment)
                    else -> null
            }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun removeFragment(fragment: Fragment) {
        try {
            if (isAdded) {
                AppLogger.log("Inside Remove")
                // For hosts other than HomeActivity the argument is ignored and the top back stack
                // entry is popped, whichever fragment that is.
                when (val activity = activity) {
                    is HomeActivity -> activity.removeFragment(fragment)
                    else -> parentFragmentManager.popBackStack()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Handles a back press for this fragment
    open fun backFragment() {
        // Runs only while this fragment is visible. If the API.FROM_BOTTOM argument is true,
        // HomeActivity is asked to go back; if the host is not a HomeActivity, that cast throws
        // and the host is cast to MainActivity instead, and finishAffinity closes the task. If the
        // flag is false or absent, showFragment closes this fragment.
        val bundle = arguments
        try {
            if (isVisible) {
                // Condition 1: Check if 'fromBottom' flag exists
                if (bundle != null && bundle.containsKey(API.FROM_BOTTOM)) {
                    val fromBottom = bundle.getBoolean(API.FROM_BOTTOM)
                    AppLogger.log("Inside acitvity back base")

                    // Safety check: Ensure fragment is attached to an Activity
                    if (isAdded) {
                        if (fromBottom) {
                            try {

                                (activity as HomeActivity).goBack()
                            } catch (e: java.lang.Exception) {
                                (activity as MainActivity).finishAffinity()
                            }
                        } else {
                            // Condition 3: 'fromBottom' is false, call showFragment()
                            AppLogger.log("Inside acitvity back base 2")
                            // isAdded is checked here only on the FROM_BOTTOM path; showFragment
                            // repeats the check for the case with no flag.
                            showFragment()
                        }
                    }
                } else {
                    // Condition 4: 'fromBottom' key does NOT exist, call showFragment()
                    showFragment()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * HomeActivity removes this fragment. Any other host pops its back stack, or closes when the
     * stack is empty.
     */
    fun showFragment() {
        if (isAdded) {
            // For a host that is not HomeActivity, a back stack count of 2 pops down to 1, while a
            // count of 0 finishes the activity.
            when (val activity = activity) {
                is HomeActivity -> activity.removeFragment(this)
                else -> if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack() else activity?.finish()
            }
        }
    }

    /**
     * With HomeActivity, the button type and fragment go to setLeftButton. Any other host reacts
     * only to BACK, by popping the parent back stack, and ignores the fragment argument.
     */
    fun handleLeftButton(
        leftButton: AMSTitleBar.LeftButtonType,
        fragment: Fragment,
    ) {
        try {
            if (isAdded) {
                when (val activity = activity) {
                    is HomeActivity -> activity.setLeftButton(leftButton, fragment)
                    else ->
                        if (leftButton == AMSTitleBar.LeftButtonType.BACK) {
                            parentFragmentManager.popBackStack()
                        }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fragments switched with show and hide keep their lifecycle state, so onPause never fires
        // for a hidden one. The callback is removed here instead, and re-added on show so that the
        // visible fragment is asked first.
        if (!hidden) {
            backCallback?.let { requireActivity().onBackPressedDispatcher.addCallback(this, it) }
        } else {
            backCallback?.remove()
        }

    }

    /**
     * Finds the entry in AMSLanguageValue's list that matches the settings' default_language,
     * stores its name and title in the CMS_SHARED_PREFERENCES file, and returns the name.
     */
    fun saveDefaultLanguage(): String {
        var defLanguageName = ""
        var defLanguageTitle = ""
        try {
            val amsLanguageValue = AMSLanguageValue()
            val allLanguages = amsLanguageValue.allLanguages
            val settingsData = APIData.getInstance().getSettingsData(requireContext())
            val defaultLanguage = settingsData?.general1?.default_language
            if (defaultLanguage != null) {
                // Only the part before the first "_" is used. For example, "en_US" gives "en",
                // which is two letters long, so any item whose code before "-" starts with "en"
                // (such as "en-GB") matches. A longer part such as "ptBR" is compared with the
                // whole item code minus its hyphens, so "pt-BR" becomes "ptBR" and matches,
                // ignoring case.
                val defLanguageCode = defaultLanguage.split("_").toTypedArray()[0]
                // The loop never breaks, so when several items match, the last one in the list
                // wins.
                for (item in allLanguages) {
                    val langaugeCode =
                        item.code.split("-").toTypedArray()[0]
                    val langaugeRegionCode = item.code.replace("-", "")
                    if (defLanguageCode.length > 2) {
                        if (langaugeRegionCode.equals(defLanguageCode, ignoreCase = true)) {
                            defLanguageName = item.name
                            defLanguageTitle = item.title
                        }
                    } else {
                        if (langaugeCode.startsWith(defLanguageCode, ignoreCase = true)) {
                            defLanguageName = item.name
                            defLanguageTitle = item.title
                        }
                    }
                }
            }
            // Preferences are written only when a match was found, so a language stored earlier
            // stays in place when nothing matches. Both apply calls write to the same file
            // asynchronously.
            if (defLanguageName.length > 0) {
                val sharedPref =
                    requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                val editor = sharedPref.edit()
                editor.putString("defLanguageName", defLanguageName)
                editor.apply()
                val sharedPref1 =
                    requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                val editor1 = sharedPref1.edit()
                editor1.putString("defLanguageTitle", defLanguageTitle)
                editor1.apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return defLanguageName
    }

    /**
     * Enabled from construction. It only forwards to backFragment, so subclasses change back
     * behaviour by overriding that method.
     */
    private class BackPressCallback
        (private val fragment: BaseFragment<*, *, *>) :
        OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            fragment.backFragment()
        }
    }
}
