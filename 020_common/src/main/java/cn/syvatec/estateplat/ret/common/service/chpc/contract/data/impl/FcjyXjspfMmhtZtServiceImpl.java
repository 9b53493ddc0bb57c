/*
 * Reads and writes the parties of a new-commodity-house sale contract. A contract holds several
 * parties, told apart by ztlb and ordered by sxh. getFcjyXjspfMmhtZt is the shared query, and most
 * readers (the name and ID-number joins, the next-sxh lookup and the ID check) filter its result,
 * so a blank htid gives an empty string, sxh 1 and a passing check. saveMmhtZt numbers a new party
 * before the inherited save, and the log method hands its map to FcjyXjspfRzWriter.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtZt;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtZtService;
import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 新建商品房买卖合同当事人: the parties of a contract; ztlb "0" the buyers (买受人), "1" the sellers (出卖人).
 */
@Service
public class FcjyXjspfMmhtZtServiceImpl extends MmhtSectionSupport<FcjyXjspfMmhtZt> implements FcjyXjspfMmhtZtService {

    @Autowired
    private FcjyXjspfRzWriter rzWriter;

    public FcjyXjspfMmhtZtServiceImpl() {
        super(FcjyXjspfMmhtZt.class);
    }

    /**
     * Tells the base class that this section is not single-row, since one contract carries many
     * parties, each with its own ztid.
     */
    @Override
    protected boolean singleRow() {
        return false;
    }

    @Override
    public List<FcjyXjspfMmhtZt> getFcjyXjspfMmhtZt(String htid, String ztlx) {
        // A blank htid returns a new empty list without querying, so callers can loop over the
        // result with no null check.
        if (StringUtils.isBlank(htid)) {
            return new ArrayList<FcjyXjspfMmhtZt>();
        }
        Example example = new Example(FcjyXjspfMmhtZt.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("htid", htid);
        // A blank ztlx leaves the kind unfiltered and returns buyers and sellers together; the ID
        // check and getMmhtZtListByHtid pass null to get this.
        if (StringUtils.isNotBlank(ztlx)) {
            criteria.andEqualTo("ztlb", ztlx);
        }
        // Sorting by sxh keeps the joined names and ID numbers in party order.
        example.setOrderByClause("sxh");
        return entityMapper.selectByExample(FcjyXjspfMmhtZt.class, example);
    }

    /**
     * Inserts the party (with the next sxh of its kind when it has none) or updates its fields set.
     */
    @Override
    public void saveMmhtZt(FcjyXjspfMmhtZt mmhtZt) {
        // Only a party that has no sxh and is not yet stored gets a number, so an existing party
        // is never renumbered here. For example, buyers with sxh 1 and 3 give a new buyer sxh 4.
        if (mmhtZt.getSxh() == null && getById(mmhtZt.getZtid()) == null) {
            mmhtZt.setSxh(getMmhtZtSxh(mmhtZt.getHtid(), mmhtZt.getZtlb()));
        }
        save(mmhtZt);
    }

    /**
     * The names of the parties of the kind ztlx, comma-separated.
     */
    @Override
    public String getMmhtZtXm(String htid, String ztlx) {
        List<String> names = new ArrayList<String>();
        for (FcjyXjspfMmhtZt zt : getFcjyXjspfMmhtZt(htid, ztlx)) {
            if (StringUtils.isNotBlank(zt.getZtxm())) {
                names.add(zt.getZtxm());
            }
        }
        // Blank names are skipped. If one of two buyers has no name, only the other name is
        // returned, and no parties at all give an empty string.
        return StringUtils.join(names, ",");
    }

    /**
     * A blank party of the contract ywhth, with its own new id.
     */
    @Override
    public FcjyXjspfMmhtZt initFcjyXjspfMmhtZt(String ywhth) {
        FcjyXjspfMmhtZt zt = new FcjyXjspfMmhtZt();
        // Only the id and contract are set; nothing is stored until the party is saved.
        zt.setZtid(UUIDGenerator.generate18());
        zt.setHtid(ywhth);
        return zt;
    }

    @Override
    public void deleteFcjyXjspfMmhtZtByHtid(String htid) {
        deleteByHtid(htid);
    }

    @Override
    public void deleteFcjyXjspfMmhtZtByZtid(String mmhtztid) {
        // A blank id deletes nothing.
        if (StringUtils.isNotBlank(mmhtztid)) {
            entityMapper.deleteByPrimaryKey(FcjyXjspfMmhtZt.class, mmhtztid);
        }
    }

    /**
     * The next order number of the parties of the kind ztlx.
     */
    @Override
    public int getMmhtZtSxh(String htid, String ztlx) {
        // The count starts at 0, so a kind with no parties, or whose sxh values are all null, gets
        // 1. The maximum is used rather than the count, so gaps left by deletions are not
        // refilled: sxh 1 and 5 give 6.
        int sxh = 0;
        for (FcjyXjspfMmhtZt zt : getFcjyXjspfMmhtZt(htid, ztlx)) {
            if (zt.getSxh() != null && zt.getSxh() > sxh) {
                sxh = zt.getSxh();
            }
        }
        return sxh + 1;
    }

    @Override
    public FcjyXjspfMmhtZt getFcjyXjspfMmhtZtByZtid(String ztid) {
        return getById(ztid);
    }

    @Override
    public List<FcjyXjspfMmhtZt> getFcjyXjspfMmhtZtByDbrzjhm(String dbzjhm) {
        Example example = new Example(FcjyXjspfMmhtZt.class);
        // The match runs across all contracts, not within one htid.
        example.createCriteria().andEqualTo("dbrzjhm", dbzjhm);
        return entityMapper.selectByExampleNotNull(FcjyXjspfMmhtZt.class, example);
    }

    /**
     * True when every party of the contract carries an ID number.
     */
    @Override
    public boolean validateMmhtZtZjhm(String htid) {
        // Both kinds are checked. The first party with a blank ID number returns false, and a
        // contract with no parties passes.
        for (FcjyXjspfMmhtZt zt : getFcjyXjspfMmhtZt(htid, null)) {
            if (StringUtils.isBlank(zt.getDbrzjhm())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public List<FcjyXjspfMmhtZt> getMmhtZtListByHtid(String htid) {
        return getFcjyXjspfMmhtZt(htid, null);
    }

    @Override
    public void saveEditNullFcjyXjspfMmhtZt(FcjyXjspfMmhtZt fcjyXjspfMmhtZt) {
        saveEditNull(fcjyXjspfMmhtZt);
    }

    @Override
    public void delFcjyXjspfMmhtZtRz(HashMap params) {
        // The log text comes from the map's msg entry; a null map writes a row with no text and no
        // arguments.
        rzWriter.write("delFcjyXjspfMmhtZtRz", params == null ? null : (String) params.get("msg"), params);
    }

    /**
     * The ID numbers of the parties of the kind ztlx, comma-separated.
     */
    @Override
    public String getMmhtZtZjhm(String htid, String ztlx) {
        List<String> zjhms = new ArrayList<String>();
        for (FcjyXjspfMmhtZt zt : getFcjyXjspfMmhtZt(htid, ztlx)) {
            // Blank ID numbers are left out of the joined string, in the same way as the names.
            if (StringUtils.isNotBlank(zt.getDbrzjhm())) {
                zjhms.add(zt.getDbrzjhm());
            }
        }
        return StringUtils.join(zjhms, ",");
    }

    @Override
    public void copyFcjyXjspfMmhtZtByHtid(String htid, String copyHtid) {
        copyByHtid(htid, copyHtid);
    }
}
