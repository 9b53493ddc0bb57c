/*
 * Spring MVC controller under /bdcJfdj with one paged query and three GET checks keyed by proid.
 * The list endpoint normalizes the request map in place and may add dwdm from the caller's region
 * when a config flag is set. It then serializes the map to JSON for BdcJfdjService. The three
 * checks return the string "true" or "false", or pass the service string through unchanged.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcJfdjService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description 缴费查询
 */
@Controller
@RequestMapping("/bdcJfdj")
public class BdcJfdjController extends BaseController {
    @Autowired
    BdcJfdjService bdcJfdjService;
    private Logger log = Logger.getLogger(this.getClass());

    @ResponseBody
    @RequestMapping(value = "/bdcJfdj/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public Object bdcJf(@RequestBody Map<String, Object> params) {
        ResponseEntity responseEntity = new ResponseEntity();
        params.put("cztype", "1");
        // The map is edited while it is being iterated. Blank entries are dropped through
        // it.remove(), and put only replaces the value of a key already present. cztype is added
        // before the loop, so it is normalized too.
        for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))) {
                // A blank jfDate is kept with the value "0" instead of being removed.
                if (StringUtils.equals(String.valueOf(entry.getKey()), "jfDate")) {
                    params.put(String.valueOf(entry.getKey()), "0");
                }else{
                    it.remove();
                }
            } else {
                // Values are trimmed and then stripped of all inner whitespace, so " a b " becomes
                // "ab".
                params.put(String.valueOf(entry.getKey()), StringUtils.deleteWhitespace(StringUtils.trim(String.valueOf(entry.getValue()))));
            }
        }
        boolean userDwdm = false;
        // If several config entries are named userDwdm, the last one wins. Only a case-insensitive
        // "true" enables it.
        List<Config> dwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("bdcjfdj", "Config"), "userDwdm");
        if (CollectionUtils.isNotEmpty(dwdmList)) {
            for (int i = 0; i < dwdmList.size(); i++) {
                if ("userDwdm".equals(dwdmList.get(i).getName())) {
                    userDwdm = StringUtils.equalsIgnoreCase("true", dwdmList.get(i).getValue());
                }
            }
        }
        if (userDwdm) {
            // Unlike other controllers here, this puts dwdm even when getWhereXzqdm returns blank.
            params.put("dwdm", getWhereXzqdm());
        }
        String smap = JSONObject.fromObject(params).toString();
        try {
           HashMap resultMap = bdcJfdjService.getbdcJfBypage(smap);
           responseEntity.setRows(resultMap.get("rows"));
           // A missing or non-numeric page throws inside the try. The error is logged and the
           // response is returned with success never set.
           responseEntity.setPage(Integer.parseInt(params.get("page").toString()));
           responseEntity.setRecords(Integer.parseInt(resultMap.get("records")!=null?resultMap.get("records").toString():"0"));
           responseEntity.setTotal(Integer.parseInt(resultMap.get("total")!=null?resultMap.get("total").toString():"0"));
           responseEntity.setSuccess(true);
        } catch (Exception e) {
            log.info(e);
            log.error("msg",e);
        }
        return responseEntity;
    }

    @ResponseBody
    @RequestMapping(value = "/checkCfzt", method = RequestMethod.GET)
    public String check(String proid) {
        return bdcJfdjService.getBdcCfZt(proid);
    }

    @ResponseBody
    @RequestMapping(value = "/checkCfCdzt", method = RequestMethod.GET)
    public String checkZt(String proid) {
        String msg = "false";
        // Returns "true" as soon as the lookup has any row; a null or empty list gives "false".
        List result = bdcJfdjService.getBdcCfCdzt(proid);
        if(CollectionUtils.isNotEmpty(result)){
            msg = "true";
        }
        return msg;
    }

    @ResponseBody
    @RequestMapping(value = "/checkCfztAndQx", method = RequestMethod.GET)
    public String checkQx(String proid) {
        String msg = "false";
        List result = bdcJfdjService.getBdcCfCdzt(proid);
        if(CollectionUtils.isNotEmpty(result)){
            // Only the first row is used. cfjsqx is compared with the current date as strings,
            // which matches date order only when both use the same zero-padded format. A missing
            // cfjsqx is "", which is never greater, so the result is "false".
            Map mapTemp = (Map) result.get(0);
            String cfjsqx = mapTemp.get("cfjsqx")!=null?mapTemp.get("cfjsqx").toString():"";
            String currentTime = CommonUtil.getCurrStrDateForNYR();
            if(cfjsqx.compareTo(currentTime) > 0){
                msg = "true";
            }
        }
        return msg;
    }
}
