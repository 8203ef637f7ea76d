/*
 * scanAll lets one scan run at a time and runs scan on a pool thread. scan parses the rules
 * through loadRules, resolves each path rule to existing folders with match, and sizes them with
 * sizeOf. Each kept folder goes either into the app-cache list or, through add, into a group keyed
 * by type, package and name. Rules for a file ending wait for one walk over the storage, which
 * fills the same groups and the APK list. clean takes rows built from these entries, works out
 * which paths or processes are ticked, and deletes or stops them on a pool thread.
 */
package com.syrolia.assist.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syrolia.assist.bean.AppInfo;
import com.syrolia.assist.clear.bean.CleanScanGarbageInfo;
import com.syrolia.assist.clear.bean.GarbageType;
import com.syrolia.assist.clear.bean.OneLevelGarbageInfo;
import com.syrolia.assist.clear.bean.SecondLevelGarbageInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Junk scanner. Walks the external storage by the rules of the clean-rules file and posts what it
 * finds on the Bus: the path being scanned ("scanFile"), progress ("GarbageTotalCount",
 * "CurrentGarbageCount"), running sizes ("increaseSize", "cacheSizeIncrease", "adlistSize",
 * "remainSize") and at the end the five lists ("apkFilelist", "systemlist", "cacheandadFilelist",
 * "appCachelist", "RunningThirdAppList").
 * <p>
 * Rules file (RULES_FILE, UTF-8): the copy in the files directory that
 * MobileCommonCleanModel.getCleanFilePathDb downloads, else the one shipped in assets. One rule a
 * line, "kind TAB path TAB package TAB name"; '#' starts a comment. path is relative to the
 * storage root, a "*" segment matches any folder, and package "*" stands for the folder the first
 * "*" matched; a path "*.ext" matches files of that ending anywhere. Kinds: appcache (an installed
 * app's cache folder), cache (an app's cache, counted as leftover when the app is gone), remain
 * (left by an app only when it is not installed), ad (ad files), other (other junk), apk
 * (installation packages).
 */
public class GarbageScanner {

    /**
     * The same name is looked up in the files directory first and in the assets second, so a
     * downloaded copy replaces the shipped one under one name.
     */
    public static final String RULES_FILE = "clean_rules.txt";
    /**
     * True from scanAll until the lists are posted.
     */
    public static boolean scanning = false;

    /**
     * walk lists the root at depth 0 and returns for any folder deeper than 8, so files are
     * checked in folders from depth 0 to 8 and nothing below.
     */
    private static final int MAX_DEPTH = 8;

    /**
     * One parsed rule line; loadRules trims every column and sets pkg and name to an empty string
     * when their column is missing, so none of the four is null after parsing.
     */
    static class Rule {
        String kind;
        String path;
        String pkg;
        String name;
    }

    /**
     * Returns at once while the flag is set, so a second call during a scan starts nothing; the
     * task is given only the application context.
     */
    public static void scanAll(final Context context) {
        if (scanning) {
            return;
        }
        // Set on the calling thread before the task is queued, so a call arriving before the task
        // starts is also turned away.
        scanning = true;
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                try {
                    scan(context.getApplicationContext());
                } finally {
                    // Cleared in finally so an exception inside scan does not leave the flag set
                    // and block every later scanAll.
                    scanning = false;
                }
            }
        });
    }

    /**
     * Reads the downloaded rules, or the shipped ones when there is no download yet.
     */
    static List<Rule> loadRules(Context context) {
        List<Rule> rules = new ArrayList<>();
        InputStream in = null;
        try {
            // An existing downloaded copy wins even if it holds no rules; the asset is read only
            // when the file is absent.
            File updated = new File(context.getFilesDir(), RULES_FILE);
            in = updated.exists() ? new FileInputStream(updated) : context.getAssets().open(RULES_FILE);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped; the comment test runs on the untrimmed line, so only a
                // '#' in the very first character makes a comment.
                if (line.trim().length() == 0 || line.startsWith("#")) {
                    continue;
                }
                // Limit -1 keeps trailing empty columns, so "cache TAB a/b TAB TAB" still yields
                // four columns with empty package and name; a line without any tab has one column
                // and is dropped below.
                String[] cols = line.split("\t", -1);
                if (cols.length < 2) {
                    continue;
                }
                Rule rule = new Rule();
                rule.kind = cols[0].trim();
                rule.path = cols[1].trim();
                rule.pkg = cols.length > 2 ? cols[2].trim() : "";
                rule.name = cols.length > 3 ? cols[3].trim() : "";
                rules.add(rule);
            }
        } catch (Exception e) {
            // On an open or read failure the rules parsed so far are returned, an empty list if
            // there are none, never null.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return rules;
    }

    private static void scan(Context context) {
        File root = Environment.getExternalStorageDirectory();
        PackageManager pm = context.getPackageManager();
        List<Rule> rules = loadRules(context);

        List<OneLevelGarbageInfo> apkList = new ArrayList<>();
        List<OneLevelGarbageInfo> systemList = new ArrayList<>();
        List<OneLevelGarbageInfo> cacheAndAdList = new ArrayList<>();
        List<SecondLevelGarbageInfo> appCacheList = new ArrayList<>();
        List<OneLevelGarbageInfo> runningList = new ArrayList<>();
        // One group per kind, package and name, in the order first found.
        Map<String, OneLevelGarbageInfo> groups = new LinkedHashMap<>();
        List<Rule> suffixRules = new ArrayList<>();
        // One-element arrays hold the running ad and leftover totals; both are posted as totals,
        // while cacheSizeIncrease and increaseSize carry only each folder's own size.
        long[] adSize = {0};
        long[] remainSize = {0};

        // The total counts one step per rule plus one for the file-ending walk; each rule posts
        // one step below and one more is posted before the walk, so the count ends equal to the
        // total.
        Bus.post("GarbageTotalCount", (long) (rules.size() + 1));
        for (Rule rule : rules) {
            Bus.post("CurrentGarbageCount", 1L);
            // A path starting with "*." is a file ending such as "*.log"; it is set aside for walk
            // and gets no scanFile post here.
            if (rule.path.startsWith("*.")) {
                suffixRules.add(rule);
                continue;
            }
            Bus.post("scanFile", root.getAbsolutePath() + "/" + rule.path);
            List<String[]> matches = new ArrayList<>();
            // Each match holds the folder's absolute path and the name the first "*" matched, or
            // null when the path has no "*".
            match(root, rule.path.split("/"), 0, null, matches);
            for (String[] match : matches) {
                File dir = new File(match[0]);
                String pkg = "*".equals(rule.pkg) ? match[1] : rule.pkg;
                boolean installed = isInstalled(pm, pkg);
                long size = sizeOf(dir);
                // Empty or unreadable folders (size 0) are dropped before the kind is looked at,
                // so they post nothing.
                if (size <= 0) {
                    continue;
                }
                if ("appcache".equals(rule.kind)) {
                    // App caches count only for installed apps and never for this app's own
                    // package.
                    if (!installed || context.getPackageName().equals(pkg)) {
                        continue;
                    }
                    SecondLevelGarbageInfo info = child(dir, appName(pm, pkg, rule.name), size);
                    info.setGarbageType(GarbageType.TYPE_CACHE);
                    appCacheList.add(info);
                    Bus.post("cacheSizeIncrease", size);
                } else if ("cache".equals(rule.kind) || "remain".equals(rule.kind)) {
                    // A remain rule needs a package that is given and not installed; a cache rule
                    // goes on either way and only its type depends on the install state.
                    if ("remain".equals(rule.kind) && (installed || TextUtils.isEmpty(pkg))) {
                        continue;
                    }
                    // A cache folder of an app that is gone is reported as leftover data, not as
                    // cache.
                    GarbageType type = installed ? GarbageType.TYPE_CACHE : GarbageType.TYPE_REMAIN_DATA;
                    // Installed apps show their label, falling back to the rule name and then the
                    // package; apps that are gone show the rule name or else the package.
                    String name = installed ? appName(pm, pkg, rule.name) : (TextUtils.isEmpty(rule.name) ? pkg : rule.name);
                    // The row inside the group is named after the rule name, or after the folder
                    // when the rule has none.
                    add(groups, type, pkg, name, child(dir, TextUtils.isEmpty(rule.name) ? dir.getName() : rule.name, size));
                    if (type == GarbageType.TYPE_CACHE) {
                        Bus.post("cacheSizeIncrease", size);
                    } else {
                        // Leftovers add to a running total that is posted whole each time: folders
                        // of 100 and 50 bytes post 100 and then 150.
                        remainSize[0] += size;
                        Bus.post("remainSize", remainSize[0]);
                    }
                } else if ("ad".equals(rule.kind)) {
                    // Ad and other groups use the resolved package for grouping but never check
                    // whether it is installed.
                    add(groups, GarbageType.TYPE_AD, pkg, rule.name, child(dir, dir.getName(), size));
                    adSize[0] += size;
                    Bus.post("adlistSize", adSize[0]);
                } else if ("other".equals(rule.kind)) {
                    add(groups, GarbageType.TYPE_OTHER, pkg, rule.name, child(dir, dir.getName(), size));
                } else {
                    // Any other kind, including apk on a plain path, is ignored here and posts no
                    // size.
                    continue;
                }
                // Posted for every folder kept above, app caches included; it carries this
                // folder's size only.
                Bus.post("increaseSize", size);
            }
        }

        // The file-ending rules share one walk of the whole storage.
        Bus.post("CurrentGarbageCount", 1L);
        // The storage is walked only when at least one file-ending rule exists; otherwise the step
        // is counted without any work.
        if (!suffixRules.isEmpty()) {
            walk(root, 0, suffixRules, groups, apkList, pm);
        }
        // Groups come out in first-found order; TYPE_OTHER groups form the system list and every
        // other grouped type (cache, leftover, ad) the cache-and-ad list, while app caches and
        // APKs stay in their own lists.
        for (OneLevelGarbageInfo group : groups.values()) {
            if (group.getGarbageType() == GarbageType.TYPE_OTHER) {
                systemList.add(group);
            } else {
                cacheAndAdList.add(group);
            }
        }

        for (AppInfo app : ProcessMemoryUtil.getRunningThirdAppList()) {
            OneLevelGarbageInfo info = new OneLevelGarbageInfo();
            info.setGarbageType(GarbageType.TYPE_MEMORY);
            info.setAppGarbageName(app.getAppName());
            info.setAppPackageName(app.getPackageName());
            // The memory figure is scaled by 1024 * 1024 before the cast, so a figure of 12
            // becomes 12582912.
            info.setTotalSize((long) (app.getAppMemoryUsed() * 1024 * 1024));
            info.setAllChecked(true);
            runningList.add(info);
            // Running apps add to increaseSize too, so that running total covers memory as well as
            // files.
            Bus.post("increaseSize", info.getTotalSize());
        }

        // Cleared before the lists are posted, so a listener reacting to them sees no scan running
        // and can start another; scanAll clears it again in finally.
        scanning = false;
        Bus.post("apkFilelist", apkList);
        Bus.post("systemlist", systemList);
        Bus.post("cacheandadFilelist", cacheAndAdList);
        Bus.post("appCachelist", appCacheList);
        Bus.post("RunningThirdAppList", runningList);
    }

    /**
     * Adds to out every existing folder that the path segments from index i on lead to; the
     * second value is the folder the first "*" matched.
     */
    static void match(File dir, String[] segments, int i, String star, List<String[]> out) {
        // With all segments used, the path counts only if it ends on an existing folder, so a
        // missing literal segment is dropped here rather than while descending.
        if (i == segments.length) {
            if (dir.isDirectory()) {
                out.add(new String[]{dir.getAbsolutePath(), star});
            }
            return;
        }
        if ("*".equals(segments[i])) {
            File[] children = dir.listFiles();
            // listFiles returns null for an unreadable folder or a non-folder, which ends this
            // branch with no matches.
            if (children == null) {
                return;
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    match(child, segments, i + 1, star == null ? child.getName() : star, out);
                }
            }
        } else if (segments[i].length() > 0) {
            match(new File(dir, segments[i]), segments, i + 1, star, out);
        } else {
            // An empty segment, as from a leading or doubled slash, stays in the same folder.
            match(dir, segments, i + 1, star, out);
        }
    }

    /**
     * Recursive walk that checks every file against the file-ending rules; depth is 0 at the
     * storage root.
     */
    private static void walk(File dir, int depth, List<Rule> suffixRules, Map<String, OneLevelGarbageInfo> groups,
                             List<OneLevelGarbageInfo> apkList, PackageManager pm) {
        File[] files = dir.listFiles();
        // Unreadable folders and folders past MAX_DEPTH are skipped.
        if (files == null || depth > MAX_DEPTH) {
            return;
        }
        Bus.post("scanFile", dir.getAbsolutePath());
        for (File file : files) {
            // App folders under Android/data are covered by the path rules.
            if (depth == 1 && "data".equals(file.getName()) && "Android".equals(dir.getName())) {
                continue;
            }
            if (file.isDirectory()) {
                walk(file, depth + 1, suffixRules, groups, apkList, pm);
                continue;
            }
            // Endings compare case-insensitively with the leading "*" cut off: "*.apk" tests
            // ".apk", so Setup.APK matches. Zero-length files never match, and through the break
            // the first matching rule wins, so each file is counted once.
            for (Rule rule : suffixRules) {
                if (!file.getName().toLowerCase().endsWith(rule.path.substring(1).toLowerCase()) || file.length() <= 0) {
                    continue;
                }
                // Each APK file becomes its own entry; ad and other files are grouped by the
                // rule's package and name as written.
                if ("apk".equals(rule.kind)) {
                    apkList.add(apk(file, pm));
                } else if ("ad".equals(rule.kind)) {
                    add(groups, GarbageType.TYPE_AD, rule.pkg, rule.name, child(file, file.getName(), file.length()));
                } else {
                    add(groups, GarbageType.TYPE_OTHER, rule.pkg, rule.name, child(file, file.getName(), file.length()));
                }
                Bus.post("increaseSize", file.length());
                break;
            }
        }
    }

    /**
     * Builds an APK entry whose label starts as the file name and is replaced from the archive's
     * manifest when the package manager can parse it.
     */
    private static OneLevelGarbageInfo apk(File file, PackageManager pm) {
        OneLevelGarbageInfo info = new OneLevelGarbageInfo();
        info.setGarbageType(GarbageType.TYPE_APK);
        info.setGarbageCatalog(file.getAbsolutePath());
        info.setTotalSize(file.length());
        info.setAppGarbageName(file.getName());
        info.setAllChecked(true);
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
            if (archive != null) {
                ApplicationInfo app = archive.applicationInfo;
                // getPackageArchiveInfo leaves these paths unset for an archive, and loadLabel
                // needs them to read the label from the APK's resources.
                app.sourceDir = file.getAbsolutePath();
                app.publicSourceDir = file.getAbsolutePath();
                info.setAppGarbageName(app.loadLabel(pm).toString());
                info.setAppPackageName(archive.packageName);
                info.setVersionName(archive.versionName);
                info.setVersionCode(archive.versionCode);
            }
        } catch (Exception ignored) {
        }
        // When the archive cannot be parsed there is no package name, so the file counts as not
        // installed; the description holds the type's toString text.
        info.setDescp(isInstalled(pm, info.getAppPackageName()) ? GarbageType.TYPE_APK_INSTALLED.toString()
                : GarbageType.TYPE_APK_UNINSTALLED.toString());
        return info;
    }

    /**
     * Every child starts checked; a single file gets a file count of 0 because countFiles counts
     * only files inside folders.
     */
    private static SecondLevelGarbageInfo child(File file, String name, long size) {
        SecondLevelGarbageInfo info = new SecondLevelGarbageInfo();
        info.setGarbageName(name);
        info.setFilecatalog(file.getAbsolutePath());
        info.setGarbageSize(size);
        info.setFilesCount(countFiles(file));
        info.setChecked(true);
        return info;
    }

    /**
     * Groups are keyed by type, package and name as text, so two folders of 300 and 200 bytes from
     * rules with the same kind, package com.a and name A land in one group, adding 300 and then
     * 200 to its total. The group's path is the first child's path, and a "-" package is stored as
     * none.
     */
    private static void add(Map<String, OneLevelGarbageInfo> groups, GarbageType type, String pkg, String name,
                            SecondLevelGarbageInfo child) {
        String key = type + "/" + pkg + "/" + name;
        OneLevelGarbageInfo group = groups.get(key);
        if (group == null) {
            group = new OneLevelGarbageInfo();
            group.setGarbageType(type);
            group.setAppGarbageName(name);
            group.setAppPackageName("-".equals(pkg) ? null : pkg);
            group.setGarbageCatalog(child.getFilecatalog());
            group.setAllChecked(true);
            groups.put(key, group);
        }
        child.setAppGarbageName(name);
        child.setGarbageType(type);
        group.addSecondGarbage(child);
        group.setTotalSize(group.getTotalSize() + child.getGarbageSize());
    }

    /**
     * Empty, null and "-" mean no package; an unknown package makes getPackageInfo throw
     * NameNotFoundException, which is caught and read as not installed.
     */
    private static boolean isInstalled(PackageManager pm, String pkg) {
        if (TextUtils.isEmpty(pkg) || "-".equals(pkg)) {
            return false;
        }
        try {
            return pm.getPackageInfo(pkg, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses the installed app's label; if the lookup fails, it uses the given fallback, or the
     * package when the fallback is empty.
     */
    private static String appName(PackageManager pm, String pkg, String fallback) {
        try {
            return pm.getApplicationInfo(pkg, 0).loadLabel(pm).toString();
        } catch (Exception e) {
            return TextUtils.isEmpty(fallback) ? pkg : fallback;
        }
    }

    /**
     * Sum of the lengths of all files below, recursively; folders add nothing themselves, and a
     * missing or unreadable folder gives 0.
     */
    static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += sizeOf(f);
            }
        }
        return size;
    }

    /**
     * Counts plain files at any depth below a folder: a folder holding a.txt and sub/b.txt gives
     * 2, and a plain file passed in gives 0.
     */
    private static int countFiles(File file) {
        if (file.isFile()) {
            return 0;
        }
        int count = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                count += f.isFile() ? 1 : countFiles(f);
            }
        }
        return count;
    }

    /**
     * Deletes what is ticked in the given rows: a header stands for its groups, a fully checked
     * group for all of it (an APK file, a running app that is stopped, or every folder), a partly
     * checked group for its checked folders, and a checked child for its folder. Rows that appear
     * more than once (headers with expanded children) are handled once. The work runs on a pool
     * thread.
     */
    public static void clean(List<? extends MultiItemEntity> items) {
        // Identity keys: two distinct rows that are equal still count as two, while the same
        // object met twice counts once.
        final Map<Object, Boolean> seen = new IdentityHashMap<>();
        final List<OneLevelGarbageInfo> groups = new ArrayList<>();
        final List<SecondLevelGarbageInfo> children = new ArrayList<>();
        if (items != null) {
            // Works on a copy taken at call time, and all rows are sorted here on the calling
            // thread, so ticking rows afterwards does not change what is deleted.
            for (MultiItemEntity item : new ArrayList<>(items)) {
                if (item instanceof CleanScanGarbageInfo) {
                    List<OneLevelGarbageInfo> subs = ((CleanScanGarbageInfo) item).getSubItems();
                    if (subs != null) {
                        for (OneLevelGarbageInfo group : subs) {
                            collect(group, seen, groups, children);
                        }
                    }
                } else if (item instanceof OneLevelGarbageInfo) {
                    collect((OneLevelGarbageInfo) item, seen, groups, children);
                } else if (item instanceof SecondLevelGarbageInfo && ((SecondLevelGarbageInfo) item).isChecked()
                        && seen.put(item, true) == null) {
                    children.add((SecondLevelGarbageInfo) item);
                }
            }
        }
        // Only the deletion runs on the pool thread; the lists it reads are complete before it is
        // queued.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                for (OneLevelGarbageInfo group : groups) {
                    // collect puts only memory and APK groups here: a memory group stops its app's
                    // process by package, and an APK group deletes its file path.
                    if (group.getGarbageType() == GarbageType.TYPE_MEMORY) {
                        ProcessMemoryUtil.killProcess(AppUtil.getContext(), group.getAppPackageName());
                    } else if (!TextUtils.isEmpty(group.getGarbageCatalog())) {
                        delete(new File(group.getGarbageCatalog()));
                    }
                }
                for (SecondLevelGarbageInfo child : children) {
                    if (!TextUtils.isEmpty(child.getFilecatalog())) {
                        delete(new File(child.getFilecatalog()));
                    }
                }
            }
        });
    }

    /**
     * Resolves one group into a whole entry or single children, marking each object in seen so
     * nothing is queued twice.
     */
    private static void collect(OneLevelGarbageInfo group, Map<Object, Boolean> seen, List<OneLevelGarbageInfo> groups,
                                List<SecondLevelGarbageInfo> children) {
        if (seen.put(group, true) != null) {
            return;
        }
        // Only fully checked memory and APK groups are taken whole; a fully checked folder group
        // is taken as all its children rather than its own path, which is only the first child's
        // folder.
        boolean whole = group.isAllChecked() && (group.getGarbageType() == GarbageType.TYPE_MEMORY
                || group.getGarbageType() == GarbageType.TYPE_APK);
        if (whole) {
            groups.add(group);
            return;
        }
        if (group.getSubGarbages() != null) {
            for (SecondLevelGarbageInfo child : group.getSubGarbages()) {
                // A fully checked group takes every child, otherwise only the checked ones; seen
                // keeps a child that was also listed on its own from being queued twice.
                if ((group.isAllChecked() || child.isChecked()) && seen.put(child, true) == null) {
                    children.add(child);
                }
            }
        }
    }

    /**
     * Depth-first: contents go before the folder because File.delete fails on a non-empty folder;
     * every result is ignored, so entries that cannot be deleted stay without notice.
     */
    static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        file.delete();
    }
}
