/*
 * Reads, saves and deletes application projects (GxWwSqxm) through the generic EntityMapper, keyed
 * by xmid, and joins a project with its application data (GxWwSqxx). Where a lookup matches
 * several rows, it keeps the first. Every method treats a blank key as nothing to do rather than
 * querying. initGxWwSqxm fills in the key, which saveGxWwSqxm needs, since saveGxWwSqxm skips a
 * project that has no xmid.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxmService;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;

import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxWwSqxmServiceImpl implements GxWwSqxmService {
    @Autowired
    private EntityMapper entityMapper;

    /**
     * Builds a map of up to five keys: wwslbh from the first project with this xmid (and with
     * sqslbh equal to wwslbh, when one is given), then bdcdyh, bdcqzh, fczh and tdzh from the
     * first data row with this xmid (and this bdcdyh, when given). With no project, the map is
     * empty, so the certificate keys appear only after a project is found.
     */
    @Override
    public Map getWwsqxx(String xmid, String wwslbh, String bdcdyh) {
        Map map = Maps.newHashMap();
        if (StringUtils.isBlank(xmid)) {
            return map;
        }
        Example sqxmExample = new Example(GxWwSqxm.class);
        Example.Criteria sqxm = sqxmExample.createCriteria().andEqualTo("xmid", xmid);
        if (StringUtils.isNotBlank(wwslbh)) {
            sqxm.andEqualTo("sqslbh", wwslbh);
        }
        List<GxWwSqxm> sqxmList = entityMapper.selectByExample(GxWwSqxm.class, sqxmExample);
        if (sqxmList.isEmpty()) {
            return map;
        }
        // The stored sqslbh is returned under the key wwslbh, the name callers pass it in with.
        map.put("wwslbh", sqxmList.get(0).getSqslbh());
        Example sqxxExample = new Example(GxWwSqxx.class);
        Example.Criteria sqxx = sqxxExample.createCriteria().andEqualTo("xmid", xmid);
        if (StringUtils.isNotBlank(bdcdyh)) {
            sqxx.andEqualTo("bdcdyh", bdcdyh);
        }
        List<GxWwSqxx> sqxxList = entityMapper.selectByExample(GxWwSqxx.class, sqxxExample);
        if (!sqxxList.isEmpty()) {
            map.put("bdcdyh", sqxxList.get(0).getBdcdyh());
            map.put("bdcqzh", sqxxList.get(0).getBdcqzh());
            map.put("fczh", sqxxList.get(0).getFczh());
            map.put("tdzh", sqxxList.get(0).getTdzh());
        }
        return map;
    }

    /**
     * Returns the project whose sqslbh equals slbh: the first one when several match, and null
     * when none match or slbh is blank.
     */
    @Override
    public GxWwSqxm getGxWwSqxmBySlbh(String slbh) {
        if (StringUtils.isBlank(slbh)) {
            return null;
        }
        Example example = new Example(GxWwSqxm.class);
        example.createCriteria().andEqualTo("sqslbh", slbh);
        List<GxWwSqxm> sqxmList = entityMapper.selectByExample(GxWwSqxm.class, example);
        return sqxmList.isEmpty() ? null : sqxmList.get(0);
    }

    @Override
    public void saveGxWwSqxm(GxWwSqxm gxWwSqxm) {
        // A null project, or one without xmid, is skipped without notice; initGxWwSqxm gives a
        // project its xmid first.
        if (gxWwSqxm != null && StringUtils.isNotBlank(gxWwSqxm.getXmid())) {
            entityMapper.saveOrUpdate(gxWwSqxm, gxWwSqxm.getXmid());
        }
    }

    @Override
    public void deleteGxWwSqxm(String xmid) {
        // A blank xmid does nothing, so no delete runs without a key.
        if (StringUtils.isNotBlank(xmid)) {
            entityMapper.deleteByPrimaryKey(GxWwSqxm.class, xmid);
        }
    }

    @Override
    public GxWwSqxm getGxWwSqxmByXmid(String xmid) {
        return StringUtils.isBlank(xmid) ? null : entityMapper.selectByPrimaryKey(GxWwSqxm.class, xmid);
    }

    /**
     * Fills only missing values: a blank xmid gets a new id from UUIDGenerator.generate18, and a
     * null cjsj gets the current time. The same object is returned, and a null input is returned
     * as null.
     */
    @Override
    public GxWwSqxm initGxWwSqxm(GxWwSqxm gxWwSqxm) {
        if (gxWwSqxm != null) {
            if (StringUtils.isBlank(gxWwSqxm.getXmid())) {
                gxWwSqxm.setXmid(UUIDGenerator.generate18());
            }
            if (gxWwSqxm.getCjsj() == null) {
                gxWwSqxm.setCjsj(new Date());
            }
        }
        return gxWwSqxm;
    }
}
