package com.syrolia.assist.bean;

/**
 * One sample of mobile-data use: bytes received (rx) and sent (tx) since the last sample, at time.
 */
public class TrafficModel {
    private Long id;
    private long rx;
    private long tx;
    private long time;

    public TrafficModel(Long id, long rx, long tx, long time) {
        this.id = id;
        this.rx = rx;
        this.tx = tx;
        this.time = time;
    }

    public TrafficModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getRx() {
        return rx;
    }

    public void setRx(long rx) {
        this.rx = rx;
    }

    public long getTx() {
        return tx;
    }

    public void setTx(long tx) {
        this.tx = tx;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
