/*
 * Builds the link for a registration-proof page by appending query parameters that list the right
 * ids tied to one certificate number. getGdBdcJgZmByQl decodes the requested right type and the
 * number, then loads the matching historical house-ownership, land-ownership and pre-notice
 * records, plus current pre-notice records when a unit number is given. It then picks one branch
 * by right type and gathers ids through the private helpers. Every helper adds each id followed by
 * a comma, so the caller drops the last character before splitting. The ids are de-duplicated with
 * uniqueArray and appended as qlids (historical), bdcQlids (current registry) or ygQlids/ygdyQlids
 * (pre-notice).
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcQlxxDao;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcCfMapper;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcDyaqMapper;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcYgMapper;
import cn.syvatec.estateplat.analysis.service.GdFwService;
import cn.syvatec.estateplat.analysis.service.GdTdService;
import cn.syvatec.estateplat.analysis.service.GdqlService;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.GdBdcQlRel;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.model.server.core.GdYg;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdqlServiceImpl implements GdqlService{

    private Logger logger = Logger.getLogger(this.getClass());
    @Autowired
    private GdFwService gdFwService;
    @Autowired
    private GdTdService gdTdService;
    @Autowired
    private BdcCfMapper bdcCfMapper;
    @Autowired
    private BdcYgMapper bdcYgMapper;
    @Autowired
    private BdcDyaqMapper bdcDyaqMapper;
    @Autowired
    private BdcQlxxDao bdcQlxxDao;

    /**
     * 获取历史产权关联的抵押或查封权利id
     * @param gdFwsyqList  房屋所有权
     * @param gdTdsyqList  土地所有权
     * @param qlidTemp   返回权利id
     * @param ql   权利（DY 或 CF）
     * @return
     */
    private StringBuilder getGdDyCfQlIds(List<GdFwsyq> gdFwsyqList,List<GdTdsyq> gdTdsyqList,StringBuilder qlidTemp,String ql) {
        // Gathers the relation rows of every house and land ownership right, keyed by its qlid,
        // into one list, then lets appendGdQlid turn them into active mortgage or seizure ids;
        // empty or null input lists add nothing.
        List<GdBdcQlRel> gdBdcQlRels = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
            for (GdFwsyq gdFwsyq : gdFwsyqList) {
                List<GdBdcQlRel> gdBdcQlRelList = gdFwService.getGdBdcQlRelByBdcidOrQlid("", gdFwsyq.getQlid());
                if(CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                    gdBdcQlRels.addAll(gdBdcQlRelList);
                }
            }
        }
        if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
            for(GdTdsyq gdTdsyq : gdTdsyqList){
                List<GdBdcQlRel> gdBdcQlRelList = gdFwService.getGdBdcQlRelByBdcidOrQlid("", gdTdsyq.getQlid());
                if(CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                    gdBdcQlRels.addAll(gdBdcQlRelList);
                }
            }
        }
        // The same builder passed in is extended and returned, so calling this twice (DY then CF)
        // puts both sets of ids in one builder.
        return appendGdQlid(gdBdcQlRels, qlidTemp, ql);

    }

    /**
     * 获取不动产查封和抵押权利id
     * @param gdFwsyqList  不动产房屋所有权
     * @param gdTdsyqList  土地所有权
     * @param bdcQlidTemp   返回权利id
     * @param ql   权利
     * @return
     */
    private StringBuilder getBdcCfDyQlids(List<GdFwsyq> gdFwsyqList, List<GdTdsyq> gdTdsyqList, StringBuilder bdcQlidTemp, String ql) {
        // Only the list matching ql gets filled, and the other two stay empty, so appendBdcQlid
        // adds nothing for them; a ql other than "DY", "CF" or "YG" returns the builder unchanged.
        List<BdcDyaq> bdcDyaqList = new ArrayList<>();
        List<BdcCf> bdcCfList = new ArrayList<>();
        List<BdcYg> bdcYgList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(gdFwsyqList)) {
            for (GdFwsyq gdFwsyq : gdFwsyqList) {
                //根据权利id获取不动产抵押权利
                if (StringUtils.equals(ql, "DY")) {
                    List<BdcDyaq> bdcDyaqTemp = bdcDyaqMapper.getBdcDyaByGdQlid(gdFwsyq.getQlid());
                    if (CollectionUtils.isNotEmpty(bdcDyaqTemp))
                        bdcDyaqList.addAll(bdcDyaqTemp);
                }
                //根据权利id获取不动产查封权利
                if (StringUtils.equals(ql, "CF")) {
                    List<BdcCf> bdcCfTemp = bdcCfMapper.getBdcCfByGdQlid(gdFwsyq.getQlid());
                    if (CollectionUtils.isNotEmpty(bdcCfTemp))
                        bdcCfList.addAll(bdcCfTemp);
                }
                if (StringUtils.equals(ql, "YG")) {
                    List<BdcYg> bdcYgTemp = bdcYgMapper.getBdcYgByGdQlid(gdFwsyq.getQlid());
                    if (CollectionUtils.isNotEmpty(bdcYgTemp))
                        bdcYgList.addAll(bdcYgTemp);
                }

            }
        }
        if (CollectionUtils.isNotEmpty(gdTdsyqList)) {
            for (GdTdsyq gdTdsyq : gdTdsyqList) {
                //根据权利id获取不动产抵押权利
                if (StringUtils.equals(ql, "DY")) {
                    List<BdcDyaq> bdcDyaqTemp = bdcDyaqMapper.getBdcDyaByGdQlid(gdTdsyq.getQlid());
                    if (CollectionUtils.isNotEmpty(bdcDyaqTemp))
                        bdcDyaqList.addAll(bdcDyaqTemp);
                }
                //根据权利id获取不动产查封权利
                if (StringUtils.equals(ql, "CF")) {
                    List<BdcCf> bdcCfTemp = bdcCfMapper.getBdcCfByGdQlid(gdTdsyq.getQlid());
                    if (CollectionUtils.isNotEmpty(bdcCfTemp))
                        bdcCfList.addAll(bdcCfTemp);
                }
                if (StringUtils.equals(ql, "YG")) {
                    List<BdcYg> bdcYgTemp = bdcYgMapper.getBdcYgByGdQlid(gdTdsyq.getQlid());
                    if (CollectionUtils.isNotEmpty(bdcYgTemp))
                        bdcYgList.addAll(bdcYgTemp);
                }
            }
        }
        // appendBdcQlid writes seizure ids first, then mortgage ids, then pre-notice ids, each
        // followed by a comma.
        return appendBdcQlid(bdcDyaqList, bdcCfList, bdcYgList, bdcQlidTemp);
    }

    /**
     * Tags each pre-notice id by its ygdjzl so the caller can route it to the right URL parameter:
     * "1" or "2" adds the 预告 suffix and "3" or "4" adds 预抵押, while any other or blank value drops
     * the record. Current records use qlid and historical ones use ygid; for example, qlid "A1"
     * with ygdjzl "3" becomes "A1预抵押,".
     */
    private StringBuilder getBdcYgQlids(List<BdcYg> bdcYgList, List<GdYg> gdYgList, StringBuilder bdcQlidTemp)

    {
        if (CollectionUtils.isNotEmpty(bdcYgList)) {
            for (BdcYg bdcYg : bdcYgList) {
                if(StringUtils.isNotBlank(bdcYg.getYgdjzl())&&(StringUtils.equals(bdcYg.getYgdjzl(),"1")||StringUtils.equals(bdcYg.getYgdjzl(),"2"))) {
                    bdcQlidTemp.append(bdcYg.getQlid()  + "预告").append(",");
                } else if(StringUtils.isNotBlank(bdcYg.getYgdjzl())&&(StringUtils.equals(bdcYg.getYgdjzl(),"3")||StringUtils.equals(bdcYg.getYgdjzl(),"4"))){
                    bdcQlidTemp.append( bdcYg.getQlid() + "预抵押").append(",");
                }
            }
        }
        // Historical pre-notice ids come after the current ones in the builder, and uniqueArray
        // later keeps that first-seen order.
        if (CollectionUtils.isNotEmpty(gdYgList)) {
            for (GdYg gdYg : gdYgList) {
                if(StringUtils.isNotBlank(gdYg.getYgdjzl())&&(StringUtils.equals(gdYg.getYgdjzl(),"1")||StringUtils.equals(gdYg.getYgdjzl(),"2"))) {
                    bdcQlidTemp.append(gdYg.getYgid()  + "预告").append(",");
                } else if(StringUtils.isNotBlank(gdYg.getYgdjzl())&&(StringUtils.equals(gdYg.getYgdjzl(),"3")||StringUtils.equals(gdYg.getYgdjzl(),"4"))){
                    bdcQlidTemp.append( gdYg.getYgid() + "预抵押").append(",");
                }
            }
        }
        return bdcQlidTemp;
    }


    /**
     * 拼接不动产查封、抵押和预告权利id
     * @param bdcDyaqList 抵押
     * @param bdcCfList 查封
     * @param bdcYgList 预告
     * @param bdcQlidTemp 返回权利id
     * @return
     */
    private StringBuilder appendBdcQlid(List<BdcDyaq> bdcDyaqList, List<BdcCf> bdcCfList,List<BdcYg> bdcYgList, StringBuilder bdcQlidTemp) {
        // In this class getBdcCfDyQlids is called only with "DY" or "CF", so the pre-notice list
        // that reaches this method is empty and its "yg"/"yd" suffixes are not produced on those
        // paths.
        if (CollectionUtils.isNotEmpty(bdcCfList)) {
            for (BdcCf bdcCf : bdcCfList) {
                bdcQlidTemp.append(bdcCf.getQlid());
                bdcQlidTemp.append(",");
            }
        }
        if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
            for (BdcDyaq bdcDyaq : bdcDyaqList) {
                bdcQlidTemp.append(bdcDyaq.getQlid());
                bdcQlidTemp.append(",");
            }
        }
        if (CollectionUtils.isNotEmpty(bdcYgList)) {
            for (BdcYg bdcYg : bdcYgList) {
                if(StringUtils.isNotBlank(bdcYg.getYgdjzl())&&(StringUtils.equals(bdcYg.getYgdjzl(),"1")||StringUtils.equals(bdcYg.getYgdjzl(),"2"))) {
                    bdcQlidTemp.append(bdcYg.getQlid() + "yg").append(",");
                }else if(StringUtils.isNotBlank(bdcYg.getYgdjzl())&&(StringUtils.equals(bdcYg.getYgdjzl(),"3")||StringUtils.equals(bdcYg.getYgdjzl(),"4"))){
                    bdcQlidTemp.append( bdcYg.getQlid() + "yd").append(",");
                }
            }
        }
        return bdcQlidTemp;
    }

    /**
     * 获取历史产权关联的土地和房屋所有权进行电子证书拼接
     * @param gdBdcQlRels 历史产权库产权关系
     * @param qlidTemp 拼接list
     * @param ql 权利类型
     * @return
     */
    private StringBuilder appendGdQlid(List<GdBdcQlRel> gdBdcQlRels,StringBuilder qlidTemp,String ql) {
        // For each relation, fetches every relation that shares its bdcid (all rights on the same
        // unit), then queries the mortgage or seizure table by each sibling qlid with iszx 0 and
        // appends the dyid or cfid it finds. Several relations can point to one unit, so the same
        // id may be appended more than once, which is why callers run uniqueArray afterwards.
        if(CollectionUtils.isNotEmpty(gdBdcQlRels)){
            for(GdBdcQlRel gdBdcQlRel : gdBdcQlRels) {
                // One map serves all siblings of a relation, and its keys are overwritten on each
                // inner pass, so each query filters on the current sibling's qlid only.
                Map<String,Object> map =new HashMap<>();
                List<GdBdcQlRel> gdBdcQlRelList = gdFwService.getGdBdcQlRelByBdcidOrQlid(gdBdcQlRel.getBdcid(), "");
                if(CollectionUtils.isNotEmpty(gdBdcQlRelList)){
                    for(GdBdcQlRel gdBdcQlRelTemp : gdBdcQlRelList) {
                        if(StringUtils.equals(ql, "DY")){
                            map.put("dyid", gdBdcQlRelTemp.getQlid());
                        }
                        if(StringUtils.equals(ql,"CF")){
                            map.put("cfid", gdBdcQlRelTemp.getQlid());
                        }
                        // iszx is fixed at 0 in every query, whatever the right type.
                        map.put("iszx",0);
                        if(StringUtils.equals(ql, "DY")){
                            List<GdDy> gdDys = gdFwService.andEqualQueryGdDy(map);
                            if(CollectionUtils.isNotEmpty(gdDys)){
                                for(GdDy gdDy : gdDys){
                                    qlidTemp.append(gdDy.getDyid());
                                    qlidTemp.append(",");
                                }
                            }
                        }
                        if(StringUtils.equals(ql,"CF")){
                            List<GdCf> gdCfs = gdFwService.andEqualQueryGdCf(map);
                            if(CollectionUtils.isNotEmpty(gdCfs)){
                                for(GdCf gdCf : gdCfs){
                                    qlidTemp.append(gdCf.getCfid());
                                    qlidTemp.append(",");
                                }
                            }
                        }

                    }
                }
            }
        }
        return qlidTemp;
    }

    /**
     * 获取不动产登记证明信息
     * @param url
     * @param queryQl
     * @param bdcydh
     * @return
     */
    @Override
    public String getGdBdcJgZmByQl(String url,String queryQl, String bdcydh,String bdcqzh, String bh) {
        // Collects the parameters to add; if decoding fails it is still empty, so the url comes
        // back unchanged.
        String urlTemp = "";
        try {
            List<BdcYg> bdcYgList = null;
            // Both inputs arrive URL-encoded, so the right type must be decoded before it is
            // compared with the Chinese labels below.
            String ql =URLDecoder.decode(queryQl,"UTF-8");
            String fczh=URLDecoder.decode(bdcqzh,"UTF-8");
            Map<String,Object> map =new HashMap<>();
            // The one decoded number is tried as a house certificate number (fczh), a pre-notice
            // proof number (ygdjzmh) and a land certificate number (tdzh).
            map.put("fczh",fczh);
            //根据房产证号获取房屋所有权
            List<GdFwsyq> gdFwsyqList = gdFwService.andEqualQueryGdFwsyq(map);
            Map<String,Object> gdYgmap =new HashMap<>();
            gdYgmap.put("ygdjzmh",fczh);
            //获取不动产预告信息（预告证明号）
            List<GdYg> gdYgList = gdFwService.andEqualQueryGdYg(gdYgmap);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("tdzh", fczh);
            List<GdTdsyq> gdTdsyqList = gdTdService.andEqualQueryGdTdsyq(hashMap);
            //预告不动产单元号查询
            Map<String, Object> ygMap = new HashMap<>();
            // Without a unit number bdcYgList stays null; getBdcYgQlids checks it with isNotEmpty,
            // so only the historical pre-notice ids are used then.
            if(StringUtils.isNotBlank(bdcydh)) {
                ygMap.put("bdcdyh", bdcydh);
                ygMap.put("qszt", 1);
                bdcYgList = bdcYgMapper.getBdcYgList(ygMap);
            }
                StringBuilder qlids = new StringBuilder();
                StringBuilder qlidTemp = new StringBuilder();
                StringBuilder bdcQlids = new StringBuilder();
                StringBuilder bdcQlidTemp = new StringBuilder();
                String[] ygQlidArray =null;
                StringBuilder ygQlids = new StringBuilder();
                // The decoded text must match a label exactly; any other value, blank included,
                // falls through to the combined seizure-and-mortgage branch.
                if (StringUtils.equals(ql, "抵押")) {
                    urlTemp += "&queryQl=dy";
                   qlidTemp = getGdDyCfQlIds(gdFwsyqList, gdTdsyqList, qlidTemp, "DY");
                   bdcQlidTemp = getBdcCfDyQlids(gdFwsyqList, gdTdsyqList, bdcQlidTemp, "DY");
                    //去重
                    if (StringUtils.isNotBlank(qlidTemp)) {
                        // Drops the trailing comma before splitting; for example "d1,d2,d1,"
                        // splits to [d1, d2, d1], and uniqueArray turns it into "d1,d2,".
                        String[] qlidArray = qlidTemp.substring(0, qlidTemp.length() - 1).split(",");
                        qlids = uniqueArray(qlidArray,qlids);
                    }
                    if (StringUtils.isNotBlank(bdcQlidTemp)) {
                        String[] qlidArray = bdcQlidTemp.substring(0, bdcQlidTemp.length() - 1).split(",");
                        bdcQlids = uniqueArray(qlidArray,bdcQlids);
                    }
                    if (StringUtils.isNotBlank(qlids)) {
                        // uniqueArray leaves a trailing comma too, so it is cut once more before
                        // the value goes into the URL.
                        urlTemp += "&qlids=" + qlids.substring(0, qlids.length() - 1);
                    }
                    if (StringUtils.isNotBlank(bdcQlids)) {
                        urlTemp += "&bdcQlids=" + bdcQlids.substring(0, bdcQlids.length() - 1);
                    }
                } else if (StringUtils.equals(ql, "查封")) {
                    urlTemp += "&queryQl=cf";
                    qlidTemp = getGdDyCfQlIds(gdFwsyqList, gdTdsyqList, qlidTemp, "CF");
                    bdcQlidTemp = getBdcCfDyQlids(gdFwsyqList, gdTdsyqList, bdcQlidTemp, "CF");
                    //去重
                    if (StringUtils.isNotBlank(qlidTemp)) {
                        String[] qlidArray = qlidTemp.substring(0, qlidTemp.length() - 1).split(",");
                        qlids = uniqueArray(qlidArray,qlids);
                    }
                    if (StringUtils.isNotBlank(bdcQlidTemp)) {
                        String[] qlidArray = bdcQlidTemp.substring(0, bdcQlidTemp.length() - 1).split(",");
                        bdcQlids = uniqueArray(qlidArray,bdcQlids);
                    }
                    if (StringUtils.isNotBlank(qlids)) {
                        urlTemp += "&qlids=" + qlids.substring(0, qlids.length() - 1);
                    }
                    if (StringUtils.isNotBlank(bdcQlids)) {
                        urlTemp += "&bdcQlids=" + bdcQlids.substring(0, bdcQlids.length() - 1);
                    }
                } else if (StringUtils.equals(ql, "预告,预告抵押")||StringUtils.equals(ql, "预告抵押")||StringUtils.equals(ql, "预告")) {
                    urlTemp += "&queryQl=yg";
                    bdcQlidTemp = getBdcYgQlids(bdcYgList, gdYgList, bdcQlidTemp);
                    //去重
                    if (StringUtils.isNotBlank(bdcQlidTemp)) {
                        String[] qlidArray = bdcQlidTemp.substring(0, bdcQlidTemp.length() - 1).split(",");
                        bdcQlids = uniqueArray(qlidArray,bdcQlids);
                        // Splits the de-duplicated tagged ids and gives each its own parameter;
                        // for example "A1预告,B2预抵押," yields "&ygQlids=A1&ygdyQlids=B2", so several
                        // ids repeat the parameter name.
                        ygQlidArray =  bdcQlids.substring(0, bdcQlids.length() - 1).split(",");
                        for(String qlid : ygQlidArray) {
                            if(qlid.contains("预告")) {
                               qlid = qlid.replace("预告", "");
                                urlTemp += "&ygQlids=" + qlid;
                            }else if(qlid.contains("预抵押")){
                                qlid = qlid.replace("预抵押", "");
                                urlTemp += "&ygdyQlids=" + qlid;
                            }
                            ygQlids.append(qlid).append(",");
                        }
                    }
                } else {
                    // Mortgage ids are gathered before seizure ids into the same builders, so the
                    // de-duplicated qlids and bdcQlids list mortgages first.
                    urlTemp += "&queryQl=cfdy";
                    //获取抵押信息
                    qlidTemp = getGdDyCfQlIds(gdFwsyqList, gdTdsyqList, qlidTemp, "DY");
                    //获取查封信息
                    qlidTemp = getGdDyCfQlIds(gdFwsyqList, gdTdsyqList, qlidTemp, "CF");
                    bdcQlidTemp = getBdcCfDyQlids(gdFwsyqList, gdTdsyqList, bdcQlidTemp, "DY");
                    bdcQlidTemp = getBdcCfDyQlids(gdFwsyqList, gdTdsyqList, bdcQlidTemp, "CF");
                    //去重
                    if (StringUtils.isNotBlank(qlidTemp)) {
                        String[] qlidArray = qlidTemp.substring(0, qlidTemp.length() - 1).split(",");
                        qlids = uniqueArray(qlidArray,qlids);
                    }
                    if (StringUtils.isNotBlank(bdcQlidTemp)) {
                        String[] qlidArray = bdcQlidTemp.substring(0, bdcQlidTemp.length() - 1).split(",");
                       bdcQlids = uniqueArray(qlidArray,bdcQlids);
                    }

                    if (StringUtils.isNotBlank(qlids)) {
                        urlTemp += "&qlids=" + qlids.substring(0, qlids.length() - 1);
                    }
                    if (StringUtils.isNotBlank(bdcQlids)) {
                        urlTemp += "&bdcQlids=" + bdcQlids.substring(0, bdcQlids.length() - 1);
                    }
                }
        }catch (UnsupportedEncodingException e){
            logger.info(e);
            logger.error("msg", e);
        }

        // Only UnsupportedEncodingException is caught, and it can only come from the two decode
        // calls that run before any parameter is added.
        url += urlTemp;

        return url;
    }

    /**
     * 通过权证图、产权证查封、抵押数据
     * @param map
     * @return
     */
    @Override
    public List<Map<String, Object>> getFcTdcqzh(Map<String, Object> map) {
        // Passes the filter map to the DAO unchanged and returns its rows.
        return bdcQlxxDao.getFcTdcqzh(map);
    }

    /**
     * 权利拼接时去重逻辑
     * @param qlidArray
     * @param qlids
     * @return
     */
    private StringBuilder uniqueArray(String[] qlidArray,StringBuilder qlids){
        //去重
        List<String> list=new ArrayList<>();
        // Keeps the first occurrence of each id in input order by testing list membership one
        // element at a time, then appends every kept id with a trailing comma to the builder it
        // receives, which callers pass in empty.
        for(int i=0;i<qlidArray.length;i++){
            if(!list.contains(qlidArray[i])){
                list.add(qlidArray[i]);
            }
        }
        for(String qlid : list){
            qlids.append(qlid);
            qlids.append(",");
        }
        return qlids;
    }
}
