package cn.syvatec.estateplat.chpc.client.thread;

import org.springframework.stereotype.Component;

/**
 * The client's thread engine, injected into LpbWebServiceImpl (which calls none of its members).
 */
@Component
public class ThreadEngine {
}
