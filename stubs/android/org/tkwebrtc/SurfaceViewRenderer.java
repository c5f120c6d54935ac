// Stand-in for the WebRTC fork's SurfaceViewRenderer: a SurfaceView that keeps the size of the last frame it was given.
package org.tkwebrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoRenderer.Callbacks {
    private EglBase.Context eglContext;
    private RendererCommon.RendererEvents events;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private boolean mirror;
    private int frameWidth;
    private int frameHeight;
    private int frames;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        eglContext = sharedContext;
        events = rendererEvents;
    }

    public boolean isInitialized() {
        return eglContext != null;
    }

    public void release() {
        eglContext = null;
        events = null;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public RendererCommon.ScalingType getScalingType() {
        return scalingType;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @Override
    public void renderFrame(VideoRenderer.I420Frame frame) {
        if (eglContext == null) {
            return;
        }
        if (frames++ == 0 && events != null) {
            events.onFirstFrameRendered();
        }
        if (frame.width != frameWidth || frame.height != frameHeight) {
            frameWidth = frame.width;
            frameHeight = frame.height;
            if (events != null) {
                events.onFrameResolutionChanged(frame.width, frame.height, frame.rotationDegree);
            }
        }
        // Nothing is drawn to the surface: the frame is only measured and counted, unlike WebRTC,
        // which draws it with EGL.
        VideoRenderer.renderFrameDone(frame);
    }

    /** Frames rendered since init. */
    public int getFrameCount() {
        return frames;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }
}
