/*
 * Stores which sales person (ryid) may sell which building (ljzid) as FcjyXjspfLjzxsrygx rows
 * through EntityMapper. Lookups go by person, by building with an optional person, or by a person
 * within a list of buildings. The methods that return id lists drop duplicates and keep the order
 * the rows come back in. Saving fills a missing gxid with a UUID, and deleting needs both keys.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjzxsrygx;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzXsrygxService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 逻辑幢销售人员关系: which sales person (ryid) may sell which building (ljzid), one fcjy_xjspf_ljzxsrygx row a pair.
 */
@Service
public class FcjyXjspfLjzXsrygxServiceImpl implements FcjyXjspfLjzXsrygxService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<FcjyXjspfLjzxsrygx> getFcjyXjspfLjzxsrygxListByRyid(String xsryid) {
        // A blank person id returns an empty list without querying, which also makes
        // getLjzidListByRyid return an empty list.
        if (StringUtils.isBlank(xsryid)) {
            return new ArrayList<FcjyXjspfLjzxsrygx>();
        }
        Example example = new Example(FcjyXjspfLjzxsrygx.class);
        example.createCriteria().andEqualTo("ryid", xsryid);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<String> getLjzidListByRyid(String xsryid) {
        List<String> ljzidList = new ArrayList<String>();
        for (FcjyXjspfLjzxsrygx gx : getFcjyXjspfLjzxsrygxListByRyid(xsryid)) {
            // List.contains keeps one entry per building, so rows for L1, L2, L1 give [L1, L2].
            if (!ljzidList.contains(gx.getLjzid())) {
                ljzidList.add(gx.getLjzid());
            }
        }
        return ljzidList;
    }

    @Override
    public FcjyXjspfLjzxsrygx getFcjyXjspfLjzxsrygxByLjzidAndRyid(String lpbid, String ryid) {
        // The ryid is passed on even when it is blank, and a blank ryid drops the person filter.
        // In that case the first relation of the building, for any person, is returned.
        List<FcjyXjspfLjzxsrygx> list = getFcjyXjspfLjzxsrygxByLjzid(lpbid, ryid);
        return CollectionUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    /**
     * The buildings of ljzidList that the person may sell.
     */
    @Override
    public List<String> getLjzidListByRyidAndLjz(List<String> ljzidList, String ryId) {
        List<String> result = new ArrayList<String>();
        // If either input is empty or blank, the method returns an empty list, so no IN clause is
        // built from an empty list.
        if (CollectionUtils.isEmpty(ljzidList) || StringUtils.isBlank(ryId)) {
            return result;
        }
        Example example = new Example(FcjyXjspfLjzxsrygx.class);
        // One query filters by both the person and the given buildings. The result holds only ids
        // from ljzidList that have a row for this person, in query order rather than ljzidList
        // order.
        example.createCriteria().andEqualTo("ryid", ryId).andIn("ljzid", ljzidList);
        for (Object gx : entityMapper.selectByExample(example)) {
            String ljzid = ((FcjyXjspfLjzxsrygx) gx).getLjzid();
            if (!result.contains(ljzid)) {
                result.add(ljzid);
            }
        }
        return result;
    }

    @Override
    public List<FcjyXjspfLjzxsrygx> getFcjyXjspfLjzxsrygxByLjzid(String ljzid, String ryid) {
        if (StringUtils.isBlank(ljzid)) {
            return new ArrayList<FcjyXjspfLjzxsrygx>();
        }
        Example example = new Example(FcjyXjspfLjzxsrygx.class);
        // The person filter is added only when ryid is not blank, so a blank ryid returns the
        // relations of every person for this building.
        Example.Criteria criteria = example.createCriteria().andEqualTo("ljzid", ljzid);
        if (StringUtils.isNotBlank(ryid)) {
            criteria.andEqualTo("ryid", ryid);
        }
        return entityMapper.selectByExample(example);
    }

    @Override
    public void saveFcjyXjspfLjzxsrygx(FcjyXjspfLjzxsrygx fcjyXjspfLjzxsrygx) {
        // A missing gxid gets a fresh UUID, written back onto the caller's object. A gxid that is
        // already set is used as the saveOrUpdate key unchanged.
        if (StringUtils.isBlank(fcjyXjspfLjzxsrygx.getGxid())) {
            fcjyXjspfLjzxsrygx.setGxid(UUIDGenerator.generate());
        }
        entityMapper.saveOrUpdate(fcjyXjspfLjzxsrygx, fcjyXjspfLjzxsrygx.getGxid());
    }

    @Override
    public void deleteFcjyXjspfLjzXsrygx(String ljzid, String ryid) {
        // Both ids must be set; otherwise the method returns without deleting anything.
        if (StringUtils.isBlank(ljzid) || StringUtils.isBlank(ryid)) {
            return;
        }
        Example example = new Example(FcjyXjspfLjzxsrygx.class);
        example.createCriteria().andEqualTo("ljzid", ljzid).andEqualTo("ryid", ryid);
        entityMapper.deleteByExample(example);
    }
}
