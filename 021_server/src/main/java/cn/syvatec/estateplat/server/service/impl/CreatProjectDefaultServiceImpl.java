package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.bank.mapper.server.ZdMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcTd;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.DjsjZdxx;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.model.server.core.QllxParent;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.ret.common.model.server.core.DjsjFwxx;
import cn.syvatec.estateplat.ret.common.model.server.core.DjsjNydDcb;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcSjdService;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;
import cn.syvatec.estateplat.server.core.service.BdcTdService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcdjbService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;
import cn.syvatec.estateplat.server.core.service.DjsjFwService;
import cn.syvatec.estateplat.server.core.service.GdQlrService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.model.InitVoFromParm;
import cn.syvatec.estateplat.server.service.CreatProjectService;
import cn.syvatec.estateplat.server.utils.Constants;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.fileCenter.model.Space;
import com.alnerex.fileCenter.service.NodeService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 创建项目 (default): a project's records built from its application and the earlier project (initVoFromOldData), a
 * project's right built from the project, records saved, units added to a mortgage's workflow.
 */
@Service("creatProjectDefaultService")
public class CreatProjectDefaultServiceImpl implements CreatProjectService {
    protected final Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private QllxService qllxService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private BdcdjbService bdcdjbService;
    @Autowired
    private BdcTdService bdcTdService;
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    private ZdMapper zdMapper;
    @Autowired
    private DjsjFwService djsjFwService;
    @Autowired
    private NodeService nodeService;
    @Autowired
    private GdQlrService gdQlrService;
    @Autowired
    protected BdcSjdService bdcSjdService;

    /**
     * 地籍数据: the survey data of the application's parcel, read by getDjxx: the parcel (the first of its records), its
     * records, its ownership (权属宗地) and agricultural (农用地) survey tables, whose tables are told nowhere, and its house.
     */
    protected DjsjZdxx djsjZdxx;
    protected List<DjsjZdxx> djsjZdxxList = new ArrayList<>();
    protected List<Map> djsjQszdDcbList = new ArrayList<>();
    protected List<DjsjNydDcb> djsjNydDcbList = new ArrayList<>();
    protected DjsjFwxx djsjFwxx;
    /**
     * The holders of the house (房屋权利人), the forest (林权) and the contracted parcel (承包宗地) in the survey data: their
     * tables are told nowhere, so they stay empty.
     */
    protected List<Map> djsjFwQlrList = new ArrayList<>();
    protected Map djsjLqxx;
    protected Map cbzdDcb;

    @Override
    public List<InsertVo> copyBdcxxListFromBdcxm(BdcXm bdcXm) {
        List<InsertVo> bdcxxList = new ArrayList<>();
        if (bdcXm == null) {
            return bdcxxList;
        }
        QllxParent qllx = (QllxParent) qllxService.makeSureQllx(bdcXm);
        if (qllx == null) {
            return bdcxxList;
        }
        qllx.setProid(bdcXm.getProid());
        qllx.setBdcdyid(bdcXm.getBdcdyid());
        qllx.setYwh(bdcXm.getBh());
        qllx.setQllx(bdcXm.getQllx());
        bdcxxList.add((QllxVo) qllx);
        return bdcxxList;
    }

    @Override
    @Transactional
    public void insertProjectDate(List<InsertVo> insertVos) {
        entityMapper.batchSaveSelective(insertVos);
    }

    @Override
    @Transactional
    public void saveOrUpdateProjectDate(List<InsertVo> insertVos) {
        insertProjectDate(insertVos);
    }

    @Override
    @Transactional
    public void addBdcdyToDyByYxmids(String yxmids, String bdcdyhs, String wiid, String ydjxmly) {
        List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
        if (bdcXmList.isEmpty()) {
            throw new IllegalArgumentException("no project in the workflow " + wiid);
        }
        BdcXm bdcXm = bdcXmList.get(0);
        List<String> yproids = new ArrayList<>();
        for (BdcXmRel bdcXmRel : bdcXmRelService.getBdcXmRelListByWiid(wiid)) {
            yproids.add(bdcXmRel.getYproid());
        }
        QllxParent qllx = (QllxParent) qllxService.queryQllxVo(bdcXm);
        List<BdcQlr> qlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
        String[] yxmidArr = StringUtils.split(StringUtils.defaultString(yxmids), ",");
        String[] bdcdyhArr = StringUtils.split(StringUtils.defaultString(bdcdyhs), ",");
        for (int i = 0; i < yxmidArr.length; i++) {
            String yxmid = yxmidArr[i];
            if (yproids.contains(yxmid)) {
                continue;
            }
            BdcXm ybdcXm = bdcXmService.getBdcXmByProid(yxmid);
            if (ybdcXm == null) {
                throw new IllegalArgumentException("no earlier project " + yxmid);
            }
            List<InsertVo> insertVos = new ArrayList<>();
            BdcXm newBdcXm = new BdcXm();
            BeanUtils.copyProperties(bdcXm, newBdcXm);
            newBdcXm.setProid(UUIDGenerator.generate18());
            newBdcXm.setBdcdyid(ybdcXm.getBdcdyid());
            newBdcXm.setBdcdyh(i < bdcdyhArr.length ? bdcdyhArr[i] : ybdcXm.getBdcdyh());
            newBdcXm.setZl(ybdcXm.getZl());
            newBdcXm.setYbdcqzh(ybdcXm.getBdcqzh());
            newBdcXm.setCjsj(new Date());
            insertVos.add(newBdcXm);

            BdcXmRel bdcXmRel = new BdcXmRel();
            bdcXmRel.setRelid(UUIDGenerator.generate18());
            bdcXmRel.setProid(newBdcXm.getProid());
            bdcXmRel.setYproid(yxmid);
            bdcXmRel.setYdjxmly(ydjxmly);
            insertVos.add(bdcXmRel);

            BdcSpxx ybdcSpxx = bdcSpxxService.queryBdcSpxxByProid(yxmid);
            if (ybdcSpxx != null) {
                BdcSpxx bdcSpxx = new BdcSpxx();
                BeanUtils.copyProperties(ybdcSpxx, bdcSpxx);
                bdcSpxx.setSpxxid(UUIDGenerator.generate18());
                bdcSpxx.setProid(newBdcXm.getProid());
                insertVos.add(bdcSpxx);
            }

            if (qllx != null) {
                QllxParent newQllx = BeanUtils.instantiateClass(qllx.getClass());
                BeanUtils.copyProperties(qllx, newQllx);
                newQllx.setQlid(UUIDGenerator.generate18());
                newQllx.setProid(newBdcXm.getProid());
                newQllx.setBdcdyid(newBdcXm.getBdcdyid());
                newQllx.setQszt(Constants.QLLX_QSZT_LS);
                insertVos.add((QllxVo) newQllx);
            } else {
                insertVos.addAll(copyBdcxxListFromBdcxm(newBdcXm));
            }

            for (BdcQlr qlr : qlrList) {
                insertVos.add(copyQlr(qlr, newBdcXm.getProid(), "qlr"));
            }
            for (BdcQlr ywr : bdcQlrService.queryBdcQlrByProid(yxmid)) {
                insertVos.add(copyQlr(ywr, newBdcXm.getProid(), "ywr"));
            }
            insertProjectDate(insertVos);
        }
    }

    @Override
    public synchronized List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        List<InsertVo> list = new ArrayList<>();
        if (!(xmxx instanceof Project)) {
            return list;
        }
        Project project = (Project) xmxx;
        BdcXm bdcxm = bdcXmService.newBdcxm(project);
        list.add(bdcxm);
        list.addAll(bdcXmRelService.creatBdcXmRelFromProject(project));
        getDjxx(xmxx);
        BdcBdcdjb bdcdjb = null;
        if (StringUtils.isNotBlank(project.getZdzhh())) {
            List<BdcBdcdjb> bdcdjbList = bdcdjbService.selectBdcdjb(project.getZdzhh());
            if (bdcdjbList.isEmpty()) {
                bdcdjb = initBdcdjb(project);
                list.add(bdcdjb);
            } else {
                bdcdjb = bdcdjbList.get(0);
            }
            if (bdcTdService.selectBdcTd(project.getZdzhh()) == null) {
                list.add(bdcTdService.getBdcTdFromDjxx(djsjZdxx, djsjQszdDcbList, djsjNydDcbList, project, null, bdcxm.getQllx()));
            }
        }
        BdcSpxx bdcSpxx = initBdcSpxx(project, bdcSpxxService.queryBdcSpxxByProid(project.getProid()));
        if (bdcSpxx != null) {
            list.add(bdcSpxx);
        }
        BdcBdcdy bdcdy = initBdcdy(project, bdcdjb);
        if (bdcdy != null) {
            bdcxm.setBdcdyid(bdcdy.getBdcdyid());
            list.add(bdcdy);
        }
        if (qllxService.queryQllxVo(bdcxm) == null) {
            list.addAll(copyBdcxxListFromBdcxm(bdcxm));
        }
        List<BdcQlr> ybdcQlrList = getYbdcQlrList(project);
        if (!ybdcQlrList.isEmpty()) {
            List<BdcQlr> tempBdcQlrList = bdcQlrService.queryBdcQlrByProid(project.getProid());
            for (BdcQlr bdcQlr : tempBdcQlrList) {
                bdcQlrService.delBdcQlrByQlrid(bdcQlr.getQlrid(), "qlr");
            }
            for (BdcQlr bdcQlr : ybdcQlrList) {
                list.add(bdcQlrService.qlrTurnProjectQlr(bdcQlr, tempBdcQlrList, project.getProid()));
            }
        }
        return list;
    }

    /**
     * Reads the survey data (地籍数据) of the application: the records of its parcel (zdzhh, else the first 19
     * characters of its unit number) into djsjZdxxList and djsjZdxx, its house (djId, a household's index) into
     * djsjFwxx; they are emptied first, so nothing of an earlier project stays. Answers them with the project.
     */
    protected synchronized InitVoFromParm getDjxx(Xmxx xmxx) {
        djsjZdxx = null;
        djsjZdxxList = new ArrayList<>();
        djsjQszdDcbList = new ArrayList<>();
        djsjNydDcbList = new ArrayList<>();
        djsjFwxx = null;
        djsjFwQlrList = new ArrayList<>();
        djsjLqxx = null;
        cbzdDcb = null;
        InitVoFromParm initVoFromParm = new InitVoFromParm();
        if (xmxx instanceof Project) {
            Project project = (Project) xmxx;
            String djh = StringUtils.defaultIfBlank(project.getZdzhh(), StringUtils.left(project.getBdcdyh(), 19));
            if (StringUtils.isNotBlank(djh)) {
                djsjZdxxList = zdMapper.getDjsjZdxxForDjh(djh);
                if (djsjZdxxList != null && !djsjZdxxList.isEmpty()) {
                    djsjZdxx = djsjZdxxList.get(0);
                }
            }
            if (StringUtils.isNotBlank(project.getDjId())) {
                djsjFwxx = djsjFwService.getDjsjFwxx(project.getDjId());
            }
        }
        initVoFromParm.setDjsjZdxx(djsjZdxx);
        initVoFromParm.setDjsjQszdDcbList(djsjQszdDcbList);
        initVoFromParm.setDjsjNydDcbList(djsjNydDcbList);
        initVoFromParm.setDjsjFwxx(djsjFwxx);
        return initVoFromParm;
    }

    @Override
    public Xmxx updateWorkFlow(Xmxx xmxx) {
        return xmxx;
    }

    /**
     * The project's folder (named by its proid, workflowProid for a workflow's projects) in the file store's space of
     * the workflows' materials (WORK_FLOW_STUFF), where its pages look for it; created when missing. Answers its id;
     * null for a blank proid.
     */
    public Integer CreatProjectNode(String proid) {
        if (StringUtils.isBlank(proid)) {
            return null;
        }
        Space space = nodeService.getWorkSpace("WORK_FLOW_STUFF", true);
        return nodeService.getNode(space.getId(), proid, true).getId();
    }

    /**
     * The borrowers (借款人, jkr) of the application's earlier project (yxmid); none without one.
     */
    protected List<BdcQlr> getYbdcJkrList(Project project) {
        List<BdcQlr> jkrList = new ArrayList<>();
        if (StringUtils.isNotBlank(project.getYxmid())) {
            Map<String, Object> map = new HashMap<>();
            map.put("proids", new String[]{project.getYxmid()});
            map.put("qlrlx", "jkr");
            jkrList.addAll(bdcQlrService.queryBdcQlrList(map));
        }
        return jkrList;
    }

    /**
     * A new register book (登记簿) of the application's parcel: its book id djbid, else a new one.
     */
    protected BdcBdcdjb initBdcdjb(Project project) {
        BdcBdcdjb bdcdjb = new BdcBdcdjb();
        bdcdjb.setDjbid(StringUtils.isNotBlank(project.getDjbid()) ? project.getDjbid() : UUIDGenerator.generate18());
        bdcdjb.setProid(project.getProid());
        bdcdjb.setZdzhh(project.getZdzhh());
        return bdcdjb;
    }

    /**
     * The approval information (审批信息) of the project: bdcSpxx when given, else a new one; the unit and, from the
     * parcel of the survey data (getDjxx), the parcel's area and use where it has none.
     */
    protected BdcSpxx initBdcSpxx(Project project, BdcSpxx bdcSpxx) {
        BdcSpxx spxx = bdcSpxx != null ? bdcSpxx : new BdcSpxx();
        if (StringUtils.isBlank(spxx.getSpxxid())) {
            spxx.setSpxxid(UUIDGenerator.generate18());
        }
        spxx.setProid(project.getProid());
        spxx.setBdcdyh(StringUtils.defaultIfBlank(project.getBdcdyh(), spxx.getBdcdyh()));
        spxx.setBdclx(StringUtils.defaultIfBlank(project.getBdclx(), spxx.getBdclx()));
        if (djsjZdxx != null) {
            if (spxx.getZdzhmj() == null) {
                spxx.setZdzhmj(djsjZdxx.getScmj() != null ? djsjZdxx.getScmj() : djsjZdxx.getFzmj());
            }
            spxx.setZdzhyt(StringUtils.defaultIfBlank(spxx.getZdzhyt(), djsjZdxx.getTdyt()));
        }
        return spxx;
    }

    /**
     * The unit (不动产单元) of the application's unit number: the one registered under it, else a new one in the book
     * bdcdjb; none without a unit number.
     */
    protected BdcBdcdy initBdcdy(Project project, BdcBdcdjb bdcdjb) {
        if (StringUtils.isBlank(project.getBdcdyh())) {
            return null;
        }
        Example example = new Example(BdcBdcdy.class);
        example.createCriteria().andEqualTo("bdcdyh", project.getBdcdyh());
        List<BdcBdcdy> bdcdyList = entityMapper.selectByExample(example);
        BdcBdcdy bdcdy = bdcdyList.isEmpty() ? new BdcBdcdy() : bdcdyList.get(0);
        if (StringUtils.isBlank(bdcdy.getBdcdyid())) {
            bdcdy.setBdcdyid(UUIDGenerator.generate18());
            bdcdy.setBdcdyh(project.getBdcdyh());
            bdcdy.setBdclx(project.getBdclx());
        }
        if (bdcdjb != null && StringUtils.isBlank(bdcdy.getDjbid())) {
            bdcdy.setDjbid(bdcdjb.getDjbid());
        }
        return bdcdy;
    }

    /**
     * The holders of the kind qlrlx that the survey data name for the project: each holder (qlrmc) of its parcel's records
     * (djsjZdxxList) once, in their order. The house's, forest's, ownership parcel's and contracted parcel's tables are
     * told nowhere, so their holders add none.
     */
    protected List<BdcQlr> initBdcQlrFromDjsj(Project project, List<Map> djsjFwQlrList, Map djsjLqxx, List<DjsjZdxx> djsjZdxxList,
                                              List<Map> djsjQszdDcbList, Map cbzdDcb, String qlrlx) {
        List<BdcQlr> bdcQlrList = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (DjsjZdxx zdxx : djsjZdxxList == null ? new ArrayList<DjsjZdxx>() : djsjZdxxList) {
            if (StringUtils.isBlank(zdxx.getQlrmc()) || names.contains(zdxx.getQlrmc())) {
                continue;
            }
            names.add(zdxx.getQlrmc());
            BdcQlr bdcQlr = new BdcQlr();
            bdcQlr.setQlrid(UUIDGenerator.generate18());
            bdcQlr.setProid(project.getProid());
            bdcQlr.setQlrmc(zdxx.getQlrmc());
            bdcQlr.setQlrlx(qlrlx);
            bdcQlr.setSxh(names.size());
            bdcQlrList.add(bdcQlr);
        }
        return bdcQlrList;
    }

    /**
     * The holders (权利人) of the application's earlier project: those of the registration's project yxmid, or, for an
     * old record (xmly other than 1) with its right yqlid, the old right's holders (gd_qlr); none without either.
     */
    protected List<BdcQlr> getYbdcQlrList(Project project) {
        return getYbdcQlrList(project, "qlr");
    }

    /**
     * The obligors (义务人) of the application's earlier project, like getYbdcQlrList.
     */
    protected List<BdcQlr> getYbdcYwrList(Project project) {
        return getYbdcQlrList(project, "ywr");
    }

    private List<BdcQlr> getYbdcQlrList(Project project, String qlrlx) {
        if (StringUtils.isNotBlank(project.getXmly()) && !StringUtils.equals(project.getXmly(), "1")
                && StringUtils.isNotBlank(project.getYqlid())) {
            return gdQlrService.readGdQlrs(gdQlrService.queryGdQlrs(project.getYqlid(), qlrlx));
        }
        return StringUtils.equals(qlrlx, "qlr") ? bdcQlrService.queryBdcQlrByProid(project.getYxmid())
                : bdcQlrService.queryBdcYwrByProid(project.getYxmid());
    }

    private static BdcQlr copyQlr(BdcQlr bdcQlr, String proid, String qlrlx) {
        BdcQlr qlr = new BdcQlr();
        BeanUtils.copyProperties(bdcQlr, qlr);
        qlr.setQlrid(UUIDGenerator.generate18());
        qlr.setProid(proid);
        qlr.setQlrlx(qlrlx);
        return qlr;
    }
}
