package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import io.swagger.annotations.Api;
import java.util.HashMap;
import java.util.Map;
import javax.servlet.http.HttpServletResponse;
import org.apache.commons.collections.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "PDFExportModel", description = "PDF导出模块",  produces = "application/json")
public class PDFExportController {

    @Autowired
    RedisUtils redisUtils;
    /**
    * 将提交的数据以生成的id暂存到Redis，成功时返回该id
    */
    @ResponseBody
    @RequestMapping(value = "/v2/pdfExportModel/saveGkcxbdcdyhRedis")
    public ResponseMainEntity saveGkcxbdcdyhRedis(@RequestBody RequestMainEntity requestMainEntity, HttpServletResponse httpServletRespons){
        String code=null;
        String id=PublicUtil.hex32();
        Map data=new HashMap();
        Map dataParam = (Map) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // A null or empty data map stores nothing and returns code 0001 with an empty data map, so
        // callers get no id to look up.
        if(MapUtils.isNotEmpty(dataParam)){
            // The key is the prefix plus the generated id, and the entry expires after
            // Constants.session_expire times 60, in whatever unit RedisUtils.set uses.
            redisUtils.set("PDF_BDCDJGKCX:"+id, PublicUtil.getBeanByJsonObj(dataParam, Object.class),Constants.session_expire* 60l);
            data.put("id",id);
            // 0000 is returned only after the Redis write.
            code= "0000";
        }else {
            code="0001";
        }
        return new ResponseMainEntity(code,data);

    }
}
