/*
 * Answers whether a transfer registration exists for a property certificate number. The caller
 * gets a map with code, msg and resultMap.isdj.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.mapper.BdcQllxMapper;
import cn.syvatec.estateplat.server.core.mapper.RestDataMapper;
import cn.syvatec.estateplat.server.core.model.rest.Data;
import cn.syvatec.estateplat.server.core.model.rest.RequestJyjgJsonParm;
import cn.syvatec.estateplat.server.core.service.RestService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RestServiceImpl implements RestService {

    @Autowired
    RestDataMapper restDataMapper;

    @Autowired
    BdcQllxMapper bdcQllxMapper;

    /**
     * Error code and message returned when the request, its data or bdcqzh is missing.
     */
    private static String BDCQZH_ISNULL = "1100";
    private static String BDCQZH_ISNULL_PARAM = "bdcqzh不可为空";

    /**
     * @description 根据不动产权证号，是否完成转移部分登记
     */
    @Override
    public Map checkIsDjByCqzh(RequestJyjgJsonParm requestJyjgJsonParm) {
        Map resultMap = new HashMap();
        Map returnMap = new HashMap();
        String msg = BDCQZH_ISNULL_PARAM;
        String code = BDCQZH_ISNULL;
        // isdj stays "" on error; on success it is "true" when the mapper returns at least one
        // project id and "false" otherwise.
        String isdj = "";
        if ((requestJyjgJsonParm != null) && (requestJyjgJsonParm.getData() != null) ) {
            Data data = requestJyjgJsonParm.getData();
            if (StringUtils.isNotBlank(data.getBdcqzh())) {
                List<String> proidList = restDataMapper.checkIsZydjByBdcqzh(data.getBdcqzh());
                if (CollectionUtils.isNotEmpty(proidList)) {
                    isdj = "true";
                } else {
                    isdj = "false";
                }

                code = "0000";
                msg = "success";
            }
        }

        resultMap.put("isdj", isdj);
        returnMap.put("resultMap", resultMap);
        returnMap.put("code", code);
        returnMap.put("msg", msg);
        return returnMap;
    }
}
