/*
 * Creates and looks up property certificates. creatBdcqz asks QllxService whether the project gets
 * a registration proof or a certificate, while creatDyBdcqz always asks for a proof. Both hand off
 * to one private method that inserts a single BdcZs. A project's certificates are found through
 * its BdcXmzsRel links, and the registration time of its right is read through QllxService.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.QllxParent;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;
import cn.syvatec.estateplat.server.core.mapper.BdcqzZtMapper;
import cn.syvatec.estateplat.server.core.service.BdcZsService;
import cn.syvatec.estateplat.server.core.service.QllxService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 不动产权证书, read through BdcqzZtMapper; made, and read by project, through EntityMapper.
 */
@Service
public class BdcZsServiceImpl implements BdcZsService {
    @Autowired
    private BdcqzZtMapper bdcqzZtMapper;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private QllxService qllxService;

    @Override
    public List<Map> getXmztByBdcqzh(String bdcqzh) {
        return bdcqzZtMapper.getXmztByBdcqzh(bdcqzh);
    }

    @Override
    public List<BdcZs> creatBdcqz(BdcXm bdcXm, List<BdcQlr> bdcQlrList) {
        // The type is a proof only when QllxService maps the project's right type to "不动产登记证明". A
        // null project gives false, and the private method then returns an empty list anyway.
        return creatBdcqz(bdcXm, bdcQlrList, bdcXm != null
                && "不动产登记证明".equals(qllxService.makeSureBdcqzlx(qllxService.makeSureQllx(bdcXm))));
    }

    @Override
    public List<BdcZs> creatDyBdcqz(BdcXm bdcXm, List<BdcQlr> bdcQlrList) {
        return creatBdcqz(bdcXm, bdcQlrList, true);
    }

    @Override
    public List<BdcZs> queryBdcZsByProid(String proid) {
        List<BdcZs> bdcZsList = new ArrayList<>();
        if (StringUtils.isBlank(proid)) {
            return bdcZsList;
        }
        Example example = new Example(BdcXmzsRel.class);
        example.createCriteria().andEqualTo("proid", proid);
        // Each link row's zsid is looked up by key, and links to certificates that no longer exist
        // are skipped. The result follows the link order the mapper returns.
        for (BdcXmzsRel bdcXmzsRel : entityMapper.<BdcXmzsRel>selectByExample(BdcXmzsRel.class, example)) {
            BdcZs bdcZs = entityMapper.selectByPrimaryKey(BdcZs.class, bdcXmzsRel.getZsid());
            if (bdcZs != null) {
                bdcZsList.add(bdcZs);
            }
        }
        return bdcZsList;
    }

    /**
     * The certificate of the project for its holders: a registration proof (证明) where zm, else an ownership
     * certificate (证书).
     */
    private List<BdcZs> creatBdcqz(BdcXm bdcXm, List<BdcQlr> bdcQlrList, boolean zm) {
        List<BdcZs> bdcZsList = new ArrayList<>();
        // Nothing is made without a project, a holder list, and at least one holder of type "qlr".
        if (bdcXm == null || bdcQlrList == null
                || bdcQlrList.stream().noneMatch(bdcQlr -> StringUtils.equals(bdcQlr.getQlrlx(), "qlr"))) {
            return bdcZsList;
        }
        // One certificate is made for the whole holder list, whatever the number of holders, so
        // the returned list has at most one entry.
        BdcZs bdcZs = new BdcZs();
        bdcZs.setZsid(UUIDGenerator.generate18());
        bdcZs.setBdcdyh(bdcXm.getBdcdyh());
        bdcZs.setQllx(bdcXm.getQllx());
        bdcZs.setZl(bdcXm.getZl());
        bdcZs.setNf(bdcXm.getNf());
        bdcZs.setZstype(zm ? "不动产登记证明" : "不动产权证书");
        bdcZs.setCzrq(new Date());
        // insertSelective writes the new row; no link to the project or the holders is made here.
        entityMapper.insertSelective(bdcZs);
        bdcZsList.add(bdcZs);
        return bdcZsList;
    }

    @Override
    public HashMap getBdcqzlistByProid(Map map) {
        HashMap bdcqzlist = new HashMap();
        // A null map, a missing proid, an unknown project or a right that isn't a QllxParent all
        // give an empty map. Otherwise the map holds only DJSJ.
        Object proid = map == null ? null : map.get("proid");
        BdcXm bdcXm = proid == null ? null : entityMapper.selectByPrimaryKey(BdcXm.class, proid);
        QllxVo qllxVo = bdcXm == null ? null : qllxService.queryQllxVo(bdcXm);
        if (qllxVo instanceof QllxParent) {
            bdcqzlist.put("DJSJ", ((QllxParent) qllxVo).getDjsj());
        }
        return bdcqzlist;
    }
}
