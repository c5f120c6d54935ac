package app.mvp.base;

public class BasePresenter2<T extends IView> implements IPresenter<T> {
    public T view;
    public g.a.s.a_2 disposables = new g.a.s.a_2();

    public void attachView(T view) {
        this.view = view;
    }

    public void detachView() {
        if (!disposables.b()) {
            disposables.a();
        }
        // After detaching, isViewAttached() returns false and checkViewAttached() throws.
        view = null;
    }

    public Boolean isViewAttached() {
        return view != null;
    }

    public void addDisposable(g.a.s.b_2 disposable) {
        disposables.b(disposable);
    }

    public void checkViewAttached() {
        if (!isViewAttached()) {
            // Thrown whenever view is null, whether before attachView or after detachView.
            throw new RuntimeException("Please call IPresenter.attachView(IBaseView) before" + " requesting data to the IPresenter");
        }
    }
}
