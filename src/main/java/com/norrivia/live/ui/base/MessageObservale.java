/*
 * Contract for registering and removing java.util.Observer instances.
 */
package com.norrivia.live.ui.base;

import java.util.Observer;

public interface MessageObservale  {

    public void addObserver(Observer o) ;

    public void deleteObserver(Observer o) ;

}
