/*
 * Turns a QzHead into a list whose element type the caller chooses.
 */
package cn.syvatec.estateplat.etl.service.standard;

import cn.syvatec.estateplat.model.exchange.transition.QzHead;

import java.util.List;

public interface ReadQzToBbcService {
    /**
     * 根据文件内容读取权证xml
     *
     */
    public <T> List<T> getBdcData(QzHead qzHead);
}
