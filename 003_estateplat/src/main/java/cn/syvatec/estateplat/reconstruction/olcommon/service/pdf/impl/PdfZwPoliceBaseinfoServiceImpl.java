/*
 * Turns a person-record response into a PDF, writes it under a storage root, and records it once
 * as a type 984 attachment for the sqid. doWork reads the payload twice: as a
 * ResponseZwPoliceBaseinfoDataEntity for the template model, and as a JSONObject for userGuid,
 * sqid and sfzh. getDatamap copies the entity into a map and adds readable labels for its code
 * fields. isInsideDirectory keeps both the dated folder and the file name under the chosen root
 * before anything is written. Every path through doWork returns null, so callers see the outcome
 * only through the file and the attachment record.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.PdfCxService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response.ResponseZwPoliceBaseinfoDataEntity;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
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
public class PdfZwPoliceBaseinfoServiceImpl implements PdfCxService{

    private static final Logger LOGGER = LoggerFactory.getLogger(PdfZwPoliceBaseinfoServiceImpl.class);

    @Autowired
    LoginModelServiceImpl loginModelService;

    /**
     * Loaded once at class initialisation from AppConfig; a restart is needed to pick up changes.
     */
    private final static String OLCOMMON = AppConfig.getProperty("olcommon");
    private final static String UPLOAD_PATH = AppConfig.getProperty("upload.path");
    private final static String CATALINA_HOME = AppConfig.getProperty("catalina.home");
    private final static String SFDYSY=AppConfig.getProperty("pdf.is.use.waterMark");//是否打印水印
    private final static String SYSFTP=AppConfig.getProperty("pdf.waterMark.is.image");

    @Autowired
    FjService fjService;

    @Override
    public Map<String, Object> doWork(Object json) {

        ResponseZwPoliceBaseinfoDataEntity zwPoliceBaseinfoDataEntity = PublicUtil.getBeanByJsonObj(json, ResponseZwPoliceBaseinfoDataEntity.class);
        JSONObject jsonObject = JSON.parseObject(PublicUtil.getBeanByJsonObj(json, String.class));

        // A userGuid in the payload is preferred. Only when it is blank is the logged-in user
        // asked, and with no login it stays blank.
        String userGuid = CommonUtil.formatEmptyValue(jsonObject.get("userGuid"));
        if (StringUtils.isBlank(userGuid)) {
            UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
            if (null != userAndOrganize) {
                userGuid = userAndOrganize.getUserGuid();
            }
        }
        String sqid = CommonUtil.formatEmptyValue(jsonObject.get("sqid"));
        String sfzh = CommonUtil.formatEmptyValue(jsonObject.get("sfzh"));
        String ftlName = "jssbdcdjxxgx" + File.separator + "zwPoliceBaseinfo.ftl"; //相关ftl
        String basePath = CATALINA_HOME + File.separator + "webapps" + File.separator + OLCOMMON + File.separator + "WEB-INF";

        // The folder root here is fileCenterSqxxSqbd, not the fileCenter root, and the same
        // relative filepath is later stored on the Fjxx.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + sqid + File.separator + userGuid, "fileCenterSqxxSqbd");
        File parentPath;
        File baseDir;
        // A non-blank upload.path is the root; otherwise catalina.home/egov-home/bdc/data is used,
        // matching the folder built on the other branch.
        if (StringUtils.isNotBlank(UPLOAD_PATH)) {
            baseDir = new File(UPLOAD_PATH);
            parentPath = new File(UPLOAD_PATH + File.separator + filepath);
        } else {
            baseDir = new File(CATALINA_HOME + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data");
            parentPath = new File(CATALINA_HOME + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath);
        }
        // sqid and userGuid come from the payload, so ".." segments could point outside baseDir;
        // such a request stops here with nothing written.
        if (!isInsideDirectory(baseDir, parentPath)) {
            LOGGER.warn("人口库基准信息保存路径不在存储目录内:{} ", parentPath.getPath());
            return null;
        }
        if (!parentPath.exists()) {
            parentPath.mkdirs();
        }
        Map datamap = getDatamap(zwPoliceBaseinfoDataEntity);

        //处理 PDF 图片
        byte[] bytes;
        // Case-sensitive "true" checks. With both flags on, the background image comes from the
        // rkkjzxx image property. With only the first flag on, the watermark text comes from a
        // property. Otherwise the PDF is plain.
        if (StringUtils.equals("true", SFDYSY)) {
            if (StringUtils.equals("true", SYSFTP)) {
                bytes = PDFExportUtil.createPDFWithBGImage(basePath, ftlName, datamap, AppConfig.getProperty("pdf.waterMark.bg.image.rkkjzxx"));
            } else {
                bytes = PDFExportUtil.createPDFWithWatermark(basePath, ftlName, datamap, false, AppConfig.getProperty("pdf.waterMark.bg.rkkjzxx"));
            }
        } else {
            bytes = PDFExportUtil.createPDF(basePath, ftlName, datamap);
        }
        // sfzh is input, so the next check makes sure the resulting name stays a direct file under
        // parentPath.
        String filemc = "人口库基准信息" + sfzh;
        if (!isInsideDirectory(parentPath, new File(parentPath.getPath() + File.separator + filemc + ".pdf"))) {
            LOGGER.warn("人口库基准信息文件名称不合法:{} ", filemc);
            return null;
        }
        PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());

        LOGGER.info("人口库基准信息保存路径:{} ", parentPath.getPath());
        //新增申请表的附件材料信息
        Boolean sfczSqbd = true;
        // If any existing type 984 attachment for this sqid has the same filemc, no new records
        // are added, though the PDF is still rewritten above.
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(sqid, "984");
        if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
            for (Fjxx fjxx1 : fjxxList) {
                if (StringUtils.equals(fjxx1.getFilemc(), filemc)) {
                    sfczSqbd = false;
                }
            }
        }
        if (sfczSqbd) {
            // Fjxm is saved first, and the Fjxx below reuses its xmid, sqid and fjlx.
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(UUIDGenerator.generate());
            fjxm.setSqid(sqid);
            fjxm.setFjlx("984");
            fjxm.setClfs("1");
            fjxm.setClys("1");
            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(userGuid);
            fjService.saveFjxm(fjxm);

            fjxx.setFjmc(filemc + ".pdf");
            fjxx.setFilemc(filemc);
            fjxx.setFjid(UUIDGenerator.generate());
            fjxx.setFilepath(filepath);
            fjService.saveFjxx(fjxx, "");
        }
        return null;
    }

    /**
     * Each code field is checked against fixed values with separate ifs, and StringUtils.equals
     * lets a null code match nothing. gmsfzhPpdMc is preset to "", so that key always exists,
     * while xmPpdMc, swbsMc and xbmc are added only on a match. For example, gmsfzh_ppddm "3"
     * gives "相似匹配", while xm_ppddm "5" leaves xmPpdMc absent.
     */
    public Map<String, Object> getDatamap(ResponseZwPoliceBaseinfoDataEntity zwPoliceBaseinfoDataEntity){
        // The entity is converted to a raw Map, so any field names it exposes become template keys
        // alongside the labels added below.
        Map datamap = PublicUtil.getBeanByJsonObj(zwPoliceBaseinfoDataEntity, Map.class);
        datamap.put("gmsfzhPpdMc","");
        if(StringUtils.equals("1",zwPoliceBaseinfoDataEntity.getGmsfzh_ppddm())) {
            datamap.put("gmsfzhPpdMc","一致");
        }
        if(StringUtils.equals("2",zwPoliceBaseinfoDataEntity.getGmsfzh_ppddm())) {
            datamap.put("gmsfzhPpdMc","完全匹配");
        }
        if(StringUtils.equals("3",zwPoliceBaseinfoDataEntity.getGmsfzh_ppddm())) {
            datamap.put("gmsfzhPpdMc","相似匹配");
        }
        if(StringUtils.equals("4",zwPoliceBaseinfoDataEntity.getGmsfzh_ppddm())) {
            datamap.put("gmsfzhPpdMc","未匹配");
        }
        if(StringUtils.equals("1",zwPoliceBaseinfoDataEntity.getXm_ppddm())) {
            datamap.put("xmPpdMc","一致");
        }
        if(StringUtils.equals("2",zwPoliceBaseinfoDataEntity.getXm_ppddm())) {
            datamap.put("xmPpdMc","完全匹配");
        }
        if(StringUtils.equals("3",zwPoliceBaseinfoDataEntity.getXm_ppddm())) {
            datamap.put("xmPpdMc","相似匹配");
        }
        if(StringUtils.equals("4",zwPoliceBaseinfoDataEntity.getXm_ppddm())) {
            datamap.put("xmPpdMc","未匹配");
        }
        // swbs uses "0" and "1", unlike the match codes, which start at "1".
        if(StringUtils.equals("0",zwPoliceBaseinfoDataEntity.getSwbs())) {
            datamap.put("swbsMc","有效人口");
        }
        if(StringUtils.equals("1",zwPoliceBaseinfoDataEntity.getSwbs())) {
            datamap.put("swbsMc","死亡人口");
        }
        if(StringUtils.equals("1",zwPoliceBaseinfoDataEntity.getXbdm())) {
            datamap.put("xbmc","男");
        }
        if(StringUtils.equals("2",zwPoliceBaseinfoDataEntity.getXbdm())) {
            datamap.put("xbmc","女");
        }

        return datamap;
    }

    private static boolean isInsideDirectory(File baseDir, File file) {
        try {
            String base = baseDir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
