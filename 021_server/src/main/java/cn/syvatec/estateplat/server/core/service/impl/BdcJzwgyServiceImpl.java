/*
 * Manages BdcJzwgy rows and their BdcJzwgyGyxx child rows through the generic EntityMapper, tying
 * children to a parent by qlid and a parent to a project by proid. The init methods only build
 * unsaved objects from a BdcXm or BdcSpxx with freshly generated ids. getBdcJzwgyByXmid finds the
 * parent by proid, and delJzwgyAndGyxx uses it to remove children before the parent. Blank keys
 * make lookups return null or an empty list and make deletes do nothing.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcJzwgy;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.core.mapper.BdcJzwgyMapper;
import cn.syvatec.estateplat.server.core.model.BdcJzwgyGyxx;
import cn.syvatec.estateplat.server.core.service.BdcJzwgyService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class BdcJzwgyServiceImpl implements BdcJzwgyService {

    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcJzwgyMapper bdcJzwgyMapper;

    @Override
    public void delJzwgyAndGyxx(String wfProid) {
        BdcJzwgy bdcJzwgy = getBdcJzwgyByXmid(wfProid);
        if (bdcJzwgy != null) {
            // Children are removed by the parent's qlid before the parent row, so none remain
            // holding a qlid whose parent is gone.
            delJzwgyGyxxByQlid(bdcJzwgy.getQlid());
            entityMapper.deleteByPrimaryKey(BdcJzwgy.class, bdcJzwgy.getQlid());
        }
    }

    @Override
    public void delJzwgyGyxxByQlid(String qlid) {
        // The blank check keeps an empty qlid from becoming the delete criterion.
        if (StringUtils.isNotBlank(qlid)) {
            Example example = new Example(BdcJzwgyGyxx.class);
            example.createCriteria().andEqualTo("qlid", qlid);
            entityMapper.deleteByExampleNotNull(example);
        }
    }

    @Override
    public BdcJzwgy initJzwgyByBdcXm(String wfProid, BdcXm bdcXm) {
        BdcJzwgy bdcJzwgy = new BdcJzwgy();
        bdcJzwgy.setGybfqlr("全体业主");
        // qlid and bdcdyid come from two different UUIDGenerator methods, and bdcdyid is a new id
        // rather than one taken from bdcXm.
        bdcJzwgy.setQlid(UUIDGenerator.generate18());
        bdcJzwgy.setYwh(bdcXm.getBh());
        bdcJzwgy.setQllx(bdcXm.getQllx());
        // proid links this row to the project so getBdcJzwgyByXmid can find it later.
        bdcJzwgy.setProid(wfProid);
        bdcJzwgy.setQlqssj(new Date());
        bdcJzwgy.setBdcdyid(UUIDGenerator.generate());
        return bdcJzwgy;
    }

    @Override
    public BdcJzwgyGyxx initJzwgyGyxxBySpxx(BdcSpxx bdcSpxx) {
        BdcJzwgyGyxx bdcJzwgyGyxx = new BdcJzwgyGyxx();
        // qlid is left unset, so the caller must attach the parent's qlid before saving or the row
        // has no parent link.
        bdcJzwgyGyxx.setGyxxid(UUIDGenerator.generate18());
        bdcJzwgyGyxx.setFttdmj(bdcSpxx.getZdzhmj());
        bdcJzwgyGyxx.setJzmj(bdcSpxx.getMj());
        bdcJzwgyGyxx.setJzwmc(bdcSpxx.getYt());
        // jzbh holds the bdcdyh, which is the field getJzwgyxxListByBdcdyh matches on.
        bdcJzwgyGyxx.setJzbh(bdcSpxx.getBdcdyh());
        return bdcJzwgyGyxx;
    }

    @Override
    public BdcJzwgy getBdcJzwgyByXmid(String wfProid) {
        BdcJzwgy bdcJzwgy = null;
        if (StringUtils.isNotBlank(wfProid)) {
            Example example = new Example(BdcJzwgy.class);
            example.createCriteria().andEqualTo("proid", wfProid);
            List<BdcJzwgy> bdcJzwgyList = entityMapper.selectByExampleNotNull(example);
            if (CollectionUtils.isNotEmpty(bdcJzwgyList)) {
                // When several rows share the proid, only the first one returned is used and the
                // others are ignored, including by delJzwgyAndGyxx.
                bdcJzwgy = bdcJzwgyList.get(0);
            }
        }
        return bdcJzwgy;
    }

    @Override
    public List<BdcJzwgyGyxx> getJzwgyxxListByBdcdyh(String bdcdyh) {
        List<BdcJzwgyGyxx> bdcJzwgyGyxxList = new ArrayList<BdcJzwgyGyxx>();
        if (StringUtils.isNotBlank(bdcdyh)) {
            Example example = new Example(BdcJzwgyGyxx.class);
            example.createCriteria().andEqualTo("jzbh", bdcdyh);
            // The returned list is whatever the mapper gives; the empty ArrayList is only returned
            // for a blank bdcdyh.
            bdcJzwgyGyxxList = entityMapper.selectByExampleNotNull(example);
        }
        return bdcJzwgyGyxxList;
    }
}
