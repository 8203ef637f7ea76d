/*
 * Shows a prompt after an app is installed and offers to delete that app's APK file. initView
 * subscribes to the "packageInfo" bus event. From the PackageInfo it carries, the handler fills
 * the two tip lines with the app label and the size of the APK at applicationInfo.sourceDir, and
 * keeps that path in apkPath. The three buttons open the full clean screen, dismiss the prompt, or
 * delete the file at apkPath and toast its size. onDestroy calls Bus.clear after the base
 * teardown, pairing with the subscription made in initView.
 */
package com.syrolia.assist.tip;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.syrolia.assist.R;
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

public class InstallTipActivity extends BaseActivity
{
    @BindView(R.id.tip1)
    TextView tip1;
    @BindView(R.id.tip2)
    TextView tip2;
    @BindView(R.id.check_auto_clean)
    CheckBox checkAutoClean;
    String packageName;
    /**
     * Path of the installed APK, set only by the packageInfo event handler; the confirm button
     * deletes the file at this path.
     */
    private String apkPath;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_install_tip;
    }

    @Override
    public void initView()
    {
        ButterKnife.bind(this);
        Bus.subscribe("packageInfo", new Consumer<PackageInfo>()
        {
            @Override
            public void accept(PackageInfo installAppBean) throws Exception
            {
                // loadLabel returns a CharSequence, which is cast to String so it can be joined
                // into the tip sentence and passed as the text to color.
                String appName = (String) installAppBean.applicationInfo.loadLabel(BaseApplication.getPackManager());
                apkPath = installAppBean.applicationInfo.sourceDir;
                File apkFile = new File(apkPath);
                String size = SizeFormatter.getSize(apkFile.length());
                // The whole sentence is shown, and appName is passed again as the part to color
                // with #1bbe50; the same pattern colors the size text on the next line.
                tip1.setText(TextHighlighter.highlight("应用" + appName + "已安装成功，", appName, "#1bbe50"));
                tip2.setText(TextHighlighter.highlight("新增" + size + "多余安装包建议立即清理。", size, "#1bbe50"));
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
                // Posts an empty "scan" event, opens RemoteControlerActivity or MainActivity as
                // AppUtil.isRemoteControlStyle decides, and then asks FunctionJumper for the CLEAN
                // target before closing this prompt.
                Bus.post("scan", "");
                startActivity(AppUtil.isRemoteControlStyle() ? new Intent(InstallTipActivity.this, RemoteControlerActivity.class) : new Intent(InstallTipActivity.this, MainActivity.class));
                FunctionJumper.jumpTo(FunctionJumper.JumpTarget.CLEAN);
                finish();
                break;
            case R.id.cancel:
                finish();
                break;
            case R.id.confirm:
                if (checkAutoClean.isChecked())
                {
                    // The current time in milliseconds is stored under auto_clean_time_install
                    // only when the box is ticked; the delete below runs either way.
                    PrefsHelper.put("auto_clean_time_install", System.currentTimeMillis());
                }
                File apkFile = new File(apkPath);
                // read the size before the file is deleted
                long apkSize = apkFile.length();
                // A failed delete is only logged, and the toast below still shows apkSize, so the
                // same message appears whether or not the file was removed.
                try
                {
                    FileUtils.forceDelete(apkFile);
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
                // Centers the toast at offset 0,0 before it is shown with the long duration.
                ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                ToastUtils.showLong("极速手机助手为您清理了" + SizeFormatter.getSize(apkSize) + "垃圾!");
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
