/*
 * Looks up contract data by contract number (htbh): the seizures through a named statement in
 * Repo, and second-hand house data through GxJyHtxxMapper. A blank htbh ends both lookups before
 * any database call, giving an empty list or null.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.gx.GxJyHtxxMapper;
import cn.syvatec.estateplat.currency.core.model.hlw.clfcx.ClfData;
import cn.syvatec.estateplat.currency.core.service.GxJyHtxxService;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The contracts' seizures (statement quertSpfcf in mapper/currency/WwsqDataMapper.xml: the contract fcjy_xjspf_mmht,
 * its unit's seizures bdc_cf in force).
 */
@Service
public class GxJyHtxxServiceImpl implements GxJyHtxxService {
    @Autowired
    private Repo repository;

    @Override
    public List<Map> quertSpfcf(String htbh) {
        // htbh is passed as the statement's single parameter.
        return StringUtils.isBlank(htbh) ? new ArrayList<>() : repository.selectList("quertSpfcf", htbh);
    }

    @Autowired
    private GxJyHtxxMapper gxJyHtxxMapper;

    @Override
    public ClfData queryClfData(String htbh, String fwbm) {
        if (StringUtils.isBlank(htbh)) {
            return null;
        }
        Map param = new HashMap();
        param.put("htbh", htbh);
        // trimToNull turns a blank fwbm into null and trims any other; for example, " 12 " becomes
        // "12", so the mapper gets either a trimmed code or none.
        param.put("fwbm", StringUtils.trimToNull(fwbm));
        List<ClfData> clfDataList = gxJyHtxxMapper.queryClfData(param);
        // Only the first row is kept when several match; an empty result gives null.
        return clfDataList.isEmpty() ? null : clfDataList.get(0);
    }
}
