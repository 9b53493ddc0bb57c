package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.service.BdcFcPLCfDyaqService;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The seizures and mortgages in force on the houses, a page at a time (房产批量查封抵押查询), by BdcFcPlCfDyaqMapper.
 */
@Service
public class BdcFcPLCfDyaqServiceImpl implements BdcFcPLCfDyaqService {

    @Autowired
    private Repo repository;

    /** the page (from 1) of pagesize rows: page, total (pages), records, rows */
    @Override
    public Object selectFcPlCfDyaqxxList(int page, int pagesize, Map<String, Object> map) {
        map.putIfAbsent("isExcludeCf", "yes");
        map.putIfAbsent("isExcludeDyaq", "yes");
        Page<HashMap> dataPaging = repository.selectPaging(
                "cn.syvatec.estateplat.analysis.dao.mapper.BdcFcPlCfDyaqMapper.selectFcPlCfDyaqxxByPage", map, page - 1, pagesize);
        Map<String, Object> result = new HashMap<>();
        result.put("page", page);
        result.put("total", dataPaging.getTotal());
        result.put("records", dataPaging.getRecords());
        result.put("rows", dataPaging.getRows());
        return result;
    }
}
