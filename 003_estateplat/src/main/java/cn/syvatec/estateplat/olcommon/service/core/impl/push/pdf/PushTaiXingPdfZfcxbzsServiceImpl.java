/*
 * Builds a 家庭唯一住房诚信保证书 PDF for one acceptance number (slbh) and registers it as an attachment of
 * the matching application. doWork first calls getFtlData, which picks the main application for
 * that number, collects one declarant entry per qualifying person of type "2" (with spouse and
 * minor children folded in), and returns the template data map. A map without the skjm flag stops
 * the work before anything is written. Otherwise doWork works out which attachment project and
 * record it can reuse, renders the .ftl template into a PDF on disk, checks that file, and only
 * then inserts or updates the attachment rows. The type code "1008" is shared by every lookup,
 * insert and counter update.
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
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 生成家庭唯一住房诚信保证书PDF并保存为附件
 */
@Service
public class PushTaiXingPdfZfcxbzsServiceImpl implements PushCoreService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PushTaiXingPdfZfcxbzsServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    FjService fjService;

    /**
     * Always returns null, whether it stops early, fails or finishes; the result is the side
     * effect of a PDF file plus its attachment rows. Database writes happen only after the PDF is
     * confirmed on disk, so a failed render never leaves a record pointing at a missing file.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();

        LOGGER.info("{}:PushTaiXingPdfZfcxbzsServiceImpl", slbh);
        // When getFtlData finds no usable main application, it returns an empty map. The skjm
        // check below then fails, so that case ends here too.
        Map root = getFtlData(slbh);
        // getFtlData sets skjm to "1" only when some person with qlrlx "2" has skjm "1"; in every
        // other case no guarantee is produced.
        if (StringUtils.isBlank(CommonUtil.formatEmptyValue(root.get("skjm")))) {
            LOGGER.info("{}:PushTaiXingPdfZfcxbzsServiceImpl, 不符合满五年家庭唯一住房条件", slbh);
            return null;
        }
        String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
        String createUserid = CommonUtil.formatEmptyValue(root.get("createUserid"));

        String ftlName = "kunshan" + File.separator + "jtwyzfcxbzs.ftl";
        //生成附件及附件详情
        Fjxm fjxm = new Fjxm();
        // Fresh 32-character ids are generated here. The lookups below may replace xmid with an
        // existing project's id so the new file joins that project instead of creating a second
        // one.
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setFjlx("1008");
        // A new project starts with one copy and one page. When the project already exists, these
        // values are overwritten by the stored counts before the increment.
        fjxm.setClfs("1");
        fjxm.setClys("1");
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUserid);
        String filemc = "家庭唯一住房诚信保证书";
        fjxx.setFjmc(filemc + ".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        // The relative path is rooted at the application id and the creating user. FilePathUtil
        // adds date directories under it, and this relative form is what gets stored on the
        // attachment record.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
        fjxx.setFilepath(filepath);
        File parentPath;
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        // A configured upload.path takes precedence; if it is blank, files go under the servlet
        // container's home directory.
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }

        // sfczSqbd means an attachment with this exact file name already exists. sfczFjxm means a
        // project of this type already exists. Together they decide the insert and update steps at
        // the end.
        boolean sfczSqbd = false;
        boolean sfczFjxm = false;
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "1008");
        if(CollectionUtils.isNotEmpty(fjxxList)){
            sfczFjxm = true;
            // The first existing record's project id is reused, so the new attachment is filed
            // under the same project.
            fjxm.setXmid(fjxxList.get(0).getXmid());
            fjxx.setXmid(fjxm.getXmid());
            for (Fjxx fjxx1 : fjxxList) {
                // Matching is by full file name including ".pdf". A duplicate name means no new
                // attachment row will be inserted.
                if(StringUtils.equals(fjxx1.getFjmc(),fjxx.getFjmc())){
                    sfczSqbd = true;
                }
            }
        }

        // With no attachment records, a bare project of this type may still exist; its id is
        // reused so that a second project is not created.
        if(CollectionUtils.isEmpty(fjxxList)){
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "1008");
            if(CollectionUtils.isNotEmpty(fjxmList)){
                sfczFjxm = true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
            }
        }

        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}",mkdirs);
        }
        // Template base directory inside the deployed web application; the whole.test.data flag
        // switches it to the classpath root's parent for local runs.
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon")
                + "/WEB-INF";
        if (org.apache.commons.lang3.StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            basePath = this.getClass().getResource("/").getPath().replace("classes/", "");
        }
        try {
            // PdfCreateUtils renders the template with root into bytes, which decoderByteFile
            // writes to the target path. Any exception is only logged, and the file check below
            // decides whether to continue.
            byte[] bytes = PdfCreateUtils.createPDF(basePath, ftlName, root, "");
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        } catch (Exception e) {
            LOGGER.error("{}PushTaiXingPdfZfcxbzsServiceImpl,生成附件异常,root:{} ERROR:{} ", slbh, JSON.toJSONString(root), e);
        }
        LOGGER.info("PushTaiXingPdfZfcxbzsServiceImpl,ftlName:{} ", ftlName);
        LOGGER.info("PushTaiXingPdfZfcxbzsServiceImpl,root:{} ", root);
        LOGGER.info("PushTaiXingPdfZfcxbzsServiceImpl,保存不动产登记申请表保存路径:{} ", parentPath.getPath());

        File pdfFile = new File(parentPath.getPath() + File.separator + filemc + ".pdf");
        // A missing, empty or unreadable file aborts before any database change.
        if (!pdfFile.exists() || pdfFile.length() == 0 || !pdfFile.canRead()) {
            LOGGER.error("{}系统导出{}失败，目标PDF文件不可操作或无内容", slbh, filemc);
            return null;
        }

        /**
         * 附件信息不存在时新增
         */
        if(Boolean.FALSE.equals(sfczSqbd)){
            //附件信息新增
            fjxx.setFjly("5");
            // Only a new file name produces a new attachment row; a re-run with the same name
            // keeps the existing row.
            fjService.saveFjxx(fjxx, "");
        }

        /**
         * 附件项目已存在时材料份数、页数加1，不存在时新增
         */
        if(Boolean.TRUE.equals(sfczFjxm)&& Boolean.FALSE.equals(sfczSqbd) ){
            // Re-reads the project so the counts are incremented from stored values rather than
            // the defaults. Blank stored counts leave the default "1", so the update writes 2. A
            // non-numeric stored count makes parseInt throw.
            List<Fjxm> fjxmCzList = fjService.getFjxmBySqid(sqid, "1008");
            if(CollectionUtils.isNotEmpty(fjxmCzList)){
                for (Fjxm fjxmCz : fjxmCzList) {
                    if(StringUtils.equals(fjxmCz.getXmid(),fjxm.getXmid())){
                        if(StringUtils.isNotBlank(fjxmCz.getClfs())){
                            fjxm.setClfs(fjxmCz.getClfs());
                        }
                        if(StringUtils.isNotBlank(fjxmCz.getClys())){
                            fjxm.setClys(fjxmCz.getClys());
                        }
                    }
                }
            }
            HashMap hashMap = new HashMap();
            // For example, stored clfs "2" and clys "3" become 3 and 4.
            hashMap.put("clfs",Integer.parseInt(fjxm.getClfs())+1);
            hashMap.put("clys",Integer.parseInt(fjxm.getClys())+1);
            hashMap.put("xmid",fjxm.getXmid());
            fjService.updateFjxmByMap(hashMap);
        }else if(Boolean.FALSE.equals(sfczFjxm)){
            fjService.saveFjxm(fjxm);
        }
        LOGGER.info("{}:PushTaiXingPdfZfcxbzsServiceImpl,结束", slbh);
        return null;
    }

    /**
     * Returns the template data for slbh, or an empty map when no main application with an sqid is
     * found.
     */
    public Map getFtlData(String slbh) {
        Map zySqsDataMap = new HashMap();
        Sqxx sqxxDy = new Sqxx();
        Sqxx sqxxZy = new Sqxx();
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if(CollectionUtils.isNotEmpty(sqxxList)){
            Sqxx sqxxZyOrDy = sqxxList.get(0);
            // A single application is taken as the main one. Exactly two are split by their type
            // flags. Zero or three or more leave sqxxZy without an sqid, so the map stays empty.
            if(sqxxList.size()==1){
                sqxxZy = sqxxList.get(0);
            }
            if(sqxxList.size()==2){
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxZyOrDy.getSqlx());
                // The pair is only split when the first application's type has sfzh "0". Each
                // application's sqdjlx type then sorts it by sfdy: "1" marks the main one, "0" the
                // other.
                if(sqlx != null && StringUtils.equals("0",sqlx.getSfzh())){
                    for (Sqxx sqxx : sqxxList) {
                        String sqdjlxdm = sqxx.getSqdjlx();
                        Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                        if(sqlxXl!=null && StringUtils.equals("0",sqlxXl.getSfdy())){
                            sqxxDy = sqxx;
                        }else if(sqlxXl!=null && StringUtils.equals("1",sqlxXl.getSfdy())){
                            sqxxZy = sqxx;
                        }
                    }
                }
            }
        }
        if (sqxxZy!=null&&StringUtils.isNotBlank(sqxxZy.getSqid())){
            zySqsDataMap.put("sqdjlxZy",sqxxZy.getSqdjlx());
            zySqsDataMap.put("sqlxdm",sqxxZy.getSqlx());
            zySqsDataMap.put("sqid",sqxxZy.getSqid());
            zySqsDataMap.put("createUserid",sqxxZy.getCreateUserid());
            Calendar cal = Calendar.getInstance();
            zySqsDataMap.put("year", String.valueOf(cal.get(Calendar.YEAR)));
            // Calendar.MONTH is zero-based, so one is added; for example, March is 2 internally
            // and printed as "3".
            zySqsDataMap.put("month", String.valueOf(cal.get(Calendar.MONTH)+1));
            zySqsDataMap.put("date", String.valueOf(cal.get(Calendar.DATE)));
            String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
            zySqsDataMap.put("area",area);
            zySqsDataMap.put("zl", PdfCreateUtils.zdzfchh(sqxxZy.getZl(),50));
            zySqsDataMap.put("mj",sqxxZy.getMj());
            zySqsDataMap.put("fczhList", PdfCreateUtils.zdzfchh(sqxxZy.getFczhList(),50));
            List<Map> ywrnssbList = new ArrayList<>();
            List<Map> zywrnssbList = new ArrayList<>();
            List<Qlr> qlrZyList = qlrService.selectQlrBySqid(sqxxZy.getSqid());
            if(CollectionUtils.isNotEmpty(qlrZyList)){
                LOGGER.info("{}PushTaiXingPdfZfcxbzsServiceImpl,qlrZyList:{}",slbh,JSON.toJSONString(qlrZyList));
                // Collects names of spouses and minor children already folded into some
                // applicant's guarantee, so they are not given a separate guarantee of their own.
                StringBuffer pomcBf = new StringBuffer();
                for (Qlr qlr : qlrZyList) {
                    // This runs before the skip below, so a person skipped as a family member can
                    // still set the skjm flag.
                    if(StringUtils.equals(qlr.getQlrlx(), "2") && StringUtils.equals(qlr.getSkjm(),"1")){
                        zySqsDataMap.put("skjm","1");
                    }
                    // The check is a substring match against the concatenated names. A person is
                    // skipped when their full name appears anywhere in the collected text.
                    if(StringUtils.isNotBlank(pomcBf)&&pomcBf.toString().contains(qlr.getQlrmc())){
                        LOGGER.info("{},{}有家庭成员已生成过保证书，不单独生成",slbh,JSON.toJSONString(qlr.getQlrmc()));
                        continue;
                    }
                    // A person with family-member data (sfczjtcy "0" plus non-blank sqid and
                    // qlrid) gets one entry with family folded in, and only when qlrlx is "2".
                    // Otherwise the else branch applies.
                    if(StringUtils.isNoneBlank(qlr.getSfczjtcy(),qlr.getSqid(),qlr.getQlrid())&& StringUtils.equals("0",qlr.getSfczjtcy())){
                        if(StringUtils.equals("2",qlr.getQlrlx())) {
                            Map qlrnssb = new HashMap();
                            Map hashMapQlrJtgx = new HashMap();
                            hashMapQlrJtgx.put("sqid", qlr.getSqid());
                            hashMapQlrJtgx.put("qlrid", qlr.getQlrid());
                            // Passes sftm "N" as a filter to the family-relation query.
                            hashMapQlrJtgx.put("sftm","N");
                            List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                            LOGGER.info("{},{}的家庭成员,qlrJtcyList:{}",slbh,qlr.getQlrmc(),JSON.toJSONString(qlrJtcyList));
                            if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                                List<Map> nssbrJtcy = new ArrayList<Map>();
                                for (QlrJtcy qlrJtcy : qlrJtcyList) {
                                    // The applicant may appear in their own family list; that row
                                    // is ignored.
                                    if(StringUtils.equals(qlrJtcy.getJtcymc(),qlr.getQlrmc())){
                                        continue;
                                    }
                                    //配偶特殊处理
                                    if(StringUtils.equals(qlrJtcy.getJtgx(),"3")||StringUtils.equals(qlrJtcy.getJtgx(), "配偶")){
                                        qlrnssb.put("nssbrPo", qlrJtcy.getJtcymc());
                                        qlrnssb.put("nssbrzjhPo", qlrJtcy.getJtcyzjh());
                                        //记录已随申请人生成的家庭成员名称，后续不再单独生成
                                        pomcBf.append(qlrJtcy.getJtcymc());
                                    }else if(StringUtils.equals(qlrJtcy.getJtgxmc(),"未成年子女")) {
                                        Map jtcyxx = new HashMap();
                                        jtcyxx.put("jtcyzjh", qlrJtcy.getJtcyzjh());
                                        jtcyxx.put("jtcymc", qlrJtcy.getJtcymc());
                                        nssbrJtcy.add(jtcyxx);
                                        pomcBf.append(qlrJtcy.getJtcymc());
                                    }
                                }
                                if (CollectionUtils.isNotEmpty(nssbrJtcy)) {
                                    qlrnssb.put("nssbrJtcy", nssbrJtcy);
                                }
                            }
                            qlrnssb.put("nssbr", qlr.getQlrmc());
                            qlrnssb.put("nssbrzjh", qlr.getQlrzjh());
                            ywrnssbList.add(qlrnssb);
                        }
                    }else {
                        // Persons without family data get a bare entry, kept only when their type
                        // is "2" and their ID type is not 6, 7 or 8.
                        Map qlrnssb = new HashMap();
                        qlrnssb.put("nssbr", qlr.getQlrmc());
                        qlrnssb.put("nssbrzjh", qlr.getQlrzjh());
                        String qlrsfzjzl = qlr.getQlrsfzjzl();
                        //证件种类为6、7、8的不生成
                        if(!StringUtils.equals("6",qlrsfzjzl) && !StringUtils.equals("7", qlrsfzjzl) && !StringUtils.equals("8", qlrsfzjzl)) {
                            if (StringUtils.equals("2", qlr.getQlrlx())) {
                                ywrnssbList.add(qlrnssb);
                            }
                        }
                    }
                }
            }
            // Each entry gains nasQzList, the ID numbers in signing order. For example, an
            // applicant "a1" with spouse "p1" and children "c1" and "c2" gives [a1, p1, c1, c2].
            List<Map> nssbList = new ArrayList<>();
            if(CollectionUtils.isNotEmpty(ywrnssbList)){
                for (Map qlrywrnssb : ywrnssbList) {
                    Map nssbNew = new HashMap();
                    List<String> nasQz = new ArrayList<>();
                    nasQz.add(CommonUtil.formatEmptyValue(qlrywrnssb.get("nssbrzjh")));
                    if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(qlrywrnssb.get("nssbrzjhPo")))){
                        nasQz.add(CommonUtil.formatEmptyValue(qlrywrnssb.get("nssbrzjhPo")));
                    }
                    if (qlrywrnssb.containsKey("nssbrJtcy") && qlrywrnssb.get("nssbrJtcy") != null) {
                        // The child list is rebuilt as a list of maps from the stored value;
                        // children with a blank ID number are left out of nasQzList.
                        List<Map> nssbrJtcy = PublicUtil.getBeanListByJsonArray(qlrywrnssb.get("nssbrJtcy"), Map.class);
                        if(CollectionUtils.isNotEmpty(nssbrJtcy)){
                            for (Map wcnzn : nssbrJtcy) {
                                if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(wcnzn.get("jtcyzjh")))){
                                    nasQz.add(CommonUtil.formatEmptyValue(wcnzn.get("jtcyzjh")));
                                }
                            }
                        }
                    }
                    nssbNew.put("nasQzList",nasQz);
                    // putAll copies the declarant fields alongside nasQzList, so the template can
                    // read both from one map.
                    nssbNew.putAll(qlrywrnssb);
                    nssbList.add(nssbNew);
                }
            }
            zySqsDataMap.put("nssbList",nssbList);
            // Replaces the wrapped zl value set earlier with the unwrapped address.
            zySqsDataMap.put("zl",sqxxZy.getZl());
            zySqsDataMap.put("qydm", Constants.register_dwdm);
            LOGGER.info("zySqsDataMap:{}",zySqsDataMap);
        }
        return zySqsDataMap;
    }
}
