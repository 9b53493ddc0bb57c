/*
 * A thin service over GxYyLdxxDao for forest-land rows. Save and update pass the entity straight
 * through. The query and the delete each build a one-key map, sqid or slbh, for the DAO and return
 * early on a blank key.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyLdxxDao;
import cn.syvatec.estateplat.olcommon.service.business.LdxxService;
import cn.syvatec.estateplat.register.common.entity.GxYyLdxx;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The forest land of an application (林地信息, gx_yy_ldxx, one row an application) over GxYyLdxxDao.
 */
@Service
public class LdxxServiceImpl implements LdxxService {

    @Autowired
    GxYyLdxxDao gxYyLdxxDao;

    @Override
    public void saveGxYyLdxx(GxYyLdxx gxYyLdxx) {
        gxYyLdxxDao.saveGxYyLdxx(gxYyLdxx);
    }

    @Override
    public void updateGxYyLdxx(GxYyLdxx gxYyLdxx) {
        gxYyLdxxDao.updateGxYyLdxx(gxYyLdxx);
    }

    /**
     * By the application's id, which its callers hand in; null for none.
     */
    @Override
    public GxYyLdxx queryLdxxBySqid(String slbh) {
        if (StringUtils.isBlank(slbh)) {
            return null;
        }
        Map map = new HashMap();
        // The argument, although named slbh, is sent under the sqid key, so the lookup matches on
        // the application id.
        map.put("sqid", slbh);
        List<GxYyLdxx> list = gxYyLdxxDao.queryLdxx(map);
        // Only the first match is returned; a null or empty list gives null.
        return CollectionUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    @Override
    public void deleteLdxxBySlbh(String slbh) {
        // A blank slbh returns without calling the DAO, so no delete is issued.
        if (StringUtils.isNotBlank(slbh)) {
            Map map = new HashMap();
            map.put("slbh", slbh);
            gxYyLdxxDao.deleteLdxx(map);
        }
    }
}
