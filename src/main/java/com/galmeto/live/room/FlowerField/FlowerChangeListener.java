package com.galmeto.live.room.FlowerField;

/**
 * Told by a plot (FiledView) when its state changed, so the field dialog reloads the plot list.
 */
public interface FlowerChangeListener {
    void onFlowerChanged();
}
