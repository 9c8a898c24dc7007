/*
 * Broadcasts a page index to observers. When built sticky, each newly added observer immediately
 * receives the last index, which starts at 0.
 */
package com.norrivia.live.ui;

import java.util.Observable;
import java.util.Observer;

public class PageObservable  extends Observable
{
	private int mIndex=0;
	private final boolean sticky;
	public PageObservable(boolean sticky)
	{
		this.sticky = sticky;
	}
	public void setPageIndex(int index)
	{
		mIndex=index;
		setChanged();
		notifyObservers(mIndex);
	}

	@Override
	public void addObserver(Observer observer)
	{
		super.addObserver(observer);
		if(sticky)
			observer.update(this, mIndex);
	}
}
