package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.BatchDycxData;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.format.StrFormatUtil;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import io.swagger.annotations.Api;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = MediaType.APPLICATION_JSON_VALUE)
public class PDFExportController {
    Logger logger = Logger.getLogger(PDFExportController.class);

    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    SqlxService sqlxService;

    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    UserService userService;

    @Autowired
    OrganizeDzService organizeDzService;

    private void outPutStream(boolean yzDelete, String basePath, HttpServletResponse httpServletResponse) {
        File parentPath = new File(basePath);
        if (parentPath.exists()) { // 文件存在
            OutputStream outputStream = null;
            FileInputStream fileInputStream = null;
            try {
                outputStream = httpServletResponse.getOutputStream();
                fileInputStream = new FileInputStream(parentPath);
                byte[] buffer = new byte[1024];
                int i = -1;
                while ((i = fileInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, i);
                }
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                logger.error("basePath：{},outPutStream" + basePath + e);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        logger.error("basePath：{},outPutStream" + basePath + e);
                    }
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        logger.error("basePath：{},outPutStream" + basePath + e);
                    }
                }
                if (Boolean.TRUE.equals(yzDelete)) {
                    if (!parentPath.delete()) {
                        logger.error("临时二维码图片删除失败:{}" + basePath);
                    }
                }
            }
        }
    }


    @RequestMapping("/v2/pdfExportModel/createCzBdcdjsqs")
    @ResponseBody
    public ResponseMainEntity<HashMap> createCzBdcdjsqs(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String code = "0000";
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        if (StringUtils.isNotBlank(slbh)) {
            try {
                code = pdfPrintService.createCzBdcdjsqs(map);
            } catch (Exception e) {
                logger.error("常州不动产登记申请书（转移登记）pdf创建错误, slbh:" + slbh + ", exception " + e.getMessage());
                code = "0005";
            }
        } else {
            code = "0004";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    @RequestMapping("/v2/pdfExportModel/getCzBdcdjsqsMap")
    @ResponseBody
    public ResponseMainEntity<Map> getCzBdcdjsqsMap(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        Map resulMap = new HashMap();
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String code;
        if (StringUtils.isNotBlank(slbh)) {
            try {
                Map returnMap = pdfPrintService.getCzBdcdjsqsMap(map);
                code = MapUtils.getString(returnMap, "code", "");
                resulMap = MapUtils.getMap(returnMap, "result", new HashMap());
            } catch (Exception e) {
                logger.error("常州不动产登记申请书（转移登记）获取参数, slbh:" + slbh + ", exception " + e.getMessage());
                code = "0005";
            }
        } else {
            code = "0004";
        }
        return new ResponseMainEntity(code, resulMap);
    }

    @RequestMapping("/v2/pdfExportModel/getCzBdcdjsqs")
    @ResponseBody
    public void getCzBdcdjsqs(String slbh, String isImg, HttpServletResponse httpServletResponse) {
        pdfPrintService.getCzBdcdjsqs(slbh, isImg, httpServletResponse);
    }



    @RequestMapping("/v2/pdfExportModel/exportCyBdcdjsqs")
    @ResponseBody
    public void exportCyBdcdjsqs(String slbh, String isDy,HttpServletResponse httpServletResponse) {
        if(StringUtils.isAnyBlank(slbh,isDy)){
            logger.info("/v2/pdfExportModel/exportCyBdcdjsqs请求参数slbh为空");
            return ;
        }
        pdfPrintService.exportCyBdcdjsqs(slbh,isDy,httpServletResponse);
    }

    @RequestMapping("/v2/pdfExportModel/exportShWqht")
    @ResponseBody
    public void exportShWqht(String slbh, String isDy,String isWx, HttpServletResponse httpServletResponse) {
        if(StringUtils.isAnyBlank(slbh)){
            logger.info("/v2/pdfExportModel/exportShWqht请求参数slbh为空");
            return ;
        }
        pdfPrintService.exportShWqht(slbh,isDy,isWx,httpServletResponse);
    }

    @RequestMapping("/v2/pdfExportModel/exportShWqhtXz")
    @ResponseBody
    public ResponseEntity<byte[]> exportShWqhtXz(String slbh, String isDy, String isWx, HttpServletResponse httpServletResponse) {
        if (StringUtils.isAnyBlank(slbh)) {
            logger.info("/v2/pdfExportModel/exportShWqht请求参数slbh为空");
            return null;
        }
        byte[] pdfByte = pdfPrintService.exportShWqhtXz(slbh, isDy, isWx, httpServletResponse);

        if (pdfByte != null) {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentDispositionFormData("attachment", "document.pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
            return new ResponseEntity<>(pdfByte, (MultiValueMap<String, String>) headers, HttpStatus.OK);
        }
        return null;
    }




    @RequestMapping("/v2/pdfExportModel/exportGhht")
    @ResponseBody
    public void  exportGhht(String ywxtslbh, String htlx, String xmid, String ghdw, HttpServletResponse httpServletResponse, HttpServletRequest request) {
        if(StringUtils.isAnyBlank(ywxtslbh,htlx,xmid)){
            logger.info("/v2/pdfExportModel/exportGhht请求参数存在空值");
            return ;
        }
        pdfPrintService.exportGhht(ywxtslbh,htlx,xmid,ghdw,httpServletResponse,request);
    }

    @RequestMapping("/v2/pdfExportModel/exportWxbl")
    @ResponseBody
    public ResponseEntity<byte[]>  exportWxbl(HttpServletRequest request,String qlrlx, String slbh, String sqlx, String userGuid) {

        ResponseEntity<byte[]>  pdf = null;
        if(StringUtils.isAnyBlank(qlrlx,slbh,sqlx)){
            logger.info("/v2/pdfExportModel/exportWxbl请求参数存在空值");
            return pdf;
        }
        User user = null;
        if(StringUtils.isBlank(userGuid)){
            User userRedis = loginModelService.getSessionFromRedis(request);
            if(userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                userGuid = userRedis.getUserGuid();
            }else{
                logger.info("/v2/pdfExportModel/exportWxbl:USER获取失败:" + slbh);
            }
        }

        if(StringUtils.isNotBlank(userGuid)){
            user = userService.selectUserInfoByPrimaryKey(userGuid);
        }

        HashMap<String, String> wxblMap = new HashMap<>();
        wxblMap.put("qlrlx",qlrlx);
        wxblMap.put("slbh",slbh);
        wxblMap.put("sqlx",sqlx);
        pdf = pdfPrintService.exportWxbl(wxblMap,user);
        return pdf;

    }

    @RequestMapping("/v2/pdfExportModel/exportBdcdjzm")
    @ResponseBody
    public void  exportBdcdjzm(String zzbs, String bdcdjzmhjq, String xzqydm,  HttpServletResponse httpServletResponse) {
        if(StringUtils.isAnyBlank(zzbs,bdcdjzmhjq,xzqydm)){
            logger.info("/v2/pdfExportModel/exportBdcdjzm请求参数存在空值");
            return ;
        }
        pdfPrintService.exportBdcdjzm(zzbs,bdcdjzmhjq,xzqydm,httpServletResponse);
    }



    @RequestMapping("/v2/pdfExportModel/exportXcQyWxblAndSqs")
    @ResponseBody
    @CheckAccessToken
    public ResponseMainEntity exportXcQyWxblAndSqs(@RequestBody RequestMainEntity requestData){
        Map map = (Map) PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String slbh = (String) map.get("slbh");
        String sfczWxbl = (String) map.get("sfczWxbl");
        String sfscSqs = (String) map.get("sfscSqs");
        String qlrlx = (String) map.get("qlrlx");


        if (StringUtils.isBlank(slbh)) {
            logger.info("exportXcQyWxbl入参slbh为空");
            return new ResponseMainEntity("0001", new HashMap());
        }
        List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxModelList)) {
            logger.info("exportXcQyWxbl未查询到sqxxModelList");
            return new ResponseMainEntity("2002", new HashMap());
        }
        if (sqxxModelList.size() > 1) {
            sqxxModelList = sqxxModelList.stream().filter(sqxxModel -> {
                Sqxx sqxx = sqxxModel.getSqxx();
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                return StringUtils.equals("1", sqlx.getSfdy());
            }).collect(Collectors.toList());
        }

        String userGuid = requestData.getHead().getUserGuid();
        User user = userService.selectByPrimaryKey(userGuid);
        Map resultMap;
        // sfczWxbl为false只生成申请书，sfscSqs为false只生成问询笔录，否则两者都生成
        if(StringUtils.isNotBlank(sfczWxbl) && StringUtils.equals("false",sfczWxbl)){
            resultMap = pdfPrintService.exportXcQySqs(sqxxModelList.get(0), user);
        }else if(StringUtils.isNotBlank(sfscSqs) && StringUtils.equals("false",sfscSqs)){

            resultMap = pdfPrintService.exportXcQyWxbl(sqxxModelList.get(0), user,qlrlx);
            if (!StringUtils.equals("0000", (String) resultMap.get("code"))) {
                logger.info("问询笔录生成失败");
                return new ResponseMainEntity((String)resultMap.get("code"), new HashMap());
            }
        }else{
            resultMap = pdfPrintService.exportXcQyWxbl(sqxxModelList.get(0), user,qlrlx);
            if (!StringUtils.equals("0000", (String) resultMap.get("code"))) {
                logger.info("问询笔录生成失败");
                return new ResponseMainEntity((String)resultMap.get("code"), new HashMap());
            }

            resultMap = pdfPrintService.exportXcQySqs(sqxxModelList.get(0), user);

        }
        return new ResponseMainEntity((String)resultMap.get("code"), new HashMap());
    }

    @RequestMapping("/v2/pdfExportModel/exportLygYcslsqb")
    @ResponseBody
    public void  exportLygYcslsqb(String slbh, HttpServletRequest request,HttpServletResponse response) {
        if (StringUtils.isAnyBlank(slbh)) {
            logger.info("/v2/pdfExportModel/exportLygYcslsqb请求参数存在空值");
            return;
        }
        pdfPrintService.exportLygYcslsqb(slbh,request,response);
    }



    @RequestMapping("/v2/pdfExportModel/pdfdzzzcxExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfdzzzcxExport(String id, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        User user = loginModelService.getSessionFromRedis();
        if(user!=null&&StringUtils.isNotBlank(user.getUserGuid())) {
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(user.getUserGuid());
            HttpHeaders headers = new HttpHeaders();
        if (gxYyOrganize != null && StringUtils.isNoneBlank(id, gxYyOrganize.getOrgName())) {
                try {
                    Map map = (Map) redisUtils.get("PDF_PLDY:" + id);
                    List<BatchDycxData> batchDycxData = PublicUtil.getBeanListByJsonArray(map.get("data"), BatchDycxData.class);
                    if (CollectionUtils.isNotEmpty(batchDycxData)) {
                        String ftlName = "dzzzcx.ftl";
                        Map root = new HashMap();
                        batchDycxData.forEach(data -> {
                            data.setBdczmh(StrFormatUtil.wrapLine(data.getBdczmh(), 8));
                            data.setQlr(StrFormatUtil.wrapLine(data.getQlr(), 5));
                            data.setYwr(StrFormatUtil.wrapLine(data.getYwr(), 5));
                            data.setZl(StrFormatUtil.wrapLine(data.getZl(), 8));
                        });
                        root.put("batchDycxData", batchDycxData);
                        bytes = PDFExportUtil.createPDFWithWatermark(request, ftlName, root, false, gxYyOrganize.getOrgName());

                        headers.setContentDispositionFormData("attachment", id + ".pdf");
                        headers.setContentType(MediaType.APPLICATION_PDF);
                        return new ResponseEntity<>(bytes, (MultiValueMap<String, String>) headers, HttpStatus.OK);
                    }
                } catch (Exception e) {
                    logger.error("证照查询打印出错", e);
                }
            }
        }
        try {
            response.getOutputStream().write("数据为空".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error(e);
        }
        return null;
    }


    @ResponseBody
    @RequestMapping("/v2/pdfExportModel/getXcPdfMortgageQuery")
    public ResponseMainEntity getXcPdfMortgageQuery(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = Maps.newHashMap();
        String id = PublicUtil.hex32();
        HashMap hashMap = (HashMap) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);

        List<String> qlrList = Lists.newArrayList();
        String qlr = CommonUtil.formatEmptyValue(hashMap.get("qlr"));
        String[] qlrArr = qlr.split(",");

        for (String val : qlrArr) {
            if (StringUtils.isNotBlank(val)) {
                qlrList.add(val);
            }
        }
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
        if (qlrList.contains("本行")) {
            hashMap.put("qlr", userAndOrganize.getOrganizeName());
            qlrList.clear();
            qlrList.add(userAndOrganize.getOrganizeName());
        } else if (userAndOrganize != null && StringUtils.isNotBlank(userAndOrganize.getOrgId())) {
            Map orgDz = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrganize.getOrgId(), CommonUtil.formatEmptyValue(hashMap.get("qlr")));
            if (orgDz != null && orgDz.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(orgDz.get("orgId")))) {
                List<GxYyOrganizeDz> orgDzList = organizeDzService.selectOrganizeDzList(CommonUtil.formatEmptyValue(orgDz.get("orgId")));
                if (CollectionUtils.isNotEmpty(orgDzList)) {
                    for (GxYyOrganizeDz dz : orgDzList) {
                        if (!qlrList.contains(dz.getOrgNameDz())) {
                            qlrList.add(dz.getOrgNameDz());
                        }
                    }
                }
            }
            List<GxYyOrganizeDz> oneselfOrgDzList = organizeDzService.selectOrganizeDzList(userAndOrganize.getOrgId());
            if (CollectionUtils.isNotEmpty(oneselfOrgDzList) && CollectionUtils.isNotEmpty(oneselfOrgDzList)) {
                for (GxYyOrganizeDz dz : oneselfOrgDzList) {
                    if (!qlrList.contains(dz.getOrgNameDz())) {
                        qlrList.add(dz.getOrgNameDz());
                    }
                }
            }
        }
        hashMap.put("qlr", StringUtils.join(qlrList, ","));

        logger.info("宣城pdf导出参数修改前：" + hashMap);
        //全角括号转换为半角括号
        if (hashMap.containsKey("bdcqzh") && StringUtils.isNotBlank((String) hashMap.get("bdcqzh"))) {
            hashMap.put("bdcqzh", ((String) hashMap.get("bdcqzh")).replace("（", "(").replace("）", ")"));
        }
        if (hashMap.containsKey("bdcqzmh") && StringUtils.isNoneBlank((String) hashMap.get("bdcqzmh"))) {
            hashMap.put("bdcqzmh", ((String) hashMap.get("bdcqzmh")).replace("（", "(").replace("）", ")"));
        }
        hashMap.put("size", "10000");
        logger.info("宣城pdf导出参数修改后：" + hashMap);

        redisUtils.set("XC_PDF_DYCX:" + id, hashMap, Constants.session_expire * 60L);
        map.put("id", id);

        return new ResponseMainEntity(code, map);

    }

}
