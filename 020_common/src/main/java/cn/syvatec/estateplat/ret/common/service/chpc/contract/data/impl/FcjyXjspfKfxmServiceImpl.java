/*
 * Reads and writes development projects in fcjy_xjspf_kfxm and logs project actions through
 * FcjyXjspfRzWriter. Most list queries sort by project name (xmmc). getFcjyXjspfKfxmListByUserid
 * combines two sources. The first is the projects of the developer companies that
 * FcjyXjspfCyztService returns for the user. The second is the projects that
 * FcjyXjspfKfxmxsrygxService links to the user, minus those whose company was already covered.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract.data.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfKfxm;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfCyztService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfKfxmService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfKfxmxsrygxService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 开发项目 (fcjy_xjspf_kfxm): projects by id, developer (fdckfqybh), name or sales person. A project whose
 * review state (shzt) is blank or "101" counts as passed.
 */
@Service
public class FcjyXjspfKfxmServiceImpl implements FcjyXjspfKfxmService {

    /**
     * Mapper used for every project query and write.
     */
    @Autowired
    private EntityMapper entityMapper;

    /**
     * Source of the project ids linked to a user, used only by the user lookup.
     */
    @Autowired
    private FcjyXjspfKfxmxsrygxService fcjyXjspfKfxmxsrygxService;

    /**
     * Source of the developer company numbers a user belongs to, used only by the user lookup.
     */
    @Autowired
    private FcjyXjspfCyztService fcjyXjspfCyztService;

    /**
     * Writes the query, add, delete, cancel and save log entries.
     */
    @Autowired
    private FcjyXjspfRzWriter fcjyXjspfRzWriter;

    /**
     * A blank id returns null with no query.
     */
    @Override
    public FcjyXjspfKfxm getFcjyXjspfKfxmByXmid(String xmid) {
        return StringUtils.isBlank(xmid) ? null : entityMapper.selectByPrimaryKey(FcjyXjspfKfxm.class, xmid);
    }

    /**
     * A null developer number yields an empty list rather than null, so callers can iterate
     * without a check.
     */
    @Override
    public List<FcjyXjspfKfxm> getFcjyXjspfKfxmByFdckfqybh(Long fdckfqybh) {
        if (fdckfqybh == null) {
            return new ArrayList<FcjyXjspfKfxm>();
        }
        Example example = new Example(FcjyXjspfKfxm.class);
        example.createCriteria().andEqualTo("fdckfqybh", fdckfqybh);
        example.setOrderByClause("xmmc");
        return entityMapper.selectByExample(example);
    }

    /**
     * Matches the name exactly; when several projects share it, the first row returned is used.
     */
    @Override
    public FcjyXjspfKfxm getFcjyXjspfKfxmByXmmc(String xmmc) {
        if (StringUtils.isBlank(xmmc)) {
            return null;
        }
        Example example = new Example(FcjyXjspfKfxm.class);
        example.createCriteria().andEqualTo("xmmc", xmmc);
        List<FcjyXjspfKfxm> list = entityMapper.selectByExample(example);
        return CollectionUtils.isNotEmpty(list) ? list.get(0) : null;
    }

    /**
     * xmid is passed as given; unlike the permit services, no id is generated here, so the caller
     * supplies the key.
     */
    @Override
    public void saveFcjyXjspfKfxm(FcjyXjspfKfxm fcjyXjspfKfxm) {
        entityMapper.saveOrUpdate(fcjyXjspfKfxm, fcjyXjspfKfxm.getXmid());
    }

    /**
     * Of the given projects (all when none is given) those whose name holds the text in the second value.
     */
    @Override
    public String[] getXmidsByXmmc(String[] xmmcArr, String qymc) {
        Example example = new Example(FcjyXjspfKfxm.class);
        // The text is trimmed, and null becomes empty. For example, "abc" gives the pattern
        // "%abc%", while blank text gives "%%", which matches every non-null name.
        Example.Criteria criteria = example.createCriteria().andLike("xmmc", "%" + StringUtils.trimToEmpty(qymc) + "%");
        // A null array adds no id filter. The array's values are compared against xmid, not
        // against the name.
        if (xmmcArr != null) {
            criteria.andIn("xmid", Arrays.asList(xmmcArr));
        }
        List<String> xmids = new ArrayList<String>();
        // Rows come back untyped and are cast one by one to collect their ids.
        for (Object kfxm : entityMapper.selectByExample(example)) {
            xmids.add(((FcjyXjspfKfxm) kfxm).getXmid());
        }
        return xmids.toArray(new String[0]);
    }

    @Override
    public void deleyeFcjyXjspfKfxmByXmid(String xmid) {
        // A blank id skips the delete.
        if (StringUtils.isNotBlank(xmid)) {
            entityMapper.deleteByPrimaryKey(FcjyXjspfKfxm.class, xmid);
        }
    }

    @Override
    public FcjyXjspfKfxm addFcjyXjspfKfxm(String xmid, Long xmglbh) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public void queryFcjyXjspfKfxmRz(HashMap workFlowMap) {
        // Logs a query with the workflow map as given.
        fcjyXjspfRzWriter.write("queryFcjyXjspfKfxmRz", "查询在建项目", workFlowMap);
    }

    @Override
    public void addFcjyXjspfKfxmRz(FcjyXjspfKfxm fcjyXjspfKfxm) {
        fcjyXjspfRzWriter.write("addFcjyXjspfKfxmRz", "新增在建项目", fcjyXjspfKfxm);
    }

    @Override
    public void delFcjyXjspfKfxmRz(FcjyXjspfKfxm fcjyXjspfKfxm) {
        fcjyXjspfRzWriter.write("delFcjyXjspfKfxmRz", "删除在建项目", fcjyXjspfKfxm);
    }

    @Override
    public void zxFcjyXjspfKfxmRz(FcjyXjspfKfxm fcjyXjspfKfxm) {
        // Logs the project under the cancellation label 注销在建项目; the row itself is not changed
        // here.
        fcjyXjspfRzWriter.write("zxFcjyXjspfKfxmRz", "注销在建项目", fcjyXjspfKfxm);
    }

    @Override
    public void saveFcjyXjspfKfxmRz(FcjyXjspfKfxm fcjyXjspfKfxm) {
        fcjyXjspfRzWriter.write("saveFcjyXjspfKfxmRz", "保存在建项目", fcjyXjspfKfxm);
    }

    @Override
    public List<FcjyXjspfKfxm> getAllFcjyXjspfKfxm() {
        // Every project, sorted by name.
        Example example = new Example(FcjyXjspfKfxm.class);
        example.setOrderByClause("xmmc");
        return entityMapper.selectByExample(example);
    }

    /**
     * The projects of the user's developer companies and those the user sells (fcjy_xjspf_kfxmxsrygx).
     */
    @Override
    public List<FcjyXjspfKfxm> getFcjyXjspfKfxmListByUserid(String userId) {
        List<FcjyXjspfKfxm> list = new ArrayList<FcjyXjspfKfxm>();
        // A blank user yields an empty list with no service calls.
        if (StringUtils.isBlank(userId)) {
            return list;
        }
        List<Long> qybhList = new ArrayList<Long>();
        // Company numbers arrive as strings and are parsed to Long. A non-numeric value throws
        // NumberFormatException and ends the whole lookup.
        for (String qybh : fcjyXjspfCyztService.getCyztKfsqybhListByUserid(userId)) {
            qybhList.add(Long.valueOf(qybh));
        }
        // The company query runs only when the user has at least one company.
        if (!qybhList.isEmpty()) {
            Example example = new Example(FcjyXjspfKfxm.class);
            example.createCriteria().andIn("fdckfqybh", qybhList);
            example.setOrderByClause("xmmc");
            list.addAll(entityMapper.<FcjyXjspfKfxm>selectByExample(example));
        }
        String[] xmids = fcjyXjspfKfxmxsrygxService.getXmidsByRyid(userId);
        // A null result means the user has no sales links.
        if (xmids != null) {
            Example example = new Example(FcjyXjspfKfxm.class);
            example.createCriteria().andIn("xmid", Arrays.asList(xmids));
            example.setOrderByClause("xmmc");
            for (Object kfxm : entityMapper.selectByExample(example)) {
                // Skips projects of the user's own companies, which the first query already added.
                // For example, a user in company 10 who is also linked to a company-10 project
                // gets that project once. The result is two name-sorted runs, not one sorted list.
                if (!qybhList.contains(((FcjyXjspfKfxm) kfxm).getFdckfqybh())) {
                    list.add((FcjyXjspfKfxm) kfxm);
                }
            }
        }
        return list;
    }

    @Override
    public List<FcjyXjspfKfxm> getFcjyXjspfKfxmListByXmmc(String xmmc) {
        Example example = new Example(FcjyXjspfKfxm.class);
        // A blank name matches every project with a non-null name, sorted by name.
        example.createCriteria().andLike("xmmc", "%" + StringUtils.trimToEmpty(xmmc) + "%");
        example.setOrderByClause("xmmc");
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<FcjyXjspfKfxm> getFcjyXjspfKfxmListByKfsmc(String kfsmc) {
        Example example = new Example(FcjyXjspfKfxm.class);
        // Matches the developer name held on the project row, not a separate company table.
        example.createCriteria().andLike("fdckfqymc", "%" + StringUtils.trimToEmpty(kfsmc) + "%");
        example.setOrderByClause("xmmc");
        return entityMapper.selectByExample(example);
    }

    @Override
    public List<FcjyXjspfKfxm> getTopFiveFcjyXjspfKfxm() {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public List<FcjyXjspfKfxm> getTopTenFcjyXjspfKfxmWithInToday() {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public List<FcjyXjspfKfxm> getTopTenFcjyXjspfKfxmWithInSevenDays() {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public List<FcjyXjspfKfxm> getTopTenFcjyXjspfKfxmWithInThisMonth() {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public void saveFcjyXjspfKfxmZsdwqyid(String xmid, String zsdwqyid, String zsdwqqyid_old) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public List<FcjyXjspfKfxm> getFcjyXjspfKfxmByZsdwqyid(String zsdwqyid) {
        // Exact match on zsdwqyid, run through the mapper's selectByExampleNotNull.
        Example example = new Example(FcjyXjspfKfxm.class);
        example.createCriteria().andEqualTo("zsdwqyid", zsdwqyid);
        return entityMapper.selectByExampleNotNull(example);
    }

    /**
     * The developer's projects that passed review (shzt blank or "101").
     */
    @Override
    public List<FcjyXjspfKfxm> getYshKfxm(Long fdckfqybh) {
        // A null developer returns an empty list instead of querying.
        if (fdckfqybh == null) {
            return new ArrayList<FcjyXjspfKfxm>();
        }
        Example example = new Example(FcjyXjspfKfxm.class);
        example.createCriteria().andEqualTo("fdckfqybh", fdckfqybh).andEqualNvlTo("shzt", "101", "101");
        // Reviewed projects come back sorted by name.
        example.setOrderByClause("xmmc");
        return entityMapper.selectByExample(example);
    }
}
