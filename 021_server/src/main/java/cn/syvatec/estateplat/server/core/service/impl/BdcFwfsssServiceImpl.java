/*
 * Keeps BdcFwfsss rows for a project in step with the fj text on that project's QllxVo.
 * initBdcFwFsss builds a row from DjsjFwxx and DjsjFwHs data, and deleteBdcFwFsss removes rows by
 * proid and bdcdyh. Both then call updateQllxVoFj, which regenerates its lines of fj from every
 * BdcFwfsss row still under the proid, so it must run after any change to those rows. checkFwFsss
 * reports whether a bdcdyh already has BdcFwfsss rows under an unrelated project, and the other
 * methods are plain queries and deletes.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcFwfsss;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.DjsjFwHs;
import cn.syvatec.estateplat.ret.common.model.server.core.DjsjFwxx;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.server.core.service.BdcFwfsssService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcdjbService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.core.service.DjsjFwService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.common.util.UUIDGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcFwfsssServiceImpl implements BdcFwfsssService {
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private QllxService qllxService;
    @Autowired
    private BdcdjbService bdcdjbService;
    @Autowired
    private DjsjFwService djsjFwService;

    /**
     * The row combines three sources: the DjsjFwxx found by the project's djId, the first DjsjFwHs
     * found for bdcdyh, and the BdcBdcdy linked to the project's BdcXm. Nothing is saved when no
     * DjsjFwxx is found.
     */
    @Override
    public void initBdcFwFsss(Project project, String bdcdyh) {
        DjsjFwxx djsjFwxx = djsjFwService.getDjsjFwxx(project.getDjId());
        DjsjFwHs djsjFwHs = null;
        Map map = new HashMap();
        map.put("bdcdyh", bdcdyh);
        List<DjsjFwHs> djsjFwHsList = djsjFwService.getDjsjFwHs(map);
        // Only the first DjsjFwHs in the list is used, and only for its fwbm.
        if (CollectionUtils.isNotEmpty(djsjFwHsList)) {
            djsjFwHs = djsjFwHsList.get(0);
        }
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(project.getProid());
        BdcBdcdy bdcBdcdy = bdcdyService.queryBdcdyById(bdcXm.getBdcdyid());
        if (djsjFwxx != null) {
            BdcFwfsss bdcFwfsss = new BdcFwfsss();
            bdcFwfsss.setProid(project.getProid());
            bdcFwfsss.setBdcdyid(bdcBdcdy.getBdcdyid());
            bdcFwfsss.setJyjg(djsjFwxx.getJyjg());
            bdcFwfsss.setGhyt(djsjFwxx.getGhyt());
            bdcFwfsss.setJzmj(djsjFwxx.getJzmj());
            bdcFwfsss.setDwdm(project.getDwdm());
            bdcFwfsss.setCg(djsjFwxx.getCg());
            bdcFwfsss.setFtjzmj(djsjFwxx.getFtjzmj());
            bdcFwfsss.setTnjzmj(djsjFwxx.getTnjzmj());
            bdcFwfsss.setFwzl(djsjFwxx.getZl());
            // fwbm stays unset when there is no DjsjFwHs or its fwbm is blank.
            if (djsjFwHs != null && StringUtils.isNotBlank(djsjFwHs.getFwbm())) {
                bdcFwfsss.setFwbm(djsjFwHs.getFwbm());
            }
            bdcFwfsss.setBdcdyh(bdcdyh);
            // A new key is generated on every call, so each call stores its own row rather than
            // replacing an earlier one for the same bdcdyh.
            bdcFwfsss.setFwfsssid(UUIDGenerator.generate18());
            entityMapper.saveOrUpdate(bdcFwfsss, bdcFwfsss.getFwfsssid());
            // fj is rebuilt after the save so that the new row's line is included.
            updateQllxVoFj(project.getProid());
        }
    }

    @Override
    public void deleteBdcFwFsss(String proid, String bdcdyh) {
        Example example = new Example(BdcFwfsss.class);
        example.createCriteria().andEqualTo("proid", proid).andEqualTo("bdcdyh", bdcdyh);
        entityMapper.deleteByExample(example);
        // Because fj is regenerated from the rows that remain, the deleted rows' lines drop out of
        // it.
        updateQllxVoFj(proid);
    }

    @Override
    public boolean checkFwFsss(String bdcdyh, String proid) {
        // Starts true and can only turn false, so one conflicting row decides the result.
        boolean flag = true;
        Example example = new Example(BdcFwfsss.class);
        example.createCriteria().andEqualTo("bdcdyh", bdcdyh);
        List<BdcFwfsss> bdcFwfsssList = entityMapper.selectByExample(example);
        List<BdcXmRel> ybdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(proid);
        String zbdcdyh = bdcdyService.getBdcdyhByProid(proid);
        // Collects every yproid named by this project's BdcXmRel rows, splitting comma-joined
        // values. Only the keys are read later; each maps to the first relation naming it.
        Map<String, Object> yproidMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(ybdcXmRelList)) {
            for (BdcXmRel bdcXmRel : ybdcXmRelList) {
                String yproid = bdcXmRel.getYproid();
                if (StringUtils.isNotBlank(yproid)) {
                    String[] yproids = yproid.split(",");
                    for (String syproid : yproids) {
                        if (!yproidMap.containsKey(syproid)) {
                            yproidMap.put(syproid, bdcXmRel);
                        }
                    }
                }
            }
        }
        if (CollectionUtils.isNotEmpty(bdcFwfsssList)) {
            for (BdcFwfsss bdcFwfsss : bdcFwfsssList) {
                String fproid = bdcFwfsss.getProid();
                if (StringUtils.isNotBlank(fproid)) {
                    String yzbdcdyh = bdcdyService.getBdcdyhByProid(fproid);
                    // A row is looked at further only when its proid is not one of those yproids
                    // and its project's bdcdyh differs from the current project's. For example,
                    // with yproids "p1,p2", a row under p3 on another bdcdyh passes this test.
                    if (!yproidMap.containsKey(fproid) && !StringUtils.equals(zbdcdyh, yzbdcdyh)) {
                        BdcXm bdcXm = bdcXmService.getBdcXmByProid(fproid);
                        QllxVo qllxVo = qllxService.queryQllxVo(bdcXm);
                        // The row conflicts only if its project has a QllxVo whose qszt is not 2.
                        // Projects without a QllxVo are skipped.
                        if (qllxVo != null && qllxVo.getQszt() != 2) {
                            flag = false;
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Builds one line per BdcFwfsss row of the project, swaps these in for the previously
     * generated lines of the QllxVo's fj, and saves the QllxVo.
     */
    @Override
    public void updateQllxVoFj(String proid) {
        StringBuilder fj = new StringBuilder();
        Example example = new Example(BdcFwfsss.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcFwfsss> bdcFwfsssList = entityMapper.selectByExample(example);
        if (CollectionUtils.isNotEmpty(bdcFwfsssList)) {
            for (BdcFwfsss bdcFwfsss : bdcFwfsssList) {
                DjsjFwHs djsjFwHs = null;
                DjsjFwxx djsjFwxx = null;
                Map hsMap = new HashMap();
                hsMap.put("bdcdyh", bdcFwfsss.getBdcdyh());
                List<DjsjFwHs> djsjFwHsList = djsjFwService.getDjsjFwHs(hsMap);
                if (CollectionUtils.isNotEmpty(djsjFwHsList)) {
                    djsjFwHs = djsjFwHsList.get(0);
                    // 获取户对应房屋信息
                    djsjFwxx = djsjFwService.getDjsjFwxx(djsjFwHs.getFwHsIndex());
                    // Rows whose DjsjFwHs has no DjsjFwxx add no line.
                    if (djsjFwxx == null) {
                        continue;
                    }
                    // A cg of at least 2.2 selects the first line format; a lower or null cg
                    // selects the second. For example, 2.5 takes the first and 2.0 takes the
                    // second. Both formats carry dh, fjh, jzmj and fttdmj, each passed through
                    // formatEmptyValue.
                    if (djsjFwxx.getCg() != null && djsjFwxx.getCg() >= 2.2) {
                        fj.append("2.2m以上车库（车位、阁楼、跃层、插层）：" + CommonUtil.formatEmptyValue(djsjFwxx.getDh()) + "幢" +
                                CommonUtil.formatEmptyValue(djsjFwHs.getFjh()) + "号，建筑面积为" + CommonUtil.formatEmptyValue(djsjFwxx.getJzmj()) + "㎡，分摊土地面积" +
                                CommonUtil.formatEmptyValue(djsjFwxx.getFttdmj()) + "㎡。" + "\n");
                    } else {
                        fj.append("2.20m以下车库（位）：" + CommonUtil.formatEmptyValue(djsjFwxx.getDh()) + "幢" + CommonUtil.formatEmptyValue(djsjFwHs.getFjh()) + "号，建筑面积为" + CommonUtil.formatEmptyValue(djsjFwxx.getJzmj()) + "㎡，分摊土地面积" +
                                CommonUtil.formatEmptyValue(djsjFwxx.getFttdmj()) + "㎡。" + "\n");
                    }
                }
            }
        }
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        QllxVo qllxVo = qllxService.queryQllxVo(bdcXm);
        String yfj = CommonUtil.formatEmptyValue(qllxVo.getFj());
        String temp = "";
        if (StringUtils.isNotBlank(yfj)) {
            // Splits the old fj into lines so that generated ones can be told apart.
            String[] yfjs = yfj.split("\\n");
            if (yfjs != null) {
                for (String s : yfjs) {
                    // Every generated line contains this marker, so lines from an earlier rebuild
                    // are dropped and only other text is kept. The kept lines are joined with no
                    // separator.
                    if (s.indexOf("号，建筑面积为") > -1) {
                        continue;
                    }
                    temp += s;
                }
            }
        }
        // The result is the kept text, a line break, then the fresh lines. For example, an old fj
        // of one plain line "A" plus one generated line becomes "A", a break, then the new lines.
        qllxVo.setFj(CommonUtil.formatEmptyValue(temp)+ "\n" + fj.toString());
        entityMapper.saveOrUpdate(qllxVo, qllxVo.getQlid());
    }

    @Override
    public List<BdcFwfsss> andEqualQueryBdcFwfsss(Map map) {
        Example example = new Example(BdcFwfsss.class);
        Example.Criteria criteria = example.createCriteria();
        // Each map entry becomes an equality condition on the property named by the key's text,
        // and the conditions are joined with AND.
        for (Object key : map.keySet()) {
            criteria.andEqualTo(key.toString(), map.get(key));
        }
        return entityMapper.selectByExample(BdcFwfsss.class, example);
    }

    @Override
    public void delBdcFwfsssById(String fwfsssid) {
        // A blank id is ignored instead of reaching the mapper.
        if (StringUtils.isNotBlank(fwfsssid)) {
            entityMapper.deleteByPrimaryKey(BdcFwfsss.class, fwfsssid);
        }
    }
}
