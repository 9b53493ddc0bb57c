/*
 * Builds the head (HeadModel) of a national access report for a registration project and stores
 * the report XML. getAccessHeadModel loads the project, the first parcel row, a sequence number
 * and certificate counts to fill the head. The save methods copy a head onto a NationalAccess or
 * ProvinceAccess record. They remove FJ_F_100 attachment elements unless configured otherwise,
 * upload the XML to the file center and replace earlier records that share the head's recFlowID.
 * The national save also updates the matching ExchangeAccessLog and can refuse a repeat report
 * within a configured number of seconds.
 */
package cn.syvatec.estateplat.currency.service.impl.national;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.entity.log.ExchangeAccessLog;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcdjSequenceMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.KttZdjbxxMapper;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.service.national.ExchangeAccessLogService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.currency.util.DozerUtil;
import cn.syvatec.estateplat.currency.util.PlatformUtil;
import cn.syvatec.estateplat.model.exchange.national.HeadModel;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.KttZdjbxx;
import cn.syvatec.estateplat.model.exchange.national.NationalAccess;
import cn.syvatec.estateplat.model.exchange.national.ProvinceAccess;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.service.exchange.NationalAccessHeadModelService;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.model.Space;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.fileCenter.service.NodeService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class NationalAccessHeadModelServiceImpl implements NationalAccessHeadModelService {
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private KttZdjbxxMapper kttZdjbxxMapper;

    @Autowired
    private EntityMapper entityMapper;

    @Autowired
    private DozerUtil dozerUtil;


    @Autowired
    private FileService fileService;
    @Autowired
    PlatformUtil platformUtil;

    @Autowired
    private ExchangeAccessLogService exchangeAccessLogService;

    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    private BdcdjSequenceMapper bdcdjSequenceMapper;
    @Autowired
    private BdcZsService bdcZsService;

    /**
     * 获取受理报文信息
     *
     * @param ywh
     * @return
     */
    @Override
    public HeadModel getAccessHeadModel(String ywh) {
        // Stays null and is returned as null when ywh is blank.
        HeadModel headModel = null;
        if (StringUtils.isNotBlank(ywh)) {
            headModel = new HeadModel();
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(ywh);
            String bdcdyh = bdcdyService.getBdcdyhByProid(ywh);
            HashMap map = new HashMap();
            map.put("ywh", ywh);
            // The parcel query is keyed only by ywh; the two-argument overload adds proid and
            // bdcdyh to narrow it.
            List<KttZdjbxx> kttZdjbxxList = kttZdjbxxMapper.queryKttZdjbxxList(map);

            /**
             * 业务申报流水号（BIZMSGID）：地区代码 + 当前日期（yyMMdd） + 6位流水号，不足6位左侧补0
             */
            String xh = String.valueOf(bdcdjSequenceMapper.getNextVal("BIZMSGID"));
            // Keeps exactly six digits. A sequence value of 1234567 becomes "234567" and 42
            // becomes "000042". The result is dwdm followed by the yyMMdd of now and these six
            // digits, so it is 12 characters longer than dwdm.
            if (xh.length() > 6) {
                xh = xh.substring(xh.length() - 6, xh.length());
            } else {
                xh = String.format("%06d", Integer.valueOf(xh));
            }
            String bizMsgId = bdcXm.getDwdm() + CommonUtil.getDateFormat(new Date(), "yyMMdd") + xh;

            /**
             * 受理平台编号(ASID)
             */
            String asId = "AS100";

            String areaCode = bdcXm.getDwdm();//地区代码

            //权利类型
            String rightType = bdcXm.getQllx();

            String regType = bdcXm.getDjlx();
            Date createDate = bdcXm.getCjsj();

            // Read from application config; null if the property is missing.
            String regOrgId = AppConfig.getProperty("regorg.id");

            String parceId = "";//	parcelID 取zdjbxx.djh
            String estateNum = "";//属性id	EstateNum 不动产单元号
            //获取宗地宗海信息
            if (CollectionUtils.isNotEmpty(kttZdjbxxList)) {
                // Only the first returned row is used; with no rows both fields stay empty
                // strings.
                parceId = kttZdjbxxList.get(0).getDjh();//zdjbxx.djh
                estateNum = kttZdjbxxList.get(0).getBdcdyh();//EstateNum 不动产单元号

            }
            String preEstateNum = "";
            String preCerId = "";

            // preEstateNum is still empty at this point, so the else branch runs and preEstateNum
            // becomes the bdcdyh from bdcdyService.
            if (StringUtils.isNotBlank(preEstateNum) && StringUtils.isNotBlank(bdcdyh) && !preEstateNum.contains(bdcdyh)) {
                preEstateNum = preEstateNum + "," + bdcdyh;//如果preEstateNum不为空，且preEstateNum不包含bdcdyh，则将bdcdyh和preEstateNum拼接
            } else {
                preEstateNum = bdcdyh;//将bdcdyh赋值给preEstateNum
            }
            if (StringUtils.isNotBlank(bdcXm.getYbdcqzh())) {//如果上次证号不为空
                preCerId = bdcXm.getYbdcqzh();//将上次证号赋值给preCerId
            }
            HashMap tempmap = new HashMap();

            tempmap.put("proid", bdcXm.getProid());
            tempmap.put("zstype", "不动产权");
            // The same map is reused for both counts; clear() between the calls stops the first
            // zstype from leaking into the second query.
            Integer certCount = bdcZsService.getZsNum(tempmap);//获取项目的证书的数量
            tempmap.clear();
            tempmap.put("proid", bdcXm.getProid());
            tempmap.put("zstype", "不动产证明");
            Integer proofCount = bdcZsService.getZsNum(tempmap);//获取项目的证明的数量

            //（必填）业务申报流水号（BIZMSGID）
            headModel.setBizMsgID(bizMsgId);
            headModel.setAreaCode(areaCode);//（2）地区代码（AreaCode）
            headModel.setASID(asId);//（必填）受理平台编号（ASID）：对应某一特定受理平台（一个地市级不动产登记机构）
            headModel.setRightType(rightType);//.（必填）权利类型（RightType）：对应某一特定代码：权利类型，含房屋所有权（Z99043）等
            headModel.setRegType(regType);//.（必填）登记类型（RegType）：对应某一特定代码：登记类型（Z99025），含初始登记（101）等
            headModel.setCreateDate(createDate);//（必填）创建时间（CreateDate）
            // Here RecFlowID is ywh itself, and the save methods later match stored records on it.
            headModel.setRecFlowID(ywh);//（必填）业务流水号（RecFlowID）：不动产登记受理业务的唯一标识
            headModel.setRegOrgID(regOrgId);//（选填）登记机构（RegOrgID）：对应某一特定代码：登记机构
            headModel.setParcelID(parceId);//（选填）宗地宗海号（ParcelID）：系统内部宗地宗海号
            headModel.setEstateNum(estateNum);//（选填）不动产单元号（EstateNum）
            headModel.setPreEstateNum(preEstateNum);//（选填）上被受理不动产单元号（PreEstateNum）
            headModel.setPreCertID(preCerId);//（选填）上次证证号（PreCerID）
            headModel.setCertCount(certCount.toString());//（必填）不动产权证书数量（CertCount）
            headModel.setProofCount(proofCount.toString());//（必填）不动产登记证明数量（ProofCount）
        }
        return headModel;
    }


    /**
     * 获取受理报文信息
     *
     * @param ywh
     * @param bdcdyh
     * @return
     */
    @Override
    public HeadModel getAccessHeadModel(String ywh, String bdcdyh) {
        // Same as the one-argument form, except a non-blank bdcdyh narrows the parcel lookup and
        // both certificate counts to that unit. RecFlowID is taken from the project's bdcdyid
        // instead of ywh, and preEstateNum still comes from bdcdyService, not from the bdcdyh
        // argument.
        HeadModel headModel = null;
        if (StringUtils.isNotBlank(ywh)) {
            headModel = new HeadModel();
            BdcXm bdcXm = bdcXmService.getBdcXmByProid(ywh);
            String bdcdyhTemp = bdcdyService.getBdcdyhByProid(ywh);
            HashMap map = new HashMap();
            map.put("ywh", ywh);
            map.put("proid", ywh);
            if (StringUtils.isNotBlank(bdcdyh))
                map.put("bdcdyh", bdcdyh);
            List<KttZdjbxx> kttZdjbxxList = kttZdjbxxMapper.queryKttZdjbxxList(map);

            /**
             * 业务申报流水号（BIZMSGID）：地区代码 + 当前日期（yyMMdd） + 6位流水号，不足6位左侧补0
             */
            String xh = String.valueOf(bdcdjSequenceMapper.getNextVal("BIZMSGID"));
            // Same six-digit trimming or zero padding as the one-argument form, e.g. 7 becomes
            // "000007".
            if (xh.length() > 6) {
                xh = xh.substring(xh.length() - 6, xh.length());
            } else {
                xh = String.format("%06d", Integer.valueOf(xh));
            }
            String bizMsgId = bdcXm.getDwdm() + CommonUtil.getDateFormat(new Date(), "yyMMdd") + xh;

            /**
             * 受理平台编号(ASID)
             */
            String asId = "AS100";

            String areaCode = bdcXm.getDwdm();//地区代码

            //权利类型
            String rightType = bdcXm.getQllx();

            String regType = bdcXm.getDjlx();
            Date createDate = bdcXm.getCjsj();

            String regOrgId = AppConfig.getProperty("regorg.id");

            String parceId = "";//	parcelID 取zdjbxx.djh
            String estateNum = "";//属性id	EstateNum 不动产单元号
            //获取宗地宗海信息
            if (CollectionUtils.isNotEmpty(kttZdjbxxList)) {
                parceId = kttZdjbxxList.get(0).getDjh();//zdjbxx.djh
                estateNum = kttZdjbxxList.get(0).getBdcdyh();//EstateNum 不动产单元号

            }
            String preEstateNum = "";
            String preCerId = "";

            // As in the other overload, preEstateNum is empty here, so it ends up as bdcdyhTemp.
            if (StringUtils.isNotBlank(preEstateNum) && StringUtils.isNotBlank(bdcdyhTemp) && !preEstateNum.contains(bdcdyhTemp)) {
                preEstateNum = preEstateNum + "," + bdcdyhTemp;//如果preEstateNum不为空，且preEstateNum不包含bdcdyh，则将bdcdyh和preEstateNum拼接
            } else {
                preEstateNum = bdcdyhTemp;//将bdcdyh赋值给preEstateNum
            }
            if (StringUtils.isNotBlank(bdcXm.getYbdcqzh())) {//如果上次证号不为空
                preCerId = bdcXm.getYbdcqzh();//将上次证号赋值给preCerId
            }
            HashMap tempmap = new HashMap();

            tempmap.put("proid", bdcXm.getProid());
            tempmap.put("zstype", "不动产权");
            // Without a bdcdyh the counts cover the whole project, matching the one-argument
            // overload.
            if (StringUtils.isNotBlank(bdcdyh))
                tempmap.put("bdcdyh", bdcdyh);
            Integer certCount = bdcZsService.getZsNum(tempmap);//获取项目的证书的数量
            tempmap.clear();
            tempmap.put("proid", bdcXm.getProid());
            tempmap.put("zstype", "不动产证明");
            if (StringUtils.isNotBlank(bdcdyh))
                tempmap.put("bdcdyh", bdcdyh);
            Integer proofCount = bdcZsService.getZsNum(tempmap);//获取项目的证明的数量

            //（必填）业务申报流水号（BIZMSGID）
            headModel.setBizMsgID(bizMsgId);
            headModel.setAreaCode(areaCode);//（2）地区代码（AreaCode）
            headModel.setASID(asId);//（必填）受理平台编号（ASID）：对应某一特定受理平台（一个地市级不动产登记机构）
            headModel.setRightType(rightType);//.（必填）权利类型（RightType）：对应某一特定代码：权利类型，含房屋所有权（Z99043）等
            headModel.setRegType(regType);//.（必填）登记类型（RegType）：对应某一特定代码：登记类型（Z99025），含初始登记（101）等
            headModel.setCreateDate(createDate);//（必填）创建时间（CreateDate）
            // Save methods key on RecFlowID, so records from this overload are stored and
            // deduplicated per bdcdyid rather than per ywh.
            headModel.setRecFlowID(bdcXm.getBdcdyid());//（必填）业务流水号（RecFlowID）：不动产登记受理业务的唯一标识
            headModel.setRegOrgID(regOrgId);//（选填）登记机构（RegOrgID）：对应某一特定代码：登记机构
            headModel.setParcelID(parceId);//（选填）宗地宗海号（ParcelID）：系统内部宗地宗海号
            headModel.setEstateNum(estateNum);//（选填）不动产单元号（EstateNum）
            headModel.setPreEstateNum(preEstateNum);//（选填）上被受理不动产单元号（PreEstateNum）
            headModel.setPreCertID(preCerId);//（选填）上次证证号（PreCerID）
            headModel.setCertCount(certCount.toString());//（必填）不动产权证书数量（CertCount）
            headModel.setProofCount(proofCount.toString());//（必填）不动产登记证明数量（ProofCount）
        }
        return headModel;
    }

    /**
     * The order matters for side effects. The upload and the ExchangeAccessLog update happen
     * before the repeat check, so a rejected repeat still leaves the new file and the updated log
     * behind, while the NationalAccess table is left unchanged.
     */
    @Override
    public void saveAccessHeadData(HeadModel headModel, String xml) {

        NationalAccess nationalAccess = new NationalAccess();
        dozerUtil.beanDateConvert(headModel, nationalAccess);
        Date date = new Date();
        // The same instant is stored as accessDate and used as "now" in the repeat-interval check
        // below.
        nationalAccess.setAccessDate(date);
        // 未配置保存附件时，去掉报文中的附件节点
        if (!StringUtils.equals(AppConfig.getProperty("saveNationalAccess.xml.fjf"), "true")) {
            // Lazy match from "<FJ_F_100" to the nearest "/>", with [\s\S] letting it span line
            // breaks, so each such element is cut out up to its first self-closing end.
            xml = xml.replaceAll("<FJ_F_100[\\s\\S]*?/>", "");
        }
        // For recFlowID "ABC" the file is named "N_ABC.xml" and is put in a folder named "ABC".
        StringBuilder id = new StringBuilder("N_").append(headModel.getRecFlowID());
        id.append(".xml");
        String url = uploadXml(xml, headModel.getRecFlowID(), id.toString());

        nationalAccess.setXml(url);
        // uploadXml returns null on any failure, and then the XML text itself is stored in place
        // of a link.
        if (StringUtils.isBlank(nationalAccess.getXml())) {
            nationalAccess.setXml(xml);
        }
        // The log row is matched by RecFlowID used as proid; when no row exists, no log update
        // happens.
        ExchangeAccessLog exchangeAccessLog = exchangeAccessLogService.getAccessLogByProid(headModel.getRecFlowID());
        if (exchangeAccessLog != null) {
            if (StringUtils.isNotBlank(url)) {
                exchangeAccessLog.setBwxml(url);
            } else if (StringUtils.isBlank(url)) {
                exchangeAccessLog.setBwxml(xml);
            }
            exchangeAccessLogService.updateAccessLog(exchangeAccessLog);
        }

        Example example = new Example(NationalAccess.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("recFlowID", nationalAccess.getRecFlowID());
        List<NationalAccess> nationalAccessList = entityMapper.selectByExample(example);
        // The check runs only when access.limty.sec is set and a record with this recFlowID
        // already exists. Example: a limit of 30 gives 30000 ms; a previous accessDate 10 seconds
        // ago gives a diff of 10000 < 30000, so AppException is thrown and nothing is deleted or
        // inserted.
        if (StringUtils.isNotBlank(AppConfig.getProperty("access.limty.sec")) && CollectionUtils.isNotEmpty(nationalAccessList) && nationalAccessList.get(0) != null) {
            String lastaccessdate = DateUtils.formatTime(nationalAccessList.get(0).getAccessDate(), FastDateFormat.getInstance("yyyyMMddHHmmssSSS"));
            String nowdate = DateUtils.formatTime(new Date(), FastDateFormat.getInstance("yyyyMMddHHmmssSSS"));
            long diff = date.getTime() - nationalAccessList.get(0).getAccessDate().getTime();//这样得到的差值是毫秒级别
            // A non-numeric property value makes createLong throw NumberFormatException.
            Long limtitSec = NumberUtils.createLong(AppConfig.getProperty("access.limty.sec")) * 1000l;
            if (diff < limtitSec) {
                throw new AppException("业务号:" + nationalAccess.getRecFlowID() + AppConfig.getProperty("access.limty.sec") + "秒内重复上报！");
            }
        }
        // Earlier records with this recFlowID are deleted before inserting, so each recFlowID
        // keeps one record, the latest report.
        entityMapper.deleteByExampleNotNull(example);
        entityMapper.insert(nationalAccess);
    }

    /**
     * Provincial variant: the file is prefixed "P_", there is no repeat-interval check and no
     * ExchangeAccessLog update, and the record is written with insertSelective.
     */
    @Override
    public void saveProvinceAccessHeadData(HeadModel headModel, String xml) {
        ProvinceAccess provinceAccess = new ProvinceAccess();
        dozerUtil.beanDateConvert(headModel, provinceAccess);
        provinceAccess.setAccessDate(new Date());
        // 未配置保存附件时，去掉报文中的附件节点
        if (!StringUtils.equals(AppConfig.getProperty("saveNationalAccess.xml.fjf"), "true")) {
            xml = xml.replaceAll("<FJ_F_100[\\s\\S]*?/>", "");
        }
        StringBuilder id = new StringBuilder("P_").append(headModel.getRecFlowID());
        id.append(".xml");
        String url = uploadXml(xml, headModel.getRecFlowID(), id.toString());

        provinceAccess.setXml(url);
        if (StringUtils.isBlank(provinceAccess.getXml())) {
            provinceAccess.setXml(xml);
        }
        Example example = new Example(ProvinceAccess.class);
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("recFlowID", provinceAccess.getRecFlowID());
        entityMapper.deleteByExampleNotNull(example);
        entityMapper.insertSelective(provinceAccess);
    }

    /**
     * Returns a file-center download link ("fileCenter.url" + "/file/get.do?fid=" + node id), or
     * null when any argument is blank, the upload returns no node, or any exception is caught and
     * logged. Files go under the WORK_FLOW_STUFF space, then the "nationalAccessNode" folder, then
     * a folder named by pathName.
     */
    private String uploadXml(String xml, String pathName, String fileName) {
        String url = null;
        if (StringUtils.isNotBlank(xml) && StringUtils.isNotBlank(pathName) && StringUtils.isNotBlank(fileName)) {
            String nationalAccessName = "nationalAccessNode";
            InputStream is = null;
            try {
                NodeService nodeService = PlatformUtil.getNodeService();
                Space space = nodeService.getWorkSpace("WORK_FLOW_STUFF");
                is = new ByteArrayInputStream(xml.getBytes("UTF-8"));
                Node nationalAccessNode = nodeService.getNode(space.getId(), nationalAccessName, true);
                Node tempNode = nodeService.getNode(nationalAccessNode.getId(), pathName, true);
                Node node = fileService.uploadFile(is, tempNode.getId(), fileName, null, true, false);
                if (node != null)
                    url = PlatformUtil.initOptProperties(AppConfig.getProperty("fileCenter.url")) + "/file/get.do?fid=" + node.getId();
                else
                    logger.error("文件中心上传报文失败,node为空");
            } catch (UnsupportedEncodingException e) {
                logger.error("文件中心上传报文失败", e);
            } catch (IOException e) {
                logger.error("文件中心上传报文失败", e);
            } catch (Exception e) {
                logger.error("文件中心上传报文失败", e);
            } finally {
                // The stream is closed in finally whether the upload succeeded or threw; a failure
                // to close is only logged.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        logger.error("error:", e);
                    }
                }
            }
        }
        return url;
    }
}
