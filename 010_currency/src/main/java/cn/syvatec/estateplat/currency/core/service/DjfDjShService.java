package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSh;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that DjfDjShServiceImpl implements.
 */
public interface DjfDjShService {

    List<DjfDjSh> queryDjfDjShList(Map map);
}
