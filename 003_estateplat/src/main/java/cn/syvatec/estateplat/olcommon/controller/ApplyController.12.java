package cn.syvatec.estateplat.olcommon.controller;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxFpxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxBgService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxDyxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYyXtTssz;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxBg;
import cn.syvatec.estateplat.register.common.entity.SqxxBgQlr;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.ZdDjyyEntity;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping(value = "/api")
@RestController
@Api(value = "applyModel", description = "申请模块", produces = "application/json")
public class ApplyController {

    @Autowired
    SqxxService sqxxService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    QlrService qlrService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    TdxxService tdxxService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    ZdService zdService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    GxYySqxxBgService gxYySqxxBgService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;
    @Autowired
    TaxationService taxationService;
    @Autowired
    SqxxDyxxService sqxxDyxxService;
    @Autowired
    SqxxFsssService sqxxFsssService;
    @CheckAccessToken
    @RequestMapping("/v2/applyModel/getSqxxHfByUserGuid")
    @ResponseBody
    public ResponseMainEntity getSqxxHfByUserGuidAndSlbh(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        Map<String, String> map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);

        map.put("userGuid",requestMainEntity.getHead().getUserGuid());
        Map result = new HashMap();

        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(),requestMainEntity.getHead().getRole());

        if(userAndOrganize != null){
            if(2 == userAndOrganize.getRole().intValue()){
                String userZjId;
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    userZjId = SM4Util.encryptData_ECB(userAndOrganize.getUserZjId());
                } else {
                    userZjId = AESEncrypterUtil.EncryptNull(userAndOrganize.getUserZjId(), Constants.AES_KEY);
                }
                if(StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true",AppConfig.getProperty("wdhyAndFrhy"))){
                    map.put("fddbrhfzr",userAndOrganize.getRealName());
                    map.put("fddbrhfzrzjh",userZjId);
                }
                map.put("qlrmc",userAndOrganize.getRealName());
                map.put("qlrzjh",userZjId);
            }else{
                String userZjId;
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    userZjId = SM4Util.encryptData_ECB(userAndOrganize.getOrganizeTyXyDm());
                } else {
                    userZjId = AESEncrypterUtil.EncryptNull(userAndOrganize.getOrganizeTyXyDm(), Constants.AES_KEY);
                }
                map.put("qlrmc",userAndOrganize.getOrganizeName());
                map.put("qlrzjh",userZjId);
            }
        }else{
           code = "1010";
           return new ResponseMainEntity(code,result);
        }



        String sqlxdm = "";
        String sqid = "";

        Boolean sfhqswjmxx = false;


        //默认取当前有效
        boolean getHis = MapUtils.getBooleanValue(map,"getHis",false);
        map.put("getHis",String.valueOf(getHis));
        List<Sqxx> sqxxList = sqxxService.getSqxxHfByUserGuidAndSlbh(map);
        if(CollectionUtils.isNotEmpty(sqxxList)){
            String brQlrid = "";
            List<QlrJtcy> brQlrJtcyList = new ArrayList<QlrJtcy>();

            Sqxx sqxx = sqxxList.get(0);
            if(sqxx != null) {
                sqlxdm = sqxx.getSqlx();
                sqid = sqxx.getSqid();

                if(StringUtils.isNotBlank(sqxx.getDjyy()) && StringUtils.isBlank(sqxx.getDjyyMc())){
                    HashMap djyyMap = new HashMap();
                    djyyMap.put("sqlxdm",sqxx.getSqlx());
                    djyyMap.put("djyy",sqxx.getDjyy());
                    List<ZdDjyyEntity> zdDjyyEntityList = zdService.getDjyy(djyyMap);
                    if(CollectionUtils.isNotEmpty(zdDjyyEntityList)){
                        sqxx.setDjyyMc(zdDjyyEntityList.get(0).getMc());
                    }
                }
                Map sqxxMap = new HashMap();
                String sqsnr = sqxx.getSqsnr();
                sqxxMap = PublicUtil.getBeanByJsonObj(sqxx,Map.class);
                if(StringUtils.isNotBlank(sqsnr) && PublicUtil.isJson(sqsnr)){
                    sqxxMap.put("sqsnrMap",PublicUtil.getBeanByJsonObj(sqsnr, HashMap.class));
                }else{
                    sqxxMap.put("sqsnrMap",new HashMap());
                }
                sqxxMap.put("qymc",zdService.getRedisUtilsDictMcByDm("XZQH",sqxx.getQydm()));
                sqxxMap.put("yt",zdService.getRedisUtilsDictMcByDm("FWYT",sqxx.getYt()));
                sqxxMap.put("dkfs",zdService.getRedisUtilsDictMcByDm("DKFS",sqxx.getDkfs()));

                if(StringUtils.isNotBlank(sqxx.getShOrgId())){
                    HashMap djzxMap = new HashMap();
                    djzxMap.put("shOrgId",sqxx.getShOrgId());
                    List<GxyyDjzx> gxYyDjzxList =  zdService.getGxYyDjzxByQyDm(djzxMap);
                    if(CollectionUtils.isNotEmpty(gxYyDjzxList)){
                        sqxxMap.put("djzxMc",gxYyDjzxList.get(0).getDjzxmc());
                    }else{
                        djzxMap.clear();
                        djzxMap.put("djzxdm",sqxx.getShOrgId());
                        List<GxyyDjzx> gxYyDjzxList1 =  zdService.getGxYyDjzxByQyDm(djzxMap);
                        if(CollectionUtils.isNotEmpty(gxYyDjzxList1)){
                            sqxxMap.put("djzxMc",gxYyDjzxList1.get(0).getDjzxmc());
                        }
                    }
                }

                Map xtTsszMap = new HashMap();
                xtTsszMap.put("xzqydm",sqxx.getQydm());
                xtTsszMap.put("sqlxdm",sqxx.getSqdjlx());
                xtTsszMap.put("djyydm",sqxx.getDjyy());
                GxYyXtTssz gxYyXtTssz =  sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMap);

                if(gxYyXtTssz!=null && StringUtils.isNotBlank(gxYyXtTssz.getDjzxdm())){
                    sqxxMap.put("tsszDjzxdm",gxYyXtTssz.getDjzxdm());
                    sqxxMap.put("tsszDjzxmc",gxYyXtTssz.getDjzxmc());
                }

                Map param = new HashMap<String, Object>();
                param.put("slbh",sqxx.getSlbh());
                param.put("getHis", getHis);
                //查询组合登记内容
                List<Sqxx> sqxxes = sqxxService.selectSqxxForZhdj(param);
                for (Sqxx sqxx1 : sqxxes) {
                   //抵押情况
                    if(sqxx1 != null && StringUtils.equals("0",sqxx1.getSfdy())){
                        sqxxMap.put("dyqr",sqxx1.getQlrmc());
                        sqxxMap.put("dyfs",zdService.getRedisUtilsDictMcByDm("DYFS",sqxx1.getDyfs()));
                        sqxxMap.put("bdbzzqse",sqxx1.getBdbzzqse());
                        sqxxMap.put("zwlxqxksrq",sqxx1.getZwlxqxksrq());
                        sqxxMap.put("zwlxqxjsrq",sqxx1.getZwlxqxjsrq());
                        break;
                    }
                }
                if(StringUtils.isNotBlank(sqxx.getBdclx())){
                    sqxxMap.put("bdclx",sqxx.getBdclx());
                    sqxxMap.put("bdclxMc",zdService.getRedisUtilsDictMcByDm("BDCLX",sqxx.getBdclx()));
                }

                if(StringUtils.isNotBlank(sqxx.getSfcd())){
                    sqxxMap.put("sfcd",sqxx.getSfcd());
                    sqxxMap.put("sfcdmc",zdService.getRedisUtilsDictMcByDm("SFCD",sqxx.getSfcd()));
                }

                if(StringUtils.isNotBlank(sqxx.getZyjjfs())){
                    sqxxMap.put("zyjjfs",sqxx.getZyjjfs());
                    sqxxMap.put("zyjjfsmc",zdService.getRedisUtilsDictMcByDm("ZYJJFS",sqxx.getZyjjfs()));
                }

                if(StringUtils.isNotBlank(sqxx.getZdzhqlxz())){
                    sqxxMap.put("zdzhqlxzmc",zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ",sqxx.getZdzhqlxz()));
                }

                sqxxMap.put("gffpdm",sqxx.getGffpdm());
                sqxxMap.put("gffphm",sqxx.getGffphm());
                result.put("sqxx",sqxxMap);

                Map wlxxMap = new HashMap();
                wlxxMap.put("slbh",sqxx.getSlbh());
                wlxxMap.put("getHis",getHis);
                List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxMap);
                result.put("wlxxList",sqxxWlxxList);

                SqxxBg sqxxBg = gxYySqxxBgService.selectGxYySqxxBgBySqid(sqxx.getSqid());
                List<SqxxBgQlr> qlrBgList = gxYySqxxBgService.getQlrListBySqid(sqxx.getSqid());
                if(CollectionUtils.isNotEmpty(qlrBgList)){
                    if(sqxxBg == null){
                        sqxxBg = new SqxxBg();
                        sqxxBg.setSqid(sqxx.getSqid());
                    }
                    sqxxBg.setQlrList(qlrBgList);
                }
                result.put("sqxxBg",sqxxBg);

                GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                result.put("gxYyTdxx",gxYyTdxx);

                Map fpMap = new HashMap();
                fpMap.put("slbh",sqxx.getSlbh());
                fpMap.put("sqid" , sqxx.getSqid());
                fpMap.put("getHis",getHis);
                //查询发票信息
                List<GxYySqxxFpxx> fpxxList=gxYySqxxFpxxService.selectGxYySqxxFpxxList(fpMap);
                result.put("fpList",fpxxList);


                List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(sqxx.getSlbh());
                if(CollectionUtils.isNotEmpty(gxYyHtxxList)){
                    result.put("gxYyHtxx", gxYyHtxxList.get(0));
                }else{
                    result.put("gxYyHtxx",null);
                }

                GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxBySlbh(sqxx.getSlbh());
                result.put("fwXx",gxYyFwXx);
                //税务信息
                HashMap<String, String> tMap = new HashMap();
                tMap.put("slbh",sqxx.getSlbh());
                tMap.put("getHis",String.valueOf(getHis));
                List<TaxationEntity> taxationList = taxationService.selectTaxationList(tMap);
                result.put("swList",taxationList);

                String sqxxSqidBySlbh = sqxxService.getSqxxSqidBySlbh(sqxx.getSlbh());
                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxxSqidBySlbh);
                List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Qlr q : qlrList) {
                        if(userAndOrganize != null && StringUtils.isNotBlank(userAndOrganize.getUserZjId()) && StringUtils.equals(userAndOrganize.getUserZjId(), q.getQlrzjh())){
                            // 获取本人权利人id
                            brQlrid = q.getQlrid();
                        }
                        HashMap m = new HashMap();
                        m.put("qlrid", q.getQlrid());
                        m.put("updateDate", q.getUpdateDate());
                        m.put("updateUserGuid", q.getUpdateUserGuid());
                        m.put("qlrlx", q.getQlrlx());

                        if(StringUtils.equals("1",q.getQlrlx())){
                            m.put("gxrlx","qlr");
                        }else if(StringUtils.equals("9",q.getQlrlx())){
                            m.put("gxrlx","9");
                        }else if(StringUtils.equals("2",q.getQlrlx())){
                            m.put("gxrlx","ywr");
                        }else{
                            m.put("gxrlx",q.getQlrlx());
                        }

                        // 开启 tm.cancel.enable 或指定来源时优先取未脱敏信息
                        boolean  flag= StringUtils.equals(AppConfig.getProperty("tm.cancel.enable"),"true")

                                || (StringUtils.equals("1",requestMainEntity.getHead().getOrigin()) && StringUtils.equals("340100",AppConfig.getProperty("register.dwdm")));

                        if(flag){
                            m.put("gxrmc",q.getQlrmc()==null?q.getQlrmcTm():q.getQlrmc());
                            m.put("qlrmc", q.getQlrmc()==null?q.getQlrmcTm():q.getQlrmc());
                            m.put("gxrmcNtm",q.getQlrmc());
                            m.put("gxrzjh",q.getQlrzjh()==null?q.getQlrzjhTm():q.getQlrzjh());
                            m.put("gxrzjhNtm",q.getQlrzjh());
                            m.put("gxrlxdh",q.getQlrlxdh()==null?q.getQlrlxdhTm():q.getQlrlxdh());
                            m.put("gxrlxdhNtm",q.getQlrlxdh());
                        }else{
                            m.put("gxrmc", q.getQlrmcTm()==null?q.getQlrmc():q.getQlrmcTm());
                            m.put("qlrmc", q.getQlrmc()==null?q.getQlrmcTm():q.getQlrmc());
                            m.put("gxrmcNtm",q.getQlrmc());
                            m.put("gxrzjhNtm",q.getQlrzjh());
                            m.put("gxrzjh",q.getQlrzjhTm()==null?q.getQlrzjh():q.getQlrzjhTm());
                            m.put("gxrlxdh",q.getQlrlxdhTm()==null?q.getQlrlxdh():q.getQlrlxdhTm());
                            m.put("gxrlxdhNtm",q.getQlrlxdh());
                        }
                        // 核验人信息：有法定代表人时取法定代表人，否则取权利人
                        if (StringUtils.isNoneBlank(q.getFddbrhfzr(),q.getFddbrhfzrzjh())) {
                            m.put("hyrmc", q.getFddbrhfzrTm()==null?q.getFddbrhfzr():q.getFddbrhfzrTm());
                            m.put("hyrzjh", q.getFddbrhfzrzjhTm()==null?q.getFddbrhfzrzjh():q.getFddbrhfzrzjhTm());
                            m.put("hyrlxdh", q.getFddbrhfzrdhTm()==null?q.getFddbrhfzrdh():q.getFddbrhfzrdhTm());
                        } else {
                            m.put("hyrmc", q.getQlrmcTm()==null?q.getQlrmc():q.getQlrmcTm());
                            m.put("hyrzjh", q.getQlrzjhTm()==null?q.getQlrzjh():q.getQlrzjhTm());
                            m.put("hyrlxdh", q.getQlrlxdhTm()==null?q.getQlrlxdh():q.getQlrlxdhTm());
                        }

                        m.put("czfs", q.getCzfs());
                        m.put("gyfs", q.getGyfs());
                        m.put("fczh", q.getFczh());
                        m.put("qlbl", q.getQlbl());
                        m.put("dlrmc", q.getDlrmc());
                        m.put("dlrdh", q.getDlrdhTm()==null?q.getDlrdh():q.getDlrdhTm());
                        m.put("dlrzjh",q.getDlrzjhTm()==null?q.getDlrzjh():q.getDlrzjhTm() );
                        m.put("dlrsfzjzlMc", q.getDlrsfzjzlMc());
                        m.put("dlrsfzjzl", q.getDlrsfzjzl());

                        m.put("dlrmcNotTm", q.getDlrmc());
                        m.put("dlrdhNotTm", q.getDlrdh());
                        m.put("dlrzjhNotTm", q.getDlrzjh());


                        m.put("sfws", q.getSfws());
                        m.put("skjm", q.getSkjm());
                        m.put("qsmln", q.getQsmln());
                        m.put("gjdm", q.getGjdm());
                        m.put("gjmc", zdService.getRedisUtilsDictMcByDm("GJ", q.getGjdm()));
                        m.put("zcqrbz", q.getZcqrbz());
                        m.put("qlrsfzjzl", q.getQlrsfzjzl());
                        m.put("qlrsfzjzlMc",q.getQlrsfzjzlMc());
                        m.put("qlrtxdz",q.getQlrtxdz());
                        m.put("qlryb",q.getQlryb());

                        m.put("fddbrhfzr",q.getFddbrhfzr());
                        m.put("fddbrhfzrdh",q.getFddbrhfzrdh());
                        m.put("fddbrhfzrzjh",q.getFddbrhfzrzjh());
                        m.put("fddbrhfzrsfzjzl",q.getFddbrhfzrsfzjzl());
                        m.put("fddbrhfzrsfzjzlMc",q.getFddbrhfzrsfzjzlMc());
                        m.put("dljgmc",q.getDljgmc());

                        if (!StringUtils.isAnyBlank(q.getSfczjtcy(), q.getSqid(), q.getQlrid()) && StringUtils.equals("0", q.getSfczjtcy())) {
                            Map hashMapQlrJtgx = new HashMap();
                            hashMapQlrJtgx.put("sqid", q.getSqid());
                            hashMapQlrJtgx.put("qlrid", q.getQlrid());
                            hashMapQlrJtgx.put("sftm", "N");
                            hashMapQlrJtgx.put("getHis",getHis);

                            List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                            if(userAndOrganize != null && StringUtils.isNotBlank(userAndOrganize.getUserZjId()) && StringUtils.equals(userAndOrganize.getUserZjId(), q.getQlrzjh())){
                                brQlrJtcyList = qlrJtcyList;
                            }
                            if(CollectionUtils.isNotEmpty(qlrJtcyList)){
                                q.setQlrJtcies(qlrJtcyList);
                            }
                            m.put("qlrJtcies",q.getQlrJtcies());
                        }else{
                            m.put("qlrJtcies",new ArrayList<QlrJtcy>());
                        }
                        list.add(m);
                    }
                    result.put("qlrList",list);
                }else{
                    code = "2001";
                }
            }else{
                code = "2001";
            }

            if(StringUtils.isNotBlank(sqxx.getSfczzjxx()) && StringUtils.equals("0",sqxx.getSfczzjxx())){
                result.put("sqxxZjxx",sqxxService.getSqxxZjxxBySqidNotTm(sqxx.getSqid()));
            }else{
                result.put("sqxxZjxx",null);
            }
            String sqlxHqSwjmxx = AppConfig.getProperty("sqlx.hq.swjmxx");
            if(StringUtils.isNotBlank(sqlxHqSwjmxx)){
                String[] sqlxList = sqlxHqSwjmxx.split(",");
                for (String btsSqlx : sqlxList) {
                    if(StringUtils.equals(btsSqlx,sqlxdm)){
                        sfhqswjmxx = true;
                    }
                }
            }
            result.put("swjmxx",null);
            if(sfhqswjmxx){
                Map sqxxHqMap = new HashMap();
                sqxxHqMap.put("sfrz","1");
                sqxxHqMap.put("slbh",map.get("slbh"));
                sqxxHqMap.put("qlrmc",map.get("qlrmc"));
                sqxxHqMap.put("qlrzjh",map.get("qlrzjh"));
                sqxxHqMap.put("getHis",getHis);
                List<SqxxHq> sqxxHqList = sqxxHqService.selectApplyHqData(sqxxHqMap);
                if(sqxxHqList != null && !sqxxHqList.isEmpty()){
                    List<QlrJtcy> qlrJtcyList = brQlrJtcyList;
                    Map hashMapQlrJtgx = new HashMap();
                    hashMapQlrJtgx.put("sqid", sqid);
                    hashMapQlrJtgx.put("sftm", "N");
                    hashMapQlrJtgx.put("qlrid",brQlrid);
                    hashMapQlrJtgx.put("getHis",getHis);
                    if(CollectionUtils.isEmpty(qlrJtcyList)) {
                        qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);

                    }
                    if(CollectionUtils.isNotEmpty(qlrJtcyList)){
                        for (QlrJtcy pojtcy : qlrJtcyList) {
                            if(StringUtils.equals(pojtcy.getJtgxmc(),"配偶")){
                                String jtcyzjh = AESEncrypterUtil.DecryptNull(map.get("qlrzjh"), Constants.AES_KEY);
                                hashMapQlrJtgx.put("qlrid",pojtcy.getQlrid());
                                hashMapQlrJtgx.put("getHis",getHis);
                                String gxbs = "";
                                List<QlrJtcy> jcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                                for (Iterator iter = jcyList.iterator(); iter.hasNext();) {
                                    QlrJtcy qlrJtcy = (QlrJtcy) iter.next();
                                    if(StringUtils.equals(qlrJtcy.getJtcyzjh(),jtcyzjh)){
                                        gxbs = qlrJtcy.getGxbs();
                                        iter.remove();
                                    }
                                }
                                Qlr poxxQlr = qlrService.getQlrByQlrid(pojtcy.getQlrid());
                                QlrJtcy poxx = new QlrJtcy();
                                poxx.setGxbs(gxbs);
                                poxx.setJtcymc(poxxQlr.getQlrmc());
                                poxx.setJtcyzjh(AESEncrypterUtil.DecryptNull(poxxQlr.getQlrzjh(), Constants.AES_KEY));
                                poxx.setJtcyzjzl(poxxQlr.getQlrsfzjzl());
                                poxx.setJtgxmc("配偶");
                                jcyList.add(poxx);
                                poxxQlr.setQlrJtcies(jcyList);
                                result.put("swjmxx",poxxQlr);
                            }
                        }
                    }
                }
            }
            Map querySqxxFsssMap = new HashMap();
            querySqxxFsssMap.put("slbh",sqxx.getSlbh());
            querySqxxFsssMap.put("sqid",sqxx.getSqid());
            querySqxxFsssMap.put("fssslx","1");
            querySqxxFsssMap.put("getHis",getHis);
            List<GxYySqxxFsss> gxYySqxxFssses = sqxxFsssService.querySqxxFsssByMap(querySqxxFsssMap);
            if(CollectionUtils.isEmpty(gxYySqxxFssses)){
                gxYySqxxFssses = new ArrayList<GxYySqxxFsss>();
            }
            result.put("fsssList",gxYySqxxFssses);

            Map paramMap = new HashMap();
            paramMap.put("slbh",map.get("slbh"));
            paramMap.put("getHis",getHis);
            List<GxYySqxxGhxx> gxYySqxxGhxxList = sqxxService.queryGhxx(paramMap);
            result.put("ghxxList",gxYySqxxGhxxList);
            //查询抵押信息
            Map dyxxMap = new HashMap();
            dyxxMap.put("slbh",sqxx.getSlbh());
            dyxxMap.put("sqid",sqxx.getSqid());
            dyxxMap.put("getHis",getHis);
            List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
            if(dyxxList!=null && CollectionUtils.isNotEmpty(dyxxList)){
                result.put("dyxxList",dyxxList);
            }else{
                result.put("dyxxList",new ArrayList<GxYySqxxDyxx>());
            }
        }
        return new ResponseMainEntity(code,result);
    }
}
