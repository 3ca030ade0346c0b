/*
 * A coroutine body that hands a GetAllPagesResponseList received by a ContentFragment to its
 * SplashViewModel, launches ProcessAllPagesCoroutine in the view model's scope, then completes at
 * once. create builds a fresh instance for each continuation with the same fragment and response.
 * invoke chains create into invokeSuspend with Unit as the starting result.
 */
package ui;

import androidx.lifecycle.ViewModelKt;

import app.catthread.android.network.response.GetAllPagesResponseList;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import viewmodel.ProcessAllPagesCoroutine;
import viewmodel.SplashViewModel;

public final class LoadAllPagesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentFragment owner;
    public final GetAllPagesResponseList response;

    public LoadAllPagesCoroutine(ContentFragment contentFragment, GetAllPagesResponseList getAllPagesResponseList, Continuation continuation) {
        // Arity 2 matches the scope and continuation that invoke receives.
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
        return ((LoadAllPagesCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SplashViewModel splashViewModel = (SplashViewModel) this.owner.getViewModel();
        // The launched job belongs to viewModelScope, not to this coroutine. This body therefore
        // does not wait for it, and the work follows the view model's lifetime.
        BuildersKt.launch(ViewModelKt.getViewModelScope(splashViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProcessAllPagesCoroutine(splashViewModel, this.response, null));
        return Unit.INSTANCE;
    }
}
