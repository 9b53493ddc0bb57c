package cn.syvatec.estateplat.chpc.client.utils;

import org.springframework.stereotype.Component;

/**
 * The utility of the client's web-service calls, injected into HtWebServiceImpl (which calls none of its members).
 */
@Component
public class CallWebServiceUtil {
}
