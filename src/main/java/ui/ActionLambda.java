/*
 * A no-argument Kotlin callback bound to a MainActivity. The index fixed at construction picks the
 * action run on each invoke: opening the home, search or BottomNavTarget fragment, or starting the
 * purchase restore. Every branch returns Unit.
 */
package ui;

import android.os.Bundle;

import app.catthread.android.MainActivity;
import app.catthread.android.network.API;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionLambda implements Function0 {
    public final int index;
    public final MainActivity owner;

    public ActionLambda(MainActivity mainActivity, int index) {
        this.index = index;
        this.owner = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                this.owner.openFragment(new HomeFragment());
                return Unit.INSTANCE;
            case 1:
                this.owner.openFragment(new SearchFragment());
                return Unit.INSTANCE;
            case 2:
                BottomNavTarget bottomNavTarget = new BottomNavTarget();
                Bundle bundle = new Bundle();
                API api = API.INSTANCE;
                // FROM_BOTTOM is always stored as false here. A post title is added only when
                // postTitle is non-empty, so an empty title leaves that key absent from the
                // bundle.
                bundle.putBoolean(api.getFROM_BOTTOM(), false);
                MainActivity mainActivity = this.owner;
                if (mainActivity.postTitle.length() > 0) {
                    bundle.putString(api.getPOST_TITLE(), mainActivity.postTitle);
                }
                bottomNavTarget.setArguments(bundle);
                mainActivity.openFragment(bottomNavTarget);
                return Unit.INSTANCE;
            // Any index other than 0, 1 or 2 lands here.
            default:
                this.owner.onRestorePurchaseClicked();
                return Unit.INSTANCE;
        }
    }
}
