/*
 * Loader that sends ad requests and targeting settings as numeric event IDs 73001 to 73007 through
 * the inherited invoke. No method returns a value. Settings and loads are separate events, each
 * sent when its method is called.
 */
package com.ak.torch.shell.adcontrol;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ak.torch.api.bridge.EventListener;
import com.ak.torch.api.bridge.InvokerBase;

import java.util.HashMap;
import java.util.HashSet;

public class AdLoader extends InvokerBase {
    public static int LEVEL_0 = 0;
    public static int LEVEL_1 = 1;
    public static int LEVEL_2 = 2;

    public AdLoader(EventListener eventListener) {
        super(eventListener);
    }

    /**
     * Passes no listener to InvokerBase, unlike the other constructor.
     */
    public AdLoader() {
    }

    public void loadAds() {
        invoke(73001);
    }

    /**
     * 按指定条件加载广告
     */
    public void loadAds(int option) {
        // Differs from loadAds() only by its event ID, 73007 instead of 73001, and by passing the
        // option.
        invoke(73007, option);
    }

    /**
     * 设置环境信息
     */
    public void setExtras(HashMap<String, String> extraInfo) {
        invoke(73004, extraInfo);
    }

    /**
     * 设置关键字
     */
    public void setKeyWords(HashSet<String> keyWords) {
        invoke(73003, keyWords);
    }

    /**
     * 销毁
     */
    public void destroy() {
        invoke(73002);
    }

    /**
     * 设置推荐信息流的渠道Id
     */
    public void setRecomTagIds(HashSet<String> tagIds) {
        invoke(73005, tagIds);
    }

    /**
     * 设置推荐的app
     */
    public void setRecomApp(@NonNull String appId, @Nullable String tagId) {
        // Both IDs go in one event, appId first and tagId second, with tagId allowed to be null.
        invoke(73006, appId, tagId);
    }
}
