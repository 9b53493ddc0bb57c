package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.model.exchange.national.DjfDjSz;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that DjfDjSzServiceImpl implements.
 */
public interface DjfDjSzService {

    List<DjfDjSz> queryDjfDjSzList(Map map);
}
