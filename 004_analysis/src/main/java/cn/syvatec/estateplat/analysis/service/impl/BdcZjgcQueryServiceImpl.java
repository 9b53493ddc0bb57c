package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.service.BdcZjgcQueryService;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The mortgages of buildings under construction (在建工程抵押), a page at a time, by BdcLandQueryMapper.
 */
@Service
public class BdcZjgcQueryServiceImpl implements BdcZjgcQueryService {

    @Autowired
    private Repo repository;

    /** a page of the mortgages of the terms (zl, dyr, dyqr, bdcqzmh, bdcdyh; page, rows): records, total, rows */
    @Override
    public Map<String, Object> getZjgcxx(Map<String, Object> params) {
        return BdcQuantifyLandQueryServiceImpl.page(repository, "getZjgcxxByPage", params);
    }
}
