/*
 * Describes one top-level garbage entry with its name, package, total size, type, check state and
 * a list of SecondLevelGarbageInfo children. Fields marked @Column are mapped by xUtils to the
 * OnelevelGarbageInfo_Item table; the rest, including the children, the expanded flag, the
 * selected size and the version and process data, travel only in memory or through Java
 * serialization. getItemType and getLevel both return 1, while the child bean reports item type 2,
 * so the two kinds always report different item types.
 */
package com.syrolia.assist.clear.bean;

import com.chad.library.adapter.base.b.a_2;
import com.chad.library.adapter.base.b.c;
import com.syrolia.assist.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "OnelevelGarbageInfo_Item", onCreated = "")
public class OneLevelGarbageInfo extends a_2<SecondLevelGarbageInfo> implements c, Serializable {

    private static final long serialVersionUID = 1L;

    @Column(name = "appGarbageName")
    private String appGarbageName;
    @Column(name= "appPackageName")
    private String appPackageName; // 应用包名
    @Column(name= "totalSize")
    private long totalSize = 0l;   // 垃圾文件所有文件总大小
    @Column(name= "descp")
    private String descp = "";
    private boolean isDeploy = false;// 是否展开
    /**
     * Kept apart from totalSize, and nothing here recomputes either value from the children, so
     * callers must update both when children or their checks change.
     */
    private long selectSize;
    private int position;
    /**
     * Starts as an empty ArrayList so addSecondGarbage works at once; setSubGarbages replaces the
     * list, and later appends go to the replacement, which must then be non-null and mutable.
     */
    private List<SecondLevelGarbageInfo> subGarbages = new ArrayList<SecondLevelGarbageInfo>();
    private Long id;
    @Column(name = "garbageCatalog")
    private String garbageCatalog;
    private String garbageIcon;
    @Column(name = "garbagetype")
    private GarbageType garbageType;
    @Column(name = "isAllchecked")
    private boolean isAllChecked;
    private String versionName;
    private int versionCode;
    private int pid;// 进程id

    @Override
    public String toString() {
        // Builds name, package and size text, with the size passed through AppUtil.formetFileSize
        // with false as the second argument, the same call the detail adapter makes for file rows.
        return new StringBuilder().append("文件名：").append(appGarbageName).append("包名：").append(appPackageName)
                .append(",文件大小：").append(AppUtil.formetFileSize(totalSize, false)).toString();
    }

    public String getGarbageCatalog() {
        return garbageCatalog;
    }

    public void setGarbageCatalog(String garbageCatalog) {
        this.garbageCatalog = garbageCatalog;
    }

    public String getGarbageIcon() {
        return garbageIcon;
    }

    public void setGarbageIcon(String garbageIcon) {
        this.garbageIcon = garbageIcon;
    }

    /**
     * Appends without checking for duplicates and without adding the child's size to totalSize or
     * selectSize.
     */
    public void addSecondGarbage(SecondLevelGarbageInfo garbage) {
        subGarbages.add(garbage);
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }


    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getAppGarbageName() {
        return appGarbageName;
    }

    public void setAppGarbageName(String appGarbageName) {
        this.appGarbageName = appGarbageName;
    }

    public String getDescp() {
        return descp;
    }

    public void setDescp(String descp) {
        this.descp = descp;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    /**
     * getIsDeploy/setIsDeploy and isDeploy/setDeploy read and write the same field, so either pair
     * sees changes made through the other.
     */
    public boolean getIsDeploy() {
        return isDeploy;
    }

    public void setIsDeploy(boolean isDeploy) {
        this.isDeploy = isDeploy;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<SecondLevelGarbageInfo> getSubGarbages() {
        return subGarbages;
    }

    public void setSubGarbages(List<SecondLevelGarbageInfo> subGarbages) {
        this.subGarbages = subGarbages;
    }

    public boolean isDeploy() {
        return isDeploy;
    }

    public void setDeploy(boolean isDeploy) {
        this.isDeploy = isDeploy;
    }

    public GarbageType getGarbageType() {
        return garbageType;
    }

    public void setGarbageType(GarbageType garbageType) {
        this.garbageType = garbageType;
    }

    public boolean isAllChecked() {
        return isAllChecked;
    }

    public void setAllChecked(boolean isAllChecked) {
        this.isAllChecked = isAllChecked;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

}
