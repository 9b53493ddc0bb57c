package cn.syvatec.estateplat.olcommon.service.jyht;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;

import java.util.Map;

/**
 * A transaction contract source (交易合同) of a region: reads a contract by the request's parameters (the service
 * that the impl package's *JyhtServiceImpl classes implement).
 */
public interface JyhtService {

    Map getJyht(Map map, JkglModel jkglModel);
}
