/*
 * Builds a workflow Project from an online application, which is a GxWwSqxm header plus its
 * GxWwSqxx entries, or from a check request. It fills the application-type fields, the unit
 * number, the source flag xmly, bdclx, djid, and the ids of the original project and right. Each
 * lookup tries the current registry (the Bdc services) first and falls back to the Gd services,
 * which set xmly "2" for land and "3" for land-and-house. The helpers all write into one shared
 * Project. setSqlxRelatedInfoToProject must run first, because the later lookups read
 * project.getSqlx(), and most helpers fill the unit number only while it is still blank. After the
 * project is created, completeXmInfo writes the application's acceptance number, price, contract
 * and rights holders back onto the stored BdcXm.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.model.check.CheckBdcxx;
import cn.syvatec.estateplat.currency.core.model.check.CheckRequestJsonParm;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcSqlxQllxRelService;
import cn.syvatec.estateplat.currency.core.service.BdcXmRelService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.core.service.DjxxService;
import cn.syvatec.estateplat.currency.core.service.GdCfService;
import cn.syvatec.estateplat.currency.core.service.GdDyService;
import cn.syvatec.estateplat.currency.core.service.GdDyhRelService;
import cn.syvatec.estateplat.currency.core.service.GdFwSyqService;
import cn.syvatec.estateplat.currency.core.service.GdTdSyqService;
import cn.syvatec.estateplat.currency.core.service.GdYgService;
import cn.syvatec.estateplat.currency.core.service.WwsqInitXmDataService;
import cn.syvatec.estateplat.currency.core.service.WwxxService;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDjlxSqlxRel;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcJyht;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSqlxQllxRel;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.model.server.core.GdYg;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WwsqInitXmDataServiceImpl implements WwsqInitXmDataService {
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private DjxxService djxxService;
    @Autowired
    private GdFwSyqService gdFwSyqService;
    @Autowired
    private GdTdSyqService gdTdSyqService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcXmRelService bdcXmRelService;
    @Autowired
    private GdDyService gdDyService;
    @Autowired
    private BdcSqlxQllxRelService bdcSqlxQllxRelService;
    @Autowired
    WwxxService wwxxService;
    @Autowired
    private GdYgService gdYgService;
    @Autowired
    BdcFdcqService bdcFdcqService;
    @Autowired
    private GdDyhRelService gdDyhRelService;
    @Autowired
    private BdcCfService bdcCfService;
    @Autowired
    private GdCfService gdCfService;
    @Autowired
    private BdcFdcqDzService bdcFdcqDzService;
    /**
     * Read once from configuration when the bean is created; when it is blank, the userId of built
     * projects is left unset.
     */
    private String userid=AppConfig.getProperty("wwsq.cjr.userid");

    /**
     * Builds a single-unit project and reads only the first application entry. Steps run in this
     * order: application-type data, unit number, qllx, the origin lookup chain, then a bdclx
     * override taken from the entry. Returns null when the header is null.
     */
    @Override
    public Project initProject(GxWwSqxm gxWwSqxm, List<GxWwSqxx> gxWwSqxxList) {
        Project project = null;
        if (gxWwSqxm != null) {
            project = new Project();
            if(StringUtils.isNotBlank(userid)){
                project.setUserId(userid);
            }
            //根据申请信息中的申请类型初始化流程相关信息以及登记类型和权利类型信息
            if (gxWwSqxm != null && StringUtils.isNotBlank(gxWwSqxm.getSqlx()))
                setSqlxRelatedInfoToProject(project, gxWwSqxm.getSqlx());
            // Any entries after the first are ignored here; initPlProject handles multi-entry
            // applications.
            if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
                GxWwSqxx gxWwSqxx = gxWwSqxxList.get(0);
                if (gxWwSqxx != null) {
                    //根据申请信息中的不动产单元号初始化不动产单元相关信息
                    if (StringUtils.isNotBlank(gxWwSqxx.getBdcdyh()))
                        project.setBdcdyh(gxWwSqxx.getBdcdyh());
                    //根据申请信息中的sqlx初始化权利类型，申请信息中的sqlx为空，则取申请目录中的sqlx
                    String sqlx = "";
                    // The entry's own sqlx wins over the header's, e.g. entry sqlx blank and
                    // header "X" gives "X".
                    if (StringUtils.isNotBlank(gxWwSqxx.getSqlx())){
                        sqlx = gxWwSqxx.getSqlx();
                    }else {
                        sqlx = gxWwSqxm.getSqlx();
                    }
                    // This qllx replaces any qllx set by setSqlxRelatedInfoToProject: the mapped
                    // qllxdm when a mapping with a code exists, otherwise one derived from the
                    // unit number.
                    BdcSqlxQllxRel bdcSqlxQllxRel = bdcSqlxQllxRelService.getBdcSqlxQllxRelBySqlx(sqlx);
                    //存在对应关系
                    if (bdcSqlxQllxRel != null && StringUtils.isNotBlank(bdcSqlxQllxRel.getQllxdm())) project.setQllx(bdcSqlxQllxRel.getQllxdm());
                        //不存在对应关系
                    else {
                        project.setQllx(bdcdyService.getQllxFormBdcdy(gxWwSqxx.getBdcdyh()));
                    }
                    // Certificate number priority is bdcqzh, then fczh, then tdzh; it stays null
                    // when all three are blank, which skips the certificate branch below.
                    String cqzh = null;
                    //根据申请信息中的不动产权证号、房产证号、土地证号，三者取一个
                    if (StringUtils.isNotBlank(gxWwSqxx.getBdcqzh()))
                        cqzh = gxWwSqxx.getBdcqzh();
                    else if (StringUtils.isNotBlank(gxWwSqxx.getFczh()))
                        cqzh = gxWwSqxx.getFczh();
                    else if (StringUtils.isNotBlank(gxWwSqxx.getTdzh()))
                        cqzh = gxWwSqxx.getTdzh();
                    //查封需要单独处理一下
                    boolean sfcf=false;
                    // The zsxmid is preferred over ycfid as the original project id, and it is
                    // only used to test for an existing seizure.
                    String yxmid=gxWwSqxx.getZsxmid();//不动产zsxmid 和国土ycfid 取其一作为原项目id，用于判断该权证是否存在查封
                    if(StringUtils.isBlank(yxmid)){
                        yxmid=gxWwSqxx.getYcfid();
                    }
                    if(StringUtils.isNotBlank(yxmid)){
                        sfcf=checkYxmscf(yxmid);//先判断源项目是否存在查封，如果存在，需要关联查封登簿产生的原权利id和原项目
                    }
                    // Branch priority is: seizure, then zsxmid, then certificate number, then a
                    // bare unit number. Only the first matching source fills the origin fields. In
                    // the bare-unit case djid is looked up with no bdclx.
                    if (sfcf) {
                        setInfoToProjectByCfwh(project, gxWwSqxx.getCfwh(), project.getBdcdyh(),yxmid);
                        //根据申请信息中的zsxmid去不动产证书表中查询出相关信息
                    } else if (StringUtils.isNotBlank(gxWwSqxx.getZsxmid())) {
                        setInfoToProjectByZsxmid(project, gxWwSqxx.getZsxmid());
                        //根据申请信息中的不动产权证号去不动产证书表中查询出相关信息
                    } else if (StringUtils.isNotBlank(cqzh)) {
                        setCqzhRelatedInfoToProject(project, cqzh);
                    } else if (StringUtils.isNotBlank(gxWwSqxx.getBdcdyh())) {
                        project.setXmly("1");
                        project.setDjId(djxxService.getDjidByBdcdyh(project.getBdcdyh(), null));
                    }
                    // The entry's bdclx or unit number overrides whatever the helpers set. The
                    // "TD" test comes first, so a unit number containing both "W" and "F" yields
                    // "TD". When neither test matches, the helper's value stays.
                    if ((StringUtils.isNotBlank(gxWwSqxx.getBdclx()) && StringUtils.equals(gxWwSqxx.getBdclx(), "TD")) || (StringUtils.isNotBlank(gxWwSqxx.getBdcdyh()) && gxWwSqxx.getBdcdyh().contains("W"))) {
                        project.setBdclx("TD");
                    } else if ((StringUtils.isNotBlank(gxWwSqxx.getBdclx()) && StringUtils.equals(gxWwSqxx.getBdclx(), "TDFW")) || (StringUtils.isNotBlank(gxWwSqxx.getBdcdyh()) && gxWwSqxx.getBdcdyh().contains("F"))) {
                        project.setBdclx("TDFW");
                    }
                }
            }
            // One generated id serves as both proid and wiid, so the project and its workflow
            // instance share an identifier.
            String wiid = UUIDGenerator.generate18();
            project.setProid(wiid);
            project.setWiid(wiid);
        }
        return project;
    }

    /**
     * Returns true when a BdcCf exists for this proid, otherwise when the Gd seizure query by
     * proid returns any rows. A blank id returns false without querying.
     */
    private boolean checkYxmscf(String xmid) {
        if(StringUtils.isNotBlank(xmid)){
            //先去不动产里面找
            BdcCf bdcCf = bdcCfService.getBdcCfByProid(xmid);
            if (bdcCf != null) {
                return true;
            }
            //不动产没有则去国土技术处理系统找
            Map gdMap = new HashMap();
            gdMap.put("proid", xmid);
            List<GdCf> gdCfList = gdCfService.queryGdCfList(gdMap);
            if (CollectionUtils.isNotEmpty(gdCfList)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills origin data from a seizure identified by cfwh plus proid. It does nothing when proid
     * is blank. The registry seizure is tried first; the Gd seizure is tried only when cfwh is
     * non-blank. So a blank cfwh with no registry match leaves the project unchanged apart from
     * the unit number.
     */
    private void setInfoToProjectByCfwh(Project project, String cfwh,String bdcdyh,String proid) {
        if(StringUtils.isNotBlank(proid)){
            Map cfMap = new HashMap();
            if (StringUtils.isNotBlank(bdcdyh))
                project.setBdcdyh(bdcdyh);
            cfMap.put("cfwh", cfwh);
            cfMap.put("proid", proid);
            List<BdcCf> bdcCfList = bdcCfService.queryBdcCf(cfMap);
            //表明该土地或者房屋登簿过，可以获取到不动产的不动产名称
            if (CollectionUtils.isNotEmpty(bdcCfList) && StringUtils.isNotBlank(bdcCfList.get(0).getProid())) {
                BdcCf bdcCf = bdcCfList.get(0);
                project.setXmly("1");//默认为不动产系统产生的项目
                // The unit number from the seizure's project is used only when the caller supplied
                // none, so a caller's unit number always wins.
                if (StringUtils.isBlank(project.getBdcdyh())) {
                    bdcdyh = bdcdyService.getBdcdyhByProid(bdcCf.getProid());
                    if (StringUtils.isNotBlank(bdcdyh)) {
                        project.setBdcdyh(bdcdyh);
                    }
                }
                BdcXm bdcXm = bdcXmService.getBdcXmByProid(bdcCf.getProid());
                if (StringUtils.isNotBlank(bdcXm.getBdclx())) {
                    project.setBdclx(bdcXm.getBdclx());
                    if (StringUtils.isNotBlank(project.getBdcdyh())) {
                        // djid is refreshed only when both bdclx and the unit number are known;
                        // otherwise any earlier djid stays.
                        project.setDjId(djxxService.getDjidByBdcdyh(project.getBdcdyh(), bdcXm.getBdclx()));
                    }
                }
                project.setYxmid(bdcCf.getProid());
                //不动产没有则去国土技术处理系统找
            }else if (StringUtils.isNotBlank(cfwh)) {
                Map gdMap = new HashMap();
                gdMap.put("cfwh", cfwh);
                gdMap.put("proid", proid);
                List<GdCf> gdCfList = gdCfService.queryGdCfList(gdMap);
                if (CollectionUtils.isNotEmpty(gdCfList)){
                    GdCf gdCf = gdCfList.get(0);
                    if (StringUtils.isBlank(project.getBdcdyh())) {
                        bdcdyh = gdDyhRelService.queryBdcdyhByQlid(gdCfList.get(0).getCfid());
                        if (StringUtils.isNotBlank(bdcdyh)) {
                            project.setBdcdyh(bdcdyh);
                        }
                    }
                    // A Gd seizure with bdclx "TD" marks the project as source "2" land. Any other
                    // value, including null, gives source "3" and "TDFW".
                    if (StringUtils.equals(gdCf.getBdclx(), "TD")) {
                        project.setXmly("2");
                        project.setBdclx("TD");
                    } else {
                        project.setXmly("3");
                        project.setBdclx("TDFW");
                    }
                    if (StringUtils.isNotBlank(project.getBdcdyh()))
                        project.setDjId(djxxService.getDjidByBdcdyh(project.getBdcdyh(), project.getBdclx()));
                    // Only the seizure argument is non-null, so setYxmInfoToProject takes its last
                    // branch and sets gdproid and yqlid from the seizure's proid and cfid.
                    setYxmInfoToProject(project, null, null, null, null, gdCf);
                }
            }
        }
    }

    /**
     * Builds one project for a batch application by running every entry through the same shared
     * Project. It collects "$"-joined unit numbers and djids, one yxmid per entry whose lookup
     * finds one, and one BdcXmRel per entry that has a unit number. Afterwards it clears the
     * per-entry fields that must not leak onto the batch project.
     */
    @Override
    public Project initPlProject(GxWwSqxm gxWwSqxm, List<GxWwSqxx> gxWwSqxxList) {
        Project project = null;
        if (gxWwSqxm != null) {
            project = new Project();
            if(StringUtils.isNotBlank(userid)){
                project.setUserId(userid);
            }
            //根据申请信息中的申请类型初始化流程相关信息以及登记类型和权利类型信息
            if (gxWwSqxm != null && StringUtils.isNotBlank(gxWwSqxm.getSqlx()))
                setSqlxRelatedInfoToProject(project, gxWwSqxm.getSqlx());
            // djidList and bdcdyhList end up holding exactly one element, the joined string. For
            // example, units A and B give ["A$B"], and an empty string when no entry has a unit
            // number.
            List<String> djidList = new ArrayList<String>();
            StringBuilder djidBuilder =new StringBuilder();
            StringBuilder bdcdyhBuilder =new StringBuilder();
            List<String> bdcdyhList = new ArrayList<String>();
            List<BdcXmRel> bdcXmRelList = new ArrayList<BdcXmRel>();
            List<String> yxmidList =new ArrayList<String>();
            if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
                for (GxWwSqxx gxWwSqxx : gxWwSqxxList) {
                    // Each entry can overwrite the shared bdclx, so the last matching entry's type
                    // is what later entries and the final project see. Entries matching neither
                    // test keep the previous value.
                    if ((StringUtils.isNotBlank(gxWwSqxx.getBdclx()) && StringUtils.equals(gxWwSqxx.getBdclx(), "TD")) || (StringUtils.isNotBlank(gxWwSqxx.getBdcdyh()) && gxWwSqxx.getBdcdyh().contains("W"))) {
                        project.setBdclx("TD");
                    } else if ((StringUtils.isNotBlank(gxWwSqxx.getBdclx()) && StringUtils.equals(gxWwSqxx.getBdclx(), "TDFW")) || (StringUtils.isNotBlank(gxWwSqxx.getBdcdyh()) && gxWwSqxx.getBdcdyh().contains("F"))) {
                        project.setBdclx("TDFW");
                    }
                    //根据申请信息中的不动产单元号初始化不动产单元相关信息
                    if (StringUtils.isNotBlank(gxWwSqxx.getBdcdyh())){
                        project.setBdcdyh(gxWwSqxx.getBdcdyh());
                        // qllx is derived from a unit number only while it is still blank, so once
                        // the application type or an earlier entry sets it, later entries leave it
                        // alone.
                        if(StringUtils.isBlank(project.getQllx())){
                            project.setQllx(bdcdyService.getQllxFormBdcdy(gxWwSqxx.getBdcdyh()));
                        }
                    }
                    // Unlike initProject, the land certificate number (tdzh) is not considered
                    // here.
                    String cqzh = null;
                    //根据申请信息中的不动产权证号、房产证号，二者取一个
                    if (StringUtils.isNotBlank(gxWwSqxx.getBdcqzh()))
                        cqzh = gxWwSqxx.getBdcqzh();
                    else if (StringUtils.isNotBlank(gxWwSqxx.getFczh()))
                        cqzh = gxWwSqxx.getFczh();
                    //tsbj为1时，查询当前不动产单元的现势产权，有证书的话作为原项目和产权证号
                    if (StringUtils.equals(gxWwSqxm.getTsbj(), "1") && StringUtils.isNotBlank(gxWwSqxx.getBdcdyh()) ) {
                        List<BdcFdcq> bdcFdcqList = bdcFdcqService.getXsBdcFdcqByBdcdyh(gxWwSqxx.getBdcdyh());
                        if(CollectionUtils.isNotEmpty(bdcFdcqList)){
                            BdcFdcq bdcFdcq = bdcFdcqList.get(0);
                            if(StringUtils.isNotBlank(bdcFdcq.getProid())){
                                String bdcqzh = bdcZsService.queryBdcqzhByProid(bdcFdcq.getProid());
                                if(StringUtils.isNotBlank(bdcqzh)){
                                    cqzh = bdcqzh;
                                }
                                gxWwSqxx.setZsxmid(bdcFdcq.getProid());
                            }
                        }
                        List<BdcFdcqDz> bdcFdcqDzList = bdcFdcqDzService.getBdcFdcqDzByBdcdyhAndQszt(gxWwSqxx.getBdcdyh(),"1");
                        if(CollectionUtils.isNotEmpty(bdcFdcqDzList)){
                            BdcFdcqDz bdcFdcqDz = bdcFdcqDzList.get(0);
                            if(StringUtils.isNotBlank(bdcFdcqDz.getProid())){
                                String bdcqzh = bdcZsService.queryBdcqzhByProid(bdcFdcqDz.getProid());
                                if(StringUtils.isNotBlank(bdcqzh)){
                                    cqzh = bdcqzh;
                                }
                                gxWwSqxx.setZsxmid(bdcFdcqDz.getProid());
                            }
                        }
                    }
                    // yxmid on the shared project is cleared before each entry's lookups, so an
                    // entry whose lookup finds nothing adds no yxmid.
                    project.setYxmid(null);
                    // For application types listed in Constants.SQLX_JF, the seizure path is used
                    // with the entry's zsxmid as proid. Any yxmid it sets is not added to
                    // yxmidList. The unit number passed is the shared one, which may still belong
                    // to an earlier entry when this entry has none.
                    if(CommonUtil.indexOfStrs(Constants.SQLX_JF,project.getSqlx())){
                        //查封需要单独处理一下
                        setInfoToProjectByCfwh(project,gxWwSqxx.getCfwh(), project.getBdcdyh(), gxWwSqxx.getZsxmid());
                    }
                    //根据申请信息中的zsxmid去不动产证书表中查询出相关信息
                    else if (StringUtils.isNotBlank(gxWwSqxx.getZsxmid())){
                        setInfoToProjectByZsxmid(project, gxWwSqxx.getZsxmid());
                        // Only a yxmid found for this entry is collected, because the shared value
                        // was reset just above.
                        if(StringUtils.isNotBlank(project.getYxmid()))
                            yxmidList.add(project.getYxmid());
                    }
                    //根据申请信息中的不动产权证号去不动产证书表中查询出相关信息
                     else if (StringUtils.isNotBlank(cqzh)) {
                        setCqzhRelatedInfoToProject(project, cqzh);
                         if(StringUtils.isNotBlank(project.getYxmid()))
                             yxmidList.add(project.getYxmid());
                    } else if (StringUtils.isNotBlank(gxWwSqxx.getBdcdyh())) {
                        // A bare unit number only marks the source as "1"; its djid is looked up
                        // in the block below.
                        project.setXmly("1");
                    }
                    //组织id与不动产单元号list
                    if(StringUtils.isNotBlank(gxWwSqxx.getBdcdyh())) {
                        // The first unit number is appended as is, and later ones get a "$"
                        // prefix, e.g. "A", then "A$B".
                        if(StringUtils.isNotBlank(bdcdyhBuilder.toString()))
                            bdcdyhBuilder.append("$").append(gxWwSqxx.getBdcdyh());
                        else
                            bdcdyhBuilder.append(gxWwSqxx.getBdcdyh());
                        // The lookup uses the shared bdclx as it stands after this entry. When it
                        // returns blank, project.djId keeps the previous entry's value, and that
                        // stale value is what the relation built below copies.
                        String djid=djxxService.getDjidByBdcdyh(gxWwSqxx.getBdcdyh(), project.getBdclx());
                        if(StringUtils.isNotBlank(djid)){
                            project.setDjId(djid);
                            if(StringUtils.isNotBlank(djidBuilder.toString()))
                                djidBuilder.append("$").append(djid);
                            else
                                djidBuilder.append(djid);
                        }
                        // This condition reduces to: header sqlx is "135" and entry sqlx is
                        // "1019". Such an entry still contributes its unit number and djid to the
                        // joined strings but gets no BdcXmRel.
                        if(StringUtils.equals("135",gxWwSqxm.getSqlx())&&(!StringUtils.equals("135",gxWwSqxm.getSqlx())||StringUtils.equals("1019",gxWwSqxx.getSqlx()))){
                        continue;
                        }
                        // The relation is built from the shared project's current state, so it
                        // must come after all of this entry's lookups have written their fields.
                        BdcXmRel bdcXmRel = bdcXmRelService.creatBdcXmRelFromProject(project);
                        bdcXmRelList.add(bdcXmRel);
                    }
                }
            }
            //登记类型为1000时，权利类型设为18
            if (StringUtils.isNotBlank(project.getDjlx()) && StringUtils.equals(project.getDjlx(), "1000"))
                project.setQllx("18");
            //流程类型不是ZH时清空不动产单元号
            String lclx =wwxxService.getLclx(gxWwSqxm.getSqslbh());
            // Any lclx other than "ZH", including null, clears the unit number; for "ZH" the last
            // entry's unit number stays on the project.
            if(!StringUtils.equals(lclx,"ZH")) {
                project.setBdcdyh(null);
            }
            //组织成list
            djidList.add(djidBuilder.toString());
            bdcdyhList.add(bdcdyhBuilder.toString());
            // The per-entry yxmids survive only in yxmidList; the single field is cleared so no
            // one entry's value stands for the batch.
            project.setYxmid(null);
            // gdproid and yqlid from the last entry's lookup are kept only when the header sqlx is
            // "218".
            if(gxWwSqxm!=null&&!StringUtils.equals("218",gxWwSqxm.getSqlx())) {
                project.setYqlid(null);
                project.setGdproid(null);
            }
            project.setDjIds(djidList);
            project.setBdcdyhs(bdcdyhList);
            project.setYxmids(yxmidList);
            // The relation list is attached only when non-empty, while the djid, unit-number and
            // yxmid lists are always set, possibly holding an empty string or nothing.
            if(CollectionUtils.isNotEmpty(bdcXmRelList))
                project.setBdcXmRelList(bdcXmRelList);
            String wiid = UUIDGenerator.generate18();
            project.setProid(wiid);
            project.setWiid(wiid);
        }
        return project;
    }

    /**
     * 根据申请信息中的zsxmid从不动产中查询不动产项目，如果没有再去国土中查询国土项目
     *
     * @param project
     * @param zsxmid
     */
    public void setInfoToProjectByZsxmid(Project project, String zsxmid) {
        // Resolves the original project for a zsxmid. A registry BdcXm with that proid makes the
        // source "1" and the zsxmid the yxmid. Otherwise the Gd records are tried in order: house
        // ownership by proid, advance notice, land ownership. A blank zsxmid only sets source "1"
        // and a bdclx derived from the current unit number.
        if (StringUtils.isNotBlank(zsxmid)) {
            List<GdFwsyq> gdFwsyqList = new ArrayList<GdFwsyq>();
            List<GdTdsyq> gdTdsyqList = new ArrayList<GdTdsyq>();
            //先去不动产里面找
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(zsxmid);
            if (bdcXm != null) {
                if (StringUtils.isBlank(project.getBdcdyh())) {
                    String bdcdyh = bdcdyService.getBdcdyhByProid(zsxmid);
                    if (StringUtils.isNotBlank(bdcdyh)) {
                        project.setBdcdyh(bdcdyh);
                    }
                }
                // Source "1" is set even when the BdcXm has no bdclx; in that case bdclx and djid
                // are left as they were.
                project.setXmly("1");//默认为不动产系统产生的项目
                if (StringUtils.isNotBlank(bdcXm.getBdclx())) {
                    project.setBdclx(bdcXm.getBdclx());
                    if (StringUtils.isNotBlank(project.getBdcdyh())) {
                        project.setDjId(djxxService.getDjidByBdcdyh(project.getBdcdyh(), bdcXm.getBdclx()));
                    }
                }
                project.setYxmid(zsxmid);
                //不动产没有则去国土技术处理系统找
            } else {
                Map gdMap = new HashMap();
                gdMap.put("proid", zsxmid);
                gdFwsyqList = gdFwSyqService.queryGdFwsyqList(gdMap);
                // The advance-notice record is fetched up front but used only when no house
                // ownership record matched.
                GdYg gdYg =gdYgService.queryGdYgByProid(zsxmid);
                //表明该土地或者房屋登簿过，可以获取到不动产的不动产名称
                if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                    if (StringUtils.isBlank(project.getBdcdyh())) {
                        String bdcdyh = gdDyhRelService.queryBdcdyhByQlid(gdFwsyqList.get(0).getQlid());
                        if (StringUtils.isNotBlank(bdcdyh)) {
                            project.setBdcdyh(bdcdyh);
                        }
                    }
                    project.setXmly("3");//默认为国土时间
                    project.setBdclx("TDFW");
                    //根据不动产单元号获取地籍id
                    if (StringUtils.isNotBlank(project.getBdcdyh()))
                        project.setDjId(djxxService.getDjidByBdcdyh(project.getBdcdyh(), project.getBdclx()));
                    setYxmInfoToProject(project, null, gdFwsyqList.get(0), null, null, null);
                }else if(gdYg!=null){
                    if (StringUtils.isBlank(project.getBdcdyh())) {
                        String bdcdyh = gdDyhRelService.queryBdcdyhByQlid(gdYg.getYgid());
                        if (StringUtils.isNotBlank(bdcdyh)) {
                            project.setBdcdyh(bdcdyh);
                        }
                    }
                    project.setXmly("3");//默认为国土时间
                    project.setBdclx("TDFW");
                    //根据不动产单元号获取地籍id
                    if (StringUtils.isNotBlank(project.getBdcdyh()))
                        project.setDjId(djxxService.getDjidByBdcdyh(project.getBdcdyh(), project.getBdclx()));

                    // The advance-notice branch writes gdproid and yqlid directly, since
                    // setYxmInfoToProject has no parameter for that record type.
                    project.setGdproid(CommonUtil.formatEmptyValue(gdYg.getProid()));
                    project.setYqlid(CommonUtil.formatEmptyValue(gdYg.getYgid()));
                } else {
                    // The map is cleared and refilled with the same key before being reused for
                    // the land query.
                    gdMap.clear();
                    gdMap.put("proid", zsxmid);
                    gdTdsyqList = gdTdSyqService.queryGdTdsyqList(gdMap);
                    if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
                        if (StringUtils.isBlank(project.getBdcdyh())) {
                            String bdcdyh = gdDyhRelService.queryBdcdyhByQlid(gdTdsyqList.get(0).getQlid());
                            if (StringUtils.isNotBlank(bdcdyh)) {
                                project.setBdcdyh(bdcdyh);
                            }
                        }
                        project.setXmly("2");//默认为国土时间
                        project.setBdclx("TD");
                        //根据不动产单元号获取地籍id
                        if (StringUtils.isNotBlank(project.getBdcdyh()))
                            project.setDjId(djxxService.getDjidByBdcdyh(project.getBdcdyh(), project.getBdclx()));
                        setYxmInfoToProject(project, null, null, gdTdsyqList.get(0), null, null);
                    }
                }
                // The mortgage fallback checks only the house and land lists, so it also runs
                // after an advance-notice match. With a type name containing "注销" and a mortgage
                // found, the mortgage's proid and dyid then overwrite the advance-notice values. A
                // null name never matches.
                String sqlxMc = bdcZdGlService.getSqlxMcByDm(project.getSqlx());
                if (CollectionUtils.isEmpty(gdFwsyqList) && CollectionUtils.isEmpty(gdTdsyqList) && StringUtils.contains(sqlxMc, "注销")) {
                    // Both mortgage kinds are queried, but the TDFW one takes precedence when both
                    // exist.
                    GdDy gdFwDy = gdDyService.queryGdDyByProid(zsxmid, "TDFW");
                    GdDy gdTdDy = gdDyService.queryGdDyByProid(zsxmid, "TD");
                    if (gdFwDy != null) {
                        if (StringUtils.isBlank(project.getBdcdyh())) {
                            String bdcdyh = gdDyhRelService.queryBdcdyhByQlid(gdFwDy.getDyid());
                            if (StringUtils.isNotBlank(bdcdyh)) {
                                project.setBdcdyh(bdcdyh);
                            }
                        }
                        project.setXmly("3");
                        project.setBdclx("TDFW");
                        if (StringUtils.isNotBlank(project.getBdcdyh()))
                            project.setDjId(djxxService.getDjidByBdcdyh(project.getBdcdyh(), project.getBdclx()));
                        project.setGdproid(CommonUtil.formatEmptyValue(gdFwDy.getProid()));
                        project.setYqlid(CommonUtil.formatEmptyValue(gdFwDy.getDyid()));
                    } else if (gdTdDy != null) {
                        if (StringUtils.isBlank(project.getBdcdyh())) {
                            String bdcdyh = gdDyhRelService.queryBdcdyhByQlid(gdTdDy.getDyid());
                            if (StringUtils.isNotBlank(bdcdyh)) {
                                project.setBdcdyh(bdcdyh);
                            }
                        }
                        project.setXmly("2");//默认为国土时间
                        project.setBdclx("TD");
                        if (StringUtils.isNotBlank(project.getBdcdyh()))
                            project.setDjId(djxxService.getDjidByBdcdyh(project.getBdcdyh(), project.getBdclx()));
                        project.setGdproid(CommonUtil.formatEmptyValue(gdTdDy.getProid()));
                        project.setYqlid(CommonUtil.formatEmptyValue(gdTdDy.getDyid()));
                    }
                }
            }
        } else {
            // With no zsxmid, the source defaults to "1" and bdclx comes from the unit number
            // already on the project.
            project.setXmly("1");//默认为不动产系统产生的项目
            project.setBdclx(djxxService.getBdclxByBdcdyh(project.getBdcdyh()));
        }
    }

    /**
     * Builds a project for a check request. With more than one entry, each goes through the shared
     * project and the results are gathered into lists. Otherwise the first entry fills the project
     * directly. The application-type data is applied before any entry.
     */
    @Override
    public Project initProjectForCheck(CheckRequestJsonParm checkRequestJsonParm) {
        Project project = new Project();
        setSqlxRelatedInfoToProject(project, checkRequestJsonParm.getSqlxdm());
        if (CollectionUtils.isNotEmpty(checkRequestJsonParm.getCheckBdcxxList()) && checkRequestJsonParm.getCheckBdcxxList().size() > 1) {
            List<BdcXmRel> bdcXmRelList = new ArrayList<BdcXmRel>();
            List<String> bdcdyhList =  new ArrayList<String>();
            List<String> xmidList = new ArrayList<String>();
            List<String> djidList = new ArrayList<String>();
            for (CheckBdcxx checkBdcxx : checkRequestJsonParm.getCheckBdcxxList()) {
                // The unit number and original project id are cleared for each entry. Other fields
                // set by earlier entries stay on the shared project, so the djid list gets a value
                // whenever any earlier entry set one, not only when this entry did.
                project.setBdcdyh(null);
                project.setYxmid(null);
                initProjectFromCheckBdcxx(project, checkBdcxx);
                if (StringUtils.isNotBlank(project.getBdcdyh()))
                    bdcdyhList.add(project.getBdcdyh());
                if (StringUtils.isNotBlank(project.getYxmid()))
                    xmidList.add(project.getYxmid());
                if (StringUtils.isNotBlank(project.getDjId()))
                    djidList.add(project.getDjId());
                // A relation is added for every entry, even one whose lookups found no unit
                // number.
                BdcXmRel bdcXmRel = bdcXmRelService.creatBdcXmRelFromProject(project);
                bdcXmRelList.add(bdcXmRel);
            }
            if(CollectionUtils.isNotEmpty(bdcXmRelList))
                project.setBdcXmRelList(bdcXmRelList);
            if(CollectionUtils.isNotEmpty(bdcdyhList))
                project.setBdcdyhs(bdcdyhList);
            if(CollectionUtils.isNotEmpty(xmidList))
                project.setYxmids(xmidList);
            if(CollectionUtils.isNotEmpty(djidList))
                project.setDjIds(djidList);
        } else {
            CheckBdcxx checkBdcxx = checkRequestJsonParm.getCheckBdcxxList().get(0);
            initProjectFromCheckBdcxx(project, checkBdcxx);
        }
        // Only proid is assigned; unlike the two application-based builders, wiid is not set here.
        project.setProid(UUIDGenerator.generate18());
        return project;
    }

    /**
     * Fills unit and origin data from one check entry. A house index id, when present, is looked
     * up first; its ID, BDCDYH and BDCLX columns set djId, the unit number and bdclx. Then exactly
     * one source is used, in this order: xmid, certificate number, unit number, unit key.
     */
    public void initProjectFromCheckBdcxx(Project project, CheckBdcxx checkBdcxx) {
        if (checkBdcxx != null && StringUtils.isNotBlank(checkBdcxx.getFwHsIndex())) {
            Map map = new HashMap();
            map.put("id", checkBdcxx.getFwHsIndex());
            Map bdcdyxx = djxxService.getDjsjxx(map);
            if (MapUtils.isNotEmpty(bdcdyxx)) {
                // Source "1" is set only when the index lookup returned a non-empty row.
                project.setXmly("1");//默认为不动产系统产生的项目
                if (bdcdyxx.containsKey("ID") && StringUtils.isNotBlank(String.valueOf(bdcdyxx.get("ID"))))
                    project.setDjId(String.valueOf(bdcdyxx.get("ID")));
                if (bdcdyxx.containsKey("BDCDYH") && StringUtils.isNotBlank(String.valueOf(bdcdyxx.get("BDCDYH"))))
                    project.setBdcdyh(String.valueOf(bdcdyxx.get("BDCDYH")));
                if (bdcdyxx.containsKey("BDCLX") && StringUtils.isNotBlank(String.valueOf(bdcdyxx.get("BDCLX"))))
                    project.setBdclx(String.valueOf(bdcdyxx.get("BDCLX")));
            }
        }
        if (checkBdcxx != null && StringUtils.isNotBlank(checkBdcxx.getXmid())) {
            // A unit number found through the index stays, because the zsxmid and certificate
            // helpers fill the unit number only while it is blank.
            setInfoToProjectByZsxmid(project, checkBdcxx.getXmid());
        } else if (StringUtils.isNotBlank(checkBdcxx.getCqzh())) {
            setCqzhRelatedInfoToProject(project, checkBdcxx.getCqzh());
        } else if (StringUtils.isNotBlank(checkBdcxx.getBdcdyh())) {
            //根据申请信息中的不动产单元号初始化不动产单元相关信息
            project.setBdcdyh(checkBdcxx.getBdcdyh());
            project.setXmly("1");//默认为不动产系统产生的项目
            Map map = new HashMap();
            map.put("bdcdyh", checkBdcxx.getBdcdyh());
            Map bdcdyxx = djxxService.getDjsjxx(map);
            if (bdcdyxx.containsKey("ID") && StringUtils.isNotBlank(String.valueOf(bdcdyxx.get("ID"))))
                project.setDjId(String.valueOf(bdcdyxx.get("ID")));
            if (bdcdyxx.containsKey("BDCDYH") && StringUtils.isNotBlank(String.valueOf(bdcdyxx.get("BDCDYH"))))
                project.setBdcdyh(String.valueOf(bdcdyxx.get("BDCDYH")));
            if (bdcdyxx.containsKey("BDCLX") && StringUtils.isNotBlank(String.valueOf(bdcdyxx.get("BDCLX"))))
                project.setBdclx(String.valueOf(bdcdyxx.get("BDCLX")));
        } else if (StringUtils.isNotBlank(checkBdcxx.getBdcdybh())) {
            //通过bdcdybh查询出bdcdyh，然后初始化project中bdcdyh，bdclx，djid的值
            BdcBdcdy bdcBdcdy = bdcdyService.getBdcBdcdyByKey(checkBdcxx.getBdcdybh());
            if (bdcBdcdy != null && StringUtils.isNotBlank(bdcBdcdy.getBdcdyh())) {
                project.setBdcdyh(bdcBdcdy.getBdcdyh());
                // A blank bdclx on the unit record becomes an empty string rather than null.
                project.setBdclx(StringUtils.isNotBlank(bdcBdcdy.getBdclx()) ? bdcBdcdy.getBdclx() : "");
                project.setXmly("1");//默认为不动产系统产生的项目
                // The unit-key path looks up djid without a bdclx.
                project.setDjId(djxxService.getDjidByBdcdyh(project.getBdcdyh(), null));
            }
        }
    }

    /**
     * 根据sqlx填充project(工作流，登记事由，登记类型，qllx等)
     *
     * @param project
     * @param sqlxdm  申请类型代码
     */
    @Override
    public void setSqlxRelatedInfoToProject(Project project, String sqlxdm) {
        // Applies everything derived from an application-type code: the code itself, the workflow
        // definition id, djsy, djlx and qllx. A blank code leaves the project untouched.
        if (StringUtils.isNotBlank(sqlxdm)) {
            project.setSqlx(sqlxdm);
            String djsydm = null;
            String wdid =bdcZdGlService.getWdidBySqlxdm(sqlxdm);
            project.setWorkFlowDefId(wdid);
            String sqlxmc = bdcZdGlService.getSqlxMcByDm(sqlxdm);
            if (StringUtils.isNotBlank(sqlxmc)) {
                // The djsy fallback comes from the DJSYDM column of the first row returned for the
                // type's name. Each level is null-checked before toString.
                List<Map> maps = bdcZdGlService.getAllLxByWfName(sqlxmc);
                if (CollectionUtils.isNotEmpty(maps) && maps.get(0) != null && maps.get(0).get("DJSYDM") != null && StringUtils.isNotBlank(maps.get(0).get("DJSYDM").toString()))
                    djsydm = maps.get(0).get("DJSYDM").toString();
            }
            if (StringUtils.isNotBlank(project.getSqlx())) {
                // The direct type-to-djsy mapping wins; the name-based DJSYDM is used only when
                // that mapping is blank, and it may itself be null.
                String djsy = bdcZdGlService.getDjsyBySqlx(project.getSqlx());
                if (StringUtils.isNotBlank(djsy))
                    project.setDjsy(djsy);
                else
                    project.setDjsy(djsydm);
                //根据申请类型获取djlx
                Example example = new Example(BdcDjlxSqlxRel.class);
                // The filter uses the entity property sqlxdm; when several rows match, the first
                // row's djlxdm is taken.
                example.createCriteria().andEqualTo("sqlxdm", project.getSqlx());
                List<BdcDjlxSqlxRel> bdcDjlxSqlxRelList = entityMapper.selectByExample(BdcDjlxSqlxRel.class, example);
                if (CollectionUtils.isNotEmpty(bdcDjlxSqlxRelList)) {
                    project.setDjlx(bdcDjlxSqlxRelList.get(0).getDjlxdm());
                }
                // qllx is set only when the mapping is non-blank, so a qllx set earlier is not
                // cleared.
                String qllx = bdcZdGlService.getQllxBySqlx(project.getSqlx());
                if (StringUtils.isNotBlank(qllx))
                    project.setQllx(qllx);
            }
        }
    }

    /**
     * 根据申请信息中的不动产权证号去不动产证书表中查询出相关信息,如果没有相关信息的话，则去国土数据服务查询出相关信息（房屋所有权，预告，土地所有权，抵押）
     *
     * @param project
     * @param cqzh    不动产权证号
     */
    @Override
    public void setCqzhRelatedInfoToProject(Project project, String cqzh) {
        // Resolves the original project for a certificate number. The registry certificate is
        // tried first, then Gd house ownership by fczh, advance notice by ygdjzmh, and land
        // ownership by tdzh. A blank number sets source "1" and derives bdclx from the current
        // unit number.
        if (StringUtils.isNotBlank(cqzh)) {
            List<GdFwsyq> gdFwsyqList = new ArrayList<GdFwsyq>();
            List<GdTdsyq> gdTdsyqList = new ArrayList<GdTdsyq>();
            //先去不动产里面找
            Map map = new HashMap();
            map.put("bdcqzh", cqzh);
            List<BdcZs> bdcZsList = bdcZsService.queryBdcZsList(map);
            // When the full number matches nothing and contains a comma, the query is retried with
            // the first segment, e.g. "A,B" becomes "A". StringUtils.split drops empty tokens, so
            // ",B" becomes "B".
            if (CollectionUtils.isEmpty(bdcZsList) && StringUtils.contains(cqzh, ",")) {
                map.put("bdcqzh", StringUtils.split(cqzh, ",")[0]);
                bdcZsList = bdcZsService.queryBdcZsList(map);
            }
            //表明该土地或者房屋登簿过，可以获取到不动产的不动产名称
            if (CollectionUtils.isNotEmpty(bdcZsList)) {
                project.setXmly("1");//默认为不动产系统产生的项目
                BdcZs bdcZs = bdcZsList.get(0);
                //根据证书id去不动产项目中查询bdclx
                List<BdcXm> bdcXmList = bdcXmService.queryBdcXmByZsid(bdcZs.getZsid());
                if (CollectionUtils.isNotEmpty(bdcXmList)) {
                    BdcXm bdcXm = bdcXmList.get(0);
                    if (StringUtils.isNotBlank(bdcXm.getBdclx())) {
                        // The unit number is taken from the certificate's project only when the
                        // caller has not already set one.
                        String yproid =bdcXmService.getProidByZsid(bdcZs.getZsid());
                        if(StringUtils.isBlank(project.getBdcdyh())&&StringUtils.isNotBlank(yproid)){
                            String bdcdyh =bdcdyService.getBdcdyhByProid(yproid);
                            if (StringUtils.isNotBlank(bdcdyh)){
                                project.setBdcdyh(bdcdyh);
                            }
                        }

                        project.setBdclx(bdcXm.getBdclx());
                        if (StringUtils.isNotBlank(project.getBdcdyh())) {
                            project.setDjId(djxxService.getDjidByBdcdyh(project.getBdcdyh(), bdcXm.getBdclx()));
                        }
                    }
                }
                // Called for every registry match, even when no project or bdclx was found for the
                // certificate; yxmid comes from the certificate's project id.
                setYxmInfoToProject(project, bdcZs, null, null, null, null);
                //不动产没有则去国土技术处理系统找
            } else {
                Map gdMap = new HashMap();
                gdMap.put("fczh", cqzh);
                gdFwsyqList = gdFwSyqService.queryGdFwsyqList(gdMap);
                if (CollectionUtils.isEmpty(gdFwsyqList) && StringUtils.contains(cqzh, ",")) {
                    gdMap.put("fczh", StringUtils.split(cqzh, ",")[0]);
                    gdFwsyqList =  gdFwSyqService.queryGdFwsyqList(gdMap);
                }
                 // The advance-notice lookup uses the full number without the comma retry, and is
                 // fetched up front but used only when no house ownership matched.
                 GdYg gdYg =gdYgService.queryGdYgByYgdjzmh(cqzh);
                //表明该土地或者房屋登簿过，可以获取到不动产的不动产名称
                if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
                    if (StringUtils.isBlank(project.getBdcdyh())) {
                        String bdcdyh = gdDyhRelService.queryBdcdyhByQlid(gdFwsyqList.get(0).getQlid());
                        if (StringUtils.isNotBlank(bdcdyh)) {
                            project.setBdcdyh(bdcdyh);
                        }
                    }
                    project.setXmly("3");//默认为国土时间
                    project.setBdclx("TDFW");
                    //根据不动产单元号获取地籍id
                    if (StringUtils.isNotBlank(project.getBdcdyh()))
                        project.setDjId(djxxService.getDjidByBdcdyh(project.getBdcdyh(), project.getBdclx()));
                    setYxmInfoToProject(project, null, gdFwsyqList.get(0), null, null, null);
                }  else if(gdYg!=null){
                    if (StringUtils.isBlank(project.getBdcdyh())) {
                        String bdcdyh = gdDyhRelService.queryBdcdyhByQlid(gdYg.getYgid());
                        if (StringUtils.isNotBlank(bdcdyh)) {
                            project.setBdcdyh(bdcdyh);
                        }
                    }
                    project.setXmly("3");//默认为国土时间
                    project.setBdclx("TDFW");
                    //根据不动产单元号获取地籍id
                    if (StringUtils.isNotBlank(project.getBdcdyh()))
                        project.setDjId(djxxService.getDjidByBdcdyh(project.getBdcdyh(), project.getBdclx()));

                    project.setGdproid(CommonUtil.formatEmptyValue(gdYg.getProid()));
                    project.setYqlid(CommonUtil.formatEmptyValue(gdYg.getYgid()));
                }else {
                    gdMap.clear();
                    gdMap.put("tdzh", cqzh);
                    gdTdsyqList = gdTdSyqService.queryGdTdsyqList(gdMap);
                    // Same comma retry as for the other lookups, applied to the land certificate
                    // number.
                    if (CollectionUtils.isEmpty(gdTdsyqList) && StringUtils.contains(cqzh, ",")) {
                        gdMap.put("tdzh", StringUtils.split(cqzh, ",")[0]);
                        gdTdsyqList =gdTdSyqService.queryGdTdsyqList(gdMap);
                    }
                    if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
                        if (StringUtils.isBlank(project.getBdcdyh())) {
                            String bdcdyh = gdDyhRelService.queryBdcdyhByQlid(gdTdsyqList.get(0).getQlid());
                            if (StringUtils.isNotBlank(bdcdyh)) {
                                project.setBdcdyh(bdcdyh);
                            }
                        }
                        project.setXmly("2");//默认为国土时间
                        project.setBdclx("TD");
                        //根据不动产单元号获取地籍id
                        if (StringUtils.isNotBlank(project.getBdcdyh()))
                            project.setDjId(djxxService.getDjidByBdcdyh(project.getBdcdyh(), project.getBdclx()));
                        setYxmInfoToProject(project, null, null, gdTdsyqList.get(0), null, null);
                    }
                }
                String sqlxMc = bdcZdGlService.getSqlxMcByDm(project.getSqlx());
                // As in the zsxmid variant, this fallback checks only the house and land lists.
                // With a "注销" type and a mortgage matching by dydjzmh, it can overwrite values set
                // from an advance notice; TDFW is preferred over TD.
                if (CollectionUtils.isEmpty(gdFwsyqList) && CollectionUtils.isEmpty(gdTdsyqList) && StringUtils.contains(sqlxMc, "注销")) {
                    GdDy gdFwDy = gdDyService.queryGdDyByDydjzmh(cqzh, "TDFW");
                    GdDy gdTdDy = gdDyService.queryGdDyByDydjzmh(cqzh, "TD");
                    if (gdFwDy != null) {
                        if (StringUtils.isBlank(project.getBdcdyh())) {
                            String bdcdyh = gdDyhRelService.queryBdcdyhByQlid(gdFwDy.getDyid());
                            if (StringUtils.isNotBlank(bdcdyh)) {
                                project.setBdcdyh(bdcdyh);
                            }
                        }
                        project.setXmly("3");
                        project.setBdclx("TDFW");
                        if (StringUtils.isNotBlank(project.getBdcdyh()))
                            project.setDjId(djxxService.getDjidByBdcdyh(project.getBdcdyh(), project.getBdclx()));
                        project.setGdproid(CommonUtil.formatEmptyValue(gdFwDy.getProid()));
                        project.setYqlid(CommonUtil.formatEmptyValue(gdFwDy.getDyid()));
                    } else if (gdTdDy != null) {
                        if (StringUtils.isBlank(project.getBdcdyh())) {
                            String bdcdyh = gdDyhRelService.queryBdcdyhByQlid(gdTdDy.getDyid());
                            if (StringUtils.isNotBlank(bdcdyh)) {
                                project.setBdcdyh(bdcdyh);
                            }
                        }
                        project.setXmly("2");//默认为国土时间
                        project.setBdclx("TD");
                        if (StringUtils.isNotBlank(project.getBdcdyh()))
                            project.setDjId(djxxService.getDjidByBdcdyh(project.getBdcdyh(), project.getBdclx()));
                        project.setGdproid(CommonUtil.formatEmptyValue(gdTdDy.getProid()));
                        project.setYqlid(CommonUtil.formatEmptyValue(gdTdDy.getDyid()));
                    }
                }
            }
        } else {
            // No certificate number: source "1", with bdclx derived from the unit number already
            // on the project.
            project.setXmly("1");//默认为不动产系统产生的项目
            project.setBdclx(djxxService.getBdclxByBdcdyh(project.getBdcdyh()));
        }
    }


    /**
     * 初始化原项目信息
     *
     * @param project
     * @param bdcZs
     * @param gdFwsyq
     * @param gdTdsyq
     * @param gdDy
     * @param gdCf
     */
    @Override
    public void setYxmInfoToProject(Project project, BdcZs bdcZs, GdFwsyq gdFwsyq, GdTdsyq gdTdsyq, GdDy gdDy, GdCf gdCf) {
        // Only the first non-null argument is used, checked in parameter order. Only the registry
        // certificate sets yxmid; the Gd records set gdproid and yqlid instead.
        if (bdcZs != null) {//根据证书id获取原项目id
            String yproid = bdcXmService.getProidByZsid(bdcZs.getZsid());
            project.setYxmid(yproid);
        } else if (gdFwsyq != null) {
            //根据不动产单元号获取原权利id和原项目id
            if (StringUtils.isNotBlank(project.getBdcdyh())) {
                // With a unit number, ids gathered for the whole unit are preferred. If either
                // "yqlids" or "yxmids" is missing, both values fall back to this record's proid
                // and qlid.
                Map<String, String> yXmInfoMap = gdFwSyqService.getYqlidsAndYxmidsByBdcdyh(project.getBdcdyh());
                if (yXmInfoMap != null && yXmInfoMap.get("yqlids") != null && yXmInfoMap.get("yxmids") != null) {
                    project.setYqlid(yXmInfoMap.get("yqlids"));//权利信息记录原不动产权登记的权利id
                    project.setGdproid(yXmInfoMap.get("yxmids"));//项目信息记录原不动产项目id
                } else {
                    project.setGdproid(CommonUtil.formatEmptyValue(gdFwsyq.getProid()));//项目信息记录原不动产项目id
                    project.setYqlid(CommonUtil.formatEmptyValue(gdFwsyq.getQlid()));//权利信息记录原不动产权登记的权利id
                }
            } else {
                project.setGdproid(CommonUtil.formatEmptyValue(gdFwsyq.getProid()));//项目信息记录原不动产项目id
                project.setYqlid(CommonUtil.formatEmptyValue(gdFwsyq.getQlid()));//权利信息记录原不动产权登记的权利id
            }
        } else if (gdTdsyq != null) {
            if (StringUtils.isNotBlank(project.getBdcdyh())) {
                Map<String, String> yXmInfoMap = gdTdSyqService.getTdYqlidsAndYxmidsByBdcdyh(project.getBdcdyh());
                if (yXmInfoMap != null && yXmInfoMap.get("yqlids") != null && yXmInfoMap.get("yxmids") != null) {
                    project.setYqlid(yXmInfoMap.get("yqlids"));//权利信息记录原不动产权登记的权利id
                    project.setGdproid(yXmInfoMap.get("yxmids"));//项目信息记录原不动产项目id
                } else {
                    project.setGdproid(CommonUtil.formatEmptyValue(gdTdsyq.getProid()));//项目申请记录原不动产项目id
                    project.setYqlid(CommonUtil.formatEmptyValue(gdTdsyq.getQlid()));//权利信息记录原不动产权登记的权利id
                }
            } else {
                project.setGdproid(CommonUtil.formatEmptyValue(gdTdsyq.getProid()));//项目申请记录原不动产项目id
                project.setYqlid(CommonUtil.formatEmptyValue(gdTdsyq.getQlid()));//权利信息记录原不动产权登记的权利id
            }
        } else if (gdDy != null) {
            project.setGdproid(CommonUtil.formatEmptyValue(gdDy.getProid()));//项目申请记录原不动产项目id
            project.setYqlid(CommonUtil.formatEmptyValue(gdDy.getDyid()));//权利信息记录原不动产权登记的权利id
        } else if (gdCf != null) {
            project.setGdproid(CommonUtil.formatEmptyValue(gdCf.getProid()));//项目申请记录原不动产项目id
            project.setYqlid(CommonUtil.formatEmptyValue(gdCf.getCfid()));//权利信息记录原不动产权登记的权利id
        }
    }

    /**
     * @param wiid              工作流id
     * @param gxWwSqxm          申请项目信息
     * @param gxWwSqxxList      申请项目下的详细信息列表
     * @param gxWwSqxxQlrList   申请项目权利人信息列表
     * @description 根据工作流id查询不动产项目，并用外网申请信息完善项目信息和权利人信息
    */
    @Override
    public void completeXmInfo(String wiid, GxWwSqxm gxWwSqxm, List<GxWwSqxx> gxWwSqxxList, List<GxWwSqxxQlr> gxWwSqxxQlrList) {
        // Writes the application back onto the first BdcXm whose wiid matches. Project fields are
        // updated first, then rights holders. A blank wiid or no matching project does nothing.
        if (StringUtils.isNotBlank(wiid)) {
            Map map = new HashMap();
            map.put("wiid", wiid);
            List<BdcXm> bdcXmList = bdcXmService.queryBdcXmList(map);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                BdcXm bdcXm = bdcXmList.get(0);
                completeXmInfoBySqxmAndSqxx(bdcXm, gxWwSqxm, gxWwSqxxList);
                completeQlrInfoByGxWwSqxxQlr(bdcXm, gxWwSqxxQlrList);
            }
        }
    }

    /**
     *
     * @param bdcXm
     * @param gxWwSqxxQlrList
     * @description 处理权利人相关信息
    */
    @Override
    public void completeQlrInfoByGxWwSqxxQlr(BdcXm bdcXm, List<GxWwSqxxQlr> gxWwSqxxQlrList) {
        // Replaces the project's rights holders with the application's "qlr" entries; other types
        // are skipped. sxh counts only the kept entries, so [ywr, qlr, qlr] gives 1 and 2. If no
        // "qlr" entry exists, nothing is deleted, so the current holders stay.
        if (bdcXm != null && CollectionUtils.isNotEmpty(gxWwSqxxQlrList)) {
            List<BdcQlr> wwsqBdcQlrList = new ArrayList<BdcQlr>();
            Integer sxh = 0;
            for (GxWwSqxxQlr gxWwSqxxQlr : gxWwSqxxQlrList) {
                //只处理权利人信息
                if (StringUtils.equals(gxWwSqxxQlr.getQlrlx(), "qlr")) {
                    sxh++;
                    BdcQlr bdcQlr = new BdcQlr();
                    // Each call generates fresh holder ids; repeated calls do not accumulate rows
                    // only because the delete below runs first.
                    bdcQlr.setQlrid(UUIDGenerator.generate18());
                    bdcQlr.setProid(bdcXm.getProid());
                    bdcQlr.setQlrmc(gxWwSqxxQlr.getQlrmc());
                    bdcQlr.setQlrsfzjzl(gxWwSqxxQlr.getQlrsfzjzl());
                    bdcQlr.setQlrzjh(gxWwSqxxQlr.getQlrzjh());
                    bdcQlr.setQlrlxdh(gxWwSqxxQlr.getQlrlxdh());
                    bdcQlr.setQlrlx("qlr");
                    bdcQlr.setQlbl(gxWwSqxxQlr.getQlbl());
                    bdcQlr.setQlrdlr(gxWwSqxxQlr.getDlrmc());
                    bdcQlr.setQlrdlrzjzl(gxWwSqxxQlr.getDlrsfzjzl());
                    bdcQlr.setQlrdlrzjh(gxWwSqxxQlr.getDlrzjh());
                    bdcQlr.setQlrdlrdh(gxWwSqxxQlr.getDlrdh());
                    bdcQlr.setGyfs(gxWwSqxxQlr.getGyfs());
                    bdcQlr.setSxh(sxh);
                    wwsqBdcQlrList.add(bdcQlr);
                }
            }
            if(CollectionUtils.isNotEmpty(wwsqBdcQlrList)) {
                //删除原有的权利人信息，加入新的权利人信息
                bdcQlrService.deleteQlrByProid(bdcXm.getProid(), "qlr");
                bdcQlrService.insertAllQlrList(wwsqBdcQlrList);
            }
        }
    }

    /**
     *
     * @description 将外网申请数据中部分字段的信息写入到不动产项目中
     * @param bdcXm
     * @param gxWwSqxm           外网申请项目实体
     * @param gxWwSqxxList     外网申请信息集合
    */
    @Override
    public void completeXmInfoBySqxmAndSqxx(BdcXm bdcXm, GxWwSqxm gxWwSqxm, List<GxWwSqxx> gxWwSqxxList) {
        // Updates the stored project and its property right from the application. Only the first
        // entry is read. The first BdcFdcq row for the project's proid receives the price, and the
        // acceptance number is saved only when present.
        if (bdcXm != null) {
            Example example = new Example(BdcFdcq.class);
            example.createCriteria().andEqualTo("proid", bdcXm.getProid());
            List<BdcFdcq> bdcFdcqList = entityMapper.selectByExample(example);
            BdcFdcq bdcFdcq = null;
            if (CollectionUtils.isNotEmpty(bdcFdcqList))
                bdcFdcq = bdcFdcqList.get(0);
            //有申请受理编号时更新bdcXm的wwslbh
            if (gxWwSqxm != null && StringUtils.isNotBlank(gxWwSqxm.getSqslbh())) {
                // The acceptance number is written and saved only when the header carries a
                // non-blank sqslbh.
                bdcXm.setWwslbh(gxWwSqxm.getSqslbh());
                //更新bdcXm
                entityMapper.saveOrUpdate(bdcXm, bdcXm.getProid());
            }
            //根据申请信息更新交易价格和交易合同
            if (CollectionUtils.isNotEmpty(gxWwSqxxList)) {
                GxWwSqxx gxWwSqxx = gxWwSqxxList.get(0);
                //更新房地产权
                if (gxWwSqxx.getJyjg() != null && bdcFdcq != null) {
                    bdcFdcq.setJyjg(gxWwSqxx.getJyjg());
                    //更新bdcFdcq
                    entityMapper.saveOrUpdate(bdcFdcq, bdcFdcq.getQlid());
                }
                // A contract record with a newly generated id is built on every call that carries
                // a contract number, linked to the project with the entry's location and area.
                if (StringUtils.isNotBlank(gxWwSqxx.getMmhth())) {
                    BdcJyht bdcJyht = new BdcJyht();
                            bdcJyht.setJyhtid(UUIDGenerator.generate18());
                            bdcJyht.setHtbh(gxWwSqxx.getMmhth());
                            bdcJyht.setZl(gxWwSqxx.getZl());
                            bdcJyht.setProid(bdcXm.getProid());
                            bdcJyht.setJzmj(gxWwSqxx.getMj());
                    //更新bdcJyht
                    entityMapper.saveOrUpdate(bdcJyht, bdcJyht.getJyhtid());
                }
            }
        }
    }

    @Override
    public String getIntetfacaCode() {
        // Returns the fixed code "std" for this implementation.
        return "std";
    }
}
