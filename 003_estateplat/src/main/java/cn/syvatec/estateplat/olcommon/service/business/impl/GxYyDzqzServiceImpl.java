/*
 * Manages electronic signatures and seals for registration cases keyed by slbh. It stores
 * handwritten signature records, draws personal and round seal images, and drives remote signing
 * flows on external signing services. Signature rows go through saveSqxxDzqmBatch, which encrypts
 * the id number with Constants.AES_KEY, handles rows already stored for the same applicant and
 * numbers the new ones before a single batch insert; selectSqxxDzqmBySlbh decrypts them with the
 * same key. The flow builders (queryYqSignUrlPl, queryRdYqSignUrl, queryYqSaaSignUrl) work in a
 * fixed order: collect signer accounts, upload the files to sign, create the flow, then persist
 * one GxYyFjYq row for every file and signer pair. File locations come from upload.path when it is
 * set, otherwise from catalina.home/egov-home/bdc/data, and many branches switch on
 * Constants.register_dwdm or AppConfig properties.
 */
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
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.util.seal.AbstractSealUtil;
import cn.syvatec.estateplat.olcommon.util.seal.configuration.SealCircle;
import cn.syvatec.estateplat.olcommon.util.seal.configuration.SealConfiguration;
import cn.syvatec.estateplat.olcommon.util.seal.configuration.SealFont;
import cn.syvatec.estateplat.register.common.entity.GxYyZdQzmb;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.WwException;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import java.awt.Color;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import java.util.Arrays;
import java.util.stream.Collectors;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdMbpz;
import java.util.Iterator;
import cn.syvatec.estateplat.olcommon.util.PdfSearchPositionUtil;
import cn.syvatec.estateplat.olcommon.util.qz.ShieldSyncAppAhswszwfwptDzyq;
import com.iflytek.fsp.shield.java.sdk.model.ApiResponse;
import com.iflytek.fsp.shield.java.sdk.model.MultipartFile;
import java.io.UnsupportedEncodingException;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import com.alibaba.fastjson.JSONArray;
import java.util.Objects;

/**
 * The bean keeps no per-request state in fields; every field is an injected collaborator, and each
 * method works only on its arguments and locals, so concurrent calls share nothing through this
 * instance.
 */
@Service
public class GxYyDzqzServiceImpl implements GxYyDzqzService {
    private static final Logger LOGGER = LoggerFactory.getLogger(GxYyDzqzServiceImpl.class);

    /**
     * DAO for signature rows (select, batch insert, update, delete by id) and for signing-position
     * templates read by selectGxYyZdQzmbByMap.
     */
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
    /**
     * This is a reference to this same service obtained from the container. queryYqSignUrl calls
     * selectGxYyZdQzmbByMap through it rather than through this.
     */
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

    /**
     * Returns an empty list instead of querying when any of the three arguments is blank. The
     * template id goes into the query as pdfmc, and qzlx is fixed to 1, so rows with another qzlx
     * never come back from this method.
     */
    @Override
    public List<GxYySqxxDzqm> selectDzqm(String slbh, String sqlx,String ftlMbId){
        if(StringUtils.isAnyBlank(slbh,sqlx,ftlMbId)){
            return new ArrayList<>();
        }
        // The raw Map keys must match the names the DAO query reads: slbh, sqlx, pdfmc and qzlx.
        Map map= Maps.newHashMap();
        map.put("slbh",slbh);
        map.put("sqlx",sqlx);
        map.put("pdfmc",ftlMbId);
        map.put("qzlx",1);

        LOGGER.info("GxYySqxxDzqm:{}",map);
        List<GxYySqxxDzqm> list= dzqzDao.selectDzqm(map);
        return list;
    }

    /**
     * Uses the same DAO query as selectDzqm but passes the caller's map unchanged. No blank check,
     * no fixed qzlx and no decryption of qlrzjh take place here.
     */
    @Override
    public List<GxYySqxxDzqm> selectDzqmByMap(Map map){
        List<GxYySqxxDzqm> list= dzqzDao.selectDzqm(map);
        return list;
    }

    /**
     * Converts each incoming item, fills in guid, signing time and user, encrypts the id number,
     * then decides per item whether to insert it or to treat it as a repeat. Only the inserts are
     * collected and written at the end in one batch. Every item in one call gets the same qmsj,
     * because currentDate is taken once.
     */
    @Override
    public void saveSqxxDzqmBatch(List<GxYySqxxDzqm> gxYySqxxDzqmList,String userGuid) {
        Date currentDate = new Date();
        List<GxYySqxxDzqm> listPar = new ArrayList<>();
        // The sequence number qmsxw is shared across iterations. When stored rows for the slbh
        // exist it is reset to their count plus one. When none exist it only grows by one per
        // added item, so three new items for a fresh slbh get 1, 2 and 3.
        Integer qmsxw = 1;
        // Elements are read as Object and converted with PublicUtil.getBeanByJsonObj rather than
        // cast, so the list may hold JSON-like maps as well as beans.
        for (Object object : gxYySqxxDzqmList) {
            GxYySqxxDzqm gxYySqxxDzqm = PublicUtil.getBeanByJsonObj(object, GxYySqxxDzqm.class);
            // Each item first gets a new guid. In the repeat branch for other regions this guid is
            // replaced by the guid of the stored row, so the update hits that row.
            gxYySqxxDzqm.setGuid(PublicUtil.hex32());
            gxYySqxxDzqm.setQmsj(currentDate);
            // A userGuid already on the item wins, and the method argument only fills blanks. This
            // matters because the repeat check below looks rows up by slbh and userGuid.
            if(StringUtils.isBlank(gxYySqxxDzqm.getUserGuid())){
                gxYySqxxDzqm.setUserGuid(userGuid);
            }

            // The id number is encrypted before the DAO lookups and before storage. Readers such
            // as selectSqxxDzqmBySlbh reverse this with AESEncrypterUtil.DecryptNull and the same
            // key.
            if (StringUtils.isNotBlank(gxYySqxxDzqm.getQlrzjh())) {
                gxYySqxxDzqm.setQlrzjh(AESEncrypterUtil.EncryptNull(gxYySqxxDzqm.getQlrzjh(), Constants.AES_KEY));
            }
            // When register_dwdm is 340100, a repeat (a stored row for the same slbh and user) is
            // only logged and skipped. A new item has its text drawn as an image, and the image
            // replaces qmnr.
            if(StringUtils.equals("340100", Constants.register_dwdm)){
                List<GxYySqxxDzqm> checkList = dzqzDao.selectSqxxDzqmBySlbhAndUserGuid(gxYySqxxDzqm);
                if(CollectionUtils.isEmpty(checkList)){
                    // The same 120-point font is used to measure the text and, through
                    // changeSqxxDzqmQmnr, to draw it, so qmkd and qmgd match the size of the
                    // stored image.
                    Font font = new Font("楷体", Font.PLAIN, 120);
                    int[] arr = ImageProducerUtil.getWidthAndHeight(gxYySqxxDzqm.getQmnr(), font);
                    int width = arr[0];
                    int height = arr[1];
                    gxYySqxxDzqm.setQmkd(String.valueOf(width));
                    gxYySqxxDzqm.setQmgd(String.valueOf(height));
                    // qmnr is replaced with the Base64 PNG from changeSqxxDzqmQmnr. That method
                    // returns null when the path check fails or the file cannot be read back, and
                    // null is then stored as the content.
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
                    // fzqz runs before the update, so a row flagged for rotation is stored already
                    // rotated. The same order holds for new rows below.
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
        // Updates were already written one by one inside the loop. The batch insert runs only when
        // at least one new row was queued, so an input made only of repeats causes no insert.
        if (CollectionUtils.isNotEmpty(listPar)) {
            dzqzDao.saveSqxxDzqmBatch(listPar);
        }

    }

    /**
     * Rotates the Base64 PNG in qmnr only when isFz is the string "true". It writes the rotated
     * image to a temporary file, reads that file back as Base64 into qmnr, then deletes the file.
     * guid must already be set, because it names the temporary file; both callers set it first.
     */
    private void fzqz(GxYySqxxDzqm gxYySqxxDzqm){
        String isFz = gxYySqxxDzqm.getIsFz();
        if(StringUtils.isNotBlank(isFz) && StringUtils.equals("true",isFz)){
            String qmnr = gxYySqxxDzqm.getQmnr();
            byte[] qmnrByte = Base64.getDecoder().decode(qmnr);

            ByteArrayInputStream bais = new ByteArrayInputStream(qmnrByte);

            // Naming the temporary file after the row guid keeps the items of one batch from
            // writing over each other's file.
            String fzqzPath = System.getProperty("catalina.home") + "/egov-home/bdc/data" + "/temp/" +  "fzqz/" + gxYySqxxDzqm.getGuid() + "_fzqz.png";

            try {
                // Thumbnailator keeps the pixel size with scale(1) and turns the image by 270
                // degrees. The IOException is only printed, and the method then goes on to read
                // the file path.
                Thumbnails.of(bais).scale(1).rotate(270).toFile(fzqzPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String fzqzBase64 = FileUtil.convertFileToBase64(fzqzPath);
            gxYySqxxDzqm.setQmnr(fzqzBase64);

            // The temporary file is removed once its content is held in memory as Base64, so
            // nothing stays behind in the temp directory.
            FileUtils.delete(new File(fzqzPath));
        }
    }

    /**
     * Sends the whole request map as JSON to the URL in lyg.mk.post.url. When the reply is JSON,
     * it becomes the response data, and any code other than "1" (including a missing code) turns
     * the result code from 0000 into 0056.
     */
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

    /**
     * Same exchange as postMkDzqm, sent to the URL in lyg.mk.getQm.url, with the same 0000/0056
     * mapping on the reply's code field.
     */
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


    /**
     * Sends a GET to lyg.mk.getRlrz.url with the request's "str" value. On a reply whose success
     * is "true", it flattens the nested data object into the result and stores each returned photo
     * as an attachment of the request's sqid. The map must carry sqid and userGuid in that case,
     * because both are read with toString().
     */
    @Override
    public ResponseMainEntity getMkRlrz(HashMap hashmap) {
        String code = "0000";
        Map resultMap3 = new HashMap<>();
        String postUrl = AppConfig.getProperty("lyg.mk.getRlrz.url");
        String result = publicModelService.httpClientGet(CommonUtil.formatEmptyValue(hashmap.get("str")),postUrl,"","");
        if (PublicUtil.isJson(result)) {
            Map resultMap =JSON.parseObject(result, Map.class);
            // success is compared as a string after formatEmptyValue, so a JSON boolean true and
            // the text "true" are both accepted as long as they format to "true".
            if(resultMap.get("success")!=null&&"true".equals(CommonUtil.formatEmptyValue(resultMap.get("success")))){
                resultMap3.put("success",resultMap.get("success"));
                // data is parsed a second time as its own JSON object, and its keys are merged
                // straight into the result, so callers find the photo fields at the top level next
                // to success.
                Map resultMap2 = JSON.parseObject(resultMap.get("data").toString(), Map.class);
                resultMap3.putAll(resultMap2);

                String sqid = hashmap.get("sqid").toString();
                // The attachment type comes from fjxx.fjlxdm.rlsbzp and falls back to the fixed
                // default when the property is blank. Both photos are stored under this one type.
                String fjlxdm = AppConfig.getProperty("fjxx.fjlxdm.rlsbzp");
                LOGGER.info("fjxx.fjlxdm.rlsbzp:{}",fjlxdm);
                if(StringUtils.isBlank(fjlxdm)){
                    fjlxdm="20210707";
                }
                // Each photo gets its own Fjxm record with a new xmid and its own Fjxx pointing at
                // it, so the two photos are two separate attachment items.
                if (resultMap2.get("photoBase64") != null && StringUtils.isNotBlank(resultMap2.get("photoBase64").toString())){
                    Fjxm fjxm = new Fjxm();
                    String xmid=PublicUtil.hex32();
                    fjxm.setXmid(xmid);
                    fjxm.setSqid(sqid);
                    fjxm.setClfs("1");
                    fjxm.setClys("1");
                    fjxm.setFjlx(fjlxdm);
                    fjService.saveFjxm(fjxm);

                    // The millisecond timestamp in the relative path gives each save its own
                    // directory, so two photos saved in the same call still go to different
                    // folders unless the clock has not moved.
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

                    // The response code becomes what savePic returns, so when both photos are
                    // present the caller sees the result of the second save.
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
                    // Only the relative path is stored. Readers such as getFjPathByFjid rebuild
                    // the absolute path from upload.path, or from the catalina.home default, plus
                    // filepath and fjmc, so the file must be written under the same base chosen
                    // here.
                    fjxx.setFilepath(filepath);
                    fjService.saveFjxx(fjxx, "");
                }

                // Same storage steps as the first photo, for the second photo field under a
                // different file name.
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

    /**
     * Deletes the stored signature rows of one slbh and pdfmc whose qmwz equals any of the
     * comma-separated positions in qmwz. For example qmwz "1,3" removes the rows at positions 1
     * and 3 and keeps the rest. slbh, pdfmc and qmwz must all be present, because each is read
     * with toString().
     */
    @Override
    public ResponseMainEntity delMkGetDzqm(HashMap hashmap) {
        String code = "0000";
        Map resultMap = new HashMap<>();
        GxYySqxxDzqm gxYySqxxDzqm=new GxYySqxxDzqm();
        gxYySqxxDzqm.setSlbh(hashmap.get("slbh").toString());
        gxYySqxxDzqm.setPdfmc(hashmap.get("pdfmc").toString());
        String[] qmwzs = hashmap.get("qmwz").toString().split(",");
        List<GxYySqxxDzqm> queryList = dzqzDao.selectSqxxDzqmBySlbh(gxYySqxxDzqm);
        // The rows are matched in memory: each stored row is compared with every requested
        // position, and the DAO delete runs once per match.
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

    /**
     * Same exchange as postMkDzqm, sent to lyg.mk.close.url; the fourth argument only labels this
     * call for httpClientPost.
     */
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


    /**
     * Draws qmnr as a PNG under a date-structured fileCenterSqxxDzqm/<slbh>/wxbl folder below the
     * upload base, and returns the image as Base64. It returns null when the folder or file would
     * fall outside that base, or when reading the image back fails.
     */
    public String changeSqxxDzqmQmnr(String slbh, String qmnr, Font font){
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        String qmfilepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxDzqm"+ File.separator  + slbh + File.separator + "wxbl", "fileCenterSqxxDzqm");
        // baseDir is the upload root itself. The containment check below compares against it, not
        // against the full folder, so any location inside the upload root passes.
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
        // slbh and qmnr both go into the path, so a value such as qmnr "../../x" would leave the
        // base. Both the folder and the final file are checked before anything is created or
        // written.
        if (!isInsideDirectory(baseFile, qmparentPath) || !isInsideDirectory(baseFile, qmFile)) {
            LOGGER.error("changeSqxxDzqmQmnr path outside base directory, slbh:{}", slbh);
            return null;
        }
        if (!qmparentPath.exists()) {
            boolean mkdirs = qmparentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        // The image is written to the exact path that passed the check, under the name <qmnr>.png,
        // and that same path is read back below.
        ImageProducerUtil.createImage(qmnr, font, new File(qmfilepath + File.separator + qmnr + ".png"));
        String strData = null;
        try {
            strData = fileToBase64(qmfilepath + File.separator + qmnr + ".png");
        } catch (Exception e) {
            LOGGER.error("fileToBase64 :{}", e);
        }
        return strData;
    }

    /**
     * Compares canonical paths, so "." and ".." segments and symbolic links are resolved before
     * the comparison. The trailing separator on the prefix keeps a sibling such as /data2 from
     * passing for the base /data, while the base itself also counts as inside. Any IOException is
     * logged and treated as outside.
     */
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

    /**
     * Reads the whole file into one array sized from input.available() and Base64-encodes it. A
     * missing or unreadable file is logged, and the method then encodes the empty array, so
     * callers get "" instead of an exception.
     */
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


    /**
     * Stamps qmsj with the current time on every update, so the signing time of a row that is
     * signed again reflects the latest signature.
     */
    @Override
    public void updateSqxxDzqm(GxYySqxxDzqm param) {
        param.setQmsj(new Date());
        dzqzDao.updateSqxxDzqm(param);
    }


    /**
     * Decrypts qlrzjh on each returned row, reversing the encryption in saveSqxxDzqmBatch. Rows
     * with a blank id number are left as they are.
     */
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

    @Override
    public String saveSqxxDzqmBySqid(String sqid, String slbh) {
        String dzqmUrl = "";
        if (StringUtils.isNotBlank(sqid)) {
            // The webapp path is catalina.home/webapps followed by the olcommon property, and it
            // is used only when upload.path is blank.
            String tomcatPath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));

            String codeImgPath = tomcatPath + "" + File.separator + "static" + File.separator + "images" + File.separator + slbh + File.separator;
            if (StringUtils.isNotBlank(uploadPath)) {
                codeImgPath = uploadPath + File.separator + "static" + File.separator + "images" + File.separator + slbh + File.separator;
            }
            File tempPath = new File(codeImgPath);
            if (!tempPath.exists()) {
                boolean mkdirs=tempPath.mkdirs();
                LOGGER.debug("mkdirs:{}",mkdirs);
            }
            // The URL is built before any party is loaded, so it is returned even when no image
            // could be drawn.
            dzqmUrl = "file:///" + codeImgPath;
            List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqid);
            //生成并且保存签名图片
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    try {
                        // 人员验证：名称2-6个字符，且证件种类不为6、7、8
                        Boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6 && (!StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7") && !StringUtils.equals(qlr.getQlrsfzjzl(), "8"));
                        // For example a three-character name with id type 1 passes and gets a
                        // seal, while a seven-character name, or any name with type 6, 7 or 8, is
                        // only logged.
                        if (Boolean.TRUE.equals(sryzYz)) {
                            //生成个人印章
                            SealFont font = new SealFont();
                            font.setFontFamily("楷体");
                            font.setFontSize(110).setBold(true).setFontText(qlr.getQlrmc());
                            // The file is named after qlrid, so calling again for the same case
                            // overwrites earlier images.
                            AbstractSealUtil.buildAndStorePersonSeal(280, 25, font, "印", codeImgPath + qlr.getQlrid() + ".png");
                        } else {
                            LOGGER.error("无法生成私人印章图片qlrid:{} qlrmc:{}", qlr.getQlrid(), qlr.getQlrmc());
                        }
                    } catch (Exception e) {
                        LOGGER.error("生成私人印章图片，并保存到指定路径{}", e);
                    }
                }
            }
        }

        return dzqmUrl;
    }

    /**
     * Same folder and URL rules as saveSqxxDzqmBySqid, but the seal style follows each party's
     * gxrzldm. "1" draws a personal seal, "2" to "6" draw a round seal with the name and a centre
     * star, and any other value is only logged.
     */
    @Override
    public String saveDzqmByGxrzldm(String sqid, String slbh) {
        String dzqmUrl = "";
        if (StringUtils.isNotBlank(sqid)) {
            String tomcatPath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));

            String codeImgPath = tomcatPath + "" + File.separator + "static" + File.separator + "images" + File.separator + slbh + File.separator;
            if (StringUtils.isNotBlank(uploadPath)) {
                codeImgPath = uploadPath + File.separator + "static" + File.separator + "images" + File.separator + slbh + File.separator;
            }
            File tempPath = new File(codeImgPath);
            if (!tempPath.exists()) {
                boolean mkdirs=tempPath.mkdirs();
                LOGGER.debug("mkdirs:{}",mkdirs);
            }
            dzqmUrl = "file:///" + codeImgPath;
            List<Qlr> qlrList = qlrService.selectQlrxxBySqidTs(sqid);
            //生成并且保存签名图片
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    try {
                        String gxrzldm = CommonUtil.formatEmptyValue(qlr.getGxrzldm());
                        // gxrzldm为空时按人员验证结果给默认值
                        if (StringUtils.isBlank(gxrzldm)) {
                            LOGGER.error("gxrzldm为空无法生成私人印章图片qlrid:{} qlrmc:{}", qlr.getQlrid(), qlr.getQlrmc());
                            // 人员验证：名称2-6个字符，且证件种类不为6、7、8
                            Boolean sryzYz = qlr.getQlrmc().length() >= 2 && qlr.getQlrmc().length() <= 6 && (!StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7") && !StringUtils.equals(qlr.getQlrsfzjzl(), "8"));
                            if (Boolean.TRUE.equals(sryzYz)) {
                                gxrzldm = "1";
                            } else {
                                gxrzldm = "2";
                            }

                        }
                        if (StringUtils.equals("1", gxrzldm)) {
                            //生成个人印章
                            SealFont font = new SealFont();
                            font.setFontFamily("楷体");
                            font.setFontSize(110).setBold(true).setFontText(qlr.getQlrmc());
                            AbstractSealUtil.buildAndStorePersonSeal(280, 25, font, "印", codeImgPath + qlr.getQlrid() + ".png");
                        } else if (StringUtils.equals("2", gxrzldm) || StringUtils.equals("3", gxrzldm)
                                || StringUtils.equals("4", gxrzldm) || StringUtils.equals("5", gxrzldm)
                                || StringUtils.equals("6", gxrzldm)) {
                            // The configuration receives only the main text (party name), the
                            // centre star, a 300-pixel image, red colour and the border circle;
                            // viceFont and titleFont are built but never set on it.
                            SealConfiguration configuration = new SealConfiguration();
                            SealFont mainFont = new SealFont();
                            mainFont.setBold(true);
                            mainFont.setFontFamily("楷体");
                            mainFont.setMarginSize(10);
                            mainFont.setFontText(qlr.getQlrmc());
                            mainFont.setFontSize(35);
                            mainFont.setFontSpace(35D);


                            SealFont viceFont = new SealFont();
                            viceFont.setBold(true);
                            viceFont.setFontFamily("宋体");
                            viceFont.setMarginSize(5);

                            SealFont centerFont = new SealFont();
                            centerFont.setBold(true);
                            centerFont.setFontFamily("宋体");
                            centerFont.setFontText("★");
                            centerFont.setFontSize(100);

                            SealFont titleFont = new SealFont();
                            titleFont.setBold(true);
                            titleFont.setFontFamily("宋体");
                            titleFont.setFontSize(22);

                            configuration.setMainFont(mainFont);
                            configuration.setCenterFont(centerFont);
                            configuration.setImageSize(300);
                            configuration.setBackgroudColor(Color.RED);

                            configuration.setBorderCircle(new SealCircle(5, 140, 140));
                            // The IOException from drawing the round seal is caught here, so the
                            // per-party catch below only sees other exceptions.
                            try {
                                AbstractSealUtil.buildAndStoreSeal(configuration, codeImgPath + qlr.getQlrid() + ".png");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            LOGGER.error("无法生成私人印章图片qlrid:{} qlrmc:{}", qlr.getQlrid(), qlr.getQlrmc());
                        }
                    } catch (Exception e) {
                        LOGGER.error("生成私人印章图片，并保存到指定路径{}", e);
                    }
                }
            }
        }

        return dzqmUrl;
    }

    /**
     * Draws the personal seal for a user at static/images/dzyz/<userGuid>.png under the webapp and
     * returns the folder path, not the file path. An image that already exists is reused without
     * being redrawn. A blank userGuid returns the folder without creating anything. upload.path is
     * not used here.
     */
    @Override
    public String saveDzqmByUserGuid(String userGuid, String realName) {
        String tomcatPath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon");
        String codeImgPath = tomcatPath + "" + File.separator + "static" + File.separator + "images" + File.separator + "dzyz" + File.separator;
        //生成并且保存签名图片
        if (StringUtils.isNotBlank(userGuid)) {
            File file = new File(codeImgPath + userGuid + ".png");
            if (!file.exists()) {
                File tempPath = new File(codeImgPath);
                if (!tempPath.exists() && !tempPath.isDirectory()) {
                    boolean mkdirs=tempPath.mkdirs();
                    LOGGER.debug("mkdirs:{}",mkdirs);
                }
                // realName is fetched only when the caller left it blank. An unknown user gives an
                // empty name, and the seal is still drawn with that empty text.
                if (StringUtils.isBlank(realName)) {
                    User loginUser = userService.selectByPrimaryKey(userGuid);
                    realName = loginUser == null ? "" : loginUser.getRealName();
                }

                try {
                    //生成个人印章
                    SealFont font = new SealFont();
                    font.setFontFamily("楷体");
                    font.setFontSize(110).setBold(true).setFontText(realName);
                    AbstractSealUtil.buildAndStorePersonSeal(280, 25, font, "印", codeImgPath + userGuid + ".png");
                } catch (Exception e) {
                    LOGGER.error("生成私人印章图片，并保存到指定路径{}", e);
                }
            }
        }
        return codeImgPath;
    }

    /**
     * The organisation counterpart of saveDzqmByUserGuid: it draws a round seal at
     * static/images/dzyzqy/<orgId>.png once, looks up orgName when blank, and returns the folder
     * path.
     */
    @Override
    public String saveDzqmByOrgId(String orgId, String orgName) {
        String tomcatPath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon");
        String codeImgPath = tomcatPath + "" + File.separator + "static" + File.separator + "images" + File.separator + "dzyzqy" + File.separator;
        //生成并且保存签名图片
        if (StringUtils.isNotBlank(orgId)) {
            File file = new File(codeImgPath + orgId + ".png");
            if (!file.exists()) {
                File tempPath = new File(codeImgPath);
                if (!tempPath.exists() && !tempPath.isDirectory()) {
                    boolean mkdirs=tempPath.mkdirs();
                    LOGGER.debug("mkdirs:{}",mkdirs);
                }
                if (StringUtils.isBlank(orgName)) {
                    GxYyOrganize organize = organizeService.selectOrganizeByOrgId(orgId);
                    orgName = organize == null ? "" : organize.getOrgName();
                }

                try {

                    SealConfiguration configuration = new SealConfiguration();
                    SealFont mainFont = new SealFont();
                    mainFont.setBold(true);
                    mainFont.setFontFamily("楷体");
                    mainFont.setMarginSize(10);
                    mainFont.setFontText(orgName);
                    mainFont.setFontSize(35);
                    mainFont.setFontSpace(35D);


                    SealFont viceFont = new SealFont();
                    viceFont.setBold(true);
                    viceFont.setFontFamily("宋体");
                    viceFont.setMarginSize(5);

                    SealFont centerFont = new SealFont();
                    centerFont.setBold(true);
                    centerFont.setFontFamily("宋体");
                    centerFont.setFontText("★");
                    centerFont.setFontSize(100);

                    SealFont titleFont = new SealFont();
                    titleFont.setBold(true);
                    titleFont.setFontFamily("宋体");
                    titleFont.setFontSize(22);

                    configuration.setMainFont(mainFont);
                    configuration.setCenterFont(centerFont);
                    configuration.setImageSize(300);
                    configuration.setBackgroudColor(Color.RED);

                    configuration.setBorderCircle(new SealCircle(5, 140, 140));
                    try {
                        AbstractSealUtil.buildAndStoreSeal(configuration, codeImgPath + orgId + ".png");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    LOGGER.error("生成私人印章图片，并保存到指定路径{}", e);
                }
            }
        }
        return codeImgPath;
    }

    /**
     * Starts a signing task through ahCAComponentUtil. It resolves the case type, checks for an
     * existing signature when needed, uploads the files, creates the task and, in that same case,
     * fetches the redirect link. Every failed step throws WwException 9999, and the result holds
     * taskId plus redirectUrl when one was requested.
     */
    @Override
    public Map redirectToSignPage(RequestMainEntity requestMainEntity) {
        Map result = Maps.newHashMap();
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlxdm"));

        // sqlxdm from the request wins. Only when it is blank and slbh is given is it taken from
        // the first application of the case.
        if (StringUtils.isNotBlank(slbh) && StringUtils.isBlank(sqlxdm)) {
            //通过slbh查询sqxx
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                sqlxdm = sqxxList.get(0).getSqlx();
            }
        }
        String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqlxdm);
        // A blank result from getDsfQmLxGrQy selects the path that checks for an earlier signature
        // first and returns a redirect link at the end. A non-blank result skips both steps, and
        // the result then holds only taskId.
        if(StringUtils.isBlank(grqyQzlx)){
            //验证是否已经签署
            String code = ahCAComponentUtil.checkSfyQs(requestMainEntity);
            if (!StringUtils.equals("0000", code)) throw new WwException("9999", "获取签署文件失败");
        }

        List<Map> fileUploadList = ahCAComponentUtil.openFileUpload(requestMainEntity);
        if (CollectionUtils.isEmpty(fileUploadList)) throw new WwException("9999", "上传签署文件失败");

        //创建签署任务
        Map resultSaveSign = ahCAComponentUtil.openSaveSign(requestMainEntity, fileUploadList);
        // The task id is read from the data field of the openSaveSign reply, and a blank id stops
        // the call before any link is requested.
        String taskId = CommonUtil.formatEmptyValue(resultSaveSign.get("data"));
        if (StringUtils.isBlank(taskId)) throw new WwException("9999", "创建签署任务失败");

        //获取签署链接
        String redirectUrl = "";
        if(StringUtils.isBlank(grqyQzlx)){
            redirectUrl = ahCAComponentUtil.getRedirectUrl(requestMainEntity, taskId);
            result.put("redirectUrl", redirectUrl);
        }
        result.put("taskId", taskId);

        return result;
    }

    @Override
    public Map queryYqSignDetails(RequestMainEntity requestMainEntity) {
        Map result = ahCAComponentUtil.queryYqSignDetails(requestMainEntity);
        return result;
    }

    @Override
    public void yqResultCallBack(Map map) {
        ahCAComponentUtil.yqResultCallBack(map);
    }

    @Override
    public GxYyZdQzmb selectGxYyZdQzmbByMap(Map param) {
        return dzqzDao.selectGxYyZdQzmbByMap(param);
    }

    /**
     * Builds a one-signer, one-file flow for the current user on the document with the request's
     * fjid. The steps run in order: personal account, file record, byte upload, flow, document,
     * sign area, start, sign URL, stored record. Each early failure returns a map with only
     * message set instead of throwing.
     */
    @Override
    public Map queryYqSignUrl(RequestMainEntity requestMainEntity) {

        Map result = Maps.newHashMap();
        String userGuid = requestMainEntity.getHead().getUserGuid();
        User user = userService.selectByPrimaryKey(userGuid);
        HashMap<String, String> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String filePath = fjModelService.getFjPathByFjid(map.get("fjid"));
        if (StringUtils.isBlank(filePath)) {
            result.put("message", "获取生成附件失败" + filePath);
            return result;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            result.put("message", "获取生成附件失败" + filePath);
            return result;
        }
        LOGGER.info("---------------------获取云签地址start---------------------------------" + filePath);


        //创建个人账号
        LOGGER.info("---------------------创建个人账号start-------------------------------");
        // The account is created from the logged-in user's guid, real name, id number and phone,
        // so the signer is always the requesting user.
        JSONObject personAcctJson = esignService.createPersonAcct(user.getUserGuid(), user.getRealName(), null, user.getUserZjid(), user.getLxDh(), null);
        String acctId = personAcctJson.getString("accountId");
        // The organisation id from esign.mr.orgid owns the uploaded file. It is read before the
        // account check but used only in the next step.
        String orgId = AppConfig.getProperty("esign.mr.orgid");
        if (StringUtils.isBlank(acctId)) {
            result.put("message", "创建个人账号失败" + personAcctJson.getString("message"));
            return result;
        }

        //通过上传方式创建文件
        LOGGER.info("---------------------通过上传方式创建文件start-----------------------------");
        JSONObject uploadJson = esignService.createFileByUpload(filePath, "不动产登记申请表.pdf", orgId);
        String uploadUrl = uploadJson.getString("uploadUrl");
        String fileId = uploadJson.getString("fileId");
        if (StringUtils.isBlank(uploadUrl) || StringUtils.isBlank(fileId)) {
            result.put("message", "通过上传方式创建文件失败" + uploadJson.getString("message"));
            return result;
        }
        //文件流上传
        LOGGER.info("---------------------文件流上传文件start---------------------------------");
        // The PDF bytes go to the uploadUrl issued by createFileByUpload. Its result is not
        // checked, and the flow steps continue regardless.
        esignService.streamUpload(filePath, uploadUrl);


        //创建签署流程
        LOGGER.info("---------------------签署流程创建 start---------------------------------");
        // The request's redirectUrl is the single argument passed to createSignFlow here.
        String redirectUrl =  map.get("redirectUrl");
        JSONObject flowJson = esignService.createSignFlow(redirectUrl);
        String flowId = flowJson.getString("flowId");
        if (StringUtils.isBlank(flowId)) {
            result.put("message", "签署流程创建失败" + flowJson.getString("message"));
            return result;
        }

        //添加流程文档
        LOGGER.info("---------------------流程文档添加 start---------------------------------");
        esignService.addFlowDoc(flowId, fileId);

        Map qzmbMap = new HashMap();
        // The request map is also the template query. When a template matches, it goes in as
        // posBean so the sign area is placed from it; otherwise an empty map is passed.
        GxYyZdQzmb gxYyZdQzmb = gxYyDzqzService.selectGxYyZdQzmbByMap(map);
        if (gxYyZdQzmb != null) {
            qzmbMap.put("posBean", gxYyZdQzmb);
        }
        //添加手动盖章签署区
        LOGGER.info("---------------------添加手动盖章签署区 start-----------------------------");

        esignService.addSignerHandSignArea(flowId, Lists.newArrayList(fileId), Lists.newArrayList(acctId), null, qzmbMap);

        //启动签署流程
        LOGGER.info("---------------------签署流程开启 start-----------------------------");
        esignService.startSignFlow(flowId);

        //获取签署地址
        LOGGER.info("---------------------获取签署地址 start-----------------------------");
        JSONObject signUrl = esignService.querySignUrl(flowId, acctId, "", "", "");

        //新增签署申请记录
        List<Map> fileUploadList = new ArrayList<>();
        Map gxYyFjYqMap = new HashMap();
        gxYyFjYqMap.put("slbh", map.get("slbh"));
        gxYyFjYqMap.put("sqid", map.get("sqid"));
        gxYyFjYqMap.put("docId", fileId);
        gxYyFjYqMap.put("fjid", map.get("fjid"));
        fileUploadList.add(gxYyFjYqMap);
        ahCAComponentUtil.saveGxYyFjYq(requestMainEntity, fileUploadList, flowId);

        result.put("flowId", flowId);
        result.put("fileId", fileId);
        result.put("acctId", acctId);
        // Both the full and short sign URLs from querySignUrl are returned, with its message, so
        // the caller can show either.
        result.put("url", signUrl.get("url"));
        result.put("shortUrl", signUrl.get("shortUrl"));
        result.put("message", signUrl.get("message"));
        return result;
    }

    /**
     * Builds one flow for all signers and all files of a case. Accounts come from getAccountIdList
     * and files from getFileIdList, the flow is titled with the case type name, and after the flow
     * starts each account receives its own sign URL before the records are saved.
     */
    @Override
    public Map queryYqSignUrlPl(RequestMainEntity requestMainEntity) {
        Map result = Maps.newHashMap();

        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        LOGGER.info("queryYqSignUrlPl:{}", map);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sqlx = CommonUtil.formatEmptyValue(map.get("sqlx"));
        LOGGER.info("{}:---------------------获取云签地址start---------------------------------", slbh);
        //1、获取签章账号（全部签章人）
        List<Map> accountIdList = getAccountIdList(slbh, sqlx, map);

        //获取签章文件ID(全部文件id)
        map.put("qmlx", "esign");
        List<Map> fileIdList = getFileIdList(slbh, sqlx, map);
        // Both lists must be non-empty; otherwise no flow is created and only the message is
        // returned.
        if (CollectionUtils.isEmpty(fileIdList) || CollectionUtils.isEmpty(accountIdList)) {
            String message = slbh + "授权主体账号签约主体账号、签署人个人账号以及文件ID不能为空";
            LOGGER.error(message);
            result.put("message", message);
            return result;
        }

        LOGGER.info("{}:---------------------签署流程创建 start---------------------------------", slbh);
        String sqlxmc = "";
        Sqlx gxYyZdSqlx = sqlxService.getSqlxByDm(sqlx);
        if (gxYyZdSqlx != null && StringUtils.isNotBlank(gxYyZdSqlx.getMc())) {
            sqlxmc = gxYyZdSqlx.getMc();
        }
        //附件类型为983时 下面增加(子类型名称)
        String fjlx = CommonUtil.formatEmptyValue(map.get("fjlx"));
        // For attachment type 983 the dictionary name of that type is appended, so a case type
        // name "X" with dictionary name "Y" gives the title "XY".
        if (StringUtils.equals(fjlx, "983")) {
            Map zdFjMap = new HashMap(2);
            zdFjMap.put("dm", fjlx);
            List<DictFj> fjDictList = zdService.getFjZdBySqlx(zdFjMap);
            if (CollectionUtils.isNotEmpty(fjDictList)) {
                sqlxmc = sqlxmc + fjDictList.get(0).getMc();
            }
        }
        JSONObject flowJson = esignService.createSignFlow(sqlxmc);
        String flowId = flowJson.getString("flowId");
        if (StringUtils.isBlank(flowId)) {
            String message = "签署流程创建失败" + flowJson.getString("message");
            LOGGER.error(message);
            result.put("message", message);
            return result;
        }
        //2、流程文档添加
        LOGGER.info("{}:---------------------流程文档添加 start---------------------------------", slbh);

        List<String> fileIds = new ArrayList();
        for (Map fileId : fileIdList) {
            fileIds.add(CommonUtil.formatEmptyValue(fileId.get("fileId")));
        }
        // All file ids are added in one call as a comma-joined string, for example "f1,f2".
        esignService.addFlowDoc(flowId, StringUtils.join(fileIds, ","));

        //3、手动盖章区签署
        LOGGER.info("{}:---------------------添加手动盖章签署区 start-----------------------------", slbh);
        LOGGER.info("flowId:{},fileIdList:{},accountIdList:{}", flowId, PublicUtil.getBeanListByJsonArray(fileIdList, Object.class),
                PublicUtil.getBeanListByJsonArray(accountIdList, Object.class));
        esignService.addSignerHandSignAreaPl(flowId, fileIdList, accountIdList);

        //4、签署流程开启
        LOGGER.info("{}:---------------------签署流程开启 start-----------------------------", slbh);
        esignService.startSignFlow(flowId);

        //5、获取签署地址链接
        LOGGER.info("---------------------获取签署地址 start-----------------------------");
        // Each account map receives its sign URL under "url", and saveGxYyFjYq later stores it as
        // qsurl. Accounts without a URL keep no url key and are stored with an empty qsurl.
        for (Map accountIdMap : accountIdList) {
            JSONObject signUrl = esignService.querySignUrl(flowId, accountIdMap.get("accountId").toString(), "", "", "");
            if (signUrl != null && signUrl.containsKey("url")) {
                accountIdMap.put("url", signUrl.get("url"));
            }
            LOGGER.info("---------------------获取签署地址" + accountIdMap.get("qlrlx").toString() + signUrl.toString());
        }

        //保存云签信息
        saveGxYyFjYq(slbh, CommonUtil.formatEmptyValue(map.get("sqid")), flowId, fileIdList, accountIdList);

        result.put("message", "");
        result.put("flowId", flowId);
        return result;


    }

    /**
     * Hybrid flow for the region code in the request head. Signers come from getRdAccountIdList
     * and files from getSignFileIdList, and esignHhyService.createSignFlows builds the flow and
     * returns its id and sign links in one call. A missing signer list, a missing file list or a
     * missing flow id returns a map with only message set.
     */
    @Override
    public Map queryRdYqSignUrl(RequestMainEntity requestMainEntity) {
        Map result = Maps.newHashMap();
        HashMap map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        String slbh = (String) map.get("slbh");
        LOGGER.info("---------------------获取云签地址start---------------------------------");
        LOGGER.info("---------------------创建个人账号start-------------------------------");
        List<Map> accountIdList = getRdAccountIdList(slbh, xzqydm);

        if (CollectionUtils.isEmpty(accountIdList)) {
            String message = "混合云签，签署人不能为空";
            LOGGER.error(message);
            result.put("message", message);
            return result;
        }

        LOGGER.info("---------------------通过文件直传方式上传文件start-----------------------------");

        List<Map> fileIdList = getSignFileIdList(slbh, xzqydm);

        if (CollectionUtils.isEmpty(fileIdList) || CollectionUtils.isEmpty(accountIdList)) {
            String message = "授权主体账号签约主体账号、签署人个人账号以及文件ID不能为空";
            LOGGER.error(message);
            result.put("message", message);
            return result;
        }

        LOGGER.info("---------------------签署流程创建 start---------------------------------");
        // The fixed title is used unless the first application's type has a dictionary name, which
        // then replaces it.
        String sqlxmc = "如东商品房买卖转移登记";
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        String sqlxdm="";
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    String sqlx = sqxxList.get(0).getSqlx();
                    sqlxdm=sqxxList.get(0).getSqlx();
                    if (StringUtils.isNotBlank(sqlx)) {
                        Sqlx gxYyZdSqlx = sqlxService.getSqlxByDm(sqlx);
                        if (gxYyZdSqlx != null && StringUtils.isNotBlank(gxYyZdSqlx.getMc())) {
                            sqlxmc = gxYyZdSqlx.getMc();
                        }
                    }
                }

        // sqlxdm is taken from the first application and stays "" when the slbh has none.
        Map signFlowMap = esignHhyService.createSignFlows(sqlxdm,sqlxmc, fileIdList, accountIdList, xzqydm, null);
        String signFlowId = (String) signFlowMap.get("signFlowId");
        if (StringUtils.isBlank(signFlowId)) {
            String message = slbh + "混合云签，签署流程创建失败" + signFlowMap.get("msg");
            LOGGER.error(message);
            result.put("message", message);
            return result;
        }


        //保存云签信息
        saveGxYyFjYq(slbh, (String) map.get("sqid"), signFlowId, fileIdList, accountIdList);

        result.put("flowId", signFlowId);
        result.put("signUrls", signFlowMap.get("signUrls"));
        result.put("url", signFlowMap.get("signUrl"));
        result.put("signDocs", signFlowMap.get("signDocs"));

        return result;
    }

    /**
     * 生成e签宝身份验证pdf
     *
     * @param slbh
     * @return
     */
    private Fjxx saveSignFj(String slbh) {
        // An unknown slbh returns an empty Fjxx with no id or path instead of null, and no file is
        // generated.
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            LOGGER.info("未查到申请信息");
            return new Fjxx();
        }
        String sqid = sqxxService.getSqxxSqidBySlbh(slbh);

        // The generated PDF is registered like any other attachment: one Fjxm with a new xmid and
        // fixed type 115, then one Fjxx pointing at the relative filepath.
        Fjxm fjxm = new Fjxm();
        String xmid = PublicUtil.hex32();
        fjxm.setXmid(xmid);
        fjxm.setSqid(sqid);
        fjxm.setClfs("1");
        fjxm.setClys("1");
        fjxm.setFjlx("115");

        fjService.saveFjxm(fjxm);

        String time = String.valueOf(System.currentTimeMillis());
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + time + File.separator + sqid, "fileCenter");
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        File parentPath;
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + "/" + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
        }
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        List<Qlr> qlrxx = qlrService.selectQlrBySqid(sqid);
        //权利人
        List<Qlr> qlrList = qlrxx.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
        Map root = Maps.newHashMap();
        root.put("qlrList", qlrList);
        String ftlName = "kongbai.ftl";
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        // The template kongbai.ftl is loaded from the webapp's WEB-INF, and the resulting bytes
        // are handed to PublicUtil.decoderByteFile with the target path under parentPath.
        byte[] bytes = PDFExportUtil.createPDF(basePath, ftlName, root);
        PublicUtil.decoderByteFile(bytes, parentPath.getPath() + File.separator + "e签宝身份验证" + ".pdf", parentPath.getPath());
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(xmid);
        fjxx.setSqid(sqid);
        fjxx.setCreateDate(new Date());
        // The attachment creator is copied from the first application of the case.
        fjxx.setCreateUser(sqxxList.get(0).getCreateUser());
        fjxx.setFjmc("e签宝身份验证.pdf");
        fjxx.setFilemc("e签宝身份验证.pdf");
        fjxx.setFjid(UUIDGenerator.generate());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setFilepath(filepath);
        fjService.saveFjxx(fjxx, "");

        return fjxx;

    }

    /**
     * 混合云签文件id
     *
     * @param slbh
     * @return
     */
    private List<Map> getSignFileIdList(String slbh, String xzqydm) {
        // Collects the files for the hybrid flow. For region 320623 it first generates and uploads
        // the verification PDF. For case types containing 20004034 it adds the type 997 file named
        // 申请书. Finally it adds the type 32 file named 申请书 once for every application whose type is
        // listed in yq.sqxx.sqs.pdf.up.ntwxdsqs.
        List<Map> fileIdList = new ArrayList<>();
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        //启用e签宝身份验证
        if (StringUtils.equals("320623", Constants.register_dwdm)) {
            Fjxx fjxx = saveSignFj(slbh);
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            File parentPath;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = new File(uploadPath + "/" + fjxx.getFilepath());
            } else {
                parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + fjxx.getFilepath());
            }
            // The file is uploaded by its absolute path rebuilt from the Fjxx, and the returned
            // fileKey also serves as fileId, so saveGxYyFjYq can store it as docid for this
            // region.
            String fileKey = esignService.uploadFile(parentPath + File.separator + fjxx.getFjmc(), xzqydm);
            Map fileKeyMap = new HashMap<>();
            fileKeyMap.put("fileKey", fileKey);
            fileKeyMap.put("gxYyFjxxfjid", fjxx.getFjid());
            fileKeyMap.put("sqlxdm", sqxxList.get(0).getSqlx());
            fileKeyMap.put("pdfmc", "e签宝身份验证.pdf");
            if (StringUtils.equals(Constants.register_dwdm, "320623")) {
                fileKeyMap.put("fileId", fileKey);
                fileKeyMap.put("docName", "e签宝身份验证.pdf");
            }
            fileIdList.add(fileKeyMap);
        }
        // contains matches any case type code that includes 20004034, not only that exact code.
        if (sqxxList.get(0).getSqlx().contains("20004034")) {
            Map fileIdMap = getHhyFjPathByFjid(slbh, "997", "申请书", xzqydm);
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqxxList.get(0).getSqlx());
                fileIdMap.put("pdfmc", "bdcdjSqsZhdj.ftl");
                fileIdList.add(fileIdMap);
            }
        }
        //配置的申请类型需上传申请书
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx : sqxxList) {
                // The property is a comma list such as "a,b", and a case type must equal one of
                // its entries. When several applications match, the same file is added once for
                // each of them.
                if (StringUtils.isNotBlank(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.ntwxdsqs"))
                        && Arrays.asList(StringUtils.split(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.ntwxdsqs"), ",")).contains(sqxx.getSqlx())) {
                    Map fileIdMap = getHhyFjPathByFjid(slbh, "32", "申请书", xzqydm);
                    if (fileIdMap != null) {
                        fileIdMap.put("sqlxdm", sqxx.getSqlx());
                        fileIdMap.put("pdfmc", "bdcdjSqsZhdj.ftl");
                        fileIdList.add(fileIdMap);
                    }
                }
            }
        }

        return fileIdList;
    }

    /**
     * 获取个人签名人方式
     *
     * @param slbh
     * @param xzqydm
     * @return
     */
    private List<Map> getRdAccountIdList(String slbh, String xzqydm) {
        // Builds hybrid signer accounts. For parent case types 20004034 and 99904039 it walks the
        // applications whose sub-type dictionary has sfdy "1"; under 20004034 only parties with
        // qlrlx "1" sign, under the other type every party does. Every other case type uses all
        // parties of the first application. An unknown slbh gives an empty list.
        List<Map> accountIdList = new ArrayList<>();
        //父申请信息
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isEmpty(sqxxList)) {
            LOGGER.info("未查到申请信息");
            return accountIdList;
        }

        if (StringUtils.equals(sqxxList.get(0).getSqlx(), "20004034") || StringUtils.equals(sqxxList.get(0).getSqlx(), "99904039")) {

            for (Sqxx sqxx : sqxxList) {
                Sqlx sqlxxl = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                if (sqlxxl != null && StringUtils.equals("1", sqlxxl.getSfdy())) {
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    //买卖人
                    if (CollectionUtils.isEmpty(qlrList)) {
                        return accountIdList;
                    }
                    List<Qlr> signQlrList;
                    if (StringUtils.equals(sqxxList.get(0).getSqlx(), "20004034")) { //买家签字
                        signQlrList = qlrList.stream().filter(qlr -> StringUtils.equals(qlr.getQlrlx(), "1")).collect(Collectors.toList());
                    } else {
                        signQlrList = qlrList;
                    }

                    accountIdList = esignService.createWbPersonAcctRd(signQlrList, xzqydm);
                }
            }
            return accountIdList;

        } else {
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxxList.get(0).getSqid());
            accountIdList = esignService.createWbPersonAcctRd(qlrList, xzqydm);
            return accountIdList;
        }

    }

    /**
     * 保存云签记录
     *
     * @param slbh
     * @param flowId
     * @param fileIdList
     * @param accountIdList
     */
    private void saveGxYyFjYq(String slbh, String sqid, String flowId, List<Map> fileIdList, List<Map> accountIdList) {
        LOGGER.info("---------------------zh04---------------------------------" + JSON.toJSONString(accountIdList));
        // One record is built for every pair of file and signer, so two files and three signers
        // give six rows. Each row starts with qszt and wjxzzt set to "1" and a new yqid.
        List<GxYyFjYq> fjYqList = Lists.newArrayList();
        for (Map fileId : fileIdList) {
            for (Map accountIdMap : accountIdList) {

                GxYyFjYq fjYq = new GxYyFjYq();
                fjYq.setSlbh(slbh);
                // The sqid argument wins. When it is blank, the sqid stored on the file entry by
                // the upload helpers is used.
                if (StringUtils.isNotBlank(sqid)) {
                    fjYq.setSqid(sqid);
                } else {
                    fjYq.setSqid(CommonUtil.formatEmptyValue(fileId.get("sqid")));
                }
                fjYq.setDocid(CommonUtil.formatEmptyValue(fileId.get("fileId")));
                if (StringUtils.equals("320623", Constants.register_dwdm)) {
                    //e签宝身份验证文件会使用到
                    fjYq.setDocid(CommonUtil.formatEmptyValue(fileId.get("fileKey")));
                }
                fjYq.setQsrwid(flowId);
                fjYq.setFjid(CommonUtil.formatEmptyValue(fileId.get("gxYyFjxxfjid")));
                fjYq.setQszt("1");
                fjYq.setWjxzzt("1");
                fjYq.setYqid(PublicUtil.hex32());
                fjYq.setQlrmc(CommonUtil.formatEmptyValue(accountIdMap.get("qlrmc")));
                // The id number in the account map is plain text and is encrypted again before
                // storage, the same way as in the signature rows.
                fjYq.setQlrzjh(AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(accountIdMap.get("qlrzjh")), Constants.AES_KEY));
                fjYq.setQsrid(CommonUtil.formatEmptyValue(accountIdMap.get("accountId")));
                fjYq.setQsrjgid(CommonUtil.formatEmptyValue(accountIdMap.get("orgId")));
                fjYq.setQsurl(CommonUtil.formatEmptyValue(accountIdMap.get("url")));
                fjYq.setCjsj(new Date());
                fjYq.setXgsj(new Date());
                fjYqList.add(fjYq);
            }

        }
        LOGGER.info("---------------------zh05---------------------------------" + JSON.toJSONString(fjYqList));
        //保存云签记录
        if (CollectionUtils.isNotEmpty(fjYqList)) {
            try {
                // A failed batch insert is turned into WwException 9999 after logging, so the
                // caller's request fails instead of returning a flow id without stored records.
                gxYyFjYqService.saveGxYyFjYqBatch(fjYqList);
            } catch (Exception e) {
                LOGGER.error(JSON.toJSONString(fjYqList) + "保存数据异常：" + e.getMessage());
                e.printStackTrace();
                throw new WwException("9999", "保存签署记录异常");
            }
        }
    }


    /**
     * Chooses where the signing parties come from. fjlx 983 uses the qlrlx "1" parties of the
     * case's sqid; sqlx "17" uses the signing list for the first application's sqid; a qlrlx key
     * in the request uses that type; anything else uses all signing parties of the slbh. Agents
     * are always appended, and then one account is created per remaining party.
     */
    private List<Map> getAccountIdList(String slbh, String sqlx, Map map) {
        String fjlx = CommonUtil.formatEmptyValue(map.get("fjlx"));
        List<Map> accountIdList = new ArrayList<>();
        List<Map> qlrList = new ArrayList<>();
        if (StringUtils.equals(fjlx, "983")) {
            String zySqid = sqxxService.getSqxxSqidBySlbh(slbh);
            Map qzQlrMap = new HashMap<>(2);
            qzQlrMap.put("sqid", zySqid);
            qzQlrMap.put("qlrlx", "1");
            qlrList = qlrService.getSqxxQzQlrListBySqid(qzQlrMap);
        } else if (StringUtils.equals(sqlx, "17")) {
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                qlrList = qlrService.getSqxxHqQzQlrListBySqid(sqxxList.get(0).getSqid());
            }
        } else if (map.containsKey("qlrlx")) {
            String zySqid = sqxxService.getSqxxSqidBySlbh(slbh);
            Map qzQlrMap = new HashMap<>(2);
            qzQlrMap.put("sqid", zySqid);
            qzQlrMap.put("qlrlx", map.get("qlrlx"));
            qlrList = qlrService.getSqxxQzQlrListBySqid(qzQlrMap);
        } else {
            qlrList = qlrService.getSqxxHqQzQlrListBySlbh(slbh);
        }


        // esign.key.word decides whether repeat parties are removed. With any other value, a
        // person listed twice gets two accounts.
        String esignKeyWord = AppConfig.getProperty("esign.key.word");
        List<Map> qlrDlrList = qlrService.getSqxxHqQzQlrDlr(slbh);
        if (CollectionUtils.isNotEmpty(qlrDlrList)) {
            qlrList.addAll(qlrDlrList);
        }

        // Drop parties with missing data (321000 only) and duplicates by name + id number
        if (CollectionUtils.isNotEmpty(qlrList) && StringUtils.equals("签字区_sfzjhm", esignKeyWord)) {
            Iterator<Map> iterable = qlrList.iterator();
            List<String> qlrmcZjhYz = new ArrayList<>();
            while (iterable.hasNext()) {
                Map<String, String> qlrMap = iterable.next();
                String qlrmc = qlrMap.get("QLRMC");
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlrMap.get("QLRZJH"), Constants.AES_KEY);
                // The repeat key is name and decrypted id joined with "_", for example "NAME_123".
                // Later entries with an identical key are removed, and the first one is kept.
                String qlrmcZjh = qlrmc + "_" + qlrzjh;
                // Only for region 321000 is a party with a blank name, id number or phone dropped
                // before the repeat check.
                if (StringUtils.equals(Constants.register_dwdm, "321000") && StringUtils.isAnyBlank(qlrMap.get("QLRMC"), qlrMap.get("QLRZJH"), qlrMap.get("QLRLXDH"))) {
                    LOGGER.info("getAccountIdList=== qlr信息存在信息为空，QLRID：" + qlrMap.get("QLRID"));
                    iterable.remove();
                    continue;
                }

                if (qlrmcZjhYz.contains(qlrmcZjh)) {
                    iterable.remove();
                    continue;
                }
                qlrmcZjhYz.add(qlrmcZjh);
            }
        }

        if (CollectionUtils.isNotEmpty(qlrList)) {
            for (Map<String, String> qlrMap : qlrList) {
                Map acctIdMap = new HashMap<>();
                String qlrmc = qlrMap.get("QLRMC");
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlrMap.get("QLRZJH"), Constants.AES_KEY);
                String qlrlxdh = AESEncrypterUtil.DecryptNull(qlrMap.get("QLRLXDH"), Constants.AES_KEY);
                String qlrsfzjzl = qlrMap.get("QLRSFZJZL");
                //定义两种类型的accountId
                String accountId = "";
                // Id types other than 6, 7 and 8 get a personal account on their own id number,
                // name and phone. The two conditions below are exact opposites, so each party
                // takes one branch.
                if(!StringUtils.equals("6",qlrsfzjzl) && !StringUtils.equals("7",qlrsfzjzl) && !StringUtils.equals("8",qlrsfzjzl)){
                    //创建个人账号
                    LOGGER.info("---------------------创建个人账号start-------------------------------"+qlrMap.get("QLRID"));
                    JSONObject personAcctJson = esignService.createPersonAcct(qlrzjh, qlrmc, null, qlrzjh, qlrlxdh, null);
                    accountId = personAcctJson.getString("accountId");
                }
                if(StringUtils.equals("6",qlrsfzjzl) || StringUtils.equals("7",qlrsfzjzl) || StringUtils.equals("8",qlrsfzjzl)) {
                    //先创建个人账号
                    LOGGER.info("---------------------先创建个人账号start-------------------------------"+qlrMap.get("QLRID"));
                    // For id types 6, 7 and 8 the personal account is made from the decrypted DLR
                    // name, id and phone, and that account then becomes the agent of an
                    // organisation account created on the party's own name and id.
                    String fddbrhfzr = AESEncrypterUtil.DecryptNull(qlrMap.get("DLRMC"), Constants.AES_KEY);
                    String fddbrhfzrzjh = AESEncrypterUtil.DecryptNull(qlrMap.get("DLRZJH"), Constants.AES_KEY);
                    String fddbrhfzrdh = AESEncrypterUtil.DecryptNull(qlrMap.get("DLRDH"), Constants.AES_KEY);
                    JSONObject personAcctJson = esignService.createPersonAcct(fddbrhfzrzjh, fddbrhfzr, null, fddbrhfzrzjh, fddbrhfzrdh, null);
                    accountId = personAcctJson.getString("accountId");

                    LOGGER.info("---------------------后创建机构账号start----------------------------------"+qlrMap.get("QLRID"));
                    JSONObject orgAcctJson = esignService.createOrgAcct(qlrzjh, accountId, qlrmc, null, qlrzjh);
                    String orgId = orgAcctJson.getString("orgId");
                    // orgId is put even when the organisation reply carries none, so the map can
                    // hold a blank orgId next to a valid accountId.
                    acctIdMap.put("orgId", orgId);
                }
                //将accountId放入acctIdMap
                if (StringUtils.isNotBlank(accountId)) {
                    acctIdMap.put("sqdjlxDm", qlrMap.get("SQDJLX"));
                    acctIdMap.put("qlrlx", qlrMap.get("QLRLX"));
                    acctIdMap.put("accountId", accountId);
                    acctIdMap.put("qlrmc", qlrmc);
                    acctIdMap.put("qlrzjh", qlrzjh);
                    accountIdList.add(acctIdMap);
                }
            }
        }
        return accountIdList;
    }

    /**
     * Returns the uploaded files for a case in one of three modes: attachment type 983 alone;
     * configured templates when gxrzldmYz is set; otherwise a run of property checks, each of
     * which may add one file. Each entry carries fileId, sqid, gxYyFjxxfjid and pageNums from
     * getFjPathByFjid plus sqlxdm and pdfmc set here.
     */
    @Override
    public List<Map> getFileIdList(String slbh, String sqlxdm, Map map) {
        LOGGER.info("getFileIdList,slbh:{},sqlxdm:{}, Map:{}", slbh, sqlxdm, map);
        String fjlx = CommonUtil.formatEmptyValue(map.get("fjlx"));
        String qmlx = CommonUtil.formatEmptyValue(map.get("qmlx"));

        List<Map> fileIdList = new ArrayList<>();

        // For 983 the result is at most that one file, and none of the property checks below run.
        if (StringUtils.equals(fjlx, "983")) {
            Map fileIdMap = getFjPathByFjid(slbh, fjlx, "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", fjlx);
                fileIdList.add(fileIdMap);
            }
            return fileIdList;
        } else {
            // With gxrzldmYz set, templates flagged sfqzmb "1" for this region and case type
            // decide the files, and the method returns without reaching the property checks.
            String gxrzldmYz = CommonUtil.formatEmptyValue(map.get("gxrzldmYz"));
            if (StringUtils.isNotBlank(gxrzldmYz)) {
                GxYyZdMbpz queryParam = new GxYyZdMbpz();
                queryParam.setQydm(Constants.register_dwdm);
                queryParam.setSfqzmb("1");
                queryParam.setSqlxdm(sqlxdm);
                List<GxYyZdMbpz> gxYyZdMbpzs = mbpzService.getMbpzxxYz(queryParam);
                LOGGER.info("getFileIdList,gxYyZdMbpzs:{}", JSON.toJSONString(gxYyZdMbpzs));
                if (CollectionUtils.isNotEmpty(gxYyZdMbpzs)) {
                    List<Sqxx> sqxxes = sqxxService.getSqxxSlbh(slbh);
                    if (CollectionUtils.isNotEmpty(sqxxes)) {
                        String djyydm = sqxxes.get(0).getDjyy();
                        if (StringUtils.isNotBlank(djyydm)) {
                            // Prefer templates matching the registration reason, otherwise those without one
                            List<GxYyZdMbpz> gxYyZdMbpzList = gxYyZdMbpzs.stream().filter(mbpz -> StringUtils.equals(djyydm, mbpz.getDjyy())).collect(Collectors.toList());
                            if (CollectionUtils.isNotEmpty(gxYyZdMbpzList)) {
                                gxYyZdMbpzs = gxYyZdMbpzList;
                                LOGGER.info("getFileIdList,gxYyZdMbpzs:{}", JSON.toJSONString(gxYyZdMbpzs));
                            } else {
                                gxYyZdMbpzs = gxYyZdMbpzs.stream().filter(mbpz -> StringUtils.isBlank(mbpz.getDjyy())).collect(Collectors.toList());
                            }
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(gxYyZdMbpzs)) {
                    for (GxYyZdMbpz gxYyZdMbpz : gxYyZdMbpzs) {
                        String fjlxdm = gxYyZdMbpz.getFjlxdm();
                        String filemc = "";
                        // Files of type 999 are narrowed by name to 询问笔录 followed by the slbh, so
                        // several records of that type can coexist as long as only one carries
                        // this case's name.
                        if (StringUtils.equals(fjlxdm, "999")) {
                            filemc = "询问笔录" + slbh;
                        }
                        // qmlx from the request is the upload mode, so queryYqSignUrlPl's "esign"
                        // forces the plain upload here.
                        Map fileIdMap = getFjPathByFjid(slbh, fjlxdm, filemc, qmlx);
                        if (fileIdMap != null) {
                            fileIdMap.put("sqlxdm", sqlxdm);
                            fileIdMap.put("pdfmc", gxYyZdMbpz.getMbmc());
                            fileIdList.add(fileIdMap);
                        }
                    }
                }
                return fileIdList;
            }
        }

        //询问笔录
        boolean sqxxWxblYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.wxbl.pdf.up.sqlx"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},sqxxWxblYz:{}", slbh, sqxxWxblYz);
        if (Boolean.TRUE.equals(sqxxWxblYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "999", "询问笔录" + slbh, "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "sqxxwxbl.ftl");
                fileIdList.add(fileIdMap);
            }
        }


        boolean sqxxrzdaYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.sqxxrzda"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},sqxxrzdaYz:{}", slbh, sqxxrzdaYz);
        if (Boolean.TRUE.equals(sqxxrzdaYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "996", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "sqxxRzda.ftl");
                fileIdList.add(fileIdMap);
            }
        }

        boolean bcyxYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.bcyx"), sqlxdm);
        if (Boolean.TRUE.equals(bcyxYz)) {
        }

        boolean scdjYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.scdj"), sqlxdm);
        if (Boolean.TRUE.equals(scdjYz)) {
        }

        boolean fsYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.scdj"), sqlxdm);
        if (Boolean.TRUE.equals(fsYz)) {
        }


        boolean kfstyYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.kfsty"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},kfstyYz:{}", slbh, kfstyYz);
        if (Boolean.TRUE.equals(kfstyYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "997", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "bdcdjsqbKfsty.ftl");
                fileIdList.add(fileIdMap);
            }
        }

        boolean shYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.sh"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},shYz:{}", slbh, shYz);
        if (Boolean.TRUE.equals(shYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "997", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "bdcdjsqb.ftl");
                // Region 321000 replaces the template name with its own, and the other regions
                // keep the generic name.
                if (StringUtils.equals("321000", Constants.register_dwdm)) {
                    fileIdMap.put("pdfmc", "yzBdcdjSqsZydj.ftl");
                }
                fileIdList.add(fileIdMap);
            }
        }


        boolean dyYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.dy"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},dyYz:{}", slbh, dyYz);
        if (Boolean.TRUE.equals(dyYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "997", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "bdcdjDySqb.ftl");
                if (StringUtils.equals("321000", Constants.register_dwdm)) {
                    fileIdMap.put("pdfmc", "yzBdcdjSqsDydj.ftl");
                }
                fileIdList.add(fileIdMap);
            }
        }

        boolean zhYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.zh"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},zhYz:{}", slbh, zhYz);
        if (Boolean.TRUE.equals(zhYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "997", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                // pdfmc is "" here for every region except 321000.
                fileIdMap.put("pdfmc", "");
                if (StringUtils.equals("321000", Constants.register_dwdm)) {
                    fileIdMap.put("pdfmc", "yzBdcdjSqsZhdj.ftl");
                }
                fileIdList.add(fileIdMap);
            }
        }

        boolean dyhtYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.dyht"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},dyhtYz:{}", slbh, dyhtYz);
        if (Boolean.TRUE.equals(dyhtYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "992", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "bdcdjDyMmht.ftl");
                fileIdList.add(fileIdMap);
            }
        }

        boolean djydYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.djyd"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},djydYz:{}", slbh, djydYz);
        if (Boolean.TRUE.equals(djydYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "988", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "bdcDjyd.ftl");
                fileIdList.add(fileIdMap);
            }
        }

        boolean clfhtYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.clfht"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},clfhtYz:{}", slbh, clfhtYz);
        if (Boolean.TRUE.equals(clfhtYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "998", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "sqxxClfmmht.ftl");
                fileIdList.add(fileIdMap);
            }
        }


        boolean spfhtYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.spfht"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},spfhtYz:{}", slbh, spfhtYz);
        if (Boolean.TRUE.equals(spfhtYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "998", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "spfwsrgbaqrd.ftl");
                fileIdList.add(fileIdMap);
            }
        }


        boolean spfYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.spf"), sqlxdm);
        if (Boolean.TRUE.equals(spfYz)) {
        }

        boolean sqsYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},sqsYz:{}", slbh, sqsYz);
        if (Boolean.TRUE.equals(sqsYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "997", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "bdcdjsqs");
                fileIdList.add(fileIdMap);
            }
        }

        boolean cnsYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.cns"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},cnsYz:{}", slbh, cnsYz);
        if (Boolean.TRUE.equals(cnsYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "997", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "swzmsxgzcns");
                fileIdList.add(fileIdMap);
            }
        }

        boolean cqzxYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.cqzx"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},cqzxYz:{}", slbh, cqzxYz);
        if (Boolean.TRUE.equals(cqzxYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "997", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "yzBdcdjsqsCqzx.ftl");
                fileIdList.add(fileIdMap);
            }
        }

        boolean qthsqsYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.qthsqs"), sqlxdm);
        LOGGER.info("getFileIdList,slbh:{},qthsqsYz:{}", slbh, qthsqsYz);
        if (Boolean.TRUE.equals(qthsqsYz)) {
            Map fileIdMap = getFjPathByFjid(slbh, "997", "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", "bdcdjsqs");
                fileIdList.add(fileIdMap);
            }
        }

        return fileIdList;
    }

    /**
     * Returns 20021 when param lacks slbh or sqlx. Otherwise it generates the application PDF
     * through applyTsService and returns 0000. For region 320583, when remedy is not "true", it
     * also starts the shared signing package unless the request has no yqsx and is not an isHy
     * case.
     */
    @Override
    public String dzqmCreateSqxxSqsPdf(RequestMainEntity requestMainEntity, Map param) {
        String code = "20021";
        if(param !=null && param.containsKey("slbh") && param.containsKey("sqlx")){
            String userGuid = requestMainEntity.getHead().getUserGuid();
            String sqlx = CommonUtil.formatEmptyValue(param.get("sqlx"));
            String slbh = CommonUtil.formatEmptyValue(param.get("slbh"));
            LOGGER.info("dzqmCreateSqxxSqsPdf 开始 slbh:{}",slbh);
            applyTsService.createYqSqxxSqsPdf(slbh,sqlx,userGuid,param);
            LOGGER.info("dzqmCreateSqxxSqsPdf createYqSqxxSqsPdf slbh:{}",slbh);
            // remedy "true" skips the signing step and keeps only the PDF generation.
            if(StringUtils.equals(Constants.register_dwdm,"320583") && !StringUtils.equals("true",CommonUtil.formatEmptyValue(param.get("remedy")))){
                Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
                LOGGER.info("dzqmCreateSqxxSqsPdf - /queryYqSignUrl："+ JSON.toJSONString(map));
                String yqsx = CommonUtil.formatEmptyValue(map.get("yqsx"));
                String isHy = CommonUtil.formatEmptyValue(map.get("isHy"));//是否海易办事项
                // isHy "true" forces yqsx to "4" and writes the changed map back into the request,
                // so queryYqCurrencyUrl sees that value; with isHy not "true", a blank yqsx ends
                // the call with 0000 before any signing.
                if(StringUtils.equals(isHy,"true")){
                    map.put("yqsx","4");
                    requestMainEntity.setData(map);
                }else if(StringUtils.isBlank(yqsx)){
                    return "0000";
                }
                LOGGER.info("dzqmCreateSqxxSqsPdf 通用包签章 slbh:{}",slbh);
                esignCurrencyService.queryYqCurrencyUrl(requestMainEntity);
                LOGGER.info("dzqmCreateSqxxSqsPdf 结束 slbh:{}",slbh);
            }
            code = "0000";
        }
        return code;
    }

    /**
     * Finds exactly one attachment of type fjlx for the slbh, optionally by file name, uploads it
     * in the mode named by dsfQmLx (or dsf.qm.lx when blank), and returns a map with fileId, sqid,
     * gxYyFjxxfjid and pageNums. Any failure along the way, or zero or several matches, gives
     * null.
     */
    public Map getFjPathByFjid(String slbh,String fjlx,String filemc,String dsfQmLx){
        Map fileIdMap = null;
        String orgId = AppConfig.getProperty("esign.mr.orgid");
        if (StringUtils.isNoneBlank(slbh,fjlx)){
            List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(slbh,fjlx);
            if(StringUtils.isNotBlank(filemc)){
                fjxxes = fjxxes.stream().filter(fjxx -> StringUtils.equals(filemc,fjxx.getFilemc())).collect(Collectors.toList());
            }
            // Exactly one match is required. Two files of the same type and name are logged with
            // their details and give null rather than a guessed pick.
            if (CollectionUtils.isNotEmpty(fjxxes) && fjxxes.size() == 1){
                List<String> pageNums = new ArrayList<>();
                Fjxx fjxx = fjxxes.get(0);
                String gxYyFjxxfjid = fjxx.getFjid();
                String filePath = "";
                // The absolute path is the upload root (upload.path, or
                // catalina.home/egov-home/bdc/data) plus the stored relative filepath and fjmc,
                // the same layout the save methods write.
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                if(StringUtils.isNotBlank(uploadPath)){
                    filePath = uploadPath + File.separator +fjxx.getFilepath()+File.separator+fjxx.getFjmc();
                }else{
                    filePath = System.getProperty("catalina.home") + File.separator +"egov-home"+
                            File.separator+"bdc"+File.separator+"data"+File.separator+fjxx.getFilepath()+File.separator+fjxx.getFjmc();
                }

                if(StringUtils.isBlank(filePath)){
                    LOGGER.error("获取生成附件失败"+ filePath);
                    return null;
                }
                File file = new File(filePath);
                if(!file.exists()){
                    LOGGER.error("获取生成附件失败"+ filePath);
                    return null;
                }
                if (StringUtils.isBlank(dsfQmLx)){
                    dsfQmLx = AppConfig.getProperty("dsf.qm.lx");
                }
                String fileId = "";
                // Mode esignAnswszwfwpt sends the file through
                // ShieldSyncAppAhswszwfwptDzyq.contractUpload and reads docId from the JSON
                // reply's data when flag is true.
                if (StringUtils.equals("esignAnswszwfwpt", dsfQmLx)){
                    ShieldSyncAppAhswszwfwptDzyq app = new ShieldSyncAppAhswszwfwptDzyq();
                    String resultWjsc = "";
                    MultipartFile multipartFile = new MultipartFile(file, file.getName(),"multipart/form-data");
                    String fileName = "";
                    String lcwdxz = AppConfig.getProperty("esign.lcwdxz.hdlx");
                    // esign.lcwdxz.hdlx "2" or "3" uploads the file as <fjid>.pdf, while "1" or
                    // blank keeps fjmc; any other value leaves the name empty.
                    if(StringUtils.equals("2",lcwdxz) || StringUtils.equals("3",lcwdxz)){
                        fileName = fjxx.getFjid() + ".pdf";
                    }else if (StringUtils.equals("1",lcwdxz) || StringUtils.isBlank(lcwdxz)) {
                        fileName = fjxx.getFjmc();
                    }

                    String providerCode = "";
                    ApiResponse apiResponse = app.contractUpload(multipartFile, fileName, providerCode);
                    try {
                        resultWjsc = new String(apiResponse.getBody(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        LOGGER.error("gxYyFjxxfjid:{},fileName:{},待签署文件上传失败,resultWjsc:{}", gxYyFjxxfjid,fileName,resultWjsc);
                        return null;
                    }
                    LOGGER.info("gxYyFjxxfjid:{},fileName:{},待签署文件上传,resultWjsc:{}", gxYyFjxxfjid,fileName,resultWjsc);
                    if (PublicUtil.isJson(resultWjsc)){
                        JSONObject uploadJson = JSON.parseObject(resultWjsc);
                        Boolean flag = uploadJson.getBoolean("flag");
                        if (Boolean.TRUE.equals(flag)){
                            fileId = uploadJson.getJSONObject("data").getString("docId");
                        }
                    }
                    String esignKeyWord = AppConfig.getProperty("esign.key.word");
                    String keywords = "";
                    // Page search runs only when esign.key.word is 签字区_sfzjhm; the search text is
                    // then the prefix 签字区_, and an upload that produced no docId skips it too.
                    if (StringUtils.equals("签字区_sfzjhm", esignKeyWord)){
                        keywords = "签字区_";
                    }
                    if (StringUtils.isNoneBlank(fileId, keywords)){
                        // The whole PDF is read into an array of its length, because the keyword
                        // search takes bytes, not a path.
                        byte[] pdfData = new byte[(int) file.length()];
                        FileInputStream inputStream = null;
                        try {
                            inputStream = new FileInputStream(file);
                            inputStream.read(pdfData);
                        } catch (IOException e) {
                            LOGGER.error("getFjPathByFjid", e);
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    LOGGER.error("getFjPathByFjid", e);
                                }
                            }
                        }
                        List<float[]> positions = null;
                        try {
                            positions = PdfSearchPositionUtil.findKeywordPostions(pdfData, keywords);
                        } catch (IOException e) {
                            LOGGER.error("getFjPathByFjid", e);
                        }
                        if (positions != null && positions.size() > 0){
                            for (float[] position : positions) {
                                // The first element of each hit is taken as the page number, and
                                // repeats collapse, so hits on pages 2, 2 and 5 give pageNums
                                // "2,5".
                                String pageNum = String.valueOf((int) position[0]);
                                if (!pageNums.contains(pageNum)) {
                                    pageNums.add(pageNum);
                                }
                            }
                        }
                    }
                } else if (StringUtils.equals("esign", dsfQmLx) || StringUtils.isBlank(dsfQmLx)){
                    LOGGER.info("---------------------通过上传方式创建文件start-----------------------------");
                    JSONObject uploadJson = esignService.createFileByUpload(filePath,fjxx.getFjmc(),orgId);
                    String uploadUrl = uploadJson.getString("uploadUrl");
                    fileId = uploadJson.getString("fileId");
                    if(StringUtils.isBlank(uploadUrl) || StringUtils.isBlank(fileId)){
                        LOGGER.error(gxYyFjxxfjid+":通过上传方式创建文件失败:"+uploadJson.getString("message"));
                        return null;
                    }
                    LOGGER.info("---------------------文件流上传文件start---------------------------------");
                    esignService.streamUpload(filePath,uploadUrl);
                }
                if (StringUtils.isBlank(fileId)) {
                    LOGGER.error("待签署文件上传失败:" + gxYyFjxxfjid);
                    return null;
                }
                fileIdMap = new HashMap<>();
                // pageNums is joined even when empty, so callers always find the key, possibly
                // with "".
                fileIdMap.put("pageNums", StringUtils.join(pageNums, ","));
                fileIdMap.put("sqid",fjxx.getSqid());
                fileIdMap.put("fileId",fileId);
                fileIdMap.put("gxYyFjxxfjid",gxYyFjxxfjid);
            }else if(CollectionUtils.isNotEmpty(fjxxes)){
                LOGGER.error("待签署文件上传失败,slbh:{}, fjlx:{},fjxxes:{}",slbh,fjlx,JSON.toJSONString(fjxxes));
            }else  {
                LOGGER.error("待签署文件上传失败,slbh:{}, fjlx:{}",slbh,fjlx);
            }
        }
        return fileIdMap;
    }

    /**
     * 不动产登记机构静默电子印章签章
     */
    @Override
    public byte[] bdcdjjgSaaS(byte[] bytes,Map esignSaaSMap){
        // Every failure returns the input bytes unchanged, so callers always get a usable
        // document, and signed bytes come back only when the final download succeeds. The steps
        // are byte upload, an automatic signing flow placed by keyword, then download of the
        // signed document by flow id.
        if (esignSaaSMap == null){
            return bytes;
        }
        String keyword = CommonUtil.formatEmptyValue(esignSaaSMap.get("keyword"));
        String filename = CommonUtil.formatEmptyValue(esignSaaSMap.get("filename"));
        String docName = CommonUtil.formatEmptyValue(esignSaaSMap.get("docName"));
        LOGGER.info("---------------------混合云签署模式 : 不动产登记机构静默签署start---------------------------------");
        if (StringUtils.isBlank(keyword)){//盖章关键字
            LOGGER.error("文件关键字为空",esignSaaSMap);
            return bytes;
        }
        if (bytes == null){
            LOGGER.error("bytes文件直传失败",esignSaaSMap);
            return bytes;
        }
        // cx and cy are parsed as floats and, per the inline notes, are the seal's offsets from
        // the keyword; both must be present in the map as numbers.
        float cx = Float.parseFloat(CommonUtil.formatEmptyValue(esignSaaSMap.get("cx"))); //章的长∶关键字x距离
        float cy = Float.parseFloat(CommonUtil.formatEmptyValue(esignSaaSMap.get("cy")));//章的宽 ∶关键字y距离

        LOGGER.info("---------------------05、文件直传（上传需要签署的文件）-------------------------------");
        String fileKey = esignHhyService.uploadFileByByte(bytes, filename, null);
        if (StringUtils.isBlank(fileKey)){
            LOGGER.error("{},文件直传失败",filename);
            return bytes;
        }
        LOGGER.info("---------------------06、创建签署流程-静默签 start:{}---------------------------------",fileKey);
        Map signFlowMap = esignHhyService.createSignFlowJmq(fileKey, docName, keyword, cx, cy);
        String signFlowId = CommonUtil.formatEmptyValue(signFlowMap.get("signFlowId"));
        if (StringUtils.isBlank(signFlowId)){
            LOGGER.error("创建签署流程-静默签失败：{}",signFlowMap);
            return bytes;
        }
        LOGGER.info("---------------------07、获取签署流程文档下载地址 start:{}---------------------------------",signFlowId);
        byte[] bytesQz = esignHhyService.downloadFlowDocByFileKey(signFlowId);
        if (bytesQz != null){
            return bytesQz;
        }else {
            return bytes;
        }
    }


    /**
     * Hybrid flow with the most setup. It resolves the region, optionally takes the case type name
     * and jyhtlx from the dictionary, joins the requested signer types, runs validations for one
     * region and case type, then builds accounts, files and attachments, creates the flow, fetches
     * sign URLs and saves the records.
     */
    @Override
    public Map queryYqSaaSignUrl(RequestMainEntity requestMainEntity) {
        Map result = Maps.newHashMap();
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String xzqydm = "";
        if (requestMainEntity.getHead() != null) {
            xzqydm = requestMainEntity.getHead().getXzqydm();
        }
        LOGGER.info("queryYqSaaSignUrl:{}", map);

        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlx"));
        String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
        // The region comes from the request head, then the request data, then the main
        // application's qydm. The last source also records that application's sqid as sqidZy, and
        // getSaaSAccountIdList reuses it instead of querying again.
        if (StringUtils.isBlank(xzqydm)) {
            xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        }
        if (StringUtils.isBlank(xzqydm)) {
            Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
            if (sqxx != null && StringUtils.isNotBlank(sqxx.getQydm())) {
                xzqydm = sqxx.getQydm();
                map.put("sqidZy", sqxx.getSqid());
            }
        }
        map.put("xzqydm", xzqydm);

        String sqlxmc = CommonUtil.formatEmptyValue(map.get("sqlxmc"));
        String jyhtlx = CommonUtil.formatEmptyValue(map.get("jyhtlx"));
        // The dictionary name and jyhtlx replace the supplied ones only when the request already
        // carries both sqlxmc and jyhtlx.
        if (StringUtils.isNotBlank(sqlxmc) && StringUtils.isNotBlank(jyhtlx)) {
            Sqlx gxYyZdSqlx = sqlxService.getSqlxByDm(sqlxdm);
            if (gxYyZdSqlx != null && StringUtils.isNotBlank(gxYyZdSqlx.getMc())) {
                sqlxmc = gxYyZdSqlx.getMc();
                map.put("jyhtlx", gxYyZdSqlx.getJyhtlx());
            }
        }
        //获取前端传入的签名方类型
        String qflxs = "";
        List<String> qflxList = PublicUtil.getBeanListByJsonArray(map.get("qflxList"), String.class);
        if (CollectionUtils.isNotEmpty(qflxList)) {
            qflxs = StringUtils.join(qflxList, ",");
        }
        // qflxs is the comma-joined signer types, for example ["sqs","cns"] gives "sqs,cns". The
        // account and file helpers read it from the map.
        map.put("qflxs", qflxs);
        // The validations run only for region 321283 and case type 19, and are skipped when the
        // request asks only for "cns".
        boolean yzTx = StringUtils.equals("321283", Constants.register_dwdm) && StringUtils.equals("19", sqlxdm);
        if (Boolean.TRUE.equals(yzTx) && !StringUtils.equals(qflxs, "cns")) {
            Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
            Sqlx xlSqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
            // result is replaced by each validation reply, and any reply whose code is not 0000 is
            // returned as is. On success this map, still holding its code, is the one later
            // messages and the flow id are added to.
            result = applyTsDjService.yzTransSqxxSqxxYq(slbh, sqxx, xlSqlx);
            String code = CommonUtil.formatEmptyValue(result.get("code"));
            if (!StringUtils.equals("0000", code)) {
                return result;
            }
            LOGGER.info("yzTransSqxxQlrsfxyyq,:{}", slbh);
            result = applyTsDjService.yzTransSqxxQlrsfxyyq(slbh, sqxx, xlSqlx);
            code = CommonUtil.formatEmptyValue(result.get("code"));
            if (!StringUtils.equals("0000", code)) {
                return result;
            }
            LOGGER.info("yzTransSqxxYwrsfxyyq,:{}", slbh);
            result = applyTsDjService.yzTransSqxxYwrsfxyyq(slbh, sqxx, xlSqlx);
            code = CommonUtil.formatEmptyValue(result.get("code"));
            if (!StringUtils.equals("0000", code)) {
                return result;
            }
            LOGGER.info("v2/dzqmModel/queryYqSignUrl，买卖双方云签完成,修改未云签:{}" + slbh);
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    SqxxHq sqxxHq = new SqxxHq();
                    sqxxHq.setSlbh(slbh);
                    sqxxHq.setQlrid(qlr.getQlrid());
                    sqxxHq.setSfqz("0");
                    // Parties who need no remote signing by the sub-type rules get sfqz "0": right
                    // holders (qlrlx "1") when qlrsfxyyq is "0", and obligors (qlrlx "2") when
                    // ywrsfxyyq is "0".
                    if (StringUtils.equals("0", xlSqlx.getQlrsfxyyq()) && StringUtils.equals(qlr.getQlrlx(), "1")) {
                        sqxxHqService.updateSqxxHqSfqz(sqxxHq);
                    }
                    if (StringUtils.equals("0", xlSqlx.getYwrsfxyyq()) && StringUtils.equals(qlr.getQlrlx(), "2")) {
                        sqxxHqService.updateSqxxHqSfqz(sqxxHq);
                    }

                }
            }
        }

        String fjlx = CommonUtil.formatEmptyValue(map.get("fjlx"));
        if (StringUtils.equals(fjlx, "983")) {
            Map zdFjMap = new HashMap(2);
            zdFjMap.put("dm", fjlx);

            List<DictFj> fjDictList = zdService.getFjZdBySqlx(zdFjMap);
            if (CollectionUtils.isNotEmpty(fjDictList)) {
                sqlxmc = sqlxmc + fjDictList.get(0).getMc();
            }
        }

        LOGGER.info("---------------------混合云签署模式：获取云签地址start---------------------------------");

        LOGGER.info("---------------------创建签署人账户start-------------------------------");
        List<Map> accountIdList = getSaaSAccountIdList(slbh, sqlxdm, map);
        if (CollectionUtils.isEmpty(accountIdList)) {
            String message = "混合云签，签署人不能为空";
            LOGGER.error(message);
            result.put("message", message);
            return result;
        }

        LOGGER.info("---------------------混合云签，通过文件直传方式上传文件start-----------------------------");
        //通过文件直传方式上传文件
        List<Map> fileIdList = getHhyFileIdList(slbh, sqlxdm, map);
        if (CollectionUtils.isEmpty(fileIdList)) {
            String message = "混合云签，文件不能为空";
            LOGGER.error(message);
            result.put("message", message);
            return result;
        }

        LOGGER.info("---------------------混合云签，通过文件直传方式上传文件attachments-----------------------------");
        //增加附件
        List<Map> attachments = getHhyAttachments(slbh, sqlxdm, xzqydm);
        LOGGER.info("attachments:{}", JSON.toJSONString(attachments));

        LOGGER.info("---------------------混合云签，签署流程创建 start---------------------------------");
        Map signFlowMap = esignHhyService.createSignFlows(sqlxdm, sqlxmc, fileIdList, accountIdList, xzqydm, attachments);
        String signFlowId = (String) signFlowMap.get("signFlowId");
        if (StringUtils.isBlank(signFlowId)) {
            String message = slbh + "混合云签，签署流程创建失败" + signFlowMap.get("msg");
            LOGGER.error(message);
            result.put("message", message);
            return result;
        }

        if (StringUtils.isNotBlank(signFlowId)) {
            // signUrls returns sign links keyed by account id, which saveGxYyFjYqHhy uses to give
            // each record its own URL.
            Map signUrlMap = esignHhyService.signUrls(signFlowId);
            //保存签署附件信息，一个申请书可对应多个签署人、多个文件。即需保存多个签署附件实例
            saveGxYyFjYqHhy(slbh, sqid, signFlowId, fileIdList, accountIdList, signUrlMap);
        }

        result.put("flowId", signFlowId);
        result.put("signUrls", signFlowMap.get("signUrls"));
        result.put("signDocs", signFlowMap.get("signDocs"));
        return result;
    }

    /**
     * 混合云签 保存签署附件信息，一个申请书可对应多个签署人、多个文件。即需保存多个签署附件实例
     */
    private void saveGxYyFjYqHhy(String slbh, String sqid, String flowId, List<Map> fileIdList, List<Map> accountIdList, Map signUrlMap) {
        // Like saveGxYyFjYq, but each record's URL is looked up in signUrlMap by the signer's
        // accountId, and a null map counts as empty. Organisation ids are not stored, because
        // qsrjgid is never set here.
        LOGGER.info("saveGxYyFjYqHhy,slbh:{},sqid:{},flowId:{},fileIdList:{},accountIdList:{},signUrlMap:{}", slbh, sqid, flowId, fileIdList, accountIdList, signUrlMap);
        if (signUrlMap == null) {
            signUrlMap = new HashMap();
        }

        List<GxYyFjYq> fjYqList = Lists.newArrayList();
        for (Map fileId : fileIdList) {
            for (Map accountIdMap : accountIdList) {
                //创建云签实例
                GxYyFjYq fjYq = new GxYyFjYq();
                fjYq.setSlbh(slbh);

                if (StringUtils.isNotBlank(sqid)) {
                    fjYq.setSqid(sqid);
                } else {
                    fjYq.setSqid(CommonUtil.formatEmptyValue(fileId.get("sqid")));
                }

                fjYq.setDocid(CommonUtil.formatEmptyValue(fileId.get("fileId")));
                if (StringUtils.equals(Constants.register_dwdm, "320623")) {
                    fjYq.setDocid(CommonUtil.formatEmptyValue(fileId.get("fileKey")));
                }

                fjYq.setQsrwid(flowId);
                fjYq.setFjid(CommonUtil.formatEmptyValue(fileId.get("gxYyFjxxfjid")));

                fjYq.setQszt("1");
                fjYq.setWjxzzt("1");

                fjYq.setYqid(PublicUtil.hex32());

                fjYq.setQlrmc(CommonUtil.formatEmptyValue(accountIdMap.get("qlrmc")));
                fjYq.setQlrzjh(AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(accountIdMap.get("qlrzjh")), Constants.AES_KEY));

                String accountId = CommonUtil.formatEmptyValue(accountIdMap.get("accountId"));

                fjYq.setQsrid(accountId);
                // A blank accountId gets no URL lookup, so its record has an empty qsurl.
                if (StringUtils.isNotBlank(accountId)) {
                    fjYq.setQsurl(CommonUtil.formatEmptyValue(signUrlMap.get(accountId)));
                }
                fjYq.setCjsj(new Date());
                fjYq.setXgsj(new Date());

                fjYqList.add(fjYq);
            }
        }

        LOGGER.info("saveGxYyFjYqHhy" + JSON.toJSONString(fjYqList));
        if (CollectionUtils.isNotEmpty(fjYqList)) {
            try {
                gxYyFjYqService.saveGxYyFjYqBatch(fjYqList);
            } catch (Exception e) {
                LOGGER.error(JSON.toJSONString(fjYqList) + "保存数据异常：" + e.getMessage());
                e.printStackTrace();
                throw new WwException("9999", "保存签署记录异常");
            }
        }
    }

    /**
     * Gathers hybrid signers from one of three sources chosen by qflxs and fjlx, adds handlers and
     * agents, optionally keeps only individuals or only organisations, removes repeat persons
     * while merging their party types, and creates an account per remaining entry. Organisations
     * need a complete representative and gain an organisation id as well.
     */
    private List<Map> getSaaSAccountIdList(String slbh, String sqlx, Map map) {
        List<Map> accountIdList = new ArrayList<>();
        String fjlx = CommonUtil.formatEmptyValue(map.get("fjlx"));
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        List<Map> qlrList = new ArrayList<>();
        String qflxs = CommonUtil.formatEmptyValue(map.get("qflxs"));
        String sqidZy = CommonUtil.formatEmptyValue(map.get("sqidZy"));
        // For "cns" all signing parties of the main application sign; sqidZy saves the second
        // lookup when queryYqSaaSignUrl already found it.
        if (StringUtils.equals(qflxs, "cns")) {
            Map qzQlrMap = new HashMap(2);
            if (StringUtils.isBlank(sqidZy)) {
                Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
                qzQlrMap.put("sqid", zySqxx.getSqid());
            } else {
                qzQlrMap.put("sqid", sqidZy);
            }
            qlrList = qlrService.getSqxxQzQlrListBySqid(qzQlrMap);
        } else if (StringUtils.equals(fjlx, "983")) {
            List<Map> qlrZcqrList = new ArrayList<>();
            Sqxx zySqxx = sqxxService.getSqxxZyBySlbh(slbh);
            Sqlx sqlxSqdjlx = sqlxService.getSqlxByDm(zySqxx.getSqdjlx());
            // With jyhtlx "1" on the main application's sub-type, parties of every type are
            // candidates; any other sub-type keeps only qlrlx "1". An unknown sub-type leaves the
            // candidate list empty.
            if (sqlxSqdjlx != null && StringUtils.equals(sqlxSqdjlx.getJyhtlx(), "1")) {
                //主业务的申请人（全部）
                Map qzQlrMap = new HashMap(2);
                qzQlrMap.put("sqid", zySqxx.getSqid());
                qlrZcqrList = qlrService.getSqxxQzQlrListBySqid(qzQlrMap);
            } else if (sqlxSqdjlx != null) {
                //主业务的申请人（仅权利人）
                Map qzQlrMap = new HashMap(2);
                qzQlrMap.put("sqid", zySqxx.getSqid());
                qzQlrMap.put("qlrlx", "1");
                qlrZcqrList = qlrService.getSqxxQzQlrListBySqid(qzQlrMap);
            }
            //根据主签人标志+权利人类型过滤主签人
            List<Map> qlrZcqrbzList = qlrZcqrList.stream()
                    .filter(qlr -> StringUtils.equals("1", CommonUtil.formatEmptyValue(qlr.get("zcqrbz")))
                            && StringUtils.equals("1", CommonUtil.formatEmptyValue(qlr.get("QLRLX"))))
                    .collect(Collectors.toList());

            List<Map> ywrZcqrbzList = qlrZcqrList.stream()
                    .filter(qlr -> StringUtils.equals("1", CommonUtil.formatEmptyValue(qlr.get("zcqrbz")))
                            && StringUtils.equals("2", CommonUtil.formatEmptyValue(qlr.get("QLRLX"))))
                    .collect(Collectors.toList());

            // At most one flagged main holder per side is kept: a single flagged right holder or
            // obligor is added, and when several are flagged the first is taken and the rest are
            // logged.
            if (CollectionUtils.isNotEmpty(qlrZcqrbzList) && qlrZcqrbzList.size() == 1) {
                qlrList.addAll(qlrZcqrbzList);
            } else if (CollectionUtils.isNotEmpty(qlrZcqrbzList)) {
                //存在多个时取第一个
                LOGGER.error("{}:qlrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(qlrZcqrbzList, String.class));
                qlrList.add(qlrZcqrbzList.stream().filter(qlr -> StringUtils.equals("1", CommonUtil.formatEmptyValue(qlr.get("QLRLX")))).findFirst().orElse(null));
            }

            if (CollectionUtils.isNotEmpty(ywrZcqrbzList) && ywrZcqrbzList.size() == 1) {
                qlrList.addAll(ywrZcqrbzList);
            } else if (CollectionUtils.isNotEmpty(ywrZcqrbzList)) {
                //存在多个时取第一个
                LOGGER.error("{}:ywrZcqrbzList,存在多个主产权人标志:{}", slbh, PublicUtil.getBeanListByJsonArray(ywrZcqrbzList, String.class));
                qlrList.add(ywrZcqrbzList.stream().filter(qlr -> StringUtils.equals("2", CommonUtil.formatEmptyValue(qlr.get("QLRLX")))).findFirst().orElse(null));
            }
        } else {
            //所有权利人,不用关注类型
            qlrList = qlrService.getSqxxHqQzQlrListBySlbh(slbh);
        }

        //不论sqlx，所配置的经办人都加到申请人集合中
        List<Map> qlrJhrList = qlrService.getSqxxHqQzQlrJhr(slbh);
        if (CollectionUtils.isNotEmpty(qlrJhrList)) {
            qlrList.addAll(qlrJhrList);
        }

        //不论sqlx，所配置的代理人都加到申请人集合中（集合到一起后去重）
        List<Map> qlrDlrList = qlrService.getSqxxHqQzQlrDlr(slbh);
        if (CollectionUtils.isNotEmpty(qlrDlrList)) {
            qlrList.addAll(qlrDlrList);
        }

        //按个人/企业过滤权利人
        String gxrzldmYz = CommonUtil.formatEmptyValue(map.get("gxrzldmYz"));
        if (StringUtils.isNotBlank(gxrzldmYz)) {
            if (StringUtils.equals(gxrzldmYz, "gr")) {
                // gr keeps only entries with gxrzldm "1"; qy keeps every other entry, including
                // those with no gxrzldm.
                qlrList = qlrList.stream().filter(qlr -> StringUtils.equals("1", CommonUtil.formatEmptyValue(qlr.get("gxrzldm")))).collect(Collectors.toList());
            } else if (StringUtils.equals(gxrzldmYz, "qy")) {
                qlrList = qlrList.stream().filter(qlr -> !StringUtils.equals("1", CommonUtil.formatEmptyValue(qlr.get("gxrzldm")))).collect(Collectors.toList());
            }
        }
        LOGGER.info("qlrList:" + JSON.toJSONString(qlrList));


        Map qlrlxMap = new HashMap();

        //将多个权利人用名称+证件号去重，并将权利人的QLRLX按证件号连接放入qlrlxMap里面
        if (CollectionUtils.isNotEmpty(qlrList)) {
            Iterator<Map> iterable = qlrList.iterator();
            List<String> qlrmcZjhYz = new ArrayList<>();
            while (iterable.hasNext()) {
                Map<String, String> qlrMap = iterable.next();
                String qlrmc = qlrMap.get("QLRMC");
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlrMap.get("QLRZJH"), Constants.AES_KEY);
                String qlrmcZjh = qlrmc + "_" + qlrzjh;
                // The type merge also runs for removed repeats, so a person listed once as "1" and
                // once as "2" keeps one entry whose qlrlx becomes "1,2"; two listings with the
                // same type give "1,1".
                if (qlrmcZjhYz.contains(qlrmcZjh)) {
                    iterable.remove();
                } else {
                    qlrmcZjhYz.add(qlrmcZjh);
                }

                //按证件号连接权利人类型
                if (qlrMap.containsKey("QLRLX") && StringUtils.isNotBlank(qlrMap.get("QLRLX"))) {
                    if (qlrlxMap.containsKey(qlrzjh)) {
                        qlrlxMap.put(qlrzjh, qlrlxMap.get(qlrzjh) + "," + qlrMap.get("QLRLX"));
                    } else {
                        qlrlxMap.put(qlrzjh, qlrMap.get("QLRLX"));
                    }
                }
            }
        }
        LOGGER.info("qlrlxMap=" + JSONObject.toJSONString(qlrlxMap));

        if (CollectionUtils.isNotEmpty(qlrList)) {
            for (Map<String, String> qlrMap : qlrList) {
                Map acctIdMap = new HashMap();
                String qlrmc = qlrMap.get("QLRMC");
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlrMap.get("QLRZJH"), Constants.AES_KEY);
                String qlrlxdh = AESEncrypterUtil.DecryptNull(qlrMap.get("QLRLXDH"), Constants.AES_KEY);
                String qlrsfzjzl = qlrMap.get("QLRSFZJZL");
                String qlrlx = qlrMap.get("QLRLX");
                String fddbrhfzr = AESEncrypterUtil.DecryptNull(qlrMap.get("DLRMC"), Constants.AES_KEY);
                String fddbrhfzrzjh = AESEncrypterUtil.DecryptNull(qlrMap.get("DLRZJH"), Constants.AES_KEY);
                String fddbrhfzrdh = AESEncrypterUtil.DecryptNull(qlrMap.get("DLRDH"), Constants.AES_KEY);
                // The representative's own id type is mapped to the text codes of
                // changeEsignHhySfzjzl for the account request.
                String dlrsfzjzl = changeEsignHhySfzjzl(qlrMap.get("DLRSFZJZL"));
                String accountId = "";
                String idType = changeEsignHhySfzjzl(qlrsfzjzl);

                //非机构证件种类，创建外部个人用户
                if (!StringUtils.equals("6", qlrsfzjzl)
                        && !StringUtils.equals("7", qlrsfzjzl)
                        && !StringUtils.equals("8", qlrsfzjzl)) {
                    LOGGER.info("---------------------混合云签，创建外部个人用户start-------------------------------" + qlrMap.get("QLRID"));
                    accountId = getOuterAccountId(qlrmc, idType, qlrzjh, qlrlxdh, xzqydm);
                }

                if (StringUtils.equals("6", qlrsfzjzl)
                        || StringUtils.equals("7", qlrsfzjzl)
                        || StringUtils.equals("8", qlrsfzjzl)) {
                    LOGGER.info("---------------------混合云签，先创建外部个人用户start-------------------------------" + qlrMap.get("QLRID"));
                    // An organisation party is skipped when its representative's name, id or phone
                    // is missing, because no account can be made.
                    if (StringUtils.isNoneBlank(fddbrhfzrzjh, fddbrhfzr, fddbrhfzrdh)) {
                        //泰兴存量房转移抵押：用代理人的信息创建外部个人用户
                        if (StringUtils.equals("19", sqlx)
                                && StringUtils.equals(Constants.register_dwdm, "321283")) {
                            LOGGER.info("泰兴中介存量房转移抵押，抵押权人代理人，创建外部个人用户start");
                            String dlrAccountId = getOuterAccountId(fddbrhfzr, "IDCard", fddbrhfzrzjh, fddbrhfzrdh, xzqydm);
                            LOGGER.info("抵押权人代理人accountId:" + dlrAccountId);
                            if (StringUtils.isNotBlank(dlrAccountId)) {
                                Map dlrAcctIdMap = Maps.newHashMap();
                                dlrAcctIdMap.put("sqdjlxDm", qlrMap.get("SQDJLX"));
                                dlrAcctIdMap.put("qlrlx", "3-1");
                                dlrAcctIdMap.put("accountId", dlrAccountId);
                                dlrAcctIdMap.put("qlrmc", fddbrhfzr);
                                dlrAcctIdMap.put("qlrzjh", fddbrhfzrzjh);
                                accountIdList.add(dlrAcctIdMap);
                            }
                            //处理机构本身的AccountId
                            accountId = this.getOuterAgentAccountsV1(qlrzjh, qlrmc, idType, xzqydm);
                            acctIdMap.put("orgId", this.getOuterOrganizeIdV2(qlrzjh, accountId, qlrmc, qlrsfzjzl, xzqydm));
                            qlrlx = "3";
                        } else {
                            accountId = getOuterAccountId(fddbrhfzr, dlrsfzjzl, fddbrhfzrzjh, fddbrhfzrdh, xzqydm);
                            LOGGER.info("---------------------混合云签，后创建机构账号start----------------------------------" + qlrMap.get("QLRID"));
                            // In the other regions an empty representative account throws
                            // WwException 9999, so the whole request fails rather than leaving the
                            // organisation out.
                            if (!StringUtils.isNotBlank(accountId)) {
                                throw new WwException("9999", "创建外部用户失败：");
                            }
                            // wbjg.bd.jbr "1" uses getOuterOrganizeId, which creates the
                            // organisation first and can rebind the agent; every other value,
                            // including blank, uses getOuterOrganizeIdV2, which looks the
                            // organisation up first.
                            String pzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("wbjg.bd.jbr");
                            LOGGER.info("混合云签，wbjg.bd.jbr：{}", pzxValue);
                            if (StringUtils.isNotBlank(pzxValue) && StringUtils.equals("1", pzxValue)) {
                                acctIdMap.put("orgId", getOuterOrganizeId(qlrzjh, accountId, qlrmc, idType, xzqydm));
                            } else if (StringUtils.isNotBlank(pzxValue) && StringUtils.equals("2", pzxValue)) {
                                acctIdMap.put("orgId", getOuterOrganizeIdV2(qlrzjh, accountId, qlrmc, qlrsfzjzl, xzqydm));
                            } else {
                                acctIdMap.put("orgId", getOuterOrganizeIdV2(qlrzjh, accountId, qlrmc, qlrsfzjzl, xzqydm));
                            }
                        }
                    }
                }

                if (StringUtils.isNotBlank(accountId)) {
                    acctIdMap.put("sqdjlxDm", qlrMap.get("SQDJLX"));
                    // The merged types for this id number win over the entry's own qlrlx, so a
                    // person who is both right holder and obligor is sent as "1,2".
                    acctIdMap.put("qlrlx", (qlrlxMap.containsKey(qlrzjh) && StringUtils.isNotBlank((CharSequence) qlrlxMap.get(qlrzjh))) ? qlrlxMap.get(qlrzjh) : qlrlx);
                    acctIdMap.put("accountId", accountId);
                    acctIdMap.put("qlrmc", qlrmc);
                    acctIdMap.put("qlrzjh", qlrzjh);
                    accountIdList.add(acctIdMap);
                }
            }
        }
        return accountIdList;
    }

    /**
     * Looks up the organisation by name, numeric id type and id number and returns the agentId of
     * the first agent of the first result. A found organisation without an agent throws
     * WwException 9999; an empty lookup returns "".
     */
    private String getOuterAgentAccountsV1(String qlrzjh, String qlrmc, String qlrsfzjzl, String xzqydm) {
        String agentUniqueId = "";
        //查询机构的经办人id
        String idType = changeEsignHhyIdType(qlrsfzjzl);
        Object organizeIdJson = esignHhyService.queryOuterOrgansByOrgname(1, 10, qlrmc, idType, qlrzjh, xzqydm);
        if (organizeIdJson != null && StringUtils.isNotEmpty(organizeIdJson.toString())) {
            JSONArray agentAccounts = JSON.parseArray(organizeIdJson.toString(), JSONObject.class).get(0).getJSONArray("agentAccounts");
            if (!Objects.nonNull(agentAccounts) || !CollectionUtils.isNotEmpty(agentAccounts)) {
                throw new WwException("9999", "企业尚未设置经办人，请联系登记中心维护！");
            }
            agentUniqueId = JSON.parseArray(agentAccounts.toString(), JSONObject.class).get(0).getString("agentId");
            if (StringUtils.isBlank(agentUniqueId)) {
                throw new WwException("9999", "企业尚未设置经办人，请联系登记中心维护！");
            }
        }
        return agentUniqueId;
    }

    /**
     * Creates an external person account. When creation fails because the unique id or the id
     * number already exists, it fetches the existing account by id number, takes the first one and
     * updates its name, type and phone. The method returns a non-blank id or throws WwException
     * 9999 with the service message.
     */
    private String getOuterAccountId(String qlrmc, String idType, String qlrzjh, String qlrlxdh, String xzqydm) {
        //创建外部个人用户
        JSONObject personAcctJson = esignHhyService.createOuterAccounts(qlrzjh, qlrmc, idType, qlrzjh, qlrlxdh, null, xzqydm);
        String accountId = personAcctJson.getString("accountId");
        if (StringUtils.isBlank(accountId)) {
            String msg = personAcctJson.getString("msg");
            if (StringUtils.equals("用户唯一标识已存在", msg)
                    || StringUtils.equals("证件号已存在", msg)) {
                //用户已存在时查询并更新信息
                JSONObject outerAccountsListJson = esignHhyService.selectOuterAccounts(qlrzjh, xzqydm);
                Object listArray = outerAccountsListJson.getJSONArray("accounts");
                if (listArray instanceof JSONArray) {
                    List<Map> resultMapList = JSON.parseArray(listArray.toString(), Map.class);
                    if (CollectionUtils.isNotEmpty(resultMapList)) {
                        accountId = resultMapList.get(0).get("accountId").toString();
                    }
                }
                if (StringUtils.isNotBlank(accountId)) {
                    esignHhyService.updateOuterAccounts(qlrzjh, accountId, qlrmc, idType, qlrzjh, qlrlxdh, null, xzqydm);
                }
            }
        }
        if (StringUtils.isBlank(accountId)) {
            throw new WwException("9999", "创建外部用户失败：" + personAcctJson.getString("msg"));
        }
        return accountId;
    }

    /**
     * Creates an external organisation with accountId as its agent. When the reply reports the
     * agent mismatch message, it finds the organisation with id type "12" and binds the given
     * account as an extra agent. Any other failure, or a failed bind, throws WwException 9999.
     */
    private String getOuterOrganizeId(String qlrzjh, String accountId, String qlrmc, String idType, String xzqydm) {
        String organizeId = "";
        //创建外部机构用户
        JSONObject orgAcctJson = esignHhyService.createOuterOrgans(qlrzjh, accountId, qlrmc, idType, qlrzjh, xzqydm);
        String orgId = orgAcctJson.getString("organizeId");
        if (StringUtils.isNotBlank(orgId)) {
            organizeId = orgId;
        } else {
            if (StringUtils.equals("机构经办人不一致", orgAcctJson.getString("msg"))) {
                Object organizeIdJson = esignHhyService.queryOuterOrgansByOrgname(1, 10, qlrmc, "12", qlrzjh, xzqydm);
                if (organizeIdJson != null) {
                    orgId = JSON.parseArray(organizeIdJson.toString(), JSONObject.class).get(0).getString("organizeId");
                }
                if (StringUtils.isNotBlank(orgId)) {
                    List<Map> agentList = new ArrayList<>();
                    Map agentMap = new HashMap(3);
                    agentMap.put("accountId", accountId);
                    agentList.add(agentMap);
                    //增加经办人身份
                    JSONObject outerOrgansBindAgentJson = esignHhyService.outerOrgansBindAgent(orgId, "", agentList, xzqydm);
                    if (Boolean.TRUE.equals(outerOrgansBindAgentJson.getBoolean("success"))) {
                        organizeId = orgId;
                    } else {
                        throw new WwException("9999", "外部机构绑定经办人失败：" + outerOrgansBindAgentJson.getString("msg"));
                    }
                } else {
                    throw new WwException("9999", "创建外部机构失败：机构经办人不一致," + organizeIdJson);
                }
            } else {
                throw new WwException("9999", "创建外部机构失败：" + orgAcctJson.getString("msg"));
            }
        }
        return organizeId;
    }

    /**
     * Looks the organisation up first and uses the first result. Only when the lookup returns
     * nothing does it create one with this account as agent. The lookup uses the numeric id types
     * from changeEsignHhyIdType and the creation uses the text types from changeEsignHhySfzjzl,
     * and the result may be "" when neither step yields an id.
     */
    private String getOuterOrganizeIdV2(String qlrzjh, String accountId, String qlrmc, String qlrsfzjzl, String xzqydm) {
        String organizeId = "";
        String idType = changeEsignHhyIdType(qlrsfzjzl);
        //先查询外部机构
        Object organizeIdJson = esignHhyService.queryOuterOrgansByOrgname(1, 10, qlrmc, idType, qlrzjh, xzqydm);
        if (organizeIdJson != null && StringUtils.isNotEmpty(organizeIdJson.toString())) {
            organizeId = JSON.parseArray(organizeIdJson.toString(), JSONObject.class).get(0).getString("organizeId");
        } else {
            //查询不到时用经办人创建外部机构
            idType = changeEsignHhySfzjzl(qlrsfzjzl);
            JSONObject orgAcctJson = esignHhyService.createOuterOrgans(qlrzjh, accountId, qlrmc, idType, qlrzjh, xzqydm);
            if (orgAcctJson != null && StringUtils.isNotBlank(orgAcctJson.getString("organizeId"))) {
                organizeId = orgAcctJson.getString("organizeId");
            }
        }
        return organizeId;
    }

    /**
     * Maps party id types to the numeric codes used by the organisation lookup: 6 gives 11, 7 and
     * 8 give 12, and every other type gives "".
     */
    private String changeEsignHhyIdType(String qlrsfzjzl) {
        String idType = "";
        //证件种类6->11, 7->12, 8->12
        if (StringUtils.equals("6", qlrsfzjzl)) {
            idType = "11";
        } else if (StringUtils.equals("7", qlrsfzjzl)) {
            idType = "12";
        } else if (StringUtils.equals("8", qlrsfzjzl)) {
            idType = "12";
        }
        return idType;
    }


    /**
     * Maps party id types to the text codes used for account and organisation creation. Unlisted
     * types such as "4" fall back to Other, so the result is never blank.
     */
    private String changeEsignHhySfzjzl(String qlrsfzjzl) {
        String idType = "";
        if (StringUtils.equals("6", qlrsfzjzl)) {
            idType = "ORANO";
        } else if (StringUtils.equals("7", qlrsfzjzl)) {
            idType = "SOCNO";
        } else if (StringUtils.equals("8", qlrsfzjzl)) {
            idType = "SOCNO";
        } else if (StringUtils.equals("1", qlrsfzjzl)) { //身份证
            idType = "IDCard";
        } else if (StringUtils.equals("2", qlrsfzjzl)) {
            idType = "HMPass";
        } else if (StringUtils.equals("3", qlrsfzjzl)) { //护照
            idType = "Passport";
        } else {
            idType = "Other";
        }
        return idType;
    }

    /**
     * Picks the files for the hybrid flow. Template mode applies when gxrzldmYz is set, attachment
     * types 983 and 20230117 each give a single file, requested signer types pick files by name,
     * and otherwise the sqs and cns properties decide. Files are uploaded through
     * getHhyFjPathByFjid, except type 983, which uses getFjPathByFjid.
     */
    private List<Map> getHhyFileIdList(String slbh, String sqlxdm, Map param) {
        List<Map> fileIdList = new ArrayList<>();
        String jyhtlx = CommonUtil.formatEmptyValue(param.get("jyhtlx"));
        String qmlx = CommonUtil.formatEmptyValue(param.get("qmlx"));
        String xzqydm = CommonUtil.formatEmptyValue(param.get("xzqydm"));
        String gxrzldmYz = CommonUtil.formatEmptyValue(param.get("gxrzldmYz"));
        if (StringUtils.isNotBlank(gxrzldmYz)) {
            //获取模板配置文件信息
            GxYyZdMbpz queryParam = new GxYyZdMbpz();
            queryParam.setQydm(Constants.register_dwdm);
            queryParam.setSfqzmb("1");
            queryParam.setSqlxdm(sqlxdm);
            List<GxYyZdMbpz> gxYyZdMbpzs = mbpzService.getMbpzxxYz(queryParam);
            LOGGER.info("getHhyFileIdList,gxYyZdMbpzs:{}", JSON.toJSONString(gxYyZdMbpzs));
            // Templates are filtered by registration reason as in getFileIdList. Each entry here
            // also carries the template's party type as qlrlxyz, plus jyhtlx and fjlxdm, for the
            // flow builder.
            if (CollectionUtils.isNotEmpty(gxYyZdMbpzs)) {
                //获取登记原因代码，过滤匹配的模板配置
                List<Sqxx> sqxxes = sqxxService.getSqxxSlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxes)) {
                    String djyydm = sqxxes.get(0).getDjyy();
                    if (StringUtils.isNotBlank(djyydm)) {
                        List<GxYyZdMbpz> gxYyZdMbpzList = gxYyZdMbpzs.stream().filter(mbpz -> StringUtils.equals(djyydm, mbpz.getDjyy())).collect(Collectors.toList());
                        if (CollectionUtils.isNotEmpty(gxYyZdMbpzList)) {
                            gxYyZdMbpzs = gxYyZdMbpzList;
                            LOGGER.info("getHhyFileIdList,gxYyZdMbpzs:{}", JSON.toJSONString(gxYyZdMbpzs));
                        } else {
                            //未找到匹配则获取无登记原因的模板配置
                            gxYyZdMbpzs = gxYyZdMbpzs.stream().filter(mbpz -> StringUtils.isBlank(mbpz.getDjyy())).collect(Collectors.toList());
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(gxYyZdMbpzs)) {
                    for (GxYyZdMbpz gxYyZdMbpz : gxYyZdMbpzs) {
                        String fjlxdm = gxYyZdMbpz.getFjlxdm();
                        String filemc = "";
                        if (StringUtils.equals(fjlxdm, "999")) {
                            filemc = "询问笔录" + slbh;
                        }
                        Map fileIdMap = getHhyFjPathByFjid(slbh, fjlxdm, filemc, xzqydm);
                        if (fileIdMap != null) {
                            fileIdMap.put("jyhtlx", jyhtlx);
                            fileIdMap.put("fjlxdm", fjlxdm);
                            fileIdMap.put("sqlxdm", sqlxdm);
                            fileIdMap.put("qlrlxyz", gxYyZdMbpz.getQlrlx());
                            fileIdMap.put("pdfmc", gxYyZdMbpz.getMbmc());
                            fileIdList.add(fileIdMap);
                        }
                    }
                }
            }
            return fileIdList;
        }
        // The attachment type for application files comes from fjxx.fjlxdm.sqs and falls back to
        // 997 when blank.
        String fjlxdm = AppConfig.getProperty("fjxx.fjlxdm.sqs");
        if (StringUtils.isBlank(fjlxdm)) {
            fjlxdm = "997";
        }
        String fjlx = CommonUtil.formatEmptyValue(param.get("fjlx"));
        List<String> qflxList = PublicUtil.getBeanListByJsonArray(param.get("qflxList"), String.class);
        LOGGER.info("fjlx:" + fjlx);
        if (StringUtils.equalsAny(fjlx, "983")) {
            // Type 983 uses the plain upload with the default mode rather than the hybrid one, so
            // its fileId comes from getFjPathByFjid.
            Map fileIdMap = getFjPathByFjid(slbh, fjlx, "", "");
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", fjlx);
                fileIdList.add(fileIdMap);
            }
            return fileIdList;
        }
        if (StringUtils.equals(fjlx, "20230117")) {
            LOGGER.info("遗失公告流程混合云上传附件");
            Map fileIdMap = getHhyFjPathByFjid(slbh, fjlx, "", null);
            if (fileIdMap != null) {
                fileIdMap.put("sqlxdm", sqlxdm);
                fileIdMap.put("pdfmc", fjlx);
                fileIdList.add(fileIdMap);
            }
            return fileIdList;
        }
        if (CollectionUtils.isNotEmpty(qflxList)) {
            for (String qflx : qflxList) {
                if (StringUtils.equals("sqs", qflx)) {
                    // These two case types have one application file per application, named 申请书1,
                    // 申请书2 and so on in query order; three applications look for three files, and
                    // a missing one is skipped while the counter still advances.
                    if (StringUtils.equals("100004011", sqlxdm) ||
                            StringUtils.equals("100004012", sqlxdm)) {
                        int i = 1;
                        HashMap sqxxMap = new HashMap<>();
                        sqxxMap.put("slbh", slbh);
                        List<Sqxx> sqxxes = sqxxService.getSqxxxListByMap(sqxxMap);
                        for (Sqxx sqxx : sqxxes) {
                            Map fileIdMap = getHhyFjPathByFjid(slbh, fjlxdm, "申请书" + i, null);
                            if (fileIdMap != null) {
                                fileIdMap.put("sqlxdm", sqlxdm);
                                fileIdMap.put("pdfmc", "bdcdjsqs");
                                fileIdList.add(fileIdMap);
                            }
                            i++;
                        }
                    } else {
                        Map fileIdMap = getHhyFjPathByFjid(slbh, fjlxdm, "申请书", null);
                        if (fileIdMap != null) {
                            fileIdMap.put("sqlxdm", sqlxdm);
                            fileIdMap.put("pdfmc", "bdcdjsqs");
                            fileIdList.add(fileIdMap);
                        }
                    }
                } else if (StringUtils.equals("cns", qflx)) {
                    Map fileIdMap = getHhyFjPathByFjid(slbh, fjlxdm, "承诺书", null);
                    if (fileIdMap != null) {
                        fileIdMap.put("sqlxdm", sqlxdm);
                        fileIdMap.put("pdfmc", "swzmsxgzcns");
                        fileIdList.add(fileIdMap);
                    }
                } else if (StringUtils.equals("sqscns", qflx)) {
                    Map fileIdMap = getHhyFjPathByFjid(slbh, fjlxdm, "申请书、承诺书合并", null);
                    if (fileIdMap != null) {
                        fileIdMap.put("sqlxdm", sqlxdm);
                        fileIdMap.put("pdfmc", "sqscns");
                        fileIdList.add(fileIdMap);
                    }
                } else if (StringUtils.equals("sqsdyht", qflx)) {
                    Map fileIdMap = getHhyFjPathByFjid(slbh, fjlxdm, "申请书、抵押合同合并", null);
                    if (fileIdMap != null) {
                        fileIdMap.put("sqlxdm", sqlxdm);
                        fileIdMap.put("pdfmc", "sqsdyht");
                        fileIdList.add(fileIdMap);
                    }
                }
            }
        }else {
            boolean sqsYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up"), sqlxdm);
            if (Boolean.TRUE.equals(sqsYz)) {
                if (StringUtils.equals("100004011", sqlxdm) ||
                        StringUtils.equals("100004012", sqlxdm)) {
                    int i = 1;
                    HashMap sqxxMap = new HashMap<>();
                    sqxxMap.put("slbh", slbh);
                    List<Sqxx> sqxxes = sqxxService.getSqxxxListByMap(sqxxMap);
                    for (Sqxx sqxx : sqxxes) {
                        Map fileIdMap = getHhyFjPathByFjid(slbh, fjlxdm, "申请书" + i, null);
                        if (fileIdMap != null) {
                            fileIdMap.put("sqlxdm", sqlxdm);
                            fileIdMap.put("pdfmc", "bdcdjsqs");
                            fileIdList.add(fileIdMap);
                        }
                        i++;
                    }
                } else {
                    Map fileIdMap = getHhyFjPathByFjid(slbh, fjlxdm, "申请书", null);
                    if (fileIdMap != null) {
                        fileIdMap.put("sqlxdm", sqlxdm);
                        fileIdMap.put("pdfmc", "bdcdjsqs");
                        fileIdList.add(fileIdMap);
                    }
                }
            }
            boolean cnsYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.sqxx.sqs.pdf.up.cns"), sqlxdm);
            if (Boolean.TRUE.equals(cnsYz)) {
                Map fileIdMap = getHhyFjPathByFjid(slbh, fjlxdm, "承诺书", null);
                if (fileIdMap != null) {
                    fileIdMap.put("sqlxdm", sqlxdm);
                    fileIdMap.put("pdfmc", "swzmsxgzcns");
                    fileIdList.add(fileIdMap);
                }
            }
        }
        return fileIdList;
    }

    /**
     * Hybrid counterpart of getFjPathByFjid. It needs exactly one attachment of the type (and name
     * when given), checks the file exists, uploads it through uploadFileByFilePath, and returns
     * sqid, the fileKey as fileId, the filemc as docName and the attachment id; any failure gives
     * null.
     */
    private Map getHhyFjPathByFjid(String slbh, String fjlx, String filemc, String xzqydm) {
        Map fileIdMap = null;
        String mrOrgId = AppConfig.getProperty("esign.mr.orgid");
        if (StringUtils.isNoneBlank(slbh, fjlx)) {
            List<Fjxx> fjxxes = fjService.getFjxxBySlbhAndFjlx(slbh, fjlx);
            if (StringUtils.isNotBlank(filemc)) {
                fjxxes = fjxxes.stream().filter(fjxx1 -> StringUtils.equals(filemc, fjxx1.getFilemc())).collect(Collectors.toList());
            }
            if (CollectionUtils.isNotEmpty(fjxxes) && fjxxes.size() == 1) {
                Fjxx fjxx = fjxxes.get(0);
                String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                StringBuilder stringBuilder;
                if (StringUtils.isNotBlank(uploadPath)) {
                    stringBuilder = new StringBuilder().append(uploadPath).append(File.separator).append(fjxx.getFilepath())
                            .append(File.separator).append(fjxx.getFjmc());
                } else {
                    stringBuilder = new StringBuilder().append(System.getProperty("catalina.home")).append(File.separator)
                            .append("egov-home").append(File.separator)
                            .append("bdc").append(File.separator).append("data").append(File.separator)
                            .append(fjxx.getFilepath()).append(File.separator).append(fjxx.getFjmc());
                }
                String filePath = stringBuilder.toString();
                if (StringUtils.isBlank(filePath)) {
                    LOGGER.error("获取生成附件失败" + filePath);
                    return null;
                }
                File file = new File(filePath);
                if (!file.exists()) {
                    LOGGER.error("获取生成附件失败" + filePath);
                    return null;
                }

                LOGGER.info("----------------------混合云签，文件直传start-----------------------------");
                // The upload uses fjmc, the stored file's name, while docName reports filemc, the
                // display name used for the name filters above.
                String fileKey = esignHhyService.uploadFileByFilePath(filePath, fjxx.getFjmc(), xzqydm);
                if (StringUtils.isNotBlank(fileKey)) {
                    fileIdMap = new HashMap<>();
                    fileIdMap.put("sqid", fjxx.getSqid());
                    fileIdMap.put("fileId", fileKey);
                    fileIdMap.put("docName", fjxx.getFilemc());
                    fileIdMap.put("gxYyFjxxfjid", fjxx.getFjid());
                }
            } else {
                LOGGER.error("获取附件失败，slbh：{}, fjlx：{},filemc：{}", slbh, fjlx, filemc);
            }
        }
        return fileIdMap;
    }

    /**
     * Reports signing status for a case's type 997 files named 申请书, 承诺书 and 申请书、承诺书合并. A blank
     * slbh leaves every status at "0". No signing record, or none with qszt "1", sets all four to
     * "2". Otherwise each file found gets "1" when a qszt "1" record has its fjid, else "2", and
     * its fjid is returned.
     */
    @Override
    public Map queryGxYxFjYqZTt(Map sqsztReqMap) {
        Map result = Maps.newHashMap();
        String slbh = CommonUtil.formatEmptyValue(sqsztReqMap.get("slbh"));
        result.put("sqxxQszt", "0");
        result.put("sqscnsQszt", "0");
        result.put("sqsQszt", "0");
        result.put("cnsQszt", "0");

        if (StringUtils.isNotBlank(slbh)) {
            Map yqReqMap = new HashMap(3);
            yqReqMap.put("slbh", slbh);
            List<GxYyFjYq> gxYyFjYqList = gxYyFjYqService.selectYyFjYqByMap(yqReqMap);
            if (CollectionUtils.isNotEmpty(gxYyFjYqList)) {
                // Only records with qszt "1" count toward the per-file statuses, so a file that is
                // recorded only with another qszt reports "2".
                List<GxYyFjYq> sqxxQsztList = gxYyFjYqList.stream().filter(gxYyFjYq -> StringUtils.equals("1", gxYyFjYq.getQszt())).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(sqxxQsztList)) {
                    long start = System.currentTimeMillis();
                    HashMap<String, String> paramMap = new HashMap<>();
                    paramMap.put("slbh", slbh);
                    paramMap.put("fjlx", "997");
                    List<Fjxx> fjxxList = fjService.getFjxxByMap(paramMap);
                    long end = System.currentTimeMillis();
                    LOGGER.info("附件查询：start:{},end12:{}", start, end);
                    // In this branch sqxxQszt stays "0", and a named file that does not exist
                    // keeps its status "0" and has no fjid key.
                    if (CollectionUtils.isNotEmpty(fjxxList)) {
                        for (Fjxx fjxx : fjxxList) {
                            if (StringUtils.equals(fjxx.getFilemc(), "申请书")) {
                                String sqsQsztFjid = fjxx.getFjid();
                                if (StringUtils.isNotBlank(sqsQsztFjid)) {
                                    result.put("sqsQsztFjid", sqsQsztFjid);
                                    List<GxYyFjYq> sqsQsztList = sqxxQsztList.stream().filter(gxYyFjYq -> StringUtils.equals(sqsQsztFjid, gxYyFjYq.getFjid())).collect(Collectors.toList());
                                    if (CollectionUtils.isNotEmpty(sqsQsztList)) {
                                        result.put("sqsQszt", "1");
                                    } else {
                                        result.put("sqsQszt", "2");
                                    }
                                }
                            } else if (StringUtils.equals(fjxx.getFilemc(), "承诺书")) {
                                String cnsQsztFjid = fjxx.getFjid();
                                if (StringUtils.isNotBlank(cnsQsztFjid)) {
                                    result.put("cnsQsztFjid", cnsQsztFjid);
                                    List<GxYyFjYq> cnsQsztList = sqxxQsztList.stream().filter(gxYyFjYq -> StringUtils.equals(cnsQsztFjid, gxYyFjYq.getFjid())).collect(Collectors.toList());
                                    if (CollectionUtils.isNotEmpty(cnsQsztList)) {
                                        result.put("cnsQszt", "1");
                                    } else {
                                        result.put("cnsQszt", "2");
                                    }
                                }
                            } else if (StringUtils.equals(fjxx.getFilemc(), "申请书、承诺书合并")) {
                                String sqscnsQsztFjid = fjxx.getFjid();
                                if (StringUtils.isNotBlank(sqscnsQsztFjid)) {
                                    result.put("sqscnsQsztFjid", sqscnsQsztFjid);
                                    List<GxYyFjYq> sqscnsQsztList = sqxxQsztList.stream().filter(gxYyFjYq -> StringUtils.equals(sqscnsQsztFjid, gxYyFjYq.getFjid())).collect(Collectors.toList());
                                    if (CollectionUtils.isNotEmpty(sqscnsQsztList)) {
                                        result.put("sqscnsQszt", "1");
                                    } else {
                                        result.put("sqscnsQszt", "2");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    result.put("sqxxQszt", "2");
                    result.put("sqscnsQszt", "2");
                    result.put("sqsQszt", "2");
                    result.put("cnsQszt", "2");
                }
            } else {
                result.put("sqxxQszt", "2");
                result.put("sqscnsQszt", "2");
                result.put("sqsQszt", "2");
                result.put("cnsQszt", "2");
            }
        }
        return result;
    }

    /**
     * Uploads extra attachments only for case types matching esign.attachments.sqlxdm. When
     * esign.attachments.fjlxdm is set, it limits the attachment types through the fjlxFindInSet
     * query key. Each uploaded file is returned as fileKey and fileName, and a file missing on
     * disk makes the whole call return null rather than a partial list.
     */
    private List<Map> getHhyAttachments(String slbh, String sqlxdm, String xzqydm) {
        List<Map> fileIdList = new ArrayList<>();
        String sqlxdmYz = AppConfig.getProperty("esign.attachments.sqlxdm");
        String fjlxdmYz = AppConfig.getProperty("esign.attachments.fjlxdm");
        LOGGER.info("sqlxdmYz:{}fjlxdmYz:{}", sqlxdmYz, fjlxdmYz);
        boolean Yz = applyTsService.yzSqlx(sqlxdmYz, sqlxdm);
        if (Boolean.TRUE.equals(Yz)) {
            Map fjxxMap = new HashMap<>();
            if (StringUtils.isNotBlank(fjlxdmYz)) {
                fjxxMap.put("fjlxFindInSet", fjlxdmYz);
            }
            fjxxMap.put("slbh", slbh);
            List<Fjxx> fjxxes = fjService.getFjxxByMap(fjxxMap);
            if (CollectionUtils.isNotEmpty(fjxxes)) {
                StringBuilder stringBuilder;
                for (Fjxx fjxx : fjxxes) {
                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                    if (StringUtils.isNotBlank(uploadPath)) {
                        stringBuilder = new StringBuilder().append(uploadPath).append(File.separator).append(fjxx.getFilepath())
                                .append(File.separator).append(fjxx.getFjmc());
                    } else {
                        stringBuilder = new StringBuilder().append(System.getProperty("catalina.home")).append(File.separator)
                                .append("egov-home").append(File.separator)
                                .append("bdc").append(File.separator).append("data").append(File.separator)
                                .append(fjxx.getFilepath()).append(File.separator).append(fjxx.getFjmc());
                    }
                    String filePath = stringBuilder.toString();
                    if (StringUtils.isBlank(filePath)) {
                        LOGGER.error("getHhyAttachments获取生成附件失败" + filePath);
                        return null;
                    }
                    File file = new File(filePath);
                    if (!file.exists()) {
                        LOGGER.error("getHhyAttachments获取生成附件失败" + filePath);
                        return null;
                    }
                    LOGGER.info("----------------------混合云签，文件直传getHhyAttachments-----------------------------");
                    String fileKey = esignHhyService.uploadFileByFilePath(filePath, fjxx.getFjmc(), xzqydm);
                    // A file whose upload returns no key is left out without stopping the loop.
                    if (StringUtils.isNotBlank(fileKey)) {
                        Map fileIdMap = new HashMap<>();
                        fileIdMap.put("fileKey", fileKey);
                        fileIdMap.put("fileName", fjxx.getFjmc());
                        fileIdList.add(fileIdMap);
                    }
                }
            } else {
                LOGGER.info("getHhyAttachments获取附件失败，slbh：{}, sqlxdm：{},xzqydm：{}", slbh, sqlxdm, xzqydm);
            }
        }
        return fileIdList;
    }

}
