// Stand-in for the WeChat open SDK's request base class (billing stand-in, see IWXAPI).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
