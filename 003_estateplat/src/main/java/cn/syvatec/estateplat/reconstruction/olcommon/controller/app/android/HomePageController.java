/*
 * Mobile app home-page endpoints. Two of them list service halls, one by a path code xzdm and one
 * by a path code dm. The third pages through news items of a given type for one registration
 * centre. The controller converts the paging parameters and passes everything to HomePageService,
 * wrapping each result with code "0000".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.app.android;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.reconstruction.olcommon.service.app.android.HomePageService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "API - HomePage", tags = "首页接口")
@RestController
@RequestMapping("/rest/app/v1/homePage")
public class HomePageController {

    @Autowired
    private HomePageService homePageService;
    @ApiOperation("查询办事大厅")
    @GetMapping(value = "/bsdt/{xzdm}")
    public ResponseMainEntity<Object> findServiceHalls(@PathVariable(name = "xzdm")String xzdm) {
        // The path segment is used directly as the lookup key.
        List<Map<String, Object>> list = homePageService.findServiceHalls(xzdm);
        return new ResponseMainEntity("0000",list);
    }
    @ApiOperation("查询办事大厅")
    @GetMapping(value = "/shixian/{dm}")
    public ResponseMainEntity<Object> findShiXianByDm(@PathVariable(name = "dm")String dm) {
        // Only the key and the service method differ from the handler above; the response shape is
        // the same kind of list of maps.
        List<Map<String, Object>> list = homePageService.findShiXianByDm(dm);
        return new ResponseMainEntity("0000",list);
    }
    @ApiOperation("newsType对应检索 500、政策文件;" +
            "600、法律法规;" +
            "400、通知公告;" +
            "700、新闻资讯;" +
            "800、办事指南;的列表")
    @GetMapping(value = "/news/newsType")
    public ResponseMainEntity<Object> findNews(@RequestParam(name = "djzxdm") String djzxdm,@RequestParam(name = "newsType") String newsType, @RequestParam(name = "keyword") String keyword, @RequestParam(name = "page", defaultValue = "1") String page, @RequestParam(name = "size", defaultValue = "10", required = false) String size){
        // The page is 1-based for callers and is converted to Spring's 0-based index, so page "1"
        // with size "10" becomes PageRequest.of(0, 10). Non-numeric text throws
        // NumberFormatException. A page below 1 or a size below 1 makes PageRequest.of throw
        // IllegalArgumentException.
        Pageable pageable = PageRequest.of(Integer.parseInt(page) - 1, Integer.parseInt(size));
        // keyword has no default and is required, so a request must include it, even if empty.
        Page<Map<String, Object>> map = homePageService.findNewsByTypeAndPage(djzxdm,newsType,keyword,pageable);
        return new ResponseMainEntity("0000",map);
    }
}
