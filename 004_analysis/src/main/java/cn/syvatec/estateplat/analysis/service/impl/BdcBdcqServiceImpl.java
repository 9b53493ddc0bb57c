/*
 * Turns a JSON query of holder names and ID numbers into search terms, then runs one mapped query
 * in two ways: a page at a time through Repo, or in full through BdcBdcqMapper for the export.
 * Both paths first pass the JSON through terms, which adds a holders list and a bdclxs list to the
 * parsed map. The export also writes one query record and one result row through EntityMapper,
 * tied together by jlid, and returns that jlid.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.mapper.BdcBdcqMapper;
import cn.syvatec.estateplat.analysis.service.BdcBdcqService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjg;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjl;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The rights of a list of holders (干部查询): names "xms" and ID numbers "zjhs", comma-separated and row by row, read by
 * BdcBdcqMapper; the export's query is recorded (bdc_xxcxjl, bdc_xxcxjg).
 */
@Service
public class BdcBdcqServiceImpl implements BdcBdcqService {

    /**
     * Statement id of the same mapper method the export calls, so the paged view and the export
     * select the same rows.
     */
    private static final String STATEMENT = "cn.syvatec.estateplat.analysis.dao.mapper.BdcBdcqMapper.getBdcxxByQlrByPage";

    @Autowired
    private BdcBdcqMapper bdcBdcqMapper;
    @Autowired
    private Repo repository;
    @Autowired
    private EntityMapper entityMapper;

    /** a page of the holders' rights (JSON: xms, zjhs, type, qszt, TDFW/HY/TD/LQ, page, rows) */
    @Override
    public Map<String, Object> getAllBdcxxList(String json) {
        Map<String, Object> ps = terms(json);
        Map<String, Object> result = new HashMap<>();
        result.put("rows", new ArrayList<>());
        // terms always stores a list under holders, so this cast holds; with no named holder the
        // query is skipped and the result carries only an empty rows list, with no records or
        // total.
        if (((List<?>) ps.get("holders")).isEmpty()) {
            return result;
        }
        // page and rows default to 1 and 10 when absent, and any other non-numeric value throws
        // NumberFormatException; page counts from 1 and is passed on as page - 1, so page 3 with
        // rows 10 asks for index 2.
        int page = Integer.parseInt(ps.get("page") != null ? ps.get("page").toString() : "1");
        int rows = Integer.parseInt(ps.get("rows") != null ? ps.get("rows").toString() : "10");
        Page<HashMap> dataPaging = repository.selectPaging(STATEMENT, ps, page - 1, rows);
        if (dataPaging != null) {
            result.put("records", dataPaging.getRecords());
            result.put("total", dataPaging.getTotal());
            result.put("rows", dataPaging.getRows());
        }
        return result;
    }

    /** all the holders' rights (for the export), under "rows", the query recorded under "jlid" */
    @Override
    public Map<String, Object> getXsBdcqxxList(String json) {
        Map<String, Object> ps = terms(json);
        Map<String, Object> result = new HashMap<>();
        // With no holders the mapper is not called, but the record below is still written, with
        // xxnr "0".
        List<Map<String, Object>> rows = ((List<?>) ps.get("holders")).isEmpty() ? new ArrayList<>() : bdcBdcqMapper.getBdcxxByQlrByPage(ps);
        result.put("rows", rows);
        BdcXxcxjl jl = new BdcXxcxjl();
        jl.setJlid(UUIDGenerator.generate18());
        jl.setCxlb("干部查询");
        jl.setCzlb(CommonUtil.ternaryOperator(ps.get("cztype")));
        jl.setCxrmc(CommonUtil.ternaryOperator(ps.get("xms")));
        jl.setCxrzjh(CommonUtil.ternaryOperator(ps.get("zjhs")));
        jl.setCzsj(new Date());
        BdcXxcxjg jg = new BdcXxcxjg();
        jg.setJgid(UUIDGenerator.generate18());
        jg.setJlid(jl.getJlid());
        // Only the row count is stored as the result, not the rows themselves.
        jg.setXxnr(String.valueOf(rows.size()));
        entityMapper.saveOrUpdate(jl, jl.getJlid());
        entityMapper.saveOrUpdate(jg, jg.getJgid());
        result.put("jlid", jl.getJlid());
        return result;
    }

    /** the terms: the holders row by row (a row without name is left out), the kinds of units asked for */
    private static Map<String, Object> terms(String json) {
        Map<String, Object> ps = CommonUtil.turnStrToMap(json);
        // Splitting with limit -1 keeps trailing empty fields, so names and ID numbers stay
        // aligned by position: xms "A,,B" with zjhs "1,2" gives A with 1, skips the blank second
        // name, and gives B an empty zjh because zjhs has no third field.
        String[] xms = CommonUtil.ternaryOperator(ps.get("xms")).split(",", -1);
        String[] zjhs = CommonUtil.ternaryOperator(ps.get("zjhs")).split(",", -1);
        List<Map<String, Object>> holders = new ArrayList<>();
        for (int i = 0; i < xms.length; i++) {
            if (StringUtils.isNotBlank(xms[i])) {
                Map<String, Object> holder = new HashMap<>();
                holder.put("xm", xms[i].trim());
                holder.put("zjh", i < zjhs.length ? zjhs[i].trim() : "");
                holders.add(holder);
            }
        }
        ps.put("holders", holders);
        // An explicit type wins; cxfs fills it only when type is absent.
        if (ps.get("type") == null) {
            ps.put("type", ps.get("cxfs"));
        }
        List<String> bdclxs = new ArrayList<>();
        // bdclxs lists, in this fixed order, each of the four keys whose value is non-blank, so
        // with only TD and LQ set it is [TD, LQ].
        for (String bdclx : new String[]{"TDFW", "HY", "TD", "LQ"}) {
            if (StringUtils.isNotBlank(CommonUtil.ternaryOperator(ps.get(bdclx)))) {
                bdclxs.add(bdclx);
            }
        }
        ps.put("bdclxs", bdclxs);
        return ps;
    }
}
