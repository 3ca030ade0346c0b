/*
 * Asks the Play update manager for update info when the activity is created and again on every
 * resume. Each answer goes to AppUpdateLambda together with the manager and this activity, with a
 * different last argument for each of the two checks. A caller may put its own manager in the
 * static field before the activity is created; otherwise one comes from the factory.
 */
package ui;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import logging.AppLogger;

/**
 * Checks Google Play for an update when created, and resumes one in progress when resumed.
 */
public class AppUpdateActivity extends FragmentActivity {
    // Set only by a test or the start command, to Play Core's own FakeAppUpdateManager.
    public static AppUpdateManager handedInAppUpdateManager;

    public ActivityResultLauncher<IntentSenderRequest> updateRequestCode;
    public AppUpdateManager appUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration has to happen before the activity is started, so it is done here; the
        // result code is only logged.
        updateRequestCode = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                result -> AppLogger.log("Update flow result " + result.getResultCode()));
        appUpdateManager = handedInAppUpdateManager != null ? handedInAppUpdateManager : AppUpdateManagerFactory.create(this);
        // A failed check (no Play Store) counts as no update.
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(info -> new AppUpdateLambda(appUpdateManager, this, 0).invoke(info))
                .addOnFailureListener(e -> onNoUpdateAvailable());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager was set in onCreate, which always runs before onResume.
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(info -> new AppUpdateLambda(appUpdateManager, this, 1).invoke(info));
    }

    public void onNoUpdateAvailable() {
        AppLogger.log("Continuing without update");
    }
}
