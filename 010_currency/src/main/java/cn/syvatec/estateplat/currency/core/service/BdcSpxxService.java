package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that BdcSpxxServiceImpl implements.
 */
public interface BdcSpxxService {

    List<BdcSpxx> queryBdcSpxxList(Map map);

    BdcSpxx queryBdcSpxxByProid(String proid);

    List<BdcSpxx> getSpxxByslbh(String bdcdjslbh);
}
