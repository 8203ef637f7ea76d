package com.syrolia.assist.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syrolia.assist.clear.bean.MobileWeChatClearInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The WeChat path rules in wxpath.db (an SQLite file shipped in assets and copied to the files
 * directory before use). One table, wxpath(filePath, type, packageName, appName): filePath is
 * under the external storage root and "ssssss" in it stands for each 32-character account folder
 * of tencent/MicroMsg; type says which group the files belong to (see WxGarbageScanner).
 */
public class WxPathDatabase {
    private final File file;

    public WxPathDatabase(Context context) {
        file = new File(context.getFilesDir(), "wxpath.db");
    }

    /**
     * All rules as templates, or null when the file cannot be read.
     */
    public List<MobileWeChatClearInfo> getAllList() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null,
                    SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            cursor = db.rawQuery("SELECT filePath, type, packageName, appName FROM wxpath", null);
            List<MobileWeChatClearInfo> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                MobileWeChatClearInfo info = new MobileWeChatClearInfo();
                info.setFilePath(cursor.getString(0));
                info.setType(cursor.getInt(1));
                info.setPackageName(cursor.getString(2));
                info.setAppName(cursor.getString(3));
                list.add(info);
            }
            return list;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }
}
