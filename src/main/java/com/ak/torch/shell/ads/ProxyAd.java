/*
 * Makes the shell AdLoader usable wherever an adcontrol.AdLoader is expected. Each override passes
 * its arguments unchanged to a private AdLoader built in the constructor. That AdLoader handles
 * the deferral, locking and destroy logic, and forwards to the loader created by the core.
 */
package com.ak.torch.shell.ads;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ak.torch.shell.adcontrol.AdController;
import com.ak.torch.shell.support.AdLoadListener;
import com.ak.torch.shell.support.AdSpace;

import java.util.HashMap;
import java.util.HashSet;

public final class ProxyAd extends com.ak.torch.shell.adcontrol.AdLoader {

    private final AdLoader<ProxyAd> loader;
    
    public ProxyAd(Context context, AdLoadListener<AdController> listener, AdSpace[] adSpaces) {
        // The anonymous subclass has an empty body, so it behaves exactly like AdLoader. The type
        // argument sets what the created inner loader is cast to.
        this.loader = new AdLoader<ProxyAd>(context,listener,adSpaces) {

        };
    }

    @Override public final void loadAds() {
        this.loader.loadAds();
    }

    @Override public final void loadAds(int tagNum) {
        this.loader.loadAds(tagNum);
    }

    @Override public final void setExtras(HashMap<String, String> extras) {
        this.loader.setExtras(extras);
    }

    @Override public final void setKeyWords(HashSet<String> keyWords) {
        this.loader.setKeyWords(keyWords);
    }

    @Override public final void destroy() {
        this.loader.destroy();
    }

    @Override public final void setRecomTagIds(HashSet<String> tagIds) {
        this.loader.setRecomTagIds(tagIds);
    }

    @Override public final void setRecomApp(@NonNull String appId, @Nullable String postId) {
        this.loader.setRecomApp(appId, postId);
    }
}
