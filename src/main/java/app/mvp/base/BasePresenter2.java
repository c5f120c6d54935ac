package app.mvp.base;

public class BasePresenter2<T extends IView> implements IPresenter<T> {
    public T view;
    // The app.mine presenters read the view as mView.
    public T mView;
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public void attachView(T view) {
        this.view = view;
        this.mView = view;
    }

    public void detachView() {
        // clear, not dispose: a presenter kept across views (MineFragment's) attaches again and
        // must still deliver.
        disposables.clear();
        // After detaching, isViewAttached() returns false and checkViewAttached() throws.
        view = null;
        mView = null;
    }

    public Boolean isViewAttached() {
        return view != null;
    }

    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    public void checkViewAttached() {
        if (!isViewAttached()) {
            // Thrown whenever view is null, whether before attachView or after detachView.
            throw new RuntimeException("Please call IPresenter.attachView(IBaseView) before" + " requesting data to the IPresenter");
        }
    }
}
