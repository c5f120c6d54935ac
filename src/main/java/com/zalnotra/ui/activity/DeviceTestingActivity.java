/*
 * Runs a pre-room device check: a camera preview through a WebRTC renderer, a microphone meter
 * that polls MediaRecorder amplitude, and a speaker volume readout fed by VolumeHelper callbacks.
 * onResume checks the camera and audio permissions, and those checks start the preview and the
 * recording. onPause stops the recording and the polling. The OK button opens the one-to-one or
 * one-to-many room screen and posts DEVICE_TEST_DONE. The back key sets a flag so that onDestroy
 * leaves and destroys the room instead. Portrait and landscape views are switched both at creation
 * and on configuration change.
 */
package com.zalnotra.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talmeno.manage.WBSession;
import com.zalnotra.R;
import com.zalnotra.ui.view.DeviceTestingVolumeView;
import com.velmeren.room.TKNotificationCenter;
import com.velmeren.room.TKRoomManager;

import app.room.state.FeatureFlags;
import app.room.state.ConfigManager;
import com.live.room.RoomClient;
import com.live.room.RoomUserCache;
import util.ui.tools.ScreenUtils;
import util.ui.tools.VolumeHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.tkwebrtc.EglBase;
import org.tkwebrtc.RendererCommon;
import org.tkwebrtc.SurfaceViewRenderer;

/**
 * @Description 设备测试页面
 */
public class DeviceTestingActivity extends Activity implements VolumeHelper.VolumeListener {
    /**
     * releaseSurfaceView sets this to null after releasing it, so later users check it for null
     * first.
     */
    public SurfaceViewRenderer surfaceViewRenderer;
    public EglBase eglBase;
    /**
     * Each portrait view has a landscape twin, and every update writes both so that rotating shows
     * the same state.
     */
    public DeviceTestingVolumeView volume, volume_land;
    public SeekBar seek_testing_voice, seek_testing_voice_land;
    public TextView tv_seek_testing_voice, tv_seek_testing_voice_land;
    public ImageView iv_microphone_state, iv_microphone_state_land;
    /**
     * Flipped by the preview icon and stored as "isPreview" in the "RoomNuberAndNick" preferences.
     */
    public boolean isPreviewVedio = true;
    public ImageView img_testing_voice, img_testing_voice_land;
    /**
     * These two flags choose the onDestroy branch: keep the room for the next screen, or tear it
     * all down.
     */
    public boolean isOKOnclick = false;
    public boolean isKeyBack = false;
    public ImageView img_video_back, iv_camera_state;
    public TextView tv_camera_state, tv_microphone_state, tv_microphone_state_land;
    /**
     * Only startCameraPreview sets this, and nothing here resets it, so the preview starts at most
     * once per instance.
     */
    public boolean isCameraPreview;
    public MediaRecorder recorder;
    /**
     * Delay in milliseconds between two updateVolumeMeter polls.
     */
    public int defhz = 700;                // 声音电平检测的默认时间间隔
    /**
     * Divisor applied to MediaRecorder.getMaxAmplitude before the log scale.
     */
    public int amplitude = 600;            // 声音的标准振幅
    public int ratio = 0;                  // 显示的音量值
    public Handler handler = new Handler();
    public Button button;
    public ImageView iv_judge_preview;
    public File recordFile;
    public LinearLayout ll_microphone_speaker;
    public RelativeLayout ll_microphone_speaker_land;
    public View dividerView;
    public VolumeHelper volumeHelper;
    public LinearLayout.LayoutParams params1;
    public LinearLayout ll_layout_top;
    /**
     * Each run calls updateVolumeMeter, which posts this runnable again, forming a loop that ends
     * when callbacks are removed or the recorder is null.
     */
    public Runnable volumeUpdater = new Runnable() {
        public void run() {
            updateVolumeMeter();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must run before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Activity上面的标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.tk_activity_device_testing);
        initViews();
        // Captured once and shared by both layout methods, which change only its width and reapply
        // it.
        params1 = (LinearLayout.LayoutParams) button.getLayoutParams();

        // The value 2 equals Configuration.ORIENTATION_LANDSCAPE.
        if (getResources().getConfiguration().orientation == 2) {
            show_landscape_layout();
        } else {
            show_portrait_layout();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the helper created by the most recent onResume.
        volumeHelper.stop();
        handler.removeCallbacks(volumeUpdater);
        // The pending poll is removed before the handler is dropped, so no queued runnable can run
        // afterwards.
        handler = null;
        stopRecording();

        // After OK, only the button is re-enabled, and the room stays alive for the screen just
        // started; if neither flag is set, nothing room-related is released here.
        if (isOKOnclick) {
            isOKOnclick = false;
            button.setClickable(true);
        } else if (isKeyBack) {
            // The renderer is released and the own video unplayed before leaving the room, because
            // destroy() at the end tears down the manager itself.
            releaseSurfaceView(); // 释放自己的 SurfaceView
            TKRoomManager.getInstance().leaveRoom();
            TKRoomManager.getInstance().registerRoomObserver(null);
            RoomUserCache.getInstance().clear();
            RoomUserCache.getInstance().release();
            WBSession.getInstance().onRelease();
            TKRoomManager.getInstance().destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The flag must be set before finish() so that onDestroy takes the full teardown
            // branch.
            isKeyBack = true;
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the meter loop and frees the microphone while paused; onResume restarts recording
        // through checkAudioPermission.
        handler.removeCallbacks(volumeUpdater);
        stopRecording();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is checked first; the audio check then starts or stops recording to match the
        // permission.
        checkCameraPermission();
        checkAudioPermission();
        // A new helper is created and started on each resume, after the previous one is stopped.
        // onDestroy stops the most recent one.
        if (volumeHelper != null) {
            volumeHelper.stop();
        }
        volumeHelper = new VolumeHelper(this);
        volumeHelper.setVolumeListener(this);
        volumeHelper.start();
        // Fills the speaker readout immediately instead of waiting for the first change callback.
        showVolumeLevel(volumeHelper.getCurrentVolume());
    }

    public final void initViews() {
        img_video_back = (ImageView) findViewById(R.id.img_video_back);
        surfaceViewRenderer = (SurfaceViewRenderer) findViewById(R.id.surfaceViewRenderer);
        // This EGL context lives as long as the renderer, and releaseSurfaceView releases both
        // together.
        eglBase = EglBase.create();
        surfaceViewRenderer.init(eglBase.getEglBaseContext(), null);
        iv_camera_state = (ImageView) findViewById(R.id.iv_camera_state);
        tv_camera_state = (TextView) findViewById(R.id.tv_camera_state);
        volume = (DeviceTestingVolumeView) findViewById(R.id.volume);
        volume_land = (DeviceTestingVolumeView) findViewById(R.id.volume_land);
        iv_microphone_state = (ImageView) findViewById(R.id.iv_microphone_state);
        tv_microphone_state = (TextView) findViewById(R.id.tv_microphone_state);
        iv_microphone_state_land = (ImageView) findViewById(R.id.iv_microphone_state_land);
        tv_microphone_state_land = (TextView) findViewById(R.id.tv_microphone_state_land);
        img_testing_voice = (ImageView) findViewById(R.id.img_testing_voice);
        img_testing_voice_land = (ImageView) findViewById(R.id.img_testing_voice_land);
        seek_testing_voice = (SeekBar) findViewById(R.id.seek_testing_voice);
        seek_testing_voice_land = (SeekBar) findViewById(R.id.seek_testing_voice_land);
        tv_seek_testing_voice = (TextView) findViewById(R.id.tv_seek_testing_voice);
        tv_seek_testing_voice_land = (TextView) findViewById(R.id.tv_seek_testing_voice_land);
        button = (Button) findViewById(R.id.txt_testing_ok);
        iv_judge_preview = (ImageView) findViewById(R.id.iv_judge_preview);
        ll_microphone_speaker_land = (RelativeLayout) findViewById(R.id.ll_microphone_speaker_land);
        ll_microphone_speaker = (LinearLayout) findViewById(R.id.ll_microphone_speaker);
        dividerView = findViewById(R.id.divider_view);
        ll_layout_top = (LinearLayout) findViewById(R.id.ll_layout_top);

        // Both microphone meters start empty until the first poll.
        volume.setIndex(0);
        volume_land.setIndex(0);
        // A maximum of 100 matches the percentage computed in showVolumeLevel.
        seek_testing_voice.setMax(100);
        seek_testing_voice_land.setMax(100);

        iv_judge_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPreviewVedio) {
                    iv_judge_preview.setImageResource(R.drawable.tk_video_preview_disable);
                } else {
                    iv_judge_preview.setImageResource(R.drawable.tk_video_preview_enable);
                }
                // The icon is swapped for the old value before the flag flips, and commit() writes
                // the new value synchronously.
                isPreviewVedio = !isPreviewVedio;
                SharedPreferences settings = getSharedPreferences("RoomNuberAndNick",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("isPreview", isPreviewVedio);
                editor.commit();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button blocks a second tap from starting the room screen twice;
                // onDestroy re-enables it.
                isOKOnclick = true;
                button.setClickable(false);

                Intent newIntent = null;
                // Room type 0 goes to the one-to-one screen unless one-to-many mode is forced;
                // every other case goes to the one-to-many screen.
                if (ConfigManager.getInstance().getRoomType() == 0 && !FeatureFlags.isOneToManyMode()) {
                    newIntent = new Intent(DeviceTestingActivity.this, OneToOneActivity.class);
                } else {
                    newIntent = new Intent(DeviceTestingActivity.this, OneToManyActivity.class);
                }
                startActivity(newIntent);
                // Releases the preview renderer before notifying and finishing; because
                // isOKOnclick is set, onDestroy skips the room teardown.
                releaseSurfaceView();
                TKNotificationCenter.getInstance().postNotificationName(RoomClient.DEVICE_TEST_DONE);
                finish();
            }
        });
    }

    // 开始录音
    public void startRecording() {
        // The recorder is reused if present; stopRecording releases it and sets it to null, so
        // each new start gets a fresh one.
        if (recorder == null)
            recorder = new MediaRecorder();
        try {
            // 声音来源是麦克风
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 音频文件保存的路径
            if (recordFileExists()) {
                // 先删除之前的录音文件
                recordFile.delete();
            }
            // recordFile is assigned inside recordFileExists just above, so that call must stay
            // before this line even when no file exists yet.
            recordFile.createNewFile();
            // MediaRecorder needs source, format, encoder and output file in this order before
            // prepare() and start(); a wrong order throws IllegalStateException, which the
            // RuntimeException catch handles.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // 设置录音文件到存储设备
            recorder.setOutputFile(recordFile.getAbsolutePath());
            // 600000 ms caps a recording at ten minutes.
            recorder.setMaxDuration(600000);
            recorder.prepare();
            recorder.start();
            // Takes the first reading now; the method then posts itself to keep polling.
            updateVolumeMeter();
        } catch (IOException e) {
            // Any failure marks the microphone unavailable, and that path calls stopRecording,
            // which releases the half-configured recorder.
            setMicrophonePreview(false);
        } catch (RuntimeException e1) {
            setMicrophonePreview(false);
        }
    }

    // 停止录音
    public void stopRecording() {
        // recordFileExists refreshes recordFile, then the temporary file is removed before the
        // recorder is stopped.
        if (recordFileExists()) {
            // 先删除之前的录音文件
            recordFile.delete();
        }
        if (recorder != null) {
            try {
                recorder.setOnErrorListener(null);
                recorder.setOnInfoListener(null);
                recorder.setPreviewDisplay(null);
                // stop() throws if recording never started or captured nothing; the exception is
                // swallowed so that reset and release still run.
                recorder.stop();
            } catch (Exception e) {
            }
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 更新噪音检测
     */
    public final void updateVolumeMeter() {
        if (recorder == null)
            return;
        // getMaxAmplitude gives the peak since the previous call, so the meter shows the loudest
        // sound in each interval; for example, 6000 / 600 = 10 gives 20·log10(10) = 20.
        int rat = recorder.getMaxAmplitude() / amplitude;
        if (rat > 1) {
            // Integer division means any peak below 1200 gives a ratio of at most 1, which shows
            // as 0.
            ratio = (int) (20 * Math.log10(rat));
        } else {
            ratio = 0;
        }
        int index = ratio;
        if (index > 15) {
            // Loud readings are compressed: 20 becomes 13, and a peak of 32767 gives 54, then 34,
            // then 22.
            index = index * 2 / 3;
        }

        volume.setIndex(index);
        volume_land.setIndex(index);

        // Schedules the next poll; onPause and onDestroy remove it.
        handler.postDelayed(volumeUpdater, defhz);
    }

    /**
     * @Description: 判断录音文件是否存在
     */
    public final boolean recordFileExists() {
        // Rebuilds the same fixed "recorder" path under the external storage root on every call,
        // which is what keeps recordFile non-null for the other methods.
        recordFile = new File(Environment.getExternalStorageDirectory() + "/recorder");
        return recordFile.exists();
    }

    // 释放自己的 SurfaceView
    public final void releaseSurfaceView() {
        // The null check makes a second release harmless; eglBase is released only together with
        // the renderer, while unPlayVideo runs on every call.
        if (surfaceViewRenderer != null) {
            surfaceViewRenderer.release();
            surfaceViewRenderer = null;
            eglBase.release();
        }
        TKRoomManager.getInstance().unPlayVideo(TKRoomManager.getInstance().getMySelf().peerId);
    }

    /**
     * 音频检测
     */
    public final void checkAudioPermission() {
        List<String> permissions = new ArrayList<String>();
        // Runtime permissions exist only from API 23; on older versions the microphone is treated
        // as usable.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            // A non-empty list means the permission is missing; this method only checks it and
            // never asks for it.
            if (permissions.size() > 0) {
                setMicrophonePreview(false);
            } else {
                setMicrophonePreview(true);
            }
        } else {
            setMicrophonePreview(true);
        }
    }

    /**
     * 视频检测
     */
    public final void checkCameraPermission() {
        List<String> permissions = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissions.add(Manifest.permission.CAMERA);
            }
            // Without the camera permission, the renderer is hidden and the placeholder image and
            // disabled text are shown.
            if (permissions.size() > 0) {
                surfaceViewRenderer.setVisibility(View.INVISIBLE);
                img_video_back.setVisibility(View.VISIBLE);
                iv_camera_state.setImageResource(R.drawable.tk_device_camera_disable);
                tv_camera_state.setText(R.string.camera_preview_disable);
                tv_camera_state.setTextColor(getResources().getColor(R.color.color_camera_preview_disable));
            } else {
                if (!isCameraPreview) {
                    startCameraPreview();
                }
            }
        } else {
            if (!isCameraPreview) {
                startCameraPreview();
            }
        }
    }

    public final void show_landscape_layout() {
        ll_microphone_speaker_land.setVisibility(View.VISIBLE);
        ll_microphone_speaker.setVisibility(View.GONE);
        //有底部虚拟按键的设置横屏 按钮宽度
        if (ScreenUtils.hasNavigationBar(DeviceTestingActivity.this)) {
            dividerView.setVisibility(View.VISIBLE);
            // Posting waits until layout has run, so getWidth returns the measured size instead of
            // 0.
            ll_layout_top.post(new Runnable() {
                @Override
                public void run() {
                    params1.width = 380 * ll_layout_top.getWidth() / 600;
                    button.setLayoutParams(params1);
                }
            });
        }
    }

    public final void show_portrait_layout() {
        ll_microphone_speaker_land.setVisibility(View.GONE);
        ll_microphone_speaker.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.GONE);
        //按钮宽度 等于视频宽度
        if (surfaceViewRenderer != null) {
            // Posted so the renderer is measured first; the button is then set to the same width
            // as the video area.
            surfaceViewRenderer.post(new Runnable() {
                @Override
                public void run() {
                    params1.width = surfaceViewRenderer.getWidth();
                    button.setLayoutParams(params1);
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The activity handles rotation itself, so the two layout variants are swapped here
        // instead of being recreated.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            show_landscape_layout();
        } else {
            show_portrait_layout();
        }
    }

    /**
     * 开启视频预览
     */
    public final void startCameraPreview() {
        if (surfaceViewRenderer == null)
            return;
        // Set first so that later permission checks on resume do not start the preview again.
        isCameraPreview = true;
        surfaceViewRenderer.setVisibility(View.VISIBLE);
        img_video_back.setVisibility(View.GONE);
        iv_camera_state.setImageResource(R.drawable.tk_device_camera_enable);
        tv_camera_state.setText(R.string.camera_preview_enable);
        tv_camera_state.setTextColor(getResources().getColor(R.color.color_camera_preview_enable));
        // 状态改变(上下麦克、摄像头打开，关闭)
        TKRoomManager.getInstance().changeUserProperty(TKRoomManager.getInstance().getMySelf().peerId, TKRoomManager.getInstance().getMySelf().peerId, "publishstate", 1);
        // Posted so that playVideo runs after the renderer is attached and laid out.
        surfaceViewRenderer.post(new Runnable() {
            @Override
            public void run() {
                // 展示自己的 suifcaeview
                TKRoomManager.getInstance().playVideo("", surfaceViewRenderer, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);

            }
        });
    }

    /**
     * @Description  麦克风预览
     *
     * @param microphonePreview true 启动麦克风预览
     * false 关闭麦克风预览
     */
    public final void setMicrophonePreview(boolean microphonePreview) {

        // true shows the enabled text and starts recording; false stops recording, empties both
        // meters and shows the warning icons and disabled text.
        if (microphonePreview) {
            iv_microphone_state.setVisibility(View.GONE);
            iv_microphone_state_land.setVisibility(View.GONE);
            tv_microphone_state.setText(R.string.microphone_preview_describe);
            tv_microphone_state_land.setText(R.string.microphone_preview_describe);
            tv_microphone_state.setTextColor(getResources().getColor(R.color.color_camera_preview_enable));
            tv_microphone_state_land.setTextColor(getResources().getColor(R.color.color_camera_preview_enable));
            startRecording();
        } else {
            stopRecording();
            volume.setIndex(0);
            volume_land.setIndex(0);
            iv_microphone_state.setVisibility(View.VISIBLE);
            iv_microphone_state_land.setVisibility(View.VISIBLE);
            tv_microphone_state.setText(R.string.microphone_preview_describe_disable);
            tv_microphone_state_land.setText(R.string.microphone_preview_describe_disable);
            tv_microphone_state.setTextColor(getResources().getColor(R.color.color_camera_preview_disable));
            tv_microphone_state_land.setTextColor(getResources().getColor(R.color.color_camera_preview_disable));
        }
    }



    @Override
    public void onVolumeChanged(int level) {
        showVolumeLevel(level);
    }

    /**
     * 显示音量
     */
    public final void showVolumeLevel(int level) {

        // Converts the level to a percentage with integer division; for example, 7 of 15 gives 700
        // / 15 = 46.
        int realLevel = level * 100 / volumeHelper.getMaxVolume();

        // Only an exact 0% shows the muted speaker icon.
        if (realLevel == 0) {
            img_testing_voice.setImageResource(R.drawable.tk_device_testing_icon_yinliang_no);
            img_testing_voice_land.setImageResource(R.drawable.tk_device_testing_icon_yinliang_no);
        } else {
            img_testing_voice.setImageResource(R.drawable.tk_device_testing_icon_yinliang);
            img_testing_voice_land.setImageResource(R.drawable.tk_device_testing_icon_yinliang);
        }
        seek_testing_voice.setProgress(realLevel);
        seek_testing_voice_land.setProgress(realLevel);
        tv_seek_testing_voice.setText(realLevel + "%");
        tv_seek_testing_voice_land.setText(realLevel + "%");

    }
}
