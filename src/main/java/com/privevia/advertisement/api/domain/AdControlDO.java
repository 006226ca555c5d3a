package com.privevia.advertisement.api.domain;

/**
 * One row of the CMS config API: a key, the channel it is for, and its value (for "appConfig" a
 * JSON object of settings). AppConfigDO is the same row.
 */
public class AdControlDO {
    public String config_key;
    public String config_channel;
    public String config_value;
}
