package com.zendeto.androidlelibrary.sqlite;

/**
 * One row of a QC error count query: how many results have a status.
 */
public class FrigoQCOverviewChildModel {
    private int count;
    private int status;

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
