package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.entity.BatchDycxData;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignCurrencyService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.format.StrFormatUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz.MbpzService;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = "application/json")
public class PDFExportController {
	Logger logger = Logger.getLogger(PDFExportController.class);
	String tomcatPath;
    @Autowired
    private EsignCurrencyService esignCurrencyService;
    @Autowired
    BankDyService bankDyService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    MbpzService mbpzService;
    /**
     * 导出权利信息pdf
     *
     * @param request  请求
     * @param response 响应
     * @return
     * @throws Exception
     */
    @SuppressWarnings("Duplicates")
    @RequestMapping("/v2/pdfExportModel/pdfQlxxExport")
    @ResponseBody
    public ResponseEntity<byte[]> pdfQlxxExport(String xzqydm,String proid,String username,String orgname,String bdcdyid,String bdcdyh,HttpServletRequest request, HttpServletResponse response) throws Exception {
        byte[] bytes = null;
        tomcatPath = request.getSession().getServletContext().getRealPath("");
        if(StringUtils.isNotBlank(username)){
            username = PublicUtil.unescape(PublicUtil.unescape(username));
            if (StringUtils.isNotBlank(username)) {
                username = username.trim();
            }
        }
        if(StringUtils.isNotBlank(orgname)){
            orgname = PublicUtil.unescape(PublicUtil.unescape(orgname));
            if(StringUtils.isNotBlank(orgname)){
                orgname = orgname.trim();
            }
        }
        HttpHeaders headers = new HttpHeaders();
        HashMap hashMap = new HashMap();
        hashMap.put("proid",proid);
        hashMap.put("bdcdyid",bdcdyid);
        hashMap.put("username",username);
        hashMap.put("orgname",orgname);
        hashMap.put("bdcdyh",bdcdyh);
        hashMap.put("xzqydm",xzqydm);

        String ftlName="";
        String area = "";
        if (null!= AppConfig.getProperty("da.print.area") ){
            area = AppConfig.getProperty("da.print.area");
        }
        String codeImgPath =tomcatPath + "/static/images/";
        Map Qlxx=bankDyService.queryQlxx(hashMap);
        Map Cfxx=bankDyService.queryCfxx(hashMap);
        Map Ygxx=bankDyService.queryYgxx(hashMap);
        Map Yyxx=bankDyService.queryYyxx(hashMap);
        Map Sdxx=bankDyService.querySdxx(hashMap);
        logger.info("Qlxx:"+JSON.toJSONString(Qlxx));
        Map result=new HashMap();
        List<Map> fwCqxxList = (List) Qlxx.get("fwCqxxList");
        if (CollectionUtils.isNotEmpty(fwCqxxList)) {
            for (Map fwCq:fwCqxxList) {
                fwCq.put("fj", StrFormatUtil.wrapLine(fwCq.get("fj"),38));
                fwCq.put("qlrmc", StrFormatUtil.wrapLine(fwCq.get("qlrmc"),12));
                fwCq.put("qlrzjh", StrFormatUtil.wrapLine(fwCq.get("qlrzjh"),12));
                fwCq.put("bdcqzh", StrFormatUtil.wrapLine(fwCq.get("bdcqzh"),12));
            }
        }
        result.put("fwCqxxList",fwCqxxList);
        result.put("fwxxList",Qlxx.get("fwxxList"));
        List<Map> tdCqxxList = (List) Qlxx.get("tdCqxxList");
        if (CollectionUtils.isNotEmpty(tdCqxxList)) {
            for (Map tdCq:tdCqxxList) {
                tdCq.put("qlrmc", StrFormatUtil.wrapLine(tdCq.get("qlrmc"),24));
                tdCq.put("qlrzjh", StrFormatUtil.wrapLine(tdCq.get("qlrzjh"),17));
                tdCq.put("bdcqzh", StrFormatUtil.wrapLine(tdCq.get("bdcqzh"),24));
                tdCq.put("fj", StrFormatUtil.wrapLine(tdCq.get("fj"),38));
            }
        }
        result.put("tdCqxxList",tdCqxxList);
        List<Map> tdxxList = (List) Qlxx.get("tdxxList");
        if (CollectionUtils.isNotEmpty(tdxxList)) {
            for (Map tdxx:tdxxList) {
                tdxx.put("zl", StrFormatUtil.wrapLine(tdxx.get("zl"),54));
                tdxx.put("tdmj", zdzfchh(tdxx.get("tdmj"),70));
                tdxx.put("tdyt", zdzfchh(tdxx.get("tdyt"),70));
                tdxx.put("djsj", zdzfchh(tdxx.get("djsj"),70));
                tdxx.put("syqx", zdzfchh(tdxx.get("syqx"),70));
            }
        }
        result.put("tdxxList",tdxxList);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        result.put("cxrq",sdf.format(new Date()));
        result.put("username",Qlxx.get("username"));
        result.put("bankname",Qlxx.get("bankname"));
        result.put("dyxxList",Qlxx.get("dyxxList"));
        logger.info("dyxxList222:"+JSON.toJSONString(Qlxx.get("dyxxList")));
        result.put("area",area);
        List<Map> cfList=(List)Cfxx.get("cfxxList");
        List<Map> yyList=(List)Yyxx.get("yyxxList");
        List<Map> sdList=(List)Sdxx.get("sdxxList");
        List<Map> ygList=(List)Ygxx.get("ygxxList");
        if (CollectionUtils.isNotEmpty(cfList)) {
            for (Map cfxx:cfList) {
                cfxx.put("cfwh", zdzfchh(cfxx.get("cfwh"),12));
                cfxx.put("cfjg", zdzfchh(cfxx.get("cfjg"),12));
            }
        }
        result.put("cfxxList",cfList);
        if (CollectionUtils.isNotEmpty(ygList)) {
            for (Map ygxx:ygList) {
                ygxx.put("ygdjzmh", zdzfchh(ygxx.get("ygdjzmh"),12));
                ygxx.put("qlr", zdzfchh(ygxx.get("qlr"),6));
                ygxx.put("qlrzjh", zdzfchh(ygxx.get("qlrzjh"),12));
                ygxx.put("ydyje", zdzfchh(ygxx.get("ydyje"),12));
                ygxx.put("ksqx", zdzfchh(ygxx.get("ksqx"),12));
                ygxx.put("jsqx", zdzfchh(ygxx.get("jsqx"),12));
                ygxx.put("zl", zdzfchh(ygxx.get("zl"),8));
            }
        }
        result.put("ygxxList",ygList);
        result.put("yyxxList",Yyxx.get("yyxxList"));
        if (CollectionUtils.isNotEmpty(sdList)) {
            for (Map sdxx:sdList) {
                sdxx.put("xzyy", zdzfchh(sdxx.get("xzyy"),12));
            }
        }
        result.put("sdxxList",sdList);
        // 限制信息数据处理：查封、异议、锁定合并为限制信息列表
        if ("320281".equals(Constants.register_dwdm)) {
            List<Map> xzxxList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(cfList)) {
                for(Map cf:cfList){
                    Map xzxx = new HashMap();
                    xzxx.put("lwdw",cf.get("cfjg"));
                    xzxx.put("xzlx","查封");
                    xzxx.put("xzwly",cf.get("bdclxmc"));
                    xzxx.put("xzwh",cf.get("cfwh"));
                    xzxx.put("swrq",cf.get("cfsdsj"));
                    xzxx.put("xzkssj",cf.get("cfksqx"));
                    xzxx.put("xzjssj",cf.get("cfjsqx"));
                    xzxxList.add(xzxx);
                }
            }
            if (CollectionUtils.isNotEmpty(yyList)) {
                for (Map yy:yyList){
                    Map xzxx = new HashMap();
                    xzxx.put("lwdw",yy.get("ywr"));
                    xzxx.put("xzlx","异议");
                    xzxx.put("xzwly",yy.get("bdclxmc"));
                    xzxx.put("xzwh",yy.get("yydjzmh"));
                    xzxx.put("swrq",yy.get("djsj"));
                    xzxx.put("xzkssj",yy.get("ksqx"));
                    xzxx.put("xzjssj",yy.get("jsqx"));
                    xzxxList.add(xzxx);
                }
            }
            if (CollectionUtils.isNotEmpty(sdList)) {
                for (Map sd:sdList){
                    Map xzxx = new HashMap();
                    xzxx.put("lwdw",sd.get("sdjg"));
                    xzxx.put("xzlx","锁定");
                    xzxx.put("xzwly",sd.get("bdclxmc"));
                    xzxx.put("xzwh",sd.get("sdwh"));
                    xzxx.put("swrq",sd.get("xzsdsj"));
                    xzxx.put("xzkssj",sd.get("xzkssj"));
                    xzxx.put("xzjssj",sd.get("xzjssj"));
                    xzxxList.add(xzxx);
                }
            }
            result.put("xzxxList",CollectionUtils.isNotEmpty(xzxxList)?xzxxList:new ArrayList<>());
        }
        // 只显示当前用户所属机构及其下级机构的抵押信息
        if(StringUtils.equals(Constants.register_dwdm,"321283")){
            result.put("hasCfxx",CollectionUtils.isNotEmpty(cfList)?"是":"否");
            result.put("hasYyxx",CollectionUtils.isNotEmpty(yyList)?"是":"否");
            result.put("hasSdxx",CollectionUtils.isNotEmpty(sdList)?"是":"否");
            User user = loginModelService.getSessionFromRedis(request);
            if(user!=null){
                Map hashMap1 = new HashMap();
                hashMap1.put("role", user.getRole());
                hashMap1.put("userId", user.getUserGuid());
                hashMap1.put("groupBy", "groupBy");
                if(user.getRole() !=2){
                    List<GxYyOrganize> gxYyOrganizeList = organizeService.queryOrganizeTree(hashMap1);
                    List<String> bankAndSubBankNames = new ArrayList<>();
                    if(CollectionUtils.isNotEmpty(gxYyOrganizeList)){
                        for(GxYyOrganize gxYyOrganize:gxYyOrganizeList){
                            bankAndSubBankNames.add(gxYyOrganize.getOrgName());
                            if(CollectionUtils.isNotEmpty(gxYyOrganize.getSonOrgList())){
                                for(GxYyOrganize sonOrganize:gxYyOrganize.getSonOrgList()){
                                    if(StringUtils.equals(gxYyOrganize.getOrgId(),sonOrganize.getParentOrgId())){
                                        bankAndSubBankNames.add(sonOrganize.getOrgName());
                                    }
                                }
                            }
                        }
                    }
                    logger.info("查询的部门数据："+ JSON.toJSONString(gxYyOrganizeList));
                    logger.info("查询的部门数据："+JSON.toJSONString(bankAndSubBankNames));

                    List<Map> dyxxList = (List) Qlxx.get("dyxxList");
                    List<Map> bhDyxxList = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(dyxxList)) {
                        for (Map dyxx : dyxxList) {
                            logger.info("抵押权人为：" + CommonUtil.formatEmptyValue(dyxx.get("dyqr")));
                            if (bankAndSubBankNames.contains((String)dyxx.get("dyqr"))) {
                                logger.info("保存抵押信息了");
                                bhDyxxList.add(dyxx);
                            }else{
                                result.put("existThDy","true");
                            }
                        }
                    }
                    result.put("dyxxList",bhDyxxList);
                }
            }
        }
        logger.info("抵押信息："+ JSON.toJSONString(result.get("dyxxList")));
        result.put("dwdm",Constants.register_dwdm);
        List<Map> dyxxList = (List) result.get("dyxxList");
        if (CollectionUtils.isNotEmpty(dyxxList)) {
            for (Map dyxx:dyxxList) {
                dyxx.put("qlrmc", zdzfchh(dyxx.get("qlrmc"),8));
                dyxx.put("dyqr", zdzfchh(dyxx.get("dyqr"),8));
                dyxx.put("dyqx", zdzfchh(dyxx.get("dyqx"),11));
                dyxx.put("bdcdjzmh", zdzfchh(dyxx.get("bdcdjzmh"),13));
                if (dyxx.get("dyje") == null || StringUtils.isBlank(CommonUtil.formatEmptyValue(dyxx.get("dyje")))) {
                    dyxx.put("dyje",null);
                }
            }
        }
        logger.info("打印数据为："+JSON.toJSONString(result));
        if (!result.isEmpty()) {
            try {
            	 String userName = result.get("username").toString();
                 String fileName = PDFExportUtil.generateQRCode(proid,200,200,"png",codeImgPath);
                 result.put("codeFileName",fileName);
                 String waterImgName = "water" + fileName;
                 File waterImgFile = new File(codeImgPath + waterImgName);
                 PDFExportUtil.createImage(userName,waterImgFile,250,250);
                 ftlName = "exportQlxx.ftl";
                 mbpzService.initMbpzToMap(result,Constants.register_dwdm,ftlName,null);
                 bytes = PDFExportUtil.createPDF(request,ftlName,result);
                 if (waterImgFile.exists()) {
                     if (!waterImgFile.delete()){
                         logger.info("临时水印图片删除失败");
                     }
                 }
                 File tempCodeName = new File(codeImgPath + fileName);
                 if (tempCodeName.exists()) {
                     if (!tempCodeName.delete()){
                             logger.info("临时二维码图片删除失败");
                     }
                 }
                headers.setContentDispositionFormData("attachment", proid + ".pdf");
                headers.setContentType(MediaType.APPLICATION_PDF);
                // 电子签章
                if (StringUtils.equals(Constants.register_dwdm,"320281")) {
                    String value = "江阴登记中心签章:pdfQlxxExport";
                    bytes = esignCurrencyService.orgSilence(bytes,value,"出具单位",null,null,null,"150",null);
                }
            } catch (Exception e) {
                logger.info(e);
            }
            ResponseEntity<byte[]> s = new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
            return s;
        } else {
            try {
                response.getOutputStream().write("权利信息不存在".getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }
            return null;
        }
    }

    // 超过 zdwz 个字符时每隔 zdwz 个字符插入换行标签
    private String zdzfchh(Object object,int zdwz) {
        String hhzfc = null;
        if (object == null || StringUtils.isBlank(CommonUtil.formatEmptyValue(object))) {
            hhzfc = "";
        }else {
            hhzfc = CommonUtil.formatEmptyValue(object);
            if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
                StringBuilder sb = new StringBuilder(hhzfc);
                int num = hhzfc.length();
                for (int i=1;i<=num/zdwz;i++){
                    sb.insert((zdwz * i)+((i-1) * 5), "<br/>");
                }
                hhzfc =  sb.toString();
            }
        }
        return hhzfc;
    }

    @SuppressWarnings("Duplicates")
    @RequestMapping("/v2/pdfExportModel/pdfpldycxExport")
    @ResponseBody
    public ResponseEntity<byte[]> createpdfpldycxExport(String id, HttpServletRequest request, HttpServletResponse response) {
        byte[] bytes = null;
        User user = loginModelService.getSessionFromRedis();
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(user.getUserGuid());
            HttpHeaders headers = new HttpHeaders();
            if (gxYyOrganize != null && StringUtils.isNoneBlank(id,gxYyOrganize.getOrgName())) {
                try {
                    Map map = (Map) redisUtils.get("PDF_PLDY:"+id);
                    List<BatchDycxData> batchDycxData = PublicUtil.getBeanListByJsonArray(map.get("data"), BatchDycxData.class);
                    if (CollectionUtils.isNotEmpty(batchDycxData)) {
                        String ftlName = "pldycx.ftl";
                        if (StringUtils.equals("341802", Constants.register_dwdm)) {
                        	ftlName = "pldycx_xc.ftl";
                        }else if (StringUtils.equals("320900", Constants.register_dwdm)) {
                        	ftlName = "pldycx_yc.ftl";
                        }
                        Map root = new HashMap();
                        boolean ntCqcxDyYz = StringUtils.equals(AppConfig.getProperty("register.dwdm"),"320600") || StringUtils.equals(AppConfig.getProperty("register.dwdm"),"320684")|| StringUtils.equals(AppConfig.getProperty("register.dwdm"),"320900")|| StringUtils.equals(AppConfig.getProperty("register.dwdm"),"320800")||
                                (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm")) > -1 && StringUtils.equals(AppConfig.getProperty("choose.system"),"dj3.0"));
                        if (ntCqcxDyYz) {
                            root.put("jedw","元");
                        }else{
                            root.put("jedw","万元");
                        }
                        boolean isNtDwdm = StringUtils.equals(Constants.register_dwdm,"320600") || StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"),AppConfig.getProperty("register.dwdm")) > -1 && StringUtils.equals(AppConfig.getProperty("choose.system"),"dj3.0");
                        root.put("isNt",Boolean.toString(isNtDwdm));
                        batchDycxData.forEach(data ->{
                        	data.setBdczmh(StrFormatUtil.wrapLine(data.getBdczmh(),10));
                            data.setQlr(StrFormatUtil.wrapLine(data.getQlr(),7));
                            data.setYwr(StrFormatUtil.wrapLine(data.getYwr(),7));
                            data.setZl(StrFormatUtil.wrapLine(data.getZl(),12));
                            data.setDyywlx(StrFormatUtil.wrapLine(data.getDyywlx(),6));
                            data.setLx(StrFormatUtil.wrapLine(data.getLx(),6));
                            data.setYwrzjh(StrFormatUtil.wrapLine(data.getYwrzjh(),10));

                        });
                        root.put("batchDycxData", batchDycxData);
                        bytes = PDFExportUtil.createPDFWithWatermark(request, ftlName, root, Boolean.valueOf(false),  gxYyOrganize.getOrgName());
                        headers.setContentDispositionFormData("attachment", id + ".pdf");
                        headers.setContentType(MediaType.APPLICATION_PDF);
                        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
                    }
                } catch (Exception e) {
                    logger.error("批量抵押查询打印出错", e);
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


}
