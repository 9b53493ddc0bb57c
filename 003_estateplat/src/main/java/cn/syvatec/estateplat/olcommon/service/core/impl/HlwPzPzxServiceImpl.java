/*
 * Reads HlwPzPzx configuration entries for internet-plus registration. One entry is looked up by
 * key in up to two steps: first the requested qydm (or Constants.register_dwdm when none is
 * given), then the shared qydm 000000. The value lookup builds on this and, if still empty, falls
 * back to AppConfig properties with the same key. The list lookup by type code goes through the
 * generic EntityMapper instead of the dedicated DAO.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.dao.HlwPzPzxDao;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.hlwpz.HlwPzPzx;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 互联网+登记 配置表信息配置
 */
@Service
public class HlwPzPzxServiceImpl implements HlwPzPzxService {

    private static final Logger LOGGER = LoggerFactory.getLogger(HlwPzPzxServiceImpl.class);

    @Autowired
    HlwPzPzxDao hlwPzPzxDao;

    @Autowired
    private EntityMapper entityMapper;

    /**
     * 互联网+登记 配置表信息获取
     * @param pzxKeyMap {qydm:地区代码, pzxKey:配置项KEY}
     */
    @Override
    public HlwPzPzx getHlwPzPzxByPzxKey(Map pzxKeyMap) {
        HlwPzPzx hlwPzPzx;
        //1.按传入qydm查询,未传则用本单位代码
        String qydm = CommonUtil.formatEmptyValue(pzxKeyMap.get("qydm"));
        if (StringUtils.isBlank(qydm)) {
            pzxKeyMap.put("qydm", Constants.register_dwdm);
        }
        hlwPzPzx = hlwPzPzxDao.getHlwPzPzxByPzxKey(pzxKeyMap);
        //2.没有再查qydm=000000(通用qydm配置)
        if (hlwPzPzx == null) {
            // Example: key X with no qydm. The first query uses register_dwdm and finds nothing,
            // so this retry uses 000000 and logs the row if one is found.
            pzxKeyMap.put("qydm", "000000");
            hlwPzPzx = hlwPzPzxDao.getHlwPzPzxByPzxKey(pzxKeyMap);
            if (hlwPzPzx != null) {
                LOGGER.info("{}:获取通用qydm=000000,hlw_pz_pzx配置:{}", pzxKeyMap, JSON.toJSONString(hlwPzPzx));
            }
        }
        // Null when neither region has the entry.
        return hlwPzPzx;
    }

    /**
     * 互联网+登记 配置表信息配置值获取
     */
    @Override
    public String getHlwPzPzxPzxValueByPzxKey(String pzxKey) {
        String pzxValue = "";
        // Only pzxKey is set, so the region is always register_dwdm first, with 000000 as the
        // fallback.
        Map pzxKeyMap = new HashMap(1);
        pzxKeyMap.put("pzxKey", pzxKey);
        HlwPzPzx hlwPzPzx = getHlwPzPzxByPzxKey(pzxKeyMap);
        if (hlwPzPzx != null && StringUtils.isNotBlank(hlwPzPzx.getPzxValue())) {
            pzxValue = hlwPzPzx.getPzxValue();
        }
        //配置表中无值时取配置文件中的值
        if (StringUtils.isBlank(pzxValue)) {
            pzxValue = AppConfig.getProperty(pzxKey);
            if (StringUtils.isNotBlank(pzxValue)) {
                LOGGER.info("{}:获取配置文件:{}", pzxKey, pzxValue);
            }
        }
        return pzxValue;
    }

    /**
     * 互联网+登记 根据配置项类型代码，获取配置项列表
     */
    @Override
    public List<HlwPzPzx> getHlwPzPzxListByPzxlxdm(String pzxlxdm) {
        List<HlwPzPzx> hlwPzPzxList = new ArrayList<>();
        // A blank type code skips the query and returns an empty list.
        if (StringUtils.isNotBlank(pzxlxdm)) {
            Example example = new Example(HlwPzPzx.class);
            // "pzxlxdm" is the entity property name that Example matches by equality.
            example.createCriteria().andEqualTo("pzxlxdm",pzxlxdm);
            hlwPzPzxList = entityMapper.selectByExample(example);
        }
        return hlwPzPzxList;
    }
}
