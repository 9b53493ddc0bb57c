/*
 * Loads and saves query-term configuration for the current area through one service. Both handlers
 * drop null or blank request values. They then add the area code from Constants and a list
 * inherited from BaseController: CXITEMS for loading, bdcCxlxList for saving.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.BdcCxQueryTermaConfigServive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description: 查询条款配置
 */

@Controller
@RequestMapping("/bdcCxQueryTermsConfig")
public class BdcCxQueryTermsConfigController extends BaseController {

    @Autowired
    private BdcCxQueryTermaConfigServive bdcCxQueryTermaConfigServive;

    @ResponseBody
    @RequestMapping("/getConfigList/list")
    public ResponseEntity getBdcCxQueryTermsConfigList(@RequestBody Map<String, Object> param) {
        ResponseEntity responseEntity = new ResponseEntity();
        Iterator it = param.entrySet().iterator();
        List<String> keyToDelete = new ArrayList<String>();

        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();

            if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))) {
                keyToDelete.add(entry.getKey().toString());
            } else {
                // Loaded filter values are trimmed and stripped of all whitespace, so each becomes
                // a String.
                param.put(String.valueOf(entry.getKey()), StringUtils.deleteWhitespace(StringUtils.trim(String.valueOf(entry.getValue()))));
            }
        }
        for (String deleteKey : keyToDelete) {
            param.remove(deleteKey);
        }
        // CXITEMS and bdcCxlxList are inherited from BaseController; the service receives them
        // alongside the filters.
        param.put("CXITEMS", CXITEMS);
        param.put("areacode", Constants.PROPERTIES_AREAR_CODE);
        responseEntity.setRows(bdcCxQueryTermaConfigServive.getBdcCxQueryTermsConfigList(param));
        return responseEntity;
    }

    @ResponseBody
    @RequestMapping("/saveConfigs")
    public Object saveBdcCxQueryTermsConfigList(@RequestBody Map<String, Object> param) {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator it = param.entrySet().iterator();
        List<String> keyToDelete = new ArrayList<String>();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getValue() == null || StringUtils.isBlank(String.valueOf(entry.getValue()))) {
                keyToDelete.add(entry.getKey().toString());
            } else {
                // Save values keep their original type, with no trimming, so nested lists or
                // objects reach the service intact.
                param.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        for (String deleteKey : keyToDelete) {
            param.remove(deleteKey);
        }
        param.put("areacode", Constants.PROPERTIES_AREAR_CODE);
        param.put("bdcCxlxList", bdcCxlxList);
        /**
         * 保存数据配置
         */
        int i = bdcCxQueryTermaConfigServive.updateJsonIntoBdcCxConfig(param);

        // The service's integer result is passed back unchanged under this key.
        map.put("infetedNum", i);

        // A result of -2 is reported to the client with errorInfo "empty".
        if (i == -2) {
            map.put("errorInfo", "empty");
        }

        return map;
    }


}
