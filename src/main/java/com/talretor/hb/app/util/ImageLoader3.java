package com.talretor.hb.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Loads images from URLs on background threads, optionally downsampled.
 */
public class ImageLoader3 {


	private static ImageLoader3 instance;

	private ImageLoader3() {

	}
	
	/**
	 * Worked numbers: a computed 3 becomes 4, 5 becomes 8, and 9 becomes (9+7)/8*8 = 16.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
            int calculatedSampleSize = computeSampleSize(options, reqWidth, reqHeight);

            // Round up to a power of 2 for small sizes, otherwise to a multiple of 8.
            int roundedSampleSize;
            if (calculatedSampleSize <= 8) {
                roundedSampleSize = 1;
                while (roundedSampleSize < calculatedSampleSize) {
                    roundedSampleSize <<= 1;
                }
            } else {
                roundedSampleSize = (calculatedSampleSize + 7) / 8 * 8;
            }

            return roundedSampleSize;
        }

	@SuppressWarnings("deprecation")
	public static Drawable toDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}

	public static ImageLoader3 getInstance() {
		if (instance == null)
			instance = new ImageLoader3();
		return instance;
	}

	/**
	 * Reads the whole stream into memory because the bytes are decoded twice, once for bounds and
	 * once for pixels.
	 */
	private static byte[] readStream(InputStream inStream) throws IOException {
		byte[] buffer = null;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buff = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buff, 0, buff.length)) != -1) {

			outStream.write(buff, 0, len);
			outStream.flush();
		}
		buffer = outStream.toByteArray();
		return buffer;
	}

	/**
	 * -1 means no limit for either argument. Example: for 1000x1000 with no side limit and 65536
	 * pixels, lowerBound = ceil(sqrt(1000000/65536)) = 4, upperBound = 128, result 4.
	 */
	private static int computeSampleSize(BitmapFactory.Options options,
            int minSideLength, int maxNumOfPixels) {
            double w = options.outWidth;
            double h = options.outHeight;
            int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
            int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                                Math.floor(h / minSideLength));

            // When the bounds conflict, the pixel limit wins.
            if (upperBound < lowerBound) {
                // return the larger one when there is no overlapping zone.
                return lowerBound;
            }

            if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
                return 1;
            } else if (minSideLength == -1) {
                return lowerBound;
            } else {
                return upperBound;
            }
        } 

	/*
	 * if key is true the image is decoded with a sample size, else the stream is read directly
	 */
	static Drawable loadDrawable(String url, boolean key) {
		// Every failure, OutOfMemoryError included, is printed and leaves d null, so callers must
		// accept a null drawable.
		Drawable d = null;
		InputStream i = null;
		if (key) {
			try {
				i = new URL(url).openStream();
				byte[] data = readStream(i);

				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass only fills outWidth and outHeight; no bitmap is allocated.
				options.inJustDecodeBounds = true;

				// The sample size below aims at about 64*1024 pixels, e.g. 1000x1000 decodes with
				// sample size 4 to about 250x250.
				BitmapFactory.decodeByteArray(data, 0, data.length, options);

			
	            // Calculate inSampleSize
			
	            options.inSampleSize = calculateInSampleSize(options, -1,
	                    64 * 1024);
	            
				// Must be reset, or the second decode would also return no bitmap.
				options.inJustDecodeBounds = false;				
				d = toDrawable(BitmapFactory.decodeByteArray(data, 0,
						data.length, options));

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				i = new URL(url).openStream();
				d = Drawable.createFromStream(i, "src");

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (i != null) {
			try {
				i.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return d;
	}

	/**
	 * Always uses the downsampling path.
	 */
	public void loadAsync(String url, ImageLoadCallback callback) {
		loadAsyncOption(url, true, callback);
	}

	/**
	 * The handler is created on the calling thread, which therefore needs a Looper. The callback
	 * then runs on that thread.
	 */
	public void loadAsyncOption(String url, boolean key,
			ImageLoadCallback callback) {
		Handler handler = new ImageLoadHandler2(this, callback, url);
		ImageLoadThread thread = new ImageLoadThread(this, url, key, handler);
		thread.start();
	}
}
