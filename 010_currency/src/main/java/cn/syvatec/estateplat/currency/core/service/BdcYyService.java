package cn.syvatec.estateplat.currency.core.service;

import cn.syvatec.estateplat.currency.core.model.sbj.guanyun.Yydj;
import java.util.List;
import java.util.Map;

/**
 * 010's service, with the members that BdcYyServiceImpl implements.
 */
public interface BdcYyService {

    List<Yydj> getBdcYyList(Map<String, String> paramMap);
}
