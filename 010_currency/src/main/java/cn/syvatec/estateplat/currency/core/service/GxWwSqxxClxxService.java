package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxClxx;
import java.util.List;

/**
 * 010's service, with the members that GxWwSqxxClxxServiceImpl implements.
 */
public interface GxWwSqxxClxxService {

    List<GxWwSqxxClxx> getGxWwSqxxClxx(String xmid, String sqxxid);

    int saveGxWwSqxxClxx(List<GxWwSqxxClxx> gxWwSqxxClxxList);

    void delGxWwSqxxClxx(String sqxxid);
}
