/*
 * Defers ad loading until a loader can be created through the core proxy, then forwards every call
 * to that inner loader. Until it exists, extras, keywords and recommendation settings are kept in
 * fields, and loadAds schedules a background task. That task turns the ad spaces into JSON,
 * creates the inner loader once, hands over the kept settings and starts loading. After that,
 * setters and loadAds go straight to the inner loader. Failures reach the listener on the main
 * thread with code 0, and destroy may run at any point, even while the inner loader is being
 * created.
 */
package com.ak.torch.shell.ads;

import android.content.Context;

import com.ak.base.TaskDispatcher;
import com.ak.base.task.ThreadTask;
import com.ak.torch.base.task.TaskScheduler;
import com.ak.torch.shell.adcontrol.AdController;
import com.ak.torch.shell.core.CoreManager;
import com.ak.torch.shell.core.CoreProxy;
import com.ak.torch.shell.support.AdLoadListener;
import com.ak.torch.shell.support.AdSpace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * 请求广告总入口
 *
 * @param <T> 广告基本控制类
 */
 public class AdLoader<T extends com.ak.torch.shell.adcontrol.AdLoader> {

    private AdLoadListener<? extends AdController> listener;

    public AdLoader(Context context, AdLoadListener<? extends AdController> listener, AdSpace[] adSpaces) {
        this.context = context;
        this.listener = listener;
        this.adSpaces = adSpaces;
    }

    private AdSpace[] adSpaces;

    private Context context;

    /**
     * Set only by the background task while it holds both locks. It is volatile so that loadAds
     * and the task can read it without locking. It stays null if creation fails or if destroy ran
     * during creation.
     */
    private volatile T ad; //内核广告

    /**
     * Held only while the inner loader is created. If repeated loadAds calls queue several tasks,
     * this lets only one of them create the loader; the later tasks find ad set and just load.
     * Inside this class it is always taken before the AdLoader.this monitor, never after it.
     */
    private final Object createLock = new Object();

    public final void loadAds() {
        // Integer.MIN_VALUE marks that no count was given, so the inner loader's no-argument
        // loadAds is called instead of loadAds(num).
        loadAds(Integer.MIN_VALUE);
    }

    /**
     * Once the inner loader exists, calls go straight to it. Until then, each call schedules its
     * own background task, which creates the inner loader from the proxy unless one already exists.
     */
    public final void loadAds(final int num) {
        if (this.ad != null) {
            if (num == Integer.MIN_VALUE)
                this.ad.loadAds();
            else
                this.ad.loadAds(num);
        } else {
            TaskScheduler.getInstance().execute(new ThreadTask("load_ads_proxy", 99) {
                @Override
                public void run() {
                    try {
                        CoreProxy proxy = CoreManager.getInstance().getProxy(context);
                        if (proxy != null) {
                            //AdSpace数组组装
                            AdSpace[] adSpaces = AdLoader.this.adSpaces;
                            ArrayList<JSONObject> jsonObjects = null;
                            // Null entries are skipped. If the array is null, empty or holds only
                            // nulls, the list is null or empty and the empty-array failure is
                            // reported.
                            if (adSpaces != null && adSpaces.length > 0) {
                                jsonObjects = new ArrayList<>();
                                for (int i = 0; i < adSpaces.length; i++) {
                                    if (adSpaces[i] != null) {
                                        jsonObjects.add(adSpaces[i].toJson());
                                    }
                                }
                            }

                            //请求用参数组装
                            if (jsonObjects != null && jsonObjects.size() > 0) {
                                synchronized (createLock) {
                                    if (ad == null) {
                                        // Creation runs outside the AdLoader.this monitor, so
                                        // setters and destroy are not blocked while the proxy
                                        // builds the loader.
                                        T created = (T) proxy.createAdLoader(
                                                context,
                                                (AdLoadListener<AdController>) listener,
                                                jsonObjects
                                        );
                                        // This uses the same monitor as the synchronized setters.
                                        // Each setting is either stored in a field before this
                                        // block and handed over here, or called after ad is
                                        // assigned and forwarded directly, so none is lost in
                                        // between.
                                        synchronized (AdLoader.this) {
                                            if (created != null) {
                                                // destroy() may have run while the inner loader was
                                                // being created. In that case it is destroyed here
                                                // before handing over settings or loading.
                                                if (destroyed) {
                                                    created.destroy();
                                                    // Returning here leaves ad null and sends no
                                                    // callback to the listener.
                                                    return;
                                                }
                                                created.setExtras(extras);
                                                created.setKeyWords(keyWords);
                                                created.setRecomTagIds(recomTagIds);
                                                created.setRecomApp(recomAppId, recomAppTag);
                                            }
                                            // Assigned even when created is null, and that leads
                                            // to the creation-failure report below.
                                            ad = created;
                                        }
                                    }
                                }

                                if (ad != null) {
                                    // Loading is skipped if destroy ran after the handover block
                                    // released its lock.
                                    if (destroyed) return;

                                    if (num == Integer.MIN_VALUE)
                                        ad.loadAds();
                                    else
                                        ad.loadAds(num);
                                } else {
                                    // Every failure path reports code 0; only the message tells
                                    // them apart.
                                    TaskDispatcher.getInstance().forMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (AdLoader.this.listener != null)
                                                AdLoader.this.listener.onAdLoadFailed(0, "内核Loader创建失败");
                                        }
                                    });

                                }
                            } else {
                                TaskDispatcher.getInstance().forMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (AdLoader.this.listener != null)
                                            AdLoader.this.listener.onAdLoadFailed(0, "AdSpace 数组为空");
                                    }
                                });
                            }
                        } else {
                            TaskDispatcher.getInstance().forMain(new Runnable() {
                                @Override
                                public void run() {
                                    if (AdLoader.this.listener != null)
                                        AdLoader.this.listener.onAdLoadFailed(0, "未与内核建立连接");
                                }
                            });

                        }
                    } catch (Throwable e) {
                        // Any throwable from the proxy lookup, creation or loading ends up here
                        // and is reported with the same message as a missing proxy.
                        TaskDispatcher.getInstance().forMain(new Runnable() {
                            @Override
                            public void run() {
                                if (AdLoader.this.listener != null)
                                    AdLoader.this.listener.onAdLoadFailed(0, "未与内核建立连接");
                            }
                        });
                    }
                }
            });
        }
    }

    private HashMap<String, String> extras;

    /**
     * Synchronized with the handover block in loadAds. Before the inner loader exists the value is
     * only stored, and a later call replaces an earlier one rather than merging with it.
     */
    public final synchronized void setExtras(HashMap<String, String> extras) {
        if (this.ad != null)
            this.ad.setExtras(extras);
        else
            this.extras = extras;
    }

    private HashSet<String> keyWords;

    public final synchronized void setKeyWords(HashSet<String> keyWords) {
        if (this.ad != null)
            this.ad.setKeyWords(keyWords);
        else
            this.keyWords = keyWords;
    }

    private volatile boolean destroyed = false;

    /**
     * A second call does nothing. The kept settings are cleared, and a loader that finishes
     * creation after this point is destroyed in the background task without receiving any of them.
     */
    public final synchronized void destroy() {
        if (destroyed)
            return;

        destroyed = true;
        extras = null;
        keyWords = null;
        recomTagIds = null;
        recomAppId = null;
        recomAppTag = null;
        if (this.ad != null) {
            this.ad.destroy();
        }
    }

    private HashSet<String> recomTagIds;

    public final synchronized void setRecomTagIds(HashSet<String> tagIds) {
        if (this.ad != null)
            this.ad.setRecomTagIds(tagIds);
        else
            this.recomTagIds = tagIds;
    }

    private String recomAppId;
    private String recomAppTag;

    /**
     * Both values are stored together, so the handover passes the pair from the latest call.
     */
    public final synchronized void setRecomApp(String appId, String recomInfo) {
        if (this.ad != null)
            this.ad.setRecomApp(appId, recomInfo);
        else {
            recomAppId = appId;
            recomAppTag = recomInfo;
        }
    }
}
