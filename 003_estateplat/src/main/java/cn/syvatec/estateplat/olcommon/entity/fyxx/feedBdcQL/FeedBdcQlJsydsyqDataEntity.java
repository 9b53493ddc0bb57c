/*
 * Declares no fields or methods, so instances carry no state.
 */
package cn.syvatec.estateplat.olcommon.entity.fyxx.feedBdcQL;

import java.io.Serializable;

public class FeedBdcQlJsydsyqDataEntity implements Serializable {

}
