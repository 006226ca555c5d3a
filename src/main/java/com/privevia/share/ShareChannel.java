package com.privevia.share;

/** Where a WeChat share goes: a chat (SESSION) or the Moments timeline (TIMELINE). */
public enum ShareChannel {
    SESSION, TIMELINE
}
