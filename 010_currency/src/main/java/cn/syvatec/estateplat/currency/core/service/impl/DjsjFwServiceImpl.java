/*
 * Answers house lookups for a bdcdyh, an fwbm, an id or other map keys. It uses EntityMapper
 * example queries for DjsjFwHs and Repo named statements for the rest. Most map-based methods go
 * through byBdcdyh, which runs the named statement only when the map carries a non-blank bdcdyh.
 * getYchsxx first checks whether the map names a building by fwDcbIndex instead, and if so uses
 * another statement. getFwbmByBdcdyh and getBdcdyhByFwbm map between the two codes through
 * DjsjFwHs rows.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.DjsjFwMapper;
import cn.syvatec.estateplat.currency.core.model.hlw.ww.FwInfoResponseParam;
import cn.syvatec.estateplat.currency.core.service.DjsjFwService;
import cn.syvatec.estateplat.model.server.core.DjsjFwHs;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cn.syvatec.estateplat.model.server.core.DjsjFwLjz;
import cn.syvatec.estateplat.model.server.core.DjsjFwXmxx;
import cn.syvatec.estateplat.model.server.core.DjsjFwYcHs;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import java.util.ArrayList;

/**
 * The cadastre's house of a unit number (the first one), none for a blank number; the houses of ids in the internet
 * side's fields.
 */
@Service
public class DjsjFwServiceImpl implements DjsjFwService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private DjsjFwMapper djsjFwMapper;

    @Override
    public DjsjFwHs queryDjsjFwhsByBdcdyh(String bdcdyh) {
        if (StringUtils.isBlank(bdcdyh)) {
            return null;
        }
        Example example = new Example(DjsjFwHs.class);
        example.createCriteria().andEqualTo("bdcdyh", bdcdyh);
        List<DjsjFwHs> djsjFwHsList = entityMapper.selectByExample(DjsjFwHs.class, example);
        return djsjFwHsList.isEmpty() ? null : djsjFwHsList.get(0);
    }

    @Override
    public List<FwInfoResponseParam> queryDjsjFwhsxxByFwHsIndex(Map map) {
        // The map goes to the mapper unchanged, with no check for null or missing keys.
        return djsjFwMapper.queryDjsjFwhsxxByFwHsIndex(map);
    }

    @Override
    public String getFwbmByBdcdyh(String bdcdyh) {
        DjsjFwHs djsjFwHs = queryDjsjFwhsByBdcdyh(bdcdyh);
        // Reuses the bdcdyh lookup, so no house and a null fwbm both give "".
        return djsjFwHs == null ? "" : StringUtils.defaultString(djsjFwHs.getFwbm());
    }

    @Autowired
    private Repo repository;

    @Override
    public List<Map> getDjsjFwQlrById(String id) {
        return StringUtils.isBlank(id) ? new ArrayList<>() : repository.selectList("getDjsjFwQlrById", id);
    }

    @Override
    public List<Map<String, Object>> getFwxx(Map map) {
        // A map without a non-null id returns an empty list, so the statement only ever runs with
        // an id.
        return map == null || map.get("id") == null ? new ArrayList<>() : repository.selectList("getWwsqFwxx", map);
    }

    @Override
    public List<Map> getHsxx(Map map) {
        return byBdcdyh("getWwsqHsxx", map);
    }

    @Override
    public List<Map> getYchsxx(Map map) {
        // WwsqServiceImpl's building queries (checkExistYchs, getYcHsxxInfo) send the building's key fwDcbIndex instead
        if (map != null && map.get("bdcdyh") == null && map.containsKey("fwDcbIndex")) {
            // A blank fwDcbIndex returns an empty list. For example, {fwDcbIndex: L1} runs
            // getWwsqYchsxxByLjz, while {bdcdyh: X, fwDcbIndex: L1} skips this branch and goes by
            // bdcdyh.
            return StringUtils.isBlank(String.valueOf(map.get("fwDcbIndex"))) ? new ArrayList<>() : repository.selectList("getWwsqYchsxxByLjz", map);
        }
        // Any map without the fwDcbIndex key, or with a bdcdyh, ends here.
        return byBdcdyh("getWwsqYchsxx", map);
    }

    @Override
    public List<Map> getLjzxxV2(Map<String, Object> map) {
        return byBdcdyh("getLjzxxV2", map);
    }

    @Override
    public List<DjsjFwLjz> queryDjsjFwLjz(Map map) {
        return byBdcdyh("queryWwsqDjsjFwLjz", map);
    }

    @Override
    public List<DjsjFwXmxx> queryDjsjFwXmxx(Map map) {
        return byBdcdyh("queryWwsqDjsjFwXmxx", map);
    }

    @Override
    public List<DjsjFwYcHs> queryDjsjFwYchs(Map map) {
        return byBdcdyh("queryWwsqDjsjFwYchs", map);
    }

    @Override
    public List<DjsjFwHs> queryDjsjFwhs(Map map) {
        return byBdcdyh("queryWwsqDjsjFwhs", map);
    }

    /** the rows of the statement for the unit (bdcdyh) of the map; none without a unit */
    private <T> List<T> byBdcdyh(String statement, Map map) {
        // String.valueOf lets values that are not Strings be checked as well. A bdcdyh of "  "
        // counts as absent and returns an empty list.
        if (map == null || map.get("bdcdyh") == null || StringUtils.isBlank(String.valueOf(map.get("bdcdyh")))) {
            return new ArrayList<>();
        }
        // T is inferred from each caller's return type, so this one helper serves lists of Map,
        // DjsjFwLjz, DjsjFwXmxx, DjsjFwYcHs and DjsjFwHs.
        return repository.selectList(statement, map);
    }

    @Override
    public List<Map> getLjzxx(Map map) {
        // Any non-empty map runs the statement, and no particular key is required.
        return map == null || map.isEmpty() ? new ArrayList<>() : repository.selectList("getWwsqLjzxx", map);
    }

    @Override
    public String getBdcdyhByFwbm(String fwbm) {
        if (StringUtils.isBlank(fwbm)) {
            return "";
        }
        Example example = new Example(DjsjFwHs.class);
        example.createCriteria().andEqualTo("fwbm", fwbm);
        List<DjsjFwHs> djsjFwHsList = entityMapper.selectByExample(DjsjFwHs.class, example);
        // The reverse of getFwbmByBdcdyh: the first house with this fwbm gives its bdcdyh. A blank
        // fwbm, no house or a null bdcdyh gives "".
        return djsjFwHsList.isEmpty() ? "" : StringUtils.defaultString(djsjFwHsList.get(0).getBdcdyh());
    }
}
