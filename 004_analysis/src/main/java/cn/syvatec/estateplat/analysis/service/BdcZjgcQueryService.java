/*
 * Declares one operation that maps a parameter map to a result map.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.Map;

/**
 * @Description 证件归档获取服务
 * Project Name:bdcdjfw
 */
public interface BdcZjgcQueryService {
    public Map<String, Object> getZjgcxx(Map<String, Object> params);
}
