/*
 * Builds the Spring MVC Model for application-form pages and, for the record-specific
 * initializers, picks the view template path that renders it. Each method takes a Model and a
 * BdcXm (or a proid or QllxVo), reads related rows through the injected services and mappers, adds
 * named attributes and returns the same Model or a template path. Most record-specific methods add
 * nothing when the BdcXm or its proid is missing. initializeZxdjSqsModel hands off to the dyaq,
 * dyq and ctd initializers, and initializeDyaqSqsModel calls getBdbzqseAll. Several initializers
 * choose between a plain and a "Dz" template depending on whether any BdcFwfzxx or gd rows exist.
 */
package cn.syvatec.estateplat.form.service.core.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.form.core.mapper.BdcDyaqMapper;
import cn.syvatec.estateplat.form.core.mapper.BdcFdcqDzMapper;
import cn.syvatec.estateplat.form.core.mapper.BdcZdGlMapper;
import cn.syvatec.estateplat.form.core.service.BdcDyaqService;
import cn.syvatec.estateplat.form.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.form.core.service.BdcFdcqService;
import cn.syvatec.estateplat.form.core.service.BdcFwFsssService;
import cn.syvatec.estateplat.form.core.service.BdcGdDyhRelService;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcSpxxService;
import cn.syvatec.estateplat.form.core.service.BdcXmRelService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcXtQlqtzkConfigService;
import cn.syvatec.estateplat.form.core.service.BdcYhService;
import cn.syvatec.estateplat.form.core.service.BdcZdGlService;
import cn.syvatec.estateplat.form.core.service.BdcZsService;
import cn.syvatec.estateplat.form.core.service.BdcdyService;
import cn.syvatec.estateplat.form.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.form.core.service.GdFwService;
import cn.syvatec.estateplat.form.core.service.QllxService;
import cn.syvatec.estateplat.form.service.core.InitSqsMoelService;
import cn.syvatec.estateplat.form.utils.Constants;
import cn.syvatec.estateplat.form.utils.ReadXmlProps;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDyq;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcFwfsss;
import cn.syvatec.estateplat.model.server.core.BdcFwfzxx;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.BdcJsydzjdsyq;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.model.server.core.BdcXtYh;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcYy;
import cn.syvatec.estateplat.model.server.core.BdcZdDjlx;
import cn.syvatec.estateplat.model.server.core.BdcZdFwyt;
import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.utils.CalendarUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

/**
 * Spring-managed service with no state of its own beyond the injected collaborators, so one
 * instance can serve concurrent requests as long as those collaborators can. Methods only add
 * attributes to the Model they are given; callers decide which initializers to combine for a page.
 */
@Service
public class InitSqsModelServiceImpl implements InitSqsMoelService {

    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    BdcZsService bdcZsService;
    @Autowired
    BdcXtQlqtzkConfigService bdcXtQlqtzkConfigService;
    @Autowired
    QllxService qllxService;
    @Autowired
    BdcXmRelService bdcXmRelService;
    @Autowired
    BdcXmService bdcXmService;
    @Autowired
    BdcFdcqDzService bdcFdcqDzService;
    /**
     * Used directly, not through its service, for queryBdcFwfzxxlstByProid. The size of that
     * result decides between the plain and the "Dz" templates in several initializers.
     */
    @Autowired
    BdcFdcqDzMapper bdcFdcqDzMapper;
    @Autowired
    BdcdyService bdcdyService;
    @Autowired
    BdcZdGlService bdcZdGlService;
    /**
     * Supplies the getZdGyfs and getZdBdclx dictionary lists; the other dictionaries come from
     * bdcZdGlService.
     */
    @Autowired
    BdcZdGlMapper bdcZdGlMapper;
    @Autowired
    BdcSpxxService bdcSpxxService;
    /**
     * Generic primary-key loader. Every selectByPrimaryKey call here passes the entity class and a
     * qlid or yqlid and may return null, which the callers then replace with an empty entity
     * before it reaches the model.
     */
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    BdcFdcqService bdcFdcqService;
    @Autowired
    BdcFwFsssService bdcFwFsssService;
    @Autowired
    BdcYhService bdcYhService;
    /**
     * Only getBdbzqseAll uses this mapper, to list BdcDyaq rows for a bdcdyid filtered by qszt.
     */
    @Autowired
    BdcDyaqMapper bdcDyaqMapper;
    @Autowired
    BdcGdDyhRelService bdcGdDyhRelService;
    @Autowired
    GdBdcQlRelService gdBdcQlRelService;
    @Autowired
    GdFwService gdFwService;
    @Autowired
    BdcDyaqService bdcDyaqService;

    /**
     * Loads the dictionary lists a single-record form needs and adds them under fixed attribute
     * names. Only zdzhqlxzList depends on the BdcXm; every other list is added whatever bdcXm
     * holds, even when it is null.
     */
    @Override
    public Model initializeZdbforSqsModel(Model model, BdcXm bdcXm) {
        List<Map> djsyMcList = bdcZdGlService.getComDjsy();//登记事由
        List<BdcZdDjlx> djlxList = bdcZdGlService.getBdcDjlx();//不动产单元默认登记类型
        List<HashMap> zdzhytList = bdcZdGlService.getZdzhytZdb(new HashMap());//不动产单元默认宗地用途
        List<BdcZdFwyt> fwytList = bdcZdGlService.getFwyt(new HashMap());//不动产单元默认用途
        List<BdcZdZjlx> zjlxList = bdcZdGlService.getBdcZdZjlx();//证件类型
        List<Map> zdzhqlxzList = new LinkedList<Map>();//不动产单元默认权利性质
        List<Map> gyfsList = bdcZdGlMapper.getZdGyfs();//共有方式

        List<Map> bdclxList = bdcZdGlMapper.getZdBdclx();//不动产类型
        List<HashMap> fwxzList = bdcZdGlService.getBdcZdFwxz(new HashMap());//房屋性质
        List<Map> fwjgList = bdcZdGlService.getZdFwjg();//房屋结构
        // Created empty and never filled here, so the yhList attribute added below is always an
        // empty list from this method; initializeDyaqSqsModel adds its own yhList from
        // bdcYhService.
        List<BdcXtYh> bdcXtYhList = new ArrayList<BdcXtYh>();
        // Read from the XML properties under the "fj" key and passed through unchanged as
        // commonRemarkList.
        List<HashMap> commonRemarkList = ReadXmlProps.getCommonRemarkList("fj");//申请书附记默认值
        if (bdcXm != null && StringUtils.isNotEmpty(bdcXm.getProid())) {
            BdcBdcdy bdcBdcdy = bdcdyService.queryBdcBdcdyByProid(bdcXm.getProid());
            // Without a bdcdyh the list stays the empty LinkedList created above, so the page
            // still receives a non-null zdzhqlxzList.
            if(bdcBdcdy != null &&StringUtils.isNotBlank(bdcBdcdy.getBdcdyh())){
                // Takes the single character at index 12, the 13th character. A bdcdyh shorter
                // than 13 characters makes substring throw StringIndexOutOfBoundsException, so
                // this relies on bdcdyh values always being at least that long.
                String tzm = bdcBdcdy.getBdcdyh().substring(12,13);

                String parentDm="200";

                // The character picks the parent code for the lookup: a bdcdyh whose 13th
                // character is "G" uses parentDm "100"; any other character, such as "F", keeps
                // the default "200".
                if(StringUtils.equals(tzm,"G")){
                    parentDm="100";
                }
                zdzhqlxzList = bdcZdGlService.getQlxzByParentdm(parentDm);//不动产单元默认权利性质
            }
        }
        model.addAttribute("yhList", bdcXtYhList);
        model.addAttribute("djsyMcList", djsyMcList);
        model.addAttribute("djlxList", djlxList);
        model.addAttribute("zdzhqlxzList", zdzhqlxzList);
        model.addAttribute("zdzhytList", zdzhytList);
        model.addAttribute("fwytList", fwytList);
        model.addAttribute("zjlxList", zjlxList);
        model.addAttribute("gyfsList", gyfsList);

        model.addAttribute("bdclxList", bdclxList);
        model.addAttribute("fwxzList", fwxzList);
        model.addAttribute("fwjgList", fwjgList);

        model.addAttribute("commonRemarkList", commonRemarkList);

        return model;
    }

    /**
     * Lighter variant for multi-record forms: adds only the four shared lists (djlx, djsy, zjlx,
     * gyfs) and does not read bdcXm at all.
     */
    @Override
    public Model initializeZdbforMultiSqsModel(Model model, BdcXm bdcXm) {
        List<Map> djsyMcList = bdcZdGlService.getComDjsy();//登记事由
        List<BdcZdDjlx> djlxList = bdcZdGlService.getBdcDjlx();//不动产单元默认登记类型
        List<BdcZdZjlx> zjlxList = bdcZdGlService.getBdcZdZjlx();//证件类型
        List<Map> gyfsList = bdcZdGlMapper.getZdGyfs();//共有方式
        model.addAttribute("djlxList", djlxList);
        model.addAttribute("djsyMcList", djsyMcList);
        model.addAttribute("zjlxList", zjlxList);
        model.addAttribute("gyfsList", gyfsList);
        return model;
    }

    /**
     * Adds the qlr and ywr lists for the project together with derived display values: bdcsfgy,
     * and rowsize, the row count the form reserves for the people tables. Nothing is added when
     * bdcXm or its proid is missing.
     */
    @Override
    public Model initializeQlrSqsModel(Model model, BdcXm bdcXm) {
        if (bdcXm != null && StringUtils.isNotEmpty(bdcXm.getProid())) {
            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
            // Marks the first qlr with sfczr "1" only when it has no value yet; an existing value
            // is left alone. The change is made on the list object that goes into the model, and
            // this method does not write it back.
            if(CollectionUtils.isNotEmpty(bdcQlrList) && StringUtils.isBlank(bdcQlrList.get(0).getSfczr())){
                bdcQlrList.get(0).setSfczr("1");
            }

            String bdcsfgy = "否";

            // bdcsfgy becomes "是" only with two or more qlr rows; zero or one row keeps "否".
            if (bdcQlrList != null && CollectionUtils.isNotEmpty(bdcQlrList) && bdcQlrList.size() > 1) {
                bdcsfgy = "是";
            }

            List<BdcQlr> bdcYwrList = bdcQlrService.queryBdcYwrByProid(bdcXm.getProid());

            // Defaults reserve 7 rows for one empty qlr block and 6 for one empty ywr block when a
            // list has no rows.
            Integer qlrLength = 7;
            Integer ywrLength = 6;

            // Hides the ywr block (0 rows) when djlx is "400" and sqlx is anything other than
            // "4009903". Both values must be non-null for this to apply: with djlx "400" and a
            // null sqlx, the default of 6 rows survives.
            if(bdcXm.getDjlx() != null && bdcXm.getSqlx() != null){
                 if(StringUtils.equals(bdcXm.getDjlx(),"400") && !StringUtils.equals(bdcXm.getSqlx(),"4009903")){
                     ywrLength = 0;
                 }
            }

            // Each qlr takes 7 rows, so 3 qlr rows give 21.
            if(CollectionUtils.isNotEmpty(bdcQlrList)){
                qlrLength = bdcQlrList.size() * 7;
            }

            // The same djlx/sqlx test as above, inverted, so the ywr count only replaces the
            // default when the block is not hidden. With djlx "400", sqlx "4001" and 2 ywr rows,
            // ywrLength stays 0.
            if(CollectionUtils.isNotEmpty(bdcYwrList)){
                if(!StringUtils.equals(bdcXm.getDjlx(),"400") || StringUtils.equals(bdcXm.getSqlx(),"4009903")){
                    ywrLength = bdcYwrList.size() * 6;
                }
            }
            // The extra 1 is a header row. Example: 2 qlr and 3 ywr with djlx "200" give 14 + 18 +
            // 1 = 33; the same lists with djlx "400" and sqlx "4001" give 14 + 0 + 1 = 15; empty
            // lists give 7 + 6 + 1 = 14.
            Integer rowsize = qlrLength + ywrLength + 1;

            model.addAttribute("bdcsfgy", bdcsfgy);
            model.addAttribute("rowsize", rowsize);
            model.addAttribute("bdcQlrList", bdcQlrList);
            model.addAttribute("bdcYwrList", bdcYwrList);
        }
        return model;
    }

    /**
     * Multi-record variant of initializeQlrSqsModel. Every person takes 6 rows, and it also
     * exposes gyfs and list sizes instead of bdcsfgy.
     */
    @Override
    public Model initializeQlrMultiSqsModel(Model model, BdcXm bdcXm) {
        if (bdcXm != null && StringUtils.isNotEmpty(bdcXm.getProid())) {
            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());

            if(CollectionUtils.isNotEmpty(bdcQlrList)){
                // Unlike the single-record method, this overwrites sfczr on the first qlr with "1"
                // even when it already holds another value.
                bdcQlrList.get(0).setSfczr("1");
            }

            List<BdcQlr> bdcYwrList = bdcQlrService.queryBdcYwrByProid(bdcXm.getProid());
            String gyfs = null;


            // Only the first qlr's gyfs is reported; differing gyfs values on later rows are not
            // reflected in this attribute.
            if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                gyfs = bdcQlrList.get(0).getGyfs();
            }
            Integer qlrLength = 6;
            Integer ywrLength = 6;

            if(CollectionUtils.isNotEmpty(bdcQlrList)){
                qlrLength = bdcQlrList.size() * 6;
            }

            if(CollectionUtils.isNotEmpty(bdcYwrList)){
                ywrLength = bdcYwrList.size() * 6;
            }

            // Example: 3 qlr and no ywr give 18 + 6 + 1 = 25, because an empty ywr list still
            // reserves the default 6 rows.
            Integer rowsize = qlrLength + ywrLength + 1;
            model.addAttribute("gyfs", gyfs);
            model.addAttribute("rowsize", rowsize);
            model.addAttribute("bdcQlrList", bdcQlrList);
            model.addAttribute("bdcYwrList", bdcYwrList);
            // bdcYwrSize is a count (0 when the list is empty or null), while bdcQlrSize is a
            // Boolean telling only whether the qlr list has rows; templates must read them
            // differently.
            model.addAttribute("bdcYwrSize",CollectionUtils.isNotEmpty(bdcYwrList)?bdcYwrList.size():0);
            model.addAttribute("bdcQlrSize",CollectionUtils.isNotEmpty(bdcQlrList));
        }
        return model;
    }

    /**
     * Chooses the form template for this project and fills the model for it, returning the
     * template path. It returns "" when bdcXm is null. The branches are tried in order, and the
     * first match wins.
     */
    @Override
    public String initializeZxdjSqsModel(Model model, BdcXm bdcXm) {
        String  path="";
        if (bdcXm != null) {
            QllxVo qllxVo = qllxService.queryQllxVo(bdcXm);
            // Runs only when no QllxVo was found and qllx is "18". The delegate reloads the QllxVo
            // itself and may find a prior record through BdcXmRel.
            if (qllxVo == null && StringUtils.equals(bdcXm.getQllx(), "18"))//抵押权信息
            {
                path = initializeDyaqSqsModel(model, bdcXm);
            }
            else if (StringUtils.equals(bdcXm.getSqlx(), "409"))//地役权信息
            {
                // The sqlx test is only reached when the previous branch did not match. The
                // delegate returns its fixed path even if it adds nothing.
                path = initializeDyqSqsModel(model, bdcXm);
            }
            else if(CommonUtil.indexOfStrs(Constants.SQLX_CTD_ZXDJ, bdcXm.getSqlx())){ //土地信息
                // Matches when sqlx is one of the codes in Constants.SQLX_CTD_ZXDJ, as checked by
                // CommonUtil.indexOfStrs.
                path = initializeCtdSqsModel(model,bdcXm);
            }
            else//房屋所有权信息
            {
                // Default branch, which builds the house form inline instead of delegating.
                BdcBdcdy bdcBdcdy = bdcdyService.queryBdcBdcdyByProid(bdcXm.getProid());
                model.addAttribute("bdcBdcdy", bdcBdcdy);
                List<BdcFwfsss> bdcFwfsssList = null;
                List<HashMap> gdFwFzxxList=new ArrayList<HashMap>();
                String gdFwDzFwxz="";
                // Looks for BdcFwfzxx rows by proid first. The gd rows below are only fetched when
                // this list is empty, so both lists are never filled at the same time.
                List<BdcFwfzxx> fwfzxxList = bdcFdcqDzMapper.queryBdcFwfzxxlstByProid(bdcXm.getProid());

                // Falls back to gd rows only when the unit loaded by bdcdyid has bdcdyfwlx exactly
                // "1". gdFwDzFwxz is derived from those rows only when at least one exists.
                if(CollectionUtils.isEmpty(fwfzxxList)){
                    BdcBdcdy bdcBdcdyDz = bdcdyService.queryBdcdyById(bdcXm.getBdcdyid());
                    if(bdcBdcdyDz != null && StringUtils.isNotBlank(bdcBdcdyDz.getBdcdyfwlx()) && StringUtils.equals(bdcBdcdyDz.getBdcdyfwlx(),"1")){
                        gdFwFzxxList = bdcFdcqDzService.getGdFwfzxxList(bdcXm.getBdcdyid());
                        if(CollectionUtils.isNotEmpty(gdFwFzxxList)){
                            gdFwDzFwxz = bdcFdcqDzService.getGdFwfzxx(gdFwFzxxList);
                        }
                    }
                }

                // Both lists empty selects the plain template; rows in either list select the "Dz"
                // template in the else branch.
                if (!CollectionUtils.isNotEmpty(fwfzxxList) && !CollectionUtils.isNotEmpty(gdFwFzxxList)) {
                    path = "wf/core/dwdm/new/djxx/bdcdjZxdjSqsxx";
                    BdcFdcq bdcFdcq =new BdcFdcq();
                    // bdcFdcq starts as an empty entity and is replaced only when the QllxVo
                    // carries a qlid. The primary-key load may return null, which the next check
                    // covers for the model.
                    if (qllxVo != null && StringUtils.isNotEmpty(qllxVo.getQlid())) {
                        bdcFdcq = entityMapper.selectByPrimaryKey(BdcFdcq.class, qllxVo.getQlid());
                    }
                    // getMyzcsForShow below receives the local variable, which can be null after a
                    // failed load, not the empty substitute put into the model.
                    if (bdcFdcq != null)
                        model.addAttribute("bdcFdcq", bdcFdcq);
                    else
                        model.addAttribute("bdcFdcq", new BdcFdcq());
                    //获取自然幢信息
                    String myzcs=bdcFdcqService.getMyzcsForShow(bdcFdcq,null);
                    model.addAttribute("myzcs",myzcs);
                } else {
                    // In the "Dz" case the QllxVo decides which entity is loaded: a BdcFdcqDz
                    // instance loads BdcFdcqDz, and any other type with a qlid loads BdcFdcq.
                    // bdcFdcqDz stays null unless loaded.
                    path = "wf/core/dwdm/new/djxx/bdcdjDzZxdjSqsxx";
                    BdcFdcq bdcFdcq = new BdcFdcq();
                    BdcFdcqDz bdcFdcqDz = null;
                    if (qllxVo instanceof BdcFdcqDz && StringUtils.isNotEmpty(qllxVo.getQlid())) {
                        bdcFdcqDz = entityMapper.selectByPrimaryKey(BdcFdcqDz.class, qllxVo.getQlid());
                    }else if (qllxVo != null && StringUtils.isNotEmpty(qllxVo.getQlid())) {
                        bdcFdcq = entityMapper.selectByPrimaryKey(BdcFdcq.class, qllxVo.getQlid());
                    }
                    model.addAttribute("bdcFdcq", bdcFdcq);
                    model.addAttribute("bdcFdcqDz", bdcFdcqDz);

                    // The count comes from whichever list has rows; because of the fallback above
                    // only one of them can be non-empty.
                    int fwfzxxSize = 0;
                    if(CollectionUtils.isNotEmpty(fwfzxxList)){
                        fwfzxxSize = fwfzxxList.size();
                    }else if(CollectionUtils.isNotEmpty(gdFwFzxxList)){
                        fwfzxxSize = gdFwFzxxList.size();
                    }
                    model.addAttribute("fwfzxxSize",fwfzxxSize);
                    model.addAttribute("fwfzxxList",fwfzxxList);
                    model.addAttribute("gdFwDzFwxz",gdFwDzFwxz);
                    model.addAttribute("gdFwFzxxList",gdFwFzxxList);

                    //获取自然幢信息
                    String myzcs=bdcFdcqService.getMyzcsForShow(bdcFdcq,null);
                    model.addAttribute("myzcs",myzcs);

                }
                //宗地信息
                String tdsyksrq = "";
                String tdsyjsrq = "";
                // getTdsyqxForShow may return null or lack either key. Both dates default to "",
                // and a value is copied only when its toString is non-empty.
                HashMap tdsyqx = bdcFdcqService.getTdsyqxForShow(bdcXm);
                if (tdsyqx != null) {
                    if (tdsyqx.get("tdsyksrq") != null && StringUtils.isNotEmpty(tdsyqx.get("tdsyksrq").toString())) {
                        tdsyksrq = tdsyqx.get("tdsyksrq").toString();
                    }
                    if (tdsyqx.get("tdsyjsrq") != null && StringUtils.isNotEmpty(tdsyqx.get("tdsyjsrq").toString())) {
                        tdsyjsrq = tdsyqx.get("tdsyjsrq").toString();
                    }
                }

                // The model keys are tdsyksqx and tdsyjsqx, not the tdsyksrq and tdsyjsrq keys
                // read from the map.
                model.addAttribute("tdsyksqx", tdsyksrq);
                model.addAttribute("tdsyjsqx", tdsyjsrq);
                //房屋附属设施
                bdcFwfsssList = bdcFwFsssService.getBdcFwfsssListByProid(bdcXm.getProid());
                model.addAttribute("bdcFwfsssList",bdcFwfsssList);
                model.addAttribute("bdcFwfsssSize",  CollectionUtils.isNotEmpty(bdcFwfsssList) ? bdcFwfsssList.size() :0);
                // surecq true, isDydj false and showRows TRUE are fixed for this branch.
                // ischeckDzInfo is "" here even for the "Dz" template, unlike the yy, yg and dyaq
                // initializers, which set "true" there.
                model.addAttribute("surecq", true);
                model.addAttribute("ischeckDzInfo", "");
                model.addAttribute("isDydj", false);
                model.addAttribute("showRows", Boolean.TRUE);
                model.addAttribute("bdcXm", bdcXm);
                if (qllxVo == null)
                    qllxVo = new BdcFdcq();
                model.addAttribute("qllxVo", qllxVo);
            }
        }
        return path;
    }

    /**
     * Fills the land form. The returned path is the same fixed template even when bdcXm or proid
     * is missing, in which case no attributes are added.
     */
    @Override
    public String initializeCtdSqsModel(Model model, BdcXm bdcXm) {
        String path = "wf/core/dwdm/new/djxx/bdcdjTdSqsxx";
        if (bdcXm != null && StringUtils.isNotEmpty(bdcXm.getProid())) {
            QllxVo qllxVo = qllxService.queryQllxVo(bdcXm);
            BdcBdcdy bdcBdcdy = bdcdyService.queryBdcBdcdyByProid(bdcXm.getProid());
            model.addAttribute("bdcBdcdy", bdcBdcdy);
            String tdsyksrq = "";
            String tdsyjsrq = "";
            HashMap tdsyqx = bdcFdcqService.getTdsyqxForShow(bdcXm);
            if (tdsyqx != null) {
                if (tdsyqx.get("tdsyksrq") != null && StringUtils.isNotEmpty(tdsyqx.get("tdsyksrq").toString())) {
                    tdsyksrq = tdsyqx.get("tdsyksrq").toString();
                }
                if (tdsyqx.get("tdsyjsrq") != null && StringUtils.isNotEmpty(tdsyqx.get("tdsyjsrq").toString())) {
                    tdsyjsrq = tdsyqx.get("tdsyjsrq").toString();
                }
            }
            model.addAttribute("tdsyksqx", tdsyksrq);
            model.addAttribute("tdsyjsqx", tdsyjsrq);
            model.addAttribute("surecq", true);
            model.addAttribute("ischeckDzInfo", "");
            model.addAttribute("isDydj", false);
            model.addAttribute("showRows", Boolean.TRUE);
            model.addAttribute("bdcXm",bdcXm);
            // An empty BdcJsydzjdsyq is used when no QllxVo exists, so the land template always
            // receives a qllxVo.
            if (qllxVo == null) {
                qllxVo = new BdcJsydzjdsyq();
            }
            model.addAttribute("qllxVo", qllxVo);
        }
        return path;
    }

    /**
     * Fills the dyq form and always returns its fixed template path; attributes are added only
     * when the project has a proid.
     */
    @Override
    public String initializeDyqSqsModel(Model model, BdcXm bdcXm) {
        String  path ="wf/core/dwdm/new/djxx/bdcdjDyqSqsxx";
        if (bdcXm != null && StringUtils.isNotEmpty(bdcXm.getProid())) {
            QllxVo qllxVo= qllxService.queryQllxVo(bdcXm);
            // Every path ends with a non-null bdcDyq in the model: the loaded row, or a new BdcDyq
            // when there is no qlid or the load finds nothing.
            if (qllxVo != null && StringUtils.isNotEmpty(qllxVo.getQlid())) {
                BdcDyq bdcDyq = entityMapper.selectByPrimaryKey(BdcDyq.class, qllxVo.getQlid());
                if (bdcDyq != null)
                    model.addAttribute("bdcDyq", bdcDyq);
                else
                    model.addAttribute("bdcDyq", new BdcDyq());
            } else
                model.addAttribute("bdcDyq", new BdcDyq());

            BdcBdcdy bdcBdcdy = bdcdyService.queryBdcBdcdyByProid(bdcXm.getProid());
            model.addAttribute("bdcBdcdy", bdcBdcdy);
            //宗地信息
            String tdsyksrq = "";
            String tdsyjsrq = "";
            HashMap tdsyqx = bdcFdcqService.getTdsyqxForShow(bdcXm);
            if (tdsyqx != null) {
                if (tdsyqx.get("tdsyksrq") != null && StringUtils.isNotEmpty(tdsyqx.get("tdsyksrq").toString())) {
                    tdsyksrq = tdsyqx.get("tdsyksrq").toString();
                }
                if (tdsyqx.get("tdsyjsrq") != null && StringUtils.isNotEmpty(tdsyqx.get("tdsyjsrq").toString())) {
                    tdsyjsrq = tdsyqx.get("tdsyjsrq").toString();
                }
            }
            model.addAttribute("tdsyksqx", tdsyksrq);
            model.addAttribute("tdsyjsqx", tdsyjsrq);
            // surecq is false here, unlike the house and land initializers.
            model.addAttribute("surecq", false);
            model.addAttribute("ischeckDzInfo", "");
            model.addAttribute("isDydj", false);
            model.addAttribute("showRows", Boolean.TRUE);
            model.addAttribute("bdcXm",bdcXm);
            if (qllxVo == null)
                qllxVo = new BdcDyq();
            model.addAttribute("qllxVo", qllxVo);
        }
        return path;
    }

    /**
     * Fills the yy form. It returns "" when bdcXm or proid is missing, otherwise the plain or "Dz"
     * yy template.
     */
    @Override
    public String initializeYySqsModel(Model model, BdcXm bdcXm) {
        String path = "";
        if (bdcXm != null && StringUtils.isNotEmpty(bdcXm.getProid())) {
            QllxVo qllxVo = qllxService.queryQllxVo(bdcXm);
            BdcYy bdcYy = new BdcYy();
            // bdcYy can become null when the load finds nothing. The model then gets a fresh
            // BdcYy, but the local variable stays null, which is why the date formatting below
            // checks it again.
            if (qllxVo != null && StringUtils.isNotEmpty(qllxVo.getQlid())) {
                bdcYy = entityMapper.selectByPrimaryKey(BdcYy.class, qllxVo.getQlid());
                if (bdcYy != null)
                    model.addAttribute("bdcYy", bdcYy);
                else
                    model.addAttribute("bdcYy", new BdcYy());
            } else
                model.addAttribute("bdcYy", new BdcYy());
            String yyksrq = "";
            String yyjsrq = "";
            // Dates are formatted with the shared CalendarUtil.sdf pattern; a missing qlqssj or
            // qljssj leaves the string as "".
            if (bdcYy != null && bdcYy.getQlqssj() != null)
                yyksrq = CalendarUtil.sdf.format(bdcYy.getQlqssj());
            if (bdcYy != null && bdcYy.getQljssj() != null)
                yyjsrq = CalendarUtil.sdf.format(bdcYy.getQljssj());
            model.addAttribute("yyksrq", yyksrq);
            model.addAttribute("yyjsrq", yyjsrq);
            BdcBdcdy bdcBdcdy = bdcdyService.queryBdcBdcdyByProid(bdcXm.getProid());
            model.addAttribute("bdcBdcdy", bdcBdcdy);
            BdcFdcq bdcFdcq = null;
            BdcFdcqDz bdcFdcqDz = null;
            Map mapTmp = Maps.newHashMap();
            // bdcdyid is added only when non-blank. Without it the query map holds qszt alone, so
            // the lookup is not narrowed to this unit by the map.
            if (StringUtils.isNotBlank(bdcXm.getBdcdyid())) {
                mapTmp.put("bdcdyid", bdcXm.getBdcdyid());

            }
            mapTmp.put("qszt",Constants.QLLX_QSZT_XS);
            // Takes the first BdcFdcq returned. BdcFdcqDz is only searched when no BdcFdcq
            // matched, so at most one of the two is set.
            List<BdcFdcq> bdcFdcqList = bdcFdcqService.getBdcFdcq(mapTmp);
            if(CollectionUtils.isNotEmpty(bdcFdcqList)){
                bdcFdcq = bdcFdcqList.get(0);
            }else{
               List<BdcFdcqDz> bdcFdcqDzList =  bdcFdcqDzService.getBdcFdcqDzList(mapTmp);
                if(CollectionUtils.isNotEmpty(bdcFdcqDzList)){
                    bdcFdcqDz = bdcFdcqDzList.get(0);
                }
            }
            //获取自然幢信息
            String myzcs = bdcFdcqService.getMyzcsForShow(bdcFdcq, null);
            model.addAttribute("myzcs",myzcs);

            List<HashMap> gdFwFzxxList=new ArrayList<HashMap>();
            String gdFwDzFwxz="";
            List<BdcFwfzxx> fwfzxxList = bdcFdcqDzMapper.queryBdcFwfzxxlstByProid(bdcXm.getProid());

            // Same two-source lookup as in the house branch of initializeZxdjSqsModel: BdcFwfzxx
            // rows by proid, otherwise gd rows when bdcdyfwlx is "1".
            if(CollectionUtils.isEmpty(fwfzxxList)){
                BdcBdcdy bdcBdcdyDz = bdcdyService.queryBdcdyById(bdcXm.getBdcdyid());
                if(bdcBdcdyDz != null && StringUtils.isNotBlank(bdcBdcdyDz.getBdcdyfwlx()) && StringUtils.equals(bdcBdcdyDz.getBdcdyfwlx(),"1")){
                    gdFwFzxxList = bdcFdcqDzService.getGdFwfzxxList(bdcXm.getBdcdyid());
                    if(CollectionUtils.isNotEmpty(gdFwFzxxList)){
                        gdFwDzFwxz = bdcFdcqDzService.getGdFwfzxx(gdFwFzxxList);
                    }
                }
            }
            // The plain template gets only bdcFdcq. The "Dz" template additionally gets bdcFdcqDz,
            // the row lists and their size, and ischeckDzInfo "true" instead of "".
            if (!CollectionUtils.isNotEmpty(fwfzxxList) && !CollectionUtils.isNotEmpty(gdFwFzxxList)) {
                path= "wf/core/dwdm/new/djxx/bdcdjYySqsxx";
                if (bdcFdcq != null)
                    model.addAttribute("bdcFdcq", bdcFdcq);
                else
                    model.addAttribute("bdcFdcq", new BdcFdcq());
                model.addAttribute("ischeckDzInfo", "");

            } else {
                path= "wf/core/dwdm/new/djxx/bdcdjDzYySqsxx";
                if (bdcFdcq != null)
                    model.addAttribute("bdcFdcq", bdcFdcq);
                else
                    model.addAttribute("bdcFdcq", new BdcFdcq());
                model.addAttribute("bdcFdcqDz", bdcFdcqDz);

                int fwfzxxSize = 0;
                if(CollectionUtils.isNotEmpty(fwfzxxList)){
                    fwfzxxSize = fwfzxxList.size();
                }else if(CollectionUtils.isNotEmpty(gdFwFzxxList)){
                    fwfzxxSize = gdFwFzxxList.size();
                }
                model.addAttribute("fwfzxxSize",fwfzxxSize);
                model.addAttribute("fwfzxxList",fwfzxxList);
                model.addAttribute("gdFwDzFwxz",gdFwDzFwxz);
                model.addAttribute("gdFwFzxxList",gdFwFzxxList);
                model.addAttribute("ischeckDzInfo", "true");

            }

            //宗地信息
            String tdsyksrq = "";
            String tdsyjsrq = "";
            HashMap tdsyqx = bdcFdcqService.getTdsyqxForShow(bdcXm);
            if (tdsyqx != null) {
                if (tdsyqx.get("tdsyksrq") != null && StringUtils.isNotEmpty(tdsyqx.get("tdsyksrq").toString())) {
                    tdsyksrq = tdsyqx.get("tdsyksrq").toString();
                }
                if (tdsyqx.get("tdsyjsrq") != null && StringUtils.isNotEmpty(tdsyqx.get("tdsyjsrq").toString())) {
                    tdsyjsrq = tdsyqx.get("tdsyjsrq").toString();
                }
            }
            model.addAttribute("tdsyksqx", tdsyksrq);
            model.addAttribute("tdsyjsqx", tdsyjsrq);
            //房屋附属设施
            List<BdcFwfsss> bdcFwfsssList = bdcFwFsssService.getBdcFwfsssListByProid(bdcXm.getProid());
            model.addAttribute("bdcFwfsssList",bdcFwfsssList);
            model.addAttribute("bdcFwfsssSize",  CollectionUtils.isNotEmpty(bdcFwfsssList) ? bdcFwfsssList.size() :0);
            model.addAttribute("surecq", false);
            model.addAttribute("isDydj", false);
            model.addAttribute("showRows", Boolean.TRUE);
            model.addAttribute("bdcXm",bdcXm);
            if (qllxVo == null)
                qllxVo = new BdcYy();
            model.addAttribute("qllxVo", qllxVo);
        }
        return path;
    }

    /**
     * Fills the yg form. It returns "" when bdcXm or proid is missing; otherwise it returns the
     * plain or "Dz" yg template, chosen as in the other initializers.
     */
    @Override
    public String initializeYgSqsModel(Model model, BdcXm bdcXm) {
        String path = "";
        if (bdcXm != null && StringUtils.isNotEmpty(bdcXm.getProid())) {
            QllxVo qllxVo = qllxService.queryQllxVo(bdcXm);
            BdcYg bdcYg = new BdcYg();
            Boolean isYgdy = false;
            String ygzwlxksqx = "";
            String ygzwlxjsqx = "";
            // The instanceof test also rules out null. Only a BdcYg QllxVo is reloaded by qlid,
            // and a failed load leaves bdcYg null, which is what the model then receives.
            if (qllxVo != null && qllxVo instanceof BdcYg) {
                bdcYg = entityMapper.selectByPrimaryKey(BdcYg.class, qllxVo.getQlid());
                if (bdcYg != null) {

                    if (bdcYg.getZwlxksqx() != null)
                        ygzwlxksqx = CalendarUtil.sdf.format(bdcYg.getZwlxksqx());
                    if (bdcYg.getZwlxjsqx() != null)
                        ygzwlxjsqx = CalendarUtil.sdf.format(bdcYg.getZwlxjsqx());
                    // isYgdy turns true when ygdjzl is one of the codes in
                    // Constants.YGDJLX_ISYGDY; otherwise it stays false.
                    if (CommonUtil.indexOfStrs(Constants.YGDJLX_ISYGDY, bdcYg.getYgdjzl()))
                        isYgdy = true;
                }
            }
            model.addAttribute("bdcYg", bdcYg);
            model.addAttribute("isYgdy", isYgdy);
            model.addAttribute("ygzwlxjsqx", ygzwlxjsqx);
            model.addAttribute("ygzwlxksqx", ygzwlxksqx);

            // isHb switches how the related BdcFdcq or BdcFdcqDz is found; it is also exposed to
            // the page as the string "true" or "false".
            Boolean isHb = bdcXmService.isHb(bdcXm.getProid());
            model.addAttribute("isHb", isHb.toString());
            BdcFdcq bdcFdcq = new BdcFdcq();
            BdcFdcqDz bdcFdcqDz = null;
            if (isHb){
                // In the isHb case every project sharing the same wiid is examined, including this
                // one, and the first one whose QllxVo loads as a BdcFdcq or BdcFdcqDz ends the
                // search.
                if (StringUtils.isNotBlank(bdcXm.getWiid())) {
                    List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
                    if (CollectionUtils.isNotEmpty(bdcXmList)) {
                        for (BdcXm bdcXmTemp : bdcXmList) {
                            QllxVo qllxVoTmp = qllxService.queryQllxVo(bdcXmTemp);
                            if (qllxVoTmp != null) {
                                // A BdcFdcq load that finds nothing sets bdcFdcq to null and the
                                // loop continues. The model later gets an empty BdcFdcq in that
                                // case.
                                if (qllxVoTmp instanceof BdcFdcq) {
                                    bdcFdcq = entityMapper.selectByPrimaryKey(BdcFdcq.class,qllxVoTmp.getQlid());
                                    if(bdcFdcq != null){
                                        break;
                                    }
                                } else if (qllxVoTmp instanceof BdcFdcqDz) {
                                    bdcFdcqDz = entityMapper.selectByPrimaryKey(BdcFdcqDz.class,qllxVoTmp.getQlid());
                                    if(bdcFdcqDz != null){
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }else {
                // Without isHb the lookup goes by bdcdyid and qszt, exactly as in
                // initializeYySqsModel: the first BdcFdcq, otherwise the first BdcFdcqDz.
                Map mapTmp = Maps.newHashMap();
                if (StringUtils.isNotBlank(bdcXm.getBdcdyid())) {
                    mapTmp.put("bdcdyid", bdcXm.getBdcdyid());

                }
                mapTmp.put("qszt",Constants.QLLX_QSZT_XS);
                List<BdcFdcq> bdcFdcqList = bdcFdcqService.getBdcFdcq(mapTmp);
                if(CollectionUtils.isNotEmpty(bdcFdcqList)){
                    bdcFdcq = bdcFdcqList.get(0);
                }else{
                    List<BdcFdcqDz> bdcFdcqDzList =  bdcFdcqDzService.getBdcFdcqDzList(mapTmp);
                    if(CollectionUtils.isNotEmpty(bdcFdcqDzList)){
                        bdcFdcqDz = bdcFdcqDzList.get(0);
                    }
                }
            }

            //获取自然幢信息
            String myzcs = bdcFdcqService.getMyzcsForShow(null, bdcYg);
            model.addAttribute("myzcs",myzcs);
            List<HashMap> gdFwFzxxList=new ArrayList<HashMap>();
            String gdFwDzFwxz="";
            List<BdcFwfzxx> fwfzxxList = bdcFdcqDzMapper.queryBdcFwfzxxlstByProid(bdcXm.getProid());

            if(CollectionUtils.isEmpty(fwfzxxList)){
                BdcBdcdy bdcBdcdyDz = bdcdyService.queryBdcdyById(bdcXm.getBdcdyid());
                if(bdcBdcdyDz != null && StringUtils.isNotBlank(bdcBdcdyDz.getBdcdyfwlx()) && StringUtils.equals(bdcBdcdyDz.getBdcdyfwlx(),"1")){
                    gdFwFzxxList = bdcFdcqDzService.getGdFwfzxxList(bdcXm.getBdcdyid());
                    if(CollectionUtils.isNotEmpty(gdFwFzxxList)){
                        gdFwDzFwxz = bdcFdcqDzService.getGdFwfzxx(gdFwFzxxList);
                    }
                }
            }
            // Both lists empty selects the plain yg template, with ischeckDzInfo ""; otherwise the
            // "Dz" template gets the row data and ischeckDzInfo "true".
            if (!CollectionUtils.isNotEmpty(fwfzxxList) && !CollectionUtils.isNotEmpty(gdFwFzxxList)) {
                path = "wf/core/dwdm/new/djxx/bdcdjYgSqsxx";
                if (bdcFdcq != null)
                    model.addAttribute("bdcFdcq", bdcFdcq);
                else
                    model.addAttribute("bdcFdcq", new BdcFdcq());
                model.addAttribute("ischeckDzInfo", "");

            } else {
                path = "wf/core/dwdm/new/djxx/bdcdjDzYgSqsxx";
                if (bdcFdcq != null)
                    model.addAttribute("bdcFdcq", bdcFdcq);
                else
                    model.addAttribute("bdcFdcq", new BdcFdcq());
                model.addAttribute("bdcFdcqDz", bdcFdcqDz);

                int fwfzxxSize = 0;
                if(CollectionUtils.isNotEmpty(fwfzxxList)){
                    fwfzxxSize = fwfzxxList.size();
                }else if(CollectionUtils.isNotEmpty(gdFwFzxxList)){
                    fwfzxxSize = gdFwFzxxList.size();
                }
                model.addAttribute("fwfzxxSize",fwfzxxSize);
                model.addAttribute("fwfzxxList",fwfzxxList);
                model.addAttribute("gdFwDzFwxz",gdFwDzFwxz);
                model.addAttribute("gdFwFzxxList",gdFwFzxxList);
                model.addAttribute("ischeckDzInfo", "true");

            }

            //宗地信息
            String tdsyksrq = "";
            String tdsyjsrq = "";
            HashMap tdsyqx = bdcFdcqService.getTdsyqxForShow(bdcXm);
            if (tdsyqx != null) {
                if (tdsyqx.get("tdsyksrq") != null && StringUtils.isNotEmpty(tdsyqx.get("tdsyksrq").toString()))
                    tdsyksrq = tdsyqx.get("tdsyksrq").toString();
                if (tdsyqx.get("tdsyjsrq") != null && StringUtils.isNotEmpty(tdsyqx.get("tdsyjsrq").toString()))
                    tdsyjsrq = tdsyqx.get("tdsyjsrq").toString();
            }
            model.addAttribute("tdsyksqx", tdsyksrq);
            model.addAttribute("tdsyjsqx", tdsyjsrq);
            //房屋附属设施
            List<BdcFwfsss> bdcFwfsssList = bdcFwFsssService.getBdcFwfsssListByProid(bdcXm.getProid());
            model.addAttribute("bdcFwfsssList",bdcFwfsssList);
            model.addAttribute("bdcFwfsssSize",  CollectionUtils.isNotEmpty(bdcFwfsssList) ? bdcFwfsssList.size() :0);
            model.addAttribute("surecq", false);
            model.addAttribute("isDydj", false);
            model.addAttribute("showRows", Boolean.TRUE);
            model.addAttribute("bdcXm",bdcXm);
            if (qllxVo == null)
                qllxVo = new BdcYg();
            model.addAttribute("qllxVo", qllxVo);
        }
        return path;
    }

    /**
     * Fills the cq form. The template depends on the unit's bdclx and on whether BdcFwfzxx rows
     * exist; it returns "" when bdcXm or proid is missing.
     */
    @Override
    public String initializeCqSqsModel(Model model, BdcXm bdcXm) {
        String path = "";
        if (bdcXm != null && StringUtils.isNotEmpty(bdcXm.getProid())) {
            QllxVo qllxVo = qllxService.queryQllxVo(bdcXm);
            BdcFdcq bdcFdcq = new BdcFdcq();
            BdcFdcqDz bdcFdcqDz = null;
            // Only a BdcFdcq or BdcFdcqDz QllxVo triggers a reload. Any other type leaves bdcFdcq
            // as an empty entity and bdcFdcqDz null.
            if (qllxVo != null){
                if(qllxVo instanceof BdcFdcq){
                    bdcFdcq = entityMapper.selectByPrimaryKey(BdcFdcq.class, qllxVo.getQlid());
                }
                else if (qllxVo instanceof BdcFdcqDz){
                    bdcFdcqDz = entityMapper.selectByPrimaryKey(BdcFdcqDz.class,qllxVo.getQlid());
                }
            }
            BdcBdcdy bdcBdcdy = bdcdyService.queryBdcBdcdyByProid(bdcXm.getProid());
            model.addAttribute("bdcBdcdy", bdcBdcdy);
            Boolean isHb = bdcXmService.isHb(bdcXm.getProid());
            model.addAttribute("isHb", isHb.toString());
            // A unit whose bdclx is "TD" uses the land template and gets none of the bdcFdcq,
            // myzcs or row attributes; a missing unit falls through to the house templates.
            if(bdcBdcdy != null && StringUtils.equals(bdcBdcdy.getBdclx(), "TD")){
                path = "wf/core/dwdm/new/djxx/bdcdjTdSqsxx";
                model.addAttribute("ischeckDzInfo", "");
            }else {
                String myzcs=bdcFdcqService.getMyzcsForShow(bdcFdcq,null);//获取自然幢信息
                model.addAttribute("myzcs",myzcs);
                List<HashMap> gdFwFzxxList=new ArrayList<HashMap>();
                String gdFwDzFwxz="";
                List<BdcFwfzxx> fwfzxxList = bdcFdcqDzMapper.queryBdcFwfzxxlstByProid(bdcXm.getProid());
                // Only BdcFwfzxx rows by proid are consulted here; this method does not fetch gd
                // rows, so gdFwFzxxList and gdFwDzFwxz stay empty.
                if(CollectionUtils.isNotEmpty(fwfzxxList)){
                    path = "wf/core/dwdm/new/djxx/bdcdjDzCqSqsxx";
                    if (bdcFdcq != null)
                        model.addAttribute("bdcFdcq", bdcFdcq);
                    else
                        model.addAttribute("bdcFdcq", new BdcFdcq());
                    model.addAttribute("bdcFdcqDz",bdcFdcqDz);

                    int fwfzxxSize = 0;
                    if(CollectionUtils.isNotEmpty(fwfzxxList)){
                        fwfzxxSize = fwfzxxList.size();
                    }
                    Boolean showFwfzxx = false;//控制界面是否显示房屋信息
                    // showFwfzxx becomes true only when the row count exceeds the
                    // bdc_fdcqdz_fwfzxx_yz setting. A blank or missing setting keeps it false, and
                    // a non-numeric setting makes Integer.parseInt throw NumberFormatException.
                    if(CollectionUtils.isNotEmpty(fwfzxxList) || CollectionUtils.isNotEmpty(gdFwFzxxList)){
                        String bdc_fdcqdz_fwfzxx_yz = AppConfig.getProperty("bdc_fdcqdz_fwfzxx_yz");
                        if(CollectionUtils.isNotEmpty(fwfzxxList)){
                            if(StringUtils.isNotBlank(bdc_fdcqdz_fwfzxx_yz)){
                                // Example: with the setting "10", 12 rows give true; exactly 10
                                // rows give false, because the comparison is strict.
                                if(fwfzxxList.size() > Integer.parseInt(bdc_fdcqdz_fwfzxx_yz)){
                                    showFwfzxx = true;
                                }
                            }
                        }else if(CollectionUtils.isNotEmpty(gdFwFzxxList)){
                            if(StringUtils.isNotBlank(bdc_fdcqdz_fwfzxx_yz)){
                                if(gdFwFzxxList.size() > Integer.parseInt(bdc_fdcqdz_fwfzxx_yz)){
                                    showFwfzxx = true;
                                }
                            }
                        }
                    }
                    model.addAttribute("showFwfzxx", showFwfzxx);

                    model.addAttribute("fwfzxxSize",fwfzxxSize);
                    model.addAttribute("fwfzxxList",fwfzxxList);
                    model.addAttribute("gdFwDzFwxz",gdFwDzFwxz);
                    model.addAttribute("gdFwFzxxList",gdFwFzxxList);
                    model.addAttribute("ischeckDzInfo", "true");
                }else {
                    path = "wf/core/dwdm/new/djxx/bdcdjCqSqsxx";
                    if (bdcFdcq != null)
                        model.addAttribute("bdcFdcq", bdcFdcq);
                    else
                        model.addAttribute("bdcFdcq", new BdcFdcq());
                    model.addAttribute("ischeckDzInfo", "");
                }
            }
            //宗地信息
            String tdsyksrq = "";
            String tdsyjsrq = "";
            HashMap tdsyqx = bdcFdcqService.getTdsyqxForShow(bdcXm);
            if (tdsyqx != null) {
                if (tdsyqx.get("tdsyksrq") != null && StringUtils.isNotEmpty(tdsyqx.get("tdsyksrq").toString())) {
                    tdsyksrq = tdsyqx.get("tdsyksrq").toString();
                }
                if (tdsyqx.get("tdsyjsrq") != null && StringUtils.isNotEmpty(tdsyqx.get("tdsyjsrq").toString())) {
                    tdsyjsrq = tdsyqx.get("tdsyjsrq").toString();
                }
            }
            model.addAttribute("tdsyksqx", tdsyksrq);
            model.addAttribute("tdsyjsqx", tdsyjsrq);

            // isXxFromJyhtxx is the string "true" whenever spxtywh is non-blank, otherwise
            // "false"; the page receives a string, not a Boolean.
            String isXxFromJyhtxx = "false";
            if (StringUtils.isNotBlank(bdcXm.getSpxtywh())) {
                isXxFromJyhtxx = "true";
            }
            model.addAttribute("isXxFromJyhtxx", isXxFromJyhtxx);

            //房屋附属设施
            List<BdcFwfsss> bdcFwfsssList = bdcFwFsssService.getBdcFwfsssListByProid(bdcXm.getProid());
            model.addAttribute("bdcFwfsssList",bdcFwfsssList);
            model.addAttribute("bdcFwfsssSize",  CollectionUtils.isNotEmpty(bdcFwfsssList) ? bdcFwfsssList.size() :0);
            model.addAttribute("surecq", true);
            model.addAttribute("isDydj", false);
            model.addAttribute("showRows", Boolean.TRUE);
            model.addAttribute("bdcXm", bdcXm);
            if (qllxVo == null)
                qllxVo = new BdcFdcq();
            model.addAttribute("qllxVo", qllxVo);
        }
        return path;
    }

    /**
     * Fills the dyaq form. It adds the yh list, dbfw remarks, dyInfo, the bdbzqse total, the
     * related BdcFdcq data and the common unit data, and returns the plain or "Dz" dyaq template,
     * or "" when bdcXm or proid is missing.
     */
    @Override
    public String initializeDyaqSqsModel(Model model, BdcXm bdcXm) {
        String path = "";
        if(bdcXm != null && StringUtils.isNotEmpty(bdcXm.getProid())){
            // The placeholder list is discarded straight away; yhList is whatever getYhListByPage
            // returns.
            List<BdcXtYh> bdcXtYhList = new ArrayList<BdcXtYh>();
            bdcXtYhList = bdcYhService.getYhListByPage();
            model.addAttribute("yhList",bdcXtYhList);
            List<HashMap> commonDbfwRemarkList = ReadXmlProps.getCommonRemarkList("dbfw");
            model.addAttribute("commonDbfwRemarkList",commonDbfwRemarkList);

            QllxVo qllxVo = qllxService.queryQllxVo(bdcXm);
            BdcDyaq bdcDyaq = new BdcDyaq();
            GdDy gdDy = null;
            //查询原抵押权信息
            if(qllxVo == null && StringUtils.equals(bdcXm.getQllx(), "18")){
                List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
                for(BdcXmRel bdcXmRel:bdcXmRelList){
                    if(StringUtils.isNotBlank(bdcXmRel.getYproid())){
                        BdcXm bdcXmTemp = null;
                        // The prior project is only loaded when the relation's own proid is set,
                        // and it is loaded by yproid, not proid.
                        if(StringUtils.isNotBlank(bdcXmRel.getProid())){
                            bdcXmTemp = bdcXmService.getBdcXmByProid(bdcXmRel.getYproid());
                        }
                        if (StringUtils.isNotBlank(bdcXmRel.getYqlid())) {
                            gdDy =entityMapper.selectByPrimaryKey(GdDy.class,bdcXmRel.getYqlid());
                        }
                        // A relation that yields a prior project ends the loop after its QllxVo is
                        // read. Otherwise a found GdDy ends it, so gdDy may be set while qllxVo
                        // stays null.
                        if (bdcXmTemp != null) {
                            qllxVo = qllxService.queryQllxVo(bdcXmTemp);
                            break;
                        }
                        if (gdDy != null) {
                            break;
                        }
                    }
                }
            }
            // Only a BdcDyaq QllxVo is reloaded. A failed load leaves bdcDyaq null, and the empty
            // entity passed below stands in for it.
            if(qllxVo != null && qllxVo instanceof BdcDyaq){
                bdcDyaq = entityMapper.selectByPrimaryKey(BdcDyaq.class,qllxVo.getQlid());
            }
            // getDyInfoFromBdcAndGd always receives a non-null BdcDyaq, and gdDy is null unless
            // the relation walk above found one.
            if(bdcDyaq != null)
                model.addAttribute("dyInfo",bdcDyaqService.getDyInfoFromBdcAndGd(bdcDyaq, gdDy));
            else
                model.addAttribute("dyInfo",bdcDyaqService.getDyInfoFromBdcAndGd(new BdcDyaq(), gdDy));
            BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(bdcXm.getProid());

            // Must run with the model and this project. It adds bdbzqseZj and showDyaqxxList,
            // summed over the other dyaq records of the same unit.
            this.getBdbzqseAll(model, bdcXm, bdcSpxx);

            Boolean isHb = bdcXmService.isHb(bdcXm.getProid());
            model.addAttribute("isHb", isHb.toString());
            BdcBdcdy bdcBdcdy = bdcdyService.queryBdcBdcdyByProid(bdcXm.getProid());
            model.addAttribute("bdcBdcdy", bdcBdcdy);
            BdcFdcq bdcFdcq = new BdcFdcq();
            BdcFdcqDz bdcFdcqDz = null;
            // Same isHb lookup as in initializeYgSqsModel. Here the found BdcFdcq also feeds
            // getMyzcsForShow.
            if (isHb){
                if (StringUtils.isNotBlank(bdcXm.getWiid())) {
                    List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(bdcXm.getWiid());
                    if (CollectionUtils.isNotEmpty(bdcXmList)) {
                        for (BdcXm bdcXmTemp : bdcXmList) {
                            QllxVo qllxVoTmp = qllxService.queryQllxVo(bdcXmTemp);
                            if (qllxVoTmp != null) {
                                if (qllxVoTmp instanceof BdcFdcq){
                                    bdcFdcq = entityMapper.selectByPrimaryKey(BdcFdcq.class, qllxVoTmp.getQlid());
                                    if(bdcFdcq != null){
                                        break;
                                    }
                                }else if (qllxVoTmp instanceof BdcFdcqDz){
                                    bdcFdcqDz = entityMapper.selectByPrimaryKey(BdcFdcqDz.class,qllxVoTmp.getQlid());
                                    if(bdcFdcqDz != null){
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }else {
                Map mapTmp = Maps.newHashMap();
                if (StringUtils.isNotBlank(bdcXm.getBdcdyid())) {
                    mapTmp.put("bdcdyid", bdcXm.getBdcdyid());

                }
                mapTmp.put("qszt",Constants.QLLX_QSZT_XS);
                List<BdcFdcq> bdcFdcqList = bdcFdcqService.getBdcFdcq(mapTmp);
                if(CollectionUtils.isNotEmpty(bdcFdcqList)){
                    bdcFdcq = bdcFdcqList.get(0);
                }else{
                    List<BdcFdcqDz> bdcFdcqDzList =  bdcFdcqDzService.getBdcFdcqDzList(mapTmp);
                    if(CollectionUtils.isNotEmpty(bdcFdcqDzList)){
                        bdcFdcqDz = bdcFdcqDzList.get(0);
                    }
                }
            }

            //获取自然幢信息
            String myzcs = bdcFdcqService.getMyzcsForShow(bdcFdcq, null);
            model.addAttribute("myzcs",myzcs);
            List<HashMap> gdFwFzxxList=new ArrayList<HashMap>();
            String gdFwDzFwxz="";
            List<BdcFwfzxx> fwfzxxList = bdcFdcqDzMapper.queryBdcFwfzxxlstByProid(bdcXm.getProid());

            if(CollectionUtils.isEmpty(fwfzxxList)){
                BdcBdcdy bdcBdcdyDz = bdcdyService.queryBdcdyById(bdcXm.getBdcdyid());
                if(bdcBdcdyDz != null && StringUtils.isNotBlank(bdcBdcdyDz.getBdcdyfwlx()) && StringUtils.equals(bdcBdcdyDz.getBdcdyfwlx(),"1")){
                    gdFwFzxxList = bdcFdcqDzService.getGdFwfzxxList(bdcXm.getBdcdyid());
                    if(CollectionUtils.isNotEmpty(gdFwFzxxList)){
                        gdFwDzFwxz = bdcFdcqDzService.getGdFwfzxx(gdFwFzxxList);
                    }
                }
            }
            // The same plain/"Dz" choice as the other initializers, based on BdcFwfzxx rows by
            // proid or the gd fallback rows.
            if (!CollectionUtils.isNotEmpty(fwfzxxList) && !CollectionUtils.isNotEmpty(gdFwFzxxList)) {
                path = "wf/core/dwdm/new/djxx/bdcdjDyaqSqsxx";
                if (bdcFdcq != null){
                    model.addAttribute("bdcFdcq", bdcFdcq);
                }else{
                    model.addAttribute("bdcFdcq", new BdcFdcq());
                }
                model.addAttribute("ischeckDzInfo", "");
            } else {
                path = "wf/core/dwdm/new/djxx/bdcdjDzDyaqSqsxx";
                if (bdcFdcq != null)
                    model.addAttribute("bdcFdcq", bdcFdcq);
                else
                    model.addAttribute("bdcFdcq", new BdcFdcq());
                model.addAttribute("bdcFdcqDz", bdcFdcqDz);
                int fwfzxxSize = 0;
                if(CollectionUtils.isNotEmpty(fwfzxxList)){
                    fwfzxxSize = fwfzxxList.size();
                }else if(CollectionUtils.isNotEmpty(gdFwFzxxList)){
                    fwfzxxSize = gdFwFzxxList.size();
                }
                model.addAttribute("fwfzxxSize",fwfzxxSize);
                model.addAttribute("fwfzxxList",fwfzxxList);
                model.addAttribute("gdFwDzFwxz",gdFwDzFwxz);
                model.addAttribute("gdFwFzxxList",gdFwFzxxList);
                model.addAttribute("ischeckDzInfo", "true");
            }

            //宗地信息
            String tdsyksrq = "";
            String tdsyjsrq = "";
            HashMap tdsyqx = bdcFdcqService.getTdsyqxForShow(bdcXm);
            if (tdsyqx != null) {
                if (tdsyqx.get("tdsyksrq") != null && StringUtils.isNotEmpty(tdsyqx.get("tdsyksrq").toString())) {
                    tdsyksrq = tdsyqx.get("tdsyksrq").toString();
                }
                if (tdsyqx.get("tdsyjsrq") != null && StringUtils.isNotEmpty(tdsyqx.get("tdsyjsrq").toString())) {
                    tdsyjsrq = tdsyqx.get("tdsyjsrq").toString();
                }
            }
            model.addAttribute("tdsyksqx", tdsyksrq);
            model.addAttribute("tdsyjsqx", tdsyjsrq);

            // isXxFromGxyhywxx is "true" when yhsqywh is non-blank; like isXxFromJyhtxx it is
            // passed as a string.
            String isXxFromGxyhywxx = "false";

            if(StringUtils.isNotBlank(bdcXm.getYhsqywh())){
                isXxFromGxyhywxx = "true";
            }

            model.addAttribute("isXxFromGxyhywxx",isXxFromGxyhywxx);

            //房屋附属设施
            List<BdcFwfsss> bdcFwfsssList = bdcFwFsssService.getBdcFwfsssListByProid(bdcXm.getProid());
            model.addAttribute("bdcFwfsssList",bdcFwfsssList);
            model.addAttribute("bdcFwfsssSize",  CollectionUtils.isNotEmpty(bdcFwfsssList) ? bdcFwfsssList.size() :0);
            model.addAttribute("surecq", false);
            // isDydj is true only in the two dyaq initializers, initializeDyaqSqsModel and
            // initializeDyaqSqsxxMulti.
            model.addAttribute("isDydj", true);
            model.addAttribute("showRows", Boolean.TRUE);
            model.addAttribute("bdcXm",bdcXm);
            if (qllxVo == null) {
                qllxVo = new BdcDyaq();
            }
            model.addAttribute("qllxVo", qllxVo);
        }
        return path;
    }
    /**
     * Multi-record cq form: always returns its fixed template. When the project has a proid it
     * adds only bdcFdcq, which is loaded for a BdcFdcq QllxVo and can be null if the load fails,
     * plus the two flags and bdcXm.
     */
    @Override
    public String initializeCqSqsxxMulti(Model model, BdcXm bdcXm) {
        String path = "wf/core/dwdm/new/djxx/multi/bdcdjCqSqsxxMulti";
        if (bdcXm != null && StringUtils.isNotEmpty(bdcXm.getProid())) {
            QllxVo qllxVo= qllxService.queryQllxVo(bdcXm);
            BdcFdcq bdcFdcq=new BdcFdcq();
            if (qllxVo != null && qllxVo instanceof BdcFdcq){
                bdcFdcq = entityMapper.selectByPrimaryKey(BdcFdcq.class, qllxVo.getQlid());
            }
            model.addAttribute("bdcFdcq",bdcFdcq);
            model.addAttribute("isDydj", false);
            model.addAttribute("showRows", Boolean.TRUE);
            model.addAttribute("bdcXm",bdcXm);
        }
        return path;
    }

    /**
     * Multi-record dyaq form: always returns its fixed template path. When the project has a proid
     * it adds yhList, the BdcDyaq and its formatted zwlx dates.
     */
    @Override
    public String initializeDyaqSqsxxMulti(Model model, BdcXm bdcXm) {
        String path = "wf/core/dwdm/new/djxx/multi/bdcdjDyaqSqsxxMulti";
        if (bdcXm != null && StringUtils.isNotEmpty(bdcXm.getProid())) {
            List<BdcXtYh> bdcXtYhList = new ArrayList<BdcXtYh>();
            bdcXtYhList = bdcYhService.getYhListByPage();
            model.addAttribute("yhList",bdcXtYhList);
            BdcDyaq bdcDyaq = new BdcDyaq();
            String zwlxksqx = "";
            String zwlxjsqx = "";
            QllxVo qllxVo = qllxService.queryQllxVo(bdcXm);
            // For sqlx "1018" the QllxVo is replaced by the one for the project named in the first
            // BdcXmRel's yproid. If that project cannot be loaded, the current project's QllxVo is
            // kept.
            if(StringUtils.isNotEmpty(bdcXm.getSqlx()) && StringUtils.equals(bdcXm.getSqlx(),"1018")){
                List<BdcXmRel> bdcXmRelList = new ArrayList<BdcXmRel>();
                bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
                if(bdcXmRelList.size()>0){
                    BdcXmRel bdcXmRel = bdcXmRelList.get(0);
                    if(StringUtils.isNotEmpty(bdcXmRel.getYproid())){
                        BdcXm ybdcXm = bdcXmService.getBdcXmByProid(bdcXmRel.getYproid());
                        if(ybdcXm != null)
                            qllxVo = qllxService.queryQllxVo(ybdcXm);
                    }
                }
            }
            // Dates stay "" when the row or the date is missing. A failed load puts null into
            // bdcDyaq.
            if(qllxVo != null && qllxVo instanceof BdcDyaq){
                bdcDyaq = entityMapper.selectByPrimaryKey(BdcDyaq.class,qllxVo.getQlid());
                if(bdcDyaq != null && bdcDyaq.getZwlxksqx() != null)
                    zwlxksqx = CalendarUtil.sdf.format(bdcDyaq.getZwlxksqx());
                if(bdcDyaq != null &&bdcDyaq.getZwlxjsqx() != null)
                    zwlxjsqx =  CalendarUtil.sdf.format(bdcDyaq.getZwlxjsqx());
            }
            model.addAttribute("bdcDyaq",bdcDyaq);
            model.addAttribute("zwlxjsqx",zwlxjsqx);
            model.addAttribute("zwlxksqx",zwlxksqx);
            model.addAttribute("isDydj", true);
            model.addAttribute("showRows", Boolean.TRUE);
            model.addAttribute("bdcXm",bdcXm);
        }
        return path;
    }

    /**
     * Sizes the qlqtzk text area. The default of 2 lines is passed to getLengthOfTarget with the
     * text, and the result drives both the row list and the pixel height; proid is not read.
     */
    @Override
    public Model initializeQlqtzkSqsModel(Model model, String proid, QllxVo qllxVo) {
        String qlqtzk = "";
        Integer qlqtzkLength = 2;
        // A null QllxVo or an empty qlqtzk measures the empty string.
        if (qllxVo != null && StringUtils.isNotEmpty(qllxVo.getQlqtzk())) {
            qlqtzk = qllxVo.getQlqtzk();
        }
        qlqtzkLength = bdcXtQlqtzkConfigService.getLengthOfTarget(qlqtzk, qlqtzkLength);
        List<Integer> rowList = new ArrayList<Integer>();
        rowList = bdcXtQlqtzkConfigService.getRowList(qlqtzkLength);
        model.addAttribute("qlqtzkLength", qlqtzkLength);
        // Height is 16 per line: a result of 5 lines gives 80, and the default of 2 gives 32.
        model.addAttribute("qlqtzkHeight", Integer.valueOf(qlqtzkLength * 16));
        model.addAttribute("rowList", rowList);
        return model;
    }

    /**
     * Same sizing as the qlqtzk area, for the fj text: the default is 3 lines, each line is 28
     * high, and the fj text itself is also added.
     */
    @Override
    public Model initializeFjSqsModel(Model model, String proid, QllxVo qllxVo) {
        String fj = "";
        // Uses isNotBlank rather than the isNotEmpty used for qlqtzk, so an fj of only spaces is
        // treated as "".
        if (qllxVo != null && StringUtils.isNotBlank(qllxVo.getFj())) {
            fj = qllxVo.getFj();
        }
        Integer fjLength = 3;
        fjLength = bdcXtQlqtzkConfigService.getLengthOfTarget(fj, fjLength);
        List<Integer> rowList = new ArrayList<Integer>();
        rowList = bdcXtQlqtzkConfigService.getRowList(fjLength);
        model.addAttribute("fjLength", fjLength);
        model.addAttribute("fjRowList", rowList);
        // Example: 3 lines give a height of 84 and 4 lines give 112.
        model.addAttribute("fjHeight", fjLength * 28);
        model.addAttribute("fj", fj);
        return model;
    }

    /**
     * Adds the BdcSpxx for the proid, never null when proid is present, and mjdw only when the row
     * has a non-blank one.
     */
    @Override
    public Model initializeSpxxForSqsModel(Model model, String proid) {
        if (StringUtils.isNotEmpty(proid)) {
            String mjdw = "";
            BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(proid);
            if (bdcSpxx != null) {
                if (StringUtils.isNotBlank(bdcSpxx.getMjdw()))
                    model.addAttribute("mjdw", bdcSpxx.getMjdw());
                // dealSpxxForShow runs on the loaded row before it goes into the model; the
                // multi-record variant below skips this step.
                bdcSpxxService.dealSpxxForShow(bdcSpxx);
            } else {//没有则新建
                // The new BdcSpxx is only used for display and is not stored by this method.
                bdcSpxx = new BdcSpxx();
            }
            model.addAttribute("bdcSpxx", bdcSpxx);
        }
        return model;
    }

    /**
     * Same as initializeSpxxForSqsModel except that the loaded row is added as is, without
     * dealSpxxForShow.
     */
    @Override
    public Model initializeSpxxForMultiSqsModel(Model model, String proid) {
        if (StringUtils.isNotEmpty(proid)) {
            String mjdw = "";
            BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(proid);
            if (bdcSpxx != null) {
                if (StringUtils.isNotBlank(bdcSpxx.getMjdw()))
                    model.addAttribute("mjdw", bdcSpxx.getMjdw());
            } else {//没有则新建
                bdcSpxx = new BdcSpxx();
            }
            model.addAttribute("bdcSpxx", bdcSpxx);
        }
        return model;
    }

    /**
     * Totals bdbzzqse over the other dyaq records on the same unit, from BdcDyaq rows and from
     * GdDy rows, and tells the page whether any were found. When bdcdyid is blank nothing is
     * queried: bdbzqseZj is 0.0 and showDyaqxxList is "false".
     */
    public void getBdbzqseAll(Model model,BdcXm bdcXm,BdcSpxx bdcSpxx){
        String showDyaqxxList = "false";
        double bdbzqseZj = 0.0;

        // BdcDyaq rows are filtered by proid and GdDy rows by dyid. Each exclusion list is only
        // ever checked against its own source.
        List<String> excludeProidList = new ArrayList<String>();
        List<String> excludeQlidList = new ArrayList<String>();

        if (StringUtils.isNotBlank(bdcXm.getBdcdyid())) {
            // The current project is always excluded, so its own amount never counts toward the
            // total.
            if (!excludeProidList.contains(bdcXm.getProid())) {
                excludeProidList.add(bdcXm.getProid());
            }
            HashMap dyaqHashMap = new HashMap();
            dyaqHashMap.put("bdcdyid", bdcXm.getBdcdyid());
            dyaqHashMap.put("qszt", Constants.QLLX_QSZT_XS);
            List<BdcDyaq> bdcDyaqList = bdcDyaqMapper.queryBdcDyaq(dyaqHashMap);
            // For sqlx codes listed in Constants.SQLX_DYAQ_BDBZQSE_EXCLUDE_DM, the prior record
            // named by the first BdcXmRel is excluded too: by yproid when ydjxmly is "1",
            // otherwise by yqlid from the GdDy side.
            if (CommonUtil.indexOfStrs(
                    Constants.SQLX_DYAQ_BDBZQSE_EXCLUDE_DM,
                    bdcXm.getSqlx())) {
                List<BdcXmRel> bdcXmRelList = bdcXmRelService.queryBdcXmRelByProid(bdcXm.getProid());
                if (CollectionUtils.isNotEmpty(bdcXmRelList)) {
                    BdcXmRel bdcXmRel = bdcXmRelList.get(0);
                    if (StringUtils.equals(bdcXmRel.getYdjxmly(), "1")) {
                        if (StringUtils.isNotBlank(bdcXmRel.getYproid()) && !excludeProidList.contains(bdcXmRel.getYproid())) {
                            excludeProidList.add(bdcXmRel.getYproid());
                        }
                    } else {
                        if (StringUtils.isNotBlank(bdcXmRel.getYqlid()) && !excludeQlidList.contains(bdcXmRel.getYqlid())) {
                            excludeQlidList.add(bdcXmRel.getYqlid());
                        }
                    }
                }
            }
            // A BdcDyaq counts only when it has an amount, a non-blank proid and a proid outside
            // excludeProidList; each counted row also sets showDyaqxxList to "true".
            if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                for (BdcDyaq bdcDyaqTemp : bdcDyaqList) {
                    if (bdcDyaqTemp.getBdbzzqse() != null && StringUtils.isNotBlank(bdcDyaqTemp.getProid()) && !excludeProidList.contains(bdcDyaqTemp.getProid())) {
                        bdbzqseZj += bdcDyaqTemp.getBdbzzqse();
                        showDyaqxxList = "true";
                    }
                }
            }
            // The GdDy side needs a bdcdyh on the BdcSpxx; only the gdid of the first BdcGdDyhRel
            // is followed.
            if (bdcSpxx != null && StringUtils.isNotBlank(bdcSpxx.getBdcdyh())) {
                List<GdDy> gdDyList = new ArrayList<GdDy>();
                List<BdcGdDyhRel> bdcGdDyhRelList = bdcGdDyhRelService.getGdDyhRel(bdcSpxx.getBdcdyh(), null);
                if (CollectionUtils.isNotEmpty(bdcGdDyhRelList)) {
                    String bdcid = bdcGdDyhRelList.get(0).getGdid();
                    if (StringUtils.isNotBlank(bdcid)) {
                        List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlListByBdcid(bdcid);
                        if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                            for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                                // Each GdBdcQlRel qlid is looked up with the second argument 0,
                                // and rows that come back null are dropped.
                                GdDy gdDy = gdFwService.getGdDyByDyid(gdBdcQlRel.getQlid(),0);//根据抵押id获取抵押权内容
                                if (gdDy != null) {
                                    gdDyList.add(gdDy);
                                }
                            }
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(gdDyList)) {
                    for (GdDy gdDy : gdDyList) {
                        // Example: this project P0 with 100 is excluded, P1 adds 50, GdDy D1 with
                        // 30 is skipped as a yqlid, and D2 adds 20, giving bdbzqseZj 70.0 and
                        // showDyaqxxList "true".
                        if (gdDy != null && gdDy.getBdbzzqse() != null && !excludeQlidList.contains(gdDy.getDyid())) {
                            bdbzqseZj += gdDy.getBdbzzqse();
                            showDyaqxxList = "true";
                        }

                    }
                }
            }
        }
        // bdbzqseZj is added as a double and showDyaqxxList as the string "true" or "false".
        model.addAttribute("bdbzqseZj", bdbzqseZj);
        model.addAttribute("showDyaqxxList", showDyaqxxList);
    }
}
