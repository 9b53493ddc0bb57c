/*
 * Builds the combined registration application and inquiry-record PDF for a push's slbh, stored
 * once per creating user. getFtlData loads the Sqxx and its parties, fills questionnaire answers
 * from the inquiry record, and adds date parts. doWork renders that map with bdcdjSqsZhdj.ftl into
 * "申请书.pdf" under a dated directory keyed by sqid and creator. It saves new Fjxm and Fjxx records
 * only when no type "997" attachment for the sqid already has the same creator. It returns null on
 * every path.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.SqxxWxbl;
import cn.syvatec.estateplat.olcommon.entity.ZdSqxxTk;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.ZdSqxxTkService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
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
 * 如东不动产登记申请书
 */
@Service
public class PushRuDongPdfZhSqsServiceImpl implements PushCoreService {
    public static final Logger LOGGER = LoggerFactory.getLogger(PushRuDongPdfZhSqsServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    FjService fjService;
    @Autowired
    SqxxWxblService sqxxWxblService;
    @Autowired
    ZdSqxxTkService zdSqxxTkService;

    @Override
    public Map<String, Object> doWork(Push push) {

        String slbh = push.getSlbh();
        LOGGER.info("{}:如东不动产登记申请书问询笔录组合", slbh);
        // The template data is built first because sqid and createUserid for the attachment
        // records are read back out of it.
        Map root = getFtlData(slbh);
        String sqid = CommonUtil.formatEmptyValue(root.get("sqid"));
        String createUserid = CommonUtil.formatEmptyValue(root.get("createUserid"));
        String ftlName = "bdcdjSqsZhdj.ftl";
        // Fresh Fjxm and Fjxx objects are built each run, but they are only persisted when
        // sfczSqbd stays true.
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setFjlx("997");
        fjxm.setClfs("1");
        fjxm.setClys("1");

        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUserid);

        // Including the creator id in the path keeps each user's PDF in its own directory for the
        // same sqid.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }
        // Stays true unless an existing "997" attachment has the same creator. StringUtils.equals
        // treats two null creators as equal, so a null creator also blocks a second record.
        boolean sfczSqbd = true;
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "997");
        if (CollectionUtils.isNotEmpty(fjxxList)) {

            for (Fjxx fjxx1 : fjxxList) {
                if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                    sfczSqbd = false;
                }
            }
        }
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        String filemc = "申请书";
        try {
            // The PDF is written even when a record already exists, so a rerun replaces the file
            // on disk while the stored Fjxx keeps whatever filepath it already had.
            byte[] bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        } catch (Exception e) {
            LOGGER.error("PushRuDongPdfZhSqsServiceImpl,生成附件异常,root:{} ERROR:{} ", JSON.toJSONString(root), e);
            return null;
        }

        LOGGER.info("保存不动产登记申请表 保存路径:{} ", parentPath.getPath());
        fjxx.setFjmc(filemc + ".pdf");
        // fjmc carries the ".pdf" extension, while filemc holds the bare name.
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        fjxx.setFilepath(filepath);
        if (Boolean.TRUE.equals(sfczSqbd)) {
            fjService.saveFjxm(fjxm);
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, "");
        }
        LOGGER.info("{}:如东不动产登记申请书问询笔录组合", slbh);
        return null;
    }

    /**
     * 问询笔录
     */
    private Map getFtlData(String slbh) {
        Map root = Maps.newHashMap();
        Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);
        root.put("slbh", slbh);
        List<Qlr> qlrZyList = qlrService.selectQlrBySqid(sqxxZy.getSqid());
        List<Qlr> qlrList = Lists.newArrayList();
        List<Qlr> ywrList = Lists.newArrayList();
        // qlrlx "1" parties are kept as is. For "2" parties the name is shortened by zdzfchh with
        // 10 on the Qlr object itself. Other types are dropped.
        if (CollectionUtils.isNotEmpty(qlrZyList)) {
            for (Qlr qlr : qlrZyList) {
                if (StringUtils.equals("1", qlr.getQlrlx())) {
                    qlrList.add(qlr);
                } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                    qlr.setQlrmc(PublicUtil.zdzfchh(qlr.getQlrmc(), 10));
                    ywrList.add(qlr);
                }
            }
        }
        //申请书中字段
        root.put("sqid", sqxxZy.getSqid());
        root.put("qlrList", qlrList);
        root.put("ywrList", ywrList);
        root.put("sffbcz",sqxxZy.getSffbcz());
        root.put("zl",sqxxZy.getZl());
        root.put("mj",sqxxZy.getMj());
        Map wxblMap = Maps.newHashMap();
        wxblMap.put("slbh", slbh);
        List<SqxxWxbl> sqxxWxblList = sqxxWxblService.querySqxxWxblByMap(wxblMap);
        LOGGER.info("sqxxWxblList:"+ JSON.toJSONString(sqxxWxblList));
        HashMap zdSqxxTkMap = new HashMap(3);
        // Questionnaire items are fixed to sqlx "20004034" and qlrlx "2", whatever the
        // application's own type is.
        zdSqxxTkMap.put("sqlx","20004034");
        zdSqxxTkMap.put("qlrlx", "2");
        List<ZdSqxxTk> tkList = zdSqxxTkService.selectZdSqxxTkList(zdSqxxTkMap);
        // Answers are filled only when both an inquiry record and items exist; otherwise tkList
        // goes to the template with its stored da values.
        if (CollectionUtils.isNotEmpty(sqxxWxblList) &&CollectionUtils.isNotEmpty(tkList)) {
            // Only the first record's dmDa is parsed, as JSON mapping item code to the recorded
            // answer.
            String dmDa = sqxxWxblList.get(0).getDmDa();
            Map<String,String> map = PublicUtil.getBeanByJsonObj(dmDa, Map.class);
            for (ZdSqxxTk tk : tkList) {
                if (StringUtils.isNotBlank(tk.getXx())) {
                    Map xx = JSONObject.parseObject(tk.getXx());
                    // For an item with option JSON xx, the recorded answer is looked up in xx to
                    // get the display text. E.g. map {"A1":"2"} and xx {"1":"yes","2":"no"} give
                    // "no"; a missing code or option gives "".
                    if (tk.getDm()!=null&&map.get(tk.getDm())!=null&&xx.get(map.get(tk.getDm())) != null) {
                        tk.setDa(CommonUtil.formatEmptyValue(xx.get(map.get(tk.getDm()))));
                    }else {
                        tk.setDa("");
                    }
                }else {
                    // Free-text items take their own answer unless the map holds a "qtsx" key. In
                    // that case every free-text item shows the qtsx value. Newlines become <br/>
                    // for the HTML template.
                    if (!map.containsKey("qtsx")){
                        tk.setDa(StringUtils.defaultString(map.get(tk.getDm())).replace("\n","<br/>"));
                    }else {
                        tk.setDa(map.get("qtsx").replace("\n","<br/>"));
                    }
                }
            }
        }
        root.put("tkList",tkList);
        // The year, month and day entries from DateUtils are merged directly into root for the
        // signing date.
        Map date = DateUtils.getYearMonthDay(new Date());
        root.putAll(date);
        // Read back by doWork as the attachment creator, which also drives the per-user directory
        // and duplicate check.
        root.put("createUserid",sqxxZy.getCreateUserid());
        LOGGER.info("打印数据为："+JSONObject.toJSONString(root));
        return root;
    }
}
