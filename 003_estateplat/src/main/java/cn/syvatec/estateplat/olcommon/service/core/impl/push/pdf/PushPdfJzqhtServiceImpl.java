/*
 * Builds a residence-right contract PDF for an acceptance number and records it as an attachment
 * of type 978. doWork loads the application rows and the print model for the number. It turns the
 * first model into template data through getPrintJzqht, adds signature data from the companion PDF
 * service, renders jzqht.ftl to bytes and writes them under a dated folder. It then reuses an
 * existing attachment item and record when found, saving or updating the record and creating or
 * updating the item to match. Every path returns null, and a render or write failure is only
 * logged.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyJzq;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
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
 * @description 生成居住权合同PDF附件
 */
@Service
public class PushPdfJzqhtServiceImpl implements PushCoreService {
    private static final Logger logger = LoggerFactory.getLogger(PushPdfJzqhtServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    UserService userService;
    @Autowired
    SqxxWxblService sqxxWxblService;
    @Autowired
    FjService fjService;
    /**
     * Companion service used here only for getQzZjhMap, which supplies the signature data merged
     * into the template map.
     */
    @Autowired
    PushPdfWxblServiceImpl pushPdfWxblService;




    /**
     * Does nothing unless both the application list and the print model list are non-empty. Only
     * the first application supplies sqid and the creator, whose user GUID becomes the attachment
     * creator; if no user has that login name, the creator stays an empty string.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        String ftlName = "jzqht.ftl";
        String createUser = "";
        String sqid ="";

        logger.info("调用生成PDF 居住权合同 {}",slbh);

        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(push.getSlbh());
        //根据slbh获取电子申请信息，用于打印
        HashMap param = Maps.newHashMap();
        param.put("slbh",slbh);
        param.put("NotTm","true");
        List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelByMap(param);
        Map root = Maps.newHashMap();

        if(CollectionUtils.isNotEmpty(sqxxList)&&CollectionUtils.isNotEmpty(sqxxModelList)){
            sqid = sqxxList.get(0).getSqid();
            User user = userService.getUserByLoginName(sqxxList.get(0).getCreateUser());
            if (user != null) {
                createUser = user.getUserGuid();
            }
            // 获取申请信息
            root = getPrintJzqht(sqxxModelList,slbh);

            // 附件项目
            Fjxm fjxm = new Fjxm();
            // Fresh ids are generated on every call; below they are swapped for existing ids when
            // an item or record already exists, so a rerun for the same application does not add a
            // second item.
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(sqxxList.get(0).getSqid());

            fjxm.setFjlx("978");
            // Both counts start at "1" and are never reloaded from the database, so the count
            // update further down always sends 1 + 1 = 2 for each.
            fjxm.setClfs("1");
            fjxm.setClys("1");
            // 附件信息
            Fjxx fjxx = new Fjxx();
            fjxx.setFjid(PublicUtil.hex32());
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(createUser);
            // The display name embeds sqid and is the key used below to spot an existing record,
            // e.g. sqid abc gives 居住权合同abc.pdf; the file written to disk uses the same name.
            fjxx.setFjmc("居住权合同"+sqid+".pdf");
            fjxx.setFilemc("居住权合同"+sqid);
            // Relative path fileCenterSqxxjzqdj/<sqid>/<creator GUID> plus date folders from
            // FilePathUtil; only this relative form is stored on the record.
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxjzqdj" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxjzqdj");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            File parentPath ;
            // The absolute folder is upload.path when that property is set, otherwise a data
            // folder under catalina.home.
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + "/" + filepath);
            } else {
                parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
            }
            boolean sfczSqbd = false;

            boolean sfczFjxm = false;
            List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "978");
            logger.info("查询的fjxxList："+JSON.toJSONString(fjxxList));
            if (CollectionUtils.isNotEmpty(fjxxList)) {
                sfczFjxm=true;
                //如果存在附件项目数据，不新增
                fjxm.setXmid(fjxxList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
                // A record with the same display name replaces the new object entirely, keeping
                // its own id, creator and date, and sfczSqbd routes it to an update instead of an
                // insert; if several match, the last one wins.
                for(Fjxx fjxx1:fjxxList){
                    //根据附件名称判断是否已存在附件信息，如果存在则更新附件信息
                    if(StringUtils.equals(fjxx1.getFjmc(),fjxx.getFjmc())){
                        //如果存在附件信息，则直接用以前的数据
                        fjxx = fjxx1;
                        sfczSqbd = true;
                    }
                }
            }
            //判断该申请信息是否存在附件项目数据
            if(CollectionUtils.isEmpty(fjxxList)){
                //如果不存在附件信息，判断是否存在附件项目信息
                List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "978");
                if(CollectionUtils.isNotEmpty(fjxmList)){
                    sfczFjxm = true;
                    fjxm.setXmid(fjxmList.get(0).getXmid());
                    fjxx.setXmid(fjxm.getXmid());
                }
            }

            // The mkdirs result is only logged; a folder that could not be made shows up later as
            // a failure when the file is written.
            if (!parentPath.exists()) {
                boolean mkdirs = parentPath.mkdirs();
                logger.debug("mkdirs:{}", mkdirs);
            }
            // Template directory is the web app's WEB-INF, with the olcommon property used as the
            // context path segment.
            String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
            logger.info("ftlName:{}模板路径:{} ", ftlName, basePath);
            logger.info("居住权合同打印模板=="+ftlName);
            //根据slbh获取电子签章信息
            Map qzMap = pushPdfWxblService.getQzZjhMap(slbh);
            root.put("slbh",slbh);
            root.put("qzMap",qzMap);
            logger.info("居住权合同打印数据=="+JSON.toJSONString(root));
            //生成失败只记录日志，不抛出异常
            try {
                // If this fails, the attachment record below is not saved or updated.
                byte[] bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
                PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "居住权合同" + sqid + ".pdf", parentPath.getPath());
            } catch (Exception e) {
                logger.error("PushPdfJzqhtServiceImpl 生成附件异常:root:{} ERROR:{} ",JSON.toJSONString(root),e);
                return null;
            }
            fjxx.setFilepath(filepath);
            logger.info("sfczFjxm:"+sfczFjxm);
            logger.info("sfczSqbd:"+sfczSqbd);

            // 保存居住权合同附件信息
            logger.info("PushPdfJzqhtServiceImpl,保存居住权合同保存路径:{} ",parentPath.getPath());
            // A new record gets source "5" and is inserted; a matched existing record is updated
            // with the fresh filepath through updateFjxxBySqid.
            if(Boolean.FALSE.equals(sfczSqbd)){
                fjxx.setFjly("5");
                logger.info("保存fjxx："+JSON.toJSONString(fjxx));
                fjService.saveGxYyFjxx(fjxx);
            }else{
                logger.info("更新fjxx："+JSON.toJSONString(fjxx));
                fjService.updateFjxxBySqid(fjxx);
            }
            // Three outcomes: existing item with a new record updates the item's counts to 2; no
            // item inserts the generated item, whose xmid the new record already carries; existing
            // item and existing record change nothing further.
            if(Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)){
                HashMap hashMap = Maps.newHashMap();
                hashMap.put("clfs",Integer.parseInt(fjxm.getClfs())+1);
                hashMap.put("clys",Integer.parseInt(fjxm.getClys())+1);
                hashMap.put("xmid",fjxm.getXmid());
                fjService.updateFjxmByMap(hashMap);
            }else if(Boolean.FALSE.equals(sfczFjxm)){
                fjService.saveFjxm(fjxm);
            }
            logger.info("{}:PushPdfJzqhtServiceImpl,结束",slbh);
        }
        return null;
    }



    /**
     * Reads only the first print model and parses the free-text living conditions and range into
     * codes and fragments for the template.
     */
    private Map getPrintJzqht(List<SqxxModel> sqxxModelList,String slbh){

        Map root = Maps.newHashMap();
        SqxxModel sqxxModel = sqxxModelList.get(0);
        Sqxx sqxx = sqxxModel.getSqxx();
        StringBuffer qlrmc = new StringBuffer();
        StringBuffer qlrzjh = new StringBuffer();
        StringBuffer qlrlxdh = new StringBuffer();
        StringBuffer ywrmc = new StringBuffer();
        StringBuffer ywrzjh = new StringBuffer();
        StringBuffer ywrlxdh = new StringBuffer();
        List<Qlr> qlrList = sqxxModel.getQlrList();
        GxYyJzq gxYyJzq = sqxxModel.getGxYyJzq();
        String jzfw = gxYyJzq.getJzfw();
        String jztjhyq = gxYyJzq.getJztjhyq();
        String blsxqx = gxYyJzq.getBlsxqx();
        logger.info("blsxqx=="+JSON.toJSONString(blsxqx));
        logger.info("gxYyJzq=="+JSON.toJSONString(gxYyJzq));
        //居住人员范围
        String jzryfwdm = "";
        String jzryfw = "";
        // Checked in order and the first match wins: "1" self only, "2" with direct relatives, "3"
        // other, with the text between "其他约定：" and the next "，", e.g. "其他约定：保姆，…" gives 保姆. No
        // match leaves both values empty.
        if (StringUtils.contains(jztjhyq, "仅限于乙方自己")) {
            jzryfwdm = "1";
        } else if (StringUtils.contains(jztjhyq, "乙方及其直系亲属")) {
            jzryfwdm = "2";
        } else if (StringUtils.contains(jztjhyq, "其他约定")) {
            jzryfwdm = "3";
            jzryfw = StringUtils.substringBetween(jztjhyq,"其他约定：","，");
        }
        root.put("jzryfwdm",jzryfwdm);
        root.put("jzryfw",jzryfw);


        //住宅范围
        String jzzzfwdm = "";
        String zzfw = "";
        // "1" means the whole dwelling; "2" means part of it, with everything after the colon as
        // the described part. No match leaves both empty.
        if (StringUtils.contains(jzfw, "标的住宅全部专有及共有部分")) {
            jzzzfwdm = "1";
        } else if (StringUtils.contains(jzfw, "标的住宅部分专有及共有部分")) {
            jzzzfwdm = "2";
            zzfw = StringUtils.substringAfter(jzfw,"标的住宅部分专有及共有部分：");
        }
        root.put("jzzzfwdm",jzzzfwdm);
        root.put("zzfw",zzfw);

        //居住价格
        String jzjgdm = "";
        String jzjgmonth = "";
        String jzjgyear = "";
        // Free use takes precedence and gives "1"; otherwise a monthly or yearly fee gives "2",
        // with the amount between "费用为：" and "元", e.g. "费用为：500元/月" puts "500" in jzjgmonth. Only
        // one of the two amount fields is ever filled.
        if (StringUtils.contains(jztjhyq, "无偿使用")) {
            jzjgdm = "1";
        } else if (StringUtils.contains(jztjhyq, "元/月")) {
            jzjgdm = "2";
            jzjgmonth = StringUtils.substringBetween(jztjhyq, "费用为：", "元");
        } else if (StringUtils.contains(jztjhyq, "元/年")) {
            jzjgdm = "2";
            jzjgyear = StringUtils.substringBetween(jztjhyq, "费用为：", "元");
        }
        root.put("jzjgdm",jzjgdm);
        root.put("jzjgmonth",jzjgmonth);
        root.put("jzjgyear",jzjgyear);


        // Same value as blsxqx read above, exposed to the template under a different key.
        String blsxxyts =gxYyJzq.getBlsxqx();
        root.put("blsxxyts",blsxxyts);

        // Parties are split by qlrlx: "1" goes to the right-holder fields, "2" to the obligor
        // fields, and other types are skipped. Each value is prefixed with a space, so holders A
        // and B give " A B"; a null field is appended as the text "null".
        for(Qlr qlr : qlrList){
            if(StringUtils.equals("1",qlr.getQlrlx())){
                qlrmc.append(" ").append(qlr.getQlrmc());
                qlrzjh.append(" ").append(qlr.getQlrzjh());
                qlrlxdh.append(" ").append(qlr.getQlrlxdh());
            }else if(StringUtils.equals("2",qlr.getQlrlx())){
                ywrmc.append(" ").append(qlr.getQlrmc());
                ywrzjh.append(" ").append(qlr.getQlrzjh());
                ywrlxdh.append(" ").append(qlr.getQlrlxdh());
            }
        }
        root.put("qlrmc",qlrmc);
        root.put("qlrzjh",qlrzjh);
        root.put("qlrlxdh",qlrlxdh);
        root.put("ywrmc",ywrmc);
        root.put("ywrzjh",ywrzjh);
        root.put("ywrlxdh",ywrlxdh);

        String sqid = sqxx.getSqid();
        root.put("zl",sqxx.getZl());
        // The template key cqzh is filled from fczh.
        root.put("cqzh",sqxx.getFczh());
        root.put("jzmj",sqxx.getMj());
        root.put("jzfw",gxYyJzq.getJzfw());
        root.put("jztjhyq",gxYyJzq.getJztjhyq());
        Date jzqqssj = gxYyJzq.getJzqqssj();
        Date jzqjssj = gxYyJzq.getJzqjssj();
        // A source flag of "0" with both dates present becomes template flag "2" plus year, month
        // and day parts of each date; any other flag or a missing date gives "1" and no date keys.
        if(StringUtils.equals("0",gxYyJzq.getSfzs()) && jzqqssj != null && jzqjssj != null) {
            root.put("sfzs","2");
            Map jzqqsMap = DateUtils.getYearMonthDay(jzqqssj);
            root.put("jzqqsyear",jzqqsMap.get("year"));
            root.put("jzqqsmonth",jzqqsMap.get("month"));
            root.put("jzqqsdate",jzqqsMap.get("date"));
            Map jzqjsMap = DateUtils.getYearMonthDay(jzqjssj);
            root.put("jzqjsyear", jzqjsMap.get("year"));
            root.put("jzqjsmonth", jzqjsMap.get("month"));
            root.put("jzqjsdate", jzqjsMap.get("date"));
        }else{
            root.put("sfzs","1");
        }

        return root;

    }


}
