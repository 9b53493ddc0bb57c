/*
 * A serializable type with no fields or methods, compared by Object identity.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;

public class GxYyZdSqlxZlx implements Serializable {

}
