/*
 * Reads the 楼盘表 grid by naming MyBatis statements through the injected Repo. The reading methods
 * append a statement id to NS and pass either the caller's map, the ljzid string itself, or a
 * one-entry map built by ljz(). List queries go through selectList and the max row and column
 * queries through selectOne. Several Wh methods delegate to their plain counterparts, so both
 * forms share one statement and one result, and getLjzByLjzId builds on listLjz.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.intermediary.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.intermediary.LpbService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 楼盘表 of the registry (中间库): its buildings (djsj_fw_ljz, keyed by the ljzid), surveyed houses (djsj_fwhs)
 * and forecast houses (djsj_fwychs), read through the statements of mapper/chpc/LpbPageMapper.xml. The Wh…
 * variants (芜湖) read the same grid.
 */
@Service
public class LpbServiceImpl implements LpbService {

    /**
     * Statement ids are appended directly to this prefix, so the trailing dot is required: NS +
     * "lpbListLjz" gives "cn.syvatec.estateplat.ret.common.chpc.LpbPage.lpbListLjz", which must
     * match the mapper's namespace and id.
     */
    private static final String NS = "cn.syvatec.estateplat.ret.common.chpc.LpbPage.";

    @Autowired
    private Repo repository;

    @Override
    public List<Map<String, Object>> listFwHs(Map<String, Object> map) {
        // The caller's map goes to the statement unchanged, so its keys must be the parameter
        // names the statement reads; getSelectLpbByLizid runs this same statement with only ljzId
        // set.
        return repository.selectList(NS + "lpbListFwHs", map);
    }

    @Override
    public List<FcjyXjspfh> getFcjyXjspfYch(Map<String, Object> map) {
        // Rows are typed as FcjyXjspfh only through the statement's result mapping; nothing here
        // checks the element type.
        return repository.selectList(NS + "lpbFcjyXjspfYch", map);
    }

    @Override
    public List<FcjyXjspfh> getFcjyXjspfh(Map<String, Object> map) {
        return repository.selectList(NS + "lpbFcjyXjspfh", map);
    }

    @Override
    public List<Map<String, Object>> listYcFwHs(Map<String, Object> map) {
        return repository.selectList(NS + "lpbListYcFwHs", map);
    }

    @Override
    public List<Map<String, Object>> listLjz(Map<String, Object> map) {
        return repository.selectList(NS + "lpbListLjz", map);
    }

    @Override
    public List<FcjyXjspfLjz> getFcjyXjspfLjz(Map<String, Object> map) {
        return repository.selectList(NS + "lpbFcjyXjspfLjz", map);
    }

    @Override
    public HashMap getLjzByLjzId(String ljzId) {
        // Runs lpbListLjz with only ljzId in the parameters; when several rows match, only the
        // first is kept.
        List<Map<String, Object>> list = listLjz(ljz(ljzId));
        // Gives null rather than an empty map when no building matches; the row is copied into a
        // new HashMap because the interface returns HashMap.
        return list.isEmpty() ? null : new HashMap<String, Object>(list.get(0));
    }

    @Override
    public List<String> getXqmcByXmid(String xmid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public List<HashMap> getFwmcByXqmc(String xqmc) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public List<Map> getMaxDycolrows(String ljzId) {
        // Here the ljzid string itself is the statement parameter, not a map, unlike
        // getSelectLpbByLizid and getSelectYcLpbByLizid, which wrap it with ljz().
        return repository.selectList(NS + "lpbMaxDycolrows", ljzId);
    }

    @Override
    public List<Map> getMaxWlcsByLizid(String ljzId) {
        return repository.selectList(NS + "lpbMaxWlcs", ljzId);
    }

    @Override
    public List<Map> getMaxYcDycolrows(String ljzId) {
        return repository.selectList(NS + "lpbMaxYcDycolrows", ljzId);
    }

    @Override
    public List<Map> getSelectLpbByLizid(String ljzId) {
        // Same statement as listFwHs, but the map holds only ljzId, so any other filter the
        // statement accepts stays absent.
        return repository.selectList(NS + "lpbListFwHs", ljz(ljzId));
    }

    @Override
    public List<Map> getSelectYcLpbByLizid(String ljzId) {
        return repository.selectList(NS + "lpbListYcFwHs", ljz(ljzId));
    }

    @Override
    public Map getWhMaxCol(String ljzId) {
        // selectOne expects at most one row; the result is a single map, or null when the query
        // finds nothing.
        return repository.selectOne(NS + "lpbMaxCol", ljzId);
    }

    @Override
    public List<Map> getWhMaxDycolrows(String ljzId) {
        // Delegates to getMaxDycolrows, so the Wh form shares its statement and result.
        return getMaxDycolrows(ljzId);
    }

    @Override
    public Map getWhMaxRow(String ljzId) {
        return repository.selectOne(NS + "lpbMaxRow", ljzId);
    }

    @Override
    public List<Map> getWhMaxYcDycolrows(String ljzId) {
        return getMaxYcDycolrows(ljzId);
    }

    @Override
    public List<Map> getWhSelectLpbByLizid(String ljzId) {
        return getSelectLpbByLizid(ljzId);
    }

    @Override
    public Map getWhYcMaxCol(String ljzId) {
        return repository.selectOne(NS + "lpbYcMaxCol", ljzId);
    }

    @Override
    public Map getWhYcMaxRow(String ljzId) {
        return repository.selectOne(NS + "lpbYcMaxRow", ljzId);
    }

    @Override
    public List<Map> getWhYcSelectLpbByLizid(String ljzId) {
        return getSelectYcLpbByLizid(ljzId);
    }

    @Override
    public List<Map> getYcMaxWlcsByLizid(String ljzId) {
        return repository.selectList(NS + "lpbYcMaxWlcs", ljzId);
    }

    /**
     * Builds the one-entry parameter map; the key is spelled "ljzId", with a capital I, and the
     * statements must read it under that exact name.
     */
    private static Map<String, Object> ljz(String ljzId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ljzId", ljzId);
        return map;
    }
}
