/*
 * Stores developer contract templates in fcjy_xjspf_htmbkfs and merges contract sections into the
 * JSON text each template keeps in nr. A section save loads the row by mbid and parses nr through
 * htJsonModelOf. It then places one section with initHtJsonModel, or replaces the party list
 * directly, serializes the whole model back into nr and updates the row by its key. Sections
 * already in nr survive each save because only one property of the parsed model changes. The Rz
 * methods pass an action key, a Chinese label and the payload to FcjyXjspfRzWriter.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtfj;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfHtmbkfs;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtZt;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.HtJsonModel;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbkfsService;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 开发商合同模板 (fcjy_xjspf_htmbkfs): a developer's template keeps its filled-in contract sections as the JSON
 * of an HtJsonModel in nr, one property a section (named after the section's class, attachments by number).
 */
@Service
public class FcjyXjspfHtmbkfsServiceImpl implements FcjyXjspfHtmbkfsService {

    /**
     * Generic mapper used for every read and write of template rows in this class.
     */
    @Autowired
    private EntityMapper entityMapper;

    /**
     * Receives the log entries written by the Rz methods.
     */
    @Autowired
    private FcjyXjspfRzWriter fcjyXjspfRzWriter;

    /**
     * Returns the mapper's count from a one-element batch save, or 0 for a null template without
     * touching the database.
     */
    @Override
    public int saveUpdateHtmbkfs(FcjyXjspfHtmbkfs fcjyXjspfHtmbkfs) {
        if (fcjyXjspfHtmbkfs == null) {
            return 0;
        }
        // A blank mbid is replaced by a generated one before saving, so the row always carries a
        // key and the caller's object holds that key afterwards.
        if (StringUtils.isBlank(fcjyXjspfHtmbkfs.getMbid())) {
            fcjyXjspfHtmbkfs.setMbid(UUIDGenerator.generate());
        }
        return entityMapper.batchSaveSelective(Collections.singletonList(fcjyXjspfHtmbkfs));
    }

    /**
     * A blank id returns null without a query.
     */
    @Override
    public FcjyXjspfHtmbkfs getFcjyXjspfHtmbkfsByMbid(String mbid) {
        return StringUtils.isBlank(mbid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfHtmbkfs.class, mbid);
    }

    /**
     * Puts obj into the model's property named after obj's class (FcjyXjspfMmhtJk into fcjyXjspfMmhtJk);
     * an attachment goes by its number.
     */
    @Override
    public HtJsonModel initHtJsonModel(HtJsonModel htJsonModel, Object obj) {
        if (htJsonModel == null || obj == null) {
            return htJsonModel;
        }
        // Every attachment shares one class, so attachments are routed first to a numbered
        // property; otherwise they would all aim at a single property named after FcjyXjspfHtfj.
        if (obj instanceof FcjyXjspfHtfj) {
            return initHtFjJsonModel(htJsonModel, (FcjyXjspfHtfj) obj);
        }
        // The section is set through the model's setter. When no writable property matches the
        // class name, the model comes back unchanged and the section is silently dropped.
        BeanWrapper model = new BeanWrapperImpl(htJsonModel);
        String property = StringUtils.uncapitalize(obj.getClass().getSimpleName());
        if (model.isWritableProperty(property)) {
            model.setPropertyValue(property, obj);
        }
        return htJsonModel;
    }

    /**
     * The attachment goes into fcjyXjspfHtfj{xh} (1 to 12).
     */
    @Override
    public HtJsonModel initHtFjJsonModel(HtJsonModel htJsonModel, FcjyXjspfHtfj fcjyXjspfHtfj) {
        // An attachment without xh has no slot to go into, so the model is returned as it came.
        if (htJsonModel == null || fcjyXjspfHtfj == null || fcjyXjspfHtfj.getXh() == null) {
            return htJsonModel;
        }
        BeanWrapper model = new BeanWrapperImpl(htJsonModel);
        // For example, xh 3 gives "fcjyXjspfHtfj3". A number with no matching property fails the
        // writable check and is skipped.
        String property = "fcjyXjspfHtfj" + fcjyXjspfHtfj.getXh();
        if (model.isWritableProperty(property)) {
            model.setPropertyValue(property, fcjyXjspfHtfj);
        }
        return htJsonModel;
    }

    /**
     * The workflow map is handed to the log writer as it is.
     */
    @Override
    public void queryFcjyXjspfHtmbkfsRz(HashMap workFlowMap) {
        fcjyXjspfRzWriter.write("queryFcjyXjspfHtmbkfsRz", "查询开发商合同模板", workFlowMap);
    }

    @Override
    public void addFcjyXjspfHtmbkfsRz(FcjyXjspfHtmbkfs fcjyXjspfHtmbkfs) {
        fcjyXjspfRzWriter.write("addFcjyXjspfHtmbkfsRz", "新增开发商合同模板", fcjyXjspfHtmbkfs);
    }

    /**
     * Stores a contract section filled in on the template's pages into the template's nr.
     */
    @Override
    public void saveFcjyXjspfHtmbkfs(String mbid, Object htObj) {
        // A missing template or a null section makes the call a no-op, so nothing is written.
        FcjyXjspfHtmbkfs htmbkfs = getFcjyXjspfHtmbkfsByMbid(mbid);
        if (htmbkfs == null || htObj == null) {
            return;
        }
        // The order matters: parse the old nr, set one section, then serialize. Writing the
        // section alone would wipe every other section stored in nr.
        htmbkfs.setNr(JSON.toJSONString(initHtJsonModel(htJsonModelOf(htmbkfs), htObj)));
        entityMapper.updateByPrimaryKeySelective(htmbkfs);
    }

    /**
     * The template's parties (its FcjyXjspfMmhtZt list) into nr.
     */
    @Override
    public void saveFcjyXjspfHtmbkfsZt(String yhtid, List<FcjyXjspfMmhtZt> fcjyXjspfMmhtZtList) {
        // The given id is used as the template's mbid for the lookup.
        FcjyXjspfHtmbkfs htmbkfs = getFcjyXjspfHtmbkfsByMbid(yhtid);
        if (htmbkfs == null) {
            return;
        }
        HtJsonModel htJsonModel = htJsonModelOf(htmbkfs);
        // The whole party list is replaced, not merged. fastjson leaves null fields out by
        // default, so a null list drops the parties from nr.
        htJsonModel.setFcjyXjspfMmhtZtList(fcjyXjspfMmhtZtList);
        htmbkfs.setNr(JSON.toJSONString(htJsonModel));
        entityMapper.updateByPrimaryKeySelective(htmbkfs);
    }

    @Override
    public void deleteFcjyXjspfHtmbkfs(String mbid) {
        // A blank id is ignored instead of being sent to the delete.
        if (StringUtils.isNotBlank(mbid)) {
            entityMapper.deleteByPrimaryKey(FcjyXjspfHtmbkfs.class, mbid);
        }
    }

    /**
     * The first template equal to param in each key that names a template field.
     */
    @Override
    public FcjyXjspfHtmbkfs getFcjyXjspfHtmbkfsByMap(Map param) {
        // Builds a query probe from the map. Null values and keys that name no writable template
        // property are skipped, and BeanWrapper converts each value to the property's type.
        FcjyXjspfHtmbkfs probe = new FcjyXjspfHtmbkfs();
        BeanWrapper fields = new BeanWrapperImpl(probe);
        for (Object key : param.keySet()) {
            String name = String.valueOf(key);
            if (param.get(key) != null && fields.isWritableProperty(name)) {
                fields.setPropertyValue(name, param.get(key));
            }
        }
        List<FcjyXjspfHtmbkfs> list = entityMapper.select(probe);
        // No ordering is set, so when several rows match, the one returned is whichever the mapper
        // lists first.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Parses nr into a model, giving an empty HtJsonModel when nr is blank or parses to null, so
     * callers can set properties without a null check.
     */
    private static HtJsonModel htJsonModelOf(FcjyXjspfHtmbkfs htmbkfs) {
        HtJsonModel htJsonModel = StringUtils.isBlank(htmbkfs.getNr()) ? null
                : JSON.parseObject(htmbkfs.getNr(), HtJsonModel.class);
        return htJsonModel != null ? htJsonModel : new HtJsonModel();
    }
}
