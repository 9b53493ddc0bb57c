/*
 * Exposes two token-checked lookups under /api. Each copies a fixed set of upper-case keys from
 * the request data, passes them with the region code Constants.register_dwdm to
 * QueryThirdTzService, and returns the resulting list with code 0000.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.service.property.QueryThirdTzService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
public class ApplyTzztController {
    @Autowired
    QueryThirdTzService queryThirdTzService;

    @ResponseBody
    @RequestMapping("/v2/ztjkzx/lpcx")
    @CheckAccessToken
    public ResponseMainEntity<Map> lpcx(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String fwdm = CommonUtil.formatEmptyValue(map.get("FWDM"));
        String zl = CommonUtil.formatEmptyValue(map.get("ZL"));
        String bdcdyh = CommonUtil.formatEmptyValue(map.get("BDCDYH"));
        // Only FWDM, ZL and BDCDYH reach the service. Each key is put even when absent from the
        // input, holding whatever formatEmptyValue returns for it.
        Map param = new HashMap<>();
        param.put("FWDM", fwdm);
        param.put("ZL", zl);
        param.put("BDCDYH", bdcdyh);
        // The region code comes from Constants, never from the caller's data.
        String xzqydm = Constants.register_dwdm;
        List<Map> resList = queryThirdTzService.queryThirdLpxx(param, xzqydm);
        // Code 0000 is returned whatever the list holds, an empty list included.
        return new ResponseMainEntity("0000", resList);
    }

    @ResponseBody
    @RequestMapping("/v2/ztjkzx/ygcx")
    @CheckAccessToken
    public ResponseMainEntity<Map> ygcx(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String ygzmh = CommonUtil.formatEmptyValue(map.get("YGZMH"));
        String fwdm = CommonUtil.formatEmptyValue(map.get("FWDM"));
        String bdcdyh = CommonUtil.formatEmptyValue(map.get("BDCDYH"));
        String fwzl = CommonUtil.formatEmptyValue(map.get("FWZL"));
        String ygqlr = CommonUtil.formatEmptyValue(map.get("YGQLR"));
        String zjhm = CommonUtil.formatEmptyValue(map.get("ZJHM"));
        // The map is rebuilt the same way for six keys, so extra fields in the request data are
        // not forwarded.
        Map param = new HashMap<>();
        param.put("YGZMH", ygzmh);
        param.put("FWDM", fwdm);
        param.put("BDCDYH", bdcdyh);
        param.put("FWZL", fwzl);
        param.put("YGQLR", ygqlr);
        param.put("ZJHM", zjhm);
        // The region code is the same constant as in lpcx.
        String xzqydm = Constants.register_dwdm;
        List<Map> resList = queryThirdTzService.queryThirdYgxx(param, xzqydm);
        // As in lpcx, no failure code is produced here. Any exception from the service propagates
        // out of the method.
        return new ResponseMainEntity("0000", resList);
    }
}
