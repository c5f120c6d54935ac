package app.mvp.base;

/**
 * 所有 Presenter 父类接口
 */
public interface IPresenter<T extends IView> {
}
