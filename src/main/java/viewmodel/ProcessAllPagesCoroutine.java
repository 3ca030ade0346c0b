/*
 * Implements a Kotlin suspend lambda of two arguments, the scope and the continuation, that copies
 * the all-pages response into SplashViewModel.pages. create and invoke make a fresh instance for
 * every start, carrying the same view model and response, and the body finishes in one step
 * without suspending.
 */
package viewmodel;

import java.util.ArrayList;

import app.catthread.android.network.response.GetAllPagesResponseList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that turns the all-pages response into the rows the content list shows.
 */
public final class ProcessAllPagesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashViewModel viewModel;
    public final GetAllPagesResponseList response;

    public ProcessAllPagesCoroutine(SplashViewModel splashViewModel, GetAllPagesResponseList getAllPagesResponseList, Continuation continuation) {
        super(2, continuation);
        this.viewModel = splashViewModel;
        this.response = getAllPagesResponseList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProcessAllPagesCoroutine(this.viewModel, this.response, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ProcessAllPagesCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        // LiveData.setValue must run on the main thread, so whoever starts this has to launch it
        // there. The response is copied into a new list.
        this.viewModel.getPages().setValue(new ArrayList(this.response));
        return Unit.INSTANCE;
    }
}
