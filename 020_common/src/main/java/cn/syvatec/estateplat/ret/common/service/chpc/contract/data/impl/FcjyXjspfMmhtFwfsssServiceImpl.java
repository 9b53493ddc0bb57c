/*
 * Manages a contract's ancillary-facility rows (FcjyXjspfMmhtFwfsss) on top of MmhtSectionSupport.
 * This class sets multi-row mode and the fh, hid sort, and most public methods delegate to the
 * inherited helpers through the entityMapper it exposes. New rows are built from houses using the
 * static housesOf and copyHouse of FcjyXjspfMmhtFwxxServiceImpl, so facility rows take the same
 * fields from a house as the contract's house rows do.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwfsss;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtFwfsssService;
import com.alnerex.common.util.UUIDGenerator;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 买卖合同附属设施: the ancillary facilities of a contract, several rows a contract (htid).
 */
@Service
public class FcjyXjspfMmhtFwfsssServiceImpl extends MmhtSectionSupport<FcjyXjspfMmhtFwfsss> implements FcjyXjspfMmhtFwfsssService {

    public FcjyXjspfMmhtFwfsssServiceImpl() {
        super(FcjyXjspfMmhtFwfsss.class);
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
    public void addFcjyXjspfMmhtFwfsssByHids(String hids, String htid) {
        // Each house found for the comma-separated hids gets its own row with a new generate18 id,
        // tied to htid. Blank hids, or hids with no house row, add nothing.
        for (FcjyXjspfh h : getFcjyXjspfhByHids(hids)) {
            FcjyXjspfMmhtFwfsss fwfsss = new FcjyXjspfMmhtFwfsss();
            fwfsss.setFwfsssid(UUIDGenerator.generate18());
            FcjyXjspfMmhtFwxxServiceImpl.copyHouse(h, fwfsss, htid);
            // insertSelective is used, so fields that copyHouse left null are left out of the
            // insert.
            entityMapper.insertSelective(fwfsss);
        }
    }

    @Override
    public List<FcjyXjspfMmhtFwfsss> getMmhtFwfsssListByHtid(String htid) {
        return listByHtid(htid);
    }

    @Override
    public void saveMmhtFwfsss(FcjyXjspfMmhtFwfsss fwxx) {
        save(fwxx);
    }

    @Override
    public void deleteFcjyXjspfMmhtFwfsssByHtid(String htid) {
        deleteByHtid(htid);
    }

    @Override
    public List<FcjyXjspfMmhtFwfsss> getMmhtFwfsssListByHidAndHtid(String hid, String htid) {
        Example example = new Example(FcjyXjspfMmhtFwfsss.class);
        example.createCriteria().andEqualTo("hid", hid).andEqualTo("htid", htid);
        // Neither key is checked for blank; both are compared exactly as given.
        return entityMapper.selectByExample(FcjyXjspfMmhtFwfsss.class, example);
    }

    @Override
    public List<FcjyXjspfh> getFcjyXjspfhByHids(String hids) {
        return FcjyXjspfMmhtFwxxServiceImpl.housesOf(entityMapper, hids);
    }

    @Override
    public List<FcjyXjspfMmhtFwfsss> getFcjyXjspfMmhtFwfsssByHid(String hid) {
        Example example = new Example(FcjyXjspfMmhtFwfsss.class);
        example.createCriteria().andEqualTo("hid", hid);
        // Unlike the hid-and-htid lookup above, this one goes through selectByExampleNotNull.
        return entityMapper.selectByExampleNotNull(FcjyXjspfMmhtFwfsss.class, example);
    }

    @Override
    public void sfyxFcjyXjspfMmhtFwfsssByHtid(String htid, String sfyx) {
        // Only sfyx is set on the template record, so updateByExampleSelective changes just that
        // column on every row of the contract.
        FcjyXjspfMmhtFwfsss record = new FcjyXjspfMmhtFwfsss();
        record.setSfyx(sfyx);
        Example example = new Example(FcjyXjspfMmhtFwfsss.class);
        example.createCriteria().andEqualTo("htid", htid);
        entityMapper.updateByExampleSelective(record, example);
    }

    @Override
    public void copyFcjyXjspfMmhtFwfsssByHtid(String htid, String zid) {
        copyByHtid(htid, zid);
    }

    @Override
    public void saveNullValueToMmhtFwfsss(FcjyXjspfMmhtFwfsss fwfsss) {
        saveEditNull(fwfsss);
    }

    @Override
    public FcjyXjspfMmhtFwfsss getFcjyXjspfMmhtFwfsssByFwfsssid(String fwfsssid) {
        return getById(fwfsssid);
    }
}
