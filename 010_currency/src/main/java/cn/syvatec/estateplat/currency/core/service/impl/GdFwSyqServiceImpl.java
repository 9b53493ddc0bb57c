/*
 * Reads GdFwsyq rows and their ids through Repo named statements, keyed by a bdcdyh or by cqzh and
 * related map keys. getYqlidsAndYxmidsByBdcdyh condenses the rows for a bdcdyh into two
 * comma-joined strings.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.service.GdFwSyqService;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The old house rights (statements in mapper/currency/WwsqInitXmDataMapper.xml).
 */
@Service
public class GdFwSyqServiceImpl implements GdFwSyqService {
    @Autowired
    private Repo repository;

    @Override
    public List<GdFwsyq> queryGdFwsyqList(Map map) {
        return repository.selectList("queryGdFwsyqList", map);
    }

    @Override
    public Map<String, String> getYqlidsAndYxmidsByBdcdyh(String bdcdyh) {
        if (StringUtils.isBlank(bdcdyh)) {
            return null;
        }
        // Both lists grow together, one entry per row, so the nth id in yxmids belongs to the nth
        // qlid in yqlids.
        List<String> qlids = new ArrayList<>();
        List<String> proids = new ArrayList<>();
        for (Object row : repository.selectList("getGdFwsyqByBdcdyh", bdcdyh)) {
            GdFwsyq gdFwsyq = (GdFwsyq) row;
            qlids.add(gdFwsyq.getQlid());
            // A null proid becomes "" to keep the positions aligned. For example, rows (Q1, P1)
            // and (Q2, null) give yqlids "Q1,Q2" and yxmids "P1,".
            proids.add(StringUtils.defaultString(gdFwsyq.getProid()));
        }
        if (qlids.isEmpty()) {
            // No rows gives null, not an empty map, which is the same result as a blank bdcdyh.
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("yqlids", StringUtils.join(qlids, ","));
        map.put("yxmids", StringUtils.join(proids, ","));
        return map;
    }

    @Override
    public List<String> getFwQlidListByCqzhAndQlrInfo(Map map) {
        return map == null || map.get("cqzh") == null ? new ArrayList<>() : repository.selectList("getFwQlidListByCqzhAndQlrInfo", map);
    }

    @Override
    public List<String> getFwsyqid(Map map) {
        // At least one of bdcdyh, zl, cqzh or cqzhjc must be non-null, otherwise an empty list is
        // returned without a query.
        if (map == null || (map.get("bdcdyh") == null && map.get("zl") == null && map.get("cqzh") == null && map.get("cqzhjc") == null)) {
            return new ArrayList<>();
        }
        return repository.selectList("getWwsqFwsyqid", map);
    }

    @Override
    public List<GdFwsyq> getXsGdFwsyqByBdcdyh(String bdcdyh) {
        // Runs the same statement as getYqlidsAndYxmidsByBdcdyh but returns the rows themselves.
        return StringUtils.isBlank(bdcdyh) ? new ArrayList<>() : repository.selectList("getGdFwsyqByBdcdyh", bdcdyh);
    }
}
