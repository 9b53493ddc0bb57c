/*
 * Fills a DataModel with ZdK records for a business number ywh under the tag ZD_K_103. When the
 * zdk.read.mode property is "true", each queried record takes its bdcdyh from the first matching
 * survey row. In that mode, an empty result for a qualifying unit number falls back to a separate
 * queryGzwZhList query; otherwise the ZdK query result is used as is. When the hrbzbzh property is
 * "true", records with both coordinates are converted in place by hrbToXian before the list is
 * stored.
 */
package cn.syvatec.estateplat.currency.service.impl.national.data;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.KttZdjbxxMapper;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.model.exchange.national.AccessData;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.model.exchange.national.ZdK;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;

import com.alnerex.config.AppConfig;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NationalAccessDataZdImpl implements NationalAccessDataService {
    @Autowired
    private BdcdyService bdcdyService;
    @Autowired
    KttZdjbxxMapper kttZdjbxxMapper;

    public List<AccessData> getAccessData(String ywh) {
        return Collections.emptyList();
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        // A blank ywh or a null dataModel returns dataModel untouched without any query.
        if(StringUtils.isNotBlank(ywh) && dataModel != null){
            String zdk = AppConfig.getProperty("zdk.read.mode");
            Map<String,String> map = new HashMap<>();
            map.put("ywh",ywh);
            if(StringUtils.isNotBlank(bdcdyh)){
                map.put("bdcdyh",bdcdyh);
            }else{
                // Without a given bdcdyh, the unit number is looked up from ywh only for the check
                // further down; the query map still filters by ywh alone.
                bdcdyh = bdcdyService.getBdcdyhByProid(ywh);
            }
            List<ZdK> zdKList;
            if(StringUtils.equals(zdk,"true")){
                zdKList = bdcdyService.queryZdKList(map);
                Map zdMap = new HashMap();
                // The per-record loop runs only when the first record has a djh; a blank djh there
                // skips bdcdyh filling for the whole list.
                if(CollectionUtils.isNotEmpty(zdKList)&& StringUtils.isNotBlank(zdKList.get(0).getDjh())){
                    for(ZdK zdK : zdKList){
                        zdMap.put("djh",zdK.getDjh());
                        List<Map<String, Object>> zddcbxxList = kttZdjbxxMapper.queryZdDcbList(zdMap);
                        Map<String,Object> zdjbxx = new HashMap<>();
                        // Rows from queryZdDcbList take priority, and queryNydDcbList is tried
                        // only when that returns nothing; if both are empty, zdjbxx stays an empty
                        // map and bdcdyh is set to null.
                        if(CollectionUtils.isEmpty(zddcbxxList)){
                            List<Map<String, Object>>nyddcbxxList = kttZdjbxxMapper.queryNydDcbList(zdMap);
                            if(CollectionUtils.isNotEmpty(nyddcbxxList)){
                                zdjbxx = nyddcbxxList.get(0);
                            }
                        }else {
                            zdjbxx = zddcbxxList.get(0);
                        }
                        zdK.setBdcdyh(MapUtils.getString(zdjbxx,"BDCDYH"));
                        // zdMap is reused across iterations, so it is cleared after each record.
                        zdMap.clear();
                    }
                }
                if (StringUtils.isNotBlank(bdcdyh)) {
                    // Reads the characters at indexes 12-13 and 19, so a bdcdyh shorter than 20
                    // characters makes substring throw. E.g. a unit number with "GH" at 12-13, "F"
                    // at 19 and no ZdK rows triggers queryGzwZhList.
                    String gh=bdcdyh.substring(12,14);
                    String gzw=bdcdyh.substring(19,20);
                    if (CollectionUtils.isEmpty(zdKList) && gh.equals("GH")&&!gzw.equals("W")){
                        zdKList = bdcdyService.queryGzwZhList(map);
                    }
                }
            }else{
                zdKList = bdcdyService.queryZdKList(map);
            }

            if(CollectionUtils.isNotEmpty(zdKList)){
                if(StringUtils.equals("true", AppConfig.getProperty("hrbzbzh"))){
                    for(ZdK zdK:zdKList){
                        // Null entries and records missing either coordinate are kept unchanged.
                        if((zdK!=null)&&(zdK.getXzb()!=null)&&(zdK.getYzb()!=null)){
                            hrbToXian(zdK);
                        }
                    }
                }
                // An empty list leaves any list already on dataModel in place.
                dataModel.setZdKList(zdKList);
            }
        }
        return dataModel;
    }

    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        return getAccessDataModel(ywh,dataModel,null);
    }

    public String getAccessDataTagName() {
        return "ZD_K_103";
    }

    /**
     * Converts one record's coordinates in place and returns the same object. It swaps x and y,
     * applies a shift-rotate-scale transform with fixed parameters, and rounds both results to 3
     * decimal places half up. The text of the y result then gets "42" in front, e.g. a y1 of
     * 1234.5678 rounds to 1234.568 and is stored as 421234.568.
     */
    private ZdK hrbToXian(ZdK zdK){
        //假定原坐标为 (x, y)
        //转换后的坐标为 (x1, y1)，参数为 (dx, dy, θ, k)
        BigDecimal x=zdK.getXzb();
        BigDecimal y=zdK.getYzb();
        //移动距离dx
        BigDecimal hrbdx=new BigDecimal("4861891.808644");
        //移动距离dy
        BigDecimal hrbdy=new BigDecimal( "254053.809254");
        //旋转角度θ（弧度）
        Double hrbt=-0.0084022268;
        //缩放比例系数k
        BigDecimal hrbk=new BigDecimal("1.000006833602");

        // The input's x and y are swapped before the formulas, so the stored xzb feeds the y terms
        // and the stored yzb feeds the x terms.
        BigDecimal tempBigDecimal=y;
        y=x;
        x=tempBigDecimal;

        //k * cosθ
        BigDecimal kcost = hrbk.multiply(new BigDecimal(Double.toString(Math.cos(hrbt))));
        //k * sinθ
        BigDecimal ksint =hrbk.multiply(new BigDecimal(Double.toString(Math.sin(hrbt))));

        //x1 = dx + x * k * cosθ - y * k * sinθ
        BigDecimal x1 = hrbdx.add(x.multiply(kcost)).subtract(y . multiply(ksint));
        //y1 = dy + x * k * sinθ + y * k * cosθ
        BigDecimal y1 = hrbdy.add(y.multiply(kcost)).add(x.multiply(ksint));
        zdK.setXzb(x1.setScale(3, BigDecimal.ROUND_HALF_UP));
        String yzb=y1.setScale(3,BigDecimal.ROUND_HALF_UP).toString();
        // Prepending to the text rather than adding a number keeps the rounded three-decimal part
        // exactly as computed.
        StringBuilder yzbBuffer =new StringBuilder("42");
        yzbBuffer.append(yzb);
        yzb=yzbBuffer.toString();
        zdK.setYzb(new BigDecimal(yzb));
        return zdK;
    }
}
