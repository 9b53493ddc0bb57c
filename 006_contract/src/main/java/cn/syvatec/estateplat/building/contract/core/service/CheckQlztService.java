package cn.syvatec.estateplat.building.contract.core.service;

import java.util.List;
import java.util.Map;

/**
 * Right-status checks. Each one takes uppercase "FWBM" and "BDCDYH" keys in ps.
 */
public interface CheckQlztService {

    public List<Map<String, Object>> getBdcDyaqAndGdDy(Map<String, Object> ps);

    public List<Map<String, Object>> getZjgcdy(Map<String, Object> ps);

    public List<Map<String, Object>> getCfList(Map<String, Object> ps);

    public List<Map<String, Object>> getYcfList(Map<String, Object> ps);

    public List<Map<String, Object>> getYdyList(Map<String, Object> ps);
}
