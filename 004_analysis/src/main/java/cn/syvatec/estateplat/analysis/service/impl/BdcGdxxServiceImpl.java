/*
 * Reads archive rows through BdcGdxxDao. getBdcGdxxByQlid reduces its rows to a single value, and
 * the other three methods return the DAO's lists unchanged.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcGdxxDao;
import cn.syvatec.estateplat.analysis.service.BdcGdxxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The archive records (归档信息) of rights and projects, read by BdcGdxxDao.
 */
@Service
public class BdcGdxxServiceImpl implements BdcGdxxService {

    @Autowired
    private BdcGdxxDao bdcGdxxDao;

    /** the archive number (daid) of a right's project; empty when it has none */
    @Override
    public String getBdcGdxxByQlid(Map<String, Object> map) {
        // Only the first row's daid counts and any further rows are ignored; a null or empty list
        // gives "" rather than null.
        List<Map<String, Object>> list = bdcGdxxDao.getGdxxByqlid(map);
        return CollectionUtils.isNotEmpty(list) ? CommonUtil.ternaryOperator(list.get(0).get("daid")) : "";
    }

    @Override
    public List<Map<String, Object>> getBdcGdxxByMapForWh(Map<String, Object> map) {
        // The map reaches the DAO as given, and its list is returned as is.
        return bdcGdxxDao.getBdcGdxxByMapForWh(map);
    }

    @Override
    public List<Map<String, Object>> getBdcGdxxByMap(Map<String, Object> map) {
        return bdcGdxxDao.getBdcGdxxByMap(map);
    }

    @Override
    public List<Map<String, Object>> getGdGdxxByMap(Map<String, Object> map) {
        return bdcGdxxDao.getGdGdxxByMap(map);
    }
}
