package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxGhxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxGhxxDO;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The utility transfers of an application (水电气过户信息, gx_yy_sqxx_ghxx) by 受理编号 or application, over SqxxGhxxV3Dao
 * (kept by their id); changed as the request's map gives, reviewed, their supplement's and transfer's times set.
 * getSdqcx (水电气查询): the application's transfer row (water, power, gas, ... in one row) as a map.
 */
@Service
public class GxYySqxxGhxxServiceImpl implements GxYySqxxGhxxService {

    @Autowired
    private SqxxGhxxV3Dao sqxxGhxxV3Dao;

    @Autowired
    private EntityMapper entityMapper;

    /** By the map's slbh (narrowed by its sqid where given), else by its sqid. */
    @Override
    public List<GxYySqxxGhxx> querySqxxGhxxByMap(Map map) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
        List<GxYySqxxGhxxDO> rows;
        if (StringUtils.isNotBlank(slbh)) {
            rows = sqxxGhxxV3Dao.queryGhxxListBySlbh(slbh);
            if (StringUtils.isNotBlank(sqid)) {
                rows = rows.stream().filter(row -> StringUtils.equals(sqid, row.getSqid())).collect(Collectors.toList());
            }
        } else {
            rows = sqxxGhxxV3Dao.queryGhxxListBySqid(sqid);
        }
        return PublicUtil.getBeanListByJsonArray(rows, GxYySqxxGhxx.class);
    }

    @Override
    public void saveSqxxGhxx(GxYySqxxGhxx gxYySqxxGhxx) {
        sqxxGhxxV3Dao.saveOrUpdateGhxx(PublicUtil.getBeanByJsonObj(gxYySqxxGhxx, GxYySqxxGhxxDO.class));
    }

    /** The transfers of the map's slbh get the map's other values (their keys, application and number kept). */
    @Override
    public void editGhxxByMap(Map map) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        if (StringUtils.isBlank(slbh)) {
            return;
        }
        GxYySqxxGhxxDO values = PublicUtil.getBeanByJsonObj(map, GxYySqxxGhxxDO.class);
        values.setId(null);
        values.setSlbh(null);
        values.setSqid(null);
        entityMapper.updateByExampleSelective(values, bySlbh(slbh));
    }

    @Override
    public Map getSdqcx(String sqid) {
        List<GxYySqxxGhxxDO> rows = sqxxGhxxV3Dao.queryGhxxListBySqid(sqid);
        return rows.isEmpty() ? new HashMap() : PublicUtil.getBeanByJsonObj(rows.get(0), HashMap.class);
    }

    /** The review (spzt, its name spztmc, the reviewer spry) kept on the transfers of the 受理编号 spid. */
    @Override
    public void ghxxsh(Map map) {
        String slbh = CommonUtil.formatEmptyValue(map.get("spid"));
        if (StringUtils.isBlank(slbh)) {
            return;
        }
        GxYySqxxGhxxDO review = new GxYySqxxGhxxDO();
        review.setSpzt(CommonUtil.formatEmptyValue(map.get("spzt")));
        review.setSpztmc(CommonUtil.formatEmptyValue(map.get("spztmc")));
        review.setSpry(CommonUtil.formatEmptyValue(map.get("spry")));
        entityMapper.updateByExampleSelective(review, bySlbh(slbh));
    }

    /** The time a supplement was given (补件时间): now. */
    @Override
    public void updateBjsj(String id) {
        GxYySqxxGhxxDO ghxx = new GxYySqxxGhxxDO();
        ghxx.setId(id);
        ghxx.setBjsj(new Date());
        entityMapper.updateByPrimaryKeySelective(ghxx);
    }

    /** The time of the transfer (过户时间): now. */
    @Override
    public void updateGhsj(String id) {
        GxYySqxxGhxxDO ghxx = new GxYySqxxGhxxDO();
        ghxx.setId(id);
        ghxx.setGhsj(new Date());
        entityMapper.updateByPrimaryKeySelective(ghxx);
    }

    private static Example bySlbh(String slbh) {
        Example example = new Example(GxYySqxxGhxxDO.class);
        example.createCriteria().andEqualTo("slbh", slbh);
        return example;
    }
}
