/*
 * Declares one paged query that returns its page as a String.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.Map;

/**
 * Implemented by DemoDaoImpl.
 */
public interface DemoDao {
    String queryBypages(int page, int pageSize, Map<String,Object> ps);
}
