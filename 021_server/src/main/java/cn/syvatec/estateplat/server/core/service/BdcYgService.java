package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.BdcYg;

/**
 * 预告: the advance notices (bdc_yg).
 */
public interface BdcYgService {

    /**
     * The advance notice of the project proid; null when it has none.
     */
    BdcYg getBdcYgByProid(String proid);
}
