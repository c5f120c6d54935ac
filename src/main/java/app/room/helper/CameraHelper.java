/*
 * Opens one camera, preferring a front-facing one, configures its preview frame rate, preview
 * size, picture size and display orientation, and shows or releases its preview. The open camera
 * lives in the static mCamera, so startCamera, startPreview and releaseCamera run in that order
 * and share one camera across the process.
 */
package app.room.helper;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 摄像头的打开，关闭，配置
 *
 */

@SuppressWarnings("unused")
public class CameraHelper {

	/**
	 * Non-null between startCamera and releaseCamera; startCamera throws while it is set.
	 */
	public static Camera mCamera;
	/**
	 * Applied at the end of startCamera, so assign it before that call.
	 */
	public static int displayOrientation;
	/**
	 * 如何平衡帧率与分辨率,求高清，就要舍弃帧率，求流畅，就要牺牲清晰度
	 * @param fps (帧率 - fps) 1秒的帧数，越多，显示的动作就会越流畅
	 */
	
	public static void startCamera(int fps, int width, int height) {
		if(mCamera!=null)
			throw new RuntimeException("camera already initialized!");
		
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int cameraId = 0;
		int numberOfCameras = 0;
		
		// 获得摄像头的个数
		int mNumberOfCameras = Camera.getNumberOfCameras();
		// 遍历每个摄像头
		for (int i = 0; i < mNumberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			// 0代表后置摄像头，1代表前置摄像头, 这里打开前置摄像头
			if (cameraInfo.facing==Camera.CameraInfo.CAMERA_FACING_FRONT) {
				cameraId = i;
				mCamera = Camera.open(cameraId);
				numberOfCameras = cameraInfo.facing;
				break;
			}
		}

		if (mCamera == null){
			// Without a front-facing camera, falls back to the no-argument Camera.open().
			mCamera =  Camera.open();
		}
			
		final Camera camera = mCamera;
		
		if (camera == null) {
            throw new RuntimeException("Unable to open camera");
        }

		Camera.Parameters parameters = camera.getParameters();
		// The Camera API scales frame rates by 1000, so 15 fps becomes 15000.
		setPreviewFpsRange(parameters, fps*1000);
		parameters.setRecordingHint(true);
		// isLandscape is true, so a 480 by 640 request looks for a 640 by 480 preview size.
		Camera.Size optimalSize = chooseBestSize(true, width, height, parameters
                .getSupportedPreviewSizes());
        parameters.setPreviewSize(optimalSize.width, optimalSize.height);
		
		camera.setParameters(parameters);
		setPictureSizeFor(camera, 1920, 1080);
		// 设置屏幕显示方向
		camera.setDisplayOrientation(displayOrientation);
	}
	
	/**
	 * 预览
	 * @param holder
	 */
	public static void startPreview(SurfaceHolder holder) {
		// Needs startCamera first; exceptions from attaching the surface or starting preview are
		// printed and swallowed.
		if (mCamera == null) {
			throw new IllegalStateException("Camera must be set when start preview");
		}
		try {
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * 关闭摄像头
	 */

	public static void releaseCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}
	
	public static Camera.Size chooseBestSize(boolean isLandscape, int width, int height,
			List<Camera.Size> previewSizes) {
		if (isLandscape) {
			int temp = height;
			height = width;
			width = temp;
		}
		// 找到和视频分辨率一致的分辨率
		for (Camera.Size v : previewSizes) {
			if (v.width == width && v.height == height) {
				return v;
			}
		}
		// 这里先用一种简单算法来做处理，选择和视频分辨率宽高比最接近的一个。
		float target = (float) width / height;
		Camera.Size v = null;
		float diff = Float.MAX_VALUE;
		// Strict less-than keeps the earliest size on ties. For a 640x480 target (ratio 1.333),
		// 1280x720 differs by 0.444 and 800x600 by 0, so 800x600 wins.
		for (int i = 0; i < previewSizes.size(); i++) {
			Camera.Size size = previewSizes.get(i);
			float current = Math.abs(target - (float) size.width / size.height);
			if (current < diff) {
				diff = current;
				v = size;
			}
		}
		return v;
	}
	public static void setPictureSizeFor(Camera camera, int width, int height) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        Camera.Size closestSize = findClosestSize(pictureSizes, width, height);
        parameters.setPictureSize(closestSize.width, closestSize.height);
        camera.setParameters(parameters);
    }
	public static Camera.Size findClosestSize(List<Camera.Size> sizes, int width, int height) {
        // Sorts the given list in place by ascending width and seeds the result with the narrowest
        // size, so the list must be non-empty.
        sortSizesByWidth(sizes);

        // 已有宽或高相同的候选时，不再按宽高同时更接近来替换
        boolean matchedSide = false;
        Camera.Size closestSize = sizes.get(0);
        // For 1920x1080 over 640x480, 1280x720, 1920x1088: 1280x720 is closer on both sides and
        // replaces 640x480, then 1920x1088 matches the width with height off by 8 rather than 360
        // and is kept.
        for (Camera.Size candidateSize : sizes) {
            if (candidateSize.width == width && candidateSize.height == height) {
                closestSize = candidateSize;
                break;
            }

            if (candidateSize.width == width) {
                if (Math.abs(closestSize.height - height) > Math.abs(candidateSize.height - height)) {
                    closestSize = candidateSize;
                }
                matchedSide = true;
                continue;
            }

            if (candidateSize.height == height) {
                if (Math.abs(closestSize.width - width) > Math.abs(candidateSize.width - width)) {
                    closestSize = candidateSize;
                }
                matchedSide = true;
                continue;
            }

            // Before any side match, a candidate replaces the pick only if its width and height
            // are both strictly closer.
            if (!matchedSide && Math.abs(closestSize.width - width) > Math.abs(candidateSize.width - width) && Math.abs(closestSize.height - height) > Math.abs(candidateSize.height - height)) {
                closestSize = candidateSize;
            }
        }

        return closestSize;
    }
	public static void sortSizesByWidth(List<Camera.Size> toSort) {
        Collections.sort(toSort,new Comparator<Camera.Size>() {			
			@Override
			public int compare(Camera.Size lhs, Camera.Size rhs) {
				if (lhs.width > rhs.width) {
                    return 1;
                }
                if (lhs.width < rhs.width) {
                    return -1;
                }
                return 0;
			}
		});
    }
	/**
	 * 校验帧率
	 */
	public static int setPreviewFpsRange(Camera.Parameters parameters, int targetFPS) {
		// 获取该手机所有支持fps的范围
		List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
		int[] foundRange = null;
		for (int[] fps : fpsRanges) {
			// Only a fixed range equal to the target on both ends is accepted, set and returned.
			if (fps[0] == fps[1] && fps[0] == targetFPS) {
				foundRange = fps;
				parameters.setPreviewFpsRange(foundRange[0], foundRange[1]);
				return foundRange[0];
			}
		}

		// 未找到
		foundRange = new int[2];
		// Otherwise the current range stays; a fixed one returns its value, else half its maximum,
		// so 7000 to 30000 returns 15000.
		parameters.getPreviewFpsRange(foundRange);
		if (foundRange[0] == foundRange[1]) {
			return foundRange[0];
		}
		// 返回当前最大帧率的一半
		return foundRange[1] / 2;
	}
}
