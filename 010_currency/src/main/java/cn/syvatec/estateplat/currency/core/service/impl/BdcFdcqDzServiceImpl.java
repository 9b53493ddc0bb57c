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
        if (StringUtils.isBlank(bdcdyh)) {
            return new ArrayList<>();
        }
        Map map = new HashMap();
        map.put("bdcdyh", bdcdyh);
        map.put("qszt", qszt);
        return repository.selectList("getBdcFdcqDzByBdcdyhAndQszt", map);
    }
}
