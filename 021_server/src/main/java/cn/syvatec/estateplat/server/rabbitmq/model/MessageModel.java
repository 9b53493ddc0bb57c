/*
 * Empty serializable type with no fields or methods of its own.
 */
package cn.syvatec.estateplat.server.rabbitmq.model;

import java.io.Serializable;

public class MessageModel implements Serializable {
}
