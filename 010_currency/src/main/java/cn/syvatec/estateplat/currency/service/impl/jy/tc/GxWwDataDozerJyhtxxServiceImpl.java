/*
 * Converts a contract-info JSON reply into exchange-share beans for a registration project: one
 * application project, one or two application records and their parties. The methods must be
 * called in order on the same JSON object. getGxWwSqxm writes its generated xmid into the data
 * object, getGxWwSqxx reads that xmid back, and getGxWwSqxxQlr takes the records getGxWwSqxx
 * produced. Field copying is done by the injected Dozer mapper, and a few fields are then
 * overwritten by hand.
 */
package cn.syvatec.estateplat.currency.service.impl.jy.tc;

import cn.syvatec.estateplat.currency.core.service.DjsjFwService;
import cn.syvatec.estateplat.currency.service.jy.tc.GxWwDataDozerJyhtxxService;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 外网项目相关信息转换服务Impl
 */
@Service
public class GxWwDataDozerJyhtxxServiceImpl implements GxWwDataDozerJyhtxxService {

    /**
     * The mapper registered under the name dozerJyhtxxMapper. Its mapping configuration decides
     * which JSON keys land in which bean properties.
     */
    @Resource(name = "dozerJyhtxxMapper")
    private DozerBeanMapper dozerMapper;

    @Autowired
    private DjsjFwService djsjFwService;


    @Override
    public GxWwSqxm getGxWwSqxm(JSONObject jsonObject, BdcXm bdcXm) {
        GxWwSqxm gxWwSqxm = new GxWwSqxm();
        if (jsonObject.get("data") != null && bdcXm != null) {
            // Only entered when "data" holds a non-null value, so dataObj is never null here.
            JSONObject dataObj = jsonObject.get("data") != null ? (JSONObject) jsonObject.get("data") : null;
            // Dozer copies from the data object first, so the id, times and project fields set
            // below override anything it mapped.
            dozerMapper.map(dataObj, gxWwSqxm);
            gxWwSqxm.setXmid(UUIDGenerator.generate18());
            gxWwSqxm.setGxsj(new Date());
            gxWwSqxm.setSqsj(new Date());
            gxWwSqxm.setSqlx(bdcXm.getSqlx());
            gxWwSqxm.setBdcdjslbh(bdcXm.getBh());
            gxWwSqxm.setCjr(bdcXm.getCjr());
            gxWwSqxm.setDwdm(bdcXm.getDwdm());

            // Puts the new xmid into the caller's JSON so that getGxWwSqxx links its records to
            // this project. If getGxWwSqxx runs first, containsKey("xmid") is false there and the
            // records are not linked.
            dataObj.put("xmid", gxWwSqxm.getXmid());
        }
        return gxWwSqxm;
    }

    @Override
    public List<GxWwSqxx> getGxWwSqxx(JSONObject jsonObject, BdcXm bdcXm) {
        List<GxWwSqxx> gxWwSqxxList = new ArrayList<>();
        if (jsonObject.get("data") != null && bdcXm != null) {
            JSONObject dataObj = jsonObject.get("data") != null ? (JSONObject) jsonObject.get("data") : null;
            GxWwSqxx gxWwSqxxcqxx = new GxWwSqxx();
            dozerMapper.map(dataObj, gxWwSqxxcqxx);
            gxWwSqxxcqxx.setSqxxid(UUIDGenerator.generate18());
            if (dataObj.containsKey("xmid")) {
                gxWwSqxxcqxx.setXmid(CommonUtil.formatEmptyValue(dataObj.get("xmid")));
            }
            if (dataObj.containsKey("fwlist")) {
                JSONArray jsonArray = (JSONArray) dataObj.get("fwlist");
                if (!jsonArray.isEmpty()) {
                    // The first house entry is mapped over the same bean, so its values replace
                    // same-named ones from the top-level data. Later entries in fwlist are
                    // ignored.
                    dozerMapper.map(jsonArray.get(0), gxWwSqxxcqxx);
                }
            }
            // The bdcdyh mapped from the reply is treated as a house code and replaced by the unit
            // number that the lookup returns.
            gxWwSqxxcqxx.setBdcdyh(djsjFwService.getBdcdyhByFwbm(gxWwSqxxcqxx.getBdcdyh()));
            gxWwSqxxcqxx.setBdclx("TDFW");
            gxWwSqxxcqxx.setSqlx(bdcXm.getSqlx());
            gxWwSqxxList.add(gxWwSqxxcqxx);
            //抵押情况
            if (StringUtils.equals(bdcXm.getSqlx(), "9980424")) {
                GxWwSqxx gxWwSqxxdyxx = new GxWwSqxx();
                gxWwSqxxdyxx.setSqxxid(UUIDGenerator.generate18());
                if (dataObj.containsKey("xmid")) {
                    gxWwSqxxdyxx.setXmid(dataObj.get("xmid").toString());
                }
                dozerMapper.map(dataObj, gxWwSqxxdyxx);
                gxWwSqxxdyxx.setBdcdyh(gxWwSqxxcqxx.getBdcdyh());
                gxWwSqxxdyxx.setBdclx("TDFW");
                gxWwSqxxdyxx.setSqlx(bdcXm.getSqlx());
                //抵押没有合同号
                gxWwSqxxdyxx.setHtbh("");
                gxWwSqxxList.add(gxWwSqxxdyxx);
            }
        }
        return gxWwSqxxList;
    }


    @Override
    public List<GxWwSqxxQlr> getGxWwSqxxQlr(JSONObject jsonObject, List<GxWwSqxx> gxWwSqxxList) {
        List<GxWwSqxxQlr> gxWwSqxxQlrList = new ArrayList<>();

        if (jsonObject.get("data") != null && CollectionUtils.isNotEmpty(gxWwSqxxList)) {
            JSONObject dataObj = jsonObject.get("data") != null ? (JSONObject) jsonObject.get("data") : null;
            if (dataObj.containsKey("qlrlist")) {
                List<JSONObject> qlrxxList = (List<JSONObject>) dataObj.get("qlrlist");

                // Every party entry is copied under every record. For example, two parties and a
                // mortgage record yield four rows, two per sqxxid.
                for (GxWwSqxx gxWwSqxx : gxWwSqxxList) {
                    List<GxWwSqxxQlr> gxWwSqxxQlrs = getGxWwSqxxQlr(qlrxxList, gxWwSqxx);
                    if (CollectionUtils.isNotEmpty(gxWwSqxxQlrs)) {
                        gxWwSqxxQlrList.addAll(gxWwSqxxQlrs);
                    }
                }
            }
        }
        return gxWwSqxxQlrList;
    }

    private List<GxWwSqxxQlr> getGxWwSqxxQlr(List<JSONObject> qlrxxList, GxWwSqxx gxWwSqxx) {
        List<GxWwSqxxQlr> gxWwSqxxQlrList = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(qlrxxList) && gxWwSqxx != null) {
            // The role depends on the record, not on the party: a record with a contract number
            // gets all parties as qlr, and one without gets them all as ywr.
            if (StringUtils.isNotBlank(gxWwSqxx.getHtbh())) {
                for (int j = 0; j < qlrxxList.size(); j++) {
                    JSONObject qlrxx = qlrxxList.get(j);
                    GxWwSqxxQlr gxWwSqxxQlr = new GxWwSqxxQlr();
                    gxWwSqxxQlr.setQlrid(UUIDGenerator.generate18());
                    gxWwSqxxQlr.setSqxxid(gxWwSqxx.getSqxxid());
                    dozerMapper.map(qlrxx, gxWwSqxxQlr);
                    // qlrlx is assigned after the Dozer copy, so the role chosen above always wins
                    // over any mapped value.
                    gxWwSqxxQlr.setQlrlx("qlr");
                    gxWwSqxxQlrList.add(gxWwSqxxQlr);
                }
            } else {
                for (int j = 0; j < qlrxxList.size(); j++) {
                    JSONObject qlrxx = qlrxxList.get(j);
                    GxWwSqxxQlr gxWwSqxxQlr = new GxWwSqxxQlr();
                    gxWwSqxxQlr.setQlrid(UUIDGenerator.generate18());
                    gxWwSqxxQlr.setSqxxid(gxWwSqxx.getSqxxid());
                    dozerMapper.map(qlrxx, gxWwSqxxQlr);
                    gxWwSqxxQlr.setQlrlx("ywr");
                    gxWwSqxxQlrList.add(gxWwSqxxQlr);
                }
            }

        }
        return gxWwSqxxQlrList;
    }

    @Override
    public String getIntetfacaCode() {
        return "jyhtxx";
    }

}
