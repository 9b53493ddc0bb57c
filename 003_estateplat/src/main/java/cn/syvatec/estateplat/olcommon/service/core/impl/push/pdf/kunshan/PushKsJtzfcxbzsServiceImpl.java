/*
 * Generates a family-housing good-faith pledge PDF for one application number and records it as an
 * attachment of type 1009. doWork first calls getFtlData, which picks the transfer application
 * from the records for that slbh. It then builds a template model holding property details,
 * today's date and one pledge entry per qualifying owner, with spouse and minor children attached.
 * A blank sqid in that model stops the run. Otherwise doWork renders the jtzfcxbz.ftl template to
 * a file and, only if that file is readable and non-empty, inserts or updates the Fjxx and Fjxm
 * records; every return yields null.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.kunshan;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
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
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 昆山家庭住房诚信保证书
 */
@Service
public class PushKsJtzfcxbzsServiceImpl implements PushCoreService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushKsJtzfcxbzsServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    FjService fjService;

    /*
     *   生成家庭住房诚信保证书PDF并保存为附件
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("{}:PushKsJtzfcxbzsServiceImpl", slbh);
        // The map is both the template data and the source of sqid and createUserid for the
        // attachment records below.
        Map root = getFtlData(slbh);

        String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
        // getFtlData puts sqid only when it identified a transfer application, so a blank value
        // means there is nothing to print; no directory, file or record is created in that case.
        if (StringUtils.isBlank(sqid)) {
            LOGGER.error("{}PushKsJtzfcxbzsServiceImpl,未找到转移申请信息", slbh);
            return null;
        }
        String createUserid = CommonUtil.formatEmptyValue(root.get("createUserid"));

        // Template path relative to basePath, which is chosen further down.
        String ftlName = "kunshan" + File.separator + "jtzfcxbz.ftl";
        // The new item gets a fresh xmid and clfs/clys of "1", the values stored if it is inserted
        // as new; its xmid is replaced below when a type-1009 item or file already exists for the
        // application.
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setFjlx("1009");
        fjxm.setClfs("1");
        fjxm.setClys("1");

        // The file record shares xmid and sqid with the item so it links to it; createUser is also
        // a segment of the storage path.
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUserid);
        String filemc = "家庭住房诚信保证书";
        fjxx.setFjmc(filemc + ".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        // Relative directory built from sqid and creator and passed through FilePathUtil; the same
        // relative value is stored on the record and joined with the storage root below.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
        fjxx.setFilepath(filepath);

        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        // Storage root is upload.path when configured, else catalina.home plus
        // egov-home/bdc/data/.
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }

        // These two flags alone decide the database writes after rendering.
        boolean sfczSqbd = false;// 是否存在申请表
        boolean sfczFjxm = false;// 是否存在附件
        // Existing type-1009 files make the new file join the item of the first one. A file whose
        // fjmc equals the pledge name marks it as already recorded, so the PDF is regenerated but
        // no second Fjxx row is written.
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "1009");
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
        // With no files yet, an item of type 1009 may still exist; its xmid is reused so the file
        // attaches to it instead of a new item being inserted.
        if (CollectionUtils.isEmpty(fjxxList)) {
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "1009");
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
            }
        }
        if (!parentPath.exists()) {
            // The mkdirs result is only logged; a failure shows up later in the file check, which
            // then takes the error return.
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        // Template root passed to PdfCreateUtils: the deployed webapp's WEB-INF, or, when
        // whole.test.data is "true", the classpath root with "classes/" removed, e.g.
        // .../WEB-INF/classes/ becomes .../WEB-INF/.
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            basePath = this.getClass().getResource("/").getPath().replace("classes/", "");
        }

        // Rendering errors are logged with the full model and not rethrown; the file check below,
        // not this block, decides whether records are written.
        try {
            byte[] bytes = PdfCreateUtils.createPDF(basePath, ftlName, root, "");
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        } catch (Exception e) {
            LOGGER.error("{}PushKsJtzfcxbzsServiceImpl,生成附件异常,root:{} ERROR:{} ", slbh, JSON.toJSONString(root), e);
        }

        LOGGER.info("PushKsJtzfcxbzsServiceImpl,ftlName:{} ", ftlName);
        LOGGER.info("PushKsJtzfcxbzsServiceImpl,root:{} ", root);
        LOGGER.info("PushKsJtzfcxbzsServiceImpl,保存不动产登记申请表保存路径:{} ", parentPath.getPath());

        // Records are written only for a file that exists, has content and can be read; otherwise
        // the method logs and returns null with no database change.
        File pdfFile = new File(parentPath.getPath() + File.separator + filemc + ".pdf");
        if (pdfFile.exists() && pdfFile.length() != 0 && pdfFile.canRead()) {
            // A new Fjxx with fjly "5" is saved only when no same-named record exists, so repeated
            // pushes do not duplicate the file row.
            if (Boolean.FALSE.equals(sfczSqbd)) {
                fjxx.setFjly("5");
                fjService.saveFjxx(fjxx, "");
            }
            // When the item already existed and a file row was just added, clfs and clys are each
            // raised by one from the first stored type-1009 item, e.g. 2 and 2 become 3 and 3.
            // NumberUtils.toInt turns a null or non-numeric count into 0, giving 1. If that lookup
            // is empty, the new item's counts of 1 give 2.
            if (Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)) {
                HashMap hashMap = new HashMap();
                List<Fjxm> fjxmOldList = fjService.getFjxmBySqid(sqid, "1009");
                Fjxm fjxmOld = CollectionUtils.isNotEmpty(fjxmOldList) ? fjxmOldList.get(0) : fjxm;
                hashMap.put("clfs", NumberUtils.toInt(fjxmOld.getClfs()) + 1);
                hashMap.put("clys", NumberUtils.toInt(fjxmOld.getClys()) + 1);
                hashMap.put("xmid", fjxm.getXmid());
                fjService.updateFjxmByMap(hashMap);
            } else if (Boolean.FALSE.equals(sfczFjxm)) {
                fjService.saveFjxm(fjxm);
            }
        } else {
            LOGGER.error("{}系统导出{}失败，目标PDF文件不可操作或无内容", slbh, filemc);
            return null;
        }
        LOGGER.info("{}:PushKsJtzfcxbzsServiceImpl,结束", slbh);
        return null;
    }

    /**
     * Builds the template model for slbh. A single record is taken as the transfer. With exactly
     * two records, and only when the first record's type has sfzh "0", each record's sqdjlx is
     * looked up and the one whose type has sfdy "1" becomes the transfer. Any other count or
     * outcome leaves sqxxZy as a new Sqxx, and the map is filled only when the chosen record's
     * sqid is non-blank.
     */
    public Map getFtlData(String slbh) {
        Map zySqsDataMap = new HashMap();// 主申请书
        Sqxx sqxxDy = new Sqxx();// 抵押申请信息
        Sqxx sqxxZy = new Sqxx();// 转移

        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            Sqxx sqxxZyOrDy = sqxxList.get(0);
            //只有一条申请信息
            if (sqxxList.size() == 1) {
                sqxxZy = sqxxList.get(0);
            }
            if (sqxxList.size() == 2) {
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxZyOrDy.getSqlx());
                if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
                    for (Sqxx sqxx : sqxxList) {
                        String sqdjlxdm = sqxx.getSqdjlx();
                        Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                        if (sqlxXl != null && StringUtils.equals("0", sqlxXl.getSfdy())) {
                            sqxxDy = sqxx;
                        } else if (sqlxXl != null && StringUtils.equals("1", sqlxXl.getSfdy())) {
                            sqxxZy = sqxx;
                        }
                    }
                }
            }
        }

        if (sqxxZy != null && StringUtils.isNotBlank(sqxxZy.getSqid())) {
            zySqsDataMap.put("sqdjlxZy", sqxxZy.getSqdjlx());
            zySqsDataMap.put("sqlxdm", sqxxZy.getSqlx());
            zySqsDataMap.put("sqid", sqxxZy.getSqid());
            zySqsDataMap.put("createUserid", sqxxZy.getCreateUserid());
            // Calendar.MONTH is zero-based, hence the +1; values are unpadded strings of today's
            // date, e.g. March 5 gives "3" and "5".
            Calendar cal = Calendar.getInstance();
            zySqsDataMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
            zySqsDataMap.put("month", String.valueOf((cal.get(Calendar.MONTH) + 1)));
            zySqsDataMap.put("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));

            String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
            zySqsDataMap.put("area", area);
            zySqsDataMap.put("zl", PdfCreateUtils.zdzfchh(sqxxZy.getZl(), 50));
            zySqsDataMap.put("mj", sqxxZy.getMj());
            zySqsDataMap.put("fczhList", PdfCreateUtils.zdzfchh(sqxxZy.getFczhList(), 50));
            zySqsDataMap.put("mmhth", sqxxZy.getMmhth());

            // qlrnssbList gets one map per owner who receives a pledge; pomcBf collects names of
            // spouses and minors already listed under an earlier owner.
            List<Map> qlrnssbList = new ArrayList<Map>();// 权利人纳税申报信息清单
            List<List<Map>> nssbList = new ArrayList<List<Map>>();
            List<Qlr> qlrZyList = qlrService.selectQlrBySqid(sqxxZy.getSqid());
            if (CollectionUtils.isNotEmpty(qlrZyList)) {
                LOGGER.info("{}PushKsJtzfcxbzsServiceImpl,qlrZyList:{}", slbh, JSON.toJSONString(qlrZyList));
                StringBuffer pomcBf = new StringBuffer();
                for (Qlr qlr : qlrZyList) {
                    // A later owner whose name appears in pomcBf (spouses and minors already
                    // listed under an earlier owner) is skipped, so a couple gets one certificate.
                    // This is an exact match against each appended name.
                    if (StringUtils.isNotBlank(pomcBf) && ("," + pomcBf).contains("," + qlr.getQlrmc() + ",")) {
                        LOGGER.info("{},{}有家庭成员已生成过保证书，不单独生成", slbh, JSON.toJSONString(qlr.getQlrmc()));
                        continue;
                    }

                    // Family members are looked up only for an owner with qlrlx "1" and sfczjtcy
                    // "0" whose sfczjtcy, sqid and qlrid are all non-blank; sftm "N" is passed as
                    // a query filter.
                    if (StringUtils.isNoneBlank(qlr.getSfczjtcy(), qlr.getSqid(), qlr.getQlrid()) && StringUtils.equals("0", qlr.getSfczjtcy()) && StringUtils.equals("1", qlr.getQlrlx())) {
                        Map qlrnssb = new HashMap();
                        Map hashMapQlrJtgx = new HashMap();
                        hashMapQlrJtgx.put("sqid", qlr.getSqid());
                        hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                        hashMapQlrJtgx.put("sftm", "N");
                        List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                        LOGGER.info("{},{}的家庭成员,qlrJtcyList:{}", slbh, qlr.getQlrmc(), JSON.toJSONString(qlrJtcyList));
                        if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                            List<Map> nssbrJtcy = new ArrayList<>();//未成年子女
                            for (QlrJtcy qlrJtcy : qlrJtcyList) {
                                // Entries carrying the owner's own name are skipped. A spouse is
                                // recognised by jtgx "3" or the literal 配偶, and a later spouse
                                // entry overwrites an earlier one in the map while every name
                                // still goes into pomcBf; minors are matched by jtgxmc only.
                                if (!StringUtils.equals(qlrJtcy.getJtcymc(), qlr.getQlrmc())) {
                                    if (StringUtils.equals(qlrJtcy.getJtgx(), "3") || StringUtils.equals(qlrJtcy.getJtgx(), "配偶")) {
                                        qlrnssb.put("nssbrPo", qlrJtcy.getJtcymc());
                                        qlrnssb.put("nssbrzjhPo", qlrJtcy.getJtcyzjh());
                                        pomcBf.append(qlrJtcy.getJtcymc()).append(",");
                                    } else if (StringUtils.equals(qlrJtcy.getJtgxmc(), "未成年子女")) {
                                        //未成年子女
                                        Map jtcyxx1 = new HashMap();
                                        jtcyxx1.put("jtcyzjh", qlrJtcy.getJtcyzjh());
                                        jtcyxx1.put("jtcymc", qlrJtcy.getJtcymc());
                                        nssbrJtcy.add(jtcyxx1);
                                        pomcBf.append(qlrJtcy.getJtcymc()).append(",");
                                    }
                                }
                            }
                            if (CollectionUtils.isNotEmpty(nssbrJtcy)) {
                                qlrnssb.put("nssbrJtcy", nssbrJtcy);
                            }
                        }
                        qlrnssb.put("nssbr", qlr.getQlrmc());
                        qlrnssb.put("nssbrzjh", qlr.getQlrzjh());
                        qlrnssb.put("nssbrlxdh", qlr.getQlrlxdh());

                        // fwtc codes "1", "2" and "9" map to labels; any other value leaves
                        // nssbrfwtc absent from the entry.
                        if (StringUtils.equals(qlr.getFwtc(), "1")) {
                            qlrnssb.put("nssbrfwtc", "唯一");
                        } else if (StringUtils.equals(qlr.getFwtc(), "2")) {
                            qlrnssb.put("nssbrfwtc", "第二套");
                        } else if (StringUtils.equals(qlr.getFwtc(), "9")) {
                            qlrnssb.put("nssbrfwtc", "其他套");
                        }
                        // In this branch the owner is listed whatever the ID type.
                        qlrnssbList.add(qlrnssb);
                    } else {
                        // Owners without the family lookup get the same basic fields, but no
                        // spouse or minors.
                        Map qlrnssb = new HashMap();
                        qlrnssb.put("nssbr", qlr.getQlrmc());
                        qlrnssb.put("nssbrzjh", qlr.getQlrzjh());
                        qlrnssb.put("nssbrlxdh", qlr.getQlrlxdh());

                        if (StringUtils.equals(qlr.getFwtc(), "1")) {
                            qlrnssb.put("nssbrfwtc", "唯一");
                        } else if (StringUtils.equals(qlr.getFwtc(), "2")) {
                            qlrnssb.put("nssbrfwtc", "第二套");
                        } else if (StringUtils.equals(qlr.getFwtc(), "9")) {
                            qlrnssb.put("nssbrfwtc", "其他套");
                        }

                        String qlrsfzjzl = qlr.getQlrsfzjzl();
                        // Such an owner is listed only when qlrlx is "1" and qlrsfzjzl is none of
                        // "6", "7" and "8"; others get no pledge entry.
                        if (!StringUtils.equals("6", qlrsfzjzl) && !StringUtils.equals("7", qlrsfzjzl) && !StringUtils.equals("8", qlrsfzjzl)) {
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                qlrnssbList.add(qlrnssb);
                            }
                        }
                    }
                }
            }

            // Each entry is copied into a new map that adds nasQzList, the ID numbers to sign for,
            // in order: owner, spouse if non-blank, then each minor with a non-blank number. An
            // owner with a spouse and two children yields four items; the owner's number is added
            // unconditionally.
            List<Map> nssbList2 = new ArrayList<Map>();
            if (CollectionUtils.isNotEmpty(qlrnssbList)) {
                for (Map qlrywrnssb : qlrnssbList) {
                    Map nssbNew = new HashMap();
                    List<String> nasQz = new ArrayList<String>();
                    nasQz.add(CommonUtil.formatEmptyValue(qlrywrnssb.get("nssbrzjh")));
                    //获取配偶证件号
                    if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(qlrywrnssb.get("nssbrzjhPo")))) {
                        nasQz.add(CommonUtil.formatEmptyValue(qlrywrnssb.get("nssbrzjhPo")));
                    }
                    //获取未成年子女证件号
                    if (qlrywrnssb.containsKey("nssbrJtcy") && qlrywrnssb.get("nssbrJtcy") != null) {
                        // The minors list is read back through PublicUtil.getBeanListByJsonArray
                        // as a list of maps before their numbers are collected.
                        List<Map> nssbrJtcy = PublicUtil.getBeanListByJsonArray(qlrywrnssb.get("nssbrJtcy"), Map.class);
                        if (CollectionUtils.isNotEmpty(nssbrJtcy)) {
                            for (Map wcnzn : nssbrJtcy) {
                                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(wcnzn.get("jtcyzjh")))) {
                                    nasQz.add(CommonUtil.formatEmptyValue(wcnzn.get("jtcyzjh")));
                                }
                            }
                        }
                    }
                    nssbNew.put("nasQzList", nasQz);
                    nssbNew.putAll(qlrywrnssb);
                    nssbList2.add(nssbNew);
                }
            }

            zySqsDataMap.put("nssbList", nssbList2);// 纳税人清单
            // Replaces the zl entry set earlier, so the template receives getZl() unchanged rather
            // than the zdzfchh result.
            zySqsDataMap.put("zl", sqxxZy.getZl());
            // qydm comes from Constants.register_dwdm.
            zySqsDataMap.put("qydm", Constants.register_dwdm);
            LOGGER.info("zySqsDataMap:{}", zySqsDataMap);
        }
        return zySqsDataMap;
    }
}
