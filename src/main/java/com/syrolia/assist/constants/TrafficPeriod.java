/*
 * Time spans over which traffic is counted: DAY, MONTH and SEC.
 */
package com.syrolia.assist.constants;

/**
 * 流量统计的时间段
 */
public enum TrafficPeriod {
    DAY, MONTH, SEC
}
