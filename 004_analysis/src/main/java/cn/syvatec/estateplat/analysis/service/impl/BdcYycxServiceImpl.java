/*
 * Handles objection record lookups and status updates. Two methods pass their parameter maps
 * straight to BdcYycxDao. getYyxxByPage turns a query string into a map with CommonUtil, runs the
 * mapped statement "queryYycxByPage" through the paging Repository, and copies the page's fields
 * into a plain result map.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcYycxDao;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcYyMapper;
import cn.syvatec.estateplat.analysis.service.BdcYycxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.core.support.mybatis.page.repository.Repository;
import cn.syvatec.estateplat.ret.common.log.AuditLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 异议查询
 */
@Service
public class BdcYycxServiceImpl implements BdcYycxService {
    @Autowired
    BdcYycxDao bdcYycxDao;

    @Autowired
    BdcYyMapper bdcYyMapper;
    @Autowired
    private Repository repository;

    @Override
    public List<Map<String, Object>> getBdcYyZxOrSxList(Map<String, Object> ps) {
        return bdcYycxDao.getBdcYyZxOrSxList(ps);
    }

    @Override
    public int updateYyZtAndFj(Map<String, Object> ps) {
        return bdcYycxDao.updateYyZtAndFj(ps);
    }

    @Override
    @AuditLog(name = "异议查询", description = "异议查询")
    public HashMap<String, Object> getYyxxByPage(String smap) {
        Map<String, Object> ps = CommonUtil.turnStrToMap(smap);
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The caller's page is 1-based and defaults to 1, and the page size defaults to 10. The
        // repository is given page-1, so page 1 is index 0. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        int page = Integer.parseInt(ps.get("page") != null ? ps.get("page").toString() : "1");
        int pageSize = Integer.parseInt(ps.get("rows") != null ? ps.get("rows").toString() : "10");
        Page<HashMap> dataPaging = repository.selectPaging("queryYycxByPage", ps, page-1, pageSize);
        // If the repository returns no page, an empty map goes back; otherwise records, total,
        // rows, page and pageSize are copied from it.
        if (dataPaging != null) {
            map.put("records", dataPaging.getRecords());
            map.put("total", dataPaging.getTotal());
            map.put("rows", dataPaging.getRows());
            map.put("page", dataPaging.getPage());
            map.put("pageSize", dataPaging.getPageSize());
        }
        return map;
    }
}
