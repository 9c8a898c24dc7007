/*
 * Declares an empty package-private class with no members.
 */
package com.torbevio.im.socket;

class SocketPlaceholder {
}
