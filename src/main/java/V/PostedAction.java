/*
 * One Runnable class carries several deferred actions: run() switches on the index and casts the
 * target to the type that case needs, throwing if the target is another type, while any other
 * index does nothing.
 */
package V;

import k.BaseFragment;

/**
 * Runnable posted to a view's queue. Index 24 tells a BaseFragment it is visible again.
 */
public final class PostedAction implements Runnable {
    public final int index;
    public final Object target;

    public PostedAction(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.index) {
            case 24:
                ((BaseFragment) this.target).onVisibleAgain();
                return;
            default:
                return;
        }
    }
}
