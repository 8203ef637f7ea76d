/*
 * Builds one data-access object for each of the four stored entities from a shared config map.
 * Each DAO gets its own cloned config with an identity scope of the requested type. Each DAO is
 * registered against its entity class so the base session can route entity calls to it. The
 * getters hand out the same four instances for the session's lifetime, and clear() empties every
 * identity scope.
 */
package com.syrolia.assist.dao;

import com.syrolia.assist.bean.TrafficModel;
import com.syrolia.assist.bean.TrafficTotalModel;
import com.syrolia.assist.clear.bean.MobileWeChatClearInfo;
import com.syrolia.assist.flow.bean.SimCardInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig trafficModelDaoConfig;
    private final DaoConfig trafficTotalModelDaoConfig;
    private final DaoConfig mobileWeChatClearInfoDaoConfig;
    private final DaoConfig simCardInfoDaoConfig;

    private final TrafficModelDao trafficModelDao;
    private final TrafficTotalModelDao trafficTotalModelDao;
    private final MobileWeChatClearInfoDao mobileWeChatClearInfoDao;
    private final SimCardInfoDao simCardInfoDao;

    public DaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps this session's entity cache apart from other
        // sessions built from the same map; a map without this DAO class throws
        // NullPointerException here.
        trafficModelDaoConfig = daoConfigMap.get(TrafficModelDao.class).clone();
        trafficModelDaoConfig.initIdentityScope(identityScopeType);

        trafficTotalModelDaoConfig = daoConfigMap.get(TrafficTotalModelDao.class).clone();
        trafficTotalModelDaoConfig.initIdentityScope(identityScopeType);

        mobileWeChatClearInfoDaoConfig = daoConfigMap.get(MobileWeChatClearInfoDao.class).clone();
        mobileWeChatClearInfoDaoConfig.initIdentityScope(identityScopeType);

        simCardInfoDaoConfig = daoConfigMap.get(SimCardInfoDao.class).clone();
        simCardInfoDaoConfig.initIdentityScope(identityScopeType);

        // The DAOs are built only after every config has its scope, so each starts with its cache
        // in place.
        trafficModelDao = new TrafficModelDao(trafficModelDaoConfig, this);
        trafficTotalModelDao = new TrafficTotalModelDao(trafficTotalModelDaoConfig, this);
        mobileWeChatClearInfoDao = new MobileWeChatClearInfoDao(mobileWeChatClearInfoDaoConfig, this);
        simCardInfoDao = new SimCardInfoDao(simCardInfoDaoConfig, this);

        // Registration lets the base session find the right DAO from an entity's class.
        registerDao(TrafficModel.class, trafficModelDao);
        registerDao(TrafficTotalModel.class, trafficTotalModelDao);
        registerDao(MobileWeChatClearInfo.class, mobileWeChatClearInfoDao);
        registerDao(SimCardInfo.class, simCardInfoDao);
    }

    /**
     * Drops cached entities in all four scopes, so later loads go back to the database instead of
     * returning held instances.
     */
    public void clear() {
        trafficModelDaoConfig.clearIdentityScope();
        trafficTotalModelDaoConfig.clearIdentityScope();
        mobileWeChatClearInfoDaoConfig.clearIdentityScope();
        simCardInfoDaoConfig.clearIdentityScope();
    }

    public TrafficModelDao getTrafficModelDao() {
        return trafficModelDao;
    }

    public TrafficTotalModelDao getTrafficTotalModelDao() {
        return trafficTotalModelDao;
    }

    public MobileWeChatClearInfoDao getMobileWeChatClearInfoDao() {
        return mobileWeChatClearInfoDao;
    }

    public SimCardInfoDao getSimCardInfoDao() {
        return simCardInfoDao;
    }
}
