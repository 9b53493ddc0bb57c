package cn.syvatec.estateplat.analysis.webservice.impl;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.webservice.SearchFcService;
import com.alibaba.fastjson.JSONObject;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Named;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

@Named
public class SearchFcServiceImp implements SearchFcService {
    private Logger logger = Logger.getLogger(this.getClass());
    
    /**
     * Groups house, mortgage, lq and land records by the value under keyWord, producing one entry
     * per key with a fwxxlist of JSON objects and a tdsyqx.
     */
    private Map<String, Map<String, Object>> organizeFwxxForHouseStatus(List<Map<String, Object>> fwList, List<Map<String, Object>> hyList, List<Map<String, Object>> lqList, List<Map<String, Object>> tdList, List<String> keyValueList, String keyWord, String areaCode) {
        Map<String, Map<String, Object>> fwxx = new HashMap();
        Map<String, Object> fwxxMaps = null;
        List<JSONObject> fwlist2 = null;
        String keyTemp = null;
        JSONObject fwxxObject = null;
        String tdsyqx = null;
        // The "-1室" merge only runs for area 320900. Other areas keep fwList as passed.
        if (StringUtils.equalsIgnoreCase(areaCode, "320900")){
            DecimalFormat df = new DecimalFormat("######0.00");
            Map<String, List<Map<String, Object>>> fwGroupByKey = new HashMap();
            List<Map<String, Object>> fwlistTemp = null;
            String zl = "";
            String zlDhb = "";
            String[] mjString = null;
            double mj = 0;
            double mjdhb = 0;
            Map<String, Object> fw = null;

            for(String key : keyValueList) {
                fwlistTemp = new ArrayList();

                for(Map<String, Object> fwMap : fwList) {
                    keyTemp = CommonUtil.ternaryOperator(fwMap.get(keyWord));
                    if (key.equals(keyTemp)) {
                        // Shallow clones are taken so the ZL, JZMJ and key edits below do not
                        // touch the caller's maps. Every element must be a HashMap, or the cast
                        // fails.
                        fwlistTemp.add((HashMap)((HashMap)fwMap).clone());
                    }
                }

                fwGroupByKey.put(key, fwlistTemp);
            }

            // The caller's list is emptied and refilled with the grouped clones, in keyValueList
            // order. Records whose key is not in keyValueList are dropped. A key listed twice adds
            // its group twice.
            fwList.clear();

            for(String key : keyValueList) {
                fwlistTemp = fwGroupByKey.get(key);
                if (fwlistTemp != null) {
                    for(int i = 0; i < fwlistTemp.size(); ++i ) {
                        mj = 0;
                        fw = fwlistTemp.get(i);
                        zl = CommonUtil.ternaryOperator(fw.get("ZL"));
                        // JZMJ may hold several areas joined by "/", and they are summed:
                        // "50.5/12" gives 62.5. Blank parts count as zero. A missing value counts
                        // as 0.0.
                        mjString = ((fw.get("JZMJ") != null ? fw.get("JZMJ").toString():"0.0")).split("/");

                        // On a parse failure the error is logged and mj keeps whatever had been
                        // summed before the bad part.
                        try {
                            for(int b = 0; b < mjString.length; ++b) {
                                mj += StringUtils.isNotBlank(mjString[b]) ? Double.valueOf(mjString[b]) : 0.0;
                            }
                        } catch (Exception e) {
                            this.logger.info(e);
                            this.logger.error("msg", e);
                        }

                        // a "-1室" unit is merged into the matching "室" unit: locations joined, areas summed
                        if (zl.contains("-1室")) {
                            zlDhb = zl;
                            mjdhb = mj;

                            for(int j = i + 1; j < fwlistTemp.size(); ++j) {
                                mj = 0;
                                zl = CommonUtil.ternaryOperator(fwlistTemp.get(j).get("ZL"));
                                mjString = (fwlistTemp.get(j).get("JZMJ") != null ? fwlistTemp.get(j).get("JZMJ").toString() : "0.0").split("/");

                                try {
                                    for(int b = 0; b < mjString.length; ++b) {
                                        mj += StringUtils.isNotBlank(mjString[b]) ? Double.valueOf(mjString[b]) : 0.0;
                                    }
                                } catch (Exception e) {
                                    this.logger.info(e);
                                    this.logger.error("msg", e);
                                }

                                if (zlDhb.replace("-1室", "室").equals(zl)) {
                                    fwlistTemp.get(j).put("ZL", zl + "," + zlDhb);
                                    // The combined area is rounded to two decimals. For example,
                                    // 40.125 plus 20 gives "60.13" (or "60.12" depending on the
                                    // binary value), which replaces the partner's JZMJ string.
                                    fwlistTemp.get(j).put("JZMJ", df.format(mj + mjdhb));
                                    // Blanking the key is what hides the merged-away record from
                                    // the output grouping, while the partner carries the combined
                                    // area.
                                    fw.put(keyWord, "");
                                    break;
                                }
                            }
                        }

                        fwList.add(fw);
                    }
                }
            }
        }
        // Land records are added for every area except 320604. Mortgage and lq records are always
        // added.
        if (!areaCode.equalsIgnoreCase("320604")){
            fwList.addAll(tdList);
        }
        fwList.addAll(hyList);
       fwList.addAll(lqList);
        for(String key : keyValueList) {
            fwlist2 = new ArrayList();
            fwxxMaps = new HashMap();
            tdsyqx = "";

            // Output order follows keyValueList first, then record order within fwList.
            for(Map<String, Object> fwMap : fwList) {
                keyTemp = CommonUtil.ternaryOperator(fwMap.get(keyWord));
                if (key.equals(keyTemp)) {
                    fwxxObject = new JSONObject();
                    fwxxObject.put("fwzl", CommonUtil.ternaryOperator(fwMap.get("ZL")));
                    fwxxObject.put("bdcdyh", CommonUtil.ternaryOperator(fwMap.get("BDCDYH")));
                    fwxxObject.put("fwyt", CommonUtil.ternaryOperator(fwMap.get("YT")));
                    fwxxObject.put("bdclx", CommonUtil.ternaryOperator(fwMap.get("BDCLX")));
                    fwxxObject.put("fwxz", CommonUtil.ternaryOperator(fwMap.get("FWXZ")));
                    fwxxObject.put("mj", CommonUtil.ternaryOperator(fwMap.get("JZMJ")));
                    fwxxObject.put("fwjg", CommonUtil.ternaryOperator(fwMap.get("FWJG")));
                    fwxxObject.put("fwlx", CommonUtil.ternaryOperator(fwMap.get("FWLX")));
                    fwxxObject.put("tdsyqx", CommonUtil.ternaryOperator(fwMap.get("TDSYQX")));
                    fwxxObject.put("zcs", CommonUtil.ternaryOperator(fwMap.get("ZCS")));
                    fwxxObject.put("szc", CommonUtil.ternaryOperator(fwMap.get("SZC")));
                    fwxxObject.put("tnjzmj", CommonUtil.ternaryOperator(fwMap.get("TNJZMJ")));
                    fwxxObject.put("ftjzmj", CommonUtil.ternaryOperator(fwMap.get("FTJZMJ")));
                    fwxxObject.put("fttdmj", CommonUtil.ternaryOperator(fwMap.get("FTTDMJ")));
                    fwxxObject.put("dytdmj", CommonUtil.ternaryOperator(fwMap.get("DYTDMJ")));
                    // tdsyqx keeps the first non-null TDSYQX found in the group. Later values do
                    // not overwrite it.
                    tdsyqx = StringUtils.isBlank(tdsyqx)&& fwMap.get("TDSYQX") != null? fwMap.get("TDSYQX").toString() : tdsyqx;
                    fwlist2.add(fwxxObject);
                }
            }

            fwxxMaps.put("fwxxlist", fwlist2);
            fwxxMaps.put("tdsyqx", tdsyqx);
            // Every key in keyValueList gets an entry, even when nothing matched: an empty list
            // and an empty tdsyqx.
            fwxx.put(key, fwxxMaps);
        }

        return fwxx;
    }


    /**
     * Like the 320900 branch above, this groups by ZSID and merges each "-1室" unit into its "室"
     * partner, but it sums DZWMJ and writes the total into ZSMJ. Merged-away records are removed
     * from the returned list, which is the caller's list refilled.
     */
    private List<Map<String, Object>> qrganizeFwxxForIsExistHouse(List<Map<String, Object>> fwList, List<String> keyValueList) {
        DecimalFormat df = new DecimalFormat("######0.00");
        String keyTemp = null;
        String keyWord = "ZSID";
        Map<String, List<Map<String, Object>>> fwGroupByKey = new HashMap();
        List<Map<String, Object>> fwlistTemp = null;
        String zl = "";
        String zlDhb = "";
        String[] mjString = null;
        double mj = 0;
        double mjdhb = 0;
        Map<String, Object> fw = null;
        String zsmj = "";

        for(String key : keyValueList) {
            fwlistTemp = new ArrayList();

            for(Map<String, Object> fwMap : fwList) {
                keyTemp = CommonUtil.ternaryOperator(fwMap.get(keyWord));
                if (key.equals(keyTemp)) {
                    fwlistTemp.add((HashMap)((HashMap)fwMap).clone());
                }
            }

            fwGroupByKey.put(key, fwlistTemp);
        }

        // After this, fwList holds only clones grouped by keyValueList order. Records with a ZSID
        // not in that list are dropped.
        fwList.clear();

        for(String key : keyValueList) {
            fwlistTemp = fwGroupByKey.get(key);
            if (fwlistTemp != null) {
                for(int i = 0; i < fwlistTemp.size(); ++i ) {
                    fw = fwlistTemp.get(i);
                    zl = CommonUtil.ternaryOperator(fw.get("ZL"));
                    mj = 0;
                    mjString = ((fw.get("DZWMJ") != null ? fw.get("DZWMJ").toString():"0.0")).split("/");

                    try {
                        for(int b = 0; b < mjString.length; ++b) {
                            mj += StringUtils.isNotBlank(mjString[b]) ? Double.valueOf(mjString[b]) : 0.0;
                        }
                    } catch (Exception e) {
                        this.logger.info(e);
                        this.logger.error("msg", e);
                    }

                    // a "-1室" unit is merged into the matching "室" unit; the merged-away record is dropped below
                    if (zl.contains("-1室")) {
                        zlDhb = zl;
                        mjdhb = mj;

                        for(int j = i + 1; j < fwlistTemp.size(); ++j) {
                            mj = 0;
                            zl = CommonUtil.ternaryOperator((fwlistTemp.get(j)).get("ZL"));
                            mjString = ((fwlistTemp.get(j)).get("DZWMJ") != null ? (fwlistTemp.get(j)).get("DZWMJ").toString() : "0.0").split("/");

                            try {
                                for(int b = 0; b < mjString.length; ++b) {
                                    mj += StringUtils.isNotBlank(mjString[b]) ? Double.valueOf(mjString[b]) : 0.0;
                                }
                            } catch (Exception e) {
                                this.logger.info(e);
                                this.logger.error("msg", e);
                            }

                            if (zlDhb.replace("-1室", "室").equals(zl)) {
                                zsmj = CommonUtil.ternaryOperator((fwlistTemp.get(j)).get("ZSMJ"));
                                // The partner's ZSMJ must contain "房屋面积". Text up to and including
                                // it is kept, and the summed area replaces whatever followed. For
                                // example, "…房屋面积30.00" with 30 plus 20 becomes "…房屋面积50.00".
                                zsmj = zsmj.substring(0, zsmj.indexOf("房屋面积")) + "房屋面积";
                                fwlistTemp.get(j).put("ZL", zl + "," + zlDhb);
                                fwlistTemp.get(j).put("ZSMJ", zsmj + df.format(mj + mjdhb));
                                // A null ZSID marks the record for removal in the sweep at the
                                // end.
                                fw.put(keyWord, null);
                                break;
                            }
                        }
                    }

                    fwList.add(fw);
                }
            }
        }

        if (CollectionUtils.isNotEmpty(fwList)) {
            // Iterating from the end keeps the remaining indices valid while removing.
            for(int i = fwList.size() - 1; i >= 0; --i) {
                if (StringUtils.isBlank(CommonUtil.ternaryOperator((fwList.get(i)).get(keyWord)))) {
                    fwList.remove(i);
                }
            }
        }

        return fwList;
    }

}
