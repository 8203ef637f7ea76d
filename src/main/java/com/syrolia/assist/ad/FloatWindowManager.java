/*
 * Manages floating ad windows for self-run ads, keyed by tag in a static map. init360Float accepts
 * a bean whose resource is 1, tears down any desktop float, and routes the bean by its first
 * icon's page key. The main key builds or shows the main float immediately, while the desktop key
 * only stores the bean. The singleton's constructor subscribes to an rx_is_desktop event, so the
 * stored desktop bean is shown when that event is true and hidden when it is false. Tapping a
 * float opens a web page or starts an APK download, asking first when not on Wi-Fi, and then
 * removes the float.
 */
package com.syrolia.assist.ad;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.CommonTipDialog;
import com.seldeno.next.service.DownloadService;
import com.seldeno.next.util.ContextUtils;
import com.weldero.DebugLog;
import com.syrolia.assist.R;
import com.syrolia.assist.ad.bean.Mobile360InteractBean;
import com.syrolia.assist.bean.CommonAdBean;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.web.view.MobileNewsWebActivity;
import com.syrolia.assist.widget.FloatAdWindow;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FloatWindowManager {

    /**
     * Tag to window map. It is static, so the static get/put and the instance methods share one
     * map; the tags used in this class are float_tag_main_360 and float_tag_desktop_360.
     */
    private static Map<String, FloatAdWindow> floatWindows = new HashMap<>();
    private Context context;
    /**
     * Bean waiting to become the desktop float. It is set by routeInteractBean and cleared only by
     * destroyFloat on the desktop tag, not by clearDesktopFloatWindow.
     */
    private static Mobile360InteractBean desktopBean;
    private static Mobile360InteractBean cachedDesktopBean;
    private RxManager rxManager;
    /**
     * Guards the desktop show: the rx subscriber sets it true before calling showOrCreateFloat,
     * and both branches there reset it to false.
     */
    private boolean floatShowing;
    /**
     * Created on the first non-Wi-Fi download and reused afterwards; each call replaces its button
     * listener, so confirm always uses the latest arguments.
     */
    private CommonTipDialog wifiTipDialog;

    /**
     * Private; the only instance comes from InstanceHolder, so the rx subscription is registered
     * once, on the first getInstance call.
     */
    private FloatWindowManager() {
        context = AppUtil.getContext();
        rxManager = new RxManager();
        // On true, the desktop float is shown only if a desktop bean is stored and no show is in
        // progress. On false it is hidden, not dismissed, so the same window can be shown again on
        // the next true.
        rxManager.on("rx_is_desktop", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isDesktop) throws Exception {
                DebugLog.i("chengjiang","RX_IS_DESKTOP---"+isDesktop);
                DebugLog.i("Pengphy","");
                if (isDesktop) {
                    if (!floatShowing && desktopBean != null) {
                        floatShowing = true;
                        showOrCreateFloat(desktopBean, "float_tag_desktop_360");
                    }
                } else {
                    hideFloat("float_tag_desktop_360");
                }
            }
        });
    }

    /**
     * Holder idiom: the JVM creates the instance lazily and once, when getInstance first touches
     * this class.
     */
    private static class InstanceHolder {
        private static FloatWindowManager instance = new FloatWindowManager();
    }

    public static FloatWindowManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns null when no window is stored under the tag.
     */
    public static FloatAdWindow get(@NonNull String tag) {
        return floatWindows == null ? null : floatWindows.get(tag);
    }


    public static void put(String tag, FloatAdWindow floatAdWindow) {
        if (floatWindows != null) {
            floatWindows.put(tag, floatAdWindow);
        }
    }


    // 是否有需要展示的桌面浮窗
    public static boolean isDesktopDataPrepare() {
        // True while a desktop bean is stored; destroyFloat on the desktop tag is what turns this
        // false.
        return (cachedDesktopBean != null) || (desktopBean != null);
    }

    // 显示主页浮窗并隐藏桌面浮窗
    public void showMainFloat() {
        // An exposure is reported only when the window carries a CommonAdBean; the desktop window
        // is hidden but kept, so it can be shown again later.
        FloatAdWindow mainWindow = floatWindows.get("float_tag_main_360");
        if (mainWindow != null) {
            mainWindow.show();
            CommonAdBean commonAdBean = mainWindow.getCommonAdBean();
            if (commonAdBean != null) {
                commonAdBean.onExposured(mainWindow.getFloatView());
            }
        }
        FloatAdWindow desktopWindow = floatWindows.get("float_tag_desktop_360");
        if (desktopWindow != null) {
            desktopWindow.hide();
        }
    }

    /**
     * Routes by the first icon only; init360Float has already returned early on a null or empty
     * list. A page key matching neither constant leaves the bean unused.
     */
    private void routeInteractBean(final Mobile360InteractBean interactBean) {
        if (interactBean.getIconList().get(0).getPageKey().equals(AdCodes.mainModulePageKey)) { //首页和推荐应用
            showOrCreateFloat(interactBean, "float_tag_main_360");
        } else if (interactBean.getIconList().get(0).getPageKey().equals(AdCodes.desktopPageKey)) { //桌面
            desktopBean = interactBean;
        }
    }

    /**
     * The parameter shadows the static desktopBean field, so the bean used is the one passed in.
     * An existing window under the tag is only shown. Otherwise a new window is built from the
     * first icon, stored under the tag and given a click handler.
     */
    private void showOrCreateFloat(final Mobile360InteractBean desktopBean, final String tag) {
        FloatAdWindow floatAdWindow = floatWindows.get(tag);
        if (floatAdWindow != null) {
            floatAdWindow.show();
            floatShowing = false;
        } else {
            final Mobile360InteractBean.IconListBean iconBean = desktopBean.getIconList().get(0);
            floatAdWindow = new FloatAdWindow(context);
            floatAdWindow.loadImage(iconBean.getIcon());
            floatWindows.put(tag, floatAdWindow);
            floatAdWindow.setOnClickListerner(new FloatAdWindow.AdClickListener() {
                @Override
                public void onAdClick(int viewId) {
                    // A tap on the body always handles the click. A tap on the close button
                    // handles it too only when the pref switch_360ad_close_key is 1. Either way
                    // the window is then destroyed, which for the desktop tag also drops the
                    // stored bean.
                    switch (viewId) {
                        case R.id.float_360_layout:
                            handleSelfAdClick(iconBean, tag);
                            destroyFloat(tag);
                            break;
                        case R.id.float_360_close:
                            if(PrefsUtil.getInstance().getInt("switch_360ad_close_key")  == 1){
                                handleSelfAdClick(iconBean, tag);
                            }
                            destroyFloat(tag);
                            break;

                        default:
                            break;
                    }
                }
            });
            floatShowing = false;
        }
    }

    /**
     * 自家广告，点击跳转新闻网页或下载
     *
     * @param iconBean
     * @param logPath
     */
    public void handleSelfAdClick(Mobile360InteractBean.IconListBean iconBean, String logPath) {
        // Icon type 1 opens the web url in MobileNewsWebActivity; type 3 starts an APK download;
        // any other type does nothing.
        if (iconBean.getIconType() == 1) {
            Intent intent1 = new Intent(ContextUtils.getContext(), MobileNewsWebActivity.class);
            intent1.putExtra("webUrl", iconBean.getWebUrl());
            intent1.putExtra("isFromFloatAd", true);
            // NEW_TASK is required to start an activity from a context that is not an Activity.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        } else if (iconBean.getIconType() == 3) {
            downloadApk(iconBean.getDownUrl(), iconBean.getSource(), iconBean.getPackName(), iconBean.getApkName(),
                    iconBean.getClassCode());
        }
    }

    /**
     * 安装360浮窗广告
     *
     * @param interactBean
     */
    public void init360Float(final Mobile360InteractBean interactBean) {
        LogUtils.logi("init360Float----");
        // The early return on a null or empty icon list is what lets routeInteractBean read
        // element 0 without a check.
        if (interactBean.getIconList() == null || interactBean.getIconList().size() == 0) {
            return;
        }
        // The desktop float is removed first, so a new desktop bean gets a fresh window on the
        // next desktop event rather than re-showing the old one. For a main-page bean the
        // previously stored desktopBean stays, and a later desktop event rebuilds the float from
        // it.
        switch (interactBean.getResource()) {
            case 1: //自家广告
                clearDesktopFloatWindow();
                routeInteractBean(interactBean);
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses and forgets the desktop window but keeps desktopBean, unlike destroyFloat.
     */
    public void clearDesktopFloatWindow() {
        FloatAdWindow desktopWindow = floatWindows.get("float_tag_desktop_360");
        if (desktopWindow != null) {
            desktopWindow.dismiss();
        }
        floatWindows.remove("float_tag_desktop_360");
    }

    public void clearMainFloatWindow() {
        FloatAdWindow mainWindow = floatWindows.get("float_tag_main_360");
        if (mainWindow != null) {
            mainWindow.dismiss();
        }
        floatWindows.remove("float_tag_main_360");
    }

    /**
     * 显示浮窗广告.
     *
     * @param tag
     */
    public void showFloat(String tag) {
        FloatAdWindow window = floatWindows.get(tag);
        if (window != null) {
            window.show();
            CommonAdBean commonAdBean = window.getCommonAdBean();
            if (commonAdBean != null) {
                commonAdBean.onExposured(window.getFloatView());
            }
        }
    }

    /**
     * 隐藏浮窗广告.
     *
     * @param tag
     */
    public void hideFloat(String tag) {
        // Hides only a window that is showing. The window stays in the map, so showFloat or
        // showOrCreateFloat can show it again.
        FloatAdWindow window = floatWindows.get(tag);
        if (window != null && window.isShowing()) {
            window.hide();
        }
    }

    /**
     * With no network it only shows a toast. On Wi-Fi it downloads at once. On any other network
     * it asks first and downloads only on confirm; cancel does nothing.
     */
    public void downloadApk(final String downUrl, final String source, final String packName, final String apkName, final String classCode) {
        if (NetWorkUtils.hasNetwork(context)) {
            if (!NetWorkUtils.isWifi(context)) {

                if (wifiTipDialog == null) {
                    wifiTipDialog = new CommonTipDialog(context);
                }
                wifiTipDialog.setSingleButton(false);
                wifiTipDialog.setContentText(context.getString(R.string.download_no_wifi_confirm));
                wifiTipDialog.show();
                wifiTipDialog.setOnDialogButtonsClickListener(new CommonTipDialog.OnDialogButtonsClickListener() {
                    @Override
                    public void onCancelClick(View v) {

                    }

                    @Override
                    public void onConfirmClick(View v) {
                        startDownload(downUrl, source, packName, apkName, classCode);
                    }
                });
            } else {
                startDownload(downUrl, source, packName, apkName, classCode);
            }
        } else {
            ToastUitl.show("无网络", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 开始下载.
     *
     * @param downUrl
     * @param source
     * @param appName
     */
    private void startDownload(String downUrl, String source, String packName, String appName, String classCode) {
        // Deletes the file whose path is saved under download.path, when it is a regular file,
        // before the service starts a new download.
        File file = new File(PrefsUtil.getInstance().getString("download.path", ""));
        LogUtils.loge("fileName:" + file);
        LogUtils.loge("downUrl:" + downUrl);
        if (file != null && file.exists() && file.isFile()) {
            file.delete();
        }

        // The download itself runs in DownloadService; these extras carry the url, app name,
        // source, package name and class code.
        Intent intent = new Intent(context, DownloadService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("app_download_url", downUrl);
        intent.putExtra("app_name", appName);
        intent.putExtra("app_source", source);
        intent.putExtra("app_pack_name", packName);
        intent.putExtra("app_class_code", classCode);
        context.startService(intent);
        ToastUitl.showShort(AppUtil.getContext().getString(R.string.begin_download));
    }


    /**
     * 移除浮窗广告.
     *
     * @param tag
     */
    public void destroyFloat(String tag) {
        // Unknown tags are ignored. Destroying the desktop float also drops both desktop beans, so
        // later desktop events show nothing until init360Float stores a new bean.
        if (floatWindows.containsKey(tag)) {
            floatWindows.get(tag).dismiss();
            floatWindows.remove(tag);
            if (tag.equals("float_tag_desktop_360")) {
                desktopBean = null;
                cachedDesktopBean = null;
            }
        }
    }

}
