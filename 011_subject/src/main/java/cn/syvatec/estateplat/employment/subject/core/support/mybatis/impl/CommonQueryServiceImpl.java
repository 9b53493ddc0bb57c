/*
 * Serves paged queries by passing the statement string, parameter map, page number and row count
 * straight to Repo.selectPaging and returning its result untyped.
 */
package cn.syvatec.estateplat.employment.subject.core.support.mybatis.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.employment.subject.core.support.mybatis.CommonQueryService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 公共查询服务
 */
@Service
public class CommonQueryServiceImpl implements CommonQueryService {

    /**
     * Repo does all the paging work; this service adds no checks on page or rows.
     */
    @Autowired
    private Repo repository;

    /**
     * @param statement
     * @param param
     * @param page
     * @param rows
     * @return Object
     * @description 分页查询
     */
    @Override
    public Object queryDataByPage(String statement, Map param, int page, int rows){
        return repository.selectPaging(statement,param,page,rows);
    }
}
