/*
 * Manages a contract's house rows (FcjyXjspfMmhtFwxx) on top of MmhtSectionSupport, in multi-row
 * mode sorted by fh, then hid. New rows are built from houses (FcjyXjspfh): housesOf loads the
 * houses of a comma-separated hid list, and copyHouse fills one row from one house. Both helpers
 * are static and package-visible, and the facility service reuses them for its own rows. The
 * duplicate check by dsqbdcdyh reads the contract of each matching row, so it can leave out rows
 * of cancelled contracts and of the contract being checked.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwParent;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwxx;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtFwxxService;
import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 买卖合同房屋信息: the houses of a contract, several rows a contract (htid).
 */
@Service
public class FcjyXjspfMmhtFwxxServiceImpl extends MmhtSectionSupport<FcjyXjspfMmhtFwxx> implements FcjyXjspfMmhtFwxxService {

    /** shzt of a cancelled (注销) contract */
    static final String SHZT_ZX = "302";

    public FcjyXjspfMmhtFwxxServiceImpl() {
        super(FcjyXjspfMmhtFwxx.class);
    }

    @Override
    protected boolean singleRow() {
        return false;
    }

    @Override
    protected String orderBy() {
        return "fh, hid";
    }

    @Override
    public void addFcjyXjspfMmhtFwxxByHids(String hids, String htid) {
        // Each listed house gets one new row, keyed by a generate18 id and tied to htid. The
        // houses come back in query order, not in the order of hids.
        for (FcjyXjspfh h : housesOf(entityMapper, hids)) {
            FcjyXjspfMmhtFwxx fwxx = new FcjyXjspfMmhtFwxx();
            fwxx.setFwxxid(UUIDGenerator.generate18());
            copyHouse(h, fwxx, htid);
            // insertSelective leaves out of the insert any field that copyHouse left null.
            entityMapper.insertSelective(fwxx);
        }
    }

    @Override
    public List<FcjyXjspfMmhtFwxx> getMmhtFwxxListByHtid(String htid) {
        return listByHtid(htid);
    }

    @Override
    public List<FcjyXjspfMmhtFwxx> getMmhtFwxxListByHtidAndYt(String htid, String yt) {
        Example example = new Example(FcjyXjspfMmhtFwxx.class);
        // Neither key is checked for blank; both are compared as given.
        example.createCriteria().andEqualTo("htid", htid).andEqualTo("yt", yt);
        return entityMapper.selectByExample(FcjyXjspfMmhtFwxx.class, example);
    }

    @Override
    public void saveMmhtFwxx(FcjyXjspfMmhtFwxx fwxx) {
        save(fwxx);
    }

    @Override
    public void deleteFcjyXjspfMmhtFwxxByHtid(String htid) {
        deleteByHtid(htid);
    }

    @Override
    public List<FcjyXjspfMmhtFwxx> getMmhtFwxxListByHidAndHtid(String hid, String htid) {
        Example example = new Example(FcjyXjspfMmhtFwxx.class);
        example.createCriteria().andEqualTo("hid", hid).andEqualTo("htid", htid);
        return entityMapper.selectByExample(FcjyXjspfMmhtFwxx.class, example);
    }

    @Override
    public List<FcjyXjspfMmhtFwxx> getFcjyXjspfMmhtFwxxByHid(String hid) {
        Example example = new Example(FcjyXjspfMmhtFwxx.class);
        example.createCriteria().andEqualTo("hid", hid);
        return entityMapper.selectByExampleNotNull(FcjyXjspfMmhtFwxx.class, example);
    }

    @Override
    public void sfyxFcjyXjspfMmhtFwxxByHtid(String htid, String sfyx) {
        // The empty record carries only sfyx, so updateByExampleSelective sets that one column on
        // every row of htid.
        FcjyXjspfMmhtFwxx record = new FcjyXjspfMmhtFwxx();
        record.setSfyx(sfyx);
        Example example = new Example(FcjyXjspfMmhtFwxx.class);
        example.createCriteria().andEqualTo("htid", htid);
        entityMapper.updateByExampleSelective(record, example);
    }

    @Override
    public void copyFcjyXjspfMmhtFwxxByHtid(String htid, String zid) {
        copyByHtid(htid, zid);
    }

    @Override
    public void saveNullValueToMmhtFwxx(FcjyXjspfMmhtFwxx fwxx) {
        saveEditNull(fwxx);
    }

    @Override
    public FcjyXjspfMmhtFwxx getFcjyXjspfMmhtFwxxByFwxxid(String fwxxid) {
        return getById(fwxxid);
    }

    /**
     * 不动产单元号重复: house rows of other contracts, not cancelled, that carry the same dsqbdcdyh.
     */
    @Override
    public List<FcjyXjspfMmhtFwxx> getFzxFwxxByDsqbdcdyh(String dsqbdcdyh, String htid) {
        // The dsqbdcdyh is not checked for blank. Every row with that value is read first and then
        // filtered in Java.
        Example example = new Example(FcjyXjspfMmhtFwxx.class);
        example.createCriteria().andEqualTo("dsqbdcdyh", dsqbdcdyh);
        List<FcjyXjspfMmhtFwxx> result = new ArrayList<FcjyXjspfMmhtFwxx>();
        for (FcjyXjspfMmhtFwxx fwxx : entityMapper.<FcjyXjspfMmhtFwxx>selectByExample(FcjyXjspfMmhtFwxx.class, example)) {
            // Rows of the contract being checked are skipped, so a contract never conflicts with
            // itself. StringUtils.equals treats two nulls as equal, so a null htid skips the rows
            // that have no contract.
            if (StringUtils.equals(fwxx.getHtid(), htid)) {
                continue;
            }
            // One primary-key read is made per remaining row. A row with a null htid has no
            // contract to read.
            FcjyXjspfMmht mmht = fwxx.getHtid() == null ? null
                    : entityMapper.selectByPrimaryKey(FcjyXjspfMmht.class, fwxx.getHtid());
            // A row is kept unless its contract exists and is cancelled. A row whose contract has
            // shzt SHZT_ZX is dropped, while a row whose contract cannot be found is kept as a
            // conflict.
            if (mmht == null || !SHZT_ZX.equals(mmht.getShzt())) {
                result.add(fwxx);
            }
        }
        return result;
    }

    @Override
    public List<FcjyXjspfMmhtFwxx> getMmhtFwxxListByBdcdyh(String bdcdyh) {
        Example example = new Example(FcjyXjspfMmhtFwxx.class);
        example.createCriteria().andEqualTo("bdcdyh", bdcdyh);
        return entityMapper.selectByExampleNotNull(FcjyXjspfMmhtFwxx.class, example);
    }

    /**
     * The houses (fcjy_xjspf_h) of a comma-separated hid list.
     */
    static List<FcjyXjspfh> housesOf(EntityMapper mapper, String hids) {
        List<String> ids = new ArrayList<String>();
        // Null becomes "", and StringUtils.split drops empty tokens. Blank tokens are skipped and
        // the rest are trimmed, so " h1, h2 ,,  " gives [h1, h2].
        for (String hid : StringUtils.split(StringUtils.defaultString(hids), ",")) {
            if (StringUtils.isNotBlank(hid)) {
                ids.add(hid.trim());
            }
        }
        // No usable ids gives an empty list, so no IN query is built from an empty list.
        if (ids.isEmpty()) {
            return new ArrayList<FcjyXjspfh>();
        }
        Example example = new Example(FcjyXjspfh.class);
        example.createCriteria().andIn("hid", ids);
        return mapper.selectByExample(FcjyXjspfh.class, example);
    }

    /**
     * A contract house row from the house: measured areas where there are, else the predicted ones.
     */
    static void copyHouse(FcjyXjspfh h, FcjyXjspfMmhtFwParent row, String htid) {
        row.setHid(h.getHid());
        row.setHtid(htid);
        // The row fields take house fields under other names: zh from ljzh, fh from fjh, cc from
        // ch, yt from fwyt, and later dj from sucmoney.
        row.setZh(h.getLjzh());
        row.setFh(h.getFjh());
        row.setCc(h.getCh());
        row.setYt(h.getFwyt());
        row.setCg(h.getCg());
        // The choice is made separately for each area: the measured sc… value if it is not null,
        // otherwise the predicted yc… value. For example, a null scjzmj and a ycjzmj of 98.5 give
        // a jzmj of 98.5, while a set sctnjzmj is still used if the other measured areas are null.
        row.setJzmj(h.getScjzmj() != null ? h.getScjzmj() : h.getYcjzmj());
        row.setTnmj(h.getSctnjzmj() != null ? h.getSctnjzmj() : h.getYctnjzmj());
        row.setFtmj(h.getScftjzmj() != null ? h.getScftjzmj() : h.getYcftjzmj());
        row.setDj(h.getSucmoney());
        row.setBdcdyh(h.getBdcdyh());
        row.setDyh(h.getDyh());
    }
}
