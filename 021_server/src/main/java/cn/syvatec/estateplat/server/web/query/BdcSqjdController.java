/*
 * Serves the bdcsqjd page and one JSON lookup. The index handler returns its view by name, and
 * getBdcdyhxx passes an optional dcxc filter to BdcJdcxMapper.getTaskid and returns that string as
 * the response body.
 */
package cn.syvatec.estateplat.server.web.query;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.server.core.mapper.BdcJdcxMapper;
import cn.syvatec.estateplat.server.web.main.BaseController;

import java.io.IOException;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcsqjd")
public class BdcSqjdController extends BaseController {
    @Autowired
    private Repo repository;
    @Autowired
    private BdcJdcxMapper bdcJdcxMapper;

    @RequestMapping(value = "", method = RequestMethod.GET)
    public String index(Model model) {
        return "query/bdcSqJdcx";
    }

    @ResponseBody
    @RequestMapping("/getBdcdyhxx")
    public String getTaskid(String dcxc) throws IOException {
        HashMap<String,Object> map=new HashMap<>();
        // deleteWhitespace returns null only for null input, so any non-null dcxc is added, even
        // one of all blanks, and it is added as received rather than with its spaces removed.
        if(StringUtils.deleteWhitespace(dcxc)!=null){
            map.put("dcxc",dcxc);
        }
        return bdcJdcxMapper.getTaskid(map);
    }
}
