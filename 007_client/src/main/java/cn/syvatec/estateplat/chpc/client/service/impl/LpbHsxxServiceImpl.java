/*
 * Derives display flags and price fields for each house row, a map of column values, and writes
 * them back into that same map. getHsxx loads a trade record per row through fcjyXjspfhService,
 * falling back from house index to unit number to house code, then hands it to getFcjyXjspfHAllzt
 * for flags and getJgxx for prices. getHsxxForDj and getHsxxForDjIz instead look up a prepared
 * status map by unit number and pass it to getFcjyXjspfHAllztForDj, which reads counts and codes
 * from that map and the row. The configured code dwdm, read once, picks which flag keys each
 * method writes.
 */
package cn.syvatec.estateplat.chpc.client.service.impl;

import cn.syvatec.estateplat.chpc.client.service.LpbHsxxService;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyZtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;

import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton with no mutable state besides the injected services and the static dwdm. All
 * results go into the caller's row maps; no method returns data.
 */
@Service
public class LpbHsxxServiceImpl implements LpbHsxxService {
    /**
     * Read once when the class loads, so changing the property needs a restart. It is compared
     * with fixed codes through StringUtils.equals, so a null value matches none of them and every
     * method takes its default branch.
     */
    private static final String dwdm = AppConfig.getProperty("dwdm");
    /**
     * Supplies the trade record by house index, unit number or house code, and for four codes a
     * status map that wraps the record.
     */
    @Autowired
    private FcjyXjspfHService fcjyXjspfhService;
    @Autowired
    private FcjyZtService fcjyZtService;

    /**
     * Fills each row in place, one by one; an exception from a lookup stops the loop and leaves
     * earlier rows already filled.
     */
    @Override
    public void getHsxx(LinkedList<Map<String, Object>> param) {
        // A null or empty list does nothing.
        if (CollectionUtils.isNotEmpty(param)) {
            for (Map<String, Object> map : param) {
                // Rows without FW_HS_INDEX are skipped, so they get neither flag nor price keys.
                if (map.get("FW_HS_INDEX") != null) {
                    FcjyXjspfh fcjyXjspfh = null;
                    Map<String, Object> ztMap = new HashMap<>();
                    //这些单位代码的数据从底册查询
                    if (StringUtils.equals(dwdm, "210700") || StringUtils.equals(dwdm, "211322")
                            || StringUtils.equals(dwdm, "231084") || StringUtils.equals(dwdm, "210882")) {
                        // The returned map is expected to hold the record under "fcjyXjspfh" and
                        // may hold the three land flags read just below.
                        ztMap = fcjyXjspfhService.getFcjyXjspfhByHidFromDj(map.get("FW_HS_INDEX").toString());
                        fcjyXjspfh = (FcjyXjspfh) ztMap.get("fcjyXjspfh");
                        // Each land flag is copied as given when present, and false otherwise, so
                        // all three keys exist after this branch. Other codes never write these
                        // keys.
                        if (ztMap.containsKey("sftddy")) {
                            map.put("sftddy", ztMap.get("sftddy"));
                        } else {
                            map.put("sftddy", false);
                        }
                        if (ztMap.containsKey("sftdcf")) {
                            map.put("sftdcf", ztMap.get("sftdcf"));
                        } else {
                            map.put("sftdcf", false);
                        }
                        if (ztMap.containsKey("sftddj")) {
                            map.put("sftddj", ztMap.get("sftddj"));
                        } else {
                            map.put("sftddj", false);
                        }
                    } else {
                        // Other codes look the record up directly, and no land flags are set.
                        fcjyXjspfh = fcjyXjspfhService.getFcjyXjspfhByHid(map.get("FW_HS_INDEX").toString());
                    }
                    // Fallback order: house index first, then the real estate unit number and
                    // the house code, each only when the row carries it (BDCDYH, YCFWBM).
                    // Whatever is found last, even null, goes on to the flag and price steps.
                    if (fcjyXjspfh == null) {
                        //通过不动产单元号查询数据
                        fcjyXjspfh = map.get("BDCDYH") != null ? fcjyXjspfhService.getFcjyXjspfhByBdcdyh(map.get("BDCDYH").toString()) : null;
                        // The house code lookup runs only when the unit number lookup found
                        // nothing or the row had no BDCDYH.
                        if (fcjyXjspfh == null && map.get("YCFWBM") != null) {
                            //通过房屋编码查询数据
                            fcjyXjspfh = fcjyXjspfhService.getFcjyXjspfhByFwbm(map.get("YCFWBM").toString());
                        }
                    }
                    // Both steps accept null. The flag step then writes false defaults, while the
                    // price step writes nothing.
                    getFcjyXjspfHAllzt(fcjyXjspfh, map);
                    getJgxx(fcjyXjspfh, map);
                }
            }
        }
    }

    /**
     * 获取交易价格信息
     */
    private void getJgxx(FcjyXjspfh fcjyXjspfh, Map<String, Object> map){
        // With no record, sbjgm and sbjgt are not written, so the row keeps whatever values it
        // already had under those keys, or none.
        if(fcjyXjspfh!=null){
            map.put("sbjgm",fcjyXjspfh.getSbjgm());
            map.put("sbjgt",fcjyXjspfh.getSbjgt());
        }
    }

    /**
     * Turns a trade record into Boolean flags on the row. Most flags come from the yflx code or
     * from whether a text field is non-blank; with a null record a fixed set of keys is set to
     * false.
     */
    @Override
    public void getFcjyXjspfHAllzt(FcjyXjspfh fcjyXjspfh, Map map) {
        if (fcjyXjspfh != null) {
            // Exact string compare: null, "01" or " 1" all give false.
            map.put("fptzz", StringUtils.equals(fcjyXjspfh.getSfptzz(), "1"));
            map.put("sfwgyf", StringUtils.equals(fcjyXjspfh.getYflx(), "1"));
            // Which yflx keys exist depends on dwdm. For yflx "2", these four codes get
            // sftddyksf=true, while 210624 and all other codes get sfazf=true instead. Keys of the
            // other branches are not written at all.
            if (StringUtils.equals(dwdm, "210700") || StringUtils.equals(dwdm, "211322") || StringUtils.equals(dwdm, "231084") || StringUtils.equals(dwdm, "210882")) {
                map.put("sftddyksf", StringUtils.equals(fcjyXjspfh.getYflx(), "2"));
                map.put("sfbksf", StringUtils.equals(fcjyXjspfh.getYflx(), "6"));
                map.put("sfdzf",StringUtils.equals(fcjyXjspfh.getSfdzf(),"1"));
            } else if(StringUtils.equals(dwdm, "210624")){
                map.put("sfazf", StringUtils.equals(fcjyXjspfh.getYflx(), "2"));
                map.put("sflszlf", StringUtils.equals(fcjyXjspfh.getYflx(), "6"));
                map.put("sfsqyf", StringUtils.equals(fcjyXjspfh.getYflx(), "10"));
                map.put("sfqt", StringUtils.equals(fcjyXjspfh.getYflx(), "11"));
                map.put("sfptyf", StringUtils.equals(fcjyXjspfh.getYflx(), "0"));
                map.put("yflxIsNull", fcjyXjspfh.getYflx() == null);
            } else {
                map.put("sfazf", StringUtils.equals(fcjyXjspfh.getYflx(), "2"));
                map.put("sflszlf", StringUtils.equals(fcjyXjspfh.getYflx(), "6"));
            }
            // These yflx codes are checked for every dwdm. For yflx "5", only sfjjsyf becomes
            // true.
            map.put("sfblf", StringUtils.equals(fcjyXjspfh.getYflx(), "3"));
            map.put("sfjzjf", StringUtils.equals(fcjyXjspfh.getYflx(), "4"));
            map.put("sfjjsyf", StringUtils.equals(fcjyXjspfh.getYflx(), "5"));
            map.put("sflzzf", StringUtils.equals(fcjyXjspfh.getYflx(), "7"));
            map.put("sfzsf", StringUtils.equals(fcjyXjspfh.getYflx(), "8"));
            map.put("sfcqf", StringUtils.equals(fcjyXjspfh.getYflx(), "9"));
            // isNotBlank means any non-blank text counts as true, "0" included. Only null, empty
            // or whitespace gives false.
            map.put("sfbdcdj", StringUtils.isNotBlank(fcjyXjspfh.getSfbdcdj()));
            map.put("sfdy", StringUtils.isNotBlank(fcjyXjspfh.getSfdya()));
            map.put("sfydy", StringUtils.isNotBlank(fcjyXjspfh.getSfydya()));
            map.put("sfcf", StringUtils.isNotBlank(fcjyXjspfh.getSfcf()));
            map.put("sfzjgcdy", StringUtils.isNotBlank(fcjyXjspfh.getSfzjgcdy()));
            map.put("sfyg", StringUtils.isNotBlank(fcjyXjspfh.getSfyg()));
            // For these two codes, sfks needs sfks "1" or "2", and sfxzxs needs exactly "2". For
            // sfks "2", both flags are true.
            if(StringUtils.equals(dwdm,"340221")||StringUtils.equals(dwdm,"341824")){
                map.put("sfks", StringUtils.isNotBlank(fcjyXjspfh.getSfks())&&(StringUtils.equals(fcjyXjspfh.getSfks(), "1")||StringUtils.equals(fcjyXjspfh.getSfks(), "2")));
                map.put("sfxzxs", StringUtils.isNotBlank(fcjyXjspfh.getSfks()) && StringUtils.equals(fcjyXjspfh.getSfks(), "2"));
                map.put("sfgdf", StringUtils.equals(fcjyXjspfh.getYflx(), "13"));
            } else {
                // Other codes treat any non-blank sfks as true and never write sfxzxs or sfgdf.
                map.put("sfks", StringUtils.isNotBlank(fcjyXjspfh.getSfks()));
            }
            map.put("sfys", StringUtils.isNotBlank(fcjyXjspfh.getSfys()));
            map.put("sfcq", StringUtils.isNotBlank(fcjyXjspfh.getSfcq()));
            map.put("sfdj", StringUtils.isNotBlank(fcjyXjspfh.getSfdj()));
            map.put("sfyfcdy", StringUtils.isNotBlank(fcjyXjspfh.getSfyfcdy()));
            map.put("sfyfccf", StringUtils.isNotBlank(fcjyXjspfh.getSfyfccf()));
            map.put("sfyfcyd", StringUtils.isNotBlank(fcjyXjspfh.getSfyfcyd()));
            map.put("sfdyi", StringUtils.isNotBlank(fcjyXjspfh.getSfdyi()));
            map.put("sfyy", StringUtils.isNotBlank(fcjyXjspfh.getSfyy()));
            map.put("sfycf", StringUtils.isNotBlank(fcjyXjspfh.getSfycf()));
            map.put("sfscdj", StringUtils.isNotBlank(fcjyXjspfh.getSfscdj()));
            map.put("sfzydj", StringUtils.isNotBlank(fcjyXjspfh.getSfzydj()));
            map.put("sfxzzy", StringUtils.isNotBlank(fcjyXjspfh.getSfxzzy()));
            map.put("sfscplfz", StringUtils.isNotBlank(fcjyXjspfh.getSfscplfz()));
        } else {
            // Null record: every listed key becomes false, including yflxIsNull. sftddyksf,
            // sfbksf, sfptyf and sfxzxs are not written, so they stay absent or keep earlier
            // values.
            map.put("fptzz", false);
            map.put("sfdzf", false);
            map.put("sfgdf", false);
            map.put("sfwgyf", false);
            map.put("sfazf", false);
            map.put("sfblf", false);
            map.put("sfsqyf", false);
            map.put("sfqt", false);
            map.put("yflxIsNull", false);
            map.put("sfjzjf", false);
            map.put("sfjjsyf", false);
            map.put("sflszlf", false);
            map.put("sflzzf", false);
            map.put("sfzsf", false);
            map.put("sfcqf", false);
            map.put("sfbdcdj", false);
            map.put("sfdy", false);
            map.put("sfydy", false);
            map.put("sfcf", false);
            map.put("sfzjgcdy", false);
            map.put("sfyg", false);
            map.put("sfks", false);
            map.put("sfys", false);
            map.put("sfcq", false);
            map.put("sfdj", false);
            map.put("sfyfcdy", false);
            map.put("sfyfccf", false);
            map.put("sfyfcyd", false);
            map.put("sfdyi", false);
            map.put("sfyy", false);
            map.put("sfycf", false);
            map.put("sfscdj", false);
            map.put("sfzydj", false);
            map.put("sfxzzy", false);
            map.put("sfscplfz", false);
        }
    }

    //处理底册查询的权利状态数据
    @Override
    public void getHsxxForDj(LinkedList<Map<String, Object>> param, Map<String, Map<String, Object>> bdcdyZtMaps) {
        // Applies the status maps to each qualifying row in place. bdcdyZtMaps must be non-null
        // once any row qualifies, because get is called on it.
        if (CollectionUtils.isNotEmpty(param)) {
            for (Map<String, Object> map : param) {
                // Both keys are required. FW_HS_INDEX is only checked, not used.
                if (map.get("BDCDYH") != null && map.get("FW_HS_INDEX")!=null) {
                    // The key is the unit number's string form. A missing entry yields null, which
                    // sends the row to the fallback branch that sets all status flags to false.
                    Map<String, Object> bdcdyZtMap = bdcdyZtMaps.get(map.get("BDCDYH").toString());
                    getFcjyXjspfHAllztForDj(bdcdyZtMap, map);
                }
            }
        }
    }

    //处理底册查询的权利状态数据
    @Override
    public void getHsxxForDjIz(List<Map> param, Map<String, Map<String, Object>> bdcdyZtMaps) {
        // Same steps as getHsxxForDj, but over raw maps, for callers holding an untyped list.
        if (CollectionUtils.isNotEmpty(param)) {
            for (Map map : param) {
                if (map.get("BDCDYH") != null && map.get("FW_HS_INDEX")!=null) {
                    Map<String, Object> bdcdyZtMap = bdcdyZtMaps.get(map.get("BDCDYH").toString());
                    getFcjyXjspfHAllztForDj(bdcdyZtMap, map);
                }
            }
        }
    }


    /**
     * Builds the same flag keys as getFcjyXjspfHAllzt, plus price and bound fields. Codes come
     * from the row's upper-case columns and status counts come from bdcdyZtMap. Every value read
     * goes through toString and Integer.parseInt, so it must print as a plain integer: "2" works,
     * but "2.0" or "" throws NumberFormatException and stops the caller's loop.
     */
    @Override
    public void getFcjyXjspfHAllztForDj(Map<String, Object> bdcdyZtMap, Map map) {
        if (bdcdyZtMap != null) {
            // Unlike the record path, the payment type is compared as a number, so "01" also
            // counts as 1.
            map.put("fptzz",map.get("SFPTZZ") != null && Integer.parseInt(map.get("SFPTZZ").toString()) == 1);
            map.put("sfwgyf",map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 1);
            if (StringUtils.equals(dwdm, "210700") || StringUtils.equals(dwdm, "211322") || StringUtils.equals(dwdm, "231084") || StringUtils.equals(dwdm, "210882")) {
                map.put("sftddyksf",map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 2);
                map.put("sfdzf",map.get("SFDZF") != null && Integer.parseInt(map.get("SFDZF").toString()) == 1);
                map.put("sfbksf",map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 6);
            } else if(StringUtils.equals(dwdm, "210624")){
                map.put("sfazf",map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 2);
                map.put("sflszlf",map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 6);
                map.put("sfsqyf",map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 10);
                map.put("sfqt",map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 11);
                map.put("sfptyf",map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 0);
                map.put("yflxIsNull",map.get("YFLX") == null);
            } else {
                map.put("sfazf",map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 2);
                map.put("sflszlf",map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 6);
            }
            map.put("sfblf",map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 3);
            map.put("sfjzjf",map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 4);
            map.put("sfjjsyf",map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 5);
            map.put("sflzzf",map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 7);
            map.put("sfzsf", map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 8);
            map.put("sfcqf",map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 9);
            // DJZT is one code: 1 sets sfbdcdj, and 21, 22, 23 and 24 set the four flags further
            // down. For DJZT=22, only sfzydj is true.
            map.put("sfbdcdj",bdcdyZtMap.get("DJZT") != null && Integer.parseInt(bdcdyZtMap.get("DJZT").toString()) == 1);
            // Count columns become true when greater than zero, so a value of 3 gives sfdy=true.
            // Null or 0 gives false.
            map.put("sfdy", bdcdyZtMap.get("XSDYACS") != null && Integer.parseInt(bdcdyZtMap.get("XSDYACS").toString()) > 0);
            map.put("sfydy",bdcdyZtMap.get("XSYDYACS") != null && Integer.parseInt(bdcdyZtMap.get("XSYDYACS").toString()) > 0);
            map.put("sfcf",bdcdyZtMap.get("XSCFCS") != null && Integer.parseInt(bdcdyZtMap.get("XSCFCS").toString()) > 0);
            map.put("sfzjgcdy",bdcdyZtMap.get("XSZJGCDYCS") != null && Integer.parseInt(bdcdyZtMap.get("XSZJGCDYCS").toString()) > 0);
            map.put("sfyg", bdcdyZtMap.get("XSYGCS") != null && Integer.parseInt(bdcdyZtMap.get("XSYGCS").toString()) > 0);
            // For these two codes, KS=1 sets sfks and KS=2 sets sfxzxs, never both at once.
            // sfsfcdzy is written only here and in the fallback branch.
            if(StringUtils.equals(dwdm,"340221")||StringUtils.equals(dwdm,"341824")){
                map.put("sfks",bdcdyZtMap.get("KS") != null && Integer.parseInt(bdcdyZtMap.get("KS").toString()) == 1);
                map.put("sfxzxs",bdcdyZtMap.get("KS") != null && Integer.parseInt(bdcdyZtMap.get("KS").toString()) == 2);
                map.put("sfgdf",map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 13);
                map.put("sfsfcdzy",bdcdyZtMap.get("SFSFCDZY") != null && Integer.parseInt(bdcdyZtMap.get("SFSFCDZY").toString()) == 1);
            } else {
                // Other codes treat any positive KS as sfks.
                map.put("sfks",bdcdyZtMap.get("KS") != null && Integer.parseInt(bdcdyZtMap.get("KS").toString()) > 0);
            }
            // One YS value drives two flags: YS=2 sets both sfys and sfcq, while YS=1 sets only
            // sfys.
            map.put("sfys",bdcdyZtMap.get("YS") != null && Integer.parseInt(bdcdyZtMap.get("YS").toString()) > 0);
            map.put("sfcq",bdcdyZtMap.get("YS") != null && Integer.parseInt(bdcdyZtMap.get("YS").toString()) == 2);
            map.put("sfdj",bdcdyZtMap.get("XSSDCS") != null && Integer.parseInt(bdcdyZtMap.get("XSSDCS").toString()) > 0);
            map.put("sfyfcdy",bdcdyZtMap.get("YFCDY") != null && Integer.parseInt(bdcdyZtMap.get("YFCDY").toString()) > 0);
            map.put("sfyfccf",bdcdyZtMap.get("YFCCF") != null && Integer.parseInt(bdcdyZtMap.get("YFCCF").toString()) > 0);
            map.put("sfyfcyd",bdcdyZtMap.get("YFCYD") != null && Integer.parseInt(bdcdyZtMap.get("YFCYD").toString()) > 0);
            map.put("sfdyi",bdcdyZtMap.get("XSDYICS") != null && Integer.parseInt(bdcdyZtMap.get("XSDYICS").toString()) > 0);
            map.put("sfyy",bdcdyZtMap.get("XSYYCS") != null && Integer.parseInt(bdcdyZtMap.get("XSYYCS").toString()) > 0);
            map.put("sfycf",bdcdyZtMap.get("XSYCFCS") != null && Integer.parseInt(bdcdyZtMap.get("XSYCFCS").toString()) > 0);
            map.put("sfscdj", bdcdyZtMap.get("DJZT") != null && Integer.parseInt(bdcdyZtMap.get("DJZT").toString()) == 21);
            map.put("sfzydj", bdcdyZtMap.get("DJZT") != null && Integer.parseInt(bdcdyZtMap.get("DJZT").toString()) == 22);
            map.put("sfxzzy", bdcdyZtMap.get("DJZT") != null && Integer.parseInt(bdcdyZtMap.get("DJZT").toString()) == 23);
            map.put("sfscplfz", bdcdyZtMap.get("DJZT") != null && Integer.parseInt(bdcdyZtMap.get("DJZT").toString()) == 24);
            // Price and bound columns are copied from upper-case to lower-case keys. A missing
            // column gives a null value, not an absent key.
            map.put("sbjgm", map.get("SBJGM"));
            map.put("sbjgt", map.get("SBJGT"));
            map.put("fwdjsx", map.get("FWDJSX"));
            map.put("fwdjxx", map.get("FWDJXX"));
            map.put("fwzjsx", map.get("FWZJSX"));
            map.put("fwzjxx", map.get("FWZJXX"));
        } else {
            // No status map for this unit. Payment type flags are still derived from the row's own
            // columns, because they do not depend on the status map.
            map.put("fptzz",map.get("SFPTZZ") != null && Integer.parseInt(map.get("SFPTZZ").toString()) == 1);
            map.put("sfwgyf",map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 1);
            if (StringUtils.equals(dwdm, "210700") || StringUtils.equals(dwdm, "211322") || StringUtils.equals(dwdm, "231084") || StringUtils.equals(dwdm, "210882")) {
                map.put("sftddyksf",map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 2);
                map.put("sfbksf",map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 6);
                map.put("sfdzf",map.get("SFDZF") != null && Integer.parseInt(map.get("SFDZF").toString()) == 1);
            } else if(StringUtils.equals(dwdm,"210624")){
                map.put("sfazf", map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 2);
                map.put("sflszlf", map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 6);
                map.put("sfsqyf", map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 10);
                map.put("sfqt", map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 11);
                map.put("sfptyf", map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 0);
                map.put("yflxIsNull", map.get("YFLX") == null);
            } else {
                map.put("sfazf", map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 2);
                map.put("sflszlf", map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 6);
            }
            map.put("sfblf", map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 3);
            map.put("sfjzjf", map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 4);
            map.put("sfjjsyf", map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 5);
            map.put("sflzzf", map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 7);
            map.put("sfzsf", map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 8);
            map.put("sfcqf", map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 9);
            // In this branch, sfgdf is computed for every dwdm, not only the two codes that set it
            // above.
            map.put("sfgdf", map.get("YFLX") != null && Integer.parseInt(map.get("YFLX").toString()) == 13);
            // Every status-map flag is false. sfxzxs is not written here, so it stays absent or
            // keeps an earlier value.
            map.put("sfbdcdj", false);
            map.put("sfsfcdzy", false);
            map.put("sfdy", false);
            map.put("sfydy", false);
            map.put("sfcf", false);
            map.put("sfzjgcdy", false);
            map.put("sfyg", false);
            map.put("sfks", false);
            map.put("sfys", false);
            map.put("sfcq", false);
            map.put("sfdj", false);
            map.put("sfyfcdy", false);
            map.put("sfyfccf", false);
            map.put("sfyfcyd", false);
            map.put("sfdyi", false);
            map.put("sfyy", false);
            map.put("sfycf", false);
            map.put("sfscdj", false);
            map.put("sfzydj", false);
            map.put("sfxzzy", false);
            map.put("sfscplfz", false);
            // The copies are the same as in the branch above, so these six keys exist whether or
            // not a status map was found.
            map.put("sbjgm", map.get("SBJGM"));
            map.put("sbjgt", map.get("SBJGT"));
            map.put("fwdjsx", map.get("FWDJSX"));
            map.put("fwdjxx", map.get("FWDJXX"));
            map.put("fwzjsx", map.get("FWZJSX"));
            map.put("fwzjxx", map.get("FWZJXX"));
        }
    }

}
