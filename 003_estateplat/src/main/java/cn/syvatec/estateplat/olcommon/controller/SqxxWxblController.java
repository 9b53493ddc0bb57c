/*
 * Handles the inquiry record (wxbl) of an online application by mapping request payloads onto
 * SqxxWxblService calls. Writes take the caller's userGuid from the request head rather than from
 * the payload. On insert, the record is also given organisation details, depending on the caller's
 * belonging role, and a freshly generated fjid that is returned to the client. Queries return
 * whatever the service finds under status 0000. The two print routes bind plain request parameters
 * instead of a JSON body and return the service's byte response unchanged.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.GxYyBelongRoleRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.CodeUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
public class SqxxWxblController {

    Logger logger = Logger.getLogger(SqxxWxblController.class);


    @Autowired
    SqxxWxblService wxblService;

    @Autowired
    LoginModelServiceImpl loginModelServiceImpl;

    @Autowired
    RoleService roleService;

    @Autowired
    OrganizeService organizeService;

    @RequestMapping(value = "/v2/sqxxWxbl/selectSqxxWxbl")
    @ResponseBody
    @ApiOperation(value = "在线申请问讯笔录查询v2版", notes = "在线申请问讯笔录查询v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity selectSqxxWxbl(@RequestBody RequestMainEntity requestData, HttpServletRequest request){
        String code = "0000";
        // The payload is mapped onto a SqxxWxbl used as the query; the status is 0000 even when
        // the service finds nothing and the data is null.
        SqxxWxbl wx = PublicUtil.getBeanByJsonObj(requestData.getData(), SqxxWxbl.class);
        SqxxWxbl wxbl = wxblService.selectSqxxWxbl(wx);
        return new ResponseMainEntity(code,wxbl);
    }
    @RequestMapping(value = "/v2/sqxxWxbl/insertSqxxWxbl")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "在线申请问讯笔录插入v2版", notes = "在线申请问讯笔录插入v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity insertSqxxWxbl(@RequestBody RequestMainEntity requestData, HttpServletRequest httpServletRequest){
        String code = "0000";
        HashMap wxbl =  PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        String userGuid = requestData.getHead().getUserGuid();
        wxbl.put("userGuid", userGuid);
        // The role id in the request head is resolved to its belonging role, which decides whether
        // organisation fields are attached.
        GxYyBelongRoleRel roleRel = roleService.queryBelongRole(String.valueOf(requestData.getHead().getRole()));
        logger.info("insertSqxxWxbl参数为roleRel ："+ JSON.toJSONString(roleRel));
        // Organisation name, id and unified code are added only when a belonging role exists, it
        // is not "2", and the user's organisation is found; otherwise the record is inserted
        // without them.
        if (roleRel != null && StringUtils.isNotBlank(roleRel.getBelongRole())) {
            if(!StringUtils.equals("2",roleRel.getBelongRole())){
                GxYyOrganize organize = organizeService.selectOrganizeByUserGuid(userGuid);
                if (organize != null) {
                    wxbl.put("orgName",organize.getOrgName());
                    wxbl.put("orgId",organize.getOrgId());
                    wxbl.put("orgTyxydm",organize.getOrgTyxydm());
                }
            }
        }
        // A new 32-character hex id is generated for each insert; it goes into the stored record
        // and back to the caller as data.fjid, so the client can refer to it later.
        String fjid= PublicUtil.hex32();
        wxbl.put("fjid", fjid);

        logger.info("在线申请问讯笔录插入v2版:"+PublicUtil.getBeanByJsonObj(requestData.getData(), Object.class).toString());

        code = wxblService.insertSqxxWxbl(wxbl,httpServletRequest);
        HashMap<String,String> result = new HashMap(1);
        result.put("fjid",fjid);
        // The check is a substring match of register_dwdm inside the same.dwdm.enum.ah property.
        // For example, a property of "A1,B2" and a dwdm of "B2" counts as a match.
        boolean isAh = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm);
        if (isAh && StringUtils.equals(code, "20056")){
            // For matching deployments, the text registered for code 20056 in the static
            // CodeUtil.RESP_INFO map is overwritten. The new text stays in that map for every
            // later response with that code.
            CodeUtil.RESP_INFO.put("20056","请您仔细阅读申请须知并据实填写，请核实后重新尝试");
        }
        return new ResponseMainEntity(code, result);
    }

    @RequestMapping(value = "/v2/sqxxWxbl/updateSqxxWxblSfrlrz")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "在线申请问讯笔录人脸认证状态更新v2版", notes = "在线申请问讯笔录插入v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public ResponseMainEntity updateSqxxWxblSfrlrz(@RequestBody RequestMainEntity requestData,HttpServletRequest request){
        String code = "0000";
        HashMap wxbl =  PublicUtil.getBeanByJsonObj(requestData.getData(), HashMap.class);
        wxbl.put("userGuid", requestData.getHead().getUserGuid());
        try{
            // A missing or blank slbh gets code 20021 and no update is made.
            if(wxbl.containsKey("slbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(wxbl.get("slbh")))){
                // The face-recognition time is stamped on the server at the moment of the update,
                // not taken from the client.
                wxbl.put("rlrzTime",new Date());
                wxblService.updateSqxxWxblSfrlrz(wxbl);
            }else {
                code = "20021";
            }
        }catch (Exception e){
            logger.error(e.getMessage());
            code = "20060";
        }

        return new ResponseMainEntity(code, new HashMap());
    }

    @RequestMapping(value = "/v2/sqxxWxbl/saveSqxxWxblDmDa")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity saveSqxxWxblDmDa(@RequestBody RequestMainEntity requestData){
        logger.info("saveSqxxWxblDmDa:" + JSON.toJSONString(requestData));
        SqxxWxbl sqxxWxbl =  PublicUtil.getBeanByJsonObj(requestData.getData(), SqxxWxbl.class);
        // The userGuid from the request head overrides any userGuid sent in the payload; the
        // response is always 0000 once the save call returns.
        sqxxWxbl.setUserGuid(requestData.getHead().getUserGuid());
        wxblService.saveSqxxWxblDmDa(sqxxWxbl);
        return new ResponseMainEntity("0000", new HashMap());
    }

    @RequestMapping(value = "/v2/sqxxWxbl/printSqxxWxbl")
    @ResponseBody
    public ResponseEntity<byte[]> printSqxxWlbl(String sqlx, String slbh, String userGuid, String qlrlx, HttpServletResponse response,HttpServletRequest request){
        return wxblService.printSqxxWlbl(sqlx, slbh, userGuid, qlrlx, response, request);
    }

    @RequestMapping(value = "/v2/sqxxWxbl/printSqxxWxblByNm")
    @ResponseBody
    public ResponseEntity<byte[]> printSqxxWxblByNm(String qlrlx,String sqlx, String slbh, String userGuid, HttpServletResponse response,HttpServletRequest request){
        return wxblService.printSqxxWxblByNm(qlrlx, sqlx, slbh, userGuid, response, request);
    }

    /**
     * 查询共有方式
     * @param requestData
     * @param request
     * @return
     */
    @RequestMapping(value = "/v2/sqxxWxbl/selectSqxxWxblGyfs")
    @ResponseBody
    public ResponseMainEntity selectSqxxWxblGyfs(@RequestBody RequestMainEntity requestData, HttpServletRequest request){
        String code = "0000";
        SqxxWxbl wx = PublicUtil.getBeanByJsonObj(requestData.getData(), SqxxWxbl.class);
        // The data field of the response is the bare gyfs string returned by the service.
        String gyfs = wxblService.selectSqxxWxblGyfs(wx);
        return new ResponseMainEntity(code,gyfs);
    }

    /**
     * 查询问询和提示信息
     * @param requestData
     * @param request
     * @return
     */
    @RequestMapping(value = "/v2/sqxxWxbl/selectSqxxWxblWhthTk")
    @ResponseBody
    public ResponseMainEntity selectSqxxWxblWhthTk(@RequestBody RequestMainEntity requestData, HttpServletRequest request){
        String code = "0000";
        SqxxWxbl wx = PublicUtil.getBeanByJsonObj(requestData.getData(), SqxxWxbl.class);
        // Only the slbh from the payload is used for this lookup.
        String slbh = wx.getSlbh();
        List<Map> tkList = wxblService.selectSqxxWxblWhthTk(slbh);
        Map result = new HashMap();
        result.put("tkList", tkList);
        return new ResponseMainEntity(code,tkList);
    }
}
