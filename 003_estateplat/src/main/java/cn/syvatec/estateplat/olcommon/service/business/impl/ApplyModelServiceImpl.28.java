package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.entity.SqxxHq;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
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
    OrganizeDzService organizeDzService;
    @Autowired
    RoleService roleService;

    /**
     * @param qlr 权利人
     * @return 组装后的权利人
     */
    private Qlr assemblingQlr(Qlr qlr) {

        qlr.setQlrid(PublicUtil.hex32());
        //证件
        if (StringUtils.isNotBlank(qlr.getQlrzjh())) {

            //个人名字长度小于5，证件号码长度18 或 15，且证件类型为空，默认为1；其余证件类型为空时默认为7
            if (StringUtils.isBlank(qlr.getQlrsfzjzl())&& qlr.getQlrmc().length() < 5
                    && (18 == qlr.getQlrzjh().trim().length() || 15 == qlr.getQlrzjh().trim().length())) {
                qlr.setQlrsfzjzl("1");
            } else if(StringUtils.isBlank(qlr.getQlrsfzjzl())){
                qlr.setQlrsfzjzl("7");
            }
            logger.info("assemblingQlr:getQlrsfzjzl{}", qlr.getQlrsfzjzl());
            logger.info("assemblingQlr:getQlrzjh{}", qlr.getQlrzjh());
            logger.info("assemblingQlr:getGxrzldm{}", qlr.getGxrzldm());
            qlr.setQlrzjh(qlr.getQlrzjh().toUpperCase());
            if (StringUtils.isBlank(qlr.getGxrzldm()) && (StringUtils.isNotBlank(qlr.getQlrsfzjzl()) || StringUtils.isNotBlank(qlr.getQlrzjh()))) {

                String zjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                Map result = null;
                if (StringUtils.isNotBlank(zjh)) {
                    result = roleService.queryBmByTyxydm(zjh);
                }

                logger.info("assemblingQlr:zjh{}--{}",zjh,qlr.getQlrmc());
                if (null != result && null != result.get("BM_ROLE")) {
                    logger.info("assemblingQlr:BM_ROLE{}",result.get("BM_ROLE").toString());
                    qlr.setGxrzldm(result.get("BM_ROLE").toString());
                } else if (StringUtils.isNotBlank(zjh) && qlr.getQlrmc().length() < 5
                        && (zjh.length() == 15 || zjh.length() == 18) && !StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(),"7") && !StringUtils.equals(qlr.getQlrsfzjzl(),"8")) {
                    // 个人名字长度小于5，证件号码长度18 或 15 且证件类型不为6、7、8，判断为个人
                    qlr.setGxrzldm("1");
                } else {
                    qlr.setGxrzldm("2");
                }
            }
        }

        //脱敏
        qlr = (Qlr) DesensitizedUtils.getBeanByJsonObj(qlr, Qlr.class,"dataTm");

        // 配置了密钥时加密敏感字段
        if(StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            qlr.setQlrmc(SM4Util.encryptData_ECB(qlr.getQlrmc()));
            qlr.setQlrzjh(SM4Util.encryptData_ECB(qlr.getQlrzjh()));
            qlr.setQlrlxdh(SM4Util.encryptData_ECB(qlr.getQlrlxdh()));
            qlr.setDlrmc(SM4Util.encryptData_ECB(qlr.getDlrmc()));
            qlr.setDlrdh(SM4Util.encryptData_ECB(qlr.getDlrdh()));
            qlr.setDlrzjh(SM4Util.encryptData_ECB(qlr.getDlrzjh()));
            qlr.setFddbrhfzr(SM4Util.encryptData_ECB(qlr.getFddbrhfzr()));
            qlr.setFddbrhfzrdh(SM4Util.encryptData_ECB(qlr.getFddbrhfzrdh()));
            qlr.setFddbrhfzrzjh(SM4Util.encryptData_ECB(qlr.getFddbrhfzrzjh()));
            qlr.setDljgmc(SM4Util.encryptData_ECB(qlr.getDljgmc()));
        }

        //没有填写完整的家庭成员时为1，有则为0
        qlr.setSfczjtcy("1");
        if(CollectionUtils.isNotEmpty(qlr.getQlrJtcies())){
            for(QlrJtcy qlrJtcy:qlr.getQlrJtcies()){
                if(!StringUtils.isAnyBlank(qlrJtcy.getJtcymc(),qlrJtcy.getJtcyzjh())){
                    //家庭成员没有qlrId时取权利人的
                    if(StringUtils.isBlank(qlrJtcy.getQlrid())){
                        qlrJtcy.setQlrid(qlr.getQlrid());
                    }
                    //家庭成员没有sqId时取权利人的
                    if(StringUtils.isBlank(qlrJtcy.getSqid())){
                        qlrJtcy.setSqid(qlr.getSqid());
                    }
                    // 家庭成员证件类型默认为1
                    if(StringUtils.isBlank(qlrJtcy.getJtcyzjzl())){
                        qlrJtcy.setJtcyzjzl("1");
                    }
                    qlrJtcy.setJtcyzjh(qlrJtcy.getJtcyzjh());
                    qlrJtcy = (QlrJtcy)DesensitizedUtils.getBeanByJsonObj(qlrJtcy, QlrJtcy.class,"dataTm");

                    qlr.setSfczjtcy("0");
                }
            }
        }
        return qlr;
    }

    /**
     * 判断申请人是否需要认证
     *
     * @param hq        核验信息
     * @param qlr       权利人
     * @param sqlx      申请类型
     * @param userAndOrg 当前用户
     */
    private void checkHqxxSfrz(SqxxHq hq, Qlr qlr, Sqlx sqlx, UserAndOrganize userAndOrg) {

        // 是否是权利人
        if (StringUtils.equals("1", qlr.getQlrlx())) {
            // 权利人是否须要核验

            if (StringUtils.equals("0", sqlx.getQlrsfhq())) {
                // 不需要核验
                hq.setSfrz(0);
            } else {
                if (2 == userAndOrg.getBelongRole()) {
                    // 核对个人姓名证件号
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getRealName()) && StringUtils.equals(qlr.getQlrzjh(), SM4Util.encryptData_ECB(userAndOrg.getUserZjId()))) {
                            hq.setSfrz(0);
                        } else {
                            hq.setSfrz(1);
                        }
                    } else {
                        // 核对个人姓名证件号
                        if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getRealName()) && StringUtils.equals(qlr.getQlrzjh(), AESEncrypterUtil.EncryptNull(userAndOrg.getUserZjId(), Constants.AES_KEY))) {
                            hq.setSfrz(0);
                        } else {
                            hq.setSfrz(1);
                        }
                    }
                } else {
                    // 核对权利人名称是否对应机构名称
                    if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getOrganizeName())) {
                        hq.setSfrz(0);
                    } else {
                        // 兼容管理员包含子机构的情况
                        Map org = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrg.getOrgId(), qlr.getQlrmc());
                        if (org != null && org.size() > 0) {
                            hq.setSfrz(0);
                        } else {
                            hq.setSfrz(1);
                        }
                    }
                }
            }
        } else {
            // 义务人是否要核验
            if (StringUtils.equals("0", sqlx.getYwrsfhq())) {
                // 不需要核验
                hq.setSfrz(0);
            } else {

                if (2 == userAndOrg.getBelongRole()) {
                    // 核对个人姓名证件号
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getRealName()) && StringUtils.equals(qlr.getQlrzjh(), SM4Util.encryptData_ECB(userAndOrg.getUserZjId()))) {
                            hq.setSfrz(0);
                        } else {
                            hq.setSfrz(1);
                        }
                    } else {
                        // 核对个人姓名证件号
                        if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getRealName()) && StringUtils.equals(qlr.getQlrzjh(), AESEncrypterUtil.EncryptNull(userAndOrg.getUserZjId(), Constants.AES_KEY))) {
                            hq.setSfrz(0);
                        } else {
                            hq.setSfrz(1);
                        }
                    }
                } else {
                    // 核对单位名称
                    if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getOrganizeName())) {
                        hq.setSfrz(0);
                    } else {
                        // 兼容管理员包含子机构的情况
                        Map org = organizeDzService.selectOrganizeByParentOrgIdAndMc(userAndOrg.getOrgId(), qlr.getQlrmc());
                        if (org != null && org.size() > 0) {
                            hq.setSfrz(0);
                        } else {
                            hq.setSfrz(1);
                        }
                    }
                }

            }
        }
    }

    /**
     * 分页查询我的审核批量申请列表及总数
     * @param hashMap 查询条件
     * @return 申请列表和总数
     */
    @Override
    public Map selectMyPlShSqxxListByPage(HashMap hashMap) {
        Map resultMap = new HashMap();
        String num = "0";
        List<Map> sqxxlist = sqxxService.selectMyPlShSqxxListByPage(hashMap);
        if(CollectionUtils.isNotEmpty(sqxxlist)){
            hashMap =  PublicUtil.getTotalNum(hashMap);
            List<Map> totalNumList = sqxxService.selectMyPlShSqxxListByPage(hashMap);
            if(CollectionUtils.isNotEmpty(totalNumList)){
                num = String.valueOf(totalNumList.get(0).get("num")==null?"0":totalNumList.get(0).get("num"));
            }
        }

        resultMap.put("sqxxList",sqxxlist);
        resultMap.put("totalNum",num);
        return resultMap;
    }
}
