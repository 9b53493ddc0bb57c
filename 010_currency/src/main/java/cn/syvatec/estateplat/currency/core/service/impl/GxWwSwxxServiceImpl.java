/*
 * Reads, saves and deletes GxWwSwxx header records and the GxWwSwmx detail rows tied to them
 * through a shared swid, all through one injected EntityMapper. Saving gives each blank id a
 * generated value and copies display names for code fields from ReadXmlProps lookups before
 * calling saveOrUpdate. A header save then parses and saves its detail rows from JSON. Deletes
 * remove each matching header's detail rows before the headers themselves. Other helpers build an
 * HTML option list from a lookup type and copy an entity's declared fields into a map.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSwmx;
import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSwxx;
import cn.syvatec.estateplat.currency.core.service.GxWwSwxxService;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxWwSwxxServiceImpl implements GxWwSwxxService {
    /**
     * Every query, save and delete here goes through this one mapper; each call picks its table
     * from the entity class or Example it is given.
     */
    @Autowired
    private EntityMapper gxEntityMapper;

    /**
     * Returns null, not an empty list, when htbh is blank, so callers must check for null. A blank
     * zrfcsfbz drops that filter, so rows with any flag value match.
     */
    @Override
    public List<GxWwSwxx> queryGxWwSwxxByHtbh(String htbh,String zrfcsfbz) {
        List<GxWwSwxx> gxWwSwxxList=null;
        if(StringUtils.isNotBlank(htbh)){
            Example example = new Example(GxWwSwxx.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("htbh", htbh);
            if(StringUtils.isNotBlank(zrfcsfbz)){
                criteria.andEqualTo("zrfcsfbz", zrfcsfbz);
            }
            gxWwSwxxList= gxEntityMapper.selectByExample(example);
        }
        return gxWwSwxxList;
    }

    /**
     * Returns "fail" only for a blank htbh and "success" otherwise, even when no row matched. The
     * detail rows are deleted first, per header swid, after querying the headers for htbh with no
     * zrfcsfbz filter. Then all headers with that htbh are removed in one delete.
     */
    @Override
    public String delSwxxByhtbh(String htbh) {
        String msg="fail";
        if(StringUtils.isNotBlank(htbh)){
            List<GxWwSwxx> gxWwSwxxList = queryGxWwSwxxByHtbh(htbh,null);
            if(CollectionUtils.isNotEmpty(gxWwSwxxList)){
                for(GxWwSwxx gxWwSwxx : gxWwSwxxList){
                    Example swmcExample = new Example(GxWwSwmx.class);
                    Example.Criteria fjCriteria = swmcExample.createCriteria();
                    fjCriteria.andEqualTo("swid", gxWwSwxx.getSwid());
                    gxEntityMapper.deleteByExample(swmcExample);
                }
            }

            Example example = new Example(GxWwSwxx.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("htbh", htbh);
            gxEntityMapper.deleteByExample(example);
            msg="success";
        }
        return msg;
    }

    /**
     * The header is written before its detail rows, so that a swid generated here exists to copy
     * into details whose swid is blank. A code found in the lookup sets the name from the first
     * match's "mc" entry, a code with no match sets an empty name, and a blank code leaves the
     * name as it was.
     */
    @Override
    public void saveGxWwSwxx(GxWwSwxx gxWwSwxx, String gxWwSwmxListJson) {
        // Only a blank swid gets a new generated id; an existing swid is passed unchanged to
        // saveOrUpdate as the key.
        if(org.apache.commons.lang.StringUtils.isBlank(gxWwSwxx.getSwid())){
            gxWwSwxx.setSwid(UUIDGenerator.generate18());
        }
        if(org.apache.commons.lang.StringUtils.isNotBlank(gxWwSwxx.getPzzldm())){
            List<Map> pzzlList = ReadXmlProps.getSwZdPz("pzzl",gxWwSwxx.getPzzldm());
            // String.valueOf turns a first match that has no "mc" entry into the text "null"
            // rather than an empty string; the same holds for each lookup below.
            gxWwSwxx.setPzzlmc(CollectionUtils.isNotEmpty(pzzlList)?String.valueOf(pzzlList.get(0).get("mc")):"");
        }
        if(org.apache.commons.lang.StringUtils.isNotBlank(gxWwSwxx.getPzzgdm())){
            List<Map> pzzgList = ReadXmlProps.getSwZdPz("pzzg",gxWwSwxx.getPzzgdm());
            gxWwSwxx.setPzzgmc(CollectionUtils.isNotEmpty(pzzgList)?String.valueOf(pzzgList.get(0).get("mc")):"");
        }
        if(org.apache.commons.lang.StringUtils.isNotBlank(gxWwSwxx.getZgswskfjdm())){
            List<Map> zgswskfjList = ReadXmlProps.getSwZdPz("zgswskfj",gxWwSwxx.getZgswskfjdm());
            gxWwSwxx.setZgswskfjmc(CollectionUtils.isNotEmpty(zgswskfjList)?String.valueOf(zgswskfjList.get(0).get("mc")):"");
        }
        if(org.apache.commons.lang.StringUtils.isNotBlank(gxWwSwxx.getZsswjgdm())){
            List<Map> zsswjgList = ReadXmlProps.getSwZdPz("zsswjg",gxWwSwxx.getZsswjgdm());
            gxWwSwxx.setZsswjgmc(CollectionUtils.isNotEmpty(zsswjgList)?String.valueOf(zsswjgList.get(0).get("mc")):"");
        }
        if(org.apache.commons.lang.StringUtils.isNotBlank(gxWwSwxx.getSkssswjgdm())){
            List<Map> skssswjgList = ReadXmlProps.getSwZdPz("skssswjg",gxWwSwxx.getSkssswjgdm());
            gxWwSwxx.setSkssswjgmc(CollectionUtils.isNotEmpty(skssswjgList)?String.valueOf(skssswjgList.get(0).get("mc")):"");
        }
        gxEntityMapper.saveOrUpdate(gxWwSwxx,gxWwSwxx.getSwid());
        //税务明细一起保存
        List<GxWwSwmx> gxWwSwmxList=JSON.parseArray(gxWwSwmxListJson,GxWwSwmx.class);
        // JSON.parseArray yields no list for a null JSON string, and this check then skips the
        // loop; saveGxWwSwxxList relies on this when it passes null.
        if(CollectionUtils.isNotEmpty(gxWwSwmxList)){
            for(GxWwSwmx gxWwSwmx :gxWwSwmxList){
                // Null array elements, such as a JSON null, are skipped. A detail row that already
                // carries a swid keeps it, even if it differs from this header's swid.
                if(gxWwSwmx!=null){
                    if(StringUtils.isBlank(gxWwSwmx.getSwid())) {
                        gxWwSwmx.setSwid(gxWwSwxx.getSwid());
                    }
                    saveGxWwSwmx(gxWwSwmx);
                }
            }
        }
    }

    /**
     * An swmxid that is null or shorter than 10 characters is replaced with a generated id; for
     * example, "123" is replaced while a 32-character id is kept. Names for the zsxm, zspm and
     * zszm codes are filled the same way as the header's, then the row is saved keyed on swmxid.
     */
    private void saveGxWwSwmx(GxWwSwmx gxWwSwmx) {
        if(gxWwSwmx.getSwmxid() == null || gxWwSwmx.getSwmxid().length() < 10){
            gxWwSwmx.setSwmxid(UUIDGenerator.generate18());
        }
        if(org.apache.commons.lang.StringUtils.isNotBlank(gxWwSwmx.getZsxmdm())){
            List<Map> zsxmList = ReadXmlProps.getSwZdPz("zsxm",gxWwSwmx.getZsxmdm());
            gxWwSwmx.setZsxmmc(CollectionUtils.isNotEmpty(zsxmList)?String.valueOf(zsxmList.get(0).get("mc")):"");
        }
        if(org.apache.commons.lang.StringUtils.isNotBlank(gxWwSwmx.getZspmdm())){
            List<Map> zspmList = ReadXmlProps.getSwZdPz("zspm",gxWwSwmx.getZspmdm());
            gxWwSwmx.setZspmmc(CollectionUtils.isNotEmpty(zspmList)?String.valueOf(zspmList.get(0).get("mc")):"");
        }
        if(org.apache.commons.lang.StringUtils.isNotBlank(gxWwSwmx.getZszmdm())){
            List<Map> zszmList = ReadXmlProps.getSwZdPz("zszm",gxWwSwmx.getZszmdm());
            gxWwSwmx.setZszmmc(CollectionUtils.isNotEmpty(zszmList)?String.valueOf(zszmList.get(0).get("mc")):"");
        }
        gxEntityMapper.saveOrUpdate(gxWwSwmx,gxWwSwmx.getSwmxid());
    }

    /**
     * Returns an empty list, never null, for a blank swid, unlike the header queries.
     */
    @Override
    public List<GxWwSwmx> queryGxWwSwmxBySwid(String swid) {
        List<GxWwSwmx> gxWwSwmxList = new ArrayList<GxWwSwmx>(); // 税务信息明细
        if (StringUtils.isNotBlank(swid)) {
            Example example = new Example(GxWwSwmx.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("swid", swid);
            gxWwSwmxList = gxEntityMapper.selectByExample(example);
        }
        return gxWwSwmxList;
    }

    /**
     * Builds one option tag for each entry that ReadXmlProps returns for the lookup type when
     * asked with a null code, puts an empty selected option first, and wraps the whole text in
     * single quotes. For a single entry {dm:"01", mc:"A"} the result is '<option value=""
     * selected></option><option value="01">A</option>'.
     */
    @Override
    public String getZdForAddByZdlx(String zdlx) {
        StringBuilder zdString = new StringBuilder();
        zdString.append("'");
        zdString.append("<option value=\"\" selected></option>");
        List<Map> zdMapList = ReadXmlProps.getSwZdPz(zdlx,null);
        if(CollectionUtils.isNotEmpty(zdMapList)){
            for(Map zdMap : zdMapList){
                zdString.append("<option value=\"").append(zdMap.get("dm")).append("\">").append(zdMap.get("mc")).append("</option>");
            }
        }
        zdString.append("'");
        return String.valueOf(zdString);
    }

    /**
     * Deletes only that one detail row and leaves its header in place; a blank id does nothing.
     */
    @Override
    public void delSwmxBySwmxid(String swmxid) {
        if(StringUtils.isNotBlank(swmxid)){
            gxEntityMapper.deleteByPrimaryKey(GxWwSwmx.class,swmxid);
        }
    }

    /**
     * Copies every field declared directly on the object's runtime class, private ones included,
     * into a map keyed by field name, storing null values as an empty string. Inherited fields are
     * not included. A field that still can't be read is left out after its stack trace is printed.
     */
    @Override
    public Map gxWwSwxxToMap(GxWwSwxx gxWwSwxx) {
        Map map=new HashMap();
        Class cls = gxWwSwxx.getClass();
        Field[] fields=cls.getDeclaredFields();
        Field f;
        for(int i=0;i<fields.length;i++){
            f=fields[i];
            f.setAccessible(true);
            try {
                map.put(f.getName(), f.get(gxWwSwxx) != null ? f.get(gxWwSwxx) : "");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Same reflective copy as gxWwSwxxToMap, applied to a detail row.
     */
    @Override
    public Map gxWwSwmxToMap(GxWwSwmx gxWwSwmx) {
        Map map=new HashMap();
        Class cls = gxWwSwmx.getClass();
        Field[] fields=cls.getDeclaredFields();
        Field f;
        for(int i=0;i<fields.length;i++){
            f=fields[i];
            f.setAccessible(true);
            try {
                map.put(f.getName(), f.get(gxWwSwmx) != null ? f.get(gxWwSwmx) : "");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Unlike delSwxxByhtbh, each header is removed by its own primary key right after its detail
     * rows. "success" is returned for any non-blank slbh, even when nothing matched.
     */
    @Override
    public String delSwxxBySlbh(String slbh) {
        String msg="fail";
        if(StringUtils.isNotBlank(slbh)){
            List<GxWwSwxx> gxWwSwxxList = queryGxWwSwxxBySlbh(slbh);
            if(CollectionUtils.isNotEmpty(gxWwSwxxList)){
                for(GxWwSwxx gxWwSwxx : gxWwSwxxList){
                    Example swmxExample = new Example(GxWwSwmx.class);
                    Example.Criteria SwmxCriteria = swmxExample.createCriteria();
                    SwmxCriteria.andEqualTo("swid", gxWwSwxx.getSwid());
                    gxEntityMapper.deleteByExample(swmxExample);
                    gxEntityMapper.deleteByPrimaryKey(GxWwSwxx.class,gxWwSwxx.getSwid());
                }
            }
            msg="success";
        }
        return msg;
    }

    /**
     * Returns null for a blank slbh.
     */
    @Override
    public List<GxWwSwxx> queryGxWwSwxxBySlbh(String slbh) {
        List<GxWwSwxx> gxWwSwxxList=null;
        if(StringUtils.isNotBlank(slbh)){
            Example example = new Example(GxWwSwxx.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("slbh", slbh);
            gxWwSwxxList = gxEntityMapper.selectByExample(example);
        }
        return gxWwSwxxList;
    }

    /**
     * For each header, sums sjje over the detail rows already stored under its swid, skipping null
     * amounts. For example, amounts 100.5, null and 20 give hj 120.5. hj is set only when the sum
     * is positive, so a zero or negative total keeps the header's existing hj. A header with a
     * blank swid finds no details to sum before saveGxWwSwxx gives it an id, and passing null JSON
     * means no detail rows are saved.
     */
    @Override
    public void saveGxWwSwxxList(List<GxWwSwxx> gxWwSwxxList) {
        if(CollectionUtils.isNotEmpty(gxWwSwxxList)){
            for(GxWwSwxx gxWwSwxx : gxWwSwxxList){
                List<GxWwSwmx> gxWwSwmxList = queryGxWwSwmxBySwid(gxWwSwxx.getSwid());
                Double hj = 0.0;
                if(CollectionUtils.isNotEmpty(gxWwSwmxList)) {
                    for (GxWwSwmx gxWwSwmx : gxWwSwmxList) {
                        if(gxWwSwmx.getSjje()!=null) {
                            hj += gxWwSwmx.getSjje();
                        }
                    }
                }
                if(hj > 0.0) {
                    gxWwSwxx.setHj(hj);
                }
                saveGxWwSwxx(gxWwSwxx, null);
            }
        }
    }

    /**
     * Saves each detail row as given; unlike saveGxWwSwxx, a blank swid is not filled in here.
     */
    @Override
    public void saveGxWwSwmxList(List<GxWwSwmx> gxWwSwmxList) {
        if(CollectionUtils.isNotEmpty(gxWwSwmxList)){
            for(GxWwSwmx gxWwSwmx : gxWwSwmxList){
                saveGxWwSwmx(gxWwSwmx);
            }
        }
    }

    /**
     * Works like queryGxWwSwxxByHtbh but matches on sqid, and returns null for a blank sqid.
     */
    @Override
    public List<GxWwSwxx> queryGxWwSwxxBySqid(String sqid, String zrfcsfbz) {
        List<GxWwSwxx> gxWwSwxxList=null;
        if(StringUtils.isNotBlank(sqid)){
            Example example = new Example(GxWwSwxx.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("sqid", sqid);
            if(StringUtils.isNotBlank(zrfcsfbz)){
                criteria.andEqualTo("zrfcsfbz", zrfcsfbz);
            }
            gxWwSwxxList= gxEntityMapper.selectByExample(example);
        }
        return gxWwSwxxList;
    }
}
