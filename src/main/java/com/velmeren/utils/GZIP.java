/*
 * Compresses the text's UTF-8 bytes in memory.
 */
package com.velmeren.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/** Gzip of UTF-8 text (the log upload body). */
public class GZIP {
    public static byte[] compress(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(text.getBytes("UTF-8"));
        // Closing writes the gzip trailer; taking the bytes before close would give an incomplete
        // stream.
        gzip.close();
        return out.toByteArray();
    }
}
