/*
 * Computes a file's MD5 digest as lower-case hex text, reading the file in 8 KB chunks.
 */
package com.seldeno.next.common.commonutils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * Lower-case hex MD5 of the file's bytes, or null when it can't be read.
     */
    public static String getFileMD5String(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the loop; an empty file yields the digest
            // of no bytes.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff makes the byte unsigned, so byte -1 prints as ff, not ffffffff; the 16
                // digest bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        } finally {
            // Runs on success and on failure; a close error is swallowed, so the hex result or
            // null still stands.
            if (in != null) try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
