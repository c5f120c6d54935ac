package app.api.presenter;

/**
 * 用户注册业务处理接口
 *
 * <p>实现类：
 * <ul>
 *     <li>{@link RegisterPresenterImpl}：注册功能的实际实现</li>
 * </ul>
 *
 *
 * @see RegisterPresenterImpl
 */
public interface RegisterPresenter extends ForestPresenter {

}
