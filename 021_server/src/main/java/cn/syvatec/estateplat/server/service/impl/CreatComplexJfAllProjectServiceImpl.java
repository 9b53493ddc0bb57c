/*
 * Rebuilds a project's list of source relations (BdcXmRel) from every BdcCf and GdCf record
 * reachable from it, then hands the project to creatComplexCfProjectServiceImpl to produce the
 * insert records. The xmly value chooses the path. With "1", the path starts from the project's
 * unit numbers and collects both BdcCf records and GD records linked through BdcGdDyhRel. With any
 * other value, it starts from source right ids, follows them to GD records and back to unit
 * numbers. getBdcXmRelByGd and getBdcXmRelByBdcdyh turn each lookup result into relation rows, and
 * initVoFromOldData concatenates them.
 */
package cn.syvatec.estateplat.server.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.service.BdcCfService;
import cn.syvatec.estateplat.server.core.service.BdcGdDyhRelService;
import cn.syvatec.estateplat.server.core.service.BdcSjdService;
import cn.syvatec.estateplat.server.core.service.BdcXmRelService;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.server.core.service.GdFwService;
import cn.syvatec.estateplat.server.service.CreatProjectService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class CreatComplexJfAllProjectServiceImpl extends CreatProjectDefaultServiceImpl {

    @Autowired
    BdcSjdService bdcSjdService;

    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcCfService bdcCfService;
    @Autowired
    BdcXmRelService bdcXmRelService;
    @Autowired
    GdBdcQlRelService gdBdcQlRelService;
    @Autowired
    GdFwService gdFwService;
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    BdcGdDyhRelService bdcGdDyhRelService;

    /**
     * This bean builds the InsertVo list from the relation list assembled below.
     */
    @Resource(name = "creatComplexCfProjectServiceImpl")
    CreatProjectService  creatComplexCfProjectServiceImpl;

    @Override
    public List<InsertVo> initVoFromOldData(Xmxx xmxx) {
        Project project = null;
        List<InsertVo> insertVoList = new ArrayList<InsertVo>();
        if(xmxx instanceof Project){
            project = (Project) xmxx;
        }
        if(project!=null){
            String xmly=project.getXmly();
            List<BdcXmRel> bdcXmRelList = project.getBdcXmRelList();
            // The project's own xmly takes priority. Only when it is blank is the ydjxmly of the
            // first existing relation used.
            if(StringUtils.isBlank(xmly) && CollectionUtils.isNotEmpty(bdcXmRelList)){
                xmly=bdcXmRelList.get(0).getYdjxmly();
            }
            // The result replaces the project's relation list outright. Existing relations only
            // supply xmly and, in the else branch, the yqlid values.
            List<BdcXmRel> newBdcXmRelList=new ArrayList<BdcXmRel>();
            if (StringUtils.equals(xmly, "1")){//不动产
                List<String> bdcdyList=project.getBdcdyhs();
                // A single bdcdyh is used only when the bdcdyhs list is empty or null.
                if (CollectionUtils.isEmpty(bdcdyList) && StringUtils.isNotBlank(project.getBdcdyh())) {//单不动产
                    bdcdyList=new ArrayList<String>();
                    bdcdyList.add(project.getBdcdyh());
                }
                if(CollectionUtils.isNotEmpty(bdcdyList)){
                    for(String bdcdyh:bdcdyList){
                        // Builds the same rows as getBdcXmRelByBdcdyh but with this project's
                        // xmly. Each BdcCf gives one relation whose qjid comes from the first
                        // relation of that BdcCf's proid, or "" if there is none.
                        List<BdcCf> bdcCfList = bdcCfService.getAllXsCfByBdcdyh(bdcdyh);
                        if(CollectionUtils.isNotEmpty(bdcCfList)){
                            for(BdcCf bdcCf:bdcCfList){
                                List<BdcXmRel> bdcXmRels = bdcXmRelService.queryBdcXmRelByProid(bdcCf.getProid());
                                String qjid="";
                                if(CollectionUtils.isNotEmpty(bdcXmRels)){
                                    qjid=bdcXmRels.get(0).getQjid();
                                }
                                BdcXmRel bdcXmRel = new BdcXmRel();
                                bdcXmRel.setYdjxmly(xmly);
                                bdcXmRel.setYproid(bdcCf.getProid());
                                bdcXmRel.setYqlid(bdcCf.getQlid());
                                bdcXmRel.setQjid(qjid);
                                newBdcXmRelList.add(bdcXmRel);
                            }
                            // bdclx is taken from the project of the first BdcCf. With several
                            // units, each unit that has records overwrites it, so the last such
                            // unit decides.
                            if(StringUtils.isNotBlank(bdcCfList.get(0).getProid())) {
                                BdcXm bdcXm=bdcXmService.getBdcXmByProid(bdcCfList.get(0).getProid());
                                if(bdcXm!=null) {
                                    project.setBdclx(bdcXm.getBdclx());
                                }
                            }
                        }
                        // The GD side is found by unit number (bdcid argument null). Each linked
                        // gdid is then resolved to GdBdcQlRel rows and converted.
                        List<BdcGdDyhRel>  gdDyhRelList=bdcGdDyhRelService.getGdDyhRel(bdcdyh,null);
                        if(CollectionUtils.isNotEmpty(gdDyhRelList)){
                            for(BdcGdDyhRel gdDyhRel:gdDyhRelList){
                                List<GdBdcQlRel> gdBdcQlRelList = gdFwService.getGdBdcQlRelByBdcidOrQlid(gdDyhRel.getGdid(),null);
                                newBdcXmRelList.addAll(getBdcXmRelByGd(gdBdcQlRelList));
                            }

                        }
                    }
                }
            }else {
                // This branch takes every xmly other than "1", including blank.
                List<String> qlidList=new ArrayList<String>();
                if(CollectionUtils.isNotEmpty(bdcXmRelList)) {
                    for (BdcXmRel bdcXmRel : bdcXmRelList) {
                        qlidList.add(bdcXmRel.getYqlid());
                    }
                }else {
                    // With no existing relations, the project's single yqlid is used as the only
                    // key.
                    qlidList.add(project.getYqlid());
                }
                if (CollectionUtils.isNotEmpty(qlidList)) {
                    for (String yqlid : qlidList) {
                        List<GdBdcQlRel> gdBdcQlRelListtemp = gdBdcQlRelService.queryAllGdBdcQlListByQlid(yqlid);
                        // This is safe on a null or empty list, because getBdcXmRelByGd then
                        // returns an empty list.
                        newBdcXmRelList.addAll(getBdcXmRelByGd(gdBdcQlRelListtemp));
                        if (CollectionUtils.isNotEmpty(gdBdcQlRelListtemp)) {
                            for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelListtemp) {
                                // Each GD record's bdcid leads back to unit numbers, whose BdcCf
                                // records are then added as well.
                                List<BdcGdDyhRel> gdDyhRelList = bdcGdDyhRelService.getGdDyhRel(null, gdBdcQlRel.getBdcid());
                                if (CollectionUtils.isNotEmpty(gdDyhRelList)) {
                                    for (BdcGdDyhRel gdDyhRel : gdDyhRelList) {
                                        // The registered source type is passed here, as these
                                        // seizures come from registered units.
                                        newBdcXmRelList.addAll(getBdcXmRelByBdcdyh(gdDyhRel.getBdcdyh(),"1"));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            project.setBdcXmRelList(newBdcXmRelList);
            insertVoList=creatComplexCfProjectServiceImpl.initVoFromOldData(project);
        }
        return insertVoList;
    }

    /**
     * Converts GD relation rows into source relations. Each distinct non-blank qlid is queried
     * once as a GdCf cfid with iszx 0, and every matching GdCf becomes one relation. xmly is "3"
     * when the relation row's bdclx is "TDFW" and "2" otherwise. qjid is the djid of the first
     * BdcGdDyhRel for the row's bdcid. For example, two rows that share qlid Q1 with bdclx TDFW,
     * where the query matches one GdCf, yield a single relation with xmly "3".
     */
    public List<BdcXmRel> getBdcXmRelByGd(List<GdBdcQlRel> gdBdcQlRelList) {
        List<String> cfidList=new ArrayList<String>();
        List<BdcXmRel> newBdcXmRelList=new ArrayList<BdcXmRel>();
        if(CollectionUtils.isNotEmpty(gdBdcQlRelList)){
            for(GdBdcQlRel gdBdcQlRel:gdBdcQlRelList){
                // Duplicates are removed only within one call. Relations returned by separate
                // calls are appended without being merged.
                if(StringUtils.isNotBlank(gdBdcQlRel.getQlid()) && !cfidList.contains(gdBdcQlRel.getQlid())) {
                    cfidList.add(gdBdcQlRel.getQlid());
                    HashMap map=new HashMap();
                    map.put("cfid", gdBdcQlRel.getQlid());
                    map.put("iszx", 0);
                    List<GdCf> gdCftempList = gdFwService.andEqualQueryGdCf(map);
                    if(CollectionUtils.isNotEmpty(gdCftempList)){
                        String xmly="";
                        String qjid="";
                        // The type comes from the GdBdcQlRel row, not from the GdCf records.
                        if(StringUtils.equals(gdBdcQlRel.getBdclx(),"TDFW")){
                            xmly="3";
                        }else {
                            xmly="2";
                        }
                        // qjid stays "" when bdcid is blank or has no BdcGdDyhRel link.
                        if(StringUtils.isNotBlank(gdBdcQlRel.getBdcid())){
                            List<BdcGdDyhRel>  gdDyhRelList=bdcGdDyhRelService.getGdDyhRel(null,gdBdcQlRel.getBdcid());
                            if(CollectionUtils.isNotEmpty(gdDyhRelList)){
                                qjid=gdDyhRelList.get(0).getDjid();
                            }
                        }
                        for(GdCf gdCf:gdCftempList){
                            BdcXmRel xmRel=new BdcXmRel();
                            xmRel.setQjid(qjid);
                            xmRel.setYqlid(gdCf.getCfid());
                            xmRel.setYdjxmly(xmly);
                            xmRel.setYproid(gdCf.getProid());
                            newBdcXmRelList.add(xmRel);
                        }
                    }
                }
            }
        }
        return newBdcXmRelList;
    }

    /**
     * Turns every BdcCf of one unit into a relation carrying the caller's xmly. qjid comes from
     * the first relation of each BdcCf's proid. A blank bdcdyh gives an empty list.
     */
    public List<BdcXmRel> getBdcXmRelByBdcdyh(String bdcdyh,String xmly) {
        List<BdcXmRel> newBdcXmRelList=new ArrayList<BdcXmRel>();
        if(StringUtils.isNotBlank(bdcdyh)){
            List<BdcCf> bdcCfList = bdcCfService.getAllXsCfByBdcdyh(bdcdyh);
            if(CollectionUtils.isNotEmpty(bdcCfList)){
                for(BdcCf bdcCf:bdcCfList){
                    List<BdcXmRel> bdcXmRels = bdcXmRelService.queryBdcXmRelByProid(bdcCf.getProid());
                    String qjid="";
                    if(CollectionUtils.isNotEmpty(bdcXmRels)){
                        qjid=bdcXmRels.get(0).getQjid();
                    }
                    BdcXmRel bdcXmRel = new BdcXmRel();
                    bdcXmRel.setYdjxmly(xmly);
                    bdcXmRel.setYproid(bdcCf.getProid());
                    bdcXmRel.setYqlid(bdcCf.getQlid());
                    bdcXmRel.setQjid(qjid);
                    newBdcXmRelList.add(bdcXmRel);
                }
            }
        }
        return newBdcXmRelList;
    }
}
