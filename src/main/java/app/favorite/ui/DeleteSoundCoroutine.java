/*
 * Coroutine body that removes one sound from the favorites repository, keyed by the sound's title
 * rather than its id. FavoriteViewModel.deleteSound launches it on the IO dispatcher. create
 * copies the captured view model and sound into a fresh instance for each start, and invoke builds
 * that instance and runs its body at once.
 */
package app.favorite.ui;

import kotlin.jvm.functions.Function2;

import model.SoundItem;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

@DebugMetadata(c = "ga.soundbuttons.hundredsound.sound.joke.funny.meme.pranks.favorite.FavoriteViewModel$deleteSound$1", f = "FavoriteViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeleteSoundCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FavoriteViewModel viewModel;
    public final SoundItem sound;

    public DeleteSoundCoroutine(FavoriteViewModel favoriteViewModel, SoundItem soundItem, Continuation<? super DeleteSoundCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = favoriteViewModel;
        this.sound = soundItem;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DeleteSoundCoroutine(viewModel, sound, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteSoundCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result, before the repository is
        // touched.
        ResultKt.throwOnFailure(obj);
        // This runs on the IO dispatcher chosen by deleteSound, which keeps the repository call
        // off the main thread.
        viewModel.repository.removeSound(sound.title);
        return Unit.INSTANCE;
    }
}
