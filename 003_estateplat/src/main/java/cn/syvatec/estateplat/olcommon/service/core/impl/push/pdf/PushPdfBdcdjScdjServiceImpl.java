/*
 * Builds a first-registration application form as a PDF for one acceptance number and records it
 * as an attachment. doWork loads every application under that number, collects applicant, agent
 * and property details into three maps, and adds print area and today's date to a root model. It
 * renders the bytes from the bdcdjScdjSqb.ftl template, writes them under an upload directory, and
 * then saves attachment item and file records unless a matching record already exists. The two
 * private helpers format the comma-joined applicant strings and wrap long names with HTML line
 * breaks for the template.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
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

@Service
public class PushPdfBdcdjScdjServiceImpl implements PushCoreService {

    private static final Logger logger = LoggerFactory.getLogger(PushPdfBdcdjScdjServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    UserService userService;

    @Autowired
    ZdService zdService;

    @Autowired
    QlrService qlrService;

    @Autowired
    GxYyFwXxService fwXxService;

    @Autowired
    FjService fjService;

    @Autowired
    GxYyDzqzService dzqzService;
    
    /**
     * Always returns null, whether work was done, nothing was found, or rendering failed; callers
     * see outcomes only through logs and saved attachment rows.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        
        logger.info("调用生成PDF 不动产登记首次登记 bdcdjScdjSqb.ftl {}", slbh);
        // An empty or null result skips everything, so no PDF or record is produced.
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // These locals are reassigned on each pass of the loop below, so after it they hold
            // the last application's values.
            String sqid = "";
            String createUser = "";
            Map sqxxMap = new HashMap();
            Map sqrxxMap = new HashMap();
            Map bdcxxMap = new HashMap();
            String zl = "";
            String bdcdyh = "";
            String fjh = "";
            List<Map> listZl = new ArrayList<>();
            List<Map> listBdcdyh = new ArrayList<>();
            // Set to true on the first pass, so it is true exactly when the list is non-empty.
            boolean scpdf = false;

            // Count of applications, available to the template as bdcxx.ts.
            bdcxxMap.put("ts", sqxxList.size());

            for (Sqxx sqxx : sqxxList) {
                scpdf = true;
                sqid = sqxx.getSqid();
                
                Map queryMap = Maps.newHashMap();
                queryMap.put("sqlxdm", sqxx.getSqlx());
                queryMap.put("djyy", sqxx.getDjyy());
                // Only the first matching dictionary entry supplies the reason name; with no
                // match, the reason name already on the application is kept.
                List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                if (CollectionUtils.isNotEmpty(djyyList)){
                    sqxx.setDjyyMc(djyyList.get(0).getMc());
                }

                // Overwritten on each pass, so the template sees the acceptance number and reason
                // of the last application.
                sqxxMap.put("bh",sqxx.getSlbh());
                sqxxMap.put("djyy", sqxx.getDjyyMc());

                StringBuffer qlrmc = new StringBuffer();
                StringBuffer qlrzjlx = new StringBuffer();
                StringBuffer qlrlxdh = new StringBuffer();
                StringBuffer qlrzjhm = new StringBuffer();
                StringBuffer qlrgyfs = new StringBuffer();
                StringBuffer qlrgyfe = new StringBuffer();
                // 代理人信息
                StringBuffer qlrdlrmc = new StringBuffer();
                StringBuffer qlrdlrlxdh = new StringBuffer();
                StringBuffer qlrdlrsfzjzl = new StringBuffer();
                StringBuffer qlrdlrzjhm = new StringBuffer();
                // Only parties whose type is "1" are joined; every buffer gets a leading comma per
                // party, so field positions line up across the buffers.
                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Qlr qlr : qlrList) {
                        if (StringUtils.equals("1", qlr.getQlrlx())) {
                            qlrmc.append(",").append(zdzfchh(qlr.getQlrmc(),10));
                            qlrzjlx.append(",").append(qlr.getQlrsfzjzlMc());
                            qlrlxdh.append(",").append(qlr.getQlrlxdh());
                            qlrzjhm.append(",").append(qlr.getQlrzjh());
                            qlrgyfs.append(",").append(qlr.getGyfsMc());
                            qlrgyfe.append(",").append(qlr.getQlbl());
                            qlrdlrmc.append(",").append(qlr.getDlrmc());
                            qlrdlrlxdh.append(",").append(qlr.getDlrdh());
                            qlrdlrsfzjzl.append(",").append(qlr.getDlrsfzjzlMc());
                            qlrdlrzjhm.append(",").append(qlr.getDlrzjh());
                        }
                    }
                }
                // Like the other maps, this one is refilled on each pass, so only the last
                // application's parties reach the template.
                sqrxxMap.put("qlrmc", changeStringBufferFh(qlrmc));
                sqrxxMap.put("qlrzjlx", changeStringBufferFh(qlrzjlx));
                sqrxxMap.put("qlrlxdh", changeStringBufferFh(qlrlxdh));
                // ID numbers get a line break after each comma, so every party's number prints on
                // its own line.
                sqrxxMap.put("qlrzjhm", changeStringBufferFh(qlrzjhm).replace(",", ",<br/>"));
                sqrxxMap.put("qlrgyfs", changeStringBufferFh(qlrgyfs));
                sqrxxMap.put("qlrgyfe", changeStringBufferFh(qlrgyfe));
                sqrxxMap.put("qlrdlrmc", changeStringBufferFh(qlrdlrmc));
                sqrxxMap.put("qlrdlrlxdh", changeStringBufferFh(qlrdlrlxdh));
                sqrxxMap.put("qlrdlrsfzjzl", changeStringBufferFh(qlrdlrsfzjzl));
                sqrxxMap.put("qlrdlrzjhm", changeStringBufferFh(qlrdlrzjhm));

                zl = sqxx.getZl();
                bdcdyh = sqxx.getBdcdyh();
                // Area and use from the application are defaults that the house record below can
                // replace.
                if (sqxx.getMj() != null &&  StringUtils.isNotBlank(sqxx.getMj().toString())){
                    bdcxxMap.put("jzmj",sqxx.getMj());
                }
                if (StringUtils.isNotBlank(sqxx.getYt())){
                    // Codes are swapped for names from the FWYT dictionary; values already in
                    // Chinese are kept as is.
                    if (!PublicUtil.isChinese(sqxx.getYt())){
                        sqxx.setYt(zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
                    }
                    bdcxxMap.put("ghyt", sqxx.getYt());
                }
                HashMap fwMap=new HashMap();
                fwMap.put("slbh",sqxx.getSlbh());
                fwMap.put("sqid",sqxx.getSqid());
                // 房屋信息
                GxYyFwXx fwxx = fwXxService.selectFwXxByParam(fwMap);
                // With no house record, the previous application's room number and values stay in
                // place.
                if(fwxx!=null){
                    if (StringUtils.isNotBlank(fwxx.getFwyt()) && !PublicUtil.isChinese(fwxx.getFwyt())) {
                        fwxx.setFwyt(zdService.getRedisUtilsDictMcByDm("FWYT", fwxx.getFwyt()));
                    }
                    if (StringUtils.isNotBlank(fwxx.getJzmj())){
                        bdcxxMap.put("jzmj", fwxx.getJzmj());
                    }
                    if (StringUtils.isNotBlank(fwxx.getGhytmc())){
                        bdcxxMap.put("ghyt", fwxx.getGhytmc());
                    }
                    if (StringUtils.isNotBlank(fwxx.getZdmj())){
                        bdcxxMap.put("zdmj", fwxx.getZdmj());
                    }
                    // Room number is taken even when blank, so a later record can clear an earlier
                    // one.
                    fjh = fwxx.getFwfh();
                    if (StringUtils.isNotBlank(fwxx.getJgsj())){
                        bdcxxMap.put("jgsj", fwxx.getJgsj());
                    }
                }
            }

            if (scpdf) {
                // 两条及以上申请时汇总建筑面积，并在坐落等字段后加"等"
                if (sqxxList.size() >= 2) {
                    HashMap fwMap=new HashMap();
                    fwMap.put("slbh",slbh);
                    List<GxYyFwXx> gxYyFwXxList = fwXxService.selectFwxxList(fwMap);
                    if (CollectionUtils.isNotEmpty(gxYyFwXxList)){
                        // Summing uses BigDecimal to avoid binary rounding; a non-numeric area
                        // string makes the constructor throw, which is not caught here.
                        BigDecimal jzmj = BigDecimal.valueOf(0L);
                        for (GxYyFwXx fwxx:gxYyFwXxList){
                            if (StringUtils.isNotBlank(fwxx.getJzmj())){
                                BigDecimal b2 = new BigDecimal(fwxx.getJzmj());
                                jzmj = jzmj.add(b2);
                            }
                        }
                        // Two decimals always, e.g. areas "12.5" and "30" give "42.50".
                        DecimalFormat format = new DecimalFormat("0.00");
                        bdcxxMap.put("jzmj" , format.format(jzmj));
                    }
                    bdcxxMap.put("zl",zl + "等");
                }
                // Final location value: the plain location for one application, or, from the check
                // below, the location with "等" appended when there are two or more.
                bdcxxMap.put("zl",zl);
                if (sqxxList.size() >= 2) {
                    bdcxxMap.put("zl", zl + "等");
                }
                bdcxxMap.put("bdcdyh", bdcdyh);
                if (sqxxList.size() >= 2) {
                    bdcxxMap.put("bdcdyh", bdcdyh + "等");
                }
                bdcxxMap.put("fjh", fjh);
                if (sqxxList.size() >= 2) {
                    bdcxxMap.put("fjh", fjh + "等");
                }

                // Root model for the template; year, month and date are today's date, with month
                // plus one because Calendar months start at zero.
                Map root = new HashMap();
                Calendar cal = Calendar.getInstance();

                String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");

                root.put("area", area);
                root.put("sqxx", sqxxMap);
                root.put("sqrxx", sqrxxMap);
                root.put("bdcxx", bdcxxMap);
                root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
                root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
                root.put("date", String.valueOf(cal.get(Calendar.DATE)));

                //模板名称
                String ftlName = "bdcdjScdjSqb.ftl";

                // Attachment item of type 997 with a new id, bound to the last application's sqid;
                // the file record below shares its item id and sqid.
                Fjxm fjxm = new Fjxm();
                fjxm.setXmid(UUIDGenerator.generate());
                fjxm.setSqid(sqid);
                fjxm.setFjlx("997");
                fjxm.setClfs("1");
                fjxm.setClys("1");

                Fjxx fjxx = new Fjxx();
                fjxx.setXmid(fjxm.getXmid());
                fjxx.setSqid(fjxm.getSqid());
                fjxx.setCreateDate(new Date());
                fjxx.setFjlx(fjxm.getFjlx());
                // createUser is never reassigned from the empty string, so this user value and the
                // path segment built from it are empty.
                fjxx.setCreateUser(createUser);

                // Relative path under the file-centre folder, split by sqid and user, with date
                // directories added; it is also stored on the record, so it must stay relative.
                String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator
                        + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
                File parentPath = null;

                // The configured upload root wins; otherwise files go under the servlet
                // container's home directory.
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                if (StringUtils.isNotBlank(uploadPath)) {
                    parentPath = new File(uploadPath + "/" + filepath);
                } else {
                    parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                }

                // Becomes false when a 997 attachment for this sqid already has the same creator,
                // which blocks new records; the PDF is still written either way.
                Boolean sfczSqbd = true;
                List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "997");
                if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)){
                    for (Fjxx fjxx1 : fjxxList){
                        if (StringUtils.equals(fjxx1.getCreateUser(),fjxx.getCreateUser())){
                            sfczSqbd = false;
                        }
                    }
                }

                if (!parentPath.exists()) {
                    boolean mkdirs = parentPath.mkdirs();
                    logger.debug("mkdirs:{}", mkdirs);
                }

                // Template directory inside the deployed web application, named by the olcommon
                // property.
                String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon")
                        + "/WEB-INF";

                logger.info("ftlName:{}模板路径:{} ", ftlName, basePath);

                try {
                    byte[] bytes;
                    // Both flags must be exactly "true"; a background image takes precedence over
                    // a text watermark, and a missing flag gives a plain PDF.
                    if (StringUtils.equals("true", AppConfig.getProperty("pdf.is.use.waterMark"))) {
                        if (StringUtils.equals("true", AppConfig.getProperty("pdf.waterMark.is.image"))) {
                            bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, root, null);
                        } else {
                            bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, root, false, "");
                        }
                    } else {
                        bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                    }
                    // The file name carries the acceptance number, so running again for the same
                    // number writes to the same name.
                    PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator
                            + "合肥市不动产首次登记申请表" + slbh + ".pdf", parentPath.getPath());
                } catch (Exception e) {
                    // PDF failures are logged and no attachment records are saved.
                    logger.error("PushPdfBdcdjScdjServiceImpl 生成附件异常:root:{} ERROR:{} ", JSON.toJSONString(root), e);
                    // Returning here leaves the created directory in place but saves no records.
                    return null;
                }
                logger.info("保存合肥市不动产首次登记申请表 保存路径:{} ", parentPath.getPath());
                fjxx.setFjmc("合肥市不动产首次登记申请表" + slbh + ".pdf");
                fjxx.setFilemc("合肥市不动产首次登记申请表" + slbh);
                fjxx.setFjid(UUIDGenerator.generate());
                fjxx.setFilepath(filepath);
                
                // The item is saved before the file record that points to it by item id; source
                // "5" marks the file's origin.
                if(sfczSqbd){
                    fjService.saveFjxm(fjxm);
                    fjxx.setFjly("5");
                    fjService.saveFjxx(fjxx,"");
                }
            }
        }
        return null;
    }

    /**
     * Returns a single space when the buffer holds only commas and "null" text, otherwise drops
     * the first comma and every "null". E.g. ",null,Zhang" becomes ",Zhang", and ",null" becomes "
     * ".
     */
    private String changeStringBufferFh(StringBuffer stringBuffer){
        String str = stringBuffer.toString();
        if(StringUtils.isBlank(str.replace(",","").replace("null",""))){
            str = " ";
        }else{
            str = str.replaceFirst(",","").replace("null","");
        }
        return str;
    }

    /**
     * Inserts "<br/>" after every zdwz characters; null, blank or short input comes back
     * unchanged. E.g. 25 characters with zdwz 10 give 10 characters, a break, 10 characters, a
     * break, 5 characters.
     */
    private String zdzfchh(String hhzfc,int zdwz){
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz){
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            // The loop runs (length-1)/zdwz times, so a length of exactly 20 gets one break, not a
            // trailing one; each insert index adds 5 per earlier "<br/>" because those tags shift
            // later positions.
            for (int i = 1;i <= (num-1)/zdwz; i++){
                sb.insert(zdwz*i+(i - 1)*5,"<br/>");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }
}
