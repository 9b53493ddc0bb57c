package cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.GxYyZdMbpzDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdMbpz;
import cn.syvatec.estateplat.reconstruction.olcommon.service.mbpz.MbpzService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The document templates' settings (gx_yy_zd_mbpz) by region (qydm), document type (pdflx: a code or the template's
 * name) and application type (sqlxdm): one setting for a document (getMbpzxx), the templates
 * to be signed by region, signing flag and application type (getMbpzxxYz), and the setting put into a document's data
 * (initMbpzToMap: its non-empty fields under the model's names, keys the caller has set kept).
 */
@Service
public class MbpzServiceImpl implements MbpzService {

    @Autowired
    private GxYyZdMbpzDao gxYyZdMbpzDao;

    @Override
    public GxYyZdMbpz getMbpzxx(String xzqdm, String pdflx, String sqlxdm) {
        Map<String, Object> query = new HashMap<>();
        query.put("qydm", xzqdm);
        query.put("pdflx", pdflx);
        query.put("sqlxdm", sqlxdm);
        List<GxYyZdMbpz> list = gxYyZdMbpzDao.queryAllMbxxByMap(query);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<GxYyZdMbpz> getMbpzxxYz(GxYyZdMbpz queryParam) {
        Map<String, Object> query = new HashMap<>();
        if (queryParam != null) {
            query.put("qydm", queryParam.getQydm());
            query.put("sfqzmb", queryParam.getSfqzmb());
            query.put("sqlxdm", queryParam.getSqlxdm());
            query.put("djyy", queryParam.getDjyy());
            query.put("fjlxdm", queryParam.getFjlxdm());
            query.put("qlrlx", queryParam.getQlrlx());
        }
        return gxYyZdMbpzDao.queryAllMbxxByMap(query);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initMbpzToMap(Map root, String xzqdm, String pdflx, String sqlxdm) {
        if (root == null || StringUtils.isBlank(pdflx)) {
            return;
        }
        GxYyZdMbpz mbpz = getMbpzxx(xzqdm, pdflx, sqlxdm);
        if (mbpz == null) {
            return;
        }
        putIfBlank(root, "qydm", mbpz.getQydm());
        putIfBlank(root, "sfqzmb", mbpz.getSfqzmb());
        putIfBlank(root, "sqlxdm", mbpz.getSqlxdm());
        putIfBlank(root, "djyy", mbpz.getDjyy());
        putIfBlank(root, "fjlxdm", mbpz.getFjlxdm());
        putIfBlank(root, "mbmc", mbpz.getMbmc());
        putIfBlank(root, "mblj", mbpz.getMblj());
        putIfBlank(root, "qlrlx", mbpz.getQlrlx());
    }

    @SuppressWarnings("unchecked")
    private static void putIfBlank(Map root, String key, String value) {
        if (StringUtils.isNotBlank(value) && root.get(key) == null) {
            root.put(key, value);
        }
    }
}
