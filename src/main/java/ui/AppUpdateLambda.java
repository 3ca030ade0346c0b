package ui;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import logging.AppLogger;

/**
 * Handles an AppUpdateInfo result. Index 0 checks for a fresh update, and any other index resumes
 * an update already in progress.
 */
public final class AppUpdateLambda implements Function1 {
    public final int index;
    public final AppUpdateManager appUpdateManager;
    public final AppUpdateActivity owner;

    public AppUpdateLambda(AppUpdateManager appUpdateManager, AppUpdateActivity appUpdateActivity, int i) {
        this.index = i;
        this.appUpdateManager = appUpdateManager;
        this.owner = appUpdateActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        AppUpdateManager appUpdateManager = this.appUpdateManager;
        AppUpdateActivity appUpdateActivity = this.owner;
        int i = this.index;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        switch (i) {
            case 0:
                String str = AppLogger.TAG;
                AppLogger.log("Update " + appUpdateInfo.updateAvailability());
                AppLogger.log("Update code " + appUpdateInfo.availableVersionCode());
                AppLogger.log("Update Allowed " + appUpdateInfo.isUpdateTypeAllowed(1));
                // In the Play Core constants, availability 2 is UPDATE_AVAILABLE and update type 1
                // is IMMEDIATE, the flow started below. Every other case ends in onNoUpdateAvailable.
                if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(1)) {
                    AppLogger.log("Update available");
                    // updateRequestCode is the code the activity's result callback sees.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, appUpdateActivity.updateRequestCode, AppUpdateOptions.newBuilder(1).setAllowAssetPackDeletion(true).build());
                } else {
                    AppLogger.log("No Update available");
                    appUpdateActivity.onNoUpdateAvailable();
                }
                return unit;
            default:
                // 3 is DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS. Every other state is ignored
                // without a callback.
                if (appUpdateInfo.updateAvailability() == 3) {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, appUpdateActivity.updateRequestCode, AppUpdateOptions.newBuilder(1).build());
                }
                return unit;
        }
    }
}
