/*
 * Stores, deletes and looks up GxWwSqxx records, using the generic gxEntityMapper for keyed saves,
 * deletes and example queries, and GxWwSqxxMapper for queries driven by a parameter map. A typical
 * write path runs initGxWwSqxx, which links each record to a GxWwSqxm's xmid and gives it a
 * sqxxid, then saveGxWwSqxx, which may rescale the amount fields through dwzh before saveOrUpdate
 * keys the row by that sqxxid. Deleting by xmid removes each record's qlr and clxx children
 * through the two child services before the record itself. Most list lookups turn a blank key or
 * an empty result into Collections.EMPTY_LIST, while the two map queries return null for an empty
 * map.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.mapper.gx.GxWwSqxxMapper;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxClxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxQlrService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxService;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxWwSqxxServiceImpl implements GxWwSqxxService {
    /**
     * Generic mapper for keyed saveOrUpdate, deleteByPrimaryKey and Example-based selects on
     * GxWwSqxx.
     */
    @Autowired
    private EntityMapper gxEntityMapper;

    /**
     * Custom mapper whose statements take a parameter map instead of an Example.
     */
    @Autowired
    private GxWwSqxxMapper gxWwSqxxMapper;

    /**
     * Child services used only by deleteGxWwSqxx to clear rows keyed by a record's sqxxid.
     */
    @Autowired
    private GxWwSqxxQlrService gxWwSqxxQlrService;

    @Autowired
    private GxWwSqxxClxxService gxWwSqxxClxxService;

    @Override
    public int saveGxWwSqxx(GxWwSqxx gxWwSqxx) {
        // The returned count is whatever saveOrUpdate reports for this one record.
        int count = 0;
        // dwzh changes the caller's object in place, so after the call the caller holds the
        // rescaled values that were written.
        dwzh(gxWwSqxx);
        count += gxEntityMapper.saveOrUpdate(gxWwSqxx, gxWwSqxx.getSqxxid());
        return count;
    }

    // When the configured currency unit is yuan, scale the amounts by 10000
    private void dwzh(GxWwSqxx gxWwSqxx) {
        // The comparison is exact, so a missing property or any other text leaves every amount
        // unchanged.
        if (StringUtils.equals(AppConfig.getProperty("bdcdj.hbdw"),"元")){
            if (gxWwSqxx.getJyjg() != null) {
                Double jyjg = gxWwSqxx.getJyjg();
                // For example, a stored 12.5 becomes 125000.0; a null field is skipped rather than
                // set to zero.
                jyjg = jyjg * 10000;
                gxWwSqxx.setJyjg(jyjg);
            }
            if (gxWwSqxx.getBdbzzqse() != null) {
                Double bdbzzqse = gxWwSqxx.getBdbzzqse();
                bdbzzqse = bdbzzqse * 10000;
                gxWwSqxx.setBdbzzqse(bdbzzqse);
            }
            if (gxWwSqxx.getPgjz() != null) {
                Double pgjz = gxWwSqxx.getPgjz();
                pgjz = pgjz * 10000;
                gxWwSqxx.setPgjz(pgjz);
            }
            if (gxWwSqxx.getTddyjg() !=null) {
                Double tddyjg = gxWwSqxx.getTddyjg();
                tddyjg = tddyjg * 10000;
                gxWwSqxx.setTddyjg(tddyjg);
            }
            if (gxWwSqxx.getTdpgjg() !=null) {
                Double tdpgjg = gxWwSqxx.getTdpgjg();
                tdpgjg = tdpgjg * 10000;
                gxWwSqxx.setTdpgjg(tdpgjg);
            }
            if (gxWwSqxx.getBdcjz() !=null) {
                Double bdcjz = gxWwSqxx.getBdcjz();
                bdcjz = bdcjz * 10000;
                gxWwSqxx.setBdcjz(bdcjz);
            }
        }
    }

    @Override
    public int saveGxWwSqxx(List<GxWwSqxx> gxWwSqxxList) {
        int count = 0;
        // A null or empty list saves nothing and returns 0; otherwise the result is the sum of the
        // per-record counts.
        if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
            for (GxWwSqxx gxWwSqxx : gxWwSqxxList) {
                // Each record goes through the single-record save, so each one is rescaled by dwzh
                // on its own.
                count += saveGxWwSqxx(gxWwSqxx);
            }
        }
        return count;
    }

    @Override
    public void deleteGxWwSqxx(String xmid) {
        // A blank xmid yields an empty list, so nothing is deleted.
        List<GxWwSqxx> gxWwSqxxList = getGxWwSqxxByXmid(xmid);
        if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
            for (GxWwSqxx gxWwSqxx : gxWwSqxxList) {
                // Children keyed by this sqxxid are cleared first, so none are left behind once
                // the parent row is gone.
                gxWwSqxxQlrService.deleteGxWwSqxxQlr(gxWwSqxx.getSqxxid());
                gxWwSqxxClxxService.delGxWwSqxxClxx(gxWwSqxx.getSqxxid());
                gxEntityMapper.deleteByPrimaryKey(GxWwSqxx.class, gxWwSqxx.getSqxxid());
            }
        }
    }

    @Override
    public List<GxWwSqxx> initGxWwSqxx(List<GxWwSqxx> gxWwSqxxList, GxWwSqxm gxWwSqxm) {
        // With an empty list or a null project the list comes back untouched; otherwise it is
        // changed in place and the same list is returned.
        if (CollectionUtils.isNotEmpty(gxWwSqxxList) && null != gxWwSqxm) {
            for (GxWwSqxx gxWwSqxx : gxWwSqxxList) {
                gxWwSqxx.setXmid(gxWwSqxm.getXmid());
                // An existing sqxxid is kept, so records that were already saved keep their key
                // and saveOrUpdate updates them instead of adding new rows.
                if (StringUtils.isBlank(gxWwSqxx.getSqxxid())) {
                    gxWwSqxx.setSqxxid(UUIDGenerator.generate18());
                }
            }
        }
        return gxWwSqxxList;
    }

    @Override
    public List<GxWwSqxx> getGxWwSqxxByXmid(String xmid) {
        List<GxWwSqxx> gxWwSqxxList = new ArrayList<GxWwSqxx>();
        if (StringUtils.isNotBlank(xmid)) {
            Example example = new Example(GxWwSqxx.class);
            example.createCriteria().andEqualTo("xmid",xmid);
            gxWwSqxxList = gxEntityMapper.selectByExample(example);

        }
        if (CollectionUtils.isEmpty(gxWwSqxxList)) {
            // Collections.EMPTY_LIST cannot be modified, so callers must not add to the result of
            // a lookup that found nothing.
            gxWwSqxxList = Collections.EMPTY_LIST;
        }
        return gxWwSqxxList;
    }

    @Override
    public List<GxWwSqxx> getGxWwSqxxListBySlbh(String sbbh,String sqlx) {
        List<GxWwSqxx> gxWwSqxxList = new ArrayList<GxWwSqxx>();
        // The query runs when either value is non-blank, and the other value is still put in the
        // map as given, even if blank or null.
        if (StringUtils.isNotBlank(sbbh)||StringUtils.isNotBlank(sqlx)) {
            Map map=Maps.newHashMap();
            // The receipt number is passed under the key sqslbh, not under the parameter's own
            // name.
            map.put("sqslbh",sbbh);
            map.put("sqlx",sqlx);
            gxWwSqxxList = gxWwSqxxMapper.getGxWwSqxxListBySlbh(map);
        }
        if (CollectionUtils.isEmpty(gxWwSqxxList)) {
            gxWwSqxxList = Collections.EMPTY_LIST;
        }
        return gxWwSqxxList;
    }

    @Override
    public List<GxWwSqxx> getGxWwSqxxWdqListBySlbh(String sbbh, String sqlx){
        List<GxWwSqxx> gxWwSqxxes = Lists.newArrayList();
        List<GxWwSqxx> gxWwSqxxList = getGxWwSqxxListBySlbh(sbbh,sqlx);
        if (CollectionUtils.isNotEmpty(gxWwSqxxList)){
            for (GxWwSqxx gxWwSqxx :gxWwSqxxList){
                // Rows whose sfdq is null or any value other than "1" are kept. The result is
                // always a new mutable list, even when it is empty.
                if (!StringUtils.equals(gxWwSqxx.getSfdq(),"1")){
                    gxWwSqxxes.add(gxWwSqxx);
                }
            }
        }
        return gxWwSqxxes;
    }

    @Override
    public GxWwSqxx getGxWwSqxxByHtbh(String htbh, String bdcdyh) {
        GxWwSqxx gxWwSqxx = null;
        Example example = new Example(GxWwSqxx.class);
        // Each createCriteria call adds a criteria group and the groups are joined with and, so
        // with both htbh and bdcdyh given the match needs both. With both blank nothing is queried
        // and null is returned.
        if (StringUtils.isBlank(htbh) && StringUtils.isBlank(bdcdyh)) {
            return gxWwSqxx;
        }
        if (StringUtils.isNotBlank(htbh)) {
            example.createCriteria().andEqualTo("htbh",htbh);
        }
        if (StringUtils.isNotBlank(bdcdyh)) {
            example.createCriteria().andEqualTo("bdcdyh",bdcdyh);
        }
        List<GxWwSqxx> gxWwSqxxList = gxEntityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
            // When several rows match, only the first in the order the query returned is used.
            gxWwSqxx = gxWwSqxxList.get(0);
        }
        return gxWwSqxx;
    }

    @Override
    public List<GxWwSqxx> getGxWwSqxxListByHtbh(String htbh) {
        List<GxWwSqxx> gxWwSqxxList= Lists.newArrayList();
        if (StringUtils.isNotBlank(htbh)) {
            Example example = new Example(GxWwSqxx.class);
            example.createCriteria().andEqualTo("htbh",htbh);
            gxWwSqxxList = gxEntityMapper.selectByExample(example);
        }
        // Like the other lookups, an empty result is replaced with the unmodifiable empty list.
        if (CollectionUtils.isEmpty(gxWwSqxxList)){
            gxWwSqxxList = Collections.EMPTY_LIST;
        }
        return gxWwSqxxList;
    }

    @Override
    public List<GxWwSqxx> getGxWwSqxxBySqxxid(String sqxxid) {
        List<GxWwSqxx> gxWwSqxxList = new ArrayList<GxWwSqxx>();
        if (StringUtils.isNotBlank(sqxxid)) {
            Example example = new Example(GxWwSqxx.class);
            example.createCriteria().andEqualTo("sqxxid",sqxxid);
            gxWwSqxxList = gxEntityMapper.selectByExample(example);

        }
        if (CollectionUtils.isEmpty(gxWwSqxxList)) {
            gxWwSqxxList = Collections.EMPTY_LIST;
        }
        return gxWwSqxxList;
    }

    @Override
    public List<GxWwSqxx> queryGxWwSqxx(Map map) {
        // Runs the same mapper statement as getGxWwSqxxListBySlbh, but with the caller's own map;
        // a null or empty map gives null rather than an empty list.
        if (MapUtils.isNotEmpty(map)) {
            return gxWwSqxxMapper.getGxWwSqxxListBySlbh(map);
        }
        return null;
    }

    @Override
    public List<GxWwSqxx> queryGxWwSqxxByMap(Map map){
        // Same null-on-empty-map rule as queryGxWwSqxx, but with a different mapper statement.
        if(MapUtils.isNotEmpty(map)){
            return gxWwSqxxMapper.queryGxWwSqxxByMap(map);
        }
        return null;
    }


}
