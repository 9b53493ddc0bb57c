/*
 * Builds a PDF of the interview record (询问笔录) for the slbh in the input map and swaps it in for
 * the application's type "999" attachment rows. doWork looks up the sqid, asks getFtlData for the
 * template model, renders "sqxxwxbl_dbarea.ftl" against the current HTTP request and writes the
 * bytes under an upload directory. It then deletes the old attachment rows and saves one new row
 * that points at the file. getFtlData merges stored answers with the question bank for the
 * application type and keeps only questions for one party type. For configured types it rewrites
 * transfer and ownership answers from the party list.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdfyq;

import cn.syvatec.estateplat.olcommon.dao.SqxxWxblDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.ZdSqxxTk;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdSqxxTkService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfWxblServiceImpl;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class PushDbAreaPdfWxblserviceImpl {

    private static final Logger LOGGER = LoggerFactory.getLogger(PushDbAreaPdfWxblserviceImpl.class);
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;
    @Autowired
    FjService fjService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    ZdSqxxTkService sqxxTkService;
    @Autowired
    SqxxWxblDao sqxxWxblDao;
    @Autowired
    SqxxService sqxxService;

    /**
     * Reads the keys "slbh" and "userGuid" and returns null on every path. A PDF is produced only
     * when at least one type "999" attachment already exists, because the new row copies its xmid
     * from the first of them.
     */
    public Map<String,Object> doWork(HashMap<String, String> wxblMap){
        String slbh = wxblMap.get("slbh");
        LOGGER.info("{}:PushDbAreaPdfWxblserviceImpl",slbh);
        String sqid = sqxxService.getSqxxSqidBySlbh(slbh);
        String userGuid = wxblMap.get("userGuid");
        String ftlName = "sqxxwxbl_dbarea.ftl";
        // The model is built before the attachment check, so its queries run even when no PDF is
        // written.
        Map root = getFtlData(slbh);
        fjService.updateFjxmBySqid(sqid,slbh);
        fjService.updateFjxxSqidBySqid(sqid,slbh);
        String filemc = "询问笔录"+slbh;
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(sqid, "999");
        LOGGER.info("问讯笔录附件信息fjxxList:"+JSON.toJSONString(fjxxList));
        byte[] bytes = null;
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            // The config value "upload.path" wins when it is not blank. Otherwise files go under
            // Tomcat's catalina.home in egov-home/bdc/data.
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            String parentPathString;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPathString = uploadPath;
            } else {
                parentPathString = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data";
            }
            try {
                // Outside a bound request getRequestAttributes returns null. The resulting
                // exception is caught below, bytes stay null and the method returns null without
                // touching any rows.
                HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
                bytes = PDFExportUtil.createPDF(request, ftlName, root);
            } catch (Exception e) {
                LOGGER.error("PushDbAreaPdfWxblserviceImpl,生成附件异常,root:{} ERROR:{} ", JSON.toJSONString(root), e);
            }
            if (bytes == null) {
                return null;
            }

            // Only this relative path is stored in the new row, and the base directory is prefixed
            // just for writing. For example, sqid "abc" gives fileCenterSqxxWxbl/abc/999.
            String filepath = "fileCenterSqxxWxbl" + File.separator + sqid + File.separator + "999";
            File parentPath = new File(parentPathString + File.separator + filepath);
            //如果不存在，则创建
            if (!parentPath.exists()) {
                boolean mkdirs = parentPath.mkdirs();
                LOGGER.debug("mkdirs:{}", mkdirs);
            }
            // The file is named filemc plus ".pdf", the same value saved as fjmc below.
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc+".pdf", parentPath.getPath());
            LOGGER.info("PushDbAreaPdfWxblserviceImpl,保存合并问询笔录附件 保存路径:{} ", parentPath.getPath());
            // Every row from the earlier query is deleted before the new one is saved, so the
            // record ends with a single type "999" row for this file.
            for(Fjxx fj:fjxxList){
                String fjmc = fj.getFjmc();
                fjmc.substring(fjmc.lastIndexOf('.') + 1);
                LOGGER.info("PushDbAreaPdfWxblserviceImpl,删除附件信息:{}", fj.getFjid());
                fjService.deleteFjxx(fj.getFjid());
            }
            Fjxx fjxx = new Fjxx();
            // The xmid is read from the in-memory list, which is still available after those rows
            // were deleted.
            fjxx.setXmid(fjxxList.get(0).getXmid());
            fjxx.setSqid(sqid);
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx("999");
            fjxx.setFjly("5");
            fjxx.setCreateUser(userGuid);
            fjxx.setFjmc(filemc+".pdf");
            fjxx.setFilemc(filemc);
            // The new row gets a fresh id from PublicUtil.hex32. Its fjly is "5" and its creator
            // is the caller's userGuid.
            fjxx.setFjid(PublicUtil.hex32());
            fjxx.setFilepath(filepath);
            fjService.saveFjxx(fjxx,"");
            // Sets clfs and clys to 1 for the item identified by the copied xmid.
            HashMap hashMap = new HashMap();
            hashMap.put("clfs", 1);
            hashMap.put("clys", 1);
            hashMap.put("xmid", fjxxList.get(0).getXmid());
            fjService.updateFjxmByMap(hashMap);
        }
        LOGGER.info("{}:PushDbAreaPdfWxblserviceImpl,结束",slbh);
        return null;
    }
    /**
     * Returns the FreeMarker model with slbh, tkList, qzMap and year/month/date. A blank slbh
     * returns an empty map with none of these keys.
     */
    private Map getFtlData(String slbh) {
        Map root = Maps.newHashMap();
        if (StringUtils.isBlank(slbh))
            return root;
        root.put("slbh", slbh);

        List<SqxxModel> sqxxList = applyModelService.getSqxxModelBySlbh(slbh);

        SqxxWxbl sqxxWxbl = new SqxxWxbl();
        sqxxWxbl.setSlbh(slbh);
        // The lookup uses only slbh as its criterion; a null result leaves the answer map empty.
        SqxxWxbl wx = sqxxWxblDao.selectSqxxWxbl(sqxxWxbl);

        LOGGER.info("selectSqxxWxblWhthTk获取问询笔录信息=="+JSON.toJSONString(wx));

        Map<String, String> map = new HashMap<>();
        if (null != wx) {
            // dmDa is JSON mapping each question code to its stored answer. Any question missing
            // from it stays unanswered below.
            map = PublicUtil.getBeanByJsonObj(wx.getDmDa(), Map.class);
        }
        Sqlx sqlx = new Sqlx();
        List<Qlr> qlrList = new ArrayList<>();
        // Each model overwrites sqlx, so the last model's sqdjlx picks the question bank. With no
        // models, sqlx stays a blank new Sqlx and its dm is passed as the filter. Parties from all
        // models are pooled.
        for (SqxxModel sqxxModel : sqxxList) {
            Sqxx sqxx = sqxxModel.getSqxx();
            sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
            qlrList.addAll(sqxxModel.getQlrList());
        }
        //查询当前受理类型的题库
        String sqlxdm = sqlx.getDm();
        HashMap hashMap = Maps.newHashMap();
        hashMap.put("sqlx", sqlxdm);
        List<ZdSqxxTk> tkList = sqxxTkService.selectZdSqxxTkList(hashMap);
        LOGGER.info("getFtlData获取题库==" + JSON.toJSONString(tkList));
        String sfHbPdf = CommonUtil.formatEmptyValue(AppConfig.getProperty("dbarea.print.pdf.wxbl.hb"));
        List<ZdSqxxTk> resultTk = new ArrayList<>();
        String qlrlx = "";
        if (CollectionUtils.isNotEmpty(tkList)) {
            for (ZdSqxxTk tk : tkList) {
                // Option questions with a stored answer take this branch; everything else falls to
                // the free-text branch.
                if (StringUtils.isNotBlank(tk.getXx()) && StringUtils.isNotBlank(map.get(tk.getDm()))) {
                    // qlrlx is latched from the first answered question and then decides which
                    // party's questions survive the filter.
                    qlrlx = StringUtils.isNotBlank(qlrlx) ? qlrlx : tk.getQlrlx();
                    Map xx = JSONObject.parseObject(tk.getXx());
                    // The stored answer is an option key and xx maps keys to display text. For
                    // example, answer "1" with xx {"1":"是"} gives da "是"; a key missing from xx
                    // gives "".
                    if (tk.getDm() != null && map.get(tk.getDm()) != null && xx.get(map.get(tk.getDm())) != null) {
                        tk.setDa(CommonUtil.formatEmptyValue(xx.get(map.get(tk.getDm()))));
                    } else {
                        tk.setDa("");
                    }
                } else {
                    // Without a "qtsx" key, a non-blank answer loses its newlines and goes through
                    // PublicUtil.zdzfchh with 43 before being set as da.
                    if (!map.containsKey("qtsx") ) {
                        if (StringUtils.isNotBlank(map.get(tk.getDm()))) {
                            qlrlx = StringUtils.isNotBlank(qlrlx) ? qlrlx : tk.getQlrlx();
                            String da = map.get(tk.getDm()).replace("\n", "");
                            tk.setDa(PublicUtil.zdzfchh(da, 43));
                        }
                    }else{
                        // When the answers contain "qtsx", every question in this branch gets the
                        // qtsx text instead of its own answer, and qlrlx is not latched here.
                        if(StringUtils.isNotBlank(map.get("qtsx"))){
                            String da = map.get("qtsx").replace("\n", "");
                            tk.setDa(PublicUtil.zdzfchh(da, 43));
                        }
                    }
                }
            }
            // Keeps questions whose qlrlx matches the latched one or is blank. With latched "1",
            // questions marked "2" are dropped; with nothing latched, only blank ones remain.
            for (ZdSqxxTk tk : tkList) {
                if (StringUtils.equals(tk.getQlrlx(), qlrlx) || StringUtils.isBlank(tk.getQlrlx())) {
                    resultTk.add(tk);
                }
            }
        }
        LOGGER.info("组织tkList:"+ JSON.toJSONString(resultTk));
        if (CollectionUtils.isNotEmpty(resultTk)) {
            for (ZdSqxxTk tk : resultTk) {
                // Titles go through PdfCreateUtils.zdzfchh with 43, and the phrase checks below
                // run on the result.
                tk.setTm(PdfCreateUtils.zdzfchh(CommonUtil.formatEmptyValue(tk.getTm()), 43));
                // A substring test on the config value "dbarea.print.pdf.wxbl.hb", so any type
                // code appearing in it enables the rewrite of answers from the party list.
                if (StringUtils.isNotBlank(sfHbPdf) && sfHbPdf.contains(sqlxdm)) {
                    StringBuffer ywrBuffer = new StringBuffer();
                    StringBuffer qlrBuffer = new StringBuffer();
                    boolean flag1 = false;
                    boolean flag2 = false;
                    for (Qlr qlr : qlrList) {
                        // For the transfer question, names of parties with qlrlx "1" go to
                        // qlrBuffer and those with "2" to ywrBuffer, each followed by a comma.
                        if (tk.getTm().contains("同意将房屋过户")) {
                            flag1 = true;
                            if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                                qlrBuffer.append(qlr.getQlrmc()).append(",");
                            } else if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                                ywrBuffer.append(qlr.getQlrmc()).append(",");
                            }
                        }
                        // For the ownership question, the text is built from gyfs. Sole ownership
                        // appends its label once per such party. Joint ownership appends its label
                        // only while the buffer lacks the role word. Share ownership writes the
                        // label once and then appends name and qlbl with no separator.
                        if (tk.getTm().contains("是共有，还是单独所有") || tk.getTm().contains("是单独所有，按份共有")) {
                            flag2 = true;
                            if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                                if (StringUtils.equalsAny(qlr.getGyfs(), "0", "单独所有")) {
                                    ywrBuffer.append("义务人：单独所有");
                                }
                                if (StringUtils.equalsAny(qlr.getGyfs(), "1", "共同所有", "共同共有")
                                        && !ywrBuffer.toString().contains("义务人")) {
                                    ywrBuffer.append("义务人：共同共有");
                                }
                                if (StringUtils.equalsAny(qlr.getGyfs(), "2", "按份共有")) {
                                    if (ywrBuffer.toString().contains("义务人")) {
                                        ywrBuffer.append(qlr.getQlrmc()).append(qlr.getQlbl());
                                    } else {
                                        ywrBuffer.append("义务人：").append(qlr.getQlrmc()).append(qlr.getQlbl());
                                    }
                                }
                            } else if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                                if (StringUtils.equalsAny(qlr.getGyfs(), "0", "单独所有")) {
                                    qlrBuffer.append("权利人：单独所有");
                                }
                                if (StringUtils.equalsAny(qlr.getGyfs(), "1", "共同所有", "共同共有")
                                        && !qlrBuffer.toString().contains("权利人")) {
                                    qlrBuffer.append("权利人：共同共有");
                                }
                                if (StringUtils.equalsAny(qlr.getGyfs(), "2", "按份共有")) {
                                    if (qlrBuffer.toString().contains("权利人")) {
                                        qlrBuffer.append(qlr.getQlrmc()).append(qlr.getQlbl());
                                    } else {
                                        qlrBuffer.append("权利人：").append(qlr.getQlrmc()).append(qlr.getQlbl());
                                    }
                                }
                            }
                        }
                    }

                    // Both buffers must be non-blank; each loses its final comma. For example,
                    // obligors A,B and right holder C give "A,B同意将房屋过户给C".
                    if (flag1 && StringUtils.isNotBlank(qlrBuffer) && qlrBuffer.length() > 0 && StringUtils.isNotBlank(ywrBuffer) && ywrBuffer.length() > 0) {
                        StringBuffer str = new StringBuffer();
                        str.append(ywrBuffer.substring(0, ywrBuffer.lastIndexOf(","))).append("同意将房屋过户给").append(qlrBuffer.substring(0, qlrBuffer.lastIndexOf(",")));
                        tk.setDa(str.toString());
                    }
                    // Joins the right-holder part and the obligor part with ";" and drops the
                    // trailing one. For example, "权利人：共同共有;义务人：单独所有".
                    if (flag2) {
                        StringBuffer bf = new StringBuffer();
                        if (StringUtils.isNotBlank(qlrBuffer)) {
                            bf.append(qlrBuffer).append(";");
                        }
                        if (StringUtils.isNotBlank(ywrBuffer)) {
                            bf.append(ywrBuffer).append(";");
                        }
                        if (StringUtils.isNotBlank(bf) && bf.length() > 0) {
                            tk.setDa(bf.substring(0, bf.lastIndexOf(";")));
                        }
                    }
                }
            }
        }
        root.put("tkList", resultTk);
        LOGGER.info("PushDbAreaPdfWxblserviceImpl,getFtlData生成的resultTk:"+JSON.toJSONString(resultTk));
        // Signature and id-number data comes from the shared PushPdfWxblServiceImpl, keyed by the
        // same slbh.
        Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
        root.put("qzMap", qzMap);
        LOGGER.info("qzMap："+JSON.toJSONString(qzMap));
        Calendar cal = Calendar.getInstance();
        root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
        // Calendar.MONTH is zero-based, so 1 is added; the date is the moment of generation, not
        // any stored value.
        root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
        root.put("date", String.valueOf(cal.get(Calendar.DATE)));

        return root;
    }
}
