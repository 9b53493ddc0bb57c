/*
 * Converts GxYyYyxx records between DTOs, stored DOs and check-parameter objects, applying
 * encryption, desensitized copies, dictionary-name lookup and djzx details along the way. On the
 * write path yyxx2yyxxDO copies a DTO into a DO, fills the *Tm fields from the plaintext with doTm
 * and then encrypts the plaintext fields with doEncrypt. On the read path yyYyxxDO2GxYyYyxxDTO and
 * saveReturn copy back, resolve display names through getDtoZdmc and decrypt. DO fields always use
 * Constants.AES_KEY, while the check-parameter builders switch to SM4 whenever
 * Constants.SECRET_KEY is non-blank. The three injected collaborators are the class's only state.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.convert;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl.GxYyDjzxDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YyxxCheckParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyYyxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyYyxxTxrDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyDjzxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyxxByPageDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.dict.GxYyZdTypeV3Service;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GxYyYyxxConvert {

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    GxYyZdTypeV3Service gxYyZdTypeV3Service;

    @Autowired
    GxYyDjzxDaoImpl gxYyDjzxDao;

    /**
     * Fills djzxmc, djzxdh and djzxdz on each DTO with one IN query over all collected djzxdm
     * values rather than one query per record. Null and duplicate codes go into the list as they
     * are. A null or empty input list triggers no query, and an empty query result changes
     * nothing.
     */
    public void setDjzx(List<GxYyYyxxDTO> yyxxList) {
        if (CollectionUtils.isNotEmpty(yyxxList)) {
            List<Object> djzxDmList = new ArrayList<>();
            yyxxList.forEach(yyxx -> djzxDmList.add(yyxx.getDjzxdm()));
            Example example = new Example(GxYyDjzxDO.class);
            example.createCriteria().andIn("djzxdm", djzxDmList);
            List<GxYyDjzxDO> djzxDOList = entityMapper.selectByExample(GxYyDjzxDO.class,example);
            if (CollectionUtils.isNotEmpty(djzxDOList)) {
                HashMap<String, GxYyDjzxDO> djzxMap = new HashMap<>(djzxDOList.size());
                djzxDOList.forEach(djzx -> {
                    // Keeps the first row returned for each code, so any later rows with the same
                    // djzxdm are ignored.
                    if (!djzxMap.containsKey(djzx.getDjzxdm())) {
                        djzxMap.put(djzx.getDjzxdm(), djzx);
                    }
                });
                yyxxList.forEach(yyxx -> {
                    GxYyDjzxDO djzx = djzxMap.get(yyxx.getDjzxdm());
                    // A record whose code matched no row keeps whatever djzxmc, djzxdh and djzxdz
                    // it already had.
                    if (djzx != null) {
                        yyxx.setDjzxmc(djzx.getDjzxmc());
                        yyxx.setDjzxdh(djzx.getDjzxdh());
                        yyxx.setDjzxdz(djzx.getDjzxdz());
                    }
                });
            }
        }
    }


    /**
     * Order matters: doTm must run before doEncrypt so the *Tm fields are derived from plaintext;
     * swapped, they would be built from ciphertext.
     */
    public GxYyYyxxDO yyxx2yyxxDO(GxYyYyxxDTO gxYyYyxx) {
        GxYyYyxxDO gxYyYyxxDO = PublicUtil.getBeanByJsonObj(gxYyYyxx, GxYyYyxxDO.class);
        doTm(gxYyYyxxDO);
        doEncrypt(gxYyYyxxDO);
        return gxYyYyxxDO;
    }

    /**
     * Copies djzxdm, qssj, jssj and yzm as they are, and formats yysj as an eight-digit yyyyMMdd
     * string.
     */
    public YyxxCheckParamsBO gxYyYyxxDTO2YyxxCheckParamsBO(GxYyYyxxDTO gxYyYyxxDTO) {
        YyxxCheckParamsBO yyxxCheckParamsBO = new YyxxCheckParamsBO();
        yyxxCheckParamsBO.setDjzxdm(gxYyYyxxDTO.getDjzxdm());
        yyxxCheckParamsBO.setRq(DateUtils.dateToString(gxYyYyxxDTO.getYysj(), "yyyyMMdd"));
        yyxxCheckParamsBO.setQssj(gxYyYyxxDTO.getQssj());
        yyxxCheckParamsBO.setJssj(gxYyYyxxDTO.getJssj());
        yyxxCheckParamsBO.setYzm(gxYyYyxxDTO.getYzm());
        String yyrzjh = gxYyYyxxDTO.getYyrzjh();
        if (StringUtils.isNotBlank(yyrzjh)) {
            // A non-blank Constants.SECRET_KEY selects SM4 in ECB mode; otherwise AES with
            // Constants.AES_KEY is used. yyrzjh is set even when the encrypted result is blank,
            // unlike lxdh below.
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                yyrzjh = SM4Util.encryptData_ECB(yyrzjh);
            } else {
                yyrzjh = AESEncrypterUtil.Encrypt(yyrzjh, Constants.AES_KEY);
            }
            yyxxCheckParamsBO.setYyrzjh(yyrzjh);
        }

        String lxdh = gxYyYyxxDTO.getLxdh();
        if (StringUtils.isNotBlank(lxdh)) {
            // 判断使用国密SM4 还是国际标准AES 进行加密
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                lxdh = SM4Util.encryptData_ECB(lxdh);
            } else {
                lxdh = AESEncrypterUtil.Encrypt(lxdh, Constants.AES_KEY);
            }
            // lxdh is set only when encryption yields a non-blank string; otherwise the parameter
            // is left unset.
            if (StringUtils.isNotBlank(lxdh)) {
                yyxxCheckParamsBO.setLxdh(lxdh);
            }
        }
        return yyxxCheckParamsBO;
    }

    /**
     * Same encryption rules as the DTO variant, but only yyrzjh and lxdh are taken from the
     * entity; djzxdm, rq, qssj, jssj and yzm stay unset.
     */
    public YyxxCheckParamsBO gxYyYyxx2YyxxCheckParamsBO(GxyyYyxx gxYyYyxx) {
        YyxxCheckParamsBO yyxxCheckParamsBO = new YyxxCheckParamsBO();
        String yyrzjh = gxYyYyxx.getYyrzjh();
        if (StringUtils.isNotBlank(yyrzjh)) {
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                yyrzjh = SM4Util.encryptData_ECB(yyrzjh);
            } else {
                yyrzjh = AESEncrypterUtil.Encrypt(yyrzjh, Constants.AES_KEY);
            }
            yyxxCheckParamsBO.setYyrzjh(yyrzjh);
        }

        String lxdh = gxYyYyxx.getLxdh();
        if (StringUtils.isNotBlank(lxdh)) {
            // 判断使用国密SM4 还是国际标准AES 进行加密
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                lxdh = SM4Util.encryptData_ECB(lxdh);
            } else {
                lxdh = AESEncrypterUtil.Encrypt(lxdh, Constants.AES_KEY);
            }
            if (StringUtils.isNotBlank(lxdh)) {
                yyxxCheckParamsBO.setLxdh(lxdh);
            }
        }
        return yyxxCheckParamsBO;
    }

    /**
     * Builds a DTO from a stored DO plus the given txr list. yyrmc and yyrzjh are decrypted, their
     * *Tm copies pass through unchanged, and lxdh, yyzt, qydm and the wtr* fields are not copied
     * at all.
     */
    public GxYyYyxxDTO saveReturn(GxYyYyxxDO yyxxDO, List<GxYyYyxxTxrDTO> txrDOList) {
        GxYyYyxxDTO yyxx = new GxYyYyxxDTO();
        yyxx.setDjzxdm(yyxxDO.getDjzxdm());
        setDjzx(Lists.newArrayList(yyxx));
        yyxx.setYyrmc(AESEncrypterUtil.DecryptNull(yyxxDO.getYyrmc(), Constants.AES_KEY));
        yyxx.setYyrmcTm(yyxxDO.getYyrmcTm());
        yyxx.setYyrzjh(AESEncrypterUtil.DecryptNull(yyxxDO.getYyrzjh(), Constants.AES_KEY));
        yyxx.setYyrzjhTm(yyxxDO.getYyrzjhTm());
        yyxx.setYyh(yyxxDO.getYyh());
        yyxx.setYysj(yyxxDO.getYysj());
        yyxx.setDjsx(yyxxDO.getDjsx());
        yyxx.setQssj(yyxxDO.getQssj());
        yyxx.setJssj(yyxxDO.getJssj());
        yyxx.setTxrList(txrDOList);
        yyxx.setSqlxdm(yyxxDO.getSqlxdm());
        yyxx.setDjlxdm(yyxxDO.getDjlxdm());
        // getDtoZdmc queries djzxmc again through the DAO. When that query finds a row, djzxmc
        // comes from it, while djzxdh and djzxdz still come from setDjzx.
        getDtoZdmc(yyxx);
        return yyxx;
    }

    /**
     * A null or empty list is ignored; otherwise each element has its names resolved in place.
     */
    public void changeZd(List<GxYyYyxxDTO> gxYyYyxxList) {
        if (CollectionUtils.isNotEmpty(gxYyYyxxList)) {
            for (GxYyYyxxDTO yyYyxxDTO : gxYyYyxxList) {
                getDtoZdmc(yyYyxxDTO);
            }
        }
    }

    /**
     * Returns null for null input or when the JSON-based copy yields null. Names are resolved
     * before decryption, which is harmless because the lookups read only code fields.
     */
    public GxYyYyxxDTO yyYyxxDO2GxYyYyxxDTO(GxYyYyxxDO yyYyxxDO) {
        if (yyYyxxDO == null) {
            return null;
        }
        GxYyYyxxDTO gxYyYyxxDTO = PublicUtil.getBeanByJsonObj(yyYyxxDO, GxYyYyxxDTO.class);
        if (gxYyYyxxDTO == null) {
            return null;
        }
        getDtoZdmc(gxYyYyxxDTO);
        dtoDecrypt(gxYyYyxxDTO);
        return gxYyYyxxDTO;
    }

    /**
     * Each name is looked up only when its code is non-blank, under the dictionary types YYDJLX,
     * YYSQLX, YYZT and XZQH; a blank code leaves its name field untouched. djzxmc is set only when
     * the DAO returns a row.
     */
    private void getDtoZdmc(GxYyYyxxDTO yyYyxxDTO) {
        if (StringUtils.isNotBlank(yyYyxxDTO.getDjlxdm())) {
            yyYyxxDTO.setDjlxmc(gxYyZdTypeV3Service.getMcByZdTypeAnddm("YYDJLX", yyYyxxDTO.getDjlxdm()));
        }
        if (StringUtils.isNotBlank(yyYyxxDTO.getSqlxdm())) {
            yyYyxxDTO.setSqlxmc(gxYyZdTypeV3Service.getMcByZdTypeAnddm("YYSQLX", yyYyxxDTO.getSqlxdm()));
        }
        if (StringUtils.isNotBlank(yyYyxxDTO.getYyzt())) {
            yyYyxxDTO.setYyztmc(gxYyZdTypeV3Service.getMcByZdTypeAnddm("YYZT", yyYyxxDTO.getYyzt()));
        }
        if (StringUtils.isNotBlank(yyYyxxDTO.getQydm())) {
            yyYyxxDTO.setQymc(gxYyZdTypeV3Service.getMcByZdTypeAnddm("XZQH", yyYyxxDTO.getQydm()));
        }
        if (StringUtils.isNotBlank(yyYyxxDTO.getDjzxdm())) {
            GxYyDjzxDO gxYyDjzxDO = gxYyDjzxDao.queryDjzxByDjzxdm(yyYyxxDTO.getDjzxdm());
            if (gxYyDjzxDO != null) {
                yyYyxxDTO.setDjzxmc(gxYyDjzxDO.getDjzxmc());
            }
        }
    }

    /**
     * Reverses doEncrypt for the same six fields with AES_KEY. Blank fields are skipped, so they
     * stay as they were.
     */
    private void dtoDecrypt(GxYyYyxxDTO yyYyxxDTO) {
        if (yyYyxxDTO != null) {
            if (StringUtils.isNotBlank(yyYyxxDTO.getYyrmc())) {
                yyYyxxDTO.setYyrmc(AESEncrypterUtil.DecryptNull(yyYyxxDTO.getYyrmc(),Constants.AES_KEY));
            }
            if (StringUtils.isNotBlank(yyYyxxDTO.getYyrzjh())) {
                yyYyxxDTO.setYyrzjh(AESEncrypterUtil.DecryptNull(yyYyxxDTO.getYyrzjh(),Constants.AES_KEY));
            }
            if (StringUtils.isNotBlank(yyYyxxDTO.getLxdh())) {
                yyYyxxDTO.setLxdh(AESEncrypterUtil.DecryptNull(yyYyxxDTO.getLxdh(),Constants.AES_KEY));
            }
            if (StringUtils.isNotBlank(yyYyxxDTO.getWtrmc())) {
                yyYyxxDTO.setWtrmc(AESEncrypterUtil.DecryptNull(yyYyxxDTO.getWtrmc(),Constants.AES_KEY));
            }
            if (StringUtils.isNotBlank(yyYyxxDTO.getWtrsfzjhm())) {
                yyYyxxDTO.setWtrsfzjhm(AESEncrypterUtil.DecryptNull(yyYyxxDTO.getWtrsfzjhm(),Constants.AES_KEY));
            }
            if (StringUtils.isNotBlank(yyYyxxDTO.getWtrlxdh())) {
                yyYyxxDTO.setWtrlxdh(AESEncrypterUtil.DecryptNull(yyYyxxDTO.getWtrlxdh(),Constants.AES_KEY));
            }
        }
    }

    /**
     * Encrypts the six personal fields in place with AES_KEY. Null or blank values are left as
     * they are rather than encrypted.
     */
    private void doEncrypt(GxYyYyxxDO gxYyYyxxDO) {
        if (StringUtils.isNotBlank(gxYyYyxxDO.getYyrmc())) {
            gxYyYyxxDO.setYyrmc(AESEncrypterUtil.Encrypt(gxYyYyxxDO.getYyrmc(),Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(gxYyYyxxDO.getYyrzjh())) {
            gxYyYyxxDO.setYyrzjh(AESEncrypterUtil.Encrypt(gxYyYyxxDO.getYyrzjh(),Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(gxYyYyxxDO.getLxdh())) {
            gxYyYyxxDO.setLxdh(AESEncrypterUtil.Encrypt(gxYyYyxxDO.getLxdh(),Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(gxYyYyxxDO.getWtrmc())) {
            gxYyYyxxDO.setWtrmc(AESEncrypterUtil.Encrypt(gxYyYyxxDO.getWtrmc(),Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(gxYyYyxxDO.getWtrsfzjhm())) {
            gxYyYyxxDO.setWtrsfzjhm(AESEncrypterUtil.Encrypt(gxYyYyxxDO.getWtrsfzjhm(),Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(gxYyYyxxDO.getWtrlxdh())) {
            gxYyYyxxDO.setWtrlxdh(AESEncrypterUtil.Encrypt(gxYyYyxxDO.getWtrlxdh(),Constants.AES_KEY));
        }
    }

    /**
     * Derives all six *Tm fields from the current values with no blank check, so it must run while
     * the fields still hold plaintext.
     */
    public void doTm(GxYyYyxxDO gxYyYyxxDO){
        gxYyYyxxDO.setYyrmcTm(DesensitizedUtils.chineseName(gxYyYyxxDO.getYyrmc()));
        gxYyYyxxDO.setYyrzjhTm(DesensitizedUtils.idCardNum(gxYyYyxxDO.getYyrzjh()));
        gxYyYyxxDO.setLxdhTm(DesensitizedUtils.mobilePhone(gxYyYyxxDO.getLxdh()));
        gxYyYyxxDO.setWtrmcTm(DesensitizedUtils.chineseName(gxYyYyxxDO.getWtrmc()));
        gxYyYyxxDO.setWtrsfzjhmTm(DesensitizedUtils.idCardNum(gxYyYyxxDO.getWtrsfzjhm()));
        gxYyYyxxDO.setWtrlxdhTm(DesensitizedUtils.mobilePhone(gxYyYyxxDO.getWtrlxdh()));
    }

    /**
     * Each search field is encrypted only when Decrypt of its current value comes back blank. A
     * value that already decrypts to something non-blank is left untouched, so it is not encrypted
     * a second time.
     */
    public void pageDoEncrypt(GxYyYyxxByPageDO pageDO) {
        if (StringUtils.isNotBlank(pageDO.getYyrmc()) && StringUtils.isBlank(AESEncrypterUtil.Decrypt(pageDO.getYyrmc(),Constants.AES_KEY))) {
            pageDO.setYyrmc(AESEncrypterUtil.Encrypt(pageDO.getYyrmc(),Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(pageDO.getYyrzjh()) && StringUtils.isBlank(AESEncrypterUtil.Decrypt(pageDO.getYyrzjh(),Constants.AES_KEY))) {
            pageDO.setYyrzjh(AESEncrypterUtil.Encrypt(pageDO.getYyrzjh(),Constants.AES_KEY));
        }
        if (StringUtils.isNotBlank(pageDO.getLxdh()) && StringUtils.isBlank(AESEncrypterUtil.Decrypt(pageDO.getLxdh(),Constants.AES_KEY))) {
            pageDO.setLxdh(AESEncrypterUtil.Encrypt(pageDO.getLxdh(),Constants.AES_KEY));
        }
    }
}
