package cn.syvatec.estateplat.ret.common.service.chpc.page.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.ret.common.service.chpc.page.RepositoryByPageService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 分页查询: one page of a statement's rows through the Repo; pageNum counts from 0 (callers pass page - 1).
 */
@Service
public class RepositoryByPageServiceImpl implements RepositoryByPageService {

    @Autowired
    private Repo repository;

    @Override
    public <T> Page<T> selectPaging(String statementId, Object parameter, int pageNum, int pageSize) {
        return repository.selectPaging(statementId, parameter, pageNum, pageSize);
    }

    /**
     * The intermediary (chpc) data lives in this program's one database, so this pages the same way.
     */
    @Override
    public <T> Page<T> intermediarySelectPaging(String statementId, Object parameter, int pageNum, int pageSize) {
        return repository.selectPaging(statementId, parameter, pageNum, pageSize);
    }
}
