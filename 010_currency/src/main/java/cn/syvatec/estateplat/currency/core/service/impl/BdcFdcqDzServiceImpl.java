/*
 * Reads and saves BdcFdcqDz rows and reads the BdcFwfzxx rows that hang off one of them by qlid.
 * The unit-and-state lookup runs a named Repo statement. The other lookups use EntityMapper
 * examples. A blank key short-circuits to an empty list or null before any query runs.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cn.syvatec.estateplat.model.server.core.BdcFwfzxx;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;

/**
 * The several-building house rights of the register (statement getBdcFdcqDzByBdcdyhAndQszt in
 * mapper/currency/WwsqInitXmDataMapper.xml).
 */
@Service
public class BdcFdcqDzServiceImpl implements BdcFdcqDzService {
    @Autowired
    private Repo repository;

    @Override
    public List<BdcFdcqDz> getBdcFdcqDzByBdcdyhAndQszt(String bdcdyh, String qszt) {
        // A blank bdcdyh returns a new empty list without touching the database.
        if (StringUtils.isBlank(bdcdyh)) {
            return new ArrayList<>();
        }
        Map map = new HashMap();
        map.put("bdcdyh", bdcdyh);
        // qszt is put into the map as given, even when null or blank.
        map.put("qszt", qszt);
        return repository.selectList("getBdcFdcqDzByBdcdyhAndQszt", map);
    }

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public BdcFdcqDz getBdcFdcqDzByFdcjyhth(String fdcjyhth) {
        if (StringUtils.isBlank(fdcjyhth)) {
            return null;
        }
        Example example = new Example(BdcFdcqDz.class);
        example.createCriteria().andEqualTo("fdcjyhth", fdcjyhth);
        List<BdcFdcqDz> list = entityMapper.selectByExample(example);
        // No ordering is set, so when several rows share the contract number, the database decides
        // which row is first.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public BdcFdcqDz getBdcFdcqDzByProid(String proid) {
        if (StringUtils.isBlank(proid)) {
            return null;
        }
        Example example = new Example(BdcFdcqDz.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcFdcqDz> list = entityMapper.selectByExample(example);
        // Same first-row rule as above; null when no row has this proid.
        return list.isEmpty() ? null : list.get(0);
    }

    /** the houses (分幢信息) of a several-building right */
    @Override
    public List<BdcFwfzxx> getFwFzxxByQlid(String qlid) {
        // A blank qlid gives an empty list, so the example never matches on a blank value.
        if (StringUtils.isBlank(qlid)) {
            return new ArrayList<>();
        }
        Example example = new Example(BdcFwfzxx.class);
        example.createCriteria().andEqualTo("qlid", qlid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveBdcFdcqDz(BdcFdcqDz bdcFdcqDz) {
        if (bdcFdcqDz != null) {
            // saveOrUpdate is keyed on qlid; a null argument is ignored.
            entityMapper.saveOrUpdate(bdcFdcqDz, bdcFdcqDz.getQlid());
        }
    }
}
