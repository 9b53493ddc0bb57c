/*
 * Declares one operation, invokeTask, taking and returning a string.
 */
package cn.syvatec.estateplat.olcommon.util.taxation;


public interface LanlemexWebService {

    String invokeTask(String arg0);

}
