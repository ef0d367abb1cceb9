// Stand-in for the obfuscated Observable names the app calls: g, d and d hand on to subscribeOn,
// observeOn and subscribe of the rx.Observable it wraps.
package rx;

public class WrappedObservable<T> {
    private final Observable<T> observable;

    public WrappedObservable(Observable<T> observable) {
        this.observable = observable;
    }

    public WrappedObservable<T> g(Scheduler scheduler) {
        return new WrappedObservable<>(observable.subscribeOn(scheduler));
    }

    public WrappedObservable<T> d(Scheduler scheduler) {
        return new WrappedObservable<>(observable.observeOn(scheduler));
    }

    public Subscription d(Subscriber<? super T> subscriber) {
        return observable.subscribe(subscriber);
    }
}
