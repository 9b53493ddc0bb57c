/*
 * Offers three token-checked endpoints under /api for personal pre-purchase records. Each one
 * converts the request's data into a map and passes it to one GetYgxxService method. Two return
 * the service's paged result with code "0000". The update returns only the code found in the
 * service's result map. A WwException keeps its code and message, and any other failure becomes
 * "0005".
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.ygxx.GetYgxxService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import io.swagger.annotations.Api;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "个人预购信息(房源超市)", description = "个人预购信息(房源超市)", produces = "application/json")
public class GetYgxxController {

    @Autowired
    GetYgxxService getYgxxService;


    /**
     * Hands the whole parameter map to getAllYgxxByPage, so any paging keys come from the caller's
     * data.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/ygxxModel/getYgxx")
    @CheckAccessToken
    public ResponseMainEntity getYgxx(@RequestBody RequestMainEntity requestMainEntity) {
        try {
            //接受请求参数
            Map<String, Object> paramsMap = (Map<String, Object>) PublicUtil.getBeanByJsonObj(
                    requestMainEntity.getData(),
                    Map.class);
            //调用 service 返回数据
            return new ResponseMainEntity("0000", getYgxxService.getAllYgxxByPage(paramsMap));
        } catch (Exception e) {
            if (e instanceof WwException) {
                return new ResponseMainEntity(((WwException) e).getCode(), ((WwException) e).getMsg());
            } else {
                return new ResponseMainEntity("0005", "程序执行错误");
            }
        }
    }


    /**
     * Mapped to updateYgxx. It returns the service's "code" entry with an empty message instead of
     * a fixed "0000".
     */
    @ResponseBody
    @RequestMapping(value = "/v2/ygxxModel/updateYgxx")
    @CheckAccessToken
    public ResponseMainEntity cancelYgxx(@RequestBody RequestMainEntity requestMainEntity) {
        try {
            //接受请求参数
            Map<String, Object> paramsMap = (Map<String, Object>) PublicUtil.getBeanByJsonObj(
                    requestMainEntity.getData(),
                    Map.class);
            //调用 service 返回数据
            Map resultMap = getYgxxService.updateYgxx(paramsMap);
            // If the service returns a null map, resultMap.get throws and the caller receives
            // "0005".
            String code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            return new ResponseMainEntity(code, "");
        } catch (Exception e) {
            if (e instanceof WwException) {
                return new ResponseMainEntity(((WwException) e).getCode(), ((WwException) e).getMsg());
            } else {
                return new ResponseMainEntity("0005", "程序执行错误");
            }
        }
    }

    /**
     * Uses getYgxxByDeveloperPage with the same parsing and error mapping as getYgxx.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/ygxxModel/getYgxxByDeveloper")
    @CheckAccessToken
    public ResponseMainEntity getYgxxByDeveloper(@RequestBody RequestMainEntity requestMainEntity) {
        try {
            //接受请求参数
            Map<String, Object> paramsMap = (Map<String, Object>) PublicUtil.getBeanByJsonObj(
                    requestMainEntity.getData(),
                    Map.class);
            //调用 service 返回数据
            return new ResponseMainEntity("0000", getYgxxService.getYgxxByDeveloperPage(paramsMap));
        } catch (Exception e) {
            if (e instanceof WwException) {
                return new ResponseMainEntity(((WwException) e).getCode(), ((WwException) e).getMsg());
            } else {
                return new ResponseMainEntity("0005", "程序执行错误");
            }
        }
    }

}
