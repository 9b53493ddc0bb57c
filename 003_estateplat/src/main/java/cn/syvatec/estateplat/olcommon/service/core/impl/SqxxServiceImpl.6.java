package cn.syvatec.estateplat.olcommon.service.core.impl;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxQlrRoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.olcommon.util.qrcode.FileUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxQlrRole;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.Sides;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.printing.PDFPrintable;
import org.apache.pdfbox.printing.Scaling;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SqxxServiceImpl implements SqxxService {
    private final static Logger LOGGER = LoggerFactory.getLogger(SqxxServiceImpl.class);
    @Autowired
    SqxxDao sqxxDao;
    @Autowired
    ZdService zdService;

    @Autowired
    PublicModelService publicModelService;

    @Resource
    private QlrService qlrService;

    @Autowired
    FjService fjService;
    @Autowired
    FjModelService fjModelService;

    @Autowired
    SqxxQlrRoleService sqxxQlrRoleService;

    /**
     * 打印申请单
     *
     * @param pdfBytes
     * @param printerName
     * @throws IOException
     * @throws PrinterException
     */
    private void pdfprint(byte[] pdfBytes, String printerName) throws IOException, PrinterException {
        PDDocument document = null;
        try {
            document = PDDocument.load(pdfBytes);

            PrinterJob printJob = PrinterJob.getPrinterJob();
            printJob.setJobName("互联网申请单");
            // With a null printerName the system default printer is used. Otherwise the first
            // printer whose name contains printerName is chosen, and having none fails with
            // "0061".
            if (printerName != null) {
                PrintService[] printServices = PrinterJob.lookupPrintServices();
                if (printServices == null || printServices.length == 0) {
                    LOGGER.error("打印失败，未找到可用打印机，请检查。");
                    throw new WwException("0061", "");
                }
                PrintService printService = null;
                for (int i = 0; i < printServices.length; i++) {
                    LOGGER.info("打印机名称：" + printServices[i].getName());
                    if (printServices[i].getName().contains(printerName)) {
                        //选中名称匹配的打印机
                        printService = printServices[i];
                        break;
                    }
                }
                if (printService == null) {
                    LOGGER.error("打印失败，未找到名称为" + printerName + "的打印机，请检查。");
                    throw new WwException("0061", "");
                }
                printJob.setPrintService(printService);
            }
            //设置打印类
            PDFPrintable pdfPrintable = new PDFPrintable(document, Scaling.ACTUAL_SIZE);
            //设置打印纸张大小
            Book book = new Book();
            //设置成竖打
            PageFormat pageFormat = new PageFormat();
            pageFormat.setOrientation(PageFormat.PORTRAIT);
            pageFormat.setPaper(getPaper());
            // Every page of the document uses the same portrait A4 format.
            book.append(pdfPrintable, pageFormat, document.getNumberOfPages());
            printJob.setPageable(book);

            //打印份数
            printJob.setCopies(1);
            //设置双面打印
            HashPrintRequestAttributeSet pars = new HashPrintRequestAttributeSet();
            // Double-sided printing is only requested; a printer without duplex support may ignore
            // it.
            pars.add(Sides.DUPLEX);
            printJob.print(pars);
        } finally {
            // The document is closed even when printing throws. A failure to close is only
            // printed, so the original exception is not masked.
            if (document != null) {
                try {
                    document.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取默认Paper
     *
     * @return
     */
    private Paper getPaper() {
        // Sizes are in points, 1/72 inch. 595 x 842 points is about 210 x 297 mm, which is A4.
        // With a 10-point left and top margin, the printable area starts at (10, 10) and measures
        // 585 x 832.
        Paper paper = new Paper();
        // 默认为A4纸
        int width = 595;
        int height = 842;
        // 两个参数分别是左边距和上边距
        int marginLeft = 10;
        int marginRight = 0;
        int marginTop = 10;
        int marginBottom = 0;

        paper.setSize(width, height);
        paper.setImageableArea(marginLeft, marginTop,
                width - (marginLeft + marginRight),
                height - (marginTop + marginBottom));
        return paper;
    }

    /**
     * 根据申请人信息查询不动产申请信息
     *
     * @param hashMap
     * @return
     */
    @Override
    public List<Sqxx> queryYhbmrySqxxList(HashMap hashMap) {
        List<Sqxx> sqxxList = sqxxDao.queryYhbmrySqxxList(hashMap);
        return sqxxList;
    }

    /**
     * 根据备案编号复制申请信息及权利人信息并保存
     *
     * @param sqxxMap
     */
    @Override

    public void saveSqxxAndQlrBySlbh(Map sqxxMap) {
        String slbh = CommonUtil.formatEmptyValue(sqxxMap.get("slbh"));
        String sqid = CommonUtil.formatEmptyValue(sqxxMap.get("sqid"));
        String babh = CommonUtil.formatEmptyValue(sqxxMap.get("babh"));
        String bglx = CommonUtil.formatEmptyValue(sqxxMap.get("bglx"));

        //根据备案编号查询申请信息
        List<Sqxx> sqxxList = sqxxDao.getSqxxByslbh(babh);
        List<Sqxx> sqxxSave = new ArrayList<Sqxx>();
        List<Qlr> qlrSave = new ArrayList<Qlr>();
        List<GxYySqxxQlrRole> gxYySqxxQlrRoleSave = new ArrayList<GxYySqxxQlrRole>();
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx : sqxxList) {
                Qlr queryQlr = new Qlr();
                queryQlr.setSqid(sqxx.getSqid());
                List<Qlr> qlrList = qlrService.selectQlrList(queryQlr);
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Qlr qlr : qlrList) {
                        String newQlrid = PublicUtil.hex32();
                        //原权利人的角色关系复制给新权利人
                        Map sqxxQlrRoleByMap = new HashMap();
                        sqxxQlrRoleByMap.put("qlrid", qlr.getQlrid());
                        // Roles are looked up by the person's old qlrid. This must happen before
                        // qlr.setQlrid below overwrites it, or no roles would be found.
                        List<GxYySqxxQlrRole> gxYySqxxQlrRoleList = sqxxQlrRoleService.querySqxxQlrRoleByMap(sqxxQlrRoleByMap);
                        if (CollectionUtils.isNotEmpty(gxYySqxxQlrRoleList)) {
                            for (GxYySqxxQlrRole gxYySqxxQlrRole : gxYySqxxQlrRoleList) {
                                // Each copied role gets a new relation id so it does not reuse the
                                // source row's id, and it is pointed at the new person id.
                                gxYySqxxQlrRole.setQlrRoleRelId(PublicUtil.hex32());
                                gxYySqxxQlrRole.setQlrid(newQlrid);
                                gxYySqxxQlrRoleSave.add(gxYySqxxQlrRole);
                            }
                        }

                        qlr.setSqid(sqid);
                        qlr.setQlrid(newQlrid);
                        qlrSave.add(qlr);
                    }
                }
                sqxx.setSqid(sqid);
                sqxx.setSlbh(slbh);
                sqxx.setDjyy(bglx);
                sqxx.setCreateDate(new Date());
                sqxx.setEditDate(new Date());
                //申请登记类型没值，默认等于申请类型值
                if (StringUtils.isNotBlank(sqxx.getSqlx()) && StringUtils.isBlank(sqxx.getSqdjlx())) {
                    sqxx.setSqdjlx(sqxx.getSqlx());
                }
                if (StringUtils.isBlank(sqxx.getQydm())) {
                    // A blank qydm falls back to the configured unit code.
                    sqxx.setQydm(Constants.register_dwdm);
                }
                // From here on, the object added to the batch is the one this call returns, not
                // the instance edited above.
                sqxx = (Sqxx) DesensitizedUtils.getBeanByJsonObj(sqxx, Sqxx.class, "dataTm");
                sqxxSave.add(sqxx);
                // The caller's sqid goes only to the first copied record; each later record gets a
                // fresh id. The Qlr loop above runs before this reassignment, so every person is
                // attached to the sqid of the record being copied in that pass.
                sqid = PublicUtil.hex32();
            }
        }
        // Each batch is written only when it has entries. An unknown babh therefore saves nothing
        // and raises no error.
        if (CollectionUtils.isNotEmpty(sqxxSave)) {
            sqxxDao.saveSqxxBatch(sqxxSave);
        }
        if (CollectionUtils.isNotEmpty(qlrSave)) {
            qlrService.saveQlrBatch(qlrSave);
        }
        if (CollectionUtils.isNotEmpty(gxYySqxxQlrRoleSave)) {
            sqxxQlrRoleService.saveSqxxQlrRoleBatch(gxYySqxxQlrRoleSave);
        }
    }

    /**
     * 调用网上验证C接口
     * @param params
     * @return
     */
    @Override
    public Map wsyz(Map params) {
        String url = AppConfig.getProperty("wwsq.wsyz.c.url");
        if (StringUtils.isBlank(url)) {
            throw new WwException("0024");
        }
        List<Map> qlrxx = PublicUtil.getBeanListByJsonArray(params.get("qlrxx"), Map.class);
        // Every qlrxx entry must carry qlrlx; a missing value throws NullPointerException on
        // toString. A dictionary miss leaves the entry without the mapped field instead of
        // failing.
        for (Map map : qlrxx) {
            //权利人类型字典
            GxYyZdDz qlrlxZdDz = zdService.getRedisGxYyZdDzByDmMc("DJ2:QLRLX", map.get("qlrlx").toString(), null);
            if (null != qlrlxZdDz) {
                //权利人类型根据字典转化后的值
                map.put("qlrxl", qlrlxZdDz.getSjdm());
            }
            //权利人证件类型字典
            GxYyZdDz zjzlZdDz = zdService.getRedisGxYyZdDzByDmMc("DJ2:ZJLX", map.get("qlrlx").toString(), null);
            if (null != zjzlZdDz) {
                //权利人证件类型根据字典转化后的值
                map.put("qlrsfzjzl", zjzlZdDz.getSjdm());
            }
        }
        Map<String, Object> paramMap = new HashMap(4);
        Map<String, Object> headMap = new HashMap(4);
        // 协议定义
        headMap.put("regionCode", "");// 地区编码
        headMap.put("orgid", "");// 机构编码
        paramMap.put("head", headMap);
        paramMap.put("data", params);
        String result = null;
        // When whole.test.data is "true", a fixed success reply is used and no HTTP request is
        // sent.
        if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
            result = "{\"head\":{\"regionCode\":\"地区编码\",\" orgid \":\"机构编码\",\" statusCode \":\"0000\",\" msg \":\"成功\"},\"data\":{\"wszt\":\"1\"}}";
        }else {
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, url, null, null);
        }
        // A reply that is not JSON, has no head, or has a statusCode other than "0000" ends in
        // WwException "0056". A successful reply with no data returns null.
        if (!PublicUtil.isJson(result)) {
            throw new WwException("0056");
        }
        Map map = JSON.parseObject(result, Map.class);

        if (null == map.get("head")) {
            throw new WwException("0056");
        }
        // The head value is turned back into text and parsed again so it can be read as a plain
        // Map.
        Map head = JSON.parseObject(map.get("head").toString(), Map.class);
        if (null == head.get("statusCode") || !StringUtils.equals("0000", head.get("statusCode").toString())) {
            throw new WwException("0056");
        }
        if (null != map.get("data")) {
            Map data = JSON.parseObject(map.get("data").toString(), Map.class);
            return data;
        } else {
            return null;
        }
    }

    @Override
    public List<Map> queryBankApplyListBySlbhList(HashMap map) {
        return sqxxDao.queryBankApplyListBySlbhList(map);
    }

    @Override
    public List<Map> selectMyVerify(Map map) {
        return sqxxDao.selectMyVerify(map);
    }

    @Override
    public List<Map> getJktzsByMap(Map params) {
        return sqxxDao.getJktzsByMap(params);
    }

    /*
  * 接口说明：获取电子买卖合同并保存为附件
  * 入参：
  *
  * */
    @Override
    public Map getYcDzMmhtByhtbh(HashMap hashMap) {
        // Every path of this method returns null. Its effect is the saved image and attachment
        // rows; code only steers the flow inside.
        Map resultMap = new HashMap();
        String code = "0000";
        Map resultShc = new HashMap();
        //shcUrl
        String url = AppConfig.getProperty("wwsq.query.dzmmht.url");
        LOGGER.info("hashMaphashMaphashMaphashMaphashMaphashMap" + JSON.toJSONString(hashMap));
        // A request is sent only when the URL is configured and htbh is not blank. Otherwise code
        // is "0001" and nothing is saved.
        if (StringUtils.isNotBlank(url) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("htbh")))) {
            JSONObject reqData = new JSONObject();
            JSONObject reqDatahead = new JSONObject();
            reqDatahead.put("orgid", "string");
            reqDatahead.put("page", 0);
            reqDatahead.put("regioncode", 0);
            reqDatahead.put("size", 0);
            reqData.put("head", reqDatahead);

            JSONObject reqDatadata = new JSONObject();
            reqDatadata.put("htbh", hashMap.get("htbh").toString().trim());
            reqData.put("data", reqDatadata);
            try {
                if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                    String result = "{\n" +
                            "    \"data\": {\n" +
                            "        \"msg\": \"获取接口成功\",\n" +
                            "        \"dyUrl\": \"http://shc.example:9090/estateplat-shc/mmhtPrintPdf/getMmhtPrintPdf?htid=57TB2209OEVKW719&mblx=mmht&mbid=109&htzt=401\"\n" +
                            "    },\n" +
                            "    \"head\": {\n" +
                            "        \"returncode\": \"0000\"\n" +
                            "    }\n" +
                            "}\n";
                    resultShc = JSON.parseObject(result, Map.class);
                }else {
                    resultShc = publicModelService.getPostData(reqData.toJSONString(), url, Map.class, "dzmmht.url", "");
                }
            } catch (Exception e) {
                LOGGER.error("dzmmht.url获取电子买卖合同失败", e);
                // A failed call sets code "0005", which skips the saving block below.
                code = "0005";
            }
        } else {
            LOGGER.info("dzmmht.url未设置或者htbh为空");
            code = "0001";
        }
        resultMap.put("code", code);
        if ("0000".equals(code) && resultShc != null && resultShc.get("head") != null) {
            byte[] content = null;


            Map resulShcHead = (Map) resultShc.get("head");
            if ("0000".equals(resulShcHead.get("returncode"))) {
                //{"head":{ "returncode":"0000"},"data":{"mmhtBase64":"","msg":"无电子买卖合同"}}
                Map resultShcData = (Map) resultShc.get("data");
                // A present but null mmhtBase64 is treated like a missing one: nothing is saved.
                if (resultShcData != null && resultShcData.containsKey("mmhtBase64") && resultShcData.get("mmhtBase64") != null) {
                    String mmhtBase64 = (String) resultShcData.get("mmhtBase64");
                    String sqid = CommonUtil.formatEmptyValue(hashMap.get("sqid"));
                    String createUser = CommonUtil.formatEmptyValue(hashMap.get("createUser"));
                    LOGGER.info("createUsercreateUsercreateUsercreateUsercreateUser" + createUser);
                    String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
                    LOGGER.info("slbhslbhslbhslbhslbhslbh" + slbh);
                    Fjxm fjxm = new Fjxm();
                    fjxm.setXmid(PublicUtil.hex32());
                    fjxm.setSqid(sqid);
                    fjxm.setFjlx("1005");
                    fjxm.setClfs("1");
                    fjxm.setClys("1");
                    // cllx must be present in the input; a missing value throws
                    // NullPointerException.
                    fjxm.setCllx(hashMap.get("cllx").toString().trim());
                    LOGGER.info("fjxmfjxmfjxmfjxmfjxmfjxm：" + JSON.toJSONString(fjxm));
                    Fjxx fjxx = new Fjxx();
                    fjxx.setXmid(fjxm.getXmid());
                    fjxx.setSqid(fjxm.getSqid());
                    fjxx.setCreateDate(new Date());
                    fjxx.setFjlx(fjxm.getFjlx());
                    fjxx.setCreateUser(createUser);
                    // Files are grouped under fileCenterSpxx, then sqid, then createUser, with
                    // date folders added by FilePathUtil.
                    String filepath = FilePathUtil.addDateDirectoriesToFilePath(
                            "fileCenterSpxx" +File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSpxx");
                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                    File parentPath;
                    File baseDir;
                    if (StringUtils.isNotBlank(uploadPath)) {
                        baseDir = new File(uploadPath);
                        parentPath = new File(uploadPath + "/" + filepath);
                    } else {
                        baseDir = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/");
                        parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                    }
                    // Two checks are made before anything touches the disk. The dated folder must
                    // stay under the upload root, and the file name, which carries the
                    // caller-supplied slbh, must stay inside that folder. If either fails, the
                    // method returns without creating folders or attachment rows.
                    if (!isInsideDirectory(baseDir, parentPath)
                            || !isInsideDirectory(parentPath, new File(parentPath, "盐城存量房获取合同" + slbh + ".jpg"))) {
                        LOGGER.error("盐城存量房获取合同附件路径不合法，sqid:{}，slbh:{}", sqid, slbh);
                        return null;
                    }
                    if (!parentPath.exists()) {
                        parentPath.mkdirs();
                    }
                    content = Base64.getMimeDecoder().decode(mmhtBase64);
                    StringBuffer basePdf = null;
                    basePdf = new StringBuffer();
                    basePdf.append(mmhtBase64);
                    content = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(basePdf.toString(), "盐城存量房获取合同" + slbh + ".pdf");
                    LOGGER.info("contentcontentcontentcontentcontent：" + content.length);
                    if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                        content = FileUtil.convertFileToBase64("D:\\test.pdf").getBytes();
                    }
                    try {
                        LOGGER.info("保存盐城存量房获取合同图片开始解码");
                        // If writing the image fails, the error is logged and the attachment rows
                        // are still saved below.
                        code = fjModelService.savePic(parentPath + "/盐城存量房获取合同" + slbh + ".jpg", mmhtBase64,null);
                        LOGGER.info("保存盐城存量房获取合同图片codecodecode"+code);
                        LOGGER.info("保存盐城存量房获取合同图片结束解码");
                    } catch (Exception e) {
                        LOGGER.error("盐城存量房获取合同pdf 生成附件异常:ERROR:{} ", e);
                    }
                    LOGGER.info("保存盐城存量房获取合同pdf开始");
                    fjxx.setFjmc("盐城存量房获取合同" + slbh + ".jpg");
                    fjxx.setFilemc("盐城存量房获取合同" + slbh);
                    fjxx.setFjid(PublicUtil.hex32());
                    fjxx.setFilepath(filepath);

                    //判断是否存在相同人
                    Boolean sfczSqbd = true;
                    LOGGER.info("fjxxfjxxfjxxfjxxfjxxfjxx：" + JSON.toJSONString(fjxx));
                    List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "1005");
                    if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
                        LOGGER.info("fjxxListfjxxListfjxxListfjxxListfjxxList：" + JSON.toJSONString(fjxxList));
                        for (Fjxx fjxx1 : fjxxList) {
                            if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                                sfczSqbd = false;

                            }
                        }
                    }
                    LOGGER.info("sfczSqbdsfczSqbdsfczSqbdsfczSqbdsfczSqbd：" + sfczSqbd);
                    if (sfczSqbd) {
                        LOGGER.info("保存保存保存保存保存保存保存了");
                        fjService.saveFjxm(fjxm);
                        fjService.saveFjxx(fjxx, "");
                    } else {
                        LOGGER.info("盐城存量房获取合同");
                    }
                }
            }
        }
        return null;
    }

    /**
     * 根据入参从申请信息和权利人主表中查询对应信息并返回
     * 申请信息、权利人分页查询
     * @param hashMap
     * @return
     */
    @Override
    public List<Sqxx> getSqxxByParamByPage(HashMap hashMap) {
        return sqxxDao.getSqxxByParamByPage(hashMap);
    }

    @Override
    public List<HashMap> bjysQueryByPage(HashMap hashMap) {
        return sqxxDao.bjysQueryByPage(hashMap);
    }

    /**
     * Returns true only when target is base itself or lies below it. Both paths are made canonical
     * first, so ".." segments and symbolic links cannot lead outside. The separator is added to
     * the prefix so that a sibling such as "data2" is not counted as inside "data". If a path
     * cannot be resolved, the answer is false, and the caller then refuses to write.
     */
    private static boolean isInsideDirectory(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        } catch (IOException e) {
            LOGGER.error("路径解析失败", e);
            return false;
        }
    }
}
