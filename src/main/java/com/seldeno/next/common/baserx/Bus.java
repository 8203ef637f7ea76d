package com.seldeno.next.common.baserx;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.Log;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * App-wide event bus keyed by topic names. Handlers run on the main thread unless a scheduler is
 * given.
 * <p>
 * Sticky topics: the results that a screen posts (or re-posts) and then opens the screen that shows
 * them, or that a preloader posts before that screen exists, keep their last value. A subscriber that
 * comes later gets it once on subscribing; the same owner subscribing again (even after clear())
 * doesn't get the same value twice.
 * One-shot topics: the navigation requests posted around opening the home screen (which may not
 * exist yet). One that nobody was subscribed to waits for the first subscriber, who takes it.
 * Other topics are plain events: only current subscribers get them.
 * <p>
 * Each subscription belongs to an owner: the screen (activity, fragment, service...) whose code
 * created the handler. clear() drops the subscriptions of the calling screen only: when several
 * screens of that class are alive, only those on their way out (finishing, destroyed, removed or
 * detached), or all of them when none is. clearAll() drops every subscription and sticky value.
 */
public class Bus {

    private static final Set<String> STICKY = new HashSet<>(Arrays.asList(
            // junk scan results, re-posted before CleanDetailActivity opens
            "apkFilelist", "systemlist", "cacheandadFilelist", "appCachelist", "RunningThirdAppList", "total",
            // WeChat scan results, read by WxCleanDetailFragment (opened after the scan)
            "garbageTemp", "headImagesTemp", "friendTemp", "wxSmallAppTemp", "chatFaceTemp", "wxSmallVideoTemp",
            "chatTalkTemp", "downloadFileTemp", "wxPicChatTemp", "wxCamera_or_saveTemp", "wx_total",
            "SCAN_OTHERS_FINISH", "SCAN_PIC_FINISH",
            // news and ads preloaded before FinishActivity opens
            "preloadNews", "preloadNewsAd", "preloadBackupNewsAd", "preloadHeadAd", "preloadBackupHeadAd",
            "preloadHeadExpressAdd",
            // news preloaded for the safe-recommend page
            "Constants.FROM_SAFE_RECOMMEND",
            // posted by whoever opens the install / uninstall tips
            "packageInfo", "unInstall"));

    private static final Set<String> ONE_SHOT = new HashSet<>(Arrays.asList(
            // FinishActivity, the tips and the floating menu post these and open (or bring back) MainActivity
            "switch_to_clean", "switch_to_wx_clean", "switch_to_accelerate", "let_to_accelerate",
            "function_switch", "rx_home_view_page_current_page_tag",
            // MainActivity's launch command, posted before its pages exist
            "clean_to_finish", "wechat_to_finish", "accelerate_to_finish"));

    private static final Map<String, List<Subscription>> subscriptions = new HashMap<>();
    private static final Map<String, Sticky> stickyValues = new HashMap<>();
    // per owner and sticky topic: the last value it got, kept across clear() so a screen whose view
    // is made again doesn't get the same value twice
    private static final Map<Object, Map<String, Long>> seenByOwner = new WeakHashMap<>();
    private static long sequence;

    private Bus() {
    }

    public static <T> void subscribe(String topic, Consumer<T> consumer) {
        subscribe(topic, consumer, AndroidSchedulers.mainThread());
    }

    public static <T> void subscribe(String topic, Consumer<T> consumer, Scheduler scheduler) {
        subscribeFor(ownerOf(consumer), topic, consumer, scheduler);
    }

    public static void post(String topic, Object value) {
        List<Subscription> targets;
        synchronized (Bus.class) {
            Sticky sticky = null;
            if (STICKY.contains(topic)) {
                sticky = new Sticky(value, ++sequence);
                stickyValues.put(topic, sticky);
            }
            List<Subscription> list = subscriptions.get(topic);
            targets = list == null ? new ArrayList<Subscription>() : new ArrayList<>(list);
            if (ONE_SHOT.contains(topic)) {
                if (targets.isEmpty()) {
                    stickyValues.put(topic, new Sticky(value, ++sequence));
                } else {
                    stickyValues.remove(topic);
                }
            }
            for (Subscription s : targets) {
                if (sticky != null) seen(s.owner).put(topic, sticky.sequence);
            }
        }
        for (Subscription s : targets) {
            s.deliver(value);
        }
    }

    /**
     * Drops the subscriptions of the screen that calls it (see the class comment).
     */
    public static void clear() {
        String caller = callerClass();
        synchronized (Bus.class) {
            List<Subscription> mine = new ArrayList<>();
            for (List<Subscription> list : subscriptions.values()) {
                for (Subscription s : list) {
                    if (s.ownedBy(caller)) mine.add(s);
                }
            }
            List<Subscription> leaving = new ArrayList<>();
            Set<Object> owners = new HashSet<>();
            for (Subscription s : mine) {
                owners.add(s.owner);
                if (isLeaving(s.owner)) leaving.add(s);
            }
            remove(owners.size() > 1 && !leaving.isEmpty() ? leaving : mine);
        }
    }

    public static synchronized void clearAll() {
        for (List<Subscription> list : subscriptions.values()) {
            for (Subscription s : list) s.dispose();
        }
        subscriptions.clear();
        stickyValues.clear();
        seenByOwner.clear();
    }

    // RxManager's subscriptions belong to the RxManager and are cleared by it.
    static <T> void subscribeFor(Object owner, String topic, Consumer<T> consumer, Scheduler scheduler) {
        Subscription subscription = new Subscription(owner, topic, consumer, scheduler);
        Sticky sticky;
        synchronized (Bus.class) {
            List<Subscription> list = subscriptions.get(topic);
            if (list == null) {
                list = new ArrayList<>();
                subscriptions.put(topic, list);
            }
            // the same handler of the same owner subscribing again replaces the old one
            for (Iterator<Subscription> it = list.iterator(); it.hasNext(); ) {
                Subscription old = it.next();
                if (old.owner == owner && old.consumer.getClass() == consumer.getClass()) {
                    old.retire();
                    it.remove();
                }
            }
            list.add(subscription);
            sticky = stickyValues.get(topic);
            if (sticky != null && ONE_SHOT.contains(topic)) {
                stickyValues.remove(topic);
            } else if (sticky != null && (!seen(owner).containsKey(topic) || sticky.sequence > seen(owner).get(topic))) {
                seen(owner).put(topic, sticky.sequence);
            } else {
                sticky = null;
            }
        }
        if (sticky != null) {
            subscription.deliver(sticky.value);
        }
    }

    static synchronized void clear(Object owner) {
        List<Subscription> mine = new ArrayList<>();
        for (List<Subscription> list : subscriptions.values()) {
            for (Subscription s : list) {
                if (s.owner == owner) mine.add(s);
            }
        }
        remove(mine);
    }

    private static Map<String, Long> seen(Object owner) {
        Map<String, Long> seen = seenByOwner.get(owner);
        if (seen == null) {
            seen = new HashMap<>();
            seenByOwner.put(owner, seen);
        }
        return seen;
    }

    private static void remove(List<Subscription> dropped) {
        for (Subscription s : dropped) {
            s.dispose();
            List<Subscription> list = subscriptions.get(s.topic);
            if (list != null) {
                list.remove(s);
                if (list.isEmpty()) subscriptions.remove(s.topic);
            }
        }
    }

    /**
     * The object whose code created the handler: the outermost instance of an anonymous or inner
     * class, or the handler itself.
     */
    private static Object ownerOf(Object handler) {
        Object owner = handler;
        while (true) {
            Object outer = null;
            for (Class<?> c = owner.getClass(); c != null && outer == null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.isSynthetic() && f.getName().startsWith("this$")) {
                        try {
                            f.setAccessible(true);
                            outer = f.get(owner);
                        } catch (IllegalAccessException ignored) {
                        }
                        break;
                    }
                }
            }
            if (outer == null) return owner;
            owner = outer;
        }
    }

    private static String callerClass() {
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (!e.getClassName().equals(Bus.class.getName())) {
                // the class of an anonymous handler or runnable stands for its enclosing class
                String name = e.getClassName();
                int inner = name.lastIndexOf('$');
                while (inner > 0 && Character.isDigit(name.charAt(inner + 1))) {
                    name = name.substring(0, inner);
                    inner = name.lastIndexOf('$');
                }
                return name;
            }
        }
        return "";
    }

    private static boolean isLeaving(Object owner) {
        if (owner instanceof Activity) {
            Activity a = (Activity) owner;
            return a.isFinishing() || (Build.VERSION.SDK_INT >= 17 && a.isDestroyed());
        }
        if (owner instanceof Fragment) {
            Fragment f = (Fragment) owner;
            return f.isRemoving() || f.isDetached() || !f.isAdded() || isLeaving(f.getActivity());
        }
        return false;
    }

    private static final class Sticky {
        final Object value;
        final long sequence;

        Sticky(Object value, long sequence) {
            this.value = value;
            this.sequence = sequence;
        }
    }

    private static final class Subscription {
        final Object owner;
        final String topic;
        final Consumer consumer;
        final Scheduler.Worker worker;
        volatile boolean disposed;

        Subscription(Object owner, String topic, Consumer consumer, Scheduler scheduler) {
            this.owner = owner;
            this.topic = topic;
            this.consumer = consumer;
            this.worker = scheduler.createWorker();
        }

        boolean ownedBy(String className) {
            for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
                String name = c.getName();
                if (name.equals(className) || name.startsWith(className + "$")) return true;
            }
            return false;
        }

        @SuppressWarnings("unchecked")
        void deliver(final Object value) {
            worker.schedule(new Runnable() {
                @Override
                public void run() {
                    if (disposed) return;
                    try {
                        consumer.accept(value);
                    } catch (Throwable e) {
                        Log.e("Bus", "handler of \"" + topic + "\" failed", e);
                    }
                }
            });
        }

        void dispose() {
            disposed = true;
            worker.dispose();
        }

        /**
         * Replaced by a new subscription: what was already posted to it is still delivered.
         */
        void retire() {
            worker.schedule(new Runnable() {
                @Override
                public void run() {
                    worker.dispose();
                }
            });
        }
    }
}
