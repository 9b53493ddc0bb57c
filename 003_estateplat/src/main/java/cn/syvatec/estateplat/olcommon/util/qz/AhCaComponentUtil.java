/*
 * Drives electronic signing of application attachments through a pluggable cloud-signing backend.
 * Each remote call looks up an interface configuration (JkglModel) by region code and key,
 * validates it, and dispatches to the KdxfyqService bean whose name matches its jksxlmc.
 * openSaveSign takes a file list such as the one openFileUpload returns, creates a signing task,
 * and stores pending GxYyFjYq records keyed by the task id: one per file, or one per file and
 * party when party signing applies. queryYqSignDetails, also reached from the yqResultCallBack
 * notification, reads the task state by that id, downloads signed files and then advances the
 * GxYyFjYq, SqxxHq and application state. checkSfyQs trims requested attachment types to those
 * still needing signature.
 */
package cn.syvatec.estateplat.olcommon.util.qz;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.dao.SqxxHqDao;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignTongyongService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.kdxfyq.KdxfyqService;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainHeadEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description: 安徽CA相关工具
 */
@Component
public class AhCaComponentUtil {

    private static final Logger logger = LoggerFactory.getLogger(AhCaComponentUtil.class);

    @Autowired
    PublicModelService publicModelService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    FjModelService fjModelService;
    @Autowired
    UserService userService;
    @Autowired
    EntityMapper entityMapper;
    /**
     * Spring fills this map with every KdxfyqService bean, keyed by bean name. A validated
     * JkglModel's jksxlmc is the lookup key, so each configured name needs a matching bean or the
     * lookup yields null.
     */
    @Autowired
    private Map<String, KdxfyqService> kdxfyqServiceMap;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    SqxxHqDao hqDao;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    EsignTongyongService esignTongyongService;


    @Autowired
    GxYyFjYqService gxYyFjYqService;

    /**
     * Exposes and replaces the bean map that every dispatching method below reads.
     */
    public Map<String, KdxfyqService> getKdxfyqServiceMap() {
        return kdxfyqServiceMap;
    }

    public void setKdxfyqServiceMap(Map<String, KdxfyqService> kdxfyqServiceMap) {
        this.kdxfyqServiceMap = kdxfyqServiceMap;
    }

    /**
     * 获取配置中多个云签平台接口地址上传电子档案文件
     * @param requestMainEntity
     * @return
     */
    public List<Map> openFileUpload(RequestMainEntity requestMainEntity){
        // The data is re-read as a HashMap only to check slbh; the request itself goes unchanged
        // to the upload implementation. Null data or a blank slbh fails with 9999 before any
        // configuration lookup.
        HashMap data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (data != null && !StringUtils.isBlank(CommonUtil.formatEmptyValue(data.get("slbh")))) {
            JkglModel jkglModel = jkglModelService.getJkglModel(requestMainEntity.getHead().getXzqydm(),"kdxfyqxt.fileUpload.url");
            checkJkglModelParams(jkglModel);
            // Dispatch is safe to key on jksxlmc here because checkJkglModelParams has already
            // rejected a blank one.
            Object result = kdxfyqServiceMap.get(jkglModel.getJksxlmc()).doWork(requestMainEntity, jkglModel);
            if (result != null) {
                // The result is converted to a list of maps, which the save methods later read for
                // sqid, docId and fjid. A null result returns null rather than an empty list.
                return PublicUtil.getBeanListByJsonArray(result, Map.class);
            }
            return null;
        }else {
            throw new WwException("9999", "受理编号不能为空");
        }

    }

    /**
     *  获取配置中多个云签平台接口地址以及token创建签署任务
     * @param requestMainEntity
     * @param fileUploadList
     * @return
     */
    public Map openSaveSign(RequestMainEntity requestMainEntity, List<Map> fileUploadList) {
        //获取请求参数中云签接口模块
        JkglModel jkglModel = jkglModelService.getJkglModel(requestMainEntity.getHead().getXzqydm(),"kdxfyqxt.saveSign.url");
        // Configuration is validated before the request is touched, so a missing token, address or
        // implementation name fails without altering the request data.
        checkJkglModelParams(jkglModel);

        //获取接口入参
        Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(data.get("slbh"));
        //组装附件信息，上传文件入参为合规文件
        data.put("fileUploadList", fileUploadList);
        //组装入参
        requestMainEntity.setData(data);
        // The file list was put into the data map and the map written back to the request, so the
        // implementation sees it and the caller's request keeps it afterwards.
        Object taskIdSaveSign = kdxfyqServiceMap.get(jkglModel.getJksxlmc()).doWork(requestMainEntity, jkglModel);
        logger.info("徽CA电子云签平台个人版接口文档-标准版 创建签署任务:{}", JSON.toJSONString(taskIdSaveSign));
        Map resultSaveSign = PublicUtil.getBeanByJsonObj(taskIdSaveSign, Map.class);
        // The task id is the "data" entry of the create response. A null response or a blank id
        // returns an empty map, and no pending records are written.
        String taskId = resultSaveSign == null ? "" : CommonUtil.formatEmptyValue(resultSaveSign.get("data"));
        if (StringUtils.isBlank(taskId)){
            return new HashMap();
        }
        String sqlxdm = CommonUtil.formatEmptyValue(data.get("sqlxdm"));

        // A sqlxdm in the request wins. Only when it is absent is it taken from the first Sqxx for
        // the slbh; it stays blank if none exists.
        if (StringUtils.isNotBlank(slbh) && StringUtils.isBlank(sqlxdm)) {
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                sqlxdm = sqxxList.get(0).getSqlx();
            }
        }
        //以权利人配置为主
        String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqlxdm);
        // Per-party records with personal sign URLs are chosen only when getDsfQmLxGrQy gives a
        // non-blank type and the response carries a non-empty qlrList. Every other case stores
        // records for the requesting user through saveGxYyFjYq.
        if (StringUtils.isNotBlank(grqyQzlx)){
            //获取权利人信息
            List<Map> qlrList = PublicUtil.getBeanListByJsonArray(resultSaveSign.get("qlrList"), Map.class);
            if (CollectionUtils.isNotEmpty(qlrList)){
                //供确认的情况下只保存确认页面的带跳转地址的数据
                //组装签章接口地址
                JkglModel signUrlJkglModel = jkglModelService.getJkglModel(requestMainEntity.getHead().getXzqydm(),"kdxfyqxt.sign.url");
                // Only the address of the sign configuration is checked here; its token and
                // implementation name are not required.
                if (StringUtils.isAnyBlank(signUrlJkglModel.getJkdz())) {
                    logger.error("获取签章地址失败:" + JSON.toJSONString(signUrlJkglModel));
                    throw new WwException("9999", "获取签章地址失败");
                }
                StringBuilder redirectUrl = new StringBuilder();
                // The URL is left ending with "&userName=" because saveGxYyFjYqKdxfyqxtGr appends
                // each party's name and ID number. With taskId "T1" it reads
                // "<jkdz>?taskId=T1&userName=".
                redirectUrl.append(signUrlJkglModel.getJkdz()).append("?taskId=").append(taskId).append("&userName=");
                saveGxYyFjYqKdxfyqxtGr(slbh, redirectUrl.toString(), qlrList, fileUploadList, taskId);
            }else {
                saveGxYyFjYq(requestMainEntity,fileUploadList,taskId);
            }
        }else if(StringUtils.isBlank(grqyQzlx)){
            saveGxYyFjYq(requestMainEntity,fileUploadList,taskId);
        }
        return resultSaveSign;
    }


    /**
     * 徽CA电子云签平台个人版，只保存供确认权利人确认地址数据
     * @param slbh
     * @param signUrl
     * @param qlrList
     * @param fileUploadList
     * @param taskId
     */
    private void saveGxYyFjYqKdxfyqxtGr(String slbh,String signUrl,List<Map> qlrList,List<Map> fileUploadList,String taskId) {
        // Builds one candidate per file and party pair, so 2 files and 3 parties give 6
        // candidates. Each is checked against existing rows by sqid, fjid and qlrzjh before being
        // inserted or updated.
        logger.info("saveGxYyFjYqKdxfyqxtGr,slbh:{},signUrl:{},qlrList:{},fileUploadList:{},taskId:{}",slbh,signUrl,JSON.toJSONString(qlrList),JSON.toJSONString(fileUploadList),taskId);
        List<GxYyFjYq> fjYqList = Lists.newArrayList();
        for (Map map : fileUploadList) {
            for (Map accountIdMap : qlrList) {
                String qlrzjh = CommonUtil.formatEmptyValue(accountIdMap.get("QLRZJH"));
                String qlrmc = CommonUtil.formatEmptyValue(accountIdMap.get("QLRMC"));
                String qsrid = CommonUtil.formatEmptyValue(accountIdMap.get("QLRID"));
                GxYyFjYq fjYq = new GxYyFjYq();
                fjYq.setSlbh(slbh);
                fjYq.setSqid(CommonUtil.formatEmptyValue(map.get("sqid")));
                fjYq.setDocid(CommonUtil.formatEmptyValue(map.get("docId")));
                fjYq.setQsrwid(taskId);
                fjYq.setFjid(CommonUtil.formatEmptyValue(map.get("fjid")));
                fjYq.setQszt("1");
                fjYq.setWjxzzt("1");
                fjYq.setCjsj(new Date());
                fjYq.setXgsj(new Date());
                // This id is provisional. An existing match supplies its own yqid, and a record to
                // be inserted gets another fresh hex32 below.
                fjYq.setYqid(PublicUtil.hex32());
                fjYq.setQlrmc(qlrmc);
                fjYq.setQlrzjh(qlrzjh);
                fjYq.setQsrid(qsrid);
                // The party's qlrzjh is stored as received but decrypted with Constants.AES_KEY
                // for the URL, and a party with a blank qlrzjh gets no qsurl. Example: signUrl
                // "<jkdz>?taskId=T1&userName=" and qlrmc "A" give
                // "<jkdz>?taskId=T1&userName=A&cerdNo=" followed by the decrypted number.
                if (StringUtils.isNotBlank(qlrzjh)){
                    fjYq.setQsurl(signUrl + qlrmc + "&cerdNo=" + AESEncrypterUtil.DecryptNull(qlrzjh, Constants.AES_KEY));
                }

                Map params = Maps.newHashMap();
                params.put("sqid",fjYq.getSqid());
                params.put("fjid",fjYq.getFjid());
                params.put("qlrzjh",fjYq.getQlrzjh());
                List<GxYyFjYq> fjYqYzList = gxYyFjYqService.selectYyFjYqByMap(params);
                logger.info("saveGxYyFjYq:params:{},fjYqYzList:{}",JSON.toJSONString(params),JSON.toJSONString(fjYqYzList));
                // With exactly one existing row, the new values overwrite it under that row's
                // yqid. With two or more, only an error is logged and nothing is written. With
                // none, the candidate is queued for the batch insert.
                if (CollectionUtils.isNotEmpty(fjYqYzList)){
                    if (fjYqYzList.size() == 1) {
                        fjYq.setYqid(fjYqYzList.get(0).getYqid());
                        gxYyFjYqService.updateGxYyFjYq(fjYq);
                    }
                    if (fjYqYzList.size() != 1){
                        logger.error(JSON.toJSONString(fjYq) + ",saveGxYyFjYq保存数据已经存在");
                    }
                }
                if (CollectionUtils.isEmpty(fjYqYzList)) {
                    fjYq.setYqid(PublicUtil.hex32());
                    fjYqList.add(fjYq);
                }
            }
        }
        // New rows are inserted together after the loop. A failure of the batch is logged with the
        // whole list and raised as 9999 "保存签署记录异常".
        if (CollectionUtils.isNotEmpty(fjYqList)) {
            try {
                gxYyFjYqService.saveGxYyFjYqBatch(fjYqList);
            } catch (Exception e) {
                logger.error(JSON.toJSONString(fjYqList) + "保存数据异常：" + e.getMessage());
                e.printStackTrace();
                throw new WwException("9999", "保存签署记录异常");
            }
        }
    }

    /**
     * 保存第三方签名权利人时文件待签署记录，方便后续获取签署结果
     * @param fileUploadList
     * @param taskId
     */
    public void saveGxYyFjYq(RequestMainEntity requestMainEntity, List<Map> fileUploadList, String taskId) {
        // The user named in the request head must exist with a non-blank userGuid, otherwise 1010.
        // That user's real name and encrypted ID number become the signer on every record.
        String userId = requestMainEntity.getHead().getUserGuid();
        User user = userService.selectByPrimaryKey(userId);
        if (user == null || StringUtils.isBlank(user.getUserGuid())) {
            throw new WwException("1010", "未获取到用户信息");
        }
        List<GxYyFjYq> fjYqList = Lists.newArrayList();
        Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String slbh = CommonUtil.formatEmptyValue(data.get("slbh"));
        logger.info("taskId:{},saveGxYyFjYq:requestMainEntity:{},fileUploadList:{}",taskId, JSON.toJSONString(data),JSON.toJSONString(fileUploadList));
        //遍历保存当前申请信息批量附件数据
        for (Map map : fileUploadList) {
            GxYyFjYq fjYq = new GxYyFjYq();
            fjYq.setSlbh(slbh);
            fjYq.setSqid(CommonUtil.formatEmptyValue(map.get("sqid")));
            fjYq.setDocid(CommonUtil.formatEmptyValue(map.get("docId")));
            fjYq.setQsrwid(taskId);
            fjYq.setFjid(CommonUtil.formatEmptyValue(map.get("fjid")));
            fjYq.setQszt("1");
            fjYq.setWjxzzt("1");
            fjYq.setQlrmc(user.getRealName());
            // Encrypting here puts qlrzjh in the same form as rows this method stored earlier, so
            // the duplicate lookup below can match them.
            fjYq.setQlrzjh(AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
            fjYq.setCjsj(new Date());
            fjYq.setXgsj(new Date());

            Map params = Maps.newHashMap();
            params.put("sqid",fjYq.getSqid());
            params.put("fjid",fjYq.getFjid());
            params.put("qlrzjh",fjYq.getQlrzjh());
            List<GxYyFjYq> fjYqYzList = gxYyFjYqService.selectYyFjYqByMap(params);
            logger.info("saveGxYyFjYq:params:{},fjYqYzList:{}",JSON.toJSONString(params),JSON.toJSONString(fjYqYzList));
            // The outcome rule matches the per-party variant: one match is updated in place,
            // several are only logged, and none means the record is queued with a new yqid.
            if (CollectionUtils.isNotEmpty(fjYqYzList)){
                if (fjYqYzList.size() == 1) {
                    fjYq.setYqid(fjYqYzList.get(0).getYqid());
                    gxYyFjYqService.updateGxYyFjYq(fjYq);
                }
                if (fjYqYzList.size() != 1){
                    logger.error(JSON.toJSONString(fjYq) + ",saveGxYyFjYq保存数据已经存在");
                }
            }
            if (CollectionUtils.isEmpty(fjYqYzList)) {
                fjYq.setYqid(PublicUtil.hex32());
                fjYqList.add(fjYq);
            }
        }
        if (CollectionUtils.isNotEmpty(fjYqList)) {
            try {
                gxYyFjYqService.saveGxYyFjYqBatch(fjYqList);
            } catch (Exception e) {
                logger.error(JSON.toJSONString(fjYqList) + "保存数据异常：" + e.getMessage());
                e.printStackTrace();
                throw new WwException("9999", "保存签署记录异常");
            }
        }
    }

    /**
     * 针对徽CA电子云签平台个人版，根据taskid拼参数获取签署页面跳转地址
     * @param requestMainEntity
     * @return
     */
    public String getRedirectUrl(RequestMainEntity requestMainEntity,String taskId) {
        //获取提供签署的用户信息
        String userId = requestMainEntity.getHead().getUserGuid();
        // The name and userZjid are appended exactly as held on the user record, with no
        // decryption step. Example: taskId "T1", name "A" and ID "N" give
        // "<jkdz>?taskId=T1&userName=A&cerdNo=N".
        User user = userService.selectByPrimaryKey(userId);
        if (user == null || StringUtils.isBlank(user.getUserGuid())) {
            throw new WwException("1010", "未获取到用户信息");
        }

        //组装签章接口地址
        JkglModel jkglModel = jkglModelService.getJkglModel(requestMainEntity.getHead().getXzqydm(),"kdxfyqxt.sign.url");
        if (StringUtils.isAnyBlank(jkglModel.getJkdz())) {
            logger.error("获取签章地址失败:" + JSON.toJSONString(jkglModel));
            throw new WwException("9999", "获取签章地址失败");
        }
        StringBuilder redirectUrl = new StringBuilder();
        redirectUrl.append(jkglModel.getJkdz()).append("?taskId=").append(taskId).append("&userName=").append(user.getRealName()).append("&cerdNo=").append(user.getUserZjid());
        return redirectUrl.toString();
    }

    /**
     * 获取电子签名签署详情
     * @param requestMainEntity
     * @return
     */
    public Map queryYqSignDetails(RequestMainEntity requestMainEntity) {
        // A taskId is required both as request data and inside the data map. Either one missing
        // fails with 0001.
        if (requestMainEntity == null || requestMainEntity.getData() == null) {
            throw new WwException("0001", "任务id");
        }
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String taskId = CommonUtil.formatEmptyValue(map.get("taskId"));
        if (StringUtils.isBlank(taskId)) {
            throw new WwException("0001", "任务id");
        }
        //获取配置中电子签章结果获取模块token
        JkglModel jkglModel = jkglModelService.getJkglModel(requestMainEntity.getHead().getXzqydm(),"kdxfyqxt.openDetails.url");
        checkJkglModelParams(jkglModel);
        // The details implementation receives the original request, so it reads the taskId from
        // the same data map.
        Object result = kdxfyqServiceMap.get(jkglModel.getJksxlmc()).doWork(requestMainEntity, jkglModel);
        logger.info(taskId + ",queryYqSignDetails:" + JSON.toJSONString(result));
        Map resultMap = PublicUtil.getBeanByJsonObj(result, Map.class);
        if (resultMap == null) {
            throw new WwException("9999", "获取签署详情失败");
        }
        // Only qszt "2" in the details triggers the download. Records first move to qszt "2" and
        // wjxzzt "1". A download result of "0000" then moves them to wjxzzt "2" and advances the
        // application, and any other result moves them to wjxzzt "3". For any other qszt, records
        // stay unchanged and wjxzzt "1" is only added to the returned map.
        if (StringUtils.equals("2", CommonUtil.formatEmptyValue(resultMap.get("qszt")))) {
            updateFjYqStatus(taskId, "2", "1");
            //获取配置中电子签章结果下载模块token
            JkglModel xzJkglModel = jkglModelService.getJkglModel(requestMainEntity.getHead().getXzqydm(),"kdxfyqxt.signInfo.url");
            checkJkglModelParams(xzJkglModel);
            // The download implementation also gets the unchanged request, so it works on the same
            // task id.
            Object xzResult = kdxfyqServiceMap.get(xzJkglModel.getJksxlmc()).doWork(requestMainEntity, xzJkglModel);
            logger.info(taskId + ",下载签署文件:" + JSON.toJSONString(xzResult));
            if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(xzResult))) {
                resultMap.put("wjxzzt", "2");
                updateFjYqStatus(taskId, "2", "2");
                updateSqxxFjYqStatus(taskId, "2", "2", requestMainEntity);
            } else {
                resultMap.put("wjxzzt", "3");
                updateFjYqStatus(taskId, "2", "3");
            }
        } else {
            resultMap.put("wjxzzt", "1");
        }
        logger.info(taskId + ",queryYqSignDetails:" + JSON.toJSONString(resultMap));
        return resultMap;
    }

    /**
     * Runs after a successful download. It takes the first record of the task for slbh and qlrmc,
     * marks matching parties' SqxxHq rows with SQXX_HQ_SFRZ_YRZ, sfqz "1" and rzTime, then
     * recomputes the application state through updateSlztByHqzt.
     */
    private void updateSqxxFjYqStatus(String taskId, String fjYqQsztYqs, String fjYqWjxzztYxz, RequestMainEntity requestMainEntity) {
        Example example = new Example(GxYyFjYq.class);
        example.createCriteria().andEqualTo("qsrwid", taskId);
        List<GxYyFjYq> gxYyFjYqList = entityMapper.selectByExample(example);
        if(CollectionUtils.isNotEmpty(gxYyFjYqList)) {
            GxYyFjYq fjYq = gxYyFjYqList.get(0);
            Map map = Maps.newHashMap();
            map.put("slbh", fjYq.getSlbh());
            map.put("qlrmc", fjYq.getQlrmc());
            // Parties are matched by slbh and name only, so every party of the application with
            // that name is updated. If none match, the state recomputation and the hand-off below
            // are skipped as well.
            List<Qlr> qlrList = qlrService.selectQlrBySlbh(map);
            if(CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    SqxxHq sqxxHq = new SqxxHq();
                    sqxxHq.setSlbh(fjYq.getSlbh());
                    sqxxHq.setQlrid(qlr.getQlrid());
                    sqxxHq.setSfrz(Constants.SQXX_HQ_SFRZ_YRZ);
                    sqxxHq.setSfqz("1");
                    sqxxHq.setRzTime(new Date());
                    hqDao.updateSqxxHq(sqxxHq);
                }
                sqxxHqService.updateSlztByHqzt(fjYq.getSlbh());
                //下载完成后，进件处理
                //判断是否含有需要第三方签章的权利人
                String sqlxdm = "";
                // sqlxdm starts blank, so for a non-blank slbh it always comes from the first Sqxx
                // of the application.
                if (StringUtils.isNotBlank(fjYq.getSlbh()) && StringUtils.isBlank(sqlxdm)) {
                    List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(fjYq.getSlbh());
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        sqlxdm = sqxxList.get(0).getSqlx();
                    }
                }
                //以权利人配置为主
                String grqyQzlx = esignTongyongService.getDsfQmLxGrQy(sqlxdm);
                // A non-blank signing type sends the signing information with "2". Otherwise the
                // application is passed on through transSqxxToAcceptance.
                if (StringUtils.isNotBlank(grqyQzlx)) {
                    esignTongyongService.sendYqxxAhty(fjYq.getSlbh(), "", "2");
                } else {
                    //否则进入接件流程
                    applyModelService.transSqxxToAcceptance(fjYq.getSlbh());
                }
            }
        }
    }

    /**
     * 修改云签状态及申请信息互签的签字状态
     * @param taskId
     * @param fjYqQsztYqs
     * @param fjYqWjxzztYxz
     */
    private void updateFjYqStatus(String taskId, String fjYqQsztYqs, String fjYqWjxzztYxz) {
        // Every record of the task gets the given qszt and wjxzzt. Party sfqz is "1" when qszt is
        // "2" and "2" otherwise. Example: ("T1", "2", "3") sets qszt 2, wjxzzt 3 and sfqz 1 on
        // every match.
        Example example = new Example(GxYyFjYq.class);
        example.createCriteria().andEqualTo("qsrwid", taskId);
        List<GxYyFjYq> yqList = entityMapper.selectByExample(example);
        try {
            if (CollectionUtils.isNotEmpty(yqList)) {
                String sfqz = "2";
                if (StringUtils.equals(fjYqQsztYqs, "2")) {
                    sfqz = "1";
                }
                if (StringUtils.equals(fjYqQsztYqs, "1")) {
                    sfqz = "2";
                }
                for (GxYyFjYq fjYq : yqList) {
                    // A fresh object carrying only the key and the two status values is used for
                    // the selective update.
                    GxYyFjYq yq = new GxYyFjYq();
                    yq.setYqid(fjYq.getYqid());
                    yq.setQszt(fjYqQsztYqs);
                    yq.setWjxzzt(fjYqWjxzztYxz);
                    logger.info("updateFjYqStatus,GxYyFjYq：{}", PublicUtil.getBeanByJsonObj(yq, Object.class));
                    entityMapper.updateByPrimaryKeySelective(yq);
                    Map map = Maps.newHashMap();
                    map.put("slbh", fjYq.getSlbh());
                    map.put("qlrmc", fjYq.getQlrmc());
                    map.put("qlrzjh", fjYq.getQlrzjh());
                    // Parties are matched here by slbh, name and qlrzjh, which is narrower than
                    // the name-only match in updateSqxxFjYqStatus.
                    List<Qlr> qlrList = qlrService.selectQlrBySlbh(map);
                    logger.info("updateFjYqStatus,{},qlrList：{}", map, PublicUtil.getBeanListByJsonArray(qlrList, Object.class));
                    if(CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            SqxxHq sqxxHq = new SqxxHq();
                            sqxxHq.setSlbh(fjYq.getSlbh());
                            sqxxHq.setQlrid(qlr.getQlrid());
                            if(StringUtils.isBlank(sfqz)) {
                                sfqz = "1";
                            }
                            Date qzTime = new Date();
                            Map querySqxxMap = new HashMap();
                            querySqxxMap.put("sqid", fjYq.getSqid());
                            querySqxxMap.put("slbh", fjYq.getSlbh());
                            // The application lookup runs once per party, using the sqid and slbh
                            // of the current record.
                            List<Sqxx> sqxxList = sqxxService.getGxYySqxxByMap(querySqxxMap);
                            logger.info("updateFjYqStatus,{},sqxxList：{}", map, PublicUtil.getBeanListByJsonArray(sqxxList, Object.class));
                            if(org.apache.commons.collections4.CollectionUtils.isNotEmpty(sqxxList)) {
                                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqdjlx());
                                // sfrz is set to 0 for a qlrlx "1" party when the type's qlrsfhq
                                // is "0", or for a qlrlx "2" party when ywrsfhq is "0". In every
                                // other case, including no Sqxx found, sfrz is left unset on the
                                // update object.
                                if (StringUtils.equals("1",qlr.getQlrlx()) && StringUtils.equals("0",sqlx.getQlrsfhq())){
                                    sqxxHq.setSfrz(0);
                                }else if (StringUtils.equals("2",qlr.getQlrlx()) && StringUtils.equals("0",sqlx.getYwrsfhq())){
                                    sqxxHq.setSfrz(0);
                                }
                            }
                            sqxxHq.setSfqz(sfqz);
                            sqxxHq.setQzTime(qzTime);
                            logger.info("updateFjYqStatus,updateSqxxHqSfqz：{}", PublicUtil.getBeanByJsonObj(sqxxHq, Object.class));
                            sqxxHqService.updateSqxxHqSfqz(sqxxHq);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a WwException raised by the services, is replaced by 9999
            // "更新签署状态异常".
            e.printStackTrace();
            throw new WwException("9999", "更新签署状态异常");
        }
    }

    /**
     * 检查配置中电子签章
     * @param jkglModel
     */
    private void checkJkglModelParams(JkglModel jkglModel) {
        //获取配置中电子签章所需文件模块token
        if (StringUtils.isBlank(jkglModel.getJktoken())) {
            // Checks token, address and implementation name in that order. The first blank value
            // is logged with the whole configuration and raised as 9999, so dispatch can assume
            // all three are present. A configuration with both a blank token and a blank address
            // reports only the token.
            logger.error("获取签章token失败:{}", JSON.toJSONString(jkglModel));
            throw new WwException("9999", "获取签章token失败");
        }
        //获取配置中电子签章所需文件模块接口地址
        if (StringUtils.isAnyBlank(jkglModel.getJkdz())) {
            logger.error("获取签章地址失败:{}", JSON.toJSONString(jkglModel));
            throw new WwException("9999", "获取签章地址失败");
        }
        //加载接口实现类驱动名称
        if (StringUtils.isAnyBlank(jkglModel.getJksxlmc())) {
            logger.error("加载实现类驱动失败:{}", JSON.toJSONString(jkglModel));
            throw new WwException("9999", "加载实现类驱动失败");
        }
    }

    /**
     * 签名签章结果回调
     * @param map
     */
    public void yqResultCallBack(Map map){
        // Only taskid drives the work; a blank one is logged with the whole map and rejected with
        // 9999.
        String sign = CommonUtil.formatEmptyValue(map.get("sign"));
        String taskid = CommonUtil.formatEmptyValue(map.get("taskid"));
        String message = CommonUtil.formatEmptyValue(map.get("message"));
        if (StringUtils.isBlank(taskid)){
            logger.error("云签签署结果回调通知接口部分数据为空：" + JSON.toJSONString(map));
            throw new WwException("9999", "云签签署结果回调通知接口缺失必要参数");
        }
        // No user context exists here, so a minimal request is built from the register.dwdm region
        // code and data {taskId}. queryYqSignDetails reads nothing else from the head, and its
        // returned map is discarded.
        RequestMainEntity requestMainEntity = new RequestMainEntity();
        RequestMainHeadEntity head = new RequestMainHeadEntity();
        head.setXzqydm(AppConfig.getProperty("register.dwdm"));
        requestMainEntity.setHead(head);
        Map params = Maps.newHashMap();
        params.put("taskId",taskid);
        requestMainEntity.setData(params);
        queryYqSignDetails(requestMainEntity);
    }

    /**
     * 获取文件在当前服务的访问地址
     *
     * @param filePath 文件地址
     * @return
     */
    public static String getFilePath(String filePath) {
        // 直接是环境路径的 不需要取环境变量
        if (filePath.contains("egov-home") && filePath.contains("bdc") && filePath.contains("data")) {
            // A path already containing egov-home, bdc and data is returned as it is. filePath
            // must not be null.
            return filePath;
        }
        // Other paths are joined under upload.path, or under catalina.home plus
        // "/egov-home/bdc/data" when upload.path is blank. Example: "a/b.pdf" with a blank
        // upload.path and catalina.home "/opt/tomcat" yields
        // "/opt/tomcat/egov-home/bdc/data/a/b.pdf".
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if (StringUtils.isBlank(uploadPath)) {
            uploadPath = System.getProperty("catalina.home") + "/egov-home/bdc/data";
        }
        return uploadPath + "/" + filePath;
    }

    /**
     * Rewrites fjlxdm in the request data so it keeps only the attachment types that still need
     * signing. It returns "0000" whenever it does not throw.
     */
    public String checkSfyQs(RequestMainEntity requestMainEntity) {
        //验证用户信息
        User user = getUserInfo(requestMainEntity.getHead().getUserGuid());
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        if (!map.containsKey("fjlxdm")) {
            logger.error("附件类型不能为空：" + JSON.toJSONString(map));
            throw new WwException("9999", "附件类型不能为空");
        }
        List<String> fjlxdmList = PublicUtil.getBeanListByJsonArray(map.get("fjlxdm"), String.class);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        // Both a non-blank slbh and a non-empty fjlxdm list are required; either missing fails
        // with 9999.
        if (StringUtils.isBlank(slbh) || CollectionUtils.isEmpty(fjlxdmList)) {
            logger.error("附件类型不能为空：" + JSON.toJSONString(map));
            throw new WwException("9999", "受理编号或附件类型不能为空");
        }

        List<String> fjlxList = Lists.newArrayList();
        for (String fjlx : fjlxdmList) {
            HashMap params = Maps.newHashMap();
            params.put("slbh", slbh);
            params.put("fjlx", fjlx);
            // Lookups for type "999" are also narrowed to the requesting user's userGuid.
            if (StringUtils.equals("999", fjlx)) {
                params.put("userGuid", requestMainEntity.getHead().getUserGuid());
            }
            //查询附件云签数据
            List<Map> result = fjModelService.queryFjYqxxList(params);
            if (CollectionUtils.isNotEmpty(result)) {
                for (Map m : result) {
                    // A row whose wjxzzt is not "2" keeps its type in the list, and its pending
                    // record is deleted by qsrwid and docid. A delete failure is raised as 9999.
                    if (m != null && !StringUtils.equals("2", CommonUtil.formatEmptyValue(m.get("wjxzzt")))) {
                        if (!fjlxList.contains(fjlx)) {
                            fjlxList.add(fjlx);
                        }
                        Example example = new Example(GxYyFjYq.class);
                        example.createCriteria()
                                .andEqualTo("qsrwid", CommonUtil.formatEmptyValue(m.get("qsrwid")))
                                .andEqualTo("docid", CommonUtil.formatEmptyValue(m.get("docid")));
                        try {
                            entityMapper.deleteByExample(example);
                        } catch (Exception e) {
                            logger.error("删除未签署，未下载数据异常：" + e.getMessage());
                            throw new WwException("9999", "删除未签署文件异常");
                        }
                    }
                }
            } else {
                // A type with no rows is kept, while a type whose rows all have wjxzzt "2" is
                // dropped. Example: ["1","999"], where "1" is fully downloaded and "999" has no
                // rows, becomes ["999"].
                fjlxList.add(fjlx);
            }
        }
        map.put("fjlxdm", fjlxList);
        requestMainEntity.setData(map);
        return "0000";
    }

    /**
     * 获取当前的用户信息
     *
     * @param userGuid
     * @return
     */
    private User getUserInfo(String userGuid) {
        // A blank guid and a user missing or without userGuid both raise the same 1010 error.
        if (StringUtils.isBlank(userGuid)) {
            throw new WwException("1010", "未获取到用户信息");
        }
        User user = userService.selectByPrimaryKey(userGuid);
        if (user != null && !StringUtils.isBlank(user.getUserGuid())) {
            return user;
        } else {
            throw new WwException("1010", "未获取到用户信息");
        }
    }
}
