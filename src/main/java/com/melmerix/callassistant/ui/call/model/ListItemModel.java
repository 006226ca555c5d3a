/*
 * Lets a list hold letter headers and contacts together, told apart by the integer that getType
 * returns.
 */
package com.melmerix.callassistant.ui.call.model;

/**
 * 列表项的数据接口
 */
public interface ListItemModel {
    int getType();

}
