/*
 * Builds the cancellation-registration application PDF for one case number and records it as an
 * attachment of type 997. doWork calls getFtlData to gather template data from the main
 * application, its right holders and dictionary lookups. It then chooses a dated output directory,
 * renders the .ftl template to PDF bytes and writes the file. Attachment records are saved only
 * when the creating user has no existing type-997 attachment on that application. Every path of
 * doWork returns null, so its results are the written file and the saved records.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushPdfCqzxsqsServiceImpl implements PushCoreService {
    public static final Logger LOGGER = LoggerFactory.getLogger(PushPdfCqzxsqsServiceImpl.class);
    @Autowired
    private SqxxService sqxxService;
    @Autowired
    private FjService fjService;
    @Autowired
    private UserService userService;
    @Autowired
    private QlrService qlrService;
    @Autowired
    private ZdService zdService;
    @Override
    public Map<String, Object> doWork(Push push) {
        String slbh = push.getSlbh();
        String ftlName =  "yangzhou"+File.separator+"yzBdcdjsqsCqzx.ftl";
        LOGGER.info("{}:扬州市不动产登记申请书,注销登记",slbh);
        Map root = getFtlData(slbh);
        String sqid= CommonUtil.formatEmptyValue(root.get("sqid"));
        // getFtlData puts sqid into the map only when a main application with a non-blank id is
        // found. A blank value here therefore means no other template data was filled either.
        if (StringUtils.isBlank(sqid)) {
            LOGGER.error("{}:未查询到主申请信息,不生成申请书", slbh);
            return null;
        }
        String createUserid=CommonUtil.formatEmptyValue(root.get("createUserid"));
        String area = CommonUtil.formatEmptyValue(root.get("area"));
        // The Fjxm and Fjxx share the same xmid and sqid, which is what links the attachment
        // record to its item record.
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
        // This relative path is what gets stored on the attachment, while the file itself is
        // written under parentPath, which prefixes it with a base directory.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd"+ File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
        //上传
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        // The upload.path setting takes precedence; only when it is blank does the file go under
        // the servlet container's catalina.home data directory.
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }
        // A match on creator alone clears the flag, and two null creators also count as equal. The
        // PDF is still regenerated and overwritten below, but no second pair of records is saved.
        boolean sfczSqbd = true;
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), "997");
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            for (Fjxx fjxx1 : fjxxList) {
                if (StringUtils.equals(fjxx1.getCreateUser(), fjxx.getCreateUser())) {
                    sfczSqbd = false;
                }
            }
        }
        // The result of mkdirs is only logged; a failure surfaces later as an exception in the
        // write inside the try block.
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        // Template root handed to createPDF together with the template name, located in the
        // deployed webapp's WEB-INF.
        String basePath= System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon")+"/WEB-INF";

        String filemc=area+"不动产登记申请书" + slbh;
        // A generation failure is logged and no attachment records are saved.
        try {
            byte[] bytes = PdfCreateUtils.createPDF(basePath, ftlName, root,"");
            PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        } catch (Exception e) {
            LOGGER.error("PushPdfCqzxsqsServiceImpl,生成附件异常,root:{} ERROR:{} ", JSON.toJSONString(root), e);
            return null;
        }
        LOGGER.info("保存不动产登记申请表 保存路径:{} ", parentPath.getPath());
        // Fjmc carries the .pdf extension and filemc does not, matching the name used for the
        // written file.
        fjxx.setFjmc(filemc+".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        fjxx.setFilepath(filepath);
        if (sfczSqbd) {
            fjService.saveFjxm(fjxm);
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, StringUtils.EMPTY);
        }

        LOGGER.info("{}:扬州市不动产登记申请书,注销登记",slbh);
        return null;
    }

    /**
     * Returns an empty map when no main application is found for slbh, otherwise the applicant
     * fields, co-holders, layout row count, property fields and today's date that the template
     * reads.
     */
    private Map getFtlData(String slbh) {
        Map root = Maps.newHashMap();
        Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);
        if (sqxxZy!= null && StringUtils.isNotBlank(sqxxZy.getSqid())) {
            root.put("sqid",sqxxZy.getSqid());
            root.put("createUserid",sqxxZy.getCreateUserid());
            String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
            root.put("area",area);
            Calendar cal = Calendar.getInstance();
            root.put("year", String.valueOf(cal.get(Calendar.YEAR)));
            // Calendar months are zero-based, so March yields 2 and is stored as "3".
            root.put("month", String.valueOf(cal.get(Calendar.MONTH) + 1));
            root.put("date", String.valueOf(cal.get(Calendar.DATE)));
            User user = userService.selectByPrimaryKey(sqxxZy.getCreateUserid());
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxxZy.getSqid());
            List<Qlr> gyrList = Lists.newArrayList();
            // Only holders of type "1" are considered. The one whose name and ID number both match
            // the creating user fills the applicant fields, and if several match the last one
            // wins. All other type-"1" holders become co-holders.
            for (Qlr qlr : qlrList) {
                if (StringUtils.equals("1", qlr.getQlrlx())) {
                    if (StringUtils.equals(qlr.getQlrmc(), user.getRealName()) && StringUtils.equals(qlr.getQlrzjh(), user.getUserZjid())) {
                        root.put("sqrmc", qlr.getQlrmc());
                        root.put("sqrqlbl", qlr.getQlbl());
                        root.put("sqrzjlx", qlr.getQlrsfzjzlMc());
                        root.put("sqrzjh", qlr.getQlrzjh());
                        root.put("sqrlxdh", qlr.getQlrlxdh());
                        root.put("gyfs", qlr.getGyfsMc());
                    } else {
                        gyrList.add(qlr);
                    }
                }
            }
            // Row count for the template: zero or one co-holder gives 11; three co-holders give 9
            // + 2×3 = 15.
            int rowspan=0;
            if (gyrList.size()>1) {
                rowspan=9+2*gyrList.size();
            }else{
                rowspan=11;
            }
            root.put("rowspan",rowspan);
            root.put("gyrList", gyrList);
            root.put("cqzh", sqxxZy.getFczh());
            root.put("bdcdyh", sqxxZy.getBdcdyh());
            root.put("mj", sqxxZy.getMj());
            root.put("zl", PdfCreateUtils.zdzfchh(sqxxZy.getZl(),15));
            // A value already in Chinese is used as is; otherwise it is treated as a code and
            // resolved to its name in the GHYT dictionary.
            if (PublicUtil.isChinese(sqxxZy.getYt())) {
                root.put("yt", sqxxZy.getYt());
            } else {
                root.put("yt", zdService.getRedisUtilsDictMcByDm("GHYT",sqxxZy.getYt()));
            }
            if (PublicUtil.isChinese(sqxxZy.getDjyy())) {
                root.put("djyy", sqxxZy.getDjyy());
            } else {
                // The reason code is resolved within the application's type, and the first match's
                // name is used. If nothing matches, djyy stays absent from the map.
                Map queryMap = Maps.newHashMap();
                queryMap.put("sqlxdm",sqxxZy.getSqlx());
                queryMap.put("djyy",sqxxZy.getDjyy());
                List<ZdDjyyEntity> djyyList = zdService.getDjyy(queryMap);
                if (CollectionUtils.isNotEmpty(djyyList)) {
                    root.put("djyy",djyyList.get(0).getMc());
                }
            }
        }
        LOGGER.info("打印数据为:"+ JSON.toJSONString(root));
        return root;
    }
}
