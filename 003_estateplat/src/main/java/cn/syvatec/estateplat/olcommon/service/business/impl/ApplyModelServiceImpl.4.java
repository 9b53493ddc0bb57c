package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
    UserService userService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    RoleService roleService;

    private static final Logger log4j = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    public String checkSqxxModel(SqxxModel sqxxModel) {
        String code = "0000";
        if (StringUtils.isBlank(sqxxModel.getSlbh())) {
            code = "20021";
        } else {
            if (sqxxModel.getSqxx() == null) {
                if (CollectionUtils.isEmpty(sqxxModel.getQlrList())) {
                    code = "2002";
                } else {
                    List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(sqxxModel.getSlbh());
                    if (CollectionUtils.isEmpty(sqxxList)) {
                        code = "200211";
                    }
                }
            } else {
                Sqxx sqxx = sqxxModel.getSqxx();
                code = checkCreateUser(sqxx.getCreateUser());
                if (StringUtils.equals(code, "0000")) {
                    code = checkSqxx(sqxx);
                }
            }
            if (CollectionUtils.isNotEmpty(sqxxModel.getQlrList()) && StringUtils.equals(code, "0000")) {
                code = checkQlr(sqxxModel.getQlrList());
            }

            if (sqxxModel.getCqxx() != null && StringUtils.isNotBlank(sqxxModel.getCqxx().getFczh())) {
                String fczh = PublicUtil.unescape(PublicUtil.unescape(sqxxModel.getCqxx().getFczh()));
                if (StringUtils.isNotBlank(fczh)) {
                    sqxxModel.getCqxx().setFczh(fczh);
                }
            }
        }

        return code;
    }

    public String checkCreateUser(String createUser) {
        String code = "0000";
        if (StringUtils.isBlank(createUser)) {
            code = "20024";
        } else {
            User user = userService.getUserByLoginName(createUser);
            if (user == null) {
                code = "20024";
            } else if (user.getRole() == 1) {
                code = "20025";
            }
        }

        return code;
    }

    public String checkSqxx(Sqxx sqxx) {
        String code = "0000";
        if (StringUtils.isBlank(sqxx.getSlbh())) {
            code = "20021";
        } else if (StringUtils.isBlank(sqxx.getSqlx())) {
            code = "20022";
        } else if (StringUtils.isBlank(sqxx.getBdclx())) {
            code = "20023";
        }

        return code;
    }

    public String checkQlr(List<Qlr> qlrList) {
        String code = "0000";
        if (CollectionUtils.isNotEmpty(qlrList)) {
            for (Qlr qlr : qlrList) {
                if (StringUtils.isBlank(qlr.getQlrmc())) {
                    code = "20031";
                    break;
                } else {
                    if (!StringUtils.equals("320413", CommonUtil.formatEmptyValue(AppConfig.getProperty("page.dwdm")))) {
                        if (StringUtils.isBlank(qlr.getQlrzjh())) {
                            code = "20033";
                            break;
                        } else if (StringUtils.isBlank(qlr.getQlrsfzjzl())) {
                            code = "20032";
                            break;
                        }
                    }
                }
            }
        } else {
            code = "2003";
        }

        return code;
    }

    public String checkUpdateQlr(Qlr qlr) {
        String code = "0000";

        if (StringUtils.isBlank(qlr.getQlrmc())) {
            code = "20031";
        }
        if (StringUtils.isBlank(qlr.getQlrzjh())) {
            code = "20033";
        }
        if (StringUtils.isBlank(qlr.getQlrsfzjzl())) {
            code = "20032";
        }
        if (StringUtils.isBlank(qlr.getSqid())) {
            code = "20035";
        }

        return code;
    }

    public void setSqxxId(SqxxModel sqxxModel) {
        Sqxx sqxx = sqxxModel.getSqxx();
        if (StringUtils.isBlank(sqxx.getSqid())) {
            sqxx.setSqid(PublicUtil.hex32());
        }

        if (StringUtils.isNotBlank(sqxx.getCreateUserid())) {
            User user = userService.selectByPrimaryKey(sqxx.getCreateUserid());
            if (user != null) {
                sqxx.setCreateUser(user.getUserName());
            }
        }

        sqxx = changeMcToDm(sqxx);
        sqxx.setDczt(0);
        sqxx.setYzzt(0);
        if (sqxx.getSlzt() == null) {
            sqxx.setSlzt(0);
        }
        sqxx.setCreateDate(new Date());
        sqxx.setEditDate(new Date());
        if (StringUtils.isBlank(sqxx.getMjdw())) {
            sqxx.setMjdw("1");
        }
        if (StringUtils.isBlank(sqxx.getSffbcz())) {
            List<Qlr>  qlrList = sqxxModel.getQlrList();
            String sffbcz = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("sqxx.sffbcz");
            if (StringUtils.isBlank(sffbcz)) {
                sffbcz = "1";
            }
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (int i = 0; i < qlrList.size(); i++) {
                    if (StringUtils.equals(CommonUtil.formatEmptyValue(qlrList.get(i).getCzfs()), "1")) {
                        sffbcz = "0";
                    }
                }
            }
            sqxx.setSffbcz(sffbcz);
        }
        if (StringUtils.isBlank(sqxx.getSszsbs())) {
            sqxx.setSszsbs("0");
        }
        StringBuffer qlrmc = new StringBuffer();
        StringBuffer qlrzjh = new StringBuffer();
        StringBuffer ywrmc = new StringBuffer();
        StringBuffer ywrzjh = new StringBuffer();
        ArrayList<String> fczhList = new ArrayList<>();
        if (StringUtils.isNotBlank(sqxx.getFczh())) {
            fczhList.add(sqxx.getFczh());
        }
        if (CollectionUtils.isNotEmpty(sqxxModel.getQlrList())) {
            for (Qlr qlr : sqxxModel.getQlrList()) {
                if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        qlrmc.append(",").append(SM4Util.encryptData_ECB(qlr.getQlrmc()));
                        qlrzjh.append(",").append(SM4Util.encryptData_ECB(qlr.getQlrzjh()));
                    } else {
                        qlrmc.append(",").append(qlr.getQlrmc());
                        qlrzjh.append(",").append(AESEncrypterUtil.EncryptNull(qlr.getQlrzjh(),Constants.AES_KEY));
                    }
                } else if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        ywrmc.append(",").append(SM4Util.encryptData_ECB(qlr.getQlrmc()));
                        ywrzjh.append(",").append(SM4Util.encryptData_ECB(qlr.getQlrzjh()));
                    } else {
                        ywrmc.append(",").append(qlr.getQlrmc());
                        ywrzjh.append(",").append(AESEncrypterUtil.EncryptNull(qlr.getQlrzjh(),Constants.AES_KEY));
                    }
                }
                // 未设置管辖人证类代码时，按部门角色或证件号推断
                if (StringUtils.isBlank(qlr.getGxrzldm()) && (StringUtils.isNotBlank(qlr.getQlrsfzjzl()) || StringUtils.isNotBlank(qlr.getQlrzjh()))) {
                    String zjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                    Map result = null;
                    if (StringUtils.isNotBlank(zjh)){
                        result = roleService.queryBmByTyxydm(zjh);
                    }
                    if (null != result && null != result.get("BM_ROLE")) {
                        qlr.setGxrzldm(result.get("BM_ROLE").toString());
                    } else {
                        if (StringUtils.isNotBlank(zjh) && qlr.getQlrmc().length()<5 && (zjh.length() == 15 || zjh.length() == 18) && !(StringUtils.equals(qlr.getQlrsfzjzl(),"6") || StringUtils.equals(qlr.getQlrsfzjzl(),"7") || StringUtils.equals(qlr.getQlrsfzjzl(),"8"))) {
                            qlr.setGxrzldm("1");
                        } else {
                            qlr.setGxrzldm("2");
                        }
                    }
                }
                // 收集不重复的房产证号
                if (StringUtils.isNotBlank(qlr.getFczh()) && !fczhList.contains(qlr.getFczh())) {
                    fczhList.add(qlr.getFczh());
                }
            }
        }
        sqxxModel.getSqxx().setFczhList(StringUtils.join(fczhList,","));
        sqxxModel.getSqxx().setQlrmc(qlrmc.toString().replaceFirst(",", ""));
        sqxxModel.getSqxx().setQlrzjh(qlrzjh.toString().replaceFirst(",", ""));
        sqxxModel.getSqxx().setYwrmc(ywrmc.toString().replaceFirst(",", ""));
        sqxxModel.getSqxx().setYwrzjh(ywrzjh.toString().replaceFirst(",", ""));

    }

    public void addGxYyQlrBySqxxModel(SqxxModel sqxxModel) {
        logger.info("***addGxYyQlrBySqxxModel start sqxxModel:{}", JSONObject.toJSONString(sqxxModel));
        String sqid = null;
        Sqlx sqlx = null;
        if (sqxxModel.getSqxx() != null) {
            sqid = sqxxModel.getSqxx().getSqid();
            if (StringUtils.isBlank(sqid)) {
                List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(sqxxModel.getSlbh());
                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    sqid = sqxxList.get(0).getSqid();
                }
            }
            sqlx = sqlxService.getSqlxByDm(StringUtils.isBlank(sqxxModel.getSqxx().getSqdjlx()) ? sqxxModel.getSqxx().getSqlx() : sqxxModel.getSqxx().getSqdjlx());
        }
        logger.info("***addGxYyQlrBySqxxModel sqlx:{}", JSONObject.toJSONString(sqlx));
        if (StringUtils.isNotBlank(sqid)) {
            for (Qlr qlr : sqxxModel.getQlrList()) {
                qlr.setSqid(sqid);
                qlr.setSlbh(sqxxModel.getSlbh());

                if (StringUtils.isBlank(qlr.getQlrid())) {
                    qlr.setQlrid(PublicUtil.hex32());
                }

                if (StringUtils.isNoneBlank(qlr.getFddbrhfzr(), qlr.getFddbrhfzrzjh()) && StringUtils.isBlank(qlr.getFddbrhfzrid())) {
                    qlr.setFddbrhfzrid(PublicUtil.hex32());
                }

                if (StringUtils.isNotBlank(qlr.getSfqz())) {
                    qlr.setSfqz(qlr.getSfqz());
                } else if (StringUtils.equals("5", qlr.getQlrlx()) && StringUtils.equals("321283", Constants.register_dwdm)) {
                    qlr.setSfqz("0");
                } else if (sqlx != null && StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getQlrsfxyyq())) {
                    // 权利人根据sqlx设置默认值
                    qlr.setSfqz("0");
                } else if (sqlx != null && StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getQlrsfxyyq())) {
                    qlr.setSfqz("1");
                } else if (sqlx != null && StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getYwrsfxyyq())) {
                    qlr.setSfqz("0");
                } else if (sqlx != null && StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getYwrsfxyyq())) {
                    qlr.setSfqz("1");
                }

                if (sqlx != null && StringUtils.equals(qlr.getSfqz(), "0") && CollectionUtils.isNotEmpty(qlr.getJhrList())) {
                    if (StringUtils.equals("1",qlr.getQlrlx()) && StringUtils.equals("0",sqlx.getQlrjhrsfxyyq())) {
                        qlr.setSfqz("1");
                        qlr.setJhrsfqz("0");
                    } else if (StringUtils.equals("2",qlr.getQlrlx()) && StringUtils.equals("0",sqlx.getYwrjhrsfxyyq())) {
                        qlr.setSfqz("1");
                        qlr.setJhrsfqz("0");
                    }
                }

                if (StringUtils.isNotBlank(qlr.getDlrsfqz())) {
                    qlr.setDlrsfqz(qlr.getDlrsfqz());
                } else if (sqlx != null && StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getQlrdlrsfxyyq())) {
                    qlr.setDlrsfqz("0");
                } else if (sqlx != null && StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getQlrdlrsfxyyq())) {
                    qlr.setDlrsfqz("1");
                } else if (sqlx != null && StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getYwrdlrsfxyyq())) {
                    qlr.setDlrsfqz("0");
                } else if (sqlx != null && StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getYwrdlrsfxyyq())) {
                    qlr.setDlrsfqz("1");
                }

                if (sqlx != null && (StringUtils.isBlank(qlr.getSfqz()) || StringUtils.equals(qlr.getSfqz(), "0"))) {
                    if (StringUtils.equals("4",qlr.getQlrlx())) {
                        Boolean dlrYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.dlr.th.jkr.qz"), sqlx.getDm());
                        if (dlrYz.equals(true)){
                            if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                qlr.setSfqz("1");
                                qlr.setDlrsfqz("0");
                            } else {
                                qlr.setSfqz("0");
                            }
                        }
                    }
                    if (StringUtils.equals("1",qlr.getQlrlx())) {
                        Boolean qlrYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.dlr.th.qlr.qz"), sqlx.getDm());
                        if (qlrYz.equals(true)){
                            if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                qlr.setSfqz("1");
                                qlr.setDlrsfqz("0");
                            } else {
                                qlr.setSfqz("0");
                            }
                        }
                    }
                    if (StringUtils.equals("2",qlr.getQlrlx())) {
                        Boolean ywrYz = applyTsService.yzSqlx(AppConfig.getProperty("yq.dlr.th.ywr.qz"), sqlx.getDm());
                        if (ywrYz.equals(true)){
                            if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                qlr.setSfqz("1");
                                qlr.setDlrsfqz("0");
                            } else {
                                qlr.setSfqz("0");
                            }
                        }
                    }
                }

                if (StringUtils.equals(Constants.register_dwdm, "320400") && StringUtils.isBlank(qlr.getQlrlxdh()) && StringUtils.isNotBlank(qlr.getQlrzjh())) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("userZjid", qlr.getQlrzjh());
                    List<User> users = userService.getUserByMap(hashMap);
                    log4j.info("获取GX_YY_USER表数据,hashMap:{},users:{}", JSON.toJSONString(hashMap), JSON.toJSONString(users));
                    if (CollectionUtils.isNotEmpty(users)) {
                        qlr.setQlrlxdh(AESEncrypterUtil.EncryptNull(users.get(0).getLxDh(),Constants.AES_KEY));
                    }
                }
                // 未设置管辖人证类代码时，按部门角色或证件号推断
                if (StringUtils.isBlank(qlr.getGxrzldm()) && (StringUtils.isNotBlank(qlr.getQlrsfzjzl()) || StringUtils.isNotBlank(qlr.getQlrzjh()))) {
                    String zjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                    Map result = null;
                    if (StringUtils.isNotBlank(zjh)){
                        result = roleService.queryBmByTyxydm(zjh);
                    }
                    if (null != result && null != result.get("BM_ROLE")) {
                        qlr.setGxrzldm(result.get("BM_ROLE").toString());
                    } else {
                        if (StringUtils.isNotBlank(zjh) && (zjh.length() == 15 || zjh.length() == 18) && !(StringUtils.equals(qlr.getQlrsfzjzl(),"6") || StringUtils.equals(qlr.getQlrsfzjzl(),"8") || StringUtils.equals(qlr.getQlrsfzjzl(),"7"))) {
                            qlr.setGxrzldm("1");
                        } else {
                            qlr.setGxrzldm("2");
                        }
                    }
                }
            }

        }
        logger.info("***addGxYyQlrBySqxxModel end sqxxModel:{}", JSONObject.toJSONString(sqxxModel));
    }

}
