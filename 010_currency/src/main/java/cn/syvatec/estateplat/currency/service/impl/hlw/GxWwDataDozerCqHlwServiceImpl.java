/*
 * Each getter reads the entries under its own key with fastjson's toJavaObject. The getters pass
 * ids to each other through the input object, so order matters: getGxWwSqxm writes "xmid",
 * getGxWwSqxx writes "sqxxid", and getGxWwSqxxClxx writes clid and sqxxid back into each clxx
 * entry. Only if they run in that order, before getGxWwSqxxQlr and getGxWwSqxxFjxx, are the links
 * filled; otherwise those fields stay null. getGxWwSqxxWlxx, getGxWwSwxx and every Yh getter
 * return null.
 */
package cn.syvatec.estateplat.currency.service.impl.hlw;

import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSw;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhWwSqxm;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhZxWwSqxm;
import cn.syvatec.estateplat.currency.service.GxWwDataDozerService;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxClxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxWlxx;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * The data mapper of the code "cqhlw" (CqWwsqServiceImpl.importWwsq, the web service's receiveWwsq): an online
 * application handed in as one JSON object of its records, each entry under the name of what it holds and made of the
 * record's own fields: "sqxm" the project (GxWwSqxm), "sqxx" its applications (GxWwSqxx), "qlr" their holders
 * (GxWwSqxxQlr), "clxx" the materials (GxWwSqxxClxx), "fjxx" their files (GxWwSqxxFjxx). The ids a record lacks are
 * made and the records are linked: the applications and materials to the project, a holder or material without its
 * application to the first one, a file to the material of its name (clmc).
 */
@Service
public class GxWwDataDozerCqHlwServiceImpl implements GxWwDataDozerService {

    @Override
    public GxWwSqxm getGxWwSqxm(JSONObject jsonObject) {
        GxWwSqxm gxWwSqxm = new GxWwSqxm();
        // With no "sqxm" key, the empty GxWwSqxm made above comes back without an xmid and no
        // "xmid" is written into the input. Later getters then set a null xmid unless the input
        // already carried one.
        JSONObject sqxm = jsonObject.getJSONObject("sqxm");
        if (sqxm != null) {
            gxWwSqxm = sqxm.toJavaObject(GxWwSqxm.class);
            if (StringUtils.isBlank(gxWwSqxm.getXmid())) {
                // An xmid sent in the input is kept, so resending the same xmid gives the same
                // project id.
                gxWwSqxm.setXmid(UUIDGenerator.generate18());
            }
            // gxsj is set to now on every call, overwriting any value sent, while sqsj keeps a
            // sent value and only falls back to now.
            gxWwSqxm.setGxsj(new Date());
            if (gxWwSqxm.getSqsj() == null) {
                gxWwSqxm.setSqsj(new Date());
            }
            // Writing the id back into the input is what lets getGxWwSqxx and getGxWwSqxxClxx
            // stamp the same xmid, so this getter must run before them.
            jsonObject.put("xmid", gxWwSqxm.getXmid());
        }
        return gxWwSqxm;
    }

    @Override
    public List<GxWwSqxx> getGxWwSqxx(JSONObject jsonObject) {
        List<GxWwSqxx> gxWwSqxxList = new ArrayList<>();
        for (JSONObject sqxx : entries(jsonObject, "sqxx")) {
            GxWwSqxx gxWwSqxx = sqxx.toJavaObject(GxWwSqxx.class);
            if (StringUtils.isBlank(gxWwSqxx.getSqxxid())) {
                gxWwSqxx.setSqxxid(UUIDGenerator.generate18());
            }
            // xmid is always overwritten from the input, even when the entry carried its own.
            gxWwSqxx.setXmid(jsonObject.getString("xmid"));
            // If the input already has "sqxxid", that value wins over every entry. Otherwise, with
            // entries A and B, "sqxxid" becomes A's id.
            if (!jsonObject.containsKey("sqxxid")) {
                jsonObject.put("sqxxid", gxWwSqxx.getSqxxid());
            }
            gxWwSqxxList.add(gxWwSqxx);
        }
        return gxWwSqxxList;
    }

    @Override
    public List<GxWwSqxxQlr> getGxWwSqxxQlr(JSONObject jsonObject) {
        List<GxWwSqxxQlr> gxWwSqxxQlrList = new ArrayList<>();
        for (JSONObject qlr : entries(jsonObject, "qlr")) {
            GxWwSqxxQlr gxWwSqxxQlr = qlr.toJavaObject(GxWwSqxxQlr.class);
            if (StringUtils.isBlank(gxWwSqxxQlr.getQlrid())) {
                gxWwSqxxQlr.setQlrid(UUIDGenerator.generate18());
            }
            if (StringUtils.isBlank(gxWwSqxxQlr.getSqxxid())) {
                // This reads the key that getGxWwSqxx wrote, so holders without an sqxxid stay
                // null if that call has not yet run on this input.
                gxWwSqxxQlr.setSqxxid(jsonObject.getString("sqxxid"));
            }
            gxWwSqxxQlrList.add(gxWwSqxxQlr);
        }
        return gxWwSqxxQlrList;
    }

    @Override
    public List<GxWwSqxxWlxx> getGxWwSqxxWlxx(JSONObject jsonObject) {
        // This returns null rather than an empty list, so callers must check for null before
        // iterating.
        return null;
    }

    @Override
    public List<GxWwSqxxClxx> getGxWwSqxxClxx(JSONObject jsonObject) {
        List<GxWwSqxxClxx> gxWwSqxxClxxList = new ArrayList<>();
        for (JSONObject clxx : entries(jsonObject, "clxx")) {
            GxWwSqxxClxx gxWwSqxxClxx = clxx.toJavaObject(GxWwSqxxClxx.class);
            if (StringUtils.isBlank(gxWwSqxxClxx.getClid())) {
                gxWwSqxxClxx.setClid(UUIDGenerator.generate18());
            }
            gxWwSqxxClxx.setXmid(jsonObject.getString("xmid"));
            if (StringUtils.isBlank(gxWwSqxxClxx.getSqxxid())) {
                gxWwSqxxClxx.setSqxxid(jsonObject.getString("sqxxid"));
            }
            // A missing xh takes the entry's 1-based position among the entries collected so far.
            // For example, the third material, sent without xh, gets 3 even if the first two
            // brought their own xh.
            if (gxWwSqxxClxx.getXh() == null) {
                gxWwSqxxClxx.setXh(gxWwSqxxClxxList.size() + 1);
            }
            // the ids are written back, so that the files of the material's name find it
            clxx.put("clid", gxWwSqxxClxx.getClid());
            clxx.put("sqxxid", gxWwSqxxClxx.getSqxxid());
            gxWwSqxxClxxList.add(gxWwSqxxClxx);
        }
        return gxWwSqxxClxxList;
    }

    @Override
    public List<GxWwSqxxFjxx> getGxWwSqxxFjxx(JSONObject jsonObject) {
        List<GxWwSqxxFjxx> gxWwSqxxFjxxList = new ArrayList<>();
        // The clxx list is re-read from the input, so it holds clid values only after
        // getGxWwSqxxClxx has written them back. Before that, a match by name hands the file a
        // null clid.
        List<JSONObject> clxxList = entries(jsonObject, "clxx");
        for (JSONObject fjxx : entries(jsonObject, "fjxx")) {
            GxWwSqxxFjxx gxWwSqxxFjxx = fjxx.toJavaObject(GxWwSqxxFjxx.class);
            if (StringUtils.isBlank(gxWwSqxxFjxx.getFjid())) {
                gxWwSqxxFjxx.setFjid(UUIDGenerator.generate18());
            }
            for (JSONObject clxx : clxxList) {
                // The blank-clid check keeps the first match. With two materials of the same clmc,
                // the file takes the earlier one's clid and sqxxid. A file sent with its own clid
                // is never matched and keeps its sqxxid as sent; a file whose clmc matches nothing
                // keeps a blank clid.
                if (StringUtils.isBlank(gxWwSqxxFjxx.getClid()) && StringUtils.isNotBlank(fjxx.getString("clmc"))
                        && StringUtils.equals(fjxx.getString("clmc"), clxx.getString("clmc"))) {
                    gxWwSqxxFjxx.setClid(clxx.getString("clid"));
                    gxWwSqxxFjxx.setSqxxid(clxx.getString("sqxxid"));
                }
            }
            gxWwSqxxFjxxList.add(gxWwSqxxFjxx);
        }
        return gxWwSqxxFjxxList;
    }

    /**
     * The entries of a list under the key; none where the key is missing.
     */
    private static List<JSONObject> entries(JSONObject jsonObject, String key) {
        List<JSONObject> entries = new ArrayList<>();
        // getJSONArray yields null for an absent key, which here gives an empty list, so each
        // getter then returns an empty list rather than null.
        JSONArray array = jsonObject.getJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                entries.add(array.getJSONObject(i));
            }
        }
        return entries;
    }

    /**
     * The Yh-model getters below, and getGxWwSwxx, all return null; this mapper fills records only
     * from the JSON form.
     */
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

    @Override
    public GxWwSw getGxWwSwxx(JSONObject jsonObject) {
        return null;
    }

    @Override
    public String getIntetfacaCode() {
        // This returns the fixed code "cqhlw" named in the class comment.
        return "cqhlw";
    }
}
