package ui;

import androidx.lifecycle.ViewModelKt;

import app.catthread.android.network.response.GetAllPagesResponseList;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import viewmodel.ProcessAllPagesCoroutine;
import viewmodel.SplashViewModel;

/**
 * Coroutine body that hands the pages response to ProcessAllPagesCoroutine. It runs in the view
 * model's own scope, not in the scope this coroutine received.
 */
public final class LoadAllPagesCoroutine extends W0.g implements Function2 {
    public final ContentFragment owner;
    public final GetAllPagesResponseList response;

    public LoadAllPagesCoroutine(ContentFragment contentFragment, GetAllPagesResponseList getAllPagesResponseList, Continuation continuation) {
        super(2, continuation);
        this.owner = contentFragment;
        this.response = getAllPagesResponseList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadAllPagesCoroutine(this.owner, this.response, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadAllPagesCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(P0.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        V0.a_2 coroutineSingletons = V0.a_2.COROUTINE_SUSPENDED;
        com.android.billingclient.api.L_2.t(obj);
        SplashViewModel splashViewModel = (SplashViewModel) this.owner.getViewModel();
        // The scope comes from the view model, so its lifetime is tied to the view model rather
        // than to this coroutine or the fragment.
        l1.C_2.n(ViewModelKt.getViewModelScope(splashViewModel), null, 0, new ProcessAllPagesCoroutine(splashViewModel, this.response, null), 3);
        return P0.q_2.a;
    }
}
