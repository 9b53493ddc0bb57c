/*
 * Copies attachment items (fjxm) and their files (fjxx) from one application id to another, and
 * imports a contract's attachments from a remote trading service. saveFjxxByYslbh checks that the
 * original slbh exists, then calls saveFjxmAndFjxxBySqid once for the main pair and once for each
 * optional pair. saveJyhtFjxx resolves a contract's jywybs and its attachment list through
 * htclfEventManager, then hands the files to saveJyFjxxList. saveJyFjxxList builds the records and
 * starts one background download per file through saveFjxxAndFjnr and downloadImg, which writes
 * the file and an upload record. The resulting list is cached under a random key for later batch
 * download.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.service.business.FjxxTsService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.common.enums.HtxxPzxEnum;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.fjxx.impl.FjxxscjlV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.FjV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.FjxmV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.SqxxV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf.RequestKsClfHtfjxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf.RequestKsClfHtxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf.ResponseKsClfHtfjxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf.ResponseKsClfHtfjxxBodyBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf.ResponseKsClfHtxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jkgl.result.JkglResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.jyht.RequestJyhtFjxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.jyht.ResponseFjxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.jyht.ResponseJyhtFjxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.RequestSaveYfjxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.htclf.HtclfEventManager;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.jkgl.GxYyJkglManager;
import cn.syvatec.estateplat.reconstruction.olcommon.model.fjxx.GxYyFjxxScjlDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyFjxmDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyFjxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.FjxxSaveService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.validation.ValidationUtils;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The only fields are injected collaborators and two static paths read at class load. Per-call
 * data lives in local variables, so concurrent requests share only the DAOs and services.
 */
@Service
public class FjxxSaveServiceImpl implements FjxxSaveService {

    private static final Logger LOGGER = LoggerFactory.getLogger(FjxxSaveServiceImpl.class);

    @Autowired
    FjxmV3DaoImpl fjxmV3Dao;

    @Autowired
    FjV3DaoImpl fjV3Dao;

    @Autowired
    SqxxV3DaoImpl sqxxV3Dao;

    @Autowired
    LoginModelServiceImpl loginModelServiceImpl;

    @Autowired
    HtclfEventManager htclfEventManager;
    @Autowired
    ZdService zdService;

    @Autowired
    GxYyJkglManager gxYyJkglManager;
    @Autowired
    FjxxTsService fjxxTsService;
    @Autowired
    FjService fjService;
    @Autowired
    FjxxscjlV3DaoImpl fjxxscjlV3Dao;
    /**
     * Injected only when such a bean exists. saveJyhtFjxx calls it whenever the import yields a
     * non-empty list, so that path needs the bean to be present.
     */
    @Autowired (required = false)
    RedisUtils redisUtils;
    /**
     * Read once at class load. When it is blank, saveJyFjxxList writes under
     * CATALINA_HOME/egov-home/bdc/data instead.
     */
    private static final String UPLOAD_PATH = AppConfig.getProperty("upload.path");


    private static final String CATALINA_HOME = AppConfig.getProperty("catalina.home");

    /**
     * Returns "0000" when every copy completes and signals every failure with WwException. A
     * failure in the first copy is rewrapped as "80100"; exceptions from the two optional copies
     * propagate as thrown.
     */
    @Override
    public String saveFjxxByYslbh(RequestSaveYfjxxDTO requestSaveYfjxxDTO) {
        String code = "0000";
        ValidationUtils.isEmpty("保存原附件信息-入参异常", requestSaveYfjxxDTO);
        ValidationUtils.isEmpty("保存原附件信息-受理编号不能为空", requestSaveYfjxxDTO.getSlbh());
        ValidationUtils.isEmpty("保存原附件信息-申请ID不能为空", requestSaveYfjxxDTO.getSqid());
        ValidationUtils.isEmpty("保存原附件信息-原受理编号不能为空", requestSaveYfjxxDTO.getYslbh());
        ValidationUtils.isEmpty("保存原附件信息-原申请ID不能为空", requestSaveYfjxxDTO.getYsqid());
        List<GxYySqxxDO> gxYySqxxDOList = null;
        try {
            //根据原受理编号查出原sqxx DO
            gxYySqxxDOList = sqxxV3Dao.querySqxxListBySlbh(requestSaveYfjxxDTO.getYslbh());
        } catch (Exception e) {
            throw new WwException("80100", e.getMessage());
        }
        // An unknown original slbh stops the call here with "200211", before anything is copied.
        if (CollectionUtils.isEmpty(gxYySqxxDOList)) {
            throw new WwException("200211", "原受理编号");
        }
        try {
            //保存附件
            saveFjxmAndFjxxBySqid(requestSaveYfjxxDTO.getSqid(), requestSaveYfjxxDTO.getYsqid());
        } catch (Exception e) {
            throw new WwException("80100", e.getMessage());
        }
        //存在抵押申请时，保存附件
        if (StringUtils.isNoneBlank(requestSaveYfjxxDTO.getYsqidDy(), requestSaveYfjxxDTO.getSqidDy())) {
            saveFjxmAndFjxxBySqid(requestSaveYfjxxDTO.getSqidDy(), requestSaveYfjxxDTO.getYsqidDy());
        }
        if (StringUtils.isNoneBlank(requestSaveYfjxxDTO.getYsqidDyZhd(), requestSaveYfjxxDTO.getSqidDyZhd())) {
            saveFjxmAndFjxxBySqid(requestSaveYfjxxDTO.getSqidDyZhd(), requestSaveYfjxxDTO.getYsqidDyZhd());
        }
        return code;
    }

    /**
     * Returns early when the source has no items. It also returns early when the target sqid
     * already has any item, so repeating the call does not duplicate attachments. Each source item
     * object is reused: it gets a fresh xmid and the target sqid, is saved, and its files are
     * re-saved with new fjids under that xmid. For example, a source item with two files gives the
     * target one new item and two new file rows.
     */
    private String saveFjxmAndFjxxBySqid(String sqid, String ysqid) {
        String code = "0000";
        List<GxYyFjxmDO> gxYyFjxmDOList = fjxmV3Dao.queryGxYyFjxmBySqid(ysqid);
        if (CollectionUtils.isNotEmpty(gxYyFjxmDOList)) {
            List<GxYyFjxmDO> fjxmDOList = fjxmV3Dao.queryGxYyFjxmBySqid(sqid);
            if (CollectionUtils.isNotEmpty(fjxmDOList)) {
                LOGGER.info("存在附件项目，不重复保存，saveFjxmAndFjxxBySqid,fjxmDOList:{}", JSON.toJSONString(fjxmDOList));
                return code;
            }
            for (GxYyFjxmDO gxYyFjxmDO : gxYyFjxmDOList) {
                String xmid = PublicUtil.hex32();
                // The old xmid must be captured before setXmid overwrites it. Otherwise the file
                // lookup below would search by the new xmid and find nothing to copy.
                String yxmid = gxYyFjxmDO.getXmid();
                gxYyFjxmDO.setXmid(xmid);
                gxYyFjxmDO.setSqid(sqid);
                fjxmV3Dao.saveOrUpdateGxYyFjxm(gxYyFjxmDO);
                List<GxYyFjxxDO> gxYyFjxxDOList = fjV3Dao.queryFjxxByXmid(yxmid);
                if (CollectionUtils.isNotEmpty(gxYyFjxxDOList)) {
                    for (GxYyFjxxDO gxYyFjxxDO : gxYyFjxxDOList) {
                        gxYyFjxxDO.setSqid(sqid);
                        gxYyFjxxDO.setFjid(PublicUtil.hex32());
                        gxYyFjxxDO.setXmid(xmid);
                        fjV3Dao.saveOrUpdateFjxx(gxYyFjxxDO);
                    }
                }
            }
        }
        return code;
    }

    /**
     * Needs a logged-in user from the session. With a user, it deletes the sqid's attachments of
     * fjly "5" created by that user and returns "0000". Without a user it deletes nothing and
     * returns "6666". A map without "sqid" passes null to the DAO.
     */
    @Override
    public String deleteAutoSaveFjxx(Map param) {
        User user = this.loginModelServiceImpl.getSessionFromRedis();
        if (Objects.nonNull(user)){
            String sqid = MapUtils.getString(param, "sqid");
            String userId = user.getUserGuid();
            try {
                this.fjV3Dao.deletFjxxByFjly(sqid, userId,"5");
                return "0000";
            } catch (Exception e) {
                throw new WwException("9999", "删除附件失败:" + e.getMessage());
            }

        }
        return "6666";
    }

    @Override
    public ResponseJyhtFjxxDTO saveJyhtFjxx(RequestJyhtFjxxDTO requestJyhtFjxxDTO) {
        ResponseJyhtFjxxDTO responseJyhtFjxxDTO = new ResponseJyhtFjxxDTO();

        // htbh and slbh are both required. sqid is optional because it falls back to slbh further
        // down.
        if (StringUtils.isBlank(requestJyhtFjxxDTO.getHtbh())) {
            throw new WwException("9999", "交易合同附件信息,查询参数htbh合同编号不能为空!");
        }
        if (StringUtils.isBlank(requestJyhtFjxxDTO.getSlbh())) {
            throw new WwException("9999", "交易合同附件信息,查询参数slbh受理编号不能为空!");
        }
        List<ResponseFjxxDTO> fjxxJyList = new ArrayList<>();
        //获取存量房签订合同信息
        RequestKsClfHtxxBO requestKsClfHtxxBO = new RequestKsClfHtxxBO();
        requestKsClfHtxxBO.setHtbh(requestJyhtFjxxDTO.getHtbh());
        requestKsClfHtxxBO.setCqzh("");
        ResponseKsClfHtxxBO responseKsClfHtxxBO = this.htclfEventManager.getKsClfhtxx(requestKsClfHtxxBO, requestJyhtFjxxDTO.getFhcode());
        // The && chain stops at the first failed check, so getBody() is never called on a null
        // response. A non-"200" status, a null body or a blank jywybs skips the import and returns
        // an empty response with no download key.
        boolean jywybsYz = responseKsClfHtxxBO != null && StringUtils.equals(responseKsClfHtxxBO.getStatus(), "200") && responseKsClfHtxxBO.getBody() != null
                && StringUtils.isNotBlank(responseKsClfHtxxBO.getBody().getJywybs());
        if (Boolean.TRUE.equals(jywybsYz)) {
            //获取合同附件信息
            RequestKsClfHtfjxxBO requestKsClfHtfjxxBO = new RequestKsClfHtfjxxBO();
            requestKsClfHtfjxxBO.setJywybs(responseKsClfHtxxBO.getBody().getJywybs());
            ResponseKsClfHtfjxxBO responseKsClfHtfjxxBO = this.htclfEventManager.getKsClfhtfjxx(requestKsClfHtfjxxBO, requestJyhtFjxxDTO.getFhcode());
            // The attachment list must come back with status "200" and a non-empty body. Otherwise
            // nothing is imported.
            boolean fjxxYz = responseKsClfHtfjxxBO != null && StringUtils.equals(responseKsClfHtfjxxBO.getStatus(), "200")
                    && CollectionUtils.isNotEmpty(responseKsClfHtfjxxBO.getBody());
            if (Boolean.TRUE.equals(fjxxYz)) {
                for (ResponseKsClfHtfjxxBodyBO responseKsClfHtfjxxBodyBO : responseKsClfHtfjxxBO.getBody()) {
                    // Catalogue entries without files are skipped before the dictionary lookup.
                    if (CollectionUtils.isNotEmpty(responseKsClfHtfjxxBodyBO.getFiles())) {
                        String fjlxdm = responseKsClfHtfjxxBodyBO.getMldm();
                        // The remote mldm is translated to a local type code through the
                        // "CLFJYXT:FJDM" dictionary. When no mapping exists, the raw mldm is kept
                        // as fjlx and only an error is logged, so unmapped files are still saved
                        // under the remote code.
                        GxYyZdDz fjdmGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("CLFJYXT:FJDM", responseKsClfHtfjxxBodyBO.getMldm(), "");
                        if (fjdmGxYyZdDz != null) {
                            fjlxdm = fjdmGxYyZdDz.getDm();
                        } else {
                            LOGGER.error("存量房交易合同FJDM 附件代码未对照：{}", fjlxdm);
                        }
                        // One DTO per remote file. fjid temporarily holds the remote wjwybs, which
                        // later forms both the storage path and the download query. saveJyFjxxList
                        // reads only fjlx, fjid and fjmc from these and returns freshly built
                        // DTOs.
                        for (ResponseKsClfHtfjxxBodyBO.FilesBean filesBean : responseKsClfHtfjxxBodyBO.getFiles()) {
                            ResponseFjxxDTO responseFjxxDTO = new ResponseFjxxDTO();
                            responseFjxxDTO.setFjlx(fjlxdm);
                            responseFjxxDTO.setFjid(filesBean.getWjwybs());
                            responseFjxxDTO.setFjmc(filesBean.getWjmc());
                            responseFjxxDTO.setWjkzm("");
                            responseFjxxDTO.setFilemc("");
                            responseFjxxDTO.setFjurl("");
                            fjxxJyList.add(responseFjxxDTO);
                        }
                    }
                }
            }
        }
        //保存附件
        String sqid = requestJyhtFjxxDTO.getSqid();
        if (CollectionUtils.isNotEmpty(fjxxJyList)) {
            // Without a sqid the attachments are keyed by slbh instead.
            if (StringUtils.isBlank(sqid)) {
                sqid = requestJyhtFjxxDTO.getSlbh();
            }
            // The download endpoint comes from interface configuration. A missing entry or a blank
            // jkdz aborts with "0024" before any existing records are deleted.
            JkglResultBO jkglModel = gxYyJkglManager.JkglResultBO(Constants.register_dwdm, HtxxPzxEnum.JYXT_JYHTXX_CLFHTFJXZ_URL.pzxKey());
            if (jkglModel == null || StringUtils.isAnyBlank(jkglModel.getJkdz())){
                throw new WwException("0024","合同材料下载配置有误,请检查配置!");
            }
            List<ResponseFjxxDTO> fjxxList=saveJyFjxxList(fjxxJyList, requestJyhtFjxxDTO.getSlbh(),  sqid,  requestJyhtFjxxDTO.getHtbh(),jkglModel.getJkdz(),requestJyhtFjxxDTO);
            if(CollectionUtils.isNotEmpty(fjxxList)){
                //redis保存fxxList
                String downLoadKey = PublicUtil.hex32();
                // The expiry argument is Constants.session_expire multiplied by 60, so a value of
                // 30 gives 1800. A key is issued only when at least one file passed the path
                // check.
                redisUtils.set("batchDownload:" + downLoadKey, JSON.toJSONString(fjxxList), Constants.session_expire * 60L);
                responseJyhtFjxxDTO.setDownLoadKey(downLoadKey);
                responseJyhtFjxxDTO.setFjxxList(fjxxList);
            }

        }
        return responseJyhtFjxxDTO;
    }

    /**
     * Replaces earlier imports: fjly "6" rows for the sqid are deleted first, and every new row
     * uses the same fjly. For each file it checks the storage path, reuses or creates the item for
     * its type and counts files per item. It then queues the download and builds the returned DTO.
     * Item counts are written after the loop. The method returns without waiting for downloads, so
     * the DTOs exist even if a download later fails.
     */
    private  List<ResponseFjxxDTO>  saveJyFjxxList(List<ResponseFjxxDTO> fjxxJyList,String slbh,String sqid,String htbh,String jkdz,RequestJyhtFjxxDTO requestJyhtFjxxDTO) {
        String userGuid=requestJyhtFjxxDTO.getUserGuid();
        String origin=requestJyhtFjxxDTO.getOrigin();
        String olcommonUrl=requestJyhtFjxxDTO.getOlcommonUrl();
        List<ResponseFjxxDTO> fjxxList=new ArrayList<>();
        List<String> fjlxdms = new ArrayList<>();
        List<String> xmids = new ArrayList<>();
        Map<String, Fjxm> childs = new HashMap<>();
        // Shared by every upload record of this batch, so the records can be grouped.
        String rwid=PublicUtil.hex32();
        Map delFjxxMap = new HashMap<>(2);
        delFjxxMap.put("sqid", sqid);
        delFjxxMap.put("fjly", "6");
        // This list is read before the delete and is not refreshed afterwards. Further down it
        // only decides how existing item counts are recalculated.
        List<Fjxx> fjxxes = fjService.getFjxxByMap(delFjxxMap);
        if (CollectionUtils.isNotEmpty(fjxxes)) {
            LOGGER.error("集成平台删除附件信息fjxxMap,:{},fjxxes:{}", JSON.toJSONString(delFjxxMap), JSON.toJSONString(fjxxes));
            fjService.deleteGxYyFjxxBySqid(delFjxxMap);
        }
        for(ResponseFjxxDTO responseFjxxDTO:fjxxJyList){


            if (!fjlxdms.contains(responseFjxxDTO.getFjlx())) {
                fjlxdms.add(responseFjxxDTO.getFjlx());
            }
            List<Fjxm> fjxms = fjService.getFjxmBySqid(sqid, responseFjxxDTO.getFjlx());
            final String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + htbh + File.separator + responseFjxxDTO.getFjid(), "fileCenter");
            File parentPath;
            File baseDir;
            if (StringUtils.isNotBlank(UPLOAD_PATH)) {
                baseDir = new File(UPLOAD_PATH);
                parentPath = new File(UPLOAD_PATH + File.separator + filepath);
            }else{
                baseDir = new File(CATALINA_HOME + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data");
                parentPath = new File(CATALINA_HOME + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data"+ File.separator +filepath);
            }
            // Canonical resolution collapses segments such as "..". If htbh or the remote id leads
            // outside the base directory, the file is skipped with no row, no download and no DTO.
            if (!isInsideDirectory(baseDir, parentPath)) {
                LOGGER.error("附件保存路径不在上传目录内，htbh:{}，fjid:{}", htbh, responseFjxxDTO.getFjid());
                continue;
            }
            // The directory must exist before the background task opens its output stream inside
            // it.
            if (!parentPath.exists()) {
                parentPath.mkdirs();
            }
            // Starts with a fresh xmid, which is replaced when an item of this type already exists
            // for the sqid. New items are saved at once with counts of 1. Existing items are only
            // updated in the final pass.
            Fjxm fjxm = new Fjxm();
            fjxm.setXmid(PublicUtil.hex32());
            fjxm.setSqid(sqid);
            fjxm.setFjlx(responseFjxxDTO.getFjlx());
            if (CollectionUtils.isNotEmpty(fjxms)) {
                fjxm.setXmid(fjxms.get(0).getXmid());
                // When earlier imports existed, the count comes from the files still stored under
                // the item after the delete. Otherwise the stored counts are copied, and blanks
                // default to "1".
                if (CollectionUtils.isNotEmpty(fjxxes)) {
                    List<Fjxx> xmidFjxx = fjService.getFjxxByXmid(fjxm.getXmid());
                    if (CollectionUtils.isNotEmpty(xmidFjxx)) {
                        fjxm.setClfs(String.valueOf(xmidFjxx.size()));
                        fjxm.setClys(String.valueOf(xmidFjxx.size()));
                    }
                } else {
                    fjxm.setClfs(fjxms.get(0).getClfs());
                    fjxm.setClys(fjxms.get(0).getClys());
                }
                if (StringUtils.isBlank(fjxm.getClfs())) {
                    fjxm.setClfs("1");
                }
                if (StringUtils.isBlank(fjxm.getClys())) {
                    fjxm.setClys("1");
                }
            } else {
                fjxm.setClfs("1");
                fjxm.setClys("1");
                fjService.saveFjxm(fjxm);
            }
            // childs keeps the latest Fjxm per xmid, and each repeat adds one to the previous
            // clfs. Three files of one new type give "1", "2", "3", and both clfs and clys end at
            // "3". A non-numeric stored clfs makes Integer.parseInt throw NumberFormatException.
            if (childs.get(fjxm.getXmid()) == null) {
                childs.put(fjxm.getXmid(), fjxm);
            } else {
                Fjxm fjxmClfs = childs.get(fjxm.getXmid());
                fjxm.setClfs(String.valueOf(Integer.parseInt(fjxmClfs.getClfs()) + 1));
                fjxm.setClys(String.valueOf(Integer.parseInt(fjxmClfs.getClfs()) + 1));
                childs.put(fjxm.getXmid(), fjxm);
            }

            if (!xmids.contains(fjxm.getXmid())) {
                xmids.add(fjxm.getXmid());
            }
            // 保存附件信息
            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setSqid(fjxm.getSqid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjlx(fjxm.getFjlx());
            fjxx.setCreateUser(userGuid);
            // This fjly is the one deleted at the start, so the next import for the same sqid
            // removes these rows.
            fjxx.setFjly("6");
            fjxx.setFjid(PublicUtil.hex32());
            String fjmc = responseFjxxDTO.getFjmc();
            fjxx.setFjmc(fjmc);
            String filemc = null;
            try {
                // "contract.pdf" gives "contract". A name without a dot makes substring(0, -1)
                // throw, and a null name throws NullPointerException. Both are caught, leaving
                // filemc null.
                filemc = fjmc.substring(0, fjmc.lastIndexOf('.'));
            } catch (Exception e) {
                LOGGER.error("获取文件名错误：{}", fjmc);
            }
            fjxx.setFilemc(filemc);
            fjxx.setFilepath(filepath);

            // Each file gets its own single-thread pool. The task shuts the pool down in finally,
            // so its thread ends after that one download. The Fjxx row is saved inside the task
            // and only after the download succeeds.
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
            threadPoolExecutor.execute(() -> {
                try {
                    // The URL is jkdz plus "?wjwybs=" plus the remote id. A size of 0 makes
                    // downloadImg use a 1024-byte buffer.
                    saveFjxxAndFjnr(fjxx,slbh, rwid,responseFjxxDTO.getFjid(),responseFjxxDTO.getFjmc(), jkdz+"?wjwybs="+responseFjxxDTO.getFjid(), parentPath, filepath,0);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    threadPoolExecutor.shutdown();
                }
            });

            ResponseFjxxDTO fjxxDTO = new ResponseFjxxDTO();
            fjxxDTO.setFjlx(fjxx.getFjlx());
            fjxxDTO.setFjid(fjxx.getFjid());
            fjxxDTO.setFjmc(fjmc);
            try {
                // The text after the last dot becomes the extension. With no dot, lastIndexOf
                // returns -1, so substring(0) returns the whole name: "scan" gives "scan". A null
                // name throws at fjmc.lastIndexOf, and that is caught.
                fjxxDTO.setWjkzm(String.valueOf(fjmc).substring(fjmc.lastIndexOf(".") + 1));
            } catch (Exception e) {
                LOGGER.error("获取文件扩展名错误：{}", fjmc);
            }
            fjxxDTO.setFilemc(fjxx.getFilemc());
            // the batch download (ApplyFjModelServiceImpl.batchDownloadFile) finds each file by its filepath and fjmc
            fjxxDTO.setFilepath(filepath);
            String checkUploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("check.upload.path"));
            String fjurl = "";


            String referer = "";
            String checkFjQequest = AppConfig.getProperty("check.fj.request.header.origin");
            // Origin "1" selects the phone display endpoint, and any other value selects the
            // standard one. Both are keyed by the new local fjid.
            if(StringUtils.equals(origin,"1")){
                referer="/api/v2/applyModel/showPhoneFjPic?fjid="+ fjxx.getFjid();
            }else{
                referer="/api/v2/applyModel/showFjPic?fjid="+ fjxx.getFjid();
            }
            // Base URL priority: the request's olcommonUrl when the header check property is
            // "true", then the configured check.upload.path, then UrlUtils.OLCOMMON_URL. Only the
            // first two append the "olcommon" property.
            if(StringUtils.isNotBlank(olcommonUrl) && StringUtils.equals(checkFjQequest,"true")){
                fjurl=olcommonUrl+ AppConfig.getProperty("olcommon")+referer;
            }else if(StringUtils.isNotBlank(checkUploadPath)){
                fjurl=checkUploadPath+ AppConfig.getProperty("olcommon")+referer;
            }else{
                fjurl=UrlUtils.OLCOMMON_URL+referer;
            }
            fjxxDTO.setFjurl(fjurl);
            fjxxList.add(fjxxDTO);
        }

        // Runs synchronously after all files are queued. The counts therefore reflect files handed
        // to background downloads, not files confirmed on disk.
        for (String xmid : xmids) {
            HashMap hashMap = new HashMap<>(3);
            Fjxm fjxmClfs = childs.get(xmid);
            if (fjxmClfs != null) {
                hashMap.put("clfs", fjxmClfs.getClfs());
                hashMap.put("clys", fjxmClfs.getClys());
                hashMap.put("xmid",xmid);
                fjService.updateFjxmByMap(hashMap);
            }

        }

        return fjxxList;
    }
    /**
     * 保存附件信息和附件内容
     * @param fjxx
     * @param slbh
     * @param rwid
     * @param wjwybs
     * @param fjmc
     * @param clfImg
     * @param parentPath
     * @param filepath
     * @param size
     */
    private void saveFjxxAndFjnr(Fjxx fjxx,String slbh, String rwid,String wjwybs,String fjmc, String clfImg, File parentPath, String filepath,int size) {
        String imgPath = null;
        // fjmc is the remote file name. If it resolves outside parentPath, no download is tried
        // and the upload record is written with status "3".
        if (isInsideDirectory(parentPath, new File(parentPath + File.separator + fjmc))) {
            imgPath = this.downloadImg(clfImg, parentPath + File.separator + fjmc, size);
        } else {
            LOGGER.error("附件文件名不合法：{}", fjmc);
        }
        // 2：同步成功、3：同步失败
        String sczt = "3";
        String scjlFjid = fjxx.getFjid();
        LOGGER.info("FjxxSaveServiceImpl,downloadImg,saveFjxxAndFjnr,文件资源链接:{} 保存路径:{}{} ", clfImg, parentPath,fjmc);
        // Only a successful download saves the Fjxx row and passes it to saveThirdFjxx. A failure
        // saves no row, and the record's fjid becomes the remote wjwybs so it still identifies the
        // source file.
        if (StringUtils.isNotBlank(imgPath)) {
            // 下载成功，保存附件信息和数据资源
            sczt = "2";
            this.fjService.saveGxYyFjxx(fjxx);
            this.fjxxTsService.saveThirdFjxx(fjxx,slbh);
        } else {
            scjlFjid = wjwybs;
        }
        // 保存上传记录
        GxYyFjxxScjlDO gxYyFjxxScjlDO = new GxYyFjxxScjlDO();
        gxYyFjxxScjlDO.setId(PublicUtil.hex32());
        // A blank task id falls back to this record's own id, so the record still has a group key.
        if (StringUtils.isBlank(rwid)) {
            rwid = gxYyFjxxScjlDO.getId();
        }
        gxYyFjxxScjlDO.setRwid(rwid);
        gxYyFjxxScjlDO.setFjid(scjlFjid);
        gxYyFjxxScjlDO.setSclx("6");
        gxYyFjxxScjlDO.setSczt(sczt);
        gxYyFjxxScjlDO.setScfhxx("交易附件下载");
        gxYyFjxxScjlDO.setScwjmc(fjmc);
        gxYyFjxxScjlDO.setCjsj(new Date());
        this.fjxxscjlV3Dao.saveGxYyFjxxScjl(gxYyFjxxScjlDO);
    }


    /**
     * Canonical paths resolve "." and ".." segments and symbolic links before comparison.
     * Appending the separator stops "/data/up" from matching "/data/upload2". A target equal to
     * the base itself returns false. An IOException during resolution also counts as outside.
     */
    private static boolean isInsideDirectory(File baseDir, File target) {
        try {
            String base = baseDir.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns imgPath once the whole body is written, or null for a non-2xx status or any
     * exception. The caller reads null as a failed download.
     */
    private String downloadImg(String picUrl, String imgPath,int size) {
        // 下载图片
        CloseableHttpClient httpclient = HttpClients.createDefault();
        try {
            HttpGet httpGet = new HttpGet(picUrl);
            HttpResponse response = httpclient.execute(httpGet);
            int statusCode = response.getStatusLine().getStatusCode();
            // Any status outside 200–299, such as 404, returns null before the file is created. In
            // that case the outer finally still closes the client.
            if (statusCode < 200 || statusCode >= 300) {
                LOGGER.error("下载图片出错URL:{}状态码:{}", picUrl, statusCode);
                return null;
            }
            HttpEntity entity = response.getEntity();
            InputStream in = entity.getContent();
            // try-with-resources closes the output file. The inner finally closes the response
            // stream and the client whether or not the copy succeeded.
            try (FileOutputStream fout = new FileOutputStream(imgPath)) {
                int len = -1;
                if(size==0){
                    size=1024;
                }
                byte[] buffer = new byte[size];
                // The body is copied in chunks of the buffer size until read returns -1 at the end
                // of the stream.
                while ((len = in.read(buffer)) != -1) {
                    fout.write(buffer, 0, len);
                }
                fout.flush();
                return imgPath;
            } finally {
                in.close();
                httpclient.close();
            }
        } catch (Exception ex) {
            LOGGER.error("下载图片出错URL:{}ERROR:{}", picUrl, ex);
            return null;
        } finally {
            // This finally also covers the early-return and exception paths. An IOException raised
            // while closing is ignored, so it cannot replace the method's result.
            try {
                httpclient.close();
            } catch (IOException e) {
            }
        }
    }

}
