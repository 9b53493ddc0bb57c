/*
 * Serializable type with no fields or methods, so it carries no data.
 */
package cn.syvatec.estateplat.register.common.model;

import java.io.Serializable;

public class CreateInfo implements Serializable {

}
