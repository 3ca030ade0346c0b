/*
 * Hosts the main screen. It wires four action buttons, shows HomeFragment in a single container
 * and refreshes the server settings in the background. Fragments opened later replace the
 * container's content and are pushed on the back stack. onRestorePurchaseClicked connects to Play
 * Billing, queries one-time purchases and hands the list to onPurchasesRestored on the main
 * thread. A failed setup hands over an empty list instead. onPurchasesRestored shows the first
 * purchase in IapOrderDetailsFragment, or a toast when there is none.
 */
package app.catthread.android

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.catthread.android.network.APIData
import app.catthread.android.network.RemoteDataSource
import app.catthread.android.network.Resource
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.obvomex.baselibrary.order.AMSIapOrderDetailsValue
import kotlinx.coroutines.launch
import o.SplashRepository
import ui.ActionLambda
import ui.AppUpdateActivity
import ui.HomeFragment
import ui.IapOrderDetailsFragment
import java.util.Date

class MainActivity : AppUpdateActivity() {
    @JvmField var postTitle = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The list order fixes each button's index: home is 0, search 1, post 2 and restore 3.
        // ActionLambda receives that index together with this activity.
        listOf(R.id.action_home, R.id.action_search, R.id.action_post, R.id.action_restore).forEachIndexed { index, id ->
            requireViewById<View>(id).setOnClickListener { ActionLambda(this, index).invoke() }
        }
        // Runs only on a fresh start. After recreation the fragment manager restores the existing
        // fragment itself, and replacing it again would throw away its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.main_activity_container, HomeFragment()).commit()
        }
        // lifecycleScope cancels the fetch if the activity is destroyed. Only a Resource.Success
        // is saved; a failure is dropped without a message.
        lifecycleScope.launch {
            val settings = SplashRepository(RemoteDataSource().buildApi(this@MainActivity)).getSettings()
            if (settings is Resource.Success) APIData.getInstance().saveSettingsData(this@MainActivity, settings.value)
        }
    }

    /**
     * Unlike the first HomeFragment, these replacements go on the back stack, so Back returns to
     * the previous fragment.
     */
    fun openFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_activity_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /** Asks Google Play Billing for the owned in-app purchases. */
    fun onRestorePurchaseClicked() {
        // The purchases-updated listener ignores every update; only the list from the query below
        // is used.
        val client = BillingClient.newBuilder(this)
            .setListener { _, _ -> }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        client.startConnection(object : BillingClientStateListener {
            // runOnUiThread keeps onPurchasesRestored on the main thread, whichever thread
            // delivers this callback.
            override fun onBillingSetupFinished(result: BillingResult) {
                // On any setup result other than OK, the empty list makes onPurchasesRestored show
                // the no-purchases toast.
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    runOnUiThread { onPurchasesRestored(emptyList()) }
                    return
                }
                val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
                // The query's BillingResult is not checked, so only the returned list decides what
                // is shown.
                client.queryPurchasesAsync(params) { _, purchases -> runOnUiThread { onPurchasesRestored(purchases) } }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    fun onPurchasesRestored(purchases: List<Purchase>) {
        // Only the first purchase is shown, even when several are owned.
        val purchase = purchases.firstOrNull()
        if (purchase == null) {
            Toast.makeText(this, R.string.no_purchases_restored, Toast.LENGTH_LONG).show()
            return
        }
        // Every state other than PURCHASED, including UNSPECIFIED_STATE, is labelled "Pending".
        val state = if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) "Purchased" else "Pending"
        // Arguments, in order: the order id, or an empty string when Play gives none; the product
        // ids joined with ", ", so [a, b] becomes "a, b"; the purchase time, formatted by
        // Date.toString in the device's default time zone; and the state label.
        val value = AMSIapOrderDetailsValue(
            purchase.orderId ?: "",
            purchase.products.joinToString(),
            Date(purchase.purchaseTime).toString(),
            state,
        )
        // Opens through openFragment, so Back returns to the screen that was showing before.
        openFragment(IapOrderDetailsFragment.newInstance(value))
    }
}
