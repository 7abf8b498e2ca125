/*
 * Looks up where a phone number belongs by reading a private copy of the NUMBER_DATA asset, guided
 * by an int table of section boundaries loaded through NumberRangeLoader. copyNumberData writes
 * that private file, and all three searches read it rather than the asset. The constructor loads
 * the boundaries, and lookup dispatches by prefix and length to the mobile, international or
 * fixed-line search. Each search returns a two-element array holding empty strings when nothing is
 * found, and passes the number and first element to MaxApplication.cacheNumberLocation, except
 * when a mobile prefix is unsupported.
 */
package alvoVan.max.db;

import android.content.Context;

import com.talretor.hb.app.util.FileIndexSearcher;

import alvoVan.max.project.im.MaxApplication;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * 号码归属地查询器
 */

public class NumberLocator {

	/**
	 * Section boundaries from NumberRangeLoader; stays null if loading throws, and then the
	 * fixed-line and international searches return empty results.
	 */
	private int[] ranges = null;
	private Context context;

	public NumberLocator(Context context) {
		this.context = context;
		loadRanges(context);
	}

	/**
	 * Copies in 4096-byte chunks, overwriting any earlier private copy.
	 */
	public static void copyNumberData(Context context) throws IOException {
		byte[] buf = new byte[4096];
		InputStream is = context.getAssets().open("NUMBER_DATA");
		OutputStream os = context.openFileOutput("NUMBER_DATA",
				Context.MODE_PRIVATE);
		int len = 0;
		while ((len = is.read(buf)) > 0) {
			os.write(buf, 0, len);
		}
		is.close();
		os.flush();
		os.close();
	}

	public void loadRanges(Context context) {
		try {
			ranges = NumberRangeLoader.getRanges(context);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String[] lookup(String number) {
		String[] result = { "", "" };
		try {
			// Dashes go first, so 010-12345678 is tested as 01012345678 and takes the fixed-line
			// branch. Any number starting with 1 and at least 10 long counts as mobile; 00 numbers
			// of 10 to 12 characters fall through to fixed line; anything shorter than 10 returns
			// empty.
			number = number.replace("-", "");
			if (number.startsWith("1") && number.length() >= 10) {
				result = lookupMobile(number);
			} else if (number.startsWith("00") && number.length() > 12) {
				result = lookupInternational(number);
			} else if (number.length() >= 10) {
				result = lookupFixedLine(number);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 查询手机号码
	 */
	public String[] lookupMobile(String number) {
		String[] result = { "", "" };
		try {
			// E.g. 13812345678 gives segment 1381234 and prefix 13, searched from 0 to ranges[0];
			// prefixes other than 13, 14, 15, 17 and 18 return at once.
			Integer numSegment = Integer.valueOf(number.substring(0, 7));
			int numPrefix = numSegment / 100000;
			int offset = 0;
			if (numPrefix == 13) {
				offset = FileIndexSearcher.findOffset(context, "NUMBER_DATA",
						0, ranges[0], numSegment);
			} else if (numPrefix == 14) {
				offset = FileIndexSearcher.findOffset(context, "NUMBER_DATA",
						ranges[0], ranges[1], numSegment);
			} else if (numPrefix == 15) {
				offset = FileIndexSearcher.findOffset(context, "NUMBER_DATA",
						ranges[1], ranges[2], numSegment);
			} else if (numPrefix == 17) {
				offset = FileIndexSearcher.findOffset(context, "NUMBER_DATA",
						ranges[2], ranges[3], numSegment);
			} else if (numPrefix == 18) {
				offset = FileIndexSearcher.findOffset(context, "NUMBER_DATA",
						ranges[3], ranges[4], numSegment);
			} else {
				return result;
			}
			// Only the remainder modulo 1000 is used, as a 1-based entry number: 1 reads at
			// ranges[4] and each further step is 44 bytes on; 0 means not found.
			offset = offset % 1000;
			if (offset > 0) {
				DataInputStream dis = new DataInputStream(
						context.openFileInput("NUMBER_DATA"));
				try {
					dis.skip(ranges[4] + (offset - 1) * 44);
					String data = dis.readUTF();
					String[] fields = data.split(",");
					// When the first two fields match only one is shown; otherwise both are joined
					// with a space.
					if (fields[0].equals(fields[1])) {
						result[0] = fields[0];
					} else {
						result[0] = fields[0] + " " + fields[1];
					}
					result[1] = fields[2];
				} finally {
					dis.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		MaxApplication.getInstance().cacheNumberLocation(number, result[0]);
		return result;
	}

	/**
	 * 本地查询固定电话
	 */

	public String[] lookupFixedLine(String number) throws IOException {
		String[] result = { "", "" };
		if (ranges == null) {
			return result;
		}
		String strNumPrefix = "";
		// Prefixes starting 01 or 02 take three digits, others four: 0755... uses 0755.
		if (number.startsWith("01") || number.startsWith("02")) {
			strNumPrefix = number.substring(0, 3);
		} else {
			strNumPrefix = number.substring(0, 4);
		}
		File numfile = context.getFileStreamPath("NUMBER_DATA");
		RandomAccessFile raf = new RandomAccessFile(numfile, "r");
		// Scans linearly through up to 690 entries from ranges[4], matching the prefix against the
		// third field.
		int total = 690;
		int start = 0;
		int seek = start;
		try {
			while (start < total) {
				raf.seek(ranges[4] + seek * 44);
				String strdata = raf.readUTF();
				String[] fixednumberarray = strdata.split(",");
				if (strNumPrefix.equals(fixednumberarray[2])) {
					if (fixednumberarray[0].equals(fixednumberarray[1])) {
						result[0] = fixednumberarray[0];
					} else {
						result[0] = fixednumberarray[0] + " " + fixednumberarray[1];
					}
					result[1] = fixednumberarray[2];
					break;
				}
				start += 1;
				seek = start;
			}
		} finally {
			raf.close();
		}
		MaxApplication.getInstance().cacheNumberLocation(number, result[0]);
		return result;
	}

	public String[] lookupInternational(String number) throws IOException {
		String[] result = { "", "" };
		if (ranges == null) {
			return result;
		}
		// E.g. 0085212345678 gives 8521; each time i reaches ranges[6], ranges[7] or ranges[8] the
		// last digit is dropped, so later entries are compared with shorter codes such as 852.
		String pre = number.substring(2, 6);
		File numfile = context.getFileStreamPath("NUMBER_DATA");
		RandomAccessFile raf = new RandomAccessFile(numfile, "r");
		try {
			// ranges[9] bounds the entry count and ranges[5] is where these entries, 35 bytes
			// apart, start; a match returns the first two fields.
			for (int i = 0; i < ranges[9]; i++) {
				raf.seek(ranges[5] + i * 35);
				String data = raf.readUTF();
				String[] fields = data.split(",");
				if (i == ranges[6] || i == ranges[7] || i == ranges[8]) {
					pre = pre.substring(0, pre.length() - 1);
				}
				if (pre.equals(fields[1])) {
					result[0] = fields[0];
					result[1] = fields[1];
					break;
				}
			}
		} finally {
			raf.close();
		}
		MaxApplication.getInstance().cacheNumberLocation(number, result[0]);
		return result;
	}
}
