/*
 * Subscribes the upstream on RxJava's io scheduler and delivers its results on the Android main
 * thread.
 */
package app.rx;

public class IoMainScheduler<T> extends SchedulerTransformer<T>
{
    public IoMainScheduler()
    {
        super(io.reactivex.schedulers.Schedulers.io(), io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
