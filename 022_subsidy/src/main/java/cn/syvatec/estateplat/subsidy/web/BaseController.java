/*
 * Abstract parent for controllers. It supplies a logger named after the concrete subclass and an
 * injected SysUserService.
 */
package cn.syvatec.estateplat.subsidy.web;

import com.alnerex.plat.service.SysUserService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;

@Controller
public abstract class BaseController {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    protected SysUserService sysUserService;
}
