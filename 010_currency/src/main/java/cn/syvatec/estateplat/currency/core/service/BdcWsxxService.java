package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.BdcWsmx;
import cn.syvatec.estateplat.model.server.core.BdcWsxx;

import java.util.List;

/**
 * The tax records of the registration projects (bdc_wsxx) and their items (bdc_wsmx).
 */
public interface BdcWsxxService {

    BdcWsxx getBdcWsxxByProid(String proid);

    void saveBdcWsxx(BdcWsxx bdcWsxx);

    void deleteWsmxByWsxxid(String wsxxid);

    void insertBdcWsmxList(List<BdcWsmx> bdcWsmxList);
}
