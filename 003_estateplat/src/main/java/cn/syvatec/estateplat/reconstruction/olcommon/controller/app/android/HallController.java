/*
 * Endpoints for the mobile app's service hall. They return a hall's details, map points for an
 * area code, and the appointment choices for a hall, and they save, delete and list attachment
 * records. Each handler hands its single parameter or body straight to HallService. Each one wraps
 * the result, or null for the save and delete calls, in a ResponseMainEntity with code "0000".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.app.android;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.app.andriod.Order;
import cn.syvatec.estateplat.reconstruction.olcommon.model.app.andriod.GxYyYysqTlxx;
import cn.syvatec.estateplat.reconstruction.olcommon.service.app.android.HallService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "API - Hall", tags = "办事大厅")
@RestController
@RequestMapping("/rest/app/v1/hall")
public class HallController {

    /**
     * Does all lookups and persistence; this controller adds no checks of its own.
     */
    @Autowired
    private HallService hallService;
    @ApiOperation("获得单个不动产大厅信息（名称、海报、中心简介、地址、联系电话）")
    @GetMapping(value = "/info")
    public ResponseMainEntity<Object> findHallInfo(@RequestParam(name = "djzxdm")String djzxdm) {
        // A hall is keyed by its registration-centre code (djzxdm). Because the parameter is
        // required, a request without it is rejected before this line runs.
        Map<String, Object> hallInfo = hallService.getInfoByDjzxdm(djzxdm);
        // Uses the raw constructor, so the Object type argument is not checked here.
        return new ResponseMainEntity("0000",hallInfo);
    }
    @ApiOperation("地图点位")
    @GetMapping(value = "/map")
    public ResponseMainEntity<Object> mapCoordinate(@RequestParam(name = "qydm")String qydm) {
        // Here the key is an area code (qydm), not a centre code, and a list of point maps comes
        // back.
        List<Map<String, Object>> map = hallService.mapCoordinate(qydm);
        return new ResponseMainEntity("0000",map);
    }

    @ApiOperation("预约选择栏")
    @GetMapping(value = "/order")
    public ResponseMainEntity<Object> order(@RequestParam(name = "djzxdm")String djzxdm) {
        // Each Order is one selectable appointment entry for the given centre.
        List<Order> map = hallService.order(djzxdm);
        return new ResponseMainEntity("0000",map);
    }

    @PostMapping(value = "/saveFj")
    @ResponseBody
    @ApiOperation("保存附件")
    public ResponseMainEntity saveFj(@RequestBody  GxYyYysqTlxx gxYyYysqTlxx){
       // The whole JSON body is bound to GxYyYysqTlxx and passed on. Nothing is returned to the
       // caller, so the client learns of success only from the "0000" code.
       hallService.saveFj(gxYyYysqTlxx);
        return new ResponseMainEntity("0000",null);
    }

    /**
     * Deletion is mapped to GET with the record id as a query parameter.
     */
    @GetMapping(value = "/deleteFj")
    @ApiOperation("删除附件")
    public ResponseMainEntity deleteFj(@RequestParam(name = "id")String id){
        // Deletes by id alone; the response carries no data.
        hallService.deleteFj(id);
        return new ResponseMainEntity("0000",null);
    }

    @GetMapping(value = "/getFj")
    @ApiOperation("查询附件")
    public ResponseMainEntity getFj(@RequestParam(name = "sqlxdm")String sqlxdm){
        // Attachment records are listed by application-type code (sqlxdm), not by an individual
        // application.
        List<GxYyYysqTlxx> list = hallService.getFj(sqlxdm);
        return new ResponseMainEntity("0000",list);
    }

}
