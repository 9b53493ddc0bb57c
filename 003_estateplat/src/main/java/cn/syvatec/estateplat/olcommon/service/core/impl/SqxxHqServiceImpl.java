/*
 * Stores and reads SqxxHq records, one per party of an application and keyed by slbh and party
 * ids, and moves the status of the parent Sqxx once those records are settled. Most methods hand
 * their arguments straight to SqxxHqDao, while the two insert paths first replace null ids and
 * stamp a recognition time. updateSqxxHq, updateSqxxHqSfrz and updateSqxxHqSfrz(slbh) finish by
 * calling updateSlztByHqzt, which scans every record of an slbh and writes slzt 8 or 10 to each
 * Sqxx unless one already holds 16. rejectSqxx matches the logged-in user to a party, marks its
 * record with sfrz 2, may register the user as that party's agent with a new record, sets the Sqxx
 * to slzt 10 and can post an inbox notice. sendSqxxHqSmx sends SMS notices on a background thread
 * and writes each send's outcome back through the DAO.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.SqxxHqDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SqxxHqServiceImpl implements SqxxHqService {

    @Autowired
    SmsModelService smsModelService;

    @Autowired
    SqxxHqDao hqDao;

    @Autowired
    QlrService qlrService;

    /**
     * This service's own interface, injected so that calls made from rejectSqxx go through the
     * Spring-managed bean instead of a plain call on this.
     */
    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    SqxxService sqxxService;

    /**
     * Injected as the concrete class; rejectSqxx relies on its getLoginUserInfo to know who is
     * acting.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    OrganizeDzService organizeDzService;

    @Autowired
    GxYyWdxxService wdxxService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    private static final Logger LOGGER = LoggerFactory.getLogger(SqxxHqServiceImpl.class);

    /**
     * 删除申请人获权信息
     */
    @Override
    public void deleteBySlbh(String slbh) {
        // A blank slbh is ignored, so no delete runs without a key.
        if(StringUtils.isNotBlank(slbh)) {
            hqDao.deleteBySlbh(slbh);
        }
    }

    /**
     * 插入申请人获权信息
     */
    @Override
    public void insertSqxxHq(SqxxHq hq) {
        // Each of the four id fields that is blank is stored as an empty string rather than null,
        // so the DAO gets a value for every id column whichever kind of party the record belongs
        // to.
        if(StringUtils.isBlank(hq.getDlrid())){
            hq.setDlrid("");
        }
        if(StringUtils.isBlank(hq.getJhrid())){
            hq.setJhrid("");
        }
        if(StringUtils.isBlank(hq.getQlrid())){
            hq.setQlrid("");
        }
        if(StringUtils.isBlank(hq.getFddbrhfzrid())){
            hq.setFddbrhfzrid("");
        }
        // A record with sfrz 0 gets the current time as its recognition time and any rzTime set by
        // the caller is overwritten; other sfrz values keep the caller's rzTime.
        if(hq.getSfrz()==0){
            hq.setRzTime(new Date());
        }
        hqDao.insertSqxxHq(hq);
    }

    /**
     * 申请人获权查询
     */
    @Override
    public SqxxHq selectSqxxHq(Map<String, String> map) {
        return hqDao.selectSqxxHq(map);
    }

    /**
     * 申请人获权列表查询
     */
    @Override
    public List<Map> getSqxxHqList(HashMap<String, String> map) {
        return hqDao.getSqxxHqList(map);
    }

    /**
     * 短信发送成功后更新状态
     */
    @Override
    public void updatSmsSendStatus(HashMap<String, String> smsMap) {
        // Called after a send answered 0000; the map holds slbh, sqlx, sqh, ywxtslbh, qlr and
        // qlrid, plus slxx when one was given.
        hqDao.updatSmsSendStatus(smsMap);
    }

    /**
     * 申请人认证
     */
    @Override
    public void updateSqxxHq(SqxxHq hq) {
        // The record is written only when the application type says this kind of party must take
        // part; the party is found by qlrid, and the type comes from the first Sqxx of its sqid.
        Qlr qlr = qlrService.getQlrByQlrid(hq.getQlrid());
        if(qlr!=null){
            if (StringUtils.isNotBlank(qlr.getSqid())) {
                List<Sqxx> sqxxList = sqxxService.getSqxxBySqid(qlr.getSqid());
                if(CollectionUtils.isNotEmpty(sqxxList)){
                    // The registration type sqdjlx wins and the plain sqlx is the fallback; for
                    // example sqdjlx "" with sqlx "X" looks up type "X".
                    String sqlxDm = StringUtils.isBlank(sqxxList.get(0).getSqdjlx()) ? sqxxList.get(0).getSqlx() : sqxxList.get(0).getSqdjlx();
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqlxDm);
                    // 是权利人不需要获权则不更新
                    if (StringUtils.equals("1", qlr.getQlrlx())){
                        // For holders (qlrlx "1") a qlrsfxyyq of exactly "0" skips the write; any
                        // other value, null included, writes.
                        if(!StringUtils.equals("0",sqlx.getQlrsfxyyq())){
                            hqDao.updateSqxxHq(hq);
                        }
                        // 是义务人不需要获权则不更新
                    }else if(StringUtils.equals("2", qlr.getQlrlx())){
                        // For obligors (qlrlx "2") the same rule uses ywrsfxyyq.
                        if(!StringUtils.equals("0",sqlx.getYwrsfxyyq())){
                            hqDao.updateSqxxHq(hq);
                        }
                    }else{
                        // Any other party type is written without consulting the type settings.
                        hqDao.updateSqxxHq(hq);
                    }
                    //单位代码为 341600 时直接更新
                    if(StringUtils.equals("341600",Constants.register_dwdm)){
                        hqDao.updateSqxxHq(hq);
                    }
                    //改变申请主状态
                    updateSlztByHqzt(sqxxList.get(0).getSlbh());
                }
            }
        }
        // Second pass: the caller's slbh, when given, takes precedence, and the status is
        // recomputed again unless the first Sqxx already has slzt 16, so updateSlztByHqzt can run
        // twice in one call, each time reading the current records.
        String slbh = hq.getSlbh();
        if(StringUtils.isNotBlank(slbh)) {
            List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
            if(CollectionUtils.isNotEmpty(sqxxList)){
                if(!StringUtils.equals("16", String.valueOf(sqxxList.get(0).getSlzt()))){
                    updateSlztByHqzt(slbh);
                }
            }
        }else {
            // Without an slbh the qlr's sqid is used; when no qlr was found nothing more happens.
            if(qlr!=null) {
                if (StringUtils.isNotBlank(qlr.getSqid())) {
                    List<Sqxx> sqxxList = sqxxService.getSqxxBySqid(qlr.getSqid());
                    if(CollectionUtils.isNotEmpty(sqxxList)){
                        updateSlztByHqzt(sqxxList.get(0).getSlbh());
                    }
                }
            }
        }
    }

    /**
     * 申请人认证
     */
    @Override
    public void updateSqxxHqSfrz(SqxxHq hq) {
        // Unlike updateSqxxHq, the record is written without looking at the party type or the type
        // settings.
        hqDao.updateSqxxHq(hq);
        //通过申请编号改变申请主状态
        String slbh = hq.getSlbh();
        // The status is recomputed by slbh when one is given; otherwise the slbh is taken from the
        // first Sqxx of the party's sqid.
        if (StringUtils.isNotBlank(slbh)){
            updateSlztByHqzt(slbh);
        }else {
            //通过qlrid更新申请主状态
            Qlr qlr = qlrService.getQlrByQlrid(hq.getQlrid());
            if(qlr!=null){
                if (StringUtils.isNotBlank(qlr.getSqid())) {
                    List<Sqxx> sqxxList = sqxxService.getSqxxBySqid(qlr.getSqid());
                    if(CollectionUtils.isNotEmpty(sqxxList)){
                        updateSlztByHqzt(sqxxList.get(0).getSlbh());
                    }
                }
            }
        }
    }

    @Override
    public List<SqxxHq> selectApplyHqData(Map qlrMap) {
        return hqDao.selectApplyHqData(qlrMap);
    }

    @Override
    public List<SqxxHq> selectApplyQzData(Map qlrMap) {
        return hqDao.selectApplyQzData(qlrMap);
    }

    @Override
    public List<SqxxHq> selectApplyBjztData(Map qlrMap) {
        return hqDao.selectApplyBjztData(qlrMap);
    }

    @Override
    public List<Map> getApplyHqBySlbh(Map map) {
        return hqDao.getApplyHqBySlbh(map);
    }

    @Override
    public String sendSqxxHqSmx(Map params) {
        // The caller's map is reused when it is already a HashMap and copied otherwise, because
        // getSqxxHqList takes a HashMap.
        HashMap map = params instanceof HashMap ? (HashMap) params : new HashMap(params);
        // Always returns "0000": the sending happens on another thread after this method returns,
        // so failures show only in the log and in the send-status columns.
        String code = "0000";
        // With a blank smsType no rows are loaded and nothing is sent.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("smsType")))) {
            List<Map> list = this.getSqxxHqList(map);
            String slxx = "";
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slxx")))){
                slxx = map.get("slxx").toString();
            }
            if (CollectionUtils.isNotEmpty(list)) {
                final String smsType = map.get("smsType").toString();
                final String slxxFinal = slxx;
                // A new pool with one thread and a one-slot queue is built per call and receives
                // only the single task below; the task shuts the pool down in its finally block,
                // so the thread ends once the task is done.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                threadPoolExecutor.execute(() -> {
                    try{
                        // Holds name plus phone for every message sent in this call, across all
                        // rows; a holder who appears on two rows with the same stored name and
                        // decrypted phone gets one message. The name part is the raw QLRMC, while
                        // the phone part is decrypted.
                        List<String> mcAndLxdhs = new ArrayList<>();
                        for (Map m : list) {
                            // Each row has its own try, so one row that throws is logged and the
                            // remaining rows are still processed.
                            try {
                            String sqlxdm = CommonUtil.formatEmptyValue(m.get("SQLX"));
                            // Four configured lists, one each for holders, obligors and their
                            // agents, are each checked against the row's sqlx code through
                            // applyTsService.yzSqlx; dxTs is true when any of them accepts the
                            // code and selects the configured path below.
                            boolean sqxxHqSmsUseQlrYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.hq.sms.use.qlr"), sqlxdm);
                            boolean sqxxHqSmsUseYwrYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.hq.sms.use.ywr"), sqlxdm);
                            boolean sqxxHqSmsUseQlrDlrYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.hq.sms.use.qlr.dlr"), sqlxdm);
                            boolean sqxxHqSmsUseYwrDlrYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.hq.sms.use.ywr.dlr"), sqlxdm);
                            boolean dxTs = Boolean.TRUE.equals(sqxxHqSmsUseQlrYz) || Boolean.TRUE.equals(sqxxHqSmsUseYwrYz) ||
                                    Boolean.TRUE.equals(sqxxHqSmsUseQlrDlrYz) || Boolean.TRUE.equals(sqxxHqSmsUseYwrDlrYz);
                            if (Boolean.TRUE.equals(dxTs)) {
                                String qlrlx = CommonUtil.formatEmptyValue(m.get("QLRLX"));
                                String qlrid = CommonUtil.formatEmptyValue(m.get("QLRID"));
                                HashMap<String, String> smsMap = new HashMap<>();
                                smsMap.put("slbh", CommonUtil.formatEmptyValue(m.get("SLBH")));
                                smsMap.put("sqlx", CommonUtil.formatEmptyValue(m.get("SQLXMC")));
                                smsMap.put("sqh", CommonUtil.formatEmptyValue(m.get("SQH")));
                                smsMap.put("ywxtslbh", CommonUtil.formatEmptyValue(m.get("YWXTSLBH")));
                                if (StringUtils.isNotBlank(slxxFinal)) {
                                    smsMap.put("slxx", slxxFinal);
                                }
                                String qlr;
                                // With a SECRET_KEY set, the name is SM4-decrypted before it goes
                                // into the message; otherwise the stored value is used as it is.
                                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                                    // The holder's message names him with this decrypted name; an
                                    // agent's message puts the agent's name in its place.
                                    qlr = SM4Util.decryptData_ECB(String.valueOf(m.get("QLRMC")));
                                } else {
                                    qlr = String.valueOf(m.get("QLRMC"));
                                }
                                smsMap.put("qlr", qlr);
                                String qlrmc = CommonUtil.formatEmptyValue(m.get("QLRMC"));
                                String qlrlxdh = CommonUtil.formatEmptyValue(m.get("QLRLXDH"));
                                // The holder's phone is AES-decrypted only when present; a blank
                                // phone stays blank and rules out the holder's message below.
                                if(StringUtils.isNotBlank(qlrlxdh)) {
                                    qlrlxdh = AESEncrypterUtil.DecryptNull(qlrlxdh, Constants.AES_KEY);
                                }
                                String dlrmc = CommonUtil.formatEmptyValue(m.get("DLRMC"));
                                String dlrdh = CommonUtil.formatEmptyValue(m.get("DLRDH"));
                                List<User> dlrList = null;
                                // A stored agent phone is decrypted and used. Only when there is
                                // none, and agent notices are switched on for this party type, are
                                // organization users looked up by the holder's raw name.
                                if(StringUtils.isNotBlank(dlrdh)) {
                                    dlrdh = AESEncrypterUtil.DecryptNull(dlrdh, Constants.AES_KEY);
                                } else {
                                    boolean flag = (Boolean.TRUE.equals(sqxxHqSmsUseQlrDlrYz) && StringUtils.equals(qlrlx, "1"))
                                            || (Boolean.TRUE.equals(sqxxHqSmsUseYwrDlrYz) && StringUtils.equals(qlrlx, "2"));
                                    if (flag) {
                                        dlrList = organizeService.selectOrganizeDlrListByOrgName(qlrmc);
                                    }
                                }
                                // A holder message needs the list for the party's type to match
                                // (holder list for qlrlx "1", obligor list for "2"), a name plus
                                // phone not yet used in this call, and both values non-blank;
                                // other qlrlx values never get a holder message here.
                                boolean tsqlrxx = ((Boolean.TRUE.equals(sqxxHqSmsUseQlrYz) && StringUtils.equals(qlrlx, "1")) ||
                                        (Boolean.TRUE.equals(sqxxHqSmsUseYwrYz) && StringUtils.equals(qlrlx, "2")))
                                        && !mcAndLxdhs.contains(qlrmc + qlrlxdh) && StringUtils.isNotBlank(qlrmc) && StringUtils.isNotBlank(qlrlxdh);
                                if (Boolean.TRUE.equals(tsqlrxx)) {
                                    sendSqxxHqSmsMsg(smsMap, qlr, qlrlxdh, smsType, qlrid);
                                    mcAndLxdhs.add(qlrmc + qlrlxdh);
                                }
                                //代理人
                                if (StringUtils.isNotBlank(dlrdh)) {
                                    boolean tsqlrDlrxx = ((Boolean.TRUE.equals(sqxxHqSmsUseQlrDlrYz) && StringUtils.equals(qlrlx, "1")) ||
                                            (Boolean.TRUE.equals(sqxxHqSmsUseYwrDlrYz) && StringUtils.equals(qlrlx, "2")))
                                            && !mcAndLxdhs.contains(dlrmc + dlrdh) && StringUtils.isNotBlank(dlrmc) && StringUtils.isNotBlank(dlrdh);
                                    if (Boolean.TRUE.equals(tsqlrDlrxx)) {
                                        sendSqxxHqSmsMsg(smsMap, dlrmc, dlrdh, smsType, qlrid);
                                        mcAndLxdhs.add(dlrmc + dlrdh);
                                    }
                                } else if (CollectionUtils.isNotEmpty(dlrList)) {
                                    for (User user : dlrList) {
                                        boolean tsqlrDlrxx = ((Boolean.TRUE.equals(sqxxHqSmsUseQlrDlrYz) && StringUtils.equals(qlrlx, "1")) ||
                                                (Boolean.TRUE.equals(sqxxHqSmsUseYwrDlrYz) && StringUtils.equals(qlrlx, "2")))
                                                && !mcAndLxdhs.contains(user.getRealName() + user.getLxDh()) && StringUtils.isNotBlank(user.getRealName()) && StringUtils.isNotBlank(user.getLxDh());
                                        if (Boolean.TRUE.equals(tsqlrDlrxx)) {
                                            sendSqxxHqSmsMsg(smsMap, user.getRealName(), user.getLxDh(), smsType, qlrid);
                                            mcAndLxdhs.add(user.getRealName() + user.getLxDh());
                                        }
                                    }
                                }
                            }
                            //短信通知申请人
                            boolean yDxTs = Boolean.FALSE.equals(dxTs) && StringUtils.isBlank(AppConfig.getProperty("sqxx.hq.sms.use.qlr")) &&
                                    StringUtils.isBlank(AppConfig.getProperty("sqxx.hq.sms.use.ywr")) &&
                                    StringUtils.isBlank(AppConfig.getProperty("sqxx.hq.sms.use.qlr.dlr")) &&
                                    StringUtils.isBlank(AppConfig.getProperty("sqxx.hq.sms.use.ywr.dlr"));
                            // Both QLRMC and QLRLXDH must be non-null in the row; their values are
                            // read with String.valueOf, so an empty string still passes.
                            if ( Boolean.TRUE.equals(yDxTs) && m != null && m.get("QLRMC") != null && m.get("QLRLXDH") != null) {
                                HashMap<String, String> smsMap = new HashMap<>();
                                smsMap.put("slbh", String.valueOf(m.get("SLBH")));
                                smsMap.put("sqlx", String.valueOf(m.get("SQLXMC")));
                                smsMap.put("sqh", String.valueOf(m.get("SQH")));
                                smsMap.put("ywxtslbh", String.valueOf(m.get("YWXTSLBH")));
                                if (StringUtils.isNotBlank(slxxFinal)) {
                                    smsMap.put("slxx", slxxFinal);
                                }
                                String phone;
                                String qlr;
                                // With a SECRET_KEY set, both phone and name are SM4-decrypted;
                                // otherwise the phone is AES-decrypted and the name is used raw.
                                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                                    phone = SM4Util.decryptData_ECB(String.valueOf(m.get("QLRLXDH")));
                                    qlr = SM4Util.decryptData_ECB(String.valueOf(m.get("QLRMC")));
                                } else {
                                    phone = AESEncrypterUtil.DecryptNull(String.valueOf(m.get("QLRLXDH")), Constants.AES_KEY);
                                    qlr = String.valueOf(m.get("QLRMC"));
                                }
                                smsMap.put("qlr", qlr);
                                Sms sms = smsModelService.getSms(phone, smsType, smsMap, new ArrayList<>());
                                String codeTemp = smsModelService.sendSmsMsg(sms);
                                // A send code of 0000 records success and anything else records
                                // failure, both with QLRID added to the same map.
                                if (StringUtils.equals("0000", codeTemp)) {
                                    smsMap.put("qlrid", String.valueOf(m.get("QLRID")));
                                    updatSmsSendStatus(smsMap);
                                } else {
                                    smsMap.put("qlrid", String.valueOf(m.get("QLRID")));
                                    //发送通知不成功更新状态
                                    updatSmsSendStatusFaill(smsMap);
                                }
                            }
                            } catch (Exception e) {
                                LOGGER.error("sendSqxxHqSmx row error", e);
                            }
                        }
                    } catch (Exception e) {
                        // This catch only covers errors outside the per-row handling; returning
                        // from the task still runs the finally block, so the pool is shut down.
                        LOGGER.error("sendSqxxHqSmx error", e);
                        return;
                    } finally {
                        threadPoolExecutor.shutdown();
                    }
                });
            }
        }
        return code;
    }

    /**
     * 获权通知
     */
    private void sendSqxxHqSmsMsg(HashMap<String, String> smsMap, String qlr, String phone, String smsType, String qlrid) {
        // The caller's smsMap is changed in place, so a holder and agent message built from one
        // row share the map, with qlr replaced by the addressee's name. qlrid stays the holder's
        // id even when the message goes to an agent.
        smsMap.put("qlr", qlr);
        Sms sms = smsModelService.getSms(phone, smsType, smsMap, new ArrayList<>());
        String code = smsModelService.sendSmsMsg(sms);
        if (StringUtils.equals("0000", code)) {
            smsMap.put("qlrid", qlrid);
            updatSmsSendStatus(smsMap);
        } else {
            smsMap.put("qlrid", qlrid);
            //发送通知不成功更新状态
            updatSmsSendStatusFaill(smsMap);
        }
    }

    /**
     * 获权坐席驳回
     *
     * @param map 其中key包括 slbh，slxx(受理意见)
     * @return 状态码 0000 成功
     */
    @Override
    public String rejectSqxx(Map<String, String> map) {
        // Returns 0000 on success, 2001 when no one is logged in or the slbh has no Sqxx or no
        // parties, 1026 when the user or organization part of the login is missing, and 200222
        // when no record was updated.
        String code = "0000";
        Boolean isUpdate = false;
        String loginUserName = "";
        String loginUserZjh = "";
        List<String> wdxxJsrZjhList = new ArrayList<String>();
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();

        if (userAndOrganize != null) {
            if (userAndOrganize.getUser() != null) {
                // A user with role 2 is matched by real name and id number; everyone else is
                // matched by organization name and unified credit code.
                if (2 == userAndOrganize.getUser().getRole().intValue()) {
                    loginUserName = userAndOrganize.getUser().getRealName();
                    loginUserZjh = userAndOrganize.getUser().getUserZjid();
                } else {
                    if (userAndOrganize.getOrganize() != null) {
                        loginUserName = userAndOrganize.getOrganize().getOrgName();
                        loginUserZjh = userAndOrganize.getOrganize().getOrgTyxydm();
                    } else {
                        code = "1026";
                    }
                }
            } else {
                code = "1026";
            }
        } else {
            code = "2001";
        }
        List<Sqxx> sqxxList = null;
        // Nothing is read unless the identity was found and the name is non-blank; isUpdate then
        // stays false, so the final code becomes 200222 and replaces any 1026 or 2001 set above.
        if (StringUtils.equals("0000", code) && StringUtils.isNotBlank(loginUserName)) {
            sqxxList = sqxxService.getSqxxBySlbh(map.get("slbh"));
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                for (Sqxx sqxx : sqxxList) {
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        // One SqxxHq is reused for all parties of a Sqxx, so an id set by an
                        // earlier match stays on later writes; for example, a holder match sets
                        // qlrid, and a later legal-representative match writes again with that
                        // qlrid plus fddbrhfzrid.
                        SqxxHq sqxxHq = new SqxxHq();
                        sqxxHq.setSlbh(map.get("slbh"));

                        for (Qlr qlr : qlrList) {
                            Boolean isOneSelf = false;
                            // Matching order: holder name and id number, then legal representative
                            // name and id number, then, for users whose role is not 2 and who have
                            // an orgId, a linked organization of the holder's name, then a child
                            // organization of that name.
                            if (StringUtils.equals(loginUserName, qlr.getQlrmc()) && StringUtils.equals(loginUserZjh, qlr.getQlrzjh())) {
                                isOneSelf = true;
                                sqxxHq.setQlrid(qlr.getQlrid());
                            } else if (StringUtils.equals(loginUserName, qlr.getFddbrhfzr()) && StringUtils.equals(loginUserZjh, qlr.getFddbrhfzrzjh())) {
                                isOneSelf = true;
                                sqxxHq.setFddbrhfzrid(qlr.getFddbrhfzrid());
                            } else if (2 != userAndOrganize.getRole().intValue() && StringUtils.isNotBlank(userAndOrganize.getOrgId())) {
                                GxYyOrganizeDz org = organizeDzService.selectOrganizeDzByOrgIdAndMc(userAndOrganize.getOrgId(), qlr.getQlrmc());
                                if (org != null) {
                                    isOneSelf = true;
                                    sqxxHq.setQlrid(qlr.getQlrid());
                                } else {
                                    Map orgMap = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrganize.getOrgId(), qlr.getQlrmc());
                                    if (orgMap != null && orgMap.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(orgMap.get("orgId")))) {
                                        isOneSelf = true;
                                        sqxxHq.setQlrid(qlr.getQlrid());
                                    }
                                }
                            }
                            if (isOneSelf) {
                                // sfrz 2 with the current time is written for the matched party,
                                // and isUpdate makes the method write the Sqxx status at the end.
                                sqxxHq.setSfrz(2);
                                sqxxHq.setRzTime(new Date());
                                hqDao.updateSqxxHq(sqxxHq);
                                isUpdate = true;
                                //存在未认证的获权记录时一并更新认证状态
                                List<SqxxHq> hqList = sqxxHqService.selectSqxxHqSfrzIsNull(sqxx.getSlbh());
                                if (CollectionUtils.isNotEmpty(hqList)) {
                                    sqxxHqService.updateSqxxHqSfrz(sqxx.getSlbh());
                                }
                                // Only when neither belongRole nor role is 2 and the party has no
                                // agent id number is the logged-in user recorded as its agent,
                                // with a new 32-character hex id and the user's name, phone, id
                                // type and id number.
                                if (userAndOrganize.getBelongRole().intValue() != 2 && userAndOrganize.getRole().intValue() != 2 && StringUtils.isBlank(qlr.getDlrzjh())) {
                                    qlr.setDlrid(PublicUtil.hex32());
                                    qlr.setDlrmc(userAndOrganize.getUser().getRealName());
                                    qlr.setDlrdh(AESEncrypterUtil.DecryptNull(userAndOrganize.getUser().getLxDh(),Constants.AES_KEY));
                                    qlr.setDlrsfzjzl(userAndOrganize.getUser().getZjType());
                                    qlr.setDlrzjh(AESEncrypterUtil.DecryptNull(userAndOrganize.getUser().getUserZjid(), Constants.AES_KEY));
                                    // A desensitized copy is what gets saved; qlr itself keeps the
                                    // plain values used below.
                                    Qlr qlrTm = DesensitizedUtils.getBeanByJsonObj(qlr, Qlr.class, "dataTm");
                                    qlrService.updateQlrDlrxx(qlrTm);

                                    //单位代码在 same.dwdm.enum.ah 中时，为代理人新增已认证的获权记录
                                    boolean flag = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm) && StringUtils.isNotBlank(qlr.getDlrid());
                                    if (Boolean.TRUE.equals(flag)) {
                                        Sqlx sqlx = sqlxService.getSqlxByDm(StringUtils.isBlank(sqxx.getSqdjlx()) ? sqxx.getSqlx() : sqxx.getSqdjlx());
                                        //代理人的dlrsfqz字段如果有值了  就直接用
                                        if (StringUtils.isNotBlank(qlr.getDlrsfqz())) {
                                            qlr.setDlrsfqz(qlr.getDlrsfqz());
                                        } else if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getQlrdlrsfxyyq())) {
                                            qlr.setDlrsfqz("0");
                                        } else if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getQlrdlrsfxyyq())) {
                                            qlr.setDlrsfqz("1");
                                        } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getYwrdlrsfxyyq())) {
                                            qlr.setDlrsfqz("0");
                                        } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getYwrdlrsfxyyq())) {
                                            qlr.setDlrsfqz("1");
                                        }
                                        // Only parties with sfqz blank or "0" are adjusted. For
                                        // types "4", "1" and "2", when the matching yq.dlr.th list
                                        // accepts the sqlx code, a party with an agent id number
                                        // gets sfqz "1" and dlrsfqz "0", and otherwise sfqz "0".
                                        // The agent id number was just filled in, so the first
                                        // case applies whenever it came out non-blank.
                                        if (StringUtils.isBlank(qlr.getSfqz()) || StringUtils.equals(qlr.getSfqz(), "0")) {
                                            if (StringUtils.equals("4", qlr.getQlrlx())) {
                                                boolean dlrYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.dlr.th.jkr.qz"), sqlx.getDm());
                                                if (Boolean.TRUE.equals(dlrYz)) {
                                                    if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                                        qlr.setSfqz("1");
                                                        qlr.setDlrsfqz("0");
                                                    } else {
                                                        qlr.setSfqz("0");
                                                    }
                                                }
                                            }
                                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                                boolean qlrYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.dlr.th.qlr.qz"), sqlx.getDm());
                                                if (Boolean.TRUE.equals(qlrYz)) {
                                                    if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                                        qlr.setSfqz("1");
                                                        qlr.setDlrsfqz("0");
                                                    } else {
                                                        qlr.setSfqz("0");
                                                    }
                                                }
                                            }
                                            if (StringUtils.equals("2", qlr.getQlrlx())) {
                                                boolean ywrYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.dlr.th.ywr.qz"), sqlx.getDm());
                                                if (Boolean.TRUE.equals(ywrYz)) {
                                                    if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                                        qlr.setSfqz("1");
                                                        qlr.setDlrsfqz("0");
                                                    } else {
                                                        qlr.setSfqz("0");
                                                    }
                                                }
                                            }
                                        }
                                        // The agent's own record starts with sfrz 0 and takes its
                                        // sfqz from dlrsfqz, then "1" for types other than "1" and
                                        // "2", except that type "4" with a dlrsfqz uses that
                                        // value. For example, type "4" with dlrsfqz "0" ends at
                                        // "0" with no qzTime; type "3" ends at "1" with qzTime
                                        // set.
                                        SqxxHq sqxxHqDlr = new SqxxHq();
                                        sqxxHqDlr.setSlbh(sqxx.getSlbh());
                                        sqxxHqDlr.setDlrid(qlr.getDlrid());
                                        sqxxHqDlr.setSfrz(0);
                                        sqxxHqDlr.setCreateTime(new Date());
                                        sqxxHqDlr.setRzTime(new Date());
                                        sqxxHqDlr.setSfqz(qlr.getDlrsfqz());
                                        if (!StringUtils.equals("1", qlr.getQlrlx()) && !StringUtils.equals("2", qlr.getQlrlx())) {
                                            sqxxHqDlr.setSfqz("1");
                                        }
                                        if (StringUtils.equals("4", qlr.getQlrlx()) && StringUtils.isNotBlank(qlr.getDlrsfqz())) {
                                            sqxxHqDlr.setSfqz(qlr.getDlrsfqz());
                                        }
                                        if (StringUtils.equals(sqxxHqDlr.getSfqz(), "1")) {
                                            sqxxHqDlr.setQzTime(new Date());
                                        }
                                        // Inserted through the bean, which stores blank ids as
                                        // empty strings and stamps rzTime again because sfrz is 0.
                                        sqxxHqService.insertSqxxHq(sqxxHqDlr);
                                    }
                                }
                            }
                        }

                    } else {
                        code = "2001";
                    }
                }
            } else {
                code = "2001";
            }
        }

        //更新申请信息
        if (isUpdate) {
            // sqxxList is non-null here because isUpdate becomes true only inside the loop over
            // it.
            for (Sqxx sqxxSqid : sqxxList) {
                Sqxx sqxx = new Sqxx();
                sqxx.setSqid(sqxxSqid.getSqid());
                sqxx.setSlxx(map.get("slxx"));
                // Every Sqxx of the slbh gets slzt 10 and the reason slxx; this write comes after
                // any status set by updateSqxxHqSfrz above, so it is the one that remains.
                sqxx.setSlzt(10);
                sqxxService.updateSqxx(sqxx);
            }
            String wdxxCjrZjh = "";
            String jsr = "";
            // The inbox notice is sent only when the property is exactly "true".
            if (StringUtils.equals("true", AppConfig.getProperty("is.using.wdxx"))) {
                //发送待办事宜
                String nr = "核验不通过原因：" + map.get("slxx");
                List<Qlr> qlrList = qlrService.selectQlrBySlbhGroupByQlrZjh(map.get("slbh"));
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Qlr qlr : qlrList) {
                        // Receivers come from parties grouped by id number: the agent's id number
                        // when present, else the logged-in user's id for id types 6, 7 or 8, else
                        // the party's own id number.
                        if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                            wdxxJsrZjhList.add(qlr.getDlrzjh());
                        } else if (StringUtils.equals("7", qlr.getQlrsfzjzl()) || StringUtils.equals("6", qlr.getQlrsfzjzl())
                                || StringUtils.equals("8", qlr.getQlrsfzjzl()) || StringUtils.equals("7", qlr.getQlrsfzjzl())) {
                            if(userAndOrganize.getUser()!=null){
                                wdxxJsrZjhList.add(userAndOrganize.getUser().getUserZjid());
                            }
                        } else {
                            wdxxJsrZjhList.add(qlr.getQlrzjh());
                        }
                    }
                }
                // Called even when the receiver list ended up empty.
                wdxxService.insertWdxx("1001", userAndOrganize.getUserGuid(), null, "", wdxxJsrZjhList, map.get("slbh"), "干系人核验结果通知", nr, "1");
            }
        } else {
            // With no record updated, 200222 replaces whatever code was set earlier.
            code = "200222";
        }

        return code;
    }

    /**
     * 短信发送失败后更新状态
     */
    @Override
    public void updatSmsSendStatusFaill(HashMap<String, String> smsMap) {
        // Failure counterpart of updatSmsSendStatus, called with the same map contents when the
        // send code is not 0000.
        hqDao.updatSmsSendStatusFaill(smsMap);
    }

    @Override
    public void saveSqxxHqBatch(List<SqxxHq> hqList) {
        // Each element gets the same defaults as insertSqxxHq, then the whole list goes to the DAO
        // in one call.
        for (SqxxHq hq : hqList){
            if(StringUtils.isBlank(hq.getDlrid())){
                hq.setDlrid("");
            }
            if(StringUtils.isBlank(hq.getJhrid())){
                hq.setJhrid("");
            }
            if(StringUtils.isBlank(hq.getQlrid())){
                hq.setQlrid("");
            }
            if(StringUtils.isBlank(hq.getFddbrhfzrid())){
                hq.setFddbrhfzrid("");
            }
            if(hq.getSfrz()==0){
                hq.setRzTime(new Date());
            }
        }
        hqDao.saveSqxxHqBatch(hqList);
    }

    @Override
    public List<SqxxHq> selectSqxxHqSfrzIsNull(String slbh) {
        return hqDao.selectSqxxHqSfrzIsNull(slbh);
    }

    @Override
    public void updateSqxxHqSfrz(String slbh) {
        // Marks the records of the slbh in one DAO call, then recomputes the Sqxx status from
        // them.
        hqDao.updateSqxxHqSfrz(slbh);
        //通过申请编号改变申请主状态
        updateSlztByHqzt(slbh);
    }

    /**
     * 根据获权状态更改申请状态
     */
    @Override
    public void updateSlztByHqzt(String slbh){
        // flag ends true only when every record of the slbh counts as settled; bhYz turns true
        // when any record was rejected or has sfqz "3".
        boolean flag = false;
        boolean bhYz = false;
        if(StringUtils.isNotBlank(slbh)) {
            Map hqMap = new HashMap();
            hqMap.put("slbh",slbh);
            List<SqxxHq> sqxxHqList = querySqxxHqByMap(hqMap);
            LOGGER.info("***updateSlztByHqzt sqxxHqList:{}", JSONObject.toJSONString(sqxxHqList));
            // This configuration item holds a comma-separated list of sqlx codes; when the first
            // Sqxx's sqlx (not its sqdjlx) is listed, the strict check applies.
            String sfrzandsfqzPzxKey = "yz.sfrzandsfqz.sqlx";
            String sfrzandsfqzPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(sfrzandsfqzPzxKey);
            LOGGER.info("***updateSlztByHqzt sfrzandsfqzPzxValue:{}", sfrzandsfqzPzxValue);
            List<String> sfrzandsfqzList = new ArrayList<>();
            boolean yzSfrzAndSfqzFlag = false;
            if (StringUtils.isNotBlank(sfrzandsfqzPzxValue)) {
                sfrzandsfqzList = Arrays.asList(sfrzandsfqzPzxValue.split(","));
            }
            if (CollectionUtils.isNotEmpty(sfrzandsfqzList)) {
                List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
                LOGGER.info("***updateSlztByHqzt sqxxList:{}", JSONObject.toJSONString(sqxxList));
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    yzSfrzAndSfqzFlag = sfrzandsfqzList.contains(sqxxList.get(0).getSqlx());
                }
            }
            if (CollectionUtils.isNotEmpty(sqxxHqList)){
                for (SqxxHq sqxxHq : sqxxHqList){
                    //认证获权是否强验控制
                    String yzSfrzAndSfqz = AppConfig.getProperty("yz_sfrz_and_sfqz");
                    LOGGER.info("***updateSlztByHqzt yzSfrzAndSfqz:{}", yzSfrzAndSfqz);
                    yzSfrzAndSfqzFlag = StringUtils.equals("true", yzSfrzAndSfqz) || yzSfrzAndSfqzFlag;
                    if (yzSfrzAndSfqzFlag) {
                        // Strict check: a record is settled when it is recognized and has sfqz
                        // "1", when it is rejected, or when sfqz is "3"; any other record sets
                        // flag false and ends the scan.
                        if (null != sqxxHq.getSfrz() && Constants.SQXX_HQ_SFRZ_YRZ.equals(sqxxHq.getSfrz())
                                && StringUtils.equals(sqxxHq.getSfqz(), "1")) {
                            flag = true;
                        }
                        //驳回也算是审核结束
                        else if (null != sqxxHq.getSfrz() && Constants.SQXX_HQ_SFRZ_BH.equals(sqxxHq.getSfrz())) {
                            bhYz = true;
                            flag = true;
                        }else if(StringUtils.equals(sqxxHq.getSfqz(),"3")){
                            bhYz = true;
                            flag = true;
                        } else {
                            flag = false;//未认证信息 直接退出
                            break;
                        }
                    }else{
                        // Normal check: recognized or rejected is enough. For example, records
                        // [recognized, rejected] give flag true and bhYz true, so slzt becomes 10;
                        // a record with null sfrz stops the scan and no status is written.
                        if (null != sqxxHq.getSfrz() && Constants.SQXX_HQ_SFRZ_YRZ.equals(sqxxHq.getSfrz())) {
                            flag = true;
                        }
                        //驳回也算是审核结束
                        else if (null != sqxxHq.getSfrz() && Constants.SQXX_HQ_SFRZ_BH.equals(sqxxHq.getSfrz())) {
                            bhYz = true;
                            flag = true;
                        } else {
                            flag = false;//未认证信息 直接退出
                            break;
                        }
                    }}
            }
            LOGGER.info("***updateSlztByHqzt flag:{}", flag);
            // An slbh with no records leaves flag false, so nothing is written.
            if (flag){
                List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(slbh);
                if (CollectionUtils.isNotEmpty(sqxxList)){
                    for (Sqxx sqxx : sqxxList){
                        String sqid = sqxx.getSqid();
                        // Finding slzt 16 returns from the whole method, so Sqxx rows later in the
                        // list are left unchanged while earlier ones keep the status just written.
                        if (sqxx.getSlzt() == Integer.parseInt("16")){
                            //状态为16时不更改状态
                            return;
                        }
                        Sqxx changeSqxx = new Sqxx();
                        // 8 is written by default and 10 when any record was a rejection.
                        changeSqxx.setSlzt(Integer.parseInt("8"));
                        if (Boolean.TRUE.equals(bhYz)){
                            changeSqxx.setSlzt(Integer.parseInt("10"));
                        }
                        changeSqxx.setSqid(sqid);
                        sqxxService.updateSqxx(changeSqxx);
                    }
                }
            }
        }
    }

    @Override
    public List<SqxxHq> querySqxxHqByMap(Map map) {
        return hqDao.querySqxxHqByMap(map);
    }

    @Override
    public void updateSqxxHqSfqz(SqxxHq sqxxHq) {
        // Like the other sfqz update variants below, this writes through the DAO without
        // recomputing the Sqxx status, unlike updateSqxxHqSfrz.
        hqDao.updateSqxxHqSfqz(sqxxHq);
    }

    @Override
    public void updateSqxxHqSfqzDhy(SqxxHq sqxxHq) {
        hqDao.updateSqxxHqSfqzDhy(sqxxHq);
    }

    @Override
    public void updateSqxxHqSfqzWrz(SqxxHq sqxxHq) {
        hqDao.updateSqxxHqSfqzWrz(sqxxHq);
    }

    @Override
    public int selectApplyHqCount(Map qlrMap) {
        // The count methods return the DAO's int directly; the map keys they filter on are decided
        // by the caller.
        return hqDao.selectApplyHqCount(qlrMap);
    }

    @Override
    public int selectApplyDlrHqCount(Map dlrMap) {
        return hqDao.selectApplyDlrHqCount(dlrMap);
    }

    @Override
    public int selectApplyJhrHqCount(Map jhrMap) {
        return hqDao.selectApplyJhrHqCount(jhrMap);
    }

    @Override
    public List<SqxxHq> selectApplyDbDataForHarbin(Map map) {
        return hqDao.selectApplyDbDataForHarbin(map);
    }

    @Override
    public void updateSqxxHqSfcksfqd(SqxxHq sqxxHq) {
        hqDao.updateSqxxHqSfcksfqd(sqxxHq);
    }

    @Override
    public List<Map> selectApplyQzBySlbh(Map qlrMap) {
        return hqDao.selectApplyQzBySlbh(qlrMap);
    }

    @Override
    public List<Map> getApplyHqRzBySlbh(Map qlrMap) {
        return hqDao.getApplyHqRzBySlbh(qlrMap);
    }
}
