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
import cn.syvatec.estateplat.olcommon.util.EncrypterUtils;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYyXtTssz;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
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
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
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



    @ResponseBody
    @CheckAccessToken
    @RequestMapping("/v3/applyModel/getSqxxHfByUserGuid")
    public ResponseMainEntity getSqxxHfByUserGuidAndSlbhV3(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map<String, String> map = (Map<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        map.put("userGuid", requestMainEntity.getHead().getUserGuid());

        Map result = new HashMap();
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(requestMainEntity.getHead().getUserGuid(), requestMainEntity.getHead().getRole());
        String userZjId;
        if (null != userAndOrganize) {
            //个人账号
            if (2 == userAndOrganize.getRole()) {
                //证件号加密方式
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    userZjId = SM4Util.encryptData_ECB(userAndOrganize.getUserZjId());
                } else {
                    userZjId = AESEncrypterUtil.EncryptNull(userAndOrganize.getUserZjId(), Constants.AES_KEY);
                }
                //配置开启时同时按法定代表人或负责人查询
                if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                    map.put("fddbrhfzr", userAndOrganize.getRealName());
                    map.put("fddbrhfzrzjh", userZjId);
                }
                map.put("qlrmc", userAndOrganize.getRealName());
                map.put("qlrzjh", userZjId);
            } else {
                //证件号加密方式
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    userZjId = SM4Util.encryptData_ECB(userAndOrganize.getOrganizeTyXyDm());
                } else {
                    userZjId = AESEncrypterUtil.EncryptNull(userAndOrganize.getOrganizeTyXyDm(), Constants.AES_KEY);
                }
                map.put("qlrmc", userAndOrganize.getOrganizeName());
                map.put("qlrzjh", userZjId);
            }
        } else {
            code = "1010";
            return new ResponseMainEntity(code, result);
        }
        String sqlxdm = "";
        String sqid = "";
        Boolean sfhqswjmxx = false;
        List<Sqxx> sqxxList = sqxxService.getSqxxHfByUserGuidAndSlbh(map);
        if(CollectionUtils.isNotEmpty(sqxxList)){
            Sqxx sqxx = sqxxList.get(0);
            if(sqxxList.size() == 2 || sqxxList.size() == 3){
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                if(sqlx != null && StringUtils.equals("0",sqlx.getSfzh())){
                    for(Sqxx sqxxZh : sqxxList){
                        String sqdjlxdm = sqxxZh.getSqdjlx();
                        Sqlx sqlxXl = sqlxService.getSqlxByDm(sqdjlxdm);
                        if(sqlxXl != null && StringUtils.equals("1",sqlxXl.getSfdy())){
                            sqxx=sqxxZh;
                        }
                    }
                }
            }
            if(sqxx != null){
                sqlxdm = sqxx.getSqlx();
                sqid = sqxx.getSqid();
                if(StringUtils.isNotBlank(sqxx.getDjyy()) && StringUtils.isBlank(sqxx.getDjyyMc())){
                    HashMap hashMap1 = new HashMap();
                    hashMap1.put("sqlxdm",sqxx.getSqlx());
                    hashMap1.put("djyy",sqxx.getDjyy());
                    List<ZdDjyyEntity> zdDjyyEntityList =  zdService.getDjyy(hashMap1);
                    if(CollectionUtils.isNotEmpty(zdDjyyEntityList)){
                        sqxx.setDjyyMc(zdDjyyEntityList.get(0).getMc());
                    }
                }
                Map sqxxMap = new HashMap();
                String sqsnr = sqxx.getSqsnr();
                if (StringUtils.isNotBlank(sqsnr) &&PublicUtil.isJson(sqsnr)) {
                    sqxxMap.put("sqsnrMap", PublicUtil.getBeanByJsonObj(sqsnr, HashMap.class));
                } else {
                    sqxxMap.put("sqsnrMap", new HashMap());
                }
                sqxxMap.put("sqid", sqxx.getSqid());
                sqxxMap.put("qydm", sqxx.getQydm());
                sqxxMap.put("qymc", zdService.getRedisUtilsDictMcByDm("XZQH", sqxx.getQydm()));
                sqxxMap.put("fclx", sqxx.getFclx());
                sqxxMap.put("yt", sqxx.getYt());
                if (!PublicUtil.isChinese(sqxx.getYt())) sqxxMap.put("yt", zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
                sqxxMap.put("swzt", sqxx.getSwzt());
                sqxxMap.put("fybh", sqxx.getFybh());
                sqxxMap.put("fczh", sqxx.getFczh());
                sqxxMap.put("bdcdyh", sqxx.getBdcdyh());
                sqxxMap.put("zl", sqxx.getZl());
                sqxxMap.put("mj", sqxx.getMj());
                sqxxMap.put("sfdy", sqxx.getSfdy());
                sqxxMap.put("sfcf", sqxx.getSfcf());
                sqxxMap.put("sqlx", sqxx.getSqlx());
                sqxxMap.put("sqlxmc", sqxx.getSqlxmc());
                sqxxMap.put("ybdcqzh", sqxx.getYbdcqzh());
                sqxxMap.put("dyfs", sqxx.getDyfs());
                sqxxMap.put("dyfw", sqxx.getDyfw());
                sqxxMap.put("jyjg", sqxx.getJyjg());
                sqxxMap.put("bdbzzqse", sqxx.getBdbzzqse());
                sqxxMap.put("zwlxqxksrq", sqxx.getZwlxqxksrq());
                sqxxMap.put("zwlxqxjsrq", sqxx.getZwlxqxjsrq());
                sqxxMap.put("fkfs", sqxx.getFkfs());
                sqxxMap.put("djyy", sqxx.getDjyy());
                sqxxMap.put("djyyMc",sqxx.getDjyyMc());
                sqxxMap.put("mmhth", sqxx.getMmhth());
                sqxxMap.put("dkfs", zdService.getRedisUtilsDictMcByDm("DKFS", sqxx.getDkfs()));
                sqxxMap.put("ygzm", sqxx.getYgzm());
                sqxxMap.put("ygdyzm", sqxx.getYgdyzm());
                sqxxMap.put("pgjz", sqxx.getPgjz());
                sqxxMap.put("dyzmh", sqxx.getDyzmh());
                sqxxMap.put("zwr", sqxx.getZwr());
                sqxxMap.put("dymj", sqxx.getDymj());
                sqxxMap.put("dymjqztd", sqxx.getDymjqztd());
                sqxxMap.put("dywjz", sqxx.getDywjz());
                sqxxMap.put("bdbzzqseqztd", sqxx.getBdbzzqseqztd());
                sqxxMap.put("dywjzqztd", sqxx.getDywjzqztd());
                sqxxMap.put("djzxDm", sqxx.getShOrgId());
                sqxxMap.put("fwdymj", sqxx.getFwdymj());
                sqxxMap.put("tddymj", sqxx.getTddymj());
                sqxxMap.put("bz", sqxx.getBz());
                sqxxMap.put("slxx", sqxx.getSlxx());
                sqxxMap.put("dysw", sqxx.getDysw());
                sqxxMap.put("bdcjz", sqxx.getBdcjz());
                sqxxMap.put("fj", sqxx.getFj());
                sqxxMap.put("xmid", sqxx.getXmid());//项目id
                sqxxMap.put("zsly", sqxx.getZsly());
                sqxxMap.put("jfzt", sqxx.getJfzt());//交房状态
                sqxxMap.put("htqdrq", sqxx.getHtqdrq());// 合同签订日期
                sqxxMap.put("zgzqqdssmc", sqxx.getZgzqqdssmc());
                sqxxMap.put("zdzhqlxz", sqxx.getZdzhqlxz());//宗地宗海权利性质
                sqxxMap.put("zdzhqlxzmc", zdService.getRedisUtilsDictMcByDm("ZDZHQLXZ", sqxx.getZdzhqlxz())); // 宗地宗海权利性质名称
                if (StringUtils.isNotBlank(sqxx.getShOrgId())) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("shOrgId", sqxx.getShOrgId());
                    List<GxyyDjzx> gxYyDjzxList = zdService.getGxYyDjzxByQyDm(hashMap);
                    if (CollectionUtils.isNotEmpty(gxYyDjzxList)) {
                        sqxxMap.put("djzxMc", gxYyDjzxList.get(0).getDjzxmc());
                    } else {
                        hashMap.clear();
                        hashMap.put("djzxdm", sqxx.getShOrgId());
                        List<GxyyDjzx> gxYyDjzxList1 = zdService.getGxYyDjzxByQyDm(hashMap);
                        if (CollectionUtils.isNotEmpty(gxYyDjzxList1)) {
                            sqxxMap.put("djzxMc", gxYyDjzxList1.get(0).getDjzxmc());
                        }
                    }
                }


                // 按区域、申请类型和登记原因查询配置的登记中心
                Map xtTsszMap = new HashMap();
                xtTsszMap.put("xzqydm", sqxx.getQydm());
                xtTsszMap.put("sqlxdm", sqxx.getSqdjlx());
                xtTsszMap.put("djyydm", sqxx.getDjyy());
                GxYyXtTssz gxYyXtTssz = sqlxService.getXtTsszBySqlxDjyyXzqy(xtTsszMap);
                if (gxYyXtTssz != null && StringUtils.isNotBlank(gxYyXtTssz.getDjzxdm())) {
                    sqxxMap.put("tsszDjzxdm", gxYyXtTssz.getDjzxdm());
                    sqxxMap.put("tsszDjzxmc", gxYyXtTssz.getDjzxmc());
                }

                //查询抵押证明作为本次申请的抵押权人信息
                Map param = new HashMap();
                param.put("slbh", sqxx.getSlbh());
                List<Sqxx> sqxxes = sqxxService.selectSqxxForZhdj(param);
                for (Sqxx sqxx1 : sqxxes) {
                    if (sqxx1 != null && StringUtils.equals("0", sqxx1.getSfdy())) {
                        sqxxMap.put("dyqr", sqxx1.getQlrmc());
                        sqxxMap.put("dyfs", zdService.getRedisUtilsDictMcByDm("DYFS", sqxx1.getDyfs()));
                        sqxxMap.put("bdbzzqse", sqxx1.getBdbzzqse());
                        sqxxMap.put("zwlxqxksrq", sqxx1.getZwlxqxksrq());
                        sqxxMap.put("zwlxqxjsrq", sqxx1.getZwlxqxjsrq());
                        break;
                    }
                }

                if (StringUtils.isNotBlank(sqxx.getBdclx())) {
                    sqxxMap.put("bdclx", sqxx.getBdclx());
                    sqxxMap.put("bdclxMc", zdService.getRedisUtilsDictMcByDm("BDCLX", sqxx.getBdclx()));
                }
                if (StringUtils.isNotBlank(sqxx.getSfcd())) {
                    sqxxMap.put("sfcd", sqxx.getSfcd());
                    sqxxMap.put("sfcdmc", zdService.getRedisUtilsDictMcByDm("SFCD", sqxx.getSfcd()));
                }
                //争议解决方式
                if (StringUtils.isNotBlank(sqxx.getZyjjfs())) {
                    sqxxMap.put("zyjjfs", sqxx.getZyjjfs());
                    sqxxMap.put("zyjjfsmc", zdService.getRedisUtilsDictMcByDm("ZYJJFS", sqxx.getZyjjfs()));
                }
                //购房发票代码字段
                sqxxMap.put("gffpdm",sqxx.getGffpdm());
                sqxxMap.put("gffphm",sqxx.getGffphm());
                result.put("sqxx", sqxxMap);

                Map wlxxMap = new HashMap();
                wlxxMap.put("slbh", sqxx.getSlbh());
                List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(wlxxMap);
                result.put("wlxxList", sqxxWlxxList);

                //产权变更信息
                SqxxBg sqxxBg = gxYySqxxBgService.selectGxYySqxxBgBySqid(sqxx.getSqid());
                List<SqxxBgQlr> qlrBgList = gxYySqxxBgService.getQlrListBySqid(sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(qlrBgList)) {
                    if (sqxxBg == null) {
                        sqxxBg = new SqxxBg();
                        sqxxBg.setSqid(sqxx.getSqid());
                    }
                    sqxxBg.setQlrList(qlrBgList);
                }
                result.put("sqxxBg", sqxxBg);

                //土地信息
                GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                result.put("gxYyTdxx", gxYyTdxx);

                //发票信息
                Map fpMap = new HashMap();
                fpMap.put("slbh", sqxx.getSlbh());
                fpMap.put("sqid", sqxx.getSqid());
                List<GxYySqxxFpxx> fpxxList = gxYySqxxFpxxService.selectGxYySqxxFpxxList(fpMap);
                result.put("fpList", fpxxList);

                //合同信息
                List<GxYyHtxx> gxYyHtxxList = htxxService.queryHtxxBySlbh(sqxx.getSlbh());
                if (CollectionUtils.isNotEmpty(gxYyHtxxList)) {
                    result.put("gxYyHtxx", gxYyHtxxList.get(0));
                } else {
                    result.put("gxYyHtxx", null);
                }

                //房屋信息
                GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxBySlbh(sqxx.getSlbh());
                result.put("fwXx", gxYyFwXx);
                //税务信息
                HashMap<String, String> tMap = new HashMap<>();
                tMap.put("slbh", sqxx.getSlbh());
                List<TaxationEntity> taxationList = taxationService.selectTaxationList(tMap);
                result.put("swList", taxationList);

                String sqxxSqidBySlbh = sqxxService.getSqxxSqidBySlbh(sqxx.getSlbh());
                List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxxSqidBySlbh);
                List<HashMap<String, String>> list = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Qlr q : qlrList) {
                        HashMap m = new HashMap();

                        m.put("qlrid", q.getQlrid());
                        m.put("updateDate", q.getUpdateDate());
                        m.put("updateUserGuid", q.getUpdateUserGuid());
                        m.put("qlrlx", q.getQlrlx());
                        if (StringUtils.equals("1", q.getQlrlx())) {
                            m.put("gxrlx", "qlr");
                        } else if (StringUtils.equals("9", q.getQlrlx())) {
                            m.put("gxrlx", "9");
                        } else if(StringUtils.equals("2", q.getQlrlx())){
                            //义务人
                            m.put("gxrlx", "ywr");
                        }else {
                            m.put("gxrlx", q.getQlrlx());
                        }
                        //是否取消脱敏
                        boolean flag = StringUtils.equals(AppConfig.getProperty("tm.cancel.enable"), "true") || (StringUtils.equals("1", requestMainEntity.getHead().getOrigin()) && StringUtils.equals("340100", AppConfig.getProperty("register.dwdm")));

                        if (flag) {
                            //优先返回未脱敏值
                            m.put("gxrmc", q.getQlrmc() == null ? q.getQlrmcTm() : q.getQlrmc());
                            m.put("gxrmcNtm", q.getQlrmc());
                            m.put("gxrzjh", q.getQlrzjh() == null ? q.getQlrzjhTm() : q.getQlrzjh());
                            m.put("gxrzjhNtm", q.getQlrzjh());
                            m.put("gxrlxdh", q.getQlrlxdh() == null ? q.getQlrlxdhTm() : q.getQlrlxdh());
                            m.put("gxrlxdhNtm", q.getQlrlxdh());

                        } else {
                            //优先返回脱敏值
                            m.put("gxrmc", q.getQlrmcTm() == null ? q.getQlrmc() : q.getQlrmcTm());
                            m.put("gxrmcNtm", q.getQlrmc());
                            m.put("gxrzjh", q.getQlrzjhTm() == null ? q.getQlrzjh() : q.getQlrzjhTm());
                            m.put("gxrzjhNtm", q.getQlrzjh());
                            m.put("gxrlxdh", q.getQlrlxdhTm() == null ? q.getQlrlxdh() : q.getQlrlxdhTm());
                            m.put("gxrlxdhNtm", q.getQlrlxdh());
                        }
                        //全量脱敏数据时返回加密值和脱敏值，不返回明文
                        if (Constants.WHOLE_TM_DATA) {
                            m.put("gxrmc", EncrypterUtils.encryptData(q.getQlrmc()));
                            m.put("gxrmcTm", q.getQlrmcTm());
                            m.put("gxrzjh", EncrypterUtils.encryptData(q.getQlrzjh()));
                            m.put("gxrzjhTm", q.getQlrzjhTm());
                            m.put("gxrlxdh", EncrypterUtils.encryptData(q.getQlrlxdh()));
                            m.put("gxrlxdhTm", q.getQlrlxdhTm());
                            m.remove("gxrmcNtm");
                            m.remove("gxrzjhNtm");
                            m.remove("gxrlxdhNtm");
                        }
                        //存在法定代表人或负责人时取其信息
                        if (StringUtils.isNoneBlank(q.getFddbrhfzr(), q.getFddbrhfzrzjh())) {
                            m.put("hyrmc", q.getFddbrhfzrTm() == null ? q.getFddbrhfzr() : q.getFddbrhfzrTm());
                            m.put("hyrzjh", q.getFddbrhfzrzjhTm() == null ? q.getFddbrhfzrzjh() : q.getFddbrhfzrzjhTm());
                            m.put("hyrlxdh", q.getFddbrhfzrdhTm() == null ? q.getFddbrhfzrdh() : q.getFddbrhfzrdhTm());
                        } else {
                            //否则取权利人信息
                            m.put("hyrmc", q.getQlrmcTm() == null ? q.getQlrmc() : q.getQlrmcTm());
                            m.put("hyrzjh", q.getQlrzjhTm() == null ? q.getQlrzjh() : q.getQlrzjhTm());
                            m.put("hyrlxdh", q.getQlrlxdhTm() == null ? q.getQlrlxdh() : q.getQlrlxdhTm());
                        }

                        m.put("czfs", q.getCzfs());
                        m.put("gyfs", q.getGyfs());
                        m.put("fczh", q.getFczh());
                        m.put("qlbl", q.getQlbl());//权利比例
                        m.put("dlrmc", q.getDlrmc());
                        m.put("dlrdh", q.getDlrdhTm() == null ? q.getDlrdh() : q.getDlrdhTm());
                        m.put("dlrzjh", q.getDlrzjhTm() == null ? q.getDlrzjh() : q.getDlrzjhTm());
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
                        m.put("zcqrbz", q.getZcqrbz());//注册确认标志

                        m.put("qlrsfzjzl", q.getQlrsfzjzl());
                        m.put("qlrsfzjzlMc", q.getQlrsfzjzlMc());
                        m.put("qlrtxdz", q.getQlrtxdz());
                        m.put("qlryb", q.getQlryb());
                        m.put("fddbrhfzr", q.getFddbrhfzr());
                        m.put("fddbrhfzrdh", q.getFddbrhfzrdh());
                        m.put("fddbrhfzrzjh", q.getFddbrhfzrzjh());
                        m.put("fddbrhfzrsfzjzl", q.getFddbrhfzrsfzjzl());
                        m.put("fddbrhfzrsfzjzlMc", q.getFddbrhfzrsfzjzlMc());
                        m.put("dljgmc", q.getDljgmc());
                        // 存在家庭成员时添加家庭关系
                        if (!StringUtils.isAnyBlank(q.getSfczjtcy(), q.getSqid(), q.getQlrid()) && StringUtils.equals("0", q.getSfczjtcy())) {
                            Map hashMapQlrJtgx = new HashMap();
                            hashMapQlrJtgx.put("sqid", q.getSqid());
                            hashMapQlrJtgx.put("qlrid", q.getQlrid());
                            hashMapQlrJtgx.put("sftm", "N");
                            List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                            if (CollectionUtils.isNotEmpty(qlrJtcyList)){
                                q.setQlrJtcies(qlrJtcyList);
                            }
                            m.put("qlrJtcies", q.getQlrJtcies());
                        } else {
                            m.put("qlrJtcies", new ArrayList<>());
                        }



                        list.add(m);
                    }
                    result.put("qlrList", list);
                } else {
                    code = "2001";
                }
            } else {
                code = "2001";
            }

            // 是否存储证件详细信息
            if (StringUtils.isNotBlank(sqxx.getSfczzjxx()) && StringUtils.equals("0", sqxx.getSfczzjxx())) {
                result.put("sqxxZjxx", sqxxService.getSqxxZjxxBySqidNotTm(sqxx.getSqid()));
            } else {
                result.put("sqxxZjxx", null);
            }

            //是否获取税务减免信息
            String sqlxHqSwjmxx = AppConfig.getProperty("sqlx.hq.swjmxx");
            if (StringUtils.isNotBlank(sqlxHqSwjmxx)) {
                String[] sqlxList = sqlxHqSwjmxx.split(",");
                for (String btsSqlx : sqlxList) {
                    if (StringUtils.equals(btsSqlx, sqlxdm)) {
                        sfhqswjmxx = true;
                    }
                }
            }
            result.put("swjmxx", null);
            if (sfhqswjmxx) {
                Map sqxxHqMap = new HashMap();
                sqxxHqMap.put("sfrz", "1");
                sqxxHqMap.put("slbh", map.get("slbh"));
                sqxxHqMap.put("qlrmc", map.get("qlrmc"));
                sqxxHqMap.put("qlrzjh", map.get("qlrzjh"));
                List<SqxxHq> sqxxHqList = sqxxHqService.selectApplyHqData(sqxxHqMap);
                if (sqxxHqList != null && !sqxxHqList.isEmpty()) {
                    Map hashMapQlrJtgx = new HashMap();
                    hashMapQlrJtgx.put("sqid", sqid);

                    hashMapQlrJtgx.put("sftm", "N");
                    hashMapQlrJtgx.put("jtcyzjh", map.get("qlrzjh"));
                    List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                    if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                        for (QlrJtcy pojtcy : qlrJtcyList) {
                            if (StringUtils.equals(pojtcy.getJtgxmc(), "配偶")) {
                                String jtcyzjh = AESEncrypterUtil.DecryptNull(map.get("qlrzjh"), Constants.AES_KEY);

                                hashMapQlrJtgx.put("jtcyzjh", "");
                                hashMapQlrJtgx.put("qlrid", pojtcy.getQlrid());
                                String gxbs = "";
                                List<QlrJtcy> jcyList = qlrService.selectQlrJtgx(hashMapQlrJtgx);
                                Iterator<QlrJtcy> iter = jcyList.iterator();
                                while (iter.hasNext()) {
                                    QlrJtcy qlrJtcy = iter.next();
                                    if (StringUtils.equals(qlrJtcy.getJtcyzjh(), jtcyzjh)){
                                        gxbs = qlrJtcy.getGxbs();
                                        iter.remove();
                                    };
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
                                result.put("swjmxx", poxxQlr);
                            }
                        }
                    }
                }
            }

            // 获取非税实收信息
            Map querySqxxFsssMap = new HashMap();
            querySqxxFsssMap.put("slbh", sqxx.getSlbh());
            querySqxxFsssMap.put("sqid", sqxx.getSqid());
            querySqxxFsssMap.put("fssslx","1");
            List<GxYySqxxFsss> gxYySqxxFssses = sqxxFsssService.querySqxxFsssByMap(querySqxxFsssMap);
            if (CollectionUtils.isEmpty(gxYySqxxFssses)){
                gxYySqxxFssses = new ArrayList<>();
            }
            result.put("fsssList", gxYySqxxFssses);

            Map paramMap = new HashMap();
            paramMap.put("slbh", map.get("slbh"));
            List<GxYySqxxGhxx> gxYySqxxGhxxList = sqxxService.queryGhxx(paramMap);
            result.put("ghxxList", gxYySqxxGhxxList);


            // 抵押信息
            Map dyxxMap = new HashMap();
            dyxxMap.put("slbh", sqxx.getSlbh());
            dyxxMap.put("sqid", sqxx.getSqid());
            List<GxYySqxxDyxx> dyxxList = sqxxDyxxService.querySqxxDyxxByMap(dyxxMap);
            if (dyxxList!= null && CollectionUtils.isNotEmpty(dyxxList)){
                result.put("dyxxList", dyxxList);
            }else{
                result.put("dyxxList",new ArrayList<>());
            }
        }

        return new ResponseMainEntity(code, result);
    }
}
