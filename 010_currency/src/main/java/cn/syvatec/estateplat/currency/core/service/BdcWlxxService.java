package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcWlxx;
import java.util.List;

/**
 * 010's service, with the members that BdcWlxxServiceImpl implements.
 */
public interface BdcWlxxService {

    int saveBdcWlxx(List<BdcWlxx> bdcWlxxList);

    BdcWlxx getBdcWlxx(String wlid);
}
