package standin;

import android.util.Base64;

import com.zenlevex.face.FaceSDK;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for FaceSDK's native library (libFaceSDK.so) under Robolectric, which cannot load it.
 * The "detector" takes the bright part of the frame's luma plane (NV21, values of 128 and up)
 * as the face when it covers at least one percent of the frame: the box goes into slots 1..4 in
 * portrait 240x320 space and the face data is a base64 16x16 luma thumbnail of it.
 */
@Implements(FaceSDK.class)
public class FaceSdkNatives {

	@Implementation
	protected int OnLineInit(String cascadeFile) {
		return new File(cascadeFile).isFile() ? 0 : -1;
	}

	@Implementation
	protected String OnLineFaceDetect(int[] rect, byte[] image, int width, int height, int left, int top,
			int right, int bottom, int rotation) {
		int minX = width, minY = height, maxX = -1, maxY = -1, count = 0;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if ((image[y * width + x] & 0xff) >= 128) {
					minX = Math.min(minX, x);
					maxX = Math.max(maxX, x);
					minY = Math.min(minY, y);
					maxY = Math.max(maxY, y);
					count++;
				}
			}
		}
		if (count * 100 < width * height) {
			rect[0] = 0;
			return null;
		}
		boolean turned = rotation == 90 || rotation == 270;
		rect[0] = 1;
		rect[1] = turned ? minY : minX;
		rect[2] = turned ? minX : minY;
		rect[3] = turned ? maxY : maxX;
		rect[4] = turned ? maxX : maxY;
		byte[] thumb = new byte[16 * 16];
		for (int i = 0; i < thumb.length; i++) {
			int x = minX + (maxX - minX) * (i % 16) / 15;
			int y = minY + (maxY - minY) * (i / 16) / 15;
			thumb[i] = image[y * width + x];
		}
		return Base64.encodeToString(thumb, Base64.NO_WRAP);
	}

	@Implementation
	protected int OnLineUnInit() {
		return 0;
	}

	@Implementation
	protected int OffLineUnInit() {
		return 0;
	}
}
