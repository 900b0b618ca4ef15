package standin;

import org.opencv.android.OpenCVLoader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for OpenCV's native library under Robolectric, which cannot load it: initDebug
 * reports it loaded, as on a device that bundles it.
 */
@Implements(OpenCVLoader.class)
public class OpenCvNatives {

	@Implementation
	protected static boolean initDebug() {
		return true;
	}
}
