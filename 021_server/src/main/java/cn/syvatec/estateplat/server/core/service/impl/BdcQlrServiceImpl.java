/*
 * Keeps the holders of projects in bdc_qlr, where each row carries its project's proid and a kind
 * qlrlx, either "qlr" or "ywr". Queries by project filter on both values and sort by sxh. Queries
 * by workflow first list the workflow's projects in proid order, then append each project's rows.
 * combinationQlr joins holder names into one display string. The turnProjectQlr family copies a
 * holder into a target project and reuses the qlrid of a matching earlier holder, so the same
 * person keeps one id.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 权利人: the holders of a project, rows of bdc_qlr keyed by the project's proid.
 */
@Service
public class BdcQlrServiceImpl implements BdcQlrService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public void delBdcQlrByProid(String proid, String qlrlx) {
        // A blank proid deletes nothing. A blank qlrlx drops the kind filter, so every holder row
        // of the project is deleted.
        if (StringUtils.isNotBlank(proid)) {
            Example example = new Example(BdcQlr.class);
            Example.Criteria criteria = example.createCriteria().andEqualTo("proid", proid);
            if (StringUtils.isNotBlank(qlrlx)) {
                criteria.andEqualTo("qlrlx", qlrlx);
            }
            entityMapper.deleteByExample(BdcQlr.class, example);
        }
    }

    @Override
    public void delBdcQlrByProid(String proid) {
        // Passing a null kind deletes the holders of every kind in the project.
        delBdcQlrByProid(proid, null);
    }

    @Override
    public List<BdcQlr> queryBdcQlrByProid(String proid) {
        return queryByProidAndQlrlx(proid, "qlr");
    }

    @Override
    public List<BdcQlr> queryBdcYwrByProid(String proid) {
        return queryByProidAndQlrlx(proid, "ywr");
    }

    @Override
    public String combinationQlr(List<BdcQlr> bdcQlrList) {
        // The names are keyed by qlrid and kept in insertion order, and putIfAbsent keeps the
        // first name of a repeated id. For example, [A(id1), B(id2), A(id1)] gives "A、B", while
        // two different ids with the same name both appear. A null or empty list gives "".
        Map<String, String> names = new LinkedHashMap<String, String>();
        if (CollectionUtils.isNotEmpty(bdcQlrList)) {
            for (BdcQlr bdcQlr : bdcQlrList) {
                names.putIfAbsent(bdcQlr.getQlrid(), bdcQlr.getQlrmc());
            }
        }
        return StringUtils.join(names.values(), "、");
    }

    @Override
    public String changQlrsfzjzlToDm(String sfzjzlMc) {
        // Maps a certificate-type name to its code in bdc_zd_zjlx. A blank name or no match yields
        // "", and when several rows match, the first one is used.
        if (StringUtils.isBlank(sfzjzlMc)) {
            return "";
        }
        Example example = new Example(BdcZdZjlx.class);
        example.createCriteria().andEqualTo("mc", sfzjzlMc);
        List<BdcZdZjlx> zjlxList = entityMapper.selectByExample(BdcZdZjlx.class, example);
        return zjlxList.isEmpty() ? "" : zjlxList.get(0).getDm();
    }

    @Override
    public List<BdcQlr> getQlrByQlrAndZjh(HashMap map) {
        // At least one of qlr and qlrzjh must be present; otherwise the result is an empty list,
        // so the query never selects every holder. Only rows of kind "qlr" can match.
        if (map == null || (map.get("qlr") == null && map.get("qlrzjh") == null)) {
            return new ArrayList<BdcQlr>();
        }
        Example example = new Example(BdcQlr.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("qlrlx", "qlr");
        if (map.get("qlr") != null) {
            criteria.andEqualTo("qlrmc", map.get("qlr"));
        }
        if (map.get("qlrzjh") != null) {
            criteria.andEqualTo("qlrzjh", map.get("qlrzjh"));
        }
        return entityMapper.selectByExample(BdcQlr.class, example);
    }

    private List<BdcQlr> queryByProidAndQlrlx(String proid, String qlrlx) {
        if (StringUtils.isBlank(proid)) {
            return new ArrayList<BdcQlr>();
        }
        Example example = new Example(BdcQlr.class);
        // Sorting by sxh keeps the holders in their stored sequence. A blank proid returns an
        // empty list without a query.
        example.createCriteria().andEqualTo("proid", proid).andEqualTo("qlrlx", qlrlx);
        example.setOrderByClause("sxh");
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<BdcQlr> getBdcQlrListByWiid(String wiid, String qlrlx) {
        List<BdcQlr> bdcQlrList = new ArrayList<BdcQlr>();
        if (StringUtils.isNotBlank(wiid)) {
            Example xmExample = new Example(BdcXm.class);
            xmExample.createCriteria().andEqualTo("wiid", wiid);
            xmExample.setOrderByClause("proid");
            // Projects come in proid order and each project's rows in sxh order, so the result is
            // grouped by project. A blank wiid gives an empty list.
            for (BdcXm bdcXm : entityMapper.<BdcXm>selectByExample(BdcXm.class, xmExample)) {
                bdcQlrList.addAll(queryByProidAndQlrlx(bdcXm.getProid(), qlrlx));
            }
        }
        return bdcQlrList;
    }

    @Override
    public List<String> getQlrmcByProid(String proid) {
        List<String> names = new ArrayList<String>();
        // Only holders of kind "qlr" are included, and their names follow the sxh order.
        for (BdcQlr bdcQlr : queryBdcQlrByProid(proid)) {
            names.add(bdcQlr.getQlrmc());
        }
        return names;
    }

    @Override
    public List<BdcQlr> queryBdcQlrList(Map map) {
        List<BdcQlr> bdcQlrList = new ArrayList<BdcQlr>();
        for (String proid : proids(map)) {
            Example example = new Example(BdcQlr.class);
            Example.Criteria criteria = example.createCriteria().andEqualTo("proid", proid);
            // Without a qlrlx entry, holders of every kind are returned for each project.
            if (map.get("qlrlx") != null) {
                criteria.andEqualTo("qlrlx", map.get("qlrlx"));
            }
            example.setOrderByClause("sxh");
            bdcQlrList.addAll(entityMapper.<BdcQlr>selectByExample(BdcQlr.class, example));
        }
        return bdcQlrList;
    }

    /**
     * The projects map.proids (an array), else those of the workflow map.wiid, in their order; none without either.
     */
    private List<String> proids(Map map) {
        List<String> proids = new ArrayList<String>();
        if (map.get("proids") instanceof String[]) {
            proids.addAll(Arrays.asList((String[]) map.get("proids")));
        } else if (map.get("wiid") != null) {
            Example example = new Example(BdcXm.class);
            example.createCriteria().andEqualTo("wiid", map.get("wiid"));
            example.setOrderByClause("proid");
            for (BdcXm bdcXm : entityMapper.<BdcXm>selectByExample(BdcXm.class, example)) {
                proids.add(bdcXm.getProid());
            }
        }
        return proids;
    }

    @Override
    public void delBdcQlrByQlrid(String qlrid, String qlrlx) {
        // A blank qlrid deletes nothing. A blank qlrlx removes the matching rows of every kind.
        if (StringUtils.isNotBlank(qlrid)) {
            Example example = new Example(BdcQlr.class);
            Example.Criteria criteria = example.createCriteria().andEqualTo("qlrid", qlrid);
            if (StringUtils.isNotBlank(qlrlx)) {
                criteria.andEqualTo("qlrlx", qlrlx);
            }
            entityMapper.deleteByExample(BdcQlr.class, example);
        }
    }

    @Override
    public BdcQlr qlrTurnProjectQlr(BdcQlr bdcQlr, List<BdcQlr> bdcQlrList, String proid) {
        return turnProjectQlr(bdcQlr, bdcQlrList, proid, "qlr");
    }

    @Override
    public BdcQlr qlrTurnProjectYwr(BdcQlr bdcQlr, List<BdcQlr> bdcYwrList, String proid) {
        return turnProjectQlr(bdcQlr, bdcYwrList, proid, "ywr");
    }

    @Override
    public BdcQlr bdcQlrTurnProjectBdcQlr(BdcQlr bdcQlr, List<BdcQlr> bdcQlrList, String proid) {
        // Keeps the source holder's own kind, while the other two wrappers force "qlr" or "ywr".
        return turnProjectQlr(bdcQlr, bdcQlrList, proid, bdcQlr.getQlrlx());
    }

    private static BdcQlr turnProjectQlr(BdcQlr bdcQlr, List<BdcQlr> formerList, String proid, String qlrlx) {
        BdcQlr qlr = new BdcQlr();
        // Copies every property into a new object, then gives it a newly generated qlrid that
        // stays unless a former holder matches.
        BeanUtils.copyProperties(bdcQlr, qlr);
        qlr.setQlrid(UUIDGenerator.generate18());
        if (formerList != null) {
            for (BdcQlr former : formerList) {
                // A former holder matches when both name and ID number are equal, with null equal
                // to null under StringUtils.equals. The first match's qlrid is reused. When
                // formerList is null, the new id is always kept.
                if (StringUtils.equals(former.getQlrmc(), bdcQlr.getQlrmc())
                        && StringUtils.equals(former.getQlrzjh(), bdcQlr.getQlrzjh())) {
                    qlr.setQlrid(former.getQlrid());
                    break;
                }
            }
        }
        // The proid and kind are set last, so they override the values copied from the source
        // holder.
        qlr.setProid(proid);
        qlr.setQlrlx(qlrlx);
        return qlr;
    }
}
