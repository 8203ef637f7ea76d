/*
 * Names eight garbage categories and gives each a Chinese display label, its constant name as a
 * string, and a numeric class id. The three methods are separate switches over the constants, so a
 * new constant must be added to each of them.
 */
package com.syrolia.assist.clear.bean;

import java.io.Serializable;

public enum GarbageType implements Serializable {
    TYPE_CACHE, TYPE_AD, TYPE_OTHER, TYPE_MEMORY, TYPE_APK,TYPE_APK_INSTALLED,TYPE_APK_UNINSTALLED,TYPE_REMAIN_DATA;

    /**
     * Labels in order of the cases are ad junk, install package, cache junk, uninstall residue,
     * memory boost, other junk, installed and not installed; a constant missing from the switch
     * would return null.
     */
    public String toString()
    {
        String str=null;
        switch (this)
        {
            case TYPE_AD:
                str="广告垃圾";
                break;
            case TYPE_APK:
                str="安装包";
                break;
            case TYPE_CACHE:
                str="缓存垃圾";
                break;
            case TYPE_REMAIN_DATA:
                str="卸载残留";
                break;
            case TYPE_MEMORY:
                str="内存加速";
                break;
            case TYPE_OTHER:
                str="其他垃圾";
                break;
            case TYPE_APK_INSTALLED:
                str="已安装";
                break;
            case TYPE_APK_UNINSTALLED:
                str="未安装";
                break;
        }
        return str;
    }

    /**
     * Returns the same text as name() for every current constant, but from its own switch, so a
     * renamed constant keeps its old string until this is edited.
     */
    public String getStringValue()
    {
        String str=null;
        switch (this)
        {
            case TYPE_AD:
                str="TYPE_AD";
                break;
            case TYPE_APK:
                str="TYPE_APK";
                break;
            case TYPE_CACHE:
                str="TYPE_CACHE";
                break;
            case TYPE_REMAIN_DATA:
                str="TYPE_REMAIN_DATA";
                break;
            case TYPE_MEMORY:
                str="TYPE_MEMORY";
                break;
            case TYPE_OTHER:
                str="TYPE_OTHER";
                break;
            case TYPE_APK_INSTALLED:
                str="TYPE_APK_INSTALLED";
                break;
            case TYPE_APK_UNINSTALLED:
                str="TYPE_APK_UNINSTALLED";
                break;
        }
        return str;
    }

    /**
     * Ids run 1 to 8 with no repeats: TYPE_CACHE has no case and keeps the default 1, then ad 2,
     * other 3, apk 4, memory 5, installed 6, uninstalled 7, remain data 8. A constant added
     * without a case would also get 1 and clash with TYPE_CACHE.
     */
    public int getClassId()
    {
        int id=1;
        switch (this)
        {
            case TYPE_AD:
                id=2;
                break;
            case TYPE_APK:
                id=4;
                break;
            case TYPE_REMAIN_DATA:
                id=8;
                break;
            case TYPE_MEMORY:
                id=5;
                break;
            case TYPE_OTHER:
                id=3;
                break;
            case TYPE_APK_INSTALLED:
                id=6;
                break;
            case TYPE_APK_UNINSTALLED:
                id=7;
                break;
        }
        return id;
    }
}
