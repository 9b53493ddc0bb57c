package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrJtcyEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxHqService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.sms.GxYyWdxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.olcommon.util.mybatisplugin.CryptUtils;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alibaba.fastjson.JSONArray;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyModelServiceImpl implements ApplyModelService {

    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    ZdService zdService;

    @Autowired
    SqxxHqService sqxxHqService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    OrganizeDzService organizeDzService;

    @Autowired
    GxYyWdxxService wdxxService;

    public Qlr zhQlrXx(RequestInitSqxxGxrxxEntity requestInitSqxxGxrxxEntity, SqxxModel sqxxModel) {
        Qlr qlr = new Qlr();
        String qlrid = PublicUtil.hex32();
        if (sqxxModel != null && sqxxModel.getSqxx() != null)
            qlr.setSqid(sqxxModel.getSqxx().getSqid());
        qlr.setQlrid(qlrid);
        qlr.setQlrmc(requestInitSqxxGxrxxEntity.getGxrmc());
        if (StringUtils.isBlank(requestInitSqxxGxrxxEntity.getGxrsfzjzl())) {
            requestInitSqxxGxrxxEntity.setGxrsfzjzl("身份证");
        }
        qlr.setQlrsfzjzl(zdService.getZdDmByMc("GX_YY_ZD_ZJLX", requestInitSqxxGxrxxEntity.getGxrsfzjzl()));
        qlr.setQlrzjh(requestInitSqxxGxrxxEntity.getGxrzjh());
        if (StringUtils.isNotBlank(requestInitSqxxGxrxxEntity.getGxrlxdh())) {
            qlr.setQlrlxdh(requestInitSqxxGxrxxEntity.getGxrlxdh());
        }
        if (StringUtils.isNotBlank(requestInitSqxxGxrxxEntity.getGyfs())) {
            qlr.setGyfs(requestInitSqxxGxrxxEntity.getGyfs());
        }
        if (StringUtils.isNotBlank(requestInitSqxxGxrxxEntity.getQlbl())) {
            qlr.setQlbl(requestInitSqxxGxrxxEntity.getQlbl());
        }
        if (sqxxModel != null && CollectionUtils.isNotEmpty(sqxxModel.getQlrList())) {
            for (Qlr qlrlxdh : sqxxModel.getQlrList()) {
                if (StringUtils.equals(qlrlxdh.getQlrmc(), requestInitSqxxGxrxxEntity.getGxrmc())) {
                    if (StringUtils.equals(requestInitSqxxGxrxxEntity.getGxrzjh(),qlrlxdh.getQlrzjh())) {
                        if (StringUtils.isNotBlank(qlrlxdh.getQlrlxdh()))
                            qlr.setQlrlxdh(qlrlxdh.getQlrlxdh());
                        if (StringUtils.isNotBlank(qlrlxdh.getQlbl()))
                            qlr.setQlbl(qlrlxdh.getQlbl());
                        if (StringUtils.isNotBlank(qlrlxdh.getGyfs()))
                            qlr.setGyfs(qlrlxdh.getGyfs());
                        if (StringUtils.isNotBlank(qlrlxdh.getDlrmc()))
                            qlr.setDlrmc(qlrlxdh.getDlrmc());
                        if (StringUtils.isNotBlank(qlrlxdh.getDlrzjh()))
                            qlr.setDlrzjh(qlrlxdh.getDlrzjh());
                        if (StringUtils.isNotBlank(qlrlxdh.getDlrdh()))
                            qlr.setDlrdh(qlrlxdh.getDlrdh());
                        if (StringUtils.isNotBlank(qlrlxdh.getDlrsfzjzl()))
                            qlr.setDlrsfzjzl(qlrlxdh.getDlrsfzjzl());
                        if (StringUtils.isNotBlank(qlrlxdh.getQlrlx()))
                            qlr.setQlrlx(qlrlxdh.getQlrlx());
                        if (StringUtils.isNotBlank(qlrlxdh.getFddbrhfzr()))
                            qlr.setFddbrhfzr(qlrlxdh.getFddbrhfzr());
                        if (StringUtils.isNotBlank(qlrlxdh.getFddbrhfzrdh()))
                            qlr.setFddbrhfzrdh(qlrlxdh.getFddbrhfzrdh());
                        if (StringUtils.isNotBlank(qlrlxdh.getFddbrhfzrzjh()))
                            qlr.setFddbrhfzrzjh(qlrlxdh.getFddbrhfzrzjh());
                        if (StringUtils.isNotBlank(qlrlxdh.getGjdm()))
                            qlr.setGjdm(qlrlxdh.getGjdm());
                        if (StringUtils.isNotBlank(qlrlxdh.getGjmc()))
                            qlr.setGjmc(qlrlxdh.getGjmc());
                        if (StringUtils.isNotBlank(qlrlxdh.getZcqrbz()))
                            qlr.setZcqrbz(qlrlxdh.getZcqrbz());
                        if (StringUtils.isNotBlank(qlrlxdh.getCzfs()))
                            qlr.setCzfs(qlrlxdh.getCzfs());
                    }
                }
            }
        }
        qlr.setQlrtxdz(requestInitSqxxGxrxxEntity.getGxrtxdz());
        if (StringUtils.equals("qlr", requestInitSqxxGxrxxEntity.getGxrlx())) {
            qlr.setQlrlx("1");
        } else if (StringUtils.equals("ywr", requestInitSqxxGxrxxEntity.getGxrlx())) {
            if (sqxxModel != null && sqxxModel.getSqxxGxrxx() != null) {
                if (StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getQsmln())) {
                    qlr.setQsmln(sqxxModel.getSqxxGxrxx().getQsmln());
                    if (sqxxModel != null && sqxxModel.getSqxx() != null) {
                        sqxxModel.getSqxx().setQsmln(sqxxModel.getSqxxGxrxx().getQsmln());
                    }
                }
            }
            qlr.setQlrlx("2");
        }
        if (StringUtils.isNotBlank(requestInitSqxxGxrxxEntity.getQlbl())) {
            qlr.setQlbl(requestInitSqxxGxrxxEntity.getQlbl());
        }
        List<QlrJtcy> qlrJtcies = new ArrayList<>();
        if (sqxxModel.getCqxx().getGxrzjh().equals(requestInitSqxxGxrxxEntity.getGxrzjh()) && sqxxModel.getCqxx().getGxr().equals(requestInitSqxxGxrxxEntity.getGxrmc())) {
            if (StringUtils.isNotBlank(requestInitSqxxGxrxxEntity.getFwtc())) {
                qlr.setFwtc(requestInitSqxxGxrxxEntity.getFwtc());
            } else if (sqxxModel.getSqxxGxrxx() != null && StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getFwtc())) {
                qlr.setFwtc(sqxxModel.getSqxxGxrxx().getFwtc());
            }
            if (StringUtils.isNotBlank(requestInitSqxxGxrxxEntity.getSfbdhj())) {
                qlr.setSfbdhj(requestInitSqxxGxrxxEntity.getSfbdhj());
            } else if (sqxxModel.getSqxxGxrxx() != null) {
                qlr.setSfbdhj(sqxxModel.getSqxxGxrxx().getSfbdhj());
            }
            if (StringUtils.isNotBlank(requestInitSqxxGxrxxEntity.getHyzt())) {
                qlr.setHyzt(requestInitSqxxGxrxxEntity.getHyzt());
            } else if (sqxxModel.getSqxxGxrxx() != null) {
                qlr.setHyzt(sqxxModel.getSqxxGxrxx().getHyzt());
            }
            if (StringUtils.isNotBlank(requestInitSqxxGxrxxEntity.getSh())) {
                qlr.setSh(requestInitSqxxGxrxxEntity.getSh());
            } else if (sqxxModel.getSqxxGxrxx() != null) {
                qlr.setSh(sqxxModel.getSqxxGxrxx().getSh());
            }

            if (sqxxModel.getSqxxGxrxx() != null && StringUtils.isNotBlank(sqxxModel.getSqxxGxrxx().getSkjm())) {
                qlr.setSkjm(sqxxModel.getSqxxGxrxx().getSkjm());
            }
            //家庭成员
            if (StringUtils.isBlank(qlr.getSh()) && sqxxModel.getSqxxGxrxx() != null && sqxxModel.getSqxxGxrxx().getJtcy() != null) {
                for (RequestInitSqxxGxrJtcyEntity requestInitSqxxGxrJtcyEntity : sqxxModel.getSqxxGxrxx().getJtcy()) {
                    if (StringUtils.isNotBlank(requestInitSqxxGxrJtcyEntity.getJtcymc()) || StringUtils.isNotBlank(requestInitSqxxGxrJtcyEntity.getJtcyzjh()) || StringUtils.isNotBlank(requestInitSqxxGxrJtcyEntity.getJtgx())) {
                        QlrJtcy qlrJtcy = new QlrJtcy();
                        qlrJtcy.setSqid(sqxxModel.getSqxx().getSqid());
                        qlrJtcy.setQlrid(qlr.getQlrid());
                        qlrJtcy.setJtcymc(requestInitSqxxGxrJtcyEntity.getJtcymc());
                        qlrJtcy.setJtcyzjh(requestInitSqxxGxrJtcyEntity.getJtcyzjh());
                        qlrJtcy.setJtgx(requestInitSqxxGxrJtcyEntity.getJtgx());
                        qlrJtcy.setJtcyzjzl(requestInitSqxxGxrJtcyEntity.getJtcyzjzl());
                        qlrJtcy.setGxbs(requestInitSqxxGxrJtcyEntity.getGxbs());
                        qlrJtcies.add(qlrJtcy);
                    }
                }
            }
            if (StringUtils.isNoneBlank(qlr.getFddbrhfzr(), qlr.getFddbrhfzrzjh())) {
                qlr.setSfhqrz(1);
            } else {
                qlr.setSfhqrz(0);
            }
        } else {
            qlr.setSfhqrz(1);
        }
        qlr.setQlrJtcies(qlrJtcies);
        qlr.setSlbh(sqxxModel.getSlbh());

        //分户房产证号要从查档房产证号中赋值
        if (sqxxModel.getQlrCqxx() != null && StringUtils.isBlank(qlr.getFczh())) {
            for (Qlr qlrCqxx : sqxxModel.getQlrCqxx()) {
                if (StringUtils.equals(qlrCqxx.getQlrmc(), requestInitSqxxGxrxxEntity.getGxrmc())
                        && StringUtils.equals(TransformUtil.idCardNumOldChangeNew(requestInitSqxxGxrxxEntity.getGxrzjh()), TransformUtil.idCardNumOldChangeNew(qlrCqxx.getQlrzjh()))) {
                    qlr.setFczh(qlrCqxx.getFczh());
                }
            }
        }
        return qlr;
    }


    @Override
    public boolean checkCqzhWhetherUsed(ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity) {
        String fczh = responseCqzxxDataDetailEntity.getFczh();
        if (StringUtils.isNotBlank(fczh)) {
            String[] strList;
            if (fczh.contains(",")) {
                strList = fczh.split(",");
            } else if (fczh.contains("/")) {
                strList = fczh.split("/");
            } else {
                strList = fczh.split("，");
            }
            for (String str : strList) {
                HashMap paramMap = new HashMap();
                paramMap.put("fczh", str);
                List<Sqxx> sqxxList = sqxxService.getSqxxByMapByPage(paramMap);
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    return true;
                }
            }

        }
        return false;
    }

    @Override
    public String saveApplyHqHyData(SqxxModel sqxxModel) {
        String code = "0000";
        List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(sqxxModel.getSlbh());
        if (sqxxList != null && !sqxxList.isEmpty()) {
            List<String> wdxxJsrZjhList = new ArrayList<>();
            String wdxxCjrZjh = "";
            for (Sqxx sqxx : sqxxList) {
                if (!"2".equals(String.valueOf(sqxx.getSlzt()))) {
                    boolean sfbr;
                    UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    for (Qlr qlr : qlrList) {
                        sfbr = false;
                        if (!sfbr) {
                            if (sqxxModel.getSqxxGxrxx() != null && 2 == userAndOrg.getRole().intValue()) {
                                if (qlr.getQlrzjh().equals(sqxxModel.getSqxxGxrxx().getGxrzjh())) {
                                    sfbr = true;
                                }
                            }
                        }
                        if (!sfbr) {
                            if (sqxxModel.getSqxxGxrxx() != null && 2 != userAndOrg.getRole().intValue()) {
                                if (StringUtils.equals(qlr.getQlrmc(), sqxxModel.getSqxxGxrxx().getGxrmc())) {
                                    if (StringUtils.equals("7", qlr.getQlrsfzjzl()) ||
                                            qlr.getQlrzjh().equals(sqxxModel.getSqxxGxrxx().getGxrzjh())) {
                                        sfbr = true;
                                    }
                                }
                            }
                        }
                        if (!sfbr) {
                            if (sqxxModel.getSqxxGxrxx() != null) {
                                if (StringUtils.equals(qlr.getFddbrhfzr(), sqxxModel.getSqxxGxrxx().getGxrmc()) && qlr.getFddbrhfzrzjh().equals(sqxxModel.getSqxxGxrxx().getGxrzjh())) {
                                    sfbr = true;
                                }
                            }
                        }
                        if (!sfbr) {
                            if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getOrgId()) && (5 == userAndOrg.getRole().intValue() || 5 == userAndOrg.getBelongRole().intValue())) {
                                GxYyOrganizeDz orgDz = organizeDzService.selectOrganizeDzByOrgIdAndMc(userAndOrg.getOrgId(), qlr.getQlrmc());
                                if (orgDz != null) {
                                    sfbr = true;
                                }
                            }
                        }
                        if (!sfbr) {
                            if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getOrgId()) && (5 == userAndOrg.getRole().intValue() || 5 == userAndOrg.getBelongRole().intValue())) {
                                Map orgMap = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrg.getOrgId(), qlr.getQlrmc());
                                if (orgMap != null && orgMap.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(orgMap.get("orgId")))) {
                                    sfbr = true;
                                }
                            }
                        }
                        if (sfbr) {
                            code = validateQlrJtgx(sqxxModel);
                            if (StringUtils.equals("0000", code)) {
                                SqxxHq sqxxHq = new SqxxHq();
                                sqxxHq.setSfrz(0);
                                sqxxHq.setQlrid(qlr.getQlrid());
                                sqxxHq.setRzTime(new Date());
                                if (sqxxModel.getSqxx() != null && StringUtils.isNotBlank(sqxxModel.getSqxx().getCreateUserid()))
                                    sqxxHq.setQzUserGuid(sqxxModel.getSqxx().getCreateUserid());
                                else if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getUserGuid()))
                                    sqxxHq.setQzUserGuid(userAndOrg.getUserGuid());
                                sqxxHqService.updateSqxxHqSfrz(sqxxHq);
                                if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                    wdxxCjrZjh = qlr.getDlrzjh();
                                } else {
                                    wdxxCjrZjh = qlr.getQlrzjh();
                                }
                                //更新权利人联系电话
                                updateQlrlxdh(qlr, sqxxModel.getSqxxGxrxx());
                            }
                        } else {
                            if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                wdxxJsrZjhList.add(qlr.getDlrzjh());
                            } else {
                                wdxxJsrZjhList.add(qlr.getQlrzjh());
                            }
                        }
                    }
                }
            }
            if (StringUtils.equals("true", AppConfig.getProperty("is.using.wdxx"))) {
                String gxrmc = "";
                String bdcdyh = "";
                String sqlxMc = "";
                if (sqxxModel.getSqxxGxrxx() != null) {
                    if (sqxxModel.getSqxxGxrxx() != null && sqxxModel.getSqxxGxrxx().getGxrmc() != null)
                        gxrmc = sqxxModel.getSqxxGxrxx().getGxrmc();
                }
                if (sqxxList.size() > 0 && sqxxList.get(0).getBdcdyh() != null) {
                    bdcdyh = sqxxList.get(0).getBdcdyh();
                }
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                if (sqlx != null && StringUtils.isNotBlank(sqlx.getMc())) {
                    sqlxMc = sqlx.getMc();
                }

                String nr = "申请编号为" + sqxxList.get(0).getSlbh() + "的" + sqlxMc + "流程核验通过，不动产单元号：" + bdcdyh;
                wdxxService.insertWdxx("1001", null, wdxxCjrZjh, null, wdxxJsrZjhList, sqxxModel.getSlbh(), "干系人核验结果通知", nr, "1");
            }

        } else {
            code = "2001";
        }
        return code;
    }

    private void updateQlrlxdh(Qlr qlr, RequestInitSqxxGxrxxEntity sqxxGxrxx) {
        logger.info("updateQlrlxdh.sqxxGxrxx="+JSONArray.toJSONString(sqxxGxrxx));
        if (StringUtils.isNotBlank(sqxxGxrxx.getGxrlxdh()) && !StringUtils.equals(qlr.getQlrlxdh(), sqxxGxrxx.getGxrlxdh())) {
            Qlr updateQlr = new Qlr();
            updateQlr.setQlrid(qlr.getQlrid());
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                updateQlr.setQlrlxdh(SM4Util.encryptData_ECB(sqxxGxrxx.getGxrlxdh()));
            } else {
                updateQlr.setQlrlxdh(AESEncrypterUtil.EncryptNull(sqxxGxrxx.getGxrlxdh(), Constants.AES_KEY));
            }
            if (AppConfig.getBooleanProperty("cryptEnable")) {
                updateQlr.setQlrlxdh(CryptUtils.encrypt(sqxxGxrxx.getGxrlxdh()));
            }
            updateQlr.setQlrlxdhTm(DesensitizedUtils.mobilePhone(sqxxGxrxx.getGxrlxdh()));
            qlrService.updateQlrShByPrimaryKey(updateQlr);
        }
    }

}
