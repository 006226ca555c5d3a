package com.privevia.user.api.domain;

/** One feedback entry; reply_status 0 means not answered yet, then reply and reply_time are set. */
public class FeedbackDo {
    public String create_time;
    public String feedback;
    public int reply_status;
    public String reply_time;
    public String reply;
}
