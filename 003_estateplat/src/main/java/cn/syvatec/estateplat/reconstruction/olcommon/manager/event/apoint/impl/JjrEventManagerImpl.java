/*
 * Fetches the day records for a year from an external HTTP service and maps them to JjrResultBO.
 * The service address comes from the interface configuration found by Constants.register_dwdm and
 * YYXX_HQJJR_HQGGR_URL. A GET is sent through PublicModelService, and the JSON reply is parsed
 * into ResponseJjrBO. Each checked failure returns an empty list instead of null: a missing
 * config, a blank address, a blank reply, a code other than "0", or an empty data list.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.event.apoint.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jkgl.result.JkglResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.response.ResponseJjrBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.response.ResponseJjrDataListBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.JjrResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.apoint.JjrEventManager;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.jkgl.GxYyJkglManager;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JjrEventManagerImpl implements JjrEventManager {

    @Autowired
    GxYyJkglManager jkglManager;

    @Autowired
    PublicModelService publicModelService;

    /**
     * The same key is used to find the configuration record and passed as the third argument of
     * httpClientGet.
     */
    private static final String YYXX_HQJJR_HQGGR_URL = "yyxx.hqjjr.hqggr.url";

    @Override
    public List<JjrResultBO> getJjrByYear(String year) {
        List<JjrResultBO> result = Lists.newArrayList();
        JkglResultBO jkglModel = jkglManager.JkglResultBO(Constants.register_dwdm, YYXX_HQJJR_HQGGR_URL);
        if (jkglModel == null || StringUtils.isAnyBlank(jkglModel.getJkdz())) {
            return result;
        }
        // Asks for up to 500 rows for the year. For year Y the parameter string is
        // "size=500&year=Y", with year concatenated as-is, so a null year becomes the text "null".
        String response = publicModelService.httpClientGet("size=500&year=" + year, jkglModel.getJkdz(), YYXX_HQJJR_HQGGR_URL, null);
        if (StringUtils.isBlank(response)) {
            return result;
        }
        ResponseJjrBO responseJjrBO = PublicUtil.getBeanByJsonObj(response, ResponseJjrBO.class);
        // Only code "0" with a non-null data object and a non-empty list counts as success; any
        // other code is handled like no data.
        if (responseJjrBO == null || !StringUtils.equals("0", responseJjrBO.getCode()) || responseJjrBO.getData() == null
                || CollectionUtils.isEmpty(responseJjrBO.getData().getList())) {
            return result;
        }
        result = changeResponseJjrBO2JjrResultBO(responseJjrBO.getData().getList());
        return result;
    }

    /**
     * 列表BO转结果BO
     * @param dataListBOList
     * @return
     */
    private List<JjrResultBO> changeResponseJjrBO2JjrResultBO(List<ResponseJjrDataListBO> dataListBOList) {
        // Builds a new list in the same order as the reply's rows, with one result per row.
        List<JjrResultBO> result = Lists.newArrayList();
        for (ResponseJjrDataListBO jjrDataListBO : dataListBOList) {
            JjrResultBO jjrResultBO = new JjrResultBO();
            jjrResultBO.setJjr(jjrDataListBO.getDate());
            jjrResultBO.setNf(jjrDataListBO.getYear());
            jjrResultBO.setXq(jjrDataListBO.getWeek());
            // Normalizes the workday flag: only the exact string "1" maps to "1", while null, "0"
            // or any other value maps to "0".
            jjrResultBO.setSfgzr(StringUtils.equals("1", jjrDataListBO.getWorkday()) ? "1" : "0");
            result.add(jjrResultBO);
        }
        return result;
    }
}
