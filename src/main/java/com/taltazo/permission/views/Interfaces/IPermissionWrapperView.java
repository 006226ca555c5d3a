package com.taltazo.permission.views.Interfaces;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * One guide picture: either a raw drawable (isUseRawResource) or a view that draws the host app's
 * icon and name over it. It travels in intent extras, so it is Serializable; implementations keep
 * any View they cache in a transient field.
 */
public interface IPermissionWrapperView extends Serializable {
    int getRawId();

    View getWrapperView(Context context);

    boolean isUseRawResource();
}
