/*
 * Serves /demo/demo, which returns the literal text demo as the response body instead of resolving
 * a view.
 */
package cn.syvatec.estateplat.subsidy.web;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 示例
*/
@Controller
@RequestMapping("/demo")
public class DemoController {

    @ResponseBody
    @RequestMapping("/demo")
    public String demo() {

        return "demo";
    }
}
