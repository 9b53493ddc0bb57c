package cn.syvatec.estateplat.olcommon.service.query.impl;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseJtfwtcxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.TzBdcdjRequestMainEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.LocalHostUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl.JssBdcdjXxgxTokenServiceImpl;
import cn.syvatec.estateplat.register.common.entity.jssBdcdjXxgx.response.ResponseSgatJmhcyxxDataEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 户籍成员、家庭房屋接口调用
 */
@Service
public class QueryGnServiceImpl implements QueryGnService {

    @Autowired
    PublicModelService publicModelService;
    @Autowired
    JssBdcdjXxgxTokenServiceImpl jssBdcdjXxgxTokenService;
    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);


    /**
     * @description 根据家庭成员信息查询家庭房屋信息
     */
    @Override
    public List<ResponseJtfwtcxxDataEntity> getJtfwtcxx(Map requestJtcyxx,JkglModel jkglModel) {
        List<ResponseJtfwtcxxDataEntity> jtfwtcxxList = new ArrayList<>();

        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        if (jkglModel != null) {
            queryUrl =jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();

        }
        // Both the address and jkzddz must be non-blank, though only the address is used in the
        // call. A null jkglModel leaves both empty, so no request is made and only the error below
        // is logged.
        if (StringUtils.isNoneBlank(queryUrl,jkzddz)) {
            // 查询结果 调取接口
            result = publicModelService.httpClientPost(JSON.toJSONString(requestJtcyxx), null, queryUrl.trim()+accessToken, null, null);
            // A non-JSON or null reply leaves the list empty. A JSON reply must contain
            // data.houseList, or the chained getters below throw a NullPointerException to the
            // caller.
            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                jtfwtcxxList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("houseList").toString(), ResponseJtfwtcxxDataEntity.class);
            }
        } else {
            logger.error("getJtfwtcxx wwsq.query.jtzf.url或者wwsq.query.jtzf.token.key 配置为空");
        }
        // 测试数据
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"code\":\"1\",\"message\":\"成功\",\"data\":{\"houseList\":[{\"bdcdyh\":\"320813002007GB00018F00060033\",\"djlx\":\"700\",\"fwzl\":\"示例商城1幢138室\",\"ghyt\":\"\",\"ghytmc\":\"\",\"jzmj\":33.9,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"},{\"fwsyqr\":\"钱七\",\"qlrzjh\":\"000000199003030033\"}],\"syqzh\":\"苏(2022)洪泽区不动产证明第0003831号\"},{\"bdcdyh\":\"320805004001GB00008F00100319\",\"djlx\":\"200\",\"fwzl\":\"示例花园2号楼1802室\",\"ghyt\":\"住宅\",\"ghytmc\":\"住宅\",\"jzmj\":106.55,\"qlrlist\":[{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"},{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"}],\"syqzh\":\"苏(2018)淮安市不动产权第0082304号\"},{\"bdcdyh\":\"320831100416GB00093F00050012\",\"djlx\":\"700\",\"fwzl\":\"示例佳苑3号楼204室\",\"ghyt\":\"住宅\",\"ghytmc\":\"住宅\",\"jzmj\":46.01,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"},{\"fwsyqr\":\"钱七\",\"qlrzjh\":\"000000199003030033\"}],\"syqzh\":\"\"},{\"bdcdyh\":\"320813002007GB00018F00060026\",\"djlx\":\"700\",\"fwzl\":\"示例商城1幢130室\",\"ghyt\":\"\",\"ghytmc\":\"\",\"jzmj\":33.9,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"}],\"syqzh\":\"苏(2022)洪泽区不动产证明第0003836号\"},{\"bdcdyh\":\"320831100416GB00093F00050010\",\"djlx\":\"700\",\"fwzl\":\"示例佳苑3号楼202室\",\"ghyt\":\"住宅\",\"ghytmc\":\"住宅\",\"jzmj\":46.01,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"}],\"syqzh\":\"苏(2022)金湖县不动产证明第0003731号\"},{\"bdcdyh\":\"320813002007GB00018F00060035\",\"djlx\":\"700\",\"fwzl\":\"示例商城1幢150室\",\"ghyt\":\"\",\"ghytmc\":\"\",\"jzmj\":29.54,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"}],\"syqzh\":\"苏(2022)洪泽区不动产证明第0003827号\"},{\"bdcdyh\":\"320811004001GB00070F00540017\",\"djlx\":\"200\",\"fwzl\":\"示例城4号楼24室\",\"ghyt\":\"其他\",\"ghytmc\":\"非机动车库\",\"jzmj\":25.01,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"},{\"fwsyqr\":\"钱七\",\"qlrzjh\":\"000000199003030033\"}],\"syqzh\":\"苏(2022)淮安市不动产权第0700005号\"},{\"bdcdyh\":\"320830100136GB00021F00010004\",\"djlx\":\"700\",\"fwzl\":\"示例街道示例路1号示例新城5号楼104室\",\"ghyt\":\"商业服务\",\"ghytmc\":\"商业服务\",\"jzmj\":161.36,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"}],\"syqzh\":\"苏(2022)盱眙县不动产证明第0030510号\"},{\"bdcdyh\":\"320813002007GB00018F00060063\",\"djlx\":\"700\",\"fwzl\":\"示例商城1幢231室\",\"ghyt\":\"\",\"ghytmc\":\"\",\"jzmj\":36.72,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"}],\"syqzh\":\"苏(2022)洪泽区不动产证明第0003843号\"},{\"bdcdyh\":\"320831100416GB00093F00050036\",\"djlx\":\"700\",\"fwzl\":\"示例佳苑3号楼504室\",\"ghyt\":\"住宅\",\"ghytmc\":\"住宅\",\"jzmj\":46.01,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"},{\"fwsyqr\":\"钱七\",\"qlrzjh\":\"000000199003030033\"}],\"syqzh\":\"苏(2022)淮安市不动产证明第0052003号\"},{\"bdcdyh\":\"320802004013GB00008F00010008\",\"djlx\":\"700\",\"fwzl\":\"示例家园6号楼108室\",\"ghyt\":\"住宅\",\"ghytmc\":\"住宅\",\"jzmj\":102.26,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"}],\"syqzh\":\"苏(2022)淮安市不动产证明第0030637号\"},{\"bdcdyh\":\"320803001010GB00079F00010002\",\"djlx\":\"200\",\"fwzl\":\"示例路2号示例小区7号楼101室\",\"ghyt\":\"商业服务\",\"ghytmc\":\"商业服务\",\"jzmj\":127.99,\"qlrlist\":[{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"}],\"syqzh\":\"苏(2022)淮安区不动产权第0617716号\"},{\"bdcdyh\":\"320831100416GB00093F00050011\",\"djlx\":\"700\",\"fwzl\":\"示例佳苑3号楼203室\",\"ghyt\":\"住宅\",\"ghytmc\":\"住宅\",\"jzmj\":46.01,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"}],\"syqzh\":\"苏(2022)金湖县不动产证明第0003733号\"},{\"bdcdyh\":\"320813002007GB00018F00060030\",\"djlx\":\"700\",\"fwzl\":\"示例商城1幢135室\",\"ghyt\":\"\",\"ghytmc\":\"\",\"jzmj\":33.9,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"},{\"fwsyqr\":\"钱七\",\"qlrzjh\":\"000000199003030033\"}],\"syqzh\":\"苏(2022)洪泽区不动产证明第0003840号\"},{\"bdcdyh\":\"320813002007GB00018F00060036\",\"djlx\":\"700\",\"fwzl\":\"示例商城1幢151室\",\"ghyt\":\"\",\"ghytmc\":\"\",\"jzmj\":25.68,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"}],\"syqzh\":\"苏(2022)洪泽区不动产证明第0003834号\"},{\"bdcdyh\":\"320813002007GB00018F00060057\",\"djlx\":\"700\",\"fwzl\":\"示例商城1幢223室\",\"ghyt\":\"\",\"ghytmc\":\"\",\"jzmj\":36.72,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"},{\"fwsyqr\":\"钱七\",\"qlrzjh\":\"000000199003030033\"}],\"syqzh\":\"苏(2022)洪泽区不动产证明第0003822号\"},{\"bdcdyh\":\"320813002007GB00018F00060039\",\"djlx\":\"700\",\"fwzl\":\"示例商城1幢203室\",\"ghyt\":\"\",\"ghytmc\":\"\",\"jzmj\":36.72,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"},{\"fwsyqr\":\"钱七\",\"qlrzjh\":\"000000199003030033\"}],\"syqzh\":\"苏(2022)洪泽区不动产证明第0003838号\"},{\"bdcdyh\":\"320813002007GB00018F00060056\",\"djlx\":\"700\",\"fwzl\":\"示例商城1幢222室\",\"ghyt\":\"\",\"ghytmc\":\"\",\"jzmj\":36.72,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"},{\"fwsyqr\":\"钱七\",\"qlrzjh\":\"000000199003030033\"}],\"syqzh\":\"苏(2022)洪泽区不动产证明第0003820号\"},{\"bdcdyh\":\"320802004013GB00008F00010016\",\"djlx\":\"700\",\"fwzl\":\"示例家园6号楼208室\",\"ghyt\":\"住宅\",\"ghytmc\":\"住宅\",\"jzmj\":102.26,\"qlrlist\":[{\"fwsyqr\":\"王五\",\"qlrzjh\":\"000000199001010011\"},{\"fwsyqr\":\"赵六\",\"qlrzjh\":\"000000199002020022\"}],\"syqzh\":\"苏(2022)淮安市不动产证明第0052006号\"}]}}";
            JSONObject jsonObject = JSON.parseObject(result);
            jtfwtcxxList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("houseList").toString(), ResponseJtfwtcxxDataEntity.class);
        }
        return jtfwtcxxList;
    }

    /**
     * @description 根据身份证号查询户籍成员信息
     */
    @Override
    public List<ResponseSgatJmhcyxxDataEntity> hjxxcx(Map<String, String> jtcyxxRequest,JkglModel jkglModel) {
        List<ResponseSgatJmhcyxxDataEntity> sgatJmhcyxxDataEntities = new ArrayList<>();
        // The identity number is read only from the "sfzh" key. If it is blank, no request is
        // built and an empty list is returned. The map itself must not be null.
        String qlrzjh = jtcyxxRequest.get("sfzh");
        if (StringUtils.isNotBlank(qlrzjh)) {
            String result = null;
            String jkzddz = "";
            String queryUrl = "";
            String accessToken = "";
            String xzqydm = "";
            if (jkglModel != null) {
                xzqydm = jkglModel.getXzqydm();
                // A non-blank xzqydm in the request takes precedence over the region code
                // configured on jkglModel.
                if(jtcyxxRequest.containsKey("xzqydm")&&StringUtils.isNotBlank(jtcyxxRequest.get("xzqydm"))){
                    xzqydm =jtcyxxRequest.get("xzqydm");
                }
                queryUrl = jkglModel.getJkdz();
                jkzddz = jkglModel.getJkzddz();
                // Unlike getJtfwtcxx, the token comes from the token service and not from
                // jkglModel.getJktoken(). It is only fetched when jkglModel is present.
                accessToken = jssBdcdjXxgxTokenService.getXtjrToken("","","",null);

            }
            // The same gate as in getJtfwtcxx applies. If either value is blank, result stays null
            // and an empty list is returned.
            if (StringUtils.isNoneBlank(queryUrl,jkzddz)) {
                // 身份证查询 拼接请求结构体
                try {
                    Map head = new HashMap(7);
                    head.put("token", accessToken);
                    head.put("xzqdm", xzqydm);
                    head.put("deptName", "不动产登记机构");
                    head.put("userName", "李四");
                    head.put("cxqqdh", getCxqqdh(xzqydm));
                    head.put("businessNumber", PublicUtil.getBusinessOrder());
                    // If the local address cannot be resolved, the request is still sent with an
                    // empty "ip" value.
                    String ip = "";
                    try {
                        ip = LocalHostUtil.getLocalIP();
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                        logger.error("LocalHostUtil.getLocalIP():", e);
                    }
                    head.put("ip", ip);
                    Map data = new HashMap(2);
                    data.put("cxywlb", "police_household_members");
                    List<Map> cxywcs = new ArrayList();
                    Map dataCxywcs = new HashMap(2);
                    // The number is sent wrapped in single quotes, e.g. abc becomes 'abc'.
                    dataCxywcs.put("sfzh", "'" + qlrzjh + "'");
                    cxywcs.add(dataCxywcs);
                    data.put("cxywcs", cxywcs);
                    // head and data together form the request envelope, which is serialized to one
                    // JSON string.
                    String jsonStr = JSON.toJSONString(new TzBdcdjRequestMainEntity(head, data));
                    Map param = new HashMap(1);
                    // That whole JSON string travels as the single form field "gxData".
                    param.put("gxData", jsonStr);
                    // 查询结果 调取接口
                    result = publicModelService.httpClientPost(param, null, queryUrl.trim(), null);
                } catch (Exception e) {
                    // Any failure while building or sending the request is only logged. result
                    // stays null, so the method returns an empty list instead of throwing.
                    logger.error("传送数据给{}的接口异常:{}", queryUrl, e);
                }
            }
            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                // The reply counts as usable only if head.code equals "0000" and
                // data.hcy_xx.results is present. Any other shape, including a non-"0000" code,
                // yields an empty list.
                boolean fhcsyz = jsonObject != null && jsonObject.getJSONObject("head") != null && jsonObject.getJSONObject("data") != null
                        && StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("code"))
                        && jsonObject.getJSONObject("data").getJSONObject("hcy_xx") != null
                        && jsonObject.getJSONObject("data").getJSONObject("hcy_xx").get("results") != null;
                if (fhcsyz) {
                    // results is turned back into text and re-parsed, so its elements must map
                    // onto ResponseSgatJmhcyxxDataEntity fields.
                    sgatJmhcyxxDataEntities = JSON.parseArray(jsonObject.getJSONObject("data").getJSONObject("hcy_xx").get("results").toString(), ResponseSgatJmhcyxxDataEntity.class);

                }
            }
        }
        return sgatJmhcyxxDataEntities;
    }

}
