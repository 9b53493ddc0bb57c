package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxBdcxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxJg;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxQlrxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxQlxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxYgxx;
import cn.syvatec.estateplat.currency.core.service.BdcQllxService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsQlrRelService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.currency.core.service.GdFwService;
import cn.syvatec.estateplat.currency.core.service.GdFwSyqService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.GxYcslZdGlService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.BdcZsQlrRel;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WwsqDataServiceImpl implements WwsqDataService{
    /**
     * Query time is stamped as eight digits, year then month then day, with no separators.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    @Autowired
    private BdcZsQlrRelService bdcZsQlrRelService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private GdQlrService gdQlrService;
    @Autowired
    private GdFwSyqService gdFwSyqService;
    @Autowired
    private GdFwService gdFwService;
    @Autowired
    private GdBdcQlRelService gdBdcQlRelService;
    @Autowired
    private BdcQllxService bdcQllxService;
    @Resource(name = "dozerYhCxMapper")
    private DozerBeanMapper dozerBeanMapper;
    @Autowired
    private GxYcslZdGlService gxYcslZdGlService;

    /**
     * 组织银行查询结果：不动产信息及预告信息
     */
    @Override
    public YhCxJg getYhCxOrganizeData(Map paramMap) {
        // Builds one bank query result: property data from current registrations, or from
        // transitional house ownership records only when no current rows come back, then advance
        // notice data in either case.
        String result = "";
        YhCxJg yhCxJg = new YhCxJg();
        List<Map> xsbdcxx = bdcQllxService.getXsBdcQlxx(paramMap);
        if (CollectionUtils.isNotEmpty(xsbdcxx)) {
            for (Map mapOfBdc : xsbdcxx) {
                // Read the unit number here, while the map keys still have their original
                // upper-case names.
                String bdcdyh = (String) mapOfBdc.get("BDCDYH");
                String bdcid = "";
                String qlrmc = "";
                String qlrzjh = "";
                // From here on the keys are lower case; the Dozer mappings and the "proid" lookup
                // below depend on that.
                mapOfBdc = CommonUtil.MapKeyUpperToLower(mapOfBdc);
                YhCxBdcxx yhCxBdcxx = new YhCxBdcxx();
                yhCxBdcxx.setCxsj(sdf.format(new Date()));
                // Dozer fills the property record from the lower-cased row; the query time set
                // just above may be replaced if the row carries that field too.
                dozerBeanMapper.map(mapOfBdc, yhCxBdcxx);
                if (StringUtils.isNotBlank(yhCxBdcxx.getFwlx())) {
                    // Each dictionary-backed field is translated from its display name to a code;
                    // when no code is found the original text is kept. The same applies to the
                    // structure, nature and use fields.
                    yhCxBdcxx.setFwlx(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwlx(), "fwlx")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwlx(), "fwlx") : yhCxBdcxx.getFwlx());
                }
                if (StringUtils.isNotBlank(yhCxBdcxx.getFwjg())) {
                    yhCxBdcxx.setFwjg(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwjg(), "fwjg")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwjg(), "fwjg") : yhCxBdcxx.getFwjg());
                }
                if (StringUtils.isNotBlank(yhCxBdcxx.getFwxz())) {
                    yhCxBdcxx.setFwxz(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwxz(), "fwxz")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwxz(), "fwxz") : yhCxBdcxx.getFwxz());
                }
                if (StringUtils.isNotBlank(yhCxBdcxx.getYt())) {
                    yhCxBdcxx.setYt(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getYt(), "fwyt")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getYt(), "fwyt") : yhCxBdcxx.getYt());
                }
                YhCxQlxx yhCxQlxx = new YhCxQlxx();
                dozerBeanMapper.map(mapOfBdc, yhCxQlxx);
                // Owners are loaded by the project id of this row; with no owners the rights
                // record keeps no owner list and the joined name and id fields end up empty.
                List<BdcQlr> queryBdcQlrByProid = bdcQlrService.queryBdcQlrByProid((String) mapOfBdc.get("proid"));
                if (CollectionUtils.isNotEmpty(queryBdcQlrByProid)) {
                    List<YhCxQlrxx> yhCxQlrxxList = new ArrayList<YhCxQlrxx>();
                    for (BdcQlr bdcQlr : queryBdcQlrByProid) {
                        YhCxQlrxx yhCxQlrxx = new YhCxQlrxx();
                        yhCxQlrxx.setQlrmc(bdcQlr.getQlrmc());
                        yhCxQlrxx.setQlrzjh(StringUtils.isNotBlank(bdcQlr.getQlrzjh()) ? bdcQlr.getQlrzjh() : "");
                        // A stored id-type code is turned into its name and then into the code
                        // used by this query; a blank code gives an empty string.
                        yhCxQlrxx.setQlrsfzjzl(StringUtils.isNotBlank(bdcQlr.getQlrsfzjzl()) ? getJhSfzjzlDmByMc(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl())) : "");
                        if (null != bdcQlr && StringUtils.isNotBlank(bdcQlr.getGyfs())) {
                            // Co-ownership "0" maps to right type "1"; any other non-blank value
                            // maps to "2"; a blank value leaves the type unset.
                            if (StringUtils.equals("0", bdcQlr.getGyfs())) {
                                yhCxQlrxx.setQllx("1");
                            } else {
                                yhCxQlrxx.setQllx("2");
                            }
                        }
                            //不动产权证号
                            Map params=new HashMap();
                            params.put("qlrid",bdcQlr.getQlrid());
                            List<BdcZsQlrRel> bdcZsQlrRelList=bdcZsQlrRelService.queryBdcZsQlrRelByQlrInfo(params);
                            if (CollectionUtils.isNotEmpty(bdcZsQlrRelList)){
                                // Only the first certificate linked to the owner supplies the
                                // certificate number.
                                BdcZs bdcZs=bdcZsService.queryBdcZsByZsid(bdcZsQlrRelList.get(0).getZsid());
                                if (null != bdcZs){
                                    yhCxQlrxx.setCqzh(bdcZs.getBdcqzh());
                                }
                            }

                        // Names and id numbers are joined with commas in owner order, for example
                        // owners A and B give "A,B". The comma is only added once a non-blank name
                        // has been seen.
                        if (StringUtils.isNotBlank(qlrmc)) {
                            qlrmc += "," + bdcQlr.getQlrmc();
                            qlrzjh += "," + bdcQlr.getQlrzjh();
                        } else {
                            qlrmc = bdcQlr.getQlrmc();
                            qlrzjh = bdcQlr.getQlrzjh();
                        }
                        yhCxQlrxxList.add(yhCxQlrxx);
                    }
                    yhCxQlxx.setYhCxQlrxxList(yhCxQlrxxList);
                }
                yhCxBdcxx.setQlrmc(StringUtils.isNotBlank(qlrmc) ? qlrmc : "");
                yhCxBdcxx.setQlrzjh(StringUtils.isNotBlank(qlrzjh) ? qlrzjh : "");
                yhCxBdcxx.setYhCxQlxx(yhCxQlxx);
                // The transitional property id is the gdid of the first unit link row for this
                // unit number; it stays empty when the unit number is blank or no link exists.
                if (StringUtils.isNotBlank(bdcdyh)) {
                    Example example = new Example(BdcGdDyhRel.class);
                    example.createCriteria().andEqualTo("bdcdyh",bdcdyh);
                    List<BdcGdDyhRel> gdDyhRelList=entityMapper.selectByExample(example);
                    if (CollectionUtils.isNotEmpty(gdDyhRelList)){
                        bdcid = gdDyhRelList.get(0).getGdid();
                    }
                }
                // Mortgage and seizure data are added by unit number and transitional id, either
                // of which may be empty.
                yhCxBdcxx = yhCxGetDyAndCfxx(yhCxBdcxx, bdcid, bdcdyh);
                // The result holds a single property record, so each pass replaces it and the last
                // row's record is what is returned.
                yhCxJg.setYhCxBdcxx(yhCxBdcxx);
            }
        } else {
            //查询过渡房屋所有权信息
            List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(paramMap);
            if (CollectionUtils.isNotEmpty(gdFwsyqList)){
                for (GdFwsyq gdFwsyq : gdFwsyqList) {
                    String bdcid = "";
                    String bdcdyh = "";
                    String qlrmc = "";
                    String qlrzjh = "";
                    Map map=new HashMap();
                    map.put("qlid", gdFwsyq.getQlid());
                    List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(map);
                    //获取bdcid
                    if (CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                        for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                            // The first link with a non-blank property id wins; later links are
                            // ignored.
                            if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())){
                                bdcid = gdBdcQlRel.getBdcid();
                                break;
                            }
                        }
                    }
                    //获取不动产单元号
                    if (StringUtils.isNotBlank(bdcid)){
                        Example example = new Example(BdcGdDyhRel.class);
                        example.createCriteria().andEqualTo("gdid",bdcid);
                        List<BdcGdDyhRel> gdDyhRelList=entityMapper.selectByExample(example);
                        if (CollectionUtils.isNotEmpty(gdDyhRelList)){
                            for (BdcGdDyhRel gdDyhRel : gdDyhRelList) {
                                // The unit number is the first non-blank one linked to the
                                // transitional property id, and stays empty when none is linked.
                                if (StringUtils.isNotBlank(gdDyhRel.getBdcdyh())){
                                    bdcdyh = gdDyhRel.getBdcdyh();
                                    break;
                                }
                            }
                        }
                    }

                    YhCxBdcxx yhCxBdcxx = new YhCxBdcxx();
                    yhCxBdcxx.setCxsj(sdf.format(new Date()));
                    // Set before mapping so that an empty string, not null, is present when no
                    // unit number was found.
                    yhCxBdcxx.setBdcdyh(StringUtils.isNotBlank(bdcdyh)?bdcdyh:"");
                    //获取权利信息
                    Map gdCqzxx = gdFwService.queryGdFwQlxxByQlid(gdFwsyq.getQlid());
                    // Keys are lower-cased for the same Dozer mapping used on current
                    // registrations.
                    gdCqzxx = CommonUtil.MapKeyUpperToLower(gdCqzxx);
                    dozerBeanMapper.map(gdCqzxx, yhCxBdcxx);
                    if (StringUtils.isNotBlank(yhCxBdcxx.getFwlx())) {
                        yhCxBdcxx.setFwlx(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwlx(), "fwlx")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwlx(), "fwlx") : yhCxBdcxx.getFwlx());
                    }
                    if (StringUtils.isNotBlank(yhCxBdcxx.getFwjg())) {
                        yhCxBdcxx.setFwjg(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwjg(), "fwjg")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwjg(), "fwjg") : yhCxBdcxx.getFwjg());
                    }
                    if (StringUtils.isNotBlank(yhCxBdcxx.getFwxz())) {
                        yhCxBdcxx.setFwxz(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwxz(), "fwxz")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getFwxz(), "fwxz") : yhCxBdcxx.getFwxz());
                    }
                    if (StringUtils.isNotBlank(yhCxBdcxx.getYt())) {
                        yhCxBdcxx.setYt(StringUtils.isNotBlank(gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getYt(), "fwyt")) ? gxYcslZdGlService.getZddzbDmByDzmc(yhCxBdcxx.getYt(), "fwyt") : yhCxBdcxx.getYt());
                    }
                    YhCxQlxx yhCxQlxx = new YhCxQlxx();
                    dozerBeanMapper.map(gdCqzxx, yhCxQlxx);
                    //查询持有人
                    Map qlrMap = new HashMap();
                    qlrMap.put("qlid", gdFwsyq.getQlid());
                    // Only holders of type "qlr" are listed.
                    qlrMap.put("qlrlx", "qlr");
                    List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
                    if(CollectionUtils.isNotEmpty(gdQlrList)){
                        List<YhCxQlrxx> yhCxQlrxxList = new ArrayList<YhCxQlrxx>();
                        for (GdQlr gdQlr : gdQlrList) {
                            YhCxQlrxx yhCxQlrxx = new YhCxQlrxx();
                            yhCxQlrxx.setQlrmc(gdQlr.getQlr());
                            yhCxQlrxx.setQlrzjh(StringUtils.isNotBlank(gdQlr.getQlrzjh())?gdQlr.getQlrzjh():"");
                            // Unlike the current branch, the id-type field here keeps the
                            // dictionary name, not a converted code.
                            yhCxQlrxx.setQlrsfzjzl(StringUtils.isNotBlank(gdQlr.getQlrsfzjzl())? bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()):"");
                            if(null!=gdQlr&& StringUtils.isNotBlank(gdQlr.getGyfs())){
                                if (StringUtils.equals("0",gdQlr.getGyfs())){
                                    yhCxQlrxx.setQllx("1");
                                }else {
                                    yhCxQlrxx.setQllx("2");
                                }
                            }

                            // Every holder receives the record's house certificate number.
                            yhCxQlrxx.setCqzh(gdFwsyq.getFczh());
                            if (StringUtils.isNotBlank(qlrmc)) {
                                qlrmc += "," + gdQlr.getQlr();
                                qlrzjh += "," + gdQlr.getQlrzjh();
                            } else {
                                qlrmc = gdQlr.getQlr();
                                qlrzjh = gdQlr.getQlrzjh();
                            }
                            yhCxQlrxxList.add(yhCxQlrxx);
                        }
                        yhCxQlxx.setYhCxQlrxxList(yhCxQlrxxList);
                    }
                    yhCxBdcxx.setQlrmc(StringUtils.isNotBlank(qlrmc)?qlrmc:"");
                    yhCxBdcxx.setQlrzjh(StringUtils.isNotBlank(qlrzjh)?qlrzjh:"");
                    yhCxBdcxx.setYhCxQlxx(yhCxQlxx);
                    // Same enrichment as for current registrations; the last ownership record
                    // processed becomes the returned property record.
                    yhCxBdcxx = yhCxGetDyAndCfxx(yhCxBdcxx, bdcid, bdcdyh);
                    yhCxJg.setYhCxBdcxx(yhCxBdcxx);
                }

            }
        }
        // Advance notice data is queried with the same parameters whichever branch ran above; the
        // list is set only when rows exist, otherwise it stays unset.
        List<Map> xsygxx = bdcQllxService.getXsYgxx(paramMap);
        YhCxYgxx yhCxYgxx;
        if (CollectionUtils.isNotEmpty(xsygxx)) {
            List<YhCxYgxx> yhCxYgxxList = new ArrayList<YhCxYgxx>();
            for (Map yg : xsygxx) {
                yhCxYgxx = getYhCxYhYgxx(yg);
                yhCxYgxxList.add(yhCxYgxx);
            }
            yhCxJg.setYhCxYgxxList(yhCxYgxxList);
        }
        return yhCxJg;
    }

}
