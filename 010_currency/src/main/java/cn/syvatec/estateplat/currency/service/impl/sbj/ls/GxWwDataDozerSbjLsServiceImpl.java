/*
 * Converts a declaration JSON into the shared exchange models using the Dozer mapper bean named
 * dozerSbjLsMapper, and reports "ls" as its interface code. Only three conversions do real work:
 * the project, the details and the parties. The detail conversion merges up to three optional
 * sub-objects into one detail record. The party conversion builds one record per entry of two
 * party arrays and tags each record with its side.
 */
package cn.syvatec.estateplat.currency.service.impl.sbj.ls;

import cn.syvatec.estateplat.currency.core.model.hlw.sw.GxWwSw;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhWwSqxm;
import cn.syvatec.estateplat.currency.core.model.yhcx.YhZxWwSqxm;
import cn.syvatec.estateplat.currency.service.GxWwDataDozerService;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxClxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxWlxx;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.dozer.DozerBeanMapper;
import org.springframework.stereotype.Service;

@Service
public class GxWwDataDozerSbjLsServiceImpl implements GxWwDataDozerService {

    /**
     * The mapping configuration behind this named bean decides which JSON keys become which model
     * fields, so key changes belong there rather than here.
     */
    @Resource(name="dozerSbjLsMapper")
    private DozerBeanMapper dozerMapper;
    /**
     * 生成公众外网申请项目对象方法
     *
     * @param jsonObject 申报件json
     * @return
     */
    @Override
    public GxWwSqxm getGxWwSqxm(JSONObject jsonObject){
        //外网申请项目
        GxWwSqxm gxWwSqxm=new GxWwSqxm();
        // The JSONObject is a Map, so Dozer copies its entries into the fresh instance following
        // the configured field mappings.
        dozerMapper.map(jsonObject,gxWwSqxm);
        return gxWwSqxm;
    }

    /**
     * 生成公众外网申请详细对象方法
     *
     * @param jsonObject 申报件json
     * @return
     */
    @Override
    public List<GxWwSqxx> getGxWwSqxx(JSONObject jsonObject){
        List<GxWwSqxx> gxWwSqxxList = new ArrayList<GxWwSqxx>();
        // One record receives all three sub-objects in the order selHouse, applyModel, other, so a
        // later map call can overwrite a field that an earlier one set.
        GxWwSqxx gxWwSqxx = new GxWwSqxx();
        if (jsonObject.containsKey("selHouse")){
            // The cast expects the value to be a nested JSON object; a scalar or array under this
            // key would throw ClassCastException.
            JSONObject hoseObj = (JSONObject) jsonObject.get("selHouse");
            dozerMapper.map(hoseObj,gxWwSqxx);
        }
        if (jsonObject.containsKey("applyModel")){
            JSONObject applyObj = (JSONObject) jsonObject.get("applyModel");
            dozerMapper.map(applyObj,gxWwSqxx);
        }
        if (jsonObject.containsKey("other")){
            JSONObject otherObj = (JSONObject) jsonObject.get("other");
            dozerMapper.map(otherObj,gxWwSqxx);
        }
        // The list always has exactly one element, even when none of the three keys exist, in
        // which case that element is an empty record.
        gxWwSqxxList.add(gxWwSqxx);
        return gxWwSqxxList;
    }

    /**
     * 生成公众外网申请产权人对象方法
     *
     * @param jsonObject 申报件json
     * @return
     */
    @Override
    public List<GxWwSqxxQlr> getGxWwSqxxQlr(JSONObject jsonObject){
        List<GxWwSqxxQlr> gxWwSqxxQlrList = new ArrayList<GxWwSqxxQlr>();
        // Entries from jfList come first and are tagged "ywr", then yfList entries are tagged
        // "qlr". For example, 2 jfList entries and 1 yfList entry give three records: ywr, ywr,
        // qlr.
        if (jsonObject.containsKey("jfList")){
            List<JSONObject> ywrList = (List<JSONObject>) jsonObject.get("jfList");
            for (int i=0;i<ywrList.size();i++){
                GxWwSqxxQlr gxWwSqxxQlr = new GxWwSqxxQlr();
                JSONObject ywrObj = ywrList.get(i);
                dozerMapper.map(ywrObj,gxWwSqxxQlr);
                // The tag is set after mapping, so it replaces any qlrlx value that the mapping
                // produced.
                gxWwSqxxQlr.setQlrlx("ywr");
                gxWwSqxxQlrList.add(gxWwSqxxQlr);

            }
        }
        if (jsonObject.containsKey("yfList")){
            List<JSONObject> qlrList = (List<JSONObject>) jsonObject.get("yfList");
            for (int i=0;i<qlrList.size();i++){
                GxWwSqxxQlr gxWwSqxxQlr = new GxWwSqxxQlr();
                JSONObject qlrObj = qlrList.get(i);
                dozerMapper.map(qlrObj,gxWwSqxxQlr);
                gxWwSqxxQlr.setQlrlx("qlr");
                gxWwSqxxQlrList.add(gxWwSqxxQlr);
            }
        }
        return gxWwSqxxQlrList;
    }

    /**
     * 生成公众外网申请物理信息对象方法
     *
     * @param jsonObject 申报件json
     * @return
     */
    @Override
    public List<GxWwSqxxWlxx> getGxWwSqxxWlxx(JSONObject jsonObject){
        return null;
    }

    /**
     * 生成公众外网申请材料信息对象方法
     *
     * @param jsonObject 申报件json
     * @return
     */
    @Override
    public List<GxWwSqxxClxx> getGxWwSqxxClxx(JSONObject jsonObject){
        return null;
    }

    /**
     * 生成公众外网申请附件对象方法
     *
     * @param jsonObject 申报件json
     * @return
     */
    @Override
    public List<GxWwSqxxFjxx> getGxWwSqxxFjxx(JSONObject jsonObject){
        return null;
    }

    /**
     * 用户中心项目申请项目对象
     *
     * @param yhWwSqxm 用户中心外网申请项目对象
     * @return
     */
    @Override
    public GxWwSqxm getYhGxWwSqxm(YhWwSqxm yhWwSqxm){
        return null;
    }

    /**
     * 用户中心 政务网申请项详情对象
     *
     * @param yhWwSqxm
     * @return
     */
    @Override
    public List<GxWwSqxx> getYhGxWwSqxx(YhWwSqxm yhWwSqxm){
        return null;
    }

    /**
     * 用户中心 政务网申请项详情人登记人对象
     *
     * @param yhWwSqxm
     * @return
     */
    @Override
    public List<GxWwSqxxQlr> getYhGxWwSqxxQlr(YhWwSqxm yhWwSqxm){
        return null;
    }

    /**
     * 二手房用户中心项目申请项目对象
     *
     * @param yhZxWwSqxm 用户中心外网申请项目对象
     * @return
     */
    @Override
    public GxWwSqxm getYhGxZxWwSqxm(YhZxWwSqxm yhZxWwSqxm){
        return null;
    }
    /**
     * 二手房 用户中心 政务网申请项详情对象
     *
     * @param yhZxWwSqxm
     * @return
     */
    @Override
    public List<GxWwSqxx> getYhGxZxWwSqxx(YhZxWwSqxm yhZxWwSqxm){
        return null;
    }

    /**
     * 二手房 用户中心 政务网申请项详情人登记人对象
     *
     * @param yhZxWwSqxm
     * @return
     */
    @Override
    public List<GxWwSqxxQlr> getYhGxZxWwSqxxQlr(YhZxWwSqxm yhZxWwSqxm){
        return null;
    }
    /**
     * 获取接口版本号
     *
     * @return
     */
    @Override
    public String getIntetfacaCode(){
        // GxWwSbjServiceImpl picks its data converter by passing sys.version to
        // InterfaceCodeBeanFactory.getBean along with all converter beans; this string identifies
        // the present implementation.
        return "ls";

    }


    @Override
    public GxWwSw getGxWwSwxx(JSONObject jsonObject){

        return null;
    }
}
