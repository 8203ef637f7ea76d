package com.syrolia.assist.bean;

/**
 * The running total of mobile data counted so far (a single row), and when it was last written.
 */
public class TrafficTotalModel {
    private Long id;
    private long traffic;
    private long time;

    public TrafficTotalModel(Long id, long traffic, long time) {
        this.id = id;
        this.traffic = traffic;
        this.time = time;
    }

    public TrafficTotalModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTraffic() {
        return traffic;
    }

    public void setTraffic(long traffic) {
        this.traffic = traffic;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
