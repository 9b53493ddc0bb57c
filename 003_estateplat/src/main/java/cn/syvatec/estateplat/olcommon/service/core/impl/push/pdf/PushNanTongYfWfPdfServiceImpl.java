/*
 * Builds and stores a housing-status certificate PDF, either a "has housing" or a "no housing"
 * proof, for each applicant on an application and for that applicant's family members. doWork
 * loads the main application record by slbh and gathers the people to check. It passes each
 * distinct person once to excuteYfwfzm, which queries the housing-certificate service.
 * pdfYfWfzmExportNt then fills a FreeMarker template, writes the PDF under the upload directory
 * and records it as attachment type 973 on the application, reusing an existing attachment item
 * when there is one.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QydmService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wordyq.PushWordYqSaveServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.service.query.QueryNtbtCqcxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Qydm;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Service;

/**
 * @Description 南通打印有房无房查询证明
 */
@Service
public class PushNanTongYfWfPdfServiceImpl implements PushCoreService {

    public static final Logger logger = LoggerFactory.getLogger(PushYangZhouPdfBgSqsServiceImpl.class);

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    SqxxWxblService sqxxWxblService;

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    UserService userService;

    @Autowired
    FjService fjService;

    @Autowired
    private PushWordYqSaveServiceImpl pushWordYqSaveService;

    @Autowired
    private PdfExportService pdfExportService;

    @Autowired
    private QueryNtbtCqcxService queryNtbtCqcxService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    private QydmService qydmService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    SqlxService sqlxService;

    /**
     * Works on the application's main record, so when no record is found for slbh, qlrList stays
     * null and only the "data missing" log is written. Always returns null. Any RuntimeException
     * from excuteYfwfzm ends the loop, and the remaining people get no certificate.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        logger.info("PushHuaianPdfSqsServiceImpl---------------开始打印有房无房证明单----------------：" + slbh);


        String code = "0000";

        //主项申请信息
        Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);

        List<Qlr> qlrList = null;
        String xzqydm = null;
        logger.info("qlrJtcyList 监控0.6：" + JSON.toJSONString(sqxx));
        if (sqxx != null) {
            String sqdjlx = sqxx.getSqdjlx();

            Sqlx sqlx = sqlxService.getSqlxByDm(sqdjlx);

            qlrList = qlrService.getQlrListBySqid(sqxx.getSqid());
            logger.info("qlrJtcyList 监控0.7：" + JSON.toJSONString(qlrList));
            // When the application type exists and its jyhtlx is not "1", only people with qlrlx
            // "1" are kept. When the type is missing, every person stays in the list.
            if (null != sqlx && !StringUtils.equals(sqlx.getJyhtlx(), "1")) {
                Iterator<Qlr> iterator = qlrList.iterator();
                while (iterator.hasNext()) {
                    Qlr qlr = iterator.next();
                    if (!qlr.getQlrlx().equals("1")) {
                        iterator.remove();
                    }
                }
            }
            xzqydm = sqxx.getQydm();

        }
        if (CollectionUtils.isNotEmpty(qlrList)) {

            // The application's region code is used as selarea for the housing query. When it is
            // blank, Constants.register_dwdm is used instead.
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            Map hashMapQlrJtgx = Maps.newHashMap();
            // Keys are name plus ID number concatenated. They are shared across applicants and
            // family members, so a person listed both ways is queried and printed only once.
            Set<String> yfwfcxtjs = Sets.newHashSet();
            for (Qlr qlr : qlrList) {
                //查询wtm
                Qlr qlrmcWtm = qlrService.getQlrByQlrid(qlr.getQlrid());
                String qlrmc = qlrmcWtm.getQlrmc();
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    qlrmc = SM4Util.decryptData_ECB(qlrmc);
                } else {
                    qlrmc = AESEncrypterUtil.DecryptNull(qlrmc, Constants.AES_KEY);
                }
                String qlrzjh = qlr.getQlrzjhNotTm();
                //防止同一人重复查询
                if (yfwfcxtjs.add(qlrmc + qlrzjh)) {
                    excuteYfwfzm(sqxx, qlrmc, qlrzjh, xzqydm);
                }

                // One map is reused for every person, so it is cleared before being filled with
                // this person's sqid and qlrid and sftm "N".
                hashMapQlrJtgx.clear();
                hashMapQlrJtgx.put("sqid", qlr.getSqid());
                hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                //关系的保存没有保存是否脱敏
                hashMapQlrJtgx.put("sftm", "N");
                logger.info("qlrJtcyList 监控0.8：" + JSON.toJSONString(hashMapQlrJtgx));

                List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);

                logger.info("qlrJtcyList 监控1：" + JSON.toJSONString(qlrJtcyList));

                //家庭成员
                if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                    // Family member names and ID numbers are used as stored, with no decryption.
                    // They go through the same duplicate check before a certificate is produced.
                    for (QlrJtcy qlrJtcy : qlrJtcyList) {
                        qlrmc = qlrJtcy.getJtcymc();
                        qlrzjh = qlrJtcy.getJtcyzjh();
                        if (yfwfcxtjs.add(qlrmc + qlrzjh)) {
                            excuteYfwfzm(sqxx, qlrmc, qlrzjh, xzqydm);
                        }
                    }
                }
            }
            logger.info("PushHuaianPdfSqsServiceImpl---------------结束打印有房无房证明单----------------：" + slbh);

        } else {
            logger.info("PushHuaianPdfSqsServiceImpl---------------数据缺失，未能生成pdf----------------：" + slbh);
        }
        return null;
    }

    /**
     * Decides between the two certificate kinds. The query map uses selarea, qlr and sfzh. When
     * the result is null or has no "fwlist" key, nothing is generated and only a log line is
     * written.
     */
    private void excuteYfwfzm(Sqxx sqxx, String qlrmc, String qlrzjh, String xzqydm) {
        //查询不动产权证，是否有房
        Map map = new HashMap();
        map.put("selarea", xzqydm);
        map.put("qlr", qlrmc);
        map.put("sfzh", qlrzjh);
        Map mapRes = queryNtbtCqcxService.getFwzmxxNt(map);

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("qlr", qlrmc);
        requestMap.put("sfzh", qlrzjh);
        requestMap.put("selarea", xzqydm);

        if (null != mapRes && mapRes.containsKey("fwlist")) {

            try {
                // Serialising fwlist and parsing it back turns whatever the service returned into
                // a list of HashMap. A non-empty list sets sfyf "yes" and an empty one sets "no".
                // Both branches call the same export with the application's sqid and creator.
                List<HashMap> fwList = JSON.parseArray(JSON.toJSONString(mapRes.get("fwlist")), HashMap.class);
                if (CollectionUtils.isNotEmpty(fwList)) {
                    logger.info("有房打印有房证明");
                    requestMap.put("sfyf", "yes");
                    pdfYfWfzmExportNt(requestMap, qlrmc, qlrzjh, sqxx.getSqid(), sqxx.getCreateUserid());
                } else {
                    logger.info("无房打印有房证明");
                    requestMap.put("sfyf", "no");
                    pdfYfWfzmExportNt(requestMap, qlrmc, qlrzjh, sqxx.getSqid(), sqxx.getCreateUserid());
                }

            } catch (Exception e) {
                logger.info("PushNanTongYfWfPdfServiceImpl doWork exception", e);
                // Wrapping the failure in a RuntimeException carries it out of doWork, which stops
                // the remaining people from being processed.
                throw new RuntimeException(e);
            }
        } else {
            logger.info("住房查询结果为null");
        }
    }


    /**
     * 生成有房/无房证明pdf并保存附件信息
     *
     * @param map
     */
    public void pdfYfWfzmExportNt(Map map, String userName, String userZjhm, String sqid, String createUserid) {
        // ftlName and zm stay empty unless sfyf is exactly "yes" or "no". The choice is made from
        // the map that excuteYfwfzm filled.
        String ftlName = "";
        String zm = "";
        if ("yes".equals(map.get("sfyf"))) {
            ftlName = "registerNewBookYfzm_nt.ftl";
            zm = "有房证明";
        } else if ("no".equals(map.get("sfyf"))) {
            ftlName = "registerNewBookWfzm_nt.ftl";
            zm = "无房证明";
        }
        // The housing query runs a second time with the same map, which now also carries sfyf. Its
        // result map is the template's data model, and the fields below are added to it.
        Map fwzmxxNt = queryNtbtCqcxService.getFwzmxxNt(map);
        logger.info("有房无房-获取当前登录人信息查询结果{}", JSON.toJSONString(fwzmxxNt));
        fwzmxxNt.put("cxsqr", userName);

        fwzmxxNt.put("sfzh", userZjhm);
        HttpHeaders headers = new HttpHeaders();
        String area = "";
        // The query time is formatted with Chinese date units down to minutes and shown in the
        // template as cxsd. The bdcqzhhzfczh value is a column header that contains an HTML line
        // break.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        String date = sdf.format(new Date());
        fwzmxxNt.put("cxsd", date);
        fwzmxxNt.put("bdcqzhhzfczh", "不动产权证号<br/>或者房产证号");
        Map map1 = new HashMap();
        //数据处理
        //area
        map1.put("QYDM", map.get("selarea"));
        logger.info("有房无房-获取区域名称");
        List<Qydm> allQy = qydmService.getAllQy(map1);
        logger.info("有房无房-获取区域名称 [allQy]: {}", JSON.toJSONString(allQy));
        // The four codes 320600, 320604, 320698 and 320699 all print the same fixed city-area
        // scope text. Any other code takes the name of the first Qydm returned for it, and when
        // none is returned, cxfw is left unset.
        if (StringUtils.equals(String.valueOf(map.get("selarea")), "320600") || StringUtils.equals(String.valueOf(map.get("selarea")), "320604") || StringUtils.equals(String.valueOf(map.get("selarea")), "320698") || StringUtils.equals(String.valueOf(map.get("selarea")), "320699")) {
            fwzmxxNt.put("cxfw", "市区（限崇川区、开发区、通州湾示范区、苏锡通科技产业园区）");
        } else if (allQy.size() > 0) {
            fwzmxxNt.put("cxfw", allQy.get(0).getQymc());
        }

        logger.info("有房无房-获取区域名称 [cxfwmc]");
        // cxfwmc is a separate name looked up from the same region code; formatEmptyValue is
        // applied to the code first.
        String cxfwmc = qydmService.getDjzxMcByDm(CommonUtil.formatEmptyValue(map.get("selarea")));
        logger.info("有房无房-获取区域名称 [cxfwmc]: {}", cxfwmc);
        fwzmxxNt.put("cxfwmc", cxfwmc);

        Map<String, String> map2 = null;
        List list = null;
        Map map3 = null;
        // Entries of fwlist are changed in place, so the template sees the reformatted fields.
        // fwzl is passed through PdfCreateUtils.zdzfchh with argument 8, and fwyt and tdyt with 6.
        if (fwzmxxNt.get("fwlist") != null && ((List) fwzmxxNt.get("fwlist")).size() > 0) {
            for (Object flag : ((List) fwzmxxNt.get("fwlist"))) {
                map2 = (Map) flag;
                if (map2 == null) {
                    map2 = new HashMap<>();
                }
                // bdcqzh is taken only from the first entry of qlrxxlist, and only when that entry
                // is present and has a non-null bdcqzh. It is passed through zdzfchh with argument
                // 10.
                if (map2.get("qlrxxlist") != null) {
                    map3 = (Map) flag;
                    list = (List) map3.get("qlrxxlist");
                    if (!list.isEmpty() && list.get(0) != null) {
                        if (((Map) list.get(0)).get("bdcqzh") != null) {
                            map2.put("bdcqzh", PdfCreateUtils.zdzfchh(((Map) list.get(0)).get("bdcqzh").toString(), 10));
                        }
                    }
                }
                //处理坐落
                map2.put("fwzl", PdfCreateUtils.zdzfchh(map2.get("fwzl"), 8));
                //处理用途
                map2.put("fwyt", PdfCreateUtils.zdzfchh(map2.get("fwyt"), 6));
                map2.put("tdyt", PdfCreateUtils.zdzfchh(map2.get("tdyt"), 6));
            }
        }
        logger.info("有房无房-fwlist - map2 组织完成");
        // Templates are resolved under the deployed web application's WEB-INF. The path is built
        // from catalina.home and the olcommon context property.
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        byte[] bytes = PDFExportUtil.createPDF(basePath, ftlName, fwzmxxNt);
        logger.info("有房无房-pdf生成结束");

        // The file name joins the certificate title, the person's name and ID number. For the same
        // person, the same application and the same day, the name is therefore identical.
        String fileName = zm + userName + userZjhm;

        // A new attachment item and attachment record are prepared with fresh 32-character IDs,
        // type 973 and counts "1". Their xmid may be replaced below by an existing item's.
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setFjlx("973");
        fjxm.setClfs("1");
        fjxm.setClys("1");
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUserid);

        // The relative path is built from sqid and creator user ID and stored on the attachment
        // record. The absolute directory is rooted at upload.path when set, otherwise at
        // catalina.home's egov-home data folder.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterYfWf" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterYfWf");
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }

        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            logger.debug("mkdirs:{}", mkdirs);
        }
        logger.info("保存有房无房证明pdf至服务器");
        // The PDF is written to disk before the duplicate check below. When a record with the same
        // name already exists, the file on disk is overwritten but no new record is added.
        PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + fileName + ".pdf", parentPath.getPath());
        fjxx.setFjmc(fileName + ".pdf");
        fjxx.setFilemc(fileName);
        fjxx.setFjid(PublicUtil.hex32());
        fjxx.setFilepath(filepath);
        logger.info("保存有房无房证明pdf附件信息");
        /**
         * 判断附件是否存在,已存在则不插入,否则插入申请受理表,附件信息表
         */
        String fjlxdm = "973";
        boolean sfczSqbd = false;
        boolean sfczFjxm = false;

        // When type-973 attachments already exist for the application, the first one's xmid is
        // reused. A record with the same fjmc marks this PDF as already registered.
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), fjlxdm);
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            sfczFjxm = true;
            //如果申请表里面已经插入申请附件，需要的是填补申请附件中的信息不重复生成
            fjxm.setXmid(fjxxList.get(0).getXmid());
            fjxx.setXmid(fjxm.getXmid());
            for (Fjxx fjxx1 : fjxxList) {
                //判断同名附件是否已存在
                if (StringUtils.equals(fjxx1.getFjmc(), fjxx.getFjmc())) {
                    sfczSqbd = true;
                }
            }
        }

        // With no attachment records, an existing type-973 attachment item for the application is
        // looked for, and its xmid is reused so no second item is created.
        if (CollectionUtils.isEmpty(fjxxList)) {
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, fjlxdm);
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
            }
        }
        // A new attachment record is saved with fjly "5" unless a record with the same name
        // already exists.
        if (Boolean.FALSE.equals(sfczSqbd)) {
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, "");
        }

        // The counts sent come from the local fjxm, whose clfs and clys are always "1". The update
        // therefore sets both to 1 + 1 = 2, whatever the stored values were.
        if (Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)) {
            HashMap hashMap = new HashMap();
            hashMap.put("clfs", Integer.parseInt(fjxm.getClfs()) + 1);
            hashMap.put("clys", Integer.parseInt(fjxm.getClys()) + 1);
            hashMap.put("xmid", fjxm.getXmid());
            fjService.updateFjxmByMap(hashMap);
        } else if (Boolean.FALSE.equals(sfczFjxm)) {
            fjService.saveFjxm(fjxm);
        }

    }
}
