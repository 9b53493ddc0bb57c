/*
 * Builds the second-hand house contract result for one contract number from shared transaction
 * data. It loads the record through GxJyHtxxService, then attaches its related parties from
 * GxJyQlrService, keyed by the record's ywh.
 */
package cn.syvatec.estateplat.currency.service.impl.jy.taixing;

import cn.syvatec.estateplat.currency.core.model.hlw.clfcx.ClfData;
import cn.syvatec.estateplat.currency.core.model.hlw.clfcx.Gxr;
import cn.syvatec.estateplat.currency.core.service.GxJyHtxxService;
import cn.syvatec.estateplat.currency.core.service.GxJyQlrService;
import cn.syvatec.estateplat.currency.service.jy.std.HtBaxxService;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HtBaxxTaixingServiceImpl implements HtBaxxService {

    @Autowired
    private GxJyHtxxService gxJyHtxxService;
    @Autowired
    private GxJyQlrService gxJyQlrService;

    @Override
    public List<Map> getHtBaxx(String htbh) {
        return null;
    }

    @Override
    public List<ClfData> getClfHtBaxx(String htbh, String cqzh, String qlrzjh, String xmid) {
        List<ClfData> clfDataList = Lists.newArrayList();
        // Only htbh filters this query; the second argument is the empty string.
        ClfData clfData = gxJyHtxxService.queryClfData(htbh, "");
        if (clfData != null) {
            List<Gxr> gxrList = gxJyQlrService.queryGxr(clfData.getYwh());
            // The party list is set only when it is non-empty; otherwise whatever queryClfData put
            // there is left in place.
            if (CollectionUtils.isNotEmpty(gxrList)){
                clfData.setGxrxx(gxrList);
            }
            clfDataList.add(clfData);
        }
        // The result is either a single record or the immutable empty list, so callers must not
        // add to it.
        if (CollectionUtils.isEmpty(clfDataList)) {
            clfDataList = Collections.EMPTY_LIST;
        }
        return clfDataList;
    }

    @Override
    public String getIntetfacaCode() {
        // Returns the fixed code "taixing" of this implementation.
        return "taixing";
    }
}
