/*
 * A one-argument callback that receives an AppUpdateInfo and, by index, either checks for a new
 * update or resumes one already running. Index 0 logs availability, the offered version code and
 * whether the immediate flow is allowed, then starts an immediate update or falls back to the
 * activity's onNoUpdateAvailable. Any other index only restarts the immediate flow for an update
 * already in progress. Both paths pass the activity's updateRequestCode to the manager.
 */
package ui;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import logging.AppLogger;

public final class AppUpdateLambda implements Function1 {
    public final int index;
    public final AppUpdateManager appUpdateManager;
    public final AppUpdateActivity owner;

    public AppUpdateLambda(AppUpdateManager appUpdateManager, AppUpdateActivity appUpdateActivity, int index) {
        this.index = index;
        this.appUpdateManager = appUpdateManager;
        this.owner = appUpdateActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        AppUpdateActivity appUpdateActivity = this.owner;
        // An argument that is not an AppUpdateInfo throws ClassCastException here.
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        switch (this.index) {
            case 0:
                AppLogger.log("Update " + appUpdateInfo.updateAvailability());
                AppLogger.log("Update code " + appUpdateInfo.availableVersionCode());
                AppLogger.log("Update Allowed " + appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE));
                // Only an available update that allows the immediate flow started below goes on.
                // Every other case ends in onNoUpdateAvailable.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Asset pack deletion is allowed on this fresh start, which lets the flow
                    // remove asset packs if storage runs short. The resume path below does not set
                    // it.
                    AppLogger.log("Update available");
                    // updateRequestCode is the code the activity's result callback sees.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, appUpdateActivity.updateRequestCode, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).setAllowAssetPackDeletion(true).build());
                } else {
                    AppLogger.log("No Update available");
                    appUpdateActivity.onNoUpdateAvailable();
                }
                return unit;
            default:
                // Every state but an update already in progress is ignored without a callback.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // Resuming reuses the same updateRequestCode, so the activity cannot tell a
                    // resumed flow from a fresh one by the code alone.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, appUpdateActivity.updateRequestCode, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build());
                }
                return unit;
        }
    }
}
