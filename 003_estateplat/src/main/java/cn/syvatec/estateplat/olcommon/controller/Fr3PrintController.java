/*
 * Serves print data for templates and images under /api/v2/fr3PrintModel, mostly by loading
 * records for an slbh through the injected services. For the XML endpoints, BankTdZsService turns
 * those records into DataToPrintXml pages, which are wrapped in a BdcZsDataModel, serialized to
 * UTF-8 by XmlUtils and written to the response. Other endpoints stream images (QR code, barcode,
 * text rendered as a picture, a rotated attachment) or PDF bytes instead of XML. getDjzs also
 * marks a certificate printed, records an approval entry and, once every certificate for the slbh
 * is printed, pushes operation data to a configured remote URL and sets each Sqxx slzt to 13.
 * waterMark stamps background images and text onto PDF bytes with iText.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.core.support.xml.XmlUtils;
import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyZsxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.DzzxxCxFyEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponeDzzzCxFyEntity;
import cn.syvatec.estateplat.olcommon.model.BdcZsDataModel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.bank.BankTdZsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYyZsxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TextToImageUtil;
import cn.syvatec.estateplat.olcommon.util.qrcode.BarCodeUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.GetQrcode;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import io.swagger.annotations.Api;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.JLabel;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.apache.pdfbox18.util.ImageIOUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import sun.misc.BASE64Decoder;

/**
 * @description: 不动产证补充信息
 */
@Controller
@RequestMapping("/api")
@Api(value = "Fr3PrintModel", description = "fr3打印模块", produces = "application/json")
public class Fr3PrintController {
    /**
     * Shared by every endpoint; several call sites build messages by string concatenation, so any
     * {} in them appears literally in the log.
     */
    Logger logger = Logger.getLogger(Fr3PrintController.class);

    /**
     * Builds almost every DataToPrintXml page and the PDF bytes used here, from maps, Sqxx lists
     * or slbh keys.
     */
    @Autowired
    BankTdZsService bankTdZsService;

    @Autowired
    BankDyService bankDyService;
    @Autowired
    Repo repository;

    /**
     * Reads Sqxx rows by slbh; getDjzs also uses it to set slzt on each row once printing is
     * complete.
     */
    @Autowired
    SqxxService sqxxService;

    /**
     * Supplies the access token that getDjzs appends directly to the end of each configured remote
     * URL.
     */
    @Autowired
    TokenModelService tokenModelService;

    /**
     * Posts a JSON body to a remote URL and returns the raw response text, which the callers check
     * as JSON themselves.
     */
    @Autowired
    PublicModelService publicModelService;

    @Autowired
    FjService fjService;
    /**
     * Holds per-certificate GxYyZsxx records whose dyzt is read and set by getDjzs to track print
     * state.
     */
    @Autowired
    GxYyZsxxService gxYyZsxxService;

    @Autowired
    ApplyModelService applyModelService;

    /**
     * Used only by getCcZsZm, to read the logged-in user from the session when no dzr is passed.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;

    /**
     * Stores the GxYySqxxSpxx approval entry that getDjzs writes after each print.
     */
    @Autowired
    ApplyApprovalService applyApprovalService;
    
    /**
     * Maps an SLZT code to its dictionary name, used for the approval entry and the pushed node
     * name.
     */
    @Autowired
    ZdService zdService;
    
    @Autowired
    UserService userService;

    /**
     * Runs the remote certificate queries and the back-fill calls (ZsZmHt, CcZsZmHt) made before
     * pages are built.
     */
    @Autowired
    QueryGnService queryGnService;

    /**
     * 功能描述 不动产权证明
     *
     * @param xzqydm
     * @param response
     * @throws IOException
     */
    @RequestMapping(value = "/v2/fr3PrintModel/getBdcqzmdXml")
    @ResponseBody
    public void getBdcqzmdXml(String slbh, String xzqydm, HttpServletResponse response) throws IOException {
        // dataToPrintXml starts as an empty instance, so when no certificate is found an empty
        // BdcZsDataModel is still serialized and sent.
        String xml = "";
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        BdcZsDataModel bdcZsDataModel = new BdcZsDataModel();
        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<>();
        // resMap is expected to hold "code" and "bdcZsList"; only code "0000" counts as success,
        // and a missing code defaults to "" and so fails the check.
        Map resMap = bankTdZsService.queryZsxxByqydm(slbh, xzqydm);
        String code = MapUtils.getString(resMap, "code", "");
        if (StringUtils.equals("0000", code)) {
            List<HashMap> bdcZsList = (List<HashMap>) MapUtils.getObject(resMap, "bdcZsList", null);
            if (CollectionUtils.isNotEmpty(bdcZsList)) {
                // Each certificate map becomes one page in order; two maps in bdcZsList produce
                // two pages in the model.
                for (HashMap hashMap : bdcZsList) {
                    dataToPrintXml = bankTdZsService.getZsPrintXml(hashMap);
                    bdcZsPageModelList.add(dataToPrintXml);
                }
                bdcZsDataModel.setBdcZsPageModelList(bdcZsPageModelList);
            }
        }

        // After the loop dataToPrintXml is the last page built; it is null only if that last
        // getZsPrintXml call returned null, and then xml stays "" and an empty body is written.
        if (dataToPrintXml != null) {
            XmlUtils resultBinder = new XmlUtils(BdcZsDataModel.class);
            xml = resultBinder.entityToXml(bdcZsDataModel, "UTF-8");
            // Removes every occurrence of the text null from the serialized XML, so fields without
            // a value print blank in the template.
            xml = xml.replace("null","");
        }
        // The content type has to be set before the first write, because headers can't change once
        // the body starts.
        response.setContentType("text/xml;charset=UTF-8");
        try {
            response.getOutputStream().write(xml.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error(e);
        }
    }

    /**
     * 功能描述 二维码
     *
     * @param response
     */
    @RequestMapping(value = "/v2/fr3PrintModel/getewm")
    public void getEwmStream(@RequestParam(value = "ewmnr", required = false) String ewmnr, HttpServletResponse response) {
        // Headers are set first because GetQrcode writes the image straight into this response;
        // the charset on an image type has no effect on the JPEG bytes.
        response.setContentType("image/jpg;charset=GBK");
        response.addHeader("Content-Disposition", "attachment; filename=test.jpg");
        GetQrcode.encoderQRCode(ewmnr, null, response);

    }

    /**
     * 功能描述 条形码
     *
     * @param response
     */
    @RequestMapping(value = "/v2/fr3PrintModel/getbarcode")
    public void getbarcode(@RequestParam(value = "txmnr", required = false) String txmnr, HttpServletResponse response) {
        response.setContentType("image/jpg;charset=GBK");
        response.addHeader("Content-Disposition", "attachment; filename=test.jpg");
        // txmnr is optional and is passed on unchecked; the image is written as JPEG at 72 dpi,
        // and a write failure is only printed, not logged or rethrown.
        BufferedImage barCode1 = BarCodeUtils.getBarCodeImage(txmnr);
        try {
            ImageIOUtil.writeImage(barCode1, "jpg", response.getOutputStream(), 72);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能描述 根据不同区域定制不同二维码生成规则
     *
     * @param response
     */
    @RequestMapping(value = "/v2/fr3PrintModel/encoderQrCodeConfig")
    public void encoderQrCodeConfig(@RequestParam(value = "ewmnr", required = false) String ewmnr, HttpServletResponse response) {
        response.setContentType("image/jpg;charset=GBK");
        response.addHeader("Content-Disposition", "attachment; filename=test.jpg");
        // Same headers as getEwmStream; the choice of region-specific encoding rule is left
        // entirely to GetQrcode.encoderQrCodeConfig.
        GetQrcode.encoderQrCodeConfig(ewmnr, null, response);
    }

    /**
     * 功能描述 文字转图片
     *
     * @param response
     */
    @RequestMapping(value = "/v2/fr3PrintModel/textToImage")
    public void textToImage(@RequestParam(value = "textnr", required = false) String textnr, HttpServletResponse response) {
        response.setContentType("image/jpg;charset=GBK");
        response.addHeader("Content-Disposition", "attachment; filename=test.jpg");
        // A missing textnr becomes "" and so one empty line; each "\n" starts a new line entry.
        String[] strArr = StringUtils.defaultString(textnr).split("\n");
        int imageHeight = 35;
        int lineHeight = 30;
        // Integer division 35 / 30 gives 1, so each generated image holds one 30-pixel line in a
        // 35-pixel-high, 150-wide canvas.
        int everyLine = imageHeight / lineHeight;
        List<String> fileNames = null;
        try {
            // Any failure is logged and leaves fileNames null, which skips the streaming below and
            // leaves the response body empty.
            fileNames = TextToImageUtil.createImage(strArr, new java.awt.Font("楷体", java.awt.Font.PLAIN, 42), 150, imageHeight, everyLine, lineHeight, "");
        } catch (Exception e) {
            logger.error("fr3PrintModel/textToImage:TextToImageUtil.createImage:message:{},{}" + textnr + e);
        }

        // Only the first generated file is streamed, and it is deleted afterwards because yzDelete
        // is true.
        if (CollectionUtils.isNotEmpty(fileNames)) {
            outPutStream(true, fileNames.get(0), response);
        }
    }


    /**
     * Copies the file at basePath into the response and does nothing if the file doesn't exist;
     * when yzDelete is true the file is deleted in finally, after both streams are closed, so it
     * is removed even if the copy failed.
     */
    private void outPutStream(boolean yzDelete, String basePath, HttpServletResponse httpServletResponse) {

        File parentPath = new File(basePath);
        if (parentPath.exists()) {
            OutputStream outputStream = null;
            FileInputStream fileInputStream = null;
            try {
                outputStream = httpServletResponse.getOutputStream();
                fileInputStream = new FileInputStream(parentPath);
                byte[] buffer = new byte[1024];
                int i = -1;
                // read returns the count actually read, and that count is written so the last
                // partial buffer is exact; a 2500-byte file goes out as 1024, 1024 and 452 bytes.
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
                    // A failed delete is logged but not retried, so the temporary image stays on
                    // disk.
                    if (!parentPath.delete()) {
                        logger.error("临时二维码图片删除失败:{}" + basePath);
                    }
                }
            }
        }
    }

    @RequestMapping(value = "/v2/fr3PrintModel/getDySjdBySlbh")
    @ResponseBody
    public void getDySjdBySlbh(String slbh, HttpServletResponse response) throws IOException {
        // Same XML flow as getBdcqzmdXml, but all Sqxx rows for slbh go to getDySjdBySqxxList
        // together and produce a single page.
        String xml = "";
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        BdcZsDataModel bdcZsDataModel = new BdcZsDataModel();
        Map param = new HashMap();

        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<>();
        // A blank slbh skips the lookup, and the untouched empty model is still serialized and
        // sent.
        if (StringUtils.isNoneBlank(slbh)) {
            param.put("slbh", slbh);
            List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(String.valueOf(slbh));
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                dataToPrintXml = bankTdZsService.getDySjdBySqxxList(sqxxList);

                bdcZsPageModelList.add(dataToPrintXml);
                bdcZsDataModel.setBdcZsPageModelList(bdcZsPageModelList);


            }
        }

        if (dataToPrintXml != null) {
            XmlUtils resultBinder = new XmlUtils(BdcZsDataModel.class);
            xml = resultBinder.entityToXml(bdcZsDataModel, "UTF-8");
            xml = xml.replace("null","");
        }
        response.setContentType("text/xml;charset=UTF-8");
        try {
            response.getOutputStream().write(xml.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error(e);
        }
    }

    @RequestMapping(value = "/v2/fr3PrintModel/getDySqsBySlbh")
    @ResponseBody
    public void getDySqsBySlbh(String slbh, HttpServletResponse response) throws IOException {
        // Mirrors getDySjdBySlbh, building the single page with getDySqsBySqxxList instead.
        String xml = "";
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        BdcZsDataModel bdcZsDataModel = new BdcZsDataModel();
        Map param = new HashMap();

        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<>();
        if (StringUtils.isNoneBlank(slbh)) {
            param.put("slbh", slbh);
            List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(String.valueOf(slbh));
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                dataToPrintXml = bankTdZsService.getDySqsBySqxxList(sqxxList);

                bdcZsPageModelList.add(dataToPrintXml);
                bdcZsDataModel.setBdcZsPageModelList(bdcZsPageModelList);


            }
        }

        if (dataToPrintXml != null) {
            XmlUtils resultBinder = new XmlUtils(BdcZsDataModel.class);
            xml = resultBinder.entityToXml(bdcZsDataModel, "UTF-8");
            xml = xml.replace("null","");
        }
        response.setContentType("text/xml;charset=UTF-8");
        try {
            response.getOutputStream().write(xml.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error(e);
        }
    }

    @RequestMapping(value = "/v2/fr3PrintModel/getDyFzjlBySlbh")
    @ResponseBody
    public void getDyFzjlBySlbh(String slbh, HttpServletResponse response) throws IOException {
        // No Sqxx lookup here: slbh goes directly to getDyFzjlBySqxxList, and its result is added
        // as a page even when it is null.
        String xml = "";
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        BdcZsDataModel bdcZsDataModel = new BdcZsDataModel();
        Map param = new HashMap();

        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<>();
        if (StringUtils.isNoneBlank(slbh)) {
            param.put("slbh", slbh);
            dataToPrintXml = bankTdZsService.getDyFzjlBySqxxList(slbh);

            bdcZsPageModelList.add(dataToPrintXml);
            bdcZsDataModel.setBdcZsPageModelList(bdcZsPageModelList);


        }

        // Serialization is skipped only when the service returned null, giving an empty body.
        if (dataToPrintXml != null) {
            XmlUtils resultBinder = new XmlUtils(BdcZsDataModel.class);
            xml = resultBinder.entityToXml(bdcZsDataModel, "UTF-8");
            xml = xml.replace("null","");
        }
        response.setContentType("text/xml;charset=UTF-8");
        try {
            response.getOutputStream().write(xml.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error(e);
        }
    }

    @RequestMapping(value = "/v2/fr3PrintModel/getDjzs")
    @ResponseBody
    public void getDjzs(String slbh, String userGuid, String zsid, HttpServletResponse response) throws IOException {
        // These rows supply the remote search keys, the approval entry and the final status
        // update; outside test mode an empty list raises WwException "0005".
        List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
        User user = null;
        if(StringUtils.isNotBlank(userGuid)){
            // The user is optional; without it the approval entry and the pushed operation carry
            // no operator.
            user = userService.selectByPrimaryKey(userGuid);
        }
        
        GxYyZsxx searchGxYyZsxx = new GxYyZsxx();
        searchGxYyZsxx.setSlbh(slbh);
        List<GxYyZsxx> gxYyZsxxList = gxYyZsxxService.selectGxYyZsxxList(searchGxYyZsxx);

        // zsid must be unique within an slbh, because Collectors.toMap throws
        // IllegalStateException on a duplicate key.
        Map<String, GxYyZsxx> gxYyZsxxMap = gxYyZsxxList.stream().collect(Collectors.toMap(GxYyZsxx::getZsid, v -> v));
        GxYyZsxx gxYyZsxx = null;
        String xml = "";
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        BdcZsDataModel bdcZsDataModel = new BdcZsDataModel();
        Map params = new HashMap();
        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<>();
        String result = null;
        // When the property "whole.test.data" is "true", a fixed JSON array literal stands in for
        // the remote query; the same flag also replaces the push response further down.
        if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
            result="[{\"zsid\": \"111111\",\"bdcqzh\": \"苏（2019）第0000115号\",\"zhlsh\": \"0000115\",\"nf\": \"2018\",\"qzysxlh\": \"000001\",\"dyzt\": \"\",\"dyztmc\": \"\",\"qlqtzk\": \"抵押的方式:一般抵押 担保债权的数额:112万元 债务履行期限:2018年11月22日至2040年11月22日\",\"qxdm\": \"320684\",\"sqsjc\": \"苏\",\"szsxqc\": \"海门市\",\"fzr\": \"张三\",\"fzsj\": \"2020-02-02 12:12:12\",\"lzr\": \"\",\"lzrdh\": \"\",\"lzrzjzl\": \"\",\"lzrzjzlmc\": \"\",\"lzrzjh\": \"\",\"lzsj\": \"2020-02-02 12:12:12\",\"szsj\": \"2020-02-02 12:12:12\",\"szr\": \"\",\"szrid\": \"\",\"ewmnr\": \"第0000115号\",\"yxdysj\": \"\",\"gybdcqzh\": \"\",\"bdcqzhjc\": \"\",\"zslx\": \"\",\"zslxmc\": \"\",\"fj\": \"\",\"bdcdyh\": \"320684 101203 GB00019 F00030001\",\"zl\": \"示例市示例小区1号楼1单元101室\",\"zmqlsx\": \"\",\"qlr\": \"\",\"ywr\": \"\",\"gyfs\": \"\",\"gyfsmc\": \"\",\"qllx\": \"96\",\"qllxmc\": \"抵押权\",\"qlxz\": \"\",\"yt\": \"批发零售用地/\",\"mj\": \"共有宗地面积234.00平方米/房屋建筑面积148.76平方米\",\"syqx\": \"2019-02-26起 2041-02-28止\",\"djbmdm\": \"\",\"zhxlh\": \"\"}]";
        }else {
            Map searchMap = Maps.newHashMap();
            if (!CollectionUtils.isNotEmpty(sqxxList)) {
                throw new WwException("0005");
            }

            // Each search key is added only when its source is non-blank: ywxtslbh is sent as slbh
            // and fczh as bdcqzh.
            if (StringUtils.isNotBlank(sqxxList.get(0).getYwxtslbh())) {
                searchMap.put("slbh", sqxxList.get(0).getYwxtslbh());
            }
            if (CollectionUtils.isNotEmpty(sqxxList) && StringUtils.isNotBlank(sqxxList.get(0).getFczh())) {
                searchMap.put("bdcqzh", sqxxList.get(0).getFczh());
            }
            // The final URL is the trimmed configured address with the token appended directly, so
            // the configured address has to end where the token belongs.
            String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.queryzsxx.url"));
            String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.queryzsxx.token.key")));
            result = publicModelService.httpClientPost(JSON.toJSONString(searchMap), null, queryUrl.trim() + accessToken, null, null);

        }
        // Anything other than a JSON array, including an error object, raises WwException "200213"
        // before any page is built.
        if (!PublicUtil.isJsonArray(result)) {
            throw new WwException("200213");
        }
        JSONArray entryArray = JSONObject.parseArray(result);

        List<Map> resultList = PublicUtil.getBeanListByJsonArray(entryArray, Map.class);

        // params becomes the matching remote entry itself, and its qzysxlh is overwritten with the
        // locally stored value; the matched zsid is expected to exist in gxYyZsxxMap as well.
        for(Map entity : resultList){
            // zsid is a required request value here, since equals is called on it.
            if (entity.get("zsid") != null && zsid.equals(entity.get("zsid"))){
               
                params = entity;
                params.put("qzysxlh", gxYyZsxxMap.get(entity.get("zsid")).getQzysxlh());
                gxYyZsxx = gxYyZsxxMap.get(entity.get("zsid"));
                break;
            }
        }

        // If no remote entry matched, params is still an empty HashMap and gxYyZsxx stays null, so
        // the page comes from an empty map and no print state changes.
        dataToPrintXml = bankTdZsService.getDjzs(params);

        bdcZsPageModelList.add(dataToPrintXml);
        bdcZsDataModel.setBdcZsPageModelList(bdcZsPageModelList);

        if (dataToPrintXml != null) {
            XmlUtils resultBinder = new XmlUtils(BdcZsDataModel.class);
            xml = resultBinder.entityToXml(bdcZsDataModel, "UTF-8");
            xml = xml.replace("null","");
        }
        response.setContentType("text/xml;charset=UTF-8");
        try {
            // The writer is closed before the state updates below, so the client already has the
            // XML even if a later step throws.
            PrintWriter out = response.getWriter();
            out.write(xml);
            out.flush();
            out.close();
        } catch (IOException e) {
            logger.error(e);
        }
        if (gxYyZsxx  != null) {
            // The certificate is marked printed before the list is read again, so the re-read
            // already counts it.
            gxYyZsxx.setDyzt("1");
            gxYyZsxxService.updateGxYyZsxx(gxYyZsxx);
        }

        // 查询该申请的其它证书打印状态
        boolean dyFlag = true;
        GxYyZsxx searchGxYyZsxxAgain = new GxYyZsxx();
        searchGxYyZsxxAgain.setSlbh(slbh);
        
        List<GxYyZsxx> gxYyZsxxListAgain = gxYyZsxxService.selectGxYyZsxxList(searchGxYyZsxxAgain);
        // Only a dyzt of exactly "0" blocks completion; for records "1", "1", "0" dyFlag ends
        // false and nothing is pushed.
        for(GxYyZsxx entity : gxYyZsxxListAgain){
            if("0".equals(entity.getDyzt())){
                dyFlag = false;
                break;
            }
        }
        // 记录打印审批信息
        if (sqxxList.size() > 0) {
            // One approval entry is written per print call with a fresh 32-hex spid; spzt needs a
            // non-null slzt on the first Sqxx, and sjly is fixed at "5".
            GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
            gxYySqxxSpxx.setSpid(PublicUtil.hex32());
            gxYySqxxSpxx.setSlbh(slbh);
            gxYySqxxSpxx.setSqid(sqxxList.get(0).getSqid());
            gxYySqxxSpxx.setSpxx(null);
            gxYySqxxSpxx.setSpzt(sqxxList.get(0).getSlzt().toString());
            gxYySqxxSpxx.setSpztmc(zdService.getRedisUtilsDictMcByDm("SLZT", String.valueOf(sqxxList.get(0).getSlzt())));
            if(user != null){
                gxYySqxxSpxx.setSpry(user.getUserGuid());
                gxYySqxxSpxx.setSprymc(user.getRealName());            
            }
            gxYySqxxSpxx.setSpsj(new Date());
            gxYySqxxSpxx.setJdmc(null);
            gxYySqxxSpxx.setUpdateTime(new Date());
            gxYySqxxSpxx.setSjly("5");
            applyApprovalService.insertSpxx(gxYySqxxSpxx);
        }
        // 如果其它证书全部打印  则推送操作信息并更新申请状态
        if(dyFlag){
            // The push payload carries wwslbh, one czlist entry for this operation and a zslist of
            // every certificate with dyzt "1", with empty lzr and lzrzjh.
            Map requestParam = new HashMap();
            requestParam.put("wwslbh", slbh);
            List<Map> czlist = new ArrayList<>();
            Map czTempMap = new HashMap();
            // The node name is the SLZT dictionary name for the first Sqxx's current slzt.
            czTempMap.put("jdmc", zdService.getRedisUtilsDictMcByDm("SLZT", String.valueOf(sqxxList.get(0).getSlzt())));//中间节点名称
            czTempMap.put("czsj", DateUtils.getDateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));//操作人操作时间
            if(user != null){
                czTempMap.put("czrmc", user.getRealName());//操作人名称
                czTempMap.put("czrId", user.getUserGuid());//操作人id
            }
            czlist.add(czTempMap);
            requestParam.put("czlist", czlist);

            List<Map> zslist =  new ArrayList<>();
            for(GxYyZsxx entity : gxYyZsxxListAgain){
                if("1".equals(entity.getDyzt())){
                    Map tempMap = new HashMap();
                    tempMap.put("zsid",  entity.getZsid());//证书id
                    tempMap.put("qzysxlh", entity.getQzysxlh());//签章顺序号
                    tempMap.put("lzr", "");//领证人
                    tempMap.put("lzrzjh", "");//领证人身份证号
                    zslist.add(tempMap);
                }
            }
            requestParam.put("zslist", zslist);

            String autoFinishResult = "";
            if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
               autoFinishResult = "{\"msg\":\"success\",\"code\":200}";
            }else{
            String tsQueryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.czxxts.url"));
            String tsAccessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.ts.czxxts.token.key")));
             autoFinishResult = publicModelService.httpClientPost(JSON.toJSONString(requestParam), null, tsQueryUrl.trim() + tsAccessToken, null, null);
         }
            // A JSON reply must carry code "200"; any other non-blank code, or a non-JSON reply,
            // is logged and raises WwException "0005"; a reply with no code or a blank one does
            // neither and also skips the status update.
            if(PublicUtil.isJson(autoFinishResult)){
                Map res = JSON.parseObject(autoFinishResult,Map.class);
                if(null != res && null != res.get("code") && StringUtils.isNotBlank(res.get("code").toString())){
                    if(!StringUtils.equals(res.get("code").toString(),"200")){
                        logger.error("推送操作信息失败,返回信息："+res.get("msg").toString());
                        throw new WwException("0005");    
                    }
                    
                    // 更新申请表状态
                    if(dyFlag && CollectionUtils.isNotEmpty(sqxxList)){
                        // Each update object carries only sqid and slzt 13, so only those columns
                        // are meant to change for every Sqxx of the slbh.
                        for(Sqxx sqxx : sqxxList){
                            Sqxx update = new Sqxx();
                            update.setSqid(sqxx.getSqid());
                            update.setSlzt(Integer.parseInt("13"));
                            sqxxService.updateSqxx(update);
                        }
                    }
                }
            } else { 
                logger.error("推送操作信息失败");
                throw new WwException("0005");    
            }
        }
    }

    @RequestMapping(value = "/v2/fr3PrintModel/getTdzs")
    @ResponseBody
    public void getTdzs(String qlr, String transtionId, String idNo, String zzjId, String qzysxlh, HttpServletResponse response) {
        // The remote query is keyed by transtionId, idNo and zzjId, and rows are then filtered by
        // qlr.
        HashMap hashMap = new HashMap();
        hashMap.put("transtionId", transtionId);
        hashMap.put("idNo", idNo);
        hashMap.put("zzjId", zzjId);
        logger.info("dataToPrintXml1111=="+ JSON.toJSONString(hashMap));
        List<Map> resultList = queryGnService.getSzDzQuery(hashMap);
        logger.info("dataToPrintXm2222=="+ JSON.toJSONString(resultList));
        String xml = "";
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        BdcZsDataModel bdcZsDataModel = new BdcZsDataModel();
        HashMap params = new HashMap();
        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<>();
        String result = null;
        // Every row whose QLR equals the UTF-8 URL-decoded qlr builds a page, but each one
        // overwrites dataToPrintXml, so only the last match reaches the response.
        for (int i = 0; i < resultList.size(); i++) {
            Map map = resultList.get(i);
            // QLRZJH must be present on every row; the text before the first "、" becomes sfzh, so
            // "A、B" gives "A".
            List<String> zjhs = Arrays.asList(MapUtils.getString(map, "QLRZJH").split("、"));
            try {
                if (StringUtils.equals(CommonUtil.formatEmptyValue(map.get("QLR")), URLDecoder.decode(qlr, "utf-8"))) {
                    String sfzh = zjhs.get(0);
                    map.put("qzysxlh", qzysxlh);
                    map.put("sfzh", sfzh);
                    // When the configured register_dwdm is "320800" the getTdzsHa builder is used;
                    // otherwise getTdzs.
                    if(StringUtils.equals(Constants.register_dwdm, "320800")){
                        dataToPrintXml = bankTdZsService.getTdzsHa(map);
                    }else {
                        dataToPrintXml = bankTdZsService.getTdzs(map);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        logger.info("dataToPrintXml=="+ JSON.toJSONString(dataToPrintXml));
        // With no matching row the page is still the initial empty instance, so an empty page is
        // serialized rather than an empty body.
        bdcZsPageModelList.add(dataToPrintXml);
        bdcZsDataModel.setBdcZsPageModelList(bdcZsPageModelList);

        if (dataToPrintXml != null) {
            XmlUtils resultBinder = new XmlUtils(BdcZsDataModel.class);
            xml = resultBinder.entityToXml(bdcZsDataModel, "UTF-8");
            xml = xml.replace("null","");
        }
        logger.info("打证生成的xml数据源为==");
        logger.info(xml);
        response.setContentType("text/xml;charset=UTF-8");
        try {
            PrintWriter out = response.getWriter();
            out.write(xml);
            out.flush();
            out.close();
        } catch (IOException e) {
            logger.error(e);
        }
    }


    @RequestMapping(value = "/v2/fr3PrintModel/dywqdFr3PrintForNt")
    @ResponseBody
    public void dywqdFr3PrintForNt(String slbh, HttpServletResponse response) throws IOException {
        // Builds one mortgage-list page from getDywqd with slbh as the only search key; a blank
        // slbh sends the empty model.
        String xml = "";
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        BdcZsDataModel bdcZsDataModel = new BdcZsDataModel();

        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<>();
        if (StringUtils.isNoneBlank(slbh)) {
            HashMap searchMap = new HashMap();
            searchMap.put("slbh", slbh);
            dataToPrintXml = bankTdZsService.getDywqd(searchMap);

            bdcZsPageModelList.add(dataToPrintXml);
            bdcZsDataModel.setBdcZsPageModelList(bdcZsPageModelList);


        }

        if (dataToPrintXml != null) {
            XmlUtils resultBinder = new XmlUtils(BdcZsDataModel.class);
            xml = resultBinder.entityToXml(bdcZsDataModel, "UTF-8");
            xml = xml.replace("null","");
        }
        response.setContentType("text/xml;charset=UTF-8");
        try {
            response.getOutputStream().write(xml.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error(e);
        }
    }

    /**
     * @description 打印抵押清单
     */
    @RequestMapping(value = "/v2/fr3PrintModel/dywqdFr3PrintForNtDycx")
    public void dywqdFr3PrintForNtDycx(String dayinParam, HttpServletRequest request, HttpServletResponse response) throws IOException {

        // dayinParam is a JSON object whose bdczmh is required; a blank bdczmh ends the request
        // with 400 before any bytes are written.
        HashMap hashMap = PublicUtil.getBeanByJsonObj(dayinParam, HashMap.class);
        Writer writer = null;
        ByteArrayOutputStream baos = null;
        ByteArrayOutputStream len = new ByteArrayOutputStream();
        byte[] b = new byte[2048];
        String bdczmh = CommonUtil.formatEmptyValue(hashMap.get("bdczmh"));
        String waterMarkName = hashMap.get("bdczmh")+":抵押物清单";
        String xml = "";
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        BdcZsDataModel bdcZsDataModel = new BdcZsDataModel();
        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<>();
        if (StringUtils.isNoneBlank(bdczmh)) {
            // getDywqdNt returns the finished PDF bytes, which are sent unchanged.
            b = bankTdZsService.getDywqdNt(hashMap);
        } else {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }

        OutputStream outputStream = null;
        try {
            // The filename is URL-encoded as UTF-8 so its non-ASCII characters fit in the header;
            // the header is set before getOutputStream writes anything.
            response.setHeader("content-disposition", "attachment;filename="
                    + URLEncoder.encode("抵押物清单.pdf", "UTF-8"));
            outputStream = response.getOutputStream();
            outputStream.write(b);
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
    }

    /**
     * @param addBgImage  是否需要添加背景图
     * @param isTiling    是否平铺水印
     * @param bgPath      背景图路径
     * @param addWatermark 是否需要给PDF 添加水印
     * @param waterMarkName 水印的内容
     * @Description:加水印
     */
    public void waterMark(byte[] inputFile,
                          ByteArrayOutputStream os,
                          Boolean addBgImage,
                          String bgPath,
                          Boolean addWatermark,
                          Boolean isTiling, String waterMarkName) {

        // A null flag is treated as false, so callers may pass null for any of the three options.
        addBgImage = addBgImage != null && addBgImage;
        if (addBgImage) {
            // The configured background image pdf.waterMark.bg.image is used only when a
            // background is wanted and no bgPath was given.
            bgPath = StringUtils.isEmpty(bgPath) ? AppConfig.getProperty("pdf.waterMark.bg.image") : bgPath;
        }
        addWatermark = addWatermark != null && addWatermark;
        isTiling = isTiling != null && isTiling;
        try {
            // 读取待添加水印的pdf
            PdfReader reader = new PdfReader(inputFile);
            // 创建一个stamper
            PdfStamper stamper = new PdfStamper(reader, os);
            // The STSong-Light font with the UniGB-UCS2-H encoding lets the watermark text hold
            // Chinese characters.
            BaseFont base = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", true);
            Rectangle pageRect = null;
            //页面背景透明设定
            PdfGState gs = new PdfGState();
            String transparency = AppConfig.getProperty("pdf.waterMark.bg.transparency");
            // Fill opacity comes from pdf.waterMark.bg.transparency, default 0.3; a non-numeric
            // value throws, is caught below, and nothing is written to os.
            float fillOpacity = Float.parseFloat(StringUtils.isEmpty(transparency) ? "0.3" : transparency);
            gs.setFillOpacity(fillOpacity);
            gs.setStrokeOpacity(0.1f);
            // iText pages are numbered from 1, so total is the page count plus one and the loop
            // runs 1 to count inclusive; a 3-page file gives i = 1, 2, 3.
            int total = reader.getNumberOfPages() + 1;
            // The label is only used to measure the text in its default Swing font; without a
            // watermark its text stays unset, so the measured width is 0.
            JLabel label = new JLabel();
            // 设置内容
            int textH = 0, textW = 0;
            if (addWatermark) {
                label.setText(waterMarkName);
            }
            // 获取大小（像素为单位）
            FontMetrics metrics = label.getFontMetrics(label.getFont());
            // 获取高和宽
            textH = metrics.getHeight();
            textW = metrics.stringWidth(label.getText());
            Image image = null;
            logger.info("输出" + bgPath);
            if (addBgImage && bgPath != null && !"".equals(bgPath)) {
                logger.info("输出1" + bgPath);
                // The background is loaded once and rescaled on every page to that page's own
                // size, so mixed page sizes are each covered fully.
                image = Image.getInstance(bgPath);
                image.setAbsolutePosition(0, 0);
            }
            // 背景图背景字体大小
            String fontSize = CommonUtil.formatEmptyValue(AppConfig.getProperty("pdf.waterMark.bg.fontSize"));
            // 循环对每一页添加水印
            for (int i = 1; i < total; i++) {
                pageRect = reader.getPageSizeWithRotation(i);
                // Over-content draws on top of the existing page, so the opacity in gs is what
                // keeps the original content readable.
                PdfContentByte under = stamper.getOverContent(i);
                under.saveState();
                under.setGState(gs);
                under.beginText();
                // Font size comes from pdf.waterMark.bg.fontSize, default 30; a non-numeric value
                // throws and is handled by the outer catch.
                under.setFontAndSize(base, StringUtils.isEmpty(fontSize) ? 30 : Integer.valueOf(fontSize));
                // 添加水印图片
                if (addBgImage && bgPath != null && !"".equals(bgPath)) {
                    logger.info("输出2:" + bgPath
                            + "输出2:" + pageRect.getWidth()
                            + "输出2:" + pageRect.getHeight());
                    image.scaleAbsolute(pageRect.getWidth(), pageRect.getHeight());
                    under.addImage(image);
                }
                // 添加水印文字
                if (addWatermark) {
                    if (isTiling) {  //平铺水印内容
                        int interval = -5;
                        // Rows start at textH - 5 and step by 6 * textH, columns step by 3 *
                        // textW, each drawn at 30 degrees; with textH 16, textW 100 on a 595 x 842
                        // page there are 9 rows at y = -5, 91 ... and 2 columns at x = -5 and 295.
                        for (int height = interval + textH; height < pageRect.getHeight(); height = height + textH * 6) {
                            for (int width = interval + textW; width < pageRect.getWidth() + textW; width = width + textW * 3) {
                                under.showTextAligned(PdfContentByte.ALIGN_LEFT, waterMarkName, width - textW, height - textH, 30);
                            }
                        }
                    } else { //不平铺水印内容
                        //获取文件高度
                        float pdfH = pageRect.getHeight();
                        //获取文件宽度
                        float pdfW = pageRect.getWidth();
                        //在页面中部位置写水印内容
                        under.showTextAligned(PdfContentByte.ALIGN_LEFT, waterMarkName, (pdfW - (textW * 2)) / 2.0f, (pdfH - textH) / 2.0f, 30);
                    }
                }
                // 关闭上下文
                under.endText();
            }
            // 关闭stamper，否则添加的水印不会生效
            stamper.close();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is printed and logged without being rethrown, so os may be empty or hold
            // partial output.
            logger.error("waterMark:error:{}", e);
        }
    }

    /**
     * @description 南通 获取转贷耕用证
     */
    @RequestMapping(value = "/v2/fr3PrintModel/ZhdkFr3PrintForNt")
    @ResponseBody
    public void ZhdkFr3PrintForNt(String slbh, HttpServletResponse response) throws IOException {
        // getZhdkFr3 returns the whole page list; XML is produced only when that list is
        // non-empty, so a blank slbh or no data sends an empty body.
        String xml = "";
        BdcZsDataModel bdcZsDataModel = new BdcZsDataModel();
        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<>();
        if (StringUtils.isNoneBlank(slbh)) {
            HashMap searchMap = new HashMap();
            searchMap.put("slbh", slbh);
            bdcZsPageModelList = bankTdZsService.getZhdkFr3(searchMap);
            bdcZsDataModel.setBdcZsPageModelList(bdcZsPageModelList);
        }

        if (CollectionUtils.isNotEmpty(bdcZsPageModelList)) {
            XmlUtils resultBinder = new XmlUtils(BdcZsDataModel.class);
            xml = resultBinder.entityToXml(bdcZsDataModel, "UTF-8");
            xml = xml.replace("null","");
        }
        response.setContentType("text/xml;charset=UTF-8");
        try {
            response.getOutputStream().write(xml.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error(e);
        }
    }

    /**
     * @description 南通 转贷解押证明
     */
    @RequestMapping(value = "/v2/fr3PrintModel/getDySpbBySlbh")
    @ResponseBody
    public void getDySpbBySlbh(String slbh, HttpServletResponse response) throws IOException {
        // dataToPrintXml is never reassigned here, so the check below always passes and the model
        // is serialized even when slbh is blank.
        String xml = "";
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        BdcZsDataModel bdcZsDataModel = new BdcZsDataModel();
        HashMap param = new HashMap();

        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<>();
        if (StringUtils.isNoneBlank(slbh)) {
            param.put("slbh", slbh);
            // getDyspbData supplies every page at once from an slbh-only map.
            bdcZsPageModelList = bankTdZsService.getDyspbData(param);
            bdcZsDataModel.setBdcZsPageModelList(bdcZsPageModelList);
        }

        if (dataToPrintXml != null) {
            XmlUtils resultBinder = new XmlUtils(BdcZsDataModel.class);
            xml = resultBinder.entityToXml(bdcZsDataModel, "UTF-8");
            xml = xml.replace("null","");
        }
        response.setContentType("text/xml;charset=UTF-8");
        try {
            response.getOutputStream().write(xml.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error(e);
        }
    }

    /**
     * @description 南通 抵押注销证明
     */
    @RequestMapping(value = "/v2/fr3PrintModel/getDyzxSpbBySlbh")
    @ResponseBody
    public void getDyzxSpbBySlbh(String slbh, HttpServletResponse response) throws IOException {
        // Same flow as getDySpbBySlbh with pages from getDyzxspbData; the null check below always
        // passes because dataToPrintXml stays the initial instance.
        String xml = "";
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        BdcZsDataModel bdcZsDataModel = new BdcZsDataModel();
        HashMap param = new HashMap();

        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<>();
        if (StringUtils.isNoneBlank(slbh)) {
            param.put("slbh", slbh);
            bdcZsPageModelList = bankTdZsService.getDyzxspbData(param);
            bdcZsDataModel.setBdcZsPageModelList(bdcZsPageModelList);
        }

        if (dataToPrintXml != null) {
            XmlUtils resultBinder = new XmlUtils(BdcZsDataModel.class);
            xml = resultBinder.entityToXml(bdcZsDataModel, "UTF-8");
            xml = xml.replace("null","");
        }
        response.setContentType("text/xml;charset=UTF-8");
        try {
            response.getOutputStream().write(xml.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error(e);
        }
    }

    /**
     * 功能描述 南通抵押注销
     *
     * @param response
     * @throws IOException
     */
    @RequestMapping(value = "/v2/fr3PrintModel/getDyzxzmdXmlBySlbh")
    @ResponseBody
    public void getDyzxzmdXmlBySlbh(String slbh, HttpServletResponse response) throws IOException {
        String xml = "";
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        BdcZsDataModel bdcZsDataModel = new BdcZsDataModel();
        HashMap param = new HashMap();

        // Assigned only inside the branch; with a blank slbh the model keeps no page list and is
        // still serialized.
        List<DataToPrintXml> bdcZsPageModelList;
        if (StringUtils.isNoneBlank(slbh)) {
            param.put("slbh", slbh);
            bdcZsPageModelList = bankTdZsService.getDyzxzmBySlbh(param);
            bdcZsDataModel.setBdcZsPageModelList(bdcZsPageModelList);
        }

        if (dataToPrintXml != null) {
            XmlUtils resultBinder = new XmlUtils(BdcZsDataModel.class);
            xml = resultBinder.entityToXml(bdcZsDataModel, "UTF-8");
            xml = xml.replace("null","");
        }
        response.setContentType("text/xml;charset=UTF-8");
        try {
            response.getOutputStream().write(xml.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error(e);
        }
    }


    /**
     * 功能描述 南京抵押注销证明
     *
     * @param response
     * @throws IOException
     */
    @RequestMapping(value = "/v2/fr3PrintModel/getSingleDySqsBySlbh")
    @ResponseBody
    public void getSingleDySqsBySlbh(String slbh, HttpServletResponse response) throws IOException {
        // Pages come from getSingleDySqsBySqxxList keyed only by slbh; the model is always
        // serialized because dataToPrintXml is never reassigned.
        String xml = "";
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        BdcZsDataModel bdcZsDataModel = new BdcZsDataModel();
        HashMap param = new HashMap();

        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<>();
        if (StringUtils.isNoneBlank(slbh)) {
            param.put("slbh", slbh);
            bdcZsPageModelList = bankTdZsService.getSingleDySqsBySqxxList(param);
            bdcZsDataModel.setBdcZsPageModelList(bdcZsPageModelList);
        }

        if (dataToPrintXml != null) {
            XmlUtils resultBinder = new XmlUtils(BdcZsDataModel.class);
            xml = resultBinder.entityToXml(bdcZsDataModel, "UTF-8");
            xml = xml.replace("null","");
        }
        response.setContentType("text/xml;charset=UTF-8");
        try {
            response.getOutputStream().write(xml.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error(e);
        }
    }

    /**
     * 功能描述 南京转抵押注销证明
     *
     * @param response
     * @throws IOException
     */
    @RequestMapping(value = "/v2/fr3PrintModel/getZhDySqsBySlbh")
    @ResponseBody
    public void getZhDySqsBySlbh(String slbh, HttpServletResponse response) throws IOException {
        // Pages come from getZhDySqsBySqxxList keyed only by slbh; the model is always serialized
        // because dataToPrintXml is never reassigned.
        String xml = "";
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        BdcZsDataModel bdcZsDataModel = new BdcZsDataModel();
        HashMap param = new HashMap();

        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<>();
        if (StringUtils.isNoneBlank(slbh)) {
            param.put("slbh", slbh);
            bdcZsPageModelList = bankTdZsService.getZhDySqsBySqxxList(param);
            bdcZsDataModel.setBdcZsPageModelList(bdcZsPageModelList);
        }

        if (dataToPrintXml != null) {
            XmlUtils resultBinder = new XmlUtils(BdcZsDataModel.class);
            xml = resultBinder.entityToXml(bdcZsDataModel, "UTF-8");
            xml = xml.replace("null","");
        }
        response.setContentType("text/xml;charset=UTF-8");
        try {
            response.getOutputStream().write(xml.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error(e);
        }
    }

    /**
     * 功能描述 镇江出押证明
     *
     * @param response
     * @throws IOException
     */
    @RequestMapping(value = "/v2/fr3PrintModel/getZySqsBySlbh")
    @ResponseBody
    public void getZySqsBySlbh(String slbh, HttpServletResponse response) throws IOException {
        // Unlike the other XML endpoints, the single page is serialized on its own instead of
        // inside a BdcZsDataModel.
        String xml = "";
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        Map param = new HashMap();

        if (StringUtils.isNoneBlank(slbh)) {
            param.put("slbh", slbh);
            List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(String.valueOf(slbh));
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                // With no Sqxx rows the initial empty page is serialized; only a null from
                // getZySqsBySlbh gives an empty body.
                dataToPrintXml = bankTdZsService.getZySqsBySlbh(sqxxList);
            }
        }

        if (dataToPrintXml != null) {
            XmlUtils resultBinder = new XmlUtils(BdcZsDataModel.class);
            xml = resultBinder.entityToXml(dataToPrintXml, "UTF-8");
            xml = xml.replace("null","");
        }
        response.setContentType("text/xml;charset=UTF-8");
        try {
            response.getOutputStream().write(xml.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error("/v2/fr3PrintModel/getZySqsBySlbh:", e);
        }
    }

    /**
     * 功能描述 镇江不动产登记审批表
     *
     * @param response
     * @throws IOException
     */
    @RequestMapping(value = "/v2/fr3PrintModel/getBdcdjspbBySlbh")
    @ResponseBody
    public void getBdcdjspbBySlbh(String slbh, HttpServletResponse response) throws IOException {
        // Same single-page flow as getZySqsBySlbh, building the page with getBdcdjspbBySlbh from
        // all Sqxx rows of slbh.
        String xml = "";
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        Map param = new HashMap();

        if (StringUtils.isNoneBlank(slbh)) {
            param.put("slbh", slbh);
            List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(String.valueOf(slbh));
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                dataToPrintXml = bankTdZsService.getBdcdjspbBySlbh(sqxxList);
            }
        }

        if (dataToPrintXml != null) {
            XmlUtils resultBinder = new XmlUtils(BdcZsDataModel.class);
            xml = resultBinder.entityToXml(dataToPrintXml, "UTF-8");
            xml = xml.replace("null","");
        }
        response.setContentType("text/xml;charset=UTF-8");
        try {
            response.getOutputStream().write(xml.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error("/v2/fr3PrintModel/getBdcdjspbBySlbh:", e);
        }
    }

    /**
     * 功能描述 平利县证书证明套打
     *
     * @param response
     */
    @RequestMapping(value = "/v2/fr3PrintModel/getZsZmTd")
    @ResponseBody
    public void getZsZmTd(String qlrmc, String slbh, String idNo, String zzjId, String qzysxlh, HttpServletResponse response) {
        HashMap hashMap = new HashMap();
        logger.info("平利县 证书证明套打，qlrmc{},slbh{}:" + qlrmc + slbh);
        // At least one SqxxModel must exist for slbh; the first one supplies transtionId (its
        // ywxtslbh) and the Qlr list.
        List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
        SqxxModel sqxxModel = sqxxModelList.get(0);
        String transtionId = sqxxModel.getSqxx().getYwxtslbh();
        String sqlx = sqxxModel.getSqxx().getSqlx();
        logger.info("sqxxModelList=="+JSON.toJSONString(sqxxModelList));
        String xzqydm = Constants.register_dwdm;
        Qlr lzr = new Qlr();
        List<Qlr> qlrList = sqxxModel.getQlrList();
        // The last Qlr with qlrlx "1" becomes lzr; with none, lzr is an empty Qlr and lzrzjh is
        // null.
        for (Qlr qlr : qlrList) {
            if (StringUtils.equals(qlr.getQlrlx(),"1")){
                lzr = qlr;
            }
        }
        String lzrzjh = lzr.getQlrzjh();

        hashMap.put("transtionId", transtionId);
        // In the query map idNo is set to the configured register_dwdm; the request's own idNo is
        // only added to the per-row params below.
        hashMap.put("idNo", xzqydm);
        hashMap.put("zzjId", zzjId);
        hashMap.put("zstype", "不动产证明");
        hashMap.put("isCheckSlbhAndLzrzjh", "false");
        hashMap.put("queryPrint", "0");
        // The query asks for zstype "不动产证明" with isCheckSlbhAndLzrzjh "false" and queryPrint "0".
        List<Map> resultList = queryGnService.getZsZmTdQuery(hashMap);
        logger.info("获取证明信息getZsZmTdQuery-------"+ JSON.toJSONString(resultList));
        String xml = "";
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        BdcZsDataModel bdcZsDataModel = new BdcZsDataModel();
        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<>();
        Map params = new HashMap();
        if(CollectionUtils.isNotEmpty(resultList)){
            for(Map map : resultList){
                try {
                    // params is the row map itself, so the keys added here reach both ZsZmHt and
                    // getZsZmTd, and ZsZmHt runs before each page is built.
                    params = map;
                    params.put("slbh", slbh);
                    params.put("idNo", idNo);
                    params.put("zzjId", zzjId);
                    params.put("transtionId", transtionId);
                    params.put("qzysxlh", qzysxlh);
                    params.put("lzrzjh", lzrzjh);
                    params.put("xzqydm", xzqydm);
                    queryGnService.ZsZmHt(params);
                    dataToPrintXml = bankTdZsService.getZsZmTd(map);
                    bdcZsPageModelList.add(dataToPrintXml);
                } catch (ExceptionInInitializerError e) {
                    e.printStackTrace();
                }
            }
        }
        // With no rows, one empty initial page is added so the serialized model still holds a
        // page.
        if (bdcZsPageModelList.isEmpty()) {
            bdcZsPageModelList.add(dataToPrintXml);
        }
        bdcZsDataModel.setBdcZsPageModelList(bdcZsPageModelList);

        if (dataToPrintXml != null) {
            XmlUtils resultBinder = new XmlUtils(BdcZsDataModel.class);
            xml = resultBinder.entityToXml(bdcZsDataModel, "UTF-8");
            xml = xml.replace("null","");
        }
        logger.info("生成xml:" + xml);
        response.setContentType("text/xml;charset=UTF-8");
        try {
            PrintWriter out = response.getWriter();
            out.write(xml);
            out.flush();
            out.close();
        } catch (IOException e) {
            logger.error(e);
        }
    }

    /**
     * 功能描述 长春市打证系统
     *
     * @param response
     */
    @RequestMapping(value = "/v2/fr3PrintModel/getCcZsZm")
    @ResponseBody
    public void getCcZsZm(String qlrmc, String dzr, String slbh, String qzysxlh, String zslx, HttpServletRequest request, HttpServletResponse response)  {
        // The query is keyed by slbh, qlrmc and zslx; certificates come from the cxnr list of the
        // response data and are null when either level is missing.
        HashMap hashMap = new HashMap(); 
        logger.info("长春打证系统开始打证，slbh=="+slbh);
        String xzqydm = Constants.register_dwdm;

        hashMap.put("slbh", slbh);
        hashMap.put("qlrmc", qlrmc);
        hashMap.put("zslx", zslx);
        ResponeDzzzCxFyEntity responeDzzzCxFyEntity = queryGnService.getCcZsZmQuery(hashMap);
        List<DzzxxCxFyEntity> dzzxxCxFyEntityList = null;
        if(responeDzzzCxFyEntity != null && responeDzzzCxFyEntity.getData() != null){
            dzzxxCxFyEntityList = responeDzzzCxFyEntity.getData().getCxnr();
        }
        logger.info("获取证明信息getCcZsZm-------"+ JSON.toJSONString(dzzxxCxFyEntityList));
        String xml = "";
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        BdcZsDataModel bdcZsDataModel = new BdcZsDataModel();
        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<>();
        User user = null;
        // Without dzr, the session user's guid is used when present; otherwise no operator name
        // goes into params.
        if(StringUtils.isBlank(dzr)){

            User userRedis = loginModelService.getSessionFromRedis(request);
            if(userRedis != null && StringUtils.isNotBlank(userRedis.getUserGuid())){
                dzr = userRedis.getUserGuid();
            }else{
                 logger.info("USER获取失败");
            }
        }
        if(StringUtils.isNotBlank(dzr)){
            user = userService.selectUserInfoByPrimaryKey(dzr);
        }

        // One params map is shared by every iteration, so each certificate overwrites bdcqzh and
        // the others are set to the same values again.
        Map params = new HashMap();
        if(CollectionUtils.isNotEmpty(dzzxxCxFyEntityList)){
            for(DzzxxCxFyEntity dzzxxCxFyEntity : dzzxxCxFyEntityList){
                try {
                    params.put("qzysxlh", qzysxlh);
                    params.put("slbh", slbh);
                    if(user != null){
                        params.put("dzr", user.getRealName());
                    }
                    params.put("bdcqzh", dzzxxCxFyEntity.getBdcqzh());
                    params.put("xzqydm", xzqydm);
                    //不同单元 打多本
                    logger.info("长春打证系统回填打证信息，slbh=="+slbh);
                    // The print info is written back through CcZsZmHt before each page is built;
                    // any failure is rethrown as RuntimeException and stops the rest of the loop.
                    queryGnService.CcZsZmHt(params);
                    logger.info("长春打证系统获取xml数据，slbh=="+slbh);
                    dataToPrintXml = bankTdZsService.getCcZsZmTd(dzzxxCxFyEntity, params);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }
        }
        // The response carries only the last page built, serialized on its own with a
        // DataToPrintXml binder; the wrapper model isn't what gets written.
        bdcZsPageModelList.add(dataToPrintXml);
        bdcZsDataModel.setBdcZsPageModelList(bdcZsPageModelList);

        if (dataToPrintXml != null) {
            XmlUtils resultBinder = new XmlUtils(DataToPrintXml.class);
            xml = resultBinder.entityToXml(dataToPrintXml, "UTF-8");
            xml = xml.replace("null","");
        }
        logger.info("打证生成的xml数据源为==");
        logger.info(xml);
        response.setContentType("text/xml;charset=UTF-8");
        try {
            PrintWriter out = response.getWriter();
            out.write(xml);
            out.flush();
            out.close();
        } catch (IOException e) {
            logger.error(e);
        }
    }

    @RequestMapping(value = "/v2/fr3PrintModel/getImage")
    public void getImageStream(String fjid, HttpServletResponse response) {
        // An unknown fjid leaves filepath empty; otherwise the stored file is read, rotated 90
        // degrees and sent as JPEG.
        Fjxx fjxx = fjService.getFjxxByFjid(fjid);
        String filepath = "";
        if (null != fjxx) {
            filepath = fjxx.getFilepath();
        }

        OutputStream out = null;
        BASE64Decoder decoder = new BASE64Decoder();
        FileInputStream inputStream = null;
        File file = new File(filepath);
        // No content type is set, and a missing file or a read or write error sends an empty body;
        // errors are only printed.
        if (file.exists()) {
            try {
                BufferedImage image = ImageIO.read(file);
                image = GetQrcode.rotate(image, 90);
                ImageIOUtil.writeImage(image, "jpg", response.getOutputStream(), 72);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
