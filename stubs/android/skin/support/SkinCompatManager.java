// Stand-in for the skin-support library (not served by Maven Central): keeps the default skin.
package skin.support;

import android.app.Application;

public class SkinCompatManager {
    private static SkinCompatManager instance;
    private boolean skinAllActivityEnable = true;

    public static SkinCompatManager withoutActivity(Application application) {
        return getInstance();
    }

    public static synchronized SkinCompatManager getInstance() {
        if (instance == null) {
            instance = new SkinCompatManager();
        }
        return instance;
    }

    /** Loads the saved skin; with no skin packages shipped, the default resources stay in use. */
    public void loadSkin() {
    }

    public SkinCompatManager setSkinAllActivityEnable(boolean enable) {
        skinAllActivityEnable = enable;
        return this;
    }
}
