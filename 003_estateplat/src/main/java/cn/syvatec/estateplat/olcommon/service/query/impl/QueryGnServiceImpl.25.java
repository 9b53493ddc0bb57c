package cn.syvatec.estateplat.olcommon.service.query.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyZsxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.RequestDzzzxxCxFyDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.RequestDzzzxxFyPageInfoEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponeDzzzCxFyEntity;
import cn.syvatec.estateplat.olcommon.entity.sdsj.bdcdjxxcx.Bdcdjxx;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.GxYyZsxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.HxdUtil;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryGnServiceImpl implements QueryGnService {

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    PdfPrintService pdfPrintService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    GxYyZsxxService gxYyZsxxService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    SqxxService sqxxService;
	@Autowired
	UserService userService;
    @Autowired
    private LoginModelServiceImpl loginModelServiceImpl;
	   @Autowired
       GxYyRzService gxYyRzService;

    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

    @Override
    public ResponeDzzzCxFyEntity getCcZsZmQuery(HashMap hashMap) {
        String code = "0000";
        String xzqydm = MapUtils.getString(hashMap, "xzqydm", Constants.register_dwdm);
        String queryUrl = "";
        Map param = new HashMap();
        Map head = new HashMap();
        head.put("regionCode", "");
        head.put("orgid", "");
        param.put("head", head);
        RequestDzzzxxFyPageInfoEntity pageInfo = new RequestDzzzxxFyPageInfoEntity();
        pageInfo.setPageNumber("0");
        pageInfo.setPageSize("999");
        param.put("pageInfo", pageInfo);
        RequestDzzzxxCxFyDataEntity data = new RequestDzzzxxCxFyDataEntity();
        data.setQlrmc(MapUtils.getString(hashMap, "qlrmc"));
        data.setNwslbh(MapUtils.getString(hashMap, "slbh"));
        data.setZslx(MapUtils.getString(hashMap, "zslx"));
        param.put("data", data);
        String result;
        if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
            result = "{\"head\":{\"msg\":\"成功\",\"regionCode\":\"\",\"orgid\":\"\",\"statusCode\":\"0000\"},\"data\":{\"total\":\"1\",\"records\":\"1\",\"cxnr\":[{\"fzrq\":\"2020-11-30\",\"gyqkmc\":\"夫妻共有\",\"fj\":\"丘（地）号   4—10\\n            ——————\\n            801—1  735\",\"zslsh\":\"1432210\",\"qllxmc\":\"国有建设用地使用权/房屋所有权\",\"qlrmc\":\"张三\",\"ytmc\":\"城镇住宅用地/住宅\",\"qlxzmc\":\"划拨\",\"zl\":\"示例区示例路\",\"bdcqzh\":\"吉(2020)长春市不动产权第1432210号\",\"qlqtzk\":\"宗地面积：3780平方米\\n房屋结构：混合结构\\n总层数：7\\n房屋所在层：7\\n专有建筑面积：25.94平方米\\n分摊建筑面积：11.98平方米\\n阳台面积：3.0平方米\",\"ewmnr\":\"1.2.156.3005.2.11100000MB03271699001.2201.001691214.001.I&220104002017GB00004F00010282\",\"nf\":\"2020\",\"bdcdyh\":\"220104 002017 GB00004 F00010282\",\"syqx\":\"\",\"mj\":\"分摊土地面积:8.40㎡/房屋建筑面积:40.92㎡\",\"dzzt\":\"0\",\"jfztdm\":\"0\",\"jfztmc\":\"未缴费\",\"nwslbh\":\"20201127160208113\"}],\"pageSize\":\"999\",\"itemSize\":\"1\",\"page\":\"1\"}}";
        } else {
            //匹配接口
            String jkgjz = "wwsq.query.dzxxcxFy.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
                code = "0007";
            }
            queryUrl = jkglModel.getJkdz();
            result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim(), jkgjz, null);
        }
        ResponeDzzzCxFyEntity responeDzzzCxFyEntity = new ResponeDzzzCxFyEntity();
        if (PublicUtil.isJson(result)) {
            responeDzzzCxFyEntity = (ResponeDzzzCxFyEntity) JSON.parseObject(result, ResponeDzzzCxFyEntity.class);
        } else {
            code = "0007";
        }
        return responeDzzzCxFyEntity;
    }

    @Override
    public void saveCcZsZm(HashMap hashMap) {
        String slbh = MapUtils.getString(hashMap, "slbh");
        String sqid = MapUtils.getString(hashMap, "sqid");
        String qzysxlh = MapUtils.getString(hashMap, "qzysxlh");
        //申请信息更新签字原生序列号
        Sqxx sqxx = new Sqxx();
        sqxx.setSlbh(slbh);
        sqxx.setQzysxlh(qzysxlh);
        sqxxService.updateSqxxQzysxlh(sqxx);

        //相关产权证明证书信息
        GxYyZsxx gxYyZsxx=new GxYyZsxx();
        gxYyZsxx.setSlbh(slbh);
        gxYyZsxx.setSqid(sqid);
        List<GxYyZsxx> gxYyZsxxList = gxYyZsxxService.selectGxYyZsxxList(gxYyZsxx);
        if(CollectionUtils.isEmpty(gxYyZsxxList)){
            gxYyZsxx.setZsid(PublicUtil.hex32());
            gxYyZsxx.setZsxxid(PublicUtil.hex32());
            gxYyZsxx.setQzysxlh(qzysxlh);
            gxYyZsxx.setDyzt("0");
            gxYyZsxxService.insertGxYyZsxx(gxYyZsxx);
        }else {
            gxYyZsxx=gxYyZsxxList.get(0);
            gxYyZsxx.setQzysxlh(qzysxlh);
            gxYyZsxxService.updateGxYyZsxx(gxYyZsxx);
        }
    }
    @Override
    public Map yfwfPdfBytes(HttpServletRequest request,String fjId, String cxfs, String xm,String sfzh,String userGuid,String xzqydm,String origin) {
        saveRz(request,origin);
        Map responseMap= Maps.newHashMap();
        if(StringUtils.isNotBlank(fjId)){
            String redisKey = "PDF_EXPIRE_FJID:" + fjId;
            Map fwtcCxMap = (Map) PublicUtil.getBeanByJsonObj(redisUtils.get(redisKey), HashMap.class);
            if(fwtcCxMap!=null){
                cxfs=CommonUtil.formatEmptyValue(fwtcCxMap.get("cxfs"));
                xm=CommonUtil.formatEmptyValue(fwtcCxMap.get("xm"));
                sfzh=CommonUtil.formatEmptyValue(fwtcCxMap.get("sfzh"));
                userGuid=CommonUtil.formatEmptyValue(fwtcCxMap.get("userGuid"));
                xzqydm=CommonUtil.formatEmptyValue(fwtcCxMap.get("xzqydm"));
                logger.info("getExpire:{},fwtcCxMap:{}", redisUtils.getExpire(redisKey), JSON.toJSONString(fwtcCxMap));
            }
            if(fwtcCxMap==null){
                responseMap.put("msg","下载地址已经过期");
                return responseMap;
            }
        }
        Map map=new HashMap();
        map.put("userGuid",userGuid);
        map.put("cxfs",cxfs);
        map.put("xzqydm",xzqydm);
        Map returnMap=getSdsjBdcxx(map);
        String ftlName = "changzhou" + File.separator + "bdcdjbcxzm.ftl";


        returnMap.put("cxfs",cxfs);
        returnMap.put("xm",xm);
        returnMap.put("sfzh",sfzh);
        List<Bdcdjxx> bdcdjxxList=(List<Bdcdjxx>)returnMap.get("data");
        int cxtshj=0;
        if(CollectionUtils.isNotEmpty(bdcdjxxList)){
            cxtshj=bdcdjxxList.get(0).getZfts();
            for(Bdcdjxx bdcdjxx:bdcdjxxList){
                bdcdjxx.setZl(zdzfchh(bdcdjxx.getZl(),7));
                bdcdjxx.setGyr(zdzfchh(bdcdjxx.getGyr(),5));
            }
        }
        if(CollectionUtils.isEmpty(bdcdjxxList)){
            bdcdjxxList=new ArrayList<>();
        }
        returnMap.put("cxsj",cn.syvatec.estateplat.utils.DateUtils.formatTime(new Date(), cn.syvatec.estateplat.utils.DateUtils.DATETIME_FORMAT));
        returnMap.put("cxtshj",cxtshj);//查询套数合计

        returnMap.put("cxjgSize",bdcdjxxList.size()+2);

        //读取公众号地址
        String bcddjbcxzmWxgzh = AppConfig.getProperty("pdf.bcddjbcxzm.wxgzh");
        if (StringUtils.isNotBlank(bcddjbcxzmWxgzh)) {
            returnMap.put("imgSrc", "file:///" +bcddjbcxzmWxgzh);
        }else{
            returnMap.put("imgSrc", "");
        }
        //读取电子签章地址
        String bcddjbcxzmDzqz = AppConfig.getProperty("pdf.bcddjbcxzm.dzqz");
        if (StringUtils.isNotBlank(bcddjbcxzmDzqz)) {
            returnMap.put("imgSrcDzqz", "file:///" +bcddjbcxzmDzqz);
        }else{
            returnMap.put("imgSrcDzqz", "");
        }
        //读取箭头图标
        String tomcatPath = System.getProperty("catalina.home") + File.separator + "webapps" + File.separator + AppConfig.getProperty("olcommon");
        String codeImgPath = tomcatPath + "" + File.separator + "static" + File.separator + "images" + File.separator + "youjiantou.png";
        returnMap.put("imgSrcYjt", "file:///" +codeImgPath);
        //生成校验二维码，按坐落去重
        logger.info("bdcdjxxListbdcdjxxListbdcdjxxList111==="+JSON.toJSONString(bdcdjxxList));
        ArrayList<Bdcdjxx> collect = bdcdjxxList.stream().collect(Collectors.collectingAndThen(
                Collectors.toCollection(()->new TreeSet<>(Comparator.comparing(Bdcdjxx::getZl))),ArrayList::new));
        logger.info("collectcollect111==="+JSON.toJSONString(collect));
        String imgJySrc="";
        if(CollectionUtils.isNotEmpty(collect)){
            String str="";
            String type="";
            if(collect.size()==1){
                str=collect.get(0).getZl();
                type="0";
            }else{
                str=String.valueOf(collect.size());
                type="1";
            }
            try {
                String ewmContent = HxdUtil.doEncode(xm, sfzh, type, str);
                imgJySrc = pdfPrintService.getErmUrl(ewmContent);
            } catch (Exception e) {
                logger.error("/v2/queryModel/bdcdjbPdfByZl:校验二维码获取失败:"+collect.size());
            }
            returnMap.put("imgJySrc", "file:///" +imgJySrc);
        }else{
            logger.info("collectcollect333==="+JSON.toJSONString(collect));
            logger.info("/v2/queryModel/bdcdjbPdfByZllll");
            String ewmContent =null;
            try {
                ewmContent = HxdUtil.doEncode(xm, sfzh, "1", "0");
            } catch (Exception e) {
                logger.error("/v2/queryModel/bdcdjbPdfByZl:校验二维码获取失败:"+collect.size());
            }
            imgJySrc = pdfPrintService.getErmUrl(ewmContent);
            returnMap.put("imgJySrc", "file:///" +imgJySrc);
        }
        byte[] pdfByte=null;
        //读取不动产登记表背景水印
        String bcddjbcxzmBg = AppConfig.getProperty("pdf.waterMark.bg.image.bcddjbcxzm");
        if (StringUtils.isNotBlank(bcddjbcxzmBg)) {
            pdfByte=PDFExportUtil.createPDFWithBGImage(request, ftlName, returnMap,bcddjbcxzmBg);
        }else{
            //生成pdf字节
            pdfByte = PDFExportUtil.createPDF(request, ftlName, returnMap);
        }
        responseMap.put("pdfByte",pdfByte);
        return responseMap;
    }
    private void saveRz(HttpServletRequest request,String origin) {
        String userGuid = "";
        User user = null;
        User userAndOrg = null;
        try {
            userAndOrg = loginModelServiceImpl.getSessionFromRedis();
            if (userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getUserGuid())) {
                userGuid = userAndOrg.getUserGuid();
                user = userService.selectByPrimaryKey(userGuid);
            }
        } catch (Exception e) {
            userGuid = "系统通知";
        }
        if (null != user && user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            GxYyRz gxYyRz = new GxYyRz();
            gxYyRz.setRzid(UUIDGenerator.generate());
            gxYyRz.setCzlx("700052");
            gxYyRz.setCzlxmc("房屋套次生成证明");
            gxYyRz.setCzsj(new Date(System.currentTimeMillis()));
            gxYyRz.setCzrid(user.getUserGuid());
            gxYyRz.setCzrmc(user.getUserName());
            String ip = PublicUtil.getIpAddress(request);
            gxYyRz.setIp(ip);
            gxYyRz.setMac("");
            gxYyRz.setCznr("房屋套次生成证明");
            gxYyRz.setOrigin(origin);
            gxYyRz.setXzqdm(Constants.register_dwdm);
            gxYyRzService.saveLog(gxYyRz);
        }
    }

    // 每隔zdwz个字符插入一个<br/>换行
    private String zdzfchh(String hhzfc, int zdwz) {
        if(StringUtils.isNotBlank(hhzfc)&&hhzfc.length()>zdwz){
            StringBuilder sb = new StringBuilder(hhzfc);
            int num=hhzfc.length();
            for(int i=1;i<=num/zdwz;i++){
                sb.insert(zdwz*i + (i-1)*5,"<br/>");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }
}
