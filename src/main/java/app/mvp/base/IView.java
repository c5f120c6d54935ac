package app.mvp.base;

/**
 * 所有 View 父类接口
 */
public interface IView {
}
