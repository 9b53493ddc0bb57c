/*
 * Gives the two device callbacks a second name: each nested class only forwards getInstance to the
 * matching class in RzdbServiceImpl and returns whatever that returns.
 */
package cn.syvatec.estateplat.currency.rzdb;

import cn.syvatec.estateplat.currency.rzdb.lib.NetSDKLib;
import cn.syvatec.estateplat.currency.rzdb.service.impl.RzdbServiceImpl;

/**
 * The comparison's device callbacks, as RzdbServiceImpl's init names them: those that RzdbServiceImpl holds.
 */
public final class CitizenCompare {

    /**
     * Holds only static members, so no instance is ever made.
     */
    private CitizenCompare() {
    }

    public static final class fDisConnectCB {
        private fDisConnectCB() {
        }

        public static NetSDKLib.fDisConnect getInstance() {
            return RzdbServiceImpl.fDisConnectCB.getInstance();
        }
    }

    public static final class HaveReConnect {
        private HaveReConnect() {
        }

        public static NetSDKLib.fHaveReConnect getInstance() {
            return RzdbServiceImpl.HaveReConnect.getInstance();
        }
    }
}
