package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcXmMapper;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcXmServiceImpl implements BdcXmService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcXmMapper bdcXmMapper;

    @Override
    public BdcXm getBdcXmByProid(String proid) {
        return StringUtils.isBlank(proid) ? null : entityMapper.selectByPrimaryKey(BdcXm.class, proid);
    }

    @Override
    public List<BdcXm> getBdcXmListByWiid(String wiid) {
        if (StringUtils.isBlank(wiid)) {
            return Collections.emptyList();
        }
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("wiid", wiid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<BdcXm> queryBdcXmList(Map map) {
        return bdcXmMapper.queryBdcXmList(map);
    }

    @Override
    public List<BdcXm> getBdcXmBySlbh(String slbh) {
        if (StringUtils.isBlank(slbh)) {
            return Collections.emptyList();
        }
        Example example = new Example(BdcXm.class);
        example.createCriteria().andEqualTo("bh", slbh);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<BdcXm> getBdcXmListBySlbhOrProid(String slbh, String proid) {
        if (StringUtils.isNotBlank(slbh)) {
            return getBdcXmBySlbh(slbh);
        }
        BdcXm bdcXm = getBdcXmByProid(proid);
        return bdcXm == null ? Collections.emptyList() : Collections.singletonList(bdcXm);
    }

    @Override
    public List<String> getProid(String bdcqzh, String qlr) {
        if (StringUtils.isBlank(bdcqzh) && StringUtils.isBlank(qlr)) {
            return new java.util.ArrayList<>();
        }
        Map<String, String> map = new java.util.HashMap<>();
        if (StringUtils.isNotBlank(bdcqzh)) {
            map.put("bdcqzh", bdcqzh);
        }
        if (StringUtils.isNotBlank(qlr)) {
            map.put("qlr", qlr);
        }
        return bdcXmMapper.getProid(map);
    }

    @Override
    public List<BdcXm> queryBdcXmByZsid(String zsid) {
        if (StringUtils.isBlank(zsid)) {
            return new ArrayList<>();
        }
        Map map = new HashMap();
        map.put("zsid", zsid);
        return bdcXmMapper.queryBdcXmList(map);
    }

    @Override
    public String getProidByZsid(String zsid) {
        List<BdcXm> bdcXmList = queryBdcXmByZsid(zsid);
        return bdcXmList.isEmpty() ? "" : bdcXmList.get(0).getProid();
    }
}
