/*
 * Reads and saves the attachment pages of a contract through the entity mapper. A page is found by
 * the contract id together with its number xh.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtfj;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtfjService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 合同附件 (fcjy_xjspf_htfj): a contract's attachment pages, numbered by xh.
 */
@Service
public class FcjyXjspfHtfjServiceImpl implements FcjyXjspfHtfjService {

    @Autowired
    private EntityMapper entityMapper;

    /**
     * The attachment numbered htzt (its xh) of the contract.
     */
    @Override
    public FcjyXjspfHtfj getFcjyXjspfHtfjByHtid(String htid, int htzt) {
        Example example = new Example(FcjyXjspfHtfj.class);
        // The htzt argument is matched against xh. When several rows match, the first is returned.
        example.createCriteria().andEqualTo("htid", htid).andEqualTo("xh", htzt);
        List<FcjyXjspfHtfj> list = entityMapper.selectByExample(example);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void saveFcjyXjspfHtfj(FcjyXjspfHtfj fcjyXjspfXsspfDthtfj) {
        // A null attachment is ignored.
        if (fcjyXjspfXsspfDthtfj == null) {
            return;
        }
        // A blank key gets a new id before saving.
        if (StringUtils.isBlank(fcjyXjspfXsspfDthtfj.getHtfjid())) {
            fcjyXjspfXsspfDthtfj.setHtfjid(UUIDGenerator.generate18());
        }
        // The single row goes through the batch save wrapped in a one-item list.
        entityMapper.batchSaveSelective(Collections.singletonList(fcjyXjspfXsspfDthtfj));
    }
}
