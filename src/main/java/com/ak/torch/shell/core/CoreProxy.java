/*
 * Typed front end over the loaded core's EventListener, built on InvokerBase. Each method passes a
 * numeric call code to invoke, together with an AdCallbackHandler. The handler's convertAd wraps
 * every ad object the core returns in the shell's own controller class before the listener sees
 * it.
 */
package com.ak.torch.shell.core;

import android.content.Context;

import com.ak.torch.api.bridge.EventListener;
import com.ak.torch.api.bridge.InvokerBase;
import com.ak.torch.shell.adcontrol.AdController;
import com.ak.torch.shell.adcontrol.AdLoader;
import com.ak.torch.shell.linkedad.LinkedAdController;
import com.ak.torch.shell.support.AdCallbackHandler;
import com.ak.torch.shell.support.AdLoadListener;
import com.ak.torch.shell.support.AdSpace;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 对内核实例的调用封装
 */
public class CoreProxy extends InvokerBase {
    /**
     * CoreLoader builds this around the instance it loaded from the core jar. Every call goes
     * through the inherited invoke.
     */
    public CoreProxy(final EventListener listener) {
        super(listener);
    }


    /**
     * The core returns its own loader as an EventListener, which is wrapped in AdLoader. The ads
     * it later delivers are turned into AdController objects by convertAd.
     */
    public final AdLoader createAdLoader(final Context context, final AdLoadListener<AdController> listener, final ArrayList<JSONObject> adSpaces) {
        // 内核调用号:创建广告加载器
        final EventListener loader = (EventListener) this.invoke(71003,
                context, new AdCallbackHandler(listener) {
                    @Override
                    protected Object convertAd(final EventListener coreImplAd) {
                        return new AdController(coreImplAd);
                    }
                }, adSpaces);
        return new AdLoader(loader);
    }


    /**
     * The space is serialized with toJson before it is passed. startTime is forwarded unchanged
     * from the caller. Loaded ads reach the listener as LinkedAdController instances.
     */
    public final void loadNativeSplash(final Context context,
                                       final AdSpace adSpace,
                                       final int cacheNum,
                                       final long timeout,
                                       final long startTime,
                                       final AdLoadListener<LinkedAdController> listener) {
        // 内核调用号:加载开屏广告
        this.invoke(71008,
                context,
                adSpace.toJson(),
                cacheNum,
                timeout,
                startTime,
                new AdCallbackHandler(listener) {
                    @Override
                    protected Object convertAd(final EventListener coreImplAd) {
                        return new LinkedAdController(coreImplAd);
                    }
                });
    }




}
