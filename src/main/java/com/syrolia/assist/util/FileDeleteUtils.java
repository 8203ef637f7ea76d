/*
 * Maps a File path on the SD card to a DocumentFile under the granted tree: relativePath cuts off
 * the mount folder and card name, then deleteFiles walks the rest one name at a time with findFile
 * and deletes the last match.
 */
package com.syrolia.assist.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.provider.DocumentFile;

import java.io.File;

/**
 * 外置SD卡上的文件：File.delete() 删不掉时，经用户授权的SD卡根目录树（Storage Access Framework）删除
 */
public class FileDeleteUtils {

    /**
     * @param file    要删的文件（路径在SD卡上）
     * @param treeUri 用户授权的SD卡根目录树
     * @return 是否删掉
     */
    public static boolean deleteFiles(File file, Uri treeUri, Context context) {
        DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
        String relative = relativePath(file.getAbsolutePath());
        if (document == null || relative == null) {
            return false;
        }
        for (String name : relative.split("/")) {
            if (name.isEmpty()) {
                continue;
            }
            // Any name not found under the current document ends the walk with false.
            document = document.findFile(name);
            if (document == null) {
                return false;
            }
        }
        return document.delete();
    }

    /**
     * "/storage/sdcard1/a/b.txt" -> "a/b.txt"：SD卡根目录之后的部分
     */
    private static String relativePath(String path) {
        String[] parts = path.split("/");
        // 形如 /storage/<卡名>/... 或 /mnt/<卡名>/...
        if (parts.length < 4) {
            return null;
        }
        // Skips the leading empty part, the mount folder and the card name plus their three
        // slashes: /storage/sdcard1/a/b.txt gives 0+7+7+3 = 17 and keeps "a/b.txt".
        int skip = parts[0].length() + parts[1].length() + parts[2].length() + 3;
        return path.length() > skip ? path.substring(skip) : "";
    }
}
