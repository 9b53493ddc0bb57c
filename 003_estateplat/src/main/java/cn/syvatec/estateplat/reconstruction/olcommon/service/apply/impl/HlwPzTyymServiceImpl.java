/*
 * Builds the generic-form configuration for an application type. queryHlwPzTyym reads the type
 * code from the request map. A type whose sfzh is "0" is expanded into its comma-separated
 * contained types, and one model is made per resolved type. For each model, getTyymFqxx loads the
 * partitions from HlwPzTyymDao, names them from the TYYMFQ dictionary through ZdService, and
 * attaches each partition's field links joined with their field definitions. getTyymcxtjBySqlxid
 * passes a type's query conditions straight through from the DAO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.core.olcommon.dao.service.GxYyZdSqlxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.HlwPzTyymDao;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwPzTyym.HlwPzTyymModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwPzTyym.HlwPzTyymfqModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwPzTyym.HlwPzTyymzdModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.HlwPzTyymService;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.hlwpz.HlwPzTyymcxtj;
import cn.syvatec.estateplat.register.common.entity.hlwpz.HlwPzTyymfq;
import cn.syvatec.estateplat.register.common.entity.hlwpz.HlwPzTyymsqlxzdgl;
import cn.syvatec.estateplat.register.common.entity.hlwpz.HlwPzTyymzd;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HlwPzTyymServiceImpl implements HlwPzTyymService{


    @Autowired
    HlwPzTyymDao hlwPzTyymDao;
    @Autowired
    GxYyZdSqlxService gxYyZdSqlxService;
    @Autowired
    ZdService zdService;


    @Override
    public List<HlwPzTyymModel> queryHlwPzTyym(Map queryMap) {
        List<HlwPzTyymModel> tyymModelList = new ArrayList<>();

        //查询通用表单信息
        String sqlxdm = CommonUtil.formatEmptyValue(queryMap.get("sqlxdm"));
        Sqlx sqlx = gxYyZdSqlxService.querySqlxByDm(sqlxdm);
        //判断是否是组合类型
        if (sqlx != null && StringUtils.equals("0", sqlx.getSfzh())) {
            // containDm is split on commas, so a value like "A,B" yields lookups for A and B. A
            // code that finds no type is skipped rather than failing the whole result.
            List<String> listString = Arrays.asList(sqlx.getContainDm().split(","));
            for (String string : listString) {
                Sqlx sqlxXl = gxYyZdSqlxService.querySqlxByDm(string);
                if (sqlxXl == null) {
                    continue;
                }
                HlwPzTyymModel tyymModel = new HlwPzTyymModel();

                tyymModel.setSqlxdm(sqlxXl.getDm());
                tyymModel.setSqlxmc(sqlxXl.getMc());
                tyymModel.setSfdy(sqlxXl.getSfdy());
                // Both tests read the source sfdy, not the model, so a "0" already turned into "1"
                // is not flipped back by the second test.
                if(StringUtils.equals("0",sqlxXl.getSfdy())){
                    tyymModel.setSfdy("1");
                }
                if(StringUtils.equals("1",sqlxXl.getSfdy())){
                    tyymModel.setSfdy("0");
                }

                //根据子项dm 查询通用表单 复选列表 和 通用表单 展示字段
                List<HlwPzTyymfqModel> fqxxList = getTyymFqxx(sqlxXl.getId(), sqlxXl.getTyymsxfs());
                tyymModel.setFqxxList(fqxxList);
                tyymModelList.add(tyymModel);
            }

        }
        if (sqlx != null && StringUtils.equals("1", sqlx.getSfzh())) {
            HlwPzTyymModel tyymModel = new HlwPzTyymModel();
            tyymModel.setSqlxdm(sqlx.getDm());
            tyymModel.setSqlxmc(sqlx.getMc());
            tyymModel.setSfdy(sqlx.getSfdy());
            if(StringUtils.equals("0",sqlx.getSfdy())){
                tyymModel.setSfdy("1");
            }
            if(StringUtils.equals("1",sqlx.getSfdy())){
                tyymModel.setSfdy("0");
            }
            //根据组合项dm 查询通用表单 复选列表 和 通用表单 展示字段
            List<HlwPzTyymfqModel> fqxxList = getTyymFqxx(sqlx.getId(), sqlx.getTyymsxfs());
            tyymModel.setFqxxList(fqxxList);
            tyymModelList.add(tyymModel);

        }

        return tyymModelList;
    }


    /**
     * 查询分区信息，申请类型未配置分区时使用 "TYYM"+tyymsxfs 的配置
     * @param sqlxid
     * @param tyymsxfs
     * @return
     */
    private List<HlwPzTyymfqModel> getTyymFqxx(String sqlxid, String tyymsxfs) {
        List<HlwPzTyymfqModel> fqxxList = Lists.newArrayList();
        List<HlwPzTyymfq> tyymfqList = hlwPzTyymDao.getTyymfqBySqlxid(sqlxid);
        // If the type has no partitions of its own, sqlxid is replaced by "TYYM" plus tyymsxfs, so
        // tyymsxfs "2" gives "TYYM2". The replaced id is also the one used below to load each
        // partition's field links, so fallback partitions get the fallback links.
        if(CollectionUtils.isEmpty(tyymfqList)){
            sqlxid = "TYYM"+tyymsxfs;
            tyymfqList = hlwPzTyymDao.getTyymfqBySqlxid(sqlxid);
        }
        //复选列表信息
        if (CollectionUtils.isNotEmpty(tyymfqList)) {
            // Partitions and their fields are added in the order the DAO returns them; sxh is
            // copied for the caller and no sorting is done here.
            for (HlwPzTyymfq tyymfq : tyymfqList) {
                HlwPzTyymfqModel tyymfqModel = new HlwPzTyymfqModel();
                tyymfqModel.setFqdm(tyymfq.getFqdm());
                //数据字典获取分区名称
                tyymfqModel.setFqmc(zdService.getRedisUtilsDictMcByDm("TYYMFQ", tyymfq.getFqdm()));
                tyymfqModel.setSxh(tyymfq.getSxh());
                //权利信息展示字段
                List<HlwPzTyymzdModel> tyymzdList = Lists.newArrayList();
                // A partition with no field links still gets an empty, non-null field list.
                List<HlwPzTyymsqlxzdgl> tyymsqlxzdgls = hlwPzTyymDao.getTyymsqlxzdgl(sqlxid, tyymfq.getFqid());
                if (CollectionUtils.isNotEmpty(tyymsqlxzdgls)) {
                    for (HlwPzTyymsqlxzdgl tyymsqlxzdgl : tyymsqlxzdgls) {
                        HlwPzTyymzdModel tyymzdModel = new HlwPzTyymzdModel();
                        tyymzdModel.setSfbt(tyymsqlxzdgl.getSfbt());
                        tyymzdModel.setSfzd(tyymsqlxzdgl.getSfzd());
                        tyymzdModel.setSfxs(tyymsqlxzdgl.getSfxs());
                        tyymzdModel.setSxh(tyymsqlxzdgl.getSxh());
                        tyymzdModel.setSfplbj(tyymsqlxzdgl.getSfplbj());
                        // When the link's zdid finds no field definition, the model keeps only the
                        // link flags and its page and type attributes stay unset.
                        HlwPzTyymzd tyymzd = hlwPzTyymDao.getTyymzdByZdid(tyymsqlxzdgl.getZdid());
                        if (tyymzd != null) {
                            //页面节点名称(数据字典获取) --用字段bm存储
                            tyymzdModel.setYmjdmc(zdService.getRedisUtilsDictDmByMc("TYYMJD", tyymzd.getBm()));
                            //页面字段名称
                            tyymzdModel.setYmzdmc(tyymzd.getYmzdmc());
                            //页面字段描述
                            tyymzdModel.setYmzdms(tyymzd.getYmzdms());
                            tyymzdModel.setKjlx(tyymzd.getKjlx());
                            tyymzdModel.setZdlx(tyymzd.getZdlx());
                            tyymzdModel.setDwmc(tyymzd.getDwmc());
                            //权利人类型
                            tyymzdModel.setQlrlx(tyymzd.getQlrlx());
                            //节点类型
                            tyymzdModel.setJdlx(tyymzd.getJdlx());
                        }

                        tyymzdList.add(tyymzdModel);
                    }
                }

                tyymfqModel.setTyymzdList(tyymzdList);
                fqxxList.add(tyymfqModel);
            }
        }
        return fqxxList;
    }

    @Override
    public List<HlwPzTyymcxtj> getTyymcxtjBySqlxid(String sqlxid) {
        return hlwPzTyymDao.getTyymcxtjBySqlxid(sqlxid);
    }

}
