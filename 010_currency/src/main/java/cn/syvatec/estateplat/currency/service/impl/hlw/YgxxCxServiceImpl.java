/*
 * Collects the non-blank search values from every entry of the request into six separate lists,
 * one per field, and passes them together to BdcYgService.queryYgxxByQlr. When the read.wwsq.gdyg
 * setting is true, results from GdYgService.queryGdYgxxByQlr are appended to the same list. A null
 * request, an empty data list, or entries whose fields are all blank skip both queries and return
 * an empty list.
 */
package cn.syvatec.estateplat.currency.service.impl.hlw;

import cn.syvatec.estateplat.currency.core.model.hlw.cxygxx.YgxxData;
import cn.syvatec.estateplat.currency.core.model.hlw.cxygxx.YgxxRequest;
import cn.syvatec.estateplat.currency.core.model.hlw.request.Data;
import cn.syvatec.estateplat.currency.core.service.BdcYgService;
import cn.syvatec.estateplat.currency.core.service.GdYgService;
import cn.syvatec.estateplat.currency.service.YgxxCxService;

import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 查询预告信息接口
 */
@Service
public class YgxxCxServiceImpl implements YgxxCxService {
    @Autowired
    private BdcYgService bdcYgService;

    @Autowired
    private GdYgService gdYgService;


    /***
     * 预告信息查询接口数据
     */
    @Override
    public List<YgxxData> getGyxxData(YgxxRequest requestJsonParm) {
        // Starts empty so that a request with no usable value returns an empty list, not null; it
        // is replaced by the query result whenever a query runs.
        List<YgxxData> ygxxDataList = Lists.newArrayList();

        //权利人名称
        List<String> qlrmcList = Lists.newArrayList();
        //权利人证件号
        List<String> qlrzjhList = Lists.newArrayList();
        //预告证明号
        List<String> ygzmhList = Lists.newArrayList();
        //坐落
        List<String> zlList = Lists.newArrayList();
        //不动产单元号
        List<String> bdcdyhList = Lists.newArrayList();
        List<String> ygzmhjcList = Lists.newArrayList();

        if (requestJsonParm != null && CollectionUtils.isNotEmpty(requestJsonParm.getData())) {
            List<Data> dataList = requestJsonParm.getData();
            for (Data data : dataList) {
                // The request's gxrmc feeds the qlrmc list. Blank values are dropped per field, so
                // one entry may add to some lists and not others, and the lists need not line up
                // index by index.
                if (StringUtils.isNotBlank(data.getGxrmc())) {
                    qlrmcList.add(data.getGxrmc());
                }
                if (StringUtils.isNotBlank(data.getGxrzjh())) {
                    qlrzjhList.add(data.getGxrzjh());
                }
                if (StringUtils.isNotBlank(data.getYgzmh())) {
                    ygzmhList.add(data.getYgzmh());
                }
                if (StringUtils.isNotBlank(data.getZl())) {
                    zlList.add(data.getZl());
                }
                if (StringUtils.isNotBlank(data.getBdcdyh())) {
                    bdcdyhList.add(data.getBdcdyh());
                }
                if (StringUtils.isNotBlank(data.getYgzmhjc())) {
                    ygzmhjcList.add(data.getYgzmhjc());
                }


            }
        }

        // One non-empty list is enough to run the query. For example, a request whose only
        // non-blank value is a zl passes a one-element zlList and five empty lists.
        if (CollectionUtils.isNotEmpty(qlrmcList) || CollectionUtils.isNotEmpty(qlrzjhList) || CollectionUtils.isNotEmpty(ygzmhList) || CollectionUtils.isNotEmpty(zlList) || CollectionUtils.isNotEmpty(bdcdyhList) || CollectionUtils.isNotEmpty(ygzmhjcList)) {
            ygxxDataList = bdcYgService.queryYgxxByQlr(qlrmcList, qlrzjhList, ygzmhList, zlList, bdcdyhList, ygzmhjcList);
            //按配置追加查询过渡预告信息
            if (AppConfig.getBooleanProperty("read.wwsq.gdyg", false)) {
                // This query takes only the first five lists; ygzmhjcList is not passed to it.
                List<YgxxData> gdygxxDataList = gdYgService.queryGdYgxxByQlr(qlrmcList, qlrzjhList, ygzmhList, zlList, bdcdyhList);
                if (CollectionUtils.isNotEmpty(gdygxxDataList)) {
                    // addAll changes the list returned by queryYgxxByQlr, so that list must be
                    // modifiable.
                    ygxxDataList.addAll(gdygxxDataList);
                }
            }
        }
        return ygxxDataList;
    }
}
