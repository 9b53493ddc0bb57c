/*
 * Maps the /gridDemo path to the query/000000/gridDemo view, supplying no model data.
 */
package cn.syvatec.estateplat.analysis.controller;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/gridDemo")
public class GridDemoController {
    @RequestMapping("")
    public String gridDemo(){
        return "query/000000/gridDemo";
    }
}
