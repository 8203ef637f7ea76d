package com.syrolia.assist.util;

import android.os.Looper;

/**
 * Installs a process-wide handler for uncaught exceptions that hands each one to the app's
 * ExceptionHandler. Unlike CrashHandler2 it neither shows a toast nor kills the process, so the
 * handler may post its work (the crash log) to the main looper: a throw that ended the main
 * thread's loop is handed on there, and the thread then loops on, handing on each later throw.
 */
public class CrashHandler {

    public interface ExceptionHandler {
        void handlerException(Thread t, Throwable e);
    }

    public static void install(final ExceptionHandler exceptionHandler) {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                exceptionHandler.handlerException(t, e);
                while (Looper.myLooper() == Looper.getMainLooper()) {
                    try {
                        Looper.loop();
                    } catch (Throwable next) {
                        exceptionHandler.handlerException(t, next);
                    }
                }
            }
        });
    }
}
