package com.privevia.biz_base.appconfig;

import com.privevia.advertisement.api.domain.AdControlDO;

/** A row of the CMS config API, read for the "appConfig" key. */
public class AppConfigDO extends AdControlDO {
}
