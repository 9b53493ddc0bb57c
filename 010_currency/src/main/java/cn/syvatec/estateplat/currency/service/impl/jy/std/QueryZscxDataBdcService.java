/*
 * Supplies certificate query data from the registration database through JyQueryMapper as one
 * QueryZscxDataService implementation. queryZscxData finds one ownership row, loads its holders
 * and builds a comma-joined string of holder names. getYzData adds the BdcCf and BdcDy lists found
 * by qlid to the YzData it is given.
 */
package cn.syvatec.estateplat.currency.service.impl.jy.std;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.JyQueryMapper;
import cn.syvatec.estateplat.currency.core.model.jy.std.yz.BdcCf;
import cn.syvatec.estateplat.currency.core.model.jy.std.yz.BdcDy;
import cn.syvatec.estateplat.currency.core.model.jy.std.yz.YzData;
import cn.syvatec.estateplat.currency.core.model.jy.std.zscx.Qlr;
import cn.syvatec.estateplat.currency.core.model.jy.std.zscx.ZscxData;
import cn.syvatec.estateplat.currency.service.jy.std.QueryZscxDataService;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryZscxDataBdcService implements QueryZscxDataService {
    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private JyQueryMapper jyQueryMapper;

    @Override
    public List<ZscxData> queryZscxData(String bdcqzh, String qlr, String qlid) {
        List<ZscxData> zscxDataList = Lists.newArrayList();
        // Holders are looked up by the row's proid. When no row is found, or the row has no proid,
        // the returned list is empty.
        ZscxData zscxData = getGdFwsyq(bdcqzh, qlr, qlid);
        if (zscxData != null && StringUtils.isNotBlank(zscxData.getProid())) {
            List<Qlr> qlrList = getBdcQlr(zscxData.getProid());
            if (CollectionUtils.isNotEmpty(qlrList)) {
                zscxData.setQlrList(qlrList);
                String qlrStr = "";
                for (Qlr qlr1 : qlrList) {
                    // Only qlrlx "qlr" entries are joined: for A (qlr), B (ywr), C (qlr) the
                    // string is "A,C". qlrList still holds the full list, ywr included, and the
                    // same string fills both qlr and fwsyqr.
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
            }
            zscxDataList.add(zscxData);
        }
        return zscxDataList;
    }

    @Override
    public YzData getYzData(String qlid, String bdcdyh, YzData yzData) {
        if (yzData == null) {
            yzData = new YzData();
        }
        List<BdcCf> bdcCfList = getBdcCf(qlid);
        // A list is set only when non-empty, so values an earlier service put into yzData are kept
        // when this one finds nothing.
        if (CollectionUtils.isNotEmpty(bdcCfList)) {
            yzData.setBdcCf(bdcCfList);
        }
        List<BdcDy> bdcDyList = getBdcDy(qlid);
        if (CollectionUtils.isNotEmpty(bdcDyList)) {
            yzData.setBdcDy(bdcDyList);
        }
        return yzData;
    }


    private ZscxData getGdFwsyq(String bdcqzh, String qlr, String qlid) {
        ZscxData zscxData = null;
        Map map = Maps.newHashMap();
        // qlid takes precedence. Without it, both bdcqzh and qlr are required, otherwise
        // AppException is thrown before any query.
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
            List<ZscxData> zscxDataList = jyQueryMapper.getBdcFdcq(map);
            if (CollectionUtils.isNotEmpty(zscxDataList)) {
                // Only the first matching row is used, even when several match.
                zscxData = zscxDataList.get(0);
            }
        }
        return zscxData;
    }

    private List<Qlr> getBdcQlr(String qlid) {
        List<Qlr> qlrList = Lists.newArrayList();
        // A blank key skips the query, and an empty or null result becomes the immutable empty
        // list, so callers never get null. The two helpers below follow the same rule.
        if (StringUtils.isNotBlank(qlid)) {
            qlrList = jyQueryMapper.getBdcQlr(qlid);
        }
        if (CollectionUtils.isEmpty(qlrList)) {
            qlrList = Collections.EMPTY_LIST;
        }
        return qlrList;
    }

    private List<BdcCf> getBdcCf(String qlid) {
        List<BdcCf> bdcCfList = Lists.newArrayList();
        if (StringUtils.isNotBlank(qlid)) {
            bdcCfList = jyQueryMapper.getBdcCf(qlid);
        }
        if (CollectionUtils.isEmpty(bdcCfList)) {
            bdcCfList = Collections.EMPTY_LIST;
        }
        return bdcCfList;
    }

    private List<BdcDy> getBdcDy(String qlid) {
        List<BdcDy> bdcDyList = Lists.newArrayList();
        if (StringUtils.isNotBlank(qlid)) {
            bdcDyList = jyQueryMapper.getBdcDy(qlid);
        }
        if (CollectionUtils.isEmpty(bdcDyList)) {
            bdcDyList = Collections.EMPTY_LIST;
        }
        return bdcDyList;
    }

    @Override
    public String getIntetfacaCode() {
        return "BDC";
    }
}
