/*
 * Reads house rows for the holders or certificates in a parameter map, then answers follow-up
 * lookups keyed by the ids those rows carry. getBdcxxList returns the houses together with their
 * right ids and unit ids. Callers pass that map back to getXzxxList, which reads the bdcdyid list
 * itself, and to getCqrList and getDyqrList, which hand it to BdcFgcxDao. Every DAO result goes
 * through lowerCase before use, and group folds rows into maps keyed by one column.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcCfDao;
import cn.syvatec.estateplat.analysis.dao.BdcDyaqDao;
import cn.syvatec.estateplat.analysis.dao.BdcFgcxDao;
import cn.syvatec.estateplat.analysis.dao.BdcYyDao;
import cn.syvatec.estateplat.analysis.service.BdcFgcxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The house query of the property-registration service (房改查询): the houses of the holders or certificates
 * asked for, their owners (by right), mortgagees and restrictions (by unit). Rows are answered with lower-case
 * keys, as their callers read them.
 */
@Service
public class BdcFgcxServiceImpl implements BdcFgcxService {

    @Autowired
    private BdcFgcxDao bdcFgcxDao;
    @Autowired
    private BdcDyaqDao bdcDyaqDao;
    @Autowired
    private BdcCfDao bdcCfDao;
    @Autowired
    private BdcYyDao bdcYyDao;

    /** {fwlist: the houses, qlid: their rights' ids, bdcdyid: their units' ids}. */
    @Override
    public Map<String, Object> getBdcxxList(Map<String, Object> param) {
        List<Map<String, Object>> fwlist = lowerCase(bdcFgcxDao.getBdcxxList(param));
        List<String> qlids = new ArrayList<>();
        List<String> bdcdyids = new ArrayList<>();
        // qlids and bdcdyids follow fwlist with one entry per house, in order and with duplicates
        // kept, so index i in each refers to the same house.
        for (Map<String, Object> fw : fwlist) {
            qlids.add(CommonUtil.ternaryOperator(fw.get("qlid")));
            bdcdyids.add(CommonUtil.ternaryOperator(fw.get("bdcdyid")));
        }
        Map<String, Object> result = new HashMap<>();
        result.put("fwlist", fwlist);
        result.put("qlid", qlids);
        result.put("bdcdyid", bdcdyids);
        return result;
    }

    /** Each unit's restrictions in force: {bdcdyid: {dyaqlist, cflist, yylist}}. */
    @Override
    public Map<String, Map<String, Object>> getXzxxList(Map<String, Object> fwxxMap) {
        List<String> bdcdyids = CommonUtil.cast(fwxxMap.get("bdcdyid"));
        Map<String, Map<String, Object>> result = new HashMap<>();
        // No unit ids means no DAO call, and the result is then empty.
        if (bdcdyids == null || bdcdyids.isEmpty()) {
            return result;
        }
        // All three lists go into the same result map, so a unit with both a mortgage and a
        // seizure gets one entry holding dyaqlist and cflist; units with no restriction get no
        // entry.
        group(result, lowerCase(bdcDyaqDao.getBdcDyaqByBdcdyid(bdcdyids, true)), "key", "dyaqlist");
        group(result, lowerCase(bdcCfDao.getBdcCfByBdcdyid(bdcdyids, true)), "key", "cflist");
        group(result, lowerCase(bdcYyDao.getBdcYyByBdcdyid(bdcdyids, true)), "key", "yylist");
        return result;
    }

    /** Each right's owners: {qlid: {cqrlist}}. */
    @Override
    public Map<String, Map<String, Object>> getCqrList(Map<String, Object> fwxxMap) {
        Map<String, Map<String, Object>> result = new HashMap<>();
        // Unlike getXzxxList, the map goes to the DAO with no empty check.
        group(result, lowerCase(bdcFgcxDao.getCqrList(fwxxMap)), "qlid", "cqrlist");
        return result;
    }

    /** Each unit's mortgagees: {bdcdyid: {dyqrlist}}. */
    @Override
    public Map<String, Map<String, Object>> getDyqrList(Map<String, Object> fwxxMap) {
        Map<String, Map<String, Object>> result = new HashMap<>();
        group(result, lowerCase(bdcFgcxDao.getDyqrList(fwxxMap)), "bdcdyid", "dyqrlist");
        return result;
    }

    /**
     * Appends each row to the list listName under the entry for the row's key column, creating
     * both on first use; rows keyed u1, u1, u2 give {u1: {listName: [r1, r2]}, u2: {listName:
     * [r3]}}, kept in row order.
     */
    private static void group(Map<String, Map<String, Object>> result, List<Map<String, Object>> rows, String key, String listName) {
        for (Map<String, Object> row : rows) {
            Map<String, Object> entry = result.computeIfAbsent(CommonUtil.ternaryOperator(row.get(key)), k -> new HashMap<>());
            List<Map<String, Object>> list = CommonUtil.cast(entry.computeIfAbsent(listName, k -> new ArrayList<Map<String, Object>>()));
            list.add(row);
        }
    }

    /**
     * Copies each row with lower-cased column names and keeps the column order; two columns that
     * differ only in case collapse into one, and the later value is kept.
     */
    private static List<Map<String, Object>> lowerCase(List<Map<String, Object>> rows) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> lower = new LinkedHashMap<>();
            for (Map.Entry<String, Object> column : row.entrySet()) {
                lower.put(column.getKey().toLowerCase(), column.getValue());
            }
            result.add(lower);
        }
        return result;
    }
}
