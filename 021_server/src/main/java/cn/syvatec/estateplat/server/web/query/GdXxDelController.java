/*
 * Exposes an endpoint that removes one Gd record set by id. It deletes the GdXm row by proid, the
 * right row in each Gd right table by qlid, and the right holders linked to qlid. The response
 * map's result entry holds a success or failure message.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.GdCf;
import cn.syvatec.estateplat.model.server.core.GdDy;
import cn.syvatec.estateplat.model.server.core.GdFwQl;
import cn.syvatec.estateplat.model.server.core.GdFwsyq;
import cn.syvatec.estateplat.model.server.core.GdTdQl;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.model.server.core.GdXm;
import cn.syvatec.estateplat.model.server.core.GdYg;
import cn.syvatec.estateplat.model.server.core.GdYy;
import cn.syvatec.estateplat.server.core.service.GdQlrService;
import cn.syvatec.estateplat.server.web.main.BaseController;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Gd数据删除
 */
@Controller
@RequestMapping("/gdXxDel")
public class GdXxDelController extends BaseController {

    @Autowired
    EntityMapper entityMapper;
    @Autowired
    GdQlrService gdQlrService;

    /**
     * 删除Gd权利、项目及权利人数据
     * @param proid
     * @param qlid
     * @return
     */
    @ResponseBody
    @RequestMapping("/delgdfw")
    public HashMap<String, Object> delgdfw(String proid, String qlid) {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        String msg = "失败";
        // A non-blank value in either id is enough to enter, and the other id is still passed
        // through as given. If both are blank, the failure message is returned and nothing is
        // deleted.
        if (StringUtils.isNoneBlank(proid) || StringUtils.isNotBlank(qlid)){
            // The same qlid is tried as primary key against every right table, so whichever table
            // holds that id loses its row.
            entityMapper.deleteByPrimaryKey(GdFwsyq.class,qlid);
            entityMapper.deleteByPrimaryKey(GdTdsyq.class,qlid);
            entityMapper.deleteByPrimaryKey(GdCf.class,qlid);
            entityMapper.deleteByPrimaryKey(GdDy.class,qlid);
            entityMapper.deleteByPrimaryKey(GdYg.class,qlid);
            entityMapper.deleteByPrimaryKey(GdYy.class,qlid);
            entityMapper.deleteByPrimaryKey(GdXm.class,proid);
            entityMapper.deleteByPrimaryKey(GdFwQl.class,qlid);
            entityMapper.deleteByPrimaryKey(GdTdQl.class,qlid);
            gdQlrService.delGdQlrByQlid(qlid);
            msg = "删除成功";
        }
        // The message is set to success whenever the branch runs, without checking how many rows
        // were deleted.
        resultMap.put("result",msg);
    	return resultMap;
    }
}
