/*
 * A reply that describes a downloadable cleaning database file, with its url, checksum and version
 * under detail.
 */
package com.syrolia.assist.clear.bean;

import com.syrolia.assist.bean.MobileManagerBaseResponseInfo;

/**
 * 清理路径库文件：下载地址、md5、版本号。客户端的 MD5 与 md5 相同时 detail 为空（无需更新）
 */
public class MobileCleanDbFile extends MobileManagerBaseResponseInfo {
    /**
     * Null when detail is absent, so callers must test it before reading url, md5 or verCode.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private String fileName;
        private String url;
        private String md5;
        private String verCode;

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }

        /**
         * verCode is text, so versions must be parsed before comparing them as numbers.
         */
        public String getVerCode() {
            return verCode;
        }
    }
}
