/*
 * Serializable holder that pairs the QzYwxx rows of a business with a QzData of its records.
 * QzFwTdxxService.queryQzData returns one per ywh, and both fields stay null until set.
 */
package cn.syvatec.estateplat.model.exchange.transition;

import java.io.Serializable;
import java.util.List;

/**
 * 权证交换: one business's 业务信息 and its data
 */
public class QzHead implements Serializable {
    private List<QzYwxx> qzYwxxList;
    private QzData data;

    public List<QzYwxx> getQzYwxxList() {
        return qzYwxxList;
    }

    public void setQzYwxxList(List<QzYwxx> qzYwxxList) {
        this.qzYwxxList = qzYwxxList;
    }

    public QzData getData() {
        return data;
    }

    public void setData(QzData data) {
        this.data = data;
    }
}
