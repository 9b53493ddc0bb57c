/*
 * Returns a print address for a cadastral map by calling two configured HTTP services in turn.
 * getTczbxx posts a query on djh to a layer service and returns its JSON body. getYztDjtxx passes
 * that body unchanged to getTcUrl, which posts it as bbox to a print service and reads href,
 * height and width from the reply. Layer settings come from AppConfig, and endpoint addresses come
 * from jkglModelService, keyed by register.dwdm and a service key. Every failure throws
 * WwException with code "9999", so a returned entity is always a success.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.map.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.yzt.YztDjtxxRequestEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Response.yzt.YztDjtxxResponseEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.map.YztDjtService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YztDjtYanChengServiceImpl implements YztDjtService {

    public static Logger logger = LoggerFactory.getLogger(YztDjtYanChengServiceImpl.class);
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    JkglModelService jkglModelService;

    /**
     * 一张图地籍图
     *
     * @param data
     * @return
     */
    @Override
    public YztDjtxxResponseEntity getYztDjtxx(YztDjtxxRequestEntity data) {

        YztDjtxxResponseEntity tcurl = new YztDjtxxResponseEntity();

        //入参必填校验
        if(StringUtils.isBlank(data.getDjh())){
            logger.info("必填参输入为空，上送数据={}",data);
            throw new WwException("9999","地籍号不能为空");
        }
        //地籍图获取范围信息
        String tczb = getTczbxx(data);
        if(StringUtils.isBlank(tczb)){
            throw new WwException("9999","获取地基信息失败");
        }
        //地籍图范围获取图片地址
        YztDjtxxResponseEntity tcxx = getTcUrl(tczb);
        // Only a successful lookup reaches this line, because every failure above throws.
        tcxx.setCode("0000");
        return tcxx;
    }

    /**
     * @param data
     * @return 地籍图图层信息，用于打印链接返回
     */
    private String getTczbxx(YztDjtxxRequestEntity data){
        // These entries become the POST parameters for the layer query.
        Map params = Maps.newHashMap();

        String layerUrl = AppConfig.getProperty("yzt.djt.tcxx.layerUrl");
        String layerId = AppConfig.getProperty("yzt.djt.tcxx.layerId");

        //接口参数维护
        if(StringUtils.isAnyBlank(layerUrl,layerId)){
            logger.info("获取地级图层信息，配置参数获取失败，layerUrl={}，layerId={}",layerUrl,layerId);
            throw new WwException("9999","地籍图参数配置缺失");
        }

        params.put("layerUrl", layerUrl);
        params.put("layerID", layerId);

        //地籍图返回图层范围
        params.put("returnField", "*");
        //单引号转义，防止查询条件被篡改
        params.put("where", "DJH='"+data.getDjh().replace("'", "''")+"'");

        // The endpoint address is looked up by register.dwdm and the key "yzt.djt.tcxx.url" and
        // must be non-blank.
        JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"), "yzt.djt.tcxx.url");
        if(StringUtils.isAnyBlank(jkglModel.getJkdz())){
            logger.error("获取地基信息地址失败:"+ JSON.toJSONString(jkglModel));
            throw new WwException("9999","获取地基信息地址失败");
        }

        String result = publicModelService.doPostData(jkglModel.getJkdz(),params);
        // Any non-JSON body counts as a failure, and valid JSON is returned whole, without
        // parsing, for the print step.
        if(!PublicUtil.isJson(result)){
            logger.error("获取地基信息失败,响应信息={}",result);
            throw new WwException("9999","获取地基信息失败");
        }

        return result;
    }

    /**
     * 根据图层信息获取地籍图打印地址
     * @param tczb
     * @return
     */
    private YztDjtxxResponseEntity getTcUrl(String tczb){
        Map params = Maps.newHashMap();

        // The print step reads its own layer settings, which are separate from those of the query
        // step.
        String layerUrl = AppConfig.getProperty("yzt.djt.print.layerUrl");
        String layerId = AppConfig.getProperty("yzt.djt.print.layerId");

        //接口参数维护
        if(StringUtils.isAnyBlank(layerUrl,layerId)){
            logger.info("获取地级图打印接口，配置参数获取失败，layerUrl={}，layerId={}",layerUrl,layerId);
            throw new WwException("9999","地籍图参数配置缺失");
        }

        params.put("layerUrl", layerUrl);
        params.put("layerID", layerId);

        // bbox carries the full JSON text returned by getTczbxx, not coordinates taken out of it.
        params.put("bbox",tczb);

        JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"), "yzt.djt.print.url");
        if(StringUtils.isAnyBlank(jkglModel.getJkdz())){
            logger.error("获取地级图打印接口地址失败:"+ JSON.toJSONString(jkglModel));
            throw new WwException("9999","获取地基预览地址失败");
        }

        String result = publicModelService.doPostData(jkglModel.getJkdz(),params);
        if(!PublicUtil.isJson(result)){
            logger.error("获取地级图打印接口地址失败,响应信息={}",result);
            throw new WwException("9999","获取地基预览地址失败");
        }

        // The expected reply shape is {"result":{"href":...,"height":...,"width":...}}, and a
        // missing result or a blank href falls through to the failure branches.
        Map resultMap = PublicUtil.getBeanByJsonObj(result,Map.class);
        if(resultMap != null && resultMap.containsKey("result") && resultMap.get("result") != null){
            Map data = PublicUtil.getBeanByJsonObj(resultMap.get("result"),Map.class);
            if(data != null && !StringUtils.isBlank(CommonUtil.formatEmptyValue(data.get("href")))){
                String href = CommonUtil.formatEmptyValue(data.get("href"));

                //按配置替换打印地址中的主机部分
                String ip_old = AppConfig.getProperty("yzt.djt.print.url.replace.old");
                String ip_new = AppConfig.getProperty("yzt.djt.print.url.replace.new");

                // StringUtils.replace swaps every literal occurrence, not only the host part. If
                // either replace property is not set, the address is kept as returned.
                String hrefNew = StringUtils.replace(href,ip_old,ip_new);

                YztDjtxxResponseEntity yztDjtxxResponseEntity = new YztDjtxxResponseEntity();
                yztDjtxxResponseEntity.setHref(hrefNew);
                // Height and width are passed on as strings, just as the print service returned
                // them.
                yztDjtxxResponseEntity.setHeight(CommonUtil.formatEmptyValue(data.get("height")));
                yztDjtxxResponseEntity.setWidth(CommonUtil.formatEmptyValue(data.get("width")));
                return yztDjtxxResponseEntity;
            }else {
                logger.error("获取地级图打印接口地址失败,响应信息={}",result);
                throw new WwException("9999","获取地基预览地址失败");
            }
        }else {
            logger.error("获取地级图打印接口地址失败,响应信息={}",result);
            throw new WwException("9999","获取地基预览地址失败");
        }
    }
}
