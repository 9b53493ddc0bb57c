package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyDzqzDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsDjService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDzqzService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignCurrencyService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignHhyService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.ImageProducerUtil;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.qrcode.FileUtil;
import cn.syvatec.estateplat.olcommon.util.qz.AhCaComponentUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxYqV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz.MbpzService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDzqm;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.coobird.thumbnailator.Thumbnails;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.tools.ant.util.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYyDzqzServiceImpl implements GxYyDzqzService {
    private static final Logger LOGGER = LoggerFactory.getLogger(GxYyDzqzServiceImpl.class);

    @Autowired
    GxYyDzqzDao dzqzDao;
    @Autowired
    QlrService qlrService;
    @Autowired
    SqxxHqService sqxxHqService;
    @Autowired
    UserService userService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    AhCaComponentUtil ahCAComponentUtil;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    EsignService esignService;
    @Autowired
    EsignHhyService esignHhyService;
    @Autowired
    FjModelService fjModelService;
    @Autowired
    GxYyDzqzService gxYyDzqzService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    FjService fjService;
    @Autowired
    GxYyFjYqService gxYyFjYqService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    ZdService zdService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    MbpzService mbpzService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    EsignTongyongService esignTongyongService;
    @Autowired
    ApplyTsDjService applyTsDjService;
    @Autowired
    EsignCurrencyService esignCurrencyService;
    @Autowired
    private SqxxYqV3DaoImpl gxYySqxxYqService;

    @Override
    public List<GxYySqxxDzqm> selectDzqm(String slbh, String sqlx,String ftlMbId){
        if(StringUtils.isAnyBlank(slbh,sqlx,ftlMbId)){
            return new ArrayList<>();
        }
        Map map= Maps.newHashMap();
        map.put("slbh",slbh);
        map.put("sqlx",sqlx);
        map.put("pdfmc",ftlMbId);
        map.put("qzlx",1);

        LOGGER.info("GxYySqxxDzqm:{}",map);
        List<GxYySqxxDzqm> list= dzqzDao.selectDzqm(map);
        return list;
    }

    @Override
    public List<GxYySqxxDzqm> selectDzqmByMap(Map map){
        List<GxYySqxxDzqm> list= dzqzDao.selectDzqm(map);
        return list;
    }

    @Override
    public void saveSqxxDzqmBatch(List<GxYySqxxDzqm> gxYySqxxDzqmList,String userGuid) {
        Date currentDate = new Date();
        List<GxYySqxxDzqm> listPar = new ArrayList<>();
        Integer qmsxw = 1;
        for (Object object : gxYySqxxDzqmList) {
            GxYySqxxDzqm gxYySqxxDzqm = (GxYySqxxDzqm) PublicUtil.getBeanByJsonObj(object, GxYySqxxDzqm.class);
            gxYySqxxDzqm.setGuid(PublicUtil.hex32());
            gxYySqxxDzqm.setQmsj(currentDate);
            if(StringUtils.isBlank(gxYySqxxDzqm.getUserGuid())){
                gxYySqxxDzqm.setUserGuid(userGuid);
            }

            if (StringUtils.isNotBlank(gxYySqxxDzqm.getQlrzjh())) {
                gxYySqxxDzqm.setQlrzjh(AESEncrypterUtil.EncryptNull(gxYySqxxDzqm.getQlrzjh(), Constants.AES_KEY));
            }
            if(StringUtils.equals("340100", Constants.register_dwdm)){
                List<GxYySqxxDzqm> checkList = dzqzDao.selectSqxxDzqmBySlbhAndUserGuid(gxYySqxxDzqm);
                if(CollectionUtils.isEmpty(checkList)){
                    Font font = new Font("楷体", Font.PLAIN, 120);
                    int[] arr = ImageProducerUtil.getWidthAndHeight(gxYySqxxDzqm.getQmnr(), font);
                    int width = arr[0];
                    int height = arr[1];
                    gxYySqxxDzqm.setQmkd(String.valueOf(width));
                    gxYySqxxDzqm.setQmgd(String.valueOf(height));
                    String strData = changeSqxxDzqmQmnr(gxYySqxxDzqm.getSlbh(), gxYySqxxDzqm.getQmnr(), font);
                    gxYySqxxDzqm.setQmnr(strData);
                    List<GxYySqxxDzqm> queryList = dzqzDao.selectSqxxDzqmBySlbh(gxYySqxxDzqm);
                    if (CollectionUtils.isNotEmpty(queryList)) {
                        qmsxw = queryList.size() + 1;
                    }

                    gxYySqxxDzqm.setQmsxw(qmsxw.toString());
                    listPar.add(gxYySqxxDzqm);
                    qmsxw++;
                }else{
                    LOGGER.info("重复签名 :{}", PublicUtil.getBeanByJsonObj(gxYySqxxDzqm, Object.class));
                }
            }else{
                List<GxYySqxxDzqm> checkList = dzqzDao.selectSqxxDzqmBySlbhAndUserGuid(gxYySqxxDzqm);
                if(CollectionUtils.isNotEmpty(checkList)){
                    LOGGER.info("重复签名 :{}", PublicUtil.getBeanByJsonObj(checkList, Object.class));
                    gxYySqxxDzqm.setGuid(checkList.get(0).getGuid());
                    fzqz(gxYySqxxDzqm);
                    updateSqxxDzqm(gxYySqxxDzqm);
                }else{
                    List<GxYySqxxDzqm> queryList = dzqzDao.selectSqxxDzqmBySlbh(gxYySqxxDzqm);
                    if (CollectionUtils.isNotEmpty(queryList)) {
                        qmsxw = queryList.size() + 1;
                    }

                    gxYySqxxDzqm.setQmsxw(qmsxw.toString());
                    fzqz(gxYySqxxDzqm);
                    listPar.add(gxYySqxxDzqm);
                    qmsxw++;
                }
            }
        }
        if (CollectionUtils.isNotEmpty(listPar)) {
            dzqzDao.saveSqxxDzqmBatch(listPar);
        }

    }

    private void fzqz(GxYySqxxDzqm gxYySqxxDzqm){
        String isFz = gxYySqxxDzqm.getIsFz();
        if(StringUtils.isNotBlank(isFz) && StringUtils.equals("true",isFz)){
            String qmnr = gxYySqxxDzqm.getQmnr();
            byte[] qmnrByte = Base64.getDecoder().decode(qmnr);

            ByteArrayInputStream bais = new ByteArrayInputStream(qmnrByte);

            String fzqzPath = System.getProperty("catalina.home") + "/egov-home/bdc/data" + "/temp/" +  "fzqz/" + gxYySqxxDzqm.getGuid() + "_fzqz.png";

            try {
                Thumbnails.of(bais).scale(1).rotate(270).toFile(fzqzPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String fzqzBase64 = FileUtil.convertFileToBase64(fzqzPath);
            gxYySqxxDzqm.setQmnr(fzqzBase64);

            FileUtils.delete(new File(fzqzPath));
        }
    }

    @Override
    public ResponseMainEntity postMkDzqm(HashMap hashmap) {
        String code = "0000";
        Map resultMap = new HashMap<>();
        String postUrl = AppConfig.getProperty("lyg.mk.post.url");
        String jsonStr = JSON.toJSONString(hashmap);
        String result = publicModelService.httpClientPost(jsonStr, null, postUrl.trim(), null, null);
        if (PublicUtil.isJson(result)) {
            resultMap = JSON.parseObject(result, Map.class);
            if (resultMap.get("code") == null || !"1".equals(resultMap.get("code").toString())) {
                code = "0056";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    @Override
    public ResponseMainEntity postMkGetDzqm(HashMap hashmap) {
        String code = "0000";
        Map resultMap = new HashMap<>();
        String postUrl = AppConfig.getProperty("lyg.mk.getQm.url");
        String jsonStr = JSON.toJSONString(hashmap);
        String result = publicModelService.httpClientPost(jsonStr, null, postUrl.trim(), null, null);
        if (PublicUtil.isJson(result)) {
            resultMap = JSON.parseObject(result, Map.class);
            if (resultMap.get("code") == null || !"1".equals(resultMap.get("code").toString())) {
                code = "0056";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }


    @Override
    public ResponseMainEntity getMkRlrz(HashMap hashmap) {
        String code = "0000";
        Map resultMap3 = new HashMap<>();
        String postUrl = AppConfig.getProperty("lyg.mk.getRlrz.url");
        String result = publicModelService.httpClientGet(CommonUtil.formatEmptyValue(hashmap.get("str")),postUrl,"","");
        if (PublicUtil.isJson(result)) {
            Map resultMap =JSON.parseObject(result, Map.class);
            if(resultMap.get("success")!=null&&"true".equals(CommonUtil.formatEmptyValue(resultMap.get("success")))){
                resultMap3.put("success",resultMap.get("success"));
                Map resultMap2 = JSON.parseObject(resultMap.get("data").toString(), Map.class);
                resultMap3.putAll(resultMap2);

                String sqid = hashmap.get("sqid").toString();
                String fjlxdm = AppConfig.getProperty("fjxx.fjlxdm.rlsbzp");
                LOGGER.info("fjxx.fjlxdm.rlsbzp:{}",fjlxdm);
                if(StringUtils.isBlank(fjlxdm)){
                    fjlxdm="20210707";
                }
                if (resultMap2.get("photoBase64") != null && StringUtils.isNotBlank(resultMap2.get("photoBase64").toString())){
                    Fjxm fjxm = new Fjxm();
                    String xmid=PublicUtil.hex32();
                    fjxm.setXmid(xmid);
                    fjxm.setSqid(sqid);
                    fjxm.setClfs("1");
                    fjxm.setClys("1");
                    fjxm.setFjlx(fjlxdm);
                    fjService.saveFjxm(fjxm);

                    String time = String.valueOf(System.currentTimeMillis());
                    String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + time + File.separator + sqid,"fileCenter");
                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                    File parentPath;
                    if(StringUtils.isNotBlank(uploadPath)){
                        parentPath =  new File(uploadPath + "/" + filepath);
                    }else{
                        parentPath =  new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                    }
                    if (!parentPath.exists()) {
                        boolean mkdirs = parentPath.mkdirs();
                        LOGGER.debug("mkdirs:{}", mkdirs);
                    }
                    String fjmc = "人像照片.jpg";

                    code = fjModelService.savePic(parentPath + "/" + fjmc, resultMap2.get("photoBase64").toString(), null);

                    Fjxx fjxx = new Fjxx();
                    fjxx.setXmid(xmid);
                    fjxx.setSqid(sqid);
                    fjxx.setCreateDate(new Date());
                    fjxx.setCreateUser(hashmap.get("userGuid").toString());
                    fjxx.setFjmc(fjmc);
                    fjxx.setFilemc(fjmc);
                    fjxx.setFjid(UUIDGenerator.generate());
                    fjxx.setFjlx(fjxm.getFjlx());
                    fjxx.setFilepath(filepath);
                    fjService.saveFjxx(fjxx, "");
                }

                if (resultMap2.get("cameraPhotoBase64") != null && StringUtils.isNotBlank(resultMap2.get("cameraPhotoBase64").toString())){
                    Fjxm fjxm = new Fjxm();
                    String xmid=PublicUtil.hex32();
                    fjxm.setXmid(xmid);
                    fjxm.setSqid(sqid);
                    fjxm.setClfs("1");
                    fjxm.setClys("1");
                    fjxm.setFjlx(fjlxdm);
                    fjService.saveFjxm(fjxm);

                    String time = String.valueOf(System.currentTimeMillis());
                    String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + time + File.separator + sqid,"fileCenter");
                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                    File parentPath;
                    if(StringUtils.isNotBlank(uploadPath)){
                        parentPath =  new File(uploadPath + "/" + filepath);
                    }else{
                        parentPath =  new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
                    }
                    if (!parentPath.exists()) {
                        boolean mkdirs = parentPath.mkdirs();
                        LOGGER.debug("mkdirs:{}", mkdirs);
                    }
                    String fjmc = "现场照片.jpg";

                    code = fjModelService.savePic(parentPath + "/" + fjmc, resultMap2.get("cameraPhotoBase64").toString(), null);

                    Fjxx fjxx = new Fjxx();
                    fjxx.setXmid(xmid);
                    fjxx.setSqid(sqid);
                    fjxx.setCreateDate(new Date());
                    fjxx.setCreateUser(hashmap.get("userGuid").toString());
                    fjxx.setFjmc(fjmc);
                    fjxx.setFilemc(fjmc);
                    fjxx.setFjid(UUIDGenerator.generate());
                    fjxx.setFjlx(fjxm.getFjlx());
                    fjxx.setFilepath(filepath);
                    fjService.saveFjxx(fjxx, "");
                }
            }else{
                resultMap3.put("success","false");
                code = "0056";

            }
        }

        return new ResponseMainEntity(code, resultMap3);
    }

    @Override
    public ResponseMainEntity delMkGetDzqm(HashMap hashmap) {
        String code = "0000";
        Map resultMap = new HashMap<>();
        GxYySqxxDzqm gxYySqxxDzqm=new GxYySqxxDzqm();
        gxYySqxxDzqm.setSlbh(hashmap.get("slbh").toString());
        gxYySqxxDzqm.setPdfmc(hashmap.get("pdfmc").toString());
        String[] qmwzs = hashmap.get("qmwz").toString().split(",");
        List<GxYySqxxDzqm> queryList = dzqzDao.selectSqxxDzqmBySlbh(gxYySqxxDzqm);
        if (queryList.size() > 0) {
            for (GxYySqxxDzqm gxYySqxxDzqm1 :queryList){
                for(String qmwz :qmwzs){
                    if(gxYySqxxDzqm1.getQmwz().equals(qmwz)){
                        dzqzDao.delSqxxDzqmById(gxYySqxxDzqm1);
                    }
                }

            }
        }
        return new ResponseMainEntity(code, resultMap);
    }

    @Override
    public ResponseMainEntity closeMkTp(HashMap hashmap) {
        String code = "0000";
        Map resultMap = new HashMap<>();
        String postUrl = AppConfig.getProperty("lyg.mk.close.url");
        String jsonStr = JSON.toJSONString(hashmap);
        String result = publicModelService.httpClientPost(jsonStr, null, postUrl.trim(), "co摩科关闭接口", null);
        if (PublicUtil.isJson(result)) {
            resultMap = JSON.parseObject(result, Map.class);
            if (resultMap.get("code") == null || !"1".equals(resultMap.get("code").toString())) {
                code = "0056";
            }
        }
        return new ResponseMainEntity(code, resultMap);
    }


    public String changeSqxxDzqmQmnr(String slbh, String qmnr, Font font){
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        String qmfilepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxDzqm"+ File.separator  + slbh + File.separator + "wxbl", "fileCenterSqxxDzqm");
        String baseDir;
        if(StringUtils.isNotBlank(uploadPath)){
            baseDir = uploadPath;
            qmfilepath = uploadPath  + File.separator + qmfilepath;
        }else{
            baseDir = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc"+ File.separator + "data";
            qmfilepath = baseDir + File.separator + qmfilepath;
        }
        File qmparentPath = new File(qmfilepath);
        File qmFile = new File(qmfilepath + File.separator + qmnr + ".png");
        File baseFile = new File(baseDir);
        if (!isInsideDirectory(baseFile, qmparentPath) || !isInsideDirectory(baseFile, qmFile)) {
            LOGGER.error("changeSqxxDzqmQmnr path outside base directory, slbh:{}", slbh);
            return null;
        }
        if (!qmparentPath.exists()) {
            boolean mkdirs = qmparentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        ImageProducerUtil.createImage(qmnr, font, new File(qmfilepath + File.separator + qmnr + ".png"));
        String strData = null;
        try {
            strData = fileToBase64(qmfilepath + File.separator + qmnr + ".png");
        } catch (Exception e) {
            LOGGER.error("fileToBase64 :{}", e);
        }
        return strData;
    }

    private static boolean isInsideDirectory(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        } catch (IOException e) {
            LOGGER.error("isInsideDirectory", e);
            return false;
        }
    }

    public static String fileToBase64(String filePath) {
        File file = new File(filePath);
        byte[] byt = new byte[0];
        InputStream input = null;
        if (file != null) {
            try {
                input = new FileInputStream(file);
                byt = new byte[input.available()];
                input.read(byt);
            } catch (IOException e) {
                LOGGER.error("fileToBase64", e);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        LOGGER.error("fileToBase64,input.close(),", e);
                    }
                }
            }
        }
        return Base64.getEncoder().encodeToString(byt);
    }


    @Override
    public void updateSqxxDzqm(GxYySqxxDzqm param) {
        param.setQmsj(new Date());
        dzqzDao.updateSqxxDzqm(param);
    }


    @Override
    public List<GxYySqxxDzqm> selectSqxxDzqmBySlbh(GxYySqxxDzqm param) {
        List<GxYySqxxDzqm> gxYySqxxDzqmList = dzqzDao.selectSqxxDzqmBySlbh(param);
        if (CollectionUtils.isNotEmpty(gxYySqxxDzqmList)) {
            for (GxYySqxxDzqm gxYySqxxDzqm : gxYySqxxDzqmList) {
                if (StringUtils.isNotBlank(gxYySqxxDzqm.getQlrzjh())) {
                    gxYySqxxDzqm.setQlrzjh(AESEncrypterUtil.DecryptNull(gxYySqxxDzqm.getQlrzjh(), Constants.AES_KEY));
                }
            }
        }
        return gxYySqxxDzqmList;

    }

    @Override
    public void delSqxxDzqmById(GxYySqxxDzqm param) {
        dzqzDao.delSqxxDzqmById(param);
    }

}
