/*
 * Prepares picked files for upload: it resolves gallery and document URIs to file paths and
 * shrinks images into the app cache. compressImage reads the EXIF rotation, decodes, rotates,
 * scales the image to fit a box and rewrites it under the same name in the cache directory, while
 * office, PDF and text files pass through untouched. The cache directory choice is made on the
 * first call and kept in the static _storage.
 */
package util.ui;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
	//cache dir
	public static int _storage;


	/**
	 * Returns the new file path for images, the input path for document types, and null for any
	 * other extension or when the file cannot be opened or decoded. The extension is lowercased
	 * first, so IMG.JPG counts as jpg.
	 */
	public static String compressImage(String filePath, float maxWidth, float maxHeight, Context context) {
		String result = null;
		int roate = readExifRotation(filePath);
		String type = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
		if (type.equals("bmp") || type.equals("jpeg") || type.equals("png") || type.equals("jpg")) {
			Bitmap scaledBitmap = null;

			BitmapFactory.Options options = new BitmapFactory.Options();
			Bitmap bmp = null;
			try {
				InputStream is = new FileInputStream(filePath);
				is.available();
				try {
					bmp = BitmapFactory.decodeStream(is, null, options);
				} catch (OutOfMemoryError exception) {
					return null;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			if (bmp == null) return null;
			if (roate != 0) {
				bmp = rotateBitmap(roate, bmp);
			}

			float actualWidth = bmp.getWidth();
			float actualHeight = bmp.getHeight();
			if (actualWidth == 0 || actualHeight == 0) return null;

			// Example: a 4000 by 3000 image into a 1280 by 1280 box gives scale 3.125, so the
			// output is 1280 by 960. A scale of 1 or less keeps the bitmap as decoded, so smaller
			// images are never enlarged.
			float scale = Math.max(actualWidth / maxWidth, actualHeight / maxHeight);
			if (scale <= 1) {
				scaledBitmap = bmp;
			} else {
				scaledBitmap = Bitmap.createScaledBitmap(bmp, (int)(actualWidth / scale), (int)(actualHeight / scale), true);
				bmp.recycle();
			}

			String outputFileDirectory = filePath.substring(0, filePath.lastIndexOf("/"));
			String outputFileSelectedName = "/" + filePath.substring(filePath.lastIndexOf("/") + 1);
			File file = null;
			try {
				// If the cache lookup throws, the output goes next to the source file instead.
				file = new File(getCacheDirectory(context), outputFileSelectedName);
			} catch (Exception e) {
				file = new File(outputFileDirectory, outputFileSelectedName);
			}
			// An earlier output with the same name is removed, so the new file replaces it.
			if (file.exists()) {
				file.delete();
			}
			try {
				FileOutputStream outStream = new FileOutputStream(file);
				// A bmp source is written in the lossless png encoding.
				if (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jpeg")) {
					// Quality 90 only affects JPEG, because PNG is lossless and ignores it.
					scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
				} else if (type.equalsIgnoreCase("png") || type.equalsIgnoreCase("bmp")) {
					scaledBitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
				}
				outStream.flush();
				outStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				// The returned path is built the same way the output file was chosen. If the write
				// failed, it still names that file.
				result = getCacheDirectory(context) + outputFileSelectedName;
			} catch (Exception e) {
				result = outputFileDirectory + outputFileSelectedName;
			}
		} else if (type.equals("doc") || type.equals("docx") || type.equals("xls") || type.equals("xlsx") || type.equals("xlt") || type.equals("xlsm")
				|| type.equals("ppt") || type.equals("pptx") || type.equals("pps") || type.equals("pos")
				|| type.equals("pdf") || type.equals("txt")) {
			return filePath;
		}
		return result;
	}

	public static String getPathFromIntentData(Intent data, Context context) {
		return getDataColumn(context, data.getData(), null);
	}

	/**
	 * Reads the DATA column of the first row. Returns null when the query gives no cursor or no
	 * rows, or lacks that column, and closes any cursor it opened.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection) {

		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int c = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (c > -1) {
					path = cursor.getString(c);
				}
			}
			cursor.close();
		}

		return path;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getPathFromUri(Intent data, Context context) {
		Uri uri = data.getData();
		String path = null;
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String documentId = DocumentsContract.getDocumentId(uri);
			if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				// A document id such as "image:42" becomes the selection "_id=42" against external
				// images.
				String selection = MediaStore.Images.Media._ID + "=" + documentId.split(":")[1];
				String selectedImagePath = getDataColumn(context,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
				path = selectedImagePath;
			} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
				try {
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
							Long.valueOf(documentId));
					String selectedImagePath = getDataColumn(context, contentUri, null);
					path = selectedImagePath;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			String selectedImagePath = getDataColumn(context, uri, null);
			path = selectedImagePath;
		} else {
			// Yields a content URI string if the file is in the media store, or else the original
			// URI string.
			path = getImageUriFromFile(uri, context).toString();
		}

		return path;
	}

	public static Uri getImageUriFromFile(Uri uri, Context context) {

		Uri urlString = uri;
		if (urlString.getScheme().equals("file")) {
			String encode = urlString.getEncodedPath();
			if (encode != null) {
				String path = Uri.decode(encode);
				ContentResolver cr = context.getContentResolver();
				StringBuffer buff = new StringBuffer();
				String filename = MediaStore.Images.ImageColumns.DATA;
				// 路径作为参数传入查询
				buff.append("(").append(filename).append("=").append("?").append(")");

				Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, buff.toString(), new String[]{path}, null);
				int index = 0;
				// If several rows match, the id of the last row is kept.
				for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
					index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
					index = cur.getInt(index);
				}
				if (index != 0) {
					String contentPath = "content://media/external/images/media/" + index;
					if (contentPath != null) {
						urlString = Uri.parse(contentPath);
					}
				}
			}
		}
		return urlString;
	}

	public static File getCacheDirectory(Context context) {
		File appCacheDir = null;
		// 0 means not yet decided, 1 means external and 2 means internal. Once set, the choice
		// holds for the process, so storage mounted later is not picked up. startsWith also
		// accepts the read-only mounted state.
		if (_storage == 1 || (_storage == 0 && Environment.getExternalStorageState().startsWith("mounted"))) {
			_storage = 1;
			appCacheDir = context.getExternalCacheDir();
		} else {
			_storage = 2;
			appCacheDir = context.getCacheDir();
		}
		return appCacheDir;
	}



	public static int readExifRotation(String path) {
		int rotate = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			// A missing tag defaults to 1, which gives no rotation.
			int e = exifInterface.getAttributeInt("Orientation", 1);
			// Orientation values 3, 6 and 8 give 180, 90 and 270 degrees. Any other value,
			// including the mirrored ones, gives 0.
			switch (e) {
				case 3:
					rotate = 180;
					break;
				case 6:
					rotate = 90;
					break;
				case 8:
					rotate = 270;
			}
		} catch (IOException exifInterface) {
			exifInterface.printStackTrace();
		}
		return rotate;
	}

	public static Bitmap rotateBitmap(int rotate, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate((float)rotate);
		// Returns a new bitmap and leaves the input unrecycled.
		Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return rotateBitmap;
	}

	public static boolean isExternalStorageMounted() {
		// Uses an exact match, so read-only storage counts as not mounted, unlike in
		// getCacheDirectory.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns null for a null URI or for schemes other than file and content. No scheme, or file,
	 * gives the URI's path, and content reads the DATA column from the first row.
	 */
	public static String getPathFromContentUri(Context context, Uri uri) {
		if (null == uri)
			return null;
		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[]{MediaStore.Images.ImageColumns.DATA}, null,
					null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return data;
	}
}
