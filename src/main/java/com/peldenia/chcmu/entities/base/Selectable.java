/*
 * Contract for items whose selected flag can be set and read back.
 */
package com.peldenia.chcmu.entities.base;

public abstract interface Selectable
{
  public abstract void setSelected(boolean paramBoolean);

  public abstract boolean isSelected();
}
