/*
 * Wraps two mapper lookups keyed by a "proid" value and one paged Repo query. getBdcCfZt turns the
 * first mapper lookup into the string "true" when rows exist and "false" otherwise. getBdcCfCdzt
 * returns the second lookup's rows unchanged. getbdcJfBypage parses a parameter string and returns
 * the paging fields of the "querybdcdjJfByPage" statement.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.mapper.BdcCfMapper;
import cn.syvatec.estateplat.analysis.service.BdcJfdjService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.ret.common.log.AuditLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcJfdjServiceImpl implements BdcJfdjService {
    @Autowired
    private BdcCfMapper bdcCfMapper;

    @Autowired
    private Repo repository;

    @Override
    public String getBdcCfZt(String proid) {
        List<Map> result = null;
        HashMap<String, Object> map = new HashMap();
        String msg = "true";
        // A null or blank proid skips the mapper, so result stays null and the answer becomes
        // "false" without touching the database.
        if (StringUtils.isNotBlank(proid)) {
            map.put("proid", proid);
            result = bdcCfMapper.getBdcCfZt(map);
        }
        // CollectionUtils.isEmpty treats a null list and an empty list alike, so both yield
        // "false".
        if (CollectionUtils.isEmpty(result)) {
            msg = "false";
        }
        return msg;
    }

    @Override
    public List getBdcCfCdzt(String proid){
        List<Map> result = null;
        HashMap<String, Object> map = new HashMap();
        // With a blank proid the method returns null, not an empty list, so callers must check for
        // null.
        if (StringUtils.isNotBlank(proid)) {
            map.put("proid", proid);
            result = bdcCfMapper.getBdcCfCdzt(map);
        }
        return result;
    }

    /**
     * 解封登记到期提醒查询
     *
     * @param smap 过滤条件
     * @return 符合条件的解封记录
     */
    @Override
    @AuditLog(name = "解封到期提醒查询", description = "解封到期提醒查询")
    public HashMap<String, Object> getbdcJfBypage(String smap) {
        Map<String, Object> ps = new HashMap<String, Object>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        ps=CommonUtil.turnStrToMap(smap);
        // Page and rows default to 1 and 10 and must be numeric; page 2 with rows 15 asks
        // selectPaging for index 1 of size 15.
        int page = Integer.parseInt(ps.get("page") != null ? ps.get("page").toString() : "1");
        int pageSize = Integer.parseInt(ps.get("rows") != null ? ps.get("rows").toString() : "10");
        Page<HashMap> dataPaging = repository.selectPaging("querybdcdjJfByPage", ps, page - 1, pageSize);
        // When selectPaging returns null the caller receives an empty map.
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
