package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.service.BdcCfService;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcSpxxService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsQlrRelService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.GdCfService;
import cn.syvatec.estateplat.currency.core.service.GdDyService;
import cn.syvatec.estateplat.currency.core.service.WwsqDataService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.BdcZsQlrRel;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WwsqDataServiceImpl implements WwsqDataService {

    @Autowired
    private BdcZsQlrRelService bdcZsQlrRelService;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcDyaqService bdcDyaqService;
    @Autowired
    private BdcCfService bdcCfService;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZdGlService bdcZdGlService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private GdDyService gdDyService;
    @Autowired
    private GdCfService gdCfService;
    @Autowired
    BdcFdcqService bdcFdcqService;
    @Autowired
    BdcFdcqDzService bdcFdcqDzService;

    @Override
    public Map<String, Object> organizeCqDataByProid(String proid, String zsid) {
        Map<String, Object> xsCqData = new HashMap<String, Object>();
        if (StringUtils.isNotBlank(proid)) {
            BdcXm bdcXm = null;
            Map map = new HashMap();
            map.put("proid", proid);
            List<BdcXm> bdcXmList = bdcXmService.queryBdcXmList(map);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                // Only the first project returned for the proid is used.
                bdcXm = bdcXmList.get(0);
            }
            if (bdcXm != null) {
                xsCqData.put("xmid", proid);

                //不动产单元号
                String bdcdybh = "";
                // The unit number here comes from the first Fdcq row found by example. A missing
                // row or a blank value gives "".
                Example example = new Example(BdcFdcq.class);
                example.createCriteria().andEqualTo("proid", proid);
                List<BdcFdcq> bdcFdcqList = entityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(bdcFdcqList)) {
                    BdcFdcq bdcFdcq = bdcFdcqList.get(0);
                    if (StringUtils.isNotBlank(bdcFdcq.getBdcdybh())) {
                        bdcdybh = bdcFdcq.getBdcdybh();
                    }
                }
                xsCqData.put("bdcdybh", bdcdybh);

                //房产（产权证号）
                StringBuilder fczhBuilder = new StringBuilder();

                //查询证书，权证号用拼接的
                xsCqData.put("zsly","2");
                List<BdcZs> bdcZsList = bdcZsService.queryBdcZsList(map);
                String fczh = "";
                if (CollectionUtils.isNotEmpty(bdcZsList)) {
                    for (BdcZs bdcZs : bdcZsList) {
                        //zsid存在，只取该证书的权证号
                        if (StringUtils.isNotBlank(zsid) && StringUtils.equals(zsid, bdcZs.getZsid())) {
                            if (StringUtils.isNotBlank(bdcZs.getBdcqzh()))
                                fczhBuilder.append(bdcZs.getBdcqzh());
                        } else if (StringUtils.isBlank(zsid)) {
                            //zsid不存在，拼接所有证书的权证号
                            if (StringUtils.isNotBlank(fczhBuilder)) {
                                if (StringUtils.isNotBlank(bdcZs.getBdcqzh()))
                                    fczhBuilder.append("、").append(bdcZs.getBdcqzh());
                            } else if (StringUtils.isNotBlank(bdcZs.getBdcqzh())) {
                                fczhBuilder.append(bdcZs.getBdcqzh());
                            }
                        }
                    }
                    if (StringUtils.isNotBlank(fczhBuilder.toString())) {
                        fczh = fczhBuilder.toString();
                    }
                }
                xsCqData.put("fczh", fczh);
                // The same joined number is exposed under both fczh and cqzh, so the two keys
                // always carry equal values.
                xsCqData.put("cqzh", fczh);

                // 房屋基本信息
                BdcFdcq bdcFdcq = bdcFdcqService.getBdcFdcqByProid(proid);
                BdcFdcqDz bdcFdcqDz = bdcFdcqDzService.getBdcFdcqDzByProid(proid);
                // Fields come from the Fdcq record when one exists; otherwise the Dz record is
                // used. The Dz branch has no structure, floor or area values, so those keys are
                // set to "". If neither record exists, none of these keys are written.
                if (bdcFdcq != null) {
                    xsCqData.put("fwlx", bdcFdcq.getFwlx() != null ? bdcFdcq.getFwlx() : "");  //房屋类型
                    xsCqData.put("fwjg", StringUtils.isNotBlank(bdcFdcq.getFwjg()) ? bdcFdcq.getFwjg() : "");  //房屋结构
                    xsCqData.put("zcs", bdcFdcq.getZcs() != null ? bdcFdcq.getZcs() : "");  //总层数
                    xsCqData.put("jgsj", bdcFdcq.getJgsj() != null ? CommonUtil.getDateFormat(bdcFdcq.getJgsj(), "yyyy-MM-dd") : "");  //竣工时间
                    xsCqData.put("fwxz", StringUtils.isNotBlank(bdcFdcq.getFwxz()) ? bdcFdcq.getFwxz() : "");  //房屋性质
                    // When szc is null, it falls back to the nominal floor szmyc.
                    xsCqData.put("szc", bdcFdcq.getSzc() != null ? bdcFdcq.getSzc() : (StringUtils.isNotBlank(bdcFdcq.getSzmyc()) ? bdcFdcq.getSzmyc() : ""));  //所在层
                    xsCqData.put("jznf", bdcFdcq.getJznd() != null ? bdcFdcq.getJznd() : "");  //建筑年份
                    xsCqData.put("wlc", bdcFdcq.getWlc() != null ? bdcFdcq.getWlc() : "");  //物理层
                    xsCqData.put("szmyc", bdcFdcq.getSzmyc() != null ? bdcFdcq.getSzmyc() : "");  //所在名义层
                    xsCqData.put("cg", bdcFdcq.getCg() != null ? bdcFdcq.getCg() : "");  //层高
                    xsCqData.put("jzmj", bdcFdcq.getJzmj() != null ? bdcFdcq.getJzmj().toString() : "");  //建筑面积
                    xsCqData.put("djsj", bdcFdcq.getDjsj() != null ? CommonUtil.getDateFormat(bdcFdcq.getDjsj(), "yyyy-MM-dd") : "");  //登记时间
                    xsCqData.put("fj", StringUtils.isNotBlank(bdcFdcq.getFj()) ? bdcFdcq.getFj() : "");  //附记
                } else if (bdcFdcqDz != null) {
                    xsCqData.put("fwlx", bdcFdcqDz.getFwlx() != null ? bdcFdcqDz.getFwlx() : "");  //房屋类型
                    xsCqData.put("fwjg", "");  //房屋结构
                    xsCqData.put("zcs", "");  //总层数
                    xsCqData.put("jgsj", bdcFdcqDz.getJgsj() != null ? CommonUtil.getDateFormat(bdcFdcqDz.getJgsj(), "yyyy-MM-dd") : "");  //竣工时间
                    xsCqData.put("fwxz", StringUtils.isNotBlank(bdcFdcqDz.getFwxz()) ? bdcFdcqDz.getFwxz() : "");  //房屋性质
                    xsCqData.put("szc", "");  //所在层
                    xsCqData.put("jznf", bdcFdcqDz.getJznd() != null ? bdcFdcqDz.getJznd() : "");  //建筑年份
                    xsCqData.put("wlc", "");  //物理层
                    xsCqData.put("szmyc", "");  //所在名义层
                    xsCqData.put("cg", "");  //层高
                    xsCqData.put("jzmj", "");  //建筑面积
                    xsCqData.put("djsj", bdcFdcqDz.getDjsj() != null ? CommonUtil.getDateFormat(bdcFdcqDz.getDjsj(), "yyyy-MM-dd") : "");  //登记时间
                    xsCqData.put("fj", StringUtils.isNotBlank(bdcFdcqDz.getFj()) ? bdcFdcqDz.getFj() : "");  //附记
                }

                //不动产单元信息
                List<BdcSpxx> bdcSpxxList = bdcSpxxService.queryBdcSpxxList(map);
                if (CollectionUtils.isNotEmpty(bdcSpxxList)) {
                    BdcSpxx bdcSpxx = bdcSpxxList.get(0);
                    //不动产单元号
                    xsCqData.put("bdcdyh", StringUtils.isNotBlank(bdcSpxx.getBdcdyh()) ? bdcSpxx.getBdcdyh() : "");
                    //坐落
                    xsCqData.put("zl", StringUtils.isNotBlank(bdcSpxx.getZl()) ? bdcSpxx.getZl() : "");
                    //面积
                    xsCqData.put("mj", bdcSpxx.getMj() != null ? bdcSpxx.getMj().toString() : "");
                    // mj is written both before and after this line with the same value, so the
                    // result has one mj entry equal to dzwmj.
                    xsCqData.put("dzwmj", bdcSpxx.getMj() != null ? bdcSpxx.getMj().toString() : "");
                    xsCqData.put("mj", bdcSpxx.getMj() != null ? bdcSpxx.getMj().toString() : "");

                    //房屋用途
                    xsCqData.put("ghyt", StringUtils.isNotBlank(bdcSpxx.getYt()) ? bdcSpxx.getYt() : "");
                    xsCqData.put("dzwyt", StringUtils.isNotBlank(bdcSpxx.getYt()) ? bdcSpxx.getYt() : "");
                    //宗地/宗海面积
                    xsCqData.put("zdzhmj", bdcSpxx.getZdzhmj() != null ? bdcSpxx.getZdzhmj().toString() : "");
                    // The parcel area is exposed under both zdzhmj and zdmj.
                    xsCqData.put("zdmj", bdcSpxx.getZdzhmj() != null ? bdcSpxx.getZdzhmj().toString() : "");
                    //不动产类型
                    xsCqData.put("bdclx", bdcSpxx.getBdclx());
                    //房屋用途中文
                    xsCqData.put("fwytmc", StringUtils.isNotBlank(bdcZdGlService.getFwytMcByDm(bdcSpxx.getYt())) ? bdcZdGlService.getFwytMcByDm(bdcSpxx.getYt()) : "");
                    //宗地用途
                    if (StringUtils.isNotBlank(bdcSpxx.getZdzhyt())) {
                        xsCqData.put("zdyt", bdcSpxx.getZdzhyt());
                        xsCqData.put("zdytmc", bdcZdGlService.getZdbMcByDm("djsj_zd_dldm", bdcSpxx.getZdzhyt()));
                    }
                    if (StringUtils.isNotBlank(bdcSpxx.getYt())) {
                        xsCqData.put("ghytmc", StringUtils.isNotBlank(bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt", bdcSpxx.getYt())) ? bdcZdGlService.getZdbMcByDm("bdc_zd_fwyt", bdcSpxx.getYt()) : "");
                    }
                    if (StringUtils.isNotBlank(bdcSpxx.getZdzhqlxz())) {
                        xsCqData.put("zdqlxz", bdcSpxx.getZdzhqlxz());
                        xsCqData.put("zdqlxzmc", bdcZdGlService.getZdbMcByDm("bdc_zd_qlxz", bdcSpxx.getZdzhqlxz()));
                    }
                }

                // Without a bdcdyid, the keys sfcf and sfdy are left out entirely instead of being
                // set to a default.
                if (StringUtils.isNotBlank(bdcXm.getBdcdyid())) {
                    //查封、抵押信息
                    List<BdcCf> bdcCfList = bdcCfService.queryBdcCfByBdcdyid(bdcXm.getBdcdyid());
                    List<BdcDyaq> bdcDyaqList = bdcDyaqService.queryBdcDyaqByBdcdyid(bdcXm.getBdcdyid());
                    List<GdCf> gdCfList = gdCfService.queryGdCfListByBdcdyid(bdcXm.getBdcdyid());
                    List<GdDy> gdDyList = gdDyService.queryGdDyListByBdcdyid(bdcXm.getBdcdyid());
                    //是否查封 1 未查封 0 已查封
                    if (!CollectionUtils.isNotEmpty(bdcCfList) && !CollectionUtils.isNotEmpty(gdCfList)) {
                        xsCqData.put("sfcf", "1");
                    } else {
                        xsCqData.put("sfcf", "0");
                    }
                    //是否抵押 1 未抵押 0 已抵押
                    if (!CollectionUtils.isNotEmpty(bdcDyaqList) && !CollectionUtils.isNotEmpty(gdDyList)) {
                        xsCqData.put("sfdy", "1");
                    } else {
                        xsCqData.put("sfdy", "0");
                    }
                }
                //权利人
                map.put("qlrlx", "qlr");
                List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrList(map);
                List<Map<String, String>> qlr = new ArrayList<Map<String, String>>();
                if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                    for (BdcQlr bdcQlr : bdcQlrList) {
                        Map<String,String> qlrMap = new HashMap<String,String>();
                        //权利人名称
                        qlrMap.put("qlrmc", StringUtils.isNotBlank(bdcQlr.getQlrmc())?bdcQlr.getQlrmc():"");
                        //权利人证件名称
                        qlrMap.put("qlrzjzl", StringUtils.isNotBlank(bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()))?bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()):"");
                        //权利人证件号
                        qlrMap.put("qlrzjh", StringUtils.isNotBlank(bdcQlr.getQlrzjh())?bdcQlr.getQlrzjh():"");
                        //共有方式
                        qlrMap.put("gyfs", StringUtils.isNotBlank(bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs()))?bdcZdGlService.getGyfsMcByDm(bdcQlr.getGyfs()):"");
                        //权利比例
                        NumberFormat nf = NumberFormat.getPercentInstance();
                        // Only values containing "%" are parsed as percentages. Any other
                        // non-blank ratio is copied unchanged, so one key can hold either a
                        // fraction such as "0.5" or raw text.
                        if (StringUtils.isNotBlank(bdcQlr.getQlbl()) && StringUtils.contains(bdcQlr.getQlbl(), "%")) {
                            Number qlbl = null;
                            try {
                                qlbl = nf.parse(bdcQlr.getQlbl());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // If parsing fails, qlbl stays null and the entry becomes the text
                            // "null", not an empty string. A percent instance reads "50%" as 0.5,
                            // so the stored value is a fraction, not the original percentage.
                            qlrMap.put("qlbl", String.valueOf(qlbl));
                        } else {
                            qlrMap.put("qlbl", StringUtils.isNotBlank(bdcQlr.getQlbl())?bdcQlr.getQlbl():"");
                        }
                        String cqzh = "";
                        // For each holder this runs one relation query per certificate and one
                        // holder query per relation. The cost grows with holders × certificates ×
                        // relations.
                        if (CollectionUtils.isNotEmpty(bdcZsList)) {
                            for (BdcZs bdcZs : bdcZsList) {
                                Map zsQlrMap = new HashMap();
                                zsQlrMap.put("zsid", bdcZs.getZsid());
                                List<BdcZsQlrRel> bdcZsQlrRelList = bdcZsQlrRelService.queryBdcZsQlrRelByQlrInfo(zsQlrMap);
                                if (CollectionUtils.isNotEmpty(bdcZsQlrRelList)) {
                                    for (BdcZsQlrRel bdcZsQlrRel : bdcZsQlrRelList) {
                                        Map qlrQueryMap = new HashMap();
                                        qlrQueryMap.put("qlrid", bdcZsQlrRel.getQlrid());
                                        List<BdcQlr> bdcQlrListTemp = bdcQlrService.queryBdcQlrList(qlrQueryMap);
                                        if (CollectionUtils.isNotEmpty(bdcQlrListTemp)) {
                                            for (BdcQlr bdcQlrTemp : bdcQlrListTemp) {
                                                //相同权利人信息取证书
                                                if (StringUtils.equals(bdcQlrTemp.getQlrmc(), bdcQlr.getQlrmc()) && StringUtils.equals(bdcQlrTemp.getQlrzjh(), bdcQlr.getQlrzjh())) {
                                                    cqzh = bdcZs.getBdcqzh();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        qlrMap.put("cqzh", cqzh);
                        qlr.add(qlrMap);
                    }
                    // The qlr key is present only when at least one holder was found; otherwise it
                    // is absent rather than an empty list.
                    xsCqData.put("qlr", qlr);
                }

            }
        }
        return xsCqData;
    }

}
