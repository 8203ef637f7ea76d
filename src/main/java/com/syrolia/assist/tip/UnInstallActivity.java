/*
 * Shows a prompt after an app is uninstalled and offers to delete the leftover files found for it.
 * initView subscribes to the "unInstall" bus event. A non-null UninstallPageBean with paths fills
 * filePaths, appName, fileSize and the two tip lines; any other event leaves the screen as it was.
 * Confirm deletes each path, adds up the sizes measured just before each deletion and toasts the
 * total. more_garbage hands over to the full clean screen, and cancel only closes.
 */
package com.syrolia.assist.tip;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldeno.adsdk.prefs.CollectionUtils;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.assist.R;
import com.syrolia.assist.clear.bean.UninstallPageBean;
import com.syrolia.assist.util.PrefsHelper;
import com.syrolia.assist.util.ToastUtils;
import com.syrolia.assist.util.SizeFormatter;
import com.syrolia.assist.util.FileUtils;
import com.syrolia.assist.util.TextHighlighter;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.FunctionJumper;
import com.syrolia.assist.main.view.MainActivity;
import com.syrolia.assist.remotecontroler.view.RemoteControlerActivity;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UnInstallActivity extends BaseActivity
{
    @BindView(R.id.tip1)
    TextView tip1;
    @BindView(R.id.tip2)
    TextView tip2;
    @BindView(R.id.check_auto_clean)
    CheckBox checkAutoClean;
    /**
     * A copy of the bean's path list, so later changes to the bean's list do not change what
     * confirm deletes.
     */
    List<String> filePaths;
    String appName;
    /**
     * Total size as reported by the bean; it is used in tip2 and as the toast fallback when the
     * measured total is 0.
     */
    long fileSize;
    private String sizeText;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_un_install;
    }

    @Override
    public void initView()
    {
        ButterKnife.bind(this);
        Bus.subscribe("unInstall", new Consumer<UninstallPageBean>()
        {
            @Override
            public void accept(UninstallPageBean pageBean) throws Exception
            {
                // Events with no paths are ignored, so values from an earlier event stay in place.
                if (pageBean != null && !CollectionUtils.isEmpty(pageBean.getFilePaths()))
                {
                    filePaths = new ArrayList<>();
                    filePaths.addAll(pageBean.getFilePaths());
                    appName = pageBean.getAppName();
                    fileSize = pageBean.getFileSize();

                    LogUtils.logi("Dana:Class name = UnInstallActivity ,methodname = accept ,garbageSize = " + fileSize);
                    tip1.setText(TextHighlighter.highlight("应用" + appName + "已卸载成功，", appName, "#1672fa"));
                    // The size is formatted twice from the same fileSize, once inside the sentence
                    // and once as the part to color #1672fa, so the two texts match.
                    tip2.setText(TextHighlighter.highlight("新增" + SizeFormatter.getSize(fileSize) + "残余垃圾建议立即清理。", SizeFormatter.getSize(fileSize), "#1672fa"));
                }
            }
        });
    }

    @Override
    public void initPresenter()
    {

    }

    @OnClick({R.id.more_garbage, R.id.cancel, R.id.confirm})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.more_garbage:

                // This follows the same hand-off as the install prompt: post "scan", open the main
                // or remote-control screen, jump to CLEAN, then close.
                Bus.post("scan", "");
                startActivity(AppUtil.isRemoteControlStyle() ? new Intent(UnInstallActivity.this, RemoteControlerActivity.class) : new Intent(UnInstallActivity.this, MainActivity.class));
                FunctionJumper.jumpTo(FunctionJumper.JumpTarget.CLEAN);
                finish();
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.confirm:
                if (checkAutoClean.isChecked())
                {
                    // Uses its own key, auto_clean_time_uninstall, separate from the install
                    // prompt's key.
                    PrefsHelper.put("auto_clean_time_uninstall", System.currentTimeMillis());
                }
                long deleteSumSize = 0;
                if (!CollectionUtils.isEmpty(filePaths))
                {
                    // Each file's length is added before forceDelete runs, because a deleted file
                    // reports length 0. A file whose delete throws still counts toward the total.
                    for (String path : filePaths)
                    {
                        File cacheFile = new File(path);
                        try
                        {
                            deleteSumSize += cacheFile.length();
                            FileUtils.forceDelete(cacheFile);
                        } catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                // fall back to the reported size when nothing could be measured
                deleteSumSize = deleteSumSize <= 0 ? fileSize : deleteSumSize;
                // Example: paths of 2 MB and 0 bytes sum to 2 MB, which is shown. If every file
                // was already gone, the sum is 0 and the bean's fileSize is shown instead.
                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                ToastUtils.showLong("极速手机助手为您清理了" + SizeFormatter.getSize(deleteSumSize) + "垃圾!");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Bus.clear();
    }
}
