/*
 * Spring MVC controller mounted at /interfacelog that serves the interface-log page and JSON
 * endpoints over stored interface log records. The paged listing strips whitespace from each
 * optional filter, collects the filters in a map and hands that map and the Pageable to the
 * repository's named statement "getInterfaceLogByPage". Batch re-push is delegated to
 * InterfaceLogService. Response lookup queries logs by proid and controller name and returns the
 * first record's stored response text. The endpoints share no mutable state, so they can be called
 * in any order.
 */
package cn.syvatec.estateplat.currency.web.log;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.currency.core.entity.log.InterfaceLog;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.core.service.InterfaceLogService;
import cn.syvatec.estateplat.currency.web.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;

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
@RequestMapping(value = "/interfacelog")
public class InterfaceLogController extends BaseController {
    @Autowired
    private Repo gxRepository;
    @Autowired
    private InterfaceLogService interfaceLogService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcdyService bdcdyService;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model) {
        return "query/log/interfacelog";
    }

    @ResponseBody
    @RequestMapping(value = "/getInterfaceLogByPage", method = RequestMethod.GET)
    public Object getInterfaceLogByPage(Pageable pageable,
                                        @RequestParam(value = "bh", required = false) String bh,
                                        @RequestParam(value = "controller", required = false) String controller,
                                        @RequestParam(value = "status", required = false) String status,
                                        @RequestParam(value = "tsksrq", required = false) String tsksrq,
                                        @RequestParam(value = "tsjsrq", required = false) String tsjsrq) {

        // Every filter key is put even when its parameter was absent: deleteWhitespace returns
        // null for null, so an absent filter ends up as a key with a null value.
        Map param = Maps.newHashMap();
        // deleteWhitespace removes inner whitespace as well as the ends, so " 2023 01 " becomes
        // "202301".
        param.put("bh", StringUtils.deleteWhitespace(bh));
        param.put("controller", StringUtils.deleteWhitespace(controller));
        param.put("status", StringUtils.deleteWhitespace(status));
        param.put("tsksrq", StringUtils.deleteWhitespace(tsksrq));
        param.put("tsjsrq", StringUtils.deleteWhitespace(tsjsrq));
        return gxRepository.selectPaging("getInterfaceLogByPage", param, pageable);
    }

    /**
     * @param param 批量重推
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/rsetsb", method = RequestMethod.POST)
    public Object rsetsb(@RequestBody Map<String, Object> param) {
        // The response is always an empty map, whether or not restSb ran, so the caller gets no
        // detail back from the re-push.
        Map resultMap = Maps.newHashMap();
        // MapUtils.isNotEmpty is false for both a null body and an empty body, so either one skips
        // the service call entirely.
        if (MapUtils.isNotEmpty(param)) {
            interfaceLogService.restSb(param);
        }
        return resultMap;
    }

    @ResponseBody
    @RequestMapping(value = "/getFwbm", method = RequestMethod.GET)
    public Object getFwbm(String bdcdyh) {
        Map resultMap = Maps.newHashMap();
        // bdcdyh binds from the request parameter of the same name and is optional, so it can
        // arrive as null.
        BdcBdcdy bdcBdcdy = bdcdyService.getBdcdyByBdcdyh(bdcdyh);
        // When no unit is found the result is {} with no "fwbm" key at all, rather than {"fwbm":
        // null}.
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
        // Both parameters must be non-blank; otherwise no query runs and the reply is
        // {"responsejson": ""}.
        if (StringUtils.isNotBlank(proid) && StringUtils.isNotBlank(controller)) {
            Map paramMap = Maps.newHashMap();
            paramMap.put("proid", proid);
            paramMap.put("controller", controller);
            List<InterfaceLog> interfaceLogList = interfaceLogService.queryLogByMap(paramMap);
            if (CollectionUtils.isNotEmpty(interfaceLogList)) {
                // Only the first returned log is used, so which record answers depends on the
                // order the service returns them in.
                InterfaceLog interfaceLog = interfaceLogList.get(0);
                responsejson = interfaceLog.getResponsejson();
            }
        }
        resultMap.put("responsejson", responsejson);
        return resultMap;
    }
}
