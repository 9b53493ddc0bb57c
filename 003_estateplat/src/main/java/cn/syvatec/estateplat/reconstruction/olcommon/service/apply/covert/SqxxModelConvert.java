/*
 * Normalises an incoming application DTO in place before it is stored: it fills the main Sqxx
 * record from the login user and the Qlr list, turns Chinese dictionary names into codes, and
 * stamps one shared slbh and sqid onto the child records. conversqxxModel is the only public entry
 * point and fixes the order: Sqxx summary and codes first, then identifiers, then per-section code
 * conversion, then Qlr defaults and Qlr dictionary codes. No method returns a value; each step
 * mutates the DTO and its nested objects, so later steps read what earlier ones wrote. Lookups go
 * through injected services and DAOs, and several branches depend on AppConfig properties and
 * Constants.register_dwdm.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.covert;

import cn.syvatec.estateplat.olcommon.entity.GxYyDiyixx;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyJzq;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.SqxxZjxx;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.mybatisplugin.CryptUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.dict.impl.DictV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.process.impl.GxYyZdSqlxDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.SqxxModelDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.process.GxYyZdSqlxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.zd.GxYyZdDjyyDO;
import cn.syvatec.estateplat.register.common.entity.GxYyLdxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxCfxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxxGdxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.QlrJtcy;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring singleton whose fields, apart from the logger, are all injected collaborators, so calls
 * keep their working data in the DTO and in local variables only.
 */
@Component
public class SqxxModelConvert {
    private static final Logger LOGGER = LoggerFactory.getLogger(SqxxModelConvert.class);

    /**
     * Used only by setQlrxx, to find a BM_ROLE for a decrypted certificate number and derive
     * gxrzldm from it.
     */
    @Autowired
    private RoleService roleService;

    /**
     * Supplies the configured default for the sqxx.sffbcz item read in setSqxxRy.
     */
    @Autowired
    private HlwPzPzxService hlwPzPzxService;

    /**
     * Dictionary lookups in both directions: name to code in most change methods, code to name in
     * changeGxYySqxxWlxx.
     */
    @Autowired
    private ZdService zdService;

    /**
     * Reads one sqlx dictionary row by code; its sfdy, sfxyns and signing flags decide ghxx
     * clearing, swzt and the sfqz and dlrsfqz defaults.
     */
    @Autowired
    private GxYyZdSqlxDaoImpl gxYyZdSqlxDao;

    /**
     * yzSqlx tells whether a sqlx code is in a list read from configuration; setQlrxx uses it for
     * the dlr signing overrides.
     */
    @Autowired
    private ApplyTsService applyTsService;

    /**
     * Used only to fill a blank qlrlxdh from a user record matched by certificate number.
     */
    @Autowired
    private UserService userService;

    /**
     * Gives the current login user inside setSqxxModel, separately from the userAndOrg passed into
     * conversqxxModel.
     */
    @Autowired
    private LoginModelServiceImpl loginModelService;

    /**
     * Queries djyy dictionary rows whose name setSqxx may copy into the sqxx bz field.
     */
    @Autowired
    private DictV3DaoImpl dictV3Dao;

    /**
     * 转换申请信息DTO，补全编号、主键并进行字典转换
     *
     * @param sqxxModelDTO 申请数据DTO
     */
    public void conversqxxModel(SqxxModelDTO sqxxModelDTO, UserAndOrganize userAndOrg) {
        // The DTO must carry a Sqxx: setSqxxRy and changeSqxx read it with no null check, while
        // qlrList may be null or empty.
        Sqxx sqxx = sqxxModelDTO.getSqxx();
        List<Qlr> qlrList = sqxxModelDTO.getQlrList();

        // changeSqxx turns Chinese sqlx names into codes before setSqxx fills sqdjlx from sqlx
        // and assigns sqid when blank, so sqlx and sqdjlx are read only after both.
        setSqxxRy(sqxx, qlrList);
        changeSqxx(sqxx);
        setSqxx(sqxx, userAndOrg);
        // slbh is taken from the DTO as given and is never generated here, so every child record
        // gets exactly this value.
        String slbh = sqxxModelDTO.getSlbh();
        String sqid = sqxx.getSqid();
        // setSqxx assigns a sqid only when userAndOrg is non-null, so this fallback still gives
        // setSqxxModel an id to copy onto every child and back onto sqxx.
        if (StringUtils.isBlank(sqid)) {
            sqid = PublicUtil.hex32();
        }
        String sqlx = sqxx.getSqlx();
        String sqdjlx = sqxx.getSqdjlx();
        // Identifiers are stamped before the section conversions and before setQlrxx; gdxx
        // matching inside setSqxxModel therefore compares qlrzjh values before setQlrxx trims and
        // upper-cases them.
        setSqxxModel(sqxxModelDTO, slbh, sqid);
        changeGxYyFwxx(sqxxModelDTO.getFwXx());
        changeGxYyJzq(sqxxModelDTO.getGxYyJzq());
        changeGxYySqxxCfxx(sqxxModelDTO.getCfxx());
        changeGxYyDiyixx(sqxxModelDTO.getGxYyDiyixx());
        changeGxYySqxxDyxx(sqxxModelDTO.getDyxxList());
        changeGxYySqxxHtxx(sqxxModelDTO.getGxYyHtxx());
        changeGxYySqxxTdxx(sqxxModelDTO.getGxYyTdxx());
        changeGxYySqxxWlxx(sqxxModelDTO.getWlxxList());
        changeGxyyLdxx(sqxxModelDTO.getLdxx());
        // setQlrxx looks up the sqlx dictionary row by sqdjlx when it is non-blank, otherwise by
        // sqlx, using the values captured above.
        setQlrxx(sqxxModelDTO.getQlrList(), sqlx, sqdjlx);
        // Chinese qlrsfzjzl names become codes only here, after setQlrxx, so setQlrxx's checks
        // against codes such as "6", "7" or "8" see the name as given.
        changeGxYyQlrxx(sqxxModelDTO.getQlrList());
        changeGxYyGhxx(sqxxModelDTO.getGhxxList());
        chnageSwxx(sqxxModelDTO.getSwList());
        changeSqxxZjxx(sqxxModelDTO.getSqxxZjxx());

        // When sqdjlx differs from sqlx and the sqdjlx dictionary row has sfdy "0", the ghxx list
        // is replaced with an empty list and the ids just set on it go with it. Example: sqlx A
        // with sqdjlx B whose row has sfdy "0" leaves no ghxx records; equal codes or a missing
        // row keep them.
        if (!StringUtils.equals(sqxx.getSqdjlx(), sqxx.getSqlx())) {
            GxYyZdSqlxDO gxYyZdSqlxDO = gxYyZdSqlxDao.getSqlxByDm(sqxx.getSqdjlx());
            if (gxYyZdSqlxDO != null && StringUtils.equals("0",gxYyZdSqlxDO.getSfdy())) {
                sqxxModelDTO.setGhxxList(new ArrayList<>());
            }
        }
    }

    private void changeSqxxZjxx(SqxxZjxx sqxxZjxx) {

    }

    /**
     * 加密税务信息中的经办人证件号，按配置加密纳税人识别号
     * */
    private void chnageSwxx(List<TaxationEntity> swList) {
        // Each element's jbrzjh is passed through EncryptNull with Constants.AES_KEY; nsrsbh gets
        // the same treatment only when the configuration property is exactly the string "true".
        // Ids and qlrid were already stamped on these records by setSqxxModel.
        if (CollectionUtils.isNotEmpty(swList)) {
            swList.forEach(taxationEntity -> {
                taxationEntity.setJbrzjh(AESEncrypterUtil.EncryptNull(taxationEntity.getJbrzjh(),Constants.AES_KEY));
                if (StringUtils.equals("true",AppConfig.getProperty("liaoning.sqbdcjchbl.sfts"))) {
                    taxationEntity.setNsrsbh(AESEncrypterUtil.EncryptNull(taxationEntity.getNsrsbh(),Constants.AES_KEY));
                }
            });
        }
    }

    /**
     * Stamps create and update times on each gdxx after setSqxxModel has given it an id; the two
     * Date objects are built separately, so they may differ by a few milliseconds.
     */
    private void changeGxYyGhxx(List<GxYySqxxGhxx> ghxxList) {
        if (CollectionUtils.isNotEmpty(ghxxList)) {
            ghxxList.forEach(gxYySqxxGhxx -> {
                GxYySqxxGhxxGdxx gdxx = gxYySqxxGhxx.getGdxx();
                if (gdxx!=null) {
                    gdxx.setCreateTime(new Date());
                    gdxx.setUpdateTime(new Date());
                }
            });
        }
    }

    private void setQlrxx(List<Qlr> qlrList,String sqlxdm,String sqdjlx) {
        LOGGER.info("开始补全权利人信息："+JSON.toJSONString(qlrList));
        if (CollectionUtils.isNotEmpty(qlrList)) {
            // One dictionary row serves the whole list: it is looked up once, by sqdjlx when
            // non-blank, else by the sqlx code.
            final GxYyZdSqlxDO gxYyZdSqlxDO = gxYyZdSqlxDao.getSqlxByDm(StringUtils.isNotBlank(sqdjlx)?sqdjlx:sqlxdm);
            // The row is copied into a Sqlx bean through JSON; when that bean is null the whole
            // loop is skipped, so no Qlr gets numbering, defaults or gxrzldm.
            Sqlx sqlx = PublicUtil.getBeanByJsonObj(gxYyZdSqlxDO,Sqlx.class);
            LOGGER.info("sqlx:{}", JSON.toJSONString(sqlx));
            if (Objects.nonNull(sqlx)) {
                // Separate counters number qlrlx "1" and "2" entries in list order, starting at 1.
                // Example: types 1, 2, 1 get sxh 1, 1, 2; any other type keeps its incoming sxh.
                Integer qlrsxh = 0;
                Integer ywrsxh = 0;
                for (Qlr qlr : qlrList) {
                    if (StringUtils.equals("1", qlr.getQlrlx())) {
                        qlr.setSxh(String.valueOf(++qlrsxh));
                    } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                        qlr.setSxh(String.valueOf(++ywrsxh));
                    }
                    // sfczjtcy defaults to "1" and becomes "0" whenever qlrJtcies is non-empty,
                    // whether or not any member passes the name and number check below.
                    qlr.setSfczjtcy("1");
                    if (CollectionUtils.isNotEmpty(qlr.getQlrJtcies())) {
                        qlr.setSfczjtcy("0");
                        for (QlrJtcy qlrJtcy : qlr.getQlrJtcies()) {
                            // Only members with both a name and a certificate number get defaults:
                            // a missing qlrid or sqid comes from the owning Qlr, and a blank
                            // jtcyzjzl becomes "1".
                            if (StringUtils.isNoneBlank(qlrJtcy.getJtcymc(), qlrJtcy.getJtcyzjh())) {
                                if (StringUtils.isBlank(qlrJtcy.getQlrid())) {
                                    qlrJtcy.setQlrid(qlr.getQlrid());
                                }

                                if (StringUtils.isBlank(qlrJtcy.getSqid())) {
                                    qlrJtcy.setSqid(qlr.getSqid());
                                }

                                if (StringUtils.isBlank(qlrJtcy.getJtcyzjzl())) {
                                    qlrJtcy.setJtcyzjzl("1");
                                }
                                qlrJtcy.setJtcyzjh(qlrJtcy.getJtcyzjh());
                            }
                        }

                    }

                    // Certificate type inference: a blank qlrsfzjzl becomes "1" when the trimmed
                    // number has 18 or 15 characters, otherwise "7"; a type already set is kept.
                    // Example: " 12345 " trims to 5 characters and gets "7". The stored number is
                    // then trimmed and upper-cased.
                    if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
                        boolean flag = StringUtils.isBlank(qlr.getQlrsfzjzl()) && ((18 == qlr.getQlrzjh().trim().length()) || (15 == qlr.getQlrzjh().trim().length()));
                        if (flag) {
                            qlr.setQlrsfzjzl("1");
                        } else if (StringUtils.isBlank(qlr.getQlrsfzjzl())){
                            qlr.setQlrsfzjzl("7");
                        }
                        qlr.setQlrzjh(qlr.getQlrzjh().trim().toUpperCase());
                    }

                    // Same inference for the dlr fields; the length test uses the trimmed number,
                    // but the stored dlrzjh is only upper-cased, not trimmed.
                    if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                        boolean flag = StringUtils.isBlank(qlr.getDlrsfzjzl()) && ((18 == qlr.getDlrzjh().trim().length()) || (15 == qlr.getDlrzjh().trim().length()));
                        if (flag) {
                            qlr.setDlrsfzjzl("1");
                        } else if (StringUtils.isBlank(qlr.getDlrsfzjzl())){
                            qlr.setDlrsfzjzl("7");
                        }
                        qlr.setDlrzjh(qlr.getDlrzjh().toUpperCase());
                    }

                    if (StringUtils.isNotBlank(qlr.getQlrmc())) {
                        qlr.setQlrmc(qlr.getQlrmc().trim());
                    }

                    // sfqz defaulting: an explicit value wins; otherwise qlrlx "5" under one
                    // register_dwdm value gets "0", and qlrlx "1" or "2" copy the sqlx qlrsfxyyq
                    // or ywrsfxyyq flag when that flag is "0" or "1". Any other combination leaves
                    // sfqz blank for the overrides further down.
                    if (StringUtils.isNotBlank(qlr.getSfqz())) {
                        qlr.setSfqz(qlr.getSfqz());
                    } else if (StringUtils.equals("5", qlr.getQlrlx()) && StringUtils.equals("321283" ,Constants.register_dwdm)) {
                        qlr.setSfqz("0");
                    } else if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getQlrsfxyyq())) {
                        qlr.setSfqz("0");
                    } else if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getQlrsfxyyq())) {
                        qlr.setSfqz("1");
                    } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getYwrsfxyyq())) {
                        qlr.setSfqz("0");
                    } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("1", sqlx.getYwrsfxyyq())) {
                        qlr.setSfqz("1");
                    }
                    // A Qlr with sfqz "0" and a non-empty jhrList is switched to sfqz "1" with
                    // jhrsfqz "0" when the jhr flag for its type in sqlx is "0"; other flag values
                    // leave it unchanged.
                    if (StringUtils.equals(qlr.getSfqz(), "0") && CollectionUtils.isNotEmpty(qlr.getJhrList())) {
                        if (StringUtils.equals("1", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getQlrjhrsfxyyq())) {
                            qlr.setSfqz("1");
                            qlr.setJhrsfqz("0");
                        } else if (StringUtils.equals("2", qlr.getQlrlx()) && StringUtils.equals("0", sqlx.getYwrjhrsfxyyq())) {
                            qlr.setSfqz("1");
                            qlr.setJhrsfqz("0");
                        }
                    }

                    // dlrsfqz follows the same pattern from the qlrdlrsfxyyq and ywrdlrsfxyyq
                    // flags, keeping any explicit value and staying blank for other types.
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

                    // Overrides for sfqz still blank or "0": qlrlx "4", "1" and "2" each check the
                    // sqlx code against their own configured list via yzSqlx. When listed, a Qlr
                    // with dlrzjh gets sfqz "1" and dlrsfqz "0", and one without gets sfqz "0".
                    // Since qlrlx holds one value, at most one of the three checks runs for a Qlr.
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

                    // For one register_dwdm value, a blank qlrlxdh is filled from the first user
                    // whose userZjid equals qlrzjh; the match uses the number already trimmed and
                    // upper-cased above, and no match leaves the phone blank.
                    if (StringUtils.equals(Constants.register_dwdm, "320400") && StringUtils.isBlank(qlr.getQlrlxdh()) && StringUtils.isNotBlank(qlr.getQlrzjh())) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("userZjid", qlr.getQlrzjh());
                        List<User> users = userService.getUserByMap(hashMap);
                        LOGGER.info("获取GX_YY_USER表数据,hashMap:{},users:{}", JSON.toJSONString(hashMap), JSON.toJSONString(users));
                        if (CollectionUtils.isNotEmpty(users)) {
                            qlr.setQlrlxdh(users.get(0).getLxDh());
                        }
                    }

                    // gxrzldm is derived only when blank and a certificate type or number is
                    // present. The number goes through DecryptNull with Constants.AES_KEY, or
                    // through CryptUtils.decrypt instead when cryptEnable is on, and the decrypted
                    // value is both looked up and measured.
                    boolean zjzlAndzjhSfwk = StringUtils.isBlank(qlr.getGxrzldm()) && (StringUtils.isNotBlank(qlr.getQlrsfzjzl()) || StringUtils.isNotBlank(qlr.getQlrzjh()));
                    if (zjzlAndzjhSfwk) {
                        String zjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                        if(AppConfig.getBooleanProperty("cryptEnable")){
                            zjh = CryptUtils.decrypt(qlr.getQlrzjh());
                        }
                        Map result = null;
                        if (StringUtils.isNotBlank(zjh)) {
                            result = roleService.queryBmByTyxydm(zjh);
                        }
                        boolean zjhcdpd = StringUtils.isNotBlank(zjh) && (zjh.length() == 15 || zjh.length() == 18) && !StringUtils.equals(qlr.getQlrsfzjzl(), "6") && !StringUtils.equals(qlr.getQlrsfzjzl(), "8") && !StringUtils.equals(qlr.getQlrsfzjzl(), "7");
                        // Priority: a BM_ROLE from queryBmByTyxydm wins; else a 15- or
                        // 18-character number whose type is not "6", "7" or "8" gives "1"; else
                        // "2". Example: an 18-character number of type "1" with no role row gives
                        // "1"; a type with a blank number gives "2".
                        if (null != result && null != result.get("BM_ROLE")) {
                            qlr.setGxrzldm(result.get("BM_ROLE").toString());
                        } else if (zjhcdpd) {
                            qlr.setGxrzldm("1");
                        } else {
                            qlr.setGxrzldm("2");
                        }
                    }
                }
            }
        }
        LOGGER.info("补全权利人信息结束："+JSON.toJSONString(qlrList));
    }


    private void changeGxYyQlrxx(List<Qlr> qlrList) {
        // Only Chinese values are converted, through the ZJLX and HYZT dictionaries; codes and
        // blank values are left as given.
        if (CollectionUtils.isNotEmpty(qlrList)) {
            qlrList.forEach(qlr -> {
                if (StringUtils.isNotBlank(qlr.getQlrsfzjzl())) {
                    if (PublicUtil.isChinese(qlr.getQlrsfzjzl())) {
                        qlr.setQlrsfzjzl(zdService.getRedisUtilsDictDmByMc("ZJLX", qlr.getQlrsfzjzl()));
                    }
                }

                if (StringUtils.isNotBlank(qlr.getHyzt())) {
                    if (PublicUtil.isChinese(qlr.getHyzt())) {
                        qlr.setHyzt(zdService.getRedisUtilsDictDmByMc("HYZT", qlr.getHyzt()));
                    }
                }

                if (StringUtils.isNotBlank(qlr.getFwtc())) {
                    qlr.setFwtc(qlr.getFwtc());
                }
            });
        }
    }

    private void changeGxyyLdxx(GxYyLdxx ldxx) {
    }

    private void changeGxYySqxxWlxx(List<SqxxWlxx> wlxxList) {
        // Direction here is code to name, the reverse of the other change methods; the records
        // already carry slbh, sqid and a wlid from setSqxxModel.
        if (CollectionUtils.isNotEmpty(wlxxList)) {
            wlxxList.forEach(sqxxWlxx -> {
                //有代码无名称时，按数据字典补全名称
                if (StringUtils.isNotBlank(sqxxWlxx.getLzfsdm()) && StringUtils.isBlank(sqxxWlxx.getLzfsmc())) {
                    String lzfsmc = zdService.getRedisUtilsDictMcByDm("LZFS", sqxxWlxx.getLzfsdm());
                    sqxxWlxx.setLzfsmc(lzfsmc);
                }
                // Same rule for the certificate type name, taken from the ZJLX dictionary; a name
                // already present is never overwritten.
                if (StringUtils.isNotBlank(sqxxWlxx.getLzrzjzl()) && StringUtils.isBlank(sqxxWlxx.getLzrzjzlMc())) {
                    String lzrzjzlmc = zdService.getRedisUtilsDictMcByDm("ZJLX", sqxxWlxx.getLzrzjzl());
                    sqxxWlxx.setLzrzjzlMc(lzrzjzlmc);
                }
            });
        }
    }

    private void changeGxYySqxxTdxx(GxYyTdxx gxYyTdxx) {
        // zdh is the first 19 characters of bdcdyh; StringUtils.left copies a shorter bdcdyh
        // whole. Example: a 28-character bdcdyh yields its 19-character prefix, a 10-character one
        // stays 10 characters.
        if (Objects.nonNull(gxYyTdxx) && StringUtils.isNotBlank(gxYyTdxx.getBdcdyh())) {
            gxYyTdxx.setZdh(StringUtils.left(gxYyTdxx.getBdcdyh(),19));
        }
    }

    private void changeGxYySqxxHtxx(GxYyHtxx gxYyHtxx) {
    }

    private void changeGxYySqxxDyxx(List<GxYySqxxDyxx> dyxxList) {
        if (CollectionUtils.isNotEmpty(dyxxList)) {
            dyxxList.forEach(dyxx -> {
                // Each of the four codes is filled from its name, through its own dictionary type,
                // only when the code is blank and the name is not; a code that is already present
                // is never replaced.
                if (StringUtils.isBlank(dyxx.getDyfsdm()) && StringUtils.isNotBlank(dyxx.getDyfsmc())) {
                    String dyfsDm = zdService.getRedisUtilsDictDmByMc("DYFS", dyxx.getDyfsmc());
                    dyxx.setDyfsdm(dyfsDm);
                }
                if (StringUtils.isBlank(dyxx.getDkfs()) && StringUtils.isNotBlank(dyxx.getDkfsmc())) {
                    String dkfsDm = zdService.getRedisUtilsDictDmByMc("DKFS", dyxx.getDkfsmc());
                    dyxx.setDkfs(dkfsDm);
                }
                if (StringUtils.isBlank(dyxx.getJkyt()) && StringUtils.isNotBlank(dyxx.getJkytmc())) {
                    String jkytDm = zdService.getRedisUtilsDictDmByMc("JKYT", dyxx.getJkytmc());
                    dyxx.setJkyt(jkytDm);
                }

                if (StringUtils.isBlank(dyxx.getDyjelx()) && StringUtils.isNotBlank(dyxx.getDyjelxmc())) {
                    String dyjelxDm = zdService.getRedisUtilsDictDmByMc("DYJELX", dyxx.getDyjelxmc());
                    dyxx.setDyjelx(dyjelxDm);
                }

                // A blank dyts, such as an empty or whitespace-only string, is stored as null
                // rather than as the blank text.
                if (StringUtils.isBlank(dyxx.getDyts())) {
                    dyxx.setDyts(null);
                }
            });
        }
    }

    private void changeGxYyDiyixx(GxYyDiyixx gxYyDiyixx) {
    }

    private void changeGxYySqxxCfxx(GxYySqxxCfxx cfxx) {
        if (Objects.nonNull(cfxx)) {
            StringBuilder fysdr = new StringBuilder();
            StringBuilder fysdrlxdh = new StringBuilder();
            StringBuilder jfsdr = new StringBuilder();
            StringBuilder jfsdrlxdh = new StringBuilder();
            // Each pair is merged into its first field as "first,second" only when both are
            // non-blank; otherwise the first field keeps its value, and the second field is never
            // cleared. Example: fycfsdr A and fycfsdr2 B give fycfsdr "A,B".
            if (StringUtils.isNotBlank(cfxx.getFycfsdr())&& StringUtils.isNotBlank(cfxx.getFycfsdr2())) {
                fysdr.append(cfxx.getFycfsdr()).append(",").append(cfxx.getFycfsdr2());
                cfxx.setFycfsdr(fysdr.toString());
            }

            if (StringUtils.isNotBlank(cfxx.getFysdrlxdh())&& StringUtils.isNotBlank(cfxx.getFysdrlxdh2())) {
                fysdrlxdh.append(cfxx.getFysdrlxdh()).append(",").append(cfxx.getFysdrlxdh2());
                cfxx.setFysdrlxdh(fysdrlxdh.toString());
            }

            if (StringUtils.isNotBlank(cfxx.getFyjfsdr())&& StringUtils.isNotBlank(cfxx.getFyjfsdr2())) {
                jfsdr.append(cfxx.getFyjfsdr()).append(",").append(cfxx.getFyjfsdr2());
                cfxx.setFyjfsdr(jfsdr.toString());
            }

            if (StringUtils.isNotBlank(cfxx.getFyjfsdrlxdh())&& StringUtils.isNotBlank(cfxx.getFyjfsdrlxdh2())) {
                jfsdrlxdh.append(cfxx.getFyjfsdrlxdh()).append(",").append(cfxx.getFyjfsdrlxdh2());
                cfxx.setFyjfsdrlxdh(jfsdrlxdh.toString());
            }
        }
    }

    /**
     * Stamps the shared slbh and sqid onto each child record present in the DTO, links nested
     * records to their Qlr through qlrid, and sets the sfczzjxx and swzt flags on sqxx. Some ids
     * are regenerated on every call (dyid, wlid, ghxx and gdxx ids, fp and fsss ids, role relation
     * ids, sw guid), while qlrid, dlrid, fddbrhfzrid, jhrid and the zjxx id are generated only
     * when blank.
     */
    private void setSqxxModel(SqxxModelDTO sqxxModelDTO, String slbh, String sqid) {
        if (Objects.nonNull(sqxxModelDTO.getSqxx())) {
            sqxxModelDTO.getSqxx().setSlbh(slbh);
            sqxxModelDTO.getSqxx().setSqid(sqid);
        }
        if (Objects.nonNull(sqxxModelDTO.getFwXx())) {
            sqxxModelDTO.getFwXx().setSlbh(slbh);
            sqxxModelDTO.getFwXx().setSqid(sqid);
        }
        if (Objects.nonNull(sqxxModelDTO.getGxYyJzq())) {
            sqxxModelDTO.getGxYyJzq().setSlbh(slbh);
            sqxxModelDTO.getGxYyJzq().setSqid(sqid);
        }
        if (Objects.nonNull(sqxxModelDTO.getCfxx())) {
            sqxxModelDTO.getCfxx().setSlbh(slbh);
            sqxxModelDTO.getCfxx().setSqid(sqid);
        }
        if (Objects.nonNull(sqxxModelDTO.getGxYyDiyixx())) {
            sqxxModelDTO.getGxYyDiyixx().setSlbh(slbh);
            sqxxModelDTO.getGxYyDiyixx().setSqid(sqid);
        }
        if (CollectionUtils.isNotEmpty(sqxxModelDTO.getDyxxList())) {
            sqxxModelDTO.getDyxxList().forEach(gxYySqxxDyxx -> {
                gxYySqxxDyxx.setSlbh(slbh);
                gxYySqxxDyxx.setSqid(sqid);
                gxYySqxxDyxx.setDyid(PublicUtil.hex32());
            });
        }
        if (Objects.nonNull(sqxxModelDTO.getGxYyHtxx())) {
            sqxxModelDTO.getGxYyHtxx().setSlbh(slbh);
            sqxxModelDTO.getGxYyHtxx().setSqid(sqid);
        }
        // zjxx counts as present only with a non-blank zjmc: then it gets the ids, creator and
        // times and sfczzjxx is "0"; otherwise sfczzjxx is "1". createUser here is sqxx
        // createUserid, which setSqxx filled from the login user.
        if (Objects.nonNull(sqxxModelDTO.getSqxxZjxx()) && StringUtils.isNotBlank(sqxxModelDTO.getSqxxZjxx().getZjmc())) {
            sqxxModelDTO.getSqxxZjxx().setSlbh(slbh);
            sqxxModelDTO.getSqxxZjxx().setSqid(sqid);
            if (StringUtils.isBlank(sqxxModelDTO.getSqxxZjxx().getId())) {
                sqxxModelDTO.getSqxxZjxx().setId(PublicUtil.hex32());
            }
            sqxxModelDTO.getSqxxZjxx().setCreateUser(sqxxModelDTO.getSqxx().getCreateUserid());
            sqxxModelDTO.getSqxxZjxx().setCreateTime(new Date());
            sqxxModelDTO.getSqxxZjxx().setUpdateTime(new Date());
            sqxxModelDTO.getSqxx().setSfczzjxx("0");
        } else {
            sqxxModelDTO.getSqxx().setSfczzjxx("1");
        }
        if (Objects.nonNull(sqxxModelDTO.getGxYyTdxx())) {
            sqxxModelDTO.getGxYyTdxx().setSlbh(slbh);
            sqxxModelDTO.getGxYyTdxx().setSqid(sqid);
        }
        if (CollectionUtils.isNotEmpty(sqxxModelDTO.getWlxxList())) {
            sqxxModelDTO.getWlxxList().forEach(sqxxWlxx -> {
                sqxxWlxx.setSlbh(slbh);
                sqxxWlxx.setSqid(sqid);
                sqxxWlxx.setWlid(PublicUtil.hex32());
            });
        }
        if (Objects.nonNull(sqxxModelDTO.getLdxx())) {
            sqxxModelDTO.getLdxx().setSlbh(slbh);
            sqxxModelDTO.getLdxx().setSqid(sqid);
        }
        if (Objects.nonNull(sqxxModelDTO.getGxYyYiyixx())) {
            sqxxModelDTO.getGxYyYiyixx().setSlbh(slbh);
            sqxxModelDTO.getGxYyYiyixx().setSqid(sqid);
        }
        if (CollectionUtils.isNotEmpty(sqxxModelDTO.getQlrList())) {
            sqxxModelDTO.getQlrList().forEach(qlr -> {
                qlr.setSlbh(slbh);
                qlr.setSqid(sqid);
                // An existing qlrid is kept and only a blank one is generated; the final copy
                // below exists because the lambdas can capture only an effectively final variable.
                String qlrid = qlr.getQlrid();
                if (StringUtils.isBlank(qlrid)) {
                    qlrid = PublicUtil.hex32();
                    qlr.setQlrid(qlrid);
                }

                // dlrid and fddbrhfzrid are generated only when both the name and certificate
                // number are present and no id exists yet.
                if (StringUtils.isNoneBlank(qlr.getDlrmc(), qlr.getDlrzjh()) && StringUtils.isBlank(qlr.getDlrid())) {
                    qlr.setDlrid(PublicUtil.hex32());
                }

                if (StringUtils.isNoneBlank(qlr.getFddbrhfzr(), qlr.getFddbrhfzrzjh()) && StringUtils.isBlank(qlr.getFddbrhfzrid())) {
                    qlr.setFddbrhfzrid(PublicUtil.hex32());
                }

                final String finalQlrid = qlrid;
                if (CollectionUtils.isNotEmpty(qlr.getJhrList())) {
                    qlr.getJhrList().forEach(qlrJhr -> {
                        if (StringUtils.isBlank(qlrJhr.getJhrid())) {
                            qlrJhr.setJhrid(PublicUtil.hex32());
                        }
                        // Every jhr, jtcy, role and fyzxr of this Qlr is pointed at its qlrid,
                        // overwriting whatever value it brought; jtcy also takes the shared sqid
                        // here.
                        qlrJhr.setQlrid(finalQlrid);
                    });
                }
                if (CollectionUtils.isNotEmpty(qlr.getQlrJtcies())) {
                    qlr.getQlrJtcies().forEach(qlrJtcy -> {
                        qlrJtcy.setQlrid(finalQlrid);
                        qlrJtcy.setSqid(sqid);
                    });
                }
                if (CollectionUtils.isNotEmpty(qlr.getQlrRole())) {
                    qlr.getQlrRole().forEach(gxYySqxxQlrRole -> {
                        gxYySqxxQlrRole.setQlrid(finalQlrid);
                        gxYySqxxQlrRole.setQlrRoleRelId(PublicUtil.hex32());
                    });
                }
                if (CollectionUtils.isNotEmpty(qlr.getFyzxrList())) {
                    qlr.getFyzxrList().forEach(gxYySqxxFyzxr -> {
                        gxYySqxxFyzxr.setSlbh(slbh);
                        gxYySqxxFyzxr.setQlrid(finalQlrid);
                    });
                }
            });
        }

        if (CollectionUtils.isNotEmpty(sqxxModelDTO.getGhxxList())) {
            sqxxModelDTO.getGhxxList().forEach(gxYySqxxGhxx -> {
                gxYySqxxGhxx.setSlbh(slbh);
                gxYySqxxGhxx.setSqid(sqid);
                // Each ghxx gets a new id, which its gdxx stores as ghxxid to tie the two
                // together.
                String ghid = PublicUtil.hex32();
                gxYySqxxGhxx.setId(ghid);

                GxYySqxxGhxxGdxx gdxx = gxYySqxxGhxx.getGdxx();
                if (gdxx != null) {
                    gdxx.setId(PublicUtil.hex32());
                    gdxx.setGhxxid(ghid);
                    gdxx.setCreateUser(sqxxModelDTO.getSqxx().getCreateUser());
                    String ygdhhhzQlrid = "";
                    String gdhhhzQlrid = "";

                    // gdxx is tied to Qlr records by comparing qlrzjh with the gdhhhz and ygdhhhz
                    // numbers; with several matches the last Qlr in the list wins, and with none
                    // the qlrid stays the empty string.
                    if (StringUtils.isNotBlank(gdxx.getGdhhhzSfzjhm()) || StringUtils.isNotBlank(gdxx.getYgdhhhzSfzjhm())) {
                        for (Qlr ghxxGdxxQlr : sqxxModelDTO.getQlrList()) {
                            if (StringUtils.equals(ghxxGdxxQlr.getQlrzjh(), gdxx.getYgdhhhzSfzjhm())) {
                                ygdhhhzQlrid = ghxxGdxxQlr.getQlrid();
                            }
                            if (StringUtils.equals(ghxxGdxxQlr.getQlrzjh(), gdxx.getGdhhhzSfzjhm())) {
                                gdhhhzQlrid = ghxxGdxxQlr.getQlrid();
                            }
                        }
                    }
                    gdxx.setGdhhhzQlrid(gdhhhzQlrid);
                    gdxx.setYgdhhhzQlrid(ygdhhhzQlrid);
                }
            });
        }

        String createQlrid = "";

        // createQlrid stays empty unless the DTO has Qlr records plus fp or sw entries and the
        // login user matches a Qlr by both name and certificate number; the first such match is
        // used, and fp and sw records then all get that qlrid, possibly the empty string.
        boolean fpAndSwxxSfwk = CollectionUtils.isNotEmpty(sqxxModelDTO.getQlrList()) && (CollectionUtils.isNotEmpty(sqxxModelDTO.getFpList()) || CollectionUtils.isNotEmpty(sqxxModelDTO.getSwList()));
        if (fpAndSwxxSfwk) {
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
            if (userAndOrg != null) {
                // 取与当前登录用户姓名、证件号一致的权利人
                for (Qlr qlr : sqxxModelDTO.getQlrList()) {
                    if (StringUtils.equals(qlr.getQlrmc(), userAndOrg.getRealName()) && StringUtils.equals(qlr.getQlrzjh(), userAndOrg.getUserZjId())) {
                        createQlrid = qlr.getQlrid();
                        break;
                    }
                }
            }
        }

        final String finalCreateQlrid = createQlrid;
        if (CollectionUtils.isNotEmpty(sqxxModelDTO.getFpList())) {
            sqxxModelDTO.getFpList().forEach(gxYySqxxFpxx -> {
                gxYySqxxFpxx.setQlrid(finalCreateQlrid);
                gxYySqxxFpxx.setSlbh(slbh);
                gxYySqxxFpxx.setSqid(sqid);
                gxYySqxxFpxx.setId(PublicUtil.hex32());
            });
        }

        // swzt: with sw entries it becomes "3" unless register_dwdm is one of the listed values;
        // without them it becomes "1" when the sqlx row's sfxyns is "1". In every other case swzt
        // keeps its incoming value.
        Boolean yzSqztUpdat = !StringUtils.equalsAny(Constants.register_dwdm, "321200", "321283","320700","320925","320921","320922","320981","320800","321000");
        if (CollectionUtils.isNotEmpty(sqxxModelDTO.getSwList())) {
            sqxxModelDTO.getSwList().forEach(taxationEntity -> {
                taxationEntity.setQlrid(finalCreateQlrid);
                taxationEntity.setSlbh(slbh);
                taxationEntity.setSqid(sqid);
                taxationEntity.setCjsj(new Date());
                taxationEntity.setGuid(PublicUtil.hex32());
                taxationEntity.setCjrUser(sqxxModelDTO.getSqxx().getCreateUserid());
                taxationEntity.setCjrOrgid(sqxxModelDTO.getSqxx().getCreateOrgId());
            });

            if (Boolean.TRUE.equals(yzSqztUpdat)) {
                sqxxModelDTO.getSqxx().setSwzt("3");
            }
        } else {
            GxYyZdSqlxDO sqlx = gxYyZdSqlxDao.getSqlxByDm(sqxxModelDTO.getSqxx().getSqlx());
            if (sqlx != null && StringUtils.equals("1", sqlx.getSfxyns())) {
                sqxxModelDTO.getSqxx().setSwzt("1");
            }
        }

        // fsssList and fsssHtList are merged into one new list that replaces fsssList; a blank
        // fssslx becomes "1" for entries from the first list and "2" for the second, and
        // fsssHtList stays on the DTO unchanged.
        List<GxYySqxxFsss> fsssList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(sqxxModelDTO.getFsssList())) {
            sqxxModelDTO.getFsssList().forEach(gxYySqxxFsss -> {
                gxYySqxxFsss.setSqid(sqid);
                gxYySqxxFsss.setSlbh(slbh);
                gxYySqxxFsss.setId(PublicUtil.hex32());
                if (StringUtils.isBlank(gxYySqxxFsss.getFssslx())) {
                    gxYySqxxFsss.setFssslx("1");
                }
                fsssList.add(gxYySqxxFsss);
            });
        }

        if (CollectionUtils.isNotEmpty(sqxxModelDTO.getFsssHtList())) {
            sqxxModelDTO.getFsssHtList().forEach(gxYySqxxFsss -> {
                gxYySqxxFsss.setSqid(sqid);
                gxYySqxxFsss.setSlbh(slbh);
                gxYySqxxFsss.setId(PublicUtil.hex32());
                if (StringUtils.isBlank(gxYySqxxFsss.getFssslx())) {
                    gxYySqxxFsss.setFssslx("2");
                }
                fsssList.add(gxYySqxxFsss);
            });
        }
        sqxxModelDTO.setFsssList(fsssList);

        // Create and update user both come from sqxx createUserid, and both times are set to now.
        if (Objects.nonNull(sqxxModelDTO.getGxYySqxxZjjg())) {
            sqxxModelDTO.getGxYySqxxZjjg().setSqid(sqid);
            sqxxModelDTO.getGxYySqxxZjjg().setSlbh(slbh);
            sqxxModelDTO.getGxYySqxxZjjg().setCreateUser(sqxxModelDTO.getSqxx().getCreateUserid());
            sqxxModelDTO.getGxYySqxxZjjg().setUpdateUser(sqxxModelDTO.getSqxx().getCreateUserid());
            sqxxModelDTO.getGxYySqxxZjjg().setCreateTime(new Date());
            sqxxModelDTO.getGxYySqxxZjjg().setUpdateTime(new Date());
        }

        // sqxxBg Qlr entries get the sqid and a new qlrid only when theirs is blank; unlike the
        // main Qlr list they get no slbh.
        if (Objects.nonNull(sqxxModelDTO.getSqxxBg())) {
            sqxxModelDTO.getSqxxBg().setSlbh(slbh);
            sqxxModelDTO.getSqxxBg().setSqid(sqid);
            if (CollectionUtils.isNotEmpty(sqxxModelDTO.getSqxxBg().getQlrList())) {
                sqxxModelDTO.getSqxxBg().getQlrList().forEach(sqxxBgQlr -> {
                    sqxxBgQlr.setSqid(sqid);
                    if (StringUtils.isBlank(sqxxBgQlr.getQlrid())) {
                        sqxxBgQlr.setQlrid(PublicUtil.hex32());
                    }
                });
            }
        }

        // gzwxx copies bdcdyh from sqxx, so it takes whatever sqxx held after the earlier steps.
        if (Objects.nonNull(sqxxModelDTO.getGxYyGzwxx())) {
            sqxxModelDTO.getGxYyGzwxx().setSlbh(slbh);
            sqxxModelDTO.getGxYyGzwxx().setSqid(sqid);
            sqxxModelDTO.getGxYyGzwxx().setBdcdyh(sqxxModelDTO.getSqxx().getBdcdyh());
        }
    }

    private void setSqxx(Sqxx sqxx, UserAndOrganize userAndOrg) {
        // Does nothing when either argument is null; conversqxxModel then relies on its own sqid
        // fallback.
        if (Objects.nonNull(sqxx) && Objects.nonNull(userAndOrg)) {
            // shOrgId is copied from createOrgId when ysbm.fjgly.check is "true", or for one
            // register_dwdm value when createOrgId is non-blank; the copy happens before
            // createOrgId is defaulted from the login org, so with the property on a blank
            // createOrgId is copied as blank.
            boolean flag1 = "true".equals(AppConfig.getProperty("ysbm.fjgly.check")) || (StringUtils.equals("230100",Constants.register_dwdm) && StringUtils.isNotBlank(sqxx.getCreateOrgId()));
            if (flag1) {
                sqxx.setShOrgId(sqxx.getCreateOrgId());
            }
            // Creator fields always come from userAndOrg, overwriting request values; createOrgId
            // is kept when the request supplied one.
            sqxx.setCreateUser(userAndOrg.getUserName());
            sqxx.setCreateUserid(userAndOrg.getUserGuid());
            if (StringUtils.isBlank(sqxx.getCreateOrgId())) {
                sqxx.setCreateOrgId(userAndOrg.getOrgId());
            }
            sqxx.setCreateDate(new Date());
            if (StringUtils.isBlank(sqxx.getSqid())) {
                sqxx.setSqid(PublicUtil.hex32());
            }
            // dczt and yzzt are reset to 0 on every call; slzt becomes 0 unless it is 16 or 26,
            // and because String.valueOf turns a null slzt into "null", a null slzt also becomes
            // 0.
            sqxx.setDczt(0);
            sqxx.setYzzt(0);
            if (!StringUtils.equals(String.valueOf(sqxx.getSlzt()), "16") && !StringUtils.equals(String.valueOf(sqxx.getSlzt()), "26")) {
                sqxx.setSlzt(Integer.parseInt("0"));
            }
            if (StringUtils.isBlank(sqxx.getMjdw())) {
                sqxx.setMjdw("1");
            }
            // A blank sqdjlx takes sqlx, which changeSqxx has already turned from a Chinese name
            // into a code.
            if (StringUtils.isBlank(sqxx.getSqdjlx())) {
                sqxx.setSqdjlx(sqxx.getSqlx());
            }
            // When both dyzmh and djyy are set, the first djyy dictionary row for this sqlx and
            // djyy supplies bz, except for the register_dwdm values excluded here and any value
            // contained in Constants.same_dwdm_enum_yz.
            if (StringUtils.isNotBlank(sqxx.getDyzmh()) && StringUtils.isNotBlank(sqxx.getDjyy())) {
                List<GxYyZdDjyyDO> djyyDOList = dictV3Dao.queryDjyy(sqxx.getSqlx(), sqxx.getDjyy());
                boolean dyxxSfwk = CollectionUtils.isNotEmpty(djyyDOList) && !StringUtils.equalsAny(Constants.register_dwdm, "320700") && !StringUtils.equals(Constants.register_dwdm, "321084") && !StringUtils.contains(Constants.same_dwdm_enum_yz, Constants.register_dwdm);
                if (dyxxSfwk) {
                    sqxx.setBz(djyyDOList.get(0).getMc());
                }
            }

            sqxx = PublicUtil.getBeanByJsonObj(PublicUtil.convertMap(PublicUtil.convertBean(sqxx), Sqxx.class), Sqxx.class);
            sqxx.setSqsnr(sqxx.getSqsnr());
        }
    }

    /**
     *  申请信息设置不动产权利人信息
     * @param sqxx
     * @param qlrList
     */
    void setSqxxRy(Sqxx sqxx, List<Qlr> qlrList) {
        // A blank sffbcz starts from the sqxx.sffbcz configuration item, falls back to "1", and
        // becomes "0" if any Qlr has czfs "1"; an explicit value is kept and, being read before
        // changeSqxx, a Chinese one is converted afterwards.
        if (StringUtils.isBlank(sqxx.getSffbcz())) {
            String sffbcz = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("sqxx.sffbcz");
            if (StringUtils.isBlank(sffbcz)) {
                sffbcz = "1";
            }
            if (CollectionUtils.isNotEmpty(qlrList)) {
                for (Qlr qlr : qlrList) {
                    if (StringUtils.equals(CommonUtil.formatEmptyValue(qlr.getCzfs()), "1")) {
                        sffbcz = "0";
                    }
                }
            }
            sqxx.setSffbcz(sffbcz);
        }

        if (StringUtils.isBlank(sqxx.getSszsbs())) {
            sqxx.setSszsbs("0");
        }
        // fczhList holds the sqxx fczh first, then each distinct non-blank Qlr fczh in list order,
        // and is stored joined with commas.
        List<String> fczhList = Lists.newArrayList();
        if (StringUtils.isNotBlank(sqxx.getFczh())) {
            fczhList.add(sqxx.getFczh());
        }

        // Names and numbers are built from the raw Qlr values, before setQlrxx trims names and
        // upper-cases numbers: each qlrlx "1" or "2" entry prepends a comma, and the first comma
        // is removed at the end. Example: qlrmc A and B give ",A,B", stored as "A,B"; a null name
        // appends "null".
        StringBuilder qlrmc = new StringBuilder();
        StringBuilder qlrzjh = new StringBuilder();
        StringBuilder ywrmc = new StringBuilder();
        StringBuilder ywrzjh = new StringBuilder();

        if (CollectionUtils.isNotEmpty(qlrList)) {
            qlrList.forEach((qlr) -> {
                if (StringUtils.equals(qlr.getQlrlx(), "1")) {
                    qlrmc.append(",").append(qlr.getQlrmc());
                    qlrzjh.append(",").append(qlr.getQlrzjh());
                } else if (StringUtils.equals(qlr.getQlrlx(), "2")) {
                    ywrmc.append(",").append(qlr.getQlrmc());
                    ywrzjh.append(",").append(qlr.getQlrzjh());
                }
                if (StringUtils.isNotBlank(qlr.getFczh()) && !fczhList.contains(qlr.getFczh())) {
                    fczhList.add(qlr.getFczh());
                }

            });
        }
        sqxx.setFczhList(StringUtils.join(fczhList, ","));
        sqxx.setQlrmc(qlrmc.toString().replaceFirst(",", ""));
        sqxx.setQlrzjh(qlrzjh.toString().replaceFirst(",", ""));
        sqxx.setYwrmc(ywrmc.toString().replaceFirst(",", ""));
        sqxx.setYwrzjh(ywrzjh.toString().replaceFirst(",", ""));
    }

    private void changeSqxx(Sqxx sqxx) {
        // Each coded field is converted only when non-blank and Chinese, so codes already supplied
        // pass through; sqlx is resolved through getZdDmByMc against gx_yy_zd_sqlx, the others
        // through getRedisUtilsDictDmByMc with their dictionary type.
        if (StringUtils.isNotBlank(sqxx.getDjlx()) && PublicUtil.isChinese(sqxx.getDjlx())) {
            sqxx.setDjlx(zdService.getRedisUtilsDictDmByMc("DJLX", sqxx.getDjlx()));
        }
        if (StringUtils.isNotBlank(sqxx.getSqlx()) && PublicUtil.isChinese(sqxx.getSqlx())) {
            sqxx.setSqlx(zdService.getZdDmByMc("gx_yy_zd_sqlx", sqxx.getSqlx()));
        }
        if (StringUtils.isNotBlank(sqxx.getQllx()) && PublicUtil.isChinese(sqxx.getQllx())) {
            sqxx.setQllx(zdService.getRedisUtilsDictDmByMc("QLLX", sqxx.getQllx()));
        }
        if (StringUtils.isNotBlank(sqxx.getGyfs()) && PublicUtil.isChinese(sqxx.getGyfs())) {
            sqxx.setGyfs(zdService.getRedisUtilsDictDmByMc("GYFS", sqxx.getGyfs()));
        }
        // sffbcz and sszsbs map fixed Chinese words: "是" gives sffbcz "1" and "集成版" gives sszsbs
        // "1"; any other Chinese text gives "0".
        if (StringUtils.isNotBlank(sqxx.getSffbcz()) && PublicUtil.isChinese(sqxx.getSffbcz())) {
            if (StringUtils.equals(sqxx.getSffbcz(), "是")) {
                sqxx.setSffbcz("1");
            } else {
                sqxx.setSffbcz("0");
            }
        }
        if (StringUtils.isNotBlank(sqxx.getSszsbs()) && PublicUtil.isChinese(sqxx.getSszsbs())) {
            if (StringUtils.equals(sqxx.getSszsbs(), "集成版")) {
                sqxx.setSszsbs("1");
            } else {
                sqxx.setSszsbs("0");
            }
        }
        if (StringUtils.isNotBlank(sqxx.getBdclx()) && PublicUtil.isChinese(sqxx.getBdclx())) {
            sqxx.setBdclx(zdService.getRedisUtilsDictDmByMc("BDCLX", sqxx.getBdclx()));
        }

        if (StringUtils.isNotBlank(sqxx.getMjdw()) && PublicUtil.isChinese(sqxx.getMjdw())) {
            sqxx.setMjdw(zdService.getRedisUtilsDictDmByMc("MJDW", sqxx.getMjdw()));
        }
        if (StringUtils.isNotBlank(sqxx.getYt()) && PublicUtil.isChinese(sqxx.getYt())) {
            sqxx.setYt(zdService.getRedisUtilsDictDmByMc("FWYT", sqxx.getYt()));
        }
        if (StringUtils.isNotBlank(sqxx.getZdzhqlxz()) && PublicUtil.isChinese(sqxx.getZdzhqlxz())) {
            sqxx.setZdzhqlxz(zdService.getRedisUtilsDictDmByMc("ZDZHQLXZ", sqxx.getZdzhqlxz()));
        }
        if (StringUtils.isNotBlank(sqxx.getGzwlx()) && PublicUtil.isChinese(sqxx.getGzwlx())) {
            sqxx.setGzwlx(zdService.getRedisUtilsDictDmByMc("GZWLX", sqxx.getGzwlx()));
        }
        if (StringUtils.isNotBlank(sqxx.getDyfs()) && PublicUtil.isChinese(sqxx.getDyfs())) {
            sqxx.setDyfs(zdService.getRedisUtilsDictDmByMc("DYFS", sqxx.getDyfs()));
        }
        if (StringUtils.isNotBlank(sqxx.getDkfs()) && PublicUtil.isChinese(sqxx.getDkfs())) {
            sqxx.setDkfs(zdService.getRedisUtilsDictDmByMc("DKFS", sqxx.getDkfs()));
        }
        // sfyj is handled for any non-blank value, Chinese or not: "是" or "0" become "0", and
        // every other value, "1" included, becomes "1".
        if (StringUtils.isNotBlank(sqxx.getSfyj())) {
            if (StringUtils.equals(sqxx.getSfyj(), "是") || StringUtils.equals(sqxx.getSfyj(), "0")) {
                sqxx.setSfyj("0");
            } else {
                sqxx.setSfyj("1");
            }
        }
    }


    private void changeGxYyFwxx(GxYyFwXx gxYyFwXx) {
        // Unlike changeSqxx, fields are not checked for blankness first; each Chinese value is
        // replaced by its code from the dictionary named in the call, for example ghytdm through
        // GHYT, qydm through CSQY and zdytdm through TDYT.
        if (Objects.nonNull(gxYyFwXx)) {
            if (PublicUtil.isChinese(gxYyFwXx.getGhytdm())) {
                gxYyFwXx.setGhytdm(zdService.getRedisUtilsDictDmByMc("GHYT", gxYyFwXx.getGhytdm()));
            }
            if (PublicUtil.isChinese(gxYyFwXx.getXzqhdm())) {
                gxYyFwXx.setXzqhdm(zdService.getRedisUtilsDictDmByMc("XZQH", gxYyFwXx.getXzqhdm()));
            }
            if (PublicUtil.isChinese(gxYyFwXx.getFwjg())) {
                gxYyFwXx.setFwjg(zdService.getRedisUtilsDictDmByMc("FWJG", gxYyFwXx.getFwjg()));
            }
            if (PublicUtil.isChinese(gxYyFwXx.getFwxz())) {
                gxYyFwXx.setFwxz(zdService.getRedisUtilsDictDmByMc("FWXZ", gxYyFwXx.getFwxz()));
            }
            if (PublicUtil.isChinese(gxYyFwXx.getFwlx())) {
                gxYyFwXx.setFwlx(zdService.getRedisUtilsDictDmByMc("FWLX", gxYyFwXx.getFwlx()));
            }
            if (PublicUtil.isChinese(gxYyFwXx.getFwcxdm())) {
                gxYyFwXx.setFwcxdm(zdService.getRedisUtilsDictDmByMc("FWCX", gxYyFwXx.getFwcxdm()));
            }
            if (PublicUtil.isChinese(gxYyFwXx.getFwyt())) {
                gxYyFwXx.setFwyt(zdService.getRedisUtilsDictDmByMc("FWYT", gxYyFwXx.getFwyt()));
            }
            if (PublicUtil.isChinese(gxYyFwXx.getQydm())) {
                gxYyFwXx.setQydm(zdService.getRedisUtilsDictDmByMc("CSQY", gxYyFwXx.getQydm()));
            }
            if (PublicUtil.isChinese(gxYyFwXx.getYwxl())) {
                gxYyFwXx.setYwxl(zdService.getRedisUtilsDictDmByMc("YWXL", gxYyFwXx.getYwxl()));
            }
            if (PublicUtil.isChinese(gxYyFwXx.getQdfs())) {
                gxYyFwXx.setQdfs(zdService.getRedisUtilsDictDmByMc("QDFS", gxYyFwXx.getQdfs()));
            }
            if (PublicUtil.isChinese(gxYyFwXx.getZdytdm())) {
                gxYyFwXx.setZdytdm(zdService.getRedisUtilsDictDmByMc("TDYT", gxYyFwXx.getZdytdm()));
            }
        }
    }

    private void changeGxYyJzq(GxYyJzq gxYyJzq) {
    }
}
