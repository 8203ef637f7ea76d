package com.seldeno.next.irecyclerview.bean;

/**
 * Paging state of a list adapter: whether the page being requested is a pull-to-refresh (put at
 * the top) or a load-more (added at the end).
 */
public class PageBean {

    private boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
