/*
 * Stores and looks up new-housing sales contracts and drives their lifecycle through the section
 * services: creation from chosen houses, copying, deletion, status changes, reloading house data,
 * and building summary maps for printing and registration. Contracts are found by key, number,
 * unit number, template or house. A house's contracts are gathered from three places and ordered
 * newest first, and most by-house lookups filter that list. Writes go through saveFcjyXjspfMmht,
 * which inserts or updates selectively. After house rows change,
 * initFwxxFwfsssToFcjyXjspfMmhtByHtid must run to roll areas and the payment default back into the
 * contract.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwParent;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwfsss;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwxx;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtZt;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.HtListJsonModel;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtFwfsssService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtFwxxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtGhsjbgService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtHtbafwdjService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtJbqkService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtJftjsxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtJkService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtMjcyclService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtQqwyglService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtQtsxService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtZlbxzrService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtZtService;
import com.alnerex.common.util.UUIDGenerator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 新建商品房买卖合同: the contract row (fcjy_xjspf_mmht) and, through the section services, its houses, parties and
 * sections. A house belongs to a contract through the contract's hid or through its house/facility rows; shzt "101"
 * is a draft, "302" a cancelled (注销) contract.
 */
@Service
public class FcjyXjspfMmhtServiceImpl implements FcjyXjspfMmhtService {

    static final String SHZT_CG = "101";
    /**
     * Shared with the house-row service so that both classes test for the same cancelled status
     * value.
     */
    static final String SHZT_ZX = FcjyXjspfMmhtFwxxServiceImpl.SHZT_ZX;

    /**
     * Reads and writes the contract table, and also reads houses (FcjyXjspfh) and projects
     * (FcjyXjspfKfxm) by key.
     */
    @Autowired
    private EntityMapper entityMapper;
    /**
     * Receives every audit entry written here. The first argument is the calling method's name and
     * the second the action's label.
     */
    @Autowired
    private FcjyXjspfRzWriter rzWriter;
    /**
     * The house, facility and party services plus the nine single-row section services are each
     * called to delete and copy their rows together with the contract. The first two also supply
     * the house lists.
     */
    @Autowired
    private FcjyXjspfMmhtFwxxService fwxxService;
    @Autowired
    private FcjyXjspfMmhtFwfsssService fwfsssService;
    @Autowired
    private FcjyXjspfMmhtZtService ztService;
    @Autowired
    private FcjyXjspfMmhtJkService jkService;
    @Autowired
    private FcjyXjspfMmhtJbqkService jbqkService;
    @Autowired
    private FcjyXjspfMmhtJftjsxService jftjsxService;
    @Autowired
    private FcjyXjspfMmhtMjcyclService mjcyclService;
    @Autowired
    private FcjyXjspfMmhtGhsjbgService ghsjbgService;
    @Autowired
    private FcjyXjspfMmhtZlbxzrService zlbxzrService;
    @Autowired
    private FcjyXjspfMmhtHtbafwdjService htbafwdjService;
    @Autowired
    private FcjyXjspfMmhtQqwyglService qqwyglService;
    @Autowired
    private FcjyXjspfMmhtQtsxService qtsxService;

    @Override
    public FcjyXjspfMmht getFcjyXjspfMmhtByHtid(String htid) {
        // A blank htid returns null without a query.
        return StringUtils.isBlank(htid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfMmht.class, htid);
    }

    /**
     * The house's newest contract.
     */
    @Override
    public FcjyXjspfMmht getFcjyXjspfMmhtByHid(String hid) {
        // Any status counts, a cancelled contract included, because the list is not filtered.
        List<FcjyXjspfMmht> list = getAllFcjyXjspfMmhtByHid(hid);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public FcjyXjspfMmht getFcjyXjspfMmhtByHidAndShzt(String hid, String shzt) {
        // Walks the newest-first list, so when several contracts share the status the newest is
        // returned. StringUtils.equals lets a null shzt match only a null argument.
        for (FcjyXjspfMmht mmht : getAllFcjyXjspfMmhtByHid(hid)) {
            if (StringUtils.equals(mmht.getShzt(), shzt)) {
                return mmht;
            }
        }
        return null;
    }

    /**
     * Sets the contract's shzt to tjlx; a missing contract is refused with IllegalArgumentException, which the
     * callers catch.
     */
    @Override
    public void changeFcjyXjspfMmhtShzt(FcjyXjspfMmht fcjyXjspfMmht, String tjlx) {
        if (fcjyXjspfMmht == null || StringUtils.isBlank(fcjyXjspfMmht.getHtid())) {
            throw new IllegalArgumentException("合同不存在！");
        }
        fcjyXjspfMmht.setShzt(tjlx);
        // Goes through saveFcjyXjspfMmht, whose selective update writes the new shzt together with
        // any other fields set on the object.
        saveFcjyXjspfMmht(fcjyXjspfMmht);
    }

    /**
     * Inserts the contract or updates its fields that are set.
     */
    @Override
    public void saveFcjyXjspfMmht(FcjyXjspfMmht fcjyXjspfMmht) {
        if (StringUtils.isBlank(fcjyXjspfMmht.getHtid())) {
            // A contract without an id gets a generated one, set on the object itself so the
            // caller can read it back.
            fcjyXjspfMmht.setHtid(UUIDGenerator.generate18());
        }
        // Existence is decided by a read by key, so a caller-chosen htid that is not yet stored is
        // inserted.
        if (getFcjyXjspfMmhtByHtid(fcjyXjspfMmht.getHtid()) != null) {
            entityMapper.updateByPrimaryKeySelective(fcjyXjspfMmht);
        } else {
            entityMapper.insertSelective(fcjyXjspfMmht);
        }
    }

    /**
     * Writes every field of the contract, empty ones as null.
     */
    @Override
    public void updateFcjyXjspfMmht(FcjyXjspfMmht fcjyXjspfMmht) {
        entityMapper.updateByPrimaryKey(fcjyXjspfMmht);
    }

    @Override
    @Transactional
    public void deleteFcjyXjspfMmhtByHtid(String htid) {
        if (StringUtils.isBlank(htid)) {
            return;
        }
        // The child rows go first and the contract row last, all in one transaction, so a runtime
        // exception in any step rolls back the whole delete.
        fwxxService.deleteFcjyXjspfMmhtFwxxByHtid(htid);
        fwfsssService.deleteFcjyXjspfMmhtFwfsssByHtid(htid);
        ztService.deleteFcjyXjspfMmhtZtByHtid(htid);
        jkService.deleteFcjyXjspfMmhtJkByHtid(htid);
        jbqkService.deleteFcjyXjspfMmhtJbqkByHtid(htid);
        jftjsxService.deleteFcjyXjspfMmhtJftjsxByHtid(htid);
        mjcyclService.deleteFcjyXjspfMmhtMjcyclByHtid(htid);
        ghsjbgService.deleteFcjyXjspfMmhtGhsjbgByHtid(htid);
        zlbxzrService.deleteFcjyXjspfMmhtZlbxzrByHtid(htid);
        htbafwdjService.deleteFcjyXjspfMmhtHtbafwdjByHtid(htid);
        qqwyglService.deleteFcjyXjspfMmhtQqwyglByHtid(htid);
        qtsxService.deleteFcjyXjspfMmhtQtsxByHtid(htid);
        entityMapper.deleteByPrimaryKey(FcjyXjspfMmht.class, htid);
    }

    /**
     * 撤销: the contract is cancelled (shzt 302) on today's date by jc, the one who cancels it.
     */
    @Override
    public void cxFcjyXjspfMmht(FcjyXjspfMmht fcjyXjspfMmht, String jc) {
        fcjyXjspfMmht.setShzt(SHZT_ZX);
        fcjyXjspfMmht.setHtcxrq(new Date());
        fcjyXjspfMmht.setHtcxqrr(jc);
        saveFcjyXjspfMmht(fcjyXjspfMmht);
    }

    @Override
    public void queryFcjyXjspfMmhtRz(HashMap params) {
        // The params map is passed to the writer with the method name and label; the other log
        // methods below follow the same pattern.
        rzWriter.write("queryFcjyXjspfMmhtRz", "查询买卖合同", params);
    }

    @Override
    public void addFcjyXjspfMmhtRz(FcjyXjspfMmht fcjyXjspfMmht) {
        rzWriter.write("addFcjyXjspfMmhtRz", "新增买卖合同", fcjyXjspfMmht);
    }

    @Override
    public void tjshFcjyXjspfMmhtRz(FcjyXjspfMmht fcjyXjspfMmht) {
        rzWriter.write("tjshFcjyXjspfMmhtRz", "买卖合同提交审核", fcjyXjspfMmht);
    }

    @Override
    public void tgshFcjyXjspfMmhtRz(FcjyXjspfMmht fcjyXjspfMmht) {
        rzWriter.write("tgshFcjyXjspfMmhtRz", "买卖合同通过审核", fcjyXjspfMmht);
    }

    @Override
    public void delFcjyXjspfMmhtRz(FcjyXjspfMmht fcjyXjspfMmht) {
        rzWriter.write("delFcjyXjspfMmhtRz", "删除买卖合同", fcjyXjspfMmht);
    }

    @Override
    public void zxFcjyXjspfMmhtRz(FcjyXjspfMmht fcjyXjspfMmht) {
        rzWriter.write("zxFcjyXjspfMmhtRz", "注销买卖合同", fcjyXjspfMmht);
    }

    @Override
    public void thFcjyXjspfMmhtRz(FcjyXjspfMmht fcjyXjspfMmht) {
        rzWriter.write("thFcjyXjspfMmhtRz", "退回买卖合同", fcjyXjspfMmht);
    }

    /**
     * By the numeric contract number, else by the outside number yhtbh.
     */
    @Override
    public FcjyXjspfMmht getFcjyXjspfMmhtByHtbh(String htbh) {
        if (StringUtils.isBlank(htbh)) {
            return null;
        }
        Example example = new Example(FcjyXjspfMmht.class);
        // An all-digit value is matched against htbh as a Long, so "1024" searches numerically
        // while "YS-01" searches yhtbh. A digit string too long for a Long throws
        // NumberFormatException.
        if (StringUtils.isNumeric(htbh)) {
            example.createCriteria().andEqualTo("htbh", Long.valueOf(htbh));
        } else {
            example.createCriteria().andEqualTo("yhtbh", htbh);
        }
        // With several matches, first returns whichever row the query lists first, since no order
        // is set.
        return first(example);
    }

    @Override
    public FcjyXjspfMmht getFcjyXjspfMmhtByBdcdyh(String bdcdyh) {
        Example example = new Example(FcjyXjspfMmht.class);
        example.createCriteria().andEqualTo("bdcdyh", bdcdyh);
        // The example is built before the blank check, but no query runs for a blank bdcdyh.
        return StringUtils.isBlank(bdcdyh) ? null : first(example);
    }

    @Override
    public HtListJsonModel getHtxxByHtbh(String htbh) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public void queryFcjyXjspfMmhtBgRz(HashMap params) {
        rzWriter.write("queryFcjyXjspfMmhtBgRz", "查询买卖合同变更", params);
    }

    @Override
    public void queryFcjyXjspfMmhtZxRz(HashMap params) {
        rzWriter.write("queryFcjyXjspfMmhtZxRz", "查询买卖合同注销", params);
    }

    @Override
    public void queryFcjyXjspfMmhtBaqrRz(HashMap params) {
        rzWriter.write("queryFcjyXjspfMmhtBaqrRz", "查询买卖合同备案确认", params);
    }

    @Override
    public void queryFcjyXjspfMmhtMmczRz(HashMap params) {
        rzWriter.write("queryFcjyXjspfMmhtMmczRz", "查询买卖合同密码重置", params);
    }

    @Override
    public void htbaFcjyXjspfMmhtRz(HashMap params) {
        rzWriter.write("htbaFcjyXjspfMmhtRz", "买卖合同备案", params);
    }

    @Override
    public void refreshFcjyXjspfMmhtRz(FcjyXjspfMmht fcjyXjspfMmht, FcjyXjspfMmht oldFcjyXjspfMmht) {
        // Both versions go into one map under fixed keys, so the writer records the contract
        // before and after the refresh as a single entry.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("fcjyXjspfMmht", fcjyXjspfMmht);
        params.put("oldFcjyXjspfMmht", oldFcjyXjspfMmht);
        rzWriter.write("refreshFcjyXjspfMmhtRz", "刷新买卖合同", params);
    }

    /**
     * The contract mbhtid when it is cancelled, else null.
     */
    @Override
    public FcjyXjspfMmht checkIfHasZxMmhtByHtid(String mbhtid) {
        FcjyXjspfMmht mmht = getFcjyXjspfMmhtByHtid(mbhtid);
        return mmht != null && SHZT_ZX.equals(mmht.getShzt()) ? mmht : null;
    }

    /**
     * After the house rows are saved: the contract takes their areas (summed), the unit number and location of the
     * first house, and the payment defaults.
     */
    @Override
    public void initFwxxFwfsssToFcjyXjspfMmhtByHtid(String htid) {
        FcjyXjspfMmht mmht = getFcjyXjspfMmhtByHtid(htid);
        if (mmht == null) {
            return;
        }
        // Only the house rows feed the areas and the first-house fields. Facility rows matter only
        // to the payment default computed at the end.
        List<FcjyXjspfMmhtFwxx> fwxxList = fwxxService.getMmhtFwxxListByHtid(htid);
        Double jzmj = null;
        Double tnmj = null;
        for (FcjyXjspfMmhtFwxx fwxx : fwxxList) {
            jzmj = add(jzmj, fwxx.getJzmj());
            tnmj = add(tnmj, fwxx.getTnmj());
        }
        // The summed areas are set even when null. For example, jzmj 90.5 and 10.25 give 100.75.
        // Null sums are not written by the selective save, so the stored areas then stay as they
        // were.
        mmht.setJzmj(jzmj);
        mmht.setTnjzmj(tnmj);
        // The first house row supplies bdcdyh, the room number and the location, each taken only
        // when non-blank, so a blank value never overwrites the contract's.
        if (!fwxxList.isEmpty() && StringUtils.isNotBlank(fwxxList.get(0).getBdcdyh())) {
            mmht.setBdcdyh(fwxxList.get(0).getBdcdyh());
        }
        if (!fwxxList.isEmpty()) {
            if (StringUtils.isNotBlank(fwxxList.get(0).getFh())) {
                mmht.setFh(fwxxList.get(0).getFh());
            }
            // The location comes from the house record read by the row's hid, not from the row
            // itself.
            FcjyXjspfh h = StringUtils.isBlank(fwxxList.get(0).getHid()) ? null
                    : entityMapper.selectByPrimaryKey(FcjyXjspfh.class, fwxxList.get(0).getHid());
            if (h != null && StringUtils.isNotBlank(h.getZl())) {
                mmht.setHtzl(h.getZl());
            }
        }
        saveFcjyXjspfMmht(mmht);
        // Finally fills the payment row's total when it has none, from both house and facility
        // prices.
        jkService.initFwxxFwfsssToFcjyXjspfMmhtJkByHtid(htid);
    }

    /**
     * 新建合同: a draft contract htid for the houses hids (the first one is the contract's house) and the facilities
     * fsssHids, from the template mbid, made by userid; "info" tells why none was made.
     */
    @Override
    @Transactional
    public HashMap initXxToXjspf(String hids, String htid, String mbid, String fsssHids, String userid) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Both id strings go through the same lookup, so houses and facilities alike are
        // FcjyXjspfh records. Either list may come back empty.
        List<FcjyXjspfh> houses = fwfsssService.getFcjyXjspfhByHids(hids);
        List<FcjyXjspfh> fsss = fwfsssService.getFcjyXjspfhByHids(fsssHids);
        // The contract's house is the first house found, or else the first facility; for example,
        // empty hids with one facility in fsssHids uses that facility's data.
        FcjyXjspfh h = !houses.isEmpty() ? houses.get(0) : (!fsss.isEmpty() ? fsss.get(0) : null);
        if (h == null) {
            map.put("info", "户室不存在！");
            return map;
        }
        FcjyXjspfMmht mmht = new FcjyXjspfMmht();
        // htid comes from the caller; unlike saveFcjyXjspfMmht, no id is generated here.
        mmht.setHtid(htid);
        mmht.setHid(h.getHid());
        mmht.setXmid(h.getXmid());
        mmht.setHtzl(h.getZl());
        mmht.setBdcdyh(h.getBdcdyh());
        mmht.setFh(h.getFjh());
        mmht.setKfshtmbid(mbid);
        mmht.setUserid(userid);
        mmht.setShzt(SHZT_CG);
        mmht.setCjsj(new Date());
        // The project name and developer fields stay empty when the house has no xmid or the
        // project row is missing.
        FcjyXjspfKfxm kfxm = StringUtils.isBlank(h.getXmid()) ? null
                : entityMapper.selectByPrimaryKey(FcjyXjspfKfxm.class, h.getXmid());
        if (kfxm != null) {
            mmht.setXmmc(kfxm.getXmmc());
            mmht.setFdckfqymc(kfxm.getFdckfqymc());
            mmht.setFdckfqybh(kfxm.getFdckfqybh());
        }
        // The contract is inserted before the house rows and the roll-up, because the roll-up
        // reads the contract back by htid and returns early if it is missing.
        entityMapper.insertSelective(mmht);
        fwxxService.addFcjyXjspfMmhtFwxxByHids(hids, htid);
        fwfsssService.addFcjyXjspfMmhtFwfsssByHids(fsssHids, htid);
        initFwxxFwfsssToFcjyXjspfMmhtByHtid(htid);
        // On success the map holds only htid and has no "info" key.
        map.put("htid", htid);
        return map;
    }

    @Override
    public FcjyXjspfMmht getFcjyXjspfMmhtByMbid(String mbid) {
        Example example = new Example(FcjyXjspfMmht.class);
        example.createCriteria().andEqualTo("kfshtmbid", mbid);
        return StringUtils.isBlank(mbid) ? null : first(example);
    }

    /**
     * 合同金额 = the payment total (jyjg) of the contract's payment row.
     */
    @Override
    public void updateFcjyXjspfMmhtHtjeHtbzByHtid(String htid) {
        FcjyXjspfMmht mmht = getFcjyXjspfMmhtByHtid(htid);
        HashMap jkje = jkService.getJkjeByHtid(htid);
        // htje changes only when the payment row yields a total; otherwise the stored amount
        // stays. The cast holds because getJkjeByHtid stores jyjg as a Double.
        if (mmht != null && jkje != null && jkje.get("jyjg") != null) {
            mmht.setHtje((Double) jkje.get("jyjg"));
            entityMapper.updateByPrimaryKeySelective(mmht);
        }
    }

    @Override
    public List<FcjyXjspfMmht> getFcjyXjspfMmhtByToday() {
        // All three are lower bounds on sxsj: today, the last seven days counting today (offset
        // -6), and the current month.
        return effectiveSince(Calendar.DAY_OF_MONTH, 0);
    }

    @Override
    public List<FcjyXjspfMmht> getFcjyXjspfMmhtBySevenDays() {
        return effectiveSince(Calendar.DAY_OF_MONTH, -6);
    }

    @Override
    public List<FcjyXjspfMmht> getFcjyXjspfMmhtByThisMonth() {
        return effectiveSince(Calendar.MONTH, 0);
    }

    @Override
    public List<FcjyXjspfMmht> getFcjyXjspfMmhtByXmid(String xmid) {
        Example example = new Example(FcjyXjspfMmht.class);
        example.createCriteria().andEqualTo("xmid", xmid);
        return entityMapper.selectByExampleNotNull(FcjyXjspfMmht.class, example);
    }

    @Override
    public List<FcjyXjspfMmht> getTopFiveZxMmht() {
        Example example = new Example(FcjyXjspfMmht.class);
        example.createCriteria().andEqualTo("shzt", SHZT_ZX);
        example.setOrderByClause("htcxrq desc");
        List<FcjyXjspfMmht> list = entityMapper.selectByExample(FcjyXjspfMmht.class, example);
        // The full sorted list is read and cut to at most five. Fewer cancelled contracts return
        // them all, and none returns an empty list. The new ArrayList detaches the result from the
        // backing list.
        return new ArrayList<FcjyXjspfMmht>(list.subList(0, Math.min(5, list.size())));
    }

    @Override
    public Map getFwxxFwfsssByHtid(String htid) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fwxxList", fwxxService.getMmhtFwxxListByHtid(htid));
        map.put("fwfsssList", fwfsssService.getMmhtFwfsssListByHtid(htid));
        return map;
    }

    @Override
    public Map getFwAndFwfsssZtByHtid(String htid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public List<String> getAllHtidByHid(String hid) {
        // The LinkedHashSet drops repeats and keeps first-seen order: contracts naming the house
        // as hid, then house rows, then facility rows.
        Set<String> htids = new LinkedHashSet<String>();
        if (StringUtils.isBlank(hid)) {
            return new ArrayList<String>();
        }
        Example example = new Example(FcjyXjspfMmht.class);
        example.createCriteria().andEqualTo("hid", hid);
        for (FcjyXjspfMmht mmht : entityMapper.<FcjyXjspfMmht>selectByExample(FcjyXjspfMmht.class, example)) {
            htids.add(mmht.getHtid());
        }
        for (FcjyXjspfMmhtFwxx fwxx : fwxxService.getFcjyXjspfMmhtFwxxByHid(hid)) {
            htids.add(fwxx.getHtid());
        }
        for (FcjyXjspfMmhtFwfsss fwfsss : fwfsssService.getFcjyXjspfMmhtFwfsssByHid(hid)) {
            htids.add(fwfsss.getHtid());
        }
        // Rows without an htid add a null, which is removed here so only real ids are returned.
        htids.remove(null);
        return new ArrayList<String>(htids);
    }

    /**
     * The house's contracts, the newest first.
     */
    @Override
    public List<FcjyXjspfMmht> getAllFcjyXjspfMmhtByHid(String hid) {
        List<String> htids = getAllHtidByHid(hid);
        if (htids.isEmpty()) {
            return new ArrayList<FcjyXjspfMmht>();
        }
        Example example = new Example(FcjyXjspfMmht.class);
        // The early return above keeps andIn from getting an empty list. Sorting by cjsj desc puts
        // the newest first, and htid breaks ties between equal times.
        example.createCriteria().andIn("htid", htids);
        example.setOrderByClause("cjsj desc, htid");
        return entityMapper.selectByExample(FcjyXjspfMmht.class, example);
    }

    @Override
    public FcjyXjspfMmht getLastZxFcjyXjspfMmhtByHid(String hid) {
        return getFcjyXjspfMmhtByHidAndShzt(hid, SHZT_ZX);
    }

    /**
     * 1 when the contract is paid (sfjf "1"), 0 when not, null without a contract.
     */
    @Override
    public Integer checkFcjyXjspfMmhtIsJf(String htid) {
        FcjyXjspfMmht mmht = getFcjyXjspfMmhtByHtid(htid);
        return mmht == null ? null : ("1".equals(mmht.getSfjf()) ? 1 : 0);
    }

    @Override
    public List<String> getAllHidByHtid(String htid) {
        Set<String> hids = new LinkedHashSet<String>();
        FcjyXjspfMmht mmht = getFcjyXjspfMmhtByHtid(htid);
        if (mmht != null) {
            // The contract's own hid comes first, then each house and facility row's hid, with
            // repeats and nulls dropped.
            hids.add(mmht.getHid());
        }
        for (FcjyXjspfMmhtFwParent row : houseRows(htid)) {
            hids.add(row.getHid());
        }
        hids.remove(null);
        return new ArrayList<String>(hids);
    }

    @Override
    public String getFcjyXjspfMmhtFjhByHtid(String htid) {
        List<String> fjhs = new ArrayList<String>();
        for (FcjyXjspfMmhtFwxx fwxx : fwxxService.getMmhtFwxxListByHtid(htid)) {
            if (StringUtils.isNotBlank(fwxx.getFh())) {
                fjhs.add(fwxx.getFh());
            }
        }
        // Blank room numbers are skipped, so rows "101", "" and "102" give "101,102", and no rows
        // give an empty string.
        return StringUtils.join(fjhs, ",");
    }

    /**
     * The payment slip number jkdlsh1..jkdlsh7 of the order sxh.
     */
    @Override
    public String getFcjyXjspfMmhtJkdlshByHtid(String htid, Integer sxh) {
        FcjyXjspfMmht mmht = getFcjyXjspfMmhtByHtid(htid);
        if (mmht == null || sxh == null) {
            return null;
        }
        String[] jkdlsh = {mmht.getJkdlsh1(), mmht.getJkdlsh2(), mmht.getJkdlsh3(), mmht.getJkdlsh4(),
                mmht.getJkdlsh5(), mmht.getJkdlsh6(), mmht.getJkdlsh7()};
        // sxh must be from 1 to 7, with 1 reading jkdlsh1; any other value throws
        // ArrayIndexOutOfBoundsException.
        return jkdlsh[sxh - 1];
    }

    @Override
    public String preSaleContractSign(String htid) {
        throw new UnsupportedOperationException("no caller");
    }

    /**
     * 预售合同缴费: marks the contract paid (sfjf "1").
     */
    @Override
    public String preSalePayableSign(String htid) {
        FcjyXjspfMmht mmht = getFcjyXjspfMmhtByHtid(htid);
        if (mmht == null) {
            // "fail" is returned only when the contract is missing. The flag is then written by a
            // selective update.
            return "fail";
        }
        mmht.setSfjf("1");
        entityMapper.updateByPrimaryKeySelective(mmht);
        return "success";
    }

    /**
     * 复制合同: the contract with its houses, parties and sections under a new htid, as a draft.
     */
    @Override
    @Transactional
    public Map copyFcjyXjspfMmhtByHtid(String htid) {
        Map<String, Object> map = new HashMap<String, Object>();
        FcjyXjspfMmht mmht = getFcjyXjspfMmhtByHtid(htid);
        if (mmht == null) {
            map.put("msg", "fail");
            return map;
        }
        // The new id is generated before any insert because every section copy below needs it.
        String zid = UUIDGenerator.generate18();
        FcjyXjspfMmht copy = new FcjyXjspfMmht();
        // All readable properties are copied first. The number, basj, sxsj, payment flag, payment
        // slips and cancellation fields are then cleared, so the copy starts unpaid, with no
        // number and no cancellation.
        BeanUtils.copyProperties(mmht, copy);
        copy.setHtid(zid);
        copy.setHtbh(null);
        copy.setShzt(SHZT_CG);
        copy.setBasj(null);
        copy.setSxsj(null);
        // A fresh cjsj makes the copy sort first among the house's contracts in
        // getAllFcjyXjspfMmhtByHid.
        copy.setCjsj(new Date());
        copy.setSfjf(null);
        copy.setJkdlsh1(null);
        copy.setJkdlsh2(null);
        copy.setJkdlsh3(null);
        copy.setJkdlsh4(null);
        copy.setJkdlsh5(null);
        copy.setJkdlsh6(null);
        copy.setJkdlsh7(null);
        copy.setHtcxrq(null);
        copy.setHtcxqrr(null);
        // The contract row and all section copies run in one transaction, so a runtime exception
        // leaves no partial copy.
        entityMapper.insertSelective(copy);
        fwxxService.copyFcjyXjspfMmhtFwxxByHtid(htid, zid);
        fwfsssService.copyFcjyXjspfMmhtFwfsssByHtid(htid, zid);
        ztService.copyFcjyXjspfMmhtZtByHtid(htid, zid);
        jkService.copyFcjyXjspfMmhtJkByHtid(htid, zid);
        jbqkService.copyFcjyXjspfMmhtJbqkByHtid(htid, zid);
        jftjsxService.copyFcjyXjspfMmhtJftjsxByHtid(htid, zid);
        mjcyclService.copyFcjyXjspfMmhtMjcyclByHtid(htid, zid);
        ghsjbgService.copyFcjyXjspfMmhtGhsjbgByHtid(htid, zid);
        zlbxzrService.copyFcjyXjspfMmhtZlbxzrByHtid(htid, zid);
        htbafwdjService.copyFcjyXjspfMmhtHtbafwdjByHtid(htid, zid);
        qqwyglService.copyFcjyXjspfMmhtQqwyglByHtid(htid, zid);
        qtsxService.copyFcjyXjspfMmhtQtsxByHtid(htid, zid);
        map.put("msg", "success");
        map.put("htid", zid);
        return map;
    }

    /**
     * The amount of the newest cancelled contract of the contract xshtid's house; null when there is none.
     */
    @Override
    public Double getLastTfyyzMmhtHtjeByXshtid(String xshtid) {
        FcjyXjspfMmht mmht = getFcjyXjspfMmhtByHtid(xshtid);
        if (mmht == null) {
            return null;
        }
        // The newest-first list includes xshtid itself, which is skipped. Of the other cancelled
        // contracts, the one with the latest cjsj wins.
        for (FcjyXjspfMmht other : getAllFcjyXjspfMmhtByHid(mmht.getHid())) {
            if (!StringUtils.equals(other.getHtid(), xshtid) && SHZT_ZX.equals(other.getShzt())) {
                return other.getHtje();
            }
        }
        return null;
    }

    @Override
    public Map getBeforeChangeFcjyXjspfMmht(String htid, String htbgid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public void ysxClearMmhtBasjSxsj(String htid) {
        FcjyXjspfMmht mmht = getFcjyXjspfMmhtByHtid(htid);
        if (mmht != null) {
            mmht.setBasj(null);
            mmht.setSxsj(null);
            // Uses the full update so the two nulls are actually written, which the selective
            // update would skip.
            entityMapper.updateByPrimaryKey(mmht);
        }
    }

    /**
     * 重新加载权籍信息: the contract's house rows take again the house's unit number, location and measured (else
     * predicted) areas; answers "success", or why nothing was reloaded.
     */
    @Override
    @Transactional
    public String reloadQjxxToMmht(String htid) {
        if (getFcjyXjspfMmhtByHtid(htid) == null) {
            // Answers with a message instead of throwing, so a missing contract or a contract with
            // no house rows changes nothing.
            return "合同不存在！";
        }
        List<FcjyXjspfMmhtFwParent> rows = houseRows(htid);
        if (rows.isEmpty()) {
            return "合同无房屋信息！";
        }
        for (FcjyXjspfMmhtFwParent row : rows) {
            // Rows whose hid is blank, or whose house record is gone, are left as they are.
            FcjyXjspfh h = StringUtils.isBlank(row.getHid()) ? null
                    : entityMapper.selectByPrimaryKey(FcjyXjspfh.class, row.getHid());
            if (h != null) {
                FcjyXjspfMmhtFwxxServiceImpl.copyHouse(h, row, htid);
                // Each row is written selectively right after copyHouse fills it from the house
                // record.
                entityMapper.updateByPrimaryKeySelective(row);
            }
        }
        // Rolls the refreshed areas and first-house fields back into the contract, as after
        // creation.
        initFwxxFwfsssToFcjyXjspfMmhtByHtid(htid);
        return "success";
    }

    /**
     * 登记申请书: the seller (预售人) and its representatives, the houses (location, use, summed areas and price) and
     * the contract's number and signing date.
     */
    @Override
    public Map getDjSqsxxByHtid(String htid) {
        Map<String, Object> map = new HashMap<String, Object>();
        FcjyXjspfMmht mmht = getFcjyXjspfMmhtByHtid(htid);
        if (mmht == null) {
            return map;
        }
        // Party type "1" is the seller side, as for CMR in the print service. The representative
        // fields below come from the first seller row only.
        map.put("ysrmc", ztService.getMmhtZtXm(htid, "1"));
        List<FcjyXjspfMmhtZt> cmrList = ztService.getFcjyXjspfMmhtZt(htid, "1");
        if (!cmrList.isEmpty()) {
            map.put("ysrfddbr", cmrList.get(0).getDbrxm());
            map.put("ysrfddbrlxdh", cmrList.get(0).getDbrlxdh());
            map.put("ysrsqwtr", cmrList.get(0).getDlrxm());
        }
        List<FcjyXjspfMmhtFwxx> fwxxList = fwxxService.getMmhtFwxxListByHtid(htid);
        Double jzmj = null;
        Double tnmj = null;
        Double ftmj = null;
        Double zj = null;
        // Each sum skips nulls and stays null only when no row has that value; for example zj
        // 300000 and null give 300000.
        for (FcjyXjspfMmhtFwxx fwxx : fwxxList) {
            jzmj = add(jzmj, fwxx.getJzmj());
            tnmj = add(tnmj, fwxx.getTnmj());
            ftmj = add(ftmj, fwxx.getFtmj());
            zj = add(zj, fwxx.getZj());
        }
        if (!fwxxList.isEmpty()) {
            // yt, jjfs and dj come from the first house row only.
            map.put("fwyt", fwxxList.get(0).getYt());
            map.put("jjfs", fwxxList.get(0).getJjfs());
            map.put("fwdj", fwxxList.get(0).getDj());
        }
        map.put("fwzl", mmht.getHtzl());
        map.put("jzmj", jzmj);
        map.put("tnmj", tnmj);
        map.put("ftmj", ftmj);
        // Without any house zj, the contract's own htje is used instead.
        map.put("fwzj", zj != null ? zj : mmht.getHtje());
        map.put("htbh", mmht.getHtbh());
        // Formatted as yyyy-MM-dd text, or null when htqdrq is not set.
        map.put("qdsj", mmht.getHtqdrq() == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(mmht.getHtqdrq()));
        return map;
    }

    /**
     * The house's contract that is not cancelled, the newest first.
     */
    @Override
    public FcjyXjspfMmht getFcjyXjspfFzxMmhtByHid(String hid) {
        for (FcjyXjspfMmht mmht : getAllFcjyXjspfMmhtByHid(hid)) {
            if (!SHZT_ZX.equals(mmht.getShzt())) {
                return mmht;
            }
        }
        return null;
    }

    /**
     * 限制状态: flag true with the reasons in msg when the house is sealed, mortgaged, under objection or barred from
     * transfer ("1" in its flags); else flag false and no msg.
     */
    @Override
    public Map getxzzt(FcjyXjspfh fcjyXjspfh) {
        Map<String, Object> map = new HashMap<String, Object>();
        List<String> reasons = new ArrayList<String>();
        // A null house gives flag false, the same as a house with no restriction.
        if (fcjyXjspfh != null) {
            if ("1".equals(fcjyXjspfh.getSfcf())) {
                reasons.add("已查封");
            }
            if ("1".equals(fcjyXjspfh.getSfdya())) {
                reasons.add("已抵押");
            }
            if ("1".equals(fcjyXjspfh.getSfyy())) {
                reasons.add("有异议");
            }
            if ("1".equals(fcjyXjspfh.getSfxzzy())) {
                reasons.add("限制转移");
            }
        }
        map.put("flag", !reasons.isEmpty());
        // The reasons are joined with "、" in this fixed order; for example sealed and mortgaged
        // give "该户已查封、已抵押！".
        map.put("msg", reasons.isEmpty() ? null : "该户" + StringUtils.join(reasons, "、") + "！");
        return map;
    }

    /**
     * House rows first, then facility rows, both typed as FcjyXjspfMmhtFwParent so callers can
     * treat them alike.
     */
    private List<FcjyXjspfMmhtFwParent> houseRows(String htid) {
        List<FcjyXjspfMmhtFwParent> rows = new ArrayList<FcjyXjspfMmhtFwParent>();
        rows.addAll(fwxxService.getMmhtFwxxListByHtid(htid));
        rows.addAll(fwfsssService.getMmhtFwfsssListByHtid(htid));
        return rows;
    }

    private List<FcjyXjspfMmht> effectiveSince(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        // For MONTH the amount is ignored and the start is the first day of this month. Otherwise
        // the amount is added, so DAY_OF_MONTH -6 on a Friday gives the Saturday before.
        if (field == Calendar.MONTH) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            calendar.add(field, amount);
        }
        // Truncated to local midnight so whole days count. The bound is inclusive and there is no
        // upper bound.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Example example = new Example(FcjyXjspfMmht.class);
        example.createCriteria().andGreaterThanOrEqualTo("sxsj", calendar.getTime());
        example.setOrderByClause("sxsj desc");
        return entityMapper.selectByExample(FcjyXjspfMmht.class, example);
    }

    private FcjyXjspfMmht first(Example example) {
        List<FcjyXjspfMmht> list = entityMapper.selectByExample(FcjyXjspfMmht.class, example);
        return list.isEmpty() ? null : list.get(0);
    }

    private static Double add(Double sum, Double value) {
        // Null values are skipped and a null sum starts from 0, so add(null, 5.0) is 5.0 and
        // add(null, null) stays null.
        return value == null ? sum : Double.valueOf((sum == null ? 0 : sum) + value);
    }
}
