package com.icbc.api.internal.util.internal.util.fastjson;

/**
 * Stand-in for the ICBC API SDK's internal copy of fastjson's {@code JSON} (the SDK is not on an open registry):
 * fastjson's own JSON, which 003_estateplat's code reaches under the SDK's name.
 */
public abstract class JSON extends com.alibaba.fastjson.JSON {
}
