/*
 * Serves the certificate issuance record page and its AJAX helpers for a registration project.
 * index loads the project by proid and chooses which certificate rows to fetch from BdcZsService,
 * based on the inherited dwdm, the owners' co-ownership type and the project's sqfbcz flag. It
 * then fills blank receiver fields, appends "等" to certificate numbers when a workflow spans
 * several units and certificates, and hands everything to a FreeMarker template. saveFzjl writes
 * the edited remark and certificate rows back and strips one trailing "等" from the location and
 * the certificate numbers. getBz builds the remark text that index falls back to when the project
 * has none.
 */
package cn.syvatec.estateplat.form.web.djxx;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.form.core.service.BdcFdcqService;
import cn.syvatec.estateplat.form.core.service.BdcFwFsssService;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.core.service.BdcZsQlrRelService;
import cn.syvatec.estateplat.form.core.service.BdcZsService;
import cn.syvatec.estateplat.form.service.core.FreeMarkConfigService;
import cn.syvatec.estateplat.form.utils.PlatformUtil;
import cn.syvatec.estateplat.form.web.common.BaseController;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZdZjlx;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @description:分证簿登记信息
 */
@Controller
@RequestMapping("/bdcdjFzjl")
public class BdcdjFzjlxxController extends BaseController {

    @Autowired
    BdcXmService bdcXmService;

    @Autowired
    BdcZsQlrRelService bdcZsQlrRelService;

    @Autowired
    BdcZsService bdcZsService;

    @Autowired
    BdcFwFsssService bdcFwFsssService;

    @Autowired
    private FreeMarkConfigService freeMarkConfigService;

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private BdcFdcqService bdcFdcqService;

    @Autowired
    private BdcQlrService bdcQlrService;

    @Autowired
    private PlatformUtil platformUtil;


    /**
     * Fills the model only when proid is non-blank and the project exists. In every case it
     * returns the template path resolved for dwdm. A missing or unknown project therefore renders
     * the page with no data.
     */
    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model, @RequestParam(value = "proid", required = false) String proid, @RequestParam(value = "qlid", required = false) String qlid, @RequestParam(value = "wiid", required = false) String wiid,boolean hbdj,HttpServletRequest request) {
        List<BdcZdZjlx> bdcZdZjlxList;
        Integer bdcdyCount;
        if (StringUtils.isNotBlank(proid)) {
            String szr = "";//受证人
            String fzr = "";//发证人
            String zl = "";//坐落
            String qlr = "";//经办人==权利人
            String lzr = "";//领证人
            String lzrzjh = "";//领证人证件号
            String bz = "";//备注
            String czrq = "";//操作日期
            bdcdyCount=0;
            String cqzh = "";
            String lzrq = "";
            // sqlxdm is used only to decide whether the location gets a trailing "等" further down.
            String wfDfid = platformUtil.getWfDfidByWiid(wiid);
            String sqlxdm = bdcZdGlService.getBdcSqlxdmByWdid(wfDfid);
            boolean isFsssXm = false;
            List<HashMap> bdcFzjlList = new ArrayList<HashMap>();
            fzr = getUserName();
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
            if(bdcXm!=null){
                // These three results gate the "等" suffix on BDCQZH and BH in the loop below:
                // units, whether the project is an attached-facility one, and certificates in the
                // workflow.
                bdcdyCount = bdcXmService.getBdcdyCountByWiid(bdcXm.getWiid());
                isFsssXm = bdcFwFsssService.checkFsssXm(bdcXm);
                Integer zsCount = bdcZsService.getZsCountByWiid(bdcXm.getWiid());

                List<BdcZs> bdcZsList=bdcZsService.getPlZsByProid(proid);
                //分证
                if(CollectionUtils.isEmpty(bdcZsList) && StringUtils.equals(bdcXm.getSqlx(),"130")){
                    HashMap map =new HashMap();
                    map.put("wiid",wiid);
                    map.put("fzlx","3");
                    List<BdcFdcq> bdcFdcqList= bdcFdcqService.getBdcFdcq(map);
                    if(CollectionUtils.isNotEmpty(bdcFdcqList)){
                        proid=bdcFdcqList.get(0).getProid();
                    }
                }

                // Only a null remark triggers generation; an empty string is kept as is. The getBz
                // call passes hbdj as "true" or "false", so a merged registration gets
                // single-certificate counting.
                if (bdcXm != null && bdcXm.getBz() != null) {
                    bz = bdcXm.getBz();
                } else {
                    //备注为空生成备注
                    bz = getBz(wiid,proid,String.valueOf(hbdj));
                }

                HashMap map = new HashMap();
                map.put("proid", proid);
                List<HashMap> bdcqzList = bdcZdGlService.getViewBdcqzList(map);
                // The location gets "等" when the workflow has more than one unit, unless sqlxdm is
                // one of the two listed codes. For example, 3 units and ZL "A" give "A等"; saveFzjl
                // later removes that one character again.
                if(CollectionUtils.isNotEmpty(bdcqzList) && bdcqzList.get(0).get("ZL") != null){
                    if(bdcdyCount>1 && !StringUtils.equals(sqlxdm,"9980301")&& !StringUtils.equals(sqlxdm,"9960401")){
                        zl=bdcqzList.get(0).get("ZL").toString()+ "等";
                    }else{
                        zl=bdcqzList.get(0).get("ZL").toString();
                    }

                }

                List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(proid);
                Boolean isAfgyContainGtgy = bdcQlrService.isAfgyContainGtgy(bdcQlrList);
                /*分证按照登记证明*/
                if (StringUtils.equals(dwdm, "320500")) {
                    if (isAfgyContainGtgy) {
                        //默认生成业主证件分证簿存在多个证的情况
                        bdcFzjlList = bdcZsService.getFzjlList(proid);
                    } else {
                        //不是按幅共有，按照登记证明模式
                        if(StringUtils.isNotBlank(bdcXm.getSqfbcz()) && StringUtils.equals(bdcXm.getSqfbcz(),"是")){
                            bdcFzjlList = bdcZsService.getFzjlByIsFbcz(proid);
                        }else{
                            bdcFzjlList = bdcZsService.getFzjlByFbcz(proid);
                        }
                    }
                } else {
                    if (StringUtils.isNotBlank(bdcXm.getSqfbcz()) && StringUtils.equals(bdcXm.getSqfbcz(), "是")) {
                        bdcFzjlList = bdcZsService.getFzjlByIsFbcz(proid);
                    } else {
                        bdcFzjlList = bdcZsService.getFzjlByFbcz(proid);
                    }
                }

                // Rows are edited in place through their entries, so the changes reach the model.
                // A blank LZR is filled from QLR. The one exception is dwdm "320500" with common
                // ownership and exactly one batch certificate, where CZR is used. A blank LZRZJH
                // is filled from QLRZJH.
                if (CollectionUtils.isNotEmpty(bdcFzjlList)) {
                    for (HashMap bdcFzjlMap : bdcFzjlList) {
                        Iterator<Map.Entry<Object, Object>> it = bdcFzjlMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<Object, Object> itEntry = it.next();
                            if (StringUtils.isBlank(CommonUtil.formatEmptyValue(itEntry.getValue()))) {
                                if (StringUtils.equals(CommonUtil.formatEmptyValue(itEntry.getKey()), "LZR")) {
                                    if (StringUtils.equals(dwdm, "320500")) {
                                        /*分证按照登记证明*/
                                        if (isAfgyContainGtgy && bdcZsList != null && bdcZsList.size() == 1) {
                                            itEntry.setValue(bdcFzjlMap.get("CZR"));
                                        } else {
                                            itEntry.setValue(bdcFzjlMap.get("QLR"));
                                        }
                                    } else {
                                        itEntry.setValue(bdcFzjlMap.get("QLR"));
                                    }
                                }
                                if (StringUtils.equals(CommonUtil.formatEmptyValue(itEntry.getKey()), "LZRZJH")) {
                                    itEntry.setValue(bdcFzjlMap.get("QLRZJH"));
                                }
                            }
                            // The condition is tested after the blank-filling above, so a value
                            // filled there also counts as non-blank. For example, with hbdj false,
                            // 2 certificates, 3 units and no attached facility, BDCQZH "X" becomes
                            // "X等" and BH "1" becomes "1等".
                            if (!hbdj && zsCount > 1 && bdcdyCount>1 && !isFsssXm && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(itEntry.getValue()))) {
                                //将bdcqzh和bh加'等'字
                                if (StringUtils.equals(CommonUtil.formatEmptyValue(itEntry.getKey()), "BDCQZH"))  {
                                    itEntry.setValue(bdcFzjlMap.get("BDCQZH") + "等");
                                }
                                if (StringUtils.equals(CommonUtil.formatEmptyValue(itEntry.getKey()), "BH"))  {
                                    itEntry.setValue(bdcFzjlMap.get("BH") + "等");
                                }
                            }
                        }
                    }
                }


                // Header fields come from the first record only. FZR from the record overrides the
                // current user set earlier. LZR normally is non-blank here already, because the
                // loop above filled it from QLR.
                if (CollectionUtils.isNotEmpty(bdcFzjlList)) {
                    if (bdcFzjlList.get(0).get("SZR") != null) {
                        szr = bdcFzjlList.get(0).get("SZR").toString();
                    }
                    if (bdcFzjlList.get(0) != null) {
                        if (bdcFzjlList.get(0).get("LZR") != null) {
                            lzr = bdcFzjlList.get(0).get("LZR").toString();
                        } else if(bdcFzjlList.get(0).get("QLR") != null) {
                            lzr = bdcFzjlList.get(0).get("QLR").toString();
                        }
                        if (bdcFzjlList.get(0).get("CZRQ") != null) {
                            czrq = bdcFzjlList.get(0).get("CZRQ").toString();
                        }
                        if (bdcFzjlList.get(0).get("FZR") != null) {
                            fzr = bdcFzjlList.get(0).get("FZR").toString();
                        }
                        if (bdcFzjlList.get(0).get("LZRQ") != null) {
                            lzrq = bdcFzjlList.get(0).get("LZRQ").toString();
                        }
                    }
                }
                // When the first record has no SZR, the receiving person defaults to the logged-in
                // user.
                if (StringUtils.isBlank(szr)) {
                    szr = getUserName();
                }

                //在建工程抵押不需要增加不动产权证证号
                if (bdcXm.getQllx() != null && StringUtils.equals(bdcXm.getQllx(), "18")) {
                    qlr = bdcZsQlrRelService.getFzjlQlr(proid, "ywr");
                } else {
                    qlr = bdcZsQlrRelService.getFzjlQlr(proid, "qlr");
                }

                bdcZdZjlxList = bdcZdGlService.getBdcZdZjlx();
                model.addAttribute("bz", bz);
                model.addAttribute("lzr", lzr);
                model.addAttribute("qlr", qlr);
                model.addAttribute("fzr", fzr);
                model.addAttribute("zl", zl);
                model.addAttribute("szr", szr);
                model.addAttribute("bdcZdZjlxList", bdcZdZjlxList);

                // For dwdm "320900" and "320500" the template gets the whole list plus czrq and
                // lzrq. Other dwdm values get only the first row under the same attribute name and
                // no dates. With no rows, no attribute is set at all.
                if(StringUtils.equals(dwdm, "320900") || StringUtils.equals(dwdm, "320500")) {
                    model.addAttribute("bdcFzjlList", bdcFzjlList);
                    model.addAttribute("czrq", czrq);
                    model.addAttribute("lzrq", lzrq);
                }else if (CollectionUtils.isNotEmpty(bdcFzjlList)) {
                    model.addAttribute("bdcFzjlList", bdcFzjlList.get(0));
                }

                model.addAttribute("bdcXm", bdcXm);
                model.addAttribute("proid", proid);
                model.addAttribute("hbdj",hbdj);

            }

        }
        // The base path is mapped by FreeMarkConfigService to a dwdm-specific ftl template, using
        // the request.
        String path = "wf/core/dwdm/djxx/bdcdjFzjlxx";
        path = freeMarkConfigService.getPath(path, dwdm, "ftl",request);
        return path;
    }

    /**
     * 保存分证簿
     */
    @ResponseBody
    @RequestMapping(value = "saveFzjl", method = RequestMethod.POST)
    public Map saveDyawqd(String proid,String wiid, BdcZs bdcZs, BdcXm bdcXm, String s ) {
        // Returns {"msg": "true"} whenever proid is non-blank and the saves run, and {"msg":
        // "fail"} when proid is blank.
        Map map = Maps.newHashMap();

        String returnvalue="fail";
        Integer bdcdyCount=0;
        List<BdcZs> bdcZsList=null;

        // The request-bound bdcXm supplies only its remark. It is read before bdcXm is replaced
        // below by the stored project, so no other submitted project field is saved.
        String bz = bdcXm.getBz();

        if (StringUtils.isNotBlank(proid)) {
            bdcXm = bdcXmService.getBdcXmByProid(proid);
            bdcXm.setBz(bz);
            bdcdyCount = bdcXmService.getBdcdyCountByWiid(bdcXm.getWiid());
            //保存发证领证人为综合后，要将zl宗地坐落+等字去掉
            if (bdcdyCount > 1 && StringUtils.isNotBlank(bdcXm.getZl()) && StringUtils.endsWith(bdcXm.getZl(), "等")){
                String zl = bdcXm.getZl().substring(0, bdcXm.getZl().length() - 1);
                bdcXm.setZl(zl);
            }
            bdcXmService.saveBdcXm(bdcXm);

            // s 为证书列表的json
            if (StringUtils.isNotBlank(s)) {
                // s is a JSON array of certificates. For sqlx "130", setFzrAndLzr adds the
                // workflow's other certificates to the same list. That way batchSaveSelective also
                // stores the copied issuer on them.
                bdcZsList=JSON.parseArray(s, BdcZs.class);
                if(StringUtils.equals(bdcXm.getSqlx(), "130") && CollectionUtils.isNotEmpty(bdcZsList)) {
                    setFzrAndLzr(bdcZsList,wiid);
                }
                if(CollectionUtils.isNotEmpty(bdcZsList)){
                    entityMapper.batchSaveSelective(bdcZsList);
                }
             } else {
                // The single-certificate path saves only when a zsid is bound, so the row to
                // update is known.
                if (bdcZs != null && bdcZs.getZsid() != null) {
                    //保存发证领证信息
                    /* 保存发证领证人为综合后，要将bdcqzh和bh去掉一个+等字符*/
                    if (bdcdyCount > 1 ){
                        if (StringUtils.isNotBlank(bdcZs.getBdcqzh()) && StringUtils.endsWith(bdcZs.getBdcqzh(), "等")){
                            String bdcqzh = bdcZs.getBdcqzh().substring(0, bdcZs.getBdcqzh().length() - 1);
                            bdcZs.setBdcqzh(bdcqzh);
                        }
                        if (StringUtils.isNotBlank(bdcZs.getBh()) && StringUtils.endsWith(bdcZs.getBh(), "等")){
                            String bh = bdcZs.getBh().substring(0, bdcZs.getBh().length() - 1);
                            bdcZs.setBh(bh);
                        }
                    }
                    bdcZsService.saveFzjl(bdcZs);
                }
            }
            returnvalue="true";
        }

        map.put("msg", returnvalue);

        return map;
    }




    /**
     * 将首个证书的发证人设置到工作流下其余证书，并把这些证书并入bdcZsList
     *
     * @param bdcZsList 证书列表
     * @param wiid 工作流实例id
     * @return 合并后的证书列表
     */
    public List<BdcZs> setFzrAndLzr(List<BdcZs> bdcZsList,String wiid) {
        // Needs a non-empty list, because the first element supplies the issuer. With a blank
        // issuer the list is returned unchanged. Otherwise every certificate of the workflow gets
        // that issuer. Those whose zsid already appears in bdcZsList are dropped, so a submitted
        // certificate is not saved twice and keeps its submitted values. The rest are appended to
        // the passed list itself, which is also returned. Only fzr is copied.
        BdcZs fzrBdcZs = bdcZsList.get(0);
        String fzr = fzrBdcZs.getFzr();

        if (StringUtils.isNotBlank(fzr)) {
            List<BdcZs> xmBdcZsList = bdcZsService.getBdcZsByWiid(wiid);//排除重复证书
            Iterator iterator = xmBdcZsList.iterator();
            while (iterator.hasNext()) {
                BdcZs zs = (BdcZs) iterator.next();
                zs.setFzr(fzr);
                for(BdcZs z: bdcZsList){
                    if(StringUtils.equals(zs.getZsid(),z.getZsid())){
                        iterator.remove();
                    }
                }
            }
            bdcZsList.addAll(xmBdcZsList);

        }

        return bdcZsList;
    }


    /**
     * 获取备注
     *
     * @param proid 项目id
     * @return 备注
     */
    @ResponseBody
    @RequestMapping(value = "/getBz",method= RequestMethod.POST)
    public String getBz(@RequestParam(value = "wiid", required = false) String wiid,@RequestParam(value = "proid", required = false) String proid,@RequestParam(value = "isSingel",required = false) String isSingel) {
        // Projects are loaded by wiid when it is given, otherwise by proid.
        String msg = "失败";
        StringBuilder bz = new StringBuilder();
        List<BdcXm> bdcXmLst=null;
        if(StringUtils.isNotBlank(wiid)){
            bdcXmLst = bdcXmService.getBdcXmListByWiid(wiid);
        }else if(StringUtils.isNotBlank(proid)){
            bdcXmLst = bdcXmService.getBdcXmListByProid(proid);
        }
        // Keeps the first space-separated token of the first project's current remark as a prefix.
        // For example, "ABC 不动产权证书:2本;" keeps "ABC", so regenerating does not repeat the old
        // counts.
        if (StringUtils.isNotBlank(bdcXmLst.get(0).getBz())) {
            String[] bz1 = bdcXmLst.get(0).getBz().split(" ");
            bz.append(bz1[0]);
        }
        int zsCount = 0;
        int zmCount = 0;
        // Certificates are counted once per distinct bdcqzh across all projects. A zstype of
        // exactly "不动产权" counts as a certificate, and any other value counts as a proof. For
        // example, two projects sharing number "N1" plus one proof "N2" give zsCount 1 and zmCount
        // 1.
        Map<String,BdcZs> BdcZsMap=new HashMap<>();
        for(BdcXm bdcXm : bdcXmLst){
            List<BdcZs> bdcZsLst = bdcZsService.getPlZsByProid(bdcXm.getProid());
            for(BdcZs bdcZs : bdcZsLst){
                String bdcqzh=bdcZs.getBdcqzh();
                if(!BdcZsMap.containsKey(bdcqzh)){
                    if(StringUtils.equals(bdcZs.getZstype(),"不动产权")){
                        zsCount++;
                    }else{
                        zmCount++;
                    }
                    BdcZsMap.put(bdcqzh,bdcZs);
                }
            }
        }
        // In single mode the counts come from queryBdcZsByProid(proid) instead, with the type of
        // the first certificate applied to all of them. For dwdm "320500" the prefix is dropped.
        // With no certificates, or a type that is neither of the two, nothing is appended.
        if(StringUtils.isNotBlank(isSingel)&& StringUtils.equals(isSingel,"true")) {
            List<BdcZs> bdcZsList = bdcZsService.queryBdcZsByProid(proid, "");
            BdcZs bdcZs = null;
            if(StringUtils.equals(dwdm,"320500")){
                bz.delete(0,bz.length());
            }
            if (CollectionUtils.isNotEmpty(bdcZsList)) {
                zsCount = 0;
                zmCount = 0;
                bdcZs=bdcZsList.get(0);
            }
            String zsType = bdcZs != null && bdcZs.getZstype() != null ? bdcZs.getZstype() : "";
            if (StringUtils.equals(zsType, "不动产权")) {
                zsCount = bdcZsList.size();
                bz.append("不动产权证书:").append(zsCount).append("本;");
            } else if (StringUtils.equals(zsType, "不动产证明")) {
                zmCount = bdcZsList.size();
                bz.append("不动产登记证明:").append(zmCount).append("本;");
            }
        }else {
            //不动产权证书
            if (zsCount > 0 && zmCount == 0) {
                bz.append("不动产权证书:").append(zsCount).append("本;");
            }
            //不动产登记证明
            if (zmCount > 0 && zsCount == 0) {
                bz.append("不动产登记证明:").append(zmCount).append("本;");
                // For sqlx "130" or "132", a proof-only remark is replaced wholesale, prefix
                // included. For example, 2 proofs give "首次登记信息表:2本;".
                if(CollectionUtils.isNotEmpty(bdcXmLst) && StringUtils.isNotBlank(bdcXmLst.get(0).getSqlx()) && (StringUtils.equals(bdcXmLst.get(0).getSqlx(), "130") || StringUtils.equals(bdcXmLst.get(0).getSqlx(),"132"))){
                    bz.delete(0, bz.length());
                    bz.append("首次登记信息表:").append(zmCount).append("本;");
                }
            }
            //不动产权证书+不动产登记证明
            if (zsCount > 0 && zmCount > 0) {
                bz.append("不动产权证书:").append(zsCount).append("本;").append("不动产登记证明:").append(zmCount).append("本;");
                // For sqlx "130" the mixed remark also loses its prefix and labels the proofs
                // differently. For example, 3 certificates and 1 proof give
                // "不动产权证书:3本;首次登记信息表:1本;".
                if(CollectionUtils.isNotEmpty(bdcXmLst) && StringUtils.isNotBlank(bdcXmLst.get(0).getSqlx()) && StringUtils.equals(bdcXmLst.get(0).getSqlx(), "130")){
                    bz.delete(0, bz.length());
                    bz.append("不动产权证书:").append(zsCount).append("本;").append("首次登记信息表:").append(zmCount).append("本;");
                }
            }
        }
        return bz.toString();
    }

    /**
     * 是否按幅共有证包含公体共有
     *
     * @param proid 项目id
     * @return isContainGtgy true/false
     */
    @ResponseBody
    @RequestMapping(value = "isAfgyContainGtgy", method = RequestMethod.POST)
    public Map isAfgyContainGtgy(String proid) {
        // Answers {"msg": "true"} or {"msg": "false"} from the same co-ownership check index uses
        // to choose the record query. A blank proid answers "false" without a lookup.
        Map map = Maps.newHashMap();
        String returnvalue = "false";
        Boolean isAfgyContainGtgy = false;
        if (StringUtils.isNotBlank(proid)) {
            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(proid);
            isAfgyContainGtgy = bdcQlrService.isAfgyContainGtgy(bdcQlrList);
            if (isAfgyContainGtgy){
                returnvalue = "true";
            }
        }
        map.put("msg",returnvalue);
        return map;
    }

    /**
     * 根据项目id获取zstype信息
     * @param proid 项目id
     * @return msg为zs或zm
     */
    @ResponseBody
    @RequestMapping(value = "getZsTypeByProid", method = RequestMethod.POST)
    public Map getZsTypeByProid(String proid){
        // Only the first certificate's zstype decides. "zm" is returned only for exactly "不动产证明".
        // An empty list, a blank type or any other type leaves the default "zs".
        Map map = Maps.newHashMap();
        String returnvalue = "zs";
        //返回值zs:不动产证书   zm:不动产证明
        List<BdcZs> bdcZsList = bdcZsService.queryBdcZsByProid(proid, "");
        if (CollectionUtils.isNotEmpty(bdcZsList)) {
            BdcZs bdcZs=bdcZsList.get(0);
            if(StringUtils.isNotBlank(bdcZs.getZstype())){
                if(StringUtils.equals(bdcZs.getZstype(), "不动产权")){
                    returnvalue = "zs";
                }else if(StringUtils.equals(bdcZs.getZstype(), "不动产证明")){
                    returnvalue = "zm";
                }
            }
        }
        map.put("msg",returnvalue);
        return map;
    }
}
