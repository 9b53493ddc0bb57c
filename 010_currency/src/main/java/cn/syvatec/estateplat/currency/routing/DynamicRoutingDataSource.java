/*
 * A Spring routing data source whose lookup key is the current thread's key from
 * DynamicRoutingContextHolder.
 */
package cn.syvatec.estateplat.currency.routing;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * 动态数据源类
 *
 **/
public class DynamicRoutingDataSource extends AbstractRoutingDataSource {
    @Override
    protected Object determineCurrentLookupKey() {
        return DynamicRoutingContextHolder.getRouteStrategy();
    }
}
