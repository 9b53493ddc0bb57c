/*
 * Builds the XML data document a certificate print template reads: a <page><datas> wrapper holding
 * one <data name=... type=...> element per printed field. String entries carry XML-escaped text,
 * and Image entries carry URLs on this server that return a QR code or a parcel drawing. Common
 * fields come from the caller's zsMap and the request host. When proid is given, zslx chooses
 * between a certificate branch fed by BdcZsMapper and BdcZsService and a house-right branch fed by
 * BdcFdcqMapper and BdcTdMapper. Only the first row of each query is used, and a null column value
 * becomes an empty element rather than a missing one.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.mapper.BdcFdcqMapper;
import cn.syvatec.estateplat.server.core.mapper.BdcTdMapper;
import cn.syvatec.estateplat.server.core.mapper.BdcZsMapper;
import cn.syvatec.estateplat.server.core.service.BdcZsService;
import cn.syvatec.estateplat.server.core.service.PrintService;

import com.alnerex.common.util.CommonUtil;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description:证书打印
 */
@Service
public class PrintServiceImpl implements PrintService {
    /**
     * Collaborators injected by Spring: bdcZsMapper and bdcZsService serve the zs/zms branch,
     * while bdcFdcqMapper and bdcTdMapper serve the house-right branch.
     */
    @Autowired
    private BdcZsMapper  bdcZsMapper;
    @Autowired
    BdcFdcqMapper bdcFdcqMapper;
    @Autowired
    BdcTdMapper bdcTdMapper;
    @Autowired
    BdcZsService bdcZsService;


    /**
     * Appends elements in a fixed order: first the certificate number, two image URLs, the owner
     * name, the print date and, outside multi mode, the location; then the branch-specific fields;
     * then the closing tags. A new buffer is built on each call and returned.
     */
    @Override
    public StringBuffer getZsPrintXml(String proid, StringBuffer sb, HashMap zsMap, String zslx,String bdcdjUrl,HttpServletRequest request,String zsid,String isMul) {
        StringBuffer resultXML=new StringBuffer();
        resultXML.append("<page>");
        resultXML.append("<datas>");
        // A missing BDCQZH becomes an empty string, so the element is still written; escapeXml
        // turns characters such as & and < into entities so the text cannot break the document.
        String bdcqzh= zsMap.get("BDCQZH")==null?"":zsMap.get("BDCQZH").toString();
        resultXML.append("<data name=\"bdcqzh\" type=\"String\">");
        resultXML.append(StringEscapeUtils.escapeXml(bdcqzh));
        resultXML.append("</data>");

        // The base URL is rebuilt from the host and port the request arrived on, always with plain
        // http, so the image links point back at the server that handled this call.
        String serverUrl="http://"+request.getServerName()+":"+request.getServerPort();
        //二维码
        resultXML.append("<data name=\"bdcqzhEwm\" type=\"Image\">");
        // The random parameter makes every URL unique so a cached QR image is not reused; "&amp;"
        // is needed because the URL sits inside XML text.
        resultXML.append(serverUrl+"/estateplat-server/bdcPrint/getewm?bz="+ URLEncoder.encode(bdcqzh)+"&amp;random="+Math.random());
        resultXML.append("</data>");

        // Whitespace is removed from the unit number before it goes into the drawing URL, so "ab
        // 12 c" becomes "ab12c". A blank value is left as it is and yields an empty bdcdyh
        // parameter.
        String bdcdyhTemp=zsMap.get("BDCDYH")==null?"":zsMap.get("BDCDYH").toString();
        if(StringUtils.isNotBlank(bdcdyhTemp)){
            bdcdyhTemp= StringUtils.deleteWhitespace(bdcdyhTemp);
        }
        //宗地图
        resultXML.append("<data name=\"zdt\" type=\"Image\">");
        resultXML.append(serverUrl+"/estateplat-server/dcxx/viewZdtImg?type=ZDHST&amp;preview=false&amp;bdcdyh="+StringEscapeUtils.escapeXml(bdcdyhTemp)+"&amp;random="+Math.random());
        resultXML.append("</data>");

        String qlrmc=zsMap.get("QLR")==null?"":zsMap.get("QLR").toString();
        resultXML.append("<data name=\"qlrmc\" type=\"String\">");
        resultXML.append(StringEscapeUtils.escapeXml(qlrmc));
        resultXML.append("</data>");

        // The print date is the current server date: zero-padded year, month and day with 年, 月 and
        // 日 between them. It is appended without escaping because the pattern yields only digits
        // and those characters.
        String dzsj=new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        resultXML.append("<data name=\"dzsj\" type=\"String\">");
        resultXML.append(dzsj);
        resultXML.append("</data>");
        String zl="";
        // Any isMul other than "true" (missing, the literal text "null", "false") writes zl here.
        // In multi mode zl is taken from the query row further down instead.
        if (!StringUtils.equals(isMul, "true")) {
            zl= zsMap.get("ZL") == null ? "" : zsMap.get("ZL").toString();
            resultXML.append("<data name=\"zl\" type=\"String\">");
            resultXML.append(StringEscapeUtils.escapeXml(zl));
            resultXML.append("</data>");
        }
        // One query map is shared by every lookup below. When proid is blank, none of the lookups
        // run and the document holds only the fields written so far.
        HashMap queryMap=new HashMap();
        if(StringUtils.isNotBlank(proid)) {
            queryMap.put("proid", proid);
            // zsid starts as the caller map's ZSID, which may be null; only the multi-mode path
            // below overrides it with the zsid argument.
            queryMap.put("zsid", zsMap.get("ZSID"));
            // A zslx of "zms" or "zs" selects the certificate branch; any other value, including
            // null or blank, falls to the house-right branch.
            if(StringUtils.isNotBlank(zslx)&&(StringUtils.equals(zslx,"zms")||StringUtils.equals(zslx,"zs"))){
                List<HashMap> zmsDataList = new ArrayList<HashMap>();
                // Multi mode needs isMul exactly "true" and a zsid that is neither blank nor the
                // literal text "null". Otherwise the lookup uses proid with the map's ZSID, even
                // when isMul is "true".
                if(StringUtils.isNotBlank(isMul)&&StringUtils.equals(isMul,"true")&&StringUtils.isNotBlank(zsid)&&!StringUtils.equals(zsid,"null")) {
                    queryMap.put("zsid",zsid);
                    zmsDataList=bdcZsMapper.queryBdcZsList(queryMap);
                }else{
                    zmsDataList = bdcZsMapper.getZsDataListByProidAndZsid(queryMap);
                }
                // Only the first returned row is printed. With no rows this whole block is
                // skipped, so none of the fields from zsxx through mj appear.
                if (CollectionUtils.isNotEmpty(zmsDataList)&&zmsDataList.size()>0) {
                    HashMap zmsData = zmsDataList.get(0);
                    // zsxx is a second QR image built from the same certificate number as
                    // bdcqzhEwm.
                    resultXML.append("<data name=\"zsxx\" type=\"Image\">");
                    // Unlike the bdcqzhEwm entry, bdcqzh is URL-encoded twice here: "A B" becomes
                    // "A+B" and then "A%2BB".
                    resultXML.append(serverUrl+"/estateplat-server/bdcPrint/getewm?bz="+URLEncoder.encode(URLEncoder.encode(bdcqzh))+"&amp;random="+Math.random());
                    resultXML.append("</data>");

                    String sqsjc = zmsData.get("SQSJC") == null ? "" : zmsData.get("SQSJC").toString();
                    resultXML.append("<data name=\"sqsjc\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(sqsjc));
                    resultXML.append("</data>");
                    // Pairs with the earlier isMul check so that zl is written at most once. In
                    // multi mode zl comes from the query row and is absent if that query returned
                    // nothing.
                    if (isMul != null && StringUtils.equals(isMul, "true")) {
                        zl = zmsData.get("ZL") == null ? "" : zmsData.get("ZL").toString();
                        resultXML.append("<data name=\"zl\" type=\"String\">");
                        resultXML.append(StringEscapeUtils.escapeXml(zl));
                        resultXML.append("</data>");
                    }
                    String nf = zmsData.get("NF") == null ? "" : zmsData.get("NF").toString();
                    resultXML.append("<data name=\"nf\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(nf));
                    resultXML.append("</data>");
                    String szsxqc = zmsData.get("SZSXQC") == null ? "" : zmsData.get("SZSXQC").toString();
                    resultXML.append("<data name=\"szsxqc\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(szsxqc));
                    resultXML.append("</data>");

                    String zhlsh = zmsData.get("ZHLSH") == null ? "" : zmsData.get("ZHLSH").toString();
                    resultXML.append("<data name=\"zhlsh\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(zhlsh));
                    resultXML.append("</data>");
                    String qllx = zmsData.get("QLLX") == null ? "" : zmsData.get("QLLX").toString();
                    resultXML.append("<data name=\"qllx\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(qllx));
                    resultXML.append("</data>");

                    //默认打印权利人
                    //权利人打印项  SQFBCZ配置是默认不打印    是  打印
                    if(zsMap.containsKey("SQFBCZ")){
                       if(StringUtils.isNotBlank(zsMap.get("SQFBCZ").toString())&&StringUtils.equals(zsMap.get("SQFBCZ").toString(),"是")){
                           String qlr = zsMap.get("QLR") == null ? "" : zsMap.get("QLR").toString();    //从打印的权利人中拿
                           resultXML.append("<data name=\"qlr\" type=\"String\">");
                           resultXML.append(StringEscapeUtils.escapeXml(qlr));
                           resultXML.append("</data>");
                       }
                    }else {
                       String qlr = zmsData.get("QLR") == null ? "" : zmsData.get("QLR").toString();    //从查询zdata中拿
                       resultXML.append("<data name=\"qlr\" type=\"String\">");
                       resultXML.append(StringEscapeUtils.escapeXml(qlr));
                       resultXML.append("</data>");
                   }

                   String ywr = zmsData.get("YWR") == null ? "" : zmsData.get("YWR").toString();
                    resultXML.append("<data name=\"ywr\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(ywr));
                    resultXML.append("</data>");
                    String bdcdyh = zmsData.get("BDCDYH") == null ? "" : zmsData.get("BDCDYH").toString();
                    resultXML.append("<data name=\"bdcdyh\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(bdcdyh));
                    resultXML.append("</data>");
                    String qlqtzk = zmsData.get("QLQTZK") == null ? "" : zmsData.get("QLQTZK").toString();
                    resultXML.append("<data name=\"qlqtzk\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(qlqtzk));
                    resultXML.append("</data>");
                    String fj = zmsData.get("FJ") == null ? "" : zmsData.get("FJ").toString();
                    //处理fj中有\n的情况
                    if (fj.indexOf("\\n") > -1) {
                        // The length guard keeps substring from going negative once fj is shorter
                        // than two characters. lastIndexOf finds the trailing pair because the
                        // loop condition has just confirmed fj ends with it.
                        while (fj.length() >= 2 && StringUtils.equals("\\n",fj.substring(fj.length() - 2, fj.length()))) {
                            fj = fj.substring(0, fj.lastIndexOf("\\n"));
                        }
                        // The source text "\\\\n" is the regex \\n, which matches a literal
                        // backslash followed by n, not a newline character.
                        fj = fj.replaceAll("\\\\n", "\n");
                    }
                    resultXML.append("<data name=\"fj\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(fj));
                    resultXML.append("</data>");
                    String fzrq_year = zmsData.get("FZRQ_YEAR") == null ? "" : zmsData.get("FZRQ_YEAR").toString();
                    resultXML.append("<data name=\"fzrq_year\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(fzrq_year));
                    resultXML.append("</data>");
                    String fzrq_month = zmsData.get("FZRQ_MONTH") == null ? "" : zmsData.get("FZRQ_MONTH").toString();
                    resultXML.append("<data name=\"fzrq_month\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(fzrq_month));
                    resultXML.append("</data>");
                    String fzrq_day = zmsData.get("FZRQ_DAY") == null ? "" : zmsData.get("FZRQ_DAY").toString();
                    resultXML.append("<data name=\"fzrq_day\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(fzrq_day));
                    resultXML.append("</data>");

                    // The registration date comes from a separate lookup keyed on proid alone; the
                    // map is cleared first so the zsid put earlier is not passed on.
                    HashMap bdcqzlistMap = new HashMap();
                    queryMap.clear();
                    queryMap.put("proid",proid);
                    bdcqzlistMap = bdcZsService.getBdcqzlistByProid(queryMap);
                    // A missing DJSJ falls back to CommonUtil.getCurrDate(), so the three
                    // registration date fields are always written.
                    Date dbrq = bdcqzlistMap.get("DJSJ") == null ? CommonUtil.getCurrDate() : (Date)bdcqzlistMap.get("DJSJ");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    sdf.format(dbrq);
                    // Calendar splits the date into year, month and day. MONTH is zero-based,
                    // hence the +1 below, and month and day are left-padded to two digits, so
                    // month 3 and day 7 give "03" and "07".
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dbrq);
                    String dbrq_year = Integer.toString(calendar.get(Calendar.YEAR));
                    resultXML.append("<data name=\"dbrq_year\" type=\"String\">");
                    resultXML.append(dbrq_year);
                    resultXML.append("</data>");
                    String dbrq_month = Integer.toString(calendar.get(Calendar.MONTH) + 1);
                    if (StringUtils.length(dbrq_month) < 2) {
                        dbrq_month = '0' + dbrq_month;
                    }
                    resultXML.append("<data name=\"dbrq_month\" type=\"String\">");
                    resultXML.append(dbrq_month);
                    resultXML.append("</data>");
                    String dbrq_day = Integer.toString(calendar.get(Calendar.DATE));
                    if (StringUtils.length(dbrq_day) < 2) {
                        dbrq_day = '0' + dbrq_day;
                    }
                    resultXML.append("<data name=\"dbrq_day\" type=\"String\">");
                    resultXML.append(dbrq_day);
                    resultXML.append("</data>");
                    String syqx = zmsData.get("SYQX") == null ? "" : zmsData.get("SYQX").toString();
                    resultXML.append("<data name=\"syqx\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(syqx));
                    resultXML.append("</data>");
                    String gyqk = zmsData.get("GYQK") == null ? "" : zmsData.get("GYQK").toString();
                    resultXML.append("<data name=\"gyqk\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(gyqk));
                    resultXML.append("</data>");
                    String qlxz = zmsData.get("QLXZ") == null ? "" : zmsData.get("QLXZ").toString();
                    resultXML.append("<data name=\"qlxz\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(qlxz));
                    resultXML.append("</data>");
                    String yt = zmsData.get("YT") == null ? "" : zmsData.get("YT").toString();
                    resultXML.append("<data name=\"yt\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(yt));
                    resultXML.append("</data>");
                    // Area comes from the caller map, not the query row. Every "共有宗地" in it is
                    // shortened to "宗地", so "共有宗地面积" becomes "宗地面积".
                    String mj = zsMap.get("MJ") == null ? "" : zsMap.get("MJ").toString();
                    if (mj.indexOf("共有宗地") > -1) {
                        mj = StringUtils.replace(mj, "共有宗地", "宗地");
                    }
                    resultXML.append("<data name=\"mj\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(mj));
                    resultXML.append("</data>");
                }
            }else{//这里是fdcq证书的打印.
                List<HashMap> fdcqMapList = bdcFdcqMapper.getFdcqPrintList(queryMap);
                if (CollectionUtils.isNotEmpty(fdcqMapList)) {
                    HashMap fdcqMap = fdcqMapList.get(0);
                    String fwxz = fdcqMap.get("FWXZ") == null ? "" : fdcqMap.get("FWXZ").toString();
                    resultXML.append("<data name=\"fwxz\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(fwxz));
                    resultXML.append("</data>");
                    // A missing DJSJ falls back to the current time, so dbsj is always written, in
                    // the same format as the print date.
                    Date dbsj_date = fdcqMap.get("DJSJ") == null?new Date():(Date)fdcqMap.get("DJSJ");
                    String dbsj=new SimpleDateFormat("yyyy年MM月dd日").format(dbsj_date);
                    resultXML.append("<data name=\"dbsj\" type=\"String\">");
                    resultXML.append(dbsj);
                    resultXML.append("</data>");
                    // qlxz here, and yt further down, are filled from the land columns ZDZHQLXZ
                    // and ZDZHYT of the same row while keeping the element names used by the
                    // certificate branch.
                    String qlxz = fdcqMap.get("ZDZHQLXZ") == null?"":fdcqMap.get("ZDZHQLXZ").toString();
                    resultXML.append("<data name=\"qlxz\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(qlxz));
                    resultXML.append("</data>");
                    String dzwyt = fdcqMap.get("DZWYT") == null?"":fdcqMap.get("DZWYT").toString();
                    resultXML.append("<data name=\"dzwyt\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(dzwyt));
                    resultXML.append("</data>");
                    String fwjg = fdcqMap.get("FWJG") == null?"":fdcqMap.get("FWJG").toString();
                    resultXML.append("<data name=\"fwjg\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(fwjg));
                    resultXML.append("</data>");
                    String zcs = fdcqMap.get("ZCS") == null?"":fdcqMap.get("ZCS").toString();
                    resultXML.append("<data name=\"zcs\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(zcs));
                    resultXML.append("</data>");
                    String szc = fdcqMap.get("SZC") == null?"":fdcqMap.get("SZC").toString();
                    resultXML.append("<data name=\"szc\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(szc));
                    resultXML.append("</data>");
                    String jgsj = fdcqMap.get("JGSJ") == null?"":fdcqMap.get("JGSJ").toString();
                    resultXML.append("<data name=\"jgsj\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(jgsj));
                    resultXML.append("</data>");
                    String djzwmj = fdcqMap.get("DJZWMJ") == null?"":fdcqMap.get("DJZWMJ").toString();
                    resultXML.append("<data name=\"djzwmj\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(djzwmj));
                    resultXML.append("</data>");
                    String ftjzmj = fdcqMap.get("FTJZMJ") == null?"":fdcqMap.get("FTJZMJ").toString();
                    resultXML.append("<data name=\"ftjzmj\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(ftjzmj));
                    resultXML.append("</data>");
                    String tnjzmj = fdcqMap.get("TNJZMJ") == null?"":fdcqMap.get("TNJZMJ").toString();
                    resultXML.append("<data name=\"tnjzmj\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(tnjzmj));
                    resultXML.append("</data>");
                    String tdsyjsqx = fdcqMap.get("TDSYJSQX") == null?"":fdcqMap.get("TDSYJSQX").toString();
                    resultXML.append("<data name=\"tdsyjsqx\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(tdsyjsqx));
                    resultXML.append("</data>");
                    String dytdmj = fdcqMap.get("DYTDMJ") == null?"":fdcqMap.get("DYTDMJ").toString();
                    resultXML.append("<data name=\"dytdmj\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(dytdmj));
                    resultXML.append("</data>");
                    String fttdmj = fdcqMap.get("FTTDMJ") == null?"":fdcqMap.get("FTTDMJ").toString();
                    resultXML.append("<data name=\"fttdmj\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(fttdmj));
                    resultXML.append("</data>");
                    String fj = fdcqMap.get("FJ") == null?"":fdcqMap.get("FJ").toString();
                    resultXML.append("<data name=\"fj\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(fj));
                    resultXML.append("</data>");
                    String bdcdyh = fdcqMap.get("BDCDYH") == null?"":fdcqMap.get("BDCDYH").toString();
                    resultXML.append("<data name=\"bdcdyh\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(bdcdyh));
                    resultXML.append("</data>");
                    String yt = fdcqMap.get("ZDZHYT") == null?"":fdcqMap.get("ZDZHYT").toString();
                    resultXML.append("<data name=\"yt\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(yt));
                    resultXML.append("</data>");
                }
                //权证三证合一中打印土地证号
                String zdsyqzh="";
                List<HashMap> bdcZdsyqzhMapList = bdcFdcqMapper.bdcZdsyqzh(queryMap);
                if(CollectionUtils.isNotEmpty(bdcZdsyqzhMapList)){
                    HashMap bdcZdsyqzhMap = bdcZdsyqzhMapList.get(0);
                    zdsyqzh = bdcZdsyqzhMap.get("BDCQZH")==null?"":bdcZdsyqzhMap.get("BDCQZH").toString();
                }
                resultXML.append("<data name=\"zdsyqzh\" type=\"String\">");
                resultXML.append(StringEscapeUtils.escapeXml(zdsyqzh));
                resultXML.append("</data>");

                // In this land row, qllx is taken from the QLLXMC column and the parcel area from
                // ZDMJ.
                List<HashMap> bdcTdMapList = bdcTdMapper.getBdcTdPrint(queryMap);
                if (CollectionUtils.isNotEmpty(bdcTdMapList)) {
                    HashMap bdcTdMap = bdcTdMapList.get(0);
                    String zdzhh = bdcTdMap.get("ZDZHH") == null?"":bdcTdMap.get("ZDZHH").toString();
                    resultXML.append("<data name=\"zdzhh\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(zdzhh));
                    resultXML.append("</data>");
                    String qllx = bdcTdMap.get("QLLXMC") == null?"":bdcTdMap.get("QLLXMC").toString();
                    resultXML.append("<data name=\"qllx\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(qllx));
                    resultXML.append("</data>");
                    String zdmj = bdcTdMap.get("ZDMJ") == null?"":bdcTdMap.get("ZDMJ").toString();
                    resultXML.append("<data name=\"zdmj\" type=\"String\">");
                    resultXML.append(StringEscapeUtils.escapeXml(zdmj));
                    resultXML.append("</data>");
                }
            }
        }
        // The closing tags are appended on every path, so a blank proid or empty query results
        // still produce a complete page/datas document.
        resultXML.append("</datas>");
        resultXML.append("</page>");
        return resultXML;
    }
}
