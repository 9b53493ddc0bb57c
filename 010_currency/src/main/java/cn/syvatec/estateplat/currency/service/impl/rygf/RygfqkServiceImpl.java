/*
 * Answers person and family-member housing queries sent as JSON. queryRygf parses the "data" entry
 * into RyCxData, gathers ID numbers and passes them with the sfjqcx flag to RygfqkMapper.
 * querySzdsl returns a list of maps read from the mapper. queryJtcygf gathers family-member ID
 * numbers the same way and looks up records in two sources. The first is registry projects whose
 * right status is "1", built by getBdcJtcygfqkInfo. The second is Gd house rights, built by
 * getGdJtcygfqkInfo. Both builders fill a Jtcygfqk with comma-joined owner names and ID numbers,
 * the house location and a certificate number.
 */
package cn.syvatec.estateplat.currency.service.impl.rygf;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdQlrMapper;
import cn.syvatec.estateplat.currency.core.mapper.gx.RygfqkMapper;
import cn.syvatec.estateplat.currency.core.model.rygf.JtcyCxData;
import cn.syvatec.estateplat.currency.core.model.rygf.Jtcygfjg;
import cn.syvatec.estateplat.currency.core.model.rygf.Jtcygfqk;
import cn.syvatec.estateplat.currency.core.model.rygf.Jtcyxx;
import cn.syvatec.estateplat.currency.core.model.rygf.RyCxData;
import cn.syvatec.estateplat.currency.core.model.rygf.Rygfqk;
import cn.syvatec.estateplat.currency.core.model.rygf.Ryxx;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcSpxxService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.GdFwService;
import cn.syvatec.estateplat.currency.core.service.GdFwSyqService;
import cn.syvatec.estateplat.currency.service.rygf.RygfqkService;
import cn.syvatec.estateplat.currency.util.PublicUtil;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.GdQlr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 功能 人员购房情况查询
 *
 */
@Service
public class RygfqkServiceImpl implements RygfqkService {
    @Autowired
    private RygfqkMapper rygfqkMapper;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private GdFwSyqService gdFwSyqService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private GdFwService gdFwService;
    @Autowired
    private GdQlrMapper gdQlrMapper;
    @Autowired
    private BdcZsService bdcZsService;

    /**
     * Returns the initial empty list when the request is null, has no "data" entry or lists no
     * persons.
     */
    @Override
    public Object queryRygf(JSONObject requestJsonObject) {
        List<Rygfqk> rygfqkList = Lists.newArrayList();
        if (requestJsonObject != null && requestJsonObject.containsKey("data")) {
            //获取请求参数
            RyCxData ryCxData = JSON.parseObject(requestJsonObject.get("data").toString(), RyCxData.class);
            if (ryCxData != null && CollectionUtils.isNotEmpty(ryCxData.getRyxx())) {
                Map map = Maps.newHashMap();
                List<String> zjhList = Lists.newArrayList();
                // A blank sfjqcx defaults to the string "true". isNoneBlank with one argument acts
                // like isNotBlank.
                map.put("sfjqcx", StringUtils.isNoneBlank(ryCxData.getSfjqcx()) ? ryCxData.getSfjqcx() : "true");
                List<Ryxx> ryxxList = ryCxData.getRyxx();
                // One person without an ID number aborts the whole request with AppException, and
                // no partial result is returned.
                for (Ryxx ryxx : ryxxList) {
                    if (StringUtils.isNotBlank(ryxx.getZjh())) {
                        zjhList.add(ryxx.getZjh());
                        // An 18-character number also adds its 15-character form, so each person
                        // can contribute two entries to the query.
                        if (ryxx.getZjh().length() == 18) {
                            zjhList.add(PublicUtil.turnIdCardFrom18To15(ryxx.getZjh()));
                        }
                    } else {
                        throw new AppException("缺少参数：请输入证件号");
                    }
                }
                if (CollectionUtils.isNotEmpty(zjhList)) {
                    map.put("zjhList", zjhList);
                    rygfqkList = rygfqkMapper.queryRygfqk(map);
                }
            }


        }
        return rygfqkList;
    }

    /**
     * A null or empty mapper result is replaced with Collections.EMPTY_LIST. Callers always get a
     * non-null list, but the empty one cannot be modified.
     */
    @Override
    public Object querySzdsl() {
        List<Map> mapList = rygfqkMapper.querySsdjsSl();
        if (CollectionUtils.isEmpty(mapList)) {
            mapList = Collections.EMPTY_LIST;
        }
        return mapList;
    }

    /**
     * Always returns a Jtcygfjg; its jtcyxx list stays empty when the request is invalid or
     * nothing matches.
     */
    @Override
    public Object queryJtcygf(JSONObject requestJsonObject) {
        Jtcygfjg jtcygfjg=new Jtcygfjg();
        List<Jtcygfqk> rygfqkList = Lists.newArrayList();
        if (requestJsonObject != null && requestJsonObject.containsKey("data")) {
            //获取请求参数
            JtcyCxData jtcyCxData = JSON.parseObject(requestJsonObject.get("data").toString(), JtcyCxData.class);
            if (jtcyCxData != null && CollectionUtils.isNotEmpty(jtcyCxData.getJtcyxx())) {
                List<String> zjhList = Lists.newArrayList();
                List<Jtcyxx> jtcyxxList=jtcyCxData.getJtcyxx();
                // Same validation as queryRygf: a missing member ID number throws AppException,
                // and 18-character numbers also add their 15-character form.
                for (Jtcyxx jtcyxx : jtcyxxList) {
                    if (StringUtils.isNotBlank(jtcyxx.getJtcyzjh())) {
                        zjhList.add(jtcyxx.getJtcyzjh());
                        if (jtcyxx.getJtcyzjh().length() == 18) {
                            zjhList.add(PublicUtil.turnIdCardFrom18To15(jtcyxx.getJtcyzjh()));
                        }
                    } else {
                        throw new AppException("缺少参数：请输入证件号");
                    }
                }
                if (CollectionUtils.isNotEmpty(zjhList)) {
                    int i=1;
                    //获取不动产项目
                    Map querymap=new HashMap();
                    querymap.put("qlrzjhList",zjhList);
                    List<String> proidList= bdcXmService.getProidListByCqzhAndQlrInfo(querymap);
                    if(CollectionUtils.isNotEmpty(proidList)){
                        for(String proid:proidList){
                            if(StringUtils.isNotBlank(proid)){
                                // The right status is fetched separately for each project id, and
                                // only projects whose status is "1" produce a record.
                                String qszt= bdcXmService.getQlQsztByProid(proid);
                                //只取现势权利
                                if(StringUtils.equals(qszt,"1")){
                                    Jtcygfqk jtcygfqk=getBdcJtcygfqkInfo(proid);
                                    if(jtcygfqk!=null){
                                        rygfqkList.add(jtcygfqk);
                                        i++;
                                    }
                                }
                            }
                        }
                    }
                    //查询当前权利人的过渡房屋qlid
                    querymap.put("qlrlx", "qlr");
                    querymap.put("iszx", "0");
                    // Gd records are appended after the project records, so the result lists
                    // registry projects first and then Gd house rights.
                    List<String> fwqlidList=gdFwSyqService.getFwQlidListByCqzhAndQlrInfo(querymap);
                    //获取过渡房屋信息
                    if(CollectionUtils.isNotEmpty(fwqlidList)){
                        for(String qlid:fwqlidList){
                            if(StringUtils.isNotBlank(qlid)){
                                Jtcygfqk jtcygfqk=getGdJtcygfqkInfo(qlid);
                                if(jtcygfqk!=null){
                                    rygfqkList.add(jtcygfqk);
                                    i++;
                                }
                            }
                        }
                    }
                }
            }
        }
        jtcygfjg.setJtcyxx(rygfqkList);
        return jtcygfjg;
    }

    /**
     * Returns null only for a blank proid. Otherwise a record is returned even when the spxx or
     * owner lookups find nothing, with those fields left unset.
     */
    private Jtcygfqk getBdcJtcygfqkInfo(String proid){
        Map querymap=new HashMap();
        if(StringUtils.isNotBlank(proid)){
            Jtcygfqk jtcygfqk=new Jtcygfqk();
            BdcSpxx bdcSpxx=bdcSpxxService.queryBdcSpxxByProid(proid);
            bdcXmService.getQlxxByProid(proid);
            querymap.put("qlrlx","qlr");
            querymap.put("proid",proid);
            // Only owners of type "qlr" on this project are read.
            List<BdcQlr> bdcQlrList=bdcQlrService.queryBdcQlrList(querymap);
            if(CollectionUtils.isNotEmpty(bdcQlrList)){
                String xm="";
                String zjh="";
                // Names and ID numbers are joined in the owners' list order, e.g. two owners give
                // "A,B" and "1,2". A blank leading value means the next one starts without a
                // comma.
                for(BdcQlr bdcQlr:bdcQlrList){
                    if(StringUtils.isNotBlank(xm)){
                        xm=xm+","+bdcQlr.getQlrmc();
                    }else{
                        xm=bdcQlr.getQlrmc();
                    }
                    if(StringUtils.isNotBlank(zjh)){
                        zjh=zjh+","+bdcQlr.getQlrzjh();
                    }else{
                        zjh=bdcQlr.getQlrzjh();
                    }
                }
                jtcygfqk.setJtcyzjh(zjh);
                jtcygfqk.setJtcymc(xm);
            }
            // The house location comes from the spxx zl field.
            if(bdcSpxx!=null){
                jtcygfqk.setFwzl(bdcSpxx.getZl());
                jtcygfqk.setCqzh(bdcSpxx.getZl());
            }
            // The certificate number the record ends with is whatever BdcZsService returns for
            // this proid.
            jtcygfqk.setCqzh(bdcZsService.queryZsByProid(proid));
            return jtcygfqk;
        }
        return null;
    }

    /**
     * Returns null when qlid is blank or no house-right map is found for it.
     */
    private Jtcygfqk getGdJtcygfqkInfo(String qlid){
        if(StringUtils.isNotBlank(qlid)){
            // The returned map is read by the upper-case keys ZL and FCZH below.
            Map gdCqzxx=gdFwService.queryGdFwQlxxByQlid(qlid);
            if(gdCqzxx!=null){
                Jtcygfqk jtcygfqk=new Jtcygfqk();
                Map qlrmap=new HashMap();
                qlrmap.put("qlid",qlid);
                qlrmap.put("qlrlx", "qlr");
                // Owners are matched by this qlid with owner type "qlr", the same filter the
                // project path uses.
                List<GdQlr> gdQlrList=gdQlrMapper.queryGdQlrList(qlrmap);
                if(CollectionUtils.isNotEmpty(gdQlrList)){
                    String xm="";
                    String zjh="";
                    for(GdQlr gdQlr:gdQlrList){
                        if(StringUtils.isNotBlank(xm)){
                            xm=xm+","+gdQlr.getQlr();
                        }else{
                            xm=gdQlr.getQlr();
                        }
                        if(StringUtils.isNotBlank(zjh)){
                            zjh=zjh+","+gdQlr.getQlrzjh();
                        }else{
                            zjh=gdQlr.getQlrzjh();
                        }
                    }
                    jtcygfqk.setJtcyzjh(zjh);
                    jtcygfqk.setJtcymc(xm);
                }
                // A missing or null ZL or FCZH leaves the matching field unset, and values are
                // converted with toString.
                if(gdCqzxx.containsKey("ZL")&&gdCqzxx.get("ZL")!=null){
                    jtcygfqk.setFwzl(gdCqzxx.get("ZL").toString());
                }
                if(gdCqzxx.containsKey("FCZH")&&gdCqzxx.get("FCZH")!=null){
                    jtcygfqk.setCqzh(gdCqzxx.get("FCZH").toString());
                }
                return jtcygfqk;
            }
        }
        return null;
    }
}
