package cn.syvatec.estateplat.olcommon.service.pdf.impl;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportYcService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PdfExportYcServiceImpl implements PdfExportYcService {

    public static final Logger LOGGER = LoggerFactory.getLogger(PdfExportYcServiceImpl.class);

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    UserService userService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    FjService fjService;

    @Autowired
    ZdService zdService;

    @Autowired
    JyJfxxService jyJfxxService;

    @Autowired
    JyDjxxService jyDjxxService;

    public void uploadFile(Map paramsMap) {
        LOGGER.info("uploadFile--->" + paramsMap);
        // "time" must be present, or toString() throws before anything is written. It is only used
        // in the closing log line.
        String time = paramsMap.get("time").toString();
        String path = "";
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        String filepath = CommonUtil.formatEmptyValue(paramsMap.get("filepath"));
        String basePath;
        if(StringUtils.isNotBlank(uploadPath)){
            basePath = uploadPath;
            path = uploadPath +"/"+ filepath;
        }else{
            // This fallback base ends with "/", so filepath is appended directly, while the
            // configured base gets a "/" added above.
            basePath = System.getProperty("catalina.home") + "/egov-home/bdc/data/";
            path = basePath + filepath;
        }
        File file = new File(path);
        String name = "";
        if (null != paramsMap.get("name")){
            name = paramsMap.get("name").toString();
        }
        String savePath = path + File.separator + name; // 文件保存的路径
        File baseDir = new File(basePath);
        // Both the folder and the final file are checked because "name" is joined after the folder
        // check and could climb out on its own. On failure nothing is created or written.
        if (!isInsideDirectory(baseDir, file) || !isInsideDirectory(baseDir, new File(savePath))) {
            LOGGER.error("文件上传失败,路径不在上传目录内:{}", savePath);
            return;
        }
        //如果文件夹不存在则创建
        if (!file.exists()) {
            // The mkdirs result is only logged. If the folder still does not exist, opening the
            // stream throws and the error is logged below.
            boolean mkdirs = file.mkdirs();
            LOGGER.debug("mkdirs:{}",mkdirs);
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(savePath);
            // The map must hold a byte[] under "PdfOutputStream". Any other type throws
            // ClassCastException, which the IOException handler below does not catch.
            byte[] byteArray = (byte[])paramsMap.get("PdfOutputStream");
            out.write(byteArray);
        }
        catch (IOException e) {
            LOGGER.error("文件上传失败", e);
        }
        finally {
            //关闭输出流
            try {
                if (out != null) {
                    out.flush();
                }
            } catch (IOException e) {
                LOGGER.error("输出流关闭失败", e);
            }
            // Close runs in its own try, so a failed flush still releases the file handle.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LOGGER.error("输出流关闭失败", e);
            }

        }
        LOGGER.info("saveFile  String time结束:{}", time);
    }

    /**
     * Both paths are compared in canonical form, so ".." segments and symbolic links are resolved
     * before the prefix test. The base gets a trailing separator so that a base of "/data/up" does
     * not accept "/data/upload2/x". A path that cannot be resolved counts as outside.
     */
    private static boolean isInsideDirectory(File baseDir, File target) {
        try {
            String base = baseDir.getCanonicalPath();
            String candidate = target.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return candidate.equals(base) || candidate.startsWith(prefix);
        } catch (IOException e) {
            LOGGER.error("路径解析失败", e);
            return false;
        }
    }


    /**
     * 收件凭证默认值
     *
     * @param sqxxModelList
     * @param isDy
     * @param paramMap
     * @return
     */
    private Map<String, Object> sjpzBySqxxModel(List<SqxxModel> sqxxModelList, String isDy,Map paramMap) {
        String fjlxdm = AppConfig.getProperty("fjxx.fjlxdm.sjd");
        if (StringUtils.isBlank(fjlxdm)) {
            fjlxdm = "985";
        }
        List<SqxxWlxx> sqxxWlxxList = new ArrayList<>();
        List<Sqxx> sqxxList = new ArrayList<>();
        List<String> qlrMc = new ArrayList<>();
        List<String> ywrMc = new ArrayList<>();
        List<String> dyqrMc = new ArrayList<>();
        // The list must not be empty. Receipt number, type and the "0000" result code all come
        // from the first entry, and the number is written back into that model when it was blank.
        String slbh = sqxxModelList.get(0).getSlbh();
        if (StringUtils.isBlank(slbh)) {
            slbh = sqxxModelList.get(0).getSqxx().getSlbh();
            sqxxModelList.get(0).setSlbh(slbh);
        }
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxModelList.get(0).getSqxx().getSqlx());
        String ygSqid = "";
        boolean sfzh = false;
        //合并发证
        if (sqlx != null && StringUtils.equals(sqlx.getSfzh(), "0")) {
            LOGGER.info(JSON.toJSONString(sqlx));
            sfzh = true;
        }

        List<String> sqidList = new ArrayList<>();
        for (SqxxModel sqxxModel : sqxxModelList) {
            String sqid = sqxxModel.getSqxx().getSqid();
            if(StringUtils.isNotBlank(sqid) && !sqidList.contains(sqid)){
                sqidList.add(sqid);
            }
            if (CollectionUtils.isNotEmpty(sqxxModel.getWlxxList())) {
                sqxxWlxxList.addAll(sqxxModel.getWlxxList());
            }
            sqxxList.add(sqxxModel.getSqxx());
            //合并登记获取申请人顺序
            if (Boolean.TRUE.equals(sfzh)) {
                Sqlx sqdjlx = sqlxService.getSqlxByDm(sqxxModel.getSqxx().getSqdjlx());
                if (sqdjlx != null && StringUtils.equals(sqdjlx.getDm(), "9990400401")) {
                    ygSqid = sqxxModel.getSqxx().getSqid();
                }
                //获取放入主申请信息的权利人义务人
                if (sqdjlx != null && StringUtils.equals("1", sqdjlx.getSfdy())) {
                    if(StringUtils.isNotBlank(sqxxModel.getSqxx().getSqid())){
                        ygSqid = sqxxModel.getSqxx().getSqid();
                    }
                    List<Qlr> qlrList = sqxxModel.getQlrList();
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        // Names are not deduplicated here, unlike the single-issuance branch.
                        for (Qlr qlr : qlrList) {
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                qlrMc.add(qlr.getQlrmc());
                            } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                ywrMc.add(qlr.getQlrmc());
                            }
                        }
                    }
                }
                //获取抵押权人
                if (sqdjlx != null && StringUtils.equals("0", sqdjlx.getSfdy())) {
                    List<Qlr> qlrList = sqxxModel.getQlrList();
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                dyqrMc.add(qlr.getQlrmc());
                            }
                        }
                    }
                }

            }
            //单独发证
            if (Boolean.FALSE.equals(sfzh)) {
                // In single issuance the sqid of the last entry with a non-blank sqid is used.
                if(StringUtils.isNotBlank(sqxxModel.getSqxx().getSqid())){
                    ygSqid = sqxxModel.getSqxx().getSqid();
                }
                List<Qlr> qlrList = sqxxModel.getQlrList();
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Qlr qlr : qlrList) {
                        if (StringUtils.equals("1", qlr.getQlrlx()) && !qlrMc.contains(qlr.getQlrmc())) {
                            qlrMc.add(qlr.getQlrmc());
                        } else if (StringUtils.equals("2", qlr.getQlrlx()) && !ywrMc.contains(qlr.getQlrmc())) {
                            ywrMc.add(qlr.getQlrmc());
                        }
                    }
                }
            }
        }
        String code = "2001";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日"); // 简单日期格式化
        Map resultMap = new HashMap<String, Object>(3);
        Map sqxxMap = new HashMap<String, Object>();
        List<String> fjdmList = new ArrayList<>();
        Map qlrxxMap = new HashMap<String, String>();
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            code = "0000";
            String sljzrq = "";
            if (sqlx != null) {
                // The deadline is only filled when the application type was found.
                sljzrq = getSqlxSljzDate(sqxxList.get(0).getCreateDate(), sqlx.getCnqx());
                sqxxMap.put("sljzrq", sljzrq);
                sqxxMap.put("sqlxmc", sqlx.getMc());
            }
            UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
            // paramMap is an output as well. The caller gets back userGuid, the chosen sqid and,
            // when the receipt type is configured, the receipt item's xmid.
            paramMap.put("userGuid",userAndOrganize.getUserGuid());
            // With no sqid found, the receipt number stands in as the key for the attachment item
            // lookup.
            if(StringUtils.isBlank(ygSqid)){
                ygSqid = slbh;
            }
            paramMap.put("sqid",ygSqid);
            User user = userService.selectByPrimaryKey(userAndOrganize.getUserGuid());
            if (user != null) {
                sqxxMap.put("sjr", user.getRealName());
            }
            List<String> lzrmc = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                for (SqxxWlxx sqxxWlxx : sqxxWlxxList) {
                    if (StringUtils.isNotBlank(sqxxWlxx.getLzrmc()) && !lzrmc.contains(sqxxWlxx.getLzrmc())) {
                        lzrmc.add(sqxxWlxx.getLzrmc());
                    }
                }
            }
            sqxxMap.put("lzrmc", zdzfchh(StringUtils.join(lzrmc, ","),50));
            sqxxMap.put("slsj", sdf.format(new Date()));
            String sqxxzl = sqxxList.get(0).getZl();
            // "等" marks that more than one location exists; merged issuance keeps the first
            // location unmarked.
            if (Boolean.FALSE.equals(sfzh) && sqxxList.size()>1){
                sqxxzl = sqxxzl+"等";
            }
            sqxxMap.put("zl", sqxxzl);
            sqxxMap.put("slbh", sqxxList.get(0).getSlbh());
            for (Sqxx sqxx : sqxxList) {
                Map zdFjMap = new HashMap<String, Object>(2);
                zdFjMap.put("sqlx", sqxx.getSqdjlx());
                zdFjMap.put("djyy", sqxx.getDjyy());
                zdFjMap.put("dm", fjlxdm);
                List<DictFj> fjDictList = zdService.getFjZdBySqlx(zdFjMap);
                if (CollectionUtils.isNotEmpty(fjDictList)) {
                    for (DictFj dictFj : fjDictList) {
                        // fjdmList spans all Sqxx entries, so each attachment code, and in
                        // particular the receipt item, is handled at most once per call.
                        boolean yzsfcz = StringUtils.isNotBlank(dictFj.getDm()) && !fjdmList.contains(dictFj.getDm());
                        if (yzsfcz) {
                            fjdmList.add(dictFj.getDm());
                            Fjxm fjxm = new Fjxm();
                            fjxm.setFjlx(dictFj.getDm());
                            fjxm.setFjlxmc(dictFj.getMc());
                            fjxm.setCllx(dictFj.getMrfjlx());
                            LOGGER.info("dictFj.getDm()-->" + dictFj.getDm());
                            if (StringUtils.equals(fjlxdm, dictFj.getDm())) {
                                String xmid = "";
                                Boolean xzxmzt = true;
                                // An existing item for this sqid and type is reused. Otherwise a
                                // new one is saved, so repeated calls do not multiply receipt
                                // items.
                                List<Fjxm> fjxmYzList = fjService.getFjxmBySqid(ygSqid, fjlxdm);
                                if (CollectionUtils.isNotEmpty(fjxmYzList)) {
                                    xmid = fjxmYzList.get(0).getXmid();
                                    paramMap.put("xmid",xmid);
                                } else {
                                    xmid = UUIDGenerator.generate();
                                    fjxm.setXmid(xmid);
                                    fjxm.setSqid(ygSqid);
                                    paramMap.put("xmid",xmid);
                                    fjService.saveFjxm(fjxm);
                                }
                                LOGGER.info("xmid--->" + xmid);
                            }

                        }
                    }
                } else {
                    LOGGER.error("gx_yy_zd_fj附件类型未配置：{}", PublicUtil.getBeanByJsonObj(zdFjMap,Object.class));
                }

            }

        }
        Map fjxxMap = new HashMap<>();
        // Housing-record sqids are added only when at least one Sqxx had a sqid. Otherwise the
        // attachment query runs with an empty list.
        if(CollectionUtils.isNotEmpty(sqidList)){
            for (SqxxModel sqxxModel : sqxxModelList) {
                if(sqxxModel.getFwXx() != null){
                    String sqid = sqxxModel.getFwXx().getSqid();
                    if(StringUtils.isNotBlank(sqid) && !sqidList.contains(sqid)){
                        sqidList.add(sqid);
                    }
                }
            }
        }
        fjxxMap.put("sqidList",sqidList);
        List<Fjxx> fjxxs = fjService.getFjxxByMap(fjxxMap);
        // clfs stays 0 unless attachments were found, then holds their count.
        resultMap.put("clfs",0);
        if(CollectionUtils.isNotEmpty(fjxxs)){
            resultMap.put("clfs",fjxxs.size());
        }
        //收件凭证二维码路径
        resultMap.put("imgSrc", "");
        String pathName = "";
        if (StringUtils.isNotBlank(slbh)) {
            pathName =  pdfPrintService.getErmUrl(slbh);
            // The QR image is referenced as a local file URL for the template renderer.
            resultMap.put("imgSrc", "file:///" + pathName);
        }
        // qlrxx is joined before the distinct step below, so in merged issuance it can repeat
        // names that sjpzr and qlrmc will not.
        qlrxxMap.put("qlrMc", StringUtils.join(qlrMc, ","));
        qlrxxMap.put("ywrMc", StringUtils.join(ywrMc, ","));
        qlrxxMap.put("dyqrMc",StringUtils.join(dyqrMc, ","));
        resultMap.put("qlrxx", qlrxxMap);
        boolean qlrSfxx = false;
        boolean ywrSfxx = false;
        if (Boolean.TRUE.equals(sfzh)) {
            dyqrMc = dyqrMc.stream().distinct().collect(Collectors.toList());
            qlrMc = qlrMc.stream().distinct().collect(Collectors.toList());
            sqxxMap.put("sjpzr", StringUtils.join(dyqrMc, ","));
            sqxxMap.put("qlrmc", StringUtils.join(qlrMc, ","));
        }
        if (Boolean.FALSE.equals(sfzh)) {
            sqxxMap.put("sjpzr", StringUtils.join(qlrMc, ","));
        }

        List<Map> sqxxSfxxs = new ArrayList<>();
        double sfxxTotalNumber = 0;
        Map searchSfxxmxMap = new HashMap<String,Object>(1);
        searchSfxxmxMap.put("slbh",slbh);
        List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
        if(CollectionUtils.isNotEmpty(wctJyJfxxList)){
            LOGGER.info("sjpzBySqxxModel,wctJyJfxxList:{}",JSON.toJSONString(wctJyJfxxList));
            for(WctJyJfxx wctJyJfxx:wctJyJfxxList){
                String sldwmc = zdService.getRedisUtilsDictMcByDm("SLDW",wctJyJfxx.getSldwdm());
                Map sfxxmxTempMap = Maps.newHashMap();
                sfxxmxTempMap.put("sfxmmc",wctJyJfxx.getSfxmmc());
                sfxxmxTempMap.put("sldwmc",sldwmc);
                sfxxmxTempMap.put("sfbz",wctJyJfxx.getSfxmbz());
                sfxxmxTempMap.put("sl",wctJyJfxx.getSl());
                sfxxmxTempMap.put("yjje",wctJyJfxx.getHsje());
                sfxxmxTempMap.put("bz","");
                // This query uses the same slbh on every pass, so every fee row gets the payment
                // method of the first record found.
                List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxmxMap);
                if(CollectionUtils.isNotEmpty(wctJyDjxxList)){
                    sfxxmxTempMap.put("bz",wctJyDjxxList.get(0).getJkfsmc());
                }
                sqxxSfxxs.add(sfxxmxTempMap);
                if(wctJyJfxx.getHsje() != null){
                    // Fees without an amount are listed but not counted, e.g. 80.0, null and 0.5
                    // give 80.5.
                    sfxxTotalNumber += wctJyJfxx.getHsje();
                }
            }
        }
        resultMap.put("sfxxTotalNumber",sfxxTotalNumber);
        resultMap.put("sfxxList",sqxxSfxxs);
        resultMap.put("sqxx", sqxxMap);
        resultMap.put("code", code);
        return resultMap;
    }

    @Override
    public void getBdcdjsqsDyscOutPutStream(String slbh, HttpServletResponse httpServletResponse){
        List<Sqxx> sqxxList = new ArrayList<>();
        if(StringUtils.isNotBlank(slbh)){
            sqxxList = sqxxService.getSqxxSlbh(slbh);
        }
        if(StringUtils.isNotBlank(slbh) && CollectionUtils.isNotEmpty(sqxxList)){
            // The template path is relative to the renderer's template folder and uses the
            // platform separator.
            String ftlName = "changzhou" + File.separator + "czbdcdjsqs.ftl";
            Map<String, Object> root = getBdcdjsqsDyscMap(sqxxList,"0");
            outPutStream(ftlName,root,httpServletResponse,null);
        }
        // Any missing input gets a plain-text message instead of a document. A blank slbh
        // overrides the "no data" text because it is assigned last.
        if(StringUtils.isBlank(slbh) || CollectionUtils.isEmpty(sqxxList)){
            String data = "id不存在或者数据不存在";
            if(CollectionUtils.isEmpty(sqxxList)){
                data = "数据不存在";
            }
            if(StringUtils.isBlank(slbh)){
                data = "slbh不存在";
            }
            try {
                httpServletResponse.setContentType("text/html;charset=UTF-8");
                httpServletResponse.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            }catch (IOException e){
                LOGGER.error("getBdcdjsqsDyscOutPutStream:{}",e);
            }
        }
    }
}
