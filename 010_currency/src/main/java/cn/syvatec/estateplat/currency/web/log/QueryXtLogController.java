/*
 * Spring MVC controller mounted at /log for system query logs. The paged listing builds a
 * whitespace-stripped filter map for the named statement "getQueryXtLogByPage". The status and
 * response endpoints first resolve the project by proid through BdcXmService. They then query
 * QueryLogService by that project's wiid plus the controller name and read the first log's stored
 * response JSON. getTszt parses that JSON in two levels with fastjson to pull out a nested
 * StatusCode.
 */
package cn.syvatec.estateplat.currency.web.log;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.currency.core.entity.QueryXtLog;
import cn.syvatec.estateplat.currency.core.log.QueryLogService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.web.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/log")
public class QueryXtLogController extends BaseController {
    @Autowired
    private Repo gxRepository;
    @Autowired
    private QueryLogService queryLogService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcdyService bdcdyService;


    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model) {
        return "query/log/xtlog";
    }

    @ResponseBody
    @RequestMapping(value = "/getLogByPage", method = RequestMethod.GET)
    public Object getWwsqxxByPage(Pageable pageable,
                                  @RequestParam(value = "bh", required = false) String bh,
                                  @RequestParam(value = "controller", required = false) String controller,
                                  @RequestParam(value = "tsksrq", required = false) String tsksrq,
                                  @RequestParam(value = "tsjsrq", required = false) String tsjsrq) {

        Map param = Maps.newHashMap();
        param.put("bh", StringUtils.deleteWhitespace(bh));
        param.put("controller", StringUtils.deleteWhitespace(controller));
        param.put("tsksrq", StringUtils.deleteWhitespace(tsksrq));
        param.put("tsjsrq", StringUtils.deleteWhitespace(tsjsrq));
        return gxRepository.selectPaging("getQueryXtLogByPage", param, pageable);
    }

    /**
     * @param proid
     * @return 推送状态码
     */
    @ResponseBody
    @RequestMapping(value = "/getTszt", method = RequestMethod.GET)
    public Object getTszt(String proid, String controller) {
        // The reply is always {"statusCode": ...}, and the value stays "" whenever any lookup or
        // parse step below finds nothing.
        Map resultMap = Maps.newHashMap();
        String statusCode = "";
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        if (bdcXm != null) {
            // For this one literal controller name, no log is read at all: the status comes from
            // the project's xqwywh field, and any non-blank value yields "0".
            if (StringUtils.equals(controller, "推送行权网登记办件信息")) {
                if (StringUtils.isNotBlank(bdcXm.getXqwywh())) {
                    statusCode = "0";
                }
            } else {
                Map paramMap = Maps.newHashMap();
                // Logs are matched on the project's wiid, not on proid, so a proid with no project
                // never reaches the log query.
                paramMap.put("wiid", bdcXm.getWiid());
                paramMap.put("controller", controller);
                List<QueryXtLog> queryXtLogList = queryLogService.getQueryXtLogByMap(paramMap);
                if (CollectionUtils.isNotEmpty(queryXtLogList)) {
                    QueryXtLog queryXtLog = queryXtLogList.get(0);
                    String responsejson = queryXtLog.getResponsejson();
                    if (StringUtils.isNotBlank(responsejson)) {
                        // The response is nested JSON: the "resMsg" value is itself JSON text. For
                        // example {"resMsg":"{\"StatusCode\":\"200\"}"} yields "200". fastjson's
                        // parseObject throws on malformed text, and that exception propagates out
                        // of the request.
                        JSONObject jsonObject = JSONObject.parseObject(responsejson);
                        if (jsonObject != null) {
                            String resMsg = CommonUtil.formatEmptyValue(jsonObject.get("resMsg"));
                            // The check skips blank values and the literal text "null" in any
                            // case, so the second-level parse only runs on content that could be
                            // JSON.
                            if (StringUtils.isNotBlank(resMsg) && !StringUtils.equalsIgnoreCase(resMsg, "null")) {
                                JSONObject resMsgJson = JSONObject.parseObject(resMsg);
                                if (resMsgJson != null) {
                                    statusCode = CommonUtil.formatEmptyValue(resMsgJson.get("StatusCode"));
                                }
                            }
                        }
                    }
                }
            }
        }
        resultMap.put("statusCode", statusCode);
        return resultMap;
    }

    /**
     * @param param 批量重推
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/rsetsb", method = RequestMethod.POST)
    public Object rsetsb(@RequestBody Map<String, Object> param) {
        // As in the interface-log variant, the reply is an empty map, and null or empty bodies
        // never reach queryLogService.
        Map resultMap = Maps.newHashMap();
        if (MapUtils.isNotEmpty(param)) {
            queryLogService.restSb(param);
        }
        return resultMap;
    }

    @ResponseBody
    @RequestMapping(value = "/getFwbm", method = RequestMethod.GET)
    public Object getFwbm(String bdcdyh) {
        Map resultMap = Maps.newHashMap();
        BdcBdcdy bdcBdcdy = bdcdyService.getBdcdyByBdcdyh(bdcdyh);
        if (bdcBdcdy != null) {
            resultMap.put("fwbm", bdcBdcdy.getFwbm());
        }
        return resultMap;
    }

    @ResponseBody
    @RequestMapping(value = "/getResponseJson", method = RequestMethod.GET)
    public Object getResponseJson(String proid, String controller) {
        Map resultMap = Maps.newHashMap();
        String responsejson = "";
        // A proid with no matching project leaves the reply at {"responsejson": ""}.
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        if (bdcXm != null) {
            Map paramMap = Maps.newHashMap();
            // The same wiid-plus-controller lookup as in getTszt, but here the raw response text
            // is returned without being parsed.
            paramMap.put("wiid", bdcXm.getWiid());
            paramMap.put("controller", controller);
            List<QueryXtLog> queryXtLogList = queryLogService.getQueryXtLogByMap(paramMap);
            if (CollectionUtils.isNotEmpty(queryXtLogList)) {
                QueryXtLog queryXtLog = queryXtLogList.get(0);
                responsejson = queryXtLog.getResponsejson();
            }
        }
        resultMap.put("responsejson", responsejson);
        return resultMap;
    }
}
