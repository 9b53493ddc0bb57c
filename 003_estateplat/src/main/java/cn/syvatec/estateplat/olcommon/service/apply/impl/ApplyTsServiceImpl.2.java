package cn.syvatec.estateplat.olcommon.service.apply.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.jyht.PushJyHtxxClfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wf.PushInitParmsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyClfrwjsService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyTsServiceImpl implements ApplyTsService {
    private static final Logger logger=LoggerFactory.getLogger(ApplyTsServiceImpl.class);
    @Autowired
    SqlxService sqlxService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    UserService userService;
    @Resource
    private HtxxService htxxService;
    @Autowired
    PushInitParmsServiceImpl pushInitParmsService;
    @Autowired
    PushJyHtxxClfServiceImpl pushJyHtxxClfService;
    @Autowired
    QueryJsswFcjyClfrwjsService queryJsswFcjyClfrwjsService;
    @Autowired
    SmsModelService smsModelService;

    /*
    zfys.sendmsg.sqlx 需要发送短信的申请类型
     */
    private void sendMsgToYs(List<Sqxx> sqxxList){
        // A null or empty list sends nothing.
        if(CollectionUtils.isNotEmpty(sqxxList)){
            for(Sqxx sqxx:sqxxList){
                // The config is a comma-separated list matched exactly against sqlx. A blank value
                // means no SMS is sent for any sqxx.
                if(StringUtils.isNotBlank(AppConfig.getProperty("zfys.sendmsg.sqlx")) && Arrays.asList(StringUtils.split(AppConfig.getProperty("zfys.sendmsg.sqlx"),",")).contains(sqxx.getSqlx())){
                    Sqlx sqlx=sqlxService.getSqlxByDm(sqxx.getSqlx());
                    if(checkSfxyys(sqxx, sqlx)){
                        logger.info("预审发送短信，bdcdyh:{}",sqxx.getBdcdyh());
                        // A blank bdcdyh sends nothing, since both the routing and the prefix
                        // fallback rely on it.
                        if (StringUtils.isNotBlank(sqxx.getBdcdyh())) {
                            GxYySqxxKz gxYySqxxKz = sqxxService.getSqxxKzBySqid(sqxx.getSqid());
                            // This sqlx is routed by configured role instead of by region.
                            if(StringUtils.equals("10004009",sqxx.getSqlx())){
                                sendMsgToYtYs(AppConfig.getProperty("yt.ys.role"),sqxx);
                            }else if (gxYySqxxKz != null && StringUtils.isNotBlank(gxYySqxxKz.getYsdqdm())) {
                              sedMsgToYsByYsqyqx(gxYySqxxKz.getYsdqdm(), sqxx);
                            } else {
                                // When no region code is stored, it comes from the bdcdyh prefix.
                                // For example, "230603010…" or "230603580…" gives "23060302", any
                                // other "230603…" gives "23060301", and "230604…" gives "230604".
                                if (StringUtils.equals(StringUtils.substring(sqxx.getBdcdyh(), 0, 9), "230603010") || StringUtils.equals(StringUtils.substring(sqxx.getBdcdyh(), 0, 9), "230603580")) {
                                    sedMsgToYsByYsqyqx("23060302", sqxx);
                                } else if (StringUtils.equals(StringUtils.substring(sqxx.getBdcdyh(), 0, 6), "230603")) {
                                    sedMsgToYsByYsqyqx("23060301", sqxx);
                                } else {
                                    sedMsgToYsByYsqyqx(StringUtils.substring(sqxx.getBdcdyh(), 0, 6), sqxx);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /*
    预审启用判断
     */
    private boolean checkSfxyys(Sqxx sqxx, Sqlx sqlx) {
        boolean sfxyys =false;
        String yszdsh = AppConfig.getProperty("sqxx.yszdsh");
        String bmsfxyys = "";
//            判断是否启用预审
        boolean flag=(StringUtils.equals(String.valueOf(sqlx.getSsyhlx()),String.valueOf(5)) || StringUtils.equals(String.valueOf(sqlx.getSsyhlx()),String.valueOf(4)) || StringUtils.equals( String.valueOf(sqlx.getSsyhlx()),String.valueOf(3)))  && StringUtils.isNotBlank(sqxx.getCreateOrgId());
        if(flag){
            HashMap hashMap = new HashMap();
            hashMap.put("sqlx", sqlx.getDm());
            hashMap.put("orgid", sqxx.getCreateOrgId());
            List<Map> sfxyysList = sqxxService.getSfxyyyBySqlx(hashMap);
            if (CollectionUtils.isNotEmpty(sfxyysList)) {
                Map sfxyysMap = sfxyysList.get(0);
                if (null != sfxyysMap && null != sfxyysMap.get("SFXYYS")) {
                    bmsfxyys = sfxyysMap.get("SFXYYS").toString();
                }
            }
        }
        // When sqxx.yszdsh is "true", this always returns false. Otherwise a non-blank org SFXYYS
        // decides alone, so "0" turns pre-review off even if the sqlx says "1". Only a blank org
        // value falls back to sqlx.getSfxyys().
        if (!StringUtils.equals("true", yszdsh)) {
            if (StringUtils.equals("1", bmsfxyys)) {
                sfxyys = true;
            } else if (StringUtils.isBlank(bmsfxyys) && StringUtils.equals(sqlx.getSfxyys(), "1")) {
                sfxyys=true;
            }
        }
        return sfxyys;
    }

    // 向配置的预审角色下的用户发送预审短信
    private void sendMsgToYtYs(String property, Sqxx sqxx) {
        if(StringUtils.isNotBlank(property)){
            // Entries are passed to getUserByRole untrimmed. Users are not de-duplicated across
            // roles, so a user in two roles gets two messages.
            List<String> roleList= Arrays.asList(property.split(","));
            List<User> userList = Lists.newArrayList();
            if(CollectionUtils.isNotEmpty(roleList)){
                roleList.forEach(role->{
                    List<User> userList1 = userService.getUserByRole(role);
                    userList.addAll(userList1);
                });
                if (CollectionUtils.isNotEmpty(userList)) {
                    String qlrmc = "";
                    String qlrzjh = "";
                    Qlr qlrQuery = new Qlr();
                    // Only qlrlx "1" owners are listed in the message.
                    qlrQuery.setQlrlx("1");
                    qlrQuery.setSqid(sqxx.getSqid());
                    List<Qlr> qlrList = qlrService.selectQlrList(qlrQuery);
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            // Only owners with both a name and an ID number are joined. This keeps
                            // the two strings aligned, e.g. "A,B" with "idA,idB".
                            if (StringUtils.isNotBlank(qlr.getQlrmc()) && StringUtils.isNotBlank(qlr.getQlrzjh())) {
                                if (StringUtils.isNotBlank(qlrmc)) {
                                    qlrmc = qlrmc + "," + qlr.getQlrmc();
                                    qlrzjh = qlrzjh + "," + qlr.getQlrzjh();
                                } else {
                                    qlrmc = qlr.getQlrmc();
                                    qlrzjh = qlr.getQlrzjh();
                                }
                            }
                        }
                    }
                    for (User user : userList) {
                        // The phone is decrypted in place on the User object: SM4 when SECRET_KEY
                        // is set, AES otherwise.
                        if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                            user.setLxDh(SM4Util.decryptData_ECB(user.getLxDh()));
                        }else{
                            user.setLxDh(AESEncrypterUtil.DecryptNull(user.getLxDh(),Constants.AES_KEY));
                        }
                        HashMap smsMap=new HashMap();
                        smsMap.put("qlrmc", qlrmc);
                        smsMap.put("qlrzjh",qlrzjh);
                        smsMap.put("slbh",sqxx.getSlbh());
                        String phone = user.getLxDh();
                        String model = AppConfig.getProperty("model.sq.ystz");
                        String smsType = AppConfig.getProperty("sms.choose");
                        Sms sms=smsModelService.getSms(phone,smsType,smsMap,new ArrayList<>());
                        sms.setModel(model);
                        smsModelService.sendSmsMsg(sms);
                    }
                }
            }
        }else {
            // With no role configured, no message is sent; this is only logged.
            logger.error("油田流程配置的预审角色为空");
        }
    }

    private void sedMsgToYsByYsqyqx(String ysqyqx, Sqxx sqxx) {
        HashMap map = new HashMap();
        map.put("ysqyqx", ysqyqx);
        List<User> userList = userService.getUserByMap(map);
        if (CollectionUtils.isNotEmpty(userList)) {
            String qlrmc = "";
            String qlrzjh = "";
            Qlr qlrQuery = new Qlr();
            qlrQuery.setQlrlx("1");
            qlrQuery.setSqid(sqxx.getSqid());
            List<Qlr> qlrList = qlrService.selectQlrList(qlrQuery);
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    if (StringUtils.isNotBlank(qlr.getQlrmc()) && StringUtils.isNotBlank(qlr.getQlrzjh())) {
                        if (StringUtils.isNotBlank(qlrmc)) {
                            qlrmc = qlrmc + "," + qlr.getQlrmc();
                            qlrzjh = qlrzjh + "," + qlr.getQlrzjh();
                        } else {
                            qlrmc = qlr.getQlrmc();
                            qlrzjh = qlr.getQlrzjh();
                        }
                    }
                }
            }
            for (User user : userList) {
                HashMap smsMap=new HashMap();
                smsMap.put("qlrmc", qlrmc);
                smsMap.put("qlrzjh",qlrzjh);
                smsMap.put("slbh",sqxx.getSlbh());
                String phone = user.getLxDh();
                String model = AppConfig.getProperty("model.sq.ystz");
                String smsType = AppConfig.getProperty("sms.choose");
                Sms sms=smsModelService.getSms(phone,smsType,smsMap,new ArrayList<>());
                sms.setModel(model);
                smsModelService.sendSmsMsg(sms);
            }
        }
    }

    // 按备案状态推送税务或交易信息
    @Override
    public Map yzBaztdmTaixing(String slbh, String sqlxdm,String sqidZy) {
        String code = "0000";
        Map<String, Object> result = new HashMap(2);
        // Only this register_dwdm with one of these three sqlxdm values gets any push. Every other
        // call returns just code "0000" and an empty msg.
        boolean qypdFlag = StringUtils.equals("321283",Constants.register_dwdm)&&
                (StringUtils.equals("19", sqlxdm)||StringUtils.equals("20004041", sqlxdm)||StringUtils.equals("2000420", sqlxdm));
        if (qypdFlag) {
            //1.检验备案状态
            GxYyHtxx gxYyHtxx = htxxService.queryHtxxBySqid(sqidZy);
            String baztdm = "";
            if (gxYyHtxx!=null && StringUtils.isNotBlank(gxYyHtxx.getBaztdm())) {
                baztdm = gxYyHtxx.getBaztdm();
            }
            // The baztdm branches: "1" leads to the tax push and "0" to the transaction push. A
            // missing contract, or a blank or other baztdm, pushes nothing.
            if (StringUtils.equals(baztdm, "1")) {
                logger.info("{}：未备案 判断推送税务,baztdm:{}", slbh,baztdm);
                Map qlrMap = new HashMap(2);
                qlrMap.put("slbh", slbh);
                qlrMap.put("sfjs","1");
                // Only qlr rows matching sfjs "1" count. With none found the tax push is skipped,
                // yet code stays "0000".
                List<Qlr> qlrList = qlrService.selectQlrBySlbh(qlrMap);
                logger.info("{}：推送税务信息时验证根据核验人个人信息核验时，选择的是否缴税进行判断，若已缴税就不将信息推送税务，未缴税的状态再将信息推送税务,qlrMap:{},qlrList:{}",new  Object[]{slbh,JSON.toJSONString(qlrMap),JSON.toJSONString(qlrList)});
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    // A fresh single-thread pool is built per call. Its queue holds one task, and
                    // DiscardOldestPolicy drops the queued task if full. The tax push runs
                    // asynchronously, so its outcome never reaches the returned code. The finally
                    // block shuts the pool down after that one task, so its thread does not
                    // linger.
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
                    threadPoolExecutor.execute(() -> {
                        try {
                            queryJsswFcjyClfrwjsService.jsswFcjyZlfClfrwjs(slbh);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            threadPoolExecutor.shutdown();
                        }
                    });
                    code = "0000";
                }
            }
            if(StringUtils.equals(baztdm, "0")){
                Push push = pushInitParmsService.initPushParms(slbh);
                logger.info("{}：未备案则推送交易,baztdm:{}", slbh,baztdm);
                // From here result is the map doWork returned. The code and msg written below
                // overwrite any keys of those names in it.
                result = pushJyHtxxClfService.doWork(push);
            }
        }
        result.put("code", code);
        result.put("msg", "");
        return result;
    }

}
