/*
 * Sorts a folder's entries by type, then by name ignoring case, and rebuilds one reused list of
 * row maps for a folder view; callers hold the list from getItems and call load again to refill
 * it.
 */
package com.syrolia.assist.util;

import com.syrolia.assist.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rows of a folder listing: one map per entry with the keys image (a drawable id), title,
 * count, time (a Date), isDir and size (a Long), folders first.
 */
public class GarbageListData {
    private final List<Map<String, Object>> items = new ArrayList<>();

    public List<Map<String, Object>> getItems() {
        return items;
    }

    public void load(File dir) {
        // Cleared first so the list returned by getItems stays the same object across loads.
        items.clear();
        File[] files = dir.listFiles();
        // An unreadable or missing folder leaves the list empty.
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        for (File file : files) {
            Map<String, Object> row = new HashMap<>();
            row.put("image", file.isDirectory() ? R.drawable.mobile_clean_folder : R.drawable.mobile_clean_file);
            row.put("title", file.getName());
            String[] children = file.list();
            // A folder with three entries shows "3项"; files get an empty string, and an unlistable
            // folder "0项".
            row.put("count", file.isDirectory() ? (children == null ? 0 : children.length) + "项" : "");
            row.put("time", new Date(file.lastModified()));
            row.put("isDir", file.isDirectory());
            // File.length(), so a folder's value is not the total of its contents.
            row.put("size", file.length());
            // Also stores the absolute path under path.
            row.put("path", file.getAbsolutePath());
            items.add(row);
        }
    }
}
