/*
 * Wraps five CheckQlztMapper queries behind one shared guard. Each method reads BDCDYH and FWBM
 * from the caller's map, copies the non-blank ones under lowercase keys, and queries only if at
 * least one value was copied. A null or empty input map, or one whose two values are both blank,
 * yields null rather than a list. The methods share no state beyond the injected mapper, so they
 * can be called in any order.
 */
package cn.syvatec.estateplat.building.contract.core.service.impl;

import cn.syvatec.estateplat.building.contract.core.mapper.server.CheckQlztMapper;
import cn.syvatec.estateplat.building.contract.core.service.CheckQlztService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckQlztServiceImpl implements CheckQlztService {

    @Autowired
    private CheckQlztMapper checkQlztMapper;

    /**
     * 查询抵押信息
     *
     * @param ps
     * @return
     */
    @Override
    public List<Map<String, Object>> getBdcDyaqAndGdDy(Map<String, Object> ps) {
        // sizeIsEmpty counts a null map as empty, so ps == null returns null rather than throwing.
        if(CollectionUtils.sizeIsEmpty(ps)){
            return null;
        }
        // Missing keys default to an empty string, which fails isNotBlank just as null does. The
        // outcome therefore matches BdcFdcqServiceImpl, which uses a null default.
        String fwbm = Objects.toString(ps.get("FWBM"), "");
        String bdcdyh = Objects.toString(ps.get("BDCDYH"), "");
        Map map = new HashMap<>();
        // The mapper receives only the lowercase names. For example, {BDCDYH:"A", FWBM:""} becomes
        // {bdcdyh:"A"}, and fwbm is left out entirely.
        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh", bdcdyh);
        }
        if (StringUtils.isNotBlank(fwbm)) {
            map.put("fwbm", fwbm);
        }
        // When both values are present, the map carries both filters together in a single query.
        if (map.size() > 0) {
            return checkQlztMapper.getBdcDyaqAndGdDy(map);
        }
        // This line is reached only when neither key had a non-blank value.
        return null;
    }

    /**
     * Uses the same guard and key mapping as getBdcDyaqAndGdDy, and only the mapper query differs.
     * Any change to key handling has to be repeated in all five methods.
     */
    @Override
    public List<Map<String, Object>> getZjgcdy(Map<String, Object> ps) {
        if(CollectionUtils.sizeIsEmpty(ps)){
            return null;
        }
        String fwbm = Objects.toString(ps.get("FWBM"), "");
        String bdcdyh = Objects.toString(ps.get("BDCDYH"), "");
        Map map = new HashMap<>();
        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh", bdcdyh);
        }
        if (StringUtils.isNotBlank(fwbm)) {
            map.put("fwbm", fwbm);
        }
        if (map.size() > 0) {
            return checkQlztMapper.getZjgcdy(map);
        }
        return null;
    }

    /**
     * Uses the same guard as the methods above. For example, {FWBM:"F1"} alone is enough to run
     * getCfList with {fwbm:"F1"}.
     */
    @Override
    public List<Map<String, Object>> getCfList(Map<String, Object> ps) {
        if(CollectionUtils.sizeIsEmpty(ps)){
            return null;
        }
        String fwbm = Objects.toString(ps.get("FWBM"), "");
        String bdcdyh = Objects.toString(ps.get("BDCDYH"), "");
        Map map = new HashMap<>();
        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh", bdcdyh);
        }
        if (StringUtils.isNotBlank(fwbm)) {
            map.put("fwbm", fwbm);
        }
        if (map.size() > 0) {
            return checkQlztMapper.getCfList(map);
        }
        return null;
    }

    /**
     * Uses the same guard. An input of {BDCDYH:null, FWBM:null} is not empty by size, yet it still
     * returns null because both values are blank.
     */
    @Override
    public List<Map<String, Object>> getYcfList(Map<String, Object> ps) {
        if(CollectionUtils.sizeIsEmpty(ps)){
            return null;
        }
        String fwbm = Objects.toString(ps.get("FWBM"), "");
        String bdcdyh = Objects.toString(ps.get("BDCDYH"), "");
        Map map = new HashMap<>();
        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh", bdcdyh);
        }
        if (StringUtils.isNotBlank(fwbm)) {
            map.put("fwbm", fwbm);
        }
        if (map.size() > 0) {
            return checkQlztMapper.getYcfList(map);
        }
        return null;
    }

    /**
     * Uses the same guard as the other four methods, then calls the getYdyList query.
     */
    @Override
    public List<Map<String, Object>> getYdyList(Map<String, Object> ps) {
        if(CollectionUtils.sizeIsEmpty(ps)){
            return null;
        }
        String fwbm = Objects.toString(ps.get("FWBM"), "");
        String bdcdyh = Objects.toString(ps.get("BDCDYH"), "");
        Map map = new HashMap<>();
        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh", bdcdyh);
        }
        if (StringUtils.isNotBlank(fwbm)) {
            map.put("fwbm", fwbm);
        }
        if (map.size() > 0) {
            return checkQlztMapper.getYdyList(map);
        }
        return null;
    }
}
