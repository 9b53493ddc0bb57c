/*
 * Serves contract records through two paths: SqxxHtxxV3Dao for reads by sqid or slbh and for
 * saveOrUpdateHtxx, and the generic EntityMapper for Example queries and selective updates. Every
 * write first converts GxYyHtxx to GxYySqxxHtxxDO. updateHtxx picks its target by key: a non-blank
 * sqid updates that primary key, or saves a new row when none exists; otherwise a non-blank slbh
 * updates every row with that slbh. The batch methods loop over the single-row methods and skip a
 * null list.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxHtxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxHtxxDO;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The contracts of an application (合同信息, gx_yy_sqxx_htxx) by application or 受理编号, over SqxxHtxxV3Dao: kept by the
 * application (its sqid); changed in the values given, by the application, else by the 受理编号.
 */
@Service
public class HtxxServiceImpl implements HtxxService {

    @Autowired
    private SqxxHtxxV3Dao dao;

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public GxYyHtxx queryHtxxBySqid(String sqid) {
        return first(dao.queryHtxxListBySqid(sqid), GxYyHtxx.class);
    }

    @Override
    public List<GxYyHtxx> queryHtxxBySlbh(String slbh) {
        // Returns every row for the slbh, whereas the sqid query keeps only the first.
        return PublicUtil.getBeanListByJsonArray(dao.queryHtxxListBySlbh(slbh), GxYyHtxx.class);
    }

    @Override
    public void saveHtxx(GxYyHtxx gxYyHtxx) {
        dao.saveOrUpdateHtxx(PublicUtil.getBeanByJsonObj(gxYyHtxx, GxYySqxxHtxxDO.class));
    }

    @Override
    public void saveHtxxBatch(List<GxYyHtxx> htxxList) {
        if (htxxList != null) {
            for (GxYyHtxx gxYyHtxx : htxxList) {
                saveHtxx(gxYyHtxx);
            }
        }
    }

    /** The filing state (baztdm, baztmc) of the contracts of these 受理编号, with their slbh. */
    @Override
    public List<Map> queryBaztBySlbhList(List<String> slbhList) {
        List<Map> result = new ArrayList<>();
        // A null or empty list returns an empty result before any Example is built.
        if (slbhList == null || slbhList.isEmpty()) {
            return result;
        }
        Example example = new Example(GxYySqxxHtxxDO.class);
        example.createCriteria().andIn("slbh", slbhList);
        List<GxYySqxxHtxxDO> rows = entityMapper.selectByExample(example);
        // One map is added per matching row, so an slbh with several contracts appears several
        // times and an slbh with none is absent.
        for (GxYySqxxHtxxDO htxx : rows) {
            Map<String, String> bazt = new HashMap<>(4);
            bazt.put("slbh", htxx.getSlbh());
            bazt.put("baztdm", htxx.getBaztdm());
            bazt.put("baztmc", htxx.getBaztmc());
            result.add(bazt);
        }
        return result;
    }

    /** The values given changed: on the application's contract (kept anew when it has none), else on the 受理编号's. */
    @Override
    public void updateHtxx(GxYyHtxx gxYyHtxx) {
        GxYySqxxHtxxDO htxx = PublicUtil.getBeanByJsonObj(gxYyHtxx, GxYySqxxHtxxDO.class);
        if (StringUtils.isNotBlank(htxx.getSqid())) {
            // The primary-key lookup comes first so that a missing row is saved through
            // saveOrUpdateHtxx rather than updated.
            if (entityMapper.selectByPrimaryKey(GxYySqxxHtxxDO.class, htxx.getSqid()) == null) {
                dao.saveOrUpdateHtxx(htxx);
            } else {
                // This is a selective update: only the non-null fields of htxx are written, and
                // null fields keep their stored values.
                entityMapper.updateByPrimaryKeySelective(htxx);
            }
        } else if (StringUtils.isNotBlank(htxx.getSlbh())) {
            Example example = new Example(GxYySqxxHtxxDO.class);
            example.createCriteria().andEqualTo("slbh", htxx.getSlbh());
            // Applies the same non-null fields to every row sharing this slbh; when both sqid and
            // slbh are blank, nothing is written.
            entityMapper.updateByExampleSelective(htxx, example);
        }
    }

    @Override
    public void updateHtxxList(List<GxYyHtxx> htxxList) {
        if (htxxList != null) {
            for (GxYyHtxx gxYyHtxx : htxxList) {
                updateHtxx(gxYyHtxx);
            }
        }
    }

    private static <T> T first(List<?> rows, Class<T> type) {
        return rows == null || rows.isEmpty() ? null : PublicUtil.getBeanByJsonObj(rows.get(0), type);
    }
}
