package com.talretor.hb.app.util;

import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Binary search over 4-byte big-endian ints in an app-private file. Each entry divided by 1000 is
 * compared with key.
 */
public class FileIndexSearcher {
    private static final int INDEX_ITEM_SIZE = 4;

    public static int findOffset(Context context, String fileName, int coreIndex, int sizeIndex, int key) throws IOException {
        int i;
        int length = sizeIndex - INDEX_ITEM_SIZE;
        RandomAccessFile from = new RandomAccessFile(context.getFileStreamPath(fileName), "r");
        try {
            while (coreIndex <= length) {
                // The midpoint is taken in entries and turned back into a byte offset, so seeks stay
                // 4-aligned, e.g. coreIndex 0 and length 40 give 20.
                i = (((length / INDEX_ITEM_SIZE) + (coreIndex / INDEX_ITEM_SIZE)) / 2) * INDEX_ITEM_SIZE;
                from.seek((long) i);
                int prefix = from.readInt() / 1000;
                if (prefix < key) {
                    coreIndex = i + INDEX_ITEM_SIZE;
                } else if (prefix <= key) {
                    from.seek((long) i);
                    i = from.readInt();
                    from.close();
                    return i;
                } else {
                    length = i - INDEX_ITEM_SIZE;
                }
            }
            // Reached only without an exact match. -~x is x+1, so this reads entry coreIndex/4 - 1,
            // the last entry whose prefix is below key. For example, coreIndex 20 gives offset 16.
            from.seek((long) (((-~(coreIndex / INDEX_ITEM_SIZE)) - 2) * INDEX_ITEM_SIZE));
            i = from.readInt();
            from.close();
            return i;
        } finally {
            from.close();
        }
    }
}
