/*
 * Spring MVC endpoints under /query/bdc that look up property-unit details and return them as
 * lists of maps, which @ResponseBody serializes as the response. bdcxxByCqzh tries certificate
 * sources in a fixed order: new-system certificate, new-system certificate proof, then legacy
 * house and land certificates. It hands the first hit to one of four private init methods, and
 * each builds maps with shared keys such as bdcdyh, bdclx, zl and the area and land-term fields.
 * bdcxxByBdcdyh builds one map from parcel and house registry records, turning codes into names
 * through zdService dictionaries. The two fsss endpoints pass their query to PublicRemoteService
 * and flatten the rows it returns.
 */
package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.mapper.server.DjsjFwMapper;
import cn.syvatec.estateplat.bank.model.RequestHeadEntity;
import cn.syvatec.estateplat.bank.model.RequestJsonEntity;
import cn.syvatec.estateplat.bank.service.bank.BankRemoteService;
import cn.syvatec.estateplat.bank.service.remote.PublicRemoteService;
import cn.syvatec.estateplat.bank.service.server.BdcBdcdyService;
import cn.syvatec.estateplat.bank.service.server.BdcFdcqDzService;
import cn.syvatec.estateplat.bank.service.server.BdcFdcqService;
import cn.syvatec.estateplat.bank.service.server.BdcSpxxService;
import cn.syvatec.estateplat.bank.service.server.DjsjFwService;
import cn.syvatec.estateplat.bank.service.server.GdBdcQlRelService;
import cn.syvatec.estateplat.bank.service.server.GdDyhRelService;
import cn.syvatec.estateplat.bank.service.server.GdFwService;
import cn.syvatec.estateplat.bank.service.server.GdFwsyqService;
import cn.syvatec.estateplat.bank.service.server.GdTdService;
import cn.syvatec.estateplat.bank.service.server.GdTdsyqService;
import cn.syvatec.estateplat.bank.service.server.ZdService;
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import cn.syvatec.estateplat.bank.utils.CommonUtil;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.ret.common.model.server.core.DjsjFwxx;
import cn.syvatec.estateplat.ret.common.model.server.core.DjsjFwzbxx;
import cn.syvatec.estateplat.model.server.core.DjsjZdxx;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The controller keeps no per-request fields: all request data lives in locals, and the injected
 * services are shared by every request.
 */
@Controller
@RequestMapping(value = "/query/bdc")
public class BdcController {

    @Autowired
    private BdcFdcqService bdcFdcqService;
    @Autowired
    private BdcFdcqDzService bdcFdcqDzService;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private BdcBdcdyService bdcBdcdyService;
    @Autowired
    private GdBdcQlRelService gdBdcQlRelService;
    @Autowired
    private GdFwsyqService gdFwsyqService;
    @Autowired
    private GdTdsyqService gdTdsyqService;
    @Autowired
    private GdDyhRelService gdDyhRelService;
    @Autowired
    private GdFwService gdFwService;
    @Autowired
    private GdTdService gdTdService;
    @Autowired
    private ZdService zdService;
    @Autowired
    private DjsjFwService djsjFwService;
    @Autowired
    private BankRemoteService bankRemoteService;
    /**
     * Used directly only for the pre-notice obligor lookup in bdcxxByBdcdyh.
     */
    @Autowired
    private DjsjFwMapper djsjFwMapper;
    /**
     * Backs both attachment endpoints, bdcfsssxxByBdcdyh and bdcfsssxxByCqzh.
     */
    @Autowired
    private PublicRemoteService publicRemoteService;

    @ResponseBody
    @RequestMapping(value = "/bdcxx-cqzh")
    public Object bdcxxByCqzh(String bdcqzh,String fczh,String tdzh) {
        bdcqzh=bdcqzh.trim();
        // A trailing comma in tdzh, with length over 1, is dropped after trimming.
        // Example: "A123," and "A123, " become "A123", while "A,B12" stays as it is.
        tdzh=tdzh.trim();
        if(tdzh.length()>1 && tdzh.endsWith(",")){
            tdzh=tdzh.substring(0,tdzh.length()-1);
        }

        fczh=fczh.trim();
        tdzh=tdzh.trim();

        // Stays an empty list when no source matches, so the caller gets [] rather than null.
        List resultList = Lists.newArrayList();
        //先查不动产证书
        Map bdcFdcq = bdcFdcqService.getBdcFdcqByBdcqzh(bdcqzh);
        // Sources are tried in priority order, and the first non-null record decides which init
        // method builds the result. Later sources are not queried at all.
        if (bdcFdcq == null) {
            //查不动产登记证明
            Map bdcFdcqDz = bdcFdcqDzService.getBdcFdcqDzByBdcqzh(bdcqzh);
            if (bdcFdcqDz == null) {
                //查房产证书
                Map gdFwsyq = gdFwsyqService.getGdFwsyqByFczh(fczh);
                //查土地证书
                Map gdTdsyq = gdTdsyqService.getGdTdsyqByTdzh(tdzh);
                // When a house certificate is found, the land certificate goes along with it,
                // possibly null, to fill the parcel fields. A land certificate is used on its own
                // only when no house certificate exists.
                if(gdFwsyq==null){
                    if (gdTdsyq != null) {
                        resultList = initBdcxxByGdTdsyq(gdTdsyq);
                    }
                }else {
                    resultList = initBdcxxByGdFwsyq(gdFwsyq, gdTdsyq);
                }
            } else {
                resultList = initBdcxxByBdcFdcqDz(bdcFdcqDz);
            }
        } else {
            resultList = initBdcxxByBdcFdcq(bdcFdcq);
        }
        return resultList;
    }

    @ResponseBody
    @RequestMapping(value = "/bdcxx-bdcdyh")
    public Object bdcxxByBdcdyh(String bdcdyh) {
        List resultList = Lists.newArrayList();
        Map resultMap = Maps.newHashMap();
        List<DjsjZdxx> djsjZdxxList = null;
        DjsjZdxx djsjZdxx = null;
        if (StringUtils.isNotBlank(bdcdyh)) {
            resultMap.put("bdcdyh", bdcdyh);
            resultMap.put("bdclx", "土地房屋");
            //不动产单元隐含信息（zd开头）从宗地对应的登记宗地中获取
            Double zdzhmj = 0d;
            String zl = "";
            String zdzhqlxz = "";
            String zdzhyt = "";
            String tdsyqx = "";
            //bdcdyh取前19位
            djsjZdxxList = zdService.getDjsjZdxxForDjh(StringUtils.substring(bdcdyh,0,19));
            if (djsjZdxxList != null && djsjZdxxList.size() > 0) {
                // Only the first matching parcel supplies the zd fields; any further matches are
                // ignored.
                djsjZdxx = djsjZdxxList.get(0);
                zdzhmj = djsjZdxx.getFzmj();
                zdzhqlxz = djsjZdxx.getSyqlx();
                if (StringUtils.isNotBlank(zdzhqlxz)) {
                    zdzhqlxz = zdService.getMcByDm(Constants.ZdEnum.ZDZHQLXZ.getTableName(), zdzhqlxz);
                }
                zdzhyt = djsjZdxx.getTdyt();
                if (StringUtils.isNotBlank(zdzhyt)) {
                    // tdsyqx must be looked up while zdzhyt still holds the code. The next line
                    // replaces zdzhyt with its name, so swapping the two lines would query the
                    // dictionary with a name.
                    tdsyqx = zdService.getNxByDm(Constants.ZdEnum.ZDZHYT.getTableName(),zdzhyt );
                    zdzhyt = zdService.getMcByDm(Constants.ZdEnum.ZDZHYT.getTableName(), zdzhyt);
                }
            }

            // getFzmj can return null; that case is sent as an empty string.
            if (zdzhmj == null) {
                resultMap.put("zdzhmj", "");
            } else {
                resultMap.put("zdzhmj", zdzhmj);
            }
            resultMap.put("zdzhqlxz", zdzhqlxz);

            //不动产单元隐含信息（dz开头）从对应的登记房屋信息中获取

            DjsjFwxx djsjFwxx = djsjFwService.getDjsjFwxx(bdcdyh);
            String fwlx = "";
            String fwxz = "";
            Double jzmj = 0d;
            String ghyt = "";
            Double dytdmj = 0d;
            Double fttdmj = 0d;
            Integer zcs = 0;
            Integer szc = 0;
            String fwjg = "";
            String tdsyksqx = "";//土地使用开始时间
            String tdsyjsqx = "";//土地使用结束时间
            String dzwyt = "";
            Double dzwmj = 0d;
            if (djsjFwxx != null) {
                fwlx = djsjFwxx.getFwlx();
                if (StringUtils.isNotBlank(fwlx)) {
                    //dongtai版本使用SFWLX字典，其他版本使用FWLX字典
                    if ("dongtai".equals(Constants.plVersion)) {
                        fwlx = zdService.getMcByDm(Constants.ZdEnum.SFWLX.getTableName(), fwlx);
                    }else{
                        fwlx = zdService.getMcByDm(Constants.ZdEnum.FWLX.getTableName(), fwlx);
                    }
                }
                fwxz = djsjFwxx.getFwxz();
                if (StringUtils.isNotBlank(fwxz)) {
                    fwxz = zdService.getMcByDm(Constants.ZdEnum.FWXZ.getTableName(), fwxz);
                }
                jzmj = djsjFwxx.getJzmj();
                ghyt = djsjFwxx.getFwyt();
                if (StringUtils.isNotBlank(ghyt)) {
                    ghyt = zdService.getMcByDm(Constants.ZdEnum.GHYT.getTableName(), ghyt);
                }
                dytdmj = djsjFwxx.getDytdmj();
                fttdmj = djsjFwxx.getFttdmj();
                List<DjsjFwzbxx> fwzbxxList = djsjFwxx.getFwzbxxList();
                if (CollectionUtils.isNotEmpty(fwzbxxList)) {
                    // Structure and total floors come only from the first sub-record in
                    // fwzbxxList.
                    DjsjFwzbxx djsjFwzbxx = fwzbxxList.get(0);
                    fwjg = djsjFwzbxx.getFwjg();
                    if (StringUtils.isNotBlank(fwjg)) {
                        fwjg = zdService.getMcByDm(Constants.ZdEnum.FWJG.getTableName(), fwjg);
                    }
                    zcs = djsjFwzbxx.getZcs();
                }
                // Each date is formatted only when present; a missing start or end date stays an
                // empty string.
                if (djsjFwxx.getQsrq() != null) {
                    tdsyksqx = BankDateUtils.formatDate(djsjFwxx.getQsrq());
                }
                if (djsjFwxx.getZzrq() != null) {
                    tdsyjsqx = BankDateUtils.formatDate(djsjFwxx.getZzrq());// 具体做下格式转换
                }
                // dzwyt reads the record's ghyt property, while ghyt above reads fwyt. Each is
                // then named with its own dictionary, DZWYT or GHYT.
                dzwyt = djsjFwxx.getGhyt();
                if (StringUtils.isNotBlank(dzwyt)) {
                    dzwyt = zdService.getMcByDm(Constants.ZdEnum.DZWYT.getTableName(), dzwyt);
                }
                // The unit area repeats the building area read into jzmj.
                dzwmj = djsjFwxx.getJzmj();
                // szc is taken from wlcs only when that is non-null; otherwise it stays 0 and is
                // later sent as "".
                if (djsjFwxx.getWlcs() != null) {
                    szc = djsjFwxx.getWlcs();
                }
                zl=djsjFwxx.getZl();

            }
            //wh、bz、查询不动产，如果是预告业务类型，义务人为抵押/查封中义务人
            if (("wuhu".equals(Constants.plVersion) || "bozhou".equals(Constants.plVersion)) && djsjFwxx != null && StringUtils.isNotBlank(djsjFwxx.getBdcdyfwlx()) && "4".equals(djsjFwxx.getBdcdyfwlx())) {
                // The ygywrList key is added only for the wuhu and bozhou versions, and only when
                // the house unit type is "4". In every other case the key is absent from the map.
                List<Map> ygywrList=djsjFwMapper.getZdQlr(djsjFwxx.getFwDcbIndex());
                resultMap.put("ygywrList",ygywrList);
            }
            //不动产单元隐含信息（dz开头）
            resultMap.put("fwlx", fwlx);
            resultMap.put("fwxz", fwxz);
            // Only positive numbers are sent as numbers. For example, jzmj 85.5 is sent as 85.5,
            // while 0 or a negative value is sent as "".
            resultMap.put("jzmj", jzmj > 0 ? jzmj : "");
            resultMap.put("ghyt", ghyt);
            resultMap.put("dytdmj", dytdmj > 0 ? dytdmj : "");
            resultMap.put("fttdmj", fttdmj > 0 ? fttdmj : "");
            resultMap.put("zcs", zcs > 0 ? zcs : "");
            resultMap.put("fwjg", fwjg);
            resultMap.put("tdsyksqx", tdsyksqx);
            resultMap.put("tdsyjsqx", tdsyjsqx);
            // dzwyt is sent with the unit-use name computed above.
            resultMap.put("dzwyt", dzwyt);
            resultMap.put("dzwmj", dzwmj > 0 ? dzwmj : "");
            // tdsyqx is the dictionary term found for the parcel use code. It is "" when the
            // parcel has no use code or no parcel was found.
            resultMap.put("tdsyqx", tdsyqx);

            //不动产单元隐含信息（zd开头）
            resultMap.put("zdzhyt", zdzhyt);
            resultMap.put("szc", szc > 0 ? szc : "");
            resultMap.put("zl", zl);

        }
        // The map is added even when bdcdyh was blank, which keeps the one-element shape of the
        // response.
        resultList.add(resultMap);
        return resultList;
    }

    @ResponseBody
    @RequestMapping(value = "/bdcfsssxx-bdcdyh")
    public Object bdcfsssxxByBdcdyh(String bdcdyh) {
        List resultList = Lists.newArrayList();
        if(bdcdyh.contains(",")){
            // String.split drops trailing empty pieces, so "A,B," queries two units. An inner
            // empty piece, as in "A,,B", is sent as an empty unit number.
            String[] bdcdyhArray=bdcdyh.split(",");
            for(String realBdcdyh:bdcdyhArray){
                JSONObject dataParam = new JSONObject();
                dataParam.put("bdcdyh", realBdcdyh);
                // Each remote call gets a fresh request wrapper, with the unit number in data and
                // an empty head.
                RequestJsonEntity param = new RequestJsonEntity();
                param.setData(dataParam);
                param.setHead(new RequestHeadEntity());
                List<Map> dataResultList = publicRemoteService.getfwzhsByBdcdyh(param);
                if (CollectionUtils.isNotEmpty(dataResultList)) {
                    for(int i=0;i<dataResultList.size();i++){
                        // The maps returned by the remote service are changed in place before
                        // being appended to the result.
                        dataResultList.get(i).put("bdcdyh",realBdcdyh);
                        dataResultList.get(i).put("index",i+1);
                    }
                    resultList.addAll(dataResultList);
                }
            }
        }else {
            // The single-number path builds the same request and tags rows the same way as the
            // loop above.
            JSONObject dataParam = new JSONObject();
            dataParam.put("bdcdyh", bdcdyh);
            RequestJsonEntity param = new RequestJsonEntity();
            param.setData(dataParam);
            param.setHead(new RequestHeadEntity());
            List<Map> dataResultList = publicRemoteService.getfwzhsByBdcdyh(param);
            if (CollectionUtils.isNotEmpty(dataResultList)) {
                for(int i=0;i<dataResultList.size();i++){
                    dataResultList.get(i).put("bdcdyh",bdcdyh);
                    dataResultList.get(i).put("index",i+1);
                }
                resultList.addAll(dataResultList);
            }
        }

        return resultList;
    }

    @ResponseBody
    @RequestMapping(value = "/bdcfsssxx-cqzh")
    public Object bdcfsssxxByCqzh(String cqzh) {
        List resultList = Lists.newArrayList();
        // This empty list is replaced by the remote result on the next lines.
        List<Map> result = new ArrayList<>();
        JSONObject dataParam = new JSONObject();
        dataParam.put("bdcqzh", cqzh);
        result=publicRemoteService.getBdcqzxx(dataParam);
        if(CollectionUtils.isNotEmpty(result)){
            for(Map map:result){
                // Records without an FSSS entry add nothing. Each FSSS value is converted into a
                // list of maps before being appended.
                if(map.get("FSSS")!=null){
                    List<Map> fsssxxList=PublicUtil.getBeanListByJsonArray(map.get("FSSS"),Map.class);
                    if(CollectionUtils.isNotEmpty(fsssxxList)){
                        resultList.addAll(fsssxxList);
                    }

                }
            }
        }
        return resultList;
    }



    /**
     * @param：gdTdsyq 土地过渡
     * @return：java.util.List
     * @descrp: 初始化土地不动产信息
     **/
    private List initBdcxxByGdTdsyq(Map gdTdsyq) {
        // One map is produced for each relation row linked to the land certificate's QLID. An
        // empty list is returned when there are none.
        List resultList = Lists.newArrayList();
        // A missing QLID becomes "", which is still passed to the relation lookup.
        String qlid = MapUtils.getString(gdTdsyq, "QLID", "");
        String gdid = "";
        String bdcdyh = "";
        List<Map> gdBdcQlRelList = gdBdcQlRelService.getGdBdcQlRelListByQlid(qlid);
        if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
            for (Map gdBdcQlRel : gdBdcQlRelList) {
                Map resultMap = Maps.newHashMap();
                // The relation's BDCID serves as the key both for the unit-number relation and for
                // the legacy land record.
                gdid = MapUtils.getString(gdBdcQlRel, "BDCID", "");
                //1、初始化不动产单元号信息
                Map gdDyhRel = gdDyhRelService.getGdDyhRelByGdid(gdid);
                if (gdBdcQlRel != null) {
                    // MapUtils.getString returns the default for a null map, so bdcdyh becomes ""
                    // when no unit-number relation exists.
                    bdcdyh = MapUtils.getString(gdDyhRel, "BDCDYH", "");
                    resultMap.put("bdcdyh", bdcdyh);
                }

                //2、初始化不动产单元隐含信息（土地信息）
                Map gdTd= gdTdService.getGdTdByTdid(gdid);
                // Legacy land values are copied as stored, with no dictionary translation. Without
                // a land record, the map holds only bdcdyh.
                if (gdTd != null) {
                    resultMap.put("bdclx", "TD");
                    resultMap.put("zl", MapUtils.getString(gdTd,"ZL",""));
                    resultMap.put("zdzhmj", MapUtils.getString(gdTd,"ZDMJ",""));
                    resultMap.put("zdzhyt", MapUtils.getString(gdTd,"YT",""));
                    resultMap.put("zdzhqlxz", MapUtils.getString(gdTd,"SYQLX",""));
                    resultMap.put("tdsyksqx", MapUtils.getString(gdTd,"QSRQ",""));
                    resultMap.put("tdsyjsqx", MapUtils.getString(gdTd,"ZZRQ",""));
                }
            // The map is added even when no land record was found.
            resultList.add(resultMap);
            }
        }
        return resultList;
    }

    /**
     * @param：gdFwsyq 房产过渡  gdTdsyq 土地过渡
     * @return：java.util.List
     * @descrp: 初始化土地房屋不动产信息
     **/
    private List initBdcxxByGdFwsyq(Map gdFwsyq, Map gdTdsyq) {
        // One map is produced for each relation row of the house certificate. Parcel data comes
        // from the separate land certificate passed in.
        List resultList = Lists.newArrayList();
        String qlid = MapUtils.getString(gdFwsyq, "QLID", "");
        String gdid = "";
        String bdcdyh = "";
        // gdTdsyq may be null; MapUtils then yields "", and the parcel step below is skipped.
        String tdQlid = MapUtils.getString(gdTdsyq, "QLID", "");
        List<Map> gdBdcQlRelList = gdBdcQlRelService.getGdBdcQlRelListByQlid(qlid);
        if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
            for (Map gdBdcQlRel : gdBdcQlRelList) {
                Map resultMap = Maps.newHashMap();
                gdid = MapUtils.getString(gdBdcQlRel, "BDCID", "");
                //1、初始化不动产单元号信息
                Map gdDyhRel = gdDyhRelService.getGdDyhRelByGdid(gdid);
                if (gdBdcQlRel != null) {
                    bdcdyh = MapUtils.getString(gdDyhRel, "BDCDYH", "");
                    resultMap.put("bdcdyh", bdcdyh);
                }

                //2、初始化不动产单元隐含信息（不含宗地信息（zd）和单元信息（dz））
                Map gdfw = gdFwService.getGdFwByFwid(gdid);
                // House fields are copied raw from the legacy house record. dzwmj and dzwyt reuse
                // the JZMJ and GHYT values.
                if (gdfw != null) {
                    resultMap.put("fwlx", MapUtils.getString(gdfw, "FWLX", ""));
                    resultMap.put("bdclx", "TDFW");
                    resultMap.put("fwxz", MapUtils.getString(gdfw, "FWXZ", ""));
                    resultMap.put("fwjg", MapUtils.getString(gdfw, "FWJG", ""));
                    resultMap.put("jzmj", MapUtils.getString(gdfw, "JZMJ", ""));
                    resultMap.put("ghyt", MapUtils.getString(gdfw, "GHYT", ""));
                    resultMap.put("zl", MapUtils.getString(gdfw, "FWZL", ""));
                    resultMap.put("dzwmj", MapUtils.getString(gdfw, "JZMJ", ""));
                    resultMap.put("dzwyt", MapUtils.getString(gdfw, "GHYT", ""));
                    resultMap.put("szc", MapUtils.getString(gdfw, "SZC", ""));
                    resultMap.put("zcs", MapUtils.getString(gdfw, "ZCS", ""));
                }
                // Land areas come from the house certificate itself, so every row of the same
                // certificate carries the same values.
                resultMap.put("dytdmj", MapUtils.getString(gdFwsyq, "DYTDMJ", ""));
                resultMap.put("fttdmj", MapUtils.getString(gdFwsyq, "FTTDMJ", ""));

                String tdsyksqx = MapUtils.getString(gdFwsyq, "TDSYKSQX", "");//土地使用开始时间
                String tdsyjsqx = MapUtils.getString(gdFwsyq, "TDSYJSQX", "");//土地使用结束时间
                // Built as "start至end". For example, "2001-01-01" and "2071-01-01" give
                // "2001-01-01至2071-01-01". A start alone gives "2001-01-01至", and an end alone
                // gives just the end date.
                StringBuilder tdsyqx = new StringBuilder();
                if (StringUtils.isNotBlank(tdsyksqx)) {
                    tdsyqx.append(tdsyksqx).append("至");
                }
                if (StringUtils.isNotBlank(tdsyjsqx)) {
                    tdsyqx.append(tdsyjsqx);
                }
                resultMap.put("tdsyqx", tdsyqx);

                //3、初始化不动产单元隐含信息（宗地信息（zd））

                if (StringUtils.isNotBlank(tdQlid)) {
                    // The land relations are queried again for every house row. Reassigning
                    // gdBdcQlRelList does not disturb the enclosing loop, whose iterator was taken
                    // from the original list.
                    gdBdcQlRelList = gdBdcQlRelService.getGdBdcQlRelListByQlid(tdQlid);
                    if (CollectionUtils.isNotEmpty(gdBdcQlRelList)) {
                        // Only the first land relation supplies the parcel record.
                        String tdid = MapUtils.getString(gdBdcQlRelList.get(0), "BDCID", "");
                        Map gdTd = gdTdService.getGdTdByTdid(tdid);
                        if (gdTd != null) {
                            resultMap.put("zdzhmj", MapUtils.getString(gdTd, "ZDMJ", ""));
                            resultMap.put("zdzhyt", MapUtils.getString(gdTd, "YT", ""));
                            resultMap.put("zdzhqlxz", MapUtils.getString(gdTd, "SYQLX", ""));
                            // The land record's dates go into tdsyksqx and tdsyjsqx. tdsyqx above
                            // still comes from the house certificate's own dates.
                            resultMap.put("tdsyksqx", MapUtils.getString(gdTd, "QSRQ", ""));
                            resultMap.put("tdsyjsqx", MapUtils.getString(gdTd, "ZZRQ", ""));
                        }
                    }
                }

                resultList.add(resultMap);

            }
        }
        return resultList;
    }

    /**
     * @param：bdcFdcqDz 不动产权
     * @return：java.util.List
     * @descrp: 初始化不动产权证书  bdcdyid--用地面积取户的
     **/
    private List initBdcxxByBdcFdcqDz(Map bdcFdcqDz) {
        // Always returns exactly one map. Codes here are copied raw, while fwjg, jzmj and ghyt are
        // always sent as empty strings.
        List resultList = Lists.newArrayList();
        Map bdcSpxx = null;
        String proid = MapUtils.getString(bdcFdcqDz, "PROID", "");
        // The supplementary record is fetched only when PROID is present; without it, every zd and
        // dz key is absent from the map.
        if (StringUtils.isNotBlank(proid)) {
            bdcSpxx = bdcSpxxService.getBdcSpxxByProid(proid);
        }
        Map resultMap = Maps.newHashMap();
        //1、不动产单元号
        String bdcdyid = MapUtils.getString(bdcFdcqDz, "BDCDYID", "");
        // A missing BDCDYID is still looked up as "". bdcdyh is set only if a unit record comes
        // back.
        Map bdcBdcdy = bdcBdcdyService.getBdcBdcdyByBdcdyid(bdcdyid);
        if (bdcBdcdy != null) {
            resultMap.put("bdcdyh", MapUtils.getString(bdcBdcdy, "BDCDYH", ""));
        }

        //2、不动产单元隐含信息（不含宗地信息（zd）和单元信息（dz））
        //2.1 房屋类型code
        resultMap.put("fwlx", MapUtils.getString(bdcFdcqDz, "FWLX", ""));

        //2.2 不动产类型
        resultMap.put("bdclx", "TDFW");
        //2.3 房屋性质
        resultMap.put("fwxz", MapUtils.getString(bdcFdcqDz, "FWXZ", ""));
        //2.4 房屋结构
        resultMap.put("fwjg", "");
        //2.5 建筑面积
        resultMap.put("jzmj", "");
        //2.6 规划用途
        resultMap.put("ghyt", "");
        //2.7 独用土地面积
        resultMap.put("dytdmj", MapUtils.getString(bdcFdcqDz, "DYTDMJ", ""));
        //2.8 分摊土地面积
        resultMap.put("fttdmj", MapUtils.getString(bdcFdcqDz, "FTTDMJ", ""));
        String tdsyksqx = MapUtils.getString(bdcFdcqDz, "TDSYKSQX", "");//土地使用开始时间
        String tdsyjsqx = MapUtils.getString(bdcFdcqDz, "TDSYJSQX", "");//土地使用结束时间
        //2.9 实测层
        resultMap.put("szc", MapUtils.getString(bdcFdcqDz, "SZC", ""));
        //2.10 总层数
        resultMap.put("zcs", MapUtils.getString(bdcFdcqDz, "ZCS", ""));
        StringBuilder tdsyqx = new StringBuilder();
        if (StringUtils.isNotBlank(tdsyksqx)) {
            // Each date is parsed and reformatted with BankDateUtils. The reformatted value is
            // used both in the range string and in its own key.
            tdsyksqx = BankDateUtils.formatDate(CommonUtil.parse(tdsyksqx));
            tdsyqx.append(tdsyksqx).append("至");
        }
        if (StringUtils.isNotBlank(tdsyjsqx)) {
            tdsyjsqx = BankDateUtils.formatDate(CommonUtil.parse(tdsyjsqx));
            tdsyqx.append(tdsyjsqx);
        }
        // A blank date stays as read, so these keys are always present.
        resultMap.put("tdsyksqx", tdsyksqx);
        resultMap.put("tdsyjsqx", tdsyjsqx);
        //2.11 土地使用期限
        resultMap.put("tdsyqx", tdsyqx);

        //3、不动产单元隐含信息（宗地信息（zd））
        if (bdcSpxx != null) {
            //3.1 宗地面积
            resultMap.put("zdzhmj", MapUtils.getString(bdcSpxx, "ZDZHMJ", ""));
            //3.2 宗地用途
            resultMap.put("zdzhyt", MapUtils.getString(bdcSpxx, "ZDZHYT", ""));
            //4、不动产单元隐含信息（单元信息（dz））
            //4.1 单元面积
            resultMap.put("dzwmj", MapUtils.getString(bdcSpxx, "MJ", ""));
            //4.2 单元用途
            resultMap.put("dzwyt", MapUtils.getString(bdcSpxx, "YT", ""));
            //5、不动产单元隐含信息（宗地权利限制）
            //5.1 权利性质
            resultMap.put("zdzhqlxz", MapUtils.getString(bdcSpxx, "ZDZHQLXZ", ""));
            // zl is set only from the supplementary record, so it is absent when that record is
            // missing.
            resultMap.put("zl", MapUtils.getString(bdcSpxx, "ZL", ""));
        }

        // A single-element list keeps the response shape the same as the legacy paths, which can
        // return several rows.
        resultList.add(resultMap);
        return resultList;
    }

    /**
     * Builds the one map for a new-system certificate. Unlike the certificate-proof path, house
     * type, nature, structure, planned use and the parcel codes are turned into names through
     * zdService dictionaries. Several extra keys, such as cqly and tdsyqr, are also added.
     */
    private List initBdcxxByBdcFdcq(Map bdcFdcq) {
        List resultList = Lists.newArrayList();
        Map bdcSpxx = null;
        String proid = MapUtils.getString(bdcFdcq, "PROID", "");
        if (StringUtils.isNotBlank(proid)) {
            bdcSpxx = bdcSpxxService.getBdcSpxxByProid(proid);
        }

        Map resultMap = Maps.newHashMap();
        //1、不动产单元号
        String bdcdyid = MapUtils.getString(bdcFdcq, "BDCDYID", "");
        Map bdcBdcdy = bdcBdcdyService.getBdcBdcdyByBdcdyid(bdcdyid);
        if (bdcBdcdy != null) {
            resultMap.put("bdcdyh", MapUtils.getString(bdcBdcdy, "BDCDYH", ""));
        }

        //2、初始化不动产单元隐含信息
        //2.1 房屋类型code
        String fwlx = MapUtils.getString(bdcFdcq, "FWLX", "");
        if (StringUtils.isNotBlank(fwlx)) {
            // House type always uses the FWLX dictionary here; plVersion does not affect it.
            fwlx = zdService.getMcByDm(Constants.ZdEnum.FWLX.getTableName(), fwlx);
        }
        resultMap.put("fwlx", fwlx);
        //2.2 不动产类型
        if ("neimenggu".equals(AppConfig.getProperty("sys.version"))) {
            resultMap.put("bdclx", "土地、房屋");
        } else {
            resultMap.put("bdclx", "TDFW");
        }

        //2.3 房屋性质
        String fwxz = MapUtils.getString(bdcFdcq, "FWXZ", "");
        if (StringUtils.isNotBlank(fwxz)) {
            fwxz = zdService.getMcByDm(Constants.ZdEnum.FWXZ.getTableName(), fwxz);
        }
        resultMap.put("fwxz", fwxz);
        //2.4 房屋结构
        String fwjg = MapUtils.getString(bdcFdcq, "FWJG", "");
        if (StringUtils.isNotBlank(fwjg)) {
            fwjg = zdService.getMcByDm(Constants.ZdEnum.FWJG.getTableName(), fwjg);
        }
        resultMap.put("fwjg", fwjg);
        //2.5 建筑面积
        resultMap.put("jzmj", MapUtils.getString(bdcFdcq, "JZMJ", ""));
        //2.6 规划用途
        String ghyt = MapUtils.getString(bdcFdcq, "GHYT", "");
        if (StringUtils.isNotBlank(ghyt)) {
            ghyt = zdService.getMcByDm(Constants.ZdEnum.GHYT.getTableName(), ghyt);
        }
        resultMap.put("ghyt", ghyt);
        //2.7 实测层
        resultMap.put("szc", MapUtils.getString(bdcFdcq, "SZC", ""));
        //2.8 实际面积差
        resultMap.put("szmyc", MapUtils.getString(bdcFdcq, "SZMYC", ""));

        //2.9 总层数
        resultMap.put("zcs", MapUtils.getString(bdcFdcq, "ZCS", ""));
        //2.10 独用土地面积
        resultMap.put("dytdmj", MapUtils.getString(bdcFdcq, "DYTDMJ", ""));
        //2.11 分摊土地面积
        resultMap.put("fttdmj", MapUtils.getString(bdcFdcq, "FTTDMJ", ""));
        String tdsyksqx = MapUtils.getString(bdcFdcq, "TDSYKSQX", "");//土地使用开始时间
        String tdsyjsqx = MapUtils.getString(bdcFdcq, "TDSYJSQX", "");//土地使用结束时间

        StringBuilder tdsyqx = new StringBuilder();
        // Same range rule as the other paths: start and end are parsed, reformatted and joined
        // with "至" when present.
        if (StringUtils.isNotBlank(tdsyksqx)) {
            tdsyksqx = BankDateUtils.formatDate(CommonUtil.parse(tdsyksqx));
            tdsyqx.append(tdsyksqx).append("至");
        }
        if (StringUtils.isNotBlank(tdsyjsqx)) {
            tdsyjsqx = BankDateUtils.formatDate(CommonUtil.parse(tdsyjsqx));
            tdsyqx.append(tdsyjsqx);
        }
        resultMap.put("tdsyksqx", tdsyksqx);
        resultMap.put("tdsyjsqx", tdsyjsqx);
        //2.12 土地使用期限
        resultMap.put("tdsyqx", tdsyqx);

        // The zd and dz keys, and zl, appear only when the supplementary record exists. Otherwise
        // they are missing rather than empty.
        if (bdcSpxx != null) {
            //3不动产单元隐含信息（宗地信息）
            //3.1 宗地面积
            resultMap.put("zdzhmj", MapUtils.getString(bdcSpxx, "ZDZHMJ", ""));
            //3.2 宗地用途
            String zdzhyt = MapUtils.getString(bdcSpxx, "ZDZHYT", "");
            if (StringUtils.isNotBlank(zdzhyt)) {
                zdzhyt = zdService.getMcByDm(Constants.ZdEnum.ZDZHYT.getTableName(), zdzhyt);
            }
            resultMap.put("zdzhyt", zdzhyt);
            //4、不动产单元隐含信息（单元信息（dz））
            //4.1 单元面积
            resultMap.put("dzwmj", MapUtils.getString(bdcSpxx, "MJ", ""));
            //4.2 单元用途
            String dzwyt = MapUtils.getString(bdcSpxx, "YT", "");
            if (StringUtils.isNotBlank(dzwyt)) {
                dzwyt = zdService.getMcByDm(Constants.ZdEnum.DZWYT.getTableName(), dzwyt);
            }
            resultMap.put("dzwyt", dzwyt);
            //5、不动产单元隐含信息（宗地权利限制）
            //5.1 权利性质
            String zdzhqlxz = MapUtils.getString(bdcSpxx, "ZDZHQLXZ", "");
            if (StringUtils.isNotBlank(zdzhqlxz)) {
                zdzhqlxz = zdService.getMcByDm(Constants.ZdEnum.ZDZHQLXZ.getTableName(), zdzhqlxz);
            }
            resultMap.put("zdzhqlxz", zdzhqlxz);
            resultMap.put("zl", MapUtils.getString(bdcSpxx, "ZL", ""));
        }


        resultMap.put("cqly", MapUtils.getString(bdcFdcq, "CQLY", ""));
        resultMap.put("tnjzmj", MapUtils.getString(bdcFdcq, "TNJZMJ", ""));
        resultMap.put("ftjzmj", MapUtils.getString(bdcFdcq, "FTJZMJ", ""));
        resultMap.put("szmyc", MapUtils.getString(bdcFdcq, "SZMYC", ""));
        resultMap.put("tdsyqr", MapUtils.getString(bdcFdcq, "TDSYQR", ""));
        // scqdfwsj is always set. Unlike the land dates, FZRQ is passed to CommonUtil.parse
        // without a blank check, so an absent FZRQ reaches it as "".
        resultMap.put("scqdfwsj", BankDateUtils.formatDate(CommonUtil.parse(MapUtils.getString(bdcFdcq, "FZRQ", ""))));
        // The list always holds exactly one map for this path.
        resultList.add(resultMap);
        return resultList;
    }
}
