/*
 * Returns one page of records as a String; page and pageSize select the page, and ps holds the
 * filter terms.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.Map;

/**
 * Implemented by BdcBaServiceImpl.
 */
public interface BdcBaService {
    String queryBaxxList(int page, int pageSize, Map<String, Object> ps);
}
