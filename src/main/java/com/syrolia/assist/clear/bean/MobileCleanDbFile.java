package com.syrolia.assist.clear.bean;

import com.syrolia.assist.bean.MobileManagerBaseResponseInfo;

/**
 * 清理规则文件：下载地址、md5、版本号。客户端的 MD5 已是最新时 downUrl 为空
 */
public class MobileCleanDbFile extends MobileManagerBaseResponseInfo {
    private String downUrl;
    private String md5;
    private String verCode;

    public String getDownUrl() {
        return downUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getVerCode() {
        return verCode;
    }
}
