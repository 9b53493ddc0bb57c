/*
 * Turns one incoming application JSON into share-model records: a project, one application record
 * per right row, right holders, materials and attachments. The JSON's keys are table names, each
 * holding an array of rows, and the dozerXmbMapper does most of the field copying. The JSON object
 * itself is the shared state. getGxWwSqxm writes xmid and sqlx into it, and getGxWwSqxx reads
 * those and writes sqxxid and a qlBdcdyhRel list. getGxWwSqxxQlr then reads sqlx and qlBdcdyhRel,
 * while getGxWwSqxxClxx reads xmid and sqxxid and writes a clid into each material row. Callers
 * need that order: out of order, ids stay unset and getGxWwSqxxQlr keeps no holder.
 */
package cn.syvatec.estateplat.currency.service.impl.hlw;

import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSw;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhWwSqxm;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhZxWwSqxm;
import cn.syvatec.estateplat.currency.service.GxWwDataDozerService;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxClxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxWlxx;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.stereotype.Service;

/**
 * @Description 外网数据封装
 */
@Service
public class GxWwDataDozerXmbServiceImpl implements GxWwDataDozerService {

    /**
     * Mapper bean whose mapping configuration, not this class, decides which JSON keys fill which
     * fields of each target object.
     */
    @Resource(name = "dozerXmbMapper")
    private DozerBeanMapper dozerXmbMapper;

    /**
     * Only the first DJT_DJ_SLSQ row is used and any further rows are ignored. When the key is
     * missing or its list is empty, an empty GxWwSqxm is returned rather than null, and nothing is
     * written back into the JSON.
     */
    @Override
    public GxWwSqxm getGxWwSqxm(JSONObject jsonObject) {
        GxWwSqxm gxWwSqxm = new GxWwSqxm();
        if (jsonObject.containsKey("DJT_DJ_SLSQ")) {
            List<JSONObject> xmxxList = (List<JSONObject>) jsonObject.get("DJT_DJ_SLSQ");
            if (CollectionUtils.isNotEmpty(xmxxList)) {
                JSONObject xmxx = xmxxList.get(0);
                dozerXmbMapper.map(xmxx, gxWwSqxm);
                // The id is set after mapping, so it replaces any xmid the mapper copied from the
                // row.
                gxWwSqxm.setXmid(UUIDGenerator.generate18());
                // gxsj and sqsj come from two separate Date objects and can differ by a
                // millisecond.
                gxWwSqxm.setGxsj(new Date());
                gxWwSqxm.setSqsj(new Date());
                gxWwSqxm.setSqly("xmb");//项目表来源
                // YTHYWBH is read from the top-level object, not from the row; a missing or blank
                // value leaves whatever the mapper set.
                if(jsonObject.containsKey("YTHYWBH") && StringUtils.isNotBlank(jsonObject.getString("YTHYWBH"))){
                    gxWwSqxm.setYthywbh(jsonObject.getString("YTHYWBH"));
                }
                // Written back so the later methods can stamp xmid and sqlx onto their records;
                // sqlx is whatever the mapper produced and may be null.
                jsonObject.put("xmid", gxWwSqxm.getXmid());
                jsonObject.put("sqlx", gxWwSqxm.getSqlx());
            }
        }
        return gxWwSqxm;
    }

    /**
     * Builds one GxWwSqxx per row across four tables in fixed order: QLT_FW_FDCQ_YZ, QLF_QL_YGDJ,
     * QLF_QL_CFDJ, QLF_QL_DYAQ. For each row it also records a bdcdyh, sqxxid and qllx triple in
     * qlBdcdyhRel, so getGxWwSqxxQlr can attach holders to the right record.
     */
    @Override
    public List<GxWwSqxx> getGxWwSqxx(JSONObject jsonObject) {
        List<GxWwSqxx> gxWwSqxxList = new ArrayList();
        List<JSONObject> qlBdcdyhRelJsonList = new ArrayList<>();
        String sqlx1 = "";
        String sqlx2 = "";
        if (jsonObject.containsKey("sqlx") && StringUtils.isNotBlank(jsonObject.getString("sqlx"))) {
            // ReadXmlProps maps the project sqlx to sqlx1, applied to QLT_FW_FDCQ_YZ and
            // QLF_QL_YGDJ rows, and sqlx2, applied to QLF_QL_DYAQ rows; both stay empty when sqlx
            // is blank or the map is empty.
            HashMap hbSqlxMap = ReadXmlProps.getHbSqlx(jsonObject.getString("sqlx"));
            if (MapUtils.isNotEmpty(hbSqlxMap)) {
                sqlx1 = CommonUtil.formatEmptyValue(hbSqlxMap.get("sqlx1"));
                sqlx2 = CommonUtil.formatEmptyValue(hbSqlxMap.get("sqlx2"));
            }
        }
        if (jsonObject.containsKey("QLT_FW_FDCQ_YZ")) {
            List<JSONObject> sqxxList = (List<JSONObject>) jsonObject.get("QLT_FW_FDCQ_YZ");
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                for (JSONObject sqxx : sqxxList) {
                    JSONObject qlBdcdyhRelJson = new JSONObject();
                    GxWwSqxx gxWwSqxx = new GxWwSqxx();
                    dozerXmbMapper.map(sqxx, gxWwSqxx);
                    gxWwSqxx.setSqxxid(UUIDGenerator.generate18());
                    // Overwritten on every row, so after the first three tables the top-level
                    // sqxxid is the id of the last such row, and getGxWwSqxxClxx stamps that one
                    // id on every material.
                    jsonObject.put("sqxxid", gxWwSqxx.getSqxxid());
                    if (jsonObject.containsKey("xmid")) {
                        gxWwSqxx.setXmid(jsonObject.get("xmid").toString());
                    }
                    if (jsonObject.get("sqlx") != null) {
                        gxWwSqxx.setSqlx(jsonObject.get("sqlx").toString());
                    }
                    // A non-blank sqlx1 replaces the project sqlx set just above.
                    if (StringUtils.isNotBlank(sqlx1)) {
                        gxWwSqxx.setSqlx(sqlx1);
                    }
                    qlBdcdyhRelJson.put("bdcdyh", gxWwSqxx.getBdcdyh());
                    qlBdcdyhRelJson.put("sqxxid", gxWwSqxx.getSqxxid());
                    // This qllx is the value getGxWwSqxxQlr compares with the qllx of the matched
                    // role configuration entry.
                    qlBdcdyhRelJson.put("qllx", "4");
                    qlBdcdyhRelJsonList.add(qlBdcdyhRelJson);
                    gxWwSqxxList.add(gxWwSqxx);
                }
            }
        }
        if (jsonObject.containsKey("QLF_QL_YGDJ")) {
            List<JSONObject> ygxxList = (List<JSONObject>) jsonObject.get("QLF_QL_YGDJ");
            if (CollectionUtils.isNotEmpty(ygxxList)) {
                for (JSONObject ygxx : ygxxList) {
                    JSONObject qlBdcdyhRelJson = new JSONObject();
                    GxWwSqxx gxWwSqxx = new GxWwSqxx();
                    dozerXmbMapper.map(ygxx, gxWwSqxx);
                    gxWwSqxx.setSqxxid(UUIDGenerator.generate18());
                    jsonObject.put("sqxxid", gxWwSqxx.getSqxxid());
                    if (jsonObject.containsKey("xmid")) {
                        gxWwSqxx.setXmid(jsonObject.get("xmid").toString());
                    }
                    if (jsonObject.get("sqlx") != null) {
                        gxWwSqxx.setSqlx(jsonObject.get("sqlx").toString());
                    }
                    if (StringUtils.isNotBlank(sqlx1)) {
                        gxWwSqxx.setSqlx(sqlx1);
                    }
                    gxWwSqxxList.add(gxWwSqxx);
                    qlBdcdyhRelJson.put("bdcdyh", gxWwSqxx.getBdcdyh());
                    qlBdcdyhRelJson.put("sqxxid", gxWwSqxx.getSqxxid());
                    qlBdcdyhRelJson.put("qllx", "4");//房地产权
                    qlBdcdyhRelJsonList.add(qlBdcdyhRelJson);
                }
            }
        }
        if (jsonObject.containsKey("QLF_QL_CFDJ")) {
            List<JSONObject> cfxxList = (List<JSONObject>) jsonObject.get("QLF_QL_CFDJ");
            if (CollectionUtils.isNotEmpty(cfxxList)) {
                for (JSONObject cfxx : cfxxList) {
                    JSONObject qlBdcdyhRelJson = new JSONObject();
                    GxWwSqxx gxWwSqxx = new GxWwSqxx();
                    dozerXmbMapper.map(cfxx, gxWwSqxx);
                    gxWwSqxx.setSqxxid(UUIDGenerator.generate18());
                    jsonObject.put("sqxxid", gxWwSqxx.getSqxxid());
                    if (jsonObject.containsKey("xmid")) {
                        gxWwSqxx.setXmid(jsonObject.get("xmid").toString());
                    }
                    // Rows from this table keep the project sqlx; neither sqlx1 nor sqlx2 is
                    // applied here.
                    if (jsonObject.get("sqlx") != null) {
                        gxWwSqxx.setSqlx(jsonObject.get("sqlx").toString());
                    }
                    gxWwSqxxList.add(gxWwSqxx);
                    qlBdcdyhRelJson.put("bdcdyh", gxWwSqxx.getBdcdyh());
                    qlBdcdyhRelJson.put("sqxxid", gxWwSqxx.getSqxxid());
                    qlBdcdyhRelJson.put("qllx", "21");//查封
                    qlBdcdyhRelJsonList.add(qlBdcdyhRelJson);
                }
            }
        }
        if (jsonObject.containsKey("QLF_QL_DYAQ")) {
            List<JSONObject> dyxxList = (List<JSONObject>) jsonObject.get("QLF_QL_DYAQ");
            if (CollectionUtils.isNotEmpty(dyxxList)) {
                for (JSONObject dyxx : dyxxList) {
                    JSONObject qlBdcdyhRelJson = new JSONObject();
                    GxWwSqxx gxWwSqxx = new GxWwSqxx();
                    dozerXmbMapper.map(dyxx, gxWwSqxx);
                    // Unlike the other tables, a row here sets the top-level sqxxid only when none
                    // exists, so with no earlier rows the first row's id wins. Example: one
                    // QLT_FW_FDCQ_YZ row A, then rows B and C here, leaves sqxxid A.
                    gxWwSqxx.setSqxxid(UUIDGenerator.generate18());
                    if (!jsonObject.containsKey("sqxxid")) {//已有sqxxid时不覆盖
                        jsonObject.put("sqxxid", gxWwSqxx.getSqxxid());
                    }
                    if (jsonObject.containsKey("xmid")) {
                        gxWwSqxx.setXmid(jsonObject.get("xmid").toString());
                    }
                    if (jsonObject.get("sqlx") != null) {
                        gxWwSqxx.setSqlx(jsonObject.get("sqlx").toString());
                    }
                    if (StringUtils.isNotBlank(sqlx2)) {
                        gxWwSqxx.setSqlx(sqlx2);
                    }
                    gxWwSqxxList.add(gxWwSqxx);
                    qlBdcdyhRelJson.put("bdcdyh", gxWwSqxx.getBdcdyh());
                    qlBdcdyhRelJson.put("sqxxid", gxWwSqxx.getSqxxid());
                    qlBdcdyhRelJson.put("qllx", "18");//抵押
                    qlBdcdyhRelJsonList.add(qlBdcdyhRelJson);
                }
            }
        }
        // Stored even when empty, replacing any list already under this key.
        jsonObject.put("qlBdcdyhRel", qlBdcdyhRelJsonList);
        return gxWwSqxxList;
    }

    /**
     * Builds holders from ZTT_GY_QLR and keeps only those that can be linked to an application
     * record. The row's JS must match a jsdm in the role configuration for the project sqlx, and
     * that entry's qllx plus the row's BDCDYH must match a qlBdcdyhRel triple. Example: JS A
     * matches an entry with qllx 18, and BDCDYH X then links to the sqxxid of the QLF_QL_DYAQ row
     * whose bdcdyh is X.
     */
    @Override
    public List<GxWwSqxxQlr> getGxWwSqxxQlr(JSONObject jsonObject) {
        List<GxWwSqxxQlr> gxWwSqxxQlrList = new ArrayList();
        if (jsonObject.containsKey("ZTT_GY_QLR")) {
            List<JSONObject> qlrxxList = (List<JSONObject>) jsonObject.get("ZTT_GY_QLR");
            List<Map> mapList = null;
            if (jsonObject.containsKey("sqlx") && StringUtils.isNotBlank(jsonObject.getString("sqlx"))) {
                // The role configuration is loaded only when sqlx is present; without it mapList
                // stays null and no holder gets a sqxxid.
                mapList = ReadXmlProps.getXmbJsPz("pz/xmbJsConfig.json", jsonObject.getString("sqlx"));
            }
            List<JSONObject> qlBdcdyhRelJsonList = (List<JSONObject>) jsonObject.get("qlBdcdyhRel");
            if (CollectionUtils.isNotEmpty(qlrxxList)) {
                for (int j = 0; j < qlrxxList.size(); j++) {
                    GxWwSqxxQlr gxWwSqxxQlr = new GxWwSqxxQlr();
                    JSONObject qlrxx = qlrxxList.get(j);
                    if (qlrxx.containsKey("QLRMC")) {
                        gxWwSqxxQlr.setQlrmc(qlrxx.getString("QLRMC"));
                    }
                    if (qlrxx.containsKey("ZJZL")) {
                        gxWwSqxxQlr.setQlrsfzjzl(qlrxx.getString("ZJZL"));
                    }
                    if (qlrxx.containsKey("ZJH")) {
                        gxWwSqxxQlr.setQlrzjh(qlrxx.getString("ZJH"));
                    }
                    if (qlrxx.containsKey("DH")) {
                        gxWwSqxxQlr.setQlrlxdh(qlrxx.getString("DH"));
                    }
                    if (qlrxx.containsKey("QLBL")) {
                        gxWwSqxxQlr.setQlbl(qlrxx.getString("QLBL"));
                    }
                    if (qlrxx.containsKey("GYFS")) {
                        gxWwSqxxQlr.setGyfs(qlrxx.getString("GYFS"));
                    }
                    // Holder fields are copied by hand rather than through the mapper; keys
                    // missing from the row leave those fields null.
                    gxWwSqxxQlr.setQlrid(UUIDGenerator.generate18());
                    Map jsMap = null;
                    //权利人类型
                    if (CollectionUtils.isNotEmpty(mapList) && qlrxx.containsKey("JS") && StringUtils.isNotBlank(qlrxx.getString("JS"))) {
                        // The loop does not stop at a match. With several entries sharing one
                        // jsdm, the last decides jsMap, while qlrlx keeps the last non-blank value
                        // among the matches.
                        for (Map map : mapList) {
                            if (map.containsKey("jsdm") && StringUtils.equals(String.valueOf(map.get("jsdm")), qlrxx.getString("JS"))) {
                                jsMap = map;
                                if (map.containsKey("qlrlx") && StringUtils.isNotBlank(String.valueOf(map.get("qlrlx")))) {
                                    gxWwSqxxQlr.setQlrlx(String.valueOf(map.get("qlrlx")));
                                }
                            }
                        }
                    }
                    if (jsMap != null && jsMap.containsKey("qllx") && StringUtils.isNotBlank(String.valueOf(jsMap.get("qllx"))) && CollectionUtils.isNotEmpty(qlBdcdyhRelJsonList)) {
                        // The last matching triple wins here as well, when one unit has several
                        // records with the same qllx.
                        for (JSONObject object : qlBdcdyhRelJsonList) {
                            if (object.containsKey("bdcdyh") && qlrxx.containsKey("BDCDYH") && StringUtils.equals(object.getString("bdcdyh"), qlrxx.getString("BDCDYH"))
                                    && object.containsKey("qllx") && StringUtils.equals(object.getString("qllx"), String.valueOf(jsMap.get("qllx")))) {
                                gxWwSqxxQlr.setSqxxid(object.getString("sqxxid"));
                            }
                        }
                    }
                    // Holders with no linked sqxxid are dropped without any message.
                    if (StringUtils.isNotBlank(gxWwSqxxQlr.getSqxxid())) {
                        gxWwSqxxQlrList.add(gxWwSqxxQlr);
                    }
                }
            }
        }
        return gxWwSqxxQlrList;
    }

    @Override
    public List<GxWwSqxxWlxx> getGxWwSqxxWlxx(JSONObject jsonObject) {
        return null;
    }

    /**
     * Creates one material per distinct SJMC in DJF_DJ_SJ and writes its clid back into every row
     * with that name, so duplicate rows share one clid. Rows without SJMC are skipped and get no
     * clid.
     */
    @Override
    public List<GxWwSqxxClxx> getGxWwSqxxClxx(JSONObject jsonObject) {
        List<GxWwSqxxClxx> gxWwSqxxClxxList = new ArrayList();
        if (jsonObject.containsKey("DJF_DJ_SJ")) {
            List<JSONObject> clxxList = (List<JSONObject>) jsonObject.get("DJF_DJ_SJ");
            Map clxxMap = new HashMap();
            if (CollectionUtils.isNotEmpty(clxxList)) {
                for (int j = 0; j < clxxList.size(); j++) {
                    JSONObject clxx = clxxList.get(j);
                    if (clxx.containsKey("SJMC")) {
                        if (!clxxMap.containsKey(clxx.getString("SJMC"))) {
                            GxWwSqxxClxx gxWwSqxxClxx = new GxWwSqxxClxx();
                            dozerXmbMapper.map(clxx, gxWwSqxxClxx);
                            gxWwSqxxClxx.setClid(UUIDGenerator.generate18());
                            if (jsonObject.containsKey("xmid")) {
                                gxWwSqxxClxx.setXmid(jsonObject.get("xmid").toString());
                            }
                            if (jsonObject.containsKey("sqxxid")) {
                                gxWwSqxxClxx.setSqxxid(jsonObject.get("sqxxid").toString());
                            }
                            // xh is the row's index in the full list, so numbers can be skipped:
                            // rows named P, P, Q give xh 0 and 2.
                            gxWwSqxxClxx.setXh(j);
                            gxWwSqxxClxxList.add(gxWwSqxxClxx);
                            clxxMap.put(clxx.getString("SJMC"), gxWwSqxxClxx.getClid());
                            clxx.put("clid", gxWwSqxxClxx.getClid());
                        } else {
                            clxx.put("clid", clxxMap.get(clxx.getString("SJMC")));
                        }
                    }
                }
            }
        }
        return gxWwSqxxClxxList;
    }

    /**
     * Creates one attachment for each row that has an SJMC, handling rows in groups by name, in
     * the order each name first appears; rows without SJMC produce nothing. Rows already carry the
     * clid written by getGxWwSqxxClxx when that ran first.
     */
    @Override
    public List<GxWwSqxxFjxx> getGxWwSqxxFjxx(JSONObject jsonObject) {
        List<GxWwSqxxFjxx> gxWwSqxxFjxxList = new ArrayList();
        if (jsonObject.containsKey("DJF_DJ_SJ")) {
            List<JSONObject> clxxList = (List<JSONObject>) jsonObject.get("DJF_DJ_SJ");
            if (CollectionUtils.isNotEmpty(clxxList)) {
                List<String> clmcList = new ArrayList<>();
                for (int i = 0; i < clxxList.size(); i++) {
                    JSONObject clxx = clxxList.get(i);
                    //存放附件的材料一定要有材料名称
                    if (clxx.containsKey("SJMC") && !clmcList.contains(clxx.getString("SJMC"))) {//避免材料名称相同，附件重复入库
                        clmcList.add(clxx.getString("SJMC"));
                        // num counts the attachments already made for the current name and
                        // restarts at 0 for each new name.
                        int num = 0;
                        for (int j = 0; j < clxxList.size(); j++) {
                            JSONObject fjxx = clxxList.get(j);
                            //材料名称相同才可以放附件
                            if (fjxx.containsKey("SJMC") && StringUtils.equals(clxx.getString("SJMC"), fjxx.getString("SJMC"))) {
                                GxWwSqxxFjxx gxWwSqxxFjxx = new GxWwSqxxFjxx();
                                dozerXmbMapper.map(fjxx, gxWwSqxxFjxx);
                                if (num > 0) {//解决同一个材料附件同名问题，涉及文件覆盖问题
                                    gxWwSqxxFjxx.setFjmc(gxWwSqxxFjxx.getFjmc() + num);
                                }
                                // The extension is the text after the last dot of fjlj and goes
                                // after the numeric suffix. Example: fjmc scan with paths a.jpg
                                // then b.png gives scan.jpg and scan1.png.
                                if (StringUtils.isNotBlank(gxWwSqxxFjxx.getFjlj()) && StringUtils.contains(gxWwSqxxFjxx.getFjlj(), ".")) {
                                    String type = StringUtils.split(gxWwSqxxFjxx.getFjlj(), ".")[StringUtils.split(gxWwSqxxFjxx.getFjlj(), ".").length - 1];
                                    gxWwSqxxFjxx.setFjmc(gxWwSqxxFjxx.getFjmc() + "." + type);
                                }
                                gxWwSqxxFjxx.setFjid(UUIDGenerator.generate18());
                                gxWwSqxxFjxxList.add(gxWwSqxxFjxx);
                                num++;
                            }
                        }
                    }
                }
            }
        }
        return gxWwSqxxFjxxList;
    }

    @Override
    public GxWwSqxm getYhGxWwSqxm(YhWwSqxm yhWwSqxm) {
        return null;
    }

    @Override
    public List<GxWwSqxx> getYhGxWwSqxx(YhWwSqxm yhWwSqxm) {
        return null;
    }

    @Override
    public List<GxWwSqxxQlr> getYhGxWwSqxxQlr(YhWwSqxm yhWwSqxm) {
        return null;
    }

    @Override
    public GxWwSqxm getYhGxZxWwSqxm(YhZxWwSqxm yhZxWwSqxm) {
        return null;
    }

    @Override
    public List<GxWwSqxx> getYhGxZxWwSqxx(YhZxWwSqxm yhZxWwSqxm) {
        return null;
    }

    @Override
    public List<GxWwSqxxQlr> getYhGxZxWwSqxxQlr(YhZxWwSqxm yhZxWwSqxm) {
        return null;
    }

    /**
     * Returns the same xmb code that getGxWwSqxm stores in sqly.
     */
    @Override
    public String getIntetfacaCode() {
        return "xmb";
    }

    @Override
    public GxWwSw getGxWwSwxx(JSONObject jsonObject) {
        return null;
    }
}
