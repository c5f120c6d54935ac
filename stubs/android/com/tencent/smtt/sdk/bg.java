// Stand-in: the X5 video host under its older obfuscated name "bg"; tbssdk 44286 ships it as package-private "r".
package com.tencent.smtt.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class bg extends r {
    public bg(Context context) {
        super(context);
    }

    @Override
    public void a(Bundle extras, Object output) {
        super.a(extras, output);
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(Activity activity, int requestCode) {
        super.a(activity, requestCode);
    }
}
