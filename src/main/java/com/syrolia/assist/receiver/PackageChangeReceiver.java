/*
 * Work is split between onReceive, which only posts bus events and schedules tasks, and ThreadPool
 * tasks that walk external storage. The one shared state is the installed_app_names preferences
 * file. rememberName writes a label at install time, and findLeftovers reads it as the app name
 * and then deletes it. A removal with no stored label shows the package name instead. Tips start
 * from the application context, so they need FLAG_ACTIVITY_NEW_TASK.
 */
package com.syrolia.assist.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.syrolia.assist.clear.bean.UninstallPageBean;
import com.syrolia.assist.tip.InstallTipActivity;
import com.syrolia.assist.tip.UnInstallActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Package added / removed. Tells the open screens ("action_package_added_tag" /
 * "action_package_removed_tag", the package name), then looks on the storage for what the change
 * left: after an install the installation package of that app (Bus "packageInfo", its archive
 * PackageInfo with sourceDir set to the file, then the install tip), after an uninstall the app's
 * folders under Android/data and Android/obb (Bus "unInstall", then the uninstall tip). No tip when
 * nothing is left. An app's name can't be read once it is gone, so it is kept at install time.
 */
public class PackageChangeReceiver extends BroadcastReceiver {
    private static final String NAMES_PREFS = "installed_app_names";
    /**
     * Folders up to four levels below the storage root are searched. For example,
     * root/a/b/c/d/x.apk is found because d has depth 4, but root/a/b/c/d/e/x.apk is not, because
     * e has depth 5 and returns null at once.
     */
    private static final int MAX_DEPTH = 4;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Package broadcasts carry a package: URI. Without data there is no package name, so
        // nothing is done.
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        // For a package: URI the scheme-specific part is the bare name, e.g.
        // package:com.example.app gives com.example.app.
        final String packageName = data.getSchemeSpecificPart();
        // The background tasks and the tip activities use this context instead of the receiver's
        // context, which is only valid during this call.
        final Context app = context.getApplicationContext();
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            // The label is stored now, while the package manager can still read it. After removal,
            // findLeftovers can only use this copy.
            rememberName(app, packageName);
            Bus.post("action_package_added_tag", packageName);
            // Walking storage can take long, so it runs off the receiving thread. The bus event
            // above is posted first, so open screens update without waiting for the scan.
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    PackageInfo apk = findInstallPackage(app, Environment.getExternalStorageDirectory(), packageName, 0);
                    if (apk != null) {
                        Bus.post("packageInfo", apk);
                        startTip(app, InstallTipActivity.class);
                    }
                }
            });
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            // Reached only for a real uninstall. An update's REMOVED broadcast carries
            // EXTRA_REPLACING true and is skipped, so an update neither shows the tip nor clears
            // the stored name.
            Bus.post("action_package_removed_tag", packageName);
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    UninstallPageBean leftovers = findLeftovers(app, packageName);
                    if (leftovers != null) {
                        Bus.post("unInstall", leftovers);
                        startTip(app, UnInstallActivity.class);
                    }
                }
            });
        }
    }

    private static void rememberName(Context context, String packageName) {
        // If the package is already gone when the broadcast arrives, the lookup throws and is
        // ignored. No label is stored, and findLeftovers later falls back to the package name.
        try {
            PackageManager pm = context.getPackageManager();
            String name = pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString();
            context.getSharedPreferences(NAMES_PREFS, Context.MODE_PRIVATE).edit().putString(packageName, name).apply();
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    /**
     * Depth-first search from dir for the first .apk archive whose package name matches. Folders
     * whose names start with a dot are skipped. Returns null when nothing matches, when dir cannot
     * be listed, or when depth is past MAX_DEPTH.
     */
    private static PackageInfo findInstallPackage(Context context, File dir, String packageName, int depth) {
        File[] files = dir.listFiles();
        if (files == null || depth > MAX_DEPTH) {
            return null;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (!file.getName().startsWith(".")) {
                    PackageInfo found = findInstallPackage(context, file, packageName, depth + 1);
                    if (found != null) {
                        return found;
                    }
                }
            } else if (file.getName().toLowerCase(Locale.US).endsWith(".apk")) {
                String path = file.getAbsolutePath();
                // An archive the package manager cannot parse gives null and is passed over, so
                // one broken .apk does not stop the search.
                PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
                if (info != null && packageName.equals(info.packageName)) {
                    // Filled in when the archive yields no applicationInfo, so the path assignment
                    // below has an object to write into.
                    if (info.applicationInfo == null) {
                        info.applicationInfo = new ApplicationInfo();
                        info.applicationInfo.packageName = packageName;
                    }
                    // an archive's info names no file; the tip reads and deletes sourceDir
                    info.applicationInfo.sourceDir = path;
                    info.applicationInfo.publicSourceDir = path;
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Collects every file under Android/data/<package> and Android/obb/<package> with their total
     * byte size. Returns null when neither folder exists or both hold no files. Otherwise it uses
     * up the stored label.
     */
    private static UninstallPageBean findLeftovers(Context context, String packageName) {
        File root = Environment.getExternalStorageDirectory();
        List<String> paths = new ArrayList<>();
        long size = 0;
        for (String folder : new String[]{"Android/data/", "Android/obb/"}) {
            File left = new File(root, folder + packageName);
            if (left.exists()) {
                size += sizeOf(left, paths);
            }
        }
        if (paths.isEmpty()) {
            return null;
        }
        SharedPreferences names = context.getSharedPreferences(NAMES_PREFS, Context.MODE_PRIVATE);
        UninstallPageBean bean = new UninstallPageBean();
        // Uses the stored label when there is one, and otherwise the package name, e.g. when no
        // install broadcast ever stored a label for it.
        bean.setAppName(names.getString(packageName, packageName));
        bean.setFilePaths(paths);
        bean.setFileSize(size);
        // The entry is removed only once leftovers are found. When none are found, the entry stays
        // in the file.
        names.edit().remove(packageName).apply();
        return bean;
    }

    /** Adds up the files under file and lists them: the tip measures and deletes each path by its length. */
    private static long sizeOf(File file, List<String> paths) {
        // A null listing marks a plain file or an unreadable folder, which is recorded with its
        // length. A folder returns the sum of its children. For example, x/a of 10 bytes plus
        // x/cache/b of 5 bytes gives two paths and 15, and an empty folder adds no path and 0.
        File[] files = file.listFiles();
        if (files == null) {
            paths.add(file.getAbsolutePath());
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += sizeOf(f, paths);
        }
        return size;
    }

    private static void startTip(Context context, Class<?> tip) {
        Intent intent = new Intent(context, tip);
        // Required because the application context is not an Activity, and startActivity from a
        // non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
