/*
 * Converts caller maps keyed BDCDYH and FWBM into lowercase-keyed parameter maps for
 * BdcFdcqMapper, then runs the matching query. Each method returns null without querying when the
 * input map is null or empty, or when none of the keys it reads holds a non-blank value. Callers
 * must therefore handle null as well as an empty list.
 */
package cn.syvatec.estateplat.building.contract.core.service.impl;

import cn.syvatec.estateplat.building.contract.core.mapper.server.BdcFdcqMapper;
import cn.syvatec.estateplat.building.contract.core.service.BdcFdcqService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcFdcqServiceImpl implements BdcFdcqService {

    @Autowired
    private BdcFdcqMapper bdcFdcqMapper;


    /**
     * 根据不动产单元号和房屋编码获取房地产权和房屋所有权
     *
     * @param ps
     * @return
     */
    @Override
    public List<Map<String, Object>> getFdcqAndFwsyq(Map<String, Object> ps) {
        // CollectionUtils.sizeIsEmpty treats a null map as empty, so a null ps returns null
        // instead of throwing.
        if(CollectionUtils.sizeIsEmpty(ps)){
            return null;
        }
        // With a null default, a missing key stays null. Any other value, even a number, is turned
        // into its string form before the blank check.
        String fwbm = Objects.toString(ps.get("FWBM"), null);
        String bdcdyh = Objects.toString(ps.get("BDCDYH"), null);
        Map map = new HashMap<>();
        // Only non-blank values are copied. For example, {BDCDYH:" ", FWBM:"F1"} becomes
        // {fwbm:"F1"}.
        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh", bdcdyh);
        }
        if (StringUtils.isNotBlank(fwbm)) {
            map.put("fwbm", fwbm);
        }
        // When both values were blank the map stays empty, and null is returned instead of calling
        // the mapper with no criteria.
        if (map.size() > 0) {
            return bdcFdcqMapper.getFdcqAndFwsyq(map);
        }
        return null;
    }

    /**
     * 根据不动产单元号
     *
     * @param ps
     * @return
     */
    public List<Map<String, Object>> getzxFdcq(Map<String, Object> ps) {
        // Only BDCDYH is read here, so an FWBM entry in ps has no effect on this query.
        if(CollectionUtils.sizeIsEmpty(ps)){
            return null;
        }
        String bdcdyh = Objects.toString(ps.get("BDCDYH"), null);
        Map map = new HashMap<>();
        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh", bdcdyh);
        }
        if (map.size() > 0) {
            return bdcFdcqMapper.getzxFdcq(map);
        }
        return null;
    }

    /**
     * Uses the same guards as getzxFdcq. It returns the single string the mapper gives for the
     * bdcdyh, or null when there is no usable input.
     */
    public String getFwQlr(Map<String, Object> ps){
        if(CollectionUtils.sizeIsEmpty(ps)){
            return null;
        }
        String bdcdyh = Objects.toString(ps.get("BDCDYH"), null);
        Map map = new HashMap<>();
        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh", bdcdyh);
        }
        if (map.size() > 0) {
            return bdcFdcqMapper.getFwQlr(map);
        }
        return null;
    }
}
