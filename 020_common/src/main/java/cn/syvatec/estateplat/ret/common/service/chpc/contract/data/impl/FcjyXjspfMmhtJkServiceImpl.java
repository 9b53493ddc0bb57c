/*
 * Handles the payment section of a sales contract. The plain get, save, delete and copy methods
 * forward to the inherited MmhtSectionSupport operations. getJkjeByHtid derives a total and a unit
 * price from the row's amount columns, and both the print service and the contract service read
 * them. initFwxxFwfsssToFcjyXjspfMmhtJkByHtid fills a missing total from the contract's house and
 * facility rows, which it reads through the two injected services. Both methods use the null-aware
 * sum helper.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwParent;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtJk;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtFwfsssService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtFwxxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtJkService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 买卖合同交款(付款): one row a contract (htid).
 */
@Service
public class FcjyXjspfMmhtJkServiceImpl extends MmhtSectionSupport<FcjyXjspfMmhtJk> implements FcjyXjspfMmhtJkService {

    /**
     * Used only by the default-total calculation, which gathers the house rows and the facility
     * rows through these two services.
     */
    @Autowired
    private FcjyXjspfMmhtFwxxService fcjyXjspfMmhtFwxxService;
    @Autowired
    private FcjyXjspfMmhtFwfsssService fcjyXjspfMmhtFwfsssService;

    public FcjyXjspfMmhtJkServiceImpl() {
        super(FcjyXjspfMmhtJk.class);
    }

    @Override
    public FcjyXjspfMmhtJk getFcjyXjspfMmhtJkByHtid(String htid) {
        return getByHtid(htid);
    }

    @Override
    public void saveJk(FcjyXjspfMmhtJk jk) {
        save(jk);
    }

    @Override
    public void deleteFcjyXjspfMmhtJkByHtid(String htid) {
        deleteByHtid(htid);
    }

    @Override
    public void saveEditNullFcjyXjspfMmhtJk(FcjyXjspfMmhtJk jk) {
        saveEditNull(jk);
    }

    @Override
    public void copyFcjyXjspfMmhtJkByHtid(String htid, String zid) {
        copyByHtid(htid, zid);
    }

    /**
     * 交款总和: jyjg the total price (the sum of the totals set: by unit, by inner area, by building area, by other
     * content), jydj the first unit price set; null when the contract has no payment row.
     */
    @Override
    public HashMap getJkjeByHtid(String htid) {
        FcjyXjspfMmhtJk jk = getByHtid(htid);
        if (jk == null) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        // sum skips nulls, so atzje 500000 with the other three null gives 500000. When all four
        // are null, jyjg is left out of the map instead of being stored as 0.
        Double jyjg = sum(jk.getAtzje(), jk.getAtnmjzje(), jk.getAjzmjzje(), jk.getAqtnrzje());
        if (jyjg != null) {
            map.put("jyjg", jyjg);
        }
        // The unit prices are tried in this order and the first non-null one wins; for example
        // atnmjpfje null and ajzmjpfje 8000 gives jydj 8000. With none set, the key is absent.
        for (Double dj : new Double[]{jk.getAtnmjpfje(), jk.getAjzmjpfje(), jk.getAqtnrpfje()}) {
            if (dj != null) {
                map.put("jydj", dj);
                break;
            }
        }
        return map;
    }

    /**
     * 付款默认值: a payment row that has no total yet gets the sum of the contract's house and facility prices
     * as its total by unit.
     */
    @Override
    public void initFwxxFwfsssToFcjyXjspfMmhtJkByHtid(String htid) {
        FcjyXjspfMmhtJk jk = getByHtid(htid);
        // A row whose four totals sum to anything non-null, 0 included, already counts as having a
        // total, so this method leaves it untouched.
        if (jk == null || sum(jk.getAtzje(), jk.getAtnmjzje(), jk.getAjzmjzje(), jk.getAqtnrzje()) != null) {
            return;
        }
        List<FcjyXjspfMmhtFwParent> rows = new ArrayList<FcjyXjspfMmhtFwParent>();
        rows.addAll(fcjyXjspfMmhtFwxxService.getMmhtFwxxListByHtid(htid));
        rows.addAll(fcjyXjspfMmhtFwfsssService.getMmhtFwfsssListByHtid(htid));
        Double zj = null;
        for (FcjyXjspfMmhtFwParent row : rows) {
            // Rows with a null zj add nothing; for example a house zj of 600000 plus a facility zj
            // of 50000 gives 650000.
            zj = sum(zj, row.getZj());
        }
        if (zj != null) {
            jk.setAtzje(zj);
            // entityMapper is inherited from the superclass. The selective update writes the
            // fields that are set, the new atzje among them.
            entityMapper.updateByPrimaryKeySelective(jk);
        }
    }

    /**
     * Adds the non-null values and returns null only when every value is null or none is given. A
     * 0.0 result therefore differs from having no data at all.
     */
    private static Double sum(Double... values) {
        Double sum = null;
        for (Double value : values) {
            if (value != null) {
                sum = (sum == null ? 0 : sum) + value;
            }
        }
        return sum;
    }
}
