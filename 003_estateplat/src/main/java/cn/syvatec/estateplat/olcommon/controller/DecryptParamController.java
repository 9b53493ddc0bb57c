/*
 * Returns the caller's data records and, when a global switch is on, adds a decrypted copy of each
 * value beside the original. The request data is first read as a flat list of maps. If that parse
 * throws, the data is reread as a list of lists, and each inner list is handled the same way, so
 * the response keeps the input's nesting. Both paths share getHashMaps, which builds new maps and
 * appends them to the list it is given.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.EncrypterUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
public class DecryptParamController {

    Logger logger = Logger.getLogger(DecryptParamController.class);

    /**
     * 解密数据
     */
    @ResponseBody
    @RequestMapping(value = "/v2/decryptParamModel/decryptParamList")
    @CheckAccessToken
    public ResponseMainEntity decryptParamList(@RequestBody RequestMainEntity requestMainEntity) {
        // Both branches answer with 0000; nothing in this method sets another code, and an
        // exception thrown inside the fallback branch leaves the method.
        String code = "0000";
        logger.info("/v2/decryptParamModel/decryptParamList,入参:"+JSONObject.toJSONString(requestMainEntity.getData()));
        List<HashMap> maps = null;
        try {
            List<HashMap<String,Object>> resultMaps = new ArrayList<>();
            maps = JSON.parseArray(JSON.toJSONString(requestMainEntity.getData()), HashMap.class);
            resultMaps = getHashMaps(maps, resultMaps);
            return new ResponseMainEntity(code, resultMaps);
        }catch (Exception e) {
            // Reached when the data is not a list of objects, for example [[{...}],[{...}]]; each
            // inner array becomes its own list of result maps.
            List<List<HashMap<String,Object>>> resultMaps = new ArrayList<>();
            List<JSONArray> jsonArrays = JSON.parseArray(JSON.toJSONString(requestMainEntity.getData()), JSONArray.class);
            for(JSONArray jsonArray : jsonArrays){
                List<HashMap<String,Object>> resultMapList = new ArrayList<>();
                maps = JSON.parseArray(JSON.toJSONString(jsonArray), HashMap.class);
                resultMapList = getHashMaps(maps, resultMapList);
                resultMaps.add(resultMapList);
            }
            return new ResponseMainEntity(code, resultMaps);
        }
    }

    /**
     * Copies every entry of each input map into a new map sized to match. With
     * Constants.WHOLE_TM_DATA on, a key zjh with value x also gets an entry zjhDecrypt holding
     * decryptData("x"). A null value reaches decryptData as the text "null" through
     * String.valueOf.
     */
    private List<HashMap<String, Object>> getHashMaps(List<HashMap> maps, List<HashMap<String,Object>> resultMaps) {
        for (HashMap<String, Object> map : maps) {
            HashMap<String, Object> resultMap = new HashMap<>(map.size());
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                resultMap.put(key,value);
                if(Constants.WHOLE_TM_DATA){
                    resultMap.put(key+ "Decrypt", EncrypterUtils.decryptData(String.valueOf(value)));
                }
            }
            resultMaps.add(resultMap);
        }
        return resultMaps;
    }
}
