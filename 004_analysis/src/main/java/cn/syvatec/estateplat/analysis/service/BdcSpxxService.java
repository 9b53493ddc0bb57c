/*
 * Declares two single-record BdcSpxx lookups, one by bdcdyh and one by proid, and one map-driven
 * query that returns BdcXmzsRel link records.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;

import java.util.List;
import java.util.Map;

public interface BdcSpxxService {

    public BdcSpxx getBdcSpxxByBdcdyh(String bdcdyh);

    public BdcSpxx queryBdcSpxxByProid(String proid);

    public List<BdcXmzsRel> getBdcXmzsRelByZl(Map<String, Object> params);

}
