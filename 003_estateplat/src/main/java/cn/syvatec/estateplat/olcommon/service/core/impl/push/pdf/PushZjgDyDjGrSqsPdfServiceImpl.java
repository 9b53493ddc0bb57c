/*
 * Turns the application records stored under one acceptance number (slbh) into a filled
 * application-form PDF and registers the result as an attachment. doWork loads the models and has
 * getPdfSqsXml flatten them into a list of XmlData name/value entries. It then looks up the
 * template and file settings for the "zjgdydjsqs" key, asks PdfPrintService to render the file,
 * and saves an attachment record only when the PDF on disk is non-empty and readable. Checkbox
 * fields take values in which the options before "_" are marked and those after it are not, such
 * as "1_0", or "_0,1" when none is marked. todata and createQlr turn beans into prefixed keys
 * through fastjson, while deleteSame and zdzfcHH prepare person lists and long numbers before they
 * are written.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyDiyixx;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PushZjgDyDjGrSqsPdfServiceImpl {
    public  static final Logger logger = LoggerFactory.getLogger(PushZjgDyDjGrSqsPdfServiceImpl.class);
    /**
     * LOGGER is created under PushYangZhouPdfScSqsServiceImpl's class name; every log call in this
     * class goes through logger instead.
     */
    public  static final Logger LOGGER = LoggerFactory.getLogger(PushYangZhouPdfScSqsServiceImpl.class);

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    PdfExportService pdfExportService;



    @Autowired
    JkglModelService jkglModelService;


    @Autowired
    SqlxService sqlxService;

    @Autowired
    UserService userService;



    @Autowired
    FjService fjService;



    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    SqxxWxblService sqxxWxblService;



    @Autowired
    FjxxService fjxxService;

    @Autowired
    private HttpServletResponse response;

    /*
   * @Description 生成单个单元数据PDF
   */
    public Map<String, Object> doWork(Push push){
        // Every path through doWork returns null, success included, so the outcome shows only in
        // the logs and in whether an attachment record was written.
        String code="0000";
        Map<String, Object> resultMap = new HashMap<>();
        String xzqydm= Constants.register_dwdm;
        String slbh=push.getSlbh();
        String sqlx="";
        List<SqxxModel> sqxxModelList=new ArrayList<>();
        OfficeDataToPrintXml officeDataToPrintXml=null;
       // A blank slbh skips the lookup and leaves the list empty, so the method returns null
       // before the print configuration is read.
       if(StringUtils.isNotBlank(slbh)){
        sqxxModelList = applyModelService.getSqxxModelBySlbh(slbh);
        }


        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            sqlx = sqxxModelList.get(0).getSqxx().getSqlx();
             officeDataToPrintXml = getPdfSqsXml(sqxxModelList);
            }
        if (CollectionUtils.isEmpty(sqxxModelList)) {
            return null;
        }


        String filemc="不动产登记申请书";
        Map map = new HashMap<String, String>();
        map.put("xzqydm", xzqydm);
        map.put("pzgjz", "zjgdydjsqs");
        String modelName = "";
        String wjlx = "";
        String fjlx="997";
        // The region code plus the key "zjgdydjsqs" selects the configuration, and only its first
        // row is used; with no rows modelName and wjlx stay empty and the default file name is
        // kept.
        List<GxYyLcdyPz> gxYyLcdyPzList = pdfExportService.getxYyLcdyPzByMap(map);
        if (CollectionUtils.isNotEmpty(gxYyLcdyPzList)) {
            logger.info("打印配置信息为--------"+ JSON.toJSONString(gxYyLcdyPzList));
            modelName=gxYyLcdyPzList.get(0).getMbdz();
             wjlx=gxYyLcdyPzList.get(0).getDywjlx();
            filemc=gxYyLcdyPzList.get(0).getWjmc();

        }
        // Appending slbh gives each acceptance its own file name, the configured or default name
        // followed by the number.
        filemc=filemc+ slbh;
        String filepath = pdfPrintService.createDyWork(slbh, xzqydm,wjlx,modelName,filemc,officeDataToPrintXml);
        logger.info("--------------------保存附件信息-----------------------");
        // fjdz keeps the path from the last "fileCenter" segment onward; this is the address
        // stored with the attachment.
        String  fjdz=StringUtils.substring(filepath, StringUtils.lastIndexOf(filepath, "fileCenter"));
        // Needs at least one model for the slbh; an empty list returned earlier.
        Sqxx sqxx=sqxxModelList.get(0).getSqxx();
       String sqid="";
       String createUser="";
        // A login name with no matching user leaves createUser empty, and the attachment is still
        // saved.
        User user = userService.getUserByLoginName(sqxx.getCreateUser());
        if(user!=null){
            createUser=user.getUserGuid();
        }
        sqid=sqxx.getSqid();
        File pdfFile = null;
        // The path returned by createDyWork is treated as a folder, and the rendered file is
        // expected inside it as filemc plus ".pdf".
        pdfFile = new File(filepath + File.separator + filemc + ".pdf");
        // The checks cover a render that left no file, an empty file or an unreadable one; in
        // those cases only an error is logged and no attachment of type 997 is recorded.
        if (pdfFile.exists() && pdfFile.length() != 0 && pdfFile.canRead()) {
            fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, createUser, filemc+".pdf", filemc, fjlx, fjdz );
        } else {
            logger.error("系统导出PDF失败，目标PDF文件不可操作或无内容");

        }
        return null;
    }
    /**
     * Builds the form's data page from all models of one slbh. Per-model entries such as slbh, the
     * qllx and dyfs checkboxes, dyxx fields, signature areas, amount and period are added on every
     * pass, so several models repeat keys. Bean fields and the people lists are written once after
     * the loop, and the beans come from the last model. The list must not be empty, since its
     * first element is read near the end.
     */
    private OfficeDataToPrintXml getPdfSqsXml(List<SqxxModel> sqxxModelList) {
        logger.info("打印数据为-----"+ JSON.toJSONString(sqxxModelList));

        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        Sqxx sqxx=new Sqxx();
        GxYyFwXx fwxx=new GxYyFwXx();
        GxYyTdxx tdxx=new GxYyTdxx();
        List<Qlr> qlrList=new ArrayList<>();

        List<GxYySqxxDyxx> dyxxList=new ArrayList<>();

        GxYyHtxx htxx=new GxYyHtxx();
        GxYyDiyixx gxYyDiyixx=new GxYyDiyixx();
        StringBuffer zwlxjssj = new StringBuffer();
        StringBuilder djsys=new StringBuilder();

        List<Qlr> qlrs=new ArrayList<>();
        List<Qlr> ywrs=new ArrayList<>();
        List<Qlr> dyqrs=new ArrayList<>();
        String sfjzdyqjdywzr="";
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            for (SqxxModel sqxxModel:sqxxModelList) {
                sqxx=sqxxModel.getSqxx();
                fwxx=sqxxModel.getFwXx();
                tdxx= sqxxModel.getGxYyTdxx();
                gxYyDiyixx=sqxxModel.getGxYyDiyixx();
                // dyxxList is replaced only when the current model has entries, so a model without
                // its own keeps the previous model's list and writes those entries again.
                if(CollectionUtils.isNotEmpty(sqxxModel.getDyxxList())){
                    dyxxList=sqxxModel.getDyxxList();
                }
                qlrList =sqxxModel.getQlrList();

                String djsy=sqxx.getDjsy();
                String qllxs="1,2,3,4,5,6,7,8,9,10,11,12,13,14,15";

                // djsys is reset for each model, so each model writes only its own text.
                djsys.setLength(0);
                StringBuilder sbdjsy=new StringBuilder(qllxs);
                // With djsy "1", the first comma becomes "_", giving "1_2,3,…,15". With djsy "3",
                // the else branch removes ",3," from ",1,…,15," and yields "3_1,2,4,…,15". A blank
                // djsy or one containing "/" leaves djsys empty, so an empty qllx value is
                // written.
                if(StringUtils.isNotBlank(djsy)&&!djsy.contains("/")){
                    if (qllxs.indexOf(djsy)==0){
                        sbdjsy.replace(1,2,"_");
                        djsys.append(CommonUtil.formatEmptyValue(sbdjsy));
                    }else if(qllxs.indexOf(djsy)==qllxs.length()-1){
                        sbdjsy.replace(qllxs.length()-1, qllxs.length(),"_");
                        djsys.append(CommonUtil.formatEmptyValue(sbdjsy));
                    }else{
                        String temp=StringUtils.strip((","+qllxs+",").replace(","+djsy+",",","),",");
                        djsys.append(djsy).append("_").append(temp);
                    }

                }else if(StringUtils.isNotBlank(djsy)&&djsy.contains("/")){

                }

                dataSourceDataList.add(PdfExportUtils.zzData("slbh", "String", sqxx.getSlbh()));
                logger.info("申请书登记是由djsys:"+djsys);
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#qllx", "String", djsys.toString()));

                // dyfs "2" gives "2_3" and "3" gives "3_2"; "1" or a blank value gives "_2,3" with
                // neither option marked; any other non-blank value adds no dyfs entry.
                String dyfs=sqxx.getDyfs();
                if(StringUtils.isNotBlank(dyfs)){
                    if (StringUtils.equals("2",sqxx.getDyfs())) {
                        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#dyfs", "String", "2_3"));
                    }else if(StringUtils.equals("3",sqxx.getDyfs())){

                        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#dyfs", "String", "3_2"));

                    } else if(StringUtils. equals("1",sqxx.getDyfs())){

                        dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#dyfs", "String", "_2,3"));

                    }
                }else{
                    dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#dyfs", "String", "_2,3"));
                }
                // djlx is always written with option 1 marked.
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#djlx", "String", "1_2,3,4,5"));
                if (CollectionUtils.isNotEmpty(dyxxList)){
                    for (GxYySqxxDyxx dyxx:dyxxList) {
                        //债务履行期限
                        String dykssj = dyxx.getDykssj();
                        String dyjssj = dyxx.getDyjssj();
                        if (StringUtils.isNotBlank(dykssj)&&StringUtils.isNotBlank(dyjssj)){
                            zwlxjssj= zwlxjssj.append(dykssj).append("至").append(dyjssj);
                        }

                        // Each dyxx adds its own pair of entries under the same two keys, and
                        // sfjzdyqjdywzr ends up holding the last dyxx's value, which is mapped to
                        // a checkbox after the loop.
                        dataSourceDataList.add(PdfExportUtils.zzData("dyxxzjjzwdyfw", "String", CommonUtil.formatEmptyValue(dyxx.getZjjzwdyfw())));
                        dataSourceDataList.add(PdfExportUtils.zzData("dyxxdbfw", "String", CommonUtil.formatEmptyValue(dyxx.getDbfw())));
                        sfjzdyqjdywzr=dyxx.getSfjzdyqjdywzrmc();
                    }
                }
                // The Sqlx row for sqdjlx must exist, because getSfdy is called on it directly;
                // its sfdy flag decides how qlrlx codes map to the lists.
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                //判断是否带抵押
                boolean sfdy  = StringUtils.equals("1",sqlx.getSfdy());
               // Without sfdy "1", qlrlx "2" people go to qlrs and qlrlx "1" to dyqrs, and ywrs
               // stays empty. With sfdy "1", qlrlx "1" goes to qlrs and "2" to ywrs, and dyqrs
               // stays empty. The lists accumulate over all models.
               if(!sfdy){
                     qlrs.addAll(qlrList.stream().filter( qlr -> StringUtils.equals("2",qlr.getQlrlx())).collect(Collectors.toList()));
                     dyqrs.addAll(qlrList.stream().filter( qlr -> StringUtils.equals("1",qlr.getQlrlx())).collect(Collectors.toList()));

                   if(CollectionUtils.isNotEmpty(dyqrs)){
                       // Only the first person in each list gets a signature area, with "签字区_"
                       // followed by the id number taken as Qlr stores it; no decryption is
                       // applied here.
                       dataSourceDataList.add(PdfExportUtils.zzData("dyqrYq", "String", "签字区_"+dyqrs.get(0).getQlrzjh()));

                   }
                       if(CollectionUtils.isNotEmpty(qlrs)){
                       dataSourceDataList.add(PdfExportUtils.zzData("dyrYq", "String", "签字区_"+qlrs.get(0).getQlrzjh()));

                   }
                   if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))){
                       // The amount is divided by 10000, cut to six decimals rounding down and
                       // stripped of trailing zeros, so 1234567 gives "123.4567" and 1500000 gives
                       // "150".
                       String bdbzqse= BigDecimal.valueOf(sqxx.getBdbzzqse().doubleValue()).divide(BigDecimal.valueOf(10000),6, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
                       dataSourceDataList.add(PdfExportUtils.zzData("sqxxBdbzzqse", "String", CommonUtil.formatEmptyValue(bdbzqse)));
                   }
                   // Both dates are needed; the period is written as start "至" end in
                   // DateUtils.DATE_FORMAT.
                   if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getZwlxqxksrq()))&&StringUtils.isNotBlank(  CommonUtil.formatEmptyValue(sqxx.getZwlxqxjsrq()))){
                       StringBuffer sb=new StringBuffer();
                       sb.append(DateUtils.formatTime(sqxx.getZwlxqxksrq(),DateUtils.DATE_FORMAT)).append("至").append(DateUtils.formatTime(sqxx.getZwlxqxjsrq(),DateUtils.DATE_FORMAT));

                       dataSourceDataList.add(PdfExportUtils.zzData("qxxzwlxqx", "String", CommonUtil.formatEmptyValue(sb)));

                   }

                }else{
                   qlrs.addAll(qlrList.stream().filter( qlr -> StringUtils.equals("1",qlr.getQlrlx())).collect(Collectors.toList()));
                   ywrs.addAll(qlrList.stream().filter( qlr -> StringUtils.equals("2",qlr.getQlrlx())).collect(Collectors.toList()));

               }
            }
        }
        // Removes, in place, people repeated across models, such as the same person on several
        // units, keeping the first occurrence.
        qlrs=deleteSame(qlrs);
        ywrs=deleteSame(ywrs);
        dyqrs=deleteSame(dyqrs);
        // createQlr stacks these fields with "&HH&" rather than commas when several people share a
        // list, and gives their keys an "HH_" prefix.
        List<String> hhList=new ArrayList<>();
        hhList.add("qlrmc");
        hhList.add("qlrsfzjzlMc");
        hhList.add("qlrzjh");
        hhList.add("gyfsMc");
        hhList.add("fddbrhfzr");
        hhList.add("fddbrhfzrzjh");
        hhList.add("dlrmc");
        hhList.add("dlrzjh");
        hhList.add("dljgmc");

        // Keys combine the list prefix and the property, so qlrmc from qlrs becomes "HH_qlrqlrmc";
        // an empty list adds nothing.
        createQlr("qlr",qlrs,hhList,dataSourceDataList);
        createQlr("ywr",ywrs,hhList,dataSourceDataList);
        createQlr("dyqr",dyqrs,hhList,dataSourceDataList);
        // These beans are the ones from the last model in the loop; with no model they stay the
        // empty instances created above.
        todata("sqxx",sqxx,dataSourceDataList);
        todata("fwxx",fwxx,dataSourceDataList);
        todata("tdxx",tdxx,dataSourceDataList);
        todata("diyixx",gxYyDiyixx,dataSourceDataList);
        // The unit number is broken every 16 characters with "&HH&"; see zdzfcHH.
        String bdcdyh=zdzfcHH(sqxx.getBdcdyh(),16);
        dataSourceDataList.add(PdfExportUtils.zzData("HH_bdcdyh", "String", bdcdyh));
        // "0" gives "0_1" and "1" gives "1_0"; any other value, null included, marks neither
        // option. sffbcz below follows the same mapping.
        if(StringUtils.equals(sqxx.getSszsbs(),"0")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sszsbs", "String", "0_1"));

        }else if(StringUtils.equals(sqxx.getSszsbs(),"1")){

            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sszsbs", "String", "1_0"));
        }else{
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sszsbs", "String", "_0,1"));
        }
        if(StringUtils.equals(sqxx.getSffbcz(),"0")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sffbcz", "String", "0_1"));

        }else if(StringUtils.equals(sqxx.getSffbcz(),"1")){

            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sffbcz", "String", "1_0"));
        }else{
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sffbcz", "String", "_0,1"));
        }
        // "是" marks option 1 and "否" option 0; any other value, including the empty default when
        // no dyxx exists, marks neither.
        if(StringUtils.equals(sfjzdyqjdywzr,"是")){
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfjzdyqjdywzr", "String", "1_0"));

        }else if(StringUtils.equals(sfjzdyqjdywzr,"否")){

            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfjzdyqjdywzr", "String", "0_1"));
        }else{
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#sfjzdyqjdywzr", "String", "_1,0"));
        }
        // Answer rows for the first model's slbh are read by position 0, 1 and 2, so a non-empty
        // result needs at least three rows. A "是" answer on rows 0 and 1 gives "0_1" and anything
        // else "1_0", while row 2's answer fills qtsx. With no rows, both checkboxes mark neither
        // option and qtsx is not written.
        List<Map> tkList = sqxxWxblService.selectSqxxWxblWhthTk(sqxxModelList.get(0).getSlbh());
        if (CollectionUtils.isNotEmpty(tkList)) {

            if (StringUtils.equals(MapUtils.getString(tkList.get(0), "da"), "是")) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#wxbl1", "String", "0_1"));
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#wxbl1", "String", "1_0"));
            }

            if (StringUtils.equals(MapUtils.getString(tkList.get(1), "da"), "是")) {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#wxbl2", "String", "0_1"));
            } else {
                dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#wxbl2", "String", "1_0"));
            }
            dataSourceDataList.add(PdfExportUtils.zzData("qtsx", "String", MapUtils.getString(tkList.get(2), "da")));
        } else {
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#wxbl1", "String", "_0,1"));
            dataSourceDataList.add(PdfExportUtils.zzData("CHECKBOX#wxbl2", "String", "_0,1"));
        }

        logger.info("题库信息为=="+ JSON.toJSONString(tkList));
        officeXmlPage.setData(dataSourceDataList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return  officeDataToPrintXml;
    }

    /**
     * Converts the bean with fastjson and adds one entry per property, keyed by name plus the
     * property name, with the value passed through CommonUtil.formatEmptyValue; a null bean adds
     * nothing.
     */
    public void todata(String name,Object o,List<XmlData> dataSourceDataList){
        if(o!=null){
            JSONObject jsonObject =(JSONObject) JSONObject.toJSON(o);
            Iterator iter = jsonObject.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry=(Map.Entry)iter.next();
                dataSourceDataList.add(PdfExportUtils.zzData(name+entry.getKey().toString(), "String", CommonUtil.formatEmptyValue(entry.getValue())));
            }
        }

    }

     /**
      * Merges the properties of all people in the list into one value per key, keeping person
      * order, in a map of key to StringBuffer. It then writes each map entry to the data list.
      * Keys are name plus property, and gyfsMc and the hhList fields also get an "HH_" prefix.
      */
     private void createQlr(String name, List<Qlr> qlrs,List<String> hhList,List<XmlData> dataSourceDataList) {
        if (CollectionUtils.isNotEmpty(qlrs)) {
            StringBuffer sb;
            Map<String,StringBuffer> map=new HashMap<>();
            for (Qlr qlr : qlrs) {
                JSONObject jsonObject=(JSONObject) JSONObject.toJSON(qlr);
                logger.info(name+"------------"+JSON.toJSONString(jsonObject));
                Iterator iter = jsonObject.entrySet().iterator();
                while (iter.hasNext()) {
                    sb=new StringBuffer();
                    Map.Entry entry=(Map.Entry)iter.next();
                    String key=  name+entry.getKey().toString();
                    if(StringUtils.equals(entry.getKey().toString(),"gyfsMc")){
                        key="HH_"+key;
                        // For "按份共有" the first person stores "按份共有&HH&" plus their share and later
                        // people add ",share", so shares 60 and 40 give "按份共有&HH&60,40"; any other
                        // value replaces what was stored.
                        if(StringUtils.equals(entry.getValue().toString(),"按份共有")){
                            if(StringUtils.isNotBlank(map.get(key))){
                                sb.append(map.get(key)).append(","+qlr.getQlbl());
                            }else{
                                sb.append("按份共有&HH&").append(qlr.getQlbl());
                            }
                            map.put(key,sb);
                        }else{
                            map.put(key,new StringBuffer(entry.getValue().toString()));


                       }

                    }else if(hhList.contains(entry.getKey().toString())){
                        // Values are joined with "&HH&", so two names A and B become "A&HH&B".
                        key="HH_"+key;
                        if(StringUtils.isNotBlank(map.get(key))){
                            sb.append(map.get(key)).append("&HH&").append(entry.getValue());
                        }else{
                            sb.append(entry.getValue());

                        }
                        map.put(key, sb);

                   }else{
                         // Fields outside hhList join their non-null values with commas, so ids 1
                         // and 2 give "1,2".
                         if(StringUtils.isNotBlank(map.get(key))){
                            if(entry.getValue()!=null){
                                sb.append(map.get(key)).append(","+entry.getValue());

                            }

                    }else{
                        if(entry.getValue()!=null){
                            sb.append(entry.getValue());
                        }
                        }
                        map.put(key, sb);

                    }
               }        Iterator<String> it = map.keySet().iterator();
                // The loop runs inside the per-person loop and writes every key gathered so far
                // after each person's properties are merged.
                while (it.hasNext()) {
                    String key = it.next();
                    dataSourceDataList.add(PdfExportUtils.zzData(key,"String", CommonUtil.formatEmptyValue(map.get(key))));
                }
            }
        }
    }

    /**
     * Removes, through the list's own iterator, each person whose name plus decrypted id number
     * has already been seen, and keeps the first. It returns the same list, which must support
     * Iterator.remove; an empty or null list is returned unchanged.
     */
    public List<Qlr> deleteSame(List<Qlr> qlrList){
        if (CollectionUtils.isNotEmpty(qlrList)) {
            Iterator<Qlr> iterable=qlrList.iterator();
            List<String> qlrMcZjhYz = new ArrayList<>();
            while(iterable.hasNext()){

                Qlr qlr=iterable.next();

                // The id is decrypted with Constants.AES_KEY before the comparison, and the result
                // is used only as part of the duplicate key.
                String qlrzjh = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);

                String qlrMcZjh=qlr.getQlrmc()+qlrzjh;
                if (qlrMcZjhYz.contains(qlrMcZjh)) {
                    iterable.remove();
                    continue;
                }else{
                    qlrMcZjhYz.add(qlrMcZjh);

                }
            }



        }
        return qlrList;
    }

    /**
     * Inserts "&HH&" after every zdwz characters; a blank string, or one of zdwz characters or
     * fewer, is returned unchanged.
     */
    private String zdzfcHH(String hhzfc,int zdwz) {
        if(StringUtils.isNotBlank(hhzfc)&&hhzfc.length()>zdwz){
            StringBuilder sb=new StringBuilder(hhzfc);
            int num=hhzfc.length();
            // Each earlier insertion shifts later positions by four, hence the (i-1)*4 term. With
            // zdwz 16, a 33-character string gets markers at 16 and 36, while a 32-character
            // string gets only the one at 16, so no marker ends the string.
            for (int i=1;i<=(num-1)/zdwz;i++){
                sb.insert(zdwz*i+(i-1)*4,"&HH&");
            }
            hhzfc=sb.toString();
        }
        return hhzfc;
    }

}
