package cn.syvatec.estateplat.etl.utils;

import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean with no members, so injecting it gives nothing to call.
 */
@Service
public class DozerUtil {
}
