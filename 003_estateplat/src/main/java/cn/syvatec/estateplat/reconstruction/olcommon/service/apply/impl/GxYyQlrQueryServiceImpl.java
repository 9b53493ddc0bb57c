/*
 * Reads holders through QlrDao and OrganizeDao. Both sqid lookups go through bySqid and copy each
 * Qlr into HlwQlr or QlrDetail by matching property names. The slbh lookups fill a Qlr probe with
 * slbh plus one other key and pass it to selectQlrList. The subordinate-department lookup fans out
 * over the children of orgId that OrganizeDao returns and concatenates each child's results.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.dao.OrganizeDao;
import cn.syvatec.estateplat.olcommon.dao.QlrDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.QlrDetail;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwQlr;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYyQlrQueryService;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The holders (权利人, gx_yy_qlr) of the applications, through QlrDao's statements: by application, or by 受理编号
 * with the holder's ID number, the legal representative's ID number, or the organization the holder belongs to
 * (itself, or one of its subordinate departments). A blank key finds none.
 */
@Service
public class GxYyQlrQueryServiceImpl implements GxYyQlrQueryService {
    @Autowired
    private QlrDao qlrDao;
    @Autowired
    private OrganizeDao organizeDao;

    @Override
    public List<HlwQlr> queryHlwQlrBySqid(String sqid) {
        List<HlwQlr> result = new ArrayList<>();
        for (Qlr qlr : bySqid(sqid)) {
            HlwQlr hlwQlr = new HlwQlr();
            // BeanUtils.copyProperties copies only properties whose names and types match, so
            // HlwQlr fields that Qlr lacks stay at their defaults.
            BeanUtils.copyProperties(qlr, hlwQlr);
            result.add(hlwQlr);
        }
        return result;
    }

    @Override
    public List<QlrDetail> queryQlrBySqid(String sqid) {
        List<QlrDetail> result = new ArrayList<>();
        for (Qlr qlr : bySqid(sqid)) {
            QlrDetail detail = new QlrDetail();
            BeanUtils.copyProperties(qlr, detail);
            result.add(detail);
        }
        return result;
    }

    @Override
    public List<Qlr> queryQlrBySlbhAndOrgId(String slbh, String orgId) {
        // isAnyBlank treats null, empty and whitespace-only values alike, and returns a fresh
        // empty list instead of querying.
        if (StringUtils.isAnyBlank(slbh, orgId)) {
            return new ArrayList<>();
        }
        Qlr query = new Qlr();
        query.setSlbh(slbh);
        // The orgId is set as parentOrgId on the probe; selectQlrList receives no other
        // organization field.
        query.setParentOrgId(orgId);
        return qlrDao.selectQlrList(query);
    }

    @Override
    public List<Qlr> queryQlrXsBmBySlbhAndLandersOrgId(String slbh, String orgId) {
        List<Qlr> result = new ArrayList<>();
        if (StringUtils.isAnyBlank(slbh, orgId)) {
            return result;
        }
        // Only the children that selectOrganizeByParentOrgId returns are queried, not orgId
        // itself; for example, two children with 1 and 3 holders give a list of 4, and addAll
        // keeps any duplicates.
        for (GxYyOrganize xsbm : organizeDao.selectOrganizeByParentOrgId(orgId)) {
            result.addAll(queryQlrBySlbhAndOrgId(slbh, xsbm.getOrgId()));
        }
        return result;
    }

    @Override
    public List<Qlr> queryQlrBySlbhAndQlrzjh(String slbh, String qlrzjh) {
        if (StringUtils.isAnyBlank(slbh, qlrzjh)) {
            return new ArrayList<>();
        }
        Qlr query = new Qlr();
        query.setSlbh(slbh);
        query.setQlrzjh(qlrzjh);
        return qlrDao.selectQlrList(query);
    }

    @Override
    public List<Qlr> queryQlrBySlbhAndFddbrhfzrzjh(String slbh, String fddbrhfzrzjh) {
        if (StringUtils.isAnyBlank(slbh, fddbrhfzrzjh)) {
            return new ArrayList<>();
        }
        Qlr query = new Qlr();
        query.setSlbh(slbh);
        query.setFddbrhfzrzjh(fddbrhfzrzjh);
        return qlrDao.selectQlrList(query);
    }

    /**
     * Shared by both sqid lookups, so a blank sqid skips the dao and yields an empty, mutable
     * ArrayList.
     */
    private List<Qlr> bySqid(String sqid) {
        return StringUtils.isBlank(sqid) ? new ArrayList<>() : qlrDao.selectQlrBySqid(sqid);
    }
}
