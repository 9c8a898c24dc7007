// Stand-in for Baidu location's BDAbstractLocationListener: receives the device's position.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
}
