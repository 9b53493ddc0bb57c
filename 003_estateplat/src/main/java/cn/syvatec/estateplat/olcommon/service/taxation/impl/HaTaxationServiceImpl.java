/*
 * Queries tax records by contract number through a web service and turns the reply into
 * TaxationEntity objects. taxationRun runs three steps in order: assembleData wraps the contract
 * number from the input map in an XML request string, sendRequest sends it to the endpoint named
 * in AppConfig (or returns a canned reply when test data is switched on), and analysisData reads
 * the JSON array in the reply's body element. Each step throws WwException with its own code when
 * its input is missing, so a failure stops the chain before the later steps run.
 */
package cn.syvatec.estateplat.olcommon.service.taxation.impl;

import cn.syvatec.estateplat.olcommon.dao.TaxationDao;
import cn.syvatec.estateplat.olcommon.entity.taxation.HaTaxationEntity;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationQueryService;
import cn.syvatec.estateplat.olcommon.util.DataTypeConversionUtils;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.olcommon.util.taxation.LanlemexWebService;
import cn.syvatec.estateplat.olcommon.util.taxation.LanlemexWebServiceService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 税务接口
 */
@Service
public class HaTaxationServiceImpl implements TaxationQueryService {
    /**
     * Used by analysisData to copy each parsed HaTaxationEntity into the common TaxationEntity
     * type.
     */
    @Autowired
    DozerUtils dozerUtils;

    @Autowired
    ZdService zdService;

    @Autowired
    TaxationDao dao;

    /**
     * 按照某种格式组装数据
     *
     * @param map 数据
     * @return
     */
    @Override
    public Object assembleData(Map map) {
        // Stays empty unless the map holds a non-blank contract number; the empty value is never
        // sent, because that case throws instead.
        String htbh = "";//合同编号

        // A missing key and a blank value are treated the same way, and both end in error 200219.
        if (map.containsKey("htbh") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("htbh")))) {
            htbh = CommonUtil.formatEmptyValue(map.get("htbh"));
            // 转义特殊字符，避免破坏请求报文中的XML结构
            htbh = htbh.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");

            // The contract number is the only part that changes; the name and ID-number nodes are
            // always sent with the same fixed content, and the node list sits inside a CDATA
            // section in body.
            String reqstr = "<?xml version='1.0' encoding='UTF-8'?><reqws><tran_id>LANLEMEX.WS.FCJY.QUERYDSF</tran_id><channel_id>TyWebService_queryWsxx</channel_id><tran_seq>ea80479e1d5d40c3aae17163d214b7a6</tran_seq><body><![CDATA[<nodes><node><xm>null</xm><sfzjhm></sfzjhm><htbh>" + htbh + "</htbh></node></nodes>]]></body></reqws>";

            return reqstr;
        } else {
            //.合同编号查询必须传入合同编号
            throw new WwException("200219");
        }

    }

    /**
     * 发送数据到接口
     *
     * @param reqstr 请求参数
     * @return 接口响应数据
     */
    @Override
    public String sendRequest(Object reqstr) {
        // Only null is rejected here; any non-null object is later cast to String.
        if (reqstr == null) {
            /*参数不能为空*/
            throw new WwException("0001");
        }

        // The address goes through placeholder resolution, while the namespace, service and port
        // names are read as plain properties.
        String webservicedz = AppConfig.getPlaceholderValue(AppConfig.getProperty("sw.query.lanlemexWebService"));//webserivce地址
        String namespace = AppConfig.getProperty("sw.query.namespace");//命名空间
        String serviceName = AppConfig.getProperty("sw.query.lanlemexWebService.serviceName");//服务名称
        String portName = AppConfig.getProperty("sw.query.lanlemexWebService.portName");//操作
        String result = null;
        URL url = null;
        try {
            // The canned reply is used only when whole.test.data is exactly "true"; its body holds
            // a two-record JSON array in the same shape analysisData expects.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><resws><tran_id>LANLEMEX.WS.FCJY.QUERYDSF</tran_id><channel_id>TyWebService_queryWsxx</channel_id><tran_seq>ea80479e1d5d40c3aae17163d214b7a6</tran_seq><rtn_msg><Code>1</Code><Message><![CDATA[service deal success.]]></Message></rtn_msg><body><![CDATA[[{\"XTSPHM\":\"320170502000053894\",\"HTBH\":\"2122018060701088\",\"NSRSBH\":\"320000190001010011\",\"NSRMC\":\"张三\",\"ZRFCSFBZ\":\"0\",\"DZSPHM\":\"320170502000053894\",\"PZZL_DM\":\"000001031\",\"PZZG_DM\":\"2321031165\",\"PZHM\":\"05169874\",\"SKSSQQ\":\"2017-05-02\",\"SKSSQZ\":\"2017-05-02\",\"ZSXM_DM\":\"10106\",\"ZSPM_DM\":\"101060902\",\"ZSZM_DM\":\"1010609022320001\",\"ZSXM_MC\":\"个人所得税\",\"ZSPM_MC\":\"个人房屋转让所得\",\"ZSZM_MC\":\"房屋转让附征1% \",\"JSYJ\":452833.34,\"SL_1\":0.01,\"SJJE\":4528.34,\"ZGSWSKFJ_DM\":\"13209820900\",\"ZSSWJG_DM\":\"13209820900\",\"SKSSSWJG_DM\":\"13209820000\",\"ZGSWSKFJ_MC\":\"国家税务总局盐城市大丰区税务局第一税务分局\",\"ZSSWJG_MC\":\"国家税务总局盐城市大丰区税务局第一税务分局\",\"SKSSSWJG_MC\":\"国家税务总局盐城市大丰区税务局\",\"kjrq\":\"2017-05-02\",\"BZ\":\" 共有人：张三，李四 房源编号:F32090420170003499 房屋坐落地址:市区示例花园1幢101室 权属转移面积:96.25平米 合同日期:2017-05-02,\"},{\"XTSPHM\":\"320170502000053894\",\"HTBH\":\"2122018060701088\",\"NSRSBH\":\"320000190001010022\",\"NSRMC\":\"李四\",\"ZRFCSFBZ\":\"0\",\"DZSPHM\":\"320170502000053894\",\"PZZL_DM\":\"000001031\",\"PZZG_DM\":\"2321031165\",\"PZHM\":\"05169874\",\"SKSSQQ\":\"2017-05-02\",\"SKSSQZ\":\"2017-05-02\",\"ZSXM_DM\":\"10106\",\"ZSPM_DM\":\"101060902\",\"ZSZM_DM\":\"1010609022320001\",\"ZSXM_MC\":\"个人所得税\",\"ZSPM_MC\":\"个人房屋转让所得\",\"ZSZM_MC\":\"房屋转让附征1% \",\"JSYJ\":452833.34,\"SL_1\":0.01,\"SJJE\":4528.34,\"ZGSWSKFJ_DM\":\"13209820900\",\"ZSSWJG_DM\":\"13209820900\",\"SKSSSWJG_DM\":\"13209820000\",\"ZGSWSKFJ_MC\":\"国家税务总局盐城市大丰区税务局第一税务分局\",\"ZSSWJG_MC\":\"国家税务总局盐城市大丰区税务局第一税务分局\",\"SKSSSWJG_MC\":\"国家税务总局盐城市大丰区税务局\",\"kjrq\":\"2017-05-02\",\"BZ\":\" 共有人：张三，李四 房源编号:F32090420170003499 房屋坐落地址:市区示例花园1幢101室 权属转移面积:96.25平米 合同日期:2017-05-02,\"}]]]></body></resws>";
            } else {
                url = new URL(webservicedz);
                // The service QName and the port QName share the configured namespace and must
                // match what the endpoint publishes, or getPort fails and surfaces as error 0011.
                LanlemexWebServiceService client = new LanlemexWebServiceService(url, new QName(namespace, serviceName));
                LanlemexWebService service = client.getPort(new QName(namespace, portName), LanlemexWebService.class);
                result = service.invokeTask((String) reqstr);
            }

        } catch (MalformedURLException e) {
            // A bad address and any other failure end in the same code 0011, so callers cannot
            // tell them apart.
            throw new WwException("0011");
        } catch (Exception e) {
            throw new WwException("0011");
        }

        return result;
    }

    /**
     * 解析接口响应数据
     *
     * @param data 响应数据
     * @return 解析后的对象
     */
    @Override
    public List<TaxationEntity> analysisData(String data) {
        if (data == null) {
            /*获取数据失败*/
            throw new WwException("2001");
        }

        // The XML reply becomes a map whose body entry holds the CDATA text, which is a JSON
        // array.
        Map<String, Object> map = DataTypeConversionUtils.xmltoMap(data);

        // A reply without a body, or with a null body, counts as a failed fetch and throws 2001,
        // not an empty list.
        if (map != null && map.containsKey("body") && map.get("body") != null) {
            List<TaxationEntity> result = new ArrayList<TaxationEntity>();
            List<Map> list = PublicUtil.getBeanByJsonObj(map.get("body"), List.class);//解析body数据

            // An empty or unparsable-to-nonempty array gives back an empty list, not an error.
            if (CollectionUtils.isNotEmpty(list)) {
                for (Map m : list) {
                    // Each record is first bound to HaTaxationEntity, whose fields follow the
                    // service's keys, and then mapped to the shared type.
                    HaTaxationEntity ha = PublicUtil.getBeanByJsonObj(m, HaTaxationEntity.class);

                    TaxationEntity taxationEntity = dozerUtils.CopyClassAToClassB(ha, TaxationEntity.class);
                    result.add(taxationEntity);
                }
            }

            return result;
        } else {
            /*获取数据失败*/
            throw new WwException("2001");
        }
    }

    /**
     * 单纯获取实时数据
     * 还是获取之后保存到库里
     *
     * @return true：存库  false：不存库
     */
    @Override
    public Boolean isSaveData() {
        // Results are only returned live, never stored, according to this interface's contract.
        return false;
    }

    /**
     * 税务接口运行方法
     *
     * @param map 初始数据
     * @return 解析之后的数据
     */
    @Override
    public List<TaxationEntity> taxationRun(Map map) {
        // The order is fixed because each step consumes the previous step's output.
        Object request = assembleData(map);
        String result = sendRequest(request);
        List<TaxationEntity> data = analysisData(result);

        return data;
    }
}
