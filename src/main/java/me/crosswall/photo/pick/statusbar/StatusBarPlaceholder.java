/*
 * An empty package-private class with no members.
 */
package me.crosswall.photo.pick.statusbar;

class StatusBarPlaceholder {
}
