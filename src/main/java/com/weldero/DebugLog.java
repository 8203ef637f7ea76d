/*
 * Every public logging call goes through log, which checks the master switch and the console and
 * file level filters, resolves a tag, formats each argument, optionally adds a thread-and-stack
 * header and a box border, then sends the text to Log.println and appends it to a dated file. All
 * settings live in one shared Config that each call reads afresh, so a setter takes effect on the
 * next call. The only synchronized step is the file append.
 */
package com.weldero;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Log helper. It works before init: until then the defaults below apply (console on, no file).
 * init(context) returns the Config whose chained setters change them.
 */
public final class DebugLog {

    /**
     * Android priorities 2 to 7 in order; "VDIWEA" is indexed by level minus V, so levels outside
     * V..A have no letter.
     */
    public static final int V = Log.VERBOSE, D = Log.DEBUG, I = Log.INFO, W = Log.WARN, E = Log.ERROR, A = Log.ASSERT;

    private static final Config CONFIG = new Config();
    private static final String LINE = "────────────────────────────────────────────────────────";

    private DebugLog() {
    }

    public static Config init(Context context) {
        // The default directory is fixed by the first init with a context; the external cache dir
        // is preferred, the internal one used when that is unavailable.
        if (context != null && CONFIG.defaultDir == null) {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            CONFIG.defaultDir = new File(base, "log").getAbsolutePath();
        }
        return CONFIG;
    }

    public static void d(Object... contents) {
        log(D, null, contents);
    }

    public static void i(Object... contents) {
        log(I, null, contents);
    }

    public static void iTag(String tag, Object... contents) {
        log(I, tag, contents);
    }

    public static void eTag(String tag, Object... contents) {
        log(E, tag, contents);
    }

    /**
     * Writes to the log file whatever the file switch says (and to the console when that is on).
     */
    public static void file(String tag, Object content) {
        // Still obeys the master switch; the console copy appears only when the console filter
        // admits D.
        if (!CONFIG.logSwitch) return;
        String tagText = tagOf(tag);
        String body = format(content);
        if (CONFIG.consoleSwitch && D >= CONFIG.consoleFilter) Log.d(tagText, body);
        writeFile(D, tagText, body);
    }

    /**
     * Formatters are picked by the class named in their type argument, e.g. Formatter&lt;ArrayList&gt;.
     */
    public abstract static class Formatter<T> {
        public abstract String format(T t);
    }

    private static void log(int level, String tag, Object... contents) {
        if (!CONFIG.logSwitch) return;
        // Each destination is filtered on its own: with consoleFilter W and file logging on at V,
        // d() reaches only the file.
        boolean console = CONFIG.consoleSwitch && level >= CONFIG.consoleFilter;
        boolean toFile = CONFIG.log2FileSwitch && level >= CONFIG.fileFilter;
        // Returning here skips the stack walk and formatting when nothing would be written.
        if (!console && !toFile) return;
        String tagText = tagOf(tag);
        StringBuilder body = new StringBuilder();
        if (contents != null) {
            for (int i = 0; i < contents.length; i++) {
                // Several arguments are numbered one per line, e.g. d("a", 1) gives "args[0] = a"
                // then "args[1] = 1"; a single argument gets no prefix.
                if (contents.length > 1) body.append("args[").append(i).append("] = ");
                body.append(format(contents[i]));
                if (i < contents.length - 1) body.append('\n');
            }
        }
        String text = CONFIG.logHeadSwitch ? head() + "\n" + body : body.toString();
        // Each line of the text gets a "│ " margin by replacing every newline.
        if (CONFIG.borderSwitch) text = "┌" + LINE + "\n│ " + text.replace("\n", "\n│ ") + "\n└" + LINE;
        if (console) Log.println(level, tagText, text);
        if (toFile) writeFile(level, tagText, text);
    }

    private static String tagOf(String tag) {
        if (tag != null && tag.trim().length() > 0) return tag;
        if (CONFIG.globalTag != null && CONFIG.globalTag.trim().length() > 0) return CONFIG.globalTag;
        // With no tag and no global tag, the tag is the simple class name of the first frame
        // outside DebugLog.
        StackTraceElement caller = caller(0);
        if (caller == null) return "DebugLog";
        String name = caller.getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        // Strips an inner-class suffix, so com.app.MainActivity$1 becomes MainActivity; a name
        // starting with '$' is kept whole.
        return inner > 0 ? name.substring(0, inner) : name;
    }

    private static String head() {
        StringBuilder head = new StringBuilder(Thread.currentThread().getName());
        // Prints stackDeep frames starting stackOffset frames outside DebugLog; the first follows
        // the thread name after a comma, later ones go on indented lines.
        for (int i = 0; i < CONFIG.stackDeep; i++) {
            StackTraceElement e = caller(CONFIG.stackOffset + i);
            if (e == null) break;
            head.append(i == 0 ? ", " : "\n    ").append(e.getClassName()).append('.').append(e.getMethodName())
                    .append('(').append(e.getFileName()).append(':').append(e.getLineNumber()).append(')');
        }
        return head.toString();
    }

    private static StackTraceElement caller(int offset) {
        // Skips the frames of DebugLog itself; offset 0 is the direct caller, and an offset past
        // the bottom of the stack gives null.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (int i = 0; i < stack.length; i++) {
            if (!stack[i].getClassName().equals(DebugLog.class.getName())) {
                return i + offset < stack.length ? stack[i + offset] : null;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static String format(Object content) {
        if (content == null) return "null";
        // Checked in registration order and the first matching class wins, so a more specific
        // formatter must be added before a general one.
        for (Map.Entry<Class<?>, Formatter> entry : CONFIG.formatters.entrySet()) {
            if (entry.getKey().isInstance(content)) return entry.getValue().format(content);
        }
        return content.toString();
    }

    /**
     * Synchronized so that appends from several threads do not interleave within one file.
     */
    private static synchronized void writeFile(int level, String tag, String text) {
        // An explicit dir wins over the default; before any init with a context both may be null,
        // and the text is then dropped.
        String dir = CONFIG.dir != null && CONFIG.dir.length() > 0 ? CONFIG.dir : CONFIG.defaultDir;
        if (dir == null) return;
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) return;
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        String prefix = CONFIG.filePrefix != null && CONFIG.filePrefix.length() > 0 ? CONFIG.filePrefix : "util";
        File file = new File(folder, prefix + "-" + day + ".txt");
        // Old files are swept only when the day's file is about to be created, at most once a day
        // per prefix.
        if (!file.exists()) deleteOld(folder, prefix, now.getTime());
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            // Each line reads like "14:03:07.123 D/MainActivity text"; a write failure is ignored
            // and the line is lost.
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " "
                    + "VDIWEA".charAt(level - V) + "/" + tag + " " + text + "\n");
        } catch (IOException ignored) {
        } finally {
            if (writer != null) try {
                writer.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void deleteOld(File folder, String prefix, long now) {
        // Zero or negative keeps every file; the default is -1.
        if (CONFIG.saveDays <= 0) return;
        File[] files = folder.listFiles();
        if (files == null) return;
        for (File f : files) {
            // Age is taken from last modification; saveDays 3 removes prefix files untouched for
            // more than 259,200,000 ms, computed in long so large day counts do not overflow int.
            if (f.getName().startsWith(prefix + "-") && now - f.lastModified() > CONFIG.saveDays * 86400000L) {
                f.delete();
            }
        }
    }

    public static final class Config {
        private boolean logSwitch = true;
        private boolean consoleSwitch = true;
        private String globalTag;
        private boolean logHeadSwitch = true;
        private boolean log2FileSwitch = false;
        private String dir;
        private String defaultDir;
        private String filePrefix = "util";
        private boolean borderSwitch = true;
        private boolean singleTagSwitch = true;
        private int consoleFilter = V;
        private int fileFilter = V;
        /**
         * Number of stack frames shown in the header, and how far outside DebugLog the first one
         * is taken.
         */
        private int stackDeep = 1;
        private int stackOffset = 0;
        private int saveDays = -1;
        /**
         * LinkedHashMap keeps registration order, which decides which formatter wins in format.
         */
        private final Map<Class<?>, Formatter> formatters = new LinkedHashMap<>();

        private Config() {
        }

        public Config setLogSwitch(boolean logSwitch) { this.logSwitch = logSwitch; return this; }

        public Config setConsoleSwitch(boolean consoleSwitch) { this.consoleSwitch = consoleSwitch; return this; }

        public Config setGlobalTag(String globalTag) { this.globalTag = globalTag; return this; }

        public Config setLogHeadSwitch(boolean logHeadSwitch) { this.logHeadSwitch = logHeadSwitch; return this; }

        public Config setLog2FileSwitch(boolean log2FileSwitch) { this.log2FileSwitch = log2FileSwitch; return this; }

        public Config setDir(String dir) { this.dir = dir; return this; }

        public Config setFilePrefix(String filePrefix) { this.filePrefix = filePrefix; return this; }

        public Config setBorderSwitch(boolean borderSwitch) { this.borderSwitch = borderSwitch; return this; }

        public Config setSingleTagSwitch(boolean singleTagSwitch) { this.singleTagSwitch = singleTagSwitch; return this; }

        public Config setConsoleFilter(int consoleFilter) { this.consoleFilter = consoleFilter; return this; }

        public Config setFileFilter(int fileFilter) { this.fileFilter = fileFilter; return this; }

        public Config setStackDeep(int stackDeep) { this.stackDeep = stackDeep; return this; }

        public Config setStackOffset(int stackOffset) { this.stackOffset = stackOffset; return this; }

        public Config setSaveDays(int saveDays) { this.saveDays = saveDays; return this; }

        public <T> Config addFormatter(Formatter<T> formatter) {
            // The type argument is read from the formatter's own generic superclass, so it must be
            // a subclass that names a concrete type, such as an anonymous new
            // Formatter<ArrayList>() {}.
            Type type = formatter.getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                // A parameterized argument such as List<String> is keyed by its raw class List.
                if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
                // A type variable or wildcard argument registers nothing, and the formatter is
                // ignored without notice.
                if (arg instanceof Class) formatters.put((Class<?>) arg, formatter);
            }
            return this;
        }

        @Override
        public String toString() {
            // Shows the directory actually used for files and the filters as their level letters.
            return "switch: " + logSwitch + "\nconsole: " + consoleSwitch + "\ntag: " + (globalTag == null ? "null" : globalTag)
                    + "\nhead: " + logHeadSwitch + "\nfile: " + log2FileSwitch
                    + "\ndir: " + (dir != null && dir.length() > 0 ? dir : defaultDir) + "\nfilePrefix: " + filePrefix
                    + "\nborder: " + borderSwitch + "\nsingleTag: " + singleTagSwitch
                    + "\nconsoleFilter: " + "VDIWEA".charAt(consoleFilter - V) + "\nfileFilter: " + "VDIWEA".charAt(fileFilter - V)
                    + "\nstackDeep: " + stackDeep + "\nstackOffset: " + stackOffset + "\nsaveDays: " + saveDays
                    + "\nformatter: " + formatters.keySet();
        }
    }
}
