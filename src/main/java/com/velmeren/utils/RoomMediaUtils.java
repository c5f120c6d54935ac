/*
 * Checks whether the camera and microphone can be used. The camera check first confirms that a
 * camera exists. Then, on some brands and on API 21 to 22, it actually opens the camera; elsewhere
 * it asks the permission system. The audio check on one brand really records a short buffer;
 * elsewhere it asks for the RECORD_AUDIO permission. Each step is logged through Logger with the
 * line number from the calling stack frame.
 */
package com.velmeren.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import o.a.a.Logger;

import org.tkwebrtc.voiceengine.WebRtcAudioUtils;

public class RoomMediaUtils {
    public static final String TAG = "RoomMediaUtils";

    public static boolean isCameraUseable(Context context) {//检测摄像头(视频)权限
        PackageManager packageManager = context.getPackageManager();
        Logger.error("isCameraUseable1 " + Build.VERSION.SDK_INT + " 9", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        // Short-circuit order means Camera.getNumberOfCameras() only runs on API 9 and above;
        // below API 9 a camera is assumed to exist.
        boolean cameraExists = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) ||
                packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) ||
                (Build.VERSION.SDK_INT < 9 || Camera.getNumberOfCameras() > 0);
        if (!cameraExists) {
            return cameraExists;
        }
        Logger.error("isCameraUseable2 ", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        boolean cameraEnable = false;
        // On these brands and on API 21 to 22, the answer comes from actually opening the camera
        // instead of from a permission check.
        if (Build.BRAND.equals("Meizu") || Build.BRAND.equals("SMARTISAN")
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {


            int i = 0;
            // Tries at least once and at most three times, stopping at the first successful open.
            do {
                cameraEnable = canOpenCamera();
                i++;
                if (cameraEnable) {
                    break;
                }
            } while (i < 3);
            Logger.error("isCameraUseable3 " + cameraEnable, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());

        } else {
            Logger.error("isCameraUseable4 " + Build.VERSION.SDK_INT + " 23", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            // From API 23 the runtime CAMERA permission decides. Below that, PermissionChecker is
            // asked instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                cameraEnable = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            } else {
                Logger.error("isCameraUseable5", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
                cameraEnable = PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED;
            }
        }

        Logger.error("isCameraUseable hasvideo " + cameraEnable, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        return cameraEnable;
    }

    /**
     * Opens camera 0 and writes its own parameters back to it. An exception from either call
     * yields false. The finally block releases the camera on both paths, so the device is not left
     * held.
     */
    @SuppressLint({"NewApi", "MissingPermission"})
    public static boolean canOpenCamera() {
        Camera camera = null;
        boolean result = true;
        try {
            camera = Camera.open(0);
            camera.setParameters(camera.getParameters());
            result = true;
            Logger.error("isCameraUseable a1 ", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        } catch (Exception e) {
            result = false;
            Logger.error("isCameraUseable a2 ", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
        } finally {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.release();
                Logger.error("isCameraUseable a3 ", TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            }

        }

        return result;
    }

    /**
     * Smartisan devices are probed by a real recording. Below API 21 the check goes through
     * WebRtcAudioUtils. Otherwise the result is the RECORD_AUDIO permission state.
     */
    public static boolean checkAudioPermission(Context ctx) {
        boolean hasAudioPermission = true;
        if (Build.BRAND.equals("SMARTISAN")) {
            hasAudioPermission = smartisanRecord();
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                hasAudioPermission = WebRtcAudioUtils.hasPermission(ctx, android.Manifest.permission.RECORD_AUDIO);
            } else {
                hasAudioPermission = ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.RECORD_AUDIO) ==
                        PackageManager.PERMISSION_GRANTED;
            }
        }
        return hasAudioPermission;
    }

    /**
     * Builds a 44.1 kHz stereo 16-bit recorder with the minimum buffer size. It succeeds only if
     * recording actually starts and a read returns at least one byte.
     */
    public static boolean smartisanRecord() {
        int SAMPLE_RATE = 44100;
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        try {
            Logger.error(" smartisanRecord start befor state " + mAudioRecord.getRecordingState(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            mAudioRecord.startRecording();

        } catch (IllegalStateException e) {
            Logger.error(" smartisanRecord IllegalStateException " + mAudioRecord.getRecordingState(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            e.printStackTrace();
        }

        if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            Logger.error(" smartisanRecord state " + mAudioRecord.getRecordingState(), TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            mAudioRecord.release();
            return false;

        }
        byte[] bytes = new byte[1024];
        int readSize = mAudioRecord.read(bytes, 0, bytes.length);
        // Negative error codes and zero-byte reads both mean failure. The recorder is released
        // before returning.
        if (readSize == AudioRecord.ERROR_INVALID_OPERATION || readSize <= 0) {
            Logger.error(" smartisanRecord readSize " + readSize, TAG, Thread.currentThread().getStackTrace()[2].getLineNumber());
            mAudioRecord.release();
            return false;
        }

        // On success the recorder is stopped and then released, leaving the microphone free.
        mAudioRecord.stop();
        mAudioRecord.release();
        return true;
    }


    /**
     * Uses a mono recorder with default encoding and a 44100-byte buffer. It reports false if the
     * recorder was not idle before starting or fails to reach the recording state. The finally
     * block releases it on every path.
     */
    private boolean validateMicAvailability() {
        Boolean available = true;
        AudioRecord recorder =
                new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_DEFAULT, 44100);
        try {
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                available = false;

            }

            recorder.startRecording();
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
                available = false;

            }
            recorder.stop();
        } finally {
            recorder.release();
        }

        return available;
    }
}
