/*
 * Maintains QzXmgx link rows between a project number and a source project number. Before
 * inserting, it uses the inherited map query to check whether the pair already exists, so repeated
 * saves of one pair add a single row. It also lists and deletes links by whichever numbers are
 * non-blank.
 */
package cn.syvatec.estateplat.etl.service.Impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.exchange.transition.QzXmgx;
import cn.syvatec.estateplat.service.exchange.QzXmgxService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 项目关系
 */
@Service
public class QzXmgxServiceImpl extends QzDataServiceImpl implements QzXmgxService {

    /**
     * This field hides the parent's private field of the same name: the inherited queryQzDataByMap
     * reads through the parent's field, while the insert below uses this one.
     */
    @Autowired
    EntityMapper etlEntityMapper;

    /**
     * Used by the list and delete methods; the save path never touches it.
     */
    @Autowired
    EntityMapper entityMapper;

    @Override
    public void saveOrUpdateQzXmgx(String xmbh, String yxmbh, String bz){
        HashMap map = new HashMap();
        map.put("xmbh", xmbh);
        map.put("yxmbh", yxmbh);
        List<QzXmgx> qzXmgxList = this.queryQzDataByMap(QzXmgx.class, map);
        // The insert happens only when no row matches the pair. bz is neither stored nor checked,
        // and a null number drops out of the filter, so a null xmbh is checked on yxmbh alone.
        if(qzXmgxList == null || qzXmgxList.size() == 0) {
            QzXmgx qzXmgx = new QzXmgx();
            qzXmgx.setGxbh(UUIDGenerator.generate18());
            qzXmgx.setXmbh(xmbh);
            qzXmgx.setYxmbh(yxmbh);
            etlEntityMapper.insertSelective(qzXmgx);
        }
    }

    public List<QzXmgx> queryQzXmgxList(String xmbh, String yxmbh, String bz) {
        List<QzXmgx> qzXmgxList = null;
        Example example = new Example(QzXmgx.class);
        // Branches are tried in order and only the first that fits applies: with xmbh, yxmbh and
        // bz all set, the filter is xmbh and yxmbh, and bz is ignored. With both numbers blank, no
        // criteria is added.
        if(StringUtils.isNotBlank(xmbh) && StringUtils.isNotBlank(yxmbh)){
            example.createCriteria().andEqualTo("xmbh", xmbh).andEqualTo("yxmbh", yxmbh);
        }else if (StringUtils.isNotBlank(xmbh) && StringUtils.isNotBlank(bz)){
            example.createCriteria().andEqualTo("xmbh", xmbh).andEqualTo("bz", bz);
        }else if(StringUtils.isNotBlank(xmbh)){
            example.createCriteria().andEqualTo("xmbh", xmbh);
        }
        else if(StringUtils.isNotBlank(yxmbh)){
            example.createCriteria().andEqualTo("yxmbh", yxmbh);
        }
        qzXmgxList = entityMapper.selectByExample(QzXmgx.class,example);
        return  qzXmgxList;
    }

    /**
     * Each createCriteria call adds a criteria group and every group applies, so with both values
     * only rows matching both are deleted. When both are blank, there is no condition at all.
     */
    public void delQzXmgx(String xmbh, String yxmbh) {
        Example example = new Example(QzXmgx.class);
        if(StringUtils.isNotBlank(xmbh)){
            example.createCriteria().andEqualTo("xmbh", xmbh);
        }
        if(StringUtils.isNotBlank(yxmbh)){
            example.createCriteria().andEqualTo("yxmbh", yxmbh);
        }
        entityMapper.deleteByExample(QzXmgx.class,example);
    }
}
