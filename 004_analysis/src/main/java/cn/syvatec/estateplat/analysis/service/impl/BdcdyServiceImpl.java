package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcBdcdyDao;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcBdcdyMapper;
import cn.syvatec.estateplat.analysis.service.BdcdyService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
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
 * The units (不动产单元) of the register and of the cadastre: by BdcBdcdyDao, the statements of BdcBdcdyMapper and
 * bdc_bdcdy's entity.
 */
@Service
public class BdcdyServiceImpl implements BdcdyService {

    private static final String MAPPER = "cn.syvatec.estateplat.analysis.dao.mapper.BdcBdcdyMapper.";

    @Autowired
    private BdcBdcdyDao bdcBdcdyDao;
    @Autowired
    private BdcBdcdyMapper bdcBdcdyMapper;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private Repo repository;

    /** the units on a parcel (宗地宗海号 djh: the unit number's first 19 characters) */
    @Override
    public List<BdcBdcdy> getBdcdyByZdzhh(String djh, String dah) {
        if (StringUtils.isBlank(djh)) {
            return new ArrayList<>();
        }
        Example example = new Example(BdcBdcdy.class);
        example.createCriteria().andLike("bdcdyh", djh + "%");
        return entityMapper.selectByExample(BdcBdcdy.class, example);
    }

    /** the units of a workflow's projects (its callers hand the workflow instance's id) */
    @Override
    public List<BdcBdcdy> queryBdcBdcdy(String wiid) {
        Map<String, Object> ps = new HashMap<>();
        ps.put("wiid", wiid);
        List<BdcBdcdy> bdcdyList = new ArrayList<>();
        for (Map<String, Object> bdcdy : bdcBdcdyDao.queryBdcdyById(ps)) {
            BdcBdcdy found = entityMapper.selectByPrimaryKey(BdcBdcdy.class, bdcdy.get("bdcdyid"));
            if (found != null) {
                bdcdyList.add(found);
            }
        }
        return bdcdyList;
    }

    /** a page of the registered units of the criteria (JSON: page, rows and the terms) */
    @Override
    public Map<String, Object> getBdcdyxx(String json) {
        return page("getBdcdyxxByPage", CommonUtil.turnStrToMap(json));
    }

    /** a page of the cadastre's units of the criteria (JSON: page, rows and the terms) */
    @Override
    public Map<String, Object> getdjsjBdcdyxx(String json) {
        return page("getDjsjBdcdyxxByPage", CommonUtil.turnStrToMap(json));
    }

    @Override
    public List<Map<String, Object>> getDjsjBdcdyXxList(Map<String, Object> params) {
        return bdcBdcdyMapper.getDjsjBdcdyxxByPage(params);
    }

    /** the registered units of the keys given (bdcdyid, bdcdyh, djbid); none when no key is given */
    @Override
    public List<BdcBdcdy> getBdcBdcdy(Map params) {
        Example example = new Example(BdcBdcdy.class);
        Example.Criteria criteria = example.createCriteria();
        for (String key : new String[]{"bdcdyid", "bdcdyh", "djbid"}) {
            if (params != null && StringUtils.isNotBlank(CommonUtil.ternaryOperator(params.get(key)))) {
                criteria.andEqualTo(key, params.get(key).toString());
            }
        }
        return entityMapper.selectByExampleNotNull(BdcBdcdy.class, example);
    }

    @Override
    public List<Map<String, Object>> getBdcdyByBdcdyid(Map params) {
        return bdcBdcdyDao.getBdcdyByBdcdyid(params);
    }

    @Override
    public List<Map<String, Object>> getDjBdcdyList(Map<String, Object> params) {
        return bdcBdcdyDao.getDjBdcdyList(params);
    }

    /** all registered units of the criteria (for the export), under "rows" */
    @Override
    public Map<String, Object> getBdcdyList(Map<String, Object> params) {
        Map<String, Object> result = new HashMap<>();
        List<Map<String, Object>> rows = bdcBdcdyMapper.getBdcdyxxByPage(params);
        result.put("rows", rows);
        result.put("records", rows.size());
        return result;
    }

    @Override
    public String tjBdcdy(Map<String, Object> params) {
        return bdcBdcdyMapper.tjBdcdy(params);
    }

    private Map<String, Object> page(String statement, Map<String, Object> ps) {
        int page = Integer.parseInt(ps.get("page") != null ? ps.get("page").toString() : "1");
        int rows = Integer.parseInt(ps.get("rows") != null ? ps.get("rows").toString() : "10");
        Map<String, Object> result = new HashMap<>();
        Page<HashMap> dataPaging = repository.selectPaging(MAPPER + statement, ps, page - 1, rows);
        if (dataPaging != null) {
            result.put("records", dataPaging.getRecords());
            result.put("total", dataPaging.getTotal());
            result.put("rows", dataPaging.getRows());
            result.put("page", dataPaging.getPage());
        }
        return result;
    }
}
