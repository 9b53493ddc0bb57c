/*
 * Converts a workflow's projects into rights records and certificates by splitting the work
 * between delegate services and local logic. saveQllxVo first sends each project with djlx "500"
 * to the gzdj delegate and remembers its proid. Each other project then either goes to the zxdj
 * delegate or gets a BdcDyaq/BdcYg record built locally. That record's relation is repointed to
 * the remembered proid, and its amounts and dates are copied from the records of the project it
 * originally pointed to. saveBdcZs picks a certificate delegate for each project by sqlx. After
 * the "501" delegate runs, its certificate number is written into ybdcqzh of every project in the
 * workflow. The "500" loop must come first, because the second loop uses its proid.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdYg;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.server.core.service.BdcDyaqService;
import cn.syvatec.estateplat.server.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.server.core.service.BdcFdcqService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcYgService;
import cn.syvatec.estateplat.server.core.service.BdcZsService;
import cn.syvatec.estateplat.server.core.service.GdXmService;
import cn.syvatec.estateplat.server.core.service.QllxService;
import cn.syvatec.estateplat.server.service.ProjectService;
import cn.syvatec.estateplat.server.service.TurnProjectService;
import cn.syvatec.estateplat.server.utils.Constants;
import cn.syvatec.estateplat.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @description 先处理登记类型为500的项目,再处理同一工作流中的抵押、预告及注销项目
 */
public class TurnProjectGzWithDydjServiceImpl extends TurnProjectDefaultServiceImpl {

    @Autowired
    ProjectService projectService;

    @Autowired
    private BdcZsService bdcZsService;

    @Autowired
    private BdcXmService bdcXmService;

    /**
     * These three delegates are injected by bean name. The gzdj one serves djlx "500" projects and
     * sqlx "501" certificates, the zxdj one serves cancellation-type sqlx values, and the dydj one
     * serves sqlx "1019" certificates.
     */
    @Resource(name = "turnProjectGzdjServiceImpl")
    TurnProjectService turnProjectGzdjServiceImpl;

    @Resource(name = "turnProjectZxdjServiceImpl")
    TurnProjectService turnProjectZxdjServiceImpl;

    @Resource(name = "turnProjectDydjServiceImpl")
    TurnProjectService turnProjectDydjServiceImpl;

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private GdXmService gdXmService;

    @Autowired
    private QllxService qllxService;

    @Autowired
    private BdcFdcqService bdcFdcqService;

    @Autowired
    private BdcFdcqDzService bdcFdcqDzService;

    @Autowired
    private BdcYgService bdcYgService;

    @Autowired
    private BdcDyaqService bdcDyaqService;



    /**
     * Results are persisted through the delegates and entityMapper; the method returns null. bdcXm
     * is used only for its wiid.
     */
    @Override
    public QllxVo saveQllxVo(BdcXm bdcXm) {
        List<BdcXm> bdcXms = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
        String proid = "";
        for (BdcXm bdcXm1 : bdcXms) {
            // If several projects have djlx "500", each is delegated and proid ends up as the last
            // one's id. If there are none, proid stays "".
            if (bdcXm1.getDjlx().equals("500")) {
                proid = bdcXm1.getProid();
                turnProjectGzdjServiceImpl.saveQllxVo(bdcXm1);
            }
        }
        for (BdcXm bdcXm1 : bdcXms) {
            //注销登记、抵押注销、变更登记
            if(!bdcXm1.getDjlx().equals("500")){
                // A project goes to the zxdj delegate when CommonUtil.indexOfStrs matches its sqlx
                // against Constants.SQLX_DYZX_DM, or when sqlx is "708". All other non-"500"
                // projects are built locally.
                if(CommonUtil.indexOfStrs(Constants.SQLX_DYZX_DM,bdcXm1.getSqlx()) || StringUtils.equals(bdcXm1.getSqlx(), "708")){
                    turnProjectZxdjServiceImpl.saveQllxVo(bdcXm1);
                }else {
                    QllxVo qllxVo = null;
                    String dyaqproid = "";
                    if (bdcXm1 != null) {
                        qllxVo = qllxService.makeSureQllx(bdcXm1);
                        List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(bdcXm1.getProid());
                        BdcXmRel bdcXmRel = null;
                        if (bdcXmRelList != null && bdcXmRelList.size() > 0) {
                            bdcXmRel = bdcXmRelList.get(0);
                        }
                        // Projects without relation rows are skipped.
                        if (bdcXmRel == null) {
                            continue;
                        }
                        dyaqproid = bdcXmRel.getYproid();
                        HashMap map = new HashMap<String, String>();
                        map.put("proid", dyaqproid);
                        List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaq(map);
                        //房地产抵押表
                        Example gdDyExample = new Example(GdDy.class);
                        // Loads GdDy rows of the original project, excluding those with isjy "1".
                        gdDyExample.createCriteria().andEqualTo("proid", dyaqproid).andNotEqualTo("isjy", "1");
                        List<GdDy> gdDyList = entityMapper.selectByExample(gdDyExample);
                        //预告表
                        Example example2 = new Example(GdYg.class);
                        // Loads GdYg rows of the original project with iszx not "1" and ygdjzl
                        // "3".
                        example2.createCriteria().andEqualTo("proid", dyaqproid).andNotEqualTo("iszx", "1").andEqualTo("ygdjzl", "3");
                        List<GdYg> gdYgdyList = entityMapper.selectByExample(example2);

                        BdcYg ybdcYg = bdcYgService.getBdcYgByProid(dyaqproid);

                        // 设置原proid
                        bdcXmRel.setYproid(proid);

                        // Looks up an existing rights record for this project. Its presence
                        // decides update versus insert, and its qlid is reused for the update.
                        QllxVo qllxVoTemp = qllxService.queryQllxVo(qllxVo,bdcXm1.getProid());
                        qllxVo = qllxService.getQllxVoFromBdcXm(bdcXm1, bdcXmRel, qllxVo);

                        bdcdyService.queryBdcBdcdy(bdcXm1.getWiid());
                        if(qllxVo != null){
                            if(qllxVo instanceof BdcDyaq){
                                BdcDyaq bdcDyaq = (BdcDyaq) qllxVo;
                                // BdcDyaq values of the original take priority. GdDy is the
                                // fallback and supplies only the amount and the start and end
                                // dates, not dysw. With neither source, the fields keep what
                                // getQllxVoFromBdcXm set.
                                if(CollectionUtils.isNotEmpty(bdcDyaqList)){
                                    bdcDyaq.setBdbzzqse(bdcDyaqList.get(0).getBdbzzqse());
                                    bdcDyaq.setZwlxksqx(bdcDyaqList.get(0).getZwlxksqx());
                                    bdcDyaq.setZwlxjsqx(bdcDyaqList.get(0).getZwlxjsqx());
                                    bdcDyaq.setDysw(bdcDyaqList.get(0).getDysw());
                                }else if(CollectionUtils.isNotEmpty(gdDyList)){
                                    bdcDyaq.setBdbzzqse(gdDyList.get(0).getBdbzzqse());
                                    bdcDyaq.setZwlxksqx(gdDyList.get(0).getDyksrq());
                                    bdcDyaq.setZwlxjsqx(gdDyList.get(0).getDyjsrq());
                                }
                                // Reusing the existing qlid makes updateByPrimaryKeySelective
                                // overwrite that record instead of creating a second one for the
                                // project.
                                if(qllxVoTemp != null){
                                    bdcDyaq.setQlid(qllxVoTemp.getQlid());
                                    entityMapper.updateByPrimaryKeySelective(bdcDyaq);
                                    entityMapper.saveOrUpdate(bdcXmRel, bdcXmRel.getRelid());
                                }else {
                                    entityMapper.insertSelective(bdcDyaq);
                                    entityMapper.saveOrUpdate(bdcXmRel, bdcXmRel.getRelid());
                                }
                            }else if(qllxVo instanceof BdcYg){
                                BdcYg bdcYg = (BdcYg) qllxVo;
                                // The original's BdcYg takes priority over the GdYg rows, which
                                // map dyksrq and dyjsrq onto the term start and end.
                                if(ybdcYg != null){
                                    bdcYg.setZwlxjsqx(ybdcYg.getZwlxjsqx());
                                    bdcYg.setZwlxksqx(ybdcYg.getZwlxksqx());
                                    bdcYg.setQdjg(ybdcYg.getQdjg());
                                }else if(CollectionUtils.isNotEmpty(gdYgdyList)){
                                    bdcYg.setZwlxjsqx(gdYgdyList.get(0).getDyjsrq());
                                    bdcYg.setZwlxksqx(gdYgdyList.get(0).getDyksrq());
                                    bdcYg.setQdjg(gdYgdyList.get(0).getQdjg());
                                }
                                if(qllxVoTemp != null){
                                    qllxVo.setQlid(qllxVoTemp.getQlid());
                                    entityMapper.updateByPrimaryKeySelective(qllxVo);
                                    entityMapper.saveOrUpdate(bdcXmRel, bdcXmRel.getRelid());
                                }else {
                                    entityMapper.insertSelective(qllxVo);
                                    entityMapper.saveOrUpdate(bdcXmRel, bdcXmRel.getRelid());
                                }
                            }
                        }


                    }
                }
            }
        }
        return null;
    }


    /**
     * Certificates are created by the delegates, and nothing is added to list, so the returned
     * list is empty.
     */
    @Override
    public List<BdcZs> saveBdcZs(BdcXm bdcXm) {
        List<BdcZs> list = new ArrayList<BdcZs>();
        List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
        if(CollectionUtils.isNotEmpty(bdcXmList)){
            for(BdcXm bdcXm1:bdcXmList){
                //申请类型501的项目生成证书后,将其证号写入工作流中所有项目的原证号
                if(bdcXm1.getSqlx().equals("501")){
                    turnProjectGzdjServiceImpl.saveBdcZs(bdcXm1);
                    List<BdcXmzsRel> bdcXmzsRelList = bdcXmZsRelService.queryBdcXmZsRelByProid(bdcXm1.getProid());
                    if(CollectionUtils.isNotEmpty(bdcXmzsRelList)){
                        Example example =new Example(BdcZs.class);
                        // Only the certificate of the first project–certificate relation is used.
                        example.createCriteria().andEqualTo("zsid",bdcXmzsRelList.get(0).getZsid());
                        List<BdcZs> bdcZsList = entityMapper.selectByExample(example);
                        if(CollectionUtils.isNotEmpty(bdcZsList)){
                            for(BdcXm bdcXm2 : bdcXmList){
                                // Every project in the workflow is updated, including the "501"
                                // one itself. Projects earlier in the list have already had
                                // saveBdcZs run before this number was written.
                                bdcXm2.setYbdcqzh(bdcZsList.get(0).getBdcqzh());
                                entityMapper.saveOrUpdate(bdcXm2,bdcXm2.getProid());
                            }

                        }
                    }
                }else if(StringUtils.equals(bdcXm1.getSqlx(), "1019")){
                    turnProjectDydjServiceImpl.saveBdcZs(bdcXm1);
                }else{
                    // Any other sqlx is handled by whichever TurnProjectService projectService
                    // chooses for that project.
                    TurnProjectService turnProjectDefaultService = projectService.getTurnProjectService(bdcXm1);
                    turnProjectDefaultService.saveBdcZs(bdcXm1);
                }
            }
        }
        return list;
    }
}
