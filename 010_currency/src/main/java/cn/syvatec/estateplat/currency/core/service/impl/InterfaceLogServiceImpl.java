/*
 * Reads push logs and sends logged pushes again. restSb resends, for each proid it is given, only
 * the first log that queryLogByMap returns for that proid and controller; autoTsXqw resends every
 * log with status "0" under either of the two controller names. Both go through resend, which
 * rebuilds the request from the log and issues a GET.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.entity.log.InterfaceLog;
import cn.syvatec.estateplat.currency.core.mapper.gx.InterfaceMapper;
import cn.syvatec.estateplat.currency.core.service.InterfaceLogService;
import cn.syvatec.estateplat.currency.util.HttpRequestUtils;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The push logs (gx_interface_log): read through InterfaceMapper; a logged push is sent again by calling the
 * push's own address (currency.url + /rest/v1.0/sjgx/...) with the arguments the log recorded.
 */
@Service
public class InterfaceLogServiceImpl implements InterfaceLogService {
    /**
     * These are the two controller names resend tells apart: logs under the first go to
     * pushDjbjxx, and any other log goes to pushSfxx.
     */
    private static final String XQW_DJBJXX = "推送行权网登记办件信息";
    private static final String XQW_SFXX = "推送行权网收费信息";

    @Autowired
    private InterfaceMapper interfaceMapper;

    @Override
    public List<InterfaceLog> queryLogByProid(String proid) {
        return interfaceMapper.queryLogByProid(proid);
    }

    @Override
    public List<InterfaceLog> queryLogByMap(Map<String, Object> paramMap) {
        return interfaceMapper.queryLogByMap(paramMap);
    }

    @Override
    public void restSb(Map<String, Object> paramMap) {
        String controller = CommonUtil.formatEmptyValue(paramMap.get("controller"));
        // proidArray must hold a List of proid strings; a missing key leaves nothing to resend.
        List<String> proidList = (List<String>) paramMap.get("proidArray");
        if (CollectionUtils.isNotEmpty(proidList)) {
            for (String proid : proidList) {
                Map<String, Object> map = Maps.newHashMap();
                map.put("proid", proid);
                map.put("controller", controller);
                List<InterfaceLog> logList = queryLogByMap(map);
                if (CollectionUtils.isNotEmpty(logList)) {
                    // Only the first matching log is sent again, even when several exist for the
                    // proid.
                    resend(logList.get(0));
                }
            }
        }
    }

    @Override
    public void autoTsXqw() {
        for (String controller : new String[]{XQW_DJBJXX, XQW_SFXX}) {
            Map<String, Object> map = Maps.newHashMap();
            map.put("controller", controller);
            // Only logs with status "0" are picked up, for each of the two controllers in turn.
            map.put("status", "0");
            List<InterfaceLog> logList = queryLogByMap(map);
            if (CollectionUtils.isNotEmpty(logList)) {
                for (InterfaceLog log : logList) {
                    resend(log);
                }
            }
        }
    }

    /**
     * Calls the logged push again with the arguments of its log ("操作内容": parameterName, parameterValue as JSON).
     */
    private void resend(InterfaceLog log) {
        // The address depends only on the controller: pushDjbjxx for the first name, pushSfxx for
        // anything else.
        String url = AppConfig.getProperty("currency.url") + "/rest/v1.0/sjgx/"
                + (StringUtils.equals(XQW_DJBJXX, log.getController()) ? "pushDjbjxx" : "pushSfxx");
        Map<String, Object> parmMap = Maps.newHashMap();
        // proid is put first, so a logged argument that is also named proid replaces it.
        parmMap.put("proid", log.getProid());
        if (StringUtils.isNotBlank(log.getParmjson())) {
            // parmjson must parse as a JSON object; when it has no 操作内容 array, only proid is sent.
            JSONArray jsonArray = JSONObject.parseObject(log.getParmjson()).getJSONArray("操作内容");
            if (CollectionUtils.isNotEmpty(jsonArray)) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject cznr = jsonArray.getJSONObject(i);
                    // For example, a parameterValue of "12" is sent as the number 12, and one of
                    // "\"A1\"" as the text A1.
                    String value = MapUtils.getString(cznr, "parameterValue");
                    // the log holds each argument as JSON: a text argument is sent without its quotes
                    parmMap.put(MapUtils.getString(cznr, "parameterName"), value == null ? null : JSON.parse(value));
                }
            }
        }
        // The result of sendGet is not used, and the log is not updated here.
        HttpRequestUtils.sendGet(url, parmMap);
    }
}
