/*
 * Looks up parcel data through Repo named statements, mostly keyed by djh in the caller's map.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.service.DjsjService;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cn.syvatec.estateplat.model.server.core.DjsjZdxx;
import java.util.ArrayList;

/**
 * The cadastre's parcels of an address (statement getZdxxByZl in mapper/currency/DjsjFwMapper.xml).
 */
@Service
public class DjsjServiceImpl implements DjsjService {
    @Autowired
    private Repo repository;

    @Override
    public List<Map> getZdxxByZl(Map map) {
        // Unlike the other methods, this one passes the map through without any check, even when
        // it is null.
        return repository.selectList("getZdxxByZl", map);
    }

    @Override
    public List<Map> getDjsjZdxx(Map map) {
        // The djh key must hold a non-null value, otherwise an empty list is returned without a
        // query.
        return map == null || map.get("djh") == null ? new ArrayList<>() : repository.selectList("getWwsqDjsjZdxx", map);
    }

    @Override
    public DjsjZdxx getZdxx(Map map) {
        List<DjsjZdxx> list = map == null || map.get("djh") == null ? new ArrayList<>() : repository.selectList("getWwsqZdxx", map);
        // Only the first row is used, and a missing djh or no rows gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<Map> getDjsjZdQlr(Map map) {
        return map == null || map.get("djh") == null ? new ArrayList<>() : repository.selectList("getDjsjZdQlr", map);
    }
}
