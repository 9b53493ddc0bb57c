/*
 * Serves property-rights lookups under /api as JSON POST endpoints, each of which unwraps the data
 * part of a RequestMainEntity, calls CqxxQueryService and wraps the result in a
 * ResponseMainEntity. Most handlers pick a region code in a fixed order: the body's xzqydm, then
 * the head's xzqydm, then Constants.register_dwdm. The two role-restricted handlers read the
 * logged-in user from LoginModelServiceImpl. Role 2 must also pass a monthly query-count check and
 * gets masked owner fields, while role 10 gets unmasked data. Handlers return their own status
 * codes, such as 0007 when the body will not parse, 0001 when required fields are blank and 2333
 * when the role is refused.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.property;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.property.CqAndYgxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.CqxxQueryService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping(value = "/api")
@Controller
public class CqxxQueryController {
    private final static Logger LOGGER = LoggerFactory.getLogger(CqxxQueryController.class);

    @Autowired
    CqxxQueryService cqxxQueryService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    UserService userService;

    /**
     * @param requestData
     * @return
     */
    @ResponseBody
    @PostMapping("/v2/applyQueryDjModel/queryApplyCqxx")
    @CheckAccessToken
    @ApiOperation(value = "查询登记产权信息v2版", notes = "查询登记产权信息v2（根据地区区分）", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryApplyCqxxList(@RequestBody RequestMainEntity requestData) {
        // Stays 0000 only if parsing succeeds and no service call overwrites it.
        String code = "0000";
        StringBuilder errorMsg = new StringBuilder();
        Map queryMap = null;
        Map resultMap = new HashMap();
        try {
            // If parsing throws, queryMap stays null, the block below is skipped and the reply
            // carries 0007 with an empty result map.
            queryMap = PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        } catch (Exception e) {
            code = "0007";
        }
        // An empty data object skips the service and still returns 0000 with an empty result.
        if (queryMap != null && queryMap.size() > 0) {
            LOGGER.info("applyQueryDjModel/queryApplyCqxx,userGuid:{} 入参：{}", requestData.getHead().getUserGuid(), queryMap);
            // Example: body xzqydm blank and head xzqydm blank means Constants.register_dwdm is
            // used. A non-blank body value wins over the head.
            String xzqydm = CommonUtil.formatEmptyValue(queryMap.get("xzqydm"));
            if(StringUtils.isBlank(xzqydm)){
                xzqydm = requestData.getHead().getXzqydm();
            }
            if(StringUtils.isBlank(xzqydm)){
                xzqydm = Constants.register_dwdm;
            }
            // Writes the resolved code back so the service always receives a non-blank xzqydm.
            queryMap.put("xzqydm",xzqydm);
            String sqlxdm = CommonUtil.formatEmptyValue(queryMap.get("sqlxdm"));
            if (StringUtils.isNotBlank(sqlxdm)) {
                resultMap = cqxxQueryService.queryApplyCqxx(queryMap);
                // The status code comes from the service's map and replaces the 0000 default.
                code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                // code and msg are moved out of the map into the response head arguments, so the
                // data payload holds only the query results.
                resultMap.remove("code");
                String msg = CommonUtil.formatEmptyValue(resultMap.get("msg"));
                if(StringUtils.isNotBlank(msg)){
                    errorMsg.append(msg);
                }
                resultMap.remove("msg");
            } else {
                // With a blank sqlxdm the service is never called and the reply is 9999 with an
                // empty result.
                code = "9999";
                errorMsg.append("入参申请类型代码不能为空");
            }
        }
        ResponseMainEntity mainEntity = new ResponseMainEntity(code, errorMsg, resultMap);
        return mainEntity;
    }

    /**
     * @param requestData
     * @return
     */
    @RequestMapping("/v2/apiQueryModel/queryZmdxx")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "证明单信息查询v2版", notes = "证明单信息查询v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity<Map> queryZmdxx(@RequestBody RequestMainEntity requestData) {
        // A null data part returns 0001 with an empty list and does not reach the service.
        if (requestData.getData() == null) {
            return new ResponseMainEntity("0001", new ArrayList());
        }
        // Passes the whole request entity, head included, not just the parsed data.
        Map resultMap = cqxxQueryService.queryZmdxx(requestData );
        // The service must put a non-null code in its map, or toString throws. The whole map, code
        // included, is returned as data.
        return new ResponseMainEntity(resultMap.get("code").toString(), resultMap);
    }

    /**
     * @Title: getcqxx
     * @Description: 产权信息查询接口
     * @param: requestMainEntity
     */
    @RequestMapping("/v2/currency/getcqxx")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity getcqxx(@RequestBody RequestMainEntity requestMainEntity) {
        // Has no try/catch, so a parse failure leaves the method as an exception instead of a 0007
        // code.
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map result = cqxxQueryService.getCurrencyCqxx(map);
        String code = CommonUtil.formatEmptyValue(result.get("code"));
        // Only the service's data entry is returned. Any other keys except code are dropped.
        return new ResponseMainEntity(code,result.get("data") );
    }

    /**
     * @param requestMainEntity
     * @return 权利人登记信息
     * @description 产权证信息查询
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/queryApplyCqxxLyg")
    @CheckAccessToken
    @ApiOperation(value = "产权证信息查询", notes = "产权证信息查询", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity queryCqxxLyg(@RequestBody RequestMainEntity requestMainEntity) {
        // Follows the same flow as queryApplyCqxxList but has no sqlxdm check, so any non-empty
        // body reaches queryApplyCqxxLyg.
        String code = "0000";
        StringBuilder errorMsg = new StringBuilder();
        Map queryMap = null;
        Map resultMap = new HashMap();
        try {
            queryMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        } catch (Exception e) {
            code = "0007";
        }
        if (queryMap != null && queryMap.size() > 0) {
            LOGGER.info("applyQueryDjModel/queryApplyCqxx,userGuid:{} 入参：{}", requestMainEntity.getHead().getUserGuid(), queryMap);
            String xzqydm = CommonUtil.formatEmptyValue(queryMap.get("xzqydm"));
            if(StringUtils.isBlank(xzqydm)){
                xzqydm = requestMainEntity.getHead().getXzqydm();
            }
            if(StringUtils.isBlank(xzqydm)){
                xzqydm = Constants.register_dwdm;
            }
            queryMap.put("xzqydm",xzqydm);

            // The resolved xzqydm is already in queryMap, so the service sees the fallback value.
            resultMap = cqxxQueryService.queryApplyCqxxLyg(queryMap);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            resultMap.remove("code");
            String msg = CommonUtil.formatEmptyValue(resultMap.get("msg"));
            if (StringUtils.isNotBlank(msg)) {
                errorMsg.append(msg);
            }
            resultMap.remove("msg");
        }
        ResponseMainEntity mainEntity = new ResponseMainEntity(code, errorMsg, resultMap);
        return mainEntity;
    }

    /**
     * 不动产单元号、产权证号必填
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/queryCqxxByQtjs")
    @CheckAccessToken
    @ApiOperation(value = "产权证信息查询-其他角色", notes = "产权证信息查询-其他角色", response = ResponseMainEntity.class, httpMethod = "POST")
    @Rzgl(czlx = "600023",czlxmc = "产权证信息查询-其他角色")
    public ResponseMainEntity queryCqxxByQtjs(@RequestBody RequestMainEntity requestMainEntity) {
        // The data is parsed twice. RequestCqxxEntity drives the required-field check and the
        // service query, while the HashMap parse is used only for region resolution and logging.
        Map resultMap = new HashMap();
        RequestCqxxEntity requestCqxxEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestCqxxEntity.class);
        boolean bdcdyh= StringUtils.isNoneBlank(requestCqxxEntity.getBdcdyh());
        boolean cqzh = StringUtils.isNoneBlank(requestCqxxEntity.getCqzh());
        // Both bdcdyh and cqzh must be non-blank, or the reply is 0001 before any role or quota
        // check.
        if(bdcdyh && cqzh ){
            //角色校验 其他角色2 法院10
            UserAndOrganize user = loginModelService.getLoginUserInfo();
            String role = String.valueOf(user.getRole());
            // Only roles 2 and 10 pass. Any other role returns 2333 with an empty map.
            if(!StringUtils.equals(role,String.valueOf(2)) && !StringUtils.equals(role,String.valueOf(10))){
                return new ResponseMainEntity("2333", resultMap);
            }
            // Only role 2 is counted against the quota. The operation code 600023 matches the
            // @Rzgl czlx of this endpoint. A false result returns 40001 with a head message and no
            // data.
            if(StringUtils.equals(role,String.valueOf(2))){
                //查询次数检查
                boolean flag = cqxxQueryService.validateCxcs("600023",user.getUserGuid());
                if(!flag){
                    ResponseMainEntity responseMainEntity = new ResponseMainEntity("40001", resultMap);
                    responseMainEntity.getHead().setMsg("本月已用完查询次数");
                    return responseMainEntity;
                }
            }
            String code = "0000";
            StringBuilder errorMsg = new StringBuilder();
            Map queryMap = null;
            try {
                queryMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            } catch (Exception e) {
                code = "0007";
            }
            if (queryMap != null && queryMap.size() > 0) {
                LOGGER.info("applyQueryDjModel/queryCqxxByQtjs,userGuid:{} 入参：{}", requestMainEntity.getHead().getUserGuid(), queryMap);
                String xzqydm = CommonUtil.formatEmptyValue(queryMap.get("xzqydm"));
                if(StringUtils.isBlank(xzqydm)){
                    xzqydm = requestMainEntity.getHead().getXzqydm();
                }
                if(StringUtils.isBlank(xzqydm)){
                    xzqydm = Constants.register_dwdm;
                }
                queryMap.put("xzqydm",xzqydm);
                // The service gets the resolved xzqydm and the typed entity, not queryMap.
                List<CqAndYgxxDTO> cqAndYgxxDTOList = cqxxQueryService.queryApplyCqxxAndYgdjxx(xzqydm, requestCqxxEntity);

                //其他角色需要脱敏
                if(CollectionUtils.isNotEmpty(cqAndYgxxDTOList) && StringUtils.equals(role,String.valueOf(2))){
                    for(CqAndYgxxDTO cqAndYgxxDTO : cqAndYgxxDTOList){
                        cqAndYgxxDTO.setGyqk("");
                        cqAndYgxxDTO.setQlrTm("");
                        cqAndYgxxDTO.setQlrzjhTm("");
                    }
                }
                // Results go under the key cqxx, which is the only entry in the data map.
                resultMap.put("cqxx",cqAndYgxxDTOList);
            }
            // errorMsg is never appended on this path, so the message part is always empty.
            ResponseMainEntity mainEntity = new ResponseMainEntity(code, errorMsg, resultMap);

            return mainEntity;
        }else{
            return new ResponseMainEntity("0001", resultMap);
        }

    }

    /**
     * 权利人名称、权利人证件号必填
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping("/v2/applyQueryDjModel/queryCqxxByFy")
    @CheckAccessToken
    @ApiOperation(value = "产权证信息查询-法院", notes = "产权证信息查询-法院", response = ResponseMainEntity.class, httpMethod = "POST")
    @Rzgl(czlx = "600024",czlxmc = "产权证信息查询-法院")
    public ResponseMainEntity queryCqxxByFy(@RequestBody RequestMainEntity requestMainEntity) {
        //角色校验 法院10
        Map resultMap = new HashMap();
        // Unlike queryCqxxByQtjs, the role is checked before the required fields. A non-10 user
        // gets 2333 even when the fields are blank.
        RequestCqxxEntity requestCqxxEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), RequestCqxxEntity.class);
        UserAndOrganize user = loginModelService.getLoginUserInfo();
        String role = String.valueOf(user.getRole());
        if(!StringUtils.equals(role,String.valueOf(10))){
            return new ResponseMainEntity("2333", resultMap);
        }
        // Both qlrmc and qlrzjh must be non-blank, or the reply is 0001.
        boolean qlrmc= StringUtils.isNoneBlank(requestCqxxEntity.getQlrmc());
        boolean qlrzjh = StringUtils.isNoneBlank(requestCqxxEntity.getQlrzjh());
        if(qlrmc && qlrzjh ){

            String code = "0000";
            StringBuilder errorMsg = new StringBuilder();
            Map queryMap = null;
            try {
                queryMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
            } catch (Exception e) {
                code = "0007";
            }
            if (queryMap != null && queryMap.size() > 0) {
                LOGGER.info("applyQueryDjModel/queryCqxxByFy,userGuid:{} 入参：{}", requestMainEntity.getHead().getUserGuid(), queryMap);
                String xzqydm = CommonUtil.formatEmptyValue(queryMap.get("xzqydm"));
                if(StringUtils.isBlank(xzqydm)){
                    xzqydm = requestMainEntity.getHead().getXzqydm();
                }
                if(StringUtils.isBlank(xzqydm)){
                    xzqydm = Constants.register_dwdm;
                }
                queryMap.put("xzqydm",xzqydm);
                // Role 10 gets the list unmasked and without a query-count check.
                List<CqAndYgxxDTO> cqAndYgxxDTOList = cqxxQueryService.queryApplyCqxxAndYgdjxx(xzqydm, requestCqxxEntity);
                resultMap.put("cqxx",cqAndYgxxDTOList);
            }
            ResponseMainEntity mainEntity = new ResponseMainEntity(code, errorMsg, resultMap);

            return mainEntity;
        }else{
            return new ResponseMainEntity("0001", resultMap);
        }
    }

}
