// Stand-in for the WebRTC fork's WebRtcAudioUtils: the permission check only.
package org.tkwebrtc.voiceengine;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public final class WebRtcAudioUtils {
    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
