/*
 * Stores and reads BdcCf records through EntityMapper. Both read methods reduce their input to
 * proids and pass them to byProids, which runs one IN query on the proid column.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcCfService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcCfServiceImpl implements BdcCfService {

    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcXmService bdcXmService;

    @Override
    public void saveBdcCf(BdcCf bdcCf) {
        entityMapper.saveOrUpdate(bdcCf, bdcCf.getQlid());
    }

    @Override
    public BdcCf selectCfByProid(String proid) {
        // A blank proid becomes null, so byProids returns an empty list and this method returns
        // null. Of several matches, only the first in the mapper's order is kept.
        List<BdcCf> list = byProids(StringUtils.isNotBlank(proid) ? Arrays.asList(proid) : null);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<BdcCf> queryBdcCf(Map map) {
        List<String> proids = null;
        // proids wins over wiid, and only when it is a String[]. A List or a single String under
        // proids falls through to wiid, and a map with neither yields an empty list.
        if (map != null && map.get("proids") instanceof String[]) {
            proids = Arrays.asList((String[]) map.get("proids"));
        } else if (map != null && map.get("wiid") != null) {
            proids = bdcXmService.getBdcXmListByWiid(map.get("wiid").toString()).stream().map(BdcXm::getProid)
                    .collect(Collectors.toList());
        }
        return byProids(proids);
    }

    private List<BdcCf> byProids(List<String> proids) {
        // Guards against an empty IN list by returning a fresh empty list without running a query.
        if (proids == null || proids.isEmpty()) {
            return new ArrayList<>();
        }
        Example example = new Example(BdcCf.class);
        example.createCriteria().andIn("proid", proids);
        return entityMapper.selectByExample(BdcCf.class, example);
    }
}
