package cn.syvatec.estateplat.currency.routing;

/**
 * 数据源路由策略
 *
 */
public class RoutingStrategy {

    /**
     * 主库数据源key
     */
    public static final String MASTER = "master";

}
