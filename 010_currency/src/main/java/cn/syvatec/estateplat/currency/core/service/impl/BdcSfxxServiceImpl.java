/*
 * Service that reads and updates fee records (BdcSfxx) and their fee items (BdcSfxm), and
 * exchanges fee data with an external REST service whose base URL comes from the "ykq.url"
 * property. querySfxxByBhAndJfr builds nested maps for output by joining projects from
 * BdcXmService, the fee record per project, its items and the project's rights holders, with
 * code-to-name lookups via BdcZdGlService. changeBdcSfxxsfzt, updateJkzt and cxddxx go the other
 * way: they take a status from a JSON payload or a remote response and write it back through
 * entityMapper.saveOrUpdate. Reads go either through the custom BdcSfxxMapper queries or through
 * Example criteria on the generic EntityMapper.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcSfxxMapper;
import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseEntity;
import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseHeadEntity;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcSfxxService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.currency.util.GetRestFulService;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjfDjSf;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSfxm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcSfxxServiceImpl implements BdcSfxxService {

    @Autowired
    private BdcSfxxMapper bdcSfxxMapper;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcZdGlService bdcZdGlService;

    @Override
    public List<DjfDjSf> queryDjfDjSfList(HashMap<String, String> map) {
        return bdcSfxxMapper.queryDjfDjSfList(map);
    }

    @Override
    public List<BdcSfxm> queryBdcSfxmByproid(String proid) {
        if(StringUtils.isNotBlank(proid)){
            return bdcSfxxMapper.queryBdcSfxmByproid(proid);
        }
        return null;
    }

    @Override
    public BdcSfxx queryBdcSfxxByProid(String proid) {
        if(StringUtils.isNotBlank(proid)){
            return bdcSfxxMapper.queryBdcSfxxByProid(proid);
        }
        return null;
    }

    @Override
    public String getSfzeByMap(Map map) {
        return bdcSfxxMapper.getSfzeByMap(map);
    }

    @Override
    public List<BdcSfxm> queryBdcSfxmListBysfxxid(String sfxxid, String qlrlx) {
        List<BdcSfxm> bdcSfxmList = null;
        if(StringUtils.isNotBlank(sfxxid)){
            Example example = new Example(BdcSfxm.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("sfxxid", sfxxid);
            // A blank qlrlx adds no filter, so items for both parties come back;
            // querySfxxByBhAndJfr relies on this when no party type was given.
            if(StringUtils.isNotBlank(qlrlx)){
                criteria.andEqualTo("qlrlx", qlrlx);
            }
            // Only when the "jy.version" property equals "xuancheng" is the item with that fixed
            // name left out of the result.
            if (StringUtils.equals(AppConfig.getProperty("jy.version"), "xuancheng")) {
                criteria.andNotEqualTo("sfxmmc", "物业维修基金");
            }
            bdcSfxmList = entityMapper.selectByExample(example);
        }
        return bdcSfxmList;
    }

    @Override
    public List<Map> querySfxxByBhAndJfr(String slbh, String xmid, String qlrlb, String jkr) {
        List<Map> bdcSfxxMapList = new ArrayList<Map>();

        String qlrlx = "";
        // qlr=权利人，ywr=义务人
        if(StringUtils.equals(qlrlb, "1")){
            qlrlx = "qlr";
        }else if(StringUtils.equals(qlrlb, "2")){
            qlrlx = "ywr";
        }
        List<BdcXm> bdcXmList = bdcXmService.getBdcXmListBySlbhOrProid(slbh, xmid);
        if(CollectionUtils.isNotEmpty(bdcXmList)){
            for(BdcXm bdcXm : bdcXmList){
                Map bdcSfxxMap = new HashMap();
                // Only the first matching fee record per project is used, so a project with
                // several records for the same payer still yields one entry.
                BdcSfxx bdcSfxx = getBdcSfxxByProidAndJkr(bdcXm.getProid(), jkr, qlrlx);
                List<Map> sfxxMapList = new ArrayList<Map>();
                if(bdcSfxx != null){
                    bdcSfxxMap.put("slbh", StringUtils.isNotBlank(bdcXm.getBh()) ? bdcXm.getBh() : "");
                    bdcSfxxMap.put("xmid", StringUtils.isNotBlank(bdcXm.getProid()) ? bdcXm.getProid() : "");

                    String sfxxqlrlb = "";
                    // The code is derived back from the stored record, not taken from the request,
                    // so a blank request qlrlb still gets "1" or "2" when the record has "qlr" or
                    // "ywr"; any other stored value gives "".
                    if(StringUtils.equals("qlr", bdcSfxx.getQlrlx())){
                        sfxxqlrlb = "1";
                    }else if(StringUtils.equals("ywr", bdcSfxx.getQlrlx())){
                        sfxxqlrlb = "2";
                    }
                    bdcSfxxMap.put("qlrlb", sfxxqlrlb);
                    bdcSfxxMap.put("qxdm", StringUtils.isNotBlank(bdcXm.getDwdm()) ? bdcXm.getDwdm() : "");
                    bdcSfxxMap.put("bdcSlSqrDOS", organizeQlrDo(bdcXm.getProid()));
                    bdcSfxxMap.put("jfzt", StringUtils.isNotBlank(bdcSfxx.getSfzt()) ? bdcSfxx.getSfzt() : "");
                    // The status name is looked up only for a non-blank status, so an absent
                    // status gives "" for both jfzt and jfztmc.
                    bdcSfxxMap.put("jfztmc", StringUtils.isNotBlank(bdcSfxx.getSfzt()) ? bdcZdGlService.getSfztMcByDm(bdcSfxx.getSfzt()) : "");

                    Map sfxxMap = new HashMap<String, Object>();

                    sfxxMap.put("bdcSlSfxxDO", organizeSfxxDo(bdcSfxx, qlrlx));

                    // The same qlrlx filter is applied to the items, so with qlrlb "1" only items
                    // marked "qlr" are listed under the record.
                    List<BdcSfxm> bdcSfxmList = queryBdcSfxmListBysfxxid(bdcSfxx.getSfxxid(), qlrlx);
                    if(CollectionUtils.isNotEmpty(bdcSfxmList)){
                        List<Map> bdcSfxmMapList = new ArrayList<Map>();

                        for(BdcSfxm bdcSfxm : bdcSfxmList){
                            Map bdcSfxmMap = organizeSfxmDo(bdcSfxm);
                            bdcSfxmMapList.add(bdcSfxmMap);
                        }
                        // With no items, the "bdcSlSfxmDOS" key is simply absent rather than an
                        // empty list.
                        sfxxMap.put("bdcSlSfxmDOS", bdcSfxmMapList);
                    }

                    sfxxMapList.add(sfxxMap);
                    // sfxxMapList always holds the one map just added, so "bdcSfxxDTOS" is set for
                    // every project that reaches here.
                    if(CollectionUtils.isNotEmpty(sfxxMapList)){
                        bdcSfxxMap.put("bdcSfxxDTOS", sfxxMapList);
                    }
                    bdcSfxxMapList.add(bdcSfxxMap);
                }
            }
        }
        return bdcSfxxMapList;
    }

    @Override
    public void changeBdcSfxxsfzt(JSONObject jsonObject) {
        String jfzt = "";
        if(jsonObject.containsKey("jfzt") && StringUtils.isNotBlank(jsonObject.getString("jfzt"))){
            jfzt = jsonObject.getString("jfzt");
        }
        // Checking the string form of bdcSfxxDTOS with isNotBlank only rejects a missing or null
        // value; an empty array still passes and is then caught by the isNotEmpty check below.
        if(jsonObject.containsKey("bdcSfxxDTOS") && StringUtils.isNotBlank(jsonObject.getString("bdcSfxxDTOS")) && StringUtils.isNotBlank(jfzt)){
            // The cast assumes fastjson parsed the value as a JSON array of objects; entries are
            // then read as JSONObject.
            List<JSONObject> bdcSfxxDTOS = (List<JSONObject>) jsonObject.get("bdcSfxxDTOS");
            if (CollectionUtils.isNotEmpty(bdcSfxxDTOS)){
                for(JSONObject object : bdcSfxxDTOS){
                    if(object.containsKey("bdcSlSfxxDO") && StringUtils.isNotBlank(object.getString("bdcSlSfxxDO"))){
                        JSONObject bdcSlSfxxDO = (JSONObject)object.get("bdcSlSfxxDO");
                        // DTO entries without a non-blank sfxxid are skipped silently, so a partly
                        // filled payload updates only the records it names.
                        if(bdcSlSfxxDO.containsKey("sfxxid") && StringUtils.isNotBlank(bdcSlSfxxDO.getString("sfxxid"))){
                            Example example = new Example(BdcSfxx.class);
                            example.createCriteria().andEqualTo("sfxxid", bdcSlSfxxDO.getString("sfxxid"));
                            List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(example);
                            if(CollectionUtils.isNotEmpty(bdcSfxxList)){
                                for(BdcSfxx bdcSfxx : bdcSfxxList){
                                    bdcSfxx.setSfzt(jfzt);
                                    // saveOrUpdate is keyed by sfxxid, so this rewrites the
                                    // existing row with only the status changed.
                                    entityMapper.saveOrUpdate(bdcSfxx, bdcSfxx.getSfxxid());
                                }
                            }
                            // The items are updated whether or not a fee record was found for this
                            // sfxxid, because the item query depends only on the sfxxid.
                            Example sfxmExample = new Example(BdcSfxm.class);
                            sfxmExample.createCriteria().andEqualTo("sfxxid", bdcSlSfxxDO.getString("sfxxid"));
                            List<BdcSfxm> bdcSfxmList = entityMapper.selectByExample(sfxmExample);
                            if(CollectionUtils.isNotEmpty(bdcSfxmList)){
                                for(BdcSfxm bdcSfxm : bdcSfxmList){
                                    // Every item of the record gets the same fixed fffs value, no
                                    // matter what status was sent.
                                    bdcSfxm.setFffs("200");
                                    entityMapper.saveOrUpdate(bdcSfxm, bdcSfxm.getSfxmid());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public BdcSfxx getBdcSfxxByProidAndJkr(String proid, String jkr, String qlrlx) {
        BdcSfxx bdcSfxx = null;
        if(StringUtils.isNotBlank(proid)){
            Example example = new Example(BdcSfxx.class);
            Example.Criteria criteria = example.createCriteria();
            criteria.andEqualTo("proid", proid);
            if(StringUtils.isNotBlank(jkr)){
                // The payer is matched as a substring, so jkr "Li" also matches a stored "Li
                // Ming"; an exact match is not required.
                criteria.andLike("jkr", "%"+jkr+"%");
            }
            if(StringUtils.isNotBlank(qlrlx)) {
                // No wildcards are added, so the qlrlx value acts as the whole LIKE pattern.
                criteria.andLike("qlrlx", qlrlx);
            }
            List<BdcSfxx> bdcSfxxList = entityMapper.selectByExample(example);
            if(CollectionUtils.isNotEmpty(bdcSfxxList)){
                bdcSfxx = bdcSfxxList.get(0);
            }
        }
        return bdcSfxx;
    }

    @Override
    public void updateJkzt(String proid) {
        if(StringUtils.isNotBlank(proid)){
            Map jkmx = new HashMap();
            List<Map> sysxxList = new ArrayList<Map>();
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);

            // sysxx is always sent as an empty list; only nwslbh carries project data, and it
            // falls back to "" when the project or its bh is missing.
            jkmx.put("sysxx", sysxxList);
            jkmx.put("nwslbh", bdcXm != null && StringUtils.isNotBlank(bdcXm.getBh()) ? bdcXm.getBh() : "");

            ResponseEntity responseEntity = new ResponseEntity();
            // The head is built with three empty strings; the payload sits entirely in data.
            ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", "", "");
            responseEntity.setHead(responseHeadEntity);
            responseEntity.setData(jkmx);
            String url = AppConfig.getProperty("ykq.url");
            // A blank or empty response skips all updates, so a failed call leaves jkzt unchanged.
            String result = GetRestFulService.queryResultService("POST", JSONObject.toJSONString(responseEntity), url+"/rest/v1.0/interface/tsjkmx");

            if(StringUtils.isNotBlank(result)){
                JSONObject jsonObject = JSONObject.parseObject(result);
                if(jsonObject.containsKey("data") && StringUtils.isNotBlank(jsonObject.getString("data"))){
                    JSONObject data = (JSONObject) jsonObject.get("data");
                    if(data.containsKey("fsmx") && StringUtils.isNotBlank(data.getString("fsmx"))){
                        List<JSONObject> fsmxList = (List<JSONObject>) data.get("fsmx");
                        for(JSONObject fsmx : fsmxList){
                            // Each fsmx entry is matched by primary key; sfxxid values that do not
                            // exist locally are skipped.
                            BdcSfxx bdcSfxx = entityMapper.selectByPrimaryKey(BdcSfxx.class, fsmx.getString("sfxxid"));
                            if(bdcSfxx != null){
                                // Entries with any other fsjg, or none at all, leave the record
                                // untouched.
                                if(fsmx.containsKey("fsjg") && StringUtils.equals(fsmx.getString("fsjg"), "0")) {
                                    bdcSfxx.setJkzt("0");
                                    entityMapper.saveOrUpdate(bdcSfxx, bdcSfxx.getSfxxid());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public String cxddxx(String proid, String jkr) {
        String msg = "";
        Map dataMap = new HashMap();
        if(StringUtils.isNotBlank(proid)){
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if(bdcXm != null && StringUtils.isNotBlank(bdcXm.getBh())){
                dataMap.put("nwslbh", bdcXm.getBh());

                BdcSfxx bdcSfxx = queryBdcSfxxByProid(proid);
                // An explicit jkr takes priority; otherwise the payer stored on the project's fee
                // record is sent, and with neither the request goes out with nwslbh only.
                if(StringUtils.isNotBlank(jkr)){
                    dataMap.put("jfrxm", jkr);
                }else if(bdcSfxx != null && StringUtils.isNotBlank(bdcSfxx.getJkr())){
                    dataMap.put("jfrxm", bdcSfxx.getJkr());
                }
            }
        }
        // dataMap is empty only when the project or its bh is missing, and then no remote call is
        // made.
        if(MapUtils.isNotEmpty(dataMap)){
            Map map = new HashMap();
            map.put("data", dataMap);
            //请求接口
            String result = GetRestFulService.post(AppConfig.getProperty("ykq.url") + "/rest/v1.0/interface/cxddxx",
                    JSONObject.toJSONString(map));
            System.out.println("result=" + JSONObject.toJSONString(result));
            if (StringUtils.isNotBlank(result)){
                JSONObject jsonObject = JSONObject.parseObject(result);
                if(jsonObject.containsKey("data") && CollectionUtils.isNotEmpty((Collection)jsonObject.get("data"))){
                    List<JSONObject> sfxxList = (List<JSONObject>)jsonObject.get("data");
                    if(CollectionUtils.isNotEmpty(sfxxList)){
                        for(JSONObject sfxx : sfxxList){
                            //有受理编号和缴费状态
                            if(sfxx.containsKey("nwslbh") && StringUtils.isNotBlank(sfxx.getString("nwslbh")) &&
                                    sfxx.containsKey("jfzt") && StringUtils.isNotBlank(sfxx.getString("jfzt"))){
                                // Projects are looked up again by the nwslbh in the response, so
                                // every project sharing that acceptance number is updated, not
                                // only the one passed in.
                                List<BdcXm> bdcXmList = bdcXmService.getBdcXmBySlbh(sfxx.getString("nwslbh"));
                                String jfrxm = "";
                                if (sfxx.containsKey("jfrxm") && StringUtils.isNotBlank(sfxx.getString("jfrxm"))){
                                    jfrxm = sfxx.getString("jfrxm");
                                }
                                //找到对应项目
                                if(CollectionUtils.isNotEmpty(bdcXmList)){
                                    System.out.println("查询到项目");
                                    for(BdcXm bdcXm : bdcXmList){
                                        BdcSfxx bdcSfxx = bdcSfxxMapper.queryBdcSfxxByProid(bdcXm.getProid());
                                        System.out.println("bdcsfxx="+JSONObject.toJSONString(bdcSfxx));
                                        // With no jfrxm in the response every fee record is
                                        // updated; otherwise the stored jkr must equal it exactly,
                                        // unlike the substring match in getBdcSfxxByProidAndJkr.
                                        if(bdcSfxx != null && (StringUtils.isBlank(jfrxm) || StringUtils.equals(bdcSfxx.getJkr(), jfrxm))){
                                            // The status is copied before the check, so an unpaid
                                            // status is also saved below.
                                            bdcSfxx.setSfzt(sfxx.getString("jfzt"));
                                            //未交费
                                            if(!StringUtils.equals(bdcSfxx.getSfzt(), "2")){
                                                msg = "未交费";
                                            }else {
                                                //已缴费
                                                List<BdcSfxm> bdcSfxmList = bdcSfxxMapper.queryBdcSfxmByproid(bdcXm.getProid());
                                                // Marking items with fffs "200" matches what
                                                // changeBdcSfxxsfzt does for a status change, but
                                                // here it happens only for status "2".
                                                for(BdcSfxm bdcSfxm : bdcSfxmList){
                                                    bdcSfxm.setFffs("200");
                                                    entityMapper.saveOrUpdate(bdcSfxm, bdcSfxm.getSfxmid());
                                                }
                                            }
                                            System.out.println("保存收费信息="+JSONObject.toJSONString(bdcSfxx));
                                            entityMapper.saveOrUpdate(bdcSfxx, bdcSfxx.getSfxxid());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }else {
                    // Reached when the response has no "data" key or an empty data list; a parsed
                    // response that lacks matching projects falls through without a message.
                    msg = "未查询到交费信息";
                }
            }
        }
        return msg;
    }

    /**
     * Flattens a fee record into the string-valued map used as "bdcSlSfxxDO"; every missing value
     * becomes "" so the map always has the same keys. A null record gives an empty map.
     */
    private Map organizeSfxxDo(BdcSfxx bdcSfxx, String qlrlx){
        Map map = new HashMap<String, Object>();
        if(bdcSfxx != null){
            map.put("sfxxid", StringUtils.isNotBlank(bdcSfxx.getSfxxid()) ? bdcSfxx.getSfxxid() : "");
            map.put("sfsj", bdcSfxx.getSjrq() != null ? CommonUtil.getDateFormat(bdcSfxx.getSjrq(), "yyyy-MM-dd") : "");
            map.put("jedw", "1");
            map.put("jedwmc", "元");
            // hj falls back to hsje: hj null and hsje 150.0 gives "150.0", and both null gives "".
            map.put("hj", bdcSfxx.getHj() != null ? Double.toString(bdcSfxx.getHj()) : (bdcSfxx.getHsje() != null ? Double.toString(bdcSfxx.getHsje()) : ""));
            map.put("bz", StringUtils.isNotBlank(bdcSfxx.getBz()) ? bdcSfxx.getBz() : "");
            map.put("sfdcsr", StringUtils.isNotBlank(bdcSfxx.getSfdcsr()) ? bdcSfxx.getSfdcsr() : "");
            map.put("sfdfsr", StringUtils.isNotBlank(bdcSfxx.getSfdfsr()) ? bdcSfxx.getSfdfsr() : "");
            map.put("hsje", bdcSfxx.getHsje() != null ? Double.toString(bdcSfxx.getHsje()) : "");
            map.put("sfdwmc", StringUtils.isNotBlank(bdcSfxx.getSfdw()) ? bdcSfxx.getSfdw() : "");
            map.put("jfrxm", StringUtils.isNotBlank(bdcSfxx.getJkr()) ? bdcSfxx.getJkr() : "");
            map.put("sfrxm", StringUtils.isNotBlank(bdcSfxx.getSkr()) ? bdcSfxx.getSkr() : "");
            map.put("sfrzh", StringUtils.isNotBlank(bdcSfxx.getSkrzh()) ? bdcSfxx.getSkrzh() : "");
            map.put("sfrkhyh", StringUtils.isNotBlank(bdcSfxx.getSkrkhyh()) ? bdcSfxx.getSkrkhyh() : "");
            map.put("sfdwdm", StringUtils.isNotBlank(bdcSfxx.getSfdwdm()) ? bdcSfxx.getSfdwdm() : "");
            map.put("sfzt", StringUtils.isNotBlank(bdcSfxx.getSfzt()) ? bdcSfxx.getSfzt() : "");
            map.put("sfztmc", StringUtils.isNotBlank(bdcSfxx.getSfzt()) ? bdcZdGlService.getSfztMcByDm(bdcSfxx.getSfzt()) : "");
            map.put("sfztczrxm", StringUtils.isNotBlank(bdcSfxx.getSfztczr()) ? bdcSfxx.getSfztczr() : "");
            map.put("sfztczsj", bdcSfxx.getSfztczrq() != null ? CommonUtil.getDateFormat(bdcSfxx.getSfztczrq(), "yyyy-MM-dd") : "");
            map.put("fph", StringUtils.isNotBlank(bdcSfxx.getFph()) ? bdcSfxx.getFph() : "");
            map.put("cztxmbh", StringUtils.isNotBlank(bdcSfxx.getCztxmbh()) ? bdcSfxx.getCztxmbh() : "");
            map.put("fff", StringUtils.isNotBlank(bdcSfxx.getJkr()) ? bdcSfxx.getJkr() : "");
            // Any non-blank value other than "qlr" is reported as "2", unlike querySfxxByBhAndJfr,
            // which gives "" for values that are neither "qlr" nor "ywr".
            map.put("qlrlb", StringUtils.isNotBlank(bdcSfxx.getQlrlx()) ? ( StringUtils.equals(bdcSfxx.getQlrlx(), "qlr") ? "1":"2") : "");
            map.put("qlrlbmc", StringUtils.isNotBlank(bdcSfxx.getQlrlx()) ? ( StringUtils.equals(bdcSfxx.getQlrlx(), "qlr") ? "权利人":"义务人") : "");
            map.put("sfrkhyhwddm", "");
            map.put("kpfs", "");
            map.put("jkfs", StringUtils.isNotBlank(bdcSfxx.getJkfs()) ? bdcSfxx.getJkfs() : "");
            // The financial invoice number cwfph is the value sent as jfsbm.
            map.put("jfsbm", StringUtils.isNotBlank(bdcSfxx.getCwfph()) ? bdcSfxx.getCwfph() : "");
            map.put("jfsewmurl", "");
        }
        return map;
    }

    /**
     * Flattens one fee item into the map used in "bdcSlSfxmDOS", with "" for missing text fields
     * and a derived ysje.
     */
    private Map organizeSfxmDo(BdcSfxm bdcSfxm){
        Map map = new HashMap<String, Object>();
        if(bdcSfxm != null){
            map.put("sfxmid", StringUtils.isNotBlank(bdcSfxm.getSfxmid()) ? bdcSfxm.getSfxmid() : "");
            map.put("sfxxid", StringUtils.isNotBlank(bdcSfxm.getSfxxid()) ? bdcSfxm.getSfxxid() : "");
            map.put("sfxmmc", StringUtils.isNotBlank(bdcSfxm.getSfxmmc()) ? bdcSfxm.getSfxmmc() : "");
            map.put("sfxmdm", StringUtils.isNotBlank(bdcSfxm.getSfxmdm()) ? bdcSfxm.getSfxmdm() : "");
            // The quantity is cut to an int before formatting, so 3.6 is reported as "3.0" and any
            // fractional part is lost.
            map.put("sl", bdcSfxm.getSl() != null ? Double.toString(bdcSfxm.getSl().intValue()) : "");
            map.put("jmje", bdcSfxm.getJmje() != null ? Double.toString(bdcSfxm.getJmje()) : "");

            // Going through Double.toString keeps the decimal form, so the sum avoids binary
            // rounding noise: jmje 10.5 and je 89.5 give ysje "100.0". A null amount counts as 0.
            BigDecimal jmje = new BigDecimal(Double.toString(bdcSfxm.getJmje() != null ? bdcSfxm.getJmje() : 0));
            BigDecimal je = new BigDecimal(Double.toString(bdcSfxm.getJe() != null ? bdcSfxm.getJe() : 0));

            // ysje is never null, so it is always filled, even as "0.0" when both amounts are
            // null; ssje, by contrast, stays "" when je is null.
            BigDecimal ysje =  jmje.add(je);
            map.put("ysje", ysje != null ? ysje.toString() : "");

            map.put("ssje", bdcSfxm.getJe() != null ? Double.toString(bdcSfxm.getJe()) : "");
            map.put("sfbl", bdcSfxm.getSfbl() != null ? Double.toString(bdcSfxm.getSfbl()) : "");
            map.put("sfxmbz", StringUtils.isNotBlank(bdcSfxm.getBz()) ? bdcSfxm.getBz() : "");
            map.put("jedw", "1");
            map.put("jedwmc", "元");
            map.put("jsff", StringUtils.isNotBlank(bdcSfxm.getJsff()) ? bdcSfxm.getJsff() : "");
            map.put("ffzd", StringUtils.isNotBlank(bdcSfxm.getFfzd()) ? bdcSfxm.getFfzd() : "");
        }
        return map;
    }

    /**
     * @param proid 项目id
     * 收费申请人
     */
    private List<Map> organizeQlrDo(String proid){
        // Returns an empty list, not null, for a blank proid or a project without rights holders,
        // so callers can always iterate the result.
        List<Map> qlrMapList = new ArrayList<Map>();

        if(StringUtils.isNotBlank(proid)){
            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(proid);
            if(CollectionUtils.isNotEmpty(bdcQlrList)){
                for(BdcQlr bdcQlr : bdcQlrList){
                    Map qlrMap = new HashMap<String, Object>();
                    qlrMap.put("sqrmc", StringUtils.isNotBlank(bdcQlr.getQlrmc()) ? bdcQlr.getQlrmc() : "");
                    qlrMap.put("zjzl", StringUtils.isNotBlank(bdcQlr.getQlrsfzjzl()) ? bdcQlr.getQlrsfzjzl() : "");
                    // The ID-type name is looked up only when a code is present, so a blank code
                    // gives "" for both zjzl and zjzlmc.
                    qlrMap.put("zjzlmc", StringUtils.isNotBlank(bdcQlr.getQlrsfzjzl()) ? bdcZdGlService.getZjzlMcByDm(bdcQlr.getQlrsfzjzl()) : "");
                    qlrMap.put("zjh", StringUtils.isNotBlank(bdcQlr.getQlrzjh()) ? bdcQlr.getQlrzjh() : "");
                    qlrMap.put("dh", StringUtils.isNotBlank(bdcQlr.getQlrlxdh()) ? bdcQlr.getQlrlxdh() : "");
                    qlrMapList.add(qlrMap);
                }
            }
        }
        return qlrMapList;
    }
}
