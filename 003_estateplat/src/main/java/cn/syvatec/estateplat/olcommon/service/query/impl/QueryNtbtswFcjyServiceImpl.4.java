package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.zlfhsxx.ResponseZlfHsxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.zlfhsxx.ResponseZlfHsxxJkxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryNtbtswFcjyService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryNtbtswFcjyServiceImpl implements QueryNtbtswFcjyService {
    private static final Logger LOGGER = LoggerFactory.getLogger(QueryNtbtswFcjyServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    ZdService zdService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    FjService fjService;

    @Autowired
    ApplyApprovalService applyApprovalService;

    public static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    /**
     * 保存附件信息并写入pdf文件
     */
    private String saveGxYyFjxx(String sqid, String filemc, String fjlxdm, byte[] pdfByte) {
        // Writes the PDF under the upload root, or catalina.home/egov-home/bdc/data when
        // upload.path is blank, and records the fjxm/fjxx rows. Returns "0000", or "0005" if the
        // write threw.
        String code = "0000";
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setFjlx(fjlxdm);
        fjxm.setClfs("1");
        fjxm.setClys("1");

        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser("管理员");
        fjxx.setFjmc(filemc + ".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjlxdm, "fileCenterSqxxSqbd");
        fjxx.setFilepath(filepath);
        File parentPath;
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }
        boolean sfczSqbd = false;
        boolean sfczFjxm = false;
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), fjlxdm);
        // Reuse the xmid of an existing attachment of the same type, so the new file joins that
        // item instead of creating another one.
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            sfczFjxm = true;
            fjxm.setXmid(fjxxList.get(0).getXmid());
            fjxx.setXmid(fjxm.getXmid());
            for (Fjxx fjxx1 : fjxxList) {
                if (StringUtils.equals(fjxx1.getFjmc(), fjxx.getFjmc())) {
                    sfczSqbd = true;
                }
            }
        }
        // With no stored file an item row may still exist; its xmid is reused and only the file
        // row is added.
        if (CollectionUtils.isEmpty(fjxxList)) {
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, fjlxdm);
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
            }
        }

        // 写文件
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        try {
            LOGGER.info("saveGxYyFjxx:{},fjxx:{}", parentPath.getPath(), JSON.toJSONString(fjxx));

            PublicUtil.decoderByteFile(pdfByte, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.error("saveGxYyFjxx:{},fjxx:{}", e, JSON.toJSONString(fjxx));
            // A failed write only changes the returned code; the attachment rows below are still
            // saved.
            code = "0005";
        }
        // A file name already registered for this sqid and fjlxdm gets no second row, yet the PDF
        // above is still written over the old file.
        if (Boolean.FALSE.equals(sfczSqbd)) {
            fjService.saveFjxx(fjxx, "");
        }
        // Counters are bumped only when the item already existed and this file name is new. Both
        // values come from this fresh fjxm, so clfs and clys are written as 2 ("1" + 1) every
        // time.
        if (Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)) {
            HashMap hashMap = new HashMap<String, Object>();
            hashMap.put("clfs", Integer.parseInt(fjxm.getClfs()) + 1);
            hashMap.put("clys", Integer.parseInt(fjxm.getClys()) + 1);
            hashMap.put("xmid", fjxm.getXmid());
            fjService.updateFjxmByMap(hashMap);
        } else if (Boolean.FALSE.equals(sfczFjxm)) {
            fjService.saveFjxm(fjxm);
        }
        return code;
    }

    /**
     * 保存申请审批信息
     */
    private String saveGxYySqxxSpxx(Map updateSwztMap) {
        String code = "0000";
        GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
        String slbh = CommonUtil.formatEmptyValue(updateSwztMap.get("slbh"));
        String swzt = CommonUtil.formatEmptyValue(updateSwztMap.get("swzt"));
        String swztmc = CommonUtil.formatEmptyValue(updateSwztMap.get("swztmc"));
        String shzt = CommonUtil.formatEmptyValue(updateSwztMap.get("shzt"));
        String shztmc = "";
        // Fixed stage names serve as the default. A dictionary entry for the same shzt under
        // NTBTSW:JDZT_SW replaces it, and an unknown shzt leaves jdmc empty unless the dictionary
        // has it.
        if (StringUtils.equals(shzt, "50")) {
            shztmc = "采集审核不通过";
        } else if (StringUtils.equals(shzt, "60")) {
            shztmc = "采集审核成功";
        } else if (StringUtils.equals(shzt, "70")) {
            shztmc = "申报成功";
        } else if (StringUtils.equals(shzt, "80")) {
            shztmc = "申报失败";
        } else if (StringUtils.equals(shzt, "90")) {
            shztmc = "缴款完成";
        }
        gxYySqxxSpxx.setSpid(PublicUtil.hex32());
        gxYySqxxSpxx.setSlbh(slbh);
        gxYySqxxSpxx.setSpxx(CommonUtil.formatEmptyValue(updateSwztMap.get("shxx")));
        gxYySqxxSpxx.setSpry("");
        gxYySqxxSpxx.setSprymc("");
        gxYySqxxSpxx.setDjslzt(shzt);
        gxYySqxxSpxx.setSpsj(new Date());
        gxYySqxxSpxx.setUpdateTime(new Date());
        gxYySqxxSpxx.setJdmc(shztmc);
        GxYyZdDz djyyGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("NTBTSW:JDZT_SW", shzt, "");
        if (djyyGxYyZdDz != null){
            gxYySqxxSpxx.setJdmc(djyyGxYyZdDz.getMc());
        }
        gxYySqxxSpxx.setSpzt(swzt);
        gxYySqxxSpxx.setSpztmc(swztmc);
        gxYySqxxSpxx.setSjly("4");
        applyApprovalService.insertSpxx(gxYySqxxSpxx);
        // No code other than "0000" is ever returned from here.
        return code;
    }

    /**
     * 住建房获取完税相关信息
     */
    @Override
    public Map sendZlfHsxxNtbtswFcjy(String ythywid, String xzqydm, String wjlx) {
        Map resultMap = new HashMap<String, Object>();
        String code = "200734";
        String msg = "";
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("ythywid", ythywid);
        String ythywidZdpjt = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid.zdpjt");
        if (StringUtils.isNotBlank(ythywidZdpjt)) {
            queryMap.put("ythywid", ythywidZdpjt + "_" + ythywid);
        }
        // 需要时在一体化业务id前拼接行政区代码
        Boolean yzYthywid = yzYthywidByqydmAndXmid();
        Boolean yzYthywidSqid = yzYthywidByqydmAndSqid();
        // Either check inserts xzqydm after any configured prefix: prefix "P", xzqydm "320600" and
        // ythywid "123" give "P_320600_123"; without a prefix the result is "320600_123".
        if (Boolean.TRUE.equals(yzYthywid) || Boolean.TRUE.equals(yzYthywidSqid)) {
            queryMap.put("ythywid", xzqydm + "_" + ythywid);
            if (StringUtils.isNotBlank(ythywidZdpjt)) {
                queryMap.put("ythywid", ythywidZdpjt + "_" + xzqydm + "_" + ythywid);
            }
        }
        String url = AppConfig.getProperty("wwsq.sw.hsxx.url");
        LOGGER.info("sendZlfHsxxNtbtswFcjy,url:{}", url);
        // The global URL wins; only when it is blank is the per-region key read, e.g.
        // "wwsq.sw.hsxx.url.320600".
        if(StringUtils.isBlank(url)){
            url = AppConfig.getProperty("wwsq.sw.hsxx.url."+xzqydm);
        }
        LOGGER.info("sendZlfHsxxNtbtswFcjy,url:{}", url);
        String result;
        // Test mode answers with canned JSON and never calls the remote service.
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"code\":\"1\",\"msg\":\"查询成功\",\"data\":{\"swsxzmdPdf\":\"税务事项证明单pdf文件Base64编码\",\"sbqrdPdf\":\"申报确认单pdf文件Base64编码\"}}";
            result = "{\"code\":\"1\",\"msg\":\"查询成功\",\"data\":{\"zrfswsxzmdpdf\":\"转让方税务事项证明单pdf文件Base64编码\",\"csfswsxzmdpdf\":\"承受方税务事项证明单pdf文件Base64编码\",\"sbqrdpdf\":\"申报确认单pdf文件Base64编码\"}}";
        } else {
            String queryUrl = AppConfig.getPlaceholderValue(url);
            result = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrl.trim(), "wwsq.sw.hsxx.url", null);
        }
        // 请求成功判断是否是json格式
        if (PublicUtil.isJson(result)) {
            // 200734 stays when the reply is not JSON, 200733 marks JSON without code "1" or
            // without data, and only a full success reaches 0000.
            code = "200733";
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            boolean existed = jsonObject.getString("code") != null && StringUtils.equals("1", jsonObject.getString("code")) && jsonObject.get("data") != null;
            if (existed) {
                resultMap = (Map) JSON.parseObject(jsonObject.get("data").toString(), Map.class);
                LOGGER.info("sendZlfHsxxNtbtswFcjy,WHOLE_TEST_DATA:{}", WHOLE_TEST_DATA);
                if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
                    // 测试数据使用默认pdf
                    File file = new File(AppConfig.getProperty("whole.test.data.mrtp.pdf"));
                    String basePdf = PdfAndBase64ConvertUtil.pdfToBase64(file);
                    resultMap.put("swsxzmdPdf", basePdf);
                    resultMap.put("zrfswsxzmdPdf", basePdf);
                    resultMap.put("csfswsxzmdPdf", basePdf);
                } else {
                    // The lowercase key keeps the PDF as received, and the PNG rendering goes
                    // under the camel-case key, so the returned map carries both.
                    String zrfswsxzmdpdf = CommonUtil.formatEmptyValue(resultMap.get("zrfswsxzmdpdf"));
                    // A blank wjlx or "swsxzmd" converts every document present, including the
                    // declaration further down; any other wjlx leaves only the raw PDFs.
                    boolean flag = StringUtils.isNotBlank(zrfswsxzmdpdf) && (StringUtils.isBlank(wjlx) || StringUtils.equals("swsxzmd", wjlx));
                    if (flag) {
                        // The basic Base64 decoder rejects line breaks, so CRLF pairs are removed
                        // first; a lone LF left in the text would still make decode throw
                        // IllegalArgumentException.
                        byte[] pdfByte = Base64.getDecoder().decode(zrfswsxzmdpdf.replaceAll("\r\n", ""));
                        // 获取图片流
                        byte[] bytes = PdfAndPngConvertUtil.pdfToPic(pdfByte, "png");
                        resultMap.put("zrfswsxzmdPdf", Base64.getEncoder().encodeToString(bytes));
                    }
                    String csfswsxzmdpdf = CommonUtil.formatEmptyValue(resultMap.get("csfswsxzmdpdf"));
                    boolean flag1 = StringUtils.isNotBlank(csfswsxzmdpdf) && (StringUtils.isBlank(wjlx) || StringUtils.equals("swsxzmd", wjlx));
                    if (flag1) {
                        byte[] pdfByte = Base64.getDecoder().decode(csfswsxzmdpdf.replaceAll("\r\n", ""));
                        // 获取图片流
                        byte[] bytes = PdfAndPngConvertUtil.pdfToPic(pdfByte, "png");
                        resultMap.put("csfswsxzmdPdf", Base64.getEncoder().encodeToString(bytes));
                    }
                    String sbqrdPdf = CommonUtil.formatEmptyValue(resultMap.get("sbqrdpdf"));
                    boolean flag2 = StringUtils.isNotBlank(sbqrdPdf) && (StringUtils.isBlank(wjlx) || StringUtils.equals("swsxzmd", wjlx));
                    if (flag2) {
                        byte[] pdfByte = Base64.getDecoder().decode(sbqrdPdf.replaceAll("\r\n", ""));
                        // 获取图片流
                        byte[] bytes = PdfAndPngConvertUtil.pdfToPic(pdfByte, "png");
                        resultMap.put("sbqrdPdf", Base64.getEncoder().encodeToString(bytes));
                    }
                }
                code = "0000";
            }
            // msg is taken whenever the reply is JSON, failures included, so the caller sees the
            // remote message.
            msg = jsonObject.getString("msg");
        }
        // code and msg go into the same map as the data fields, so a data field with either name
        // is replaced.
        resultMap.put("code", code);
        resultMap.put("msg", msg);
        return resultMap;
    }

    /**
     * 住建房获取支付信息
     */
    @Override
    public ResponseZlfHsxxDataEntity sendZlfJkxxNtbtswFcjy(String slbh, String ythywid, String xzqydm) {
        ResponseZlfHsxxDataEntity responseZlfHsxxDataEntity = null;
        Map<String, Object> queryMap = new HashMap<String, Object>();
        queryMap.put("ythywid", ythywid);
        String ythywidZdpjt = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid.zdpjt");
        if (StringUtils.isNotBlank(ythywidZdpjt)) {
            queryMap.put("ythywid", ythywidZdpjt + "_" + ythywid);
        }
        // 需要时在一体化业务id前拼接行政区代码
        Boolean yzYthywid = yzYthywidByqydmAndXmid();
        Boolean yzYthywidSqid = yzYthywidByqydmAndSqid();
        if (Boolean.TRUE.equals(yzYthywid) || Boolean.TRUE.equals(yzYthywidSqid)) {
            queryMap.put("ythywid", xzqydm + "_" + ythywid);
            if (StringUtils.isNotBlank(ythywidZdpjt)) {
                queryMap.put("ythywid", ythywidZdpjt + "_" + xzqydm + "_" + ythywid);
            }
        }
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        // This base must match the one used when attachments are saved, otherwise the stored files
        // are not found.
        String parentPath = null;
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = uploadPath;
        } else {
            parentPath = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data";
        }
        List<Fjxx> zrfswsxzmdFjxxList = fjService.getFjxxBySlbhAndFjlx(slbh, "975");
        if (CollectionUtils.isNotEmpty(zrfswsxzmdFjxxList)) {
            // Only the first stored attachment of each type is sent. A missing file is only
            // logged, and the request then goes out without that key.
            File file = new File(parentPath + File.separator + zrfswsxzmdFjxxList.get(0).getFilepath() + "/" + zrfswsxzmdFjxxList.get(0).getFjmc());
            if (file.exists()) {
                String base64 = PdfAndBase64ConvertUtil.pdfToBase64(file);
                // Line breaks are stripped so the value is sent as one Base64 line.
                queryMap.put("zrfswsxzmdpdf", base64.replaceAll("\r\n", ""));
            }else {
                LOGGER.info("zrfswsxzmdFjxxList:{}",JSON.toJSONString(zrfswsxzmdFjxxList));
            }
        }
        List<Fjxx> csfswsxzmdFjxxList = fjService.getFjxxBySlbhAndFjlx(slbh, "974");
        if (CollectionUtils.isNotEmpty(csfswsxzmdFjxxList)) {
            File file = new File(parentPath + File.separator + csfswsxzmdFjxxList.get(0).getFilepath() + "/" + csfswsxzmdFjxxList.get(0).getFjmc());
            if (file.exists()) {
                String base64 = PdfAndBase64ConvertUtil.pdfToBase64(file);
                queryMap.put("csfswsxzmdpdf", base64.replaceAll("\r\n", ""));
            }else {
                LOGGER.info("csfswsxzmdFjxxList:{}",JSON.toJSONString(csfswsxzmdFjxxList));
            }
        }
        List<Fjxx> sbqrdFjxxList = fjService.getFjxxBySlbhAndFjlx(slbh, "983");
        if (CollectionUtils.isNotEmpty(sbqrdFjxxList)) {
            File file = new File(parentPath + File.separator + sbqrdFjxxList.get(0).getFilepath() + "/" + sbqrdFjxxList.get(0).getFjmc());
            if (file.exists()) {
                String base64 = PdfAndBase64ConvertUtil.pdfToBase64(file);
                queryMap.put("sbqrdpdf", base64.replaceAll("\r\n", ""));
            }else {
                LOGGER.info("sbqrdFjxxList:{}",JSON.toJSONString(sbqrdFjxxList));
            }
        }

        String url = AppConfig.getProperty("wwsq.sw.jkxx.url");
        LOGGER.info("sendZlfJkxxNtbtswFcjy,slbh:{}, ythywid:{}, xzqydm:{},url:{}",slbh,ythywid,xzqydm,url);
        if(StringUtils.isBlank(url)){
            url = AppConfig.getProperty("wwsq.sw.jkxx.url."+xzqydm);
            LOGGER.info("sendZlfJkxxNtbtswFcjy,url:{}", url);
        }
        String result;
        // Test mode uses canned payment data and skips the remote call; the QR codes are then
        // replaced with the default image below.
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"data\":{\"pzxh\":10001320600220002000,\"jkxx\":[{\"ewm\":\"base64字符串1\",\"dzsphm\":33206000215630103000,\"skje\":372},{\"ewm\":\"base64字符串2\",\"dzsphm\":33206000215630103000,\"skje\":7440}]},\"code\":\"1\",\"msg\":\"成功\"}";
        } else {
            String queryUrl = AppConfig.getPlaceholderValue(url);
            result = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrl.trim(), "wwsq.sw.jkxx.url", null);
        }
        // 请求成功判断是否是json格式
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            boolean existed = jsonObject.getString("code") != null && StringUtils.equals("1", jsonObject.getString("code")) && jsonObject.get("data") != null;
            if (existed) {
                // Null is returned when the reply is not JSON or lacks code "1" and data, so
                // callers must handle a null result.
                responseZlfHsxxDataEntity = (ResponseZlfHsxxDataEntity) JSON.parseObject(jsonObject.get("data").toString(), ResponseZlfHsxxDataEntity.class);
                if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
                    // 获取图片二维码
                    File file = new File(AppConfig.getProperty("wwsq.query.zdt.mrtp"));
                    String data = PdfAndBase64ConvertUtil.pdfToBase64(file);
                    for (ResponseZlfHsxxJkxxDataEntity jkxx : responseZlfHsxxDataEntity.getJkxx()) {
                        jkxx.setEwm(data);
                    }
                }

                String sfycjf = AppConfig.getProperty("ntbtsw.fcjy.sfycjf");
                LOGGER.info("sendZlfJkxxNtbtswFcjy,slbh:{}, ythywid:{}, xzqydm:{},ntbtsw.fcjy.sfycjf:{}",slbh,ythywid,xzqydm,sfycjf);
                // 开启一次缴费且登记单位代码为320600时
                if (StringUtils.equals(sfycjf, "true") && StringUtils.equals(Constants.register_dwdm, "320600")){
                    // 保存获取到缴款信息
                    LOGGER.info("---- sqxxService.saveNtHsxx开始获取税费并保存slbh:{}",slbh);
                    sqxxService.saveNtHsxx(slbh);
                }
            }
            // 接口不成功
            else {
                LOGGER.error("sendZlfJkxxNtbtswFcjy,slbh:{}, ythywid:{}, xzqydm:{},返回参数异常:{}",slbh,ythywid,xzqydm,result);
            }
        }
        return responseZlfHsxxDataEntity;
    }
}
