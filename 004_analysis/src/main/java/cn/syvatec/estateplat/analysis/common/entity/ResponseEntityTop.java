/*
 * A plain bean of answer fields, each written through a setter and read back unchanged through its
 * getter; nothing ties page, size, total and records to one another.
 */
package cn.syvatec.estateplat.analysis.common.entity;

/**
 * What every answer of 004_analysis carries: success and message, the page, the number of pages
 * (total) and of rows (records), and the time the query took (qtime).
 */
public class ResponseEntityTop {
    /**
     * Defaults to false, so an answer never given setSuccess(true) reads as failed; message stays
     * null until set.
     */
    private boolean success;
    private String message;
    private int page;
    /**
     * Page and size are int while the counts are long, so a count above Integer.MAX_VALUE fits but
     * a page number cannot.
     */
    private int size;
    private long total;
    private long records;
    private long qtime;
    /**
     * Typed Object, so whatever value is set is stored as given and a reader must cast it to the
     * type the writer used.
     */
    private Object jlid;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getRecords() {
        return records;
    }

    public void setRecords(long records) {
        this.records = records;
    }

    public long getQtime() {
        return qtime;
    }

    public void setQtime(long qtime) {
        this.qtime = qtime;
    }

    public Object getJlid() {
        return jlid;
    }

    public void setJlid(Object jlid) {
        this.jlid = jlid;
    }
}
