package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxQlrDataZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxQlrFyzxrxxDataZhEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxQlrJtcyDataZhEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxCfxxService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxFyzxrService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxCfxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFyzxr;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds the party entries that go into a push request, translating party types and codes into the
 * form the receiving side expects.
 */
@Service
public class ApplyTsServiceImpl implements ApplyTsService {

    private static final Logger logger = LoggerFactory.getLogger(ApplyTsServiceImpl.class);


    @Autowired
    ZdService zdService;

    @Autowired
    QlrService qlrService;

    @Autowired
    GxYySqxxCfxxService sqxxCfxxService;

    @Autowired
    DozerUtils dozerUtils;

    @Autowired
    GxYySqxxFyzxrService fyzxrService;

    @Autowired
    OrganizeService organizeService;

    /**
     * Returns one entry per party of type "1" or "2" for the application; yields an empty list,
     * never null, when it has no such parties. Parties of type "1" may be changed in place before
     * they are copied.
     */
    private List<RequestInitBdcdyxxQlrDataZhEntity> assembleSqxxZhBdcdyxxQlr(Sqxx sqxx, String tableDz) {
        HashMap reMap = new HashMap();
        reMap.put("slbh", sqxx.getSlbh());
        reMap.put("sqid", sqxx.getSqid());
        // May be null, in which case no party is replaced by the seizing body's data.
        GxYySqxxCfxx cfxx = sqxxCfxxService.querycCfxxList(reMap);
        List<RequestInitBdcdyxxQlrDataZhEntity> qlrDataZhEntities = new ArrayList<RequestInitBdcdyxxQlrDataZhEntity>();

        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
        if (CollectionUtils.isNotEmpty(qlrList)) {
            for (Qlr qlr : qlrList) {
                // A type "1" party whose name differs from the seizing body is overwritten with
                // that body's organization data, so the fields copied below already hold the
                // replaced values.
                if (cfxx != null && StringUtils.equals("1", qlr.getQlrlx())
                        && !StringUtils.equals(cfxx.getCfjg(), qlr.getQlrmc())) {
                    assembleCfQlrByCfjg(qlr, cfxx.getCfjg());
                }
                if (StringUtils.equals("1", qlr.getQlrlx()) || StringUtils.equals("2", qlr.getQlrlx())) {
                    RequestInitBdcdyxxQlrDataZhEntity bdcdyxxQlrDataZhEntity = new RequestInitBdcdyxxQlrDataZhEntity();
                    // A party without its own certificate number falls back to the one on the
                    // application.
                    bdcdyxxQlrDataZhEntity.setFczh(StringUtils.isNotBlank(qlr.getFczh()) ? qlr.getFczh() : sqxx.getFczh());
                    StringBuffer fwtcDm = new StringBuffer();
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        // A comma-separated list of application types for which the roles are
                        // swapped: "1" goes out as "ywr" and "2" as "qlr". The floor prefix below
                        // still follows the stored type.
                        if (StringUtils.isNotBlank(AppConfig.getProperty("hlw.ts.qlrywrlxexchange.sqlx")) && Arrays.asList(
                                StringUtils.split(AppConfig.getProperty("hlw.ts.qlrywrlxexchange.sqlx"), ",")).contains(sqxx.getSqlx())) {
                            bdcdyxxQlrDataZhEntity.setQlrlx("ywr");
                        } else {
                            bdcdyxxQlrDataZhEntity.setQlrlx("qlr");
                        }
                        fwtcDm.append("0");
                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                        if (StringUtils.isNotBlank(AppConfig.getProperty("hlw.ts.qlrywrlxexchange.sqlx")) && Arrays.asList(
                                StringUtils.split(AppConfig.getProperty("hlw.ts.qlrywrlxexchange.sqlx"), ",")).contains(sqxx.getSqlx())) {
                            bdcdyxxQlrDataZhEntity.setQlrlx("qlr");

                        } else {
                            bdcdyxxQlrDataZhEntity.setQlrlx("ywr");
                        }
                        fwtcDm.append("1");
                    }
                    // The buffer holds the prefix, "0" for type "1" and "1" for type "2", and each
                    // append adds to it. For type "1" with fwtc "2" and sbfwtc "3" under 340100,
                    // the result is "023". With only sbfwtc it is "03".
                    if (StringUtils.isNotBlank(qlr.getFwtc())) {
                        bdcdyxxQlrDataZhEntity.setFwtc(fwtcDm.append(qlr.getFwtc()).toString());
                    }
                    if (StringUtils.equals("340100", Constants.register_dwdm) && StringUtils
                            .isNotBlank(qlr.getSbfwtc())) {
                        bdcdyxxQlrDataZhEntity.setFwtc(fwtcDm.append(qlr.getSbfwtc()).toString());
                    }
                    bdcdyxxQlrDataZhEntity.setDyqrlb(qlr.getDyqrlb());
                    bdcdyxxQlrDataZhEntity.setQlrlxdh(qlr.getQlrlxdh());
                    logger.info("推送sqlx为：" + sqxx.getSqlx());
                    bdcdyxxQlrDataZhEntity.setQlrmc(qlr.getQlrmc());
                    bdcdyxxQlrDataZhEntity.setQlrsfzjzl(qlr.getQlrsfzjzl());
                    bdcdyxxQlrDataZhEntity.setQlrzjh(qlr.getQlrzjh());
                    bdcdyxxQlrDataZhEntity.setGyfs(qlr.getGyfs());
                    bdcdyxxQlrDataZhEntity.setHyzt(qlr.getHyzt());
                    bdcdyxxQlrDataZhEntity.setSxh(qlr.getSxh());
                    bdcdyxxQlrDataZhEntity.setSfbdhj(qlr.getSfbdhjMc());
                    bdcdyxxQlrDataZhEntity.setSh(qlr.getSh());
                    bdcdyxxQlrDataZhEntity.setQlrtxdz(qlr.getQlrtxdz());
                    bdcdyxxQlrDataZhEntity.setSkjm(qlr.getSkjm());
                    bdcdyxxQlrDataZhEntity.setGybl(qlr.getQlbl());
                    //dj3.0 下大于1的权利比例按百分比传
                    if (StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0")&&StringUtils.isNotBlank(qlr.getQlbl())&&!qlr.getQlbl().contains("%")&&!qlr.getQlbl().contains("/")&& Double.parseDouble(qlr.getQlbl())>1.0D){
                        bdcdyxxQlrDataZhEntity.setGybl(qlr.getQlbl()+"%");
                    }
                    // Adds "%" to any plain value, so "0.5" becomes "0.5%". It starts from the
                    // stored ratio, not the value set above, so "50" becomes "50%" once, never
                    // "50%%".
                    if(StringUtils.equals(AppConfig.getProperty("register.dwdm"), "320900") && StringUtils.isNotBlank(qlr.getQlbl()) && !qlr.getQlbl().contains("%") && !qlr.getQlbl().contains("/")){
                        bdcdyxxQlrDataZhEntity.setGybl(qlr.getQlbl()+"%");
                    }
                    bdcdyxxQlrDataZhEntity.setQlrdlr(qlr.getDlrmc());//代理人名称
                    bdcdyxxQlrDataZhEntity.setQlrdlrzjzl(qlr.getDlrsfzjzl());//代理人证件类型
                    bdcdyxxQlrDataZhEntity.setQlrdlrzjh(qlr.getDlrzjh());//代理人证件号
                    bdcdyxxQlrDataZhEntity.setQlrdlrlxdh(qlr.getDlrdh());//代理人联系电话
                    bdcdyxxQlrDataZhEntity.setQlrzldm(qlr.getGxrzldm());    //权利人证类代码
                    bdcdyxxQlrDataZhEntity.setQlrzlmc(zdService.getRedisUtilsDictMcByDm("BMROLE", qlr.getGxrzldm()));
                    bdcdyxxQlrDataZhEntity.setQlrfddbr(qlr.getFddbrhfzr());   //权利人法定代表人或负责人
                    bdcdyxxQlrDataZhEntity.setQlrfddbrlxdh(qlr.getFddbrhfzrdh()); //权利人法定代表人或负责人 联系电话
                    bdcdyxxQlrDataZhEntity.setQlrfddbrzjzl(qlr.getFddbrhfzrsfzjzl());   //权利人法定代表人或负责人证件类型
                    bdcdyxxQlrDataZhEntity.setQlrfddbrzjzlmc(qlr.getFddbrhfzrsfzjzlMc());
                    bdcdyxxQlrDataZhEntity.setQlrfddbrzjh(qlr.getFddbrhfzrzjh()); //权利人法定代表人或负责人证件号
                    Map zxrParams = new HashMap();
                    zxrParams.put("slbh", sqxx.getSlbh());
                    zxrParams.put("qlrid", qlr.getQlrid());
                    // Enforcement executors are matched by acceptance number and party id, and
                    // each is mapped through the named Dozer XML file.
                    List<GxYySqxxFyzxr> zxrList = fyzxrService.selectSqxxFyzxrList(zxrParams);
                    if (CollectionUtils.isNotEmpty(zxrList)) {
                        List<RequestInitBdcdyxxQlrFyzxrxxDataZhEntity> fyzxrList = new ArrayList<>();
                        for (GxYySqxxFyzxr zxr : zxrList) {
                            zxr.setZxrlxdh(zxr.getZxrlxdh());
                            zxr.setZxrzjh(zxr.getZxrzjh());
                            RequestInitBdcdyxxQlrFyzxrxxDataZhEntity zxrxx = dozerUtils.CopyClassAToClassBByXml(zxr, RequestInitBdcdyxxQlrFyzxrxxDataZhEntity.class, "DjTwoCfxxFyzxrxxDozer.xml");
                            fyzxrList.add(zxrxx);
                        }
                        bdcdyxxQlrDataZhEntity.setZxrxx(fyzxrList);
                    }
                    Map hashMap = new HashMap();
                    hashMap.put("sqid", qlr.getSqid());
                    hashMap.put("qlrid",qlr.getQlrid());
                    // Only family members with sftm "N" are sent.
                    hashMap.put("sftm","N");
                    List<QlrJtcy> qlrJtcyList = qlrService.selectQlrJtgx(hashMap);
                    if (CollectionUtils.isNotEmpty(qlrJtcyList)) {
                        List<RequestInitBdcdyxxQlrJtcyDataZhEntity> jtcyEntityList = new ArrayList<>();
                        for (QlrJtcy qlrJtcy : qlrJtcyList) {
                            RequestInitBdcdyxxQlrJtcyDataZhEntity qlrJtcyDataZhEntity = new RequestInitBdcdyxxQlrJtcyDataZhEntity();
                            qlrJtcyDataZhEntity.setJtcymc(qlrJtcy.getJtcymc());
                            qlrJtcyDataZhEntity.setJtcyzjh(qlrJtcy.getJtcyzjh());
                            qlrJtcyDataZhEntity.setGxbs(qlrJtcy.getGxbs());
                            if (StringUtils.isNotBlank(qlrJtcy.getJtcyzjzl())) {
                                qlrJtcyDataZhEntity.setJtcyzjzl(qlrJtcy.getJtcyzjzl());
                            } else {
                                // A blank ID type defaults to "1".
                                qlrJtcyDataZhEntity.setJtcyzjzl("1");
                            }
                            // The relation code is translated through the dictionary named by the
                            // table prefix plus "JTGX". If there is no entry, the raw code and
                            // name are sent unchanged.
                            GxYyZdDz jtgxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "JTGX", qlrJtcy.getJtgx(), "");
                            if (jtgxGxYyZdDz != null) {
                                qlrJtcyDataZhEntity.setJtgx(jtgxGxYyZdDz.getSjdm());
                                qlrJtcyDataZhEntity.setJtgxmc(jtgxGxYyZdDz.getSjmc());
                            } else {
                                qlrJtcyDataZhEntity.setJtgx(qlrJtcy.getJtgx());
                                qlrJtcyDataZhEntity.setJtgxmc(qlrJtcy.getJtgxmc());
                            }
                            jtcyEntityList.add(qlrJtcyDataZhEntity);
                        }
                        bdcdyxxQlrDataZhEntity.setJtcy(jtcyEntityList);
                    }
                    bdcdyxxQlrDataZhEntity.setSfyj(qlr.getSfyj());
                    // A blank string is turned into null so that no empty value is sent.
                    if(StringUtils.isBlank(bdcdyxxQlrDataZhEntity.getSfyj())){
                        //空白时传null
                        bdcdyxxQlrDataZhEntity.setSfyj(null);
                    }
                    qlrDataZhEntities.add(bdcdyxxQlrDataZhEntity);
                }
            }
        }
        return qlrDataZhEntities;
    }

    /**
     * Looks up the organization by its exact name and copies its name, credit code, ID type and
     * phone onto the same party object, which is also returned. If no organization is found, the
     * party is left untouched. The phone is only replaced when the organization has one; the other
     * fields are overwritten even when empty.
     */
    private Qlr assembleCfQlrByCfjg(Qlr qlr, String cfjg) {
        GxYyOrganize organize = organizeService.selectOrganizeByOrgName(cfjg);
        if (organize != null) {
            List<GxYyOrganize> gxYyOrganizeList = new ArrayList<GxYyOrganize>();
            gxYyOrganizeList.add(organize);
            gxYyOrganizeList = organizeService.decryptFddbr(gxYyOrganizeList);
            organize = gxYyOrganizeList.get(0);
            qlr.setQlrmc(organize.getOrgName());
            qlr.setQlrzjh(organize.getOrgTyxydm());
            if (StringUtils.isNotBlank(organize.getOrgLxdh())) {
                qlr.setQlrlxdh(organize.getOrgLxdh());
            }
            qlr.setQlrsfzjzl(organize.getOrgZjlx());
        }
        return qlr;
    }

}
