/*
 * Handles zxr records under /api/v2/zxrxx. One endpoint saves or updates a batch parsed from a
 * JSON array, and the other lists records that match a filter map. Both are token-checked and
 * tagged with @Rzgl operation codes.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.service.zxr.ZxrService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
public class GxYyZdZxrController {
    @Autowired
    ZxrService zxrService;


    /**
     * Parses the data as a list of HashMaps and hands the whole batch to saveOrUpdateZxrxxPl in a
     * single call. The service's code replaces the initial "0000", and the response body is an
     * empty string.
     */
    @RequestMapping(value = "/v2/zxrxx/saveOrUpdate")
    @ResponseBody
    @CheckAccessToken
    @Rzgl(czlx = "600010",czlxmc = "执行人新增或者修改")
    public ResponseMainEntity saveOrUpdateZxrxx(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        List<HashMap> maps = PublicUtil.getBeanListByJsonArray(requestData.getData(), HashMap.class);
        code = zxrService.saveOrUpdateZxrxxPl(maps);
        return new ResponseMainEntity(code,"");
    }

    @RequestMapping(value = "/v2/zxrxx/findAllZxr")
    @ResponseBody
    @CheckAccessToken
    @Rzgl(czlx = "600020",czlxmc = "查找执行人List")
    public ResponseMainEntity findAllZxr(@RequestBody RequestMainEntity requestData) {
        String code = "0000";
        String signName = AppConfig.getProperty("SignName");
        String sign = AppConfig.getProperty("model.yzm");
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        // The filter map parsed from the data goes unchanged to findAllZxrxx, and the response
        // code here is always "0000".
        return new ResponseMainEntity(code, zxrService.findAllZxrxx(hashMap));
    }
}
