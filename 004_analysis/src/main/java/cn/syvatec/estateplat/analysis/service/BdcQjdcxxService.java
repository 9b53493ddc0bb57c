/*
 * Declares one query that takes a parameter map and returns a map.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.Map;

/**
 * Implemented by BdcQjdcxxServiceImpl.
 */
public interface BdcQjdcxxService {
    Map<String, Object> selectQjdcxxList(Map<String, Object> ps);
}
