/*
 * Loads and caches, in one static array shared by all callers, the comma-separated integers of the
 * NUMBE_RANGE asset.
 */
package alvoVan.max.db;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class NumberRangeLoader {

	/**
	 * Starts as a one-slot placeholder; getRanges reloads while the length is under 9, and a parse
	 * always yields 10 slots, so later calls reuse it.
	 */
	private static volatile int[] ranges = new int[1];

	public static int[] getRanges(Context ctx) throws IOException {
		if (ranges == null) {
			readRangeAsset(ctx);
		} else if (ranges.length < 9) {
			synchronized (ranges) {
				readRangeAsset(ctx);
			}
		}
		return ranges;
	}

	/**
	 * Missing values stay 0; more than ten values, or a non-number, throw.
	 */
	public static int[] parseRanges(String strRange) {
		int[] tmpRanges = new int[10];
		String[] ranges = strRange.split(",");
		for (int i = 0; i < ranges.length; i++) {
			tmpRanges[i] = Integer.parseInt(ranges[i]);
		}
		return tmpRanges;
	}

	public static void readRangeAsset(Context ctx) throws IOException {
		AssetManager am = ctx.getAssets();
		InputStream in = am.open("NUMBE_RANGE");
		byte[] rangeBytes = new byte[in.available()]; 
		in.read(rangeBytes);
		String strRanges = EncodingUtils.getAsciiString(rangeBytes);
		if (strRanges != null) {
			ranges = parseRanges(strRanges);
		}
		in.close();
	}
}
