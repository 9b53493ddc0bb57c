package cn.syvatec.estateplat.currency.web;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * What 010's controllers share: their logger.
 */
public abstract class BaseController {

    protected final Logger logger = LoggerFactory.getLogger(getClass());
}
