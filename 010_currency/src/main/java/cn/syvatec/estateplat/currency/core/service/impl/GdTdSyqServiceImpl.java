/*
 * Reads GdTdsyq rows and their ids through Repo named statements, keyed by a bdcdyh or by cqzh and
 * related map keys. getTdYqlidsAndYxmidsByBdcdyh condenses the rows for a bdcdyh into two
 * comma-joined strings.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.service.GdTdSyqService;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The old land rights (statements in mapper/currency/WwsqInitXmDataMapper.xml).
 */
@Service
public class GdTdSyqServiceImpl implements GdTdSyqService {
    @Autowired
    private Repo repository;

    @Override
    public List<GdTdsyq> queryGdTdsyqList(Map map) {
        return repository.selectList("queryGdTdsyqList", map);
    }

    @Override
    public Map<String, String> getTdYqlidsAndYxmidsByBdcdyh(String bdcdyh) {
        if (StringUtils.isBlank(bdcdyh)) {
            return null;
        }
        // Both lists get one entry per row, in the order the statement returns the rows, so yxmids
        // lines up position by position with yqlids.
        List<String> qlids = new ArrayList<>();
        List<String> proids = new ArrayList<>();
        for (Object row : repository.selectList("getGdTdsyqByBdcdyh", bdcdyh)) {
            GdTdsyq gdTdsyq = (GdTdsyq) row;
            qlids.add(gdTdsyq.getQlid());
            // A null proid becomes "" to keep the positions aligned. For example, rows (Q1, null)
            // and (Q2, P2) give yqlids "Q1,Q2" and yxmids ",P2".
            proids.add(StringUtils.defaultString(gdTdsyq.getProid()));
        }
        if (qlids.isEmpty()) {
            // No rows gives null rather than an empty map, just as a blank bdcdyh does.
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("yqlids", StringUtils.join(qlids, ","));
        map.put("yxmids", StringUtils.join(proids, ","));
        return map;
    }

    @Override
    public List<String> getTdQlidListByCqzhAndQlrInfo(Map map) {
        return map == null || map.get("cqzh") == null ? new ArrayList<>() : repository.selectList("getTdQlidListByCqzhAndQlrInfo", map);
    }

    @Override
    public List<String> getTdsyqid(Map map) {
        // The statement runs only when bdcdyh, zl, cqzh or cqzhjc holds a non-null value.
        // Otherwise an empty list is returned.
        if (map == null || (map.get("bdcdyh") == null && map.get("zl") == null && map.get("cqzh") == null && map.get("cqzhjc") == null)) {
            return new ArrayList<>();
        }
        return repository.selectList("getWwsqTdsyqid", map);
    }

    @Override
    public List<GdTdsyq> getXsGdTdsyqByBdcdyh(String bdcdyh) {
        // Uses the same statement as getTdYqlidsAndYxmidsByBdcdyh but hands back the rows
        // unchanged.
        return StringUtils.isBlank(bdcdyh) ? new ArrayList<>() : repository.selectList("getGdTdsyqByBdcdyh", bdcdyh);
    }
}
