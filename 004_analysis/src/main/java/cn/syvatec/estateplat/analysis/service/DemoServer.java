/*
 * Declares one paged query that returns its result as a String.
 */
package cn.syvatec.estateplat.analysis.service;

import java.util.Map;

/**
 *   模板demo service
 */
public interface DemoServer {
    public String queryBypage(int page,int pageSize,Map<String,Object> paramMap);
}
