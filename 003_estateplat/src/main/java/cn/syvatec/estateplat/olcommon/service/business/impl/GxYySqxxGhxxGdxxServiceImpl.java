/*
 * Reads and saves the account records of a transfer through SqxxGhxxGdxxV3Dao. Saving upserts each
 * record on its own. updateGxYySqxxGhxx first deletes every record under each ghxxid named in the
 * list and then saves the list, so kept records under those ids that are missing from the list are
 * removed.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxGdxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxGhxxGdxxV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxGhxxGdxxDO;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxxGdxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The heating accounts' records of a utility transfer (gx_yy_sqxx_ghxx_gdxx) by the transfer's id, over SqxxGhxxGdxxV3Dao
 * (kept by their own id; changed by replacing the transfer's records).
 */
@Service
public class GxYySqxxGhxxGdxxServiceImpl implements GxYySqxxGhxxGdxxService {

    @Autowired
    private SqxxGhxxGdxxV3Dao sqxxGhxxGdxxV3Dao;

    @Override
    public List<GxYySqxxGhxxGdxx> selectGxYySqxxGhxxGdxxList(Map map) {
        // Only the map's ghxxid selects the rows.
        return PublicUtil.getBeanListByJsonArray(sqxxGhxxGdxxV3Dao.queryGdxxListByGhxxid(CommonUtil.formatEmptyValue(map.get("ghxxid"))), GxYySqxxGhxxGdxx.class);
    }

    @Override
    public void saveGxYySqxxGhxxGdxxBatch(List<GxYySqxxGhxxGdxx> ghxxGdxxList) {
        if (ghxxGdxxList != null) {
            for (GxYySqxxGhxxGdxx gdxx : ghxxGdxxList) {
                sqxxGhxxGdxxV3Dao.saveOrUpdateGdxx(PublicUtil.getBeanByJsonObj(gdxx, GxYySqxxGhxxGdxxDO.class));
            }
        }
    }

    @Override
    public void updateGxYySqxxGhxx(List<GxYySqxxGhxxGdxx> ghxxGdxxList) {
        if (ghxxGdxxList == null) {
            return;
        }
        // A LinkedHashSet deletes each ghxxid once, in first-seen order, even when several records
        // share it; records under ids A, A, B give two deletes, A then B.
        LinkedHashSet<String> ghxxids = new LinkedHashSet<>();
        for (GxYySqxxGhxxGdxx gdxx : ghxxGdxxList) {
            // Records without a ghxxid cause no delete but are still saved below.
            if (gdxx.getGhxxid() != null) {
                ghxxids.add(gdxx.getGhxxid());
            }
        }
        for (String ghxxid : ghxxids) {
            sqxxGhxxGdxxV3Dao.deleteGdxx(ghxxid);
        }
        saveGxYySqxxGhxxGdxxBatch(ghxxGdxxList);
    }
}
