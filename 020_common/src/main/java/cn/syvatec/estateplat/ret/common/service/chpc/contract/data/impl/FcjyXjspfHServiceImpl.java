/*
 * Reads and updates house rows (fcjy_xjspf_h). Example queries go through the generic entity
 * mapper; dynamic updates and raw-row reads use a named-parameter JDBC template. Most lookups run
 * through listBy, exampleOf or housesOf, which all sort by ORDER: building, floor, unit, room,
 * then id. Bulk field changes go through updateByHidList, which builds the SET clause from the map
 * keys that name writable house properties. The flag pushes also call updateUnitState, which
 * reaches the registry unit states through the houses' bdcdyh. Contract lookups first collect hids
 * from the contract's house or ancillary rows, then load those houses.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtmbbz;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwParent;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwfsss;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtFwxx;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbbzService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 户室 (fcjy_xjspf_h): surveyed houses have ysc 'SC', forecast houses 'YC'. The "ToQj" pushes write the
 * registry's unit states (bdc_cx_bdcdy_zt) of the houses' units in this database.
 */
@Service
public class FcjyXjspfHServiceImpl implements FcjyXjspfHService {

    /**
     * The ysc value of surveyed houses; getFcjyXjspfSchsByMap keeps only these.
     */
    static final String SC = "SC";
    /**
     * The ysc value of forecast houses; getFcjyXjspfYchsByXkid keeps only these.
     */
    static final String YC = "YC";
    /**
     * Shared sort order, so every house list comes back in the same layout order.
     */
    private static final String ORDER = "ljzid, wlcs, dyh, fjh, hid";

    @Autowired
    private EntityMapper entityMapper;

    /**
     * Runs the hand-built SQL: the dynamic SET updates, the unit-state updates and the raw-row
     * read.
     */
    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    /**
     * The template lookup of getXsHtlxByHtidOrHidOrKfshtmbid is handed to this service.
     */
    @Autowired
    private FcjyXjspfHtmbbzService fcjyXjspfHtmbbzService;

    @Override
    public void saveFcjyXjspfh(List<FcjyXjspfh> hList) {
        entityMapper.batchSaveSelective(hList);
    }

    @Override
    public void saveFcjyXjspfhYxs(List<String> hids, Integer yxs) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public List<FcjyXjspfh> getFcjyXjspfhByXmid(String xmid) {
        // Through listBy, a blank xmid gives an empty list without a query.
        return listBy("xmid", xmid);
    }

    @Override
    public List<FcjyXjspfh> getFcjyXjspfhByXkid(String xkid) {
        return listBy("xkid", xkid);
    }

    @Override
    public List<FcjyXjspfh> getFcjyXjspfhByLjzh(String ljzh) {
        return listBy("ljzh", ljzh);
    }

    /**
     * Sets, on every house of params' hidList, each other key of params that names a house field.
     */
    @Override
    public void updateFcjyXjspfh(Map<String, Object> params) {
        // Keys that are not writable house properties are ignored, and the hid itself is never
        // rewritten. A missing or empty hidList changes nothing.
        updateByHidList(params);
    }

    @Override
    public void postSfksSfysToQj(List<String> hlist, Integer sfks, Integer sfys) {
        // An empty list returns before either table is touched.
        if (CollectionUtils.isEmpty(hlist)) {
            return;
        }
        // A null flag leaves its field unset, so the selective update keeps the house's stored
        // value. A given flag is stored as text, so sfks 1 becomes "1".
        FcjyXjspfh flags = new FcjyXjspfh();
        flags.setSfks(sfks != null ? sfks.toString() : null);
        flags.setSfys(sfys != null ? sfys.toString() : null);
        Example example = new Example(FcjyXjspfh.class);
        example.createCriteria().andIn("hid", hlist);
        entityMapper.updateByExampleSelective(flags, example);
        // nvl keeps the registry's current ks or ys when the flag is null, which mirrors the
        // selective update above. For example, sfks 1 and sfys null set ks to 1 and leave ys as it
        // is.
        updateUnitState("ks = nvl(:sfks, ks), ys = nvl(:sfys, ys)", new MapSqlParameterSource("hidList", hlist).addValue("sfks", sfks)
                .addValue("sfys", sfys));
    }

    /**
     * By hidList (or hid) and any other house field given in params (ljzid, xkid, ...).
     */
    @Override
    public List<FcjyXjspfh> getFcjyXjspfHByMap(Map params) {
        return entityMapper.selectByExample(exampleOf(params));
    }

    @Override
    public List<Map<String, Object>> getFcjyXjspfHByMapFromDj(Map params) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public List<FcjyXjspfh> getFcjyXjspfHByMapForLpb(Map params) {
        // Same query as getFcjyXjspfHByMap.
        return entityMapper.selectByExample(exampleOf(params));
    }

    @Override
    public List<FcjyXjspfh> getFcjyXjspfhByFwxxHtid(String htid) {
        // Houses named by the contract's main house rows.
        return housesOf(FcjyXjspfMmhtFwxx.class, htid);
    }

    @Override
    public List<FcjyXjspfh> getFcjyXjspfhByFwfsssHtid(String htid) {
        return housesOf(FcjyXjspfMmhtFwfsss.class, htid);
    }

    @Override
    public List<FcjyXjspfh> getFcjyXjspfhByFwAndFsssHtid(String htid) {
        // The lists are concatenated, not merged. Main houses come first, then ancillary ones,
        // each part in ORDER. A house listed in both parts appears twice.
        List<FcjyXjspfh> houses = new ArrayList<FcjyXjspfh>(getFcjyXjspfhByFwxxHtid(htid));
        houses.addAll(getFcjyXjspfhByFwfsssHtid(htid));
        return houses;
    }

    @Override
    public FcjyXjspfh getFcjyXjspfhByHid(String id) {
        // A blank id returns null without querying.
        return StringUtils.isBlank(id) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfh.class, id);
    }

    /**
     * The house row as a map (column name to value); null when there is none.
     */
    @Override
    public Map<String, Object> getFcjyXjspfhByHidFromDj(String id) {
        // select * returns every column under its column name, outside the entity mapping. If
        // several rows match, only the first is kept.
        List<Map<String, Object>> rows = jdbcTemplate.queryForList("select * from fcjy_xjspf_h where hid = :hid",
                new MapSqlParameterSource("hid", id));
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public FcjyXjspfh getFcjyXjspfhByFwbm(String fwhModel) {
        // When several houses share the fwbm, the first in ORDER is returned.
        return first(listBy("fwbm", fwhModel));
    }

    /**
     * 冻结: the house takes the submitted model's fields (sfdj "1").
     */
    @Override
    public void djfwFcjyXjspfh(FcjyXjspfh lpFwxx, FcjyXjspfh fwModel) {
        // Freezing, unfreezing (jdfw) and ljkp all take the same saveModel path.
        saveModel(lpFwxx, fwModel);
    }

    @Override
    public void jdfwFcjyXjspfh(FcjyXjspfh lpFwxx, FcjyXjspfh fwModel) {
        saveModel(lpFwxx, fwModel);
    }

    @Override
    public void ljkpFcjyXjspfh(FcjyXjspfh lpFwxx, FcjyXjspfh fwModel) {
        saveModel(lpFwxx, fwModel);
    }

    @Override
    public FcjyXjspfh getFcjyXjspfhByBdcdyh(String id) {
        return first(listBy("bdcdyh", id));
    }

    /**
     * "" when the contract's unit price and total price stay within the house's declared prices
     * (sbjgm a square metre, sbjgt a house), else the reason.
     */
    @Override
    public String checkIfOverSbjg(FcjyXjspfh h, FcjyXjspfMmhtFwParent fcjyXjspfMmhtFwfsss) {
        // A missing house or contract entry counts as within the price, so it passes.
        if (h == null || fcjyXjspfMmhtFwfsss == null) {
            return "";
        }
        Double dj = fcjyXjspfMmhtFwfsss.getDj();
        Double zj = fcjyXjspfMmhtFwfsss.getZj();
        // The unit price is checked first, so when both prices exceed, only the unit-price reason
        // is returned. A null declared price or a null contract price skips its check.
        if (h.getSbjgm() != null && dj != null && dj > h.getSbjgm()) {
            return "房间号" + StringUtils.defaultString(h.getFjh()) + "的单价超过申报价格" + h.getSbjgm() + "元/平方米";
        }
        if (h.getSbjgt() != null && zj != null && zj > h.getSbjgt()) {
            return "房间号" + StringUtils.defaultString(h.getFjh()) + "的总价超过申报价格" + h.getSbjgt() + "元";
        }
        return "";
    }

    @Override
    public List<FcjyXjspfh> getFcjyXjspfhByLjzid(String id) {
        return listBy("ljzid", id);
    }

    @Override
    public List<FcjyXjspfh> getFcjyXjspfhByLjzidForlpb(String id) {
        // Same query as getFcjyXjspfhByLjzid.
        return listBy("ljzid", id);
    }

    /**
     * 现势锁定次数 (sd) of the houses' units in the registry's unit states.
     */
    @Override
    public void postXssdcsToQj(List<String> hList, String xssdcs) {
        // An empty list returns before any update.
        if (CollectionUtils.isEmpty(hList)) {
            return;
        }
        // The count is trimmed and parsed, so " 2 " becomes 2. A blank count writes null into sd,
        // and non-numeric text throws NumberFormatException.
        updateUnitState("sd = :sd", new MapSqlParameterSource("hidList", hList)
                .addValue("sd", StringUtils.isBlank(xssdcs) ? null : Integer.valueOf(xssdcs.trim())));
    }

    /**
     * Sets the declared prices (sbjgm, sbjgt) or the price limits (fwdjxx, fwdjsx, fwzjxx, fwzjsx) given
     * in the map on every house of its hidList; a blank value clears the price.
     */
    @Override
    public void updateFcjyXjspfhSbjg(Map<String, Object> fcjyXjspfMmhtFwfsss) {
        // For example, {"hidList": [h1, h2], "sbjgm": "12000"} converts "12000" to sbjgm's type
        // and runs "update fcjy_xjspf_h set sbjgm = :sbjgm where hid in (:hidList)".
        updateByHidList(fcjyXjspfMmhtFwfsss);
    }

    /**
     * The building ("ljz") and its houses ("hsList") for SynchroDjsjService to write into the registry's tables;
     * null when the building has no houses.
     */
    @Override
    public Map initFwhsYchsXxByLjz(FcjyXjspfLjz fcjyXjspfLjz) {
        // A null building returns null without querying.
        List<FcjyXjspfh> houses = fcjyXjspfLjz == null ? null : getFcjyXjspfhByLjzid(fcjyXjspfLjz.getLjzid());
        if (CollectionUtils.isEmpty(houses)) {
            return null;
        }
        Map<String, Object> hsMap = new HashMap<String, Object>();
        // The caller reads these two keys by name.
        hsMap.put("ljz", fcjyXjspfLjz);
        hsMap.put("hsList", houses);
        return hsMap;
    }

    @Override
    public String checkQjXzztByHtid(String htid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public void postSfbaToQj(List<String> hList, String sfba) {
        throw new UnsupportedOperationException("no caller");
    }

    /**
     * 分层分户图: no floor plan is kept with the houses here, so none (the caller then uses its default).
     */
    @Override
    public String getFcjyXjspfhFcfhtByHtid(String htid) {
        return null;
    }

    /**
     * The standard template (its yxs tells pre-sale or sale) of the contract's developer template, or of
     * the developer template given.
     */
    @Override
    public FcjyXjspfHtmbbz getXsHtlxByHtidOrHidOrKfshtmbid(String htid, String hid, String kfshtmbid) {
        // The hid is not used. When the contract names a developer template, that template wins
        // over kfshtmbid.
        return fcjyXjspfHtmbbzService.getFcjyXjspfHtmbbz(htid, kfshtmbid);
    }

    @Override
    public void getFcjyXjspfHAllzt(FcjyXjspfh h, Map mapResult) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public List<String> getXjspfhXkidListByLjzid(String ljzid) {
        // The ordered set drops repeated xkids but keeps the order they first appear in, which
        // follows ORDER.
        Set<String> xkids = new LinkedHashSet<String>();
        for (FcjyXjspfh h : getFcjyXjspfhByLjzid(ljzid)) {
            if (StringUtils.isNotBlank(h.getXkid())) {
                xkids.add(h.getXkid());
            }
        }
        return new ArrayList<String>(xkids);
    }

    /**
     * The surveyed houses that the forecast houses of map's hidList became (their ycfwbm is the forecast
     * house's fwbm).
     */
    @Override
    public List<FcjyXjspfh> getFcjyXjspfSchsByMap(Map map) {
        // The forecast houses come from the same map query as getFcjyXjspfHByMap. Those with a
        // blank fwbm are skipped.
        List<String> ycfwbms = new ArrayList<String>();
        for (FcjyXjspfh yc : getFcjyXjspfHByMap(map)) {
            if (StringUtils.isNotBlank(yc.getFwbm())) {
                ycfwbms.add(yc.getFwbm());
            }
        }
        Example example = new Example(FcjyXjspfh.class);
        example.createCriteria().andIn("ycfwbm", ycfwbms).andEqualTo("ysc", SC);
        example.setOrderByClause(ORDER);
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<FcjyXjspfh> getFcjyXjspfYchsByXkid(String xkid) {
        Example example = new Example(FcjyXjspfh.class);
        example.createCriteria().andEqualTo("xkid", xkid).andEqualTo("ysc", YC);
        example.setOrderByClause(ORDER);
        return entityMapper.selectByExample(example);
    }

    /**
     * A blank value gives an empty, modifiable list without a query.
     */
    private List<FcjyXjspfh> listBy(String property, String value) {
        if (StringUtils.isBlank(value)) {
            return new ArrayList<FcjyXjspfh>();
        }
        Example example = new Example(FcjyXjspfh.class);
        example.createCriteria().andEqualTo(property, value);
        example.setOrderByClause(ORDER);
        return entityMapper.selectByExample(example);
    }

    private static FcjyXjspfh first(List<FcjyXjspfh> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private List<FcjyXjspfh> housesOf(Class<? extends FcjyXjspfMmhtFwParent> type, String htid) {
        // A blank htid gives an empty list without a query.
        if (StringUtils.isBlank(htid)) {
            return new ArrayList<FcjyXjspfh>();
        }
        Example byHt = new Example(type);
        byHt.createCriteria().andEqualTo("htid", htid);
        List<String> hids = new ArrayList<String>();
        // The mapper returns untyped rows. Both contract row classes share the parent type, so the
        // cast reads hid from either.
        for (Object fw : entityMapper.selectByExample(byHt)) {
            String hid = ((FcjyXjspfMmhtFwParent) fw).getHid();
            if (StringUtils.isNotBlank(hid)) {
                hids.add(hid);
            }
        }
        Example example = new Example(FcjyXjspfh.class);
        example.createCriteria().andIn("hid", hids);
        example.setOrderByClause(ORDER);
        return entityMapper.selectByExample(example);
    }

    /**
     * Sets the columns on the registry's unit states (bdc_cx_bdcdy_zt) of the units of the houses in hidList.
     */
    private void updateUnitState(String set, MapSqlParameterSource params) {
        // The inner select maps each hid to its bdcdyh. Houses without a unit number match no
        // unit-state row.
        jdbcTemplate.update("update bdc_cx_bdcdy_zt set " + set + " where bdcdyh in (select bdcdyh from fcjy_xjspf_h"
                + " where hid in (:hidList))", params);
    }

    private void saveModel(FcjyXjspfh lpFwxx, FcjyXjspfh fwModel) {
        if (lpFwxx != null && fwModel != null) {
            // The hid is copied from lpFwxx, so the update always targets that house, whatever hid
            // fwModel carried. Null fields of the model stay unchanged.
            fwModel.setHid(lpFwxx.getHid());
            entityMapper.updateByPrimaryKeySelective(fwModel);
        }
    }

    /**
     * hidList (or hid) as the house ids, every other key that names a house field as an equal condition.
     */
    private static Example exampleOf(Map<?, ?> params) {
        Example example = new Example(FcjyXjspfh.class);
        Example.Criteria criteria = example.createCriteria();
        // The wrapper is built on the class only to check property names and types; no instance is
        // read.
        BeanWrapper fields = new BeanWrapperImpl(FcjyXjspfh.class);
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            String name = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            if ("hidList".equals(name)) {
                // hidList may be a Collection or an Object array; any other type fails the cast. A
                // plain hid key falls through to the next branch as an ordinary house field.
                criteria.andIn("hid", value instanceof Collection ? (Collection<?>) value
                        : java.util.Arrays.asList((Object[]) value));
            } else if (value != null && fields.isReadableProperty(name)) {
                criteria.andEqualTo(name, value);
            }
        }
        example.setOrderByClause(ORDER);
        return example;
    }

    private void updateByHidList(Map<String, Object> params) {
        Object hids = params.get("hidList");
        // An absent, non-collection or empty hidList ends here, without any statement.
        if (!(hids instanceof Collection) || ((Collection<?>) hids).isEmpty()) {
            return;
        }
        BeanWrapper fields = new BeanWrapperImpl(FcjyXjspfh.class);
        StringBuilder set = new StringBuilder();
        MapSqlParameterSource values = new MapSqlParameterSource("hidList", hids);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String name = entry.getKey();
            // The id keys are skipped so the rows' keys are never rewritten.
            if ("hidList".equals(name) || "hid".equals(name) || !fields.isWritableProperty(name)) {
                continue;
            }
            Class<?> type = fields.getPropertyType(name);
            Object value = entry.getValue();
            // For a non-String property, a blank string becomes null, so sbjgm "" clears the
            // price. For String properties, the blank text is written as given.
            if (value instanceof String && StringUtils.isBlank((String) value) && type != String.class) {
                value = null;
            } else if (value != null) {
                // Converts text to the property's type, for example "12000" for a numeric price. A
                // value that cannot be converted throws.
                value = fields.convertIfNecessary(value, type);
            }
            // The property name is used as the column name, giving a clause like "sbjgm = :sbjgm,
            // sbjgt = :sbjgt".
            set.append(set.length() == 0 ? "" : ", ").append(name).append(" = :").append(name);
            values.addValue(name, value);
        }
        // With no recognised keys, no statement runs.
        if (set.length() > 0) {
            jdbcTemplate.update("update fcjy_xjspf_h set " + set + " where hid in (:hidList)", values);
        }
    }
}
