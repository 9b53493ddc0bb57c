/*
 * Writes and releases BdcBdcZsSd records for the certificates that BdcZsMapper.getYBdcZsXxByProid
 * returns for a project, and both methods ask with qszt "1". initBdcBdcZsSd inserts one record per
 * returned row with xzzt 1, the given reason and type, and the session user as sdr.
 * cancelBdcBdcZsSd runs the same query, finds existing records by each row's ZSID and sets them to
 * xzzt 0. It stamps them with the caller's user name, the time and the project's bz.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcBdcZsSd;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.server.core.mapper.BdcZsMapper;
import cn.syvatec.estateplat.server.core.service.BdcZsSdService;

import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description:不动产权证书（已有证）服务类
 */
@Service
public class BdcZsSdServiceImpl implements BdcZsSdService {
    @Autowired
    private BdcZsMapper bdcZsMapper;

    @Autowired
    private EntityMapper entityMapper;


    @Override
    public void initBdcBdcZsSd(BdcXm bdcXm, String yy, String xztype) {
        // The user name falls back to an empty string when there is no session user, so a call
        // without a session still writes records, with an empty sdr.
        String userName = "";
        UserInfo userInfo = SessionUtil.getCurrentUser();
        if (userInfo != null) {
            userName = userInfo.getUsername();
        }
        // A fresh object is built for every certificate row. A new sdid each pass makes every save a
        // separate record, and zsid and cqzh stay empty when the current row
        // has none.
        BdcBdcZsSd bdcBdcZsSd = new BdcBdcZsSd();

        // qszt is passed as the string "1". Rows come back as maps keyed by upper-case column
        // names such as ZSID and BDCQZH.
        Map<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("proid", bdcXm.getProid());
        paramMap.put("qszt", "1");
        List<Map<String, String>> zsList = bdcZsMapper.getYBdcZsXxByProid(paramMap);
        if (CollectionUtils.isNotEmpty(zsList)) {
            for (Map<String, String> s : zsList) {
                bdcBdcZsSd = new BdcBdcZsSd();
                // An empty row map skips both copies but is still saved below with proid, sdid and
                // the restriction fields.
                if (!s.isEmpty() && StringUtils.isNotBlank(s.get("BDCQZH"))) {
                    bdcBdcZsSd.setCqzh(s.get("BDCQZH"));
                }

                if (!s.isEmpty() && StringUtils.isNotBlank(s.get("ZSID"))) {
                    bdcBdcZsSd.setZsid(s.get("ZSID"));
                }
                bdcBdcZsSd.setProid(bdcXm.getProid());
                bdcBdcZsSd.setSdid(UUIDGenerator.generate());
                bdcBdcZsSd.setBdclx(bdcXm.getBdclx());
                // 1 is the xzzt value that cancelBdcBdcZsSd later replaces with 0.
                bdcBdcZsSd.setXzzt(1);
                bdcBdcZsSd.setXzyy(yy);
                bdcBdcZsSd.setXztype(xztype);
                bdcBdcZsSd.setSdr(userName);
                bdcBdcZsSd.setSdsj(new Date());

                entityMapper.saveOrUpdate(bdcBdcZsSd, bdcBdcZsSd.getSdid());
            }
        }
    }

    @Override
    public void cancelBdcBdcZsSd(BdcXm bdcXm, BdcXmRel bdcXmRel, String userName) {
        Example example;
        Map<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("proid", bdcXm.getProid());
        paramMap.put("qszt", "1");
        List<Map<String,String>> zsList=bdcZsMapper.getYBdcZsXxByProid(paramMap);
        if (CollectionUtils.isNotEmpty(zsList)) {
            for (Map<String,String> s : zsList) {
                // When ZSID is blank, the criteria gets no zsid condition. Matching is by zsid
                // alone, so records from any project on that certificate are selected, including
                // ones already at xzzt 0, whose jsr and jssj are then overwritten.
                example = new Example(BdcBdcZsSd.class);
                Example.Criteria criteria = example.createCriteria();
                if (!s.isEmpty() && StringUtils.isNotBlank(s.get("ZSID"))) {
                    criteria.andEqualTo("zsid", s.get("ZSID"));
                }
                List<BdcBdcZsSd> bdcBdcZsSdList = entityMapper.selectByExampleNotNull(example);
                if (CollectionUtils.isNotEmpty(bdcBdcZsSdList)){
                    for (BdcBdcZsSd bdcBdcZsSd : bdcBdcZsSdList) {
                        if (bdcBdcZsSd != null) {
                            bdcBdcZsSd.setXzzt(0);
                            bdcBdcZsSd.setJsr(userName);
                            bdcBdcZsSd.setJssj(new Date());
                            // jsyy is taken from the project's bz, and userName comes from the
                            // caller rather than from the session.
                            bdcBdcZsSd.setJsyy(bdcXm.getBz());
                            entityMapper.saveOrUpdate(bdcBdcZsSd, bdcBdcZsSd.getSdid());
                        }
                    }
                }
            }
        }
    }
}
