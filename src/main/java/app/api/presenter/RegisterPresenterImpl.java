/*
 * Requests an SMS verification code and registers a phone number, reporting each outcome to a
 * RegisterView. Both requests encrypt the phone number with CryptoUtils and run asynchronously.
 * sendSmsCode goes through the shared ForestApiClient API. register builds its own signed Retrofit
 * client and parses the raw JSON reply itself. Every callback checks the shared view field first,
 * so results that arrive after detachView are dropped.
 */
package app.api.presenter;

import android.os.Handler;
import android.os.Looper;

import com.syvotix.mobile.forest.bean.base.RegisterResult;

import app.api.ForestApi;
import app.api.ForestApiClient;
import app.device.DeviceUtil;
import app.net.signing.SignInterceptor;
import app.util.ChannelUtils;
import app.util.CryptoUtils;
import app.util.Logger;
import app.util.Logger2;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.SecureRandom;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 用户注册功能实现类
 *
 * <p>功能说明：
 * <ul>
 *     <li>实现 RegisterPresenter 接口，提供用户注册的具体实现</li>
 *     <li>包含获取短信验证码、用户注册等方法</li>
 *     <li>使用 Retrofit 进行网络请求，调用 {@link ForestApi} 的短信和注册相关接口</li>
 * </ul>
 *
 * <p>注意事项：
 * <ul>
 *     <li>需要调用 {@link #detachView()} 释放 View 引用</li>
 * </ul>
 *
 *
 * @see RegisterPresenter
 * @see ForestApi
 */
public class RegisterPresenterImpl implements RegisterPresenter {
    /**
     * Any caller can reassign this public field; while it is null, callbacks notify no one.
     */
    public RegisterView view;

    public RegisterPresenterImpl(RegisterView view) {
        this.view = view;
    }

    /**
     * This does not cancel requests already enqueued; their callbacks still run but return without
     * notifying the view.
     */
    public void detachView() {
        view = null;
    }

    public void sendSmsCode(String tel, String channelCode) {
        String encryptPhone = CryptoUtils.encrypt(tel);
        String VerifyType = "0";
        String smsType = "0";
        String code_type = "0";
        String AppSystemType = "0";
        // The device id is passed in the argument slot named AppVersion.
        String AppVersion = DeviceUtil.getDeviceId();
        // enqueue returns at once; the result reaches the view only through the callback below.
        ForestApiClient.getInstance().getApi().getSmsCode(encryptPhone, VerifyType, smsType, code_type, AppSystemType, AppVersion).enqueue(new Callback<RegisterResult>() {
            @Override
            public void onResponse(Call<RegisterResult> call, Response<RegisterResult> response) {
                if (view != null) {
                    if (response.isSuccessful()) {
                        RegisterResult entity = response.body();
                        // A 2xx reply still counts as a failure when its body is null or its error
                        // code is anything but 0.
                        if (entity == null || entity.getErrorCode() != 0) {
                            view.onSmsFailed("获取验证码失败");
                            return;
                        }
                        view.onSmsSent();
                    } else {
                        // A non-2xx HTTP status is reported without any detail from the server.
                        view.onSmsFailed("获取验证码失败:后台未知错误");
                    }
                }
            }

            @Override
            public void onFailure(Call<RegisterResult> call, Throwable t) {
                if (view != null) {
                    // Transport or conversion failures append the throwable's message, which may
                    // be null and then reads "null".
                    view.onSmsFailed("获取验证码失败:" + t.getMessage());
                }
            }
        });
    }


    public void register(String tel, String code) {
        String encryptPhone = CryptoUtils.encrypt(tel);
        // Each account gets its own random password; the form asks for none.
        String encryptPwd = CryptoUtils.encrypt(new BigInteger(64, new SecureRandom()).toString(36));

        // Each register call builds a fresh OkHttp client and Retrofit instance, with
        // SignInterceptor added to this client's requests.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new SignInterceptor()).build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://api.service.example/");
        builder.client(client);
        // Callbacks run on the main thread, Retrofit's default on Android, on any VM (as ServiceClient does).
        builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        Retrofit retrofit = builder.build();

        // The channel argument is "OTTAPP_" followed by the channel code, so code "abc" sends
        // "OTTAPP_abc".
        retrofit.create(ForestApi.class).registerWechat(encryptPhone, code, encryptPwd, "OTTAPP_"+ChannelUtils.getChannelCode()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (view != null) {
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            // string() consumes the body, so it can be read only once here.
                            String json = response.body().string();
                            Logger2.debug(json);
                            JSONObject object = new JSONObject(json);
                            // A reply missing ErrorCode or Msg makes getInt or getString throw,
                            // which leads to the generic failure below. For example,
                            // {"ErrorCode":3,"Msg":"x"} yields onRegisterFailed("x").
                            int errorCode = object.getInt("ErrorCode");
                            String msg = object.getString("Msg");
                            if (errorCode == 0) {
                                Logger.info("后台返回码=0");
                                view.onRegisterSuccess();
                            } else {
                                Logger.info("后台返回码!=0");
                                view.onRegisterFailed(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.error(e.getMessage());
                            // Read errors and JSON errors both end here with the same generic
                            // message.
                            view.onRegisterFailed("注册失败");
                        }
                    } else {
                        view.onRegisterFailed("注册失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (view != null) {
                    // Network-level failures include the throwable's message after the prefix.
                    view.onRegisterFailed("注册失败:"+ t.getMessage());
                }
            }
        });
    }
}
