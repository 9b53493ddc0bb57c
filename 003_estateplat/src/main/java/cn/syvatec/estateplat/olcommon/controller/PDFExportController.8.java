package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import com.google.common.collect.Maps;

import io.swagger.annotations.Api;
import java.util.HashMap;
import javax.servlet.http.HttpServletRequest;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = "application/json")
public class PDFExportController {
    Logger logger = Logger.getLogger(PDFExportController.class);

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    UserService userService;

    /**
     * 无房证明
     *
     * @param gxrmc   共有人名称
     * @param gxrzjh  共有人证件号
     * @return 无房证明
     */
    @RequestMapping(value = "/v2/pdfExportModel/ha/pdfDyWfzmExport")
    @ResponseBody
    public ResponseEntity<byte[]> haPdfDyWfzmExport(String gxrmc,
                                            String gxrzjh){
        ResponseEntity<byte[]> pdf = null;
        User user = loginModelService.getSessionFromRedis();
        if (user == null) {
            throw new WwException("1026");
        }
        if (StringUtils.isAnyBlank(gxrmc, gxrzjh)) {
            throw new WwException("0001");
        }
        HashMap orgMap = Maps.newHashMap();
        if (10 == user.getRole()) {
            GxYyOrganize org = organizeService.selectOrganizeByUserGuid(user.getUserGuid());
            if (org == null){
                throw new WwException("0044");
            }
            orgMap.put("orgName",org.getOrgName());
            orgMap.put("userGuid",user.getUserGuid());
            orgMap.put("userName",user.getUserName());
        }
        try {
            RequestCqzxxDataEntity params = new RequestCqzxxDataEntity();
            params.setGxrmc(gxrmc);
            params.setGxrzjh(gxrzjh);
            pdf = pdfPrintService.haPdfDyWfzmExport(params,orgMap);
        }catch (AppException e){
            logger.error("PDF打印无房证明导出  /v2/pdfExportModel/pdfDyWfzmExport"+e.getCode());
            throw new WwException("0028");
        }
        return pdf;
    }

    /**
     * 无房证明，可按不动产类型
     *
     * @param gxrmc   共有人名称
     * @param gxrzjh  共有人证件号
     * @param bdclx   不动产类型
     * @return 无房证明
     */
    @RequestMapping(value = "/v2/pdfExportModel/ha/pdfYfWfExport")
    @ResponseBody
    public ResponseEntity<byte[]> haPdfYfWfExport(String gxrmc,
                                            String gxrzjh,
                                            String bdclx){
        ResponseEntity<byte[]> pdf = null;
        User user = loginModelService.getSessionFromRedis();
        if (user == null) {
            throw new WwException("1026");
        }else {
            // 证件号可为空的前提是名称长于4个字符
            boolean flag = (StringUtils.isAnyBlank(gxrmc, gxrzjh) && StringUtils.length(gxrmc) <= 4) || StringUtils.isBlank(gxrmc);
            if (flag) {
                throw new WwException("0001");
            }
        }

        HashMap orgMap = Maps.newHashMap();
        if (10 == user.getRole()) {
            GxYyOrganize org = organizeService.selectOrganizeByUserGuid(user.getUserGuid());
            if (org == null){
                throw new WwException("0044");
            }
            orgMap.put("orgName",org.getOrgName());
            orgMap.put("userGuid",user.getUserGuid());
            orgMap.put("userName",user.getUserName());
        }
        try {
            RequestCqzxxDataEntity params = new RequestCqzxxDataEntity();
            params.setGxrmc(gxrmc);
            params.setGxrzjh(gxrzjh);
            params.setBdclx(bdclx);
            pdf = pdfPrintService.haPdfDyWfzmExport(params,orgMap);
        }catch (AppException e){
            logger.error("PDF打印无房证明导出  /v2/pdfExportModel/pdfDyWfzmExport"+e.getCode());
            throw new WwException("0028");
        }
        return pdf;
    }
    
 
    /**
     * 导出家庭成员房屋套次关联 PDF
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfDyJtcyfwtcExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfDyJtcyfwtcExport(HttpServletRequest request,
                                                      String slbh,
                                                      String sqyt,
                                                      String userGuid,
                                                      boolean getHis){
        ResponseEntity<byte[]> pdf = null;
        try {
            User user = null;
            if (StringUtils.isBlank(userGuid)){
                User userRedis = loginModelService.getSessionFromRedis(request);
                if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                    userGuid = userRedis.getUserGuid();
                }else{
                    logger.info("/v2/pdfExportModel/pdfDyJtcyfwtcExport:USER获取失败:" + slbh);
                }
            }
            if (StringUtils.isNotBlank(userGuid)){
                user = userService.selectUserInfoByPrimaryKey(userGuid);
            }
            String ip = PublicUtil.getIpAddress(request);
            pdf = pdfPrintService.pdfDyJtcyfwtcExport(slbh,sqyt,ip,user,null,getHis);
        }catch (AppException e){
            logger.error("打印有房证明or无房证明  /v2/pdfExportModel/pdfDyJtcyfwtcExport:{}",e);
        }
        return pdf;
    }

    /**
     * 导出住房信息查询PDF
     * @param qlrzjh  权利人证件号
     * @param jbr   经办人
     * @param fwsl 房屋数量
     * @return PDF
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfFwxxExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfFwxxExport(String qlrzjh,
                                                String jbr,
                                                String fwsl){
        ResponseEntity<byte[]> pdf = null;
        if (StringUtils.isNotBlank(qlrzjh) && StringUtils.isNotBlank(jbr) && StringUtils.isNotBlank(fwsl)){
            try {
                pdf = pdfPrintService.pdfFwxxExport(qlrzjh, jbr,fwsl);
            }catch (AppException e){
                logger.error("住房信息查询结果打印错误  /v2/pdfExportModel/pdfFwxxExport:{}",e);
            }
        }else {
            logger.error("住房信息查询参数错误或为空 /v2/pdfExportModel/pdfFwxxExport");
        }
        return pdf;
    }

    /**
     * 房屋 PDF信息导出
     * @param qlrzjh     权利人证件号
     * @param qlrmc      权利人名称
     * @param jbr        经办人
     * @return PDF
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfFwExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfFwExport(String qlrzjh,
                                              String qlrmc,
                                              String jbr){
        ResponseEntity<byte[]> pdf = null;
        if (StringUtils.isNotBlank(qlrzjh) && StringUtils.isNotBlank(qlrmc)){
            try {
                pdf = pdfPrintService.pdfFwExport(qlrzjh, qlrmc, jbr);
            }catch (AppException e){
                logger.error("住房信息查询结果打印错误  /v2/pdfExportModel/pdfFwExport:{}",e);
            }
        }else {
            logger.error("住房信息查询参数错误或为空 /v2/pdfExportModel/pdfFwExport");
        }
        return pdf;
    }
}
