/*
 * Builds a PDF of a commodity-housing contract filing, with its parties and mortgages, and
 * registers it as a type 19 attachment of an application. doWork takes the logged-in user as
 * creator and reads the sqid and a ResponseDwHtxxDataEntity from the payload. It checks that the
 * dated output folder resolves inside the upload root, then fills a template map. The map holds
 * parties split by type, mortgage rows with resolved names, amounts divided by 10000, and long
 * text broken with <br/> by zdzfchh. After rendering yangzhou/spfHtxxAndDyxx.ftl and writing the
 * file, it saves an Fjxx, reusing or creating the Fjxm of the same sqid and type, unless a file of
 * the same name is already recorded.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDyxxQlrDataEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.PdfCxService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
 * 商品房合同信息和抵押信息
 */
@Service
public class PdfSpfHtxxAndDyxxServiceImpl implements PdfCxService {
    public static Logger LOGGER = LoggerFactory.getLogger(PdfSpfHtxxAndDyxxServiceImpl.class);
    @Autowired
    LoginModelServiceImpl loginModelService;

    private static final String OLCOMMON = AppConfig.getProperty("olcommon");

    /**
     * Upload root; when it is blank, output goes under catalina.home/egov-home/bdc/data.
     */
    private static final String UPLOAD_PATH = AppConfig.getProperty("upload.path");

    private static final String CATALINA_HOME = AppConfig.getProperty("catalina.home");

    @Autowired
    FjService fjService;

    @Override
    public Map<String, Object> doWork(Object json) {
        // Without a logged-in user, createUser stays empty, so the user part of the folder path is
        // empty and Fjxx.createUser is blank.
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
        String createUser = "";
        if (null != userAndOrganize) {
            createUser = userAndOrganize.getUserGuid();
        }
        // The same payload is parsed twice: once as a generic object to read sqid, and once as the
        // typed entity for everything else.
        JSONObject jsonObject = JSON.parseObject(PublicUtil.getBeanByJsonObj(json, String.class));
        ResponseDwHtxxDataEntity responseDwHtxxDataEntity = JSON.parseObject(JSON.toJSONString(json), ResponseDwHtxxDataEntity.class);
        String sqid = CommonUtil.formatEmptyValue(jsonObject.get("sqid"));
        String ftlName = "yangzhou" + File.separator + "spfHtxxAndDyxx.ftl";
        String basePath = CATALINA_HOME + File.separator + "webapps" + File.separator + OLCOMMON + File.separator + "WEB-INF";
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + sqid + File.separator + createUser, "fileCenter");
        File parentPath;
        File baseDir;
        //1、判断文件路径是否存在
        if (StringUtils.isNotBlank(UPLOAD_PATH)) {
            baseDir = new File(UPLOAD_PATH);
            parentPath = new File(UPLOAD_PATH + File.separator + filepath);
        } else {
            baseDir = new File(CATALINA_HOME + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data");
            parentPath = new File(CATALINA_HOME + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath);
        }
        // Only the folder is checked here; the file name depends on the filing number and is
        // checked just before writing.
        if (!isInsideDir(baseDir, parentPath)) {
            throw new IllegalArgumentException("文件路径无效");
        }
        if (!parentPath.exists()) {
            parentPath.mkdirs();
        }
        //2、组织pdf数据
        Map datemap = new HashMap();
        List<RequestInitSqxxGxrxxEntity> requestInitSqxxGxrxxEntityList = responseDwHtxxDataEntity.getGxrxx();
        List<ResponseDwHtxxDyxxDataEntity> responseDwHtxxDataEntityDyxx = responseDwHtxxDataEntity.getDyxx();
        // With no parties, csfinfo and zrfinfo are left out of the map entirely rather than set to
        // empty lists.
        if (CollectionUtils.isNotEmpty(requestInitSqxxGxrxxEntityList)) {
            List<RequestInitSqxxGxrxxEntity> csfinfo = new ArrayList<RequestInitSqxxGxrxxEntity>();
            List<RequestInitSqxxGxrxxEntity> zrfinfo = new ArrayList<RequestInitSqxxGxrxxEntity>();
            for (RequestInitSqxxGxrxxEntity requestInitSqxxGxrxxEntity : requestInitSqxxGxrxxEntityList) {
                // Name, address and ID number wrap at 5, 7 and 9 characters; the party entities
                // are changed in place.
                requestInitSqxxGxrxxEntity.setGxrmc(zdzfchh(requestInitSqxxGxrxxEntity.getGxrmc(), 5));
                requestInitSqxxGxrxxEntity.setGxrtxdz(zdzfchh(requestInitSqxxGxrxxEntity.getGxrtxdz(), 7));
                requestInitSqxxGxrxxEntity.setGxrzjh(zdzfchh(requestInitSqxxGxrxxEntity.getGxrzjh(), 9));
                // Type "1" goes to csfinfo; every other value, including null, goes to zrfinfo.
                if (StringUtils.equals(requestInitSqxxGxrxxEntity.getGxrlx(), "1")) {
                    csfinfo.add(requestInitSqxxGxrxxEntity);
                } else {
                    zrfinfo.add(requestInitSqxxGxrxxEntity);
                }
            }
            datemap.put("csfinfo", csfinfo);
            datemap.put("zrfinfo", zrfinfo);
        }
        List<Map> dyinfo = new ArrayList<Map>();
        if (CollectionUtils.isNotEmpty(responseDwHtxxDataEntityDyxx)) {
            for (ResponseDwHtxxDyxxDataEntity responseDwHtxxDyxxDataEntity : responseDwHtxxDataEntityDyxx) {
                String dyqr = "";
                String jkr = "";
                // Each mortgage becomes a map, so the extra keys dyqr and jkr can sit next to its
                // own fields.
                Map dy = PublicUtil.getBeanByJsonObj(responseDwHtxxDyxxDataEntity, Map.class);
                if(CollectionUtils.isNotEmpty(responseDwHtxxDyxxDataEntity.getQlr())) {
                    for (ResponseDwHtxxDyxxQlrDataEntity responseDwHtxxDyxxQlrDataEntity : responseDwHtxxDyxxDataEntity.getQlr()) {
                        // Right holder type "1" fills dyqr, any other type fills jkr. If several
                        // holders share a type, the last one wins rather than being joined.
                        if (StringUtils.equals(responseDwHtxxDyxxQlrDataEntity.getQlrlx(), "1")) {
                            dyqr = responseDwHtxxDyxxQlrDataEntity.getQlrmc();
                        } else {
                            jkr = responseDwHtxxDyxxQlrDataEntity.getQlrmc();
                        }
                    }
                }
                dy.put("dyqr",zdzfchh(dyqr,5));
                dy.put("jkr",zdzfchh(jkr,5));
                if(StringUtils.isNotBlank(responseDwHtxxDyxxDataEntity.getBdbzzqse())){
                    // The amount is divided by 10000; for example "1500000" becomes "150.0".
                    // Non-numeric text throws NumberFormatException.
                    dy.put("bdbzzqse",String.valueOf(Double.parseDouble(responseDwHtxxDyxxDataEntity.getBdbzzqse())/10000d));
                }
                dyinfo.add(dy);
            }
        } else {
            // No mortgages still yields one row, built from an empty entity, so dyinfo always has
            // an element; this row has no dyqr or jkr keys.
            Map dy = JSONObject.parseObject(JSONObject.toJSONString(new ResponseDwHtxxDyxxDataEntity()),Map.class);
            dyinfo.add(dy);
        }
        if (StringUtils.length(responseDwHtxxDataEntity.getXqmc()) > 7) {
            responseDwHtxxDataEntity.setXqmc(zdzfchh(responseDwHtxxDataEntity.getXqmc(), 7));
        }
        if (StringUtils.isNotBlank(responseDwHtxxDataEntity.getHtje())) {
            // The contract amount and the transaction price get the same division by 10000,
            // written back onto the entity itself.
            responseDwHtxxDataEntity.setHtje(String.valueOf(Double.parseDouble(responseDwHtxxDataEntity.getHtje()) / 10000d));
        }
        if (StringUtils.isNotBlank(responseDwHtxxDataEntity.getJyjg())) {
            responseDwHtxxDataEntity.setJyjg(String.valueOf(Double.parseDouble(responseDwHtxxDataEntity.getJyjg()) / 10000d));
        }
        datemap.put("dyinfo", dyinfo);
        datemap.put("jyAndHouseinfo", responseDwHtxxDataEntity);
        // Hours, minutes and seconds are separated by hyphens as well.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        datemap.put("rq",sdf.format(new Date()));
        LOGGER.info(JSONObject.toJSONString(datemap));
        byte[] bytes = PDFExportUtil.createPDF(basePath, ftlName, datemap);
        // The file name includes the filing number bah, so the full file path is checked against
        // baseDir before writing.
        String filemc = "商品房合同备案查询" + responseDwHtxxDataEntity.getBah();
        if (!isInsideDir(baseDir, new File(parentPath.getPath() + File.separator + filemc + ".pdf"))) {
            throw new IllegalArgumentException("文件路径无效");
        }
        PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + filemc + ".pdf", parentPath.getPath());
        LOGGER.info("商品房合同备案查询保存路径:{} ", parentPath.getPath());

        //防重复提交
        Boolean sfczSqbd = true;
        // The duplicate check compares file names among the type 19 attachments of this sqid; if
        // one matches, no records are added or changed.
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(sqid, "19");
        if (fjxxList != null && CollectionUtils.isNotEmpty(fjxxList)) {
            for (Fjxx fjxx1 : fjxxList) {
                if (StringUtils.equals(fjxx1.getFilemc(),filemc)) {
                    sfczSqbd = false;
                }
            }
        }
        if (sfczSqbd) {
            //3、保存附件信息
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "19");
            Fjxm fjxm = null;
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                fjxm = fjxmList.get(0);
                // Each added file raises clfs by one and sets clys to the same number; for
                // example, clfs "2" becomes 3 for both. A non-numeric clfs throws
                // NumberFormatException.
                int clfs = Integer.parseInt(fjxm.getClfs()) + 1;
                Map map = new HashMap();
                map.put("xmid", fjxm.getXmid());
                map.put("clfs", clfs);
                map.put("clys", clfs);
                fjService.updateFjxmByMap(map);
            } else {
                //新建附件项目
                fjxm = new Fjxm();
                fjxm.setXmid(UUIDGenerator.generate());
                fjxm.setSqid(sqid);
                fjxm.setFjlx("19");
                fjxm.setClfs("1");
                fjxm.setClys("1");
                fjService.saveFjxm(fjxm);
            }

            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            // sqid is taken from the Fjxm, which for a reused item is the stored value.
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx("19");
            fjxx.setCreateUser(createUser);
            fjxx.setFjmc(filemc + ".pdf");
            fjxx.setFilemc(filemc);
            fjxx.setFjid(UUIDGenerator.generate());
            fjxx.setFilepath(filepath);
            fjService.saveFjxx(fjxx, "");
        }
        // Returns null; the output is the written file and the saved records.
        return null;
    }

    /**
     * Compares canonical paths with a separator appended to base, so only paths strictly beneath
     * base pass. An IOException yields false, which makes doWork reject the path.
     */
    private static boolean isInsideDir(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return target.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 字符串按固定长度换行
     *
     * @param hhzfc 字符串
     * @param zdwz 每行字符数
     * @return
     */
    private String zdzfchh(String hhzfc, int zdwz) {
        //如果存在且大于限制的字符长度则使用<br/>
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            // Inserts one <br/> after every zdwz original characters, shifting each position by 5
            // for the tags already added. With zdwz 5 and "abcdefghijk" (11 characters), breaks
            // land at 5 and 15, giving "abcde<br/>fghij<br/>k".
            for (int i = 1; i <= (num - 1) / zdwz; i++) {
                sb.insert(zdwz * i + (i - 1) * 5, "<br/>");
            }
            hhzfc = sb.toString();
        }
        // Null, blank or short input comes back unchanged.
        return hhzfc;
    }
}
