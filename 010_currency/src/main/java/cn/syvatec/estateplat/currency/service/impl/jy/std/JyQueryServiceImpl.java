/*
 * Merges the results of every QueryZscxDataService bean that Spring injects into the Set, in that
 * Set's iteration order. getZscxData collects certificate query rows from all of them. getYzData
 * first resolves a single row by qlid, then passes one YzData through each service in turn so that
 * each can add to it.
 */
package cn.syvatec.estateplat.currency.service.impl.jy.std;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.currency.core.model.jy.std.yz.YzData;
import cn.syvatec.estateplat.currency.core.model.jy.std.zscx.ZscxData;
import cn.syvatec.estateplat.currency.service.jy.std.JyQueryService;
import cn.syvatec.estateplat.currency.service.jy.std.QueryZscxDataService;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JyQueryServiceImpl implements JyQueryService {
    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private Set<QueryZscxDataService> queryZscxDataServiceList;

    @Override
    public Object getZscxData(String bdcqzh, String qlr, String qlid) {
        List<ZscxData> zscxDataList = Lists.newArrayList();
        for (QueryZscxDataService queryZscxDataService : queryZscxDataServiceList) {
            zscxDataList.addAll(queryZscxDataService.queryZscxData(bdcqzh, qlr, qlid));
        }
        // An empty combined result throws AppException. Without a qlid, the whole list is returned
        // only when both bdcqzh and qlr are given, otherwise null. With a qlid, only the first row
        // is returned.
        if (CollectionUtils.isNotEmpty(zscxDataList)) {
            if (StringUtils.isBlank(qlid)) {
                if (StringUtils.isNotBlank(bdcqzh) && StringUtils.isNotBlank(qlr)) {
                    return zscxDataList;
                } else {
                    return null;
                }
            } else {
                return zscxDataList.get(0);
            }
        } else {
            logger.error("未查询到数据");
            throw new AppException("未查询到数据");
        }
    }

    @Override
    public YzData getYzData(String qlid, String bdcqzh) {
        YzData yzData = null;
        // qlid must be non-blank here, because only then does getZscxData return a single ZscxData
        // rather than a list or null.
        ZscxData zscxData = (ZscxData) getZscxData(bdcqzh, null, qlid);
        if (zscxData != null) {
            for (QueryZscxDataService queryZscxDataService : queryZscxDataServiceList) {
                // Each service receives the result of the one before, so later services add to or
                // overwrite what earlier ones set.
                yzData = queryZscxDataService.getYzData(qlid, zscxData.getBdcdyh(), yzData);
            }
        }
        return yzData;
    }
}
