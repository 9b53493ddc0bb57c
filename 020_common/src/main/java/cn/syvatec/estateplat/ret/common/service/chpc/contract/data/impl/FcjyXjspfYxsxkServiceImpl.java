package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfYxsxk;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyZdXzdm;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfYxsxkService;

import com.alnerex.common.util.UUIDGenerator;

import java.beans.PropertyDescriptor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 预现售许可证 (fcjy_xjspf_yxsxk), keyed by xkid. zt "101" is a new permit, "103" or "203" an approved one (as 007's
 * HxxWebServiceImpl and ShController take them); sfdj "1"
 * marks a frozen permit and sfzx "1" a cancelled one. Beside the permits: the pool of permit numbers
 * (fcjy_xjspf_xkzh: xkzh, lx, zt "0" free / "1" used), the houses taken out of a permit in a change
 * (fcjy_xjspf_xkbgsch) and the projects' supervision accounts (fcjy_xjspf_jgxy).
 */
@Service
public class FcjyXjspfYxsxkServiceImpl implements FcjyXjspfYxsxkService {

    private static final List<String> APPROVED = Arrays.asList("103", "203");

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Autowired
    private FcjyXjspfRzWriter fcjyXjspfRzWriter;

    @Override
    public FcjyXjspfYxsxk getFcjyXjspfYxsxkByXkid(String xkid) {
        return StringUtils.isBlank(xkid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfYxsxk.class, xkid);
    }

    @Override
    public FcjyXjspfYxsxk getFcjyXjspfYxsxkByXkidShzt(String xkid, String shzt) {
        if (StringUtils.isBlank(xkid)) {
            return null;
        }
        Example example = new Example(FcjyXjspfYxsxk.class);
        example.createCriteria().andEqualTo("xkid", xkid).andEqualTo("zt", shzt);
        return first(entityMapper.<FcjyXjspfYxsxk>selectByExample(example));
    }

    /**
     * Inserts a new permit (an id is given when it has none) or writes the set values of a stored one.
     */
    @Override
    public void saveFcjyXjspfYxsxk(FcjyXjspfYxsxk fcjyXjspfYxsxk) {
        if (StringUtils.isBlank(fcjyXjspfYxsxk.getXkid())) {
            fcjyXjspfYxsxk.setXkid(UUIDGenerator.generate18());
        }
        if (getFcjyXjspfYxsxkByXkid(fcjyXjspfYxsxk.getXkid()) != null) {
            entityMapper.updateByPrimaryKeySelective(fcjyXjspfYxsxk);
        } else {
            entityMapper.insertSelective(fcjyXjspfYxsxk);
        }
    }

    @Override
    public void deleteYsxxk(String xkid) {
        if (StringUtils.isNotBlank(xkid)) {
            entityMapper.deleteByPrimaryKey(FcjyXjspfYxsxk.class, xkid);
        }
    }

    @Override
    public List<FcjyXjspfYxsxk> getFcjyXjspfYxsxkByXmid(String xmid) {
        Example example = new Example(FcjyXjspfYxsxk.class);
        example.createCriteria().andEqualTo("xmid", xmid);
        return entityMapper.selectByExampleNotNull(example);
    }

    /**
     * The approved permits among the given ones.
     */
    @Override
    public List<String> getYshXkidByXkidList(List<String> xkidList) {
        List<String> xkids = new ArrayList<String>();
        if (CollectionUtils.isEmpty(xkidList)) {
            return xkids;
        }
        Example example = new Example(FcjyXjspfYxsxk.class);
        example.createCriteria().andIn("xkid", xkidList).andIn("zt", APPROVED);
        for (Object yxsxk : entityMapper.selectByExample(example)) {
            xkids.add(((FcjyXjspfYxsxk) yxsxk).getXkid());
        }
        return xkids;
    }

    /**
     * A new, unsaved permit of the developer (name, number) with a new id.
     */
    @Override
    public FcjyXjspfYxsxk addFcjyXjspfYxsxk(String fdckfqymc, Long fdckfqybh) {
        FcjyXjspfYxsxk fcjyXjspfYxsxk = new FcjyXjspfYxsxk();
        fcjyXjspfYxsxk.setXkid(UUIDGenerator.generate18());
        fcjyXjspfYxsxk.setFdckfqymc(fdckfqymc);
        fcjyXjspfYxsxk.setFdckfqybh(fdckfqybh);
        return fcjyXjspfYxsxk;
    }

    /**
     * Approved permits whose sale period (xsjsrq) has ended and that are not frozen yet.
     */
    @Override
    public List<FcjyXjspfYxsxk> getFcjyXjspfYxsxkByxsrqdq() {
        Example example = new Example(FcjyXjspfYxsxk.class);
        example.createCriteria().andIn("zt", APPROVED).andIsNotNull("xsjsrq")
                .andLessThanOrEqualTo("xsjsrq", DateUtils.truncate(new Date(), java.util.Calendar.DATE))
                .andNotEqualNvlTo("sfdj", "0", "1");
        return entityMapper.selectByExample(example);
    }

    /**
     * 冻结: the caller passes the stored permit first and its changed copy (sfdj "1") second; the copy is saved.
     */
    @Override
    public void djyxsFcjyXjspfYxsxk(FcjyXjspfYxsxk oldFcjyXjspfYxsxk, FcjyXjspfYxsxk fcjyXjspfYxsxk) {
        entityMapper.updateByPrimaryKey(fcjyXjspfYxsxk);
        fcjyXjspfRzWriter.write("djyxsFcjyXjspfYxsxk", "冻结预现售许可", fcjyXjspfYxsxk.getXkid());
    }

    /**
     * 解冻: as djyxsFcjyXjspfYxsxk, the copy (sfdj "0") comes second and is saved.
     */
    @Override
    public void jdyxsFcjyXjspfYxsxk(FcjyXjspfYxsxk oldFcjyXjspfYxsxk, FcjyXjspfYxsxk fcjyXjspfYxsxk) {
        entityMapper.updateByPrimaryKey(fcjyXjspfYxsxk);
        fcjyXjspfRzWriter.write("jdyxsFcjyXjspfYxsxk", "解冻预现售许可", fcjyXjspfYxsxk.getXkid());
    }

    @Override
    public FcjyXjspfYxsxk getFcjyXjspfYxsxkByXkbhXmidYsc(Long xkbh, String xmid, String ysc) {
        throw new UnsupportedOperationException("no caller");
    }

    /**
     * 开盘: opening date today, sfkp "1".
     */
    @Override
    public void updateYxsxkKprq(String xkid) {
        FcjyXjspfYxsxk fcjyXjspfYxsxk = new FcjyXjspfYxsxk();
        fcjyXjspfYxsxk.setXkid(xkid);
        fcjyXjspfYxsxk.setKprq(new Date());
        fcjyXjspfYxsxk.setSfkp("1");
        entityMapper.updateByPrimaryKeySelective(fcjyXjspfYxsxk);
    }

    @Override
    public List<FcjyXjspfYxsxk> getFcjyXjspfYxsxkByKprq() {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public void queryFcjyXjspfYxsxkRz(HashMap params) {
        fcjyXjspfRzWriter.write("queryFcjyXjspfYxsxkRz", "查询预现售许可", params);
    }

    @Override
    public void addFcjyXjspfYxsxkRz(HashMap params) {
        fcjyXjspfRzWriter.write("addFcjyXjspfYxsxkRz", "新增预现售许可", params);
    }

    @Override
    public void tjspFcjyXjspfYxsxkRz(FcjyXjspfYxsxk fcjyXjspfYxsxk) {
        fcjyXjspfRzWriter.write("tjspFcjyXjspfYxsxkRz", "预现售许可提交审核", fcjyXjspfYxsxk);
    }

    @Override
    public void thFcjyXjspfYxsxkRz(FcjyXjspfYxsxk fcjyXjspfYxsxk) {
        fcjyXjspfRzWriter.write("thFcjyXjspfYxsxkRz", "预现售许可退回", fcjyXjspfYxsxk);
    }

    @Override
    public void tgspFcjyXjspfYxsxkRz(FcjyXjspfYxsxk fcjyXjspfYxsxk) {
        fcjyXjspfRzWriter.write("tgspFcjyXjspfYxsxkRz", "预现售许可通过审批", fcjyXjspfYxsxk);
    }

    @Override
    public void delFcjyXjspfYxsxkRz(FcjyXjspfYxsxk fcjyXjspfYxsxk) {
        fcjyXjspfRzWriter.write("delFcjyXjspfYxsxkRz", "删除预现售许可", fcjyXjspfYxsxk);
    }

    @Override
    public void printFcjyXjspfYxsxkRz(FcjyXjspfYxsxk fcjyXjspfYxsxk) {
        fcjyXjspfRzWriter.write("printFcjyXjspfYxsxkRz", "打印预现售许可", fcjyXjspfYxsxk);
    }

    @Override
    public String checkYscByXkid(String xkid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public List<FcjyXjspfYxsxk> getTopSixFcjyXjspfYxsxk() {
        Example example = new Example(FcjyXjspfYxsxk.class);
        example.createCriteria().andIn("zt", APPROVED);
        example.setOrderByClause("fzrq desc");
        List<FcjyXjspfYxsxk> list = entityMapper.selectByExample(example);
        return list.size() > 6 ? new ArrayList<FcjyXjspfYxsxk>(list.subList(0, 6)) : list;
    }

    @Override
    public Map getLatestXkzhKprqByXmid(String xmid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public void ztxsFcjyXjspfYxsxkRz(HashMap params) {
        fcjyXjspfRzWriter.write("ztxsFcjyXjspfYxsxkRz", "预现售许可暂停销售", params);
    }

    @Override
    public void ljkpFcjyXjspfYxsxkRz(HashMap params) {
        fcjyXjspfRzWriter.write("ljkpFcjyXjspfYxsxkRz", "预现售许可立即开盘", params);
    }

    @Override
    public void saveFcjyXjspfYxsxkRz(FcjyXjspfYxsxk fcjyXjspfYxsxk) {
        fcjyXjspfRzWriter.write("saveFcjyXjspfYxsxkRz", "保存预现售许可", fcjyXjspfYxsxk);
    }

    /**
     * "success" when the permit (given, or that of the contract's house) is approved, neither cancelled nor
     * frozen and within its validity (ysyxqz); else the reason.
     */
    @Override
    public String checkFcjyXjspfYxsxkEffective(String xkid, String htid) {
        String permitId = xkid;
        if (StringUtils.isNotBlank(htid)) {
            FcjyXjspfMmht mmht = entityMapper.selectByPrimaryKey(FcjyXjspfMmht.class, htid);
            FcjyXjspfh h = mmht == null || StringUtils.isBlank(mmht.getHid()) ? null
                    : entityMapper.selectByPrimaryKey(FcjyXjspfh.class, mmht.getHid());
            permitId = h == null ? null : h.getXkid();
        }
        FcjyXjspfYxsxk fcjyXjspfYxsxk = getFcjyXjspfYxsxkByXkid(permitId);
        if (fcjyXjspfYxsxk == null) {
            return "户室未关联预现售许可";
        }
        if (!APPROVED.contains(fcjyXjspfYxsxk.getZt())) {
            return "预现售许可未审核通过";
        }
        if (StringUtils.equals(fcjyXjspfYxsxk.getSfzx(), "1")) {
            return "预现售许可已注销";
        }
        if (StringUtils.equals(fcjyXjspfYxsxk.getSfdj(), "1")) {
            return "预现售许可已冻结";
        }
        if (fcjyXjspfYxsxk.getYsyxqz() != null
                && fcjyXjspfYxsxk.getYsyxqz().before(DateUtils.truncate(new Date(), java.util.Calendar.DATE))) {
            return "预现售许可已过期";
        }
        return "success";
    }

    @Override
    public FcjyXjspfYxsxk getFcjyXjspfYxsxkByFcxkid(String fcxkid) {
        Example example = new Example(FcjyXjspfYxsxk.class);
        example.createCriteria().andEqualTo("fcxkid", fcxkid);
        return first(entityMapper.<FcjyXjspfYxsxk>selectByExampleNotNull(example));
    }

    /**
     * Writes every value of the edited permit, empty ones as null.
     */
    @Override
    public void saveEditNullFcjyXjspfYxsxk(FcjyXjspfYxsxk fcjyXjspfYxsxk) {
        entityMapper.updateByPrimaryKeyNull(fcjyXjspfYxsxk);
    }

    @Override
    public void saveYXFcjyXjspfYxsxkByYxkid(String xms, String xkid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public void delYXFcjyXjspfYxsxkByYxkid(String xkid) {
        throw new UnsupportedOperationException("no caller");
    }

    /**
     * The project's supervision account: CJRMC (holder), JGYH (bank), JGZH (account); empty when none.
     */
    @Override
    public Map getJgxyxx(String xmid) {
        List<Map<String, Object>> rows = jdbcTemplate.queryForList("select cjrmc as \"CJRMC\", jgyh as \"JGYH\","
                + " jgzh as \"JGZH\" from fcjy_xjspf_jgxy where xmid = :xmid", new MapSqlParameterSource("xmid", xmid));
        return rows.isEmpty() ? new HashMap() : new HashMap(rows.get(0));
    }

    /**
     * The lowest free number of the permit type (lx "YS"/"XS"), null when none is free.
     */
    @Override
    public String getMinXkzh(String lx) {
        List<String> rows = jdbcTemplate.queryForList("select min(xkzh) from fcjy_xjspf_xkzh where lx = :lx and zt = '0'",
                new MapSqlParameterSource("lx", lx), String.class);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public String getSsxzmcByDM(String dm) {
        FcjyZdXzdm fcjyZdXzdm = StringUtils.isBlank(dm) ? null : entityMapper.selectByPrimaryKey(FcjyZdXzdm.class, dm);
        return fcjyZdXzdm == null ? null : fcjyZdXzdm.getMc();
    }

    /**
     * The values printed on the permit: each value of the permit by its name (dates as yyyy年MM月dd日), its type
     * (xklx, the permit's own lx when none is given) and the project's address (xmdz); empty when no permit.
     */
    @Override
    public HashMap getXkzPrint(String xkid, String xklx) {
        HashMap dataMap = new HashMap();
        FcjyXjspfYxsxk fcjyXjspfYxsxk = getFcjyXjspfYxsxkByXkid(xkid);
        if (fcjyXjspfYxsxk == null) {
            return dataMap;
        }
        BeanWrapper bean = new BeanWrapperImpl(fcjyXjspfYxsxk);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        for (PropertyDescriptor property : bean.getPropertyDescriptors()) {
            if (property.getReadMethod() == null || "class".equals(property.getName())) {
                continue;
            }
            Object value = bean.getPropertyValue(property.getName());
            dataMap.put(property.getName(), value == null ? "" : value instanceof Date ? format.format((Date) value) : value.toString());
        }
        dataMap.put("xklx", StringUtils.isNotBlank(xklx) ? xklx : StringUtils.defaultString(fcjyXjspfYxsxk.getLx()));
        FcjyXjspfKfxm kfxm = StringUtils.isBlank(fcjyXjspfYxsxk.getXmid()) ? null
                : entityMapper.selectByPrimaryKey(FcjyXjspfKfxm.class, fcjyXjspfYxsxk.getXmid());
        dataMap.put("xmdz", kfxm == null ? "" : StringUtils.defaultString(kfxm.getXmdz()));
        return dataMap;
    }

    /**
     * The permit the house was taken out of in a change, null when it was not.
     */
    @Override
    public String isDelXKBGH(String hid) {
        List<String> rows = jdbcTemplate.queryForList("select xkid from fcjy_xjspf_xkbgsch where hid = :hid",
                new MapSqlParameterSource("hid", hid), String.class);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Marks the house as taken out of the permit in its change.
     */
    @Override
    public void saveBGSCH(String hid, String xkid) {
        jdbcTemplate.update("insert into fcjy_xjspf_xkbgsch (id, hid, xkid) values (:id, :hid, :xkid)",
                new MapSqlParameterSource("id", UUIDGenerator.generate()).addValue("hid", hid).addValue("xkid", xkid));
    }

    @Override
    public void saveFcjyXjspfYxsxkNull(FcjyXjspfYxsxk fcjyXjspfYxsxk) {
        entityMapper.updateByPrimaryKeyNull(fcjyXjspfYxsxk);
    }

    /**
     * Sets the state (zt) of a pool number (xkzh) of the type (lx).
     */
    @Override
    public void updateXkzhztByXkzh(Map map) {
        jdbcTemplate.update("update fcjy_xjspf_xkzh set zt = :zt where xkzh = :xkzh and lx = :lx",
                new MapSqlParameterSource(map));
    }

    private static <T> T first(List<T> list) {
        return CollectionUtils.isNotEmpty(list) ? list.get(0) : null;
    }
}
