/*
 * Builds a residence-right real estate registration application PDF for one acceptance number and
 * records it as an attachment of type "997". doWork loads the first application found for the
 * push's slbh and gathers applicant, obligor, property and residence-right data into nested maps
 * under one root model. It renders the bdcdjsqsjzq.ftl template from that model and writes the PDF
 * under a date-based directory. Attachment records are saved only if the PDF step did not throw
 * and the same creator has no "997" attachment for the application yet.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyJzq;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyJzqService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A Spring service whose only state is its injected collaborators, so one instance serves every
 * call.
 */
@Service
public class PushPdfJzqsqsServiceImpl implements PushCoreService {

    private static final Logger LOGGER = LoggerFactory.getLogger(PushPdfJzqsqsServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    UserService userService;
    @Autowired
    QlrService qlrService;
    @Autowired
    ZdService zdService;
    @Autowired
    GxYyJzqService gxYyJzqService;
    @Autowired
    FjService fjService;
    /**
     * Used only to build the signature map put into the template model.
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;

    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        LOGGER.info("调用生成PDF,不动产登记申请书居住权,bdcdjsqsjzq.ftl,997:{}", slbh);
        // When no application matches slbh, nothing is generated or saved.
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            Map sqxxMap = Maps.newHashMap();//申请信息
            Map sqrxxMap = Maps.newHashMap();//申请人信息
            Map bdcxxMap = Maps.newHashMap();//不动产信息
            Map jzqxxMap = Maps.newHashMap();//居住权信息
            Map root = Maps.newHashMap();
            // Parallel lists: the same index in each qlr list describes one rights holder, and
            // likewise for the ywr lists, so each list is appended once per matching person.
            List<String> qlrmc = new ArrayList<>();
            List<String> qlrzjlx = new ArrayList<>();
            List<String> qlrlxdh = new ArrayList<>();
            List<String> qlrzjhm = new ArrayList<>();
            List<String> qlrgyfs = new ArrayList<>();
            List<String> qlrgyfe = new ArrayList<>();
            List<String> ywrmc = new ArrayList<>();
            List<String> ywrzjlx = new ArrayList<>();
            List<String> ywrlxdh = new ArrayList<>();
            List<String> ywrzjhm = new ArrayList<>();
            // Only the first application is used, even when several share the acceptance number.
            Sqxx sqxx = sqxxList.get(0);
            sqxxMap.put("bh", sqxx.getSlbh());
            User user = userService.getUserByLoginName(sqxx.getCreateUser());
            // The current date's parts are merged into the root model at top level, not under
            // sqxx.
            Map dateMap = DateUtils.getYearMonthDay(new Date());
            root.putAll(dateMap);
            sqxxMap.put("sjr", user.getRealName());
            // The user's GUID, not the login name, owns the attachment: it is part of the storage
            // path and is compared in the duplicate check below.
            String createUser = user.getUserGuid();
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    // qlrlx "1" fills the rights-holder lists and "2" fills the obligor lists; any
                    // other value, including null, is skipped.
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        qlrmc.add(qlr.getQlrmc());
                        qlrlxdh.add(qlr.getQlrlxdh());
                        qlrzjhm.add(qlr.getQlrzjh());
                        qlrgyfs.add(qlr.getGyfsMc());
                        qlrzjlx.add(qlr.getQlrsfzjzlMc());
                        qlrgyfe.add(qlr.getQlbl());
                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                        ywrmc.add(qlr.getQlrmc());
                        ywrzjlx.add(qlr.getQlrsfzjzlMc());
                        ywrlxdh.add(qlr.getQlrlxdh());
                        ywrzjhm.add(qlr.getQlrzjh());
                    }
                }
            }
            // Each list is joined with commas before PublicUtil.zdzfchh is applied with a
            // per-field number, e.g. names A and B become "A,B".
            sqrxxMap.put("qlrmc", PublicUtil.zdzfchh(StringUtils.join(qlrmc, ","), 14));
            sqrxxMap.put("qlrzjlx", PublicUtil.zdzfchh(StringUtils.join(qlrzjlx, ","), 10));
            sqrxxMap.put("qlrlxdh", PublicUtil.zdzfchh(StringUtils.join(qlrlxdh, ","), 28));
            // ID numbers skip zdzfchh; every comma becomes ",<br/>", so "110,220" renders as
            // "110,<br/>220", one number per line in the template's HTML.
            sqrxxMap.put("qlrzjhm", StringUtils.join(qlrzjhm, ",").replace(",", ",<br/>"));
            sqrxxMap.put("qlrgyfs", PublicUtil.zdzfchh(StringUtils.join(qlrgyfs, ","), 14));
            sqrxxMap.put("qlrgyfe", PublicUtil.zdzfchh(StringUtils.join(qlrgyfe, ","), 10));
            sqrxxMap.put("ywrmc", PublicUtil.zdzfchh(StringUtils.join(ywrmc, ","), 90));
            sqrxxMap.put("ywrzjlx", PublicUtil.zdzfchh(StringUtils.join(ywrzjlx, ","), 90));
            sqrxxMap.put("ywrlxdh", PublicUtil.zdzfchh(StringUtils.join(ywrlxdh, ","), 90));
            sqrxxMap.put("ywrzjhm", StringUtils.join(ywrzjhm, ",").replace(",", ",<br/>"));

            bdcxxMap.put("zl", sqxx.getZl());
            bdcxxMap.put("ybdcqzh", PublicUtil.zdzfchh(sqxx.getFczh(), 15));
            bdcxxMap.put("bdcdyh", PublicUtil.zdzfchh(sqxx.getBdcdyh(), 23));
            bdcxxMap.put("jzmj", sqxx.getMj());

            // A purpose stored as a code rather than Chinese text is swapped for its FWYT
            // dictionary name; this mutates the sqxx object itself.
            if (StringUtils.isNotBlank(sqxx.getYt())) {
                if (!PublicUtil.isChinese(sqxx.getYt())) {
                    sqxx.setYt(zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
                }
                bdcxxMap.put("ghyt", sqxx.getYt());
            }
            // The registration reason name is looked up by application type plus reason code; if
            // nothing matches, whatever djyyMc sqxx already had is used.
            Map queryMap = Maps.newHashMap();
            queryMap.put("sqlxdm", sqxx.getSqlx());
            queryMap.put("djyy", sqxx.getDjyy());
            List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
            if (CollectionUtils.isNotEmpty(djyyList)) {
                sqxx.setDjyyMc(djyyList.get(0).getMc());
            }
            sqxxMap.put("djyy", sqxx.getDjyyMc());

            // 居住权
            GxYyJzq gxYyJzq = gxYyJzqService.queryById(sqxx.getSqid());
            Date jzqqssj = gxYyJzq.getJzqqssj();
            Date jzqjssj = gxYyJzq.getJzqjssj();
            // Both dates are required; if either is null, jzqxx gets no date keys at all, and jzqx
            // is formatted as "start~end" in yyyy-MM-dd.
            if (jzqjssj != null && jzqqssj != null) {
                jzqxxMap.put("jzqqssj", DateUtils.dateToString(jzqqssj, "yyyy-MM-dd"));
                jzqxxMap.put("jzqjssj", DateUtils.dateToString(jzqjssj, "yyyy-MM-dd"));
                jzqxxMap.put("jzqx", DateUtils.dateToString(jzqqssj, "yyyy-MM-dd") + "~" + DateUtils.dateToString(jzqjssj, "yyyy-MM-dd"));
            }
            // Land area comes from the house record found by acceptance number rather than from
            // the application.
            GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxBySlbh(sqxx.getSlbh());
            jzqxxMap.put("zdmj", gxYyFwXx.getZdmj());
            sqxxMap.put("mj", sqxx.getMj());

            root.put("sqxx", sqxxMap);
            root.put("sqrxx", sqrxxMap);
            root.put("bdcxx", bdcxxMap);
            root.put("jzqxx", jzqxxMap);
            Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
            root.put("qzMap", qzMap);

            //生成PDF文件
            String ftlName = "bdcdjsqsjzq.ftl";
            String basePath;
            //保存至附件路径
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(sqxx.getSqid());
            fjxm.setFjlx("997");
            fjxm.setClfs("1");
            fjxm.setClys("1");
            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(createUser);
            //生成附件保存路径
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
            // A configured upload.path takes priority; otherwise files go under the Tomcat home's
            // egov-home/bdc/data.
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            File parentPath;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + "/" + filepath);
            } else {
                parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
            }
            // Controls only whether the attachment rows are saved; the PDF is written either way.
            boolean sfczSqbd = true;
            //同一创建人已有申请表附件时不再重复保存
            List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "997");
            // Any existing "997" attachment from the same creator clears the flag, so repeated
            // pushes by that user do not add rows.
            if (CollectionUtils.isNotEmpty(fjxxList)) {
                for (Fjxx fjxx1 : fjxxList) {
                    if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                        sfczSqbd = false;
                    }
                }
            }

            // The result of mkdirs is only logged; a failure shows up later when the file is
            // written.
            if (!parentPath.exists()) {
                boolean mkdirs = parentPath.mkdirs();
                LOGGER.debug("mkdirs:{}", mkdirs);
            }

            // Templates are read from the deployed web app's WEB-INF, named by the olcommon
            // property.
            basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            LOGGER.info("ftlName:{}模板路径:{} ", ftlName, basePath);

            LOGGER.info("PushPdfJzqsqsServiceImpl打印数据" + JSON.toJSONString(root));
            //生成PDF文件
            try {
                // A failure here is logged and the attachment records below are not saved.
                byte[] bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                // The file name is fixed per acceptance number, so every run writes the same name
                // inside its dated directory.
                PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "不动产登记申请表" + slbh + ".pdf", parentPath.getPath());
            } catch (Exception e) {
                LOGGER.error("PushPdfJzqsqsServiceImpl,生成附件异常:root,{},ERROR:{} ", JSON.toJSONString(root), e);
                // Clearing the flag keeps attachment rows from pointing at a file that may not
                // exist.
                sfczSqbd = false;
            }

            LOGGER.info("保存不动产登记申请表路径:{}", parentPath.getPath());
            // fjmc carries the .pdf extension while filemc does not.
            fjxx.setFjmc("不动产登记申请表" + slbh + ".pdf");
            fjxx.setFilemc("不动产登记申请表" + slbh);
            fjxx.setFjid(PublicUtil.hex32());
            fjxx.setFilepath(filepath);
            // The project row is saved before the file row that references its xmid, and the file
            // row is marked with source "5".
            if (sfczSqbd) {
                //保存附件信息
                fjService.saveFjxm(fjxm);
                fjxx.setFjly("5");
                fjService.saveFjxx(fjxx, "");
            }

        }
        // Callers get no result map; success or failure is visible only in logs and stored rows.
        return null;
    }
}
