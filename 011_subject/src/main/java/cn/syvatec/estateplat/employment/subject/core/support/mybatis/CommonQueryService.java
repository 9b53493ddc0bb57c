package cn.syvatec.estateplat.employment.subject.core.support.mybatis;

import java.util.Map;

/**
 * Runs a named statement with paging applied.
 */
public interface CommonQueryService {

    /**
     * @param statement
     * @param param
     * @param page
     * @param rows
     * @return Object
     * @description 分页查询
     */
    Object queryDataByPage(String statement,Map param,int page,int rows);

}
