package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.bank.BankTdZsService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.utils.CalendarUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Builds the print data sets for certificates and issuance records. Each field is added as a name,
 * a type ("String" or "Image") and a value; missing map entries become empty strings.
 */
@Service
public class BankTdZsServiceImpl implements BankTdZsService {
    Logger logger=Logger.getLogger(BankTdZsServiceImpl.class);

    @Autowired
    ZdService zdService;

    @Autowired
    BankDyService bankDyService;

    @Autowired
    FjService fjService;

    /**
     * Read once, when the service instance is created. Every QR code and image URL below starts
     * with this base.
     */
    String olcommonUrl = AppConfig.getProperty("olcommon.url");

    /**
     * Print data for the issuance record of one slbh. If queryFzjl returns null or omits a key,
     * MapUtils falls back to the "" defaults, so the fields print blank.
     */
    @Override
    public DataToPrintXml getDyFzjlBySqxxList(String slbh) {
        HashMap hashMap=new HashMap();
        hashMap.put("slbh",slbh);
        Map result = bankDyService.queryFzjl(hashMap);
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        dataSourceDataList.add(zzData("slbh","String",MapUtils.getString(result,"slbh","")));
        dataSourceDataList.add(zzData("fzrq","String",MapUtils.getString(result,"fzrq","")));
        dataSourceDataList.add(zzData("sqr","String",MapUtils.getString(result,"sqr","")));
        dataSourceDataList.add(zzData("szr","String",MapUtils.getString(result,"szr","")));
        dataSourceDataList.add(zzData("fzr","String",MapUtils.getString(result,"fzr","")));
        dataSourceDataList.add(zzData("qzh","String",MapUtils.getString(result,"qzh","")));
        dataSourceDataList.add(zzData("qzysxlh","String",MapUtils.getString(result,"qzysxlh","")));
        dataSourceDataList.add(zzData("zl","String",MapUtils.getString(result,"zl","")));
        dataSourceDataList.add(zzData("qzsyr","String",MapUtils.getString(result,"qzsyr","")));
        dataSourceDataList.add(zzData("lzr","String",MapUtils.getString(result,"lzr","")));
        // The stored value is a code; it is translated to its display name through the ZJLX
        // dictionary.
        dataSourceDataList.add(zzData("lzrzjzl","String",zdService.getRedisUtilsDictMcByDm("ZJLX",MapUtils.getString(result,"lzrzjzl",""))));
        dataSourceDataList.add(zzData("lzrzjh","String",MapUtils.getString(result,"lzrzjh","")));
        // Drops "</br>" and adds a line break after each Chinese full stop, so remarks wrap at
        // sentence ends.
        dataSourceDataList.add(zzData("bz","String",MapUtils.getString(result,"bz","").replace("</br>","").replace("。","。\r\n")));
        try{
            // slbh is URL-encoded so characters such as & or spaces cannot break the query string.
            // A null slbh throws a NullPointerException, which the catch does not handle. UTF-8 is
            // always supported, so the catch does not run in practice.
            String ewmnr=java.net.URLEncoder.encode(slbh, "utf-8");
            // The random parameter makes each call produce a different URL.
            dataSourceDataList.add(zzData("ewm","Image",olcommonUrl + "/api/v2/fr3PrintModel/getewm?ewmnr="+ ewmnr +"&random=" + Math.random()));
        }catch(UnsupportedEncodingException e){
            logger.error("BankTdZsServiceImpl.getDySjdByzl",e);
        }
        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }

    /**
     * 登记证书生成
     *
     * @param result
     * @return
     */
    @Override
    public DataToPrintXml getDjzs(Map result) {
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        Date date = CalendarUtil.formatDate(CommonUtil.formatEmptyValue(result.get("fzsj")));
        dataSourceDataList.add(zzData("dbrq_year", "String", CalendarUtil.getDateYear(date) + ""));
        dataSourceDataList.add(zzData("dbrq_month", "String", CalendarUtil.getDateMonth(date) + ""));
        dataSourceDataList.add(zzData("dbrq_day", "String", CalendarUtil.getDateDay(date) + ""));
        dataSourceDataList.add(zzData("sqsjc", "String", MapUtils.getString(result, "sqsjc", "")));
        dataSourceDataList.add(zzData("nf", "String", MapUtils.getString(result, "nf", "")));
        dataSourceDataList.add(zzData("szsxqc", "String", MapUtils.getString(result, "szsxqc", "")));
        dataSourceDataList.add(zzData("zhlsh", "String", MapUtils.getString(result, "zhlsh", "")));
        dataSourceDataList.add(zzData("qlr", "String", MapUtils.getString(result, "qlr", "")));
        dataSourceDataList.add(zzData("gyqk", "String", MapUtils.getString(result, "gyfsmc", "")));
        dataSourceDataList.add(zzData("zl", "String", MapUtils.getString(result, "zl", "")));
        String bdcdyh = MapUtils.getString(result, "bdcdyh", "");
        // Only a 28-character unit number is split, into groups of 6, 6, 7 and 9 characters
        // (6+6+7+9 = 28). Any other length is printed unchanged.
        if(StringUtils.isNotBlank(bdcdyh)&&bdcdyh.length()==28){
            bdcdyh=bdcdyh.substring(0,6)+" "+bdcdyh.substring(6,12)+" "+bdcdyh.substring(12,19)+" "+bdcdyh.substring(19);
        }
        dataSourceDataList.add(zzData("bdcdyh", "String", bdcdyh));
        dataSourceDataList.add(zzData("qllx", "String", MapUtils.getString(result, "qllxmc", "")));
        dataSourceDataList.add(zzData("qlxz", "String", MapUtils.getString(result, "qlxz", "")));
        dataSourceDataList.add(zzData("yt", "String", MapUtils.getString(result, "yt", "")));
        dataSourceDataList.add(zzData("mj", "String", MapUtils.getString(result, "mj", "")));
        dataSourceDataList.add(zzData("syqx", "String", MapUtils.getString(result, "syqx", "")));
        dataSourceDataList.add(zzData("qlqtzk", "String", MapUtils.getString(result, "qlqtzk", "")));
        dataSourceDataList.add(zzData("fj", "String", MapUtils.getString(result, "fj", "")));
        try {
            // Unlike the other fields, bdcqzh has no default. If it is missing, toString() throws
            // a NullPointerException, which is not caught here.
            String ewmnr = java.net.URLEncoder.encode(result.get("bdcqzh").toString(), "utf-8");
            dataSourceDataList.add(zzData("ewmnr", "Image", olcommonUrl + "/api/v2/fr3PrintModel/getewm?ewmnr=" + ewmnr + "&random=" + Math.random()));
        }catch (UnsupportedEncodingException e){
            logger.error("BankTdZsServiceImpl.getDjzs",e);
        }
        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }

    /**
     * 土地证书打印数据
     * @param result
     * @return
     */
    @Override
    public DataToPrintXml getTdzs(Map result) {
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        Calendar.getInstance();
        //DJSJ为毫秒时间戳
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // A missing or empty DJSJ makes Long.parseLong throw a NumberFormatException. Formatting
        // to yyyy-MM-dd and parsing again keeps only the date part, taken in the JVM default time
        // zone.
        String djsj=formatter.format(Long.parseLong(MapUtils.getString(result, "DJSJ", "")));
        Date date = CalendarUtil.formatDate(CommonUtil.formatEmptyValue(djsj));
        dataSourceDataList.add(zzData("dbrq_year", "String", CalendarUtil.getDateYear(date) + ""));
        dataSourceDataList.add(zzData("dbrq_month", "String", CalendarUtil.getDateMonth(date) + ""));
        dataSourceDataList.add(zzData("dbrq_day", "String", CalendarUtil.getDateDay(date) + ""));
        // Province abbreviation and city are fixed values here; they are not read from result.
        dataSourceDataList.add(zzData("sqsjc", "String", "皖"));
        // 获取登记登簿时间中的年份
        dataSourceDataList.add(zzData("nf", "String", CalendarUtil.getDateYear(date) + ""));
        dataSourceDataList.add(zzData("szsxqc", "String", "蚌埠市"));
        dataSourceDataList.add(zzData("zhlsh", "String", MapUtils.getString(result, "ZHLSH", "")));
        dataSourceDataList.add(zzData("qlr", "String", MapUtils.getString(result, "QLR", "")));
        dataSourceDataList.add(zzData("gyqk", "String", MapUtils.getString(result, "GYQK", "")));
        dataSourceDataList.add(zzData("zl", "String", MapUtils.getString(result, "ZL", "")));
        dataSourceDataList.add(zzData("bdcdyh", "String", MapUtils.getString(result, "BDCDYH", "")));
        dataSourceDataList.add(zzData("qllx", "String", MapUtils.getString(result, "QLLX", "")));
        dataSourceDataList.add(zzData("qlxz", "String", MapUtils.getString(result, "QLXZ", "")));
        dataSourceDataList.add(zzData("yt", "String", MapUtils.getString(result, "YT", "")));
        dataSourceDataList.add(zzData("mj", "String", MapUtils.getString(result, "MJ", "")));
        dataSourceDataList.add(zzData("syqx", "String", MapUtils.getString(result, "SYQX", "")));
        dataSourceDataList.add(zzData("qlqtzk", "String", MapUtils.getString(result, "QLQTZK", "")));
        dataSourceDataList.add(zzData("fj", "String", MapUtils.getString(result, "FJ", "")));
        String ewmnr = null;
        try {
            // A missing EWMNR entry throws a NullPointerException before the image field is added.
            ewmnr = java.net.URLEncoder.encode(result.get("EWMNR").toString(), "utf-8");
            // Every occurrence of "https" in the base URL is replaced, not only the scheme.
            String olcommonUrl2=this.olcommonUrl.replace("https","http");
            dataSourceDataList.add(zzData("ewmnr","Image",olcommonUrl2+"/api/v2/fr3PrintModel/getewm?ewmnr="+ ewmnr +"&random=" + Math.random()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }

    /**
     * Land certificate data that also embeds a floor plan (hst) and a parcel map (zdt). Only the
     * first entry of the status query and the first house record are used. An empty list throws
     * IndexOutOfBoundsException, and a missing fwxxlist throws NullPointerException.
     */
    @Override
    public DataToPrintXml getTdzsHa(Map result) {
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        Calendar.getInstance();
        List<Map> listHalandish = houseStatusQuery(result);//默认取第一条
        String bh = MapUtils.getString(listHalandish.get(0),"bh");
        String bdcqzh = MapUtils.getString(result, "BDCQZH");
        List<Map> fwxxlist = (List<Map>)listHalandish.get(0).get("fwxxlist");
        List<Map> fsssxxlist= (List<Map>)listHalandish.get(0).get("fsssxxlist");
        //将权证号中的中文括号改为英文括号
        bdcqzh = StringUtils.replace(bdcqzh,"（","(");
        bdcqzh = StringUtils.replace(bdcqzh,"）",")");
        //市县名称取权证号中)到不动产权第之间的文字
        String szsxqc= StringUtils.substringBetween(bdcqzh,")","不动产权第");
        //年份取权证号括号中的文字
        String nf = StringUtils.substringBetween(bdcqzh,"(",")");
        //DJSJ为毫秒时间戳
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String djsj=formatter.format(Long.parseLong(MapUtils.getString(result, "DJSJ", "")));
        Date date = CalendarUtil.formatDate(CommonUtil.formatEmptyValue(djsj));
        String slbh = MapUtils.getString(result, "SLBH");
        String hst = MapUtils.getString(result, "HST");
        String zdt = MapUtils.getString(result, "ZDT");
        String qlr = MapUtils.getString(result, "QLR");
        String zl = MapUtils.getString(result, "ZL");
        //测试数据开关打开时读取本地图片
        boolean flag = StringUtils.equals(Constants.WHOLE_TEST_DATA,"true")?true:false;
        if (flag){
            hst=PdfAndBase64ConvertUtil.pdfToBase64(new File("D:/测试/queryHst.png"));
            zdt=PdfAndBase64ConvertUtil.pdfToBase64(new File("D:/测试/queryZst.png"));
        }
        // These run before the attachment lookup below, which searches by the same slbh for file
        // names containing "hst" or "zdt".
        createFj(slbh, "hst",hst);
        createFj(slbh, "zdt", zdt);
        //获取上传的图片id
        Map map = new HashMap();
        map.put("sqid",slbh);
        List<Fjxx> list = fjService.getFjxxByMap(map);
        String hstid = "";
        String zdtid = "";
        // If several files match, the last one wins. A name containing both "hst" and "zdt" counts
        // only as hst. With no match the id stays "", and the image URL gets an empty fjid.
        for (Fjxx fjxx : list) {
            if(StringUtils.contains(fjxx.getFilemc(),"hst")){
                hstid = fjxx.getFjid();
            }else if(StringUtils.contains(fjxx.getFilemc(),"zdt")){
                zdtid = fjxx.getFjid();
            }
        }
        dataSourceDataList.add(zzData("dbrq_year", "String", CalendarUtil.getDateYear(date) + ""));
        dataSourceDataList.add(zzData("dbrq_month", "String", CalendarUtil.getDateMonth(date) + ""));
        dataSourceDataList.add(zzData("dbrq_day", "String", CalendarUtil.getDateDay(date) + ""));
        //地籍号取不动产单元号前19位
        String djh = StringUtils.substring(MapUtils.getString(fwxxlist.get(0), "bdcdyh", ""),0,19);
        dataSourceDataList.add(zzData("djh","String",djh));
        dataSourceDataList.add(zzData("fwjg", "String", MapUtils.getString(fwxxlist.get(0), "fwjg", "")));
        dataSourceDataList.add(zzData("tnjzmj", "String", MapUtils.getString(fwxxlist.get(0), "tnjzmj", "")));
        dataSourceDataList.add(zzData("zcs", "String", MapUtils.getString(fwxxlist.get(0), "zcs", "")));
        dataSourceDataList.add(zzData("ftjzmj", "String", MapUtils.getString(fwxxlist.get(0), "ftjzmj", "")));
        dataSourceDataList.add(zzData("fjh", "String", MapUtils.getString(fwxxlist.get(0), "fjh", "")));
        dataSourceDataList.add(zzData("szc", "String", MapUtils.getString(fwxxlist.get(0), "szc", "")));
        dataSourceDataList.add(zzData("jzmj", "String", MapUtils.getString(fwxxlist.get(0), "mj", "")));
        dataSourceDataList.add(zzData("bh", "String", bh));
        dataSourceDataList.add(zzData("zl", "String", MapUtils.getString(fwxxlist.get(0), "fwzl", "")));
        dataSourceDataList.add(zzData("sqsjc", "String", "苏"));
        dataSourceDataList.add(zzData("nf", "String", nf));
        //市县名称取权证号中不动产权第前面的文字
        dataSourceDataList.add(zzData("szsxqc", "String", szsxqc));
        dataSourceDataList.add(zzData("zhlsh", "String", MapUtils.getString(result, "ZHLSH", "")));
        dataSourceDataList.add(zzData("qlr", "String", MapUtils.getString(result, "QLR", "")));
        dataSourceDataList.add(zzData("gyqk", "String", MapUtils.getString(result, "GYQK", "")));
        dataSourceDataList.add(zzData("zl", "String", MapUtils.getString(result, "ZL", "")));
        dataSourceDataList.add(zzData("bdcdyh", "String", MapUtils.getString(result, "BDCDYH", "")));
        dataSourceDataList.add(zzData("qllx", "String", MapUtils.getString(result, "QLLX", "")));
        dataSourceDataList.add(zzData("qlxz", "String", MapUtils.getString(result, "QLXZ", "")));
        dataSourceDataList.add(zzData("yt", "String", MapUtils.getString(result, "YT", "")));
        dataSourceDataList.add(zzData("mj", "String", MapUtils.getString(result, "MJ", "")));
        dataSourceDataList.add(zzData("syqx", "String", MapUtils.getString(result, "SYQX", "")));
        dataSourceDataList.add(zzData("qlqtzk", "String", MapUtils.getString(result, "QLQTZK", "")));
        dataSourceDataList.add(zzData("fj", "String", MapUtils.getString(result, "FJ", "")));
        String ewmnr = null;
        try {
            String olcommonUrl2=this.olcommonUrl.replace("https","http");
            // The QR content is the owner, the normalised certificate number and the location,
            // joined by commas. Because this is string concatenation, a null part appears as the
            // text "null".
            ewmnr=qlr+","+bdcqzh+","+zl;
            ewmnr = java.net.URLEncoder.encode(ewmnr, "utf-8");
            dataSourceDataList.add(zzData("qlrzsewm","Image",olcommonUrl2+"/api/v2/fr3PrintModel/getewm?ewmnr="+ ewmnr +"&random=" + Math.random()));
            dataSourceDataList.add(zzData("hst","Image",olcommonUrl2+"/api/v2/fr3PrintModel/getImage?fjid=" + hstid +"&random=" + Math.random()));
            dataSourceDataList.add(zzData("zdt","Image",olcommonUrl2+"/api/v2/fr3PrintModel/getImage?fjid=" + zdtid +"&random=" + Math.random()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }
}
