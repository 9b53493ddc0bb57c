/*
 * Looks up a house ownership record by right id, or by certificate number plus holder name, and
 * joins its right holders and house rows into one result per house. A second path gathers seizure
 * and mortgage rows for a right or unit into a YzData. Every lookup goes through JyQueryMapper.
 * Each list helper turns a missing or empty result into Collections.EMPTY_LIST, which is
 * immutable, so callers must not add to the lists returned here.
 */
package cn.syvatec.estateplat.currency.service.impl.jy.std;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.JyQueryMapper;
import cn.syvatec.estateplat.currency.core.model.jy.std.yz.GdCf;
import cn.syvatec.estateplat.currency.core.model.jy.std.yz.GdDy;
import cn.syvatec.estateplat.currency.core.model.jy.std.yz.YzData;
import cn.syvatec.estateplat.currency.core.model.jy.std.zscx.Qlr;
import cn.syvatec.estateplat.currency.core.model.jy.std.zscx.ZscxData;
import cn.syvatec.estateplat.currency.service.jy.std.QueryZscxDataService;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryZscxDataGdService implements QueryZscxDataService {
    private Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private JyQueryMapper jyQueryMapper;
    /**
     * The bean named dozerJyMapper holds the mapping rules that decide which house fields
     * overwrite the copied ownership record in queryZscxData.
     */
    @Resource(name = "dozerJyMapper")
    private DozerBeanMapper dozerMapper;

    @Override
    public List<ZscxData> queryZscxData(String bdcqzh, String qlr, String qlid) {
        List<ZscxData> zscxDataList = Lists.newArrayList();
        // Throws AppException when qlid is blank and either bdcqzh or qlr is blank. A null record,
        // or one without a qlid, ends in the empty list.
        ZscxData zscxData = getGdFwsyq(bdcqzh, qlr, qlid);
        if (zscxData != null && StringUtils.isNotBlank(zscxData.getQlid())) {
            List<ZscxData> zscxDataFwList = getGdfw(zscxData.getQlid());
            List<Qlr> qlrList = getGdQlr(zscxData.getQlid());
            if (CollectionUtils.isNotEmpty(qlrList)) {
                String qlrStr = "";
                // Every holder gets the record's proid and stays in qlrList, but only holders with
                // qlrlx "qlr" go into the joined name. For holders A (qlr), B (another type) and C
                // (qlr) the string becomes "A,C". A blank first name is replaced by the next one,
                // so no leading comma appears.
                for (Qlr qlr1 : qlrList) {
                    qlr1.setProid(zscxData.getProid());
                    if (StringUtils.equals(qlr1.getQlrlx(), "qlr")) {
                        if (StringUtils.isBlank(qlrStr)) {
                            qlrStr = qlr1.getQlr();
                        } else {
                            qlrStr = qlrStr + "," + qlr1.getQlr();
                        }
                    }
                }
                zscxData.setQlr(qlrStr);
                zscxData.setFwsyqr(qlrStr);
                zscxData.setQlrList(qlrList);
            }
            if (CollectionUtils.isNotEmpty(zscxDataFwList)) {
                for (ZscxData zscxFw : zscxDataFwList) {
                    ZscxData zscxDataNew = new ZscxData();
                    // Each house row starts from a fresh copy of the shared record, so one row's
                    // dozer overlay does not leak into the others. With three house rows the
                    // result holds three records that differ only in their mapped house fields.
                    BeanUtils.copyProperties(zscxData, zscxDataNew);
                    dozerMapper.map(zscxFw, zscxDataNew);
                    zscxDataList.add(zscxDataNew);
                }
            }
        }
        // When the record has no house rows, nothing is returned, even if the ownership record and
        // its holders were found.
        if (CollectionUtils.isEmpty(zscxDataList)) {
            zscxDataList = Collections.EMPTY_LIST;
        }
        return zscxDataList;
    }

    @Override
    public YzData getYzData(String qlid, String bdcdyh, YzData yzData) {
        // A null yzData gets a new instance; otherwise the caller's object is filled in and
        // returned.
        if (yzData == null) {
            yzData = new YzData();
        }

        List<GdCf> gdCfList = getGdCf(qlid, bdcdyh);
        // Each list is set only when it is non-empty, so a seizure or mortgage list already on a
        // passed yzData is kept when the query finds nothing.
        if (CollectionUtils.isNotEmpty(gdCfList)) {
            yzData.setGdCf(gdCfList);
        }
        List<GdDy> gdDyList = getGdDy(qlid, bdcdyh);
        if (CollectionUtils.isNotEmpty(gdDyList)) {
            yzData.setGdDy(gdDyList);
        }
        return yzData;
    }

    private ZscxData getGdFwsyq(String bdcqzh, String qlr, String qlid) {
        ZscxData zscxData = null;
        Map map = Maps.newHashMap();
        // qlid takes precedence. The certificate number and holder name are used only together,
        // and only when qlid is blank.
        if (StringUtils.isBlank(qlid)) {
            if (StringUtils.isNotBlank(bdcqzh) && StringUtils.isNotBlank(qlr)) {
                map.put("bdcqzh", bdcqzh);
                map.put("qlr", qlr);
            } else {
                logger.error("请求参数缺失，请检查");
                throw new AppException("请求参数缺失，请检查");
            }
        } else {
            map.put("qlid", qlid);
        }
        if (MapUtils.isNotEmpty(map)) {
            List<ZscxData> zscxDataList = jyQueryMapper.getGdFwsyq(map);
            // When several records match, only the first row in the mapper's order is used.
            if (CollectionUtils.isNotEmpty(zscxDataList))
                zscxData = zscxDataList.get(0);
        }
        return zscxData;
    }

    private List<ZscxData> getGdfw(String qlid) {
        List<ZscxData> zscxDataList = Lists.newArrayList();
        if (StringUtils.isNotBlank(qlid)) {
            zscxDataList = jyQueryMapper.getGdfw(qlid);
        }
        if (CollectionUtils.isEmpty(zscxDataList)) {
            zscxDataList = Collections.EMPTY_LIST;
        }
        return zscxDataList;
    }

    private List<Qlr> getGdQlr(String qlid) {
        List<Qlr> qlrList = Lists.newArrayList();
        if (StringUtils.isNotBlank(qlid)) {
            qlrList = jyQueryMapper.getGdQlr(qlid);
        }
        if (CollectionUtils.isEmpty(qlrList)) {
            qlrList = Collections.EMPTY_LIST;
        }
        return qlrList;
    }

    /**
     * Filters by whichever of qlid and bdcdyh is non-blank, or by both when both are set. With
     * both blank no query runs and the empty list comes back.
     */
    private List<GdCf> getGdCf(String qlid, String bdcdyh) {
        List<GdCf> gdCfList = Lists.newArrayList();
        Map map = Maps.newHashMap();
        if (StringUtils.isNotBlank(qlid)) {
            map.put("qlid", qlid);
        }
        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh", bdcdyh);
        }
        if (MapUtils.isNotEmpty(map)) {
            gdCfList = jyQueryMapper.getGdCf(map);
        }
        if (CollectionUtils.isEmpty(gdCfList)) {
            gdCfList = Collections.EMPTY_LIST;
        }
        return gdCfList;
    }

    /**
     * Uses the same filtering as getGdCf, applied to the mortgage query.
     */
    private List<GdDy> getGdDy(String qlid, String bdcdyh) {
        List<GdDy> gdDyList = Lists.newArrayList();
        Map map = Maps.newHashMap();
        if (StringUtils.isNotBlank(qlid)) {
            map.put("qlid", qlid);
        }
        if (StringUtils.isNotBlank(bdcdyh)) {
            map.put("bdcdyh", bdcdyh);
        }
        if (MapUtils.isNotEmpty(map)) {
            gdDyList = jyQueryMapper.getGdDy(map);
        }
        if (CollectionUtils.isEmpty(gdDyList)) {
            gdDyList = Collections.EMPTY_LIST;
        }
        return gdDyList;
    }

    @Override
    public String getIntetfacaCode() {
        return "GD";
    }
}
