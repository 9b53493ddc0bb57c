/*
 * Exposes HTTP endpoints that return shared transaction data models as JSON, a frozen-status
 * string, and a loader that copies building-table rows into a local table. The four model
 * endpoints share one pattern. Each starts from an empty GxJyDataModel, replaces it with the
 * GxJyDataModelService result only when both parameters are non-blank, and then converts the bean
 * with fastjson. The loader reads rows for a filing number from the same service and inserts each
 * row as a GxJyLpbFwHs through etlFcEntityMapper.
 */
package cn.syvatec.estateplat.etl.web;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.etl.service.share.GxJyDataModelService;
import cn.syvatec.estateplat.model.exchange.share.GxJyDataModel;
import cn.syvatec.estateplat.model.exchange.share.GxJyLpbFwHs;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 富锦市获取共享数据
 */
@Controller
@RequestMapping("/")
public class FuJinGxController {

    @Autowired
    GxJyDataModelService gxJyDataModelService;
    /**
     * The qualifier picks the etlFcEntityMapper bean, which receives every household row inserted
     * by outLpbExcel.
     */
    @Autowired
    @Qualifier("etlFcEntityMapper")
    private EntityMapper etlFcEntityMapper;

    /**
     * 返回预告登记信息
     * @param scbabh
     * @param proid
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/scbagx")
    public JSON getScbaGxJyDataModel(String scbabh, String proid) {
        // If either parameter is blank, the response is the JSON of an empty model rather than an
        // error.
        GxJyDataModel gxJyDataModel = new GxJyDataModel();
        if (StringUtils.isNoneBlank(scbabh) && StringUtils.isNoneBlank(proid)) {
            gxJyDataModel = gxJyDataModelService.getYgbaGxJyDataModel(scbabh, proid);
        }
        return (JSON) JSON.toJSON(gxJyDataModel);
    }

    /**
     * 返回产权登记信息
     *
     * @param cqbabh
     * @param proid
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/cqbagx")
    public JSON getCqbaGxJyDataModel(String cqbabh, String proid) {
        GxJyDataModel gxJyDataModel = new GxJyDataModel();
        if (StringUtils.isNoneBlank(cqbabh) && StringUtils.isNoneBlank(proid)) {
            gxJyDataModel = gxJyDataModelService.getCqbaGxJyDataModel(cqbabh, proid);
        }
        return (JSON) JSON.toJSON(gxJyDataModel);
    }

    /**
     * 返回抵押登记信息
     *
     * @param dybabh
     * @param proid
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/dybagx")
    public JSON getDybaGxJyDataModel(String dybabh, String proid) {
        GxJyDataModel gxJyDataModel = new GxJyDataModel();
        if (StringUtils.isNoneBlank(dybabh) && StringUtils.isNoneBlank(proid)) {
            // The proid request value is passed as the service's tym argument.
            gxJyDataModel = gxJyDataModelService.getDybaGxJyDataModel(dybabh, proid);
        }
        return (JSON) JSON.toJSON(gxJyDataModel);
    }

    /**
     * 返回预告登记信息
     *
     * @param ygbabh
     * @param proid
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/ygbagx")
    public JSON getYgbaGxJyDataModel(String ygbabh, String proid) {
        GxJyDataModel gxJyDataModel = new GxJyDataModel();
        if (StringUtils.isNoneBlank(ygbabh) && StringUtils.isNoneBlank(proid)) {
            gxJyDataModel = gxJyDataModelService.getYgbaGxJyDataModel(ygbabh, proid);
        }
        return (JSON) JSON.toJSON(gxJyDataModel);
    }

    /**
     * 返回富锦本地是否冻结的结果
     * @param proid
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/bjgx")
    public String bjgx(String proid) {
        // A blank proid returns an empty string without calling the service.
        String json = "";
        if (StringUtils.isNoneBlank(proid)) {
            json = gxJyDataModelService.getBjGxJyDataModel(proid);
        }
        return  json;
    }

    /**
     * 将交易楼盘表数据写入房屋户室表
     * @param babh
     */
    @ResponseBody
    @RequestMapping(value = "/outLpbExcel")
    public void outLpbExcel(String babh){//参数是备案编号
        String[] title = {"物理层数","定义层数","室序号","房间号","单元号","幢号","层高","不动产单元房屋类型","实测建筑面积(㎡)","实测套内建筑面积(㎡)","坐落","规划用途","房屋性质","权利状态","权利人1"};
        String[] titleMap = {"SFLR","MFLR","SXH","ROOMNUM","DY","HOUSENUM","TTLFLRS","FWLX","BAREA","RAREA","BSIT","BUSE","FWXZ","QLZT","QLR"};

        // A null or empty list inserts nothing; otherwise each row becomes one insert.
        List<Map<String, String>> list = gxJyDataModelService.getJyLpbDataModel(babh);
        if(list != null && list.size() >0){
            for(int j=0;j<list.size();j++){
                GxJyLpbFwHs gxJyLpbFwHs = new GxJyLpbFwHs();
                // Numeric columns are parsed directly, so a missing key or non-numeric text throws
                // and aborts the request at that row.
                gxJyLpbFwHs.setWlcs(Integer.parseInt(list.get(j).get("SFLR")));
                gxJyLpbFwHs.setDycs(list.get(j).get("MFLR").toString());

                String roomnum = list.get(j).get("ROOMNUM").toString();
                // The room order number is the last character of ROOMNUM, e.g. 1203 gives 3 and
                // 120A throws, while the whole value is kept as fjh.
                gxJyLpbFwHs.setSxh(Integer.parseInt(roomnum.substring(roomnum.length()-1)));
                gxJyLpbFwHs.setFjh(roomnum);
                gxJyLpbFwHs.setDyh(list.get(j).get("DY").toString());
                gxJyLpbFwHs.setBz(list.get(j).get("HOUSENUM").toString());
                gxJyLpbFwHs.setCh(Integer.parseInt(list.get(j).get("TTLFLRS").toString()));
                // Every row gets the fixed type 户 instead of a value from a source column.
                gxJyLpbFwHs.setFwlx("户");
                gxJyLpbFwHs.setScjzmj(Double.parseDouble(list.get(j).get("BAREA").toString()));
                gxJyLpbFwHs.setSctnjzmj(Double.parseDouble(list.get(j).get("RAREA").toString()));
                gxJyLpbFwHs.setZl(list.get(j).get("BSIT").toString());
                gxJyLpbFwHs.setGhyt(list.get(j).get("BUSE").toString());
                gxJyLpbFwHs.setFcdah(list.get(j).get("REGNUM").toString());
                // The insert runs inside the loop, so n rows mean n separate insertSelective
                // calls.
                etlFcEntityMapper.insertSelective(gxJyLpbFwHs);
            }

        }

    }
}
