/*
 * A reusable compose() step that runs subscription work on one scheduler and downstream handling
 * on another.
 */
package app.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

public abstract class SchedulerTransformer<T>
        implements ObservableTransformer<T, T>
{
    public Scheduler subscribeOn;
    public Scheduler observeOn;

    public SchedulerTransformer(Scheduler subscribeOn, Scheduler observeOn) {
        this.subscribeOn = subscribeOn;
        this.observeOn = observeOn;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // subscribeOn picks where the upstream source runs, and observeOn moves every later
        // operator and the subscriber onto the second scheduler. Both fields are read at each
        // apply call.
        return upstream.subscribeOn(subscribeOn).observeOn(observeOn);
    }
}
