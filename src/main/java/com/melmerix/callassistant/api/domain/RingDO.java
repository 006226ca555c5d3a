package com.melmerix.callassistant.api.domain;

import java.io.Serializable;

/** A ringtone of the ring catalogue; testListening marks the one being previewed in a list. */
public class RingDO implements Serializable {
    public String id;
    public String title;
    public String singer;
    public String aword;
    public String audiourl;
    public int duration;
    public String listencount;
    public boolean testListening;
}
