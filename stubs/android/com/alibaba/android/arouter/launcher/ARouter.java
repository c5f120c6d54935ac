// Stand-in for ARouter's launcher (arouter-api finds its routes by scanning dex files, which a JVM host lacks): it resolves a path to the manifest activity whose @Route has that path.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final ARouter INSTANCE = new ARouter();
    private static Application application;
    private Map<String, Class<?>> routes;

    /** The running app's start calls this; the latest app is kept (a JVM host runs one app after another). */
    public static void init(Application app) {
        // ARouter's own init runs once and ignores later calls. Here every call replaces the app,
        // but the route map is built only once, so a later app changes context() but not the
        // routes.
        application = app;
    }

    /**
     * openDebug and openLog do nothing in this stub, whereas ARouter's own methods turn on its
     * debug mode and its logging.
     */
    public static void openDebug() {
    }

    public static void openLog() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public static Context context() {
        return application;
    }

    /** The activity declared in the manifest whose @Route path is the given one, or null. */
    public synchronized Class<?> find(String path) {
        // The map is filled once, on the first call, from the activities in the manifest of the
        // app given to init. ARouter's own tables also route fragments and providers. If reading
        // fails, the error is logged, and whatever was found before the failure is all that later
        // calls see.
        if (routes == null) {
            routes = new HashMap<>();
            try {
                ActivityInfo[] activities = application.getPackageManager()
                        .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                    String route = routeOf(info.name);
                    if (route != null) routes.put(route, Class.forName(info.name));
                }
            } catch (Exception e) {
                Log.w(TAG, "reading the routes failed", e);
            }
        }
        return routes.get(path);
    }

    /** @Route keeps CLASS retention, so its path is read from the class file's invisible annotations. */
    static String routeOf(String className) throws IOException {
        InputStream in = ARouter.class.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class");
        if (in == null) return null;
        try (DataInputStream data = new DataInputStream(in)) {
            data.skipBytes(8);
            int count = data.readUnsignedShort();
            Object[] pool = new Object[count];
            for (int i = 1; i < count; i++) {
                int tag = data.readUnsignedByte();
                if (tag == 1) pool[i] = data.readUTF();
                else if (tag == 5 || tag == 6) { data.skipBytes(8); i++; }
                else if (tag == 3 || tag == 4 || tag == 9 || tag == 10 || tag == 11 || tag == 12 || tag == 17 || tag == 18) data.skipBytes(4);
                else if (tag == 15) data.skipBytes(3);
                else data.skipBytes(2);
            }
            data.skipBytes(6);
            data.skipBytes(2 * data.readUnsignedShort());
            for (int member = 0; member < 2; member++) {
                int members = data.readUnsignedShort();
                for (int m = 0; m < members; m++) {
                    data.skipBytes(6);
                    skipAttributes(data);
                }
            }
            int attributes = data.readUnsignedShort();
            for (int a = 0; a < attributes; a++) {
                String name = (String) pool[data.readUnsignedShort()];
                int length = data.readInt();
                if (!"RuntimeInvisibleAnnotations".equals(name)) {
                    data.skipBytes(length);
                    continue;
                }
                int annotations = data.readUnsignedShort();
                for (int n = 0; n < annotations; n++) {
                    boolean route = ROUTE.equals(pool[data.readUnsignedShort()]);
                    int pairs = data.readUnsignedShort();
                    for (int p = 0; p < pairs; p++) {
                        String element = (String) pool[data.readUnsignedShort()];
                        String value = readValue(data, pool);
                        if (route && "path".equals(element)) return value;
                    }
                }
            }
        }
        return null;
    }

    private static void skipAttributes(DataInputStream data) throws IOException {
        int count = data.readUnsignedShort();
        for (int i = 0; i < count; i++) {
            data.skipBytes(2);
            data.skipBytes(data.readInt());
        }
    }

    private static String readValue(DataInputStream data, Object[] pool) throws IOException {
        int tag = data.readUnsignedByte();
        switch (tag) {
            case 'e': data.skipBytes(4); return null;
            case '@':
                data.skipBytes(2);
                for (int p = data.readUnsignedShort(); p > 0; p--) { data.skipBytes(2); readValue(data, pool); }
                return null;
            case '[':
                for (int v = data.readUnsignedShort(); v > 0; v--) readValue(data, pool);
                return null;
            default:
                Object value = pool[data.readUnsignedShort()];
                return tag == 's' ? (String) value : null;
        }
    }
}
