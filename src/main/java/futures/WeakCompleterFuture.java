package futures;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import listenable.NotifyingFuture;

/**
 * Future whose state lives entirely in the delegate. The completer is held only through a
 * WeakReference, so this future does not keep it reachable.
 */
public final class WeakCompleterFuture implements NotifyingFuture {
    public final WeakReference<Completer> completerRef;
    public final ResolvableFuture delegate = new ResolvableFuture(this);

    @Override // listenable.NotifyingFuture
    public void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override // java.util.concurrent.Future
    public boolean cancel(boolean mayInterruptIfRunning) {
        // The completer is read before cancelling. If it has already been collected, the cancel
        // still goes through and no completer fields are cleared.
        Completer completer = this.completerRef.get();
        boolean cancel = this.delegate.cancel(mayInterruptIfRunning);
        if (cancel && completer != null) {
            // Drop the completer's references once this future is cancelled.
            completer.tag = null;
            completer.future = null;
            completer.cancellationFuture.set(null);
        }
        return cancel;
    }

    @Override // java.util.concurrent.Future
    public Object get() {
        return this.delegate.get();
    }

    @Override // java.util.concurrent.Future
    public boolean isCancelled() {
        // Cancelled means the delegate's stored value is a Cancellation. A normal result reports
        // false.
        return this.delegate.value instanceof Cancellation;
    }

    @Override // java.util.concurrent.Future
    public boolean isDone() {
        return this.delegate.isDone();
    }

    public String toString() {
        return this.delegate.toString();
    }

    public WeakCompleterFuture(Completer completer) {
        this.completerRef = new WeakReference<>(completer);
    }

    @Override // java.util.concurrent.Future
    public Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.delegate.get(timeout, timeUnit);
    }
}
