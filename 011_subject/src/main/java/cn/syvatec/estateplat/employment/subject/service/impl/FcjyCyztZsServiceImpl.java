/*
 * Builds, finds, shows and saves zs certificate entities for an enterprise (qyid) and for a person
 * (ryid). The create methods fill a new entity with a UUID zsid, zszt "1" and today's fzrq, plus
 * fields taken from the subject's base information. Nothing is stored at that point. Lookups by
 * qyid or ryid return the first row with zszt "1", and lookups by zsid use the primary key. The
 * init methods expose the found entity, or an empty one, to the view. The save methods insert or
 * update by zsid.
 */
package cn.syvatec.estateplat.employment.subject.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.employment.subject.core.cache.DictionaryCache;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztService;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztZsService;
import cn.syvatec.estateplat.employment.subject.util.PublicUtil;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqyryglgx;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyqyzs;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyryjbxx;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztCyryzs;

import com.alnerex.common.util.UUIDGenerator;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

/**
 * 从业主体证书
 *
 */
@Service
public class FcjyCyztZsServiceImpl implements FcjyCyztZsService {
    @Resource(name = "dozerMapper")
    private DozerBeanMapper dozerMapper;
    @Autowired
    private FcjyCyztService fcjyCyztService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private DictionaryCache dictionaryCache;

    @Override
    public FcjyCyztCyqyzs createCyztCyqyZs(String qyid) {
        FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyCyztService.getQyjbxxByQyid(qyid);
        FcjyCyztCyqyzs fcjyCyztCyqyzs = new FcjyCyztCyqyzs();
        fcjyCyztCyqyzs.setZsid(UUIDGenerator.generate());
        fcjyCyztCyqyzs.setZszt("1");
        fcjyCyztCyqyzs.setFzrq(new Date());
        // The mapping runs after zsid, zszt and fzrq are set, so any of those that the configured
        // mapping also fills from fcjyCyztCyqyjbxx ends up with the mapped value.
        dozerMapper.map(fcjyCyztCyqyjbxx, fcjyCyztCyqyzs);
        return fcjyCyztCyqyzs;
    }

    @Override
    public FcjyCyztCyryzs createCyztCyryZs(String ryid) {
        FcjyCyztCyryjbxx fcjyCyztCyryjbxx = fcjyCyztService.getRyjbxxByRyid(ryid);
        FcjyCyztCyryzs fcjyCyztCyryzs = new FcjyCyztCyryzs();
        fcjyCyztCyryzs.setZsid(UUIDGenerator.generate());
        fcjyCyztCyryzs.setRyid(fcjyCyztCyryjbxx.getRyid());
        fcjyCyztCyryzs.setXm(fcjyCyztCyryjbxx.getXm());
        // xb holds the dictionary name looked up from the code under FCJY_ZD_XB, not the code
        // itself.
        fcjyCyztCyryzs.setXb(dictionaryCache.getMcByDm(fcjyCyztCyryjbxx.getXb(), "FCJY_ZD_XB"));
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ryid", fcjyCyztCyryjbxx.getRyid());
        // Only links with sfyx "1" are considered when picking the position.
        map.put("sfyx", "1");
        List<FcjyCyztCyqyryglgx> fcjyCyztCyqyryglgxList = fcjyCyztService.getFcjyCyztCyqyryglgx(map);
        if (CollectionUtils.isNotEmpty(fcjyCyztCyqyryglgxList)) {
            // Only the first returned link supplies zqyzzw; with no links, gwzw stays unset.
            FcjyCyztCyqyryglgx fcjyCyztCyqyryglgx = fcjyCyztCyqyryglgxList.get(0);
            fcjyCyztCyryzs.setGwzw(fcjyCyztCyqyryglgx.getZqyzzw());
        }
        // gzdw is left unset when no enterprise is found for the person.
        FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyCyztService.getCyqyjbxxByRyid(fcjyCyztCyryjbxx.getRyid());
        if (fcjyCyztCyqyjbxx != null){
            fcjyCyztCyryzs.setGzdw(fcjyCyztCyqyjbxx.getQymc());
        }
        fcjyCyztCyryzs.setZszt("1");
        fcjyCyztCyryzs.setFzrq(new Date());
        // Nothing is persisted here; the returned entity is stored only if it is later passed to
        // saveCyryzs.
        return fcjyCyztCyryzs;
    }

    @Override
    public FcjyCyztCyqyzs getCyztCyqyZsByQyid(String qyid) {
        Example example = new Example(FcjyCyztCyqyzs.class);
        // Only zszt "1" rows match. If several match, the first element of the unordered result is
        // returned.
        example.createCriteria().andEqualTo("qyid", qyid).andEqualTo("zszt", "1");
        List<FcjyCyztCyqyzs> fcjyCyztCyqyzsList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(fcjyCyztCyqyzsList)) {
            return fcjyCyztCyqyzsList.get(0);
        }
        // null means the enterprise has no zs with zszt "1".
        return null;
    }

    @Override
    public FcjyCyztCyryzs getCyztCyryZsByRyid(String ryid) {
        Example example = new Example(FcjyCyztCyryzs.class);
        // Same rule as the enterprise lookup: first zszt "1" row for the person, or null.
        example.createCriteria().andEqualTo("ryid", ryid).andEqualTo("zszt", "1");
        List<FcjyCyztCyryzs> fcjyCyztCyryzsList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(fcjyCyztCyryzsList)) {
            return fcjyCyztCyryzsList.get(0);
        }
        return null;
    }

    @Override
    public FcjyCyztCyqyzs getCyztCyqyZsByZsid(String zsid) {
        return entityMapper.selectByPrimaryKey(FcjyCyztCyqyzs.class, zsid);
    }

    @Override
    public FcjyCyztCyryzs getCyztCyryZsByZsid(String zsid) {
        return entityMapper.selectByPrimaryKey(FcjyCyztCyryzs.class, zsid);
    }

    @Override
    public void initCyqyzsModel(Model model, String qyid, String zsid) {
        FcjyCyztCyqyzs fcjyCyztCyqyzs = null;
        // qyid takes precedence; zsid is consulted only when qyid is blank.
        if (StringUtils.isNotBlank(qyid)) {
            fcjyCyztCyqyzs = getCyztCyqyZsByQyid(qyid);
        } else {
            fcjyCyztCyqyzs = getCyztCyqyZsByZsid(zsid);
        }
        // An empty entity replaces null, so the view always receives a non-null fcjyCyztCyqyzs
        // attribute.
        if (fcjyCyztCyqyzs == null) {
            fcjyCyztCyqyzs = new FcjyCyztCyqyzs();
        }
        model.addAttribute("fcjyCyztCyqyzs", fcjyCyztCyqyzs);
    }

    @Override
    public void initCyryzsModel(Model model, String ryid,String zsid) {
        FcjyCyztCyryzs fcjyCyztCyryzs = null;
        // Same precedence as initCyqyzsModel: ryid first, then zsid.
        if (StringUtils.isNotBlank(ryid)) {
            fcjyCyztCyryzs = getCyztCyryZsByRyid(ryid);
        } else {
            fcjyCyztCyryzs = getCyztCyryZsByZsid(zsid);
        }
        if (fcjyCyztCyryzs == null) {
            fcjyCyztCyryzs = new FcjyCyztCyryzs();
        }
        model.addAttribute("fcjyCyztCyryzs", fcjyCyztCyryzs);
    }

    @Override
    public void saveCyqyzs(FcjyCyztCyqyzs fcjyCyztCyqyzs) {
        // A null entity or blank zsid is ignored without error.
        if (fcjyCyztCyqyzs != null && StringUtils.isNotBlank(fcjyCyztCyqyzs.getZsid())) {
            FcjyCyztCyqyzs cyztCyqyzs = getCyztCyqyZsByZsid(fcjyCyztCyqyzs.getZsid());
            if (cyztCyqyzs != null) {
                // The incoming fields are copied onto the loaded row, and that row is written back
                // by primary key.
                PublicUtil.updateVo(fcjyCyztCyqyzs, cyztCyqyzs);
                entityMapper.updateByPrimaryKeyNull(cyztCyqyzs);
            } else {
                // Only non-null fields go into the insert, so the entity must already carry its
                // zsid, as the create methods set.
                entityMapper.insertSelective(fcjyCyztCyqyzs);
            }
        }
    }

    @Override
    public void saveCyryzs(FcjyCyztCyryzs fcjyCyztCyryzs) {
        // Same update-or-insert-by-zsid flow as saveCyqyzs, applied to person certificates.
        if (fcjyCyztCyryzs != null && StringUtils.isNotBlank(fcjyCyztCyryzs.getZsid())) {
            FcjyCyztCyryzs cyztCyryzs = getCyztCyryZsByZsid(fcjyCyztCyryzs.getZsid());
            if (cyztCyryzs != null) {
                PublicUtil.updateVo(fcjyCyztCyryzs, cyztCyryzs);
                entityMapper.updateByPrimaryKeyNull(cyztCyryzs);
            } else {
                entityMapper.insertSelective(fcjyCyztCyryzs);
            }
        }
    }
}
