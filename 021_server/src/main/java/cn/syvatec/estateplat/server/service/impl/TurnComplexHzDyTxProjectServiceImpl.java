package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcXtConfig;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdQlDyhRel;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.server.core.service.BdcDyaqService;
import cn.syvatec.estateplat.server.core.service.BdcQlrService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcXmZsRelService;
import cn.syvatec.estateplat.server.core.service.BdcZsQlrRelService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;
import cn.syvatec.estateplat.form.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.server.core.service.GdDyService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.service.BdczsBhService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 多个单元+土地抵押 转项目
 *
 */
public class TurnComplexHzDyTxProjectServiceImpl extends TurnProjectDefaultServiceImpl {
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcQlrService bdcQlrServicee;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcZsQlrRelService bdcZsQlrRelService;
    @Autowired
    private BdcXmZsRelService bdcXmZsRelService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcDyaqService bdcDyaqService;
    @Autowired
    private QllxService qllxService;
    @Autowired
    private GdBdcQlRelService gdBdcQlRelService;
    @Autowired
    private GdDyService gdDyService;
    @Autowired
    private BdczsBhService bdczsBhService;

    /**
     * 重写保存qllx方法
     * 房地产权 需要把过渡抵押证号填充到附记信息
     */
    @Override
    public QllxVo saveQllxVo(BdcXm bdcXm) {
        QllxVo qllxVo = null;
        String fj = null;
        List<GdBdcQlRel> gdBdcQlRelList=null;
        // The default save always runs first. The mortgage note is then applied to the right it
        // stored, looked up again by proid.
        super.saveQllxVo(bdcXm);
        // Only qllx "4" is handled here. For every other type this method returns null, even
        // though the default save has already run.
        if (bdcXm.getQllx().equals("4")) {
            List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
            BdcXmRel bdcXmRel = null;
            if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
                // Only the first relation's yqlid is followed. Further source rights on this
                // project do not contribute mortgage numbers.
                bdcXmRel = bdcXmRelList.get(0);
            }
            if (bdcXmRel != null && StringUtils.isNotBlank(bdcXmRel.getYqlid())) {
                gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlListByQlid(bdcXmRel.getYqlid());
            }
            List<GdDy> gdDyList = new ArrayList<GdDy>();
            String dydjzmh="";
            HashMap map = new HashMap<>();
            // House mortgages are found through the first linked unit's bdcid, passed under the
            // "fwid" key.
            if (CollectionUtils.isNotEmpty(gdBdcQlRelList) && StringUtils.isNotBlank(gdBdcQlRelList.get(0).getBdcid())) {
                map.put("fwid", gdBdcQlRelList.get(0).getBdcid());
                List<GdDy> fwgdDyList = gdDyService.getGdDy(map);
                if (CollectionUtils.isNotEmpty(fwgdDyList)) {
                    gdDyList.addAll(fwgdDyList);
                }
            }

            // 通过权利与土地权利的关系查出土地上的抵押
            if (bdcXmRel != null) {
                // The land right is reached through the first qlid-to-tdqlid link. Its first
                // unit's bdcid is then queried under the same "fwid" key.
                Example gdQlDyhRel = new Example(GdQlDyhRel.class);
                gdQlDyhRel.createCriteria().andEqualTo("qlid",bdcXmRel.getYqlid());
                List<GdQlDyhRel> gdQlDyhRelList = entityMapper.selectByExample(gdQlDyhRel);
                if (CollectionUtils.isNotEmpty(gdQlDyhRelList)) {
                    String tdqlid = gdQlDyhRelList.get(0).getTdqlid();
                    if(StringUtils.isNotBlank(tdqlid)){
                        List<GdBdcQlRel> tdgdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlListByQlid(tdqlid);
                        HashMap tdmap = new HashMap<>();
                        if (CollectionUtils.isNotEmpty(tdgdBdcQlRelList) && StringUtils.isNoneBlank(tdgdBdcQlRelList.get(0).getBdcid())) {
                            tdmap.put("fwid", tdgdBdcQlRelList.get(0).getBdcid());
                            List<GdDy> tdgdDyList = gdDyService.getGdDy(tdmap);
                            if (CollectionUtils.isNotEmpty(tdgdDyList)) {
                                gdDyList.addAll(tdgdDyList);
                            }
                        }
                    }
                }
            }
            // Certificate numbers are joined with a trailing space each, house mortgages first and
            // then land mortgages. For example, "A1" and "B2" give "A1 B2 ", and the note reads
            // "已抵押，抵押证号为:A1 B2 ".
            if(CollectionUtils.isNotEmpty(gdDyList)){
                for (GdDy gdDy : gdDyList) {
                    if(StringUtils.isNotBlank(gdDy.getDydjzmh())){
                        dydjzmh= dydjzmh+gdDy.getDydjzmh()+" ";
                    }
                }
            }
            // fj stays null when no mortgage has a non-blank number, so an existing note is left
            // unchanged.
            if(StringUtils.isNotBlank(dydjzmh)){
                fj="已抵押，抵押证号为:"+dydjzmh;
            }
            qllxVo = qllxService.makeSureQllx(bdcXm);
            qllxVo = qllxService.queryQllxVo(qllxVo, bdcXm.getProid());
            // Only house property rights (BdcFdcq and BdcFdcqDz) get the note. An existing note
            // keeps its text, with the mortgage note added after a newline. A blank note is
            // replaced by fj, which may be null.
            if (qllxVo != null && (qllxVo instanceof BdcFdcq || qllxVo instanceof BdcFdcqDz)) {
                if (StringUtils.isNotBlank(qllxVo.getFj())) {
                    if (fj != null) {
                        qllxVo.setFj(qllxVo.getFj() + "\n" + fj);
                    }
                } else {
                    qllxVo.setFj(fj);
                }
                // Saved only for the matched right types. Other types are returned as queried and
                // not written back.
                entityMapper.saveOrUpdate(qllxVo, qllxVo.getQlid());
            }
        }
        return qllxVo;
    }

    /**
     * 为同一工作流实例下的所有项目生成证书，并建立证书与权利人、项目的关系
     */
    @Override
    public List<BdcZs> saveBdcZs(BdcXm bdcXm) {
        List<BdcZs> bdcZsList = new ArrayList<BdcZs>();
        //同一工作流实例下的所有项目
        List<BdcXm> bdcXmList = new ArrayList<BdcXm>();
        // Without a wiid, nothing is created and an empty list is returned.
        if (bdcXm != null && StringUtils.isNotBlank(bdcXm.getWiid())) {
            HashMap map = new HashMap<>();
            map.put("wiid", bdcXm.getWiid());
            // Every project in the same workflow instance gets certificates, not only the one
            // passed in.
            bdcXmList = bdcXmService.andEqualQueryBdcXm(map);
            if (bdcXmList != null && bdcXmList.size() > 0) {
                for (BdcXm bdcxmTemp : bdcXmList) {
                    List<BdcQlr> bdcQlrList = bdcQlrServicee.queryBdcQlrByProid(bdcxmTemp.getProid());
                    List<BdcZs> bdcZsListTemp = bdcZsService.creatBdcqz(bdcxmTemp, bdcQlrList);
                    // 权利类型18只保留第一本证书，并补充证书编号相关信息
                    if (bdcxmTemp.getQllx().equals("18") && CollectionUtils.isNotEmpty(bdcZsListTemp)) {
                        // Year, province short name and district short name come from the
                        // certificate-numbering config that matches this project.
                        BdcXtConfig bdcXtConfig = bdcXtConfigService.queryBdczsBhConfig(bdcxmTemp);
                        String nf = bdczsBhService.getBhYear(bdcXtConfig);
                        String sqsjc = bdczsBhService.getProvinceShortName(bdcXtConfig);
                        String szsxqc = bdczsBhService.getXzqShortName(bdcXtConfig);
                        QllxVo qllx = qllxService.makeSureQllx(bdcxmTemp);
                        String zsFont = qllxService.makeSureBdcqzlx(qllx);
                        BdcZs bdcZs = bdcZsListTemp.get(0);
                        bdcZs.setZstype(zsFont);
                        bdcZs.setNf(nf);
                        bdcZs.setSqsjc(sqsjc);
                        bdcZs.setSzsxqc(szsxqc);
                        entityMapper.saveOrUpdate(bdcZs, bdcZs.getZsid());
                        // Only the first certificate is kept for qllx "18"; any others returned by
                        // creatBdcqz are still not added to the result or linked to holders and
                        // the project. The kept one is saved with its number fields before the
                        // list is replaced.
                        bdcZsListTemp = new ArrayList<BdcZs>();
                        bdcZsListTemp.add(bdcZs);
                    }
                    if (bdcZsListTemp != null && bdcZsListTemp.size() > 0) {
                        bdcZsList.addAll(bdcZsListTemp);
                    }
                    //项目权利人与证书关系创建
                    bdcZsQlrRelService.creatBdcZsQlrRel(bdcxmTemp, bdcZsListTemp, bdcQlrList);
                    //项目与证书关系表创建
                    bdcXmZsRelService.creatBdcXmZsRel(bdcZsListTemp, bdcxmTemp.getProid());
                }
            }
        }
        return bdcZsList;
    }
}
