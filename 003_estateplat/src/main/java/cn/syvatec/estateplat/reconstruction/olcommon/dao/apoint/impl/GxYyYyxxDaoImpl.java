/*
 * Queries and inserts GxYyYyxxDO records through EntityMapper. Before each read, decryptParams
 * rewrites the caller's yyrzjh and lxdh fields in place into encrypted form, so the filters
 * compare against ciphertext columns. SM4 is used when Constants.SECRET_KEY is non-blank,
 * otherwise AES with Constants.AES_KEY. The date-window queries add a between condition on yysj or
 * qxsj. queryLastCanceledYyxx picks the match with the latest qxsj.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.apoint.GxYyYyxxDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyxxDO;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.util.SM4Util;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

@Repository
public class GxYyYyxxDaoImpl implements GxYyYyxxDao {

    private static final Logger LOGGER = LoggerFactory.getLogger(GxYyYyxxDaoImpl.class);

    @Resource
    private EntityMapper entityMapper;

    @Resource
    private Repo repository;

    @Override
    public List<GxYyYyxxDO> queryYyxxListByPage(GxYyYyxxDO gxYyYyxxDO) {
        return null;
    }

    @Override
    public List<GxYyYyxxDO> queryYyxxList(GxYyYyxxDO params) {
        // Must run before select; because params is changed in place, a caller reusing the object
        // afterwards sees encrypted yyrzjh and lxdh.
        decryptParams(params);
        return entityMapper.select(params);
    }

    @Override
    public List<GxYyYyxxDO> queryZdqxYyxxList(GxYyYyxxDO params, Date startDate, Date endDate) {
        // Encrypts the filter values first, so the criteria below read the already-converted
        // fields.
        decryptParams(params);
        Example yyxxExample = new Example(GxYyYyxxDO.class);
        Example.Criteria criteria = yyxxExample.createCriteria();
        // A blank yyrzjh or lxdh adds no condition; with both blank, every record whose yysj lies
        // in the window matches.
        if (StringUtils.isNotBlank(params.getYyrzjh())) {
            criteria.andEqualTo("yyrzjh", params.getYyrzjh());
        }
        if (StringUtils.isNotBlank(params.getLxdh())){
            criteria.andEqualTo("lxdh",params.getLxdh());
        }
        // yysj is bounded on both ends by a between condition, so a record at exactly startDate or
        // endDate is included.
        criteria.andBetween("yysj", startDate, endDate);
        return entityMapper.selectByExample(yyxxExample);
    }

    @Override
    public List<GxYyYyxxDO> queryZdqxqxYyxxList(GxYyYyxxDO params, Date startDate, Date endDate) {
        decryptParams(params);
        Example yyxxExample = new Example(GxYyYyxxDO.class);
        // Unlike queryZdqxYyxxList, yyrzjh is always filtered, yyzt must equal "1", and the window
        // applies to qxsj instead of yysj.
        yyxxExample.createCriteria().andEqualTo("yyrzjh", params.getYyrzjh()).andEqualTo("yyzt", "1")
                .andBetween("qxsj", startDate, endDate);
        return entityMapper.selectByExample(yyxxExample);
    }

    @Override
    public GxYyYyxxDO queryLastCanceledYyxx(GxYyYyxxDO params) {
        // Goes through queryYyxxList, so the same in-place encryption of params applies here.
        List<GxYyYyxxDO> yyxxList = queryYyxxList(params);
        GxYyYyxxDO lastYyxx = null;
        if (CollectionUtils.isNotEmpty(yyxxList)) {
            lastYyxx = yyxxList.get(0);
            // A linear scan keeps the record with the latest qxsj; before is strict, so on equal
            // qxsj the earlier list entry stays. For qxsj values 3, 7 and 5 the record with 7 is
            // returned.
            for (GxYyYyxxDO yyxx : yyxxList) {
                if (lastYyxx.getQxsj().before(yyxx.getQxsj())) {
                    lastYyxx = yyxx;
                }
            }
        }
        // Null when no record matches.
        return lastYyxx;
    }

    /**
     * Encrypts the value unless it already decrypts, so that it matches the stored ciphertext.
     */
    private String decryptData(String data){
        // The cipher is chosen on every call: a non-blank SECRET_KEY selects SM4, otherwise AES
        // with AES_KEY is used.
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)){
            // A null result from the decrypt attempt means the value is not ciphertext yet, so it
            // is encrypted; a value that decrypts passes through unchanged, which keeps a second
            // call from encrypting it twice.
            if (SM4Util.decryptData_ECB(data) == null){
                data = SM4Util.encryptData_ECB(data);
            }
        }else {
            if (AESEncrypterUtil.Decrypt(data, Constants.AES_KEY) == null) {
                data = AESEncrypterUtil.Encrypt(data, Constants.AES_KEY);
            }
        }
        return data;
    }

    private void decryptParams(GxYyYyxxDO params) {

        // Only non-blank fields are encrypted; null or blank ones are left as they are.
        if (StringUtils.isNotBlank(params.getYyrzjh())) {
            params.setYyrzjh(decryptData(params.getYyrzjh()));
        }
        if (StringUtils.isNotBlank(params.getLxdh())){
            params.setLxdh(decryptData(params.getLxdh()));
        }
    }

    @Override
    public void save(GxYyYyxxDO gxYyYyxxDO) {
        // No encryption step runs here, so yyrzjh and lxdh are stored exactly as the caller set
        // them.
        entityMapper.insertSelective(gxYyYyxxDO);
    }
}
