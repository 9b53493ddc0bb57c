/*
 * Runnable that passes one map to WwsqDataService.getHsQlxxInfo on whatever thread runs it and
 * keeps the returned map for the caller to read afterwards.
 */
package cn.syvatec.estateplat.currency.thread.par;

import cn.syvatec.estateplat.currency.core.service.WwsqDataService;

import com.alnerex.spring.Container;

import java.util.Map;

public class WwsqHsDataThread implements Runnable {

    private Map hsxx;
    /**
     * Looked up from the container by bean name when each instance is created.
     */
    private WwsqDataService wwsqDataService = (WwsqDataService) Container.getBean("wwsqDataServiceImpl") ;
    private Map result;


    public WwsqHsDataThread(Map hsxx){
        this.hsxx = hsxx;
    }

    @Override
    public void run() {
        result = wwsqDataService.getHsQlxxInfo(hsxx);
    }
    public Map getResult() {
       return result;
    }

}
