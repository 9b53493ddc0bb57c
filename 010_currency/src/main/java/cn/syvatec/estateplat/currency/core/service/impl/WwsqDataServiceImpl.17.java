package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxBdcxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxDyaqxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxQlrxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhCxQlxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhDyqrxx;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhReturn;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhZwrxx;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.GdBdcQlRelService;
import cn.syvatec.estateplat.currency.core.service.GdFwService;
import cn.syvatec.estateplat.currency.core.service.GdFwSyqService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.GxYcslZdGlService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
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
public class WwsqDataServiceImpl implements WwsqDataService {

    /**
     * Produces eight-digit day stamps for cxsj. The same instance is used for every call on this
     * service.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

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

    @Resource(name = "dozerYhCxMapper")
    private DozerBeanMapper dozerBeanMapper;

    @Autowired
    private GxYcslZdGlService gxYcslZdGlService;

    /**
     * Builds the bank query result from every house ownership record matching map. When nothing
     * matches, the YhReturn comes back with no property list set.
     */
    @Override
    public YhReturn organizeYzhnDyGdxx(Map map) {
        YhReturn yhReturn = new YhReturn();
        List<GdFwsyq> gdFwsyqList = gdFwSyqService.queryGdFwsyqList(map);
        if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
            List<YhCxBdcxx> yhCxBdcxxList = new ArrayList<YhCxBdcxx>();
            for (GdFwsyq gdFwsyq : gdFwsyqList) {
                String bdcid = "";
                String bdcdyh = "";
                String qlrmc = "";
                String qlrzjh = "";
                Map bdcQlRelMap = new HashMap();
                bdcQlRelMap.put("qlid", gdFwsyq.getQlid());
                List<GdBdcQlRel> gdBdcQlRelList = gdBdcQlRelService.queryGdBdcQlRelList(bdcQlRelMap);
                if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                    for (GdBdcQlRel gdBdcQlRel : gdBdcQlRelList) {
                        // Only the first relation with a non-blank bdcid is used. If there is
                        // none, bdcid stays empty, the unit lookup below is skipped, and bdcdyh is
                        // reported as an empty string.
                        if (StringUtils.isNotBlank(gdBdcQlRel.getBdcid())) {
                            bdcid = gdBdcQlRel.getBdcid();
                            break;
                        }
                    }
                }
                if (StringUtils.isNotBlank(bdcid)) {
                    Example houseExample = new Example(BdcGdDyhRel.class);
                    houseExample.createCriteria().andEqualTo("gdid", bdcid);
                    List<BdcGdDyhRel> gdDyhRelList = entityMapper.selectByExample(houseExample);
                    if (CollectionUtils.isNotEmpty(gdDyhRelList)) {
                        for (BdcGdDyhRel gdDyhRel : gdDyhRelList) {
                            // The first linked row with a non-blank unit number wins.
                            if (StringUtils.isNotBlank(gdDyhRel.getBdcdyh())) {
                                bdcdyh = gdDyhRel.getBdcdyh();
                                break;
                            }
                        }
                    }
                }
                YhCxBdcxx yhCxBdcxx = new YhCxBdcxx();
                yhCxBdcxx.setCxsj(sdf.format(new Date()));
                yhCxBdcxx.setBdcdyh(StringUtils.isNotBlank(bdcdyh) ? bdcdyh : "");
                Map gdCqzxx = gdFwService.queryGdFwQlxxByQlid(gdFwsyq.getQlid());
                // The Dozer mappings below read the lowercased keys. The same map fills both
                // yhCxBdcxx and yhCxQlxx.
                gdCqzxx = CommonUtil.MapKeyUpperToLower(gdCqzxx);
                dozerBeanMapper.map(gdCqzxx, yhCxBdcxx);
                // Each dictionary lookup turns a display name into its code. If no code is found,
                // the original name is kept. The lookup runs a second time when it succeeds.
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
                Map qlrMap = new HashMap<>();
                qlrMap.put("qlid", gdFwsyq.getQlid());
                qlrMap.put("qlrlx", "qlr");
                List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(qlrMap);
                if (CollectionUtils.isNotEmpty(gdQlrList)) {
                    List<YhCxQlrxx> yhCxQlrxxList = new ArrayList();
                    for (GdQlr gdQlr : gdQlrList) {
                        YhCxQlrxx yhCxQlrxx = new YhCxQlrxx();
                        yhCxQlrxx.setQlrmc(gdQlr.getQlr());
                        yhCxQlrxx.setQlrzjh(StringUtils.isNotBlank(gdQlr.getQlrzjh()) ? gdQlr.getQlrzjh() : "");
                        // The certificate type is stored as its dictionary name, not its code. A
                        // blank code gives an empty string.
                        yhCxQlrxx.setQlrsfzjzl(StringUtils.isNotBlank(gdQlr.getQlrsfzjzl()) ? bdcZdGlService.getZjzlMcByDm(gdQlr.getQlrsfzjzl()) : "");
                        if (gdQlr != null) {
                            if (StringUtils.isNotBlank(gdQlr.getGyfs())) {
                                // Ownership mode "0" maps to qllx "1", and any other non-blank
                                // mode maps to "2". A blank mode leaves qllx unset.
                                if (StringUtils.equals("0", gdQlr.getGyfs())) {
                                    yhCxQlrxx.setQllx("1");
                                } else {
                                    yhCxQlrxx.setQllx("2");
                                }
                            }
                        }
                        yhCxQlrxx.setCqzh(gdFwsyq.getFczh());
                        // qlrmc also serves as the marker for whether an owner has been seen.
                        // Names and id numbers are joined with commas in the same order, e.g.
                        // "A,B". Because string concatenation turns a null id into the text
                        // "null", a missing id still keeps the positions aligned.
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
                yhCxBdcxx.setQlrmc(StringUtils.isNotBlank(qlrmc) ? qlrmc : "");
                yhCxBdcxx.setQlrzjh(StringUtils.isNotBlank(qlrzjh) ? qlrzjh : "");
                yhCxBdcxx.setYhCxQlxx(yhCxQlxx);
                // The returned object replaces yhCxBdcxx, so the mortgage list read below comes
                // from that object.
                yhCxBdcxx = yhCxGetDyAndCfxx(yhCxBdcxx, bdcid, bdcdyh);
                List<String> bdcdjzmhList = new ArrayList<String>();
                List<YhDyqrxx> yhDyqrxxList = new ArrayList<YhDyqrxx>();
                String bdcdjzmh = "";
                if (CollectionUtils.isNotEmpty(yhCxBdcxx.getYhCxDyaqxxList())) {
                    for (YhCxDyaqxx yhCxDyaqxx : yhCxBdcxx.getYhCxDyaqxxList()) {
                        bdcdjzmhList.add(yhCxDyaqxx.getBdcqzmh());
                        YhDyqrxx yhDyqrxx = new YhDyqrxx();
                        // Each mortgage entry yields one mortgagee record. Its debtor holds dyr
                        // when dyr is non-blank; otherwise it is an empty YhZwrxx rather than
                        // null.
                        dozerBeanMapper.map(yhCxDyaqxx, yhDyqrxx);
                        YhZwrxx yhZwrxx = new YhZwrxx();
                        if (StringUtils.isNotBlank(yhCxDyaqxx.getDyr())) {
                            yhZwrxx.setZwrmc(yhCxDyaqxx.getDyr());
                        }
                        yhDyqrxx.setYhZwrxx(yhZwrxx);
                        yhDyqrxxList.add(yhDyqrxx);
                        if (StringUtils.isNotBlank(yhCxDyaqxx.getBdcqzmh())) {
                            if (StringUtils.isNotBlank(bdcdjzmh)) {
                                // Certificate numbers are joined with '、', e.g. A then B gives
                                // "A、B". Blank numbers are skipped here but are still added to
                                // bdcdjzmhList.
                                bdcdjzmh = bdcdjzmh + '、' + yhCxDyaqxx.getBdcqzmh();
                            } else {
                                bdcdjzmh = yhCxDyaqxx.getBdcqzmh();
                            }
                        }
                    }
                }
                // These are set on every pass of the outer loop, so the returned value holds only
                // the last record's certificate numbers and mortgagee list. For a record without
                // mortgage entries, the value is an empty string and an empty list.
                yhReturn.setBdcdjzmh(bdcdjzmh);
                yhReturn.setYhDyqrxxList(yhDyqrxxList);
                yhCxBdcxxList.add(yhCxBdcxx);
            }
            yhReturn.setYhCxBdcxxList(yhCxBdcxxList);
        }
        return yhReturn;
    }

}
