/*
 * Takes an exclusive lock on a file through its channel, polling until a timeout. The constructor
 * opens the file, lockWithRetry acquires the lock, and unlock releases it and closes both the
 * channel and the stream. Each instance therefore serves one lock cycle.
 */
package com.ak.torch.shell.support;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public final class FileLocker {

    private FileChannel channel;

    private FileLock lock;

    private FileOutputStream stream;

    public FileLocker(String filePath) {
        try {
            // Opening for output creates the file or truncates it. If opening fails, channel stays
            // null and every lockWithRetry call returns false.
            stream = new FileOutputStream(filePath);
            channel = stream.getChannel();
            if (channel == null)
                Logger.logDebug("channel is null");
        } catch (Throwable ignored) {
            Logger.logThrowable(ignored.getMessage(), ignored);
        }
    }

    public synchronized boolean lockWithRetry(long timeout, long timeUnut) {
        if (channel != null) {
            int waited = 0;
            // Sleeps timeUnut ms between tries. For example, timeout 1000 and timeUnut 100 give
            // tries at waited 0, 100 and so on up to 900, ten in all, before returning false.
            while (waited < timeout) {
                try {
                    try {
                        // tryLock returns null while another process holds the lock. An
                        // IOException is treated as not acquired, and polling continues.
                        lock = channel.tryLock();
                    } catch (IOException ignored) {

                    }
                    if (lock != null) {
                        Logger.logDebug("lock suc: " + waited + "/" + timeout);
                        return true;
                    }
                    Thread.sleep(timeUnut, 0);
                    waited += timeUnut;
                } catch (Throwable ignored) {
                    Logger.logThrowable("try lock time wait err", ignored);
                    // Interrupted sleep, or an unchecked exception from tryLock such as an overlap
                    // with a lock already held in this JVM, ends polling with false.
                    break;
                }
            }
            return false;
        }
        Logger.logDebug("try lock time wait file channel null");
        return false;
    }

    public synchronized void unlock() {
        if (lock != null) {
            try {
                lock.release();
            } catch (Throwable ignored) {
                Logger.logThrowable(ignored.getMessage(), ignored);
            }
        }

        if (channel != null) {
            try {
                channel.close();
            } catch (Throwable ignored) {
                Logger.logThrowable(ignored.getMessage(), ignored);
            }
        }

        if (stream != null) {
            try {
                stream.close();
            } catch (Throwable ignored) {
                Logger.logThrowable(ignored.getMessage(), ignored);
            }
        }
    }
}
