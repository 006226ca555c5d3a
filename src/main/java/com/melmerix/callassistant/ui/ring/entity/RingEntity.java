package com.melmerix.callassistant.ui.ring.entity;

import com.melmerix.callassistant.api.domain.RingDO;
import com.melmerix.callassistant.ui.call.model.ContactModel;

import java.io.Serializable;

/**
 * A ring the user set: type 33 ringtone, 34 contact ring (with its contact), 35 notification,
 * 36 SMS, 37 alarm; path is the local audio file.
 */
public class RingEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public RingDO ringDO;
    public String path;
    public int type;
    public ContactModel contactModel;
    public boolean testListening;
}
