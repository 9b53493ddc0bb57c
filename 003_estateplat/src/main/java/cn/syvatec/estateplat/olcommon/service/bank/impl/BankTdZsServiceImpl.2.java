package cn.syvatec.estateplat.olcommon.service.bank.impl;
import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.entity.FjxModel;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSfxxDtos;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSfxxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.bank.BankTdZsService;
import cn.syvatec.estateplat.olcommon.service.business.impl.ApointModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.service.app.android.HallService;
import cn.syvatec.estateplat.register.common.entity.GxyyJjr;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BankTdZsServiceImpl implements BankTdZsService {

    Logger logger= Logger.getLogger(BankTdZsServiceImpl.class);

    @Autowired
    SqlxService sqlxService;

    @Autowired
    ApointModelServiceImpl apointModelService;

    @Autowired
    QlrService qlrService;

    @Autowired
    FjService fjService;

    @Autowired
    ApplyQueryService applyQueryService;

    @Autowired
    HallService hallService;

    /**
     * Read once when the bean is created; a later config change needs a restart.
     */
    String olcommonUrl = AppConfig.getProperty("olcommon.url");

    @Override
    public DataToPrintXml getDySjdBySqxxList(List<Sqxx> sqxxList){
        // The first record supplies type, number, dates and location; the others add only party
        // names. An empty list throws IndexOutOfBoundsException.
        Sqxx sqxx = sqxxList.get(0);
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        String sqlxmc = "";
        String cnqx = "";
        String lzrq = "";
        String slsj = "";
        List<DictFj> fjDictList = new ArrayList<DictFj>();
        Sqlx sqlxxx = sqlxService.getSqlxByDm(sqxx.getSqlx());
        if(null != sqlxxx){
            sqlxmc = sqlxxx.getMc();
            cnqx = sqlxxx.getCnqx();
        }
        Date ksyyDate = sqxx.getCreateDate();
        if(ksyyDate != null){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            slsj = sdf.format(ksyyDate);
        }
        // The due date counts cnqx working days, where any day with a GxyyJjr record is a
        // non-working day. First the start moves to the first working day on or after the create
        // date, looking up to 365 days ahead. For example, with a Friday create date, cnqx "3" and
        // weekend records, the start stays Friday and the count lands on Wednesday. cnqx must be
        // numeric, or Integer.parseInt throws.
        if (StringUtils.isNotBlank(cnqx) && ksyyDate != null ) {
            for (int k = 0; k <= 365; k++) {
                Date date = DateUtils.addDay(ksyyDate, k);
                GxyyJjr gxyyJjr = apointModelService.getGxyyJjr(date);
                if (gxyyJjr == null) {
                    ksyyDate = date;
                    break;
                }
            }
            // A negative cnqx makes this constructor throw IllegalArgumentException. With cnqx "0"
            // the loop never runs, lzrq stays empty and "\\" is printed.
            LinkedHashSet<String> set = new LinkedHashSet<String>(Integer.parseInt(cnqx));
            List<String> ksyysjList = new ArrayList<String>();
            int j = 1;
            // This loop keeps stepping one day at a time, with no upper limit, until cnqx working
            // days after the start have been collected.
            while (ksyysjList.size() < Integer.parseInt(cnqx)) {
                Date date = DateUtils.addDay(ksyyDate, j);
                GxyyJjr gxyyJjr = apointModelService.getGxyyJjr(date);
                if (gxyyJjr == null) {
                    set.add(cn.syvatec.estateplat.utils.DateUtils.formatTime(date,cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT));
                }
                ksyysjList.clear();
                ksyysjList.addAll(set);
                j++;
            }
            if(Integer.parseInt(cnqx) >= 1){
                // The last collected date is the cnqx-th working day after the start. It is parsed
                // back from its formatted text.
                ksyyDate = DateUtils.StringToDate(ksyysjList.get(Integer.parseInt(cnqx)-1));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                lzrq = sdf.format(ksyyDate);
            }
        }
        HashMap hashMap = new HashMap();
        hashMap.put("sqlx",sqxx.getSqlx());
        String fjSize = "";
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<FdcqDzxxPage>();
        Map paramMap = Maps.newHashMap();
        paramMap.put("slbh",sqxx.getSlbh());
        List<FjxModel> fjModels = fjService.getFjListBySlbh(paramMap);
        fjModels.stream().forEach(fjModel -> {
            DictFj dictFj = new DictFj();
            dictFj.setMc(fjModel.getMc());
            String mrfjlx = fjModel.getMrfjlx();
            // "\\" is the placeholder printed for any empty field in these forms.
            dictFj.setMrfjlx(StringUtils.isBlank(mrfjlx) ? "\\":mrfjlx);
            dictFj.setMrfjfs(fjModel.getClfs());
            fjDictList.add(dictFj);
        });
        if (CollectionUtils.isNotEmpty(fjDictList)) {
            // fjSize stays empty when there are no attachments.
            fjSize = String.valueOf(fjDictList.size());
        }
        String qlr= "";
        String ywr = "";
        List qlrmc = new ArrayList();
        List ywrmc = new ArrayList();
        for (Sqxx s : sqxxList) {
            if(org.apache.commons.lang3.StringUtils.isNotBlank(s.getQlrmc())){
                qlrmc.add(s.getQlrmc());
            }
            if(org.apache.commons.lang3.StringUtils.isNotBlank(s.getYwrmc())){
                ywrmc.add(s.getYwrmc());
            }
        }
        qlrmc = Arrays.asList(qlrmc.stream().distinct().collect(Collectors.toList()));
        ywrmc = Arrays.asList(ywrmc.stream().distinct().collect(Collectors.toList()));
        qlr = org.apache.commons.lang3.StringUtils.join(qlrmc,",");
        ywr = org.apache.commons.lang3.StringUtils.join(ywrmc,",");
        dataSourceDataList.add(zzData("slsj", "String",slsj));
        // Obligors come before holders in this one field. If either list is empty, its side is
        // blank and a bare comma is left, such as ",A".
        dataSourceDataList.add(zzData("qlr", "String",org.apache.commons.lang3.StringUtils.strip(ywr,"[]")+","+org.apache.commons.lang3.StringUtils.strip(qlr,"[]")));
        dataSourceDataList.add(zzData("slbh", "String",sqxx.getSlbh()));
        // Only the first record's location is printed. The "等" suffix marks that more records are
        // in the list.
        if(sqxxList.size() > 1){
            dataSourceDataList.add(zzData("zl", "String",sqxx.getZl()+"等"));
        }else {
            dataSourceDataList.add(zzData("zl", "String",sqxx.getZl()));
        }
        dataSourceDataList.add(zzData("lcmc", "String",sqlxmc));
        if(StringUtils.isNotBlank(cnqx)){
            dataSourceDataList.add(zzData("cnqx", "String",cnqx));
        }else {
            dataSourceDataList.add(zzData("cnqx", "String","\\"));
        }
        if(StringUtils.isNotBlank(lzrq)){
            dataSourceDataList.add(zzData("lzrq", "String",lzrq));
        }else {
            dataSourceDataList.add(zzData("lzrq", "String","\\"));
        }
        dataSourceDataList.add(zzData("zfs", "String",fjSize));
        String djzxmc = "示例区房屋确权处";
        // The first non-blank djzxmc wins. If every entry is blank, the last entry's value
        // replaces the default.
        if (StringUtils.isNotBlank(sqxx.getQydm())) {
            List<Map<String, Object>> list = hallService.mapCoordinate(sqxx.getQydm());
            if (CollectionUtils.isNotEmpty(list)) {
                for (Map<String, Object> map : list) {
                    djzxmc = MapUtils.getString(map, "djzxmc");
                    if(StringUtils.isNotBlank(djzxmc)){
                        break;
                    }
                }
            }
        }
        dataSourceDataList.add(zzData("djjg", "String",djzxmc));
        try {
            String s = URLEncoder.encode(sqxx.getSlbh(), "utf-8");
            // The random parameter makes each image URL distinct, so a cached image is not reused.
            dataSourceDataList.add(zzData("ewm","Image",olcommonUrl+"/api/v2/fr3PrintModel/getewm?ewmnr="+s+"&random="+Math.random()));
        } catch (UnsupportedEncodingException e) {
            logger.error("BankTdZsServiceImpl.getDySjdByzl",e);
        }
        // 受件回执：受理人及缴费信息
        if (StringUtils.equals("20004018",sqxx.getSqlx())) {
            dataSourceDataList.add(zzData("slr", "String","示例区房屋确权处"));
            List<Map<String, String>> jfrxmQlrList = new ArrayList<>();
            List<Map<String, String>> jfrxmYwrList = new ArrayList<>();
            HashMap fwxx = applyQueryService.getSfssxxJfzt(sqxx.getSlbh(),sqxx.getQydm());
            List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = PublicUtil.getBeanListByJsonArray(fwxx.get("sfssxxList"),ResponseSfssxxDataEntity.class);
            if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)) {
                for(ResponseSfssxxDataEntity sfssxxDataEntity : responseSfssxxDataEntityList) {
                    List<ResponseBdcSfxxDtos> bdcSfxxDTOSList = sfssxxDataEntity.getBdcSfxxDTOS();
                    if (CollectionUtils.isNotEmpty(bdcSfxxDTOSList)) {
                        for (ResponseBdcSfxxDtos bdcSfxxDTOS : bdcSfxxDTOSList) {
                            ResponseBdcSlSfxxDO bdcSlSfxxDO = bdcSfxxDTOS.getBdcSlSfxxDO();
                            if (bdcSlSfxxDO != null && StringUtils.isNotBlank(bdcSlSfxxDO.getJfsewmurl())) {
                                Map<String,String> jfsewm = new HashMap<>();
                                jfsewm.put("jfrxm",bdcSlSfxxDO.getJfrxm());
                                jfsewm.put("jfsewmurl",bdcSlSfxxDO.getJfsewmurl());
                                if (StringUtils.equals("1",bdcSlSfxxDO.getQlrlb()) || StringUtils.equals("权利人",bdcSlSfxxDO.getQlrlbmc())) {
                                    String qlrlb = "1";
                                    jfrxmQlrList.add(jfsewm);
                                } else if (StringUtils.equals("2",bdcSlSfxxDO.getQlrlb()) || StringUtils.equals("义务人",bdcSlSfxxDO.getQlrlbmc())) {
                                    String qlrlb = "2";
                                    jfrxmYwrList.add(jfsewm);
                                }
                            }
                        }
                    }
                }
            }
            // 缴费二维码
            if (CollectionUtils.isNotEmpty(jfrxmQlrList)) {
                // Fields are numbered from 1 in list order. Names are padded with blanks up to
                // three; image fields are not padded.
                int i = 1;
                for (Map<String,String> jfsewm : jfrxmQlrList) {
                    dataSourceDataList.add(zzData("ntqlrjfxm"+i, "String",jfsewm.get("jfrxm")));
                    try {
                        String jfsewmurl = URLEncoder.encode(jfsewm.get("jfsewmurl"), "utf-8");
                        dataSourceDataList.add(zzData("ntqlrsfdewm"+i,"Image",olcommonUrl+"/api/v2/fr3PrintModel/encoderQrCodeConfig?ewmnr="+jfsewmurl+"&random="+Math.random()));
                    } catch (UnsupportedEncodingException e) {
                        logger.error("BankTdZsServiceImpl.getDySjdByzl",e);
                    }
                    i++;
                }
                if (jfrxmQlrList.size() < 2) {
                    dataSourceDataList.add(zzData("ntqlrjfxm2", "String",""));
                }
                if (jfrxmQlrList.size() < 3) {
                    dataSourceDataList.add(zzData("ntqlrjfxm3", "String",""));
                }
            } else {
                dataSourceDataList.add(zzData("ntqlrjfxm1", "String",""));
                dataSourceDataList.add(zzData("ntqlrjfxm2", "String",""));
                dataSourceDataList.add(zzData("ntqlrjfxm3", "String",""));
            }
            if (CollectionUtils.isNotEmpty(jfrxmYwrList)) {
                int i = 1;
                // Unlike holders, obligor QR URLs go in as they are, without encoding or the QR
                // endpoint. Only the first name is padded when the list is empty.
                for (Map<String,String> jfsewm : jfrxmYwrList) {
                    dataSourceDataList.add(zzData("ntywrjfxm"+i, "String",jfsewm.get("jfrxm")));
                    dataSourceDataList.add(zzData("ntyersfdewm"+i,"Image",jfsewm.get("jfsewmurl")));
                    i++;
                }
            } else {
                dataSourceDataList.add(zzData("ntywrjfxm1", "String",""));
            }
        }
        //条形码图片
        String tomcatPath = System.getProperty("catalina.home")+"/webapps"+ AppConfig.getProperty("olcommon");
        String codeImgPath =tomcatPath+ "/static/images/";
        String barCode = PDFExportUtil.generateQRCode(sqxx.getSlbh(),200,200,"png",codeImgPath);
        dataSourceDataList.add(zzData("BarCode1","Image",barCode));
        try {
            String s = URLEncoder.encode(sqxx.getSlbh(), "utf-8");
            dataSourceDataList.add(zzData("barCodeurl","Image",olcommonUrl+"/api/v2/fr3PrintModel/getbarcode?txmnr="+s+"&random="+Math.random()));
        } catch (UnsupportedEncodingException e) {
            logger.error("BankTdZsServiceImpl.getDySjdByzl",e);
        }
        // Attachment rows go into one detail page named "bdcsjcl".
        List<FdcqDzxx> DictFj = getDictFj(fjDictList);
        fdcqDzxxPageList.add(zzDzxxPage(DictFj,"bdcsjcl"));
        dataToPrintXml.setData(dataSourceDataList);
        dataToPrintXml.setDetail(fdcqDzxxPageList);
        return dataToPrintXml;
    }

    /**
     * Builds one numbered row per attachment, starting at 1, with "\\" for any blank field. An
     * empty or null list still yields one row of "\\" placeholders keyed "1", so the table is
     * never empty.
     */
    public List<FdcqDzxx> getDictFj(List<DictFj> dictFjList) {
        List<FdcqDzxx> fdcqDzxxList = new ArrayList<FdcqDzxx>();
        int i = 1;
        if(CollectionUtils.isNotEmpty(dictFjList)){
            for (DictFj dictFj : dictFjList) {
                List<XmlData> xmlDataList = new ArrayList<XmlData>();
                xmlDataList.clear();
                xmlDataList.add(zzData("xh", "String", String.valueOf(i)));
                if(StringUtils.isNotBlank(dictFj.getMc())){
                    xmlDataList.add(zzData("clmc", "String", dictFj.getMc()));
                } else {
                    xmlDataList.add(zzData("clmc", "String", "\\"));
                }
                if(StringUtils.isNotBlank(dictFj.getMrfjlx())){
                    xmlDataList.add(zzData("sjlx","String",dictFj.getMrfjlx()));
                } else {
                    xmlDataList.add(zzData("sjlx", "String", "\\"));
                }
                if(StringUtils.isNotBlank(dictFj.getMrfjfs())){
                    xmlDataList.add(zzData("fs","String",dictFj.getMrfjfs()));
                } else {
                    xmlDataList.add(zzData("fs", "String", "\\"));
                }
                fdcqDzxxList.add(zzDzxx(xmlDataList, Integer.toString(i)));
                i++;
            }
        }else {
            List<XmlData> xmlDataList = new ArrayList<XmlData>();
            xmlDataList.add(zzData("xh","String","\\"));
            xmlDataList.add(zzData("clmc","String","\\"));
            xmlDataList.add(zzData("sjlx","String","\\"));
            xmlDataList.add(zzData("fs","String","\\"));
            fdcqDzxxList.add(zzDzxx(xmlDataList,Integer.toString(i)));
        }
        return fdcqDzxxList;
    }

    /**
     * Builds the application form data from the first record's qlr list and dates. Throws
     * IndexOutOfBoundsException on an empty list.
     */
    @Override
    public DataToPrintXml getDySqsBySqxxList(List<Sqxx> sqxxList){
        Sqxx sqxx = sqxxList.get(0);
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        String slsj = "";
        StringBuilder qlrmc = new StringBuilder();
        StringBuilder txdz = new StringBuilder();
        StringBuilder qlrzjzl = new StringBuilder();
        StringBuilder zjh = new StringBuilder();
        StringBuilder frmc = new StringBuilder();
        StringBuilder frdh = new StringBuilder();
        StringBuilder dlrmc = new StringBuilder();
        StringBuilder dlrdh = new StringBuilder();
        StringBuilder dlrjg = new StringBuilder();
        StringBuilder ywrmc = new StringBuilder();
        StringBuilder ywrtxdz = new StringBuilder();
        StringBuilder ywrzjzl = new StringBuilder();
        StringBuilder ywrzjh = new StringBuilder();
        StringBuilder ywrfrmc = new StringBuilder();
        StringBuilder ywrfrdh = new StringBuilder();
        StringBuilder ywrdlrmc = new StringBuilder();
        StringBuilder ywrdlrdh = new StringBuilder();
        StringBuilder ywrdlrjg = new StringBuilder();
        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
        // Each builder accumulates across the loop, and every person adds a new entry under the
        // same field name. With holders A and B, "qlrmc" appears twice, as "A " and then "A B ". A
        // null value appends the text "null".
        for (Qlr qlr : qlrList) {
            if(StringUtils.equals(qlr.getQlrlx(),"1")){
                dataSourceDataList.add(zzData("qlrmc","String",qlrmc.append(qlr.getQlrmc()).append(" ").toString()));
                dataSourceDataList.add(zzData("txdz","String",txdz.append(qlr.getQlrtxdz()).append(" ").toString()));
                dataSourceDataList.add(zzData("qlrzjzl","String",qlrzjzl.append(qlr.getQlrsfzjzlMc()).append(" ").toString()));
                dataSourceDataList.add(zzData("zjh","String",zjh.append(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY)).append(" ").toString()));
                dataSourceDataList.add(zzData("frmc","String",frmc.append(qlr.getFddbrhfzr()).append(" ").toString()));
                dataSourceDataList.add(zzData("frdh","String",frdh.append(AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzrdh(), Constants.AES_KEY)).append(" ").toString()));
                dataSourceDataList.add(zzData("dlrmc","String",dlrmc.append(qlr.getDlrmc()).append(" ").toString()));
                dataSourceDataList.add(zzData("dlrdh","String",dlrdh.append(AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY)).append(" ").toString()));
                dataSourceDataList.add(zzData("dlrjg","String",dlrjg.append(qlr.getDljgmc()).append(" ").toString()));
            }
            if(StringUtils.equals(qlr.getQlrlx(), "2")){
                dataSourceDataList.add(zzData("ywrmc","String",ywrmc.append(qlr.getQlrmc()).append(" ").toString()));
                dataSourceDataList.add(zzData("ywrtxdz","String",ywrtxdz.append(qlr.getQlrtxdz()).append(" ").toString()));
                dataSourceDataList.add(zzData("ywrzjzl","String",ywrzjzl.append(qlr.getQlrsfzjzlMc()).append(" ").toString()));
                dataSourceDataList.add(zzData("ywrzjh","String",ywrzjh.append(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY)).append(" ").toString()));
                dataSourceDataList.add(zzData("ywrfrmc","String",ywrfrmc.append(qlr.getFddbrhfzr()).append(" ").toString()));
                dataSourceDataList.add(zzData("ywrfrdh","String",ywrfrdh.append(AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzrdh(), Constants.AES_KEY)).append(" ").toString()));
                dataSourceDataList.add(zzData("ywrdlrmc","String",ywrdlrmc.append(qlr.getDlrmc()).append(" ").toString()));
                dataSourceDataList.add(zzData("ywrdlrdh","String",ywrdlrdh.append(AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY)).append(" ").toString()));
                dataSourceDataList.add(zzData("ywrdlrjg","String",ywrdlrjg.append(qlr.getDljgmc()).append(" ").toString()));
            }
        }
        Date ksyyDate = sqxx.getCreateDate();
        if(ksyyDate != null){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            slsj = sdf.format(ksyyDate);
        }
        // djlx is added only for these sqlx values; any other sqlx gets no djlx field.
        if (StringUtils.isNotBlank(sqxx.getSqlx()) && StringUtils.equalsAny(sqxx.getSqlx(),"16","17")) {
            dataSourceDataList.add(zzData("djlx","String","100"));
        }
        if (StringUtils.isNotBlank(sqxx.getSqlx()) && StringUtils.equalsAny(sqxx.getSqlx(),"60","62")) {
            dataSourceDataList.add(zzData("djlx","String","400"));
        }
        dataSourceDataList.add(zzData("slsj","String",slsj));
        dataSourceDataList.add(zzData("slbh","String",sqxx.getSlbh()));
        dataSourceDataList.add(zzData("zl","String",sqxx.getZl()));
        dataSourceDataList.add(zzData("tddymj","String",sqxx.getTddymj()));
        dataSourceDataList.add(zzData("fwdymj","String",sqxx.getFwdymj()));
        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }
}
