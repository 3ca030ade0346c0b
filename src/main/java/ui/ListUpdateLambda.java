/*
 * A one-argument callback that forwards its argument to a wrapped callback, then replaces the
 * SplashViewModel's savedItems with the captured list, resets the shared view model and emits a
 * refresh event. Both index values run identical steps.
 */
package ui;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import viewmodel.SplashViewModel;

public final class ListUpdateLambda implements Function1 {
    public final Function1 callback;
    public final int index;
    public final ArrayList items;
    public final ContentFragment owner;

    public ListUpdateLambda(Function1 callback, ContentFragment contentFragment, ArrayList items, int index) {
        this.index = index;
        this.callback = callback;
        this.owner = contentFragment;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                this.callback.invoke(obj);
                ContentFragment contentFragment = this.owner;
                ((SplashViewModel) contentFragment.getViewModel()).savedItems = this.items;
                // reset runs before refreshEvent is set, so observers react to the already-reset
                // state.
                contentFragment.getSharedViewModel().reset();
                contentFragment.getSharedViewModel().refreshEvent.setValue(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                // Same sequence as case 0.
                this.callback.invoke(obj);
                ContentFragment contentFragment2 = this.owner;
                ((SplashViewModel) contentFragment2.getViewModel()).savedItems = this.items;
                contentFragment2.getSharedViewModel().reset();
                contentFragment2.getSharedViewModel().refreshEvent.setValue(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
