package com.privevia.user.api.domain;

/** A security question offered at registration and password reset. */
public class QuestionDO {
    public int id;
    public String question;
}
