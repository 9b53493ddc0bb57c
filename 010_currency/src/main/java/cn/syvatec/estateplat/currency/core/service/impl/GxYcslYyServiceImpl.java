/*
 * Both copy paths share one shape: a window or a key selects a list of right ids (qlid), byQlids
 * turns those ids into GxYcslYy rows with the register or the old-data statement, and
 * insertGxYcslYy writes a batch. The lookup by bdcdyid or bdcid also sets a certificate number on
 * each row, taken from the project for register rows and from the old right for old rows.
 * tableToMap flattens one record into a map of its fields by reflection.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.entity.GxYcslYy;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcGxYyMapper;
import cn.syvatec.estateplat.currency.core.mapper.gx.GxYcslYyMapper;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.GxYcslYyService;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Copies the objections (异议) of the register (bdc_yy) and of the old data (gd_yy) into t_gx_ycsl_yy, in
 * windows of qlids (starnum to overnum, counted from 1), and looks them up by unit or old house or land.
 */
@Service
public class GxYcslYyServiceImpl implements GxYcslYyService {
    @Autowired
    private EntityMapper gxEntityMapper;
    @Autowired
    private GxYcslYyMapper gxYcslYyMapper;
    @Autowired
    private BdcGxYyMapper bdcGxYyMapper;
    @Autowired
    private BdcZsService bdcZsService;

    @Override
    public int insertGxYcslYy(List<GxYcslYy> gxYcslYyList) {
        // A null or empty list returns 0 without a database call.
        return CollectionUtils.isNotEmpty(gxYcslYyList) ? gxEntityMapper.insertBatchSelective(gxYcslYyList) : 0;
    }

    @Override
    public void deleteGxYcslYy() {
        gxYcslYyMapper.deleteGxYcslYy();
    }

    @Override
    public List<GxYcslYy> queryGxYcslYy(int starnum, int overnum) {
        // A starnum of 0, or an overnum below starnum, returns an empty list with no query; for
        // example, (1, 200) reads the ids in rows 1 to 200 and then the register rows for them.
        return starnum != 0 && overnum >= starnum ? byQlids(bdcGxYyMapper.queryYyQlid(window(starnum, overnum)), false)
                : Lists.<GxYcslYy>newArrayList();
    }

    @Override
    public List<GxYcslYy> queryGxYcslGdYy(int starnum, int overnum) {
        // Same check; here the ids come from the old data and are read with the old-data statement
        // (gd = true).
        return starnum != 0 && overnum >= starnum ? byQlids(bdcGxYyMapper.queryGdYyQlid(window(starnum, overnum)), true)
                : Lists.<GxYcslYy>newArrayList();
    }

    @Override
    public Integer queryYyCount() {
        return bdcGxYyMapper.queryYyCount();
    }

    @Override
    public Integer queryGdYyCount() {
        return bdcGxYyMapper.queryGdYyCount();
    }

    /**
     * The objections of the unit bdcdyid (with the project's certificates) and of the old house or land bdcid
     * (with its old certificates).
     */
    @Override
    public List<GxYcslYy> queryGxYcslCfByBdcdyidOrBdcid(String bdcdyid, String bdcid) {
        List<GxYcslYy> gxYcslYyList = Lists.newArrayList();
        if (StringUtils.isNotBlank(bdcdyid)) {
            Map map = Maps.newHashMap();
            map.put("bdcdyid", bdcdyid);
            // The same id query as for windows is given bdcdyid in place of the window bounds.
            for (GxYcslYy gxYcslYy : byQlids(bdcGxYyMapper.queryYyQlid(map), false)) {
                // Each register row's cqzh is set to the certificates of its project, found by
                // proid.
                gxYcslYy.setCqzh(bdcZsService.queryZsByProid(gxYcslYy.getProid()));
                gxYcslYyList.add(gxYcslYy);
            }
        }
        // When both keys are given, the old rows are appended after the register rows in one list.
        if (StringUtils.isNotBlank(bdcid)) {
            Map map = Maps.newHashMap();
            map.put("bdcid", bdcid);
            for (GxYcslYy gxYcslYy : byQlids(bdcGxYyMapper.queryGdYyQlid(map), true)) {
                // For old rows, the row's proid is what is passed to queryGdZsByQlid.
                gxYcslYy.setCqzh(bdcZsService.queryGdZsByQlid(gxYcslYy.getProid()));
                gxYcslYyList.add(gxYcslYy);
            }
        }
        return gxYcslYyList;
    }

    /** Each field of the record by its name, a missing value as "". */
    @Override
    public Map tableToMap(GxYcslYy gxYcslYy) {
        Map map = Maps.newHashMap();
        // getDeclaredFields lists only the fields declared in GxYcslYy itself, and setAccessible
        // lets private ones be read; each null value becomes "", so every field name is present in
        // the map.
        for (Field field : GxYcslYy.class.getDeclaredFields()) {
            field.setAccessible(true);
            try {
                map.put(field.getName(), field.get(gxYcslYy) != null ? field.get(gxYcslYy) : "");
            } catch (IllegalAccessException e) {
                // IllegalAccessException is rethrown unchecked, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /**
     * A null or empty id list returns an empty list without querying; otherwise the ids go under
     * qlidList, and gd picks the old-data statement over the register one.
     */
    private List<GxYcslYy> byQlids(List<String> qlidList, boolean gd) {
        if (CollectionUtils.isEmpty(qlidList)) {
            return Lists.newArrayList();
        }
        Map map = Maps.newHashMap();
        map.put("qlidList", qlidList);
        return gd ? bdcGxYyMapper.queryGxYcslGdYy(map) : bdcGxYyMapper.queryGxYcslYy(map);
    }

    /**
     * Packs the window bounds under the keys starnum and overnum that both id queries take.
     */
    private static Map<String, Integer> window(int starnum, int overnum) {
        Map<String, Integer> map = Maps.newHashMap();
        map.put("starnum", starnum);
        map.put("overnum", overnum);
        return map;
    }
}
