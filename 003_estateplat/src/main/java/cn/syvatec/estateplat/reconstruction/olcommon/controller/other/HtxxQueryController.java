/*
 * Answers queries for Ht records through HtxxQueryService, with UserService resolving the caller.
 * queryHtBaxx and queryYcHtxx pass the whole request through and take their response code from the
 * service map's "code" entry. The two currency handlers and the changzhou handler load the user
 * from the request head's userGuid and throw WwException "1010" when no user is found. They then
 * build the service query from that user's real name and getUserZjid value or from request data.
 * getZjbBaHtxx reads names only from the request data and logs when they are blank.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.other;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.CheckParam;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.HtxxQueryService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/api")
@Controller
public class HtxxQueryController {

    /**
     * Used only by getZjbBaHtxx to log missing name or ID values.
     */
    public final static Logger logger = LoggerFactory.getLogger(HtxxQueryController.class);

    @Autowired
    HtxxQueryService htxxQueryService;

    @Autowired
    UserService userService;

    @RequestMapping("/v2/apiQueryModel/queryHtBaxx")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "合同备案信息查询v2版", notes = "合同备案信息查询v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> queryHtBaxx(@RequestBody RequestMainEntity requestData) {
        // Only a null data object is rejected; an empty object still reaches the service.
        if(requestData.getData() == null) {
            return new ResponseMainEntity("0001",new ArrayList());
        }
        Map resultMap = htxxQueryService.queryHtBaxx(requestData);
        // The service map must hold a non-null "code" entry, or toString throws a
        // NullPointerException; the whole map, code included, becomes the response data.
        return new ResponseMainEntity(resultMap.get("code").toString(), resultMap);
    }

    @RequestMapping("/v2/apiQueryModel/queryYcHtxx")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "合同备案信息查询v2版", notes = "合同备案信息查询v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> queryYcHtxx(@RequestBody RequestMainEntity requestData) {
        if(requestData.getData() == null) {
            return new ResponseMainEntity("0001",new ArrayList());
        }
        // Same contract as queryHtBaxx: the service result must carry a non-null "code" value.
        Map resultMap = htxxQueryService.queryYcHtxx(requestData);
        return new ResponseMainEntity(resultMap.get("code").toString(), resultMap);
    }

    @RequestMapping("/v2/currency/gethtbaxx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity gethtbaxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        String userId = requestMainEntity.getHead().getUserGuid();
        User user = userService.selectByPrimaryKey(userId);
        Map result = new HashMap();
        // A missing user and a user row with a blank guid are both rejected before any query map
        // is built.
        if(null == user || StringUtils.isBlank(user.getUserGuid())) {
            throw new WwException("1010","未获取到用户信息");
        }
        Map map = new HashMap();
        // The query uses the stored user's details under qlrmc and qlrzjh; the request's data is
        // not read.
        map.put("qlrmc",user.getRealName());
        map.put("qlrzjh",user.getUserZjid());
        result = htxxQueryService.getBaHtxxFromCurrency(map);
        // Only the service map's "data" entry is returned, and the code stays "0000" whatever the
        // service reported.
        return new ResponseMainEntity(code, result.get("data"));
    }

    @RequestMapping("/v2/currency/getClfhtbaxx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getClfhtbaxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        String userId = requestMainEntity.getHead().getUserGuid();
        User user = userService.selectByPrimaryKey(userId);
        Map result = new HashMap();
        if(null == user || StringUtils.isBlank(user.getUserGuid())) {
            throw new WwException("1010","未获取到用户信息");
        }
        Map map = new HashMap();
        // Same flow as gethtbaxx, but the user's details go under ywrmc and ywrzjh and are sent to
        // the Clf query.
        map.put("ywrmc",user.getRealName());
        map.put("ywrzjh",user.getUserZjid());
        result = htxxQueryService.getClfBaHtxxFromCurrency(map);
        return new ResponseMainEntity(code, result.get("data"));
    }

    @RequestMapping("/v2/changzhou/getspfhtbaxx")
    @ResponseBody
    @CheckAccessToken
    @CheckParam(hasValue = {"htbh", "lx"} )
    public ResponseMainEntity getspfhtbaxx(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "60002";
        String userId = requestMainEntity.getHead().getUserGuid();
        User user = userService.selectByPrimaryKey(userId);
        Map result = new HashMap();
        // Unlike the two handlers above, the user check is written as the positive branch, and the
        // else branch throws "1010".
        if(null != user && StringUtils.isNotBlank(user.getUserGuid())) {
            Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
            String lx = CommonUtil.formatEmptyValue(map.get("lx"));
            // 参数lx不合法时需要报错
            if(!(StringUtils.equals("spf",lx)) && !(StringUtils.equals("clf",lx))){
                throw new WwException("250003","字典项非法");
            }
            // A caller-supplied name key is kept even when its value is null; the user's real name
            // is filled in only when the key is absent.
            if(!map.containsKey("name")){
                map.put("name",user.getRealName());
            }
            result = htxxQueryService.getChangZhouBaHtxx(map);
            // On this path the response code is taken from the service map, not from the default
            // set above.
            code = CommonUtil.formatEmptyValue(result.get("code"));
        } else {
            throw new WwException("1010","用户信息不存在");
        }
        return new ResponseMainEntity(code, result.get("data"));
    }

    @RequestMapping("/v2/apiQueryModel/getZjbBaHtxx")
    @ResponseBody
    public ResponseMainEntity getZjbBaHtxx(@RequestBody RequestMainEntity requestMainEntity) {
        Map result = new HashMap();
        // The converted map must be non-null, because the four reads below call get on it
        // directly.
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String qlrmc = CommonUtil.formatEmptyValue(map.get("qlrmc"));
        String qlrzjh = CommonUtil.formatEmptyValue(map.get("qlrzjh"));
        String isClf = CommonUtil.formatEmptyValue(map.get("isClf"));
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        // Only qlrmc and qlrzjh are required; isClf and xzqydm go to the service as returned by
        // formatEmptyValue.
        if(StringUtils.isAnyBlank(qlrmc,qlrzjh)){
            logger.error("qlrmc或者qlrzjh为空");
            return new ResponseMainEntity("0001",result);
        }
        result = htxxQueryService.getZjbBaHtxx(qlrmc,qlrzjh,isClf,xzqydm);
        // Both code and data come from the service map, so a map without "code" yields whatever
        // formatEmptyValue makes of null.
        return new ResponseMainEntity(CommonUtil.formatEmptyValue(result.get("code")), result.get("data"));
    }
}
