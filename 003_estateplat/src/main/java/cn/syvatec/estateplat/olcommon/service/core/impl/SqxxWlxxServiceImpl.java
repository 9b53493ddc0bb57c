/*
 * Stores and reads logistics records, keeping five contact and ID fields encrypted with AES under
 * Constants.AES_KEY while they are in the DAO. Every write path encrypts those fields in place on
 * the caller's objects before calling SqxxWlxxDao. The read path decrypts the same five fields and
 * fills blank dictionary names through ZdService. All paths must use the same field set and key,
 * or stored values will not decrypt.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.SqxxWlxxDao;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 物流信息接口
 */
@Service
public class SqxxWlxxServiceImpl implements SqxxWlxxService {
    @Autowired
    SqxxWlxxDao sqxxWlxxDao;
    @Autowired
    ZdService zdService;

    @Override
    public void saveSqxxWlxxBatch(List<SqxxWlxx> list) {
        // A null or empty list skips encryption, but the list is still passed unchanged to the DAO
        // batch save.
        if (CollectionUtils.isNotEmpty(list)) {
            for (SqxxWlxx wlxx : list) {
                // The setters overwrite the caller's objects, so after the call they hold
                // ciphertext rather than the plain values.
                wlxx.setSjrlxdh(AESEncrypterUtil.EncryptNull(wlxx.getSjrlxdh(), Constants.AES_KEY));
                wlxx.setLzrzjh(AESEncrypterUtil.EncryptNull(wlxx.getLzrzjh(), Constants.AES_KEY));
                wlxx.setLzrlxdh(AESEncrypterUtil.EncryptNull(wlxx.getLzrlxdh(), Constants.AES_KEY));
                wlxx.setSjrEmail(AESEncrypterUtil.EncryptNull(wlxx.getSjrEmail(), Constants.AES_KEY));
                wlxx.setSjrzjh(AESEncrypterUtil.EncryptNull(wlxx.getSjrzjh(), Constants.AES_KEY));
            }
        }
        sqxxWlxxDao.saveSqxxWlxxBatch(list);
    }

    @Override
    public List<SqxxWlxx> querySqxxWlxxByMap(Map map) {
        // The query map goes to the DAO unchanged, and the DAO results are edited in place before
        // being returned.
        List<SqxxWlxx> sqxxWlxxList = sqxxWlxxDao.querySqxxWlxxByMap(map);
        if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
            for (SqxxWlxx sqxxWlxx : sqxxWlxxList) {
                // These are the same five fields, with the same key, that the save and update
                // methods encrypt.
                sqxxWlxx.setSjrlxdh(AESEncrypterUtil.DecryptNull(sqxxWlxx.getSjrlxdh(), Constants.AES_KEY));
                sqxxWlxx.setLzrzjh(AESEncrypterUtil.DecryptNull(sqxxWlxx.getLzrzjh(), Constants.AES_KEY));
                sqxxWlxx.setLzrlxdh(AESEncrypterUtil.DecryptNull(sqxxWlxx.getLzrlxdh(), Constants.AES_KEY));
                sqxxWlxx.setSjrEmail(AESEncrypterUtil.DecryptNull(sqxxWlxx.getSjrEmail(), Constants.AES_KEY));
                sqxxWlxx.setSjrzjh(AESEncrypterUtil.DecryptNull(sqxxWlxx.getSjrzjh(), Constants.AES_KEY));
                // A dictionary lookup under "LZFS" runs only when a code is present and its name
                // is blank, so a name already stored is never replaced.
                if (StringUtils.isNotBlank(sqxxWlxx.getLzfsdm()) && StringUtils.isBlank(sqxxWlxx.getLzfsmc())) {
                    String lzfsmc = zdService.getRedisUtilsDictMcByDm("LZFS", sqxxWlxx.getLzfsdm());
                    sqxxWlxx.setLzfsmc(lzfsmc);
                }
                // The certificate-type name is resolved the same way, from the "ZJLX" dictionary.
                if (StringUtils.isNotBlank(sqxxWlxx.getLzrzjzl()) && StringUtils.isBlank(sqxxWlxx.getLzrzjzlMc())) {
                    String lzrzjzlMc = zdService.getRedisUtilsDictMcByDm("ZJLX", sqxxWlxx.getLzrzjzl());
                    sqxxWlxx.setLzrzjzlMc(lzrzjzlMc);
                }
                // dzyx receives the decrypted email, so this line must stay after the decryption
                // of sjrEmail above.
                sqxxWlxx.setDzyx(sqxxWlxx.getSjrEmail());
            }
        }
        return sqxxWlxxList;
    }

    @Override
    public void updateSqWlxx(SqxxWlxx sqxxWlxx) {
        // The fields are encrypted in place before the DAO update, matching the field set of the
        // batch save.
        sqxxWlxx.setSjrEmail(AESEncrypterUtil.EncryptNull(sqxxWlxx.getSjrEmail(), Constants.AES_KEY));
        sqxxWlxx.setSjrlxdh(AESEncrypterUtil.EncryptNull(sqxxWlxx.getSjrlxdh(), Constants.AES_KEY));
        sqxxWlxx.setLzrzjh(AESEncrypterUtil.EncryptNull(sqxxWlxx.getLzrzjh(), Constants.AES_KEY));
        sqxxWlxx.setLzrlxdh(AESEncrypterUtil.EncryptNull(sqxxWlxx.getLzrlxdh(), Constants.AES_KEY));
        sqxxWlxx.setSjrzjh(AESEncrypterUtil.EncryptNull(sqxxWlxx.getSjrzjh(), Constants.AES_KEY));
        sqxxWlxxDao.updateSqWlxx(sqxxWlxx);
    }

    @Override
    public void updateSqWlxxList(List<SqxxWlxx> sqxxWlxxs) {
        // A null list throws NullPointerException here, and each record gets its own DAO update
        // call rather than one batch call.
        for (SqxxWlxx sqxxWlxx : sqxxWlxxs) {
            sqxxWlxx.setSjrEmail(AESEncrypterUtil.EncryptNull(sqxxWlxx.getSjrEmail(), Constants.AES_KEY));
            sqxxWlxx.setSjrlxdh(AESEncrypterUtil.EncryptNull(sqxxWlxx.getSjrlxdh(), Constants.AES_KEY));
            sqxxWlxx.setLzrzjh(AESEncrypterUtil.EncryptNull(sqxxWlxx.getLzrzjh(), Constants.AES_KEY));
            sqxxWlxx.setLzrlxdh(AESEncrypterUtil.EncryptNull(sqxxWlxx.getLzrlxdh(), Constants.AES_KEY));
            sqxxWlxx.setSjrzjh(AESEncrypterUtil.EncryptNull(sqxxWlxx.getSjrzjh(), Constants.AES_KEY));
            sqxxWlxxDao.updateSqWlxx(sqxxWlxx);
        }
    }
}
