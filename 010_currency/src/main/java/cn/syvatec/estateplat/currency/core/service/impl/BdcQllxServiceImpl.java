/*
 * Reads rights through BdcQllxMapper. queryQllx may query twice and join the results. The other
 * two methods pass the map straight on, with null replaced by an empty map.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcQllxMapper;
import cn.syvatec.estateplat.currency.core.service.BdcQllxService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The rights on a unit, over BdcQllxMapper (statements in mapper/currency/BdcQllxMapper.xml).
 */
@Service
public class BdcQllxServiceImpl implements BdcQllxService {
    @Autowired
    private BdcQllxMapper bdcQllxMapper;

    @Override
    public List<Map> queryQllx(Map map) {
        List<Map> result = new ArrayList<>();
        // A null map yields an empty list with no query.
        if (map == null) {
            return result;
        }
        // the registered unit's rights and those of the old house or land, each asked apart
        for (String key : new String[]{"bdcdyid", "bdcid"}) {
            if (map.get(key) != null) {
                // Example: {bdcdyid:A, bdcid:B, x:1} gives two calls, {bdcdyid:A, x:1} and
                // {bdcid:B, x:1}, with results joined in that order. A map with neither key gives
                // an empty list.
                Map param = new HashMap(map);
                param.remove("bdcdyid".equals(key) ? "bdcid" : "bdcdyid");
                result.addAll(bdcQllxMapper.queryQllx(param));
            }
        }
        return result;
    }

    @Override
    public List<Map> getXsBdcQlxx(Map map) {
        // A null map becomes an empty HashMap, so the mapper always gets a map.
        return bdcQllxMapper.getXsBdcQlxx(map == null ? new HashMap() : map);
    }

    @Override
    public List<Map> getXsYgxx(Map map) {
        return bdcQllxMapper.getXsYgxx(map == null ? new HashMap() : map);
    }
}
