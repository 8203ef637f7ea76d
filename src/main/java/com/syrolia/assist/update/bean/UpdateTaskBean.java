/*
 * Self-update response bean. It holds the base response fields plus a list of newer builds, each
 * with a download URL, an md5 of the file, a version name and code, release notes and a file size.
 */
package com.syrolia.assist.update.bean;

import com.syrolia.assist.bean.MobileManagerBaseResponseInfo;

import java.util.List;

/**
 * 自身升级信息：status 为 200 时 apkList 里是比当前新的版本，空表示已是最新
 */
public class UpdateTaskBean extends MobileManagerBaseResponseInfo {
    private List<ApkListBean> apkList;

    public List<ApkListBean> getApkList() {
        return apkList;
    }

    public static class ApkListBean {
        private String url;
        private String md5;
        private String verName;
        /**
         * verCode arrives as a string, so comparing it with a numeric version code needs a parse
         * first.
         */
        private String verCode;
        private String content;
        private float fileSize;

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }

        public String getVerName() {
            return verName;
        }

        public String getVerCode() {
            return verCode;
        }

        public String getContent() {
            return content;
        }

        public float getFileSize() {
            return fileSize;
        }
    }
}
