/*
 * Stores, looks up, renames and deletes fjxm and Fjxx rows, mostly by passing keys or maps
 * straight to FjxxDao and FjDao. It also turns uploaded spreadsheets into row lists for import
 * checks. Saving a file row through saveFjxx inserts it and then runs saveThirdFjxx, which may
 * copy the file to FTP, write the resulting ftpUrl back with updateFjxxByFjid, and ask
 * ApplyFjModelService to push the case's files on; AppConfig properties and Constants choose each
 * branch. The spreadsheet readers share getCellValue, isEmptyRow and the row counters, which skip
 * the first two sheet rows and cap imports at 50 counted rows. Names are turned into dictionary
 * codes through ZdService before fjxm rows are written or updated.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.FjDao;
import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.FjXmModule;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.entity.FjxModel;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.RequestCurrFtpfjDataEntity;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.RequestCurrFtpfjEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestHslistMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCurrFtpfjEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseFwxxTzDataDetailEntity;
import cn.syvatec.estateplat.olcommon.service.business.ApplyFjModelService;
import cn.syvatec.estateplat.olcommon.service.business.ExchangeModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.DjThreeQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.FtpUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyFjxxZxgl;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.model.FjModel;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class FjServiceImpl implements FjService {
    Logger logger = Logger.getLogger(FjServiceImpl.class);

    /**
     * Shared by every call on this bean. getCellValue locks on it while formatting, because
     * SimpleDateFormat keeps mutable state and a Spring service is a singleton by default.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Autowired
    QueryGnService queryGnService;
    @Autowired
    FjxxDao fjxxDao;
    @Autowired
    FjDao fjDao;
    @Autowired
    SqxxDao sqxxDao;

    @Autowired
    ApplyFjModelService applyFjModelService;
    @Autowired
    FjService fjService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    ZdService zdService;
    @Resource
    private QueryService queryService;
    @Resource
    private JkglModelService jkglModelService;
    @Resource
    private DjThreeQueryThirdSystemService djThreeQueryThirdSystemService;

    @Resource
    private FjModelService fjModelService;
    @Autowired
    PublicModelService publicModelService;

    @Autowired
    ExchangeModelService exchangeModelService;

    /**
     * @param fjxm
     */
    @Override
    public void saveFjxm(Fjxm fjxm) {
        //转换附件类型
        if (StringUtils.isBlank(fjxm.getFjlxmc()) && StringUtils.isNotBlank(fjxm.getFjlx())) {
            // fjlxmc is filled in only when it is blank and fjlx is given. The first dictionary
            // row found for that code in "gx_yy_zd_fj" supplies the name, and an empty result
            // leaves fjlxmc blank.
            List<Dict> dictList = zdService.getDictByMap("gx_yy_zd_fj", fjxm.getFjlx(), null);
            if (dictList.size() > 0) {
                fjxm.setFjlxmc(dictList.get(0).getMc());
            }
        }
        // When cllx holds a Chinese name rather than a code, it is swapped for the FJLX dictionary
        // code, so the stored value is a code either way.
        if (PublicUtil.isChinese(fjxm.getCllx())) {
            fjxm.setCllx(zdService.getRedisUtilsDictDmByMc("FJLX", fjxm.getCllx()));
        }
        // The insert runs after both conversions, so the row is written with the filled-in name
        // and the code form of cllx.
        fjxxDao.insertFjxm(fjxm);


    }

    /**
     * 根据fjid修改附件信息
     *
     * @param fjxx
     */
    @Override
    public void updateFjxxByFjid(Fjxx fjxx) {
        fjxxDao.updateFjxxByFjid(fjxx);
    }

    /**
     * 根据fjid修改附件信息
     *
     * @param fjid
     */
    @Override
    public void updateFjxxWscByFjid(String fjid) {
        fjxxDao.updateFjxxWscByFjid(fjid);
    }

    /**
     * 根据sqid修改附件信息
     *
     * @param fjxx
     */
    @Override
    public void updateFjxxBySqid(Fjxx fjxx) {
        fjxxDao.updateFjxxBySqid(fjxx);
    }

    /**
     * @param fjxx,
     * @param slbh
     */
    @Override
    public void saveFjxx(Fjxx fjxx, String slbh) {
        // Order matters here. saveThirdFjxx updates this same row by fjid, so the insert must come
        // first or those updates have no row to hit.
        fjxxDao.insertSelective(fjxx);
        saveThirdFjxx(fjxx, slbh);
    }

    /**
     * 上传附件保存附件信息
     *
     * @param fjxx
     */
    @Override
    public void saveGxYyFjxx(Fjxx fjxx) {
        // Unlike saveFjxx, this only inserts; no FTP copy and no push to the registration side
        // happen.
        fjxxDao.insertSelective(fjxx);
    }

    /**
     * 保存gx_yy_fjxx_zxgl
     *
     * @param fjxxZxgl
     */
    @Override
    public void saveGxYyFjxxZxgl(GxYyFjxxZxgl fjxxZxgl) {
        fjxxDao.saveGxYyFjxxZxgl(fjxxZxgl);
    }


    /**
     * Runs after a Fjxx row exists. It first decides whether the case's files are pushed to the
     * registration system. Then, when FTP is on, it copies the local file to FTP and stores its
     * ftpUrl, and last it does the push if that was chosen. Errors from the currency-FTP call and
     * from the push are logged and not rethrown to the caller.
     */
    @Override
    public void saveThirdFjxx(Fjxx fjxx, String slbh) {
        //判断是否需要同步附件到登记系统
        boolean transDjFjYz = StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320600")
                || StringUtils.equals(AppConfig.getProperty("register.dwdm"), "340300")
                || StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320900")
                || StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320684")
                || StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320800")
                || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum"))
                && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm")) > -1
                && StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"));
        // The starting choice above is true for the five listed register.dwdm values. It is also
        // true when same.dwdm.enum contains register.dwdm as a substring and choose.system is
        // "dj3.0". The region of the first Sqxx under slbh can then override it: version
        // "jsdj2.0", or a region found in Constants.same_dwdm_enum_ah_fjtsdj2, forces false, and
        // "dj3.0" forces true only while Constants.register_dwdm is "320700". With no Sqxx rows
        // the starting choice stands.
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
        if(CollectionUtils.isNotEmpty(sqxxList)){
            String xzqydm = sqxxList.get(0).getQydm();
            String version = AppConfig.getProperty("choose.system." + xzqydm);
            logger.info("version1:"+version);
            if(StringUtils.equals("jsdj2.0",version) || StringUtils.contains(Constants.same_dwdm_enum_ah_fjtsdj2,xzqydm)){
                transDjFjYz = false;
            }else if(StringUtils.equals("dj3.0",version) && StringUtils.equals(Constants.register_dwdm,"320700")){
                transDjFjYz = true;
            }
        }
        // The FTP copy happens only when ftp.server.use is exactly "true"; any other value goes
        // straight to the push step.
        if (StringUtils.equals("true", AppConfig.getProperty("ftp.server.use"))) {
            logger.info("\u5f00\u59cb\u4e0a\u4f20ftp");
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            logger.info("upload.path"+uploadPath);
            StringBuilder stringBuilder;
            // The local source path is built in one of three ways. With upload.path "/data" and
            // fjmc "a.pdf", a filepath "/data/S1" already holds the root and gives
            // "/data/S1/a.pdf", while filepath "S1" gets the root prefixed for the same result.
            // filepath must be non-null here because contains is called on it.
            if (StringUtils.isNotBlank(uploadPath)) {
                logger.info("filePath:{}"+fjxx.getFilepath());
                if (fjxx.getFilepath().contains(uploadPath)) {
                    stringBuilder = new StringBuilder().append(fjxx.getFilepath()).append("/").append(fjxx.getFjmc());
                } else {
                    stringBuilder = new StringBuilder().append(uploadPath).append("/").append(fjxx.getFilepath()).append("/").append(fjxx.getFjmc());
                }

            } else {
                // Without upload.path, the file is looked for under catalina.home plus a fixed
                // data folder.
                stringBuilder = new StringBuilder().append(System.getProperty("catalina.home")).append("/egov-home/bdc/data/").append(fjxx.getFilepath()).append("/").append(fjxx.getFjmc());
            }
            logger.info("originFilePath:{}"+stringBuilder.toString());
            String originFilePath = stringBuilder.toString();
            String sqid = fjxx.getSqid();
            // A fresh id from PublicUtil.hex32() names the FTP subfolder in the first branch; the
            // second branch may replace it with sqid.
            String fjuuid = PublicUtil.hex32();
            logger.info("fjuuid:{}"+fjuuid);
            //上传ftp
            if (StringUtils.equals("320400", Constants.register_dwdm) && StringUtils.isNotBlank(slbh)) {
                // The random prefix makes repeated uploads of the same name land on different file
                // names, for example "4821_a.pdf".
                String fjmc = getFourRandomNum() + "_" + fjxx.getFjmc();


                // With tssfcurrencyftp on, the file bytes are Base64-encoded and sent through
                // getCurrenyFtpUrl instead of being uploaded here. The remote side then supplies
                // the ftpUrl.
                if (AppConfig.getBooleanProperty("tssfcurrencyftp") && StringUtils.isNotBlank(originFilePath)) {
                    try {
                        byte[] bytes = fjModelService.image2byte(originFilePath);
                        String bytestr = Base64.getEncoder().encodeToString(bytes);
                        String result = this.getCurrenyFtpUrl(slbh, bytestr, fjmc);
                        // The reply is used only when it is JSON with a head and a data part and
                        // data.msg equals "success"; any other reply leaves ftpUrl unchanged.
                        if (StringUtils.isNotBlank(result) && PublicUtil.isJson(result)) {
                            ResponseCurrFtpfjEntity responseCurrFtpfjEntity = JSON.parseObject(result, ResponseCurrFtpfjEntity.class);
                            if (responseCurrFtpfjEntity != null && responseCurrFtpfjEntity.getHead() != null && responseCurrFtpfjEntity.getData() != null) {
                                String msg = responseCurrFtpfjEntity.getData().getMsg();
                                if (StringUtils.equals("success", msg)) {
                                    String fturl = responseCurrFtpfjEntity.getData().getFtpUrl();
                                    fjxx.setFtpUrl(fturl);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Read or push failures stop here, so the row is still updated below with
                        // whatever ftpUrl it already had.
                        logger.error("ftp\u4e0a\u4f20\u6587\u4ef6\u5931\u8d25:path:{}:" + originFilePath, e);
                    }
                } else {
                    // The direct upload goes to folder slbh/fjuuid. The stored URL is that same
                    // path under "/fileCenter", and fjmc is not URL-encoded here, unlike the other
                    // branch.
                    FtpUtils.uploadFile(slbh + "/" + fjuuid, fjmc, originFilePath);
                    fjxx.setFtpUrl("/fileCenter/" + slbh + "/" + fjuuid + "/" + fjmc);

                }
                // Runs after either sub-path, including a failed push, and writes the whole fjxx
                // object back by fjid.
                fjxxDao.updateFjxxByFjid(fjxx);
            } else {
                // The Sqxx is read by the row's own sqid; if none is found, nothing is uploaded
                // and the row is not updated.
                Sqxx sqxx = sqxxDao.selectByPrimaryKey(sqid);
                // Outside the two listed dwdm values the FTP folder is slbh/sqid rather than
                // slbh/random id. Repeated saves for one sqid therefore share a folder.
                if (!StringUtils.equals(Constants.register_dwdm, "230700") && !StringUtils.equals(Constants.register_dwdm, "230422")) {
                    fjuuid = sqid;
                }
                if (null != sqxx) {
                    // The slbh argument is replaced by the Sqxx's own slbh, so in this branch the
                    // caller's value never reaches the FTP path.
                    slbh = sqxx.getSlbh();


                    String fjmc = getFourRandomNum() + "_" + fjxx.getFjmc();
                    logger.info("fjxx.getFtpUrl()=" + fjxx.getFtpUrl());
                    // When an ftpUrl is already stored, its file name is reused so a re-upload
                    // lands on the same FTP path instead of a new random name. The name is
                    // recovered by taking the part after the last "/" and URL-decoding. For
                    // example "/fileCenter/S1/F1/12_a%20b.pdf" gives "12_a b.pdf".
                    if (StringUtils.isNotBlank(fjxx.getFtpUrl())) {
                        try {
                            fjmc = URLDecoder.decode(StringUtils.substringAfterLast(fjxx.getFtpUrl(), "/"), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    logger.info("saveThirdFjxx.fjmc=" + fjmc);
                    FtpUtils.uploadFile(slbh + "/" + fjuuid, fjmc, originFilePath);
                    try {
                        // The upload uses the plain name, but the stored URL carries the
                        // URL-encoded form. URLEncoder writes a space as "+", so "12_a b.pdf" is
                        // stored ending in "12_a+b.pdf", and URLDecoder turns that "+" back into a
                        // space on the next save.
                        fjxx.setFtpUrl("/fileCenter/" + slbh + "/" + fjuuid + "/" + URLEncoder.encode(fjmc, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        logger.error("saveFjxx:" + e);
                    }
                    // Written back only inside the non-null Sqxx case, so a missing Sqxx leaves
                    // the row's ftpUrl as it was.
                    fjxxDao.updateFjxxByFjid(fjxx);
                }
            }
        }
        // The push looks up Sqxx again by sqid, independent of the FTP step, and uses that case's
        // slbh and that region's version.
        if (transDjFjYz) {
            Sqxx sqxx = sqxxDao.selectByPrimaryKey(fjxx.getSqid());
            if (null != sqxx) {
                slbh = sqxx.getSlbh();
                String version = AppConfig.getProperty("choose.system." + sqxx.getQydm());
                // Skipped when ntgtdy.use is exactly "false" or the region runs "jsdj2.0". A
                // missing ntgtdy.use property does not skip it, since null is not equal to
                // "false".
                if (!StringUtils.equals("false", AppConfig.getProperty("ntgtdy.use")) && !StringUtils.equals("jsdj2.0", version)) {
                    try {
                        logger.info("saveFjxx_slbh1:{}"+slbh);
                        // The whole case is pushed by slbh with an empty second argument. Any
                        // exception from it is logged and not rethrown.
                        applyFjModelService.transDjFj(slbh, "");
                        logger.info("saveFjxx_slbh2:{}"+slbh);
                    } catch (Exception e) {
                        logger.error("\u4e0a\u4f20\u56fd\u56fe\u5927\u4e91\u9644\u4ef6\u62a5\u9519", e);
                    }
                }
            }
        }
    }


    /**
     * 推送附件并获取ftp地址
     *
     * @param slbh
     * @param bytestr
     * @param fjmc
     */
    @Override
    public String getCurrenyFtpUrl(String slbh, String bytestr, String fjmc) {
        // Returns "" without any call when slbh, bytestr or fjmc is blank.
        String result = "";
        if (StringUtils.isNotBlank(slbh) && StringUtils.isNotBlank(bytestr) && StringUtils.isNotBlank(fjmc)) {
            RequestCurrFtpfjEntity requestCurrFtpfjEntity = new RequestCurrFtpfjEntity();
            requestCurrFtpfjEntity.setHead(PublicUtil.putAcceptanceHead());
            RequestCurrFtpfjDataEntity requestCurrFtpfjDataEntity = new RequestCurrFtpfjDataEntity();
            requestCurrFtpfjDataEntity.setSlbh(slbh);
            requestCurrFtpfjDataEntity.setFjmc(fjmc);
            requestCurrFtpfjDataEntity.setBytes(bytestr);
            requestCurrFtpfjEntity.setData(requestCurrFtpfjDataEntity);
            // The region code comes from the first Sqxx under slbh. It falls back to
            // Constants.register_dwdm when there is none or it is blank, and it selects which
            // interface record is used.
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
            String xzqydm = "";
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                xzqydm = sqxxList.get(0).getQydm();
            }
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            String jkgjz = "wwsq.ts.getcurrenyftpurl.url";
            // The endpoint and its token come from the interface table by region and the key
            // above; when no record exists, both stay empty strings.
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            String queryUrl = "";
            String accessToken = "";
            if (jkglModel != null) {
                queryUrl = jkglModel.getJkdz();
                accessToken = jkglModel.getJktoken();
            }
            logger.info("getCurrenyFtpUrl\u5c1d\u8bd5\u7ed9C\u5305\u63a8\u9001\u9644\u4ef6\u7ed3\u675f");
            // The token is appended straight onto the trimmed address with no separator: jkdz "abc
            // " and token "T" give "abcT".
            result = publicModelService.httpClientPost(JSON.toJSONString(requestCurrFtpfjEntity), null, queryUrl.trim() + accessToken, null, null);
            logger.info("getCurrenyFtpUrl\u7ed9C\u5305\u63a8\u9001\u7684\u9644\u4ef6\u7ed3\u679c\uff1a" + result);
        }
        return result;

    }


    /**
     * @return String
     */
    public String getFourRandomNum() {
        // nextInt(9999) yields 0 to 9998 and the value is not zero-padded, so the prefix can have
        // one to four digits; for example, 7 gives "7".
        String value = String.valueOf(new Random().nextInt(9999));
        return value;
    }

    /**
     * @param sqid
     */
    @Override
    public void deleteFj(String sqid) {
        // fjxm rows are removed first, then fjxx rows, both selected by the same sqid.
        fjxxDao.deleteFjxmBySqid(sqid);
        fjxxDao.deleteFjxxBySqid(sqid);
    }

    /**
     * 删除附件详情（根据fjxxId）
     *
     * @param id
     */
    @Override
    public void deleteFjxxZxglById(String id) {
        fjxxDao.deleteFjxxZxglById(id);
    }

    /**
     * @param xmid
     */
    @Override
    public void deleteFjXm(String xmid) {
        // Removes both the fjxm and the fjxx rows of one xmid; deleteOnlyFjXm below removes only
        // the fjxm rows.
        fjxxDao.deleteFjxmByXmid(xmid);
        fjxxDao.deleteByxmid(xmid);
    }

    /**
     * 删除附件记录
     *
     * @param xmid
     */
    @Override
    public void deleteOnlyFjXm(String xmid) {
        fjxxDao.deleteFjxmByXmid(xmid);
    }

    /**
     *
     * @param fjid
     */
    @Override
    public void deleteFjxx(String fjid) {
        fjxxDao.deleteByPrimarykey(fjid);
    }

    /**
     * 通过map删除gx_yy_fjxx表中数据
     *
     * @param fjxxMap
     */
    @Override
    public void deleteGxYyFjxxBySqid(Map fjxxMap) {
        fjxxDao.deleteGxYyFjxxBySqid(fjxxMap);
    }


    /**
     * 通过slbh来删除gx_yy_fjxx表中相对应的数据
     *
     * @param fjxxMap
     */
    @Override
    public void deleteGxYyFjxxBySlbh(Map fjxxMap) {

        fjxxDao.deleteGxYyFjxxBySlbh(fjxxMap);

    }


    /**
     * 通过map删除gx_yy_fjxm表中没有fjxx的附件信息
     *
     * @param fjxmMap
     */
    @Override
    public void deleteFjxmNotFjxxBySqid(Map fjxmMap) {

        fjxxDao.deleteFjxmNotFjxxBySqid(fjxmMap);

    }

    /**
     * 根据SqxxId查询附件
     *
     * @param sqid
     */
    @Override
    public List<Fjxm> getFjxmBySqid(String sqid, String fjlx) {
        // The short form never asks for history rows.
        return getFjxmBySqid(sqid, fjlx, false);
    }

    /**
     * 根据SqxxId查询附件
     *
     * @param sqid
     * @param getHis
     */
    @Override
    public List<Fjxm> getFjxmBySqid(String sqid, String fjlx, boolean getHis) {
        // Returns null, not an empty list, when sqid is blank, so callers must check for null.
        List<Fjxm> fjxmList = null;
        HashMap hashMap = new HashMap();
        if (StringUtils.isNotBlank(sqid)) {
            // getHis is always sent. fjlx is added only when non-blank, so a blank type means no
            // type filter.
            hashMap.put("getHis", getHis);
            hashMap.put("sqid", sqid);
            if (StringUtils.isNotBlank(fjlx)) {
                hashMap.put("fjlx", fjlx);
            }
            fjxmList = fjxxDao.getFjxmByMap(hashMap);
        }
        return fjxmList;
    }

    /**
     * @param sqid
     * @param fjlxmc
     */
    @Override
    public List<Fjxm> getFjxmBySqidAndFjlxmc(String sqid, String fjlxmc) {
        // Same null-on-blank-sqid rule as getFjxmBySqid; fjlxmc narrows the match only when
        // non-blank.
        List<Fjxm> fjxmList = null;
        HashMap hashMap = new HashMap();
        if (StringUtils.isNotBlank(sqid)) {
            hashMap.put("sqid", sqid);
            if (StringUtils.isNotBlank(fjlxmc)) {
                hashMap.put("fjlxmc", fjlxmc);
            }
            fjxmList = fjxxDao.getFjxmByMap(hashMap);
        }
        return fjxmList;
    }

    /**
     * 根据slbh查询附件
     *
     * @param slbh
     */
    @Override
    public List<Fjxm> getFjxmBySlbh(String slbh) {
        return fjxxDao.getFjxmBySlbh(slbh);
    }

    /**
     * @param hashMap
     */
    @Override
    public void updateFjxmByMap(Map map) {
        // A HashMap argument is changed in place, so the caller sees cllx replaced by its code.
        // Any other Map is copied first and stays unchanged.
        HashMap hashMap = map instanceof HashMap ? (HashMap) map : new HashMap(map);
        String cllx = CommonUtil.formatEmptyValue(hashMap.get("cllx"));
        // Only a Chinese cllx is converted; a value that is already a code passes through as
        // given.
        if (PublicUtil.isChinese(cllx)) {
            hashMap.put("cllx" ,zdService.getRedisUtilsDictDmByMc("FJLX", cllx));
        }
        fjxxDao.updateFjxmByMap(hashMap);
    }

    /**
     * 根据XmId查询附件
     *
     * @param xmid
     */
    @Override
    public List<Fjxx> getFjxxByXmid(String xmid) {
        // Returns null for a blank xmid rather than an empty list.
        List<Fjxx> fjxxList = null;
        if (StringUtils.isNotBlank(xmid)) {
            fjxxList = fjxxDao.listByXmid(xmid);
        }
        return fjxxList;
    }

    /**
     * 查询出卖人发票税务、交易合同附件
     *
     * @param cxMap
     */
    @Override
    public List<Fjxx> getGxYyFjxxJsswFcjyBySlbh(Map cxMap) {
        return fjxxDao.getGxYyFjxxJsswFcjyBySlbh(cxMap);
    }


    /**
     * 根据Xmid查询附件
     *
     * @param xmid
     */
    @Override
    public Fjxm getFjxmByXmid(String xmid) {
        return fjxxDao.listFjxmById(xmid);
    }

    /**
     * 根据FjxxId查询附件
     *
     * @param fjid
     */
    @Override
    public Fjxx getFjxxByFjid(String fjid) {
        return fjxxDao.selectByPrimaryKey(fjid);
    }


    /**
     * 查看后台附件信息
     */

    @Override
    public List<GxYyFjxxZxgl> selectGxYyFjxxZxglByNewsId(String id) {
        return fjxxDao.selectGxYyFjxxZxglByNewsId(id);
    }

    /**
     * 通过Map查询
     */
    @Override
    public List<GxYyFjxxZxgl> selectGxYyFjxxZxglByMap(Map map) {
        return fjxxDao.selectGxYyFjxxZxglByMap(map);
    }

    /**
     * 根据附件Id查询
     */
    @Override
    public GxYyFjxxZxgl selectGxYyFjxxZxglById(String id) {
        return fjxxDao.selectGxYyFjxxZxglById(id);
    }

    /**
     * 根据FjxxId查询附件
     *
     * @param fjid
     */
    @Override
    public Fjxm getFjxmByFjid(String fjid) {
        return fjxxDao.getFjxmByFjid(fjid);
    }

    @Override
    public List<String> getClmcs(String sqid) {
        return fjDao.getClmcs(sqid);
    }

    /**
     * A caller whose argument is statically typed HashMap gets this fjDao query. One typed as
     * plain Map gets the fjxxDao overload below, because Java picks the most specific overload at
     * compile time.
     */
    @Override
    public List<Fjxx> getFjxxByMap(HashMap hashMap) {
        return fjDao.getFjxxByMap(hashMap);
    }

    /**
     * 根据slbh和用户查询附件信息
     *
     * @param hashMap
     */
    @Override
    public List<Fjxm> getFjxmBySlbh(HashMap hashMap) {
        return fjxxDao.getFjxmBySlbhAndCreateUser(hashMap);
    }

    /**
     * 根据slbh和用户查询Pdf附件信息
     *
     * @param hashMap
     */
    @Override
    public List<Fjxm> getFjxmPdfBySlbh(HashMap hashMap) {
        return fjxxDao.getFjxmPdfBySlbh(hashMap);
    }

    /**
     * 根据申请Id和附件类型查询附件信息
     *
     * @param sqid
     * @param fjlx
     */
    @Override
    public List<Fjxx> getFjxxBySqidAndFjlx(String sqid, String fjlx) {
        return fjxxDao.getFjxxBySqidAndFjlx(sqid, fjlx);
    }

    @Override
    public List<Fjxx> getFjxxBySlbhAndFjlx(String sqid, String fjlx) {
        return fjxxDao.getFjxxBySlbhAndFjlx(sqid, fjlx);
    }

    @Override
    public List<Fjxx> getFjxxByMap(Map map) {
        return fjxxDao.getFjxxByMap(map);
    }

    @Override
    public void updateFjxmBySqid(String sqid, String slbh) {
        fjxxDao.updateFjxmBySqid(sqid, slbh);
    }

    /**
     * 根据slbh查询附件
     *
     * @param
     */
    @Override
    public List<Fjxm> getFjxmBySlbhAndFjlx(String slbh, String fjlx) {
        return fjxxDao.getFjxmBySlbhAndFjlx(slbh, fjlx);
    }

    /**
     * @param map
     */
    @Override
    public List<Fjxm> getFjxmBySlbhFjlxMap(Map map) {
        return fjxxDao.getFjxmBySlbhFjlxMap(map);
    }


    /**
     * 根据slbh查询附件
     *
     * @param map
     */
    @Override
    public List<FjxModel> getFjListBySlbh(Map map) {
        // For register.dwdm "320900", the list is built from getFjlxBySlbh, one entry per fjxm,
        // with dm from fjlx and mc from fjlxmc. A blank slbh yields an empty list.
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        if (StringUtils.equals("320900", AppConfig.getProperty("register.dwdm"))) {
            List<FjxModel> fjModelList = new ArrayList<>();
            if (StringUtils.isNotBlank(slbh)) {
                List<Fjxm> fjxmList = this.getFjlxBySlbh(slbh);
                if (CollectionUtils.isNotEmpty(fjxmList)) {
                    for (Fjxm fjxm : fjxmList) {
                        FjxModel fjModel = new FjxModel();
                        fjModel.setDm(fjxm.getFjlx());
                        fjModel.setMc(fjxm.getFjlxmc());
                        fjModelList.add(fjModel);
                    }
                }
            }
            return fjModelList;
        }
        // Otherwise every non-blank sqid of the case is collected; with a blank slbh, the "sqids"
        // key is never set.
        List sqids = new ArrayList();
        HashMap hashMap = new HashMap();
        if (StringUtils.isNotBlank(slbh)) {
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            for (Sqxx sqxx : sqxxList) {
                if (StringUtils.isNotBlank(sqxx.getSqid())) {
                    sqids.add(sqxx.getSqid());
                }
            }
            hashMap.put("sqids", sqids);
        }

        List<FjxModel> fjModelList = fjxxDao.getFjListBySlbh(hashMap);
        // Entries whose mc is null take both mc and dm from fjlxmc and fjlx. An entry with a
        // non-null mc keeps its own dm.
        fjModelList.stream().filter(fjModel -> fjModel.getMc() == null).forEach(fjModel -> {
            fjModel.setMc(fjModel.getFjlxmc());
            fjModel.setDm(fjModel.getFjlx());
        });
        return fjModelList;
    }

    /**
     * 根据slbh及申请类型、登记原因查询附件
     *
     * @param map
     */
    @Override
    public List<FjxModel> getFjListBySlbhFdx(Map map) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        List sqids = new ArrayList();
        HashMap hashMap = new HashMap();
        if (StringUtils.isNotBlank(slbh)) {
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            for (Sqxx sqxx : sqxxList) {
                if (StringUtils.isNotBlank(sqxx.getSqid())) {
                    sqids.add(sqxx.getSqid());
                }
            }
            hashMap.put("sqids", sqids);
            // sqlx and djyy come from the first Sqxx only, so a case whose Sqxx rows differ is
            // filtered by that first row's values.
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                hashMap.put("sqlx", sqxxList.get(0).getSqlx());
                hashMap.put("djyy", sqxxList.get(0).getDjyy());
            }
        }


        List<FjxModel> fjModelList = fjxxDao.getFjListBySlbhFdx(hashMap);
        fjModelList.stream().filter(fjModel -> fjModel.getMc() == null).forEach(fjModel -> {
            fjModel.setMc(fjModel.getFjlxmc());
            fjModel.setDm(fjModel.getFjlx());
        });
        return fjModelList;
    }

    /**
     * 根据条件查询申请信息
     *
     * @param paramsMap
     */
    @Override
    public List<Map> querySqxxByMap(Map<String, String> paramsMap) {
        // Each Sqxx is reduced to four keys. A null or empty lookup gives an empty list, never
        // null.
        List<Sqxx> sqxxList = sqxxService.querySqxxByMap(paramsMap);
        List<Map> resMaps = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx : sqxxList) {
                Map<String, Object> resMap = new HashMap<>();
                resMap.put("sqid", sqxx.getSqid());
                resMap.put("sqlx", sqxx.getSqlx());
                resMap.put("sqdjlx", sqxx.getSqdjlx());
                resMap.put("slbh", sqxx.getSlbh());
                resMaps.add(resMap);
            }
        }
        return resMaps;
    }

    /**
     * 根据slbh和qsrwid查询附件
     *
     * @param params
     */
    @Override
    public List<Fj> getFjxxBySlbhAndQsrwid(Map params) {
        return fjxxDao.getFjxxBySlbhAndQsrwid(params);
    }

    /**
     * @param
     * @param slbh
     */
    @Override
    public void updateFjxxSqidBySqid(String sqid, String slbh) {
        fjxxDao.updateFjxxSqidBySqid(sqid, slbh);
    }

    /**
     * 查询附件信息列表
     *
     * @param params
     */
    @Override
    public List<Map> queryFjYqxxList(HashMap params) {
        return fjxxDao.queryFjYqxxList(params);
    }


    /**
     * 查询附件信息列表
     *
     * @param params
     */
    @Override
    public List<Map> queryFjYqFromFjxxList(HashMap params) {
        return fjxxDao.queryFjYqFromFjxxList(params);
    }

    /**
     * 当前项目文件类型
     *
     * @param slbh
     */
    @Override
    public List<Fjxm> getFjlxBySlbh(String slbh) {
        return fjxxDao.getFjlxBySlbh(slbh);
    }

    /**
     * Reads the first sheet of an uploaded .xlsx into GxYySqxxDyxx rows for import. Columns 0 to
     * 10 hold bdcdyh, zl, dyfs, dkfs, dyje, dykssj, dyjssj, bdcjz, dysw, zjjzwdyfw and zjjzwzl.
     * Each row is checked in order for required fields, dictionary names, date format, restriction
     * flags and a house lookup. The first failing row stops the loop, leaving its code and message
     * in the result. Only when every counted row passes does the map get code "0000", with the
     * list under "data".
     */
    @Override
    public Map getZjgcdyInfo(MultipartFile files) {
        Map resultMap = new HashMap();
        boolean isValid = true;
        int tableDataCount = 0;
        try (InputStream inputStream = files.getInputStream();
             XSSFWorkbook workbook = new XSSFWorkbook(inputStream)) {
            XSSFSheet sheet = workbook.getSheetAt(0);
            // 跳过前两行开始循环,只需要读取到50条数据
            tableDataCount = this.getValidRowsCount(sheet);
            // More than 50 non-empty rows rejects the whole file before any row is read or any
            // service is called.
            if (!this.isLimitRowsCount(sheet)) {
                logger.info("\u8868\u683c\u5bfc\u5165\u6761\u6570\u5927\u4e8e50\u6761");
                resultMap.put("code", "9999");
                resultMap.put("msg", "\u8868\u683c\u5bfc\u5165\u6761\u6570\u5927\u4e8e50\u6761");
                return resultMap;
            }
            List<GxYySqxxDyxx> dyxxList = new ArrayList<>();
            // Uses the same start row and the same empty-row rule as getValidRowsCount, so every
            // counted row is visited here.
            for (int i = 2; i <= sheet.getLastRowNum(); i++) {
                XSSFRow row = sheet.getRow(i);
                if (isEmptyRow(row)) {
                    continue;
                }
                GxYySqxxDyxx gxYySqxxDyxx = new GxYySqxxDyxx();
                String bdcdyh = getCellValue(row.getCell(0));
                String zl = getCellValue(row.getCell(1));
                String dyfs = getCellValue(row.getCell(2));
                String dkfs = getCellValue(row.getCell(3));
                String dyje = getCellValue(row.getCell(4));
                String dykssj = getCellValue(row.getCell(5));
                String dyjssj = getCellValue(row.getCell(6));
                String bdcjz = getCellValue(row.getCell(7));
                String dysw = getCellValue(row.getCell(8));
                String zjjzwdyfw = getCellValue(row.getCell(9));
                String zjjzwzl = getCellValue(row.getCell(10));
                // The first eight columns are required; dysw and the two zjjzw columns may be
                // blank.
                if (StringUtils.isAnyBlank(bdcdyh, zl, dyfs, dkfs, dyje, dykssj, dyjssj, bdcjz)) {
                    logger.info("\u5b58\u5728\u5fc5\u586b\u9879\u4e3a\u7a7a");
                    isValid = false;
                    resultMap.put("code", "0001");
                    resultMap.put("msg", "\u5b58\u5728\u5fc5\u586b\u9879\u4e3a\u7a7a");
                    break;
                }
                // 调用字典表判断是否一致
                if (!this.isValidDyfsAndDkfs("DYFS", dyfs)) {
                    logger.info("\u5b58\u5728\u62b5\u62bc\u65b9\u5f0f\u4e0d\u5728\u5b57\u5178\u8868" + dyfs);
                    isValid = false;
                    resultMap.put("code", "9999");
                    resultMap.put("msg", "\u5b58\u5728\u62b5\u62bc\u65b9\u5f0f\u4e0d\u5728\u5b57\u5178\u8868");
                    break;
                }
                if (!this.isValidDyfsAndDkfs("DKFS", dkfs)) {
                    logger.info("\u5b58\u5728\u8d37\u6b3e\u65b9\u5f0f\u4e0d\u5728\u5b57\u5178\u8868" + dyfs);
                    isValid = false;
                    resultMap.put("code", "9999");
                    resultMap.put("msg", "\u5b58\u5728\u8d37\u6b3e\u65b9\u5f0f\u4e0d\u5728\u5b57\u5178\u8868");
                    break;
                }
                // Both dates must parse as yyyy-MM-dd under strict rules. A date-formatted cell
                // has already been rendered that way by getCellValue.
                if (!this.isValidDysj(dykssj) || !this.isValidDysj(dyjssj)) {
                    logger.info("\u62b5\u62bc\u65f6\u95f4\u683c\u5f0f\u4e0d\u6b63\u786e" + dyfs);
                    isValid = false;
                    resultMap.put("code", "9999");
                    resultMap.put("msg", "\u62b5\u62bc\u65f6\u95f4\u683c\u5f0f\u4e0d\u6b63\u786e");
                    break;
                }
                // 调权利状态查询接口
                RequestXzqlMainEntity xzql = new RequestXzqlMainEntity();
                xzql.setBdcdyh(bdcdyh);
                // One remote query is made per row, so a 50-row file makes up to 50 status calls
                // and 50 house lookups.
                ResponseXzqlMainEntity responseXzqlMainEntity = queryService.queryXzql(xzql);
                if (null == responseXzqlMainEntity) {
                    logger.info("\u8c03\u7528\u6743\u5229\u72b6\u6001\u67e5\u8be2\u63a5\u53e3\u5931\u8d25,bdcdyh:" + bdcdyh);
                    isValid = false;
                    resultMap.put("code", "0056");
                    resultMap.put("msg", "\u8c03\u7528\u6743\u5229\u72b6\u6001\u67e5\u8be2\u63a5\u53e3\u5931\u8d25");
                    break;
                }
                // 判断是有查封、抵押、预告、锁定
                String sfcf = responseXzqlMainEntity.getSfcf();
                String sfdy = responseXzqlMainEntity.getSfdy();
                String sfsd = responseXzqlMainEntity.getSfsd();
                String sfyg = responseXzqlMainEntity.getSfyg();
                // Each of the four flags rejects the row when it equals "0", checked in the order
                // sfcf, sfdy, sfsd, sfyg. The message names the bdcdyh.
                if (StringUtils.equals("0", sfcf)) {
                    logger.error("\u5b58\u5728\u67e5\u5c01,bdcdyh:" + bdcdyh);
                    isValid = false;
                    resultMap.put("code", "9999");
                    resultMap.put("msg", bdcdyh + "\u5b58\u5728\u67e5\u5c01");
                    break;
                }
                if (StringUtils.equals("0", sfdy)) {
                    logger.error("\u5b58\u5728\u62b5\u62bc,bdcdyh:" + bdcdyh);
                    isValid = false;
                    resultMap.put("code", "9999");
                    resultMap.put("msg", bdcdyh + "\u5b58\u5728\u62b5\u62bc");
                    break;
                }
                if (StringUtils.equals("0", sfsd)) {
                    logger.error("\u5b58\u5728\u9501\u5b9a,bdcdyh:" + bdcdyh);
                    isValid = false;
                    resultMap.put("code", "9999");
                    resultMap.put("msg", bdcdyh + "\u5b58\u5728\u9501\u5b9a");
                    break;
                }
                if (StringUtils.equals("0", sfyg)) {
                    logger.error("\u5b58\u5728\u9884\u544a,bdcdyh:" + bdcdyh);
                    isValid = false;
                    resultMap.put("code", "9999");
                    resultMap.put("msg", bdcdyh + "\u5b58\u5728\u9884\u544a");
                    break;
                }
                // 根据不动产单元号查询房屋信息
                String jkgjz = "wwsq.query.fwxxbybdcdyh.url";
                // The house lookup always uses Constants.register_dwdm for the interface record,
                // not a region taken from the row.
                JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, jkgjz);
                Map<String, String> params = new HashMap<>(2);
                params.put("bdcdyh", bdcdyh);
                ResponseFwxxTzDataDetailEntity fwxx = djThreeQueryThirdSystemService.getFwxxByBdcdyh(params, jkglModel);
                // A null reply stops the import with code "0056", the same code as a failed status
                // query.
                if (null == fwxx) {
                    logger.error("\u6839\u636e\u4e0d\u52a8\u4ea7\u5355\u5143\u53f7\u67e5\u8be2\u623f\u5c4b\u4fe1\u606f\u5931\u8d25,bdcdyh:" + bdcdyh);
                    isValid = false;
                    resultMap.put("code", "0056");
                    resultMap.put("msg", "\u6839\u636e\u4e0d\u52a8\u4ea7\u5355\u5143\u53f7\u67e5\u8be2\u623f\u5c4b\u4fe1\u606f\u5931\u8d25");
                    break;
                }
                // 组装
                gxYySqxxDyxx.setBdcdyh(bdcdyh);
                gxYySqxxDyxx.setZl(zl);
                gxYySqxxDyxx.setDyfsmc(dyfs);
                gxYySqxxDyxx.setDkfsmc(dkfs);
                // dyje and bdcjz go through Double.parseDouble. A non-numeric value throws
                // NumberFormatException, which the IOException handler below does not catch, so it
                // leaves the method.
                gxYySqxxDyxx.setDyje(Double.parseDouble(dyje));
                gxYySqxxDyxx.setDykssj(dykssj);
                gxYySqxxDyxx.setDyjssj(dyjssj);
                gxYySqxxDyxx.setBdcjz(Double.parseDouble(bdcjz));
                // dysw must be a whole number. A numeric cell read as "3.0" gives 3 through
                // intValueExact, while "2.5" throws ArithmeticException out of the method.
                gxYySqxxDyxx.setDysw(StringUtils.isBlank(dysw) ? null : new BigDecimal(dysw).intValueExact());
                gxYySqxxDyxx.setZjjzwdyfw(zjjzwdyfw);
                gxYySqxxDyxx.setZjjzwzl(zjjzwzl);
                // Non-blank values from the house lookup win: zl replaces the sheet's value, and
                // jzmj and fwyt come only from the lookup.
                if (StringUtils.isNotBlank(fwxx.getZl())) {
                    gxYySqxxDyxx.setZl(fwxx.getZl());
                }
                if (StringUtils.isNotBlank(fwxx.getJzmj())) {
                    gxYySqxxDyxx.setJzmj(fwxx.getJzmj());
                }
                if (StringUtils.isNotBlank(fwxx.getGhyt())) {
                    gxYySqxxDyxx.setFwyt(fwxx.getGhyt());
                }
                dyxxList.add(gxYySqxxDyxx);
            }
            // Catches the case where counted rows and built rows differ even though no row failed.
            // It is checked only while isValid is still true.
            if (isValid && dyxxList.size() != tableDataCount) {
                logger.info("\u5bfc\u5165\u6210\u529f\u6570\u91cf\u4e0e\u8868\u683c\u6570\u636e\u6570\u91cf\u4e0d\u4e00\u81f4");
                isValid = false;
                resultMap.put("code", "9999");
                resultMap.put("msg", "\u5bfc\u5165\u6210\u529f\u6570\u91cf\u4e0e\u8868\u683c\u6570\u636e\u6570\u91cf\u4e0d\u4e00\u81f4");
            }
            if (isValid) {
                resultMap.put("code", "0000");
                resultMap.put("data", dyxxList);
            }
            workbook.close();
            inputStream.close();
        } catch (IOException e) {
            // A failure to read or parse the file gives code "0005" with no message.
            resultMap.put("code", "0005");
            logger.info("\u83b7\u53d6\u6587\u4ef6\u6d41\u5f02\u5e38\uff1a" + e);
        }
        return resultMap;
    }

    /**
     * 导入表格进行已撤销登记项目查询
     *
     * @param files
     */
    @Override
    public Map getXjcxInfo(MultipartFile files) {
        // Reads the first sheet of an uploaded .xlsx, takes qlrmc, qlrzjh and bdcdyh from columns
        // 0 to 2, and passes them to queryGnService.getXjCx. The result map holds the returned
        // list, its size as totalNum and code "0000". After an IOException the map is returned
        // empty, with no code.
        List<JSONObject> resultMap = new ArrayList<>();
        Map resultMap0 = new HashMap();
        boolean isValid = true;
        int tableDataCount = 0;
        try (InputStream inputStream = files.getInputStream();
             XSSFWorkbook workbook = new XSSFWorkbook(inputStream)) {
            List<HashMap> hashMaps = new ArrayList<>();
            HashMap dataMap = new HashMap();
            XSSFSheet sheet = workbook.getSheetAt(0);
            // 跳过前两行开始循环,只需要读取到50条数据
            tableDataCount = this.getValidRowsCount(sheet);
            if (!this.isLimitRowsCount(sheet)) {
                logger.info("\u8868\u683c\u5bfc\u5165\u6761\u6570\u5927\u4e8e50\u6761");
                resultMap0.put("code", "9999");
                resultMap0.put("msg", "\u8868\u683c\u5bfc\u5165\u6761\u6570\u5927\u4e8e50\u6761");
                return resultMap0;
            }
            // Collection starts at the second sheet row, while the 50-row limit above counts from
            // the third.
            for (int i = 1; i <= sheet.getLastRowNum(); i++) {
                HashMap hashmap = new HashMap();
                XSSFRow row = sheet.getRow(i);
                if (isEmptyRow(row)) {
                    continue;
                }
                String qlrmc = getCellValue(row.getCell(0));
                String qlrzjh = getCellValue(row.getCell(1));
                String bdcdyh = getCellValue(row.getCell(2));
                if (StringUtils.isAnyBlank(bdcdyh, qlrmc, qlrzjh)) {
                    logger.info("\u5b58\u5728\u5fc5\u586b\u9879\u4e3a\u7a7a");
                    // The first row with a blank field ends collection. Rows gathered before it
                    // are still queried, and the result still carries "0000".
                    break;
                }
                hashmap.put("qlrmc", qlrmc);
                hashmap.put("qlrzjh", qlrzjh);
                hashmap.put("bdcdyh", bdcdyh);
                hashMaps.add(hashmap);
            }
            dataMap.put("data", hashMaps);
            // The remote query runs only with two or more collected rows; with zero or one,
            // resultMap stays the empty list and totalNum is 0.
            if (hashMaps.size() > 1) {
                //已撤销登记项目查询
                resultMap = queryGnService.getXjCx(dataMap);
            }
            resultMap0.put("resultMap", resultMap);
            resultMap0.put("totalNum", resultMap.size());
            resultMap0.put("code", "0000");


            return resultMap0;
        } catch (IOException e) {
            logger.info("\u83b7\u53d6\u6587\u4ef6\u6d41\u5f02\u5e38\uff1a" + e);
        }
        return resultMap0;
    }

    /**
     * Inserts only, like saveGxYyFjxx, with no FTP copy or push.
     */
    @Override
    public void insertSelective(Fjxx fjxx) {
        fjxxDao.insertSelective(fjxx);
    }

    /**
     * 根据角色对应的附件字典查询附件
     *
     * @param map
     */
    @Override
    public List<FjXmModule> getOrgFj(HashMap map) {
        // For each dictionary entry the role map yields, the modules of orgId for that code are
        // fetched and appended. The result therefore follows dictionary order, and it is empty
        // when no entry matches.
        String sfymcx = CommonUtil.formatEmptyValue(map.get("sfymcx"));
        boolean getHis = MapUtils.getBooleanValue(map, "getHis", false);
        List<FjXmModule> list = new ArrayList<>();
        List<DictFj> bmFjList = zdService.getFjZdByRole(map);
        if (CollectionUtils.isNotEmpty(bmFjList)) {
            for (DictFj dictFj : bmFjList) {
                List<FjXmModule> orgFjList = fjModelService.getFjXmModuleBySqid(getHis,
                        CommonUtil.formatEmptyValue(map.get("orgId")), dictFj.getDm(), null, null, sfymcx);
                list.addAll(orgFjList);
            }
        }
        return list;
    }

    /**
     * 重命名附件文件并更新附件名称
     *
     * @param fjmc
     * @param fjid
     */
    @Override
    public Map updateFjData(String fjmc, String fjid) {
        // "0005" is the result for a rejected name and for any failure below; only a completed
        // move and update set "0000".
        String code = "0005";
        Map resultMap = new HashMap();
        // 新文件名不能包含路径分隔符
        if (StringUtils.containsAny(fjmc, '/', '\\')) {
            resultMap.put("code", code);
            return resultMap;
        }
        // The folder is upload.path plus filepath, or catalina.home plus the fixed data folder
        // when upload.path is blank. A missing Fjxx throws inside the try and gives "0005".
        try {
            Fjxx fjxx = getFjxxByFjid(fjid);
            String filepath = fjxx.getFilepath();
            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
            String parentPath;
            if (StringUtils.isNotBlank(uploadPath)) {
                parentPath = uploadPath + "/" + filepath;
            } else {
                parentPath = System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath;
            }
            File file = new File(parentPath + File.separator + fjxx.getFjmc());
            File newFile = new File(parentPath + File.separator + fjmc);
            // FileUtils.moveFile fails if the source is missing or the target already exists.
            // Either way the exception is caught and the row keeps its old names.
            FileUtils.moveFile(file, newFile);
            Fjxx updateFjxx = new Fjxx();
            updateFjxx.setFjid(fjid);
            updateFjxx.setFjmc(fjmc);
            updateFjxx.setFilemc(fjmc);
            // The database row changes only after the move succeeded, and fjmc and filemc both
            // take the new name.
            updateFjxxByFjid(updateFjxx);
            code = "0000";
        } catch (Exception e) {
            logger.error("updateFjData\u63a5\u53e3\u5f02\u5e38" + e);
        }
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * 判断有效行数是否超过50
     *
     * @param sheet
     * @return true / false
     */
    private boolean isLimitRowsCount(XSSFSheet sheet) {
        // 跳过前两行开始循环,只需要读取到50条数据
        int count = this.getValidRowsCount(sheet);
        // Exactly 50 rows is still allowed; 51 returns false.
        if (count > 50) {
            return false;
        }
        return true;
    }

    /**
     * 获取有效行数
     *
     * @param sheet
     * @return
     */
    private int getValidRowsCount(XSSFSheet sheet) {
        // 跳过前两行开始循环
        int count = 0;
        // Rows at index 0 and 1 are never counted. Empty or missing rows in between are skipped,
        // so gaps do not count toward the limit.
        for (int i = 2; i <= sheet.getLastRowNum(); i++) {
            XSSFRow row = sheet.getRow(i);
            if (isEmptyRow(row)) {
                continue;
            }
            count++;
        }
        return count;
    }

    /**
     * 判断抵押方式和贷款方式是否在字典表中
     *
     * @param zdType
     * @param mc
     * @return true / false
     */
    private boolean isValidDyfsAndDkfs(String zdType, String mc) {
        String dm = zdService.getRedisUtilsDictDmByMc(zdType, mc);
        // A blank code, or a code equal to the name passed in, counts as not found, so only a
        // lookup that yields a different, non-blank code passes.
        if (StringUtils.isBlank(dm) || StringUtils.equals(dm, mc)) {
            return false;
        }
        return true;
    }

    /**
     * 判断抵押时间格式是否正确yyyy-mm-dd
     *
     * @param dysj
     * @return boolean
     */
    private boolean isValidDysj(String dysj) {
        boolean convertSuccess = true;
        // A new formatter is made per call, so this check needs no lock, unlike the shared one in
        // getCellValue.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Non-lenient parsing rejects out-of-range fields, such as month 13 or a day past the
            // month's end, instead of rolling them into the next month.
            format.setLenient(false);
            format.parse(dysj);
        } catch (ParseException e) {
            convertSuccess = false;
        }
        return convertSuccess;
    }

    /**
     * 获取单元格的值
     *
     * @param xssfCell
     * @return
     */
    public String getCellValue(XSSFCell xssfCell) {
        // A missing cell reads as "", which the callers' blank checks treat as an empty field.
        if (xssfCell == null) {
            return "";
        }
        if (xssfCell.getCellTypeEnum() == CellType.NUMERIC) {
            // Numbers with a date format are rendered as yyyy-MM-dd through the shared formatter.
            if (DateUtil.isCellDateFormatted(xssfCell)) {
                Date date = xssfCell.getDateCellValue();
                synchronized (simpleDateFormat) {
                    return simpleDateFormat.format(date);
                }
            } else {
                // BigDecimal.valueOf keeps the double's shortest decimal text, and toPlainString
                // drops exponent form: 12 gives "12.0" and 1.5E10 gives "15000000000".
                BigDecimal bd = BigDecimal.valueOf(xssfCell.getNumericCellValue());
                return bd.toPlainString();
            }
        }
        // Booleans become "true" or "false"; every other cell type is read as text with
        // getStringCellValue.
        if (xssfCell.getCellTypeEnum() == CellType.BOOLEAN) {
            return String.valueOf(xssfCell.getBooleanCellValue());
        }
        return xssfCell.getStringCellValue();
    }

    /**
     * 判断表格中的某一行是否为空
     *
     * @param row 行数据
     * @return
     */
    private boolean isEmptyRow(final XSSFRow row) {
        // A row that POI never created counts as empty.
        if (row == null) {
            return true;
        }
        boolean isEmptyRow = true;
        // getLastCellNum is one past the last cell index, hence the strict bound. A row with no
        // cells returns -1 for both ends, so the loop does not run and the row counts as empty.
        // Any cell with a type other than BLANK makes the row non-empty, even a string cell
        // holding "".
        for (int c = row.getFirstCellNum(); c < row.getLastCellNum(); c++) {
            XSSFCell cell = row.getCell(c);
            if (cell != null && cell.getCellTypeEnum() != CellType.BLANK) {

                isEmptyRow = false;
                break;
            }
        }
        return isEmptyRow;
    }

    @Override
    public void deleteByxmid(String xmid) {
        fjxxDao.deleteByxmid(xmid);
    }

    @Override
    public List<FjModel> getFjInfoBySlbh(String slbh) {
        return fjDao.getFjInfoBySlbh(slbh);
    }

    /**
     * Reads the first sheet of an uploaded .xlsx from the third row on. It collects the non-blank
     * bdcdyh values of column 1 and asks queryService.queryHslist for them under
     * Constants.register_dwdm. The reply list goes under "data" with code "0000", and an
     * IOException gives "0005". The finally block closes the stream and the workbook again, and
     * errors there are only printed.
     */
    @Override
    public Map getFcxxInfo(MultipartFile files) {
        Map resultMap = new HashMap();
        InputStream inputStream = null;
        XSSFWorkbook workbook = null;
        try {
            inputStream = files.getInputStream();
            workbook = new XSSFWorkbook(inputStream);
            XSSFSheet sheet = workbook.getSheetAt(0);
            // 跳过前两行开始循环
            RequestHslistMainEntity hslist = new RequestHslistMainEntity();
            List<Map> bdcdyhList = Lists.newArrayList();
            for (int i = 2; i <= sheet.getLastRowNum(); i++) {
                XSSFRow row = sheet.getRow(i);
                if (isEmptyRow(row)) {
                    continue;
                }
                String bdcdyh = getCellValue(row.getCell(1));
                String bdclx = getCellValue(row.getCell(2));
                String bdcqzh = getCellValue(row.getCell(3));
                Map param = Maps.newHashMap();
                // A blank bdcdyh skips the row without stopping the read, so blank rows never fail
                // this import.
                if (StringUtils.isNotBlank(bdcdyh)) {
                    param.put("bdcdyh", bdcdyh);
                    bdcdyhList.add(param);
                }
            }
            hslist.setBdcdyhList(bdcdyhList);

            List<ResponseHslistMainEntity> responseHslistMainEntities = queryService.queryHslist(hslist, Constants.register_dwdm);
            resultMap.put("code", "0000");
            resultMap.put("data", responseHslistMainEntities);

            workbook.close();
            inputStream.close();
        } catch (IOException e) {
            resultMap.put("code", "0005");
            logger.info("\u83b7\u53d6\u6587\u4ef6\u6d41\u5f02\u5e38\uff1a" + e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (workbook != null) {
                    workbook.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resultMap;
    }

    @Override
    public List<Fjxm> getZxppFjxmBySlbh(String slbh) {
        return fjxxDao.getZxppFjxmBySlbh(slbh);
    }

    @Override
    public void updateFjxxYsxBySqid(String sqid) {
        fjxxDao.updateFjxxYsxBySqid(sqid);
    }

    /**
     * 通过slbh找到登记附件相关的fjxm
     *
     * @param slbh
     */
    @Override
    public List<Fjxm> getDjFjxmBySlbh(String slbh) {
        return fjxxDao.getDjFjxmBySlbh(slbh);
    }

    /**
     * 根据sqid和fjlxmc删除已有的fjxm，再添加一条fjxm信息
     *
     * @param fjxm
     */
    @Override
    public void saveFjxmByKong(Fjxm fjxm) {
        // Does nothing unless both sqid and fjlxmc are set. Then every fjxm with that pair is
        // removed, only the fjxm rows and not their fjxx rows, and one new fjxm is saved in their
        // place.
        if (StringUtils.isNotBlank(fjxm.getSqid()) && StringUtils.isNotBlank(fjxm.getFjlxmc())) {
            List<Fjxm> fjxmList = this.getFjxmBySqidAndFjlxmc(fjxm.getSqid(), fjxm.getFjlxmc());
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                for (Fjxm fjxm1 : fjxmList) {
                    this.deleteOnlyFjXm(fjxm1.getXmid());
                }
            }

            // A new xmid is always assigned, so the row written is never one of those just
            // removed, and saveFjxm then applies its usual name and cllx conversions.
            fjxm.setXmid(UUID.hex32());
            saveFjxm(fjxm);
        }
    }
}
