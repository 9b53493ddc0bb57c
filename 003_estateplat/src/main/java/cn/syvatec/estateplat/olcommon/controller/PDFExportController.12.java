package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.entity.Currency.ResponseWwsqcfCqzxxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.service.query.DjTwoQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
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
    RedisUtils redisUtils;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    DjTwoQueryThirdSystemService djTwoQueryThirdSystemService;
    @Autowired
    private PdfExportService pdfExportService;

    @RequestMapping("/v2/pdfExportModel/pdfBdcgkxxLbExport")
    @ResponseBody
    public void pdfBdcgkxxLbExport(String id, String cxmd, HttpServletRequest request, HttpServletResponse response) throws Exception {
        Map queryData = (Map) PublicUtil.getBeanByJsonObj(redisUtils.get("PDF_BDCDJGKCX:" + id), Map.class);
        List<Map> resultMapList = new ArrayList<Map>();
        String qxdm = "";
        if (queryData.containsKey("qxdm")) {
            qxdm = String.valueOf(queryData.get("qxdm"));
        }
        if (queryData.containsKey("dataList")) {
            List<Map> dataList = (List) queryData.get("dataList");
            for (Map data : dataList) {
                String bdcdyh = "";
                String qlrmc = "";
                String qlrzjh = "";
                String zl = "";
                if (data.containsKey("bdcdyh") && StringUtils.isNotBlank((CharSequence) data.get("bdcdyh")))
                    bdcdyh = String.valueOf(data.get("bdcdyh"));
                if (data.containsKey("qlr") && StringUtils.isNotBlank((CharSequence) data.get("qlr")))
                    qlrmc = String.valueOf(data.get("qlr"));
                if (data.containsKey("qlrzjh") && StringUtils.isNotBlank((CharSequence) data.get("qlrzjh")))
                    qlrzjh = String.valueOf(data.get("qlrzjh"));
                if (data.containsKey("zl") && StringUtils.isNotBlank((CharSequence) data.get("zl")))
                    zl = String.valueOf(data.get("zl"));
                String xzqydm = Constants.register_dwdm;
                Map resultMap = new HashMap();
                Map<String, String> paramMap = new HashMap();
                ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx wwsqcfCqzxxFyCqxx = new ResponseWwsqcfCqzxxFyDataEntity.WwsqcfCqzxxFyCqxx();
                Map rMap = new HashMap();
                paramMap.put("bdcdyh", bdcdyh);
                paramMap.put("qlrmc", qlrmc);
                paramMap.put("qlrzjh", qlrzjh);
                paramMap.put("zl", zl);
                String jkgjzcqzxx = "wwsq.query.getWwsqcfCqzxxFy.url";
                JkglModel jkglModelcqzxx = jkglModelService.getJkglModel(xzqydm, jkgjzcqzxx);
                rMap = djTwoQueryThirdSystemService.getWwsqcfCqzxxFy(PublicUtil.filterPageMapByV2(paramMap), jkglModelcqzxx);
                JSONObject syqzxx = new JSONObject();
                List qlrmcList = Lists.newArrayList();
                List qlrzjhList = Lists.newArrayList();
                if (null != rMap && null != rMap.get("cqxx")) {
                    List<JSONObject> jsonObjectList = (List<JSONObject>) PublicUtil.getBeanListByJsonArray(rMap.get("cqxx"), JSONObject.class);
                    if (CollectionUtils.isNotEmpty(jsonObjectList)) {
                        syqzxx = jsonObjectList.get(0);
                        if (syqzxx.containsKey("qlrlist")) {
                            List<JSONObject> qlrList = (List<JSONObject>) syqzxx.get("qlrlist");
                            if (CollectionUtils.isNotEmpty(qlrList)) {
                                for (JSONObject qlr : qlrList) {
                                    if (qlr.containsKey("qlrlx") && StringUtils.equals("qlr", qlr.getString("qlrlx"))) {
                                        qlrmcList.add(zdzfchh(qlr.get("qlrmc"), 6));
                                        qlrzjhList.add(qlr.get("qlrzjh"));
                                        if (qlr.containsKey("gyfs") && StringUtils.equals("0", qlr.getString("gyfs"))) {
                                            syqzxx.put("sfgy", "否");
                                        } else {
                                            syqzxx.put("sfgy", "是");
                                        }
                                    }
                                }
                            }
                        }
                        syqzxx.put("qlrmc", StringUtils.join(qlrmcList, "<br/>"));
                        syqzxx.put("qlrzjh", StringUtils.join(qlrzjhList, "<br/>"));
                        if (syqzxx.containsKey("mj") && StringUtils.isNotBlank(syqzxx.getString("mj"))) {
                            syqzxx.put("jzmj", syqzxx.getString("mj"));
                        }
                        if (syqzxx.containsKey("djq") && StringUtils.isNotBlank(syqzxx.getString("djq"))) {
                            syqzxx.put("bdcdjq", syqzxx.getString("djq"));
                        }
                        if (syqzxx.containsKey("djzq") && StringUtils.isNotBlank(syqzxx.getString("djzq"))) {
                            syqzxx.put("bdcdjzq", syqzxx.getString("djzq"));
                        }
                        if (syqzxx.containsKey("sfsd") && StringUtils.equals(syqzxx.getString("sfsd"), "0")) {
                            syqzxx.put("sfsd", "是");
                        } else {
                            syqzxx.put("sfsd", "否");
                        }
                        if (syqzxx.containsKey("sfdy") && StringUtils.equals(syqzxx.getString("sfdy"), "0")) {
                            syqzxx.put("sfdy", "是");
                        } else {
                            syqzxx.put("sfdy", "否");
                        }
                        if (syqzxx.containsKey("sfcf") && StringUtils.equals(syqzxx.getString("sfcf"), "0")) {
                            syqzxx.put("sfcf", "是");
                        } else {
                            syqzxx.put("sfcf", "否");
                        }
                        if (syqzxx.containsKey("zl") && StringUtils.isNotBlank(syqzxx.getString("zl"))){
                            syqzxx.put("zl", zdzfchh(syqzxx.getString("zl"), 10));
                        }
                        if(syqzxx.containsKey("cqzh") && StringUtils.isNotBlank(syqzxx.getString("cqzh"))){
                            syqzxx.put("cqzh",zdzfchh(syqzxx.getString("cqzh"), 10));
                        }
                    }
                }
                resultMap.put("syqzxx", syqzxx);
                resultMapList.add(resultMap);
            }
        }

        byte[] bytes = null;
        String ftlName = "";
        Map root = new HashMap();
        root.put("cqxxList", resultMapList);
        root.put("sjly", CommonUtil.formatEmptyValue(queryData.get("sjly")));
        root.put("cxsj", CommonUtil.formatEmptyValue(queryData.get("cxsj")));
        root.put("hcdw", zdzfchh(CommonUtil.formatEmptyValue(queryData.get("hcdw")), 10));
        root.put("area", Constants.register_dwdm_mc);
        boolean bdcdjxxcxjg = StringUtils.contains(Constants.same_dwdm_enum_nmg, Constants.register_dwdm);
        boolean cxdw = StringUtils.contains(Constants.same_dwdm_enum_nmg, Constants.register_dwdm);
        if (bdcdjxxcxjg) {
            root.put("title", "不动产登记信息查询结果");
        } else {
            root.put("title", "不动产公开信息");
        }
        if (cxdw) {
            root.put("hcdwtitle", "查询单位");
        } else {
            root.put("hcdwtitle", "核查单位");
        }
        ftlName = "exportBdcgkxxLb.ftl";

        // Seal image and print position are only added for the local region when signing is done by "hlw"
        if (StringUtils.equals(qxdm, Constants.register_dwdm) && StringUtils.equals("hlw", AppConfig.getProperty("tongyong.dsf.qm.lx.bdcdjjg"))) {
            String qzImagePath = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("pdf.qz.image");
            root.put("qzImgSrc", "file:\\" + qzImagePath);
            Map param = new HashMap<String, String>();
            String xzqydm = Constants.register_dwdm;
            param.put("xzqydm", xzqydm);
            param.put("pzgjz", ftlName);
            List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(param);
            if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
                root.put("x", gxYyLcdyPzList.get(0).getX());
                root.put("y", gxYyLcdyPzList.get(0).getY());
                root.put("qsqk", gxYyLcdyPzList.get(0).getQsqk());
            } else {
                logger.info("pdfBdcgkxxExportLb获取打印配置异常");
            }
        }
        logger.info("root=" + JSONObject.toJSONString(root));
        bytes = PDFExportUtil.createPDF(request, ftlName, root);
        OutputStream outputStream = null;
        try {
            response.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode("不动产公开信息查询.pdf", "UTF-8"));
            outputStream = response.getOutputStream();
            outputStream.write(bytes);
            outputStream.flush();
        } catch (IOException e) {
            logger.error("outPutStream IOException", e);
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                logger.error("outPutStream", e);
            }
        }
    }
}
