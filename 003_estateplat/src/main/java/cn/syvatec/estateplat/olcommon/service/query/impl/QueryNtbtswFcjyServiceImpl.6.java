package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcwsxx.ResponseQueryBdcWsxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.kjdzspxx.ResponseKjDzspxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.kjdzspxx.ResponseKjDzspxxWsxxMxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryNtbtswFcjyService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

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
    TaxationService taxationService;
    /**
     * Read once when the class loads. Only the exact string "true" switches the queries below to
     * canned responses.
     */
    public static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    /**
     * Does nothing when the list is empty or the ntbtsw.fcjy.wsxx.fjlxdm setting is blank. In that
     * case no tax rows, attachment item or attachment file is written. Otherwise every entry
     * becomes one tax record, and all tax records share a single Fjxm.
     */
    private void saveGxYySqxxSwByQueryBdcWsxx(List<ResponseQueryBdcWsxxDataEntity> bdcWsxxDataEntities, Map sjMap) {
        String fjlxdm = AppConfig.getProperty("ntbtsw.fcjy.wsxx.fjlxdm");
        if (CollectionUtils.isNotEmpty(bdcWsxxDataEntities) && StringUtils.isNotBlank(fjlxdm)) {
            List<TaxationEntity> gxYySqxxSws = new ArrayList<>();
            String slbh = CommonUtil.formatEmptyValue(sjMap.get("slbh"));
            String sqid = CommonUtil.formatEmptyValue(sjMap.get("sqid"));
            String htbh = CommonUtil.formatEmptyValue(sjMap.get("htbh"));
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(sqid);
            fjxm.setFjlx(fjlxdm);
            // Running count of entries that carry a PDF. It numbers the file names, so the first
            // becomes "1_税票附件.pdf". It also fills clfs/clys.
            int fjxxClfs = 0;
            for (ResponseQueryBdcWsxxDataEntity bdcWsxxDataEntity : bdcWsxxDataEntities) {
                //涉税申请信息
                TaxationEntity taxationEntity = new TaxationEntity();
                taxationEntity.setSlbh(slbh);
                taxationEntity.setSqid(sqid);
                String swGuid = PublicUtil.hex32();
                taxationEntity.setGuid(swGuid);
                taxationEntity.setHtbh(htbh);
                // Defaults to the raw authority name from the response. The dictionary code
                // replaces it only when the name is found in NTBTSW:SQXXSWZSSWJG.
                taxationEntity.setZsswjgDm(bdcWsxxDataEntity.getZsjg());
                GxYyZdDz sqxxswzsswjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("NTBTSW:SQXXSWZSSWJG", "", bdcWsxxDataEntity.getZsjg());
                if (sqxxswzsswjgGxYyZdDz != null) {
                    taxationEntity.setZsswjgDm(sqxxswzsswjgGxYyZdDz.getDm());
                }
                taxationEntity.setCjsj(new Date());
                taxationEntity.setNsrmc(bdcWsxxDataEntity.getNsrmc());
                taxationEntity.setNsrsbh(bdcWsxxDataEntity.getNsrsbh());
                taxationEntity.setDz(bdcWsxxDataEntity.getDz());
                taxationEntity.setBz(bdcWsxxDataEntity.getBz());
                taxationEntity.setTpr(bdcWsxxDataEntity.getTpr());
                taxationEntity.setPzzlDm(bdcWsxxDataEntity.getPzzldm());
                taxationEntity.setPzhm(bdcWsxxDataEntity.getPzhm());
                taxationEntity.setDjzclx(bdcWsxxDataEntity.getDjzclx());
                taxationEntity.setYnsehj(bdcWsxxDataEntity.getHj_num());
                //查询获取默认 未核定状态3
                taxationEntity.setSwzt("3");
                // Every detail row writes into the same entity. After the loop it holds the values
                // of the last row in mxList, and an empty or missing mxList leaves these fields
                // unset.
                if (CollectionUtils.isNotEmpty(bdcWsxxDataEntity.getMxList())) {
                    for (ResponseKjDzspxxWsxxMxDataEntity mx : bdcWsxxDataEntity.getMxList()) {
                        taxationEntity.setDzsphm(mx.getDzsphm());
                        taxationEntity.setSkssqq(mx.getSkssqq());
                        taxationEntity.setSkssqz(mx.getSkssqz());
                        //税种和税目
                        taxationEntity.setZsxmDm(mx.getZsxm());
                        taxationEntity.setZsxmMc(mx.getZsxm());
                        GxYyZdDz zsxmGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("NTBTSW:SQXXSWZSXM", "", mx.getZsxm());
                        if (zsxmGxYyZdDz != null) {
                            taxationEntity.setZsxmDm(zsxmGxYyZdDz.getDm());
                            taxationEntity.setZsxmMc(zsxmGxYyZdDz.getMc());
                        }
                        taxationEntity.setZspmDm(mx.getZspm());
                        taxationEntity.setZspmMc(mx.getZspm());
                        GxYyZdDz zspmGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("NTBTSW:SQXXSWZSPM", "", mx.getZspm());
                        if (zspmGxYyZdDz != null) {
                            taxationEntity.setZspmDm(zspmGxYyZdDz.getDm());
                            taxationEntity.setZspmMc(zspmGxYyZdDz.getMc());
                        }
                        taxationEntity.setKssl(mx.getKssl());
                        taxationEntity.setJsyj(mx.getJsyj());
                        taxationEntity.setSl(mx.getSl());
                        taxationEntity.setSjje(mx.getSjse());
                        taxationEntity.setJmse(mx.getYjse());
                    }
                }
                //保存税票附件信息
                if (StringUtils.isNotBlank(bdcWsxxDataEntity.getPdf())) {
                    fjxxClfs = fjxxClfs + 1;
                    //生成文件路径
                    String time = String.valueOf(System.currentTimeMillis());
                    String date = DateUtils.getNowDate();
                    String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + "lsImage" + File.separator + date + File.separator + time, "fileCenter");
                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                    File parentPath;
                    // Files go under upload.path when it is set. Otherwise they go under
                    // catalina.home/egov-home/bdc/data.
                    if (StringUtils.isNotBlank(uploadPath)) {
                        parentPath = new File(uploadPath + File.separator + filepath);
                    } else {
                        parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                    }
                    // The mkdirs result is only logged, so a failed create surfaces later when the
                    // file is written.
                    if (!parentPath.exists()){
                       boolean mkdirs= parentPath.mkdirs();
                        LOGGER.debug("mkdirs:{}",mkdirs);
                    }
                    String filemc = fjxxClfs + "_税票附件";
                    byte[] pdfByte = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(bdcWsxxDataEntity.getPdf(), "");
                    // When the Base64 text gives no bytes, no file is written, but the Fjxx record
                    // below is still saved.
                    if (pdfByte != null) {
                        PublicUtil.decoderByteFile(pdfByte, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
                    }
                    //保存附件信息
                    Fjxx fjxx = new Fjxx();
                    fjxx.setXmid(fjxm.getXmid());
                    fjxx.setSqid(fjxm.getSqid());
                    fjxx.setCreateDate(new Date());
                    fjxx.setFjlx(fjxm.getFjlx());
                    fjxx.setCreateUser("管理员");
                    LOGGER.info("保存税票附件附件,保存路径:{} ", parentPath.getPath());
                    fjxx.setFjmc(filemc + ".pdf");
                    fjxx.setFilemc(filemc);
                    fjxx.setFjid(PublicUtil.hex32());
                    fjxx.setFilepath(filepath);
                    fjService.saveFjxx(fjxx, "");
                }
                // Saved on every pass, so the stored clfs/clys equal the PDF count reached so far.
                fjxm.setClfs(String.valueOf(fjxxClfs));
                fjxm.setClys(String.valueOf(fjxxClfs));
                fjService.saveFjxm(fjxm);
                gxYySqxxSws.add(taxationEntity);
            }
            // All tax records are written together after the loop, so none is saved if an earlier
            // step throws.
            taxationService.saveTaxationBatch(gxYySqxxSws);
        }
    }

    /**
     * Uses the same base-directory choice as the tax-PDF path above and creates the folder if it
     * is absent.
     */
    private File getUploadFile(String filepath) {
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath);
        }
        if (!parentPath.exists()){
           boolean mkdirs= parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}",mkdirs);
        }
        return parentPath;
    }

    @Override
    public ResponseKjDzspxxDataEntity kjDzspxxNtbtswFcjy(String pzxh, String xzqydm) {
        ResponseKjDzspxxDataEntity responseKjDzspxxDataEntity = null;
        Map queryMap = new HashMap<>();
        queryMap.put("pzxh", pzxh);
        // The global URL wins. The region-specific key "wwsq.sw.kjdzspxx.url.<xzqydm>" is read
        // only when the global one is blank.
        String url = AppConfig.getProperty("wwsq.sw.kjdzspxx.url");
        LOGGER.info("kjDzspxxNtbtswFcjy,url:{}",url);
        if (StringUtils.isBlank(url)) {
            url = AppConfig.getProperty("wwsq.sw.kjdzspxx.url." + xzqydm);
        }
        LOGGER.info("kjDzspxxNtbtswFcjy,url:{}",url);
        String result;
        //是否开发测试 获取全部的测试文件
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"code\":\"1\",\"msg\":\"调用成功\",\"data\":{\"xtsphm\":\"32064551551515115555\",\"dzspPdf\":\"电子税票PDF base64编码\",\"wsxx\":[{\"bz\":\" 房源编号:F32021420190026824 房屋坐落地址:XX家园19-1801 权属转移面积:143.57平米 合同日期:2019-07-11,\",\"day\":\"12\",\"djzclx\":\"内资个人\",\"dz\":\"\",\"hj_chn\":\"肆万贰仟伍佰玖拾柒元肆角柒分\",\"hj_num\":42597.47,\"htbh\":\"201907110156\",\"month\":\"07\",\"mxList\":[{\"dzsphm\":\"332021190700044071\",\"jksj\":\"2019-07-12\",\"jsyj\":2129873.26,\"kssl\":\"\",\"sjje\":42597.47,\"skssq\":\"2019-07-12至2019-07-12\",\"sl\":0.03,\"yjje\":\"0.00\",\"zspm\":\"存量房（商品住房买卖）\",\"zsxm\":\"契税\"}],\"nsrmc\":\"张三\",\"nsrsbh\":\"110101199001011234\",\"pzhm\":\"332021190700044071\",\"pzzldm\":\"000001032\",\"tpr\":\"\",\"year\":\"2019\",\"zsjg\":\"国家税务总局XXXXXXXXXXXX税务局\"}]}}";
        } else {
            String queryUrl = AppConfig.getPlaceholderValue(url);
            result = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrl.trim(), "wwsq.sw.kjdzspxx.url", null);
        }
        // Returns null when the reply is not JSON, when code is not "1", or when data is absent.
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            boolean existed = jsonObject.getString("code") != null && StringUtils.equals("1", jsonObject.getString("code")) && jsonObject.get("data") != null;
            if (existed) {
                responseKjDzspxxDataEntity = JSON.parseObject(jsonObject.get("data").toString(), ResponseKjDzspxxDataEntity.class);
                // In test mode the placeholder PDF text is replaced by the Base64 of the file
                // named in whole.test.data.mrtp.pdf.
                if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
                    File file = new File(AppConfig.getProperty("whole.test.data.mrtp.pdf"));
                    String data = PdfAndBase64ConvertUtil.pdfToBase64(file);
                    responseKjDzspxxDataEntity.setDzspPdf(data);
                }
            }
        }
        return responseKjDzspxxDataEntity;
    }

    @Override
    public List<ResponseQueryBdcWsxxDataEntity> queryBdcWsxx(String htbh, String xzqydm) {
        // Never returns null. A non-JSON reply, a code other than "1" or a missing wsxx array all
        // give an empty list.
        List<ResponseQueryBdcWsxxDataEntity> bdcWsxxDataEntities = new ArrayList<>();
        Map queryMap = new HashMap<>();
        queryMap.put("htbh", htbh);
        // Defaults to the region code. The dictionary's sjdm replaces it when NTBTSW:TSXTID has an
        // entry for that code.
        queryMap.put("tsxtid", xzqydm);
        GxYyZdDz tsxtGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:TSXTID", xzqydm, null);
        if (tsxtGxYyZdDz != null) {
            queryMap.put("tsxtid", tsxtGxYyZdDz.getSjdm());
        }
        String url = AppConfig.getProperty("wwsq.sw.wsxx.url");
        LOGGER.info("queryBdcWsxx,url:{}",url);
        if (StringUtils.isBlank(url)) {
            url = AppConfig.getProperty("wwsq.sw.wsxx.url." + xzqydm);
        }
        LOGGER.info("queryBdcWsxx,url:{}",url);
        String result;
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"code\":\"1\",\"msg\":\"查询成功\",\"data\":{\"wsxx\":[{\"bz\":\" 房源编号:F32021420190026824 房屋坐落地址:XX家园19-1801 权属转移面积:143.57平米 合同日期:2019-07-11,\",\"day\":\"12\",\"djzclx\":\"内资个人\",\"dz\":\"\",\"hj_chn\":\"肆万贰仟伍佰玖拾柒元肆角柒分\",\"hj_num\":42597.47,\"htbh\":\"201907110156\",\"pdf\":\"base64编码jpg图片\",\"month\":\"07\",\"mxList\":[{\"dzsphm\":\"332021190700044071\",\"jksj\":\"2019-07-12\",\"jsyj\":2129873.26,\"kssl\":\"\",\"sjje\":42597.47,\"skssq\":\"2019-07-12至2019-07-12\",\"sl\":0.03,\"yjje\":\"0.00\",\"zspm\":\"存量房（商品住房买卖）\",\"zsxm\":\"契税\"}],\"nsrmc\":\"张三\",\"nsrsbh\":\"110101199001011234\",\"pzhm\":\"332021190700044071\",\"pzzldm\":\"000001032\",\"tpr\":\"\",\"year\":\"2019\",\"zsjg\":\"国家税务总局XXXXXXXXXXXX税务局\"}]}}";
        } else {
            String queryUrl = AppConfig.getPlaceholderValue(url);
            result = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrl.trim(), "wwsq.sw.wsxx.url", null);
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            boolean existed = jsonObject.getString("code") != null && StringUtils.equals("1", jsonObject.getString("code")) && jsonObject.getJSONObject("data")!=null && jsonObject.getJSONObject("data").getJSONArray("wsxx") != null;
            if (existed) {
                bdcWsxxDataEntities = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("wsxx").toJSONString(), ResponseQueryBdcWsxxDataEntity.class);
            }
        }
        return bdcWsxxDataEntities;
    }

    @Override
    public Map zfBdcjycjxxNtbtswFcjy(String ythywid, String xzqydm) {
        Map resultMap = new HashMap<>();
        // Result codes: "200734" when the reply is not JSON, "200733" when it is JSON but code is
        // not "1", and "0000" on success. msg stays empty unless the reply is JSON.
        String code = "200734";
        String msg = "";
        Map queryMap = new HashMap<>();
        queryMap.put("ythywid", ythywid);
        // Builds the ythywid sent out. For prefix P, region 320600 and id 123, it is "P_123". When
        // either check below is TRUE, it becomes "P_320600_123", or "320600_123" with no prefix.
        String ythywidZdpjt = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid.zdpjt");
        if (StringUtils.isNotBlank(ythywidZdpjt)) {
            queryMap.put("ythywid", ythywidZdpjt + "_" + ythywid);
        }
        Boolean yzYthywid = yzYthywidByqydmAndXmid();
        Boolean yzYthywidSqid = yzYthywidByqydmAndSqid();
        if (Boolean.TRUE.equals(yzYthywid)||Boolean.TRUE.equals(yzYthywidSqid)) {
            queryMap.put("ythywid", xzqydm + "_" + ythywid);
            if (StringUtils.isNotBlank(ythywidZdpjt)) {
                queryMap.put("ythywid", ythywidZdpjt + "_" + xzqydm + "_" + ythywid);
            }
        }
        GxYyZdDz tsxtGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc("NTBTSW:TSXTID", xzqydm, null);
        queryMap.put("tsxtid", xzqydm);
        if (tsxtGxYyZdDz != null) {
            queryMap.put("tsxtid", tsxtGxYyZdDz.getSjdm());
        }
        String url = AppConfig.getProperty("wwsq.sw.tscj.url");
        LOGGER.info("zfBdcjycjxxNtbtswFcjy,url:{}",url);
        if (StringUtils.isBlank(url)) {
            url = AppConfig.getProperty("wwsq.sw.tscj.url." + xzqydm);
        }
        LOGGER.info("zfBdcjycjxxNtbtswFcjy,url:{}",url);
        String result;
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"code\":\"1\",\"msg\":\"税务相关业务撤销成功！\"}";
        } else {
            String queryUrl = AppConfig.getPlaceholderValue(url);
            result = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrl.trim(), null, null);
        }
        if (PublicUtil.isJson(result)) {
            code = "200733";
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            boolean existed = jsonObject.getString("code") != null && StringUtils.equals("1", jsonObject.getString("code"));
            if (existed) {
                code = "0000";
            }
            msg = jsonObject.getString("msg");
        }
        resultMap.put("code", code);
        resultMap.put("msg", msg);
        return resultMap;
    }

    @Override
    public void downloadKjDzspxxPdf(String slbh, String xzqydm, HttpServletResponse httpServletResponse) {
        //查询获取pzxh
        List<Sqxx> sqxxes = sqxxService.querySqxxBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxes)) {
            String pzxh = sqxxes.get(0).getJyid();
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = sqxxes.get(0).getQydm();
            }
            ResponseKjDzspxxDataEntity kjDzspxxDataEntity = kjDzspxxNtbtswFcjy(pzxh, xzqydm);
            // Writes nothing to the response when no record, reply or wsxx entry is found.
            if (kjDzspxxDataEntity != null && CollectionUtils.isNotEmpty(kjDzspxxDataEntity.getWsxx())) {
                // Java's basic Base64 decoder rejects line breaks, so CRLF pairs are removed
                // before decoding.
                byte[] bytes = Base64.getDecoder().decode(kjDzspxxDataEntity.getDzspPdf().replaceAll("\r\n", ""));
                outPutStreamDownloadPdfByBytes("电子税票.pdf", bytes, httpServletResponse);
            }
        }
    }
}
