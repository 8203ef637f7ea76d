/*
 * Stores and reads the app's own traffic records through a DaoSession obtained from WebJsBridge: a
 * running total of mobile bytes, per-sample increments, and a SIM card record holding the billing
 * start day. queryTraffic picks the increments whose time falls in a day, billing-month or seconds
 * window built by ClickUtil and sums their received and sent bytes. The total and SIM records are
 * read as the first row of their table and updated in place, or created when none exists. When no
 * session is available, each method does nothing or returns 0 or null.
 */
package com.syrolia.assist.flow.traffic;

import android.content.Context;

import com.syrolia.assist.bean.TrafficModel;
import com.syrolia.assist.bean.TrafficTotalModel;
import com.syrolia.assist.constants.TrafficPeriod;
import com.syrolia.assist.dao.DaoSession;
import com.syrolia.assist.dao.TrafficModelDao;
import com.syrolia.assist.flow.bean.SimCardInfo;
import com.syrolia.assist.util.ClickUtil;

import java.util.List;

public class TrafficRepository {
    private static TrafficRepository instance = null;

    private TrafficRepository() {
        // Required constructor definition to make this class singleton
    }

    /**
     * The context argument is not used; every caller gets the same instance.
     */
    public static TrafficRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (TrafficRepository.class) {
                if (instance == null) {
                    instance = new TrafficRepository();
                }
            }
        }
        return instance;
    }

    /**
     * query
     * param period  TrafficPeriod Enum
     * param id 选择id的数据
     *
     * id为0时: 每月 当前月份   每天 当前天数
     */
    public long queryTraffic(TrafficPeriod period, int id) {
        long totalValue = 0;
        DaoSession daoSession = WebJsBridge.getInstance().getSession();
        if (daoSession != null) {
            List<TrafficModel> datas;

            switch (period) {
                case DAY:
                    if (id == 0) {
                        // An id of 0 stands for today, as reported by ClickUtil.getCurrentDay.
                        id = ClickUtil.getCurrentDay();
                    }
                    datas = daoSession.queryBuilder(TrafficModel.class).where(TrafficModelDao.Properties.Time.between(ClickUtil.convertDayTimestamp(id)[0], ClickUtil.convertDayTimestamp(id)[1])).list();

                    totalValue = sumTraffic(datas);
                    break;
                case MONTH:
                    if (id == 0) {
                        id = ClickUtil.getCurrentMonth();
                    }
                    // The month window depends on the stored SIM start day, or day 1 with no
                    // record; a start day that is not a number throws NumberFormatException out of
                    // this method.
                    int flowStartDay = 1;
                    SimCardInfo simCardInfo = querySimCardInfo();
                    if (simCardInfo!=null){
                        String date = simCardInfo.getDinnerStartDay();
                        flowStartDay = Integer.parseInt(date);
                    }
                    // Both bounds come from convertMonthTimestamp with the month and the start
                    // day, and between matches times equal to either bound.
                    datas = daoSession.queryBuilder(TrafficModel.class).where(TrafficModelDao.Properties.Time.between(ClickUtil.convertMonthTimestamp(id,flowStartDay)[0], ClickUtil.convertMonthTimestamp(id,flowStartDay)[1])).list();

                    totalValue = sumTraffic(datas);
                    break;
                case SEC:
                    datas = daoSession.queryBuilder(TrafficModel.class).where(TrafficModelDao.Properties.Time.between(ClickUtil.convertSecTimestamp(id)[0], ClickUtil.convertSecTimestamp(id)[1])).list();
                    // The query above uses the id as passed; only the divisor falls back to 60, so
                    // the result is bytes per second, e.g. 6,000 bytes over id 60 gives 100.
                    if(id==0){id = 60;}//默认60秒
                    totalValue = sumTraffic(datas)/id;
                    break;
                default:
                    break;
            }
        }
        return totalValue;
    }


    /**
     * 总的流量数据
     */
    public long queryTrafficTotal() {
        long totalValue = 0;
        DaoSession daoSession = WebJsBridge.getInstance().getSession();
        if (WebJsBridge.getInstance() != null && daoSession != null) {
            List<TrafficTotalModel> datas = daoSession.loadAll(TrafficTotalModel.class);
            // Only the first row is read, so the table serves as a single running total.
            if ((datas != null) && (datas.size() != 0) && (datas.get(0) != null)) {
                totalValue = datas.get(0).getTraffic();
            }
        }
        return totalValue;
    }

    /**
     * sum traffic
     */
    private long sumTraffic(List<TrafficModel> datas) {
        long totalValue = 0;
        // Recorded rows carry the whole increment in rx with tx at 0, but both are added so rows
        // with split values count too.
        if (datas != null && datas.size() != 0) {
            for(TrafficModel dddd : datas){
                totalValue+= dddd.getRx()+dddd.getTx();
            }
        }
        return totalValue;
    }




    /**
     * update
     */
    public void updateTrafficTotal(long traffic) {
        DaoSession daoSession = WebJsBridge.getInstance().getSession();
        if (daoSession != null) {
            TrafficTotalModel model;
            List<TrafficTotalModel> datas = daoSession.loadAll(TrafficTotalModel.class);
            // Reusing the first row keeps a single total row, which insertOrReplace overwrites by
            // its key instead of appending a new one.
            if ((datas != null) && (datas.size() != 0) && (datas.get(0) != null)) {
                model = datas.get(0);
                model.setTime(TrafficUtils.currentTime());
                model.setTraffic(traffic);
            } else {
                model = new TrafficTotalModel();
                model.setTraffic(traffic);
                model.setTime(TrafficUtils.currentTime());
            }
            daoSession.insertOrReplace(model);
        }
    }

    /**
     * update traffic
     *
     * @param traffic
     **/
    public void updateTrafficChange(long traffic) {
        // The whole increment goes into rx and tx is set to 0; readers only use their sum.
        TrafficModel model = new TrafficModel();
        model.setRx(traffic);
        model.setTx(0L);
        model.setTime(TrafficUtils.currentTime());//setting now time
        DaoSession daoSession = WebJsBridge.getInstance().getSession();
        if (daoSession != null) {
            daoSession.insertOrReplace(model);
        }
    }

    /**
     * insert data
     */
    public void insertSimCardInfo(String flow, String dinnerStartDay, String addressArea, String operators) {
        DaoSession daoSession = WebJsBridge.getInstance().getSession();
        if (daoSession != null) {
            SimCardInfo simCardInfo;
            List<SimCardInfo> datas = daoSession.loadAll(SimCardInfo.class);
            // As in updateTrafficTotal, the existing first row is updated, so later reads of the
            // first row see the latest plan settings.
            if ((datas != null) && (datas.size() != 0) && (datas.get(0) != null)) {
                simCardInfo = datas.get(0);
            } else {
                simCardInfo = new SimCardInfo();
            }
            simCardInfo.setMonthlyFlowSet(flow);
            simCardInfo.setDinnerStartDay(dinnerStartDay);
            simCardInfo.setAddressArea(addressArea);
            simCardInfo.setOperators(operators);
            daoSession.insertOrReplace(simCardInfo);
        }
    }

    /**
     * query data
     */
    public SimCardInfo querySimCardInfo() {
        // Any Throwable during lookup is swallowed and null returned; callers then fall back to a
        // start day of 1.
        SimCardInfo info = null;
        try {
            DaoSession daoSession = WebJsBridge.getInstance().getSession();
            if (daoSession == null) {
                return info;
            }
            List<SimCardInfo> datas = daoSession.loadAll(SimCardInfo.class);
            if ((datas != null) && (datas.size() != 0)) {
                info = datas.get(0);
            }
        } catch (Throwable e) {

        }
        return info;
    }


}
