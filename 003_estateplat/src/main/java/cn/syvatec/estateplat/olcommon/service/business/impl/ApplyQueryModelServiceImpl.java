package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.service.business.ApplyQueryModelService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * 申请查询: the applications a bank's organisation made (its users' lists of "my applications"), a page at a time.
 */
@Service
public class ApplyQueryModelServiceImpl implements ApplyQueryModelService {

    @Autowired
    Repo repository;

    /** The bank organisation's (orgId) applications; the first page of 10 when no paging is given. */
    @Override
    public Map selectMySqxxBankLits(Map map) {
        Map resultMap = new HashMap();
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        Page<Map> list = repository.selectPaging("selectMySqxxBankListByPage", map, pageable);
        resultMap.put("sqxxList", list.getRows());
        resultMap.put("totalNum", list.getRecords());
        return resultMap;
    }
}
