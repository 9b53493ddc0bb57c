/*
 * Wraps the GxYyOrgWlxx DAO for batch save, query by map, update by id and delete by orgId or id.
 * Every write catches any exception, logs it and returns a result code instead of throwing; "0000"
 * means the DAO call returned normally. The entity's Lzrmc, Lzrzjh and Lzrlxdh fields can be
 * encrypted or decrypted in place. SM4 in ECB mode is used when Constants.SECRET_KEY is non-blank,
 * and AES with Constants.AES_KEY is used otherwise. None of the save, query, update or delete
 * methods calls these cipher methods, so entities reach the DAO exactly as given.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyOrgWlxxDao;
import cn.syvatec.estateplat.olcommon.service.core.GxYyOrgWlxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyOrgWlxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYyOrgWlxxServiceImpl implements GxYyOrgWlxxService {

    private static final Logger LOGGER =  LoggerFactory.getLogger(GxYyOrgWlxxServiceImpl.class);

    @Autowired
    GxYyOrgWlxxDao gxYyOrgWlxxDao;

    /**
     * 批量保存
     */
    @Override
    public String saveGxYyOrgWlxxBatch(List<GxYyOrgWlxx> gxYyOrgWlxxList) {
        // Success code. It is replaced only when the DAO throws, and then the whole batch is
        // reported as a single failure with code 2334.
        String code = "0000";
        try{
            gxYyOrgWlxxDao.saveGxYyOrgWlxxBatch(gxYyOrgWlxxList);
        }catch (Exception e) {
            LOGGER.error("saveGxYyOrgWlxxBatch:",e);
            code = "2334";
        }
        return code;
    }

    @Override
    public List<GxYyOrgWlxx> queryGxYyOrgWlxxByMap(Map map) {
        // This has no try/catch, so a DAO exception reaches the caller, unlike the write methods,
        // which turn it into a code.
        return gxYyOrgWlxxDao.queryGxYyOrgWlxxByMap(map);
    }

    @Override
    public String updateGxYyOrgWlxxById(GxYyOrgWlxx gxYyOrgWlxx) {
        String code = "0000";
        try{
            gxYyOrgWlxxDao.updateGxYyOrgWlxxById(gxYyOrgWlxx);
        }catch (Exception e) {
            LOGGER.error("updateGxYyOrgWlxxById:",e);
            // Failure code 2335 is used only by this update.
            code = "2335";
        }
        return code;
    }


    /**
     * 根据orgId删除
     */
    @Override
    public String deleteGxYyOrgWlxxByOrgId(String orgId) {
        String code = "0000";
        try{
            gxYyOrgWlxxDao.deleteGxYyOrgWlxxByOrgId(orgId);
        }catch (Exception e) {
            LOGGER.error("deleteGxYyOrgWlxxByOrgId:",e);
            code = "2336";
        }
        return code;
    }

    @Override
    public String deleteGxYyOrgWlxxById(String id) {
        String code = "0000";
        try{
            gxYyOrgWlxxDao.deleteGxYyOrgWlxxById(id);
        }catch (Exception e) {
            LOGGER.error("deleteGxYyOrgWlxxById:",e);
            // This shares failure code 2336 with the delete by orgId, so the code alone does not
            // show which delete failed.
            code = "2336";
        }
        return code;
    }


    @Override
    public void decryptGxYyOrgWlxx(GxYyOrgWlxx gxYyOrgWlxx) {
        // Work is done only for a non-null entity with at least one of the three fields non-blank.
        // A null entity, or one with all three fields blank, is left untouched.
        boolean flag = (gxYyOrgWlxx != null && (StringUtils.isNotBlank(gxYyOrgWlxx.getLzrmc()) ||
                StringUtils.isNotBlank(gxYyOrgWlxx.getLzrzjh()) ||
                StringUtils.isNotBlank(gxYyOrgWlxx.getLzrlxdh())));
        if (flag) {
            // A non-blank Constants.SECRET_KEY selects SM4Util, which is given no key argument
            // here; otherwise AES with Constants.AES_KEY is used. This choice must match the one
            // made when the values were encrypted, or they will not decrypt.
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                // Once any one field is non-blank, all three are passed through, including blank
                // ones; what a blank value comes back as depends on SM4Util.
                gxYyOrgWlxx.setLzrmc(SM4Util.decryptData_ECB(gxYyOrgWlxx.getLzrmc()));
                gxYyOrgWlxx.setLzrzjh(SM4Util.decryptData_ECB(gxYyOrgWlxx.getLzrzjh()));
                gxYyOrgWlxx.setLzrlxdh(SM4Util.decryptData_ECB(gxYyOrgWlxx.getLzrlxdh()));
            } else {
                // DecryptNull is applied to every field, whether or not it is blank.
                gxYyOrgWlxx.setLzrmc(AESEncrypterUtil.DecryptNull(gxYyOrgWlxx.getLzrmc(), Constants.AES_KEY));
                gxYyOrgWlxx.setLzrzjh(AESEncrypterUtil.DecryptNull(gxYyOrgWlxx.getLzrzjh(),Constants.AES_KEY));
                gxYyOrgWlxx.setLzrlxdh(AESEncrypterUtil.DecryptNull(gxYyOrgWlxx.getLzrlxdh(),Constants.AES_KEY));
            }
        }
    }

    @Override
    public void encryptGxYyOrgWlxx(GxYyOrgWlxx gxYyOrgWlxx) {
        // This is the same guard as in decryptGxYyOrgWlxx, so both directions act on exactly the
        // same entities.
        boolean flag = (gxYyOrgWlxx != null && (StringUtils.isNotBlank(gxYyOrgWlxx.getLzrmc()) ||
                StringUtils.isNotBlank(gxYyOrgWlxx.getLzrzjh()) ||
                StringUtils.isNotBlank(gxYyOrgWlxx.getLzrlxdh())));
        if (flag) {
            // Values are overwritten in place, so calling this twice on one entity encrypts the
            // already encrypted text again.
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                gxYyOrgWlxx.setLzrmc(SM4Util.encryptData_ECB(gxYyOrgWlxx.getLzrmc()));
                gxYyOrgWlxx.setLzrzjh(SM4Util.encryptData_ECB(gxYyOrgWlxx.getLzrzjh()));
                gxYyOrgWlxx.setLzrlxdh(SM4Util.encryptData_ECB(gxYyOrgWlxx.getLzrlxdh()));
            } else {
                gxYyOrgWlxx.setLzrmc(AESEncrypterUtil.EncryptNull(gxYyOrgWlxx.getLzrmc(), Constants.AES_KEY));
                gxYyOrgWlxx.setLzrzjh(AESEncrypterUtil.EncryptNull(gxYyOrgWlxx.getLzrzjh(), Constants.AES_KEY));
                gxYyOrgWlxx.setLzrlxdh(AESEncrypterUtil.EncryptNull(gxYyOrgWlxx.getLzrlxdh(), Constants.AES_KEY));
            }
        }
    }
}
