/*
 * Builds the data and the PDF for a registration application form. bdcdjsqsNtMap assembles a
 * template map from Sqxx, land and Qlr records. pdfDqSqsExport assembles a larger map, renders the
 * bdcdjsqs_dq.ftl template through PDFExportUtil and returns the result as a PDF download. After
 * rendering, addDzqm matches stored signature records to Qlr rows by decrypted certificate number.
 * For each match, addQmxx finds the keyword "签字区_<number>" in the PDF, shifts the signature
 * coordinates by the keyword's position and passes the record to addQm, which stamps the image
 * onto the last page through generateDzqm. Each stamp rereads and rewrites the whole byte array,
 * so signatures build up one after another.
 */
package cn.syvatec.estateplat.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfBdcdjSqsService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.codec.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class PdfBdcdjSqsServiceImpl implements PdfBdcdjSqsService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PdfBdcdjSqsServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    ZdService zdService;
    @Autowired
    GxYyDzqzService dzqzService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    SqxxWxblService sqxxWxblService;
    /**
     * Injected as the concrete implementation class; it is used here only for getQzZjhMap.
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;


    /**
     * Returns a raw map for a form template. Region, proxy and Qlr values come from the first Sqxx
     * only, while zl and the area values come from up to four Sqxx entries. slbh, the date fields
     * and area are always present, even when no Sqxx is found.
     */
    @Override
    public Map bdcdjsqsNtMap(String slbh, List<Sqxx> sqxxList) {
        Map resultMap = new HashMap(3);
        if(CollectionUtils.isEmpty(sqxxList)){
            // An empty or null list is replaced by a lookup on slbh, so callers may pass null and
            // let the method load the records.
            sqxxList = sqxxService.querySqxxBySlbh(slbh);
        }
        if(CollectionUtils.isNotEmpty(sqxxList)){
            Sqxx sqxx = sqxxList.get(0);
            resultMap.put("qydm", sqxx.getQydm());
            // Both names are looked up in dictionaries by the first Sqxx's qydm.
            resultMap.put("qymc", zdService.getRedisUtilsDictMcByDm("XZQH", sqxx.getQydm()));
            resultMap.put("yzdwmc", zdService.getRedisUtilsDictMcByDm("YZDWMC", sqxx.getQydm()));
            resultMap.put("sqfbcz", sqxx.getSffbcz());

            List zl = new ArrayList();
            List tdqlmj = new ArrayList();
            List jzmj = new ArrayList();
            for(Sqxx sqxxs : sqxxList) {
                // Collects at most four entries: the check runs before adding, so sizes 0 to 3 add
                // and the fifth pass breaks. tdqlmj and jzmj skip missing values, so they can be
                // shorter than zl.
                if(zl.size() > 3){
                    break;
                }
                zl.add(sqxxs.getZl());
                if (sqxxs.getMj() != null) {
                    jzmj.add(String.valueOf(sqxxs.getMj()));
                }
                GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxxs.getSqid());
                if (gxYyTdxx != null && StringUtils.isNotBlank(gxYyTdxx.getTdsyqmj())) {
                    tdqlmj.add(gxYyTdxx.getTdsyqmj());
                }
            }
            // Adds the marker only when entries were left out. With exactly four Sqxx nothing was
            // skipped; with five, the fifth was dropped and each list ends with the marker before
            // the ';' join.
            if(sqxxList.size() > 4){
                zl.add("等");
                tdqlmj.add("等");
                jzmj.add("等");
            }

            List<Map> qlrMapList = new ArrayList<>();
            List<Map> ywrMapList = new ArrayList<>();
            List<Qlr> qlrSelectList = qlrService.selectQlrBySqid(sqxx.getSqid());
            if (CollectionUtils.isNotEmpty(qlrSelectList)) {
                List<String> qlrDlrxm = new ArrayList<>();
                List<String> qlrDlrzjzl = new ArrayList<>();
                List<String> qlrDlrzjh = new ArrayList<>();
                List<String> qlrDlrlxdh = new ArrayList<>();
                List<String> ywrDlrxm = new ArrayList<>();
                List<String> ywrDlrzjzl = new ArrayList<>();
                List<String> ywrDlrzjh = new ArrayList<>();
                List<String> ywrDlrlxdh = new ArrayList<>();
                for (Qlr qlr : qlrSelectList) {
                    Map qlrMap = new ConcurrentHashMap();
                    qlrMap.put("qlrmc", PdfCreateUtils.zdzfchh(qlr.getQlrmc(), 12));
                    qlrMap.put("qlrzjzl", qlr.getQlrsfzjzlMc());
                    qlrMap.put("qlrzjh", qlr.getQlrzjh());
                    qlrMap.put("qlbl", qlr.getQlbl());
                    qlrMap.put("qlrdh", qlr.getQlrlxdh());
                    // Rows with qlrlx "1" go to the qlr lists and rows with "2" go to the ywr
                    // lists; a row of any other type is left out of both.
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        qlrMapList.add(qlrMap);
                        // Agents are de-duplicated by certificate number within each side, so one
                        // agent acting for several rows appears once. The four agent lists stay
                        // index-aligned because all four are appended together.
                        if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !qlrDlrzjh.contains(qlr.getDlrzjh())) {
                            qlrDlrxm.add(qlr.getDlrmc());
                            qlrDlrzjzl.add(qlr.getDlrsfzjzlMc());
                            qlrDlrzjh.add(qlr.getDlrzjh());
                            qlrDlrlxdh.add(qlr.getDlrdh());
                        }
                    }
                    if (StringUtils.equals("2", qlr.getQlrlx())) {
                        ywrMapList.add(qlrMap);
                        if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !ywrDlrzjh.contains(qlr.getDlrzjh())) {
                            ywrDlrxm.add(qlr.getDlrmc());
                            ywrDlrzjzl.add(qlr.getDlrsfzjzlMc());
                            ywrDlrzjh.add(qlr.getDlrzjh());
                            ywrDlrlxdh.add(qlr.getDlrdh());
                        }
                    }
                }
                // Names are joined with a comma, while the other agent fields use a comma plus
                // <br/> so the template prints them line by line. Both agent maps are missing from
                // the result when the Qlr query returns nothing.
                Map qlrdlrMap = new ConcurrentHashMap<>();
                qlrdlrMap.put("qlrDlrxm", StringUtils.join(qlrDlrxm, ","));
                qlrdlrMap.put("qlrDlrzjzl", StringUtils.join(qlrDlrzjzl, ",<br/>"));
                qlrdlrMap.put("qlrDlrzjh", StringUtils.join(qlrDlrzjh, ",<br/>"));
                qlrdlrMap.put("qlrDlrlxdh", StringUtils.join(qlrDlrlxdh, ",<br/>"));
                resultMap.put("qlrdlrMap", qlrdlrMap);
                Map ywrdlrMap = new ConcurrentHashMap<>();
                ywrdlrMap.put("ywrDlrxm", StringUtils.join(ywrDlrxm, ","));
                ywrdlrMap.put("ywrDlrzjzl", StringUtils.join(ywrDlrzjzl, ",<br/>"));
                ywrdlrMap.put("ywrDlrzjh", StringUtils.join(ywrDlrzjh, ",<br/>"));
                ywrdlrMap.put("ywrDlrlxdh", StringUtils.join(ywrDlrlxdh, ",<br/>"));
                resultMap.put("ywrdlrMap", ywrdlrMap);
            }
            resultMap.put("qlrMapList", qlrMapList);
            resultMap.put("ywrMapList", ywrMapList);
            resultMap.put("zl", StringUtils.join(zl, ";"));
            resultMap.put("tdqlmj", StringUtils.join(tdqlmj, ";"));
            resultMap.put("jzmj", StringUtils.join(jzmj, ";"));
        }
        resultMap.put("slbh", slbh);
        Calendar cal = Calendar.getInstance();
        resultMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        // Calendar.MONTH is zero-based, hence the +1; March yields "3", with no zero padding.
        resultMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        resultMap.put("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
        resultMap.put("area", area);
        LOGGER.info("bdcdjsqsNtMap:{}", resultMap);
        return resultMap;
    }

    /**
     * Builds the print map for the dq template, renders it with signatures and wraps it as a PDF
     * attachment named after slbh. When no SqxxModel is found, the body is null and no content
     * headers are set, but the status is still 200.
     */
    @Override
    public ResponseEntity<byte[]> pdfDqSqsExport(String slbh,HttpServletRequest request) {
        byte[] bytes = null;
        HttpHeaders headers = new HttpHeaders();
        HashMap param = Maps.newHashMap();
        param.put("slbh", slbh);
        param.put("NotTm", "true");
        List<SqxxModel> sqxxList = applyModelService.getSqxxModelByMap(param);//申请信息
        Map root = Maps.newHashMap();
        String ftlName = "bdcdjsqs_dq.ftl";
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            root = pdfPrintService.getPrintSqsDyzx(sqxxList, slbh);
            Map wxblMap = Maps.newHashMap();
            wxblMap.put("slbh", slbh);
            root.put("sqid", sqxxList.get(0).getSqxx().getSqid());
            List<Map> tkList = sqxxWxblService.selectSqxxWxblWhthTk(slbh);
            // Each tm text gets a <br/> every 43 characters through insertBrBreaks, so long terms
            // wrap in the template.
            for (Map tk : tkList) {
                tk.put("tm", insertBrBreaks(MapUtils.getString(tk, "tm"),43));
            }
            List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(wxblMap);
            if (CollectionUtils.isNotEmpty(sqxxWxblList)) {
                JSONObject dmda = JSONObject.parseObject(sqxxWxblList.get(0).getDmDa());
                List<Map> qlrgyfe = (List) dmda.get("qlrgyfe");
                // Gives the template at least one row: an empty or missing qlrgyfe becomes a
                // single entry with blank xm and gyfe.
                if (CollectionUtils.isEmpty(qlrgyfe)) {
                    Map map = new HashMap<>();
                    map.put("xm", "");
                    map.put("gyfe", "");
                    qlrgyfe = new ArrayList<>();
                    qlrgyfe.add(map);
                }
                root.put("qlrgyfe", qlrgyfe);//共有份额
            }
            root.put("tkList", tkList);
            LOGGER.info("sqxxWxblList:" + JSON.toJSONString(sqxxWxblList));
            // The dmDa JSON is merged into root only when there are no tk rows. putAll overwrites
            // any key already produced by getPrintSqsDyzx, including sqlxdm, which is read below.
            if (CollectionUtils.isEmpty(tkList) && CollectionUtils.isNotEmpty(sqxxWxblList)) {
                SqxxWxbl sqxxWxbl = sqxxWxblList.get(0);
                String dmDa = sqxxWxbl.getDmDa();
                if (StringUtils.isNotBlank(dmDa)) {
                    String xwjfxgz = null;
                    // For this register_dwdm and Sqxx sqlx pair, xwjfxgz is forced to null;
                    // otherwise pdfPrintService derives it from the record and the sqlx.
                    if ("230600".equals(Constants.register_dwdm) && "10004005".equals(sqxxList.get(0).getSqxx().getSqlx())){
                        xwjfxgz = null;
                    }else{
                        xwjfxgz = pdfPrintService.organizeXwjfxgz(sqxxWxbl, sqxxList.get(0).getSqxx().getSqlx());
                    }
                    root.put("xwjfxgz", xwjfxgz);
                    root.putAll(JSON.parseObject(dmDa, Map.class));
                }
            }
            root.put("qzsm", "本申请人对填写的上述内容及提交的房屋所有权证、土地使用权证、他项证明<br/>或不动产权证书或证明等申请材料的真实性负责。如有不实，申请人愿承担法律责任。");
            // This sqlx comes from the map key sqlxdm, which can differ from the Sqxx sqlx used in
            // the checks above and in the signature lookup. It selects the sqsy and sqdjlx labels;
            // an unlisted code leaves both as empty strings.
            String sqlx = CommonUtil.formatEmptyValue(root.get("sqlxdm"));
            String sqsy = "";
            String sqdjlx = "";
            String sffbcz = sqxxList.get(0).getSqxx().getSffbcz();
            if (StringUtils.equals("16", sqlx)) {
                sqsy = "抵押权首次登记";
                sqdjlx = "抵押登记";
            } else if (StringUtils.equals("641456", sqlx)) {
                sqsy = "国有建设用地使用权首次登记";
                sqdjlx = "首次登记";
            } else if (StringUtils.equals("15", sqlx)) {
                sqsy = "商品房转移登记";
                sqdjlx = "转移登记";
            } else if (StringUtils.equals("20004053", sqlx)) {
                sqsy = "商品房转移登记";
                sqdjlx = "转移登记";
            } else if (StringUtils.equals("70004001", sqlx)) {
                sqsy = "预购商品房预告登记";
                sqdjlx = "预告登记";
            } else if (StringUtils.equals("20220708", sqlx) || StringUtils.equals("30004004", sqlx) || StringUtils.equals("30004006", sqlx)) {
                sqsy = "变更登记（夫妻婚内增加共有人）";
                sqdjlx = "变更登记";
            } else if (StringUtils.equals("10004005", sqlx)) {
                sqsy = "国有建设用地及房屋所有权首次登记";
                sqdjlx = "首次登记";
            } else if (StringUtils.equals("60", sqlx)) {
                sqsy = "注销抵押登记";
                sqdjlx = "抵押登记";
            } else if (StringUtils.equals("20004027", sqlx)) {
                sqsy = "继承转移登记";
                sqdjlx = "转移登记";
            } else if (StringUtils.equalsAny(sqlx, "2000416", "10", "20004028")) {
                sqsy = "存量房转移登记";
                sqdjlx = "转移登记";
            } else if (StringUtils.equals("641450", sqlx)) {
                sqsy = "预购商品房抵押权预告登记";
                sqdjlx = "预告登记";
            } else if (StringUtils.equals("10004009", sqlx)) {
                sqsy = "油田产能使用权首次登记";
                sqdjlx = "首次登记";
            }
            root.put("sqsy", sqsy);
            root.put("sqdjlx", sqdjlx);
            root.put("sffbcz", sffbcz);
            if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(root.get("bdbzzqse")))) {
                // Divides by 10000 for display, so "1500000" becomes 150.0. The divisor is a power
                // of ten, so BigDecimal.divide without a scale terminates; a non-numeric value
                // throws NumberFormatException.
                root.put("bdbzzqse", new BigDecimal(String.valueOf(CommonUtil.formatEmptyValue(root.get("bdbzzqse")))).divide(BigDecimal.valueOf(10000)).doubleValue());
            }
            //展示义务人电子签名位置
            if (StringUtils.isNotBlank(AppConfig.getProperty("hlw.dq.showywrdzqm.sqlx")) && Arrays.asList(StringUtils.split(AppConfig.getProperty("hlw.dq.showywrdzqm.sqlx"), ",")).contains(sqlx)) {
                // Set when the map's sqlx appears in the comma-separated hlw.dq.showywrdzqm.sqlx
                // property. The check below can also set the flag for one fixed code pair, so
                // either route turns it on.
                root.put("ywrdzqm", "true");
            }

            Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
            root.put("qzMap",qzMap);

            if(StringUtils.equals(sqlx,"2000416") && StringUtils.equals("230600",Constants.register_dwdm)){//展示义务人电子签名位置
                root.put("ywrdzqm","true");
            }

            LOGGER.info("qzMap："+ JSON.toJSONString(qzMap));

            LOGGER.info("大庆申请书打印模板=="+ftlName);
            LOGGER.info("大庆申请书打印数据=="+JSON.toJSONString(root));

            //电子签名相关
            bytes = addDzqm(slbh, sqxxList.get(0).getSqxx().getSqlx(), ftlName, root, request);
            // Headers are set only after rendering. The signature lookup above used the Sqxx sqlx,
            // not the map's sqlxdm.
            headers.setContentDispositionFormData("attachment", slbh + ".pdf");
            headers.setContentType(MediaType.APPLICATION_PDF);
        }
        return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);
    }

    /**
     * 生成申请书PDF，并在匹配到的权利人位置加上电子签名
     */
    private byte[] addDzqm(String slbh, String sqlx, String ftlName, Map root, HttpServletRequest request){
        byte[] bytes = null;
        //电子签名相关
        LOGGER.info("获取签名dzqmList");
        // Signature records are selected by slbh, sqlx and the template name without its
        // extension, so bdcdjsqs_dq.ftl looks up "bdcdjsqs_dq". With no records, the PDF is
        // rendered plainly; otherwise it is rendered once and then restamped for every match.
        List<GxYySqxxDzqm> dzqmList = dzqzService.selectDzqm(slbh, sqlx,StringUtils.isNotBlank(ftlName)? ftlName.split("\\.")[0]:"");
        LOGGER.info("dzqmList:" + JSON.toJSONString(dzqmList));
        if (CollectionUtils.isNotEmpty(dzqmList)) {
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
            //获取申请人信息
            String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
            LOGGER.info("sqid"+sqid);
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqid);
            LOGGER.info("qlrList"+JSON.toJSONString(qlrList));
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    for (GxYySqxxDzqm gxYySqxxDzqm : dzqmList) {
                        String qlrzjh = "";
                        // Decryption follows the configured key: SM4 when SECRET_KEY is set,
                        // otherwise AES with AES_KEY. addQmxx makes the same choice again on the
                        // still-encrypted value it receives.
                        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                            qlrzjh = SM4Util.decryptData_ECB(gxYySqxxDzqm.getQlrzjh());
                        } else {
                            qlrzjh = AESEncrypterUtil.DecryptNull(gxYySqxxDzqm.getQlrzjh(), Constants.AES_KEY);
                        }
                        LOGGER.info("解码后的qlrzjh"+qlrzjh);
                        // A record matches a Qlr when its decrypted number equals either the Qlr's
                        // own certificate number or the agent's. Every Qlr and record pair is
                        // tested, so a record that matches several Qlr rows is stamped once per
                        // match, each time on top of the previous result.
                        if (!StringUtils.equals(qlr.getQlrzjh(), qlrzjh) && !StringUtils.equals(qlr.getDlrzjh(), qlrzjh)) {
                            continue;
                        }
                        LOGGER.info("签名开始：gxYySqxxDzqm:"+JSON.toJSONString(gxYySqxxDzqm)+"qlrzjh"+qlrzjh);
                        bytes = addQmxx(bytes, gxYySqxxDzqm.getQlrzjh(), gxYySqxxDzqm);
                        LOGGER.info("签名结束");
                    }
                }
            }
        } else {
            bytes = PDFExportUtil.createPDF(request, ftlName, root);
        }
        return bytes;
    }

    /**
     * Positions one signature record by text search and stamps it on its own. The position comes
     * from where the rendered PDF contains "签字区_" followed by the decrypted number.
     */
    private byte[] addQmxx(byte[] bytes,String qlrzjh,GxYySqxxDzqm gxYySqxxDzqm){
        List<GxYySqxxDzqm> dzqmList = new ArrayList<>();
        dzqmList.add(gxYySqxxDzqm);
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            qlrzjh = SM4Util.decryptData_ECB(qlrzjh);
        } else {
            qlrzjh = AESEncrypterUtil.DecryptNull(qlrzjh, Constants.AES_KEY);
        }
        String keyWordQlr = "签字区" + "_" + qlrzjh;
        LOGGER.info("keyWordQlr"+keyWordQlr);
        List<float[]> positionsQlr = null;

        try {
            positionsQlr = PdfSearchPositionUtil.findKeywordPostions(bytes, keyWordQlr);
        } catch (IOException e) {
            LOGGER.error("v2/pdfExportModel/pdfDqSqsExport,PdfSearchPositionUtil.大庆签章位置调整findKeywordPostions:{}",e);
        }
        Float xqlr = 0f;
        Float yqlr = 0f;
        if (CollectionUtils.isNotEmpty(positionsQlr)) {
            // When the keyword occurs several times, the last match wins, because each pass
            // overwrites the offsets; elements 1 and 2 of that entry are used as the x and y
            // offsets. With no match or a search error, both offsets stay 0 and the stored
            // coordinates are used unchanged.
            for (float[] position : positionsQlr) {
                xqlr = position[1];
                yqlr = position[2];
            }
        }
        //设置电子签名的偏移量
        gxYySqxxDzqm.setSyzbX(String.valueOf(Float.parseFloat(StringUtils.isNotBlank(gxYySqxxDzqm.getSyzbX()) ? gxYySqxxDzqm.getSyzbX() : gxYySqxxDzqm.getX()) + xqlr));
        gxYySqxxDzqm.setSyzbY(String.valueOf(Float.parseFloat(StringUtils.isNotBlank(gxYySqxxDzqm.getSyzbY()) ? gxYySqxxDzqm.getSyzbY() : gxYySqxxDzqm.getY()) + yqlr));
        LOGGER.info("qmwz:1,签字区_权利人置坐标为：" + gxYySqxxDzqm.getSyzbX() + "," + gxYySqxxDzqm.getSyzbY());
        bytes = addQm(bytes, dzqmList);
        return bytes;
    }
    /**
     * Stamps the images onto the last page's over-content layer and returns the new bytes. If the
     * PDF cannot be read or the stamper cannot be created, the input bytes are returned unchanged.
     */
    private byte[] addQm(byte[] bytes,List<GxYySqxxDzqm> dzqmList) {
        //电子签名相关
        //创建一个输出流，读取pdf填充数据
        ByteArrayOutputStream os = null;
        PdfStamper stamper = null;
        Writer writer = null;
        PdfReader reader = null;
        try {
            writer = new StringWriter();
            os = new ByteArrayOutputStream();
            //读取生成pdf模板文件
            reader = new PdfReader(bytes);
            int pages = reader.getNumberOfPages();
            stamper = new PdfStamper(reader, os);
            //获取最后一页的内容层
            PdfContentByte under = stamper.getOverContent(pages);
            try {
                //addImage,先生成权利人签名，在生成代理人签名（保证签名不被覆盖）
                //生成权利人签名
                List<GxYySqxxDzqm> qlrDzqmList = dzqmList.stream().filter(gxYySqxxDzqm -> "1".equals(gxYySqxxDzqm.getQmwz())).collect(Collectors.toList());
                generateDzqm(qlrDzqmList, under);
                //生成义务人签名
                List<GxYySqxxDzqm> ywrDzqmList = dzqmList.stream().filter(gxYySqxxDzqm -> "2".equals(gxYySqxxDzqm.getQmwz())).collect(Collectors.toList());
                generateDzqm(ywrDzqmList, under);
                //生成抵押权人签名
                List<GxYySqxxDzqm> dyrDzqmList = dzqmList.stream().filter(gxYySqxxDzqm -> "3".equals(gxYySqxxDzqm.getQmwz())).collect(Collectors.toList());
                generateDzqm(dyrDzqmList, under);
                //生成权利人代理人签名
                List<GxYySqxxDzqm> qlrDlrDzqmList = dzqmList.stream().filter(gxYySqxxDzqm -> "5".equals(gxYySqxxDzqm.getQmwz())).collect(Collectors.toList());
                generateDzqm(qlrDlrDzqmList, under);
                //生成义务人代理人签名
                List<GxYySqxxDzqm> ywrDlrDzqmList = dzqmList.stream().filter(gxYySqxxDzqm -> "6".equals(gxYySqxxDzqm.getQmwz())).collect(Collectors.toList());
                generateDzqm(ywrDlrDzqmList, under);
                //生成抵押权人代理人签名
                List<GxYySqxxDzqm> dyrDlrDzqmList = dzqmList.stream().filter(gxYySqxxDzqm -> "7".equals(gxYySqxxDzqm.getQmwz())).collect(Collectors.toList());
                generateDzqm(dyrDlrDzqmList, under);
            } catch (Exception e) {
                LOGGER.info(e.getMessage());
            } finally {
                try {
                    if (stamper != null) {
                        // Closing the stamper is what writes the finished PDF into os, so it must
                        // happen before os.toByteArray. ByteArrayOutputStream.close has no effect
                        // on its contents, so reading os after the outer finally still works.
                        stamper.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    LOGGER.info(e.getMessage());
                }
            }

        } catch (IOException | DocumentException e) {
            LOGGER.error(e.getMessage(), e);
            return bytes;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                LOGGER.info(e.getMessage());
            }
        }
        bytes = os.toByteArray();

        return bytes;
    }
    /*
   生成签名
     */
    private static void generateDzqm(List<GxYySqxxDzqm> dzqmList, PdfContentByte under) throws IOException, DocumentException {
        // Lays out a group's images left to right. The first image starts at its own syzbX (or x),
        // and each next one moves right by the previous image's width, which is qmkd times
        // qmzsssbl when the ratio is set. Example: syzbX 100, qmkd 60 and ratio 0.5 put the first
        // image at 100 and the second at 130. A blank qmkd adds 0, so the next image overlaps. As
        // called through addQmxx, each list holds at most one record.
        float x = 0;
        Boolean sfzdku = false;
        float beforX = 0;
        for (GxYySqxxDzqm dzqm : dzqmList) {
            if (!sfzdku) {
                x += Float.parseFloat(StringUtils.isNotBlank(dzqm.getSyzbX()) ? dzqm.getSyzbX() : dzqm.getX());
                sfzdku = true;
            } else {
                x += beforX;
            }

            if (StringUtils.isNotBlank(dzqm.getQmzsssbl())) {
                beforX = Float.parseFloat(StringUtils.isNotBlank(dzqm.getQmkd()) ? dzqm.getQmkd() : "0.00") * Float.parseFloat(dzqm.getQmzsssbl());
            } else {
                beforX = Float.parseFloat(StringUtils.isNotBlank(dzqm.getQmkd()) ? dzqm.getQmkd() : "0.00");
            }


            String base64Data = dzqm.getQmnr();
            // Drops everything up to the first comma, such as a data:image/png;base64, prefix.
            // With no comma, indexOf gives -1 and the whole string is decoded.
            base64Data = base64Data.substring(base64Data.indexOf(",") + 1);
            Image image = Image.getInstance(Base64.decode(base64Data));
            image.setAbsolutePosition(x, Float.parseFloat(StringUtils.isNotBlank(dzqm.getSyzbY()) ? dzqm.getSyzbY() : dzqm.getY()));
            // The box defaults to 50 by 50 when qmkd or qmgd is blank. scaleToFit keeps the
            // image's aspect ratio inside the box, so the drawn width can be smaller than the x
            // step taken for the next image.
            float fitWidth = 50;
            float fitHeight = 50;
            if (StringUtils.isNotBlank(dzqm.getQmzsssbl())) {
                if (StringUtils.isNotBlank(dzqm.getQmkd())) {
                    fitWidth = Float.parseFloat(dzqm.getQmkd()) * Float.parseFloat(dzqm.getQmzsssbl());
                }
                if (StringUtils.isNotBlank(dzqm.getQmgd())) {
                    fitHeight = Float.parseFloat(dzqm.getQmgd()) * Float.parseFloat(dzqm.getQmzsssbl());
                }
            } else {
                if (StringUtils.isNotBlank(dzqm.getQmkd())) {
                    fitWidth = Float.parseFloat(dzqm.getQmkd());
                }
                if (StringUtils.isNotBlank(dzqm.getQmgd())) {
                    fitHeight = Float.parseFloat(dzqm.getQmgd());
                }
            }
            image.scaleToFit(fitWidth, fitHeight);
            under.addImage(image);
        }

    }
    /**
     * Inserts <br/> after every zdwz original characters. Each earlier insertion added five
     * characters, hence the (i - 1) * 5 shift. For length 100 and zdwz 43, the loop runs 99/43 = 2
     * times and inserts at 43 and 91, giving pieces of 43, 43 and 14. Using num - 1 avoids a
     * trailing break when the length is an exact multiple, so length 86 gets just one. Blank or
     * short text is returned as is.
     */
    private String insertBrBreaks(String hhzfc, int zdwz) {
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            for (int i = 1; i <= ((num - 1) / zdwz); i++) {
                sb.insert(zdwz * i + (i - 1) * 5, "<br/>");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }
}
