/*
 * Serves the /api endpoints that look up house-ownership (有房无房) and property-rights records and
 * export PDFs, passing every lookup to QueryNtbtCqcxService. The JSON query endpoints take the
 * request's data map and change it in place. When the caller gives no holder name or ID number,
 * they fill these from the logged-in user. They then pass the map to the service and wrap the
 * result with a status code in ResponseMainEntity. The check endpoint instead queries each holder
 * in a supplied list, reusing one map for all of them. The PDF endpoints build a new map from
 * request parameters and return the service's byte response, or null when the service throws
 * AppException.
 */
package cn.syvatec.estateplat.olcommon.controller.query;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestFwzmxDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.query.QueryNtbtCqcxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 有房无房信息查询南通控制
 */
@Controller
@RequestMapping("/api")
@Api(value = "queryNtbtCqcxModel", description = "南通百通产权查询功能")
public class QueryNtbtCqcxController {
    private static final Logger logger = LoggerFactory.getLogger(QueryNtbtCqcxController.class);
    @Autowired
    private QueryNtbtCqcxService queryNtbtCqcxService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    UserService userService;
    @Autowired
    SqlxService sqlxService;

    /**
     * 获取登陆用户有房无房信息
     *
     * @param requestCqzhDataEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getFwzmxxNt")
    @Rzgl(czlx = "810002", czlxmc = "有房无房查询_南通")
    @CheckAccessToken
    @ApiOperation(value = "获取登陆用户有房无房信息查询_南通", notes = "获取登陆用户有房无房信息查询_南通", response = ResponseMainEntity.class, httpMethod = "POST")
    public Object getFwzmxxNt(@RequestBody RequestMainEntity requestCqzhDataEntity, HttpServletRequest request) {

        // The request's data object is cast to a String map and changed in place, so the keys put
        // below are exactly what the service receives.
        Map<String, String> map = (Map) requestCqzhDataEntity.getData();
        // Each branch below overwrites this initial code, so this method never returns "0007".
        String code = "0007";
        Map mapRes = null;
        RequestFwzmxDataEntity requestFwzmxDataEntity = PublicUtil.getBeanByJsonObj(requestCqzhDataEntity.getData(), RequestFwzmxDataEntity.class);
        // The user lookup runs only when the parsed bean has both qlrmc and qlrzjh blank. If the
        // stored user lacks either the real name or the ID number, nothing is filled in, and the
        // check below returns 2001.
        if (requestFwzmxDataEntity != null && StringUtils.isBlank(requestFwzmxDataEntity.getQlrmc()) && StringUtils.isBlank(requestFwzmxDataEntity.getQlrzjh())) {
            User user = userService.selectByPrimaryKey(requestCqzhDataEntity.getHead().getUserGuid());
            if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                map.put("qlr", user.getRealName());
                map.put("sfzh", user.getUserZjid());
            }
        }
        // All three keys must be non-blank. selarea is never taken from the user, so a request
        // without it gets 2001 even after the user fallback.
        if (StringUtils.isNotBlank(map.get("qlr")) && StringUtils.isNotBlank(map.get("sfzh")) && StringUtils.isNotBlank(map.get("selarea"))) {
            mapRes = queryNtbtCqcxService.getFwzmxxNt(map);
            if (mapRes != null) {
                code = "0000";
            } else {
                // 单位代码为320600时，返回值为空也视为成功
                if (StringUtils.equals(Constants.register_dwdm, "320600")) {
                    code = "0000";
                } else {
                    // In this branch mapRes is still null, so the response carries no data.
                    code = "2001";
                }
            }
        } else {
            code = "2001";
        }
        return new ResponseMainEntity(code, mapRes);
    }

    /**
     * 获取有房无房信息 校验
     *
     * @param requestCqzhDataEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getCheckFwzmxxNt")
    @Rzgl(czlx = "600005", czlxmc = "有房无房查询验证")
    @CheckAccessToken
    @ApiOperation(value = "有房无房信息查询_南通", notes = "有房无房信息查询_南通", response = ResponseMainEntity.class, httpMethod = "POST")
    public Object getCheckFwzmxxNt(@RequestBody RequestMainEntity requestCqzhDataEntity, HttpServletRequest request) {
        // The same map is used for input parsing here and for the per-holder query keys below.
        Map<String, String> map = (Map) requestCqzhDataEntity.getData();
        String code = "0007";
        Map mapRes = null;
        String sqlx = CommonUtil.formatEmptyValue(map.get("sqlx"));
        String selarea = CommonUtil.formatEmptyValue(map.get("selarea"));
        // Holders are parsed from the JSON array stored under qlrList. The request is processed
        // only if this list is non-null and sqlx is non-blank; otherwise it gets 0001.
        List<Qlr> qlrList = PublicUtil.getBeanListByJsonArray(map.get("qlrList"), Qlr.class);
        if (null != qlrList && StringUtils.isNotBlank(sqlx)) {
            Sqlx sqlxObj = sqlxService.getSqlxByDm(sqlx);
            // An sqlx code that matches no record returns 0001 at once, before any holder is
            // queried.
            if (null == sqlxObj) {
                code = "0001";
                return new ResponseMainEntity(code, mapRes);
            }
            // The region code from the request head is used as selarea whenever the data map has
            // none.
            String xzqydm = requestCqzhDataEntity.getHead().getXzqydm();
            for (Qlr qlr : qlrList) {
                // 非交易合同类型时，只查询权利人
                boolean isKfs = !StringUtils.equals(sqlxObj.getJyhtlx(),"1") && (!StringUtils.equals(qlr.getQlrlx(),"1") && !StringUtils.equals(qlr.getQlrlx(),"qlr")) ;
                if(isKfs) {
                    continue;
                }
                // Each queried holder overwrites qlr, sfzh and selarea in the shared map before
                // the service call.
                map.put("qlr", qlr.getQlrmc());
                map.put("sfzh", qlr.getQlrzjh());
                map.put("selarea", StringUtils.isNotBlank(selarea) ? selarea : xzqydm);
                // mapRes is reassigned on every query, so the response carries only the last
                // queried holder's result. If every holder is skipped, it carries null.
                mapRes = queryNtbtCqcxService.getFwzmxxNt(map);
                String message = mapRes != null ? CommonUtil.formatEmptyValue(mapRes.get("message")) : "";
                if(StringUtils.equals(message,"存在相同权利人名称但是证件号为空或不规范的情况，请去人工窗口查询"))
                {
                    // Stopping here makes the flagged holder's result, with its message, the one
                    // returned.
                    break;
                }
            }

            // 0000 is reported whether or not any holder produced a non-null result.
            code = "0000";
        } else {
            code = "0001";
        }
        return new ResponseMainEntity(code, mapRes);
    }

    /**
     * 获取登陆用户权属信息
     *
     * @param requestQsxxDataEntity
     * @param request
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/queryModel/getQsxxNt")
    @CheckAccessToken
    @Rzgl(czlx = "810001", czlxmc = "权属信息查询_南通")
    @ApiOperation(value = "获取登陆用户权属信息查询_南通", notes = "获取登陆用户权属信息查询_南通", response = ResponseMainEntity.class, httpMethod = "POST")
    public Object getQsxxNt(@RequestBody RequestMainEntity requestQsxxDataEntity, HttpServletRequest request) {

        Map<String, String> map = (Map) requestQsxxDataEntity.getData();
        String code = "0007";
        Map mapRes = null;
        RequestFwzmxDataEntity requestFwzmxDataEntity = PublicUtil.getBeanByJsonObj(requestQsxxDataEntity.getData(), RequestFwzmxDataEntity.class);
        // Same user fallback as getFwzmxxNt: both bean fields must be blank before the logged-in
        // user's name and ID are filled in.
        if (requestFwzmxDataEntity != null && StringUtils.isBlank(requestFwzmxDataEntity.getQlrmc()) && StringUtils.isBlank(requestFwzmxDataEntity.getQlrzjh())) {
            User user = userService.selectByPrimaryKey(requestQsxxDataEntity.getHead().getUserGuid());
            if (user != null && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getUserZjid())) {
                map.put("qlr", user.getRealName());
                map.put("sfzh", user.getUserZjid());
            }
        }
        if (StringUtils.isNotBlank(map.get("qlr")) && StringUtils.isNotBlank(map.get("sfzh")) && StringUtils.isNotBlank(map.get("selarea"))) {
            // Unlike getFwzmxxNt, there is no region-code exception here, so a null result always
            // gives 2001.
            mapRes = queryNtbtCqcxService.getQsxxNt(map);
            if (mapRes != null) {
                code = "0000";
            } else {
                code = "2001";
            }
        } else {
            code = "2001";
        }
        return new ResponseMainEntity(code, mapRes);
    }

    /**
     * 有房无房导出pdf
     *
     * @param selarea
     * @param userName
     * @param userZjhm
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfYfWfzmExportNt")
    @CheckAccessToken
    @ResponseBody
    public ResponseEntity<byte[]> pdfYfWfzmExportNt(String selarea, String userName, String userZjhm,String sf, HttpServletResponse response) {
        ResponseEntity<byte[]> pdf = null;
        byte[] bytes = null;
        Map<String, String> map = new HashMap<>();
        // The map is filled only when both name and ID number are non-blank. Otherwise an empty
        // map still goes to the service together with the raw parameters. selarea and sf are
        // copied as given and may be null.
        if(StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(userZjhm)) {
            map.put("qlr", userName);
            map.put("sfzh", userZjhm);
            map.put("selarea", selarea);
            map.put("sfyf", sf);
        }
        try {
            // Only AppException is caught. It is logged with its code and the method returns null;
            // any other exception propagates to the caller.
            pdf = queryNtbtCqcxService.pdfYfWfzmExportNt(map,userName, userZjhm);
        } catch (AppException e) {
            logger.error("PDF打印有房无房证明导出  /v2/pdfExportModel/pdfYfWfzmExportNt" + e.getCode());
        }
        return pdf;
    }

    /**
     * 权属查询导出pdf
     *
     * @param selarea
     * @param userName
     * @param userZjhm
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfQscxExportNt")
    @CheckAccessToken
    @ResponseBody
    public ResponseEntity<byte[]> pdfQscxExportNt(String selarea, String userName, String userZjhm, String bdcqzh,String zl, HttpServletResponse response) {
        ResponseEntity<byte[]> pdf = null;
        byte[] bytes = null;
        Map<String, String> map = new HashMap<>();
        // Same guard as the house-ownership export: without both name and ID number, the service
        // gets an empty map. bdcqzh is stored under the key cqzh and is also passed separately.
        if(StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(userZjhm)) {
            map.put("qlr", userName);
            map.put("sfzh", userZjhm);
            map.put("selarea", selarea);
            map.put("cqzh", bdcqzh);
            map.put("zl", zl);
        }
        try {
            // A failure with AppException is logged and leaves pdf null, which becomes the
            // response body.
            pdf = queryNtbtCqcxService.pdfQscxExportNt(map,userName, userZjhm,bdcqzh);
        } catch (AppException e) {
            logger.error("PDF打印权属查询导出  /v2/pdfExportModel/pdfQscxExportNt" + e.getCode());
        }
        return pdf;
    }

    /**
     * 住房证明无房
     *
     * @param selarea
     * @param userName
     * @param userZjhm
     * @return
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfWfzmExportNt")
    @ResponseBody
    public ResponseEntity<byte[]> pdfWfzmExportNt(String selarea, String userName, String userZjhm, HttpServletResponse response) {
        ResponseEntity<byte[]> pdf = null;
        byte[] bytes = null;
        try {
            // The parameters go straight to the service, with no map and no blank-value check in
            // this method.
            pdf = queryNtbtCqcxService.pdfWfzmExportNt(selarea,userName,userZjhm);
        } catch (AppException e) {
            logger.error("PDF打印有房无房证明导出  /v2/pdfExportModel/pdfYfWfzmExportNt" + e.getCode());
        }
        return pdf;
    }
}
