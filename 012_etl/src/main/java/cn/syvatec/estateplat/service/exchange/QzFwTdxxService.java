package cn.syvatec.estateplat.service.exchange;

import cn.syvatec.estateplat.model.exchange.transition.QzHead;

/**
 * 权证交换: reads all that the exchange tables hold for one business.
 */
public interface QzFwTdxxService {

    /**
     * The business ywh's 业务信息 and its records, by kind.
     */
    QzHead queryQzData(String ywh);
}
