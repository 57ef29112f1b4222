/*
 * Loads an image file downsampled to about 640,000 pixels or fewer, then shrinks it in 20% steps
 * until neither side exceeds 4096. The first decode only reads the bounds, the sample size is
 * computed from them, and the second decode builds the bitmap. Running out of memory yields null.
 */
package wa.android.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

public class BitmapUtils {
	public static Bitmap loadScaledBitmap(String path) {
		Bitmap image = null;

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactoryInstrumentation.decodeFile(path, options);
			// A side length of -1 means only the pixel cap applies. For example, 4000x3000 gives
			// ceil(sqrt(12,000,000/640,000)) = 5, which is rounded up to the power of two 8.
			options.inSampleSize = calculateInSampleSize(options, -1, 640000);
			options.inJustDecodeBounds = false;
			image = BitmapFactoryInstrumentation.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
		}

		// Each pass scales by 0.8 with filtering, so a 5000-pixel side needs one pass, which
		// brings it to 4000.
		while (image != null && (4096 < image.getWidth()
				|| 4096 < image.getHeight())) {
			image = shrinkBitmap(image);
		}

		return image;
	}

	private static Bitmap shrinkBitmap(Bitmap original) {
		Matrix matrix = new Matrix();
		matrix.postScale(0.8f, 0.8f);

		return Bitmap.createBitmap(original, 0, 0, original.getWidth(),
				original.getHeight(), matrix, true);
	}

	public static int calculateInSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		if (initialSize <= 8) {
			// smallest power of two not below initialSize
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			// Above 8 the size is rounded up to a multiple of 8, so 13 becomes 16.
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	private static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double width = options.outWidth;
		double height = options.outHeight;
		int roundedSize = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math
				.sqrt(width * height / maxNumOfPixels));
		int lowerBound = minSideLength == -1 ? 128 : (int) Math.min(
				Math.floor(width / minSideLength),
				Math.floor(height / minSideLength));

		// With the default lower bound of 128, the pixel-based size is kept. Only when a minimum
		// side length was given does that bound replace it.
		if (lowerBound >= roundedSize) {
			if (maxNumOfPixels == -1 && minSideLength == -1) {
				roundedSize = 1;
			} else if (minSideLength != -1) {
				roundedSize = lowerBound;
			}
		}

		return roundedSize;
	}
}
