package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyHsxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyHsxxmxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyLjz;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.Htbaxx;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.QlrVo;
import cn.syvatec.estateplat.olcommon.entity.swxt.RequestSwxtEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.SwxtHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx.Jyskblb;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx.RequestSwcxBody;
import cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx.Sbmxcxlb;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxxmx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stores tax-assessment results returned for an application, builds the request sent to the tax
 * system, saves and writes attachments, and turns stored codes into their dictionary names.
 */
@Service
public class ApplyModelServiceImpl implements ApplyModelService {

    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    ZdService zdService;

    @Autowired
    FjService fjService;

    @Resource
    private FjxxDao fjxxDao;

    @Resource
    private WctJySfssxxDao wctJySfssxxDao;

    @Resource
    private WctJyHsxxDao wctJyHsxxDao;

    @Resource
    private WctJyHsxxmxDao wctJyHsxxmxDao;

    /**
     * Makes sure the application has one fee record for each party class ("1" and "2"). It then
     * replaces every assessment header and detail under those two records with rows built from
     * sbmxcxlbList. An empty list leaves the application with no assessments; sbmxcxlbList must
     * not be null.
     */
    @Override
    public void saveWsxx(String slbh, String qydm, List<Sbmxcxlb> sbmxcxlbList) {
        Map<String, String> paramsMap = new HashMap<>(4);
        paramsMap.put("nwslbh", slbh);
        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(paramsMap);
        List<WctJySfssxx> qlrSfssxxList = wctJySfssxxList.stream().filter(sfssxx -> StringUtils.equals("1", sfssxx.getQlrlb())).collect(Collectors.toList());
        List<WctJySfssxx> ywrSfssxxList = wctJySfssxxList.stream().filter(sfssxx -> StringUtils.equals("2", sfssxx.getQlrlb())).collect(Collectors.toList());

        String qlrSfssxxId = null;
        String ywrSfssxxId = null;

        // If several records share a party class, only the first one returned is used, and the
        // others get no assessments.
        if (CollectionUtils.isNotEmpty(qlrSfssxxList)) {
            qlrSfssxxId = qlrSfssxxList.get(0).getSfssxxid();
        } else {
            WctJySfssxx wctJySfssxx = new WctJySfssxx();
            String uuid = PublicUtil.hex32();
            wctJySfssxx.setSfssxxid(uuid);
            // A newly created record uses the same id for both sfssxxid and xmid.
            wctJySfssxx.setXmid(uuid);
            wctJySfssxx.setQlrlb("1");
            // "340300" is the default district when qydm is blank. Only that district gets the
            // fixed collection unit below.
            wctJySfssxx.setQxdm("340300");
            if (StringUtils.isNotBlank(qydm)) {
                wctJySfssxx.setQxdm(qydm);
            }
            if (StringUtils.equals("340300", wctJySfssxx.getQxdm())) {
                wctJySfssxx.setZsdwdm("07519");
                wctJySfssxx.setZsdwmc("蚌埠市不动产登记中心");
            } else {
                // Other districts look up the collection unit in the HLW:ZSDW dictionary. If there
                // is no entry, zsdwdm and zsdwmc stay unset.
                GxYyZdDz zsdwGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("HLW:ZSDW", wctJySfssxx.getQxdm(), "");
                if (zsdwGxYyZdDz != null) {
                    wctJySfssxx.setZsdwdm(zsdwGxYyZdDz.getDm());
                    wctJySfssxx.setZsdwmc(zsdwGxYyZdDz.getMc());
                }
            }
            wctJySfssxx.setNwslbh(slbh);
            wctJySfssxx.setJfzt("0");
            wctJySfssxx.setSfyj("0");
            wctJySfssxxDao.saveSfssxx(wctJySfssxx);
            qlrSfssxxId = uuid;
        }

        if (CollectionUtils.isNotEmpty(ywrSfssxxList)) {
            ywrSfssxxId = ywrSfssxxList.get(0).getSfssxxid();
        } else {
            WctJySfssxx wctJySfssxx = new WctJySfssxx();
            String uuid = PublicUtil.hex32();
            wctJySfssxx.setSfssxxid(uuid);
            wctJySfssxx.setXmid(uuid);
            wctJySfssxx.setQlrlb("2");
            wctJySfssxx.setQxdm("340300");
            wctJySfssxx.setQxdm("340300");
            if (StringUtils.isNotBlank(qydm)) {
                wctJySfssxx.setQxdm(qydm);
            }
            if (StringUtils.equals("340300", wctJySfssxx.getQxdm())) {
                wctJySfssxx.setZsdwdm("07519");
                wctJySfssxx.setZsdwmc("蚌埠市不动产登记中心");
            } else {
                GxYyZdDz zsdwGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("HLW:ZSDW", wctJySfssxx.getQxdm(), "");
                if (zsdwGxYyZdDz != null) {
                    wctJySfssxx.setZsdwdm(zsdwGxYyZdDz.getDm());
                    wctJySfssxx.setZsdwmc(zsdwGxYyZdDz.getMc());
                }
            }
            wctJySfssxx.setNwslbh(slbh);
            wctJySfssxx.setJfzt("0");
            wctJySfssxx.setSfyj("0");
            wctJySfssxxDao.saveSfssxx(wctJySfssxx);
            ywrSfssxxId = uuid;
        }

        List<String> sfssxxIdList = new ArrayList<>();
        sfssxxIdList.add(qlrSfssxxId);
        sfssxxIdList.add(ywrSfssxxId);

        List<String> hsxxIdList = new ArrayList<>();
        List<String> hsxxmxIdlist = new ArrayList<>();

        // Header ids are gathered for both party records before anything is deleted. The detail
        // lookup below finds details by these header ids.
        for (String sfssxxid : sfssxxIdList) {
            List<WctJyHsxx> hsxxList = wctJyHsxxDao.getWctJyHsxxBySfssxxid(sfssxxid);
            if (CollectionUtils.isNotEmpty(hsxxList)) {
                List<String> hsxxIds = hsxxList.stream().map(WctJyHsxx::getHsxxid).collect(Collectors.toList());
                hsxxIdList.addAll(hsxxIds);
            }
        }

        for (String hsxxId : hsxxIdList) {
            Map<String, String> map = new HashMap<>(4);
            map.put("hsxxid", hsxxId);
            List<WctJyHsxxmx> hsxxmxList = wctJyHsxxmxDao.getWctJyHsxxmxByMap(map);
            if (CollectionUtils.isNotEmpty(hsxxmxList)) {
                List<String> hsxxmxIds = hsxxmxList.stream().map(WctJyHsxxmx::getHsxxmxid).collect(Collectors.toList());
                hsxxmxIdlist.addAll(hsxxmxIds);
            }
        }

        // Details are removed before their headers so that no detail row is left pointing at a
        // removed header.
        if (CollectionUtils.isNotEmpty(hsxxmxIdlist)) {
            wctJyHsxxmxDao.removeBatchById(hsxxmxIdlist);
        }

        if (CollectionUtils.isNotEmpty(hsxxIdList)) {
            wctJyHsxxDao.removeBatchById(hsxxIdList);
        }

        for (Sbmxcxlb sbmxcxlb : sbmxcxlbList) {
            // A party flag of "0" is rewritten to "2" before use. That rewritten value is stored
            // as qlrlb and decides which fee record the row attaches to.
            if (StringUtils.equals("0", sbmxcxlb.getMmfbz())) {
                sbmxcxlb.setMmfbz("2");//权利人类别：1-权利人；2-义务人
            }
            WctJyHsxx wctJyHsxx = new WctJyHsxx();
            String hsxxId = PublicUtil.hex32();
            wctJyHsxx.setHsxxid(hsxxId);
            wctJyHsxx.setNsrsbh(sbmxcxlb.getNsrsbh());
            // The assessed amount fills both the assessed total and the actual total.
            wctJyHsxx.setYnsehj(sbmxcxlb.getYnse());
            wctJyHsxx.setSjyzhj(sbmxcxlb.getYnse());
            wctJyHsxx.setQlrlb(sbmxcxlb.getMmfbz());
            wctJyHsxx.setYwxtslbh(slbh);
            // Only "1" links to the rights-holder record. Every other flag, including a blank one,
            // links to the obligor record.
            if (StringUtils.equals("1", sbmxcxlb.getMmfbz())) {
                wctJyHsxx.setSfssxxid(qlrSfssxxId);
            } else {
                wctJyHsxx.setSfssxxid(ywrSfssxxId);
            }
            wctJyHsxxDao.saveHsxx(wctJyHsxx);

            List<Jyskblb> jyskblbList = sbmxcxlb.getJyskblb();
            if (CollectionUtils.isNotEmpty(jyskblbList)) {
                for (Jyskblb jyskblb : jyskblbList) {
                    WctJyHsxxmx wctJyHsxxmx = new WctJyHsxxmx();
                    wctJyHsxxmx.setHsxxmxid(PublicUtil.hex32());
                    wctJyHsxxmx.setHsxxid(hsxxId);
                    wctJyHsxxmx.setMxzl(jyskblb.getZsxmDm());
                    wctJyHsxxmx.setMxzlmc(jyskblb.getZsxmmc());
                    // The tax amount fills both the assessed and the paid fields.
                    wctJyHsxxmx.setYnse(jyskblb.getSe());
                    wctJyHsxxmx.setSjnse(jyskblb.getSe());
                    // A blank jsje is left unset. A non-numeric value makes Double.valueOf throw
                    // NumberFormatException; "1250.5" is stored as 1250.5.
                    if (StringUtils.isNotBlank(jyskblb.getJsje())) {
                        wctJyHsxxmx.setJsje(Double.valueOf(jyskblb.getJsje()));
                    }
                    wctJyHsxxmx.setSl(jyskblb.getSl());
                    wctJyHsxxmxDao.saveHsxxmx(wctJyHsxxmx);
                }
            }
        }
    }

    /**
     * Wraps the contract number, transaction uuid and business acceptance number in a request with
     * a header. It throws BusinessException "0024" when swxt.channel.id or swxt.token is blank.
     */
    private RequestSwxtEntity assembleRequestData(RequestSwcxBody swcxBody) {
        //渠道号
        String channelId = AppConfig.getProperty("swxt.channel.id");
        //token
        String token = AppConfig.getProperty("swxt.token");
        if (StringUtils.isAnyBlank(channelId, token)) {
            throw new BusinessException("0024", "channel.id或token配置为空");
        }
        SwxtHeadEntity swxtHeadEntity = new SwxtHeadEntity();
        swxtHeadEntity.setChannel_id(channelId);
        // The transaction date is the current day as eight digits: year, month, day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String now = sdf.format(new Date());
        swxtHeadEntity.setTran_date(now);
        swxtHeadEntity.setTran_id("ahsw.fcjy.yth.fcjyxxcx");
        // Each call gets a fresh 32-character sequence number.
        swxtHeadEntity.setTran_seq(PublicUtil.hex32());
        swxtHeadEntity.setToken(token);
        RequestSwcxBody requestSwcxBody = new RequestSwcxBody();
        requestSwcxBody.setHtbh(swcxBody.getHtbh());
        requestSwcxBody.setJyuuid(swcxBody.getJyuuid());
        requestSwcxBody.setYwsldh(swcxBody.getYwsldh());
        RequestSwxtEntity<RequestSwcxBody> swxtEntity = new RequestSwxtEntity<>();
        swxtEntity.setHead(swxtHeadEntity);
        swxtEntity.setBody(requestSwcxBody);
        return swxtEntity;
    }

    /**
     * Records attachment metadata for the attachment item found by paramsMap "xmid". The keys
     * xmid, name, time and userGuid must all be present, because calling toString on a missing key
     * throws NullPointerException. It throws BusinessException "0058" when no attachment item
     * exists.
     */
    private void saveFjxx(Map paramsMap) {
        //根据项目ID获取附件项目
        Fjxm fjxm = fjService.getFjxmByXmid(paramsMap.get("xmid").toString());
        if (null == fjxm) {
            throw new BusinessException("0058", "附件项目信息不存在");
        }
        Fjxx fjxx = new Fjxx();
        fjxx.setFjid(UUIDGenerator.generate());
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        String wjmc = paramsMap.get("name").toString();
        // The given name is used as both the display name and the file name.
        fjxx.setFjmc(wjmc);
        String fjlx = fjxm.getDm();
        fjxx.setFjlx(fjlx);
        fjxx.setFilemc(wjmc);
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + paramsMap.get("time").toString() + File.separator + fjxm.getXmid(), "fileCenter");
        fjxx.setFilepath(filepath);
        fjxx.setCreateUser(paramsMap.get("userGuid").toString());
        fjxxDao.insertSelective(fjxx);
    }

    /**
     * Writes paramsMap "PdfOutputStream", which must be a byte[], to a file called paramsMap
     * "name" under the resolved directory. Missing directories are created first.
     */
    private void uploadFile(Map paramsMap) {
        String xmid = paramsMap.get("xmid").toString();
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        String filepath = CommonUtil.formatEmptyValue(paramsMap.get("filepath"));
        String parentPath = "";
        // 优先使用配置的上传路径，否则使用默认目录
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = uploadPath + "/" + filepath;
        } else {
            // Falls back to a fixed directory under the servlet container home when upload.path is
            // blank.
            parentPath = System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath;
        }
        File file = new File(parentPath);
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            logger.debug("mkdirs:{}", mkdirs);
        }
        String name = "";
        if (paramsMap.get("name") != null) {
            name = paramsMap.get("name").toString();
        }
        // If "name" is missing, the target becomes the directory path itself, and opening a stream
        // on it fails.
        parentPath = parentPath + File.separator + name;
        OutputStream out = null;
        try {
            out = new FileOutputStream(parentPath);
            byte[] byteArray = (byte[]) paramsMap.get("PdfOutputStream");
            out.write(byteArray);
        } catch (IOException e) {
            logger.error("文件上传失败", e);
        } finally {
            // Flush and close are tried separately, so a failed flush still lets close run. Errors
            // from close are ignored.
            try {
                if (out != null) {
                    out.flush();
                }
            } catch (IOException e) {
                logger.error("输出流关闭失败", e);
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
        logger.info("saveFile,xmid结束:{}", xmid);
    }

    /**
     * Replaces codes in htbaxx in place and returns it converted to a Map through JSON. The cfzt
     * and dyzt flags map "0" to "是" and "1" to "否"; any other value is kept as is.
     */
    private Map changeStatus(String jkzddz, Htbaxx htbaxx) {
        if (StringUtils.equals(htbaxx.getCfzt(), "0")) {
            htbaxx.setCfzt("是");
        } else if (StringUtils.equals(htbaxx.getCfzt(), "1")) {
            htbaxx.setCfzt("否");
        }
        if (StringUtils.equals(htbaxx.getDyzt(), "0")) {
            htbaxx.setDyzt("是");
        } else if (StringUtils.equals(htbaxx.getDyzt(), "1")) {
            htbaxx.setDyzt("否");
        }
        if (StringUtils.equals(htbaxx.getDyzt(), "1")) {
            htbaxx.setSfptzfbs("是");
        } else if (StringUtils.equals(htbaxx.getDyzt(), "0")) {
            htbaxx.setSfptzfbs("否");
        }

        if (StringUtils.isNotBlank(htbaxx.getYt())) {
            // Dictionary keys are jkzddz plus a suffix. When no entry exists, the raw code is
            // kept.
            GxYyZdDz zddz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWYT", htbaxx.getYt(), null);
            htbaxx.setYt(null != zddz ? zddz.getMc() : htbaxx.getYt());
        }
        if (StringUtils.isNotBlank(htbaxx.getFwjg())) {
            GxYyZdDz zddz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWJG", htbaxx.getFwjg(), null);
            htbaxx.setFwjg(null != zddz ? zddz.getMc() : htbaxx.getFwjg());
        }
        if (StringUtils.isNotBlank(htbaxx.getFkfs())) {
            GxYyZdDz zddz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FKFS", htbaxx.getFkfs(), null);
            htbaxx.setFkfs(null != zddz ? zddz.getMc() : htbaxx.getFkfs());
        }
        List<QlrVo> qlrVoList = htbaxx.getQlr();
        if (CollectionUtils.isNotEmpty(qlrVoList)) {
            for (QlrVo qlrVo : qlrVoList) {
                if (StringUtils.isNotBlank(qlrVo.getQlrzjzl())) {
                    GxYyZdDz zddz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "ZJLX", qlrVo.getQlrzjzl(), null);
                    qlrVo.setQlrzjzl(null != zddz ? zddz.getMc() : qlrVo.getQlrzjzl());
                }
                if (StringUtils.isNotBlank(qlrVo.getGjdm())) {
                    GxYyZdDz zddz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "GJ", qlrVo.getGjdm(), null);
                    qlrVo.setGjdm(null != zddz ? zddz.getMc() : qlrVo.getGjdm());
                }
            }
        }
        return (Map) PublicUtil.getBeanByJsonObj(htbaxx, Map.class);
    }

    /**
     * Fills in the name fields of each building record in place. The returned list holds the same
     * objects. An empty input list is returned unchanged, and the list must not be null.
     */
    public List<GxYyLjz> convertLjzxx(List<GxYyLjz> ljzxx) {
        if (ljzxx.size() > 0) {
            List<GxYyLjz> newLjzxx = new ArrayList<GxYyLjz>();
            for (GxYyLjz gxYyLjz : ljzxx) {
                if (StringUtils.isNotBlank(gxYyLjz.getFwxz())) {
                    // fwxz may arrive as either a name or a code. A Chinese value is looked up by
                    // name: the name moves to fwxzmc and the code goes into fwxz. If the lookup
                    // fails, both fields are left as they were.
                    if (PublicUtil.isChinese(gxYyLjz.getFwxz())) {
                        String dm = zdService.getRedisUtilsDictDmByMc("FWXZ", gxYyLjz.getFwxz());
                        if (StringUtils.isNotBlank(dm)) {
                            gxYyLjz.setFwxzmc(gxYyLjz.getFwxz());
                            gxYyLjz.setFwxz(dm);
                        }
                    } else {
                        String mc = zdService.getRedisUtilsDictMcByDm("FWXZ", gxYyLjz.getFwxz());
                        if (StringUtils.isNotBlank(mc)) {
                            gxYyLjz.setFwxzmc(mc);
                        }
                    }
                }
                // Chinese fwjg and fwyt values are treated as names already and get no lookup.
                if (StringUtils.isNotBlank(gxYyLjz.getFwjg()) && !PublicUtil.isChinese(gxYyLjz.getFwjg())) {
                    String mc = zdService.getRedisUtilsDictMcByDm("FWJG", gxYyLjz.getFwjg());
                    if (StringUtils.isNotBlank(mc)) {
                        gxYyLjz.setFwjgmc(mc);
                    }
                }
                if (StringUtils.isNotBlank(gxYyLjz.getFwyt()) && !PublicUtil.isChinese(gxYyLjz.getFwyt())) {
                    String mc = zdService.getRedisUtilsDictMcByDm("FWYT", gxYyLjz.getFwyt());
                    if (StringUtils.isNotBlank(mc)) {
                        gxYyLjz.setFwytmc(mc);
                    }
                }

                // House-type names come from this fixed 1–4 table rather than the dictionary. Any
                // other code leaves fwlxmc unset.
                if (StringUtils.isNotBlank(gxYyLjz.getFwlx()) && !PublicUtil.isChinese(gxYyLjz.getFwlx())) {
                    if (StringUtils.equals("1", gxYyLjz.getFwlx())) {
                        gxYyLjz.setFwlxmc("多幢房屋");
                    } else if (StringUtils.equals("2", gxYyLjz.getFwlx())) {
                        gxYyLjz.setFwlxmc("独幢房屋");
                    } else if (StringUtils.equals("3", gxYyLjz.getFwlx())) {
                        gxYyLjz.setFwlxmc("层");
                    } else if (StringUtils.equals("4", gxYyLjz.getFwlx())) {
                        gxYyLjz.setFwlxmc("户");
                    }
                }

                newLjzxx.add(gxYyLjz);
            }
            return newLjzxx;
        }
        return ljzxx;
    }

}
