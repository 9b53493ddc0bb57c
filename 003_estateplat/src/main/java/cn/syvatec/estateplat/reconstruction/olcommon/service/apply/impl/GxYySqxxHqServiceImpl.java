/*
 * Serves two paths over gx_yy_sqxx_hq. The query gathers holder ids from the request, selects
 * their rows through EntityMapper and returns each row as a HashMap. The update walks the slbh's
 * rows with sfrz 1 from SqxxHqV3Dao, looks up each holder and the application type, and writes
 * sfrz 0 with the current time where the holder's side needs no face check.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.SqxxHqV3Dao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYySqxxHqDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxHqService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 申请信息获取状态: the holders' records (gx_yy_sqxx_hq) read by their holders' ids and marked authenticated where
 * the application's type asks no face check.
 */
@Service
public class GxYySqxxHqServiceImpl implements GxYySqxxHqService {

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private SqxxHqV3Dao sqxxHqV3Dao;

    @Autowired
    private SqlxService sqlxService;

    @Autowired
    private QlrService qlrService;

    @Override
    public List<Map> querySqxxHqztByQlrIds(RequestMainEntity requestData) {
        Map params = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        // A null parse result or a missing qlrids leaves the id list empty, and the method then
        // returns without querying.
        Object ids = params == null ? null : params.get("qlrids");
        List<String> qlrids = new ArrayList<>();
        if (ids instanceof Collection) {
            for (Object id : (Collection) ids) {
                if (id != null && StringUtils.isNotBlank(id.toString())) {
                    qlrids.add(id.toString());
                }
            }
        } else if (ids != null) {
            // Text input is split on commas and blank pieces are dropped, so "a,,b, " gives [a,
            // b]; spaces around an id are not trimmed, so "a, b" keeps " b".
            qlrids = Arrays.stream(ids.toString().split(",")).filter(StringUtils::isNotBlank).collect(Collectors.toList());
        }
        List<Map> result = new ArrayList<>();
        if (qlrids.isEmpty()) {
            return result;
        }
        Example example = new Example(GxYySqxxHqDO.class);
        example.createCriteria().andIn("qlrid", qlrids);
        List<GxYySqxxHqDO> hqList = entityMapper.selectByExample(example);
        for (GxYySqxxHqDO hq : hqList) {
            // Serializing and then parsing turns each DO into a HashMap keyed by its JSON property
            // names; fastjson's default writer leaves out fields whose value is null.
            result.add(JSON.parseObject(JSON.toJSONString(hq), HashMap.class));
        }
        return result;
    }

    @Override
    public void updateGxYySqxxHqSfrz(String slbh, String sqlx) {
        // A blank slbh or sqlx, or a sqlx code for which no Sqlx is found, ends the update with
        // nothing written.
        Sqlx sqlxxx = StringUtils.isBlank(slbh) || StringUtils.isBlank(sqlx) ? null : sqlxService.getSqlxByDm(sqlx);
        if (sqlxxx == null) {
            return;
        }
        for (GxYySqxxHqDO hq : sqxxHqV3Dao.querySqxxHqListBySlbhAndRzzt(slbh, "1")) {
            Qlr qlr = StringUtils.isBlank(hq.getQlrid()) ? null : qlrService.getQlrByQlrid(hq.getQlrid());
            if (qlr == null) {
                continue;
            }
            // Holders of qlrlx 1 or 3 are judged by qlrsfrzbd, and all others, including a null
            // qlrlx, by ywrsfrzbd; only a flag of exactly 1 leaves the row unchanged.
            boolean qlrSide = StringUtils.equals("1", qlr.getQlrlx()) || StringUtils.equals("3", qlr.getQlrlx());
            String sfrzbd = qlrSide ? sqlxxx.getQlrsfrzbd() : sqlxxx.getYwrsfrzbd();
            if (!StringUtils.equals("1", sfrzbd)) {
                // The selective update skips null properties, so only sfrz and rzTime change, in
                // the row whose primary key matches this object; qlrid is the only identifying
                // value set here.
                GxYySqxxHqDO done = new GxYySqxxHqDO();
                done.setQlrid(hq.getQlrid());
                done.setSfrz(0);
                done.setRzTime(new Date());
                entityMapper.updateByPrimaryKeySelective(done);
            }
        }
    }
}
