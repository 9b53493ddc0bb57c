package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxBdcxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxDyaqxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxQlrxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxQlxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxYgQlrxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxYgxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhDyqrxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhReturn;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhZwrxx;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsQlrRelService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.GxYcslZdGlService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.BdcZsQlrRel;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcGdDyhRel;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import cn.syvatec.estateplat.model.server.core.GdYg;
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
public class WwsqDataServiceImpl implements WwsqDataService {


    /**
     * This is the shared yyyyMMdd formatter used for registration and query dates.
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

    @Resource(name = "dozerYhCxMapper")
    private DozerBeanMapper dozerBeanMapper;

    @Autowired
    private GxYcslZdGlService gxYcslZdGlService;

    @Override
    public YhCxYgxx getYhCxYhYgxx(Map yg) {
        YhCxYgxx yhCxYgxx = new YhCxYgxx();
        // Looks the record up as a BdcYg first and falls back to a GdYg with the same QLID only
        // when none exists. If neither is found, an empty YhCxYgxx is returned rather than null.
        BdcYg bdcYg = (BdcYg) entityMapper.selectByPrimaryKey(BdcYg.class, yg.get("QLID"));
        if (bdcYg != null) {
            List<BdcQlr> bdcYgYwrList = bdcQlrService.queryBdcYwrByProid(bdcYg.getProid());
            if (CollectionUtils.isNotEmpty(bdcYgYwrList)) {
                String ywrMc = "";
                for (BdcQlr bdcQlr : bdcYgYwrList) {
                    // Obligor names are comma-joined in list order. A blank running value means
                    // the next name starts the string instead of being appended.
                    if (StringUtils.isNotBlank(ywrMc)) {
                        ywrMc = ywrMc + "," + bdcQlr.getQlrmc();
                    } else {
                        ywrMc = bdcQlr.getQlrmc();
                    }
                }
                yhCxYgxx.setYwrmc(ywrMc);
            }

            String ygdjzmh = bdcZsService.queryBdcqzhByProid(bdcYg.getProid());
            // A blank certificate number leaves ygdjzmh unset.
            if(StringUtils.isNotBlank(ygdjzmh)){
                yhCxYgxx.setYgdjzmh(ygdjzmh);
            }
            // The date is formatted as an eight-digit year-month-day string. A missing
            // registration date gives "" instead of null.
            yhCxYgxx.setDjsj(bdcYg.getDjsj() != null ? sdf.format(bdcYg.getDjsj()) : "");

            List<BdcQlr> bdcYgQlrList = bdcQlrService.queryBdcQlrByProid(bdcYg.getProid());
            if (CollectionUtils.isNotEmpty(bdcYgQlrList)) {
                List<YhCxYgQlrxx> yhCxYgQlrxxList = new ArrayList();
                for (BdcQlr bdcQlr : bdcYgQlrList) {
                    YhCxYgQlrxx yhCxYgQlrxx = new YhCxYgQlrxx();
                    yhCxYgQlrxx.setQlrmc(bdcQlr.getQlrmc());
                    yhCxYgQlrxx.setQlrzjh(StringUtils.isNotBlank(bdcQlr.getQlrzjh()) ? bdcQlr.getQlrzjh() : "");
                    // The stored ID-type code is turned into its dictionary name and then passed
                    // to getJhSfzjzlDmByMc. A blank code yields "" without either lookup.
                    yhCxYgQlrxx.setQlrsfzjzl(StringUtils.isNotBlank(bdcQlr.getQlrsfzjzl()) ? getJhSfzjzlDmByMc(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl())) : "");
                    // A gyfs of "0" gives qllx "3" and any other non-blank value gives "4". A
                    // blank gyfs leaves qllx unset.
                    if (bdcQlr != null  &&  StringUtils.isNotBlank(bdcQlr.getGyfs())){
                           if(StringUtils.equals("0",bdcQlr.getGyfs())){
                               yhCxYgQlrxx.setQllx("3");
                           }else{
                               yhCxYgQlrxx.setQllx("4");
                           }
                       }
                    Map qlrMap = new HashMap<>();
                    qlrMap.put("qlrid",bdcQlr.getQlrid());
                    List<BdcZsQlrRel> bdcZsQlrRelList = bdcZsQlrRelService.queryBdcZsQlrRelByQlrInfo(qlrMap);
                    if (CollectionUtils.isNotEmpty(bdcZsQlrRelList)){
                        // Only the first certificate relation of the holder supplies cqzh. Holders
                        // with no relation or no certificate keep cqzh unset.
                        BdcZs bdcZs = bdcZsService.queryBdcZsByZsid(bdcZsQlrRelList.get(0).getZsid());
                        if (bdcZs != null){
                            yhCxYgQlrxx.setCqzh(bdcZs.getBdcqzh());
                        }
                    }
                    yhCxYgQlrxxList.add(yhCxYgQlrxx);
                }
                yhCxYgxx.setYhCxYgQlrxxList(yhCxYgQlrxxList);
            }
        } else {
            GdYg gdYg = (GdYg) entityMapper.selectByPrimaryKey(GdYg.class, yg.get("QLID"));
            if (gdYg != null) {
                yhCxYgxx.setDjsj(gdYg.getDjsj() != null ? sdf.format(gdYg.getDjsj()) : "");
                yhCxYgxx.setYgdjzmh(gdYg.getYgdjzmh());
                Map qlrMap = new HashMap<>();
                qlrMap.put("qlid", gdYg.getYgid());
                qlrMap.put("qlrlx", "ywr");
                List<GdQlr> gdQlrYwrList = gdQlrService.queryGdQlrList(qlrMap);
                if (CollectionUtils.isNotEmpty(gdQlrYwrList)) {
                    String ywrMc = "";
                    for (GdQlr gdQlr : gdQlrYwrList) {
                        if (StringUtils.isNotBlank(ywrMc)) {
                            ywrMc = ywrMc + "," + gdQlr.getQlr();
                        } else {
                            ywrMc = gdQlr.getQlr();
                        }
                    }
                    yhCxYgxx.setYwrmc(ywrMc);
                }
                // Reuses the same map with qlid still set, so only the party type changes, from
                // obligors to right holders.
                qlrMap.put("qlrlx", "qlr");
                List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
                if (CollectionUtils.isNotEmpty(gdQlrList)) {
                    List<YhCxYgQlrxx> yhCxYgQlrxxList = new ArrayList();
                    for (GdQlr gdQlr : gdQlrList) {
                        YhCxYgQlrxx yhCxYgQlrxx = new YhCxYgQlrxx();
                        yhCxYgQlrxx.setQlrmc(gdQlr.getQlr());
                        yhCxYgQlrxx.setQlrzjh(StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                        yhCxYgQlrxx.setQlrsfzjzl(StringUtils.isNotBlank(gdQlr.getQlrsfzjzl()) ? getJhSfzjzlDmByMc(bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl())) : "");
                        if (gdQlr != null  &&  StringUtils.isNotBlank(gdQlr.getGyfs())){
                            if(StringUtils.equals("0",gdQlr.getGyfs())){
                                yhCxYgQlrxx.setQllx("3");
                            }else{
                                yhCxYgQlrxx.setQllx("4");
                            }
                        }
                        // In the fallback branch, every right holder gets the notice certificate
                        // number, because there is no per-holder certificate lookup.
                        yhCxYgQlrxx.setCqzh(gdYg.getYgdjzmh());
                        yhCxYgQlrxxList.add(yhCxYgQlrxx);
                    }
                    yhCxYgxx.setYhCxYgQlrxxList(yhCxYgQlrxxList);
                }

            }
        }

        return yhCxYgxx;
    }

    @Override
    public YhReturn organizeYzhnDyBdcxx(List<Map> qlxxMapList) {
        YhReturn yhReturn = new YhReturn();
        String bdcdjzmh = "";
        String bdcdyh = "";
        if (CollectionUtils.isNotEmpty(qlxxMapList)) {
            List<YhCxBdcxx> yhCxBdcxxList = new ArrayList<>();
            for (Map qlxxMap : qlxxMapList) {
                // BDCDYH has to be read here, before the keys are lower-cased below, because it is
                // looked up under its upper-case name.
                bdcdyh = (String) qlxxMap.get("BDCDYH");
                String bdcid = "";
                // From here on, keys are lower-case. The dozer mappings and the "proid" lookup
                // depend on this, so the conversion must stay before them.
                qlxxMap = CommonUtil.MapKeyUpperToLower(qlxxMap);
                YhCxBdcxx yhCxBdcxx = new YhCxBdcxx();
                // The query time is set to the current date for every record before mapping, so a
                // cxsj key in the map can override it.
                yhCxBdcxx.setCxsj(sdf.format(new Date()));
                dozerBeanMapper.map(qlxxMap, yhCxBdcxx);
                if (StringUtils.isNotBlank(yhCxBdcxx.getFwlx())) {
                    // Replaces the house type name with its dictionary code when one exists and
                    // otherwise keeps the name as given. The same rule applies to structure,
                    // nature and use below; use is looked up under the "fwyt" dictionary.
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
                dozerBeanMapper.map(qlxxMap, yhCxQlxx);
                List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid((String) qlxxMap.get("proid"));
                List<YhCxQlrxx> yhCxQlrxxList = new ArrayList();
                String qlrmc = "";
                String qlrzjh = "";
                if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                    for (BdcQlr bdcQlr : bdcQlrList) {
                        YhCxQlrxx yhCxQlrxx = new YhCxQlrxx();
                        yhCxQlrxx.setQlrmc(bdcQlr.getQlrmc());
                        yhCxQlrxx.setQlrzjh(StringUtils.isNotBlank(bdcQlr.getQlrzjh()) ? bdcQlr.getQlrzjh() : "");
                        yhCxQlrxx.setQlrsfzjzl(StringUtils.isNotBlank(bdcQlr.getQlrsfzjzl()) ? getJhSfzjzlDmByMc(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl())) : "");
                        // This uses the same gyfs rule as the notice query, but with the values
                        // "1" and "2".
                        if (bdcQlr != null  &&  StringUtils.isNotBlank(bdcQlr.getGyfs())){
                            if(StringUtils.equals("0",bdcQlr.getGyfs())){
                                yhCxQlrxx.setQllx("1");
                            }else{
                                yhCxQlrxx.setQllx("2");
                            }
                        }
                        Map qlrMap = new HashMap<>();
                        qlrMap.put("qlrid",bdcQlr.getQlrid());
                        List<BdcZsQlrRel> bdcZsQlrRelList = bdcZsQlrRelService.queryBdcZsQlrRelByQlrInfo(qlrMap);
                        if (CollectionUtils.isNotEmpty(bdcZsQlrRelList)){
                            BdcZs bdcZs = bdcZsService.queryBdcZsByZsid(bdcZsQlrRelList.get(0).getZsid());
                            if (bdcZs != null){
                                yhCxQlrxx.setCqzh(bdcZs.getBdcqzh());
                            }
                        }

                        // Names and ID numbers are joined with "、" in the same order, so the nth
                        // entry of each string belongs to the same holder. For example, two
                        // holders A and B give "A、B".
                        if (StringUtils.isNotBlank(qlrmc)) {
                            qlrmc = qlrmc + "、" + bdcQlr.getQlrmc();
                            qlrzjh = qlrzjh + "、" + bdcQlr.getQlrzjh();
                        } else {
                            qlrmc = bdcQlr.getQlrmc();
                            qlrzjh = bdcQlr.getQlrzjh();
                        }
                        yhCxQlrxxList.add(yhCxQlrxx);
                    }
                    yhCxQlxx.setYhCxQlrxxList(yhCxQlrxxList);
                }
                // When there are no holders, both fields are set to "" rather than left null.
                yhCxBdcxx.setQlrmc(StringUtils.isNotBlank(qlrmc) ? qlrmc : "");
                yhCxBdcxx.setQlrzjh(StringUtils.isNotBlank(qlrzjh) ? qlrzjh : "");
                yhCxBdcxx.setYhCxQlxx(yhCxQlxx);
                if (StringUtils.isNotBlank(bdcdyh)) {
                    Example example = new Example(BdcGdDyhRel.class);
                    example.createCriteria().andEqualTo("bdcdyh", bdcdyh);
                    List<BdcGdDyhRel> gdDyhRelList = entityMapper.selectByExample(example);
                    if (CollectionUtils.isNotEmpty(gdDyhRelList)) {
                        // Only the first matching relation is used when a unit number maps to
                        // several.
                        bdcid = gdDyhRelList.get(0).getGdid();
                    }
                }
                // The returned object replaces yhCxBdcxx, so the mortgage list read below comes
                // from it. bdcid stays "" when no BdcGdDyhRel matches the unit number.
                yhCxBdcxx = yhCxGetDyAndCfxx(yhCxBdcxx, bdcid, bdcdyh);
                // Reset for each record so one property's certificate numbers are not carried into
                // the next.
                bdcdjzmh = "";
                List<YhDyqrxx> yhDyqrxxList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(yhCxBdcxx.getYhCxDyaqxxList())) {
                    for (YhCxDyaqxx yhCxDyaqxx : yhCxBdcxx.getYhCxDyaqxxList()) {
                        YhDyqrxx yhDyqrxx = new YhDyqrxx();
                        dozerBeanMapper.map(yhCxDyaqxx, yhDyqrxx);
                        YhZwrxx yhZwrxx = new YhZwrxx();
                        // A blank mortgagor name leaves the debtor name unset, but the debtor
                        // object is still attached.
                        if (StringUtils.isNotBlank(yhCxDyaqxx.getDyr())) {
                            yhZwrxx.setZwrmc(yhCxDyaqxx.getDyr());
                        }
                        yhDyqrxx.setYhZwrxx(yhZwrxx);
                        yhDyqrxxList.add(yhDyqrxx);
                        // Only non-blank certificate numbers are joined, separated by "、".
                        if (StringUtils.isNotBlank(yhCxDyaqxx.getBdcqzmh())) {
                            if (StringUtils.isNotBlank(bdcdjzmh)) {
                                bdcdjzmh = bdcdjzmh + "、" + yhCxDyaqxx.getBdcqzmh();
                            } else {
                                bdcdjzmh = yhCxDyaqxx.getBdcqzmh();
                            }
                        }
                    }
                }
                yhCxBdcxxList.add(yhCxBdcxx);
                // These are overwritten on every pass of the loop, so yhReturn ends up holding the
                // certificate numbers and mortgagee list of the last map only. yhCxBdcxxList, by
                // contrast, collects one entry per map.
                yhReturn.setBdcdjzmh(bdcdjzmh);
                yhReturn.setYhDyqrxxList(yhDyqrxxList);
            }
            yhReturn.setYhCxBdcxxList(yhCxBdcxxList);
        }
        return yhReturn;
    }

}
