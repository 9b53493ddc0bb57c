/*
 * Gathers the records linked to one contract id into a single Spfwqbaqr object through
 * getSpfwqbaqr, which both public entry points call first: the contract, its houses and their
 * buildings, payment amounts, basic details, the parties, and the enterprise of the user.
 * initHtqrs puts that object into a Spring Model together with a base64 QR image and a print URL.
 * print goes through getHtqrsPrintXml, which flattens the object's fields by reflection into
 * XmlData name/type/value entries and adds two QR image URL entries. It then writes the result as
 * GBK XML to the HTTP response. No per-request state is kept in fields; each call builds fresh
 * objects.
 */
package cn.syvatec.estateplat.chpc.client.service.impl.page;

import cn.syvatec.estateplat.chpc.client.service.page.SpfhtqrsWebService;
import cn.syvatec.estateplat.chpc.client.utils.PublicUtil;
import cn.syvatec.estateplat.core.support.xml.XmlUtils;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmht;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtJbqk;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.FcjyXjspfMmhtZt;
import cn.syvatec.estateplat.ret.common.model.chpc.contract.Spfwqbaqr;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.model.employment.subject.FcjyCyztCyqyjbxx;
import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyXjspfCyztService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.DictionaryCacheService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHtmbbzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtJbqkService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtJkService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfMmhtZtService;

import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

/**
 * @Description:备案页面业务处理实现类
 */
@Service
public class SpfhtqrsWebServiceImpl implements SpfhtqrsWebService {
    private static Logger logger = LoggerFactory.getLogger(SpfhtqrsWebServiceImpl.class);
    private static final String dwdm = AppConfig.getProperty("dwdm");
    @Autowired
    private FcjyXjspfMmhtService fcjyXjspfMmhtService;
    @Autowired
    private FcjyXjspfHService fcjyXjspfHService;
    @Autowired
    private FcjyXjspfMmhtJkService fcjyXjspfMmhtJkService;
    @Autowired
    private FcjyXjspfMmhtJbqkService fcjyXjspfMmhtJbqkService;
    @Autowired
    private FcjyXjspfLjzService fcjyXjspfLjzService;
    @Autowired
    private DictionaryCacheService dictionaryCacheService;
    @Autowired
    private FcjyXjspfMmhtZtService fcjyXjspfMmhtZtService;
    @Autowired
    private FcjyXjspfCyztService fcjyXjspfCyztService;
    @Autowired
    private FcjyXjspfHtmbbzService fcjyXjspfHtmbbzService;

    /**
     * Fills the model for the page. The populated Spfwqbaqr, userId and dyUrl are always added,
     * but the QR image (evm) and htid are added only when a non-empty image string was produced,
     * so a contract with no QR content gets neither attribute.
     */
    @Override
    public void initHtqrs(Model model, String htid, String userId) {
        String evmImageBase64 = null;
        String evmContent = null;
        // Only an empty-string htid ends the call here, before anything reaches the model.
        if (null != htid &&"".equals(htid)){
            return;
        }
        Spfwqbaqr spfwqbaqr = new Spfwqbaqr();
        // The spfwqbaqr instance is filled in place; the returned string is the QR content, still
        // null if no contract was found for htid.
        evmContent = getSpfwqbaqr(htid, userId, evmContent, spfwqbaqr);
        //生成二维码
        try {
            // QR encoding is skipped for null or empty content. An IOException from encoding is
            // only logged, which leaves evmImageBase64 null so the image attributes are not added
            // below.
            if (null != evmContent && !"".equals(evmContent)) {
                evmImageBase64 = PublicUtil.encoderQRCode(evmContent);
            }
        } catch (IOException e) {
            logger.error(e.getMessage());
        }
        String dyUrl = fcjyXjspfHtmbbzService.getHtDyUrl("/static/print/version/spfwqbaqrs.fr3",htid,"");
        model.addAttribute("userId",userId);
        model.addAttribute("dyUrl",dyUrl);
        model.addAttribute("spfwqbaqr",spfwqbaqr);
        if (null != evmImageBase64 && !"".equals(evmImageBase64)) {
            model.addAttribute("evm", evmImageBase64);
            model.addAttribute("htid", htid);
        }
    }

    /**
     * Populates the passed Spfwqbaqr in place and returns the QR content. Contract-dependent
     * fields (houses, prices, land details) are filled only when a contract exists for htid, while
     * the party names and the enterprise code are looked up regardless. The evmContent argument is
     * returned unchanged when no contract is found; both callers pass null.
     */
    private String getSpfwqbaqr(String htid, String userId, String evmContent, Spfwqbaqr spfwqbaqr) {
        FcjyXjspfMmht fcjyXjspfMmht = fcjyXjspfMmhtService.getFcjyXjspfMmhtByHtid(htid);
        if (null!=fcjyXjspfMmht){
            spfwqbaqr.setXmmc(fcjyXjspfMmht.getXmmc());
            if(fcjyXjspfMmht.getJzmj()!=null){
                spfwqbaqr.setJzmj(fcjyXjspfMmht.getJzmj().toString());
            }else {
                spfwqbaqr.setJzmj("");
            }
            spfwqbaqr.setBz(fcjyXjspfMmht.getBz());
            String dwdm = AppConfig.getProperty("dwdm");
            // The QR content depends on configuration: when dwdm equals "211300" it is the string
            // form of getHtbh(), otherwise it is getCkmm(). The property is re-read on each call.
            if (StringUtils.equals(dwdm, "211300")) {
                evmContent = fcjyXjspfMmht.getHtbh().toString();
            } else {
                evmContent = fcjyXjspfMmht.getCkmm();
            }
            //获取房屋信息
            List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByFwAndFsssHtid(htid);
            String bdcdyh = "";
            String lpzl = "";
            // Running total of getCjjg() over all houses, used below only when the payment map
            // gives no jyjg.
            Double jyjg = 0.0;
            StringBuilder zcsszc = new StringBuilder();
            StringBuilder fwyt = new StringBuilder();
            if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                // Each house appends to comma-joined strings. zcsszc and fwyt are copied into
                // spfwqbaqr on every pass, so after the loop they hold the values for all houses.
                for (FcjyXjspfh fcjyXjspfh : fcjyXjspfhList) {
                    bdcdyh += (fcjyXjspfh.getBdcdyh() + ",");
                    lpzl += (fcjyXjspfh.getZl() + ",");
                    jyjg += fcjyXjspfh.getCjjg();
                    FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(fcjyXjspfh.getLjzid());
                    if (fcjyXjspfLjz != null){
                        if (fcjyXjspfLjz.getFwcs() != null){
                            // zcsszc gets one "getFwcs()/" segment per house, comma-separated
                            // after the first, and the house's getWlcs() is appended right after
                            // the slash. Example: getFwcs() 18 with wlcs "5", then 20 with wlcs
                            // "7", gives "18/5" and then "18/5,20/7". A building without getFwcs()
                            // contributes just "/" plus wlcs.
                            if(StringUtils.isNotBlank(zcsszc)){
                                zcsszc.append("," + fcjyXjspfLjz.getFwcs()+"/");
                            } else {
                                zcsszc.append(fcjyXjspfLjz.getFwcs()+"/");
                            }
                        } else {
                            if(StringUtils.isNotBlank(zcsszc)){
                                zcsszc.append(","+"/");
                            }else {
                                zcsszc.append("/");
                            }
                        }
                    }else {
                        // With no building record a bare "/" is appended, with a leading comma
                        // once the builder already has text, as in the branch above.
                        zcsszc.append(StringUtils.isNotBlank(zcsszc) ? ",/" : "/");
                    }
                    if (StringUtils.isNotBlank(fcjyXjspfh.getWlcs()) && StringUtils.isNotBlank(zcsszc)) {
                                zcsszc.append(fcjyXjspfh.getWlcs());
                    }
                    if (StringUtils.isNotBlank(zcsszc.toString())) {
                        spfwqbaqr.setZcsSzc(zcsszc.toString());
                    }
                    // The use code is mapped to a name through dictionary FCJY_ZD_CHYT and names
                    // are comma-joined. A blank name appends a bare comma, so its slot stays
                    // visible: names A, (blank), B give "A", "A," and then "A,,B".
                    String fwmc = dictionaryCacheService.getMcByDm(fcjyXjspfh.getFwyt(), "FCJY_ZD_CHYT");
                    if (StringUtils.isNotBlank(fwmc)) {
                        if (StringUtils.isNotBlank(fwyt)) {
                            fwyt.append("," + fwmc);
                        } else {
                            fwyt.append(fwmc);
                        }
                    } else {
                        fwyt.append(",");
                    }
                    if (StringUtils.isNotBlank(fwyt.toString())) {
                        spfwqbaqr.setFwyt(fwyt.toString());
                    }
                }
            }
            // Drops the trailing comma the loop left, so "X,Y," becomes "X,Y". With no houses
            // bdcdyh is empty, and StringUtils.substring with end -1 returns "".
            spfwqbaqr.setBdcdyh(StringUtils.substring(bdcdyh, 0, bdcdyh.length() - 1));
            // A non-blank getHtzl() on the contract wins. Otherwise the loop's comma-joined
            // getZl() values are used as built, trailing comma included.
            if (StringUtils.isNotBlank(fcjyXjspfMmht.getHtzl())) {
                spfwqbaqr.setLpzl(fcjyXjspfMmht.getHtzl());
            } else {
                spfwqbaqr.setLpzl(lpzl);
            }
            // Amounts from the payment map take priority. jyjg falls back to the summed getCjjg()
            // total, jydj falls back to the first house's getSucmoney(), and jybz has no fallback.
            // Without a map, jyjg and jydj come from the houses only when there is at least one.
            HashMap map = fcjyXjspfMmhtJkService.getJkjeByHtid(htid);
            if (map != null) {
                if (map.get("jyjg") != null){
                    spfwqbaqr.setJyjg(map.get("jyjg").toString());
                } else {
                    spfwqbaqr.setJyjg(jyjg.toString());
                }

                if (map.get("jydj") != null) {
                    spfwqbaqr.setJydj(map.get("jydj").toString());
                } else if (CollectionUtils.isNotEmpty(fcjyXjspfhList) && fcjyXjspfhList.get(0).getSucmoney() != null) {
                    spfwqbaqr.setJydj(fcjyXjspfhList.get(0).getSucmoney().toString());
                }
                if (map.get("jybz") != null){
                    spfwqbaqr.setJybz(map.get("jybz").toString());
                }
            } else {
                if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                    spfwqbaqr.setJyjg(jyjg.toString());
                    if (fcjyXjspfhList.get(0).getSucmoney()!=null) {
                        spfwqbaqr.setJydj(fcjyXjspfhList.get(0).getSucmoney().toString());
                    }
                }
            }
            FcjyXjspfMmhtJbqk fcjyXjspfMmhtJbqk = fcjyXjspfMmhtJbqkService.getFcjyXjspfMmhtJbqkByHtid(htid);
            if (null != fcjyXjspfMmhtJbqk) {
                // The getQlxz() code is translated through dictionary FCJY_ZD_QLXZ before being
                // stored; the land area is set only when non-null.
                String tdqlxz = dictionaryCacheService.getMcByDm(fcjyXjspfMmhtJbqk.getQlxz(), "FCJY_ZD_QLXZ");
                spfwqbaqr.setTdqlxz(tdqlxz);
                spfwqbaqr.setTdsyqxjs(fcjyXjspfMmhtJbqk.getTdsyzzrq());
                if(fcjyXjspfMmhtJbqk.getTdsyqmj()!=null){
                    spfwqbaqr.setTdsymj(fcjyXjspfMmhtJbqk.getTdsyqmj().toString());
                }
            }
        }
        // Parties are fetched twice, with codes "0" and "1". The first list fills msr, sfh and
        // msrdh, and the second fills csr. These lookups run even when no contract was found.
        List<FcjyXjspfMmhtZt> fcjyXjspfMmhtZtmmr = fcjyXjspfMmhtZtService.getFcjyXjspfMmhtZt(htid, "0");
        List<FcjyXjspfMmhtZt> fcjyXjspfMmhtZtcmr = fcjyXjspfMmhtZtService.getFcjyXjspfMmhtZt(htid, "1");
        if (CollectionUtils.isNotEmpty(fcjyXjspfMmhtZtmmr)) {
            String msr = "";
            String msrzjh = "";
            String msrdh = "";
            // Each of the three strings is joined with commas. While the accumulated value is
            // still blank, the next entry replaces it instead of being appended, so names "A" and
            // "B" give "A,B", and a blank first name followed by "B" gives "B".
            for (int i = 0; i < fcjyXjspfMmhtZtmmr.size(); i++) {
                if (StringUtils.isBlank(msr)) {
                    msr = fcjyXjspfMmhtZtmmr.get(i).getZtxm();
                } else {
                    msr += ("," + fcjyXjspfMmhtZtmmr.get(i).getZtxm());
                }
                if (StringUtils.isBlank(msrzjh)) {
                    msrzjh = fcjyXjspfMmhtZtmmr.get(i).getDbrzjhm();
                } else {
                    msrzjh = msrzjh + "," + fcjyXjspfMmhtZtmmr.get(i).getDbrzjhm();
                }
                if (StringUtils.isBlank(msrdh)) {
                    msrdh = fcjyXjspfMmhtZtmmr.get(i).getDbrlxdh();
                } else {
                    msrdh = msrdh + "," + fcjyXjspfMmhtZtmmr.get(i).getDbrlxdh();
                }
            }
            spfwqbaqr.setMsr(msr);
            spfwqbaqr.setSfh(msrzjh);
            spfwqbaqr.setMsrdh(msrdh);
        }
        if (CollectionUtils.isNotEmpty(fcjyXjspfMmhtZtcmr)) {
            String csr = "";
            for (int i = 0; i < fcjyXjspfMmhtZtcmr.size(); i++) {
                if (StringUtils.isBlank(csr)) {
                    csr = fcjyXjspfMmhtZtcmr.get(i).getZtxm();
                } else {
                    csr += ("," + fcjyXjspfMmhtZtcmr.get(i).getZtxm());
                }
            }
            spfwqbaqr.setCsr(csr);
        }
        // The code set as xydm is getZzjgdm() of the enterprise record linked to userId, not to
        // the contract.
        FcjyCyztCyqyjbxx fcjyCyztCyqyjbxx = fcjyXjspfCyztService.getCyztQyxxByUserid(userId);
        if (null!=fcjyCyztCyqyjbxx){
            spfwqbaqr.setXydm(fcjyCyztCyqyjbxx.getZzjgdm());
        }
        return evmContent;
    }

    /**
     * @param serverUrl
     * @param htid
     * @return void
     * @describe [模板预览打印]
     */
    @Override
    public void print(String serverUrl, String htid, String userId, HttpServletResponse response) {
        // Writes nothing to the response when htid is blank. Otherwise the print data is
        // serialized with XmlUtils in GBK, matching the declared content type, logged at info
        // level and written out. If building the data threw UnsupportedEncodingException, the
        // error is logged and the empty DataToPrintXml created above is serialized instead.
        String xml = "";
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        if (StringUtils.isNotBlank(htid)) {
            try {
                dataToPrintXml = getHtqrsPrintXml(serverUrl, htid,userId);
            } catch (UnsupportedEncodingException e) {
                logger.error(e.getMessage());
            }
            if (dataToPrintXml != null) {
                XmlUtils resultBinder = new XmlUtils(new Class[]{DataToPrintXml.class});

                xml = resultBinder.entityToXml(dataToPrintXml, "GBK");
            }
            response.setContentType("text/xml;charset=GBK");
            PrintWriter out = null;
            try {
                out = response.getWriter();
            } catch (IOException e) {
                logger.error(e.getMessage());
            }
            logger.info(xml);
            out.write(xml);
            out.flush();
            out.close();
        }
    }

    /**
     * @param serverUrl
     * @param htid
     * @return cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml
     * @describe [打印xml文件]
     */
    public DataToPrintXml getHtqrsPrintXml(String serverUrl, String htid,String userId) throws UnsupportedEncodingException {
        // Builds the print data. Spfwqbaqr is filled by getSpfwqbaqr and flattened by reflect,
        // with the printIsNull property as the text for empty fields. Two image entries, EVM and
        // EVM2, are then added when there is QR content.
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        String evmContent = null;
        Spfwqbaqr spfwqbaqr = new Spfwqbaqr();
        String printIsNull = AppConfig.getProperty("printIsNull");
        evmContent = getSpfwqbaqr(htid, userId, evmContent, spfwqbaqr);
        //字段赋值
        try {
            // reflect adds into the same list it returns, so if it throws part-way the entries
            // already added stay in dataSourceDataList and are still printed; the error is only
            // logged.
            dataSourceDataList = reflect(spfwqbaqr,dataSourceDataList,printIsNull);
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        if (StringUtils.isNotBlank(evmContent)) {
            dataSourceDataList.add(getEwm(evmContent, serverUrl));
            dataSourceDataList.add(getEwmTwo(evmContent, serverUrl));
        }
        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }


    /**
     * 将model内各个字段转化成list
     * @param model
     * @param dataSourceDataList
     * @param printIsNull
     * @return
     * @throws SecurityException
     * @throws NoSuchMethodException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws InstantiationException
     */
    public List<XmlData> reflect(Spfwqbaqr model ,List<XmlData> dataSourceDataList,String printIsNull)
            throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException,
            InvocationTargetException, InstantiationException {
        // Turns each declared field of Spfwqbaqr into an XmlData entry, covering only its own
        // fields and not inherited ones, in the order getDeclaredFields returns, which the Java
        // API does not guarantee. The key is the field name upper-cased by convertString, and the
        // type is always "String". The value comes from the public getter "get" plus the
        // capitalised name, and a missing getter throws NoSuchMethodException and stops the
        // remaining fields. Fields of types other than String, Integer, Double and Date are
        // skipped.
        Field[] field = model.getClass().getDeclaredFields();
        String[] modelName = new String[field.length];
        String[] modelType = new String[field.length];
        for (int i = 0; i < field.length; i++) {
            String name = field[i].getName();
            modelName[i] = name;
            String type = field[i].getGenericType().toString();
            modelType[i] = type;
            field[i].setAccessible(true);
            // Capitalises the first letter to form the getter name: "xmmc" becomes "Xmmc", so the
            // getter is getXmmc and the key is "XMMC".
            name = name.replaceFirst(name.substring(0, 1), name.substring(0, 1).toUpperCase());
            // 如果type是类类型，则前面包含"class "，后面跟类名
            if (type.equals("class java.lang.String")) {
                Method m = model.getClass().getMethod("get" + name);
                String value = (String) m.invoke(model); // 调用getter方法获取属性值
                // A blank String, like a null Integer, Double or Date below, is replaced by
                // printIsNull, so every handled field still produces an entry.
                if (StringUtils.isNotBlank(value)) {
                    dataSourceDataList.add(zzData(convertString(name),"String",value));
                }else {
                    dataSourceDataList.add(zzData(convertString(name),"String",printIsNull));
                }
            }
            if (type.equals("class java.lang.Integer")) {
                Method m = model.getClass().getMethod("get" + name);
                Integer value = (Integer) m.invoke(model); // 调用getter方法获取属性值
                if (value != null) {
                    dataSourceDataList.add(zzData(convertString(name),"String",value.toString()));
                }else {
                    dataSourceDataList.add(zzData(convertString(name),"String",printIsNull));
                }
            }
            if (type.equals("class java.lang.Double")) {
                Method m = model.getClass().getMethod("get" + name);
                Double value = (Double) m.invoke(model); // 调用getter方法获取属性值
                if (value != null) {
                    dataSourceDataList.add(zzData(convertString(name),"String",value.toString()));
                }else {
                    dataSourceDataList.add(zzData(convertString(name),"String",printIsNull));
                }
            }
            if (type.equals("class java.util.Date")) {
                Method m = model.getClass().getMethod("get" + name);
                Date value = (Date) m.invoke(model); // 调用getter方法获取属性值
                if (value != null) {
                    // The pattern leaves a trailing space after the day in every printed date.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd ");
                    String newStr = sdf1.format(value);
                    dataSourceDataList.add(zzData(convertString(name),"String",newStr));
                }else {
                    dataSourceDataList.add(zzData(convertString(name),"String",printIsNull));
                }
            }
        }
        return dataSourceDataList;
    }

    /**
     * 组装XmlData
     * @param name
     * @param type
     * @param value
     * @return
     */
    public XmlData zzData(String name,String type,String value){
        // Plain factory for one XmlData entry. No values are checked, so null arguments pass
        // straight into the entry.
        XmlData xmlData = new XmlData();
        xmlData.setName(name);
        xmlData.setType(type);
        xmlData.setValue(value);
        return xmlData;
    }
    /**
     * 处理字符串大写
     *
     * @param str
     * @return
     */
    private String convertString(String str) {
        // Upper-cases every ASCII letter through charToUpperCase and leaves other characters
        // alone, so "zcsSzc" becomes "ZCSSZC".
        char[] ch = str.toCharArray();
        StringBuilder sbf = new StringBuilder();
        for (int i = 0; i < ch.length; i++) {
            sbf.append(charToUpperCase(ch[i]));
        }
        return sbf.toString();
    }

    /**
     * 字符串大写细节
     *
     * @param ch
     * @return
     */
    private char charToUpperCase(char ch) {
        // Only 'a' to 'z' are shifted down by 32 code points to their upper-case form, so 'q'
        // (113) becomes 'Q' (81). Digits, underscores and non-ASCII characters are returned
        // unchanged.
        if (ch <= 'z' && ch >= 'a') {
            ch = (char) (ch - 32);
        }
        return ch;
    }

    /**
     * Returns an Image entry named EVM whose value is the getEwm endpoint under serverUrl, or null
     * when the content is blank. getHtqrsPrintXml only calls it with non-blank content.
     */
    public XmlData getEwm(String evmContent, String serverUrl) throws UnsupportedEncodingException {
        XmlData xmlData = null;
        if (StringUtils.isNotBlank(evmContent)) {
            // Math.random() makes each URL unique, so the image is fetched again each time instead
            // of being taken from a cache. evmContent is URL-encoded before it goes into the query.
            xmlData = zzData("EVM", "Image", serverUrl + "/htqrsPrint/getEwm?evmContent=" + URLEncoder.encode(evmContent, "UTF-8")+"&random="+Math.random());
        }
        return xmlData;
    }

    /**
     * Same as getEwm but named EVM2; the two URLs differ only in their random parameter.
     */
    public XmlData getEwmTwo(String evmContent, String serverUrl) throws UnsupportedEncodingException {
        XmlData xmlData = null;
        if (StringUtils.isNotBlank(evmContent)) {
            xmlData = zzData("EVM2", "Image", serverUrl + "/htqrsPrint/getEwm?evmContent=" + URLEncoder.encode(evmContent, "UTF-8")+"&random="+Math.random());
        }
        return xmlData;
    }
}
