package com.beldevo.network;

/**
 * Supplies the items shown by a wheel picker.
 */
public interface WheelAdapter {
    /** Gets items count */
    public int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
    **/
    public String getItem(int index);
    /**
     * Length used for sizing the wheel.
     */
    public int getMaximumLength();
}
