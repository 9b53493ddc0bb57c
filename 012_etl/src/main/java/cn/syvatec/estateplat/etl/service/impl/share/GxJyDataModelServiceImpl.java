/*
 * Fetches filing records by filing number from a remote trading web service, maps the returned
 * JSON into shared-exchange entities, stores some of them through the etlFc mapper, and returns
 * them bundled in a GxJyDataModel. The record-fetching methods follow one path: call a named
 * service operation, unwrap the record with dealJson, and fill a business record (GxJyYwxx) and
 * usually an owner record (GxJyQlr). When both REGNUM and proid are present, they upsert the
 * business record and replace the owner rows stored under that ywh. proid goes into the business
 * record's bz field, which getBjGxJyDataModel later queries to find the ywh for its completion
 * notice. The remaining methods build room listings, received materials and their attachments
 * straight from service responses without storing them.
 */
package cn.syvatec.estateplat.etl.service.impl.share;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.etl.service.share.FuJinWebService;
import cn.syvatec.estateplat.etl.service.share.GxJyDataModelService;
import cn.syvatec.estateplat.model.exchange.share.GxJyDataModel;
import cn.syvatec.estateplat.model.exchange.share.GxJyDya;
import cn.syvatec.estateplat.model.exchange.share.GxJyQlr;
import cn.syvatec.estateplat.model.exchange.share.GxJySjcl;
import cn.syvatec.estateplat.model.exchange.share.GxJySjclFj;
import cn.syvatec.estateplat.model.exchange.share.GxJyYwxx;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds no state besides the two injected collaborators, and every method builds fresh lists and
 * entities on each call.
 */
@Service
public class GxJyDataModelServiceImpl implements GxJyDataModelService {

    /**
     * Every remote call goes through callWebService with an operation name and parallel arrays of
     * parameter names and values, and gets JSON text back.
     */
    @Autowired
    FuJinWebService webService;

    @Autowired
    @Qualifier("etlFcEntityMapper")
    private EntityMapper etlFcEntityMapper;

    /**
     * Builds the model for a filing number from QueryOwnerData. If SHARE_COUNT is nonzero it also
     * gathers co-owners from QueryShareData. It stores the business and owner rows, then attaches
     * received materials and their attachments, which are returned but not stored.
     */
    @Override
    @Transactional("etlFc")
    public GxJyDataModel getCqbaGxJyDataModel(String cqbabh,String proid) {
        String json = "";
        String gyjson = "";
        JSONObject jsonObject = null;
        GxJyDataModel gxJyDataModel = new GxJyDataModel();
        List<GxJyYwxx> gxJyYwxxList = com.google.common.collect.Lists.newArrayList();
        List<GxJyQlr> gxJyQlrList = com.google.common.collect.Lists.newArrayList();
        List<GxJySjcl> getGxJySjclList = com.google.common.collect.Lists.newArrayList();
        List<GxJySjclFj> getGxJySjclFjList = com.google.common.collect.Lists.newArrayList();
        GxJyYwxx gxJyYwxx = new GxJyYwxx();
        GxJyQlr gxJyQlr = new GxJyQlr();
        // A blank cqbabh skips the call, so json stays empty, jsonObject stays null, and an empty
        // model is returned with no lists set.
        if(StringUtils.isNotBlank(cqbabh)){
            json = webService.callWebService("QueryOwnerData",new String[]{"regnum"},new Object[]{cqbabh});
        }
        if (StringUtils.isNoneBlank(json)) {
            jsonObject = webService.dealJson(json,"OwnerData");
        }
        System.out.print(jsonObject);
        if(jsonObject!=null){
            // ywh is set only when REGNUM exists and proid is not blank. The persistence check
            // further down depends on this, so without proid nothing is written, but the model is
            // still filled.
            if(jsonObject.get("REGNUM")!=null&&StringUtils.isNoneBlank(proid)){
                gxJyYwxx.setYwh(jsonObject.get("REGNUM").toString());
                gxJyYwxx.setBz(proid);
                gxJyQlr.setYwh(jsonObject.get("REGNUM").toString());
                gxJyDataModel.setJyywh(jsonObject.get("REGNUM").toString());
            }
            if(jsonObject.get("SONAME")!=null){
                gxJyYwxx.setYwlx(jsonObject.get("SONAME").toString());
            }
            String ownerid = jsonObject.get("OWNERID").toString();
            String share_count = jsonObject.get("SHARE_COUNT").toString();
            // A SHARE_COUNT of exactly "0" means a single owner, whose name and identity come
            // straight from OWNER, CTYPE and CNUM on the main record.
            if(StringUtils.isNoneBlank(share_count)&&share_count.equals("0")){
                if(jsonObject.get("OWNER")!=null){
                    gxJyQlr.setQlrmc(jsonObject.get("OWNER").toString());
                }
                if (jsonObject.get("CTYPE") != null) {
                    gxJyQlr.setZjzl(jsonObject.get("CTYPE").toString());
                }
                if (jsonObject.get("CNUM") != null) {
                    gxJyQlr.setZjh(jsonObject.get("CNUM").toString());
                }
            }else {
                // Any non-zero or unreadable SHARE_COUNT lands here, so co-owners come from a
                // second service call keyed by OWNERID. If that call returns nothing usable, no
                // co-owners are added.
                if(StringUtils.isNoneBlank(share_count)&&StringUtils.isNoneBlank(ownerid)){
                    gyjson = webService.callWebService("QueryShareData",new String[]{"ownerid"},new Object[]{ownerid});
                    // The share response is read as a map from key to a list of row maps, and only
                    // the ShareData list is used. A null parse result or a missing list gives an
                    // empty loop.
                    Map<String, List<Map<String, String>>> gyjsonMapList = JSONObject.parseObject(gyjson, Map.class);
                    List<Map<String, String>> gyjsonList = gyjsonMapList != null ? gyjsonMapList.get("ShareData") : null;
                    for (Map map : gyjsonList != null ? gyjsonList : new ArrayList<Map<String, String>>()) {
                        // Rows without REGNUM are skipped. Each co-owner takes its ywh from the
                        // main record's REGNUM rather than from the row, so all owners share one
                        // business number. SNAME, SCNUM and CTYPE become name, ID number and ID
                        // type.
                        if(map.get("REGNUM")!=null){
                            GxJyQlr gyQlr = new GxJyQlr();
                            gyQlr.setYwh(jsonObject.get("REGNUM").toString());
                            gyQlr.setQlrmc(map.get("SNAME").toString());
                            gyQlr.setZjh(map.get("SCNUM").toString());
                            gyQlr.setZjzl(map.get("CTYPE").toString());
                            gxJyQlrList.add(gyQlr);
                        }
                    }
                }
            }

            // The owner category is set whether or not the record is stored.
            gxJyQlr.setQlrlb("qlr");
            // The check passes only when the ywh assignments above ran, that is, REGNUM was
            // present and proid was not blank.
            if (StringUtils.isNoneBlank(gxJyYwxx.getYwh())&&StringUtils.isNoneBlank(gxJyQlr.getYwh())) {
                etlFcEntityMapper.saveOrUpdate(gxJyYwxx,gxJyYwxx.getYwh());
                // Every existing owner row with this ywh is deleted before inserting. Running the
                // method twice for the same filing therefore replaces the owner set instead of
                // duplicating it.
                Example example = new Example(GxJyQlr.class);
                example.createCriteria().andEqualTo("ywh", gxJyQlr.getYwh());
                etlFcEntityMapper.deleteByExample(example);
                // The main owner and any co-owners built above are stored.
                etlFcEntityMapper.insertSelective(gxJyQlr);
                for (GxJyQlr gyQlr : gxJyQlrList) {
                    etlFcEntityMapper.insertSelective(gyQlr);
                }
            }
            // Materials are looked up with the incoming cqbabh, not with REGNUM.
            getGxJySjclList = getGxJySjclModel(cqbabh);
            for(GxJySjcl gxJySjcl : getGxJySjclList){
                // Attachments are fetched only for materials that have a number, and all of them
                // go into one flat list. Each attachment keeps its sjclbh, which is how it maps
                // back to its material.
                if (StringUtils.isNoneBlank(gxJySjcl.getSjclbh())) {
                    List<GxJySjclFj> getGxJySjclFj = getGxJySjclFjModel(gxJySjcl.getSjclbh());
                    getGxJySjclFjList.addAll(getGxJySjclFj);
                }
            }
            // The main owner is appended after the co-owners. The returned list therefore ends
            // with it, although it was inserted into the database first.
            gxJyYwxxList.add(gxJyYwxx);
            gxJyQlrList.add(gxJyQlr);
            gxJyDataModel.setGxJyYwxxList(gxJyYwxxList);
            gxJyDataModel.setGxJyQlrList(gxJyQlrList);
            gxJyDataModel.setGxJySjclList(getGxJySjclList);
            gxJyDataModel.setGxJySjclFjList(getGxJySjclFjList);
        }
        return gxJyDataModel;
    }

    /**
     * Same path as the owner-filing method, using QueryOtherData and the OtherData record, but
     * with no co-owner step and no materials. It also builds a GxJyDya record from OWNER, CCVAL
     * and the BDATE/EDATE range, and stores it under the same ywh.
     */
    @Override
    @Transactional("etlFc")
    public GxJyDataModel getDybaGxJyDataModel(String dybabh,String proid) {
        String json = "";
        JSONObject jsonObject = null;
        GxJyDataModel gxJyDataModel = new GxJyDataModel();
        List<GxJyYwxx> gxJyYwxxList = com.google.common.collect.Lists.newArrayList();
        List<GxJyQlr> gxJyQlrList = com.google.common.collect.Lists.newArrayList();
        List<GxJyDya> gxJyDyaList = com.google.common.collect.Lists.newArrayList();
        GxJyYwxx gxJyYwxx = new GxJyYwxx();
        GxJyQlr gxJyQlr = new GxJyQlr();
        GxJyDya gxJyDya = new GxJyDya();
        if(StringUtils.isNotBlank(dybabh)){
            json = webService.callWebService("QueryOtherData",new String[]{"regnum"},new Object[]{dybabh});
        }
        if (StringUtils.isNoneBlank(json)) {
            jsonObject = webService.dealJson(json,"OtherData");
        }
        if(jsonObject!=null){
            // All three ywh values are set together here. The three-way check below therefore
            // reduces to REGNUM being present and proid not being blank.
            if(jsonObject.get("REGNUM")!=null&&StringUtils.isNoneBlank(proid)){
                gxJyYwxx.setYwh(jsonObject.get("REGNUM").toString());
                gxJyYwxx.setBz(proid);
                gxJyQlr.setYwh(jsonObject.get("REGNUM").toString());
                gxJyDya.setYwh(jsonObject.get("REGNUM").toString());
                gxJyDataModel.setJyywh(jsonObject.get("REGNUM").toString());
            }
            if(jsonObject.get("SONAME")!=null){
                gxJyYwxx.setYwlx(jsonObject.get("SONAME").toString());
            }
            // In this record ORNAME fills the owner name and OWNER fills dyr. This differs from
            // the other methods, where OWNER is the owner name.
            if (jsonObject.get("ORNAME") != null) {
                gxJyQlr.setQlrmc(jsonObject.get("ORNAME").toString());
            }
            if (jsonObject.get("OWNER") != null) {
                gxJyDya.setDyr(jsonObject.get("OWNER").toString());
            }
            if (jsonObject.get("CCVAL") != null) {
                // CCVAL is parsed as a double and divided by 10000, so "1500000" gives 150.0. Text
                // that is not numeric throws NumberFormatException, which is not caught here.
                gxJyDya.setZgzqse(Double.parseDouble(jsonObject.get("CCVAL").toString())/10000);
            }
            // Dates are read only when both fields exist, in slash-separated year/month/day form.
            // Both parses share one try, so a bad BDATE also leaves EDATE unset. The exception is
            // printed and the record is still saved, without those dates.
            if (jsonObject.get("BDATE") != null && jsonObject.get("EDATE") != null) {
                try {
                    gxJyDya.setZwlxqssj(new SimpleDateFormat("yyyy/MM/dd").parse(jsonObject.get("BDATE").toString()));
                    gxJyDya.setZwlxjssj(new SimpleDateFormat("yyyy/MM/dd").parse(jsonObject.get("EDATE").toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            gxJyQlr.setQlrlb("qlr");
            if (StringUtils.isNoneBlank(gxJyYwxx.getYwh())&&StringUtils.isNoneBlank(gxJyQlr.getYwh())&&StringUtils.isNoneBlank(gxJyDya.getYwh())) {
                etlFcEntityMapper.saveOrUpdate(gxJyYwxx,gxJyYwxx.getYwh());
                Example example = new Example(GxJyQlr.class);
                example.createCriteria().andEqualTo("ywh", gxJyQlr.getYwh());
                etlFcEntityMapper.deleteByExample(example);
                etlFcEntityMapper.insertSelective(gxJyQlr);
                // The GxJyDya row is upserted by ywh inside the same transaction as the business
                // and owner writes.
                etlFcEntityMapper.saveOrUpdate(gxJyDya,gxJyDya.getYwh());
            }
            // When a record was found, each returned list holds exactly one entity, even if
            // nothing was stored.
            gxJyYwxxList.add(gxJyYwxx);
            gxJyDyaList.add(gxJyDya);
            gxJyQlrList.add(gxJyQlr);
            gxJyDataModel.setGxJyYwxxList(gxJyYwxxList);
            gxJyDataModel.setGxJyQlrList(gxJyQlrList);
            gxJyDataModel.setGxJyDyaList(gxJyDyaList);
        }
        return gxJyDataModel;
    }

    /**
     * Same path as the owner-filing method, using QueryYgOwnerData and the YgOwnerData record. It
     * always takes the owner straight from OWNER, CTYPE and CNUM, with no co-owner lookup, and
     * fetches no materials.
     */
    @Override
    @Transactional("etlFc")
    public GxJyDataModel getYgbaGxJyDataModel(String ygbabh,String proid) {
        String json = "";
        JSONObject jsonObject = null;
        GxJyDataModel gxJyDataModel = new GxJyDataModel();
        List<GxJyYwxx> gxJyYwxxList = com.google.common.collect.Lists.newArrayList();
        List<GxJyQlr> gxJyQlrList = com.google.common.collect.Lists.newArrayList();
        List<GxJySjcl> getGxJySjclList = com.google.common.collect.Lists.newArrayList();
        List<GxJySjclFj> getGxJySjclFjList = com.google.common.collect.Lists.newArrayList();
        GxJyYwxx gxJyYwxx = new GxJyYwxx();
        GxJyQlr gxJyQlr = new GxJyQlr();
        if(StringUtils.isNotBlank(ygbabh)){
            json = webService.callWebService("QueryYgOwnerData",new String[]{"regnum"},new Object[]{ygbabh});
        }
        if (StringUtils.isNoneBlank(json)) {
            jsonObject = webService.dealJson(json,"YgOwnerData");
        }
        if(jsonObject!=null){
            if(jsonObject.get("REGNUM")!=null&&StringUtils.isNoneBlank(proid)){
                gxJyYwxx.setYwh(jsonObject.get("REGNUM").toString());
                gxJyYwxx.setBz(proid);
                gxJyQlr.setYwh(jsonObject.get("REGNUM").toString());
                gxJyDataModel.setJyywh(jsonObject.get("REGNUM").toString());
            }
            if(jsonObject.get("SONAME")!=null){
                gxJyYwxx.setYwlx(jsonObject.get("SONAME").toString());
            }
            if(jsonObject.get("OWNER")!=null){
                gxJyQlr.setQlrmc(jsonObject.get("OWNER").toString());
            }
            if (jsonObject.get("CTYPE") != null) {
                gxJyQlr.setZjzl(jsonObject.get("CTYPE").toString());
            }
            if (jsonObject.get("CNUM") != null) {
                gxJyQlr.setZjh(jsonObject.get("CNUM").toString());
            }
            gxJyQlr.setQlrlb("qlr");
            if (StringUtils.isNoneBlank(gxJyYwxx.getYwh())&&StringUtils.isNoneBlank(gxJyQlr.getYwh())) {
                etlFcEntityMapper.saveOrUpdate(gxJyYwxx,gxJyYwxx.getYwh());
                Example example = new Example(GxJyQlr.class);
                example.createCriteria().andEqualTo("ywh", gxJyQlr.getYwh());
                etlFcEntityMapper.deleteByExample(example);
                etlFcEntityMapper.insertSelective(gxJyQlr);
            }
            gxJyYwxxList.add(gxJyYwxx);
            gxJyQlrList.add(gxJyQlr);
            gxJyDataModel.setGxJyYwxxList(gxJyYwxxList);
            gxJyDataModel.setGxJyQlrList(gxJyQlrList);
            // The material lists are set empty rather than left null, so callers get the same
            // model shape as from the owner-filing method.
            gxJyDataModel.setGxJySjclList(getGxJySjclList);
            gxJyDataModel.setGxJySjclFjList(getGxJySjclFjList);
        }
        return gxJyDataModel;
    }

    @Override
    public GxJyDataModel getSjGxJyDataModel(String sjbabh,String proid) {
        return null;
    }

    /**
     * Sends a CompleteNotice for proid and returns the raw service response. A blank proid makes
     * no query and no call, and returns an empty string.
     */
    @Override
    public String getBjGxJyDataModel(String proid) {
        String json = "";
        String babh = "";
        if (StringUtils.isNoneBlank(proid)) {
            Example example = new Example(GxJyYwxx.class);
            example.createCriteria().andEqualTo("bz", proid);
            // This finds business rows whose bz equals proid, which is the value the
            // record-fetching methods store through setBz.
            List<GxJyYwxx> list = etlFcEntityMapper.selectByExample(example);
            System.out.print(list.size()+"-----------");
            // Only the first match is used. With no match, babh stays empty and the notice is
            // still sent with an empty regnum.
            if(CollectionUtils.isNotEmpty(list)){
                GxJyYwxx gxJyYwxx = list.get(0);
                babh = gxJyYwxx.getYwh();
            }
            json = webService.callWebService("CompleteNotice",new String[]{"ywh","regnum"},new Object[]{proid,babh});
        }
        return json;
    }

    /**
     * Builds one flat map per room for a filing number by joining three responses: each room to
     * its floor by FLOORID, then each floor to its house by HOUSEID. A blank babh returns an empty
     * list without calling the service.
     */
    @Override
    public List<Map<String, String>> getJyLpbDataModel(String babh) {
        List<Map<String, String>> list = new ArrayList<>();
        if(StringUtils.isNoneBlank(babh)){
            String jsonHouse = webService.callWebService("QueryHouseData",new String[]{"regnum"},new Object[]{babh});
            String jsonFloor = webService.callWebService("QueryFloorData",new String[]{"regnum"},new Object[]{babh});
            String jsonRoom = webService.callWebService("QueryRoomData",new String[]{"regnum"},new Object[]{babh});
            // Each response is read as a map from key to a list of row maps, and all three are
            // parsed before the room loop.
            Map<String, List<Map<String, String>>> roomMapList = JSONObject.parseObject(jsonRoom, Map.class);
            Map<String, List<Map<String, String>>> floorMapList = JSONObject.parseObject(jsonFloor, Map.class);
            Map<String, List<Map<String, String>>> houseMapList = JSONObject.parseObject(jsonHouse, Map.class);
            // Output follows RoomData order, one map per room row, with nine room fields copied as
            // strings.
            List<Map<String, String>> roomList = roomMapList.get("RoomData");
            if(CollectionUtils.isNotEmpty(roomList)){
                for(Map roomMap : roomList){
                    Map map = new HashMap<>();
                    map.put("BUSE",roomMap.get("BUSE").toString());
                    map.put("BSIT",roomMap.get("BSIT").toString());
                    map.put("BAREA",roomMap.get("BAREA").toString());
                    map.put("RAREA",roomMap.get("RAREA").toString());
                    map.put("TTLFLRS",roomMap.get("TTLFLRS").toString());
                    map.put("REGNUM",roomMap.get("REGNUM").toString());
                    map.put("DY",roomMap.get("DY").toString());
                    map.put("EARTHNUM",roomMap.get("EARTHNUM").toString());
                    map.put("ROOMNUM",roomMap.get("ROOMNUM").toString());
                    String fllorId = roomMap.get("FLOORID").toString();
                    List<Map<String, String>> floorList = floorMapList.get("FloorData");
                    // Every floor row is scanned rather than stopping at the first match, so if
                    // several floors share a FLOORID the last one's values win. A room with no
                    // matching floor keeps only its own nine keys.
                    if(StringUtils.isNoneBlank(fllorId)&&CollectionUtils.isNotEmpty(floorList)){
                        for(Map fllorMap : floorList){
                            if(fllorId.equals(fllorMap.get("FLOORID").toString())){
                                map.put("SFLR",fllorMap.get("SFLR").toString());
                                map.put("MFLR",fllorMap.get("MFLR").toString());
                                List<Map<String, String>> houseList = houseMapList.get("HouseData");
                                String houseId = fllorMap.get("HOUSEID").toString();
                                // For example, a room with FLOORID F1 whose floor row carries
                                // HOUSEID H1 gets SFLR and MFLR from that floor, plus HOUSENUM
                                // from the HouseData row whose HOUSEID is H1.
                                if(StringUtils.isNoneBlank(houseId)&&CollectionUtils.isNotEmpty(houseList)){
                                    for(Map houseMap : houseList){
                                        if(houseId.equals(houseMap.get("HOUSEID").toString())){
                                            map.put("HOUSENUM",houseMap.get("HOUSENUM").toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                    list.add(map);
                }
            }
        }
        return list;
    }

    @Override
    public GxJyDataModel getScGxJyDataModel(String scbabh,String proid) {
        String json = "";
        JSONObject jsonObject = null;
        GxJyDataModel gxJyDataModel = new GxJyDataModel();
        List<GxJyYwxx> gxJyYwxxList = com.google.common.collect.Lists.newArrayList();
        List<GxJyQlr> gxJyQlrList = com.google.common.collect.Lists.newArrayList();
        List<GxJySjcl> getGxJySjclList = com.google.common.collect.Lists.newArrayList();
        List<GxJySjclFj> getGxJySjclFjList = com.google.common.collect.Lists.newArrayList();
        GxJyYwxx gxJyYwxx = new GxJyYwxx();
        if(StringUtils.isNotBlank(scbabh)){
            json = webService.callWebService("QueryNewFwData",new String[]{"regnum"},new Object[]{scbabh});
        }
        if (StringUtils.isNoneBlank(json)) {
            jsonObject = webService.dealJson(json,"NewFwData");
        }
        if(jsonObject!=null){
            if(jsonObject.get("REGNUM")!=null&&StringUtils.isNoneBlank(proid)){
                gxJyYwxx.setYwh(jsonObject.get("REGNUM").toString());
                gxJyYwxx.setBz(proid);
                gxJyDataModel.setJyywh(jsonObject.get("REGNUM").toString());
            }
            if(jsonObject.get("SONAME")!=null){
                gxJyYwxx.setYwlx(jsonObject.get("SONAME").toString());
            }
            if (StringUtils.isNoneBlank(gxJyYwxx.getYwh())) {
                etlFcEntityMapper.saveOrUpdate(gxJyYwxx,gxJyYwxx.getYwh());
            }
            gxJyYwxxList.add(gxJyYwxx);
            gxJyDataModel.setGxJyYwxxList(gxJyYwxxList);
            gxJyDataModel.setGxJyQlrList(gxJyQlrList);
            gxJyDataModel.setGxJySjclList(getGxJySjclList);
            gxJyDataModel.setGxJySjclFjList(getGxJySjclFjList);
        }
        return gxJyDataModel;
    }

    /**
     * Turns the i_recvs list from QueryRecvData into material entities linked to babh through ywh.
     * A blank babh or a blank response returns an empty list.
     */
    public List<GxJySjcl> getGxJySjclModel(String babh) {
        String json = "";
        List<GxJySjcl> sjclList = com.google.common.collect.Lists.newArrayList();
        if(StringUtils.isNoneBlank(babh)){
            json = webService.callWebService("QueryRecvData",new String[]{"regnum"},new Object[]{babh});
        }
        if(StringUtils.isNoneBlank(json)){
            Map<String, List<Map<String, String>>> result = JSONObject.parseObject(json, Map.class);
            List<Map<String, String>> jsonList = result.get("i_recvs");
            if(CollectionUtils.isNotEmpty(jsonList)){
                for(Map map : jsonList){
                    GxJySjcl gxJySjcl = new GxJySjcl();
                    String recvid = map.get("RECVID").toString();
                    // The material fields are filled only when RECVID is not blank.
                    if (StringUtils.isNoneBlank(recvid) && StringUtils.isNoneBlank(babh)) {
                        gxJySjcl.setSjclbh(recvid);
                        String rname = map.get("RNAME").toString();
                        gxJySjcl.setSjmc(rname);
                        gxJySjcl.setYwh(babh);
                        gxJySjcl.setSjlx(map.get("RTYPE").toString());
                        // COPYS and PAGES are parsed with Integer.parseInt, so text such as "2"
                        // becomes 2, while a decimal or blank value throws NumberFormatException.
                        gxJySjcl.setSjsl(Integer.parseInt(map.get("COPYS").toString()));
                        gxJySjcl.setYs(Integer.parseInt(map.get("PAGES").toString()));
                    }
                    sjclList.add(gxJySjcl);
                }
            }
        }
        return sjclList;
    }

    /**
     * Fetches the i_recvimgs list from QueryImageData for one material number. It returns one
     * attachment per row, each carrying recvid as its sjclbh so it links back to that material.
     */
    public List<GxJySjclFj> getGxJySjclFjModel(String recvid) {
        List<GxJySjclFj> sjclFjList = com.google.common.collect.Lists.newArrayList();
        String rjson = "";
        rjson = webService.callWebService("QueryImageData",new String[]{"recvid"},new Object[]{recvid});
        Map<String, List<Map<String, String>>> rresult = JSONObject.parseObject(rjson, Map.class);
        List<Map<String, String>> rjsonList = null;
        rjsonList = rresult.get("i_recvimgs");
        if(CollectionUtils.isNotEmpty(rjsonList)){
            for(Map rmap : rjsonList){
                GxJySjclFj gxJySjclFj = new GxJySjclFj();
                gxJySjclFj.setSjclbh(recvid);
                String img = rmap.get("IMG").toString();
                // The IMG text is Base64-decoded with commons-codec into the attachment's byte
                // content. A blank IMG leaves fjnr unset, but the attachment is still added to the
                // list.
                if (StringUtils.isNoneBlank(img)) {
                    Base64 base64 = new Base64();
                    byte[] b = img.getBytes();
                    b = base64.decode(b);
                    gxJySjclFj.setFjnr(b);
                }
                sjclFjList.add(gxJySjclFj);
            }
        }
        return sjclFjList;
    }
}
