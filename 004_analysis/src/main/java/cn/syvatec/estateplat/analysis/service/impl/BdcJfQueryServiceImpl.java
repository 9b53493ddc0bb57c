/*
 * Runs the unpaged and paged lookups through the shared Repo, picking the exact-match statement
 * when the "type" parameter equals "sure" and the fuzzy one otherwise. queryBdcJfList parses a
 * parameter string with CommonUtil.turnStrToMap, passes page minus one to selectPaging, and copies
 * the paging fields into a new map. queryAllBdcJfqlList takes an already built map and returns
 * every matching row under "resultList".
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.service.BdcJfQueryService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.ret.common.log.AuditLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcJfQueryServiceImpl implements BdcJfQueryService {
    @Autowired
    Repo repository;

    @Override
    @AuditLog(name = "解封查询", description = "解封查询")
    public Map<String, Object> queryBdcJfList(String map) {
        HashMap<String,Object> smap = new HashMap<String,Object>();
        Map<String,Object> ps = CommonUtil.turnStrToMap(map);
        // Missing page and rows default to 1 and 10, and a non-numeric value makes parseInt throw;
        // for example page "3" and rows "20" call selectPaging with 2 and 20.
        int page = Integer.parseInt(ps.get("page") != null ? ps.get("page").toString() : "1");
        int pageSize = Integer.parseInt(ps.get("rows") != null ? ps.get("rows").toString() : "10");
        // String.valueOf turns a missing type into "null", so any value other than exactly "sure"
        // selects the like statement.
        String method = StringUtils.equals(String.valueOf(ps.get("type")), "sure")?"queryBdcJfSureByPage":"queryBdcJfLikeByPage";
        Page<HashMap> dataPaging = repository.selectPaging(method, ps, page - 1, pageSize);
        // A null paging result gives back an empty map rather than null.
        if (dataPaging != null) {
            smap.put("records", dataPaging.getRecords());
            smap.put("total", dataPaging.getTotal());
            smap.put("rows", dataPaging.getRows());
            smap.put("page", dataPaging.getPage());
            smap.put("pageSize", dataPaging.getPageSize());
        }
        return smap;
    }

    @Override
    public Map<String, Object> queryAllBdcJfqlList(Map<String, Object> ps) {
        // The same statement ids as the paged query run through selectList without limits, so all
        // matching rows come back; ps must not be null.
        String method = StringUtils.equals(String.valueOf(ps.get("type")), "sure")?"queryBdcJfSureByPage":"queryBdcJfLikeByPage";
        List<Map<String, Object>> list = repository.selectList(method, ps);
        Map<String,Object> map = new HashMap<>();
        map.put("resultList", list);
        return map;
    }
}
