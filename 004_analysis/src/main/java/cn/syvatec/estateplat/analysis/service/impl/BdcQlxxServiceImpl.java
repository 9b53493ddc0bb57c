/*
 * Delegates each lookup to the BdcQlxxDao method of the same name, passing the map unchanged and
 * returning its result as is, with no defaults, null checks or caching of its own. Most methods
 * take a HashMap rather than a Map, so a caller holding another Map type must copy it first.
 * getZdtPic, getTcmForNt, getFcfhtPic, getCadFile and getProidByCqzh take a plain Map.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcQlxxDao;
import cn.syvatec.estateplat.analysis.service.BdcQlxxService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The rights of units (权利信息), their units, registers and drawings, read by BdcQlxxDao.
 */
@Service
public class BdcQlxxServiceImpl implements BdcQlxxService {

    /**
     * This DAO is the service's only dependency; the service holds no other state.
     */
    @Autowired
    private BdcQlxxDao bdcQlxxDao;

    @Override
    public List<Map<String,Object>> getQlxxList(HashMap<String, Object> map) {
        // A null DAO result reaches the caller as null.
        return bdcQlxxDao.getQlxxList(map);
    }

    @Override
    public List<Map<String,Object>> getYcfQlxxList(HashMap<String, Object> map) {
        return bdcQlxxDao.getYcfQlxxList(map);
    }

    @Override
    public List<Map<String,Object>> getYgQlxxList(HashMap<String, Object> map) {
        return bdcQlxxDao.getYgQlxxList(map);
    }

    @Override
    public List<Map<String,Object>> getBdcdyidList(HashMap<String, Object> map) {
        // This id lookup, like getBdcdyidListByBdcdyh and getLjzIdByBdcdyid, returns rows rather
        // than bare ids, so the caller picks the column it needs.
        return bdcQlxxDao.getBdcdyidList(map);
    }

    @Override
    public List<Map<String,Object>> getBdcdyList(HashMap<String, Object> map) {
        return bdcQlxxDao.getBdcdyList(map);
    }

    @Override
    public List<Map<String,Object>> getDjbList(HashMap<String, Object> map) {
        return bdcQlxxDao.getDjbList(map);
    }

    @Override
    public List<Map<String,Object>> getBdcdyidListByBdcdyh(HashMap<String, Object> map) {
        return bdcQlxxDao.getBdcdyidListByBdcdyh(map);
    }

    @Override
    public List<Map<String,Object>> getLjzIdByBdcdyid(HashMap<String, Object> map) {
        return bdcQlxxDao.getLjzIdByBdcdyid(map);
    }

    /**
     * The four getAll methods differ only in the DAO statement they reach; the map needs whatever
     * keys that statement reads.
     */
    @Override
    public List<Map<String,Object>> getAllDyQlxxList(HashMap<String, Object> map) {
        return bdcQlxxDao.getAllDyQlxxList(map);
    }

    @Override
    public List<Map<String,Object>> getAllCfQlxxList(HashMap<String, Object> map) {
        return bdcQlxxDao.getAllCfQlxxList(map);
    }

    @Override
    public List<Map<String,Object>> getAllYgQlxxList(HashMap<String, Object> map) {
        return bdcQlxxDao.getAllYgQlxxList(map);
    }

    @Override
    public List<Map<String,Object>> getAllYyQlxxList(HashMap<String, Object> map) {
        return bdcQlxxDao.getAllYyQlxxList(map);
    }

    /**
     * The same map shape goes to three separate DAO methods, and nothing here merges their
     * results.
     */
    @Override
    public List<Map<String,Object>> getAllSdForBdc(HashMap<String, Object> map) {
        return bdcQlxxDao.getAllSdForBdc(map);
    }

    @Override
    public List<Map<String,Object>> getAllSdForGdFw(HashMap<String, Object> map) {
        return bdcQlxxDao.getAllSdForGdFw(map);
    }

    @Override
    public List<Map<String,Object>> getAllSdForGdTd(HashMap<String, Object> map) {
        return bdcQlxxDao.getAllSdForGdTd(map);
    }

    @Override
    public String getZdtPic(Map<String, Object> params) {
        // Returns the DAO's single String, not a row list; null or empty values pass through
        // unchanged.
        return bdcQlxxDao.getZdtPic(params);
    }

    @Override
    public List<Map<String,Object>> getTcmForNt(Map<String, Object> params) {
        return bdcQlxxDao.getTcmForNt(params);
    }

    @Override
    public String getFcfhtPic(Map<String, Object> params) {
        // Like getZdtPic, this is a single String taken straight from the DAO.
        return bdcQlxxDao.getFcfhtPic(params);
    }

    @Override
    public List<Map<String, Object>> getBdcdyYwlsInfo(HashMap<String, Object> map) {
        return bdcQlxxDao.getBdcdyYwlsInfo(map);
    }

    @Override
    public List<Map<String,Object>> getBdcqlxxByMap(HashMap<String, Object> map) {
        return bdcQlxxDao.getBdcqlxxByMap(map);
    }

    @Override
    public String getCadFile(Map<String, Object> params) {
        // Another single-String lookup, with the params map as the DAO's only input.
        return bdcQlxxDao.getCadFile(params);
    }

    @Override
    public List<Map<String, Object>> getProidByCqzh(Map<String, Object> params) {
        // Takes a plain Map and returns rows, unlike the String lookups around it.
        return bdcQlxxDao.getProidByCqzh(params);
    }
}
