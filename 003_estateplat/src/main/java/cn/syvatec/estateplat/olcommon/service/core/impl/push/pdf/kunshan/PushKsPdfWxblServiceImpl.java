/*
 * Builds an inquiry-record PDF for one acceptance number and files it as an attachment of the
 * application. doWork loads the main application, the question templates for its application type
 * and the stored answers, fills in each question's answer, and renders the template
 * kunshan/sqxxwxbl.ftl to a PDF under the upload directory. It then records or reuses the
 * attachment item and attachment rows through FjService, and may call
 * applyFjModelService.transDjFj. getQzZjhMap separately gathers decrypted ID numbers of holders,
 * obligors, mortgagees and their agents across every application sharing the acceptance number.
 * getqlrlxGyfsMap maps party type to sharing mode.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan;

import cn.syvatec.estateplat.olcommon.dao.SqxxWxblDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.ZdSqxxTk;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.ZdSqxxTkService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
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

/**
 * @description: 昆山询问笔录PDF推送
 */
@Service
public class  PushKsPdfWxblServiceImpl implements PushCoreService {

    private static final Logger logger = LoggerFactory.getLogger(PushKsPdfWxblServiceImpl.class);

    @Autowired
    FjService fjService;
    @Autowired
    ZdSqxxTkService zdSqxxTkService;
    @Autowired
    UserService userService;
    @Autowired
    ApplyFjModelService applyFjModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    QlrService qlrService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;

    /**
     * Reads the stored inquiry answers for an acceptance number; the answers are JSON in dmDa,
     * keyed by question code dm.
     */
    @Autowired
    SqxxWxblDao sqxxWxblDao;

    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        String sqlx = "";
        String sqid = "";
        String createUserid = "";
        Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);
        if (sqxxZy != null) {
            sqlx = sqxxZy.getSqlx();
            sqid = sqxxZy.getSqid();
            createUserid = sqxxZy.getCreateUserid();
        }
        // These two are never filled here, so the template always receives empty strings for
        // realName and userZjid.
        String realName = "";
        String userZjid = "";
        // The config value and sqlx are passed to yzSqlx. The result is used only to gate the
        // final transDjFj call.
        boolean yqSqxxWxblYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.wxbl.pdf.up.sqlx"), sqlx);
        // This base name is shared by the PDF on disk and the attachment's fjmc (the name plus
        // ".pdf"). fjmc is also how an already recorded attachment is recognised below.
        String filemc = "询问笔录" + slbh;

        //读取项目配置路径
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));

        // Question templates are selected by application type, with qlrlx fixed to "0".
        Map zdSqxxTkMap = new HashMap<>();
        zdSqxxTkMap.put("sqlx", sqlx);
        zdSqxxTkMap.put("qlrlx", "0");
        List<ZdSqxxTk> tkList = zdSqxxTkService.selectZdSqxxTkList(zdSqxxTkMap);
        logger.info("{}PushKsPdfWxblServiceImpl获取的sqxx_tk信息:{}", slbh, PublicUtil.getBeanByJsonObj(tkList, Object.class).toString());

        SqxxWxbl sqxxWxbl = new SqxxWxbl();
        sqxxWxbl.setSlbh(slbh);
        SqxxWxbl wx = sqxxWxblDao.selectSqxxWxbl(sqxxWxbl);
        logger.info("{}PushKsPdfWxblServiceImpl获取的sqxx_wxbl信息:{}", slbh, JSON.toJSONString(wx));
        Map<String, String> map = new HashMap<>();
        if (null != wx) {
            // dmDa maps each question code either to an option key or to free text. Without a
            // stored record the map stays empty.
            map = (Map<String, String>) PublicUtil.getBeanByJsonObj(wx.getDmDa(), Map.class);
        }
        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqid);
        // Without any question templates the whole PDF and attachment step is skipped and nothing
        // is written.
        if (CollectionUtils.isNotEmpty(tkList)) {
            for (ZdSqxxTk tk : tkList) {
                // Choice question: xx is a JSON object from option key to option text, and the
                // stored answer is the key. Example: dm "q1" with a stored answer "2" and xx
                // {"1":"A","2":"B"} gives da "B". A missing code or option key gives an empty
                // answer.
                if (StringUtils.isNotBlank(tk.getXx())) {
                    Map xx = JSONObject.parseObject(tk.getXx());
                    if (tk.getDm() != null && map.get(tk.getDm()) != null && xx.get(map.get(tk.getDm())) != null) {
                        tk.setDa(CommonUtil.formatEmptyValue(xx.get(map.get(tk.getDm()))));
                    } else {
                        tk.setDa("");
                    }
                } else {
                    // Free-text question. If the stored answers contain a qtsx entry, that text is
                    // used for each free-text question; otherwise the question's own answer is
                    // used. Newlines become <br/> so they break lines in the rendered PDF.
                    if (!map.containsKey("qtsx")) {
                        if (map.get(tk.getDm()) != null) {
                            tk.setDa(map.get(tk.getDm()).replace("\n", "<br/>")); //PDF导出换行展示
                        } else {
                            tk.setDa("");
                        }
                    } else {
                        tk.setDa(map.get("qtsx").replace("\n", "<br/>"));
                    }
                }
                //解析"申请登记的不动产是共有，还是单独所有"字段
                if (tk.getTm().contains("申请登记的不动产是共有，还是单独所有") && CollectionUtils.isNotEmpty(qlrList)) {
                    for (Qlr qlr : qlrList) {
                        if (StringUtils.equals(qlr.getQlrlx(), "1") && (StringUtils.equals(qlr.getGyfs(), "4") || StringUtils.equals(qlr.getGyfs(), "实名制"))) {
                            tk.setDa("实名制");
                        }
                    }
                }
            }
            Map root = new HashMap<>();

            Calendar cal = Calendar.getInstance();

            // ID lists for the template. Holder and obligor ID numbers are added for every party
            // as they are. Agent ID numbers are skipped when blank and are added only once each.
            List<String> qlrzjhList = new ArrayList<>();
            List<String> ywrzjhList = new ArrayList<>();
            List<String> dlrzjhsQlr = new ArrayList<>();
            List<String> dlrzjhsYwr = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                        qlrzjhList.add(qlr.getQlrzjh());
                        if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsQlr.contains(qlr.getDlrzjh())) {
                            dlrzjhsQlr.add(qlr.getDlrzjh());
                        }
                    } else if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                        ywrzjhList.add(qlr.getQlrzjh());
                        if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsYwr.contains(qlr.getDlrzjh())) {
                            dlrzjhsYwr.add(qlr.getDlrzjh());
                        }
                    }
                }
            }

            root.put("tkList", tkList);
            root.put("realName", realName);
            root.put("userZjid", userZjid);
            // Date parts come from the server clock at generation time. Calendar.MONTH is
            // zero-based, so January is sent as "1".
            root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
            root.put("month", String.valueOf((cal.get(Calendar.MONTH) + 1)));
            root.put("date", String.valueOf(cal.get(Calendar.DATE)));
            String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
            root.put("area", area);
            root.put("xzqydm", Constants.register_dwdm);
            root.put("slbh", slbh);

            root.put("qlrzjhList", qlrzjhList);
            root.put("ywrzjhList", ywrzjhList);
            root.put("dlrzjhsQlr", dlrzjhsQlr);
            root.put("dlrzjhsYwr", dlrzjhsYwr);

            //读取模板
            String ftlName = "kunshan" + File.separator + "sqxxwxbl.ftl";
            // This is a fresh attachment item of type "999" with both counts set to "1". Its
            // generated xmid is replaced below when an item of that type already exists for the
            // application, and the item is inserted only when none exists.
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(UUIDGenerator.generate());
            fjxm.setSqid(sqid);
            fjxm.setFjlx("999");
            fjxm.setClfs("1");
            fjxm.setClys("1");
            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(createUserid);
            fjxx.setFjmc(filemc + ".pdf");
            fjxx.setFilemc(filemc);

            // This relative path is also saved on the attachment row. The absolute directory is
            // this path under upload.path, or under catalina.home/egov-home/bdc/data when
            // upload.path is blank.
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxWxbl" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxWxbl");
            File parentPath;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + File.separator + filepath);
            } else {
                parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath);
            }
            //本次申请材料是否存在收取的情况
            boolean sfczSqbd = false;
            //本次申请材料是否新增
            boolean sfczFjxm = false;
            // Reuses the xmid of the first existing type-999 attachment. The PDF is marked as
            // already recorded when an attachment with the same creator and file name exists, so a
            // re-run for the same slbh does not insert a second attachment row.
            List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "999");
            if (CollectionUtils.isNotEmpty(fjxxList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxxList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
                for (Fjxx fjxx1 : fjxxList) {
                    if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser()) && StringUtils.equals(fjxx1.getFjmc(), fjxx.getFjmc())) {
                        sfczSqbd = true;
                    }
                }
            }
            //防止资源中心不存在对应关系，但是数据库带有原附件信息
            if (CollectionUtils.isEmpty(fjxxList)) {
                //根据申请id获取申请附件项目
                List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "999");
                // Fallback for when no attachment rows exist but an item row does: that item is
                // reused so its counts are updated instead of a second item being added.
                if (CollectionUtils.isNotEmpty(fjxmList)) {
                    sfczFjxm = true;
                    //存在附件项目
                    fjxm.setXmid(fjxmList.get(0).getXmid());
                    fjxx.setXmid(fjxm.getXmid());
                }
            }

            // The directory must exist before the PDF bytes are written into it.
            if (!parentPath.exists()) {
                boolean mkdirs = parentPath.mkdirs();
                logger.debug("mkdirs:{}", mkdirs);
            }
            // The template root is the WEB-INF directory of the deployed web application named by
            // the olcommon property under catalina.home.
            String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            logger.info("{}PushKsPdfWxblServiceImpl,basePath:{}", slbh, basePath);
            //处理电子签名水印
            String isUseDzqm = AppConfig.getProperty("pdf.is.use.dzqm");
            // This value is only logged; the rendering choice below depends on the two watermark
            // properties.
            logger.info("是否使用电子签章:" + isUseDzqm);

            logger.info("是否使用水印："+AppConfig.getProperty("pdf.is.use.waterMark"));
            byte[] bytes;
            // With the watermark on and image mode on, the PDF is rendered with a background
            // image. With the watermark on otherwise, createPDFWithWatermark is called with false
            // and an empty string. With the watermark off, a plain PDF is rendered.
            if (StringUtils.equals("true",AppConfig.getProperty("pdf.is.use.waterMark"))){
                if (StringUtils.equals("true",AppConfig.getProperty("pdf.waterMark.is.image"))){
                    bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                }else {
                    bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, "");
                }
            }else {
                logger.info("开始生成pdf");
                bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
            }
            // Writes the bytes to parentPath/filemc.pdf, the same file that is checked next.
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
            logger.info("保存问询笔录附件,保存路径:{} ", parentPath.getPath());

            //校验生成的pdf
            File path = new File(parentPath.getPath() + File.separator + filemc + ".pdf");

            // Failure here is reported only through this log, because the method also returns null
            // on success. No attachment rows are written in this case.
            if (!path.exists() || path.length() == 0 || !path.canRead()) {
                logger.error("{}系统导出{}失败，目标PDF文件不可操作或无内容", slbh, filemc);
                return null;
            }

            // A new fjid is generated on each run, but it is stored only when the attachment row
            // is new.
            String fjid = PublicUtil.hex32();
            fjxx.setFjid(fjid);
            fjxx.setFilepath(filepath);

            // The attachment row is inserted only for a creator and file name not yet recorded
            // under this item type.
            if (Boolean.FALSE.equals(sfczSqbd)) {
                fjService.saveFjxx(fjxx, "");
            }
            //新增附件项目
            if (Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)) {
                //一次更新申请材料份数，受理份数，合并附件项目提交材料份数信息
                Map hashMap = new HashMap();
                // The counts are read from the stored attachment item with the same xmid and
                // each is sent increased by one.
                int clfs = Integer.parseInt(fjxm.getClfs());
                int clys = Integer.parseInt(fjxm.getClys());
                // Stored counts replace the default "1" only when they are numeric. Example:
                // stored clfs "2" and clys "3" are sent as 3 and 4, while non-numeric stored
                // values give 2 and 2.
                List<Fjxm> fjxmCzList = fjService.getFjxmBySqid(sqid, "999");
                if (CollectionUtils.isNotEmpty(fjxmCzList)) {
                    for (Fjxm fjxmCz : fjxmCzList) {
                        if (StringUtils.equals(fjxmCz.getXmid(), fjxm.getXmid())) {
                            if (StringUtils.isNumeric(fjxmCz.getClfs())) {
                                clfs = Integer.parseInt(fjxmCz.getClfs());
                            }
                            if (StringUtils.isNumeric(fjxmCz.getClys())) {
                                clys = Integer.parseInt(fjxmCz.getClys());
                            }
                        }
                    }
                }
                hashMap.put("clfs", clfs + 1);
                hashMap.put("clys", clys + 1);
                hashMap.put("xmid", fjxm.getXmid());
                fjService.updateFjxmByMap(hashMap);
            } else if (Boolean.FALSE.equals(sfczFjxm)) {
                fjService.saveFjxm(fjxm);
            }

            /**
             * 上传完成后判断是否生成正本附件
             */

            if (StringUtils.isNotBlank(AppConfig.getProperty("acceptance.version")) && StringUtils.equals(AppConfig.getProperty("acceptance.version").trim(), "v3") && Boolean.FALSE.equals(yqSqxxWxblYz)) {
                // Runs only when acceptance.version, trimmed, is "v3" and yzSqlx returned false
                // for this application type. The blank check keeps trim from running on a missing
                // property.
                applyFjModelService.transDjFj("",slbh);
            }
        }


        // Reached both after a successful save and when there are no question templates.
        return null;
    }

    /**
     * Maps qlrlx to gyfs from the party rows of the acceptance number. Later rows with the same
     * qlrlx overwrite earlier ones, and null is returned instead of an empty map when there are no
     * rows.
     */
    private Map getqlrlxGyfsMap(String slbh) {
        Map qlrlxGyfsMap = null;
        List<Map> gyfsMapList = qlrService.getQlrGyfsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(gyfsMapList)) {
            qlrlxGyfsMap = new HashMap<>();
            for (Map gyfsMap : gyfsMapList) {
                qlrlxGyfsMap.put(gyfsMap.get("qlrlx"), gyfsMap.get("gyfs"));
            }
        }
        return qlrlxGyfsMap;
    }

    /**
     * Returns six lists, each always present and possibly empty, collected over every application
     * under slbh. The lists are shared across applications, so deduplication holds across the
     * whole acceptance number. Each application's kind comes from its Sqlx: sfzh "1" sorts parties
     * into holders and obligors, and sfzh "0" looks up the sqdjlx type and branches on its sfdy
     * flag.
     */
    public Map getQzZjhMap(String slbh) {
        Map qzMap = new HashMap<>(6);
        //权利人集合
        List<String> qlrZjhList = new ArrayList<>();
        //义务人集合
        List<String> ywrZjhList = new ArrayList<>();
        //抵押权人集合
        List<String> dyqrZjhList = new ArrayList<>();
        //原权利人代理人
        List<String> dlrzjhsQlr = new ArrayList<>();
        //原义务人代理人
        List<String> dlrzjhsYwr = new ArrayList<>();
        //现抵押权人代理人
        List<String> dlrzjhsDyqr = new ArrayList<>();
        //获取申请信息
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx : sqxxList) {
                //判断并联申请信息查看是否是转移登记
                Sqlx sqlxDl = sqlxService.getSqlxByDm(sqxx.getSqlx());
                if (StringUtils.equals(sqlxDl.getSfzh(), "1")) {
                    //转移登记，获取转移登记原权利人义务人信息
                    List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqxx.getSqid());
                    for (Qlr qlr : qlrList) {
                        qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                        qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            //权利人
                            if (StringUtils.isNotBlank(qlr.getQlrzjh()) && !qlrZjhList.contains(qlr.getQlrzjh())) {
                                qlrZjhList.add(qlr.getQlrzjh());
                            }
                            // Extra case: when same.dwdm.enum.ah contains register_dwdm, the
                            // application type is "100004017" and the holder's qlrsfzjzl is "7",
                            // the decrypted fddbrhfzrzjh is also added to qlrZjhList. It skips the
                            // blank and duplicate checks used for holder IDs.
                            if (StringUtils.isNoneBlank(AppConfig.getProperty("same.dwdm.enum.ah"), Constants.register_dwdm) &&
                                    AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm)
                                    && StringUtils.equals("100004017", sqxx.getSqlx()) && StringUtils.equals("7", qlr.getQlrsfzjzl())) {
                                logger.info("法人签章身份证号：{}", qlr.getFddbrhfzrzjh());
                                qlr.setFddbrhfzrzjh(AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzrzjh(), Constants.AES_KEY));
                                logger.info("法人签章身份证号：解密后：{}", qlr.getFddbrhfzrzjh());
                                qlrZjhList.add(qlr.getFddbrhfzrzjh());
                            }
                            if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsQlr.contains(qlr.getDlrzjh())) {
                                dlrzjhsQlr.add(qlr.getDlrzjh());
                            }
                        } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                            //义务人
                            if (StringUtils.isNotBlank(qlr.getQlrzjh()) && !ywrZjhList.contains(qlr.getQlrzjh())) {
                                ywrZjhList.add(qlr.getQlrzjh());
                            }
                            if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsYwr.contains(qlr.getDlrzjh())) {
                                dlrzjhsYwr.add(qlr.getDlrzjh());
                            }
                        }
                    }
                }
                //判断并联申请信息查看是否是顺位变更登记、抵押登记
                if (StringUtils.equals(sqlxDl.getSfzh(), "0")) {
                    // This second lookup uses sqdjlx, not sqlx. A missing type leaves this
                    // application's parties out entirely.
                    Sqlx sqlxxl = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                    // sfdy "1" collects parties the same way as the sfzh "1" branch, but without
                    // the fddbrhfzrzjh case.
                    if (sqlxxl != null && StringUtils.equals("1", sqlxxl.getSfdy())) {
                        //顺位变更登记，获取转移登记原权利人义务人信息
                        List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqxx.getSqid());
                        for (Qlr qlr : qlrList) {
                            qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                            qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                //权利人
                                if (StringUtils.isNotBlank(qlr.getQlrzjh()) && !qlrZjhList.contains(qlr.getQlrzjh())) {
                                    qlrZjhList.add(qlr.getQlrzjh());
                                }

                                if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsQlr.contains(qlr.getDlrzjh())) {
                                    dlrzjhsQlr.add(qlr.getDlrzjh());
                                }
                            } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                //义务人
                                if (StringUtils.isNotBlank(qlr.getQlrzjh()) && !ywrZjhList.contains(qlr.getQlrzjh())) {
                                    ywrZjhList.add(qlr.getQlrzjh());
                                }
                                if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsYwr.contains(qlr.getDlrzjh())) {
                                    dlrzjhsYwr.add(qlr.getDlrzjh());
                                }
                            }
                        }
                    }

                    // sfdy "0" collects only holders (qlrlx "1") into the mortgagee lists;
                    // obligors are ignored.
                    if (sqlxxl != null && StringUtils.equals("0", sqlxxl.getSfdy())) {
                        //抵押登记，获取抵押登记原权利人义务人信息
                        List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqxx.getSqid());
                        for (Qlr qlr : qlrList) {
                            qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                            qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                //权利人
                                if (StringUtils.isNotBlank(qlr.getQlrzjh()) && !dyqrZjhList.contains(qlr.getQlrzjh())) {
                                    dyqrZjhList.add(qlr.getQlrzjh());
                                    // This check is nested, so an agent is added only together
                                    // with a newly added mortgagee ID. A second party that repeats
                                    // a mortgagee ID does not contribute its agent.
                                    if (StringUtils.isNotBlank(qlr.getDlrzjh()) && !dlrzjhsDyqr.contains(qlr.getDlrzjh())) {
                                        dlrzjhsDyqr.add(qlr.getDlrzjh());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        qzMap.put("qlrZjhList", qlrZjhList);
        qzMap.put("ywrZjhList", ywrZjhList);
        qzMap.put("dyqrZjhList", dyqrZjhList);
        qzMap.put("dlrzjhsQlr", dlrzjhsQlr);
        qzMap.put("dlrzjhsYwr", dlrzjhsYwr);
        qzMap.put("dlrzjhsDyqr", dlrzjhsDyqr);
        return qzMap;
    }

}
