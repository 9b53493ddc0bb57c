/*
 * Turns JSON responses from contract signing and filing into HtBaxx objects with the injected
 * Dozer mapper. getClfHtBaxx maps the "data" object and its "ztxx" parties, then reads attachments
 * from a separate materials response. getSpfHtBaxx walks each "htxxList" entry and maps its
 * contract, parties and attachments onto one shared HtBaxx. Both build new BdcQlr objects with
 * freshly generated ids and a comma-joined qlrmc string, and both pass attachment arrays to
 * setJyClxxToHtBa, which separates folders from single files. getIntetfacaCode returns the code
 * "std".
 */
package cn.syvatec.estateplat.currency.service.impl.jy;

import cn.syvatec.estateplat.currency.core.model.htba.HtBaxx;
import cn.syvatec.estateplat.currency.core.model.htba.HtFjcl;
import cn.syvatec.estateplat.currency.core.model.htba.HtFjxx;
import cn.syvatec.estateplat.currency.service.jy.HtBaDataDozerService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.model.server.core.BdcQlr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.stereotype.Service;

/**
 * 网签数据
 */
@Service
public class HtBaDataDozerServiceImpl implements HtBaDataDozerService {
    /**
     * The named "dozerJyMapper" bean's mapping configuration decides which JSON keys land on which
     * fields of HtBaxx, BdcQlr, HtFjcl and HtFjxx.
     */
    @Resource(name = "dozerJyMapper")
    private DozerBeanMapper dozerMapper;

    /**
     * 方法说明: 签/备案信息
     *
     * @param json           签备案信息
     * @param clResponseJson 查验材料数据
     * @Return HtBaxx 合同备案信息表
     */
    @Override
    public HtBaxx getClfHtBaxx(String json, String clResponseJson) {
        HtBaxx htBaxx = new HtBaxx();
        // Each response is handled only if it has a "data" key, so either one can lack it and
        // leave its part of the result unset.
        JSONObject jsonObject = JSON.parseObject(json);
        JSONObject clJsonObject = JSON.parseObject(clResponseJson);

        //处理签备案数据
        if (jsonObject.containsKey("data")) {
            JSONObject dataObj = (JSONObject) jsonObject.get("data");
            // The whole data object is mapped first. The qlrmc, party list and attachment lists
            // set afterwards replace the mapped values, but only when they are non-empty.
            this.dozerMapper.map(dataObj, htBaxx);

            List<JSONObject> ztxxList = (List<JSONObject>) dataObj.get("ztxx");
            if (CollectionUtils.isNotEmpty(ztxxList)) {
                String qlrmc = "";
                List<BdcQlr> bdcQlrList = new ArrayList();
                for (int i = 0; i < ztxxList.size(); i++) {
                    BdcQlr bdcQlr = new BdcQlr();
                    // The id is assigned before mapping. Every ztxx entry becomes a right holder
                    // with qlrlx "qlr".
                    bdcQlr.setQlrid(UUIDGenerator.generate18());
                    JSONObject ztxx = ztxxList.get(i);
                    this.dozerMapper.map(ztxx, bdcQlr);
                    bdcQlr.setQlrlx("qlr");
                    bdcQlrList.add(bdcQlr);
                    // Joins names with commas, so parties A and B give "A,B". While the running
                    // string is blank, the next name replaces it, so blank leading names leave no
                    // empty slot.
                    if (StringUtils.isNotBlank(qlrmc)) {
                        qlrmc = qlrmc + "," + bdcQlr.getQlrmc();
                    } else {
                        qlrmc = bdcQlr.getQlrmc();
                    }
                }
                if (StringUtils.isNotBlank(qlrmc)) {
                    htBaxx.setQlrmc(qlrmc);
                }
                if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                    htBaxx.setBdcQlrList(bdcQlrList);
                }
            }
        }


        //处理查验材料数据
        if (clJsonObject.containsKey("data")) {
            JSONObject clDataObj = (JSONObject) clJsonObject.get("data");
            // Only the materials response's urlList is read. If it is empty or absent, the
            // attachment lists stay as the data mapping left them.
            List<JSONObject> htfjList = (List<JSONObject>) clDataObj.get("urlList");
            if (CollectionUtils.isNotEmpty(htfjList)) {
                // Materials replace any attachment lists the data mapping set, since
                // setJyClxxToHtBa always assigns both lists.
                htBaxx = setJyClxxToHtBa(htfjList, htBaxx);
            }
        }
        return htBaxx;
    }

    /**
     * 方法说明: 商品房外网签/备案信息
     *
     * @param json 签备案信息
     * @Return HtBaxx 合同备案信息表
     */
    @Override
    public HtBaxx getSpfHtBaxx(String json) {
        HtBaxx htBaxx = new HtBaxx();
        JSONObject jsonObject = JSON.parseObject(json);

        if (jsonObject.containsKey("data")) {
            JSONObject dataObj = (JSONObject) jsonObject.get("data");
            if (dataObj.containsKey("htxxList")) {
                List<JSONObject> htxxList = (List<JSONObject>) dataObj.get("htxxList");
                if (CollectionUtils.isNotEmpty(htxxList)) {
                    // Every contract entry maps onto the same htBaxx, so any field a later entry
                    // supplies replaces the earlier entry's value.
                    for (int i = 0; i < htxxList.size(); i++) {
                        JSONObject htxx = htxxList.get(i);
                        //合同信息
                        if (htxx.containsKey("fcjyXjspfMmht")) {
                            JSONObject fcjyXjspfMmht = (JSONObject) htxx.get("fcjyXjspfMmht");
                            this.dozerMapper.map(fcjyXjspfMmht, htBaxx);
                            // basj is read as epoch milliseconds. A value of 0 or a missing value
                            // leaves the mapped basj in place. Otherwise it is formatted as
                            // yyyy-MM-dd in the default time zone; for example, 86400000 gives
                            // 1970-01-02 in UTC.
                            long basj = fcjyXjspfMmht.get("basj") != null ? (Long) fcjyXjspfMmht.get("basj") : 0;
                            if (basj != 0) {
                                // A new formatter for each use keeps SimpleDateFormat, which is
                                // not thread-safe, out of shared state.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                htBaxx.setBasj(format.format(basj));
                            }
                        }
                        //买受人、卖方
                        if (htxx.containsKey("fcjyXjspfMmhtZtList")) {
                            List<JSONObject> fcjyXjspfMmhtZtList = (List<JSONObject>) htxx.get("fcjyXjspfMmhtZtList");
                            if (CollectionUtils.isNotEmpty(fcjyXjspfMmhtZtList)) {
                                String qlrmc = "";
                                // The party list and name string are rebuilt for each contract
                                // entry. A later entry with parties therefore replaces the earlier
                                // entry's list and qlrmc instead of adding to them.
                                List<BdcQlr> bdcQlrList = new ArrayList();
                                for (int j = 0; j < fcjyXjspfMmhtZtList.size(); j++) {
                                    BdcQlr bdcQlr = new BdcQlr();
                                    bdcQlr.setQlrid(UUIDGenerator.generate18());
                                    JSONObject fcjyXjspfMmhtZt = fcjyXjspfMmhtZtList.get(j);
                                    //买受人数据
                                    if (StringUtils.equals("0", fcjyXjspfMmhtZt.get("ztlb").toString())) {
                                        this.dozerMapper.map(fcjyXjspfMmhtZt, bdcQlr);
                                        bdcQlr.setQlrlx("qlr");
                                        bdcQlrList.add(bdcQlr);
                                        if (StringUtils.isNotBlank(qlrmc)) {
                                            qlrmc = qlrmc + "," + bdcQlr.getQlrmc();
                                        } else {
                                            qlrmc = bdcQlr.getQlrmc();
                                        }
                                    }
                                    //卖方数据
                                    if (StringUtils.equals("1", fcjyXjspfMmhtZt.get("ztlb").toString())) {
                                        this.dozerMapper.map(fcjyXjspfMmhtZt, bdcQlr);
                                        //卖方证件类型设为7
                                        bdcQlr.setQlrsfzjzl("7");
                                        bdcQlr.setQlrlx("ywr");
                                        bdcQlrList.add(bdcQlr);
                                    }
                                }
                                // Only buyer names go into qlrmc; sellers are in the party list
                                // but not in the name string.
                                if (StringUtils.isNotBlank(qlrmc)) {
                                    htBaxx.setQlrmc(qlrmc);
                                }
                                if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                                    htBaxx.setBdcQlrList(bdcQlrList);
                                }
                            }
                        }
                        //处理合同附件信息
                        if (htxx.containsKey("htfjList")) {
                            List<JSONObject> htfjList = (List<JSONObject>) htxx.get("htfjList");
                            if (CollectionUtils.isNotEmpty(htfjList)) {
                                // Like the party data, a later entry's attachments replace an
                                // earlier entry's attachments, because setJyClxxToHtBa assigns
                                // both lists each time.
                                htBaxx = setJyClxxToHtBa(htfjList, htBaxx);
                            }
                        }
                    }
                }
            }
        }
        return htBaxx;
    }


    @Override
    public String getIntetfacaCode() {
        // Returns "std" as this implementation's interface code.
        return "std";
    }

    /**
     * 方法说明: 处理材料数据
     *
     * @param htfjList
     * @Return HtBaxx 合同备案信息表
     */
    private HtBaxx setJyClxxToHtBa(List<JSONObject> htfjList, HtBaxx htBaxx) {
        // Both lists are built fresh and both are always assigned. When every entry lands in one
        // list, the other is set to an empty list, not left as it was.
        List<HtFjcl> htFjclList = new ArrayList();
        List<HtFjxx> htFjxxList = new ArrayList();

        for (int j = 0; j < htfjList.size(); j++) {
            HtFjcl htFjcl = new HtFjcl();
            List<HtFjxx> htFjxxs = new ArrayList();

            JSONObject htfj = htfjList.get(j);
            //判断是否为文件夹
            if (StringUtils.equals("0", CommonUtil.ternaryOperator(htfj.get("type")))) {
                this.dozerMapper.map(htfj, htFjcl);
                List<JSONObject> fjxxs = (List<JSONObject>) htfj.get("node");
                if (CollectionUtils.isNotEmpty(fjxxs)) {
                    for (JSONObject fjxx : fjxxs) {
                        HtFjxx htFjxx = new HtFjxx();
                        this.dozerMapper.map(fjxx, htFjxx);
                        htFjxxs.add(htFjxx);
                    }
                    // A folder with no child nodes is still added, and its file list is left
                    // unset.
                    htFjcl.setHtFjxxList(htFjxxs);
                }
                htFjclList.add(htFjcl);
            } else {
                HtFjxx htFjxx = new HtFjxx();
                this.dozerMapper.map(htfj, htFjxx);
                htFjxxList.add(htFjxx);
            }
        }
        htBaxx.setHtFjclList(htFjclList);
        htBaxx.setHtFjxxList(htFjxxList);
        // Returns the same object it was given, now holding the two new lists.
        return htBaxx;
    }
}
