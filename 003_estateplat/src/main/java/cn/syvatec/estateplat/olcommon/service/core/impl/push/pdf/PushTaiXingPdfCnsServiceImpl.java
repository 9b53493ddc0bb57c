/*
 * Builds a commitment-letter PDF (承诺书) for one acceptance number and files it as an attachment of
 * the application. doWork calls getFtlData to gather the main application record, today's date and
 * one signer entry per rights holder or obligor with their family members. It then picks the
 * template and attachment type by Constants.register_dwdm, renders the PDF into a per-application
 * folder and checks the written file. Only once a readable, non-empty file exists, and no
 * attachment of the same name is stored for the type, does it save a new Fjxx and either raise the
 * counts of the existing group or save a new group. The 320583 region code switches the template,
 * the attachment type and several merge rules in getFtlData.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service reached through PushCoreService; besides the logger it holds only injected
 * services, so calls share nothing but the database and the file system.
 */
@Service
public class PushTaiXingPdfCnsServiceImpl implements PushCoreService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushTaiXingPdfCnsServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    FjService fjService;

    /**
     * Returns null on every path; whether the letter was made shows only in the log and in the
     * stored records.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("{}:PushTaiXingPdfCnsServiceImpl",slbh );
        // When no main application record is found, root is an empty map and sqid and createUserid
        // are whatever formatEmptyValue gives for null.
        Map root = getFtlData(slbh);
        String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
        String createUserid = CommonUtil.formatEmptyValue(root.get("createUserid"));
        // Default is attachment type 997 with the taixing template; region code 320583 switches
        // both to type 1006 and the kunshan template, and getFtlData applies its own 320583 rules
        // to the same data.
        String fjlx = "997";
        String ftlName = "taixing" + File.separator + "swzmsxgzcns.ftl";
        if (StringUtils.equals("320583", Constants.register_dwdm)) {
            fjlx = "1006";
            ftlName = "kunshan" + File.separator + "swzmsxgzcns.ftl";
        }
        // New group record with a fresh id from PublicUtil.hex32 and one copy and one page; its
        // xmid is replaced below when the application already has a group of this type, and the
        // counts of 1 are only kept if it is saved as new.
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setFjlx(fjlx);
        fjxm.setClfs("1");
        fjxm.setClys("1");

        // Takes xmid and sqid from fjxm, so it must be built after fjxm; both xmids are reassigned
        // together further down.
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUserid);
        String filemc = "承诺书";
        fjxx.setFjmc(filemc + ".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        // The relative path starts from fileCenterSqxxSqbd, sqid and creating user and passes
        // through FilePathUtil.addDateDirectoriesToFilePath; the same relative path is stored on
        // the record and joined to a root folder for writing.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
        fjxx.setFilepath(filepath);
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        // upload.path wins when it is set; otherwise the file goes under
        // catalina.home/egov-home/bdc/data.
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }
        // sfczSqbd means an attachment with this file name already exists for the type; sfczFjxm
        // means a group already exists. Together they decide which records are written after the
        // PDF check.
        boolean sfczSqbd = false;
        boolean sfczFjxm = false;
        // Example: two stored attachments of this type, one named 承诺书.pdf. Both flags turn true
        // and the group id becomes the first record's xmid, so the later block neither saves an
        // attachment nor raises counts.
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), fjlx);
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

        // Consulted only when no attachment of the type exists, so a group with no files still has
        // its id reused rather than a second group being created.
        if (CollectionUtils.isEmpty(fjxxList)) {
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, fjlx);
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
            }
        }

        // The folder is created before the write so the target file's parent exists; a false
        // result is only logged.
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        // Template root is the olcommon web app's WEB-INF under catalina.home/webapps; the
        // olcommon property is used as the context path, concatenated as is.
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/" + "WEB-INF";

        // With whole.test.data set to true, templates resolve from the classpath root with
        // classes/ removed instead of from a deployed web app.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            basePath = this.getClass().getResource("/").getPath().replace("classes/","");
        }

        // Any render or write failure is logged with the full template data and swallowed; the
        // file check below decides whether to go on.
        try {
            byte[] bytes=PdfCreateUtils.createPDF(basePath,ftlName, root, "");
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        }catch (Exception e){
                LOGGER.error("{}PushTaiXingPdfCnsServiceImpl,生成附件异常,root:{} ERROR:{} " ,slbh, JSON.toJSONString(root), e);
        }


        LOGGER.info("PushTaiXingPdfCnsServiceImpl,ftlName:{} ", ftlName);
        LOGGER.info("PushTaiXingPdfCnsServiceImpl,root:{} ", root);
        LOGGER.info("PushTaiXingPdfCnsServiceImpl,保存不动产登记申请表保存路径:{} ", parentPath.getPath());
        // Gate for all database writes: a missing, empty or unreadable file ends the call before
        // any Fjxx or Fjxm is saved.
        File pdfFile = new File(parentPath.getPath() + File.separator + filemc + ".pdf");
        if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
            LOGGER.error("{}系统导出{}失败，目标PDF文件不可操作或无内容",slbh, filemc);
            return null;
        }
        // When an attachment of the same name already exists, the PDF is still written to disk but
        // no second row is added.
        if (Boolean.FALSE.equals(sfczSqbd)) {
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, "");
        }
        // The counts are taken from the stored record of the group when it has them, and each
        // is raised by one. When both flags are true, nothing is changed.
        if (Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)) {
            List<Fjxm> fjxmCountList = fjService.getFjxmBySqid(sqid, fjlx);
            if (CollectionUtils.isNotEmpty(fjxmCountList)) {
                for (Fjxm fjxmCount : fjxmCountList) {
                    if (StringUtils.equals(fjxmCount.getXmid(), fjxm.getXmid()) && StringUtils.isNoneBlank(fjxmCount.getClfs(), fjxmCount.getClys())) {
                        fjxm.setClfs(fjxmCount.getClfs());
                        fjxm.setClys(fjxmCount.getClys());
                    }
                }
            }
            // Example: stored clfs 2 and clys 3 become 3 and 4; if no stored group matches, the
            // defaults 1 and 1 become 2 and 2. Integer.parseInt throws NumberFormatException if a
            // stored count is not a whole number, after the attachment row has already been saved.
            HashMap hashMap = new HashMap();
            hashMap.put("clfs", Integer.parseInt(fjxm.getClfs()) + 1);
            hashMap.put("clys", Integer.parseInt(fjxm.getClys()) + 1);
            hashMap.put("xmid", fjxm.getXmid());
            fjService.updateFjxmByMap(hashMap);
        } else if (Boolean.FALSE.equals(sfczFjxm)) {
            fjService.saveFjxm(fjxm);
        }
        LOGGER.info("{}:PushTaiXingPdfCnsServiceImpl,结束",slbh);
        return null;
    }

    /**
     * 组装承诺书模板所需数据
     *
     * @param slbh 受理编号
     * @return 模板数据
     */
    public Map getFtlData(String slbh) {
        // Stays empty unless a main record with a non-blank sqid is chosen.
        Map zySqsDataMap = new HashMap();
        Sqxx sqxxDy = new Sqxx();
        Sqxx sqxxZy = new Sqxx();
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        // A single record becomes the main record. Two records are split only when the first
        // record's sqlx code has sfzh "0": each record's sqdjlx is looked up and the one whose
        // type has sfdy "1" becomes sqxxZy. Any other count, or a lookup that matches neither,
        // leaves sqxxZy as the fresh Sqxx created above.
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            Sqxx sqxxZyOrDy = sqxxList.get(0);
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
            // Calendar.MONTH counts from 0, hence the +1: March gives 2 and is stored as "3".
            // Values are stored without zero padding.
            Calendar cal = Calendar.getInstance();
            zySqsDataMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
            zySqsDataMap.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
            zySqsDataMap.put("date", String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
            String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
            zySqsDataMap.put("area", area);
            // zl and fczhList pass through PdfCreateUtils.zdzfchh with 50; zl is set again near
            // the end of the method.
            zySqsDataMap.put("zl", PdfCreateUtils.zdzfchh(sqxxZy.getZl(), 50));
            zySqsDataMap.put("mj", sqxxZy.getMj());
            zySqsDataMap.put("fczhList", PdfCreateUtils.zdzfchh(sqxxZy.getFczhList(), 50));
            // qlrnssbList and ywrnssbList collect signer entries for qlrlx 1 and 2; qlrList
            // gathers ID numbers of qlrlx 1 holders that have family records and later decides
            // whether a spouse co-signs.
            List<Map> qlrnssbList = new ArrayList<>();
            List<Map> ywrnssbList = new ArrayList<>();
            List<String>qlrList= new ArrayList<>();
            List<Qlr> qlrZyList = qlrService.selectQlrBySqid(sqxxZy.getSqid());
            if (CollectionUtils.isNotEmpty(qlrZyList)) {
                LOGGER.info("{}PushTaiXingPdfCnsServiceImpl,qlrZyList:{}", slbh, JSON.toJSONString(qlrZyList));
                // Per side, the text of earlier holders and their family members, built from
                // HashMap.toString of maps with only jtcyzjh and jtcymc; a later holder is matched
                // by searching this text for the same map text.
                StringBuffer qlrjtcyStringBuffer= new StringBuffer();
                StringBuffer ywrjtcyStringBuffer= new StringBuffer();
                // Holds the names of the spouses and minor children of qlrlx "1" holders, each
                // wrapped in commas. The skip check below looks for the whole wrapped name. It
                // only sees family added by holders earlier in qlrZyList, so list order decides
                // who is skipped.
                StringBuffer pomcBf= new StringBuffer();
                for (Qlr qlr : qlrZyList) {
                    //昆山
                    if (StringUtils.isNotBlank(pomcBf)&&pomcBf.toString().contains("," + qlr.getQlrmc() + ",")&& StringUtils.equals("320583", Constants.register_dwdm)){
                        LOGGER.info("{},{}有家庭成员已生成过保证书，不单独生成", slbh, JSON.toJSONString(qlr.getQlrmc()));
                        continue;
                    }
                   // This holder's family as map text; it joins the side's buffer only when the
                   // holder gets an entry of their own.
                   StringBuffer jtcyStringBuffer= new StringBuffer();
                    // Family rows are fetched only when sfczjtcy is "0" and sqid and qlrid are
                    // set; any other holder takes the plain branch at the else below.
                    if (StringUtils.isNoneBlank(qlr.getSfczjtcy(), qlr.getSqid(), qlr.getQlrid()) && StringUtils.equals("0", qlr.getSfczjtcy())) {
                        Map hashMapQlrJtgx = new HashMap<>();
                        hashMapQlrJtgx.put("sqid", qlr.getSqid());
                        hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                        hashMapQlrJtgx.put("sftm", "N");
                        List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                        LOGGER.info("{},{}的家庭成员,qlrJtcyList:{}", slbh, qlr.getQlrmc(), JSON.toJSONString(qlrJtcyList));
                        // With sfczjtcy "0" but no family rows, this holder gets no entry on
                        // either side.
                        if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                            List<Map> nssbrJtcy = new ArrayList<>();
                            for (QlrJtcy qlrJtcy : qlrJtcyList) {
                                Map jtcyxx = new HashMap<>();
                                jtcyxx.put("jtcyzjh", qlrJtcy.getJtcyzjh());
                                jtcyxx.put("jtcymc", qlrJtcy.getJtcymc());
                                // Appended before jtgx is put, so the text carries the same two
                                // keys as qlrAddJtcy and a holder listed as someone's family can
                                // be found by contains().
                                jtcyStringBuffer.append(jtcyxx.toString());
                                jtcyxx.put("jtgx", qlrJtcy.getJtgxmc());
                              if(StringUtils.equalsAny(qlrJtcy.getJtgxmc(),"未成年子女","配偶")
                                      &&StringUtils.equals(qlr.getQlrlx(), "1")
                              ){
                                  pomcBf.append(",").append( qlrJtcy.getJtcymc()).append(",");
                              }
                                nssbrJtcy.add(jtcyxx);
                            }

                            // Entry for this holder; depending on earlier entries it is either
                            // added or its family is merged into them.
                            Map qlrnssb = new HashMap<>();
                            qlrnssb.put("nssbr", qlr.getQlrmc());
                            qlrnssb.put("nssbrzjh", qlr.getQlrzjh());
                            qlrnssb.put("nssbrzjzl", qlr.getQlrsfzjzlMc());
                            qlrnssb.put("sqsnrMap", qlr.getSqsnrMap());
                            qlrnssb.put("nssbrJtcy", nssbrJtcy);
                            // A qlrlx 1 holder always ends the iteration inside this block through
                            // a continue, so the obligor block below only sees other types.
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                qlrList.add(qlr.getQlrzjh());
                                //判断有无，有处理
                                if (CollectionUtils.isNotEmpty(qlrnssbList)) {
                                    Map qlrAddJtcy = new HashMap<>();
                                    qlrAddJtcy.put("jtcyzjh", qlr.getQlrzjh());
                                    qlrAddJtcy.put("jtcymc", qlr.getQlrmc());
                                    //本人已经存在，将本人的家庭成员全部放入
                                    if (qlrjtcyStringBuffer.toString().contains(qlrAddJtcy.toString())) {
                                        LOGGER.info("本人在之前的权利人家庭成员中:{}", qlr.getQlrid());
                                        // The merge runs over every existing entry, and each entry
                                        // filters its own copy of nssbrJtcy. Example: family {A,B},
                                        // entry 0 holds A, entry 1 holds B. Entry 0 gains B and
                                        // entry 1 gains A.
                                        for (int i = 0; i < qlrnssbList.size(); i++) {
                                            List<Map> nssbrJtcyCheck =(List<Map>) PublicUtil.getBeanByJsonObj(qlrnssbList.get(i).get("nssbrJtcy"),List.class);
                                            List<Map> nssbrJtcyLeft = new ArrayList<>(nssbrJtcy);
                                            //之前的家庭成员与本次家庭成员交集,筛选出重复的家庭成员删除，其余保留
                                            for (Map menuEntity : nssbrJtcyCheck) {
                                                for (Iterator<Map> it = nssbrJtcyLeft.iterator(); it.hasNext();) {
                                                    Map next = it.next();
                                                    if(StringUtils.equals(next.get("jtcyzjh").toString(), menuEntity.get("jtcyzjh").toString())&&StringUtils.equals(next.get("jtcymc").toString(),menuEntity.get("jtcymc").toString())){
                                                        it.remove();
                                                    }
                                                }
                                            }
                                            nssbrJtcyCheck.addAll(nssbrJtcyLeft);
                                            qlrnssbList.get(i).put("nssbrJtcy", nssbrJtcyCheck);
                                        }
                                        continue;
                                    } else {
                                        //本人不存在，筛选本人是否在家庭成员中,是-给本人加入，不是-添加本人为家庭成员并放入
                                        Boolean sfbh = false;
                                        for (Map menuEntity : nssbrJtcy) {
                                            for (Iterator<Map> it = qlrnssbList.iterator(); it.hasNext();) {
                                                Map next = it.next();
                                                if(StringUtils.equals(next.get("nssbr").toString(), menuEntity.get("jtcymc").toString())&&StringUtils.equals(next.get("nssbrzjh").toString(),menuEntity.get("jtcyzjh").toString())){
                                                    sfbh = true;
                                                }
                                            }
                                        }
                                        if (sfbh) {
                                            //包含第一个权利人在第二个家庭成员中，直接给第一个权利人的家庭成员添加本人
                                            //之前的家庭成员与本次家庭成员交集,筛选出重复的家庭成员删除，其余保留且需要加上本人
                                            //给本人赋予对用的家庭成员，实际上将本人作为家庭成员添加上去
                                            for (int i = 0; i < qlrnssbList.size(); i++) {
                                                for (Map menuEntity : nssbrJtcy) {
                                                    if(StringUtils.equals(qlrnssbList.get(i).get("nssbr").toString(), menuEntity.get("jtcymc").toString())&&StringUtils.equals(qlrnssbList.get(i).get("nssbrzjh").toString(),menuEntity.get("jtcyzjh").toString())){
                                                        List<Map> nssbrJtcyCheck =(List<Map>) PublicUtil.getBeanByJsonObj(qlrnssbList.get(i).get("nssbrJtcy"),List.class);
                                                        nssbrJtcyCheck.add(qlrAddJtcy);
                                                        qlrnssbList.get(i).put("nssbrJtcy", nssbrJtcyCheck);
                                                    }
                                                }
                                                List<Map> nssbrJtcyCheck =(List<Map>) PublicUtil.getBeanByJsonObj(qlrnssbList.get(i).get("nssbrJtcy"),List.class);
                                                for (Map menuEntity : nssbrJtcyCheck) {
                                                    // The iterator trims nssbrJtcy itself, not a copy,
                                                    // and the signer check runs only inside the loop
                                                    // over the entry's list. Example: family {X, Z},
                                                    // entry 0 is X, entry 1 is W: entry 0 gains this
                                                    // holder and Z, X drops out as entry 0's signer, and
                                                    // entry 1 gains Z unless its list already holds Z.
                                                    for (Iterator<Map> it = nssbrJtcy.iterator(); it.hasNext();) {
                                                        Map next = it.next();
                                                        if(StringUtils.equals(next.get("jtcyzjh").toString(), menuEntity.get("jtcyzjh").toString())&&StringUtils.equals(next.get("jtcymc").toString(),menuEntity.get("jtcymc").toString())){
                                                            it.remove();
                                                        }
                                                        if(StringUtils.equals(next.get("jtcyzjh").toString(), qlrnssbList.get(i).get("nssbrzjh").toString())&&StringUtils.equals(next.get("jtcymc").toString(),qlrnssbList.get(i).get("nssbr").toString())){
                                                            it.remove();
                                                        }
                                                    }
                                                }

                                                nssbrJtcyCheck.addAll(nssbrJtcy);
                                                qlrnssbList.get(i).put("nssbrJtcy", nssbrJtcyCheck);

                                            }
                                            LOGGER.info(" 第二个家庭成员包含第一个权利人:{}", qlr.getQlrid());
                                            continue;
                                        } else {
                                            // Unrelated holder: gets an own entry, and the
                                            // holder's and family's text are appended so later
                                            // holders can match against them.
                                            LOGGER.info(" 第二个家庭成员不包含第一个权利人:{}", qlr.getQlrid());
                                            qlrjtcyStringBuffer.append(jtcyStringBuffer).append(qlrAddJtcy.toString());
                                            qlrnssbList.add(qlrnssb);
                                            continue;
                                        }
                                    }
                                }else {
                                    // The first qlrlx 1 holder with family rows always gets its
                                    // own entry.
                                    Map qlrAddJtcy = new HashMap<>();
                                    qlrAddJtcy.put("jtcyzjh", qlr.getQlrzjh());
                                    qlrAddJtcy.put("jtcymc", qlr.getQlrmc());
                                    qlrjtcyStringBuffer.append(jtcyStringBuffer).append(qlrAddJtcy.toString());
                                    qlrnssbList.add(qlrnssb);
                                    continue;
                                }
                            }
                            //义务人生成未成年子女不生成其余生成
                            if (StringUtils.equals("2", qlr.getQlrlx()) && !StringUtils.equals("320583", Constants.register_dwdm)) {
                                if (CollectionUtils.isNotEmpty(ywrnssbList)) {
                                    Map qlrAddJtcy = new HashMap<>();
                                    qlrAddJtcy.put("jtcyzjh", qlr.getQlrzjh());
                                    qlrAddJtcy.put("jtcymc", qlr.getQlrmc());
                                    //本人已经存在，将本人的家庭成员全部放入
                                    if (ywrjtcyStringBuffer.toString().contains(qlrAddJtcy.toString())) {
                                        LOGGER.info(" 本人在之前的权利人家庭成员中:{}", qlr.getQlrid());
                                        for (int i = 0; i < ywrnssbList.size(); i++) {
                                            List<Map> nssbrJtcyCheck =(List<Map>) PublicUtil.getBeanByJsonObj(ywrnssbList.get(i).get("nssbrJtcy"),List.class);
                                            //之前的家庭成员与本次家庭成员交集,筛选出重复的家庭成员删除，其余保留
                                            for (Map menuEntity : nssbrJtcyCheck) {
                                                // Unlike the qlrlx 1 merge, this loop trims
                                                // nssbrJtcy itself for every entry, so entry i
                                                // receives only members absent from its own list and
                                                // from the lists of entries before it.
                                                for (Iterator<Map> it = nssbrJtcy.iterator(); it.hasNext();) {
                                                    Map next = it.next();
                                                    if(StringUtils.equals(next.get("jtcyzjh").toString(), menuEntity.get("jtcyzjh").toString())&&StringUtils.equals(next.get("jtcymc").toString(),menuEntity.get("jtcymc").toString())){
                                                        it.remove();
                                                    }
                                                }
                                            }
                                            nssbrJtcyCheck.addAll(nssbrJtcy);
                                            ywrnssbList.get(i).put("nssbrJtcy", nssbrJtcyCheck);
                                        }
                                        continue;
                                    } else {
                                        //本人不存在，筛选本人是否在家庭成员中,是-给本人加入，不是-添加本人为家庭成员并放入
                                        Boolean sfbh = false;
                                        for (Map menuEntity : nssbrJtcy) {
                                            for (Iterator<Map> it = ywrnssbList.iterator(); it.hasNext();) {
                                                Map next = it.next();
                                                if(StringUtils.equals(next.get("nssbr").toString(), menuEntity.get("jtcymc").toString())&&StringUtils.equals(next.get("nssbrzjh").toString(),menuEntity.get("jtcyzjh").toString())){
                                                    sfbh = true;
                                                }
                                            }
                                        }
                                        if (sfbh) {
                                            //包含第一个权利人在第二个家庭成员中，直接给第一个权利人的家庭成员添加本人
                                            //之前的家庭成员与本次家庭成员交集,筛选出重复的家庭成员删除，其余保留且需要加上本人
                                            //给本人赋予对用的家庭成员，实际上将本人作为家庭成员添加上去
                                            for (int i = 0; i < ywrnssbList.size(); i++) {
                                                for (Map menuEntity : nssbrJtcy) {
                                                    if(StringUtils.equals(ywrnssbList.get(i).get("nssbr").toString(), menuEntity.get("jtcymc").toString())&&StringUtils.equals(ywrnssbList.get(i).get("nssbrzjh").toString(),menuEntity.get("jtcyzjh").toString())){
                                                        List<Map> nssbrJtcyCheck =(List<Map>) PublicUtil.getBeanByJsonObj(ywrnssbList.get(i).get("nssbrJtcy"),List.class);
                                                        nssbrJtcyCheck.add(qlrAddJtcy);
                                                        ywrnssbList.get(i).put("nssbrJtcy", nssbrJtcyCheck);
                                                    }
                                                }
                                                List<Map> nssbrJtcyCheck =(List<Map>) PublicUtil.getBeanByJsonObj(ywrnssbList.get(i).get("nssbrJtcy"),List.class);
                                                for (Map menuEntity : nssbrJtcyCheck) {
                                                    // Same trimming of the shared nssbrJtcy as on the
                                                    // qlrlx 1 side, including the signer check that runs
                                                    // only when the entry's list is not empty.
                                                    for (Iterator<Map> it = nssbrJtcy.iterator(); it.hasNext();) {
                                                        Map next = it.next();
                                                        if(StringUtils.equals(next.get("jtcyzjh").toString(), menuEntity.get("jtcyzjh").toString())&&StringUtils.equals(next.get("jtcymc").toString(),menuEntity.get("jtcymc").toString())){
                                                            it.remove();
                                                        }
                                                        if(StringUtils.equals(next.get("jtcyzjh").toString(), ywrnssbList.get(i).get("nssbrzjh").toString())&&StringUtils.equals(next.get("jtcymc").toString(),ywrnssbList.get(i).get("nssbr").toString())){
                                                            it.remove();
                                                        }
                                                    }
                                                }

                                                nssbrJtcyCheck.addAll(nssbrJtcy);
                                                ywrnssbList.get(i).put("nssbrJtcy", nssbrJtcyCheck);

                                            }
                                            LOGGER.info(" 第二个家庭成员包含第一个权利人,将第二个权利人和家庭成员信息放入:{}", qlr.getQlrid());
                                            continue;
                                        } else {
                                            LOGGER.info(" 第二个家庭成员不包含第一个权利人:{}", qlr.getQlrid());
                                            ywrjtcyStringBuffer.append(jtcyStringBuffer).append(qlrAddJtcy.toString());
                                            ywrnssbList.add(qlrnssb);
                                            continue;
                                        }
                                    }
                                }else {
                                    // First obligor with family rows gets its own entry; no
                                    // continue is needed because the loop body ends after this
                                    // block.
                                    Map qlrAddJtcy = new HashMap<>();
                                    qlrAddJtcy.put("jtcyzjh", qlr.getQlrzjh());
                                    qlrAddJtcy.put("jtcymc", qlr.getQlrmc());
                                    ywrjtcyStringBuffer.append(jtcyStringBuffer).append(qlrAddJtcy.toString());
                                    ywrnssbList.add(qlrnssb);
                                }
                            }
                        }
                    } else {
                        // Plain branch: the holder becomes an entry with an empty family list.
                        Map qlrnssb = new HashMap<>();
                        qlrnssb.put("nssbr", qlr.getQlrmc());
                        qlrnssb.put("nssbrzjh", qlr.getQlrzjh());
                        qlrnssb.put("nssbrzjzl", qlr.getQlrsfzjzlMc());
                        qlrnssb.put("sqsnrMap", qlr.getSqsnrMap());
                        qlrnssb.put("nssbrJtcy", new ArrayList<>());
                        Map qlrAddJtcy = new HashMap<>();
                        qlrAddJtcy.put("jtcyzjh", qlr.getQlrzjh());
                        qlrAddJtcy.put("jtcymc", qlr.getQlrmc());
                        // The 6, 7 and 8 check applies only in this branch; holders with family
                        // rows are kept whatever their ID type.
                        String qlrsfzjzl = qlr.getQlrsfzjzl();
                        //证件种类为6、7、8的不做处理
                        if (StringUtils.equals("6", qlrsfzjzl) || StringUtils.equals("7", qlrsfzjzl) || StringUtils.equals("8", qlrsfzjzl)) {
                            continue;
                        }
                        //二者只能二选一
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            // qlrList is filled only in the family branch, so a holder added here
                            // never makes another entry's spouse a co-signer.
                            qlrjtcyStringBuffer.append(jtcyStringBuffer).append(qlrAddJtcy.toString());
                            qlrnssbList.add(qlrnssb);
                        } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                            // qlrlx 2 holders are collected here even under 320583, yet the
                            // ywrnssbList pass below is skipped for that code, so they reach
                            // neither output list.
                            ywrjtcyStringBuffer.append(jtcyStringBuffer).append(qlrAddJtcy.toString());
                            ywrnssbList.add(qlrnssb);
                        }
                    }
                }
            }

          //权利人 其余父母子女不考虑
            List<Map> nssbList = new ArrayList<>();
            // qlrywrnssb receives the merged entries as they stand, qlrlx 1 side first; nssbList
            // receives rebuilt copies for the template.
            List<Map> qlrywrnssbList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(qlrnssbList)) {
                qlrywrnssbList.addAll(qlrnssbList);
                for (Map qlrywrnssb : qlrnssbList) {
                    Map nssbNew = new HashMap<>();
                    List<String> nasQz = new ArrayList<>();
                    List<Map>jtcyNew= new ArrayList<>();
                    // nasQz starts with the signer's own ID number; a spouse is added when the
                    // spouse's number is in qlrList, or always under 320583, which also adds every
                    // minor child. Example: holder P with spouse S, who is also a qlrlx 1 holder
                    // with family rows, gives [P, S].
                    nasQz.add(CommonUtil.formatEmptyValue(qlrywrnssb.get("nssbrzjh")));
                    List<Map> nssbrJtcys = (List<Map>) PublicUtil.getBeanByJsonObj(qlrywrnssb.get("nssbrJtcy"), List.class);
                    if (CollectionUtils.isNotEmpty(nssbrJtcys)) {
                        for (Map menuEntity : nssbrJtcys) {
                          // Only the last spouse in the list is kept in nssbrPo and nssbrzjhPo.
                          if(StringUtils.equals(CommonUtil.formatEmptyValue(menuEntity.get("jtgx")),"配偶")){
                              String nssbrzjhPo=CommonUtil.formatEmptyValue(menuEntity.get("jtcyzjh"));
                              nssbNew.put("nssbrPo",menuEntity.get("jtcymc"));
                              nssbNew.put("nssbrzjhPo",nssbrzjhPo);
                              if(qlrList.contains(nssbrzjhPo)||StringUtils.equals("320583", Constants.register_dwdm)) {
                                  nasQz.add(nssbrzjhPo);
                              }
                          }
                          //只放入未成年人
                          if (StringUtils.equals(CommonUtil.formatEmptyValue(menuEntity.get("jtgx")),"未成年子女")){
                              jtcyNew.add(menuEntity);
                              //未成年子女
                              if(StringUtils.equals("320583", Constants.register_dwdm)){
                                  String nssbrzjhZn=CommonUtil.formatEmptyValue(menuEntity.get("jtcyzjh"));
                                  nasQz.add(nssbrzjhZn);
                              }
                          }
                        }
                    }
                    nssbNew.put("nasQzList",nasQz);
                    // putAll runs after nasQzList and before nssbrJtcy is set, so the entry's own
                    // keys are copied in and its full family list is then replaced by minor
                    // children only; putting nssbrJtcy before putAll would bring back the full
                    // list.
                    nssbNew.putAll(qlrywrnssb);
                    nssbNew.put("nssbrJtcy",jtcyNew);
                    nssbList.add(nssbNew);
                }
            }
            // Obligor entries are left out entirely under 320583. Their spouse joins nasQz only
            // when also in qlrList, and minor children are never added to it.
            if (CollectionUtils.isNotEmpty(ywrnssbList) && !StringUtils.equals("320583", Constants.register_dwdm)) {
                qlrywrnssbList.addAll(ywrnssbList);
                for (Map qlrywrnssb : ywrnssbList) {
                    Map nssbNew = new HashMap<>();
                    List<String> nasQz = new ArrayList<>();
                    List<Map>jtcyNew= new ArrayList<>();
                    nasQz.add(CommonUtil.formatEmptyValue(qlrywrnssb.get("nssbrzjh")));
                    List<Map> nssbrJtcys = (List<Map>) PublicUtil.getBeanByJsonObj(qlrywrnssb.get("nssbrJtcy"), List.class);
                    if (CollectionUtils.isNotEmpty(nssbrJtcys)) {
                        for (Map menuEntity : nssbrJtcys) {
                          if(StringUtils.equals(CommonUtil.formatEmptyValue(menuEntity.get("jtgx")),"配偶")){
                              String nssbrzjhPo=CommonUtil.formatEmptyValue(menuEntity.get("jtcyzjh"));
                              nssbNew.put("nssbrPo",menuEntity.get("jtcymc"));
                              nssbNew.put("nssbrzjhPo",nssbrzjhPo);
                              if(qlrList.contains(nssbrzjhPo)) {
                                  nasQz.add(nssbrzjhPo);
                              }
                          }
                          //只放入未成年人
                          if (StringUtils.equals(CommonUtil.formatEmptyValue(menuEntity.get("jtgx")),"未成年子女")){
                              jtcyNew.add(menuEntity);
                          }
                        }
                    }
                    nssbNew.put("nasQzList",nasQz);
                    nssbNew.putAll(qlrywrnssb);
                    nssbNew.put("nssbrJtcy",jtcyNew);
                    nssbList.add(nssbNew);
                }
            }
            // nssbList carries one entry per signer with co-signers and minor children; qlrywrnssb
            // carries the merged entries with full family lists.
            zySqsDataMap.put("nssbList", nssbList);
            zySqsDataMap.put("qlrywrnssb", qlrywrnssbList);
            // Replaces the zl set earlier, so the template receives the raw location text rather
            // than the zdzfchh result.
            zySqsDataMap.put("zl", sqxxZy.getZl());
            zySqsDataMap.put("qydm", Constants.register_dwdm);
            LOGGER.info("zySqsDataMap:{}", zySqsDataMap);
        }
        return zySqsDataMap;
    }

}
