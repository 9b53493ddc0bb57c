/*
 * Holds one class-level SLF4J logger and declares no other members.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.property.convert;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RybCqplsfConvert {

    private static final Logger log = LoggerFactory.getLogger(RybCqplsfConvert.class);



}
