package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.mapper.BdcLandQueryMapper;
import cn.syvatec.estateplat.analysis.service.BdcQuantifyLandQueryService;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The parcels of the survey and their buildings (量化土地、建设用地自然幢), by BdcLandQueryMapper.
 */
@Service
public class BdcQuantifyLandQueryServiceImpl implements BdcQuantifyLandQueryService {

    static final String MAPPER = "cn.syvatec.estateplat.analysis.dao.mapper.BdcLandQueryMapper.";

    @Autowired
    private BdcLandQueryMapper bdcLandQueryMapper;
    @Autowired
    private Repo repository;

    /** the parcel djh (a row); none without a parcel number */
    @Override
    public List<Map<String, Object>> getQuantifyLandByDjh(Map<String, Object> params) {
        if (params == null || params.get("djh") == null || StringUtils.isBlank(params.get("djh").toString())) {
            return new ArrayList<>();
        }
        return bdcLandQueryMapper.getQuantifyLandByPage(params);
    }

    /** a page of the parcels of the terms (djh, tdzl, tdsyzmc; page, rows) */
    @Override
    public Map<String, Object> getQuantifyLand(Map<String, Object> params) {
        return page(repository, "getQuantifyLandByPage", params);
    }

    /** a page of the buildings on the parcel djh (page, rows) */
    @Override
    public Map<String, Object> getJsydZrzxx(Map<String, Object> params) {
        return page(repository, "getJsydZrzxxByPage", params);
    }

    /** the page of the statement's rows that page (from 1) and rows ask for: records, total (pages), rows */
    static Map<String, Object> page(Repo repository, String statement, Map<String, Object> params) {
        int page = Integer.parseInt(params.get("page") != null ? params.get("page").toString() : "1");
        int rows = Integer.parseInt(params.get("rows") != null ? params.get("rows").toString() : "10");
        Page<HashMap> dataPaging = repository.selectPaging(MAPPER + statement, params, page - 1, rows);
        Map<String, Object> result = new HashMap<>();
        result.put("records", dataPaging.getRecords());
        result.put("total", dataPaging.getTotal());
        result.put("rows", dataPaging.getRows());
        return result;
    }
}
