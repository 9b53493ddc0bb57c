/*
 * Turns the housing rows of one acceptance number (slbh) into a summary-table PDF and records it
 * as an attachment of the matching application. doWork reads the first Sqxx for the slbh to get
 * sqid, creator and region code. It passes the housing rows to getOfficeDataToPrintXml, which
 * sorts them by floor and builds numbered template rows, and hands the result to PdfExportUtils.
 * The export URL comes from the JkglModel configured for the region, and the PDF goes into the
 * directory from getFilePath. Only when the export returns "0000" does savePdfFjxx write the Fjxx
 * and Fjxm records, using the relative path from getRelativeFilePath.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeDataToPrintXml;
import cn.syvatec.estateplat.olcommon.entity.print.wordexport.OfficeXmlPage;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushCoreService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfExportUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description:合肥 生成登记汇总表pdf
 **/
@Service
public class PushHefeiPdfScdjhzbServiceImpl implements PushCoreService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PushHefeiPdfScdjhzbServiceImpl.class);

    @Autowired
    SqlxService sqlxService;

    @Autowired
    ZdService zdService;

    @Autowired
    SqxxWxblService sqxxWxblService;

    @Autowired
    SqxxDao sqxxDao;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    FjService fjService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    UserService userService;


    /**
     * Returns null on every path, whether the PDF was made, skipped or the export config was
     * absent, so callers learn the outcome only from the log. A null push or a blank slbh does
     * nothing.
     */
    @Override
    public Map<String, Object> doWork(Push push) {
        LOGGER.info("PushHefeiPdfScdjhzbServiceImpl,开始调用生成PDF逻辑:{}", JSONObject.toJSONString(push));
        if (null != push && StringUtils.isNotBlank(push.getSlbh())) {
            LOGGER.info("PushHefeiPdfScdjhzbServiceImpl,开始生成PDF:{}", JSONObject.toJSONString(push));
            String slbh = push.getSlbh();
            //获取申请信息,继而查询当前项目对应的信息
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
            String sqid = null;
            String createUser = "";
            String xzqydm = null;
            // Only the first Sqxx is used; with none, sqid stays null and createUser stays empty,
            // and both still feed the output path and the attachment record below.
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                Sqxx sqxx = sqxxList.get(0);
                sqid = sqxx.getSqid();
                createUser = sqxx.getCreateUserid();
                xzqydm = sqxx.getQydm();
            }
            // A blank region code falls back to Constants.register_dwdm, which then selects both
            // the export config and the template folder.
            if (StringUtils.isBlank(xzqydm)) {
                xzqydm = Constants.register_dwdm;
            }
            //获取受理编号对应的房屋信息
            List<Map> fwxxListBySlbh = sqxxDao.getSqxxFwxxBySlbh(slbh);
            LOGGER.info("PushHefeiPdfScdjhzbServiceImpl,获取 fwxxListBySlbh 成功 size:{}", CollectionUtils.size(fwxxListBySlbh));
            // With no housing rows, nothing is exported and no attachment is saved.
            if (CollectionUtils.isNotEmpty(fwxxListBySlbh)) {
                OfficeDataToPrintXml officeDataToPrintXml = getOfficeDataToPrintXml(fwxxListBySlbh, slbh);
                LOGGER.info("PushHefeiPdfScdjhzbServiceImpl,获取 officeDataToPrintXml 生成成功 :{}", JSONObject.toJSONString(officeDataToPrintXml));

                Map wordMap = new HashMap();
                String filemc = "汇总表" +  slbh ;
                wordMap.put("slbh", slbh);
                wordMap.put("fjlx", "申请书");//附件类型
                wordMap.put("ftlName", "汇总表.docx");
                // The returned map gets fjmc and modelName added below before export; its other
                // entries come from PdfExportUtils.
                Map<String,String> wordExportMap = PdfExportUtils.saveOfficeDataToPrintXml(wordMap,officeDataToPrintXml);
                LOGGER.info("PushHefeiPdfScdjhzbServiceImpl,获取wordExportMap 配置 :{}", JSONObject.toJSONString(wordExportMap));

                //获取PDF导出服务配置
                String jkgjz = "print.pdfExport.url";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                LOGGER.info("PushHefeiPdfScdjhzbServiceImpl,获取 print.pdfExport.url 配置 :{}", JSONObject.toJSONString(jkglModel));
                // Without an export address, the method returns before any file or record is
                // created.
                if (null == jkglModel || StringUtils.isBlank(jkglModel.getJkdz())) {
                    return null;
                }
                String queryUrl = jkglModel.getJkdz();
                // The template path depends on the region code, e.g. region R gives
                // PDF_PRINT_SQSMB/R/汇总表/scdjhzb.docx.
                String modelName = Constants.PDF_PRINT_SQSMB + "/" + xzqydm + "/汇总表/scdjhzb.docx";
                wordExportMap.put("fjmc",filemc + ".pdf");
                wordExportMap.put("modelName", modelName);
                String filePath = getFilePath(sqid, createUser);
                LOGGER.info("PushHefeiPdfScdjhzbServiceImpl,获取wordExportMap new :{}", JSONObject.toJSONString(wordExportMap));
                // The PDF is written to the absolute directory from getFilePath plus
                // 汇总表<slbh>.pdf, e.g. 汇总表A01.pdf for slbh A01.
                String code = PdfExportUtils.export(wordExportMap, queryUrl, filePath + File.separator + filemc + ".pdf");
                LOGGER.info("PushHefeiPdfScdjhzbServiceImpl,获取 PdfExportUtils.export code :{}", code);
                // Any code other than "0000" ends the method without an attachment record.
                if (StringUtils.equals(code, "0000")) {
                    //添加对应附件信息
                    LOGGER.info("PushHefeiPdfScdjhzbServiceImpl,上传 附件中 path :{}", filePath + File.separator + filemc + ".pdf");
                    // The record stores the relative path rather than the absolute one, and fjmc
                    // without the .pdf suffix, which savePdfFjxx appends itself.
                    savePdfFjxx(sqid, createUser, filemc, Constants.FJXX_FJLXDM_HZB, getRelativeFilePath(sqid, createUser));
                }
            }
        }
        return null;
    }

    /**
     * Builds fileCenterSqxxSqbd/<sqid>/<createUser> and passes it to
     * FilePathUtil.addDateDirectoriesToFilePath with fileCenterSqxxSqbd as the base name;
     * getFilePath and the attachment record both take their relative path from this call.
     */
    public  String getRelativeFilePath(String sqid, String createUser){
        return FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + sqid + File.separator + createUser,"fileCenterSqxxSqbd");
    }


    /**
     * Resolves the absolute output directory: the upload.path setting if present, otherwise
     * catalina.home/egov-home/bdc/data, in both cases followed by the relative path.
     */
    public String getFilePath(String sqid, String createUser) {
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        String filepath = getRelativeFilePath(sqid, createUser);
        File parentPath;
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + filepath);
        }
        // The mkdirs result is only logged at debug level; the path is returned either way and the
        // export then writes into it.
        if (!parentPath.exists()) {
            boolean mkdirs = parentPath.mkdirs();
            LOGGER.debug("mkdirs:{}", mkdirs);
        }
        return parentPath.getPath();
    }


    /**
     * Sorts fwxxListBySlbh in place, so the caller's list changes order, and writes an XH value
     * into each map. It then builds one data entry for slbh and one detail page whose rows hold
     * six fields per house.
     */
    private OfficeDataToPrintXml getOfficeDataToPrintXml(List<Map> fwxxListBySlbh, String slbh) {
        Collections.sort(fwxxListBySlbh,new Comparator<Map>(){

            @Override
            public int compare(Map map1, Map map2) {

                try {
                    // Floors compare by the first run of digits in FWSZC, e.g. "12层" gives 12 and
                    // "B3" gives 3, so "B3" sorts before "12层"; rows with a blank FWSZC go to the
                    // end.
                    String str1 = MapUtils.getString(map1,"FWSZC","");
                    String str2 = MapUtils.getString(map2,"FWSZC","");
                    if (StringUtils.isBlank(str1) && StringUtils.isBlank(str2)) {
                        return 0;
                    }
                    if (StringUtils.isBlank(str1)) {
                        return 1;
                    }
                    if (StringUtils.isBlank(str2)) {
                        return -1;
                    }
                    // Every non-digit becomes a space, so after trim and split the first token is
                    // the first digit run; for "5-2" that is "5".
                    String regEx = "[^0-9]";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m1 = p.matcher(str1);
                    // A value with no digits leaves "" here and counts as 0. A number too large
                    // for int makes parseInt throw, and the catch below makes that pair compare equal.
                    String string1 = m1.replaceAll(" ").trim();
                    String[] strArr1 = string1.split(" ");
                    int num1 = 0;
                    if(null != strArr1 && strArr1.length >0 && StringUtils.isNotEmpty(strArr1[0])){
                        num1 = Integer.parseInt(strArr1[0]);
                    }

                    Matcher m2 = p.matcher(str2);
                    String string2 = m2.replaceAll(" ").trim();
                    String[] strArr2 = string2.split(" ");
                    int num2 = 0;
                    if(null != strArr2 && strArr2.length >0 && StringUtils.isNotEmpty(strArr2[0])){
                        num2 = Integer.parseInt(strArr2[0]);
                    }
                    // Equal floors compare as 0, and Collections.sort is stable, so those rows
                    // keep the order the query returned.
                    if (num1 < num2) {
                        return -1;
                    } else if (num1 > num2) {
                        return 1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    LOGGER.error(" PushHefeiPdfScdjhzbServiceImpl doWork fwxxListBySlbh ListSort,:{}",e);
                    return 0;
                }
            }
        });

        OfficeDataToPrintXml officeDataToPrintXml = new OfficeDataToPrintXml();
        List<XmlData> dataSourceDataList = Lists.newArrayList();
        XmlData xmlData = new XmlData();
        xmlData.setName("slbh");
        xmlData.setValue(slbh);
        xmlData.setType("String");
        dataSourceDataList.add(xmlData);

        OfficeXmlPage officeXmlPage = new OfficeXmlPage();
        List<FdcqDzxxPage> fdcqDzxxPageList = Lists.newArrayList();
        FdcqDzxxPage fdcqDzxxPage = new FdcqDzxxPage();
        fdcqDzxxPage.setId("hzb_FontsSimHei_FontSize10_RowHeight600");
        List<FdcqDzxx> fdcqDzxxList = Lists.newArrayList();

        int i = 1;
        // resultkeys and targetKeys are parallel arrays: resultkeys[k] is the template field name
        // and targetKeys[k] is the column read from the row map, so both must keep the same length
        // and order. A missing column gives a null value.
        String[] resultkeys = new String[]{"xh", "gxyyfwxxfwszc", "gxyyfwxxfjh", "sqxxzl", "sqxxbdcdyh", "gxyyfwxxjzmj"};
        String[] targetKeys = new String[]{"XH", "FWSZC", "FJH", "ZL", "BDCDYH", "JZMJ"};
        for (Map map : fwxxListBySlbh) {
            // XH is set before the columns are read, so the first field holds the row's 1-based
            // position after sorting.
            map.put("XH", String.valueOf(i));

            List<XmlData> xmlDataList = Lists.newArrayList();
            FdcqDzxx fdcqDzxx = new FdcqDzxx();
            fdcqDzxx.setId(String.valueOf(i));
            for (int keyIndex = 0; keyIndex < resultkeys.length; keyIndex++) {
                XmlData rowData = new XmlData();
                rowData.setType("String");
                rowData.setName(resultkeys[keyIndex]);
                rowData.setValue(MapUtils.getString(map, targetKeys[keyIndex]));

                xmlDataList.add(rowData);
            }

            fdcqDzxx.setXmlDataList(xmlDataList);
            fdcqDzxxList.add(fdcqDzxx);
            i++;
        }

        fdcqDzxxPage.setRow(fdcqDzxxList);
        fdcqDzxxPageList.add(fdcqDzxxPage);
        officeXmlPage.setData(dataSourceDataList);
        officeXmlPage.setDetail(fdcqDzxxPageList);
        officeDataToPrintXml.setPage(officeXmlPage);
        return officeDataToPrintXml;
    }

    /**
     *  @Description: 保存附件
     *  @param  sqid
     *  @param  createUserid
     *  @param  fjmc
     *  @param  fjlxdm
     *  @param  filePath
     *  @return void
    */
    private void savePdfFjxx(String sqid, String createUserid, String fjmc, String fjlxdm, String filePath) {
        // A new Fjxm starts with one copy and one page; its random xmid is replaced below by an
        // existing item's id when one is found.
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setFjlx(fjlxdm);
        fjxm.setClfs("1");
        fjxm.setClys("1");

        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(createUserid);
        fjxx.setFjmc(fjmc + ".pdf");
        fjxx.setFilemc(fjmc);
        // fjid is always new, so a duplicate is avoided only through the name check below, not by
        // key.
        fjxx.setFjid(PublicUtil.hex32());
        fjxx.setFilepath(filePath);

        //判断申请书名称是否存在
        boolean sfczSqbd = false;
        boolean sfczFjxm = false;
        // Existing attachments of this type for the application supply the item id to reuse; one
        // with the same file name, e.g. 汇总表<slbh>.pdf from an earlier run, marks the PDF as
        // already recorded.
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), fjlxdm);
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            sfczFjxm = true;
            fjxm.setXmid(fjxxList.get(0).getXmid());
            fjxx.setXmid(fjxm.getXmid());
            for (Fjxx fjxx1 : fjxxList) {
                if (StringUtils.equals(fjxx1.getFjmc(), fjxx.getFjmc())) {
                    sfczSqbd = true;
                }
            }
        }
        // With no attachments yet, an item of this type may still exist on its own, and its id is
        // then reused.
        if (CollectionUtils.isEmpty(fjxxList)) {
            List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, fjlxdm);
            if (CollectionUtils.isNotEmpty(fjxmList)) {
                sfczFjxm = true;
                fjxm.setXmid(fjxmList.get(0).getXmid());
                fjxx.setXmid(fjxm.getXmid());
            }
        }
        // Nothing is saved when the same name is already present, so repeated runs for one slbh
        // add no second record.
        if (Boolean.FALSE.equals(sfczSqbd)) {
            fjxx.setFjly("5");
            fjService.saveFjxx(fjxx, "");
        }
        // For an existing item, the stored counts are read back and each is raised by one, e.g.
        // stored clfs 2 and clys 3 become 3 and 4. A non-numeric stored value keeps the default 1
        // and becomes 2.
        if (Boolean.TRUE.equals(sfczFjxm) && Boolean.FALSE.equals(sfczSqbd)) {
            /**
             * 已存在 附件类型 则更新 材料份数 和 材料页数
             */
            List<Fjxm> fjxmExistList = fjService.getFjxmBySqid(sqid, fjlxdm);
            if (CollectionUtils.isNotEmpty(fjxmExistList)) {
                for (Fjxm fjxmExist : fjxmExistList) {
                    if (StringUtils.equals(fjxmExist.getXmid(), fjxm.getXmid())) {
                        if (StringUtils.isNumeric(fjxmExist.getClfs())) {
                            fjxm.setClfs(fjxmExist.getClfs());
                        }
                        if (StringUtils.isNumeric(fjxmExist.getClys())) {
                            fjxm.setClys(fjxmExist.getClys());
                        }
                        break;
                    }
                }
            }
            HashMap<String, Object> paraMap = new HashMap<>();
            paraMap.put("clfs", Integer.parseInt(fjxm.getClfs()) + 1);
            paraMap.put("clys", Integer.parseInt(fjxm.getClys()) + 1);
            paraMap.put("xmid", fjxm.getXmid());
            fjService.updateFjxmByMap(paraMap);
        } else if (Boolean.FALSE.equals(sfczFjxm)) {
            fjService.saveFjxm(fjxm);
        }
    }

}
