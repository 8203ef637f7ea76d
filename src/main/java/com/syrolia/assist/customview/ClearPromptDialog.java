/*
 * Shows a modal confirmation for one garbage entry before it is cleaned. show(Object) fills the
 * title, icon, a gray HTML summary line, the size text and an optional underlined folder link from
 * either a OneLevelGarbageInfo or a SecondLevelGarbageInfo, and keeps that object in garbageInfo.
 * onClick then acts on the same object. The clean button opens the system app-details screen for
 * an entry with a package name, or otherwise hands the object to ClearPromptListener.clean. The
 * folder link hands it to skimFolder, and every click that reaches onClick closes the dialog.
 */
package com.syrolia.assist.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrolia.assist.R;
import com.syrolia.assist.clear.bean.GarbageType;
import com.syrolia.assist.clear.bean.OneLevelGarbageInfo;
import com.syrolia.assist.clear.bean.SecondLevelGarbageInfo;
import com.syrolia.assist.util.FileUtils;
import com.syrolia.assist.util.AppUtil;

public class ClearPromptDialog extends Dialog implements View.OnClickListener {
	private Button cleanButton, cancelButton;
	private TextView titleText, topContentText, contentText, folderText;
	private ImageView titleIcon;
	/**
	 * Receives clean and folder-browse requests. When it is null, the clean button and folder link
	 * only close the dialog, except that the settings screen still opens for entries with a
	 * package name.
	 */
	private ClearPromptListener callbackListener;
	private Context context;
	/**
	 * The layout's original clean-button text, captured once so each show(Object) can restore it
	 * after a SecondLevelGarbageInfo with a package name has relabelled the button.
	 */
	private CharSequence cleanLabel;
	/**
	 * The entry last passed to show(Object); onClick picks its action from this object's type and
	 * package name.
	 */
	private Object garbageInfo;

	public interface ClearPromptListener {
		/**
		 * Receives the object stored by show(Object) as is, so it may be either garbage type or
		 * whatever else was passed.
		 */
		public void clean(Object object);

		/**
		 * Called only from the folder link, and only when the shown entry is a
		 * SecondLevelGarbageInfo.
		 */
		public void skimFolder(SecondLevelGarbageInfo secondLevelGarbageInfo);
	}

	public ClearPromptListener getCallbacklistener() {
		return callbackListener;
	}

	public void setCallbacklistener(ClearPromptListener callbacklistener) {
		this.callbackListener = callbacklistener;
	}

	public ClearPromptDialog(Context context) {
		super(context, R.style.customClearDialogStyle);
		setContentView(R.layout.mobile_clean_prompt_dialog);
		// Only the views wired to onClick close the dialog; a tap outside it does not.
		setCanceledOnTouchOutside(false);
		this.context = context;
		cleanButton = (Button) findViewById(R.id.btn_clean);
		cleanLabel = cleanButton.getText();
		titleIcon = (ImageView) findViewById(R.id.iv_dialog_title_pic);
		cancelButton = (Button) findViewById(R.id.btn_cancle);
		titleText = (TextView) findViewById(R.id.tv_dialog_title);
		topContentText = (TextView) findViewById(R.id.tv_dialog_top_content);
		contentText = (TextView) findViewById(R.id.tv_dialog_content);
		folderText = (TextView) findViewById(R.id.tv_dialog_folder);
		// The underline marks the folder text as a link, and all three clickable views route to
		// onClick below.
		folderText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		folderText.getPaint().setAntiAlias(true);//抗锯齿  
		cancelButton.setOnClickListener(this);
		cleanButton.setOnClickListener(this);
		folderText.setOnClickListener(this);
	}

	public void setTxt(String title, String content) {
		titleText.setText(title);
		contentText.setText(content);
	}

	public void setCancleButton(String cancel) {
		cancelButton.setText(cancel);
	}

	/**
	 * Show different dialog
	 *
	 * @param object {@link OneLevelGarbageInfo}、{@link SecondLevelGarbageInfo}
	 */
	public void show(Object object) {
		garbageInfo = object;
		cleanButton.setText(cleanLabel);
		// Any other type, or null, falls through and shows the other views with whatever an earlier
		// call left in them.
		if (object instanceof OneLevelGarbageInfo) {
			OneLevelGarbageInfo info = (OneLevelGarbageInfo) object;
			titleText.setText(info.getAppGarbageName());
			// The icon is looked up first by installed package, then from the APK file at the
			// garbage path when one is set, then taken from a bundled fallback image.
			Drawable mDrawable = FileUtils.getAppIconFromPackageName(context, info.getAppPackageName());
			if (mDrawable == null && !TextUtils.isEmpty(info.getGarbageCatalog())) {
				mDrawable = FileUtils.getApkIconFromPath(context, info.getGarbageCatalog());
			}
			if (mDrawable != null) {
				titleIcon.setImageDrawable(mDrawable);
			} else {
				titleIcon.setImageResource(R.drawable.mobile_clean_big_unusedpackage);
			}
			// Only ad and cache entries offer the folder link.
			if (info.getGarbageType() == GarbageType.TYPE_AD || info.getGarbageType() == GarbageType.TYPE_CACHE) {
				folderText.setVisibility(View.VISIBLE);
			} else {
				folderText.setVisibility(View.GONE);
			}
			String topContent = null;
			// Memory entries say the app is running in the background. Other, ad and cache entries
			// share one wording, and any remaining type is described as the app's install package.
			if (info.getGarbageType() == GarbageType.TYPE_MEMORY) {
				topContent = "<font color='#555555'>" + ((OneLevelGarbageInfo) object).getAppGarbageName() + "正在后台运行，</font>" + "<font color='#555555'>" + "清理后手机更流畅" + "</font>";
			} else if (info.getGarbageType() == GarbageType.TYPE_OTHER) {
				topContent = "<font color='#555555'>" + "这是" + ((OneLevelGarbageInfo) object).getAppGarbageName() + "，</font>" + "<font color='#555555'>" + "清理后不影响正常使用。" + "</font>";
			} else if (info.getGarbageType() == GarbageType.TYPE_AD || info.getGarbageType() == GarbageType.TYPE_CACHE) {
				topContent = "<font color='#555555'>" + "这是" + ((OneLevelGarbageInfo) object).getAppGarbageName() + "，</font>" + "<font color='#555555'>" + "清理后不影响正常使用。" + "</font>";
			} else {
				topContent = "<font color='#555555'>" + "这是" + ((OneLevelGarbageInfo) object).getAppGarbageName() + "的安装包，</font>" + "<font color='#555555'>" + "清理后不影响正常使用。" + "</font>";
			}
			topContentText.setVisibility(View.VISIBLE);
			topContentText.setText(Html.fromHtml(topContent));
			contentText.setText(context.getString(R.string.mobile_clean_garbage_size, AppUtil.formetFileSize(((OneLevelGarbageInfo) object).getTotalSize(), false)));
		} else if (object instanceof SecondLevelGarbageInfo) {
			SecondLevelGarbageInfo info = (SecondLevelGarbageInfo) object;
			titleText.setText(info.getGarbageName());
			if (!TextUtils.isEmpty(info.getAppGarbageName())) {
				topContentText.setVisibility(View.VISIBLE);
				String parentName = info.getAppGarbageName();
				String topContent = null;
				// A parent name containing "的" is cut before its first occurrence, so "X的Y" yields
				// "这是X的" plus the garbage name. Without "的" and with a package name set, the
				// garbage name and the parent name swap places.
				if (parentName.contains("的")) {
					topContent = "<font color='#555555'>" + "这是" + parentName.substring(0, parentName.indexOf("的")) + "的" + info.getGarbageName() + "，</font>" + "<font color='#555555'>" + "清理后不影响正常使用。" + "</font>";
				} else {
					topContent = "<font color='#555555'>" + "这是" + parentName + "的" + info.getGarbageName() + "，</font>" + "<font color='#555555'>" + "清理后不影响正常使用。" + "</font>";
					if (!TextUtils.isEmpty(info.getPackageName())) {
						topContent = "<font color='#555555'>" + "这是" + info.getGarbageName() + "的" + parentName + "，</font>" + "<font color='#555555'>" + "清理后不影响正常使用。" + "</font>";
					}
				}
				topContentText.setText(Html.fromHtml(topContent));
			} else {
				topContentText.setVisibility(View.GONE);
			}
			contentText.setText(context.getString(R.string.mobile_clean_garbage_size, AppUtil.formetFileSize(info.getGarbageSize(), false)));
			// An entry with a package name gets a relabelled button, and onClick opens the system
			// settings page instead of cleaning. With no package name and no files, the icon and
			// folder link keep the state left by the previous call.
			if (!TextUtils.isEmpty(info.getPackageName())) {
				cleanButton.setText("手动清理");
				Drawable mDrawable = FileUtils.getAppIcon(context, info.getPackageName());
				if (mDrawable != null) {
					titleIcon.setImageDrawable(mDrawable);
				} else {
					titleIcon.setImageResource(R.drawable.mobile_clean_big_unusedpackage);
				}
				folderText.setVisibility(View.GONE);
			} else if (info.getFilesCount() > 0) {//有子文件
				titleIcon.setImageResource(R.drawable.mobile_clean_big_unusedpackage);
				folderText.setVisibility(View.VISIBLE);
				folderText.setText(context.getString(R.string.mobile_clean_contain_folders, info.getFilesCount()));
			}
		}
		show();
	}

	/**
	 * Show dialog
	 */
	public void show(View.OnClickListener listener) {
		// The given listener replaces this dialog's own handler on both buttons, so onClick no
		// longer runs or dismisses for them; the folder link still goes through onClick.
		show();
		cleanButton.setOnClickListener(listener);
		cancelButton.setOnClickListener(listener);
	}

	/**
	 * Toggles the folder link and the summary line together.
	 */
	public void setTvFolderVisiable(boolean isVisiable) {
		folderText.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
		topContentText.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The cancel button has no case of its own and simply falls through to dismiss().
		switch (v.getId()) {
			case R.id.btn_clean:
				// Entries with a package name open that app's system details page through a
				// "package:" URI, and the listener is not called for them.
				if (garbageInfo instanceof SecondLevelGarbageInfo && !TextUtils.isEmpty(((SecondLevelGarbageInfo) garbageInfo).getPackageName())) {
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					Uri uri = Uri.parse("package:" + ((SecondLevelGarbageInfo) garbageInfo).getPackageName());
					intent.setData(uri);
					context.startActivity(intent);
				} else {
					if (callbackListener != null) {
						callbackListener.clean(garbageInfo);
					}
				}
				break;
			case R.id.tv_dialog_folder:
				if (callbackListener != null && garbageInfo instanceof SecondLevelGarbageInfo) {
					callbackListener.skimFolder((SecondLevelGarbageInfo) garbageInfo);
				}
				break;
		}
		dismiss();
	}
}
