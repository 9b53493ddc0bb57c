package cn.syvatec.estateplat.building.contract.core.service;

import java.util.List;
import java.util.Map;

/**
 * Property-right queries. The keys "FWBM" and "BDCDYH" in ps are uppercase.
 */
public interface BdcFdcqService {

    public List<Map<String, Object>> getFdcqAndFwsyq(Map<String, Object> ps);

    public List<Map<String, Object>> getzxFdcq(Map<String, Object> ps);

    /**
     * Returns a single value, not a list.
     */
    public String getFwQlr(Map<String, Object> ps);
}
