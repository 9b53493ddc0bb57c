package cn.syvatec.estateplat.building.contract.core.service;

import java.util.List;
import java.util.Map;

/**
 * Building-table queries.
 */
public interface LpbService {

    List<Map<String, Object>> listFwHs(Map<String, Object> ps);

    List<Map<String, Object>> listYcFwHs(Map<String, Object> ps);

    List<Map<String, Object>> listLjz(Map<String, Object> ps);

    /**
     * getBaStatus and getQlState return nothing, so any result goes back through ps.
     */
    public void getBaStatus(Map<String, Object> ps);

    public void getQlState(Map<String, Object> ps);

    public List<Map<String, Object>> listLjzMsr(List<Map<String, Object>> list);
}
