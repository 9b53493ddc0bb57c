package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseWwsqcfCqzxxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseYyxxEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.service.query.DjTwoQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "PDFExportModel", description = "PDF导出模块", produces = "application/json")
public class PDFExportController {
    Logger logger = Logger.getLogger(PDFExportController.class);

    @Autowired
    QueryService queryService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    DjTwoQueryThirdSystemService djTwoQueryThirdSystemService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    private PdfExportService pdfExportService;

    @RequestMapping(value = "/v2/pdfExportModel/pdfBdcgkxxExport")
    @ResponseBody
    public void pdfBdcgkxxExport(String qlr, String qlrzjh, String cqzh, String zl, String bdcdyh, String bdcdybh, String cxmd, String sjly, String cxsj, String hcdw, String qxdm, HttpServletRequest request,HttpServletResponse response) throws Exception {
        logger.info("----------------不动产公开信息查询打印开始----------------------");
        String code = "0000";
        StringBuilder msg = new StringBuilder();
        //打印内容
        byte[] bytes = null;
        //打印参数
        HashMap map = new HashMap();

        HashMap resultMap = new HashMap<>();
        // 打印模板名称
        String ftlName = "";
        map.put("qlr", qlr);
        map.put("gxrmc", qlr);
        map.put("qlrzjh", qlrzjh);
        map.put("gxrzjh", qlrzjh);
        map.put("zl", zl);
        map.put("bdcdyh", bdcdyh);
        map.put("bdcdybh", bdcdybh);
        map.put("cqzh",cqzh);
        map.put("xzqydm", Constants.register_dwdm);
        //限制权利信息
        RequestXzqlMainEntity requestXzqlMainEntity = new RequestXzqlMainEntity();
        requestXzqlMainEntity.setXzqydm(map.get("xzqydm").toString());
        requestXzqlMainEntity.setBdcdyh(map.get("bdcdyh").toString());
        requestXzqlMainEntity.setBdcdybh(map.get("bdcdybh").toString());
        requestXzqlMainEntity.setCqzh(CommonUtil.formatEmptyValue(map.get("cqzh")));
        ResponseXzqlMainEntity responseXzqlMainEntity = queryService.queryXzql(requestXzqlMainEntity);
        resultMap.put("xzqlxx", responseXzqlMainEntity);
        if(responseXzqlMainEntity!=null){
            Map xzqlMap = PublicUtil.getBeanByJsonObj(resultMap.get("xzqlxx"),Map.class);
            if(CollectionUtils.isNotEmpty(responseXzqlMainEntity.getYyxx())){
                List<Map> yyxxList = PublicUtil.getBeanListByJsonArray(responseXzqlMainEntity.getYyxx(), Map.class);
                for (int i = 0; i < responseXzqlMainEntity.getYyxx().size(); i++) {
                    if(((ResponseYyxxEntity) responseXzqlMainEntity.getYyxx().get(i)).getDjsj()!=null){
                        yyxxList.get(i).put("djsj", DateUtils.formatTime(((ResponseYyxxEntity) responseXzqlMainEntity.getYyxx().get(i)).getDjsj(), DateUtils.DATE_FORMAT));
                    }
                }
                xzqlMap.put("yyxx",yyxxList);
            }
            if(CollectionUtils.isNotEmpty(responseXzqlMainEntity.getDyxx())){
                List<Map> dyxxList = PublicUtil.getBeanListByJsonArray(responseXzqlMainEntity.getDyxx(), Map.class);
                if(CollectionUtils.isNotEmpty(dyxxList)){
                    for (Map dyxx:dyxxList) {
                        if(dyxx.containsKey("bdcdjzmh")&& StringUtils.isNotBlank((CharSequence) dyxx.get("bdcdjzmh"))){
                            dyxx.put("bdcdjzmh",zdzfchh(dyxx.get("bdcdjzmh"),10));
                        }
                        if(dyxx.containsKey("dyqr")&&StringUtils.isNotBlank((CharSequence) dyxx.get("dyqr"))){
                            dyxx.put("dyqr",zdzfchh(dyxx.get("dyqr"),10));
                        }
                    }
                }
                xzqlMap.put("dyxx",dyxxList);
            }
            if(CollectionUtils.isNotEmpty(responseXzqlMainEntity.getYdyxx())){
                List<Map> ydyxxList = PublicUtil.getBeanListByJsonArray(responseXzqlMainEntity.getYdyxx(), Map.class);
                if(CollectionUtils.isNotEmpty(ydyxxList)){
                    for (Map ydyxx:ydyxxList) {
                        if(ydyxx.containsKey("bdcdjzmh")&& StringUtils.isNotBlank((CharSequence) ydyxx.get("bdcdjzmh"))){
                            ydyxx.put("bdcdjzmh",zdzfchh(ydyxx.get("bdcdjzmh"),10));
                        }
                        if(ydyxx.containsKey("bdcqzmh")&&StringUtils.isNotBlank((CharSequence) ydyxx.get("bdcqzmh"))){
                            ydyxx.put("bdcqzmh",zdzfchh(ydyxx.get("bdcqzmh"),10));
                        }
                        if(ydyxx.containsKey("dyqr")&&StringUtils.isNotBlank((CharSequence) ydyxx.get("dyqr"))){
                            ydyxx.put("dyqr",zdzfchh(ydyxx.get("dyqr"),10));
                        }
                    }
                }
                xzqlMap.put("ydyxx",ydyxxList);
            }
            if(CollectionUtils.isNotEmpty(responseXzqlMainEntity.getYgxx())){
                List<Map> ygxxList = PublicUtil.getBeanListByJsonArray(responseXzqlMainEntity.getYgxx(), Map.class);
                if(CollectionUtils.isNotEmpty(ygxxList)){
                    for (Map ygxx:ygxxList) {
                        if(ygxx.containsKey("bdcqzmh")&&StringUtils.isNotBlank((CharSequence) ygxx.get("bdcqzmh"))){
                            ygxx.put("bdcqzmh",zdzfchh(ygxx.get("bdcqzmh"),10));
                        }
                        if(ygxx.containsKey("qlr")&&StringUtils.isNotBlank((CharSequence) ygxx.get("qlr"))){
                            ygxx.put("qlr",zdzfchh(ygxx.get("qlr"),10));
                        }
                    }
                }
                xzqlMap.put("ygxx",ygxxList);
            }
            if(CollectionUtils.isNotEmpty(responseXzqlMainEntity.getDiyixx())){
                List<Map> diyixxList = PublicUtil.getBeanListByJsonArray(responseXzqlMainEntity.getDiyixx(), Map.class);
                if(CollectionUtils.isNotEmpty(diyixxList)){
                    for (Map diyixx:diyixxList) {
                        if(diyixx.containsKey("dyzmh")&&StringUtils.isNotBlank((CharSequence) diyixx.get("dyzmh"))){
                            diyixx.put("dyzmh",zdzfchh(diyixx.get("dyzmh"),10));
                        }
                        if(diyixx.containsKey("qlr")&&StringUtils.isNotBlank((CharSequence) diyixx.get("qlr"))){
                            diyixx.put("qlr",zdzfchh(diyixx.get("qlr"),10));
                        }
                        if(diyixx.containsKey("dyqnr")&&StringUtils.isNotBlank((CharSequence) diyixx.get("dyqnr"))){
                            diyixx.put("dyqnr",zdzfchh(diyixx.get("dyqnr"),10));
                        }
                    }
                }
                xzqlMap.put("diyixx",diyixxList);
            }
            resultMap.put("xzqlxx",xzqlMap);
        }
        resultMap.put("cxmd", cxmd);

        logger.info("-----------------------附属设施信息查询开始----------------");
        List<Map> fsssxx = new ArrayList<Map>();
        if(bdcdyh.contains("F")){
            try {
                Map headMap = new HashMap<>(2);
                headMap.put("regionCode","");
                headMap.put("orgid","");
                Map dataMap = new HashMap();
                dataMap.put("bdcdyh",map.get("bdcdyh").toString());
                Map param = Maps.newHashMap();
                param.put("head",headMap);
                param.put("data",dataMap);

                String fsssresult = "";
                String queryUrl = "";
                String jkgjzfsss = "wwsq.query.fsssbybdcdyh.url";
                JkglModel jkglModelfsss = jkglModelService.getJkglModel(map.get("xzqydm").toString(), jkgjzfsss);
                queryUrl = jkglModelfsss.getJkdz();
                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                    fsssresult = "{\"head\":{\"regionCode\":\"地区编码\",\" orgid \":\"机构编码\",\" statusCode \":\"响应状态码\",\" msg \":\"响应信息\"},\"data\":{\"fsssxx\":[{\"bdcdyh\":\"3201230102319312831287\",\"bdcdybh\":\"111\",\"zl\":\"222\",\"ghytmc\":\"333\",\"ghytdm\":\"444\",\"jzmj\":\"555\",\"tnjzmj\":\"666\",\"fttdmj\":\"777\",\"ftjzmj\":\"123\",\"bz\":\"888\",\"tdsyksqx\":\"2022-10-08\",\"tdsyjsqx\":\"2032-11-08\"}]}}";
                } else {
                    fsssresult = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim(), jkgjzfsss, null);
                }
                if (PublicUtil.isJson(fsssresult)) {
                    Map fsssMap = JSON.parseObject(fsssresult, Map.class);
                    Map data = JSON.parseObject(fsssMap.get("data").toString(), Map.class);
                    if (data != null && data.containsKey("fsssxx") && PublicUtil.isJsonArray(data.get("fsssxx").toString())) {
                        fsssxx = JSON.parseArray(data.get("fsssxx").toString(), Map.class);
                    }
                }
            }catch (Exception e){
                logger.error(e);
                fsssxx = null;
                logger.error("附属设施信息查询异常");
                code = "200213";
                msg.append("附属设施信息查询异常,");
            }
        }
        resultMap.put("fsssxx", fsssxx);

        logger.info("------------------------产权信息产权信息查询开始----------------------------");
        HashMap<String, String> paramMap = new HashMap<>();
        Map rMap = new HashMap<>();
        paramMap.put("qlrmc", MapUtils.getString(map, "qlr"));
        paramMap.put("cqzh", MapUtils.getString(map, "cqzh"));
        paramMap.put("bdcdyh", CommonUtil.formatEmptyValue(map.get("bdcdyh")));
        paramMap.put("zl",CommonUtil.formatEmptyValue(map.get("zl")));
        try {
            //查询产权信息
            String jkgjzcqzxx = "wwsq.query.getWwsqcfCqzxxFy.url";
            JkglModel jkglModelcqzxx = jkglModelService.getJkglModel(CommonUtil.formatEmptyValue(map.get("xzqydm")), jkgjzcqzxx);
            rMap = djTwoQueryThirdSystemService.getWwsqcfCqzxxFy(PublicUtil.filterPageMapByV2(paramMap), jkglModelcqzxx);
            StringBuilder mcs = new StringBuilder();
            StringBuilder zjhs = new StringBuilder();
            ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx cqxx = new ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx();

            if(null != rMap && null != rMap.get("cqxx")){
                List<ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx> cqxxes = PublicUtil.getBeanListByJsonArray(rMap.get("cqxx"), ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx.class);
                if(CollectionUtils.isNotEmpty(cqxxes)){
                    //多个产权信息中，取权利人名称包含传入权利人或者权利类型为 4 的产权信息
                    if(cqxxes!=null&&cqxxes.size()==1){
                        cqxx = cqxxes.get(0);
                    }else if(cqxxes.size()>1){
                        for (ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx m:cqxxes) {
                            StringBuilder qlrmcs = new StringBuilder();
                            for(ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxxQlr qlrItem  :  m.getQlrlist()){
                                qlrmcs.append(qlrItem.getQlrmc());
                            }
                            if("4".equals(m.getQllx())){
                                cqxx = m;
                            }else if(StringUtils.contains(qlrmcs.toString(),qlr)){
                                cqxx = m;
                            }
                        }
                    }
                    if(CollectionUtils.isNotEmpty(cqxx.getQlrlist())){
                        for(ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxxQlr qlrr : cqxx.getQlrlist()){
                            mcs.append(qlrr.getQlrmc()).append("/");
                            zjhs.append(qlrr.getQlrzjh()).append("/");
                        }
                        StringBuffer bcfr = new StringBuffer();
                        List<ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxxQlr> qlrlist = cqxx.getQlrlist();
                        for (ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxxQlr qlrItem: qlrlist ) {
                            bcfr.append(qlrItem.getQlrmc()).append("/");
                        }
                        bcfr.deleteCharAt(bcfr.length() - 1);
                        resultMap.put("bcfr",bcfr);
                    }
                    String isTdxx = "true";
                    if(StringUtils.isBlank(cqxx.getZdzhmj())&&StringUtils.isBlank(cqxx.getTdsyjssj())&&StringUtils.isBlank(cqxx.getTdsyqssj())&&StringUtils.isBlank(cqxx.getZdqlxzmc())&&StringUtils.isBlank(cqxx.getZdytmc())){
                        isTdxx = "false";
                    }
                    resultMap.put("isTdxx", isTdxx);
                    resultMap.put("syqzxx", cqxx);
                    resultMap.put("mcs", mcs.length() > 0 ? mcs.substring(0, mcs.length() - 1) : null);
                    resultMap.put("zjhs", zjhs.length() > 0 ? zjhs.substring(0, zjhs.length() - 1) : null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = "200213";
            logger.error("产权信息查询异常");
            msg.append("产权信息查询异常,");
        }

        resultMap.put("sjly", sjly);
        resultMap.put("cxsj",cxsj);
        resultMap.put("hcdw",zdzfchh(hcdw,10));

        //控制查询下的界面属性 附属设施信息 以及 抵押信息的展示
        if (AppConfig.getBooleanProperty("hlw.xxgkcx.ycfsss",false)) {
            resultMap.put("showFsss", "false");
        }else{
            resultMap.put("showFsss","true");
        }
        if (AppConfig.getBooleanProperty("hlw.xxgkcx.ycdiyi",false)) {
            resultMap.put("showDiyi", "false");
        }else{
            resultMap.put("showDiyi","true");
        }
        resultMap.put("area", Constants.register_dwdm_mc);
        boolean bdcdjxxcxjg = StringUtils.contains(Constants.same_dwdm_enum_nmg, Constants.register_dwdm);
        boolean cxdw = StringUtils.contains(Constants.same_dwdm_enum_nmg, Constants.register_dwdm);

        if(bdcdjxxcxjg){
            resultMap.put("title", "不动产登记信息查询结果");
        }else{
            resultMap.put("title", "不动产公开信息");
        }
        if(cxdw){
            resultMap.put("hcdwtitle", "查询单位");
        }else {
            resultMap.put("hcdwtitle", "核查单位");
        }

        ftlName = "exportBdcgkxx.ftl";

        //获取打印配置表中电子签章相关的数据
        if(StringUtils.equals(qxdm,Constants.register_dwdm) &&StringUtils.equals("hlw",AppConfig.getProperty("tongyong.dsf.qm.lx.bdcdjjg"))){
            //添加电子签章图像地址，以及签章的 x  y 坐标信息
            String qzImagePath = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("pdf.qz.image");
            resultMap.put("qzImgSrc", "file:\\" + qzImagePath);
            Map param = new HashMap();
            String xzqydm = Constants.register_dwdm;
            param.put("xzqydm",xzqydm);
            param.put("pzgjz",ftlName);
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
            if(CollectionUtils.isNotEmpty(gxYyLcdyPzList)){
                resultMap.put("x",gxYyLcdyPzList.get(0).getX());
                resultMap.put("y",gxYyLcdyPzList.get(0).getY());
                resultMap.put("qsqk",gxYyLcdyPzList.get(0).getQsqk());
            } else {
                logger.info("pdfBdcgkxxExport获取打印配置异常");
            }
        }
        logger.info("打印数据为------："+JSON.toJSONString(resultMap));
        if(StringUtils.equals("0000",code)){
            bytes = PDFExportUtil.createPDF(request, ftlName, resultMap);
            OutputStream outputStream = null;
            try {
                String fileName = "不动产公开信息查询.pdf";
                response.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
                outputStream = response.getOutputStream();
                outputStream.write(bytes);
                outputStream.flush();

            } catch (IOException e) {
                logger.error("outPutStream IOException", e);
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    logger.error("outPutStream", e);
                }
            }
        }else{
            //抓取异常时：反馈给页面。并打印反馈
            try {
                msg.append("请联系管理员。");
                response.getOutputStream().write(msg.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger.error(e);
            }

        }

    }

}
