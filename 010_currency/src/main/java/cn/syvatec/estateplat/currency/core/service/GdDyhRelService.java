package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import java.util.List;

/**
 * 010's service, with the members that GdDyhRelServiceImpl implements.
 */
public interface GdDyhRelService {

    BdcGdDyhRel queryGdDyhRelByBdcid(String bdcid);

    List<BdcGdDyhRel> queryGdDyhRelByBdcdyh(String bdcdyh);

    String queryBdcdyhByQlid(String qlid);
}
