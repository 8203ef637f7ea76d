package com.syrolia.assist.flow.traffic;

import com.syrolia.assist.dao.DaoMaster;
import com.syrolia.assist.dao.DaoSession;
import com.seldeno.next.common.baseapp.BaseApplication;

/**
 * Holds the app's one greenDAO session over the local database (traffic samples, totals, SIM plan,
 * WeChat file records), opened on first use.
 */
public class WebJsBridge {
    private static final String DB_NAME = "mobile_assist.db";
    private static WebJsBridge instance;
    private DaoSession session;

    public static synchronized WebJsBridge getInstance() {
        if (instance == null) {
            instance = new WebJsBridge();
        }
        return instance;
    }

    public synchronized DaoSession getSession() {
        if (session == null && BaseApplication.getAppContext() != null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(BaseApplication.getAppContext(), DB_NAME);
            session = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return session;
    }
}
