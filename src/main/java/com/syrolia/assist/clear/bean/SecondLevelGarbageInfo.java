/*
 * Holds one child garbage entry as a plain serializable bean: name, size, icon, file catalog,
 * owning app name, file count, package, type and a checked flag, with no persistence annotations.
 * It reports item type 2, distinct from the 1 of OneLevelGarbageInfo, and nothing in it ties its
 * size or checked state back to a parent entry, so a parent's totals must be kept in step by
 * whoever changes these values.
 */
package com.syrolia.assist.clear.bean;

import com.chad.library.adapter.base.b.c;

import java.io.Serializable;

@SuppressWarnings("serial")
public class SecondLevelGarbageInfo implements c,Serializable {

	private static final long serialVersionUID = 1L;
	private String garbageName;
	private long garbageSize;
	private String garbageIcon;
	private String filecatalog;
	private String appGarbageName;
	private int filesCount;
	private boolean isChecked;
	private String packageName;
	private GarbageType garbageType;
	
	/**
	 * Prints every field, writing null ones as null; strings are wrapped in single quotes, and
	 * garbageType prints through GarbageType.toString, so the output shows the Chinese label
	 * rather than the constant name.
	 */
	public String toString() {
		return "SecondLevelGarbageInfo{" + "garbageName='" + garbageName + '\'' + ", garbageSize=" + garbageSize
				+ ", garbageIcon='" + garbageIcon + '\'' + ", filecatalog='" + filecatalog + '\''  
				+ ", appGarbageName='" + appGarbageName + '\''
				+ ", filesCount=" + filesCount + ", isChecked=" + isChecked + ", packageName='" + packageName + '\'' 
				+ ", garbageType=" + garbageType + 
				'}';
	}

	/**
	 * Fixed at 2 for every instance, so it never matches the 1 reported by a parent entry.
	 */
	@Override
	public int getItemType() {
		return 2;
	}
	
	public String getGarbageName() {
		return garbageName;
	}

	public void setGarbageName(String garbageName) {
		this.garbageName = garbageName;
	}

	public long getGarbageSize() {
		return garbageSize;
	}

	public void setGarbageSize(long garbageSize) {
		this.garbageSize = garbageSize;
	}

	public String getGarbageIcon() {
		return garbageIcon;
	}

	public void setGarbageIcon(String garbageIcon) {
		this.garbageIcon = garbageIcon;
	}

	public String getFilecatalog() {
		return filecatalog;
	}

	public void setFilecatalog(String filecatalog) {
		this.filecatalog = filecatalog;
	}

	public String getAppGarbageName() {
		return appGarbageName;
	}

	public void setAppGarbageName(String appGarbageName) {
		this.appGarbageName = appGarbageName;
	}

	public int getFilesCount() {
		return filesCount;
	}

	public void setFilesCount(int filesCount) {
		this.filesCount = filesCount;
	}

	/**
	 * getIsChecked/setIsChecked and isChecked/setChecked share one field, so a change made through
	 * either pair is seen by both.
	 */
	public boolean getIsChecked() {
		return isChecked;
	}
	
	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public GarbageType getGarbageType() {
		return garbageType;
	}

	public void setGarbageType(GarbageType garbageType) {
		this.garbageType = garbageType;
	}
	
}
