package com.aldera.platform.widget.image;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Takes a photo with the camera app into a file, and turns a picture picked from the album into
 * a file path.
 */
public class ChoosePictures {

	/** A new file for the camera's photo: Pictures/aldera/IMG_time.jpg. */
	public static Uri getOutputMediaFileUri() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "aldera");
		dir.mkdirs();
		String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
		return Uri.fromFile(new File(dir, name));
	}

	/** Starts the camera app, which saves its photo to uri. */
	public static void Opencamera(Activity activity, Uri uri, int requestCode) {
		// The callers read the photo back through the file uri's path, so the file uri is handed
		// to the camera app as it is.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, requestCode);
	}

	/** The photo's file, or null when there is none. */
	public static File getFileFromUri(Uri uri) {
		if (uri == null || uri.getPath() == null) {
			return null;
		}
		File file = new File(uri.getPath());
		return file.exists() ? file : null;
	}

	/** The path of the picture an album pick returned. */
	public static String selectImage(Context context, Intent data) {
		return getPath(context, data.getData());
	}

	/** The file path behind a file, media or document uri; null when it has none. */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			String authority = uri.getAuthority();
			if ("com.android.externalstorage.documents".equals(authority)) {
				return Environment.getExternalStorageDirectory() + "/" + split[split.length - 1];
			} else if ("com.android.providers.downloads.documents".equals(authority)) {
				String id = DocumentsContract.getDocumentId(uri);
				if (id.startsWith("raw:")) {
					return id.substring(4);
				}
				Uri content = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
						Long.parseLong(split[split.length - 1]));
				return getDataColumn(context, content, null, null);
			} else if ("com.android.providers.media.documents".equals(authority)) {
				return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?",
						new String[] { split[1] });
			}
			return null;
		}
		return getDataColumn(context, uri, null, null);
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
					selection, args, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
