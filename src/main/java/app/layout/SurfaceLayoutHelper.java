/*
 * Resizes and positions a video frame's views inside a RelativeLayout by rewriting their layout
 * params. A frame holder carries a root layout with a video label layout, a name label layout, a
 * background layout and a video renderer. Each method scales the root and copies the new size to
 * the inner views, and sets any renderer it touches to aspect-fit, centred horizontally.
 * scaleVideoIfInRange chooses between in-place shrinking and growth capped to the canvas container
 * at 4:3. setVideoSize sets absolute sizes, while setVideoPosition and setVideoOffset pin the
 * frame by top-left margins.
 */
package app.layout;

import android.view.View;
import android.widget.RelativeLayout;

import app.classroom.views.OneToManyVideoFrameHolder;

import org.tkwebrtc.RendererCommon;

public class SurfaceLayoutHelper {
    /**
     * Scales the frame about its centre from its current measured size. For a 300-pixel-high frame
     * with top 100 at scale 0.8, topMargin becomes 100 + 30 = 130 and the height 240. The renderer
     * keeps its own size and only gets the centring rule and aspect-fit scaling.
     */
    public static void scaleVideo(OneToManyVideoFrameHolder frameHolder, double scale, RelativeLayout viewRoot, View recentView) {
        int vWidth = frameHolder.rootLayout.getWidth();
        int vHeight = frameHolder.rootLayout.getHeight();
        RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) frameHolder.rootLayout.getLayoutParams();
        rootLayoutParams.topMargin = frameHolder.rootLayout.getTop() + (int) ((vHeight - vHeight * scale) / 2);
        rootLayoutParams.leftMargin = (int) (frameHolder.rootLayout.getLeft() + (vWidth - vWidth * scale) / 2);
        // When the frame's right edge reaches or passes the root's right edge, leftMargin is
        // instead the root's right minus the params width read here, which is still the width from
        // before this scaling.
        if (frameHolder.rootLayout.getRight() == viewRoot.getRight() || frameHolder.rootLayout.getRight() > viewRoot.getRight()) {
            rootLayoutParams.leftMargin = viewRoot.getRight() - frameHolder.rootLayout.getLayoutParams().width;
        }
        rootLayoutParams.width = (int) (vWidth * scale);
        rootLayoutParams.height = (int) (vHeight * scale);
        frameHolder.rootLayout.setLayoutParams(rootLayoutParams);

        RelativeLayout.LayoutParams videoLabelLayoutParams = (RelativeLayout.LayoutParams) frameHolder.videoLabelLayout.getLayoutParams();
        videoLabelLayoutParams.width = (int) (vWidth * scale);
        videoLabelLayoutParams.height = (int) (vHeight * scale);
        frameHolder.videoLabelLayout.setLayoutParams(videoLabelLayoutParams);

        RelativeLayout.LayoutParams videoRendererParams = (RelativeLayout.LayoutParams) frameHolder.videoRenderer.getLayoutParams();
        videoRendererParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        frameHolder.videoRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        frameHolder.videoRenderer.setLayoutParams(videoRendererParams);

        RelativeLayout.LayoutParams nameLabelLayoutParams = (RelativeLayout.LayoutParams) frameHolder.nameLabelLayout.getLayoutParams();
        nameLabelLayoutParams.width = (int) (vWidth * scale);
        // The name label takes the new width but keeps its current measured height.
        nameLabelLayoutParams.height = frameHolder.nameLabelLayout.getHeight();
        frameHolder.nameLabelLayout.setLayoutParams(nameLabelLayoutParams);
    }
    /**
     * Acts only when the scaled height lies strictly between the recent view's height and the
     * root's height; otherwise the frame is left alone. Scales above 1 go to fitVideoToLayout,
     * others to scaleVideo. With a 200-pixel frame, a 300-pixel recent view and a 1000-pixel root,
     * scale 2 gives 400 and is applied, while scale 1.4 gives 280 and is ignored.
     */
    public static void scaleVideoIfInRange(OneToManyVideoFrameHolder frameHolder, double scale, RelativeLayout viewRoot, View recentView, RelativeLayout viewCanvasContainer){
        if (frameHolder.rootLayout.getHeight() * scale < viewRoot.getHeight() && frameHolder.rootLayout.getHeight() * scale > recentView.getHeight()) {
            if (scale > 1)
                fitVideoToLayout(frameHolder, scale, viewRoot, recentView, viewCanvasContainer);
            else
                scaleVideo(frameHolder, scale, viewRoot, recentView);
        }
    }

    public static void fitVideoToLayout(OneToManyVideoFrameHolder frameHolder, double scale, RelativeLayout viewRoot, View recentView, RelativeLayout viewCanvasContainer) {
        int width = frameHolder.rootLayout.getWidth();
        int height = frameHolder.rootLayout.getHeight();
        double widthNew = (1.0 * width * scale);
        double heightNew = (1.0 * height * scale);
        // The limit comes from the container's layout param sizes. A wide container caps the
        // height and rebuilds the width at 4:3, and a tall or square one caps the width and
        // rebuilds the height at 3:4. In a 1200 by 600 container, a 400 by 300 frame at scale 2.5
        // would be 1000 by 750, so it becomes 800 by 600.
        if (viewCanvasContainer.getLayoutParams().width > viewCanvasContainer.getLayoutParams().height) {
            if (heightNew > viewCanvasContainer.getLayoutParams().height) {
                heightNew = viewCanvasContainer.getLayoutParams().height;
                widthNew = 4.0 * heightNew / 3.0;
            }
        }
        else {
            if (widthNew > viewCanvasContainer.getLayoutParams().width) {
                widthNew = viewCanvasContainer.getLayoutParams().width;
                heightNew = 3.0 * widthNew / 4.0;
            }
        }
        int x = frameHolder.rootLayout.getLeft();
        int y = frameHolder.rootLayout.getTop();
        RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) frameHolder.rootLayout.getLayoutParams();
        // Margins shift by half the growth so the frame grows about its old centre. When half the
        // width growth is not less than the current left, leftMargin is 0 instead: growing from
        // 400 to 800 gives 100 from a left of 300, but 0 from a left of 150.
        rootLayoutParams.topMargin = (int)(y - (heightNew - height)/2);
        if ((widthNew-width)/2 < x){
            rootLayoutParams.leftMargin = (int)(x - (widthNew-width)/2);
        }
        else {
            rootLayoutParams.leftMargin = 0;
        }
        rootLayoutParams.width = (int) widthNew;
        rootLayoutParams.height = (int) heightNew;
        frameHolder.rootLayout.setLayoutParams(rootLayoutParams);

        RelativeLayout.LayoutParams videoLabelLayoutParams = (RelativeLayout.LayoutParams) frameHolder.videoLabelLayout.getLayoutParams();
        videoLabelLayoutParams.width = rootLayoutParams.width;
        videoLabelLayoutParams.height = rootLayoutParams.height;
        frameHolder.videoLabelLayout.setLayoutParams(videoLabelLayoutParams);

        RelativeLayout.LayoutParams videoRendererParams = (RelativeLayout.LayoutParams) frameHolder.videoRenderer.getLayoutParams();
        // Unlike scaleVideo, this method also gives the renderer the new size explicitly.
        videoRendererParams.width = (int) widthNew;
        videoRendererParams.height = (int) heightNew;
        videoRendererParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        frameHolder.videoRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        frameHolder.videoRenderer.setLayoutParams(videoRendererParams);

        RelativeLayout.LayoutParams tvVideoNameParams = (RelativeLayout.LayoutParams) frameHolder.nameLabelLayout.getLayoutParams();
        tvVideoNameParams.width = rootLayoutParams.width;
        tvVideoNameParams.height = frameHolder.nameLabelLayout.getHeight();
        frameHolder.nameLabelLayout.setLayoutParams(tvVideoNameParams);
    }



    public static void setVideoSize(OneToManyVideoFrameHolder frameHolder, double scale, double width, double height, int maxWidth){
        // Caps the scaled height at maxWidth by lowering the scale, and the width uses the same
        // scale so the ratio holds. A 400 by 300 size at scale 2 with maxWidth 480 gets scale 1.6
        // and becomes 640 by 480.
        if (height * scale > maxWidth) {
            scale = ((maxWidth * 1.0) / height);
        }
        // The scaled width and height are also kept on the holder as order and rank.
        frameHolder.order = (int) (width * scale);
        frameHolder.rank = (int) (height * scale);
        RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) frameHolder.rootLayout.getLayoutParams();
        rootLayoutParams.width = (int) (width * scale);
        rootLayoutParams.height = (int) (height * scale);
        frameHolder.rootLayout.setLayoutParams(rootLayoutParams);

        RelativeLayout.LayoutParams videoLabelLayoutParams = (RelativeLayout.LayoutParams) frameHolder.videoLabelLayout.getLayoutParams();
        videoLabelLayoutParams.width = (int) (width * scale);
        videoLabelLayoutParams.height = (int) (height * scale);
        frameHolder.videoLabelLayout.setLayoutParams(videoLabelLayoutParams);

        if (frameHolder.videoRenderer != null) {
            RelativeLayout.LayoutParams videoRendererParams = (RelativeLayout.LayoutParams) frameHolder.videoRenderer.getLayoutParams();
            videoRendererParams.width = (int) (width * scale);
            videoRendererParams.height = (int) (height * scale);
            videoRendererParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            frameHolder.videoRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            frameHolder.videoRenderer.setLayoutParams(videoRendererParams);
        }

        RelativeLayout.LayoutParams nameLabelLayoutParams = (RelativeLayout.LayoutParams) frameHolder.nameLabelLayout.getLayoutParams();
        nameLabelLayoutParams.width = (int) (width * scale);
        nameLabelLayoutParams.height = frameHolder.nameLabelLayout.getHeight();
        frameHolder.nameLabelLayout.setLayoutParams(nameLabelLayoutParams);

        RelativeLayout.LayoutParams userBackgroundLayoutParams = (RelativeLayout.LayoutParams) frameHolder.backgroundLayout.getLayoutParams();
        userBackgroundLayoutParams.width = (int) (width * scale);
        userBackgroundLayoutParams.height = (int) (height * scale);
        frameHolder.backgroundLayout.setLayoutParams(userBackgroundLayoutParams);
    }
    /**
     * Pins the frame by its top-left corner. The bottom and right margins are cleared and bottom
     * alignment is swapped for top alignment, so the margins count from the parent's top-left.
     */
    public static void setVideoPosition(OneToManyVideoFrameHolder frameHolder, int left, int top){
        RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) frameHolder.rootLayout.getLayoutParams();
        rootLayoutParams.topMargin = top;
        rootLayoutParams.leftMargin = left;
        rootLayoutParams.bottomMargin = 0;
        rootLayoutParams.rightMargin = 0;
        rootLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        frameHolder.rootLayout.setLayoutParams(rootLayoutParams);
    }
    /**
     * Same top-left pinning as setVideoPosition, except that the bottom and right margins are left
     * as they were.
     */
    public static void setVideoOffset(OneToManyVideoFrameHolder frameHolder, int left, int top, int screenWidth){
        RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) frameHolder.rootLayout.getLayoutParams();
        rootLayoutParams.topMargin = top;
        rootLayoutParams.leftMargin = left;
        rootLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        frameHolder.rootLayout.setLayoutParams(rootLayoutParams);
    }
}
