// Stand-in for the WebRTC fork (native media engine): Java-side objects only, no media flows.
package org.tkwebrtc;

/** Lists the device's cameras through android.hardware.Camera; a capturer opens none. */
public class Camera1Enumerator implements CameraEnumerator {
    private final boolean captureToTexture;

    public Camera1Enumerator() {
        this(true);
    }

    public Camera1Enumerator(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    @Override
    public String[] getDeviceNames() {
        // WebRTC adds ", Orientation n" to each name; this stub leaves it out, so every name ends
        // with the facing.
        int count = android.hardware.Camera.getNumberOfCameras();
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = "Camera " + i + (isFront(i) ? ", Facing front" : ", Facing back");
        }
        return names;
    }

    private static boolean isFront(int index) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(index, info);
        return info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        // WebRTC looks up the facing by camera index; here only the name's ending counts.
        return deviceName.endsWith("Facing front");
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        return deviceName.endsWith("Facing back");
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new StandInCapturer(deviceName, eventsHandler);
    }

    /** A camera capturer that reports opening and closing, and delivers no frames. */
    static class StandInCapturer implements CameraVideoCapturer {
        private String deviceName;
        private final CameraEventsHandler events;

        StandInCapturer(String deviceName, CameraEventsHandler events) {
            this.deviceName = deviceName;
            this.events = events;
        }

        @Override
        public void startCapture(int width, int height, int framerate) {
            if (events != null) {
                events.onCameraOpening(deviceName);
            }
        }

        @Override
        public void stopCapture() {
            if (events != null) {
                events.onCameraClosed();
            }
        }

        @Override
        public void changeCaptureFormat(int width, int height, int framerate) {
        }

        @Override
        public void dispose() {
        }

        @Override
        public void switchCamera(CameraSwitchHandler handler) {
            // WebRTC moves to the next camera; this stub only reports front and keeps deviceName.
            if (handler != null) {
                handler.onCameraSwitchDone(true);
            }
        }

        @Override
        public void switchCamera(String cameraName, CameraSwitchHandler handler) {
            deviceName = cameraName;
            if (handler != null) {
                handler.onCameraSwitchDone(cameraName.endsWith("Facing front"));
            }
        }
    }
}
