/*
 * Reads and saves an application's change request and its holder list through two DAOs, converting
 * entities to DO rows with PublicUtil. saveGxYySqxxBg writes the change row first. Only when a
 * holder list is supplied does it then delete the sqid's existing holders and batch-insert the new
 * ones, each stamped with that sqid. The batch method repeats this for each element.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxBgService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxBgQlrV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxBgV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxBgDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxBgQlrDO;
import cn.syvatec.estateplat.register.common.entity.SqxxBg;
import cn.syvatec.estateplat.register.common.entity.SqxxBgQlr;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The changes an application asks for (变更信息, gx_yy_sqxx_bg) and their holders (gx_yy_sqxx_bg_qlr) by application, over SqxxBgV3Dao and SqxxBgQlrV3Dao.
 */
@Service
public class GxYySqxxBgServiceImpl implements GxYySqxxBgService {

    @Autowired
    private SqxxBgV3Dao sqxxBgV3Dao;
    @Autowired
    private SqxxBgQlrV3Dao sqxxBgQlrV3Dao;

    @Override
    public SqxxBg selectGxYySqxxBgBySqid(String sqid) {
        return first(sqxxBgV3Dao.querySqxxBgxxBySqid(sqid), SqxxBg.class);
    }

    @Override
    public List<SqxxBgQlr> getQlrListBySqid(String sqid) {
        return PublicUtil.getBeanListByJsonArray(sqxxBgQlrV3Dao.querySqxxBgQlrListBySqid(sqid), SqxxBgQlr.class);
    }

    /** The change kept (one row an application, by its sqid) with its holders, which replace those it had. */
    @Override
    public void saveGxYySqxxBg(SqxxBg sqxxBg) {
        // Nothing is written without a sqid, because both the change row and its holders are keyed
        // by it.
        if (sqxxBg == null || StringUtils.isBlank(sqxxBg.getSqid())) {
            return;
        }
        sqxxBgV3Dao.saveOrUpdateSqxxBgxx(PublicUtil.getBeanByJsonObj(sqxxBg, GxYySqxxBgDO.class));
        // A null holder list leaves the kept holders untouched, while an empty list deletes them
        // all and inserts none.
        if (sqxxBg.getQlrList() != null) {
            sqxxBgQlrV3Dao.deleteBgQlrListBySqid(sqxxBg.getSqid());
            List<GxYySqxxBgQlrDO> qlrList = new ArrayList<>();
            for (SqxxBgQlr sqxxBgQlr : sqxxBg.getQlrList()) {
                GxYySqxxBgQlrDO qlr = PublicUtil.getBeanByJsonObj(sqxxBgQlr, GxYySqxxBgQlrDO.class);
                qlr.setSqid(sqxxBg.getSqid());
                // Holders without a qlrid get a new PublicUtil.hex32() value; ids that are already
                // set are kept.
                qlr.setQlrid(StringUtils.defaultIfBlank(qlr.getQlrid(), PublicUtil.hex32()));
                qlrList.add(qlr);
            }
            // The list is empty here only when the supplied holder list was empty, and the old
            // holders have already been deleted by then.
            if (!qlrList.isEmpty()) {
                sqxxBgQlrV3Dao.batchSaveBgQlrList(qlrList);
            }
        }
    }

    @Override
    public void saveGxYySqxxBgBatch(List<SqxxBg> sqxxBgList) {
        if (sqxxBgList != null) {
            for (SqxxBg sqxxBg : sqxxBgList) {
                saveGxYySqxxBg(sqxxBg);
            }
        }
    }

    /**
     * Null or empty rows give null; otherwise only the first row is converted.
     */
    private static <T> T first(List<?> rows, Class<T> type) {
        return rows == null || rows.isEmpty() ? null : PublicUtil.getBeanByJsonObj(rows.get(0), type);
    }
}
