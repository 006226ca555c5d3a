/*
 * Marker interface with no members, implemented by VivoGuildActivity.
 */
package com.taltazo.permission.vivo;

public interface GuildHost {
}
