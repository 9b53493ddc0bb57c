/*
 * Reads and replaces a user's organization records, stored as GxYyUserYhbaDO rows, through the
 * generic EntityMapper. Both methods key on userId: a query returns every row for that user, and a
 * save deletes all of them before inserting one row per orgId.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.user.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.user.GxYyUserYhbaDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.user.GxYyUserYhbaDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyUserYhbaService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "GxYyUserYhbaService")
public class GxYyUserYhbaServiceImpl implements GxYyUserYhbaService {
    private final Logger logger = Logger.getLogger(GxYyUserYhbaServiceImpl.class);

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<GxYyUserYhbaDTO> queryUserYhba(GxYyUserYhbaDTO gxYyUserYhbaDTO) {
        // The DTO is copied into the DO through PublicUtil's JSON bean conversion, and the results
        // are converted back the same way.
        GxYyUserYhbaDO gxYyUserYhbaDO = PublicUtil.getBeanByJsonObj(gxYyUserYhbaDTO, GxYyUserYhbaDO.class);
        if (StringUtils.isNotBlank(gxYyUserYhbaDO.getUserId())) {
            Example example = new Example(GxYyUserYhbaDO.class);
            example.createCriteria().andEqualTo("userId", gxYyUserYhbaDO.getUserId());
            List<GxYyUserYhbaDO> gxYyUserYhbaDOList = entityMapper.selectByExample(example);
            return PublicUtil.getBeanListByJsonArray(gxYyUserYhbaDOList, GxYyUserYhbaDTO.class);
        } else {
            // saveUserYhba returns "0001" for a blank userId, but here a blank userId is reported
            // by throwing.
            throw new WwException("0001", "用户id不能为空");
        }
    }

    @Override
    public String saveUserYhba(GxYyUserYhbaDTO gxYyUserYhbaDTO) {
        String code = "0000";
        if (StringUtils.isBlank(gxYyUserYhbaDTO.getUserId())) {
            return "0001";
        }
        try {
            Example example = new Example(GxYyUserYhbaDO.class);
            example.createCriteria().andEqualTo("userId", gxYyUserYhbaDTO.getUserId());
            // A save is a full replacement: the user's rows are deleted first, and a delete
            // failure surfaces as WwException code 9999 before anything is inserted.
            entityMapper.deleteByExample(example);
        } catch (Exception e) {
            throw new WwException("9999", "删除该用户原银行备案信息出错！");
        }
        List<String> orgIdList = gxYyUserYhbaDTO.getOrgIdList();
        // A null or empty orgIdList leaves the user with no rows, which is how all records are
        // cleared; duplicate orgIds each get their own row.
        if (CollectionUtils.isNotEmpty(orgIdList)) {
            List<GxYyUserYhbaDO> gxYyUserYhbaDOList = Lists.newArrayList();
            orgIdList.forEach(orgId -> {
                GxYyUserYhbaDO gxYyUserYhbaDO = new GxYyUserYhbaDO();
                // Each row takes a new id from PublicUtil.hex32 together with the DTO's userId.
                gxYyUserYhbaDO.setId(PublicUtil.hex32());
                gxYyUserYhbaDO.setUserId(gxYyUserYhbaDTO.getUserId());
                gxYyUserYhbaDO.setOrgId(orgId);
                gxYyUserYhbaDOList.add(gxYyUserYhbaDO);
            });
            entityMapper.batchSaveSelective(gxYyUserYhbaDOList);
        }
        return code;
    }
}
