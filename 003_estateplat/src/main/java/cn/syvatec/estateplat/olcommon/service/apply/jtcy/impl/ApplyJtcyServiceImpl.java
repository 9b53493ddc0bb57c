/*
 * Stores, reads and pushes GxYyJtcy rows. Saves and updates encrypt jtcymc and jtcyzjh before the
 * DAO writes them, and queries decrypt them in place before returning. pushJtcy reconciles a
 * submitted list against the stored rows under one wysbh and re-reads the user's rows. It then
 * posts them to the endpoint configured as jtcy.ts.dj.url, and on a "0000" statusCode writes each
 * pushed pch back. The cipher is SM4 ECB when Constants.SECRET_KEY is non-blank and AES with
 * Constants.AES_KEY otherwise. Rows decrypt correctly only under the same setting they were
 * written with.
 */
package cn.syvatec.estateplat.olcommon.service.apply.jtcy.impl;

import cn.syvatec.estateplat.olcommon.dao.ApplyJtcyDao;
import cn.syvatec.estateplat.olcommon.entity.Currency.RequestDjMainEntity;
import cn.syvatec.estateplat.olcommon.entity.Currency.RequestDjMainHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.GxYyJtcy;
import cn.syvatec.estateplat.olcommon.entity.JtcyPush;
import cn.syvatec.estateplat.olcommon.service.apply.jtcy.ApplyJtcyService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.HttpUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyJtcyServiceImpl implements ApplyJtcyService {
    Logger logger=Logger.getLogger(ApplyJtcyServiceImpl.class);
    @Autowired
    ApplyJtcyDao applyJtcyDao;
    @Resource
    private TokenModelService tokenModelService;

    @Autowired
    UserService userService;
    @Override
    public Map saveGxYyJtcy(GxYyJtcy gxYyJtcy) {
        Map recall=new HashMap();
        // Any incoming id is replaced with a new PublicUtil.hex32 value. pushJtcy relies on this,
        // because it saves only the entries that had no id.
        gxYyJtcy.setId(PublicUtil.hex32());
        gxYyJtcy= DesensitizedUtils.getBeanByJsonObj(gxYyJtcy,GxYyJtcy.class,"dataTm");
        //加密字段
        String jtcymc=null;
        String jtcyzjh=null;
        // The same SECRET_KEY test chooses the cipher in the update and query methods, keeping
        // reads consistent with writes.
        if(StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            jtcymc = SM4Util.encryptData_ECB(gxYyJtcy.getJtcymc());
            jtcyzjh = SM4Util.encryptData_ECB(gxYyJtcy.getJtcyzjh());
        }else{
            jtcymc = AESEncrypterUtil.Encrypt(gxYyJtcy.getJtcymc(), Constants.AES_KEY);
            jtcyzjh = AESEncrypterUtil.Encrypt(gxYyJtcy.getJtcyzjh(), Constants.AES_KEY);
        }
        gxYyJtcy.setJtcymc(jtcymc);
        gxYyJtcy.setJtcyzjh(jtcyzjh);
        applyJtcyDao.saveGxYyJtcy(gxYyJtcy);
        // Returns "0000" whenever the DAO call returns. Failures surface only as exceptions.
        recall.put("code","0000");
        return recall;
    }

    @Override
    public Map deleteGxYyJtcy(Map map) {
        applyJtcyDao.deleteGxYyJtcy(map);
        // Returns null rather than a code map, so callers cannot read a result code from it.
        return null;
    }

    @Override
    public Map updateGxYyJtcy(GxYyJtcy gxYyJtcy) {
        Map recall=new HashMap();
        // "0001" is returned when any of id, jtcymc or jtcyzjh is blank, and then nothing is
        // written.
        String code="0001";
        if(StringUtils.isNoneBlank(gxYyJtcy.getId(),gxYyJtcy.getJtcymc(),gxYyJtcy.getJtcyzjh())){
            gxYyJtcy= DesensitizedUtils.getBeanByJsonObj(gxYyJtcy,GxYyJtcy.class,"dataTm");
            //加密字段
            String jtcymc=null;
            String jtcyzjh=null;
            if(StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                jtcymc = SM4Util.encryptData_ECB(gxYyJtcy.getJtcymc());
                jtcyzjh = SM4Util.encryptData_ECB(gxYyJtcy.getJtcyzjh());
            }else{
                jtcymc = AESEncrypterUtil.Encrypt(gxYyJtcy.getJtcymc(), Constants.AES_KEY);
                jtcyzjh = AESEncrypterUtil.Encrypt(gxYyJtcy.getJtcyzjh(), Constants.AES_KEY);
            }
            gxYyJtcy.setJtcymc(jtcymc);
            gxYyJtcy.setJtcyzjh(jtcyzjh);
            applyJtcyDao.updateGxYyJtcy(gxYyJtcy);
            code="0000";
        }
        recall.put("code",code);
        return recall;
    }

    @Override
    public List<GxYyJtcy> queryGxYyJtcyByMap(Map map) {
        String qlrzjh= CommonUtil.formatEmptyValue(map.get("qlrzjh"));
        String userGuid=CommonUtil.formatEmptyValue(map.get("userGuid"));
        String qlrmc=CommonUtil.formatEmptyValue(map.get("qlrmc"));
        // When no userGuid is given but both qlrmc and qlrzjh are, the user is resolved first.
        // qlrzjh is encrypted with the active cipher so it can be compared with the stored
        // userZjid.
        if(StringUtils.isBlank(userGuid)&&StringUtils.isNotBlank(qlrzjh)&&StringUtils.isNotBlank(qlrmc)){
            if(StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                qlrzjh = SM4Util.encryptData_ECB(qlrzjh);
            }else{
                qlrzjh=AESEncrypterUtil.EncryptNull(qlrzjh,Constants.AES_KEY);
            }
            HashMap paramMap=new HashMap();
            paramMap.put("realName",qlrmc);
            paramMap.put("userZjid",qlrzjh);
            List<User> userList=userService.getUserByMap(paramMap);
            // With no matching user, an empty list is returned and the jtcy table is not queried.
            if(!CollectionUtils.isNotEmpty(userList)){
                return new ArrayList<>();
            }else{
                // Only the first matching user is used. Its userGuid is written into the caller's
                // map, which is then passed to the DAO as the filter.
                userGuid=userList.get(0).getUserGuid();
                map.put("userGuid",userGuid);
            }
        }
        List<GxYyJtcy> gxYyJtcyList = applyJtcyDao.queryGxYyJtcyByMap(map);
        //解密数据
        if (CollectionUtils.isNotEmpty(gxYyJtcyList)) {
            String jtcymc = null;
            String jtcyzjh = null;
            for (GxYyJtcy gxYyJtcy : gxYyJtcyList) {
                if(StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    jtcymc = SM4Util.decryptData_ECB(gxYyJtcy.getJtcymc());
                    jtcyzjh = SM4Util.decryptData_ECB(gxYyJtcy.getJtcyzjh());
                }else{
                    jtcymc = AESEncrypterUtil.DecryptNull(gxYyJtcy.getJtcymc(), Constants.AES_KEY);
                    jtcyzjh = AESEncrypterUtil.DecryptNull(gxYyJtcy.getJtcyzjh(), Constants.AES_KEY);
                }
                gxYyJtcy.setJtcymc(jtcymc);
                gxYyJtcy.setJtcyzjh(jtcyzjh);
            }
        }
        return gxYyJtcyList;
    }

    @Override
    public void updateGxYyJtcyPch(String id,Long pch) {
        // Builds a bean holding only id and pch and sends it through the same DAO update that
        // updateGxYyJtcy uses.
        GxYyJtcy gxYyJtcy=new GxYyJtcy();
        gxYyJtcy.setId(id);
        gxYyJtcy.setPch(pch);
        applyJtcyDao.updateGxYyJtcy(gxYyJtcy);
    }

    @Override
    public void deleteGxYyJtcyHistoryData(String wysbh, List<String> idList) {
        applyJtcyDao.deleteGxYyJtcyHistoryData(wysbh, idList);
    }

    @Override
    public String getPchLatest( String wysbh) {
       return applyJtcyDao.getPchLatest(wysbh);
    }

    @Override
    public ResponseMainEntity pushJtcy(String userGuid, List<GxYyJtcy> gxYyJtcyList) {
        String wysbh = null;
        String code="0000";
        // A null or empty list takes the else branch, which deletes every row for userGuid and
        // then still pushes.
        if(CollectionUtils.isNotEmpty(gxYyJtcyList)) {
            // Entries with a non-blank id are treated as existing rows. The rest are treated as
            // new.
            List<GxYyJtcy> oldJtcyList = gxYyJtcyList.stream().filter(gxYyJtcy -> StringUtils.isNotBlank(gxYyJtcy.getId())).collect(Collectors.toList());
            List<String> oldIdList = gxYyJtcyList.stream().filter(gxYyJtcy -> StringUtils.isNotBlank(gxYyJtcy.getId())).map(GxYyJtcy::getId).collect(Collectors.toList());
            // No entry carries an id. wysbh is taken from the first entry that has one, or
            // generated by UUIDGenerator.generate18 when none does.
            if (!CollectionUtils.isNotEmpty(oldJtcyList)) {
                //新增
                    for (GxYyJtcy gxYyJtcy : gxYyJtcyList) {
                        if (gxYyJtcy != null && StringUtils.isNotBlank(gxYyJtcy.getWysbh())) {
                            wysbh = gxYyJtcy.getWysbh();
                            break;
                        }
                    }
                    if (StringUtils.isBlank(wysbh)) {
                        wysbh = UUIDGenerator.generate18();
                    }
                    deleteGxYyJtcyHistoryData(wysbh, oldIdList);
            } else {
                // Existing path: wysbh comes from the first entry that has an id. Each existing
                // entry has its pch cleared and goes through updateGxYyJtcy, whose "0001" result
                // for blank fields is ignored here.
                wysbh = oldJtcyList.get(0).getWysbh();
                for (GxYyJtcy gxYyJtcy : oldJtcyList) {
                    gxYyJtcy.setPch(null);
                    updateGxYyJtcy(gxYyJtcy);
                }
                deleteGxYyJtcyHistoryData(wysbh, oldIdList);//传过来老的数据里面没有的删除掉
                // From here the list holds only the id-less entries, so only those are inserted
                // below.
                gxYyJtcyList = gxYyJtcyList.stream().filter(gxYyJtcy -> StringUtils.isBlank(gxYyJtcy.getId())).collect(Collectors.toList());
            }
            // Every new row gets this latest pch for wysbh. Long.valueOf throws when it is null or
            // not numeric, which matters only if at least one row is inserted.
            String maxPch=getPchLatest(wysbh);
            for (GxYyJtcy gxYyJtcy : gxYyJtcyList) {
                gxYyJtcy.setWysbh(wysbh);
                gxYyJtcy.setUserGuid(userGuid);
                gxYyJtcy.setPch(Long.valueOf(maxPch));
                // saveGxYyJtcy assigns each row a new id and encrypts its name and ID number
                // before insert.
                saveGxYyJtcy(gxYyJtcy);
            }
        }else{
            logger.info("gxYyJtcyList=======删除所有家庭成员:"+userGuid);
            applyJtcyDao.deleteAllGxYyJtcy(userGuid);
        }
        //推送家庭成员至登记系统
        String url= AppConfig.getProperty("jtcy.ts.dj.url");
        // With no push URL configured, the method returns after the local writes with code "0000"
        // and an empty data map.
        if(StringUtils.isBlank(url)){
            logger.info("不推送登记系统pushJtcy："+ "");
            return new ResponseMainEntity(code,new HashMap());
        }
        if(StringUtils.isNotBlank(url)){
            url = AppConfig.getPlaceholderValue(url);
        }
        // A blank token key leaves accessToken blank. Otherwise the key is placeholder-resolved
        // and exchanged through tokenModelService for a token.
        String accessToken =  AppConfig.getProperty("jtcy.ts.dj.token.key");
        if(StringUtils.isNotBlank(accessToken)) {
             accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(accessToken));
        }
        //先根据userguid查询家庭成员信息
        Map<String,Object> paramMap= new HashMap();
        paramMap.put("userGuid",userGuid);
        // The rows are re-read by userGuid so the push reflects the stored state after
        // reconciliation, with names and ID numbers already decrypted.
        gxYyJtcyList=queryGxYyJtcyByMap(paramMap);
        logger.info("gxYyJtcyList=======:"+JSON.toJSONString(gxYyJtcyList));
        List<JtcyPush> jtcyPushList=new ArrayList<>();
        if(CollectionUtils.isNotEmpty(gxYyJtcyList)){
            for(GxYyJtcy gxYyJtcy :gxYyJtcyList){
                JtcyPush jtcyPush=new JtcyPush();
                jtcyPush.setId(gxYyJtcy.getId());
                jtcyPush.setHyztdm(gxYyJtcy.getJtcyhyzt());
                jtcyPush.setHyztmc(gxYyJtcy.getJtcyhyztmc());
                jtcyPush.setJtgxdm(gxYyJtcy.getJtgx());
                jtcyPush.setJtgxmc(gxYyJtcy.getJtgxmc());
                Long pch=gxYyJtcy.getPch();
                if(null==pch){
                    pch=(long)0;
                }
                // The pushed pch is the stored value plus one. A stored 3 is sent as "4", and a
                // null pch is sent as "1".
                pch=pch+1;
                jtcyPush.setPch(pch.toString());
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // A row with a null updateTime makes format throw NullPointerException, which
                // aborts the push.
                String updateTime=sdf.format(gxYyJtcy.getUpdateTime());
                jtcyPush.setUpdatetime(updateTime);
                jtcyPush.setWysbh(gxYyJtcy.getWysbh());
                jtcyPush.setXm(gxYyJtcy.getJtcymc());
                jtcyPush.setZjh(gxYyJtcy.getJtcyzjh());
                jtcyPush.setZjlxdm(gxYyJtcy.getJtcyzjzl());
                jtcyPush.setZjlxmc(gxYyJtcy.getJtcyzjzlmc());
                jtcyPushList.add(jtcyPush);
            }
        }
        logger.info("推送到登记的数据为："+JSON.toJSONString(jtcyPushList));
        RequestDjMainEntity requestMainEntity= new RequestDjMainEntity();
        RequestDjMainHeadEntity requestDjMainHeadEntity=new RequestDjMainHeadEntity();
        // orgid and regionCode are sent as empty strings in the request head.
        requestDjMainHeadEntity.setOrgid("");
        requestDjMainHeadEntity.setRegionCode("");
        requestMainEntity.setHead(requestDjMainHeadEntity);
        requestMainEntity.setData(jtcyPushList);
        logger.info("请求地址为："+url.trim());
        logger.info("参数为 ："+JSON.toJSONString(requestMainEntity));
        // accessToken is appended directly to the trimmed URL, so the configured URL must end
        // where the token belongs. A null token adds nothing.
        String result = HttpUtils.sendPostJson(url.trim()+StringUtils.defaultString(accessToken), JSON.toJSONString(requestMainEntity));
        logger.info("登记返回结果："+result);
        // A null or non-JSON reply gives "0007". A JSON reply whose head.statusCode is not "0000"
        // gives "0011". A reply without a head field throws NullPointerException at toString.
        if(null!=result&&PublicUtil.isJson(result)){
            Map resultMap = JSON.parseObject(result,HashMap.class);
            Map head=JSON.parseObject(resultMap.get("head").toString(),HashMap.class);
            String resultCode=CommonUtil.formatEmptyValue(head.get("statusCode"));
            if(StringUtils.isNotBlank(resultCode)&&"0000".equals(resultCode)){
                // Each pushed id gets back the incremented pch, so the next push sends one more. A
                // row stored at 4 is sent as 5 next time.
                jtcyPushList.stream().forEach(gxYyJtcy -> updateGxYyJtcyPch(gxYyJtcy.getId(), Long.valueOf(gxYyJtcy.getPch())));//再把pch改了  获得的成员id 更新pch为成员的最大值
                logger.info("====================推送家庭成员成功===============-");
            }else{
                code="0011";
            }
        }else{
            code="0007";
        }

        // The deletes, updates and inserts made above stay in place whatever code is returned.
        return new ResponseMainEntity(code,new HashMap());
    }

    @Override
    public List<GxYyJtcy> getJtcyListByQlrId(String qlrid) {
        // Unlike queryGxYyJtcyByMap, this method returns the rows without decrypting jtcymc or
        // jtcyzjh.
        return applyJtcyDao.getJtcyListByQlrId(qlrid);
    }
}
