// Stand-in for the vivo push SDK's command bundle: a thin wrapper over android.os.Bundle.
package com.vivo.push;

import android.os.Bundle;

import java.util.ArrayList;

public final class a_2
{
    private final Bundle bundle = new Bundle();

    public final void a(String key, int value) { bundle.putInt(key, value); }

    public final int b(String key, int defaultValue) { return bundle.getInt(key, defaultValue); }

    public final void a(String key, ArrayList<String> value) { bundle.putStringArrayList(key, value); }

    public final ArrayList<String> b(String key) { return bundle.getStringArrayList(key); }
}
