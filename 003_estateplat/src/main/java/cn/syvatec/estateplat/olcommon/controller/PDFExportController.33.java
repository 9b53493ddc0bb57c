package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaxxEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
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
    QueryService queryService;

    @Autowired
    UserService userService;

    @Autowired
    GxYyRzService gxYyRzService;

    @Autowired
    SqxxDao sqxxDao;



    private void saveRz(HttpServletRequest request, String origin, String czlx, String czlxmc) {
        //保存日志信息
        String userGuid = "";
        User user = null;
        User userAndOrg = null;
        try {
            userAndOrg = loginModelService.getSessionFromRedis();
            if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getUserGuid())) {
                userGuid = userAndOrg.getUserGuid();
                user = userService.selectByPrimaryKey(userGuid);
            }
        } catch (Exception e) {
            userGuid = "系统通知";
        }

        if (null != user && user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            GxYyRz gxYyRz = new GxYyRz();
            gxYyRz.setRzid(UUIDGenerator.generate());
            gxYyRz.setCzlx(czlx);
            gxYyRz.setCzlxmc(czlxmc);
            gxYyRz.setCzsj(new Date(System.currentTimeMillis()));
            gxYyRz.setCzrid(user.getUserGuid());
            gxYyRz.setCzrmc(user.getUserName());
            String ip = PublicUtil.getIpAddress(request);
            gxYyRz.setIp(ip);
            gxYyRz.setMac("");
            gxYyRz.setCznr(czlxmc);
            gxYyRz.setOrigin(origin);
            gxYyRz.setXzqdm(Constants.register_dwdm);
            gxYyRzService.saveLog(gxYyRz);
        }

    }

    /**
     * 模块名称：PDF导出模块
     * 模块地址：/api/v2/pdfExportModel/pdfBankruptcyDjb
     */
    @RequestMapping(value = "/v2/pdfExportModel/pdfBankruptcyDjb")
    @ResponseBody
    @ApiOperation(value = "申请信息保存", notes = "申请信息保存", response = ResponseMainEntity.class, httpMethod = "POST" )
    public ResponseEntity<byte[]> pdfBankruptcyDjb(String qlrmc, String qlrzjh, String id, HttpServletRequest request, HttpServletResponse response){
        ResponseEntity<byte[]> pdf = null;
        if(StringUtils.isNotBlank(qlrmc)&&StringUtils.isNotBlank(qlrzjh)&&StringUtils.isNotBlank(id)){
            qlrmc = PublicUtil.unescape(PublicUtil.unescape(qlrmc));
            if (StringUtils.isNotBlank(qlrmc)) {
                qlrmc = qlrmc.trim();
            }
            qlrzjh = PublicUtil.unescape(PublicUtil.unescape(qlrzjh));
            if (StringUtils.isNotBlank(qlrzjh)) {
                qlrzjh = qlrzjh.trim();
            }
            String userGuid = "";
            User user = null;
            if (StringUtils.isBlank(userGuid)) {
                //获取session
                User userRedis = loginModelService.getSessionFromRedis(request);
                if (userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())) {
                    userGuid = userRedis.getUserGuid();
                } else {
                    logger.info("/v2/pdfExportModel/pdfBankruptcyDjb:USER获取失败:"+qlrmc+qlrzjh);
                }
            }

            if (StringUtils.isNotBlank(userGuid)) {
                user = userService.selectByPrimaryKey(userGuid);
            }

            HashMap sqxxMap = new HashMap<>();
            sqxxMap.put("sqid",id);
            Sqxx sqxx = sqxxDao.getSqxxBySqid(sqxxMap);
            String xzqydm = Constants.register_dwdm;
            if(sqxx!=null){
                logger.info(id+"/v2/pdfExportModel/pdfBankruptcyDjb,xzqydm:"+ xzqydm);
                xzqydm = sqxx.getQydm();
            }

            Map map = new HashMap<>();
            map.put("qlrmc",qlrmc);
            map.put("qlrzjh",qlrzjh);
            map.put("qydm",xzqydm);
            ResponseDaxxEntity responseDaxxEntity = queryService.getAcceptanceDaxxInsertDyxxCfxx(map);

            if(responseDaxxEntity!=null){
                List<ResponseDaDataEntity> responseDaDataEntityList = responseDaxxEntity.getData();
                if(CollectionUtils.isNotEmpty(responseDaDataEntityList)){
                    try{
                        logger.info("PDF打印导出:responseDaDataEntity:"+JSON.toJSONString(responseDaDataEntityList));
                        pdf = pdfPrintService.pdfBankruptcyDjb(responseDaDataEntityList,user,xzqydm);
                    }catch(AppException e){
                        logger.info("PDF打印导出：ERROR：/v2/pdfExportModel/pdfBankruptcyDjb:"+qlrmc+qlrzjh);
                        logger.error("PDF打印导出：ERROR：/v2/pdfExportModel/pdfBankruptcyDjb：{}",e);
                    }
                }
            }
        }

        if(pdf==null){
            try {
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write("登记簿下载失败".getBytes("UTF-8"));
            } catch (IOException e) {
                logger.error("/v2/pdfExportModel/pdfBankruptcyDjb下载失败:{}",e);
            }
        }
        return pdf;
    }

}
