/*
 * Writes the given files into a new zip archive at zipFilePath, copying each one through a single
 * shared 8KB buffer.
 */
package com.mibetra.zhidian.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * Each file goes in at the top level under its own name.
     */
    public static void zipFiles(List<String> srcPaths, String zipFilePath) throws IOException {
        byte[] buf = new byte[8192];
        // try-with-resources closes the archive even when a source file can't be read, and the
        // IOException propagates to the caller.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFilePath))) {
            for (String p : srcPaths) {
                File f = new File(p);
                // Two sources with the same file name give duplicate entry names, for which
                // putNextEntry throws ZipException.
                out.putNextEntry(new ZipEntry(f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    int n;
                    while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                }
                out.closeEntry();
            }
        }
    }
}
